/*
 * Closes ShareActivity's share dialog on every WeChat share outcome. Error, cancel and success
 * each dismiss it when it exists and is still showing, and do nothing more.
 */
package cn.eltalor.hyjz.view;

import cn.eltalor.hyjz.wxapi.ShareCallback;

class ShareDialogCallback implements ShareCallback {
    final ShareActivity owner;
    ShareDialogCallback(ShareActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onError(String message) {
        if(owner.shareDialog != null && owner.shareDialog.isShowing()) {
            owner.shareDialog.dismiss();
        }
    }

    @Override
    public void onCancel() {
        if(owner.shareDialog != null && owner.shareDialog.isShowing()) {
            owner.shareDialog.dismiss();
        }
    }

    @Override
    public void onSuccess() {
        if(owner.shareDialog != null && owner.shareDialog.isShowing()) {
            owner.shareDialog.dismiss();
        }
    }
}
