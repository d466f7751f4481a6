/*
 * Declares one callNativeApp callback taking a string, the same shape as IHtmlJsObj.
 */
package net.velrotia.xmall.util;

public interface IjsObject {


    public void callNativeApp(String jsons);

}
