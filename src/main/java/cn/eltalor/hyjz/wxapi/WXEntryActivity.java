/*
 * Handles WeChat's callbacks for shares and login and routes each result. Share results are
 * wrapped in a Parcelable and sent as a local broadcast to the receiver that
 * WXShareHelper.register() installs. Login codes go to the server through Retrofit, and
 * WxLoginCallback later finishes the activity. The API handle comes from a WXShareHelper, so it
 * carries the same app ID as the share requests. onCreate and onNewIntent both pass the incoming
 * intent to that handle, which calls back onReq or onResp.
 */
package cn.eltalor.hyjz.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import cn.eltalor.hyjz.api.RetrofitClient;
import cn.eltalor.hyjz.network.bean.WxCodeBean;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信的回调页面
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    /**
     * Package-visible so WxLoginCallback can show toasts and start activities with it after the
     * network call returns.
     */
    Context context;
    private IWXAPI api;

    /**
     * Wraps the authorization code in a request body and sends it asynchronously; the activity
     * stays open until WxLoginCallback finishes it.
     */
    private void sendWxCode(String code) {
        DebugLog.log("LoginActivity sendWxCode");
        WxCodeBean codeBean = new WxCodeBean();
        codeBean.code = code;
        RetrofitClient.getApi().wechatLogin(codeBean).enqueue(new WxLoginCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is used only for its API handle here; its receiver is never registered.
        WXShareHelper shareHelper = new WXShareHelper(this);
        api = shareHelper.getApi();
        context = this;

        try {
            Intent intent = getIntent();
            // A false result means the intent did not come from WeChat, so there is nothing to
            // wait for.
            if (!api.handleIntent(intent, this)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent() calls see this one and not the one that first
        // launched the activity.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        DebugLog.log("WXEntryActivity.java onReq 11, type: " + baseReq.getType() + ", openId: " + baseReq.openId + ", transaction: " + baseReq.transaction);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        DebugLog.log("WXEntryActivity.java onResp, errCode: " + baseResp.errCode + ", errStr: " + baseResp.errStr + ", openId: " + baseResp.openId + ", transaction: " + baseResp.transaction + ", type: " + baseResp.getType());
        switch (baseResp.getType()) {
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX: {
                Intent intent = new Intent("action_wx_share_response");
                // The SDK response is copied into ShareResponse because BaseResp itself cannot be
                // put into an Intent.
                intent.putExtra("result", new WXShareHelper.ShareResponse(baseResp));
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                finish();
            }
            break;
            case ConstantsAPI.COMMAND_SENDAUTH: {
                String code;
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        // The cast relies on the response type being COMMAND_SENDAUTH, which the
                        // outer switch has already checked.
                        code = ((SendAuth.Resp) baseResp).code;
                        DebugLog.log("WXEntryActivity.java onResp, code received");
                        // Returns without finish(); the Retrofit callback closes the activity once
                        // the server answers.
                        sendWxCode(code);
                        return;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED: {
                        ToastHelper.makeToast(context, "拒绝授权微信登录", Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        ToastHelper.makeToast(context, "取消了微信登录", Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    default:
                        finish();
                        return;
                }
            }
        }
    }

}
