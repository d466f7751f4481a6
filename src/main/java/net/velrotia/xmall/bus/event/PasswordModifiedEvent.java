package net.velrotia.xmall.bus.event;

/**
 * Posted when the password has been reset by SMS, so the screens of the reset flow close.
 */
public class PasswordModifiedEvent {
}
