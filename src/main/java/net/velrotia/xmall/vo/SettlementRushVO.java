/*
 * Holds a flash-sale checkout answer as one flat data object: the receiver, a single product line
 * with quantity, price and amounts, a balance, and logistics choices. Values are plain fields set
 * one by one, and no method computes or cross-checks anything. After changing quantity or price, a
 * caller must also update goodsAmount, subFreight and subTotal itself.
 */
package net.velrotia.xmall.vo;

import java.util.List;
import net.velrotia.xmall.bean.Member;

/**
 * 限时抢购结算 (/lightingDeal/info.jhtml): the one flash-sale item, receiver, totals, balance and logistics levels.
 */
public class SettlementRushVO extends BaseVO {
    /**
     * Null until filled; every getter below is reached through it.
     */
    private SettlementRushData data;

    public SettlementRushData getData() {
        return data;
    }

    public void setData(SettlementRushData data) {
        this.data = data;
    }

    /**
     * Does not implement Serializable, unlike the nested types in ReservationDetailVO, so writing
     * it through ObjectOutputStream throws NotSerializableException.
     */
    public static class SettlementRushData {
        /**
         * Primitive long, so a missing receiverId reads as 0, which cannot be told apart from an
         * id of 0.
         */
        private long receiverId;
        private String receiverName;
        private String receiverMobile;
        private String receiverAddress;
        private String prodSn;
        private String productImage;
        private String productName;
        /**
         * Primitive int quantity defaults to 0 when absent. goodsAmount arrives as its own field
         * rather than being computed here as quantity times price.
         */
        private int quantity;
        private String packInfo;
        /**
         * All money values are doubles, so arithmetic on them carries binary rounding; for
         * example, 1.1 + 2.2 gives 3.3000000000000003. Round to two places before display or
         * comparison.
         */
        private double price;
        private double goodsAmount;
        private double subFreight;
        private double subTotal;
        private double balance;
        /**
         * Held as a string, separate from the list below. Nothing here checks that it matches an
         * entry in logisticsLevelList.
         */
        private String defaultLogisticsLevel;
        /**
         * The element type comes from Member, so a change to Member.LogisticsLevel changes what
         * this list holds. The list is null when absent.
         */
        private List<Member.LogisticsLevel> logisticsLevelList;

        public long getReceiverId() {
            return receiverId;
        }

        public void setReceiverId(long receiverId) {
            this.receiverId = receiverId;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public void setReceiverName(String receiverName) {
            this.receiverName = receiverName;
        }

        public String getReceiverMobile() {
            return receiverMobile;
        }

        public void setReceiverMobile(String receiverMobile) {
            this.receiverMobile = receiverMobile;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
        }

        public String getProdSn() {
            return prodSn;
        }

        public void setProdSn(String prodSn) {
            this.prodSn = prodSn;
        }

        public String getProductImage() {
            return productImage;
        }

        public void setProductImage(String productImage) {
            this.productImage = productImage;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getPackInfo() {
            return packInfo;
        }

        public void setPackInfo(String packInfo) {
            this.packInfo = packInfo;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getGoodsAmount() {
            return goodsAmount;
        }

        public void setGoodsAmount(double goodsAmount) {
            this.goodsAmount = goodsAmount;
        }

        public double getSubFreight() {
            return subFreight;
        }

        public void setSubFreight(double subFreight) {
            this.subFreight = subFreight;
        }

        public double getSubTotal() {
            return subTotal;
        }

        public void setSubTotal(double subTotal) {
            this.subTotal = subTotal;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public String getDefaultLogisticsLevel() {
            return defaultLogisticsLevel;
        }

        public void setDefaultLogisticsLevel(String defaultLogisticsLevel) {
            this.defaultLogisticsLevel = defaultLogisticsLevel;
        }

        public List<Member.LogisticsLevel> getLogisticsLevelList() {
            return logisticsLevelList;
        }

        public void setLogisticsLevelList(List<Member.LogisticsLevel> logisticsLevelList) {
            this.logisticsLevelList = logisticsLevelList;
        }
    }
}
