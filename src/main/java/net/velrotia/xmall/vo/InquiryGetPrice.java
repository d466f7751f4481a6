/*
 * Read-only wrapper around a map from string keys to boxed Double values.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.Map;

public class InquiryGetPrice extends BaseVO implements Serializable {
    /**
     * Looking up an absent key returns null, and assigning that result to a double throws
     * NullPointerException.
     */
    private Map<String,Double> data;

    public Map<String,Double> getData() {
        return data;
    }

}
