package net.velrotia.xmall.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Opens another app's download page (an app market link or a web address).
 */
public class AppMarketUtils {

    /**
     * Opens url with the app that handles it; tells the user when nothing can open it.
     */
    public static void gotoMarket(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "未找到可以打开的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
