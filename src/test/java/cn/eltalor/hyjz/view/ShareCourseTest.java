package cn.eltalor.hyjz.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.eltalor.hyjz.HyjzApplication;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.TestSupport;
import cn.eltalor.hyjz.network.bean.CourseBean;
import cn.eltalor.hyjz.wxapi.WXEntryActivity;
import cn.eltalor.hyjz.wxapi.WeChatSdkTest.RecordingWXApi;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** J6/J15: CourseDetailActivity's menu opens the share sheet; WeChat's answer comes back through WXEntryActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWXApi.class)
public class ShareCourseTest {
    private StubServer server;
    private ActivityController<CourseDetailActivity> detailController;
    private ActivityController<WXEntryActivity> entryController;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        RecordingWXApi.clear();
        TestSupport.loginAs(server, "13800138000");
    }

    @After
    public void tearDown() {
        if (entryController != null) {
            entryController.pause().stop().destroy();
        }
        detailController.destroy();
        server.stop();
    }

    private SendMessageToWX.Req lastSent(int count) {
        TestSupport.waitUntil(() -> RecordingWXApi.sent.size() == count);
        return (SendMessageToWX.Req) RecordingWXApi.sent.get(count - 1);
    }

    @Test
    public void menuSharesLinkAndPosterAndWeChatAnswerClosesSheet() {
        CourseBean c = new CourseBean();
        c.courseId = "201";
        Bundle extras = new Bundle();
        extras.putSerializable("data", c);
        extras.putInt("courseTargetTag", 0);
        detailController = Robolectric.buildActivity(CourseDetailActivity.class,
                new Intent(HyjzApplication.instance, CourseDetailActivity.class).putExtras(extras)).setup();
        CourseDetailActivity detail = detailController.get();
        View menu = detail.findViewById(R.id.imgv_menu);
        TestSupport.waitUntil(() -> menu.getVisibility() == View.VISIBLE);
        // the share title and thumbnail come with the course's cover, which loads after the detail
        TestSupport.waitUntil(() -> detail.topBackground.getBackground() instanceof BitmapDrawable);

        menu.performClick();
        assertTrue(detail.shareDialog.isShowing());
        assertEquals(View.VISIBLE, detail.shareDialog.findViewById(R.id.hb_share).getVisibility());

        detail.shareDialog.findViewById(R.id.wechat_personal_share).performClick();
        SendMessageToWX.Req chat = lastSent(1);
        assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
        assertTrue(((WXWebpageObject) chat.message.mediaObject).webpageUrl.endsWith("lessonId=201"));
        assertEquals("亲密关系精讲", chat.message.title);

        detail.shareDialog.findViewById(R.id.wechat_friends_share).performClick();
        SendMessageToWX.Req timeline = lastSent(2);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, timeline.scene);
        assertTrue(((WXWebpageObject) timeline.message.mediaObject).webpageUrl.endsWith("lessonId=201"));

        detail.shareDialog.findViewById(R.id.hb_share).performClick();
        SendMessageToWX.Req poster = lastSent(3);
        assertTrue(((WXImageObject) poster.message.mediaObject).imageData.length > 0);

        // WeChat is in front now; its answer reaches WXEntryActivity while the course screen is stopped.
        detailController.pause().stop();
        entryController = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent(HyjzApplication.instance, WXEntryActivity.class)).setup();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        entryController.get().onResp(resp);
        TestSupport.waitUntil(() -> !detail.shareDialog.isShowing());
        assertTrue(entryController.get().isFinishing());
    }
}
