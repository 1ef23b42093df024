/*
 * Runs the login screen, which doubles as a phone-binding screen when the launching intent's
 * boolean extra "data" is true. All clicks except the phone-login link go through one onClick
 * switch. The WeChat views send a WeChat SDK authorization request and close the screen. The code
 * button checks the phone number and enqueues a verification-code request, whose reply goes to
 * LoginCodeFetchCallback. startCountDown runs a 60-second java.util.Timer countdown held in
 * countDownSeconds, which onResume reads to re-enable the code button.
 */
package cn.eltalor.hyjz.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.eltalor.hyjz.HyjzApplication;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.api.RetrofitClient;
import cn.eltalor.hyjz.model.ToggleState;
import cn.eltalor.hyjz.network.bean.VeriCode;
import cn.eltalor.hyjz.network.bean.WxPhoneBean;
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

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView backButton;
    TextView toolbarTitle;
    TextView requestCodeButton;
    EditText phoneNumberInput;
    EditText phoneCodeInput;
    TextView weixinButton;
    ImageView weixinImage;
    LinearLayout bindPhoneLayout;

    Context context;

    /**
     * Replaced by each startCountDown call and cancelled in onDestroy, so this activity runs at
     * most one countdown timer at a time.
     */
    Timer countDownTimer;
    Handler mHandler;
    TimerTask countDownTask;

    /**
     * -1 means no countdown has started yet; startCountDown sets it to 60, and onResume treats
     * exactly 0 as a finished countdown.
     */
    int countDownSeconds = -1;

    boolean resumed;

    public LoginActivity() {
        // Field initializers and this constructor run before onCreate, so mHandler, countDownTask
        // and phoneCodeWatcher already exist when onCreate wires the views.
        mHandler = new LoginTimerHandler(this);
        countDownTask = new LoginCountdownTask(this);

    }

    private void launchWeChatLogin() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // The request cannot be sent without the client, so a toast is shown and the method
        // returns with the screen still open.
        if (!api.isWXAppInstalled()) {
            ToastHelper.makeToast(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        api.registerApp("YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "app_wechat";
        api.sendReq(req);
        // The screen finishes right after sendReq, so it does not wait here for the authorization
        // response.
        finish();
    }

    private void requestVerifyCode(int type, String phone) {
        VeriCode data = new VeriCode(type, phone);
        // The call is asynchronous; LoginCodeFetchCallback gets the response and holds a reference
        // to this activity.
        RetrofitClient.getApi().sendVerificationCode(data).enqueue(new LoginCodeFetchCallback(this));
    }

    void bindWxPhone(WxPhoneBean data) {
        RetrofitClient.getApi().bindPhone(data).enqueue(new BindWxPhoneCallback(this, data));
    }

    /**
     * Bind mode hides the WeChat entry and shows the binding form under its own title; normal mode
     * reverses this and takes the form out of the layout with GONE.
     */
    private void updateBindMode(boolean bindMode) {
        if (bindMode) {
            toolbarTitle.setText(R.string.bind_phone_number);
            weixinButton.setVisibility(View.INVISIBLE);
            weixinImage.setVisibility(View.INVISIBLE);
            bindPhoneLayout.setVisibility(View.VISIBLE);
        } else {
            toolbarTitle.setText(R.string.login_regist);
            weixinButton.setVisibility(View.VISIBLE);
            weixinImage.setVisibility(View.VISIBLE);
            bindPhoneLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only the trimmed length is checked: " 12345678901 " passes with 11 characters, as does any
     * 11-character text, digits or not.
     */
    final boolean isPhoneNumberValid() {
        return (phoneNumberInput.getText() != null
                && phoneNumberInput.getText().toString().trim().length() == 11);
    }

    final void startCountDown() {
        // Cancelling the old timer first stops a repeated request from running two countdowns at
        // once.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownSeconds = 60;
        countDownTimer = new Timer();
        // A TimerTask can only be scheduled once, so each countdown needs a new one
        countDownTask = new LoginCountdownTask(this);
        // First run after 1000 ms, then every 1000 ms, on the Timer's own background thread rather
        // than the UI thread.
        countDownTimer.schedule(countDownTask, 1000, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_request_code:
                if (!isPhoneNumberValid()) {
                    ToastHelper.makeToast(this, R.string.wrong_phone_num, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the color changes here; the label and clickability are reset in onResume
                // once countDownSeconds reads 0.
                requestCodeButton.setTextColor(getResources().getColor(R.color.disable_gray));
                ToastHelper.makeToast(this, R.string.verification_code_sending, Toast.LENGTH_SHORT).show();
                requestVerifyCode(VeriCode.VERIFICATION_TYPE_BIND, phoneNumberInput.getText().toString());
                break;
            case R.id.imgv_weixin:
            case R.id.tv_weixin:
                DebugLog.log("LoginActivity.java onClick login");
                launchWeChatLogin();
                break;
            case R.id.imgv_back:
                finish();
                break;
            case R.id.tv_user_state:
                DebugLog.log("LoginActivity.java onClick user state");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Registered before view setup and unregistered in onDestroy, so ToggleState events reach
        // onMessageEvent for the activity's whole life.
        EventBus.getDefault().register(this);

        context = this;

        bindPhoneLayout = (LinearLayout) findViewById(R.id.ly_phone_bind);

        backButton = (ImageView) findViewById(R.id.imgv_back);
        backButton.setOnClickListener(this);

        toolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);

        phoneNumberInput = (EditText) findViewById(R.id.phone_number);
        phoneCodeInput = (EditText) findViewById(R.id.phone_code);

        phoneCodeInput.addTextChangedListener(phoneCodeWatcher);

        requestCodeButton = (TextView) findViewById(R.id.tv_request_code);
        requestCodeButton.setOnClickListener(this);
        weixinButton = (TextView) findViewById(R.id.tv_weixin);
        weixinButton.setOnClickListener(this);

        weixinImage = (ImageView) findViewById(R.id.imgv_weixin);
        weixinImage.setOnClickListener(this);

        TextView phoneLogin = (TextView) findViewById(R.id.tv_phone_login);
        phoneLogin.setOnClickListener(new LoginPhoneClickListener(this));

        TextView userState = (TextView) findViewById(R.id.tv_user_state);
        userState.setOnClickListener(this);

        Intent intent = getIntent();
        boolean bindMode = false;
        if (null != intent) {
            // A missing extra falls back to false, which means plain login mode.
            bindMode = intent.getBooleanExtra("data", false);
        }
        phoneLogin.setVisibility(bindMode ? View.GONE : View.VISIBLE);
        updateBindMode(bindMode);
        HyjzApplication.instance.startUpdateTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops the countdown so no timer task runs after the activity is destroyed.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ToggleState state) {
        if (state.isEnabled()) {
            // Result code 1 with no data intent tells the caller the screen closed on an enabled
            // ToggleState; a disabled state is ignored.
            setResult(1, null);
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Only exactly 0 re-enables the code button; -1 (never started) and a countdown still
        // above 0 leave it unchanged.
        if (0 == countDownSeconds) {
            requestCodeButton.setText("重发验证码");
            requestCodeButton.setClickable(true);
        }
    }

    private TextWatcher phoneCodeWatcher = new LoginPhoneTextWatcher(this);
}
