/*
 * Drives the audio lesson screen under Robolectric against a stub server. bindMusicService builds
 * a real MusicService and registers its binder, so the activity's own bindService reaches it.
 * lesson builds the intent a lesson list would send, and serverProgress reads a lesson's saved
 * progress straight from the server's lesson-list endpoint. Each test binds the service before
 * opening AudioActivity, because musicBinder is only set once that bind resolves, and waitUntil
 * polls for it. Most tests end with pause, stop and destroy on the controller, so the screen's
 * pause-time progress report and its notification cleanup run inside the test.
 */
package cn.eltalor.hyjz.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.Looper;
import android.widget.SeekBar;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.TestSupport;
import cn.eltalor.hyjz.TestSupport.AppUnderTest;
import cn.eltalor.hyjz.network.bean.ArticleItemBean;
import cn.eltalor.hyjz.network.bean.MusicBean;
import cn.eltalor.hyjz.service.MusicService;
import cn.eltalor.hyjz.util.Utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stubserver.StubServer;

/** Audio lesson: detail, MusicService playing it, play/pause, seek bar, notification, saved track, likes, progress. */
@RunWith(RobolectricTestRunner.class)
public class AudioLessonTest {
    /**
     * Account used for logins and for the token serverProgress sends; CommentDialogTest reuses it
     * through this constant.
     */
    static final String DEMO = "13800138000";
    /**
     * The rule supplies the stub server (app.server()) and the open and openController helpers
     * every test here uses.
     */
    @Rule
    public final AppUnderTest app = new AppUnderTest();

