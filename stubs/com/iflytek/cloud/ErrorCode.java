package com.iflytek.cloud;

/**
 * Stand-in for iFlytek MSC's ErrorCode (com.iflytek.cloud, not served).
 */
public class ErrorCode {
    public static final int SUCCESS = 0;
    /** No speech was heard. */
    public static final int MSP_ERROR_NO_DATA = 10118;
}
