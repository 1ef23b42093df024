package cn.eltalor.hyjz.view;

/**
 * The mini player calls that MainActivity provides.
 */
public interface ViewMarker {
    void hidePlayer();

    void reloadPlayer();

    void updatePlayButton();
}
