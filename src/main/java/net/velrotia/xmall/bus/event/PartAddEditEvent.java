package net.velrotia.xmall.bus.event;

/**
 * Posted when a part-depot entry changes (created, edited, stocked in or out); the part list and part detail reload on it.
 */
public class PartAddEditEvent {
}
