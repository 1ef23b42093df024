/*
 * Drives the course detail screen's share menu under Robolectric, with WeChat's API shadowed by
 * RecordingWXApi, which keeps every request it is asked to send. The test waits for the detail and
 * its cover bitmap, taps the three share targets in a fixed order and reads the recorded requests
 * by count, so each tap must add exactly one request. It then delivers WeChat's reply to
 * WXEntryActivity while the detail is stopped, and checks that the share sheet is gone once the
 * detail resumes.
 */
package cn.eltalor.hyjz.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.TestSupport;
import cn.eltalor.hyjz.TestSupport.AppUnderTest;
import cn.eltalor.hyjz.wxapi.WXEntryActivity;
import cn.eltalor.hyjz.wxapi.WeChatSdkTest.RecordingWXApi;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** J6/J15: CourseDetailActivity's menu opens the share sheet; WeChat's answer comes back through WXEntryActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWXApi.class)
public class ShareCourseTest {
    @Rule
    public final AppUnderTest app = new AppUnderTest().loggedInAs("13800138000");

    @Before
    public void setUp() {
        // RecordingWXApi.sent is static and outlives each test, so it is emptied first; otherwise
        // the counts passed to lastSent would include requests from earlier tests.
        RecordingWXApi.clear();
    }

    /**
     * Waits until exactly count requests are recorded, then returns the newest: lastSent(3) waits
     * for size 3 and reads index 2. The condition tests equality, so a tap that added two requests
     * would jump past count and never satisfy it.
     */
    private SendMessageToWX.Req lastSent(int count) {
        TestSupport.waitUntil(() -> RecordingWXApi.sent.size() == count);
        return (SendMessageToWX.Req) RecordingWXApi.sent.get(count - 1);
    }

    @Test
    public void menuSharesLinkAndPosterAndWeChatAnswerClosesSheet() {
        ActivityController<CourseDetailActivity> detailController =
                app.openController(CourseDetailActivity.class, CourseJobsTest.detail("201", 0));
        CourseDetailActivity detail = detailController.get();
        View menu = detail.findViewById(R.id.imgv_menu);
        TestSupport.waitUntil(() -> menu.getVisibility() == View.VISIBLE);
        // the share title and thumbnail come with the course's cover, which loads after the detail
        TestSupport.waitUntil(() -> detail.topBackground.getBackground() instanceof BitmapDrawable);

        menu.performClick();
        // The sheet is checked right after the click with no wait, so it must open at once.
        assertTrue(detail.shareDialog.isShowing());
        // The poster button has to be visible here because it is tapped later for the image share.
        assertEquals(View.VISIBLE, detail.shareDialog.findViewById(R.id.hb_share).getVisibility());

        detail.shareDialog.findViewById(R.id.wechat_personal_share).performClick();
        SendMessageToWX.Req chat = lastSent(1);
        // A personal chat goes to the session scene and the friends target to the timeline; both
        // carry a webpage whose URL ends with the id given to detail("201", 0).
        assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
        assertTrue(((WXWebpageObject) chat.message.mediaObject).webpageUrl.endsWith("lessonId=201"));
        assertEquals("亲密关系精讲", chat.message.title);

        detail.shareDialog.findViewById(R.id.wechat_friends_share).performClick();
        SendMessageToWX.Req timeline = lastSent(2);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, timeline.scene);
        assertTrue(((WXWebpageObject) timeline.message.mediaObject).webpageUrl.endsWith("lessonId=201"));

        detail.shareDialog.findViewById(R.id.hb_share).performClick();
        SendMessageToWX.Req poster = lastSent(3);
        // The poster is sent as image bytes rather than a link, and only a non-empty array is
        // required.
        assertTrue(((WXImageObject) poster.message.mediaObject).imageData.length > 0);

        // WeChat is in front now; its answer reaches WXEntryActivity, which hands the course screen back.
        detailController.pause().stop();
        // The detail is paused and stopped before WXEntryActivity opens, in the order a real
        // switch to another app would produce.
        WXEntryActivity entry = app.open(WXEntryActivity.class);
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        // The sheet is checked only after restart and resume, so closing it may happen when the
        // detail comes back rather than inside onResp.
        detailController.restart().resume();
        assertTrue(!detail.shareDialog.isShowing());
    }
}
