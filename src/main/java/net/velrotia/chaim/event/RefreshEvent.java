package net.velrotia.chaim.event;

import com.tencent.imsdk.TIMUserConfig;

import java.util.Observable;

/**
 * The conversation list changed as a whole (after log in, a sync, or a deletion): observers reload
 * it (arg null).
 */
public class RefreshEvent extends Observable {

    private static volatile RefreshEvent instance;

    private RefreshEvent() {
    }

    public static RefreshEvent getInstance() {
        if (instance == null) {
            synchronized (RefreshEvent.class) {
                if (instance == null) {
                    instance = new RefreshEvent();
                }
            }
        }
        return instance;
    }

    /** Set up before log in; returns the config to log in with. */
    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }

    public void onRefresh() {
        setChanged();
        notifyObservers();
    }
}
