/*
 * Holds one staff record in a nested DataBean behind a single data field, with plain getters and
 * setters that store and return values as given, with no checks or conversion. Only DataBean
 * implements Serializable, so the record can be written by Java serialization apart from its
 * wrapper. Every field DataBean holds is a primitive, a String or an Integer, which keeps that
 * possible.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;

public class EmployeeDetailVO extends BaseVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Primitive fields that are never set read as 0 or false, so an id of 0 or a locked value of
     * false can also mean the value was never filled.
     */
    public static class DataBean implements Serializable {
        private long id;
        private String name;
        private String mobile;
        private int gender;
        private String idNo;
        private String weixinNo;
        private String userTypeCode;
        private String userTypeName;
        /**
         * Boxed rather than int, so it can stay null when no chain shop is given, unlike the
         * primitive fields around it; callers unboxing it into an int must check for null first.
         */
        private Integer chainShopId;
        private String chainShopName;
        private boolean locked;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getIdNo() {
            return idNo;
        }

        public void setIdNo(String idNo) {
            this.idNo = idNo;
        }

        public String getWeixinNo() {
            return weixinNo;
        }

        public void setWeixinNo(String weixinNo) {
            this.weixinNo = weixinNo;
        }

        public String getUserTypeCode() {
            return userTypeCode;
        }

        public void setUserTypeCode(String userTypeCode) {
            this.userTypeCode = userTypeCode;
        }

        public String getUserTypeName() {
            return userTypeName;
        }

        public void setUserTypeName(String userTypeName) {
            this.userTypeName = userTypeName;
        }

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

        public boolean isLocked() {
            return locked;
        }

        public void setLocked(boolean locked) {
            this.locked = locked;
        }
    }
}
