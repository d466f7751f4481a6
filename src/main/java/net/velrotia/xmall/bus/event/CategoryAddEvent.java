package net.velrotia.xmall.bus.event;

/**
 * Posted when a material category was added or changed; the category tree reloads on it.
 */
public class CategoryAddEvent {
}
