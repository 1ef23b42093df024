// Stand-in addition to the served JiaoZi 7.0.5 player, written for this app (see the class comment).
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the app's modified JiaoZi player: JzvdStd 7.0.5 plus the progress/completion and
 * fullscreen-exit callbacks and the start/fullscreen/seek members VideoActivity calls.
 */
public class CallbackJzvdStd extends JzvdStd {

    public interface ProgressCallback {
        void onProgress(int progress, long position, long duration);

        void onComplete();
    }

    public interface FullscreenChangeCallback {
        void fullscreenExit();
    }

    private ProgressCallback progressCallback;
    private FullscreenChangeCallback fullscreenChangeCallback;

    public CallbackJzvdStd(Context context) {
        super(context);
    }

    public CallbackJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressCallback(ProgressCallback callback) {
        progressCallback = callback;
    }

    public void setFullscreenChangeCallback(FullscreenChangeCallback callback) {
        fullscreenChangeCallback = callback;
    }

    /** Same as a tap on the start button: start, pause or resume by state. */
    public void startClick() {
        onClick(startButton);
    }

    /** Same as a tap on the fullscreen button. */
    public void fullscreenClick() {
        onClick(fullscreenButton);
    }

    /** Seeks to the given percent of the duration. */
    public void setProgress(int percent) {
        if (mediaInterface != null) {
            mediaInterface.seekTo(percent * getDuration() / 100);
        }
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        if (progressCallback != null) progressCallback.onProgress(progress, position, duration);
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (progressCallback != null) progressCallback.onComplete();
    }

    @Override
    public void gotoScreenNormal() {
        super.gotoScreenNormal();
        if (fullscreenChangeCallback != null) fullscreenChangeCallback.fullscreenExit();
    }
}
