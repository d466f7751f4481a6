/*
 * Holds a goods detail response with the same Data shape as GoodsDetailVO. The difference is that
 * Data.salesDetail binds to the SalesDetail class nested in this file, which adds sale dates,
 * price, stock counts and purchase limits. Every field is a plain holder set through setters, and
 * no method here computes or checks anything. Numeric counts are Integer and may be null, while
 * the dates, price and flag are primitives that default to 0 or false.
 */
package net.velrotia.xmall.vo;

import java.util.List;

import net.velrotia.xmall.bean.ProductDetail;

/**
 * 商品详情页 Value object
 */
public class GoodsRushDetailVO extends BaseVO {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
    public static class Data{
        private ProductDetail productDetail;
        /**
         * Because Data is nested in this class, the simple name SalesDetail resolves to
         * GoodsRushDetailVO.SalesDetail below, so this field cannot hold a same-named type from
         * elsewhere.
         */
        private SalesDetail salesDetail;
        private List<String[]> specificationVal;
        private List<ProductDetail.Spec> specifications;

        public ProductDetail getProductDetail() {
            return productDetail;
        }

        public void setProductDetail(ProductDetail productDetail) {
            this.productDetail = productDetail;
        }

        public SalesDetail getSalesDetail() {
            return salesDetail;
        }

        public void setSalesDetail(SalesDetail salesDetail) {
            this.salesDetail = salesDetail;
        }

        public List<ProductDetail.Spec> getSpecifications() {
            return specifications;
        }

        public void setSpecifications(List<ProductDetail.Spec> specifications) {
            this.specifications = specifications;
        }

        public List<String[]> getSpecificationVal() {
            return specificationVal;
        }

        public void setSpecificationVal(List<String[]> specificationVal) {
            this.specificationVal = specificationVal;
        }
    }
    /**
     * Each field name matches one of the keys listed in the comment below, and purchaseTimes is
     * the only field with no listed key.
     */
    public static class SalesDetail {


        /**
         * status : 0
         * statusName : 开始
         * startDate : 1485568177000
         * limitInfo : 当天限购1件
         * endDate : 1485568177000
         * isAllowInquiry : true
         * price : 9.8
         * quantity : 12
         * leftQuantity : 11
         * inqueryTimes : 1
         * maxNum : 1
         * minNum : 1
         * productId : 626
         */

        private String status;
        /**
         * status is kept as a String even though the listed value is 0, and statusName holds its
         * display wording; the two are set independently and never derived from each other.
         */
        private String statusName;
        /**
         * Kept as long because the listed 1485568177000 exceeds the int maximum 2147483647;
         * endDate is held the same way, and nothing checks that endDate is not before startDate.
         */
        private long startDate;
        /**
         * limitInfo is free display text held apart from minNum and maxNum; this class never
         * derives one from the others.
         */
        private String limitInfo;
        private long endDate;
        /**
         * The field name matches the listed key isAllowInquiry, but the getter is isAllowInquiry()
         * while the setter is setIsAllowInquiry().
         */
        private boolean isAllowInquiry;
        /**
         * Held as a double, so the listed 9.8 is stored as the nearest binary value, and totals
         * built by adding prices carry that rounding.
         */
        private double price;
        /**
         * Counts are Integer rather than int, so a value that was never set stays null, and
         * unboxing it into an int, for example to compare it with leftQuantity, throws
         * NullPointerException.
         */
        private Integer quantity;
        /**
         * The listed leftQuantity of 11 sits below the quantity of 12, but nothing here keeps
         * leftQuantity within quantity.
         */
        private Integer leftQuantity;
        private Integer inqueryTimes;
        /**
         * minNum and maxNum are both 1 in the listed values; the class does not check that minNum
         * is no greater than maxNum.
         */
        private Integer minNum;
        private Integer maxNum;
        private Integer productId;
        /**
         * purchaseTimes has no listed key, so it reads null whenever no caller has set it.
         */
        private Integer purchaseTimes;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public long getStartDate() {
            return startDate;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }

        public String getLimitInfo() {
            return limitInfo;
        }

        public void setLimitInfo(String limitInfo) {
            this.limitInfo = limitInfo;
        }

        public long getEndDate() {
            return endDate;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public Integer getPurchaseTimes() {
            return purchaseTimes;
        }

        public void setPurchaseTimes(Integer purchaseTimes) {
            this.purchaseTimes = purchaseTimes;
        }

        public Integer getMinNum() {
            return minNum;
        }

        public void setMinNum(Integer minNum) {
            this.minNum = minNum;
        }

        public Integer getProductId() {
            return productId;
        }

        public void setProductId(Integer productId) {
            this.productId = productId;
        }

        public Integer getInqueryTimes() {
            return inqueryTimes;
        }

        public void setInqueryTimes(Integer inqueryTimes) {
            this.inqueryTimes = inqueryTimes;
        }

        public boolean isAllowInquiry() {
            return isAllowInquiry;
        }

        public void setIsAllowInquiry(boolean isAllowInquiry) {
            this.isAllowInquiry = isAllowInquiry;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public Integer getQuantity() {
            return quantity;
        }

        public void setQuantity(Integer quantity) {
            this.quantity = quantity;
        }

        public Integer getLeftQuantity() {
            return leftQuantity;
        }

        public void setLeftQuantity(Integer leftQuantity) {
            this.leftQuantity = leftQuantity;
        }

        public Integer getMaxNum() {
            return maxNum;
        }

        public void setMaxNum(Integer maxNum) {
            this.maxNum = maxNum;
        }
    }

}
