/*
 * Checks the mini player bar on MainActivity and the progress report sent when a track ends.
 * mainWithSavedTrack binds a 60-second music service through AudioLessonTest, saves track 1001 as
 * the current music, and opens MainActivity once its musicBinder is set. Playback is moved on with
 * the main looper's virtual clock. Each lesson's progress on the server is read back through
 * AudioLessonTest.serverProgress.
 */
package cn.eltalor.hyjz.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.TestSupport;
import cn.eltalor.hyjz.TestSupport.AppUnderTest;
import cn.eltalor.hyjz.network.bean.ArticleItemBean;
import cn.eltalor.hyjz.network.bean.MusicBean;
import cn.eltalor.hyjz.util.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The mini player on MainActivity and the progress report when a track ends. */
@RunWith(RobolectricTestRunner.class)
public class MiniPlayerTest {
    @Rule
    public final AppUnderTest app = new AppUnderTest();

    /** The track AudioActivity saves once lesson 1001 is prepared (60 s long). */
    private MainActivity mainWithSavedTrack() {
        // The service reports a 60000 ms track, matching the duration saved below, which the bar
        // shows as 01:00.
        AudioLessonTest.bindMusicService(60000);
        MusicBean music = new MusicBean();
        music.setId(1001);
        music.setName("为什么要倾听");
        music.setCover("");
        music.setDuration(60000);
        music.setPath(app.server().baseUrl() + "media/a1001.wav");
        // The track is saved before MainActivity opens, so the bar is filled from it when the
        // screen starts.
        Utils.saveCurrentMusic(RuntimeEnvironment.getApplication(), music);
        MainActivity main = app.open(MainActivity.class);
        // Waiting for musicBinder makes sure the service is bound before any tap uses it.
        TestSupport.waitUntil(() -> main.musicBinder != null);
        return main;
    }

    @Test
    public void miniPlayerShowsPlaysPausesReopensAndCloses() {
        MainActivity m = mainWithSavedTrack();
        View bar = m.findViewById(R.id.cl_player);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(TestSupport.texts(bar).contains("为什么要倾听"));
        assertTrue(TestSupport.texts(bar).contains("00:00/01:00"));

        m.findViewById(R.id.ib_play).performClick();
        TestSupport.waitUntil(() -> m.musicBinder.isPlaying());
        // Two seconds of looper time move the shown position from 00:00 to 00:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(TestSupport.texts(bar).contains("00:02/01:00"));
        m.findViewById(R.id.ib_play).performClick();
        assertFalse(m.musicBinder.isPlaying());

        bar.performClick();
        Intent open = TestSupport.nextStarted(m, AudioActivity.class);
        // Tapping the bar reopens the lesson, and the article id passed equals the saved track id
        // 1001.
        assertEquals(1001, ((ArticleItemBean) open.getSerializableExtra("article")).articleId);

        m.findViewById(R.id.ib_close).performClick();
        assertEquals(View.INVISIBLE, bar.getVisibility());
        // After close the binder holds no path and the saved music reads back with id 0.
        assertNull(m.musicBinder.getPath());
        assertEquals(0, Utils.loadCurrentMusic(m).getId());
    }

    /** With lesson 1001 on the mini player, lesson 1003 is opened and played to its end: MainActivity reports 1003 at 100 %. */
    @Test
    public void trackEndReportsFullProgressForTheLessonThatEnded() throws Exception {
        TestSupport.loginAs(app.server(), AudioLessonTest.DEMO);
        mainWithSavedTrack();
        AudioActivity a = app.open(AudioActivity.class, AudioLessonTest.lesson(AudioActivity.class, 1003));
        TestSupport.waitUntil(() -> a.musicBinder != null && a.musicBinder.isPlaying());
        // 61 seconds runs past the end of the 60-second track.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(a.musicBinder.isPlaying());
        TestSupport.waitUntil(() -> AudioLessonTest.serverProgress(app.server(), "101", 1003) == 100);
        // Lesson 1001, still on the mini player, stays at 0, so the report goes to the lesson that
        // ended and not to the saved one.
        assertEquals(0, AudioLessonTest.serverProgress(app.server(), "101", 1001));
    }
}
