package net.velrotia.xmall.bus.event;

/**
 * Posted when an owner order detail closes after its order changed.
 */
public class OwnerOrderDetailCloseEvent {
}
