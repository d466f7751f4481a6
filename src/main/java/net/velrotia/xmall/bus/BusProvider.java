/*
 * Hands out one Otto Bus, created at class load, to every getBus caller.
 */
package net.velrotia.xmall.bus;

import com.squareup.otto.Bus;

//eventbus
public final class BusProvider {
    private static final Bus bus = new Bus();

    public static Bus getBus() {
        return bus;
    }

    private BusProvider() {
    }
}
