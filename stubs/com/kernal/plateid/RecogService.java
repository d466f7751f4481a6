package com.kernal.plateid;

/**
 * Stand-in for the kernal plate-ID SDK's RecogService (vendor SDK, not served). The app only sets
 * the recognition mode before opening the plate camera.
 */
public class RecogService {
    /** true: recognise from the live camera stream. */
    public static boolean recogModel;
}
