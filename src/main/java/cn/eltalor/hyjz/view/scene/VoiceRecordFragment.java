/*
 * Fragment for recording a voice clip as MP3, playing it back and picking a score from 1 to 10.
 * createView builds the controls and hands this fragment to small listener classes, which act on
 * its package-visible fields recording, recordFile, recordStartTime and player. The recorder and
 * player are created on first use. Playback runs through prepareAsync, then
 * PlaybackPreparedListener starts it and PlaybackCompletionListener resets it. onPause releases
 * the player and ends any recording.
 */
package cn.eltalor.hyjz.view.scene;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ibbhub.mp3recorderlib.IAudioRecorder;
import com.ibbhub.mp3recorderlib.Mp3Recorder;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;

import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

public class VoiceRecordFragment extends Fragment {
    private LinearLayout scoreLayout;
    private ImageView recordImage;
    private ImageView listenImage;
    private FancyButton submitButton;
    /**
     * Holds the ten score labels. The list is cleared and refilled on every createView.
     */
    private List<TextView> scoreViews = null;
    /**
     * Built once by ensureRecorder and reused for every later recording.
     */
    private IAudioRecorder recorder = null;
    /**
     * Shared with the playback listeners. It is null until the first playback and again after
     * releasePlayer.
     */
    MediaPlayer player = null;
    /**
     * Latest recording. It is null before the first one, or after RecordTouchListener discards a
     * recording shorter than one second.
     */
    File recordFile;
    /**
     * True only between startRecording and stopRecording. ListenClickListener and
     * RecordTouchListener both read it.
     */
    boolean recording;
    /**
     * Written by both the touch (ACTION_DOWN) and long-click listeners. The later long-click write
     * is the one measured on release.
     */
    long recordStartTime;

    private View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_acquisition, container, false);
        // Asks at runtime for the storage and audio-recording permissions that recording and
        // playback use.
        AndPermission.with(this).runtime().permission(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.RECORD_AUDIO).start();
        recordImage = rootView.findViewById(R.id.imgv_record);
        recordImage.setOnClickListener(new RecordClickListener(this));
        // Reset on each view creation, so a rebuilt view starts as not recording.
        recording = false;
        recordImage.setOnLongClickListener(new RecordLongClickListener(this));

        // All three listeners share this image. The long press starts recording and touch-up stops
        // it and judges its length.
        recordImage.setOnTouchListener(new RecordTouchListener(this));
        listenImage = rootView.findViewById(R.id.imgv_listen);
        listenImage.setOnClickListener(new ListenClickListener(this));
        scoreLayout = rootView.findViewById(R.id.ly_score);
        if (scoreViews == null) {
            scoreViews = new ArrayList<TextView>();
        }
        // Cleared so a second createView does not keep labels from the previous layout alongside
        // the new ones.
        scoreViews.clear();
        // The bounds 1 and 11 produce labels "1" through "10".
        for (int i = 1; i < 11; i++) {
            TextView tv = new TextView(getContext());
            tv.setText("" + i);
            tv.setClickable(true);
            tv.setOnClickListener(new ScoreClickListener(this));
            tv.setMinimumWidth((int) getContext().getResources().getDimension(R.dimen.score_min_size));
            tv.setMinimumHeight((int) getContext().getResources().getDimension(R.dimen.score_min_size));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // An equal weight on every label splits the row's spare width evenly among the ten.
            lp.weight = 1;
            tv.setLayoutParams(lp);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(20);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                tv.setTextColor(getContext().getResources().getColor(R.color.black));
            } else {
                tv.setTextColor(getContext().getColor(R.color.black));
            }
            scoreLayout.addView(tv);

            scoreViews.add(tv);
        }
        submitButton = rootView.findViewById(R.id.btn_submiss);
        submitButton.setOnClickListener(new SubmitClickListener(this));
        return rootView;
    }

    private void ensurePlayer() {
        if (player == null) {
            player = new MediaPlayer();
        }
    }

    /**
     * The player is stopped only if it is playing, then released and nulled, so the next playback
     * builds a fresh one through ensurePlayer.
     */
    private void releasePlayer() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
    }

    /**
     * The data directory is created only when the recorder is first built, before any file is
     * written into it.
     */
    private void ensureRecorder() {
        if (recorder == null) {
            recorder = new Mp3Recorder();
            recorder.setAudioListener(new VolumeListener(this));

            File file = new File(Utils.dataDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

    /**
     * Reports false when no player exists yet, which lets RecordLongClickListener allow recording.
     */
    final boolean isPlaying() { return (player != null) && (player.isPlaying()); }

    final void startRecording() {
        // A second start while active is ignored, so the current file and recorder keep running.
        if (recording) {
            return;
        }
        ensureRecorder();

        // The file name comes from the current time, so each recording normally gets a new file. A
        // same-named leftover is deleted first.
        String path = Utils.dataDir + Utils.formatFileTimestamp(System.currentTimeMillis()) + ".mp3";
        recordFile = new File(path);
        if (recordFile.exists()) recordFile.delete();
        // Set before recorder.start, so the listeners already see the fragment as recording when
        // the recorder begins.
        recording = true;
        recorder.start(path);
    }

    final void stopRecording() {
        // Only an active recording is stopped. recordFile is kept, so playLastRecord can still
        // find it.
        if (recorder != null && recording) {
            recorder.stop();
            recording = false;
        }
    }

    final void playLastRecord() {
        // Needs both a remembered file and that file on disk. Otherwise a notice tells the user to
        // record first.
        if (recordFile != null && recordFile.exists()) {
            playRecording(recordFile);
        } else {
            ToastHelper.makeToast(getContext(), R.string.record_step_notice, Toast.LENGTH_SHORT).show();
        }
    }

    private void playRecording(@NonNull File path) {
        if (player == null) {
            ensurePlayer();
        } else {
            if (player.isPlaying()) {
                ToastHelper.makeToast(getContext(), R.string.record_playing_notice, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        try {
            player.setDataSource(path.getAbsolutePath());
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnPreparedListener(new PlaybackPreparedListener(this));
            player.setOnCompletionListener(new PlaybackCompletionListener(this));

            // Returns at once. PlaybackPreparedListener starts playback when preparation finishes,
            // and on IOException nothing plays.
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares each label's text with the score, ignoring case. The match gets the circle
     * background and every other label is cleared. Example: "7" highlights the seventh label only.
     */
    void selectScore(String score) {
        for (int i = 0; i < scoreViews.size(); i++) {
            TextView target = scoreViews.get(i);
            if (score.equalsIgnoreCase(target.getText().toString())) {
                target.setBackgroundResource(R.drawable.draw_circle);
            } else {
                target.setBackground(null);
            }
        }
    }

    final  void onSubmit() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    /**
     * The player is released before recording stops. An ongoing recording ends here and its file
     * is kept.
     */
    @Override
    public void onPause() {
        super.onPause();
        releasePlayer();
        stopRecording();
    }
}
