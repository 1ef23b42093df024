/*
 * Covers the profile edit screen: rows are found by index through functionRow, choices are made on
 * each row's bottom sheet, and the result of btn_submiss is read from toasts, the current user,
 * the stored login user and the Mine tab. Each test first sets a current user, by logging in
 * against app.server() or through a WeChat login, so the screen opens with data. The last test
 * shows how an expired token ends the session.
 */
package cn.eltalor.hyjz.view.mine;

import static cn.eltalor.hyjz.TestSupport.functionRow;
import static cn.eltalor.hyjz.TestSupport.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.eltalor.hyjz.HyjzApplication;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.TestSupport;
import cn.eltalor.hyjz.TestSupport.AppUnderTest;
import cn.eltalor.hyjz.api.RetrofitClient;
import cn.eltalor.hyjz.network.bean.WxCodeBean;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.view.LoginActivity;
import cn.eltalor.hyjz.view.MainActivity;

import mehdi.sakout.fancybuttons.FancyButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Issue 8, job 6: editing the profile, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    @Rule
    public final AppUnderTest app = new AppUnderTest();

    /** The info text of row i of the edit screen's list (0 avatar, 1 phone, 2 nickname, 3 gender, 4 marital status). */
    static String info(UserInfoEditActivity a, int i) {
        // The row's tv_info text is read, so this fits the rows that show one; the nickname row is
        // written through its et_nickname field instead.
        return ((TextView) functionRow(a, i).findViewById(R.id.tv_info)).getText().toString();
    }

    /** Taps the sheet button id of the bottom sheet the row opens. */
    static void choose(UserInfoEditActivity a, int rowIndex, int id) {
        functionRow(a, rowIndex).performClick();
        // The latest dialog is taken as the row's sheet, so the row click must open it at once.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(id).performClick();
        // Any choice must close the sheet.
        assertFalse(sheet.isShowing());
    }

    /** Job 6: nickname, gender and marital status are saved through /user/profile and shown on the Mine tab. */
    @Test
    public void profileIsSavedAndShownOnMineTab() throws Exception {
        TestSupport.loginAs(app.server(), "13800138000");
        ActivityController<MainActivity> mainCtl = app.openController(MainActivity.class);
        // The Mine tab is opened before editing so that its refresh on resume can be checked
        // later.
        mainCtl.get().findViewById(R.id.navigation_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<UserInfoEditActivity> ctl = app.openController(UserInfoEditActivity.class);
        UserInfoEditActivity a = ctl.get();
        assertEquals("修改个人信息(测试)", a.titleView.getText().toString());
        assertEquals("13800138000", info(a, 1));
        assertEquals("女", info(a, 3));

        ((EditText) functionRow(a, 2).findViewById(R.id.et_nickname)).setText("小明");
        // On the gender sheet btn_to_1 is 男, and on the marital sheet btn_to_2 is 未婚, as the next
        // asserts show.
        choose(a, 3, R.id.btn_to_1);
        choose(a, 4, R.id.btn_to_2);
        assertEquals("男", info(a, 3));
        assertEquals("未婚", info(a, 4));
        a.findViewById(R.id.btn_submiss).performClick();
        TestSupport.waitUntil(a::isFinishing);
        assertEquals("修改成功", latestToast());
        ctl.pause().stop().destroy();

        // The edit screen is already destroyed, and only a pause and resume of MainActivity is
        // allowed to bring the new values to the Mine tab.
        mainCtl.pause().resume();
        View mine = mainCtl.get().findViewById(R.id.cl_user);
        assertEquals("小明", ((TextView) mine.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("未婚", ((FancyButton) mine.findViewById(R.id.fb_marriage)).getText().toString());
        // The gender icon is checked by the resource id its drawable was created from.
        assertEquals(R.mipmap.male_small,
                shadowOf(((ImageView) mine.findViewById(R.id.imgv_gender)).getDrawable()).getCreatedFromResId());
        // The stored login user must carry the new nickname as well as the in-memory user.
        assertEquals("小明", Utils.getLoginUser(a).getNickName());
    }

    /** Rules: no change saves nothing; too long a nickname gets the server's refusal; divorced is offered for marital status only. */
    @Test
    public void profileFieldRules() throws Exception {
        TestSupport.loginAs(app.server(), "13800138000");
        ActivityController<UserInfoEditActivity> ctl = app.openController(UserInfoEditActivity.class);
        UserInfoEditActivity a = ctl.get();
        // With nothing changed the toast and finish are checked without a wait, so no request is
        // awaited.
        a.findViewById(R.id.btn_submiss).performClick();
        assertEquals("未做修改", latestToast());
        assertTrue(a.isFinishing());
        ctl.pause().stop().destroy();

        UserInfoEditActivity b = app.open(UserInfoEditActivity.class);
        functionRow(b, 3).performClick();
        // btn_to_3 is hidden on the gender sheet but on the marital sheet it is 离异.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_to_3).getVisibility());
        // The gender sheet is cancelled first so the next getLatestDialog returns the marital
        // sheet.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_to_cancel).performClick();
        choose(b, 4, R.id.btn_to_3);
        assertEquals("离异", info(b, 4));
        ((EditText) functionRow(b, 2).findViewById(R.id.et_nickname)).setText("一二三四五六七八九十一二三四五六七八九十一");
        b.findViewById(R.id.btn_submiss).performClick();
        TestSupport.waitUntil(() -> "昵称不能超过20个字".equals(latestToast()));
        assertFalse(b.isFinishing());
        // The current user keeps the nickname the server gave, and the screen stays open.
        assertEquals("示例用户", HyjzApplication.instance.getCurrentUser().getNickName());
    }

    /** Job 6: a WeChat account without a phone shows "bind" on the phone row, which opens LoginActivity in bind mode. */
    @Test
    public void emptyPhoneOpensBindMode() throws Exception {
        WxCodeBean code = new WxCodeBean();
        code.code = "wx-profile";
        // The WeChat login runs synchronously against the test server, and the user it returns has
        // no phone.
        HyjzApplication.instance.setUser(RetrofitClient.getApi().wechatLogin(code).execute().body().retobj);
        UserInfoEditActivity a = app.open(UserInfoEditActivity.class);
        assertEquals("去绑定手机号", info(a, 1));
        functionRow(a, 1).performClick();
        // Bind mode is the boolean extra "data" set to true.
        assertTrue(TestSupport.nextStarted(a, LoginActivity.class).getBooleanExtra("data", false));
    }

    /** Login-expired handling: a reply with code 3 says so, drops the token and opens LoginActivity. */
    @Test
    public void expiredLoginOpensLogin() throws Exception {
        TestSupport.loginAs(app.server(), "13800138000");
        // A stale token makes the server answer with code 3.
        HyjzApplication.instance.getCurrentUser().token = "stale";
        UserInfoEditActivity a = app.open(UserInfoEditActivity.class);
        // A change is made so submitting sends a request instead of stopping at 未做修改.
        choose(a, 3, R.id.btn_to_1);
        a.findViewById(R.id.btn_submiss).performClick();
        TestSupport.waitUntil(() -> "登录信息已过期，请重新登录".equals(latestToast()));
        TestSupport.nextStarted(a, LoginActivity.class);
        // The token is dropped, so the user counts as logged out, while the edit screen itself
        // stays open.
        assertFalse(Utils.isLoggedIn(a));
        assertFalse(a.isFinishing());
    }
}
