/*
 * Generic callback with start, typed success, failure and variadic finish hooks.
 */
package net.velrotia.http;

public interface RestCallback<T> {
    void onStart();
    void onSuccess(T t);

    void onFailure(Exception e);

    void onFinish(Object... responses);
}
