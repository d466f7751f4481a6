/*
 * Stand-in for the Tencent IM SDK (legacy TIM API, com.tencent.imsdk 5.1.62): the served aar loads
 * native code that the JVM cannot run. This is a working in-memory IM: log in, conversations,
 * messages, read state and profiles live in this process. Messages from others arrive through
 * TIMManager.receive (as the IM server would push them); sent messages are stored as the user's own.
 */
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
