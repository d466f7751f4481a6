/*
 * Carries a list response: the inherited BaseVO parts plus a data list of BatchListDetailVO rows.
 * Each row is a flat bean of ids, serial numbers, category, status, dates, quantities and totals,
 * with one getter and one setter per field and no logic. Every value is therefore exactly what the
 * last setter or deserializer stored.
 */
package net.velrotia.xmall.vo;

import java.util.List;

public class BatchListVO extends BaseVO {
    /**
     * Null until setData is called; the setter keeps the caller's list itself rather than a copy,
     * so later edits to that list show through getData.
     */
    private List<BatchListDetailVO> data;

    public List<BatchListDetailVO> getData() {
        return data;
    }

    public void setData(List<BatchListDetailVO> data) {
        this.data = data;
    }

    /**
     * Declared static, so rows can be built without a BatchListVO instance. Every field uses a
     * wrapper type, so any of them can be null when never set, and unboxing such a value into an
     * int, long, double or boolean throws a NullPointerException.
     */
    public static class BatchListDetailVO {
        private Integer id;
        private String sn;
        private String saleCategoryType;
        private String saleCategoryName;
        private String statusCode;
        private String statusText;
        /**
         * The three dates are held as Long with no conversion in this class, so their unit and
         * meaning are whatever the producer stored.
         */
        private Long createDate;
        private Long submitDate;
        private Long expireDate;
        private Boolean expireForthcoming;
        private Integer totalQuantity;
        private Integer saleOrderId;
        private Integer itemNum;
        /**
         * The total is a binary Double, so it may not hold an exact decimal amount, and nothing
         * here rounds or scales it.
         */
        private Double totalPrice;
        private String saleOrderSn;

        public String getSaleOrderSn() {
            return saleOrderSn;
        }

        public void setSaleOrderSn(String saleOrderSn) {
            this.saleOrderSn = saleOrderSn;
        }

        public Integer getSaleOrderId() {
            return saleOrderId;
        }

        public void setSaleOrderId(Integer saleOrderId) {
            this.saleOrderId = saleOrderId;
        }

        public Integer getItemNum() {
            return itemNum;
        }

        public void setItemNum(Integer itemNum) {
            this.itemNum = itemNum;
        }

        public Double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(Double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getSaleCategoryType() {
            return saleCategoryType;
        }

        public void setSaleCategoryType(String saleCategoryType) {
            this.saleCategoryType = saleCategoryType;
        }

        public String getSaleCategoryName() {
            return saleCategoryName;
        }

        public void setSaleCategoryName(String saleCategoryName) {
            this.saleCategoryName = saleCategoryName;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public String getStatusText() {
            return statusText;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public Long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(Long createDate) {
            this.createDate = createDate;
        }

        public Long getSubmitDate() {
            return submitDate;
        }

        public void setSubmitDate(Long submitDate) {
            this.submitDate = submitDate;
        }

        public Long getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(Long expireDate) {
            this.expireDate = expireDate;
        }

        /**
         * The get prefix fits JavaBeans naming for a Boolean wrapper, so the property reads as
         * expireForthcoming.
         */
        public Boolean getExpireForthcoming() {
            return expireForthcoming;
        }

        public void setExpireForthcoming(Boolean expireForthcoming) {
            this.expireForthcoming = expireForthcoming;
        }

        public Integer getTotalQuantity() {
            return totalQuantity;
        }

        public void setTotalQuantity(Integer totalQuantity) {
            this.totalQuantity = totalQuantity;
        }
    }
}
