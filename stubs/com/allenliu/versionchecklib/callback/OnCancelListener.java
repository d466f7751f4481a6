/*
 * Stand-in for CheckVersionLib v2 (com.allenliu.versionchecklib, not served): shows the app's own
 * update dialog; "download" only records the URL (nothing is fetched or installed on this host).
 */
package com.allenliu.versionchecklib.callback;

public interface OnCancelListener {
    void onCancel();
}
