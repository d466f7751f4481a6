/*
 * Stand-in for CheckVersionLib v2 (com.allenliu.versionchecklib, not served): shows the app's own
 * update dialog; "download" only records the URL (nothing is fetched or installed on this host).
 */
package com.allenliu.versionchecklib.v2.builder;

public class UIData {
    private String title = "";
    private String content = "";
    private String downloadUrl;

    public static UIData create() {
        return new UIData();
    }

    public UIData setTitle(String title) {
        this.title = title;
        return this;
    }

    public UIData setContent(String content) {
        this.content = content;
        return this;
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
