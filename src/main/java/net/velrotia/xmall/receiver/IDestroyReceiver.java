package net.velrotia.xmall.receiver;

import android.app.Activity;
import android.content.Intent;

/**
 * A receiver that closes its screen when a broadcast asks for it.
 */
public interface IDestroyReceiver {
    /** Whether the broadcast asks this screen to close. */
    boolean isMatch(Intent intent);

    /** Closes the screen. */
    void destroy(Activity activity);
}
