/*
 * Mutable holder for one int count, readable and replaceable through getter and setter.
 */
package net.velrotia.xmall.bus.event;

public class CounterValue {
    private int count;

    public CounterValue(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
