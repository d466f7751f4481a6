package net.velrotia.xmall.service;

import android.util.Log;

import net.velrotia.xmall.bean.CallEvent;

/**
 * Records the phone calls the user starts from the app (who called whom), one CallEvent each.
 */
public class CallLogReporter {

    private static final String TAG = CallLogReporter.class.getSimpleName();
    private static CallLogReporter instance;

    private CallLogReporter() {
    }

    public static synchronized CallLogReporter getInstance() {
        if (instance == null) {
            instance = new CallLogReporter();
        }
        return instance;
    }

    /**
     * Logs the call; a null event is ignored.
     */
    public void onCallEvent(CallEvent callEvent) {
        if (callEvent == null) {
            return;
        }
        Log.i(TAG, "call: " + callEvent);
    }
}
