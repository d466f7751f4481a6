/*
 * Carries no data; posting it signals only by its class.
 */
package net.velrotia.xmall.bus.event;

public class SettlementRefreshEvent {
}
