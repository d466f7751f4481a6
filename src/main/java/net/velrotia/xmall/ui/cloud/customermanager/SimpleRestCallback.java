/*
 * Implements the three non-success hooks as empty methods, so a subclass supplies only onSuccess
 * and a failure produces no feedback here.
 */
package net.velrotia.xmall.ui.cloud.customermanager;

import net.velrotia.http.RestCallback;

public abstract class SimpleRestCallback<T> implements RestCallback<T> {
    @Override
    public void onStart() {

    }

    @Override
    public void onFailure(Exception e) {

    }

    @Override
    public void onFinish(Object... params) {

    }
}
