package net.velrotia.xmall.bus.event;

/**
 * Posted when an online owner order's car was received; the order detail reloads on it.
 */
public class OwnerOrderReceiveCarEvent {
}
