package net.velrotia.xmall.vo;

/**
 * 支付前校验订单 (/orders/validOrderInfo.jhtml): the order may still be paid; orderSn is the order's current number.
 */
public class PayOnlineCheckSuccessVO extends BaseVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String orderSn;

        public String getOrderSn() {
            return orderSn;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }
    }
}
