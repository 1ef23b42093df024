// Stand-in for mp3recorderlib's Mp3Recorder (com.ibbhub.mp3recorderlib), written for this app, not the maker's code.
package com.ibbhub.mp3recorderlib;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ibbhub.mp3recorderlib.listener.AudioRecordListener;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone with android.media.MediaRecorder (MPEG-4 container, AAC audio, which
 * MediaPlayer plays whatever the file's extension) into the given path. While recording it polls
 * the peak amplitude every 100 ms and reports it to the listener on the main thread.
 */
public class Mp3Recorder implements IAudioRecorder {

    private static final String TAG = "Mp3Recorder";
    private static final long VOLUME_INTERVAL_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AudioRecordListener listener;
    private MediaRecorder mediaRecorder;
    private RandomAccessFile output;
    private String path;

    private final Runnable volumeTask = new Runnable() {
        @Override
        public void run() {
            if (mediaRecorder == null) {
                return;
            }
            if (listener != null) {
                listener.onGetVolume(mediaRecorder.getMaxAmplitude());
            }
            handler.postDelayed(this, VOLUME_INTERVAL_MS);
        }
    };

    @Override
    public void setAudioListener(AudioRecordListener listener) {
        this.listener = listener;
    }

    @Override
    public void start(String path) {
        if (mediaRecorder != null) {
            stop();
        }
        this.path = path;
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(44100);
            recorder.setAudioEncodingBitRate(64000);
            // the file is opened here, so it exists from the start of the recording
            output = new RandomAccessFile(path, "rw");
            output.setLength(0);
            recorder.setOutputFile(output.getFD());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start failed: " + path, e);
            recorder.release();
            closeOutput();
            return;
        }
        mediaRecorder = recorder;
        handler.postDelayed(volumeTask, VOLUME_INTERVAL_MS);
    }

    @Override
    public void stop() {
        handler.removeCallbacks(volumeTask);
        if (mediaRecorder == null) {
            return;
        }
        MediaRecorder recorder = mediaRecorder;
        mediaRecorder = null;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any audio was written: the file holds nothing playable.
            Log.e(TAG, "stop failed, no audio recorded", e);
            new File(path).delete();
        } finally {
            recorder.release();
            closeOutput();
        }
    }

    private void closeOutput() {
        try {
            if (output != null) {
                output.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "close failed: " + path, e);
        }
        output = null;
    }
}
