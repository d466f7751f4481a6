/*
 * Mutable record for one inquiry cart line: bid, product and cart item ids, quantity, product and
 * supply details, a reserve flag and three price fields. Getters and setters read and write the
 * fields directly, with no validation and no derived values.
 */
package net.velrotia.xmall.bean;

public class InquiryCarTemBean {

    private int enquiryBidId;
    /**
     * productId is a long while the other ids are int, so only this id can hold values above
     * Integer.MAX_VALUE.
     */
    private long productId;
    private int cartItemId;
    /**
     * No bounds check is made, so a zero or negative quantity is stored as given.
     */
    private int num;
    private String productName;
    /**
     * Exposed as isReserve() and setReserve, following the bean naming rule for booleans.
     */
    private boolean isReserve;
    private String supplyInfo;
    private String brandName;
    private String qualityText;
    private String warrantyName;
    /**
     * price, price_simple and price_particular are independent of each other; no method here
     * derives one from another.
     */
    private double price;
    private double price_simple;

    public double getPrice_simple() {
        return price_simple;
    }

    public void setPrice_simple(double price_simple) {
        this.price_simple = price_simple;
    }

    public double getPrice_particular() {
        return price_particular;
    }

    public void setPrice_particular(double price_particular) {
        this.price_particular = price_particular;
    }

    /**
     * Declared after its accessors; in Java the order of field declarations does not affect how
     * they are accessed.
     */
    private double price_particular;

    public int getEnquiryBidId() {
        return enquiryBidId;
    }

    public void setEnquiryBidId(int enquiryBidId) {
        this.enquiryBidId = enquiryBidId;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public int getCartItemId() {
        return cartItemId;
    }

    public void setCartItemId(int cartItemId) {
        this.cartItemId = cartItemId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public boolean isReserve() {
        return isReserve;
    }

    public void setReserve(boolean reserve) {
        isReserve = reserve;
    }

    public String getSupplyInfo() {
        return supplyInfo;
    }

    public void setSupplyInfo(String supplyInfo) {
        this.supplyInfo = supplyInfo;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getQualityText() {
        return qualityText;
    }

    public void setQualityText(String qualityText) {
        this.qualityText = qualityText;
    }

    public String getWarrantyName() {
        return warrantyName;
    }

    public void setWarrantyName(String warrantyName) {
        this.warrantyName = warrantyName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
