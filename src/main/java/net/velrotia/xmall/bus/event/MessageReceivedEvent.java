package net.velrotia.xmall.bus.event;

/**
 * A message notice arrived (push or IM); screens that show workshop counters listen for it.
 */
public class MessageReceivedEvent {
}
