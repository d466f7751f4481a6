package net.velrotia.xmall.bus.event;

/**
 * Posted after a new part was saved; a PartAddEditEvent, so the screens that reload on part changes get it.
 */
public class PartCreatedEvent extends PartAddEditEvent {
}
