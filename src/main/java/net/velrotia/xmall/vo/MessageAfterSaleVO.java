package net.velrotia.xmall.vo;

/**
 * Parameters of an order notice (sale order, logistics, after-sale, account check): the order it
 * is about (goId for a goods order, orderId for a sale order), the page to open ("action") and the
 * account-check order.
 */
public class MessageAfterSaleVO {
    private String goId;
    private String orderId;
    private String action;
    private String checkAccountOrderId;

    public String getGoId() {
        return goId;
    }

    public void setGoId(String goId) {
        this.goId = goId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getCheckAccountOrderId() {
        return checkAccountOrderId;
    }

    public void setCheckAccountOrderId(String checkAccountOrderId) {
        this.checkAccountOrderId = checkAccountOrderId;
    }
}
