/*
 * Watches a text field and, once its text is exactly four characters, validates the phone number.
 * It then builds a WxPhoneBean from the phone field and the parsed code field and hands it to
 * bindWxPhone.
 */
package cn.eltalor.hyjz.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.WxPhoneBean;
import cn.eltalor.hyjz.util.ToastHelper;

/**
 * 验证码输入满4处理登录
 */
class LoginPhoneTextWatcher implements TextWatcher {

    final LoginActivity activity;

    LoginPhoneTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Lengths other than 4 return at once, so 3 or 5 characters do nothing, while deleting
        // from 5 back to 4 submits again.
        if (s == null || s.toString() == null || 4 != s.toString().length()) return;

        // An invalid phone number stops here with a toast, before any parsing.
        if (!activity.isPhoneNumberValid()) {
            ToastHelper.makeToast(activity, R.string.wrong_phone_num, Toast.LENGTH_SHORT).show();
            return;
        }

        String phoneNumber = activity.phoneNumberInput.getText().toString();
        String codeStr = activity.phoneCodeInput.getText().toString();
        // The code is sent as an int, so a typed 0123 is sent as 123.
        int verificationCode = Integer.parseInt(codeStr);

        WxPhoneBean wxPhoneBean = new WxPhoneBean();
        wxPhoneBean.username = phoneNumber;
        wxPhoneBean.verificationCode = verificationCode;

        activity.bindWxPhone(wxPhoneBean);
    }
}
