package net.velrotia.chaim.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;

/**
 * Records the chat's voice messages: startRecording() into a new file, stopRecording(), then the
 * length (getTimeInterval, whole seconds) and file (getFilePath) of the recording.
 */
public class RecorderUtil {

    private static final String TAG = RecorderUtil.class.getSimpleName();

    private final Context context;
    private MediaRecorder recorder;
    private String filePath;
    private long startTime;
    private long timeInterval;

    public RecorderUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public void startRecording() {
        stopRecording();
        File file = FileUtil.getTempFile(FileUtil.FileType.AUDIO, context);
        if (file == null) {
            return;
        }
        filePath = file.getAbsolutePath();
        startTime = System.currentTimeMillis();
        timeInterval = 0;
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Log.e(TAG, "recording failed", e);
            release();
        }
    }

    public void stopRecording() {
        if (startTime > 0) {
            timeInterval = (System.currentTimeMillis() - startTime) / 1000;
            startTime = 0;
        }
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception e) {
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

    /** Length of the last recording in whole seconds. */
    public long getTimeInterval() {
        return timeInterval;
    }

    public String getFilePath() {
        return filePath;
    }
}
