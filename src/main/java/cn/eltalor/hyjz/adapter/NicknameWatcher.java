/*
 * Turns each edit of the nickname field into a PageInfo event of type 4. The event carries the
 * field's full current text and is posted on the default EventBus for subscribers elsewhere to
 * receive.
 */
package cn.eltalor.hyjz.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import cn.eltalor.hyjz.model.PageInfo;
import org.greenrobot.eventbus.EventBus;

class NicknameWatcher implements TextWatcher {

    final UserInfoFuncAdapter adapter;

    NicknameWatcher(UserInfoFuncAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //发送昵称变更事件
        PageInfo pageInfo = new PageInfo();
        // Type 4 marks the event as a nickname change.
        pageInfo.type = 4;
        // This runs on every change, including a setText call made by the adapter once the watcher
        // is attached.
        pageInfo.text = s.toString();
        EventBus.getDefault().post(pageInfo);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
