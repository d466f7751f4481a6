/*
 * Holds the result of a settlement calculation: the order total, the amounts taken off by coupon,
 * promotion, balance and online payment, and the final amount to pay. For each payment method
 * (online, cash on delivery, hang-up, 按期打款 and balance) it keeps flags for whether the method is
 * shown, allowed and selected, plus the messages to display. DataBean carries all of this under
 * data, with couponList and the two nested info beans adding coupon choices and per-method
 * details. Gson, which the annotation here targets, matches JSON keys to field names, so renaming
 * a field, is prefix included, changes which key it reads.
 */
package net.velrotia.xmall.vo;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * DataBean is the only field added to BaseVO; it is null until set, so callers must check getData
 * before reading amounts.
 */
public class SettlementCalculateVO extends BaseVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Amounts are primitive doubles, so one missing from the source reads 0.0, the same as a real
     * zero discount; double also carries binary rounding, for example 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    public static class DataBean {
        private String invoiceType;
        /**
         * Keys are strings and values are boxed Doubles, so an entry can hold null and unboxing it
         * throws NullPointerException; the map itself is null if never set.
         */
        private Map<String, Double> cartItemPrice;//购物车中商品的价格列表
        private double couponDiscount;//使用优惠券节省了多少钱
        private double promotionDiscount;//促销价格优惠了多少钱
        private double balanceDiscount;//使用余额抵扣了多少钱
        /**
         * actualPayAmount and totalAmount are stored as received; nothing here checks that the
         * total minus couponDiscount, promotionDiscount, balanceDiscount and onlinePayDiscount
         * equals the actual amount.
         */
        private double actualPayAmount;//实际付款金额
        /**
         * The boolean fields keep the is prefix while their accessors drop it (setCanUseBalance,
         * isCanUseBalance), so under Gson the JSON key follows the field, isCanUseBalance, not
         * canUseBalance.
         */
        private boolean isCanUseBalance;//是否可以使用余额
        private boolean isCanUseCoupon;//是否可以使用优惠券
        private double garageBalance;//用户余额
        private double totalAmount;//订单总金额
        private ChargeupPayInfoBean chargeupPayInfo;
        /**
         * paymentMethod and paymentMethodName are separate strings; setting one does not update
         * the other.
         */
        private String paymentMethod;
        private boolean isDisplayCashOnDelivery;// 是否显示货到付款按钮
        private boolean isDisplayHangupPay;// 是否显示挂账支付按钮
        private String balancePayMsg;
        /**
         * For each payment method the display, can and selected flags are independent booleans;
         * nothing in this class stops a method from being selected while not allowed, or several
         * methods from being selected at once.
         */
        private boolean isCanOnlinePay;
        private boolean isCanCashOnDelivery;
        private boolean isCanHangupPay;
        private boolean isBalanceSelected;
        private boolean isOnlinePaySelected;
        private boolean isCashOnDeliverySelected;
        private boolean isHangupPaySelected;
        private double onlinePayDiscount;
        private String cashOnDeliveryPayMsg;//货到付款页面说明
        private String hangupPayMsg;//挂账支付说明
        private String paymentMethodName;
        /**
         * Holds the usable and unusable coupon lists defined in SettlementCouponListVO; null when
         * absent.
         */
        private SettlementCouponListVO couponList;
        private String onlinePayMsg;
        private boolean isUseDefaultCoupon;//是否使用默认优惠券
        private String disableInvoiceType;
        /**
         * Details for 按期打款 payment, null unless set; the display, selected and can flags for that
         * method are the booleans declared below it.
         */
        private BlankNotePayInfoBean blankNotePayInfo;
        //是否显示开启货到付款或挂账支付弹框
        private boolean isDisplayOpenHangupBtn;
        //显示按期打款支付按钮
        private boolean isDisplayBlankNotePay;
        //按期打款按钮是否选中
        private boolean isBlankNotePaySelected;
        //是否可以按期打款支付
        private boolean isCanBlankNotePay;

        //是否显示取消并去支付按钮
        private boolean isShowPayShipOrderBtn;

        /**
         * Its setter also drops the is prefix, so bean tools see the property showPayShipOrderBtn
         * while Gson reads the key isShowPayShipOrderBtn.
         */
        public boolean isShowPayShipOrderBtn() {
            return isShowPayShipOrderBtn;
        }

        public void setShowPayShipOrderBtn(boolean showPayShipOrderBtn) {
            isShowPayShipOrderBtn = showPayShipOrderBtn;
        }

        public boolean isDisplayOpenHangupBtn() {
            return isDisplayOpenHangupBtn;
        }

        public void setDisplayOpenHangupBtn(boolean displayOpenHangupBtn) {
            isDisplayOpenHangupBtn = displayOpenHangupBtn;
        }

        public boolean isDisplayBlankNotePay() {
            return isDisplayBlankNotePay;
        }

        public void setDisplayBlankNotePay(boolean displayBlankNotePay) {
            isDisplayBlankNotePay = displayBlankNotePay;
        }

        public boolean isBlankNotePaySelected() {
            return isBlankNotePaySelected;
        }

        public void setBlankNotePaySelected(boolean blankNotePaySelected) {
            isBlankNotePaySelected = blankNotePaySelected;
        }

        public boolean isCanBlankNotePay() {
            return isCanBlankNotePay;
        }

        public void setCanBlankNotePay(boolean canBlankNotePay) {
            isCanBlankNotePay = canBlankNotePay;
        }

        public BlankNotePayInfoBean getBlankNotePayInfo() {
            return blankNotePayInfo;
        }

        public void setBlankNotePayInfo(BlankNotePayInfoBean blankNotePayInfo) {
            this.blankNotePayInfo = blankNotePayInfo;
        }

        /**
         * Details for 按期打款 payment: a member id and number, a status name and two alert texts;
         * memberId is a primitive long, so it reads 0 when unset.
         */
        public static class BlankNotePayInfoBean{

            private long memberId;
            private String memberSn;
            private String statusName;
            private String alertInfo;
            private String subAlertInfo;

            public long getMemberId() {
                return memberId;
            }

            public void setMemberId(long memberId) {
                this.memberId = memberId;
            }

            public String getMemberSn() {
                return memberSn;
            }

            public void setMemberSn(String memberSn) {
                this.memberSn = memberSn;
            }

            public String getStatusName() {
                return statusName;
            }

            public void setStatusName(String statusName) {
                this.statusName = statusName;
            }

            public String getAlertInfo() {
                return alertInfo;
            }

            public void setAlertInfo(String alertInfo) {
                this.alertInfo = alertInfo;
            }

            public String getSubAlertInfo() {
                return subAlertInfo;
            }

            public void setSubAlertInfo(String subAlertInfo) {
                this.subAlertInfo = subAlertInfo;
            }
        }

        /**
         * Only reports the flag as set; this class does not choose a coupon.
         */
        public boolean isUseDefaultCoupon() {
            return isUseDefaultCoupon;
        }

        public void setUseDefaultCoupon(boolean useDefaultCoupon) {
            isUseDefaultCoupon = useDefaultCoupon;
        }

        public String getCashOnDeliveryPayMsg() {
            return cashOnDeliveryPayMsg;
        }

        public void setCashOnDeliveryPayMsg(String cashOnDeliveryPayMsg) {
            this.cashOnDeliveryPayMsg = cashOnDeliveryPayMsg;
        }

        public String getHangupPayMsg() {
            return hangupPayMsg;
        }

        public void setHangupPayMsg(String hangupPayMsg) {
            this.hangupPayMsg = hangupPayMsg;
        }

        public String getPaymentMethodName() {
            return paymentMethodName;
        }

        public void setPaymentMethodName(String paymentMethodName) {
            this.paymentMethodName = paymentMethodName;
        }

        public SettlementCouponListVO getCouponList() {
            return couponList;
        }

        public void setCouponList(SettlementCouponListVO couponList) {
            this.couponList = couponList;
        }

        public String getOnlinePayMsg() {
            return onlinePayMsg;
        }

        public void setOnlinePayMsg(String onlinePayMsg) {
            this.onlinePayMsg = onlinePayMsg;
        }

        public boolean isDisplayCashOnDelivery() {
            return isDisplayCashOnDelivery;
        }

        public void setDisplayCashOnDelivery(boolean displayCashOnDelivery) {
            isDisplayCashOnDelivery = displayCashOnDelivery;
        }

        public boolean isDisplayHangupPay() {
            return isDisplayHangupPay;
        }

        public void setDisplayHangupPay(boolean displayHangupPay) {
            isDisplayHangupPay = displayHangupPay;
        }

        public String getBalancePayMsg() {
            return balancePayMsg;
        }

        public void setBalancePayMsg(String balancePayMsg) {
            this.balancePayMsg = balancePayMsg;
        }

        public boolean isCanOnlinePay() {
            return isCanOnlinePay;
        }

        public void setCanOnlinePay(boolean canOnlinePay) {
            isCanOnlinePay = canOnlinePay;
        }

        public boolean isCanCashOnDelivery() {
            return isCanCashOnDelivery;
        }

        public void setCanCashOnDelivery(boolean canCashOnDelivery) {
            isCanCashOnDelivery = canCashOnDelivery;
        }

        public boolean isCanHangupPay() {
            return isCanHangupPay;
        }

        public void setCanHangupPay(boolean canHangupPay) {
            isCanHangupPay = canHangupPay;
        }

        public boolean isBalanceSelected() {
            return isBalanceSelected;
        }

        public void setBalanceSelected(boolean balanceSelected) {
            isBalanceSelected = balanceSelected;
        }

        public boolean isOnlinePaySelected() {
            return isOnlinePaySelected;
        }

        public void setOnlinePaySelected(boolean onlinePaySelected) {
            isOnlinePaySelected = onlinePaySelected;
        }

        public boolean isCashOnDeliverySelected() {
            return isCashOnDeliverySelected;
        }

        public void setCashOnDeliverySelected(boolean cashOnDeliverySelected) {
            isCashOnDeliverySelected = cashOnDeliverySelected;
        }

        public boolean isHangupPaySelected() {
            return isHangupPaySelected;
        }

        public void setHangupPaySelected(boolean hangupPaySelected) {
            isHangupPaySelected = hangupPaySelected;
        }

        /**
         * onlinePayDiscount is a separate amount from couponDiscount and promotionDiscount and
         * defaults to 0.0.
         */
        public double getOnlinePayDiscount() {
            return onlinePayDiscount;
        }

        public void setOnlinePayDiscount(double onlinePayDiscount) {
            this.onlinePayDiscount = onlinePayDiscount;
        }

        public boolean isCanUseCoupon() {
            return isCanUseCoupon;
        }

        public void setCanUseCoupon(boolean canUseCoupon) {
            isCanUseCoupon = canUseCoupon;
        }

        public String getInvoiceType() {
            return invoiceType;
        }

        public void setInvoiceType(String invoiceType) {
            this.invoiceType = invoiceType;
        }

        public Map<String, Double> getCartItemPrice() {
            return cartItemPrice;
        }

        public void setCartItemPrice(Map<String, Double> cartItemPrice) {
            this.cartItemPrice = cartItemPrice;
        }

        public double getCouponDiscount() {
            return couponDiscount;
        }

        public void setCouponDiscount(double couponDiscount) {
            this.couponDiscount = couponDiscount;
        }

        public double getPromotionDiscount() {
            return promotionDiscount;
        }

        public void setPromotionDiscount(double promotionDiscount) {
            this.promotionDiscount = promotionDiscount;
        }

        public double getBalanceDiscount() {
            return balanceDiscount;
        }

        public void setBalanceDiscount(double balanceDiscount) {
            this.balanceDiscount = balanceDiscount;
        }

        public double getActualPayAmount() {
            return actualPayAmount;
        }

        public void setActualPayAmount(double actualPayAmount) {
            this.actualPayAmount = actualPayAmount;
        }

        public boolean isCanUseBalance() {
            return isCanUseBalance;
        }

        public void setCanUseBalance(boolean canUseBalance) {
            isCanUseBalance = canUseBalance;
        }

        /**
         * garageBalance is the balance held, while balanceDiscount is what was deducted; nothing
         * here keeps the deduction at or below the balance.
         */
        public double getGarageBalance() {
            return garageBalance;
        }

        public void setGarageBalance(double garageBalance) {
            this.garageBalance = garageBalance;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public ChargeupPayInfoBean getChargeupPayInfo() {
            return chargeupPayInfo;
        }

        public void setChargeupPayInfo(ChargeupPayInfoBean chargeupPayInfo) {
            this.chargeupPayInfo = chargeupPayInfo;
        }

        public String getPaymentMethod() {
            return paymentMethod;
        }

        public void setPaymentMethod(String paymentMethod) {
            this.paymentMethod = paymentMethod;
        }

        public static class ChargeupPayInfoBean {
            @SerializedName("msg")
            private String msgX;

            /**
             * Returns the text read from key "msg", or null when that key is missing.
             */
            public String getMsgX() {
                return msgX;
            }

            public void setMsgX(String msgX) {
                this.msgX = msgX;
            }
        }
    }
}
