// Stand-in for xUtils 2's ResponseInfo (com.lidroid.xutils.http), which no repository serves
// (LIBRARIES.md 3.8): what a finished request produced.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
