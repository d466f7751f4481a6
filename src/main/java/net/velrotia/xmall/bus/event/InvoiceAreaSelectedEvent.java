/*
 * Event payload holding two Strings, first and second, in constructor argument order.
 */
package net.velrotia.xmall.bus.event;

public class InvoiceAreaSelectedEvent {
    public String first;
    public String second;

    public InvoiceAreaSelectedEvent(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