    /** The real MusicService answers the app's bindService calls; every track lasts `duration` ms. */
    static MusicService bindMusicService(int duration) {
        // Every media source reports this length, so the player's duration drives the screen. With
        // 60000 the total label reads 01:00; with 0 the seek bar max stays 0.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(duration, 0));
        // create() runs onCreate as Android would before the first bind.
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        // The service's binder, obtained once here and handed back for every later bind of a
        // MusicService intent.
        IBinder binder = service.onBind(null);
        Application app = RuntimeEnvironment.getApplication();
        // Maps intents naming MusicService to this binder, so the activity's bindService receives
        // this service in its connection callback.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, MusicService.class),
                new ComponentName(app, MusicService.class), binder);
        // Returned so a test can reach the service's own state, as the first test does with its
        // player field.
        return service;
    }

    /** The lesson screen (AudioActivity or VideoActivity) for this article, as a lesson list starts it. */
    static Intent lesson(Class<?> screen, int articleId) {
        // Only articleId is set; the screen loads title, counts and media path itself, which is
        // why tests wait for articleDetail or a count before asserting.
        ArticleItemBean item = new ArticleItemBean();
        item.articleId = articleId;
        // The bean travels under the "article" extra, the key CourseJobsTest reads back from the
        // intents the lesson lists start.
        return TestSupport.intent(screen).putExtra("article", item);
    }

    /** The article's progress as the server now shows it in the course's lesson list (read past the app's cache). */
    static int serverProgress(StubServer server, String courseId, int articleId) {
        try {
            // Asks for the whole lesson list of the course rather than the article detail, because
            // that list carries each article's progress field.
            HttpURLConnection con = (HttpURLConnection) new URL(server.baseUrl() + "course/getArticleList?courseId=" + courseId).openConnection();
            // The server expects the DEMO user's token in this header, so progress is read as that
            // user sees it.
            con.setRequestProperty("token", server.tokenFor(DEMO));
            try (InputStreamReader in = new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8)) {
                // Walks retobj.articleList and returns the progress of the first entry whose
                // articleId matches; a missing key or a wrong shape throws and becomes the
                // AssertionError below.
                for (JsonElement e : new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("retobj").getAsJsonArray("articleList")) {
                    if (e.getAsJsonObject().get("articleId").getAsInt() == articleId) {
                        return e.getAsJsonObject().get("progress").getAsInt();
                    }
                }
            }
        } catch (Exception e) {
            // Any I/O or parse failure fails the test at once instead of returning a sentinel.
            throw new AssertionError(e);
        }
        // -1 means the article is absent from the list; a caller waiting for 50 keeps polling on
        // it.
        return -1;
    }

    @Test
    public void audioLessonPlaysPausesSeeksNotifiesAndSavesTrack() throws Exception {
        MusicService service = bindMusicService(60000);
        ActivityController<AudioActivity> c = app.openController(AudioActivity.class, lesson(AudioActivity.class, 1001));
        AudioActivity a = c.get();
        // musicBinder is checked for null first because it is only set when the bind resolves;
        // playback is then expected to start without a tap.
        TestSupport.waitUntil(() -> a.musicBinder != null && a.musicBinder.isPlaying());
        // The comment and like counts, 1 and 5, are what the stub server holds for article 1001.
        assertEquals("1", TestSupport.textOf(a, R.id.ib_comment));
        assertEquals("5", TestSupport.textOf(a, R.id.ib_thumbup));
        assertEquals("01:00", TestSupport.textOf(a, R.id.tv_total));

        // The play button toggles: the first tap pauses, the second resumes.
        a.findViewById(R.id.play).performClick();
        assertFalse(a.musicBinder.isPlaying());
        a.findViewById(R.id.play).performClick();
        assertTrue(a.musicBinder.isPlaying());

        SeekBar sb = a.findViewById(R.id.sb);
        // Calls the listener as a user drag would (fromUser true), to 30000 of 60000 ms. The 600
        // ms idle lets the screen's delayed main-looper work run before the now label is read.
        shadowOf(sb).getOnSeekBarChangeListener().onProgressChanged(sb, 30000, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("00:30", TestSupport.textOf(a, R.id.tv_now));

        NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 111 must exist here so the broadcast below has something to act on, and
        // must be gone after destroy.
        assertNotNull(shadowOf(nm).getNotification(111));
        // The notification's play/pause button sends this broadcast.
        a.sendBroadcast(new Intent("music.action").putExtra("status", "pause"));
        // The broadcast receiver runs on the main looper, so the looper is idled before the player
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.musicBinder.isPlaying());

        // The current track is persisted through Utils. The path is the stub server's base URL
        // plus media/a1001.wav, and the duration is the 60000 ms given to bindMusicService.
        MusicBean saved = Utils.loadCurrentMusic(a);
        assertEquals(1001, saved.getId());
        assertEquals("为什么要倾听", saved.getName());
        assertEquals(app.server().baseUrl() + "media/a1001.wav", saved.getPath());
        assertEquals(60000, saved.getDuration());

        // the screen takes its notification with it; the service, once Android ends it, its player
        c.pause().stop().destroy();
        assertNull(shadowOf(nm).getNotification(111));
        // The player is read by reflection before onDestroy, which is expected to release it and
        // leave the shadow in state END.
        MediaPlayer player = ReflectionHelpers.getField(service, "player");
        service.onDestroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    /** Pausing a track whose length the player does not know (0) goes through (0 is reported). */
    @Test
    public void pausingATrackOfUnknownLengthGoesThrough() throws Exception {
        // Logged in, so pausing goes on to report progress to the server, here for a track of
        // length 0.
        TestSupport.loginAs(app.server(), DEMO);
        bindMusicService(0);
        ActivityController<AudioActivity> c = app.openController(AudioActivity.class, lesson(AudioActivity.class, 1001));
        AudioActivity a = c.get();
        SeekBar sb = a.findViewById(R.id.sb);
        // A seek bar max of 0 shows the zero length reached the screen. The pause in the next line
        // is the step under test, and it must not throw.
        TestSupport.waitUntil(() -> a.musicBinder != null && sb.getMax() == 0);
        c.pause().stop().destroy();
    }

    /** The figure reported on pause is the seek bar's percentage (not progress/max, which is 0 until the end). */
    @Test
    public void pausingReportsPlayedPercentage() throws Exception {
        TestSupport.loginAs(app.server(), DEMO);
        bindMusicService(60000);
        ActivityController<AudioActivity> c = app.openController(AudioActivity.class, lesson(AudioActivity.class, 1001));
        AudioActivity a = c.get();
        TestSupport.waitUntil(() -> a.musicBinder != null && a.musicBinder.isPlaying());
        SeekBar sb = a.findViewById(R.id.sb);
        // 30000 of 60000 ms is 50%. The tap then pauses playback, so the position stays there.
        shadowOf(sb).getOnSeekBarChangeListener().onProgressChanged(sb, 30000, true);
        a.findViewById(R.id.play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        // Pausing the activity, not the player, is what sends the report. Course 101 holds article
        // 1001, so its lesson list is polled until it shows 50.
        c.pause();
        TestSupport.waitUntil(() -> serverProgress(app.server(), "101", 1001) == 50);
        c.stop().destroy();
    }

    /** A like needs a login; logged in, it toggles the icon and count on both lesson screens. */
    @Test
    public void likeTogglesCountOnAudioAndVideo() throws Exception {
        bindMusicService(60000);
        ActivityController<AudioActivity> c = app.openController(AudioActivity.class, lesson(AudioActivity.class, 1001));
        AudioActivity a = c.get();
        // Waits for the loaded count of 5 so the first click acts on the fetched detail.
        TestSupport.waitUntil(() -> "5".equals(TestSupport.textOf(a, R.id.ib_thumbup)));
        a.findViewById(R.id.ib_thumbup).performClick();
        // Logged out, a like starts LoginActivity instead of changing the count.
        TestSupport.nextStarted(a, LoginActivity.class);

        // The login happens with the screen still open; the next click is expected to use it.
        TestSupport.loginAs(app.server(), DEMO);
        a.findViewById(R.id.ib_thumbup).performClick();
        // A like takes the count from 5 to 6, and a second click takes it back to 5.
        TestSupport.waitUntil(() -> "6".equals(TestSupport.textOf(a, R.id.ib_thumbup)));
        a.findViewById(R.id.ib_thumbup).performClick();
        TestSupport.waitUntil(() -> "5".equals(TestSupport.textOf(a, R.id.ib_thumbup)));
        c.pause().stop().destroy();

        VideoActivity v = app.open(VideoActivity.class, lesson(VideoActivity.class, 1002));
        // The wait also matches articleId 1002, so a detail from another article cannot satisfy
        // it.
        TestSupport.waitUntil(() -> "倾听的三个层次".equals(TestSupport.textOf(v, R.id.tv_lesson_title)) && v.articleDetail.articleId == 1002);
        assertEquals("0", TestSupport.textOf(v, R.id.tv_thumbup));
        v.findViewById(R.id.ly_thumbup).performClick();
        TestSupport.waitUntil(() -> "1".equals(TestSupport.textOf(v, R.id.tv_thumbup)));
        // A liked icon is expected to carry a color filter.
        assertNotNull(((android.widget.ImageView) v.findViewById(R.id.imgv_thumbup)).getColorFilter());
    }
}
