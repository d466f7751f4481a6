package net.velrotia.xmall.util;

import android.content.Context;
import android.content.Intent;

import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.ui.MainActivity;

/**
 * Ends the session when the server refuses it (the HTTP layer calls these by name on a 401 whose
 * unauthorStatus is not a client-token refresh): the main screen receives the "action" extra and
 * signs the account out. May be called from any thread.
 */
public class LoginUtil {

    /** The session is no longer valid: the main screen signs out and opens the login screen. */
    public static void loginOut() {
        openMain("logout");
    }

    /**
     * The account was refused (unauthorStatus 49997): the main screen signs out and shows the
     * dialog that leads to the login screen.
     */
    public static void loginOutAccount() {
        openMain("logoutaccount");
    }

    private static void openMain(String action) {
        Context context = XmallApplication.appContext;
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("action", action);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
