package net.velrotia.xmall.bean;

/**
 * A search the user made earlier: the text searched for.
 */
public class SearchHistoryUpdate {
    private String key;

    public SearchHistoryUpdate(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
