package com.kernal.lisence;

/**
 * Stand-in for the kernal OCR SDK's licence check result (vendor SDK, not served).
 * The licence check stays in force: this stand-in always refuses.
 */
public class ModeAuthFileResult {

    public boolean isCheckPRJMode(String projectCode) {
        return false;
    }

    public int isCheckPRJOK(String projectCode, String deviceKey, String appType, String appName,
            String companyName) {
        return -1;
    }

    public int isCheckTemplatetypeOK(String templateType) {
        return -1;
    }
}
