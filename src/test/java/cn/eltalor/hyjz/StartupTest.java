/*
 * Launches the splash screen under Robolectric and advances the main looper two seconds so its
 * handover runs. It then checks that MainActivity is started and the splash is finishing, and that
 * the bottom navigation holds the course, my-course and mine tabs in that order.
 */
package cn.eltalor.hyjz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.Menu;

import cn.eltalor.hyjz.TestSupport.AppUnderTest;
import cn.eltalor.hyjz.view.MainActivity;
import cn.eltalor.hyjz.view.StartupActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The app starts from its launcher: the splash hands over to MainActivity and its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    @Rule
    public final AppUnderTest app = new AppUnderTest();

    @Test
    public void splashOpensMainActivityWithThreeTabs() {
        StartupActivity splash = Robolectric.buildActivity(StartupActivity.class).setup().get();
        assertTrue(HyjzApplication.instance != null);
        // Moves the main looper's clock 2000 ms ahead so the splash's delayed start of the next
        // screen runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Builds MainActivity from the splash's own intent, as Android would start it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Menu menu = ((BottomNavigationView) main.findViewById(R.id.navigation)).getMenu();
        assertEquals(3, menu.size());
        assertEquals(main.getString(R.string.navigation_course), menu.getItem(0).getTitle().toString());
        assertEquals(main.getString(R.string.navigation_mycourse), menu.getItem(1).getTitle().toString());
        assertEquals(main.getString(R.string.navigation_mine), menu.getItem(2).getTitle().toString());
    }
}
