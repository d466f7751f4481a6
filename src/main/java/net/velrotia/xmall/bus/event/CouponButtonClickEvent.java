/*
 * Event payload holding two ints, row and column, set by the constructor.
 */
package net.velrotia.xmall.bus.event;

public class CouponButtonClickEvent {
    public int row;
    public int column;

    public CouponButtonClickEvent(int row, int column) {
        this.row = row;
        this.column = column;
    }
}
