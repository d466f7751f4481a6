package net.velrotia.xmall.bus.event;

/**
 * Posted once an order has been created from a settlement, so screens showing the cart or
 * orders can refresh. Carries no data.
 */
public class OrderCreatedEvent {
}
