/*
 * Shows pay results from WeChat in a screen built from the pay_result layout. The raw error code
 * is broadcast on the default EventBus so subscribers can act on it. The API handle is created
 * with the app ID in onCreate, and both onCreate and onNewIntent hand their intents to it, which
 * calls back onResp.
 */
package cn.eltalor.hyjz.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.model.CounterHolder;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives WeChat pay results, shows a toast, posts a CounterHolder carrying the raw errCode,
 * then closes.
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    Context context;
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_result);
        context = this;

        // Must be assigned before onNewIntent runs, since that method reuses this handle.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // The handled result is not checked, so the activity stays open for intents that did not
        // come from WeChat.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent() calls return it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        DebugLog.log("onPayFinish, errCode = " + resp.errCode);

        // Responses of any other type are ignored and leave the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                ToastHelper.makeToast(context, R.string.pay_successful, Toast.LENGTH_SHORT).show();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastHelper.makeToast(context, R.string.pay_cancel, Toast.LENGTH_SHORT).show();
            } else {
                ToastHelper.makeToast(context, R.string.pay_failed, Toast.LENGTH_SHORT).show();
            }
            // Posts the raw SDK code rather than the toast outcome, so subscribers can tell
            // success, cancel and other failures apart by comparing it with BaseResp.ErrCode.
            CounterHolder event = new CounterHolder();
            event.errCode = resp.errCode;
            EventBus.getDefault().post(event);
            finish();
        }
    }
}
