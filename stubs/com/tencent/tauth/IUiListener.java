/*
 * Stand-in for QQ Connect (com.tencent.tauth / com.tencent.connect, not served): there is no QQ
 * app on this host, so sign-in reports cancellation and no user info is fetched.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
