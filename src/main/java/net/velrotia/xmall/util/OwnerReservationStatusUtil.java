/*
 * Picks the label colour for an owner reservation status: waiting and cancelled share waitStatus,
 * success and failure get their own colours, and any other code returns 0. A null status throws.
 */
package net.velrotia.xmall.util;

import android.content.Context;

import net.velrotia.xmall.R;

public class OwnerReservationStatusUtil {
    public static int getStatusColor(String status, Context context) {
        switch (status) {
            case "waitConfirm":
                return context.getResources().getColor(R.color.waitStatus);
            case "success":
                return context.getResources().getColor(R.color.successStatus);
            case "failure":
                return context.getResources().getColor(R.color.cor11);
            case "cancel":
                return context.getResources().getColor(R.color.waitStatus);

        }
        return 0;
    }

}
