package net.velrotia.xmall.bus.event;

/**
 * Marker event with no state; only its type reaches subscribers (posted when a child category was added).
 */
public class ChildCategoryAddedEvent {
}
