/*
 * Request callback that reports progress and errors through whichever activity is current, leaving
 * onSuccess to subclasses. Each hook acts only when that activity is a BaseNetActivity. Otherwise
 * the hook does nothing, so a request started elsewhere shows no dialog and no error toast.
 */
package net.velrotia.xmall.ui.cloud.customermanager;

import android.app.Activity;

import net.velrotia.http.RestCallback;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.ui.BaseNetActivity;

/**
 * 统一封装的请求回调类
 */
public abstract class DefaultRestCallback<T> implements RestCallback<T> {
    @Override
    public void onStart() {
        Activity activity = XmallApplication.instance.getCurrentActivity();
        // The activity is looked up at call time, so the progress may land on a different screen
        // than the one that sent the request.
        if (activity instanceof BaseNetActivity) {
            ((BaseNetActivity) activity).showProgress("加载中...");
        }
    }

    @Override
    public void onFailure(Exception e) {
        Activity activity = XmallApplication.instance.getCurrentActivity();
        if (activity instanceof BaseNetActivity) {
            ((BaseNetActivity) activity).showToast(e.getMessage());
        }
    }

    @Override
    public void onFinish(Object... params) {
        Activity activity = XmallApplication.instance.getCurrentActivity();
        // Pairs with onStart to close the same progress dialog.
        if (activity instanceof BaseNetActivity) {
            ((BaseNetActivity) activity).stopProgress();
        }
    }
}
