/*
 * States of a grab, each with a display label. cancelOwner and timeout carry the same label, so
 * the text alone cannot tell them apart.
 */
package net.velrotia.xmall.bean;

public enum GrabStatus {
    published ("已发布"),
    bidding ("等待反馈"),
    cancelShop ("取消抢单"),
    cancelOwner ("需求已取消"),
    timeout ("需求已取消"),
    fail ("抢单失败"),
    deleted ("已删除"),
    ordered ("已创建订单"),
    success ("抢单成功");

    private String text;

    GrabStatus(String str) {
        this.text = str;
    }

    public String getText() {
        return this.text;
    }
}
