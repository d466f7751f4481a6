/*
 * Stand-in for the ChinaPay mobile payment SDK's CPGlobalInfo (not served): init() clears the
 * result of the previous payment.
 */
package com.chinapay.mobilepayment.global;

import com.chinapay.mobilepayment.utils.Utils;

public class CPGlobalInfo {
    public static void init() {
        Utils.setResultInfo(null);
    }
}
