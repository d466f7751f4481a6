/*
 * Holds what is shown once an order is paid: the order number, the receiver's name, phone and
 * address, the list of bought items, and the red-packet result. OrderSuccessVO wraps everything in
 * one DataBean reached through getData. Every nested bean only stores what its setter gets and
 * returns it unchanged, with no checks or derived values. A caller goes from data to orderItemList
 * or redPacketInfo and must test each step for null, since nothing here fills them in.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * 支付结果页的订单 (/orders/detail.jhtml): receiver, items and the red packet won by paying.
 */
public class OrderSuccessVO extends BaseVO {
    /**
     * Stays null until setData is called, so a chain like getData().getOrderSn() needs a null
     * check first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String orderSn;
        private String consignee;
        private String mobileNo;
        private String address;
        /**
         * The setter keeps the list reference it is given rather than a copy, so later changes to
         * that list show up through getOrderItemList. The field is null when no list was set.
         */
        private List<OrderItemListBean> orderItemList;
        private RedPacketInfoBean redPacketInfo;

        public String getOrderSn() {
            return orderSn;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public List<OrderItemListBean> getOrderItemList() {
            return orderItemList;
        }

        public void setOrderItemList(List<OrderItemListBean> orderItemList) {
            this.orderItemList = orderItemList;
        }

        public RedPacketInfoBean getRedPacketInfo() {
            return redPacketInfo;
        }

        public void setRedPacketInfo(RedPacketInfoBean redPacketInfo) {
            this.redPacketInfo = redPacketInfo;
        }

        /**
         * Has the same simple name as the item class nested in OrderVTwoVO, but it is a separate
         * type with four fields, so imports must name the right one.
         */
        public static class OrderItemListBean {
            private String image;
            private String productName;
            /**
             * quantity and price are primitives, so an item whose values were never set reads 0
             * and 0.0, which can't be told from a real zero.
             */
            private int quantity;
            private double price;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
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

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }
        }

        public static class RedPacketInfoBean {
            /**
             * The field name already starts with "is", so the getter becomes isIsHasRedPacket and
             * the setter setIsHasRedPacket. Renaming the field alone leaves those accessor names
             * as they are.
             */
            private boolean isHasRedPacket;
            private boolean isWxBind;
            /**
             * amount and the two flags are independent primitives, and nothing here ties amount to
             * isHasRedPacket. redPacketInfo itself stays null when never set.
             */
            private double amount;

            public boolean isIsHasRedPacket() {
                return isHasRedPacket;
            }

            public void setIsHasRedPacket(boolean isHasRedPacket) {
                this.isHasRedPacket = isHasRedPacket;
            }

            public boolean isIsWxBind() {
                return isWxBind;
            }

            public void setIsWxBind(boolean isWxBind) {
                this.isWxBind = isWxBind;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }
        }
    }
}
