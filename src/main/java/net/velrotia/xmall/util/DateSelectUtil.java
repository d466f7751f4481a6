/*
 * Declares an empty public class with no fields or methods.
 */
package net.velrotia.xmall.util;


public class DateSelectUtil {


}
