/*
 * Holds the developer code as a single public string constant.
 */
package com.kernal.plateid;

public class Devcode {
    public static final String DEVCODE = "YOUR_DEVCODE";
}
