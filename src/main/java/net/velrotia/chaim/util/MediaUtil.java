package net.velrotia.chaim.util;

import android.media.MediaPlayer;

/**
 * Plays the chat's voice messages, one at a time.
 */
public class MediaUtil {

    private static MediaUtil instance;
    private MediaPlayer player;

    private MediaUtil() {
    }

    public static synchronized MediaUtil getInstance() {
        if (instance == null) {
            instance = new MediaUtil();
        }
        return instance;
    }

    /** Plays the recording at path, stopping any playing one. */
    public void play(String path) {
        stop();
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            stop();
        }
    }

    /** Stops playing; does nothing when nothing plays. */
    public void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (Exception e) {
                // never started
            }
            player.release();
            player = null;
        }
    }
}
