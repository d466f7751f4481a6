/*
 * Stand-in for CheckVersionLib v2 (com.allenliu.versionchecklib, not served): shows the app's own
 * update dialog; "download" only records the URL (nothing is fetched or installed on this host).
 */
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface CustomVersionDialogListener {
    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}
