package net.velrotia.http;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.okhttp.Dispatcher;

/**
 * For tests: lets the app's requests finish. The HTTP layer sends on OkHttp threads and answers on
 * the main looper, which Robolectric runs only when asked; settle() runs it until no request of the
 * three HttpProvider clients (and the upload clones, which share their dispatcher) is running or
 * waiting and nothing is left to do on the main looper.
 */
public final class Network {

    private Network() {
    }

    public static void settle() {
        settle(20000);
    }

    public static void settle(long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        int quiet = 0;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (busy() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                // Twice in a row: an answer may start a further request.
                if (++quiet >= 2) {
                    return;
                }
            } else {
                quiet = 0;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        throw new AssertionError("requests still running after " + timeoutMillis + " ms");
    }

    private static int busy() {
        return count(HttpProvider.getInstance().getOkHttpClient().getDispatcher())
                + count(HttpProviderOpenapi.getInstance().getOkHttpClient().getDispatcher())
                + count(HttpProviderShenzhen.getInstance().getOkHttpClient().getDispatcher());
    }

    private static int count(Dispatcher d) {
        return d.getRunningCallCount() + d.getQueuedCallCount();
    }
}
