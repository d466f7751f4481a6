package net.velrotia.xmall.bus.event;

/**
 * Posted after parts were stocked out; stock levels changed, so it is a PartAddEditEvent.
 */
public class StockOutEvent extends PartAddEditEvent {
}
