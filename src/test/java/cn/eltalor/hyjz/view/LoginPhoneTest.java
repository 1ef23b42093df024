/*
 * Drives the phone-number and SMS-code login screens through Robolectric, reading each issued code
 * back from the fake server that the AppUnderTest rule holds. Each test fills the phone field,
 * taps the request label, waits for the server's toast, then types the code and waits for the
 * screen to finish. PhoneLoginActivity's countdown runs on a java.util.Timer thread, so its label
 * is only checked after real time has passed and the main looper is drained, which oneTick does.
 * VeriCodeActivity's countdown instead moves with the looper's virtual clock.
 */
package cn.eltalor.hyjz.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.TestSupport;
import cn.eltalor.hyjz.TestSupport.AppUnderTest;
import cn.eltalor.hyjz.util.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Issue 8, jobs 1 and 4: phone number + SMS code login, and its rules (phone, code length, countdown). */
@RunWith(RobolectricTestRunner.class)
public class LoginPhoneTest {
    private static final String PHONE = "13800138000";
    @Rule
    public final AppUnderTest app = new AppUnderTest();

    /** Lets one tick of the screen's java.util.Timer countdown (1 s) reach the main looper. */
    private static void oneTick() throws InterruptedException {
        // The Timer ticks in real time on its own thread, so idling the looper alone would not
        // fire it; the extra 150 ms past the one-second period lets the tick reach the looper
        // before idle() runs it.
        Thread.sleep(1150);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 1: "phone login" on LoginActivity, a type-1 code with its countdown, the 4th digit logs in. */
    @Test
    public void phoneLoginAsksCodeAndLogsInOnFourthDigit() throws Exception {
        LoginActivity login = app.open(LoginActivity.class);
        // The tap only records a started intent, so the test opens PhoneLoginActivity from it and
        // keeps both screens alive.
        login.findViewById(R.id.tv_phone_login).performClick();
        PhoneLoginActivity a = app.open(PhoneLoginActivity.class, shadowOf(login).getNextStartedActivity());
        TextView request = a.findViewById(R.id.tv_request_code);

        ((EditText) a.findViewById(R.id.phone_number)).setText(PHONE);
        request.performClick();
        // Waiting for the sent-code toast means the countdown has begun before the tick is
        // counted.
        TestSupport.waitUntil(() -> "验证码已发送".equals(TestSupport.latestToast()));
        oneTick();
        assertEquals("重发验证码(59s)", request.getText().toString());

        ((EditText) a.findViewById(R.id.phone_code)).setText(app.server().lastSmsCode(PHONE));
        TestSupport.waitUntil(a::isFinishing);
        assertEquals("登录成功", TestSupport.latestToast());
        assertEquals("示例用户", Utils.getLoginUser(a).getNickName());
        assertTrue(Utils.isLoggedIn(a));
        // A successful login also finishes the LoginActivity that opened this screen.
        assertTrue(login.isFinishing());
    }

    /** Rules: a phone number not 11 long is refused before any request; a second request restarts the countdown. */
    @Test
    public void phoneRuleAndCountdown() throws Exception {
        PhoneLoginActivity a = app.open(PhoneLoginActivity.class);
        TextView request = a.findViewById(R.id.tv_request_code);
        EditText phone = a.findViewById(R.id.phone_number);

        // Ten digits, one short of the eleven required.
        phone.setText("1380013800");
        request.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入正确的手机号", TestSupport.latestToast());
        // Null shows the refused number never reached the server.
        assertNull(app.server().lastSmsCode("1380013800"));

        phone.setText(PHONE);
        request.performClick();
        // Two taps in a row: the second must restart the countdown, not add to it.
        request.performClick();
        // This waits on the running toast count, which still includes the refusal above, rather
        // than on the latest text.
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() == 5);
        oneTick();
        assertEquals("重发验证码(59s)", request.getText().toString());
        assertFalse(request.isClickable());

        // Setting the field to 1 makes the next tick end the countdown instead of waiting out the
        // minute.
        a.countdown = 1;
        oneTick();
        // At the end the label drops the seconds and is clickable again.
        assertEquals("重发验证码", request.getText().toString());
        assertTrue(request.isClickable());
    }

    /** Rules: three digits send nothing; a wrong fourth shows the server's message and keeps the screen. */
    @Test
    public void codeLengthAndWrongCode() {
        PhoneLoginActivity a = app.open(PhoneLoginActivity.class);
        ((EditText) a.findViewById(R.id.phone_number)).setText(PHONE);
        a.findViewById(R.id.tv_request_code).performClick();
        TestSupport.waitUntil(() -> app.server().lastSmsCode(PHONE) != null);
        // Picks a four-digit code that is sure to differ from the one the server issued.
        String wrong = app.server().lastSmsCode(PHONE).equals("1234") ? "4321" : "1234";
        EditText code = a.findViewById(R.id.phone_code);

        // Three digits and then half a second of looper time give any early request a chance to go
        // out before the fourth digit.
        code.setText(wrong.substring(0, 3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        code.setText(wrong);
        TestSupport.waitUntil(() -> "验证码错误".equals(TestSupport.latestToast()));
        assertFalse(a.isFinishing());
        assertFalse(Utils.isLoggedIn(a));
    }

    /** Job 4: VeriCodeActivity, started with the phone extra, counts down, sends a code and logs in on 4 boxes. */
    @Test
    public void veriCodeScreenLogsIn() {
        Intent intent = new Intent().putExtra("phone", PHONE);
        VeriCodeActivity a = app.open(VeriCodeActivity.class, intent);
        TextView getCode = a.findViewById(R.id.tv_get_code);
        assertEquals("验证码已发送至" + PHONE, ((TextView) a.findViewById(R.id.tips)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("58秒后重发", getCode.getText().toString());

        getCode.performClick();
        TestSupport.waitUntil(() -> "验证码已发送".equals(TestSupport.latestToast()));
        // Child 1 of the code view group is the EditText that takes the digits, and setting all
        // four there triggers login.
        EditText boxes = (EditText) ((ViewGroup) a.findViewById(R.id.icv)).getChildAt(1);
        boxes.setText(app.server().lastSmsCode(PHONE));
        TestSupport.waitUntil(a::isFinishing);
        assertEquals("示例用户", Utils.getLoginUser(a).getNickName());
    }
}
