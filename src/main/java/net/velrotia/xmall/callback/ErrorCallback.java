/*
 * Reports failures: onFailure receives a message, and onExcepton receives an error code with its
 * exception.
 */
package net.velrotia.xmall.callback;

public interface ErrorCallback {

    void onFailure(String msg);

    void onExcepton(int errCode, Exception e);
}
