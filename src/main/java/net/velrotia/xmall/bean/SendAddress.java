/*
 * Holds one delivery address entry with receiver, contact, area and chain-shop fields behind plain
 * accessors.
 */
package net.velrotia.xmall.bean;

public class SendAddress {

    /**
     * Fields have package access, so code in the same package can read or change them without
     * going through the accessors.
     */
    String id;
    String userid;
    String address;
    String mobile;
    String areaName;
    String receiverName;
    /**
     * isDefault() and setDefault() expose this flag as the bean property default. It reads false
     * until set.
     */
    boolean isDefault;
    int areaId;
    String chainShopName;
    /**
     * chainShopId is an Integer that may be null, whereas areaId is an int that reads 0 when
     * unset. id and userid are strings here, although User keeps its id as a Long.
     */
    Integer chainShopId;

    public Integer getChainShopId() {
        return chainShopId;
    }

    public void setChainShopId(Integer chainShopId) {
        this.chainShopId = chainShopId;
    }

    public String getChainShopName() {
        return chainShopName;
    }

    public void setChainShopName(String chainShopName) {
        this.chainShopName = chainShopName;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public String getUserid() {
        return userid;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAddress() {
        return address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

}
