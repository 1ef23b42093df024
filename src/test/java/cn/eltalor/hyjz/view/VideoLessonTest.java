/*
 * Plays a video lesson end to end under Robolectric: the media player shadow reports a fixed clip
 * length, the network is set to WiFi, and a logged-in user opens VideoActivity for lesson 1002.
 * surfaceReady then performs the device's steps by hand so the JiaoZi player reaches the playing
 * state. The test toggles pause and play, enters and leaves fullscreen, seeks, and finally pauses
 * the activity, after which the server must hold the new progress.
 */
package cn.eltalor.hyjz.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.SeekBar;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.TestSupport;
import cn.eltalor.hyjz.TestSupport.AppUnderTest;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.List;

/** Video lesson: detail, the JiaoZi player with the lesson's URL, play/pause, fullscreen, seek bar, progress on pause. */
@RunWith(RobolectricTestRunner.class)
public class VideoLessonTest {
    @Rule
    public final AppUnderTest app = new AppUnderTest();

    /** The device is on WiFi, so JiaoZi plays without its mobile-data prompt. */
    static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are detailed state, network type WiFi, subtype 0, available, and state
        // connected.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** What the device does: the player's TextureView gets its surface, the media prepares, the first frame renders. */
    static void surfaceReady(VideoActivity a) {
        ((JZMediaSystem) a.videoPlayer.mediaInterface).onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        // The media is read back from the same player after the surface is handed over, and
        // preparation is awaited before any info event is sent.
        JZMediaSystem media = (JZMediaSystem) a.videoPlayer.mediaInterface;
        TestSupport.waitUntil(() -> a.videoPlayer.state == Jzvd.STATE_PREPARED);
        // Prepared is not yet playing: the rendering-start info event is delivered by hand, and
        // only then is the playing state awaited.
        media.onInfo(media.mediaPlayer, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        TestSupport.waitUntil(() -> a.videoPlayer.state == Jzvd.STATE_PLAYING);
    }

    @Test
    public void videoLessonPlaysPausesFullscreenSeeksAndReportsProgressOnPause() throws Exception {
        // Every data source is given a duration of 100000 ms and a preparation delay of 0.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100000, 0));
        onWifi();
        // The progress sent on pause belongs to this logged-in user and is read back later under
        // "101".
        TestSupport.loginAs(app.server(), AudioLessonTest.DEMO);
        ActivityController<VideoActivity> c = app.openController(VideoActivity.class, AudioLessonTest.lesson(VideoActivity.class, 1002));
        VideoActivity a = c.get();
        // The data source is set asynchronously, so screen texts and the URL are read only after
        // it exists.
        TestSupport.waitUntil(() -> a.videoPlayer.jzDataSource != null);
        List<String> shown = TestSupport.screenTexts(a);
        // The read count is built from "60" and the has_read_num resource, so the check follows
        // whatever that resource says.
        assertTrue(shown.containsAll(Arrays.asList("倾听的三个层次", "沟通的第一课", "60" + a.getString(R.string.has_read_num))));
        // The URL is the server's base URL plus the lesson's media path, here media/a1002.mp4 for
        // lesson 1002.
        assertEquals(app.server().baseUrl() + "media/a1002.mp4", a.videoPlayer.jzDataSource.getCurrentUrl());
        surfaceReady(a);

        // The same imgv_play button toggles: the first click pauses, the second resumes.
        a.findViewById(R.id.imgv_play).performClick();
        TestSupport.waitUntil(() -> a.videoPlayer.state == Jzvd.STATE_PAUSE);
        a.findViewById(R.id.imgv_play).performClick();
        TestSupport.waitUntil(() -> a.videoPlayer.state == Jzvd.STATE_PLAYING);

        a.findViewById(R.id.imgv_fullscreen).performClick();
        assertEquals(Jzvd.SCREEN_FULLSCREEN, a.videoPlayer.screen);
        // Back while in fullscreen only returns to the normal screen; the activity must stay open.
        a.onBackPressed();
        assertEquals(Jzvd.SCREEN_NORMAL, a.videoPlayer.screen);
        assertFalse(a.isFinishing());

        SeekBar bar = a.findViewById(R.id.sb_progress);
        // The listener is called as if the user had dragged to 50; the bar itself is expected to
        // reach 50 only through the player's later progress ticks.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 50, true);
        // the player's own progress ticks carry the new position back to the screen's seek bar
        TestSupport.waitUntil(() -> bar.getProgress() >= 50);

        // Pausing the activity sends the progress, which must be at least the 50 sought to.
        c.pause();
        TestSupport.waitUntil(() -> AudioLessonTest.serverProgress(app.server(), "101", 1002) >= 50);
        c.stop().destroy();
    }
}
