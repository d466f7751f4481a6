/*
 * A plain bean with a setter for each field and no BaseVO parent, so it describes one supplier
 * entry rather than a whole response. It implements Serializable, and its fields are Strings, an
 * int and a Double, all of which are serializable too.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;

/**
 * 本地供应商 of a product: who stocks it nearby, how many and at what retail price.
 */
public class LocalSupplierVO implements Serializable {
    private String memberName;
    private String legalName;
    private String mobile;
    private String areaName;
    private String address;
    /**
     * A primitive int, so it reads 0 when the key is absent, and a missing quantity looks the same
     * as none in stock.
     */
    private int amount;
    /**
     * Boxed, so it is null when no price is given; check for null before unboxing, and note that
     * setRetailPrice(null) clears it.
     */
    private Double retailPrice;

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getLegalName() {
        return legalName;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public Double getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(Double retailPrice) {
        this.retailPrice = retailPrice;
    }
}
