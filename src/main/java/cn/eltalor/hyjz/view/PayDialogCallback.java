/*
 * ShareCallback for MineFragment whose three outcomes, error, cancel and success, all do the same
 * thing: dismiss the fragment's progress dialog if it exists and is showing.
 */
package cn.eltalor.hyjz.view;

import cn.eltalor.hyjz.wxapi.ShareCallback;

class PayDialogCallback implements ShareCallback {
    final MineFragment fragment;

    PayDialogCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(String message) {
        // The null and isShowing checks let any outcome arrive safely when no dialog was created
        // or it was already closed.
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
    }

    @Override
    public void onCancel() {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess() {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
    }
}
