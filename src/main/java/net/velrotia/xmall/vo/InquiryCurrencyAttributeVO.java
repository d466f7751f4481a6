/*
 * A single name and value String pair, both settable; it extends BaseVO but holds no data wrapper.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;

public class InquiryCurrencyAttributeVO extends BaseVO implements Serializable {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
