/*
 * Splash screen: onCreate shows the startup layout fullscreen and starts the application's update
 * timer, onPostCreate schedules StartupJumpTask on a main-thread Handler two seconds later, and
 * onDestroy cancels it.
 */
package cn.eltalor.hyjz.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import cn.eltalor.hyjz.HyjzApplication;
import cn.eltalor.hyjz.R;

public class StartupActivity extends AppCompatActivity {
    /**
     * Created with the activity on the main thread, so posted tasks run on the main looper.
     */
    private final Handler handler = new Handler();
    /**
     * The same Runnable instance is both posted and removed, which removeCallbacks needs in order
     * to find it.
     */
    private final Runnable delayedLaunch = new StartupJumpTask(this);

    /**
     * Hides the support action bar when one exists and sets the window's fullscreen flag to hide
     * the status bar.
     */
    private void enterFullscreen() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);

        enterFullscreen();
        HyjzApplication.instance.startUpdateTimer();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Run the startup task after a two second splash delay.
        handler.postDelayed(delayedLaunch, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left early (Back) or recreated (rotation) launches nothing from this instance.
        handler.removeCallbacks(delayedLaunch);
    }
}
