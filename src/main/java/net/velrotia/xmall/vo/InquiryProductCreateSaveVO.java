/*
 * Holds an untyped string-keyed map behind a getter and a setter.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.Map;

public class InquiryProductCreateSaveVO extends BaseVO implements Serializable {
    /**
     * Values are plain Objects, so readers must cast, and a wrong cast throws ClassCastException.
     */
    private Map<String,Object> map;

    public Map<String,Object> getMap() {
        return map;
    }

    public void setMap(Map<String,Object> map) {
        this.map = map;
    }

}
