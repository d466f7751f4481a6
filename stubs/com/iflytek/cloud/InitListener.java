package com.iflytek.cloud;

/**
 * Stand-in for iFlytek MSC's InitListener (com.iflytek.cloud, not served).
 */
public interface InitListener {
    void onInit(int code);
}
