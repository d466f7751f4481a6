/*
 * Stand-in for QQ Connect (com.tencent.tauth / com.tencent.connect, not served): there is no QQ
 * app on this host, so sign-in reports cancellation and no user info is fetched.
 */
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
