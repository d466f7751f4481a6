package net.velrotia.chaim.util;

/**
 * The system accounts that send business notices over IM; the constant's name is the sender's IM
 * id, the title is what the conversation list and notifications show for it.
 */
public enum BusinessType {
    demandservice("抢单消息"),
    enquiry("询货消息"),
    quotation("报价消息"),
    system("系统消息"),
    product("产品消息"),
    purchaseorder("订单消息"),
    saleorder("销售订单消息"),
    logistics("物流消息"),
    aftersale("售后消息"),
    promotion("促销消息"),
    notice("公告消息"),
    finance("财务消息"),
    admin("管理员"),
    serviceorder("服务订单"),
    ownerreservation("预约消息"),
    givecoins("修车币赠送"),
    wenda("问答"),
    news("修修资讯"),
    stopmember("禁用账号");

    private final String title;

    BusinessType(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
