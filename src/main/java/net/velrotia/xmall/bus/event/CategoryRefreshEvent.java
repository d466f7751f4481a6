package net.velrotia.xmall.bus.event;

/**
 * Posted after a category was saved on the add screen; a CategoryAddEvent, so the category tree reloads.
 */
public class CategoryRefreshEvent extends CategoryAddEvent {
}
