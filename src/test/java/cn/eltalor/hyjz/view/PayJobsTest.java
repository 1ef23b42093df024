/*
 * Pays for courses and products through WeChat, with the SDK replaced by RecordingWXApi, which
 * records each request the app sends. A test opens PayActivity, taps pay, waits for a PayReq to be
 * recorded and checks the order on the fake server. It then plays WeChat's part by opening
 * WXPayEntryActivity and handing it a PayResp with the chosen error code. Toasts are read from
 * their custom views in the order they were shown, and the recorder is cleared before each test so
 * that the first recorded request belongs to that test.
 */
package cn.eltalor.hyjz.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.eltalor.hyjz.HyjzApplication;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.TestSupport;
import cn.eltalor.hyjz.TestSupport.AppUnderTest;
import cn.eltalor.hyjz.network.bean.CourseBean;
import cn.eltalor.hyjz.network.bean.ProductBean;
import cn.eltalor.hyjz.wxapi.WXPayEntryActivity;
import cn.eltalor.hyjz.wxapi.WeChatSdkTest.RecordingWXApi;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/** J5/J7/J20: paying for a course through WeChat; the pay answer is handed to WXPayEntryActivity as WeChat would. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWXApi.class)
public class PayJobsTest {
    /**
     * Every test starts logged in as this phone number.
     */
    @Rule
    public final AppUnderTest app = new AppUnderTest().loggedInAs("13800138000");

    @Before
    public void setUp() {
        // The recorded list lives on the class, so it must be emptied before each test.
        RecordingWXApi.clear();
    }

    private static List<String> toasts() {
        // Each toast uses a custom view, so its text is read from the tv_content child; the list
        // runs from oldest to newest.
        List<String> out = new ArrayList<>();
        for (Toast t : shadowOf(HyjzApplication.instance).getShownToasts()) {
            out.add(((TextView) t.getView().findViewById(R.id.tv_content)).getText().toString());
        }
        return out;
    }

    /**
     * Builds the CourseBean that PayActivity gets as its product extra, skipping any detail
     * screen.
     */
    private PayActivity openPay(String courseId, String title, int price) {
        CourseBean course = new CourseBean();
        course.courseId = courseId;
        course.title = title;
        course.originPrice = price;
        return app.open(PayActivity.class, TestSupport.intent(PayActivity.class).putExtra("product", course));
    }

    private PayReq payAndGetReq(PayActivity pay) {
        pay.findViewById(R.id.btn_pay).performClick();
        // The request goes to WeChat only after the order step, so the recorder is polled until it
        // holds something.
        TestSupport.waitUntil(() -> !RecordingWXApi.sent.isEmpty());
        return (PayReq) RecordingWXApi.sent.get(0);
    }

    private WXPayEntryActivity answer(int errCode) {
        // WXPayEntryActivity is opened directly and given the answer that WeChat's app would
        // deliver.
        WXPayEntryActivity entry = app.open(WXPayEntryActivity.class);
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        entry.onResp(resp);
        return entry;
    }

    @Test
    public void buyFromCourseDetailPaysAndHidesBuyButton() {
        ActivityController<CourseDetailActivity> dc = app.openController(CourseDetailActivity.class, CourseJobsTest.detail("301", 0));
        CourseDetailActivity detail = dc.get();
        TestSupport.waitUntil(() -> "原生家庭与我".equals(TestSupport.textOf(detail, R.id.tv_title)));
        View buy = detail.findViewById(R.id.tv_buy);
        assertEquals(View.VISIBLE, buy.getVisibility());

        buy.performClick();
        Intent next = TestSupport.nextStarted(detail, PayActivity.class);
        // The detail screen is paused and stopped as if PayActivity covered it, and the last
        // assertion shows its buy button hidden all the same.
        dc.pause().stop();
        PayActivity pay = app.open(PayActivity.class, next);
        List<String> texts = TestSupport.screenTexts(pay);
        assertTrue(texts.toString(), texts.contains("原生家庭与我") && texts.contains("￥99.00"));

        PayReq req = payAndGetReq(pay);
        // The order exists on the server but stays unpaid until WeChat's answer is handed over.
        assertEquals("NOTPAY", app.server().orderStatus(req.prepayId));

        WXPayEntryActivity entry = answer(BaseResp.ErrCode.ERR_OK);
        assertEquals("支付成功", toasts().get(toasts().size() - 1));
        assertTrue(entry.isFinishing());
        assertTrue(pay.isFinishing());
        assertEquals(View.GONE, buy.getVisibility());
    }

    @Test
    public void buyFromProductIntroPlacesProductOrder() {
        ProductBean product = new ProductBean();
        product.setId("1");
        ProductIntroActivity intro = app.open(ProductIntroActivity.class,
                TestSupport.intent(ProductIntroActivity.class).putExtra("product", product));
        TestSupport.waitUntil(() -> intro.introBean != null);

        intro.findViewById(R.id.btn_pay).performClick();
        PayActivity pay = app.open(PayActivity.class, TestSupport.nextStarted(intro, PayActivity.class));
        List<String> texts = TestSupport.screenTexts(pay);
        assertTrue(texts.toString(), texts.contains("婚姻讲堂年卡") && texts.contains("￥199.00"));

        PayReq req = payAndGetReq(pay);
        assertEquals("NOTPAY", app.server().orderStatus(req.prepayId));
    }

    /** Every PayReq field comes from the prepay answer; the answer's sign checks out over the fields sent. */
    @Test
    public void payReqCarriesThePrepayAnswer() throws Exception {
        PayReq req = payAndGetReq(openPay("401", "周末线下工作坊", 19900));
        // These three values come straight from the fake server's prepay answer.
        assertEquals("YOUR_WECHAT_APP_ID", req.appId);
        assertEquals("1900000109", req.partnerId);
        assertEquals("Sign=WXPay", req.packageValue);
        assertTrue(req.prepayId.startsWith("wx") && !req.nonceStr.isEmpty());
        // The timestamp is in seconds and must fall within a minute of now.
        assertTrue(Math.abs(Long.parseLong(req.timeStamp) - System.currentTimeMillis() / 1000) < 60);
        // The fields are joined as key=value pairs with & in ascending key order, and the API key
        // is appended last, which is the form WeChat Pay's MD5 sign takes.
        String signed = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue
                + "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp
                + "&key=stub-wechat-pay-api-key-32-chars!";
        // The digest is printed as 32 upper-case hex digits, restoring leading zeros that
        // BigInteger would drop.
        String md5 = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(signed.getBytes("UTF-8"))));
        assertEquals(md5, req.sign);
        // The SDK's own field check must pass as well.
        assertTrue(req.checkArgs());
    }

    @Test
    public void orderRefusedOrAlipayChosenSendsNothingToWeChat() {
        app.server().grantPurchase("13800138000", "201");
        // Course 201 was granted above, so the order is refused with the already-bought toast and
        // nothing reaches WeChat.
        PayActivity owned = openPay("201", "亲密关系精讲", 1990);
        owned.findViewById(R.id.btn_pay).performClick();
        TestSupport.waitUntil(() -> toasts().contains("您已购买该课程"));

        PayActivity pay = openPay("301", "原生家庭与我", 9900);
        // With Alipay chosen, pay only shows the not-yet-available toast.
        pay.findViewById(R.id.rb_alipay).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals("支付宝暂未开通", toasts().get(toasts().size() - 1));
        // After both cases the recorder is still empty.
        assertTrue(RecordingWXApi.sent.isEmpty());
    }

    @Test
    public void cancelAndFailureSaySoAndKeepPayOpen() {
        PayActivity pay = openPay("301", "原生家庭与我", 9900);
        payAndGetReq(pay);

        // Counting toasts before each answer limits the check to the toast that answer produced.
        int before = toasts().size();
        // Cancel and failure both finish the entry screen but leave PayActivity open for another
        // try.
        assertTrue(answer(BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
        assertEquals(List.of("支付已取消"), toasts().subList(before, toasts().size()));
        assertFalse(pay.isFinishing());

        before = toasts().size();
        assertTrue(answer(BaseResp.ErrCode.ERR_COMM).isFinishing());
        assertEquals(List.of("支付失败"), toasts().subList(before, toasts().size()));
        assertFalse(pay.isFinishing());
    }
}
