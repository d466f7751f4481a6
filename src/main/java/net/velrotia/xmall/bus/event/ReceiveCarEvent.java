package net.velrotia.xmall.bus.event;

/**
 * Posted after the reception sheet was saved; an OwnerOrderReceiveCarEvent, so the order detail reloads.
 */
public class ReceiveCarEvent extends OwnerOrderReceiveCarEvent {
}
