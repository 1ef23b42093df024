/*
 * Submits the verification code automatically once the input reports completion and holds exactly
 * four characters; deletions trigger nothing.
 */
package cn.eltalor.hyjz.view;

import com.tuo.customview.VerificationCodeView;

class VeriCodeInputWatcher implements VerificationCodeView.InputCompleteListener {
    final VeriCodeActivity activity;
    VeriCodeInputWatcher(VeriCodeActivity activity){
        this.activity = activity;
    }

    @Override
    public void deleteContent() {
    }

    @Override
    public void inputComplete() {
        // Any other length does not submit, so all four digits must be entered first.
        if (activity.codeInput.getInputContent().length() == 4) {
            activity.submitCode();
        }
    }
}
