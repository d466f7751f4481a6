package com.iflytek.voicedemo;

/**
 * Stand-in for the iFlytek demo's Const class (not served): the speech app id the app registers
 * with. No real id is known; the speech stand-in accepts any.
 */
public class Const {
    public static final String Speech_APP_ID = "velrotia";
}
