/*
 * Holds an OrderVO.OrderInfo that stays null until assigned directly, since no constructor takes
 * it.
 */
package net.velrotia.xmall.bus.event;

import net.velrotia.xmall.vo.OrderVO;

public class OrderReviewedEvent {
    public OrderVO.OrderInfo orderInfo;
}
