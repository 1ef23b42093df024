// Stand-in for mp3recorderlib's AudioRecordListener (com.ibbhub.mp3recorderlib), written for this app, not the maker's code.
package com.ibbhub.mp3recorderlib.listener;

/** Hears the input volume while recording. */
public interface AudioRecordListener {
    void onGetVolume(int volume);
}
