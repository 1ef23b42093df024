/*
 * Click handler that closes the audio screen by finishing the activity it was built with.
 */
package cn.eltalor.hyjz.view;

import android.view.View;

class AudioBackListener implements View.OnClickListener {

    final AudioActivity activity;

    AudioBackListener(AudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
