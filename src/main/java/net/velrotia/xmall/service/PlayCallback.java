package net.velrotia.xmall.service;

/**
 * What a sound player reports to the screen that shows it.
 */
public interface PlayCallback {
    /** The sound is ready; text is its length for display. */
    void onPrepared(String text);

    /** Playing failed; isPlay tells whether it failed while playing. */
    void onError(boolean isPlay, String message);

    void onPlay();

    void onPauseSound();

    void onPlayComplete();
}
