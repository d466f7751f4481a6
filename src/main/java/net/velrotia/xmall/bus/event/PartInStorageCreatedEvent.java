package net.velrotia.xmall.bus.event;

/**
 * Posted after a stock-in record was saved; stock levels changed, so it is a PartAddEditEvent.
 */
public class PartInStorageCreatedEvent extends PartAddEditEvent {
}
