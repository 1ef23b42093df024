/*
 * Tests the voice-recording step of SceneLessonDetailActivity under Robolectric. Each test opens
 * the activity for lesson s1, takes the VoiceRecordFragment from the container and drives the
 * record image with synthetic touch events. pressLong holds a finger down while the main looper
 * runs 800 ms of queued tasks, and release lifts it. Each test then checks the fragment's
 * recording flag, its recordFile, the file on disk and the latest toast. The first test covers
 * recording, playback and score picking; the second covers a press that is too short.
 */
package cn.eltalor.hyjz.view.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.TestSupport;
import cn.eltalor.hyjz.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

/**
 * Job 8, the voice recording step (target 4), and the recording's too-short rule.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRecordTest {
    /**
     * Built again for each test by setUp and ended by tearDown, so no state carries over between
     * tests.
     */
    private ActivityController<SceneLessonDetailActivity> controller;
    private SceneLessonDetailActivity activity;
    private VoiceRecordFragment fragment;
    private View record;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the fragment and views
        // exist before the lookups below.
        controller = Robolectric.buildActivity(SceneLessonDetailActivity.class,
                TestSupport.intent(SceneLessonDetailActivity.class).putExtra("target", 4)
                        .putExtra("lesson_id", "s1")).setup();
        activity = controller.get();
        // The cast throws if the container holds any other fragment, so a wrong target extra fails
        // here.
        fragment = (VoiceRecordFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        record = activity.findViewById(R.id.imgv_record);
    }

    @After
    public void tearDown() {
        // Ends the activity's lifecycle after each test.
        controller.pause().stop().destroy();
    }

    /** Puts a finger on the record image and holds it past the long-press delay. */
    private long pressLong() {
        // This uptime is the down time of the whole gesture; release reuses it so the ACTION_UP
        // belongs to the same press.
        long down = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // idleFor advances the looper's clock and runs tasks due within 800 ms, past the
        // platform's default long-press timeout, so the long-press callback fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        return down;
    }

    private void release(long down) {
        record.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void longPressRecordsListenPlaysAndAScoreIsPicked() throws Exception {
        long down = pressLong();
        assertTrue(fragment.recording);
        File file = fragment.recordFile;
        // The path is the failure message, so a wrong directory or extension shows in the report.
        assertTrue(file.getPath(), file.getPath().startsWith(Utils.dataDir) && file.getPath().endsWith(".mp3"));
        // Listening while recording must give the recording toast instead of playing.
        activity.findViewById(R.id.imgv_listen).performClick();
        assertEquals("正在录音", TestSupport.latestToast());

        // idleFor does not move the wall clock, so only a real sleep gets the press past the
        // one-second minimum.
        Thread.sleep(1100); // the app times the press by the wall clock
        release(down);
        assertEquals("录音完成", TestSupport.latestToast());
        assertFalse(fragment.recording);
        assertEquals(file, fragment.recordFile);
        assertTrue(file.exists());
        // a tap on the image afterwards records nothing and keeps this recording
        long tap = SystemClock.uptimeMillis();
        // The looper is not idled between down and up, so no long press fires and this is a plain
        // tap.
        record.dispatchTouchEvent(MotionEvent.obtain(tap, tap, MotionEvent.ACTION_DOWN, 10, 10, 0));
        release(tap);
        assertEquals(file, fragment.recordFile);
        assertTrue(file.exists());

        // Gives the shadow player a 3000 ms duration with no preparation delay for this exact
        // path, so it can prepare and play the recorded file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        activity.findViewById(R.id.imgv_listen).performClick();
        // Runs the queued prepare callback so playback has started before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.player.isPlaying());
        // A second tap while playing gives a toast instead of restarting playback.
        activity.findViewById(R.id.imgv_listen).performClick();
        assertEquals("正在播放，请稍后", TestSupport.latestToast());

        LinearLayout scores = activity.findViewById(R.id.ly_score);
        assertEquals(10, scores.getChildCount());
        // Child 6 shows "7", so child i is labelled with score i+1.
        assertEquals("7", ((TextView) scores.getChildAt(6)).getText().toString());
        scores.getChildAt(6).performClick();
        assertNotNull(scores.getChildAt(6).getBackground());
        assertNull(scores.getChildAt(5).getBackground());
        // Choosing another score moves the background to it and clears the previous one, so only
        // one score is marked at a time.
        scores.getChildAt(2).performClick();
        assertNull(scores.getChildAt(6).getBackground());
        assertNotNull(scores.getChildAt(2).getBackground());
    }

    @Test
    public void pressUnderOneSecondIsTooShortAndLeavesNothingToPlay() throws Exception {
        // pressLong spends 800 ms of looper time but almost no wall time, so an immediate release
        // counts as under a second.
        long down = pressLong();
        File file = fragment.recordFile;
        assertTrue(fragment.recording);
        // The file is created as soon as recording starts, so the too-short path must delete it.
        assertTrue(file.exists());
        release(down); // at once by the wall clock, which times the press
        assertEquals("录音时间太短", TestSupport.latestToast());
        assertNull(fragment.recordFile);
        assertFalse(fragment.recording);
        assertFalse(file.exists());

        // With recordFile cleared, listen asks for a recording first.
        activity.findViewById(R.id.imgv_listen).performClick();
        assertEquals("请先录音", TestSupport.latestToast());
    }
}
