/*
 * Builds Cache-Control directive values: two fixed ones, and getMaxAge(60) gives "max-age=60", and
 * max-stale works the same way.
 */
package net.velrotia.http;

public class CacheControlValue {
    public static final String NO_CACHE = "no-cache";
    public static final String ONLY_IF_CACHED = "only-if-cached";
    public static String getMaxAge(long age) {
        return "max-age=" + age;
    }
    public static String getMaxStale(long stale) {
        return "max-stale=" + stale;
    }

}
