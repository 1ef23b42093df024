package cn.eltalor.hyjz.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.eltalor.hyjz.HyjzApplication;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.TestSupport;
import cn.eltalor.hyjz.TestSupport.AppUnderTest;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.wxapi.WXEntryActivity;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import cn.eltalor.hyjz.wxapi.WeChatSdkTest;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Issue 8, jobs 2 and 3: WeChat sign-in and binding a phone to the WeChat account. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeChatSdkTest.RecordingWXApi.class)
public class LoginWeChatTest {
    @Rule
    public final AppUnderTest app = new AppUnderTest();

    @Before
    public void setUp() {
        WeChatSdkTest.RecordingWXApi.clear();
    }

    /** Hands WXEntryActivity WeChat's sign-in answer for this code, as the WeChat app would. */
    private ActivityController<WXEntryActivity> weChatAnswers(String code) {
        ActivityController<WXEntryActivity> ctl = app.openController(WXEntryActivity.class);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        ctl.get().onResp(resp);
        return ctl;
    }

    /**
     * Job 2: the WeChat buttons of both login screens go to the served SDK. Without WeChat's app the
     * screen says so and stays; with it (as the test lets the SDK answer) the sign-in request is sent.
     */
    @Test
    public void weChatButtonsAskTheSdk() {
        LoginActivity login = app.open(LoginActivity.class);
        assertEquals("登录/注册", TestSupport.textOf(login, R.id.tv_toolbar_title));
        login.findViewById(R.id.tv_weixin).performClick();
        assertEquals("您还未安装微信客户端", TestSupport.latestToast());
        assertFalse(login.isFinishing());
        PhoneLoginActivity phone = app.open(PhoneLoginActivity.class);
        phone.findViewById(R.id.imgv_weixin).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(phone.isFinishing());

        WeChatSdkTest.RecordingWXApi.installed = true;
        login.findViewById(R.id.tv_weixin).performClick();
        SendAuth.Req req = (SendAuth.Req) WeChatSdkTest.RecordingWXApi.sent.get(0);
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals("app_wechat", req.state);
        assertTrue(login.isFinishing());
    }

    /**
     * Job 3 (and job 2's bind mode): a new WeChat account (code 6) goes on to LoginActivity in bind mode;
     * the type-2 code binds the phone to that account, so the next WeChat sign-in logs straight in.
     */
    @Test
    public void weChatAccountWithoutPhoneIsBoundThenLogsIn() {
        ActivityController<WXEntryActivity> wx = weChatAnswers("wx-code-1");
        TestSupport.waitUntil(() -> "微信授权成功".equals(TestSupport.latestToast()));
        Intent bind = TestSupport.nextStarted(wx.get(), LoginActivity.class);
        wx.pause().stop().destroy();

        ActivityController<LoginActivity> ctl = app.openController(LoginActivity.class, bind);
        LoginActivity a = ctl.get();
        assertEquals("绑定手机号", TestSupport.textOf(a, R.id.tv_toolbar_title));
        assertEquals(View.GONE, a.findViewById(R.id.tv_phone_login).getVisibility());
        ((EditText) a.findViewById(R.id.phone_number)).setText("13900000001");
        a.findViewById(R.id.tv_request_code).performClick();
        TestSupport.waitUntil(() -> "验证码已发送".equals(TestSupport.latestToast()));
        ((EditText) a.findViewById(R.id.phone_code)).setText(app.server().lastSmsCode("13900000001"));
        TestSupport.waitUntil(a::isFinishing);
        assertEquals("绑定成功", TestSupport.latestToast());
        assertEquals("13900000001", HyjzApplication.instance.getCurrentUser().getUserName());
        ctl.pause().stop().destroy();

        HyjzApplication.instance.setUser(null);
        ActivityController<WXEntryActivity> wx2 = weChatAnswers("wx-code-1");
        TestSupport.waitUntil(() -> "微信登录成功".equals(TestSupport.latestToast()));
        assertEquals("13900000001", Utils.getLoginUser(wx2.get()).getUserName());
    }
}
