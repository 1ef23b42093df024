/*
 * A tap on resend starts the countdown, requests a new code for the stored phone number and clears
 * the digits typed so far.
 */
package cn.eltalor.hyjz.view;

import android.view.View;

class SendCodeClick implements View.OnClickListener {
    final VeriCodeActivity activity;

    SendCodeClick(VeriCodeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The countdown starts before the request goes out and runs whatever the request's
        // outcome.
        activity.countDownTimer.start();
        activity.requestCode(activity.phone);
        activity.codeInput.clearInputContent();
    }
}
