package net.velrotia.xmall.request;

/**
 * What a request reports, in order: onStart, then one of onSuccess (the server accepted it),
 * onMessage (the server refused it, with its message) or onError (no usable answer), then
 * onComplete.
 */
public interface ResultHandler<T> {
    void onStart();

    void onSuccess(T result, Object... obj);

    void onMessage(String message, Object... obj);

    void onError(int errorCode, Exception ex, Object... obj);

    void onComplete(Object... obj);
}
