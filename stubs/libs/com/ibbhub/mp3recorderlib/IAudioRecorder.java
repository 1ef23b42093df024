// Stand-in for mp3recorderlib's IAudioRecorder (com.ibbhub.mp3recorderlib), written for this app, not the maker's code.
package com.ibbhub.mp3recorderlib;

import com.ibbhub.mp3recorderlib.listener.AudioRecordListener;

/** A recorder that writes the microphone into a file. */
public interface IAudioRecorder {
    void setAudioListener(AudioRecordListener listener);

    /** Starts recording into the file at path. */
    void start(String path);

    /** Stops recording. */
    void stop();
}
