package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Umeng analytics' MobclickAgent (com.umeng.umsdk:common). The served 9.8.9 aar is
 * served but its classes fail the JVM's bytecode verifier (no stack map frames: VerifyError on
 * loading MobclickAgent), so they cannot run under Robolectric. The calls the app makes are kept
 * here in memory (page starts/ends, sessions, events) and nothing is sent anywhere.
 */
public class MobclickAgent {

    private static final List<String> log = new ArrayList<>();

    private static synchronized void record(String entry) {
        log.add(entry);
    }

    /** What the app reported in this process, e.g. "event main_btn_my {name=...}". */
    public static synchronized List<String> recorded() {
        return Collections.unmodifiableList(new ArrayList<>(log));
    }

    public static void onResume(Context context) {
        record("resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        record("pause " + context.getClass().getSimpleName());
    }

    public static void onPageStart(String page) {
        record("pageStart " + page);
    }

    public static void onPageEnd(String page) {
        record("pageEnd " + page);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        record("event " + eventId + " " + map);
    }

    public static void onEvent(Context context, String eventId) {
        record("event " + eventId);
    }
}
