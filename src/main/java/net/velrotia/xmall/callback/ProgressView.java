/*
 * Two hooks, one for showing a progress indicator and one for dismissing it.
 */
package net.velrotia.xmall.callback;

public interface ProgressView {
    void showProgress();

    void dimissProgress();
}
