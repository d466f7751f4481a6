/*
 * Maps owner service order status codes to a display label, a label colour and whether the owner
 * has to act. The three methods are independent static lookups on a status string, but isOwnerDo
 * checks a different set of codes than the other two.
 */
package net.velrotia.xmall.util;

import android.content.Context;

import net.velrotia.xmall.R;

public class OwnerOrderStatusUtil {

    /**
     * Unknown codes give an empty string, and both cancelled codes share one label. A null status
     * throws NullPointerException, as any switch on a null String does.
     */
    public static String getStatusName(String status) {

        switch (status) {
            case "created":
                return "等待到店";
            case "waitConfirm":
                return "等待确认";
            case "modifying":
                return "变更待确认";
            case "confirmed":
                return "服务中";
            case "serviced":
                return "已完工";
            case "shopCancelled":
                return "服务关闭";
            case "ownerCancelled":
                return "服务关闭";
            case "shoplocked":
                return "已申请终止";
            case "ownerlocked":
                return "车主申请终止";
            case "paid":
                return "支付确认";
            case "balanced":
                return "待付款";
            case "completed":
                return "服务完成";
            case "recepted":
                return "已接车";
            default:
                return "";
        }
    }

    /**
     * Waiting and in-progress states share waitStatus, cancelled and completed states use
     * successStatus, and the two lock states use colorPrimary. paid and any unknown code fall
     * through to 0, a fully transparent colour int, so callers get no visible colour rather than
     * an error.
     */
    public static int getStatusColor(String status, Context context) {
        switch (status) {
            case "created":
                return context.getResources().getColor(R.color.waitStatus);
            case "waitConfirm":
                return context.getResources().getColor(R.color.waitStatus);
            case "modifying":
                return context.getResources().getColor(R.color.waitStatus);
            case "confirmed":
                return context.getResources().getColor(R.color.waitStatus);
            case "serviced":
                return context.getResources().getColor(R.color.waitStatus);
            case "shopCancelled":
                return context.getResources().getColor(R.color.successStatus);
            case "ownerCancelled":
                return context.getResources().getColor(R.color.successStatus);
            case "shoplocked":
                return context.getResources().getColor(R.color.colorPrimary);
            case "ownerlocked":
                return context.getResources().getColor(R.color.colorPrimary);
            case "recepted":
                return context.getResources().getColor(R.color.waitStatus);
            case "balanced":
                return context.getResources().getColor(R.color.waitStatus);
            case "completed":
                return context.getResources().getColor(R.color.successStatus);

        }
        return 0;
    }

    /**
     * 是否需要用户操作
     */
    public static boolean isOwnerDo(String status) {
        // Codes not listed here, including created from the methods above, leave this false; the
        // four early returns give the same result as falling through.
        boolean cur = false;
        switch (status) {
            case "unconfirmed":
                return false;
            case "locked":
                return false;
            case "completed":
                return false;
            case "waitService":
                return false;
            case "servicing":
                cur = true;
                break;
            case "confirmed":
                cur = true;
                break;
            case "paid":
                cur = true;
                break;
            case "cancelled":
                cur = true;
                break;
        }
        return cur;
    }

}
