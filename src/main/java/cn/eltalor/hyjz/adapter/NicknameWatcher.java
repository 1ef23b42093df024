package cn.eltalor.hyjz.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import cn.eltalor.hyjz.model.PageInfo;
import org.greenrobot.eventbus.EventBus;

class NicknameWatcher implements TextWatcher {

    final UserInfoFuncAdapter adapter;

    NicknameWatcher(UserInfoFuncAdapter adapterUserInfoFunc) {
        adapter = adapterUserInfoFunc;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Fires on every character change, so subscribers get each intermediate text, not only the
     * final one.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //发送昵称变更事件
        PageInfo pageInfo = new PageInfo();
        // Page 4 marks the event as a nickname change.
        pageInfo.page = 4;
        pageInfo.label = s.toString();
        EventBus.getDefault().post(pageInfo);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
