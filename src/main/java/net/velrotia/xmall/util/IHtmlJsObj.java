/*
 * Declares a single callback, callNativeApp, that takes one string argument.
 */
package net.velrotia.xmall.util;

public interface IHtmlJsObj {
    public void callNativeApp(String str);
}
