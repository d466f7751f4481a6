package net.velrotia.xmall.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;

/**
 * Records a voice note from the microphone into an AMR file in the app's cache folder: start()
 * begins a new file, stop() ends it, getFilePath() gives the file last recorded.
 */
public class AudioRecorder {

    private static final String TAG = AudioRecorder.class.getSimpleName();
    private static AudioRecorder instance;

    private final Context context;
    private MediaRecorder recorder;
    private String filePath;

    private AudioRecorder(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AudioRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new AudioRecorder(context);
        }
        return instance;
    }

    /** Starts recording into a new file; a recording still running is stopped first. */
    public void start() {
        stop();
        File dir = new File(context.getCacheDir(), "voice");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        filePath = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Log.e(TAG, "recording failed", e);
            release();
        }
    }

    /** Stops and saves the running recording; does nothing when none runs. */
    public void stop() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception e) {
                // a recording stopped right after starting has no data
                Log.e(TAG, "stop failed", e);
            }
            release();
        }
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    /** Path of the file last recorded (or being recorded); null before the first start(). */
    public String getFilePath() {
        return filePath;
    }
}
