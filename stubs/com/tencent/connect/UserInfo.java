/*
 * Stand-in for QQ Connect (com.tencent.tauth / com.tencent.connect, not served): there is no QQ
 * app on this host, so sign-in reports cancellation and no user info is fetched.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /** No QQ service here: reports an error. */
    public void getUserInfo(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-1, "QQ is not available", null));
        }
    }
}
