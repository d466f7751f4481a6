/*
 * Collects push-messaging permission names as string constants in a nested class, so code can
 * refer to them instead of repeating the literals.
 */
package net.velrotia.xmall;

public final class PermissionNames {
    public static final class PushPermissions {
        public static final String C2D_MESSAGE_PERMISSION = "net.velrotia.xmall.permission.C2D_MESSAGE";
        public static final String PUSH_MESSAGE_PERMISSION = "net.velrotia.xmall.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE_PERMISSION = "net.velrotia.xmall.permission.MIPUSH_RECEIVE";
    }

}
