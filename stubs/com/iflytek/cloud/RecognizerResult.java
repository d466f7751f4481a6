package com.iflytek.cloud;

/**
 * Stand-in for iFlytek MSC's RecognizerResult (com.iflytek.cloud, not served): the recogniser's
 * JSON text.
 */
public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
