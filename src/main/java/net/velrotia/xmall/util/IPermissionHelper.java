/*
 * Reports a permission request's outcome: success, or denial with the denied permission as a
 * string.
 */
package net.velrotia.xmall.util;

public interface IPermissionHelper {
    void onPermissionSuccess();

    void onPermissionDenied(String deniedPermission);
}
