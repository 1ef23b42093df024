/*
 * Watches the code field of PhoneLoginActivity and logs in as soon as exactly four characters are
 * entered, after checking the phone number with the activity's isPhoneValid.
 */
package cn.eltalor.hyjz.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.util.ToastHelper;

class PhoneCodeWatcher implements TextWatcher {
    final PhoneLoginActivity activity;

    PhoneCodeWatcher(PhoneLoginActivity activity) {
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
        // Only a length of exactly 4 triggers login; typing a fifth character or deleting back to
        // 3 does nothing. The code is parsed as an int, so "0123" is passed as 123.
        if (null != s && null != s.toString() && 4 == s.toString().length()) {
            if (!activity.isPhoneValid()) {
                ToastHelper.makeToast(activity, R.string.wrong_phone_num, Toast.LENGTH_SHORT).show();
                return;
            }
            String phone = activity.phoneInput.getText().toString();
            int code = Integer.parseInt(activity.codeInput.getText().toString());
            activity.login(phone, code);
        }
    }
}
