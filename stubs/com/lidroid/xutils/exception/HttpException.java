// Stand-in for xUtils 2's HttpException (com.lidroid.xutils.exception), which no repository serves
// (LIBRARIES.md 3.8).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }
}
