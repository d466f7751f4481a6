/*
 * Marker event with no fields; subscribers act on its type alone.
 */
package net.velrotia.xmall.bus.event;

public class InquiryItemAppendedEvent {
}
