package cn.eltalor.hyjz.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.TestSupport;
import cn.eltalor.hyjz.TestSupport.AppUnderTest;
import cn.eltalor.hyjz.view.MyInfoActivity;
import cn.eltalor.hyjz.view.widget.SettingItem;

import mehdi.sakout.fancybuttons.FancyButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Issue 8, jobs 10 and 12: feedback, and the certificate and info screens. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    @Rule
    public final AppUnderTest app = new AppUnderTest().loggedInAs("13800138000");

    /** Job 10: empty feedback is refused before any request; text is posted to /feedback/saveFeedback. */
    @Test
    public void feedbackIsPosted() {
        FeedbackActivity a = app.open(FeedbackActivity.class);
        FancyButton submit = a.findViewById(R.id.btn_submiss);
        submit.performClick();
        assertEquals("请输入反馈内容", TestSupport.latestToast());
        ((EditText) a.findViewById(R.id.et_feedback)).setText("视频有时加载很慢");
        submit.performClick();
        TestSupport.waitUntil(a::isFinishing);
        assertEquals("感谢您的反馈", TestSupport.latestToast());
        assertEquals(List.of("视频有时加载很慢"), app.server().feedbackTexts());
    }

    /** Job 12: the certificate screens show their fixed content; MyInfoActivity (no extras) shows the head image row. */
    @Test
    public void certificateAndInfoScreens() {
        for (Class<? extends android.app.Activity> screen : List.of(CertificateActivity.class, MyCertificateActivity.class)) {
            assertEquals(List.of("我的证书", "暂无证书，完成课程学习后可获得证书"),
                    TestSupport.texts(app.open(screen).findViewById(android.R.id.content)));
        }
        MyInfoActivity info = app.open(MyInfoActivity.class);
        SettingItem head = info.findViewById(R.id.item_head);
        assertTrue(TestSupport.screenTexts(info).contains("我的资料"));
        assertFalse(head.getIconView() == null);
    }
}
