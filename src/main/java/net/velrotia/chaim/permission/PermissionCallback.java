package net.velrotia.chaim.permission;

/**
 * Outcome of a permission request.
 */
public interface PermissionCallback {
    /** Every permission asked for is held. The return value is not used. */
    boolean onGranted();

    /** The user refused this permission. */
    void onDenied(String permission);
}
