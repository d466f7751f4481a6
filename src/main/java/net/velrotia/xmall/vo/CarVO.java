/*
 * Models a shopping-cart response as a tree of mutable holders: CarVO adds a CarDataVO to BaseVO,
 * CarDataVO holds one Cart and a product count, and a Cart holds per-shop ShopCar groups plus a
 * flat CartItems list. Each ShopCar again lists its own CartItems and MatchSupplierListBean
 * entries, and each CartItems can point to one MatchSupplierListBean. Every setter stores the
 * given value or list reference as is, and nothing here computes, validates or cross-checks
 * totals, counts or list contents. ChargeUpInfo stands apart and is not referenced by the other
 * nested types.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * Root object; getData returns null until setData is called, so code walking data, then cart, then
 * shopCarts must check each level for null.
 */
public class CarVO extends BaseVO {

    private CarDataVO data;

    public void setData(CarDataVO data){
        this.data = data;
    }

    public CarDataVO getData(){
        return this.data;
    }

    /**
     * Standalone holder of four values; canChargeUp is a stored flag and is not derived here from
     * balance or totalAmount, so it reflects only what was last set.
     */
    public static class ChargeUpInfo {

        private double totalAmount;
        private boolean canChargeUp;
        private double balance;
        private String msg;

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public boolean isCanChargeUp() {
            return canChargeUp;
        }

