package cn.eltalor.hyjz.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.TestSupport;
import cn.eltalor.hyjz.view.MyInfoActivity;
import cn.eltalor.hyjz.view.widget.SettingItem;

import mehdi.sakout.fancybuttons.FancyButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubserver.StubServer;

/** Issue 8, jobs 10 and 12: feedback, and the certificate and info screens. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.loginAs(server, "13800138000");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Job 10: empty feedback is refused before any request; text is posted to /feedback/saveFeedback. */
    @Test
    public void feedbackIsPosted() {
        ActivityController<FeedbackActivity> ctl = Robolectric.buildActivity(FeedbackActivity.class).setup();
        FeedbackActivity a = ctl.get();
        FancyButton submit = a.findViewById(R.id.btn_submiss);
        submit.performClick();
        assertEquals("请输入反馈内容", ProfileEditTest.toast());
        ((EditText) a.findViewById(R.id.et_feedback)).setText("视频有时加载很慢");
        submit.performClick();
        TestSupport.waitUntil(a::isFinishing);
        assertEquals("感谢您的反馈", ProfileEditTest.toast());
        assertEquals(List.of("视频有时加载很慢"), server.feedbackTexts());
        ctl.pause().stop().destroy();
    }

    /** Job 12: the certificate screens show their fixed content; MyInfoActivity (no extras) shows the head image row. */
    @Test
    public void certificateAndInfoScreens() {
        for (Class<? extends android.app.Activity> screen : List.of(CertificateActivity.class, MyCertificateActivity.class)) {
            ActivityController<? extends android.app.Activity> ctl = Robolectric.buildActivity(screen).setup();
            assertEquals(List.of("我的证书", "暂无证书，完成课程学习后可获得证书"), TestSupport.texts(ctl.get().findViewById(android.R.id.content)));
            ctl.pause().stop().destroy();
        }
        ActivityController<MyInfoActivity> info = Robolectric.buildActivity(MyInfoActivity.class).setup();
        SettingItem head = info.get().findViewById(R.id.item_head);
        assertTrue(TestSupport.texts(info.get().getWindow().getDecorView()).contains("我的资料"));
        assertFalse(head.getIconView() == null);
        info.pause().stop().destroy();
    }
}
