package cn.eltalor.hyjz.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.eltalor.hyjz.HyjzApplication;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.TestSupport;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.wxapi.WXEntryActivity;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import cn.eltalor.hyjz.wxapi.WeChatSdkTest;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


import stubserver.StubServer;

/** Issue 8, jobs 2 and 3: WeChat sign-in and binding a phone to the WeChat account. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeChatSdkTest.RecordingWXApi.class)
public class LoginWeChatTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        WeChatSdkTest.RecordingWXApi.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Hands WXEntryActivity WeChat's sign-in answer for this code, as the WeChat app would. */
    private static ActivityController<WXEntryActivity> weChatAnswers(String code) {
        ActivityController<WXEntryActivity> ctl = Robolectric.buildActivity(WXEntryActivity.class).setup();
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
        ActivityController<LoginActivity> ctl = Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals("登录/注册", ((TextView) ctl.get().findViewById(R.id.tv_toolbar_title)).getText().toString());
        ctl.get().findViewById(R.id.tv_weixin).performClick();
        assertEquals("您还未安装微信客户端", LoginPhoneTest.toast());
        assertFalse(ctl.get().isFinishing());
        ActivityController<PhoneLoginActivity> phone = Robolectric.buildActivity(PhoneLoginActivity.class).setup();
        phone.get().findViewById(R.id.imgv_weixin).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(phone.get().isFinishing());

        WeChatSdkTest.RecordingWXApi.installed = true;
        ctl.get().findViewById(R.id.tv_weixin).performClick();
        SendAuth.Req req = (SendAuth.Req) WeChatSdkTest.RecordingWXApi.sent.get(0);
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals("app_wechat", req.state);
        assertTrue(ctl.get().isFinishing());
        ctl.pause().stop().destroy();
        phone.pause().stop().destroy();
    }

    /**
     * Job 3 (and job 2's bind mode): a new WeChat account (code 6) goes on to LoginActivity in bind mode;
     * the type-2 code binds the phone to that account, so the next WeChat sign-in logs straight in.
     */
    @Test
    public void weChatAccountWithoutPhoneIsBoundThenLogsIn() {
        ActivityController<WXEntryActivity> wx = weChatAnswers("wx-code-1");
        TestSupport.waitUntil(() -> "微信授权成功".equals(LoginPhoneTest.toast()));
        Intent bind = shadowOf(wx.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), bind.getComponent().getClassName());
        wx.pause().stop().destroy();

        ActivityController<LoginActivity> ctl = Robolectric.buildActivity(LoginActivity.class, bind).setup();
        LoginActivity a = ctl.get();
        assertEquals("绑定手机号", ((TextView) a.findViewById(R.id.tv_toolbar_title)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.tv_phone_login).getVisibility());
        ((EditText) a.findViewById(R.id.phone_number)).setText("13900000001");
        a.findViewById(R.id.tv_request_code).performClick();
        TestSupport.waitUntil(() -> "验证码已发送".equals(LoginPhoneTest.toast()));
        ((EditText) a.findViewById(R.id.phone_code)).setText(server.lastSmsCode("13900000001"));
        TestSupport.waitUntil(a::isFinishing);
        assertEquals("绑定成功", LoginPhoneTest.toast());
        assertEquals("13900000001", HyjzApplication.instance.getCurrentUser().getUserName());
        ctl.pause().stop().destroy();

        HyjzApplication.instance.setUser(null);
        ActivityController<WXEntryActivity> wx2 = weChatAnswers("wx-code-1");
        TestSupport.waitUntil(() -> "微信登录成功".equals(LoginPhoneTest.toast()));
        assertEquals("13900000001", Utils.getLoginUser(wx2.get()).getUserName());
        wx2.pause().stop().destroy();
    }
}