        public void setCanChargeUp(boolean canChargeUp) {
            this.canChargeUp = canChargeUp;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    /**
     * Cart-level totals and counts; every number is stored, not summed from shopCarts or
     * cartItems, so changing an item's quantity or subtotal does not update quantity, totalPrice
     * or the freight fields here.
     */
    public static class Cart {

        /**
         * Primitive fields start at 0 when never set, so an absent value cannot be told apart from
         * a real zero.
         */
        private int quantity;
        /**
         * Four separate freight figures; none of them is computed from the others.
         */
        private double totalFreight;
        private double mergeFreight;
        private double mergeSingleFreight;
        private double spareFreight;
        /**
         * Box counts are independent ints; mergeBoxNum is not checked against totalBoxNum.
         */
        private int mergeBoxNum;
        private int totalBoxNum;
        /**
         * Two split price totals plus totalPrice, all stored as given; setting one leaves the
         * others unchanged.
         */
        private double totalPriceSimple;
        private double totalPriceParticular;
        private double totalPrice;
        /**
         * cartItemNum is separate from quantity and from the size of cartItems; each is set on its
         * own.
         */
        private int cartItemNum;
        private int purchaseTimes;
        private int inqueryTimes;
        /**
         * Both item groupings can be present: shopCarts nests items per shop while cartItems is
         * flat, and the class does not keep them in step; either is null if never set.
         */
        private List<ShopCar> shopCarts;
        private List<CartItems> cartItems;
        /**
         * receiverId is a String, not a number, so compare ids with equals rather than ==.
         */
        private String receiverId;
        private String receiverAddress;


        public int getCartItemNum() {
            return cartItemNum;
        }

        public void setCartItemNum(int cartItemNum) {
            this.cartItemNum = cartItemNum;
        }

        /**
         * Returns the stored list reference itself, so adding or removing through it changes this
         * cart's contents.
         */
        public List<ShopCar> getShopCarts() {
            return shopCarts;
        }

        /**
         * Keeps the caller's list, not a copy; later changes to that list show up here.
         */
        public void setShopCarts(List<ShopCar> shopCarts) {
            this.shopCarts = shopCarts;
        }

        public int getPurchaseTimes() {
            return purchaseTimes;
        }

        public void setPurchaseTimes(int purchaseTimes) {
            this.purchaseTimes = purchaseTimes;
        }

        public int getInqueryTimes() {
            return inqueryTimes;
        }

        public void setInqueryTimes(int inqueryTimes) {
            this.inqueryTimes = inqueryTimes;
        }

        public void setCartItems(List<CartItems> cartItems) {
            this.cartItems = cartItems;
        }

        public List<CartItems> getCartItems() {
            return cartItems;
        }

        public void setReceiverId(String receiverId) {
            this.receiverId = receiverId;
        }

        public String getReceiverId() {
            return receiverId;
        }

        public int getTotalBoxNum() {
            return totalBoxNum;
        }

        public void setTotalBoxNum(int totalBoxNum) {
            this.totalBoxNum = totalBoxNum;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public double getMergeFreight() {
            return mergeFreight;
        }

        public void setMergeFreight(double mergeFreight) {
            this.mergeFreight = mergeFreight;
        }

        public double getTotalFreight() {
            return totalFreight;
        }

        public void setTotalFreight(double totalFreight) {
            this.totalFreight = totalFreight;
        }

        public double getMergeSingleFreight() {
            return mergeSingleFreight;
        }

        public void setMergeSingleFreight(double mergeSingleFreight) {
            this.mergeSingleFreight = mergeSingleFreight;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
        }

        public double getSpareFreight() {
            return spareFreight;
        }

        public void setSpareFreight(double spareFreight) {
            this.spareFreight = spareFreight;
        }

        public double getTotalPriceSimple() {
            return totalPriceSimple;
        }

        public void setTotalPriceSimple(double totalPriceSimple) {
            this.totalPriceSimple = totalPriceSimple;
        }

        public double getTotalPriceParticular() {
            return totalPriceParticular;
        }

        public void setTotalPriceParticular(double totalPriceParticular) {
            this.totalPriceParticular = totalPriceParticular;
        }

        public int getMergeBoxNum() {
            return mergeBoxNum;
        }

        public void setMergeBoxNum(int mergeBoxNum) {
            this.mergeBoxNum = mergeBoxNum;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }
    }

    /**
     * One shop's group inside a cart; supplierShopId, isCheck, price and quantity use wrapper
     * types and stay null until set, while the two price_ fields and the boolean flags default to
     * 0 and false.
     */
    public static class ShopCar {

        private Integer supplierShopId;
        private String supplierShopName;
        private String serviceTelString;
        private List<MatchSupplierListBean> supplierInfoList;
        /**
         * Two independent selection flags: isCheckedDelete and isCheck are set separately, and
         * neither updates the other or the flags on the nested cartItems.
         */
        private boolean isCheckedDelete;
        private Boolean isCheck;
        /**
         * price and quantity are stored values for this shop and are not recomputed from
         * cartItems; setting an item's quantity from 1 to 3 leaves this quantity unchanged.
         */
        private Double price;
        private Integer quantity;
        private List<CartItems> cartItems;
        private double price_particular;
        private double price_simple;
        /**
         * The accessors isNotShow and setNotShow expose this field under the bean property name
         * notShow.
         */
        private boolean isNotShow;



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

        public boolean isNotShow() {
            return isNotShow;
        }

        public void setNotShow(boolean notShow) {
            isNotShow = notShow;
        }

        public List<MatchSupplierListBean> getSupplierInfoList() {
            return supplierInfoList;
        }

        public void setSupplierInfoList(List<MatchSupplierListBean> supplierInfoList) {
            this.supplierInfoList = supplierInfoList;
        }

        public String getServiceTelString() {
            return serviceTelString;
        }

        public void setServiceTelString(String serviceTelString) {
            this.serviceTelString = serviceTelString;
        }

        public boolean isCheckedDelete() {
            return isCheckedDelete;
        }

        public void setCheckedDelete(boolean checkedDelete) {
            isCheckedDelete = checkedDelete;
        }

        /**
         * Returns a Boolean that is null until setCheck is called; using it directly in a
         * condition unboxes it and throws NullPointerException when null, so Boolean.TRUE.equals
         * is the null-tolerant test.
         */
        public Boolean getCheck() {
            return isCheck;
        }

        public void setCheck(Boolean check) {
            isCheck = check;
        }

        /**
         * Null until set; assigning the result to a double unboxes it and throws
         * NullPointerException in that case.
         */
        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public Integer getQuantity() {
            return quantity;
        }

        public void setQuantity(Integer quantity) {
            this.quantity = quantity;
        }

        public List<CartItems> getCartItems() {
            return cartItems;
        }

        public void setCartItems(List<CartItems> cartItems) {
            this.cartItems = cartItems;
        }

        public String getSupplierShopName() {
            return supplierShopName;
        }

        public void setSupplierShopName(String supplierShopName) {
            this.supplierShopName = supplierShopName;
        }

        /**
         * Integer, so two ids are compared with equals; == compares references and can be false
         * for equal values outside the small Integer cache of -128 to 127.
         */
        public Integer getSupplierShopId() {
            return supplierShopId;
        }

        public void setSupplierShopId(Integer supplierShopId) {
            this.supplierShopId = supplierShopId;
        }
    }

    /**
     * One product line; subtotal, totalFreight and the freight parts are stored values, not
     * computed from price, quantity, batchFreight or singleFreight, so price 12.5 with quantity 4
     * does not set subtotal to 50.
     */
    public static class CartItems {
        private double price_simple;
        private double price_particular;
        private String productType;
        private boolean isCheckedDelete;
        /**
         * cartItemId is an Integer and may be null when unset, while prodId is an int that reads 0
         * when unset.
         */
        private Integer cartItemId;
        private double price;
        private int quantity;
        private double subtotal;
        private String image;
        private double marketPrice;
        private boolean isChecked;
        private double batchFreight;
        private double singleFreight;
        /**
         * isFreightFree does not zero the freight fields; they keep whatever was set.
         */
        private boolean isFreightFree;
        private double totalFreight;
        private int prodId;
        private String prodName;
        private String pkg;
        private String prodState;
        private String quality;
        private String brand;
        private String warrantyInfo;
        private boolean isExpired; // 表示商品已经下架
        private String productSn;
        private boolean isReserve;
        /**
         * A single supplier reference per item, separate from ShopCar.supplierInfoList; the two
         * are not linked here.
         */
        private MatchSupplierListBean supplierInfo;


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

        public String getProductType() {
            return productType;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public boolean isExpired() {
            return isExpired;
        }

        public void setExpired(boolean expired) {
            isExpired = expired;
        }

        public String getWarrantyInfo() {
            return warrantyInfo;
        }

        public void setWarrantyInfo(String warrantyInfo) {
            this.warrantyInfo = warrantyInfo;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getQuality() {
            return quality;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public boolean isReserve() {
            return isReserve;
        }

        public void setReserve(boolean reserve) {
            isReserve = reserve;
        }

        public String getProductSn() {
            return productSn;
        }

        public void setProductSn(String productSn) {
            this.productSn = productSn;
        }

        public MatchSupplierListBean getSupplierInfo() {
            return supplierInfo;
        }

        public void setSupplierInfo(MatchSupplierListBean supplierInfo) {
            this.supplierInfo = supplierInfo;
        }

        public boolean isCheckedDelete() {
            return isCheckedDelete;
        }

        /**
         * The setter is named setIsCheckedDelete while the getter is isCheckedDelete, so bean
         * introspection pairs the getter with property checkedDelete and this setter with
         * isCheckedDelete.
         */
        public void setIsCheckedDelete(boolean IsCheckedDelete) {
            isCheckedDelete = IsCheckedDelete;
        }

        public boolean isFreightFree() {
            return isFreightFree;
        }

        /**
         * Same naming split as setIsCheckedDelete: read through isFreightFree, written through
         * setIsFreightFree.
         */
        public void setIsFreightFree(boolean IsFreightFree) {
            isFreightFree = IsFreightFree;
        }

        public double getSubtotal() {
            return subtotal;
        }

        public void setSubtotal(double subtotal) {
            this.subtotal = subtotal;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public double getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(double marketPrice) {
            this.marketPrice = marketPrice;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getProdName() {
            return prodName;
        }

        public void setProdName(String prodName) {
            this.prodName = prodName;
        }

        /**
         * May return null; unboxing to int in that case throws NullPointerException.
         */
        public Integer getCartItemId() {
            return cartItemId;
        }

        public void setCartItemId(Integer cartItemId) {
            this.cartItemId = cartItemId;
        }

        public double getBatchFreight() {
            return batchFreight;
        }

        public void setBatchFreight(double batchFreight) {
            this.batchFreight = batchFreight;
        }

        public double getSingleFreight() {
            return singleFreight;
        }

        public void setSingleFreight(double singleFreight) {
            this.singleFreight = singleFreight;
        }

        public int getProdId() {
            return prodId;
        }

        public void setProdId(int prodId) {
            this.prodId = prodId;
        }

        public String getPkg() {
            return pkg;
        }

        public void setPkg(String pkg) {
            this.pkg = pkg;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public double getTotalFreight() {
            return totalFreight;
        }

        public void setTotalFreight(double totalFreight) {
            this.totalFreight = totalFreight;
        }

        public String getProdState() {
            return prodState;
        }

        public void setProdState(String prodState) {
            this.prodState = prodState;
        }
    }

    /**
     * Supplier contact record used both in ShopCar.supplierInfoList and as CartItems.supplierInfo;
     * every field is a String except the selection flag, which defaults to false.
     */
    public static class MatchSupplierListBean {

        private String fixPhone;
        private String complainTel;
        private String supplierName;
        private String userName;
        private String imUserName;
        private String mobile;
        private boolean isSelect;//是否选中

        /**
         * isSelect and setSelect expose the flag as bean property select; each entry holds its own
         * flag, so selecting one entry does not clear the others in the same list.
         */
        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getFixPhone() {
            return fixPhone;
        }

        public void setFixPhone(String fixPhone) {
            this.fixPhone = fixPhone;
        }

        public String getComplainTel() {
            return complainTel;
        }

        public void setComplainTel(String complainTel) {
            this.complainTel = complainTel;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getImUserName() {
            return imUserName;
        }

        public void setImUserName(String imUserName) {
            this.imUserName = imUserName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

    }

    /**
     * Holds the cart plus totalProductNum, which is stored independently and not counted from the
     * cart's items; getCart returns null until setCart is called.
     */
    public static class CarDataVO {

        private Cart cart;

        private int totalProductNum;

        public int getTotalProductNum() {
            return totalProductNum;
        }

        public void setTotalProductNum(int totalProductNum) {
            this.totalProductNum = totalProductNum;
        }

        public void setCart(Cart cart) {
            this.cart = cart;
        }

        public Cart getCart() {
            return this.cart;
        }
    }
}
