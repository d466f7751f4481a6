/*
 * Stand-in for the UnionPay SDK's com.unionpay.UPQuerySEPayInfoCallback (not served by any
 * registry): the callback of a query for the phone's Samsung/Huawei/Mi pay (SE pay) service.
 * Only the members the app calls.
 */
package com.unionpay;

import android.os.Bundle;

public interface UPQuerySEPayInfoCallback {
    void onResult(String seName, String seType, int cardNumbers, Bundle reserved);

    void onError(String seName, String seType, String errorCode, String errorDesc);
}
