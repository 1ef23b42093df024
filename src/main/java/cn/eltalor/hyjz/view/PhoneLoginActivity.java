/*
 * Phone-number login screen. Requesting a code checks for an 11-character number and sends it,
 * with LoginCodeCallback handling the reply; on success that callback sends message 1 to mHandler.
 * startCountdown runs a fresh CountdownTask every second, starting from 60. The countdown field is
 * shared with the task and is read again in onResume. login sends the phone and code with
 * LoginResultCallback handling the reply. WeChat login sends an auth request and closes the
 * screen. An enabled ToggleState event from EventBus also closes it, with result 1.
 */
package cn.eltalor.hyjz.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.eltalor.hyjz.HyjzApplication;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.api.RetrofitClient;
import cn.eltalor.hyjz.model.ToggleState;
import cn.eltalor.hyjz.network.bean.LoginBean;
import cn.eltalor.hyjz.network.bean.VeriCode;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhoneLoginActivity extends AppCompatActivity implements View.OnClickListener {
    Context context;
    /**
     * Starts at -1, meaning no countdown has run; startCountdown sets it to 60. A value of 0 lets
     * onResume restore the resend button.
     */
    int countdown;
    EditText codeInput;
    /**
     * A CountdownHandler bound to this activity; LoginCodeCallback sends it message 1 once a code
     * is sent.
     */
    Handler mHandler;
    Timer countdownTimer;
    /**
     * Replaced by startCountdown each time, since one TimerTask cannot be scheduled twice.
     */
    TimerTask countdownTask;
    ImageView backButton;
    EditText phoneInput;
    private TextWatcher codeWatcher;
    TextView requestCodeButton;
    /**
     * True between onResume and onPause.
     */
    boolean resumed;
    TextView titleView;

    public PhoneLoginActivity() {
        this.countdown = -1;
        this.mHandler = new CountdownHandler(this);
        this.countdownTask = new CountdownTask(this);
        this.codeWatcher = new PhoneCodeWatcher(this);
    }

    /**
     * Without the WeChat app installed, only a toast is shown and the screen stays open. Otherwise
     * the auth request with scope snsapi_userinfo is sent, and the screen closes without waiting
     * for a reply.
     */
    private void launchWeChatLogin() {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        if (wxApi.isWXAppInstalled()) {
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "app_wechat";
            wxApi.sendReq(req);
            finish();
            return;
        }
        ToastHelper.createToast(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
    }

    void login(String phone, int code) {
        RetrofitClient.getApi().login(new LoginBean(phone, code)).enqueue(new LoginResultCallback(this));
    }

    private void requestVerificationCode(int type, String phone) {
        RetrofitClient.getApi().sendVerificationCode(new VeriCode(type, phone)).enqueue(new LoginCodeCallback(this));
    }

    /**
     * Only the length after trimming is checked, so any 11 characters pass. For example, "
     * 12345678901 " passes, while a 10-digit number fails.
     */
    final boolean isPhoneValid() {
        return this.phoneInput.getText() != null && this.phoneInput.getText().toString().trim().length() == 11;
    }

    /**
     * Cancelling an old timer first keeps two countdowns from ticking at once. The first tick
     * comes after 1 s and then one every second.
     */
    final void startCountdown() {
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
            this.countdownTimer = null;
        }
        this.countdown = 60;
        this.countdownTimer = new Timer();
        // A TimerTask can only be scheduled once, so each countdown needs a new one
        this.countdownTask = new CountdownTask(this);
        this.countdownTimer.schedule(this.countdownTask, 1000, 1000);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_weixin:
            case R.id.imgv_weixin:
                DebugLog.log("LoginActivity.java onClick login");
                launchWeChatLogin();
                return;
            case R.id.tv_request_code:
                if (isPhoneValid()) {
                    // Only the text colour changes here; the button stays clickable.
                    this.requestCodeButton.setTextColor(getResources().getColor(R.color.disable_gray));
                    ToastHelper.makeToast(this, R.string.verification_code_sending, Toast.LENGTH_SHORT).show();
                    requestVerificationCode(VeriCode.VERIFICATION_TYPE_LOGIN, this.phoneInput.getText().toString());
                    return;
                }
                ToastHelper.makeToast(this, R.string.wrong_phone_num, Toast.LENGTH_SHORT).show();
                return;
            case R.id.tv_user_state:
                DebugLog.log("LoginActivity.java onClick user state");
                return;
            case R.id.imgv_back:
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_phone_login);
        EventBus.getDefault().register(this);
        this.context = this;
        this.backButton = (ImageView) findViewById(R.id.imgv_back);
        this.backButton.setOnClickListener(this);
        this.titleView = (TextView) findViewById(R.id.tv_toolbar_title);
        this.phoneInput = (EditText) findViewById(R.id.phone_number);
        this.codeInput = (EditText) findViewById(R.id.phone_code);
        this.codeInput.addTextChangedListener(this.codeWatcher);
        this.requestCodeButton = (TextView) findViewById(R.id.tv_request_code);
        this.requestCodeButton.setOnClickListener(this);
        findViewById(R.id.tv_user_state).setOnClickListener(this);
        findViewById(R.id.tv_weixin).setOnClickListener(this);
        findViewById(R.id.imgv_weixin).setOnClickListener(this);
        HyjzApplication.instance.startUpdateTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops the timer so the countdown task no longer runs once the activity is gone.
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
            this.countdownTimer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ToggleState toggleState) {
        if (toggleState.isEnabled()) {
            // Result code 1 with no data tells the caller that login succeeded through this event.
            setResult(1, null);
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;
        // Runs only once a countdown has reached 0; the initial -1 does not match, so the button
        // keeps its first state.
        if (this.countdown == 0) {
            this.requestCodeButton.setText("重发验证码");
            this.requestCodeButton.setClickable(true);
        }
    }
}
