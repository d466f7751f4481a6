/*
 * Stand-in for CheckVersionLib v2 (com.allenliu.versionchecklib, not served): shows the app's own
 * update dialog; "download" only records the URL (nothing is fetched or installed on this host).
 */
package com.allenliu.versionchecklib.v2;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AllenVersionChecker {
    private static final AllenVersionChecker INSTANCE = new AllenVersionChecker();
    private final List<String> downloads = new ArrayList<>();

    public static AllenVersionChecker getInstance() {
        return INSTANCE;
    }

    public DownloadBuilder downloadOnly(UIData uiData) {
        return new DownloadBuilder(uiData);
    }

    /** The user chose to update: the APK at url would be downloaded. */
    public void recordDownload(String url) {
        downloads.add(url);
    }

    /** URLs of the downloads asked for in this process. */
    public List<String> getDownloads() {
        return Collections.unmodifiableList(downloads);
    }
}
