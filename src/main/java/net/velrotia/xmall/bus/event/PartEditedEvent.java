package net.velrotia.xmall.bus.event;

/**
 * Posted after a part's fields were saved; a PartAddEditEvent, so the screens that reload on part changes get it.
 */
public class PartEditedEvent extends PartAddEditEvent {
}
