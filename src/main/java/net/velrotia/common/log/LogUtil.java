package net.velrotia.common.log;

import net.velrotia.http.logger.Logger;

/**
 * The app's short log calls. The code imports this class under several package names
 * (net.velrotia.lib.log, net.velrotia.library.log, net.velrotia.util.log); those imports point
 * here. Everything is written through net.velrotia.http.logger.Logger.
 */
public final class LogUtil {

    private LogUtil() {
    }

    /** Debug-only message (Logger.i). */
    public static void log(String msg) {
        Logger.i(msg);
    }

    /** Same as log(String). */
    public static void print(String msg) {
        Logger.i(msg);
    }

    /** Always logged, also to the daily file (Logger.d). */
    public static void d(String msg) {
        Logger.d(msg);
    }

    /** Same as d(String). */
    public static void debug(String msg) {
        Logger.d(msg);
    }
}
