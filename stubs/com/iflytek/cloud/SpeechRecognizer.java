package com.iflytek.cloud;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for iFlytek MSC's SpeechRecognizer (com.iflytek.cloud, not served; the engine needs the
 * vendor's native library and cloud). It recognises what a test hands it: the JSON results put in
 * {@link #pendingResults} are delivered to the listener when listening stops (the last one with
 * isLast = true), followed by the end of speech. With nothing handed over it reports error 10118
 * (no speech), as the SDK does when nobody spoke.
 */
public class SpeechRecognizer {
    /** Recogniser results (iFlytek "iat" JSON) for the next session; taken when it ends. */
    public static final List<String> pendingResults = new ArrayList<>();

    private final Map<String, String> parameters = new HashMap<>();
    private RecognizerListener listener;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            initListener.onInit(ErrorCode.SUCCESS);
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            parameters.clear();
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        listener.onBeginOfSpeech();
        return ErrorCode.SUCCESS;
    }

    public void stopListening() {
        RecognizerListener l = listener;
        listener = null;
        if (l == null) {
            return;
        }
        if (pendingResults.isEmpty()) {
            l.onEndOfSpeech();
            l.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "您好像没有说话哦"));
            return;
        }
        // As the SDK streams them: the results of the session (the last marked isLast), then the
        // end of speech.
        List<String> results = new ArrayList<>(pendingResults);
        pendingResults.clear();
        for (int i = 0; i < results.size(); i++) {
            l.onResult(new RecognizerResult(results.get(i)), i == results.size() - 1);
        }
        l.onEndOfSpeech();
    }

    /** Ends the session without recognising it: no result or error reaches the listener. */
    public void cancel() {
        listener = null;
    }

    public boolean destroy() {
        cancel();
        return true;
    }
}
