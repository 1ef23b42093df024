/*
 * Callback for a WeChat share outcome: success, cancel, or error reason.
 */
package cn.eltalor.hyjz.wxapi;

public interface ShareCallback {

	public void onSuccess();

	public void onCancel();

	public void onError(String reason);
}
