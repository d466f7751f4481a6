/*
 * One group of a filter panel: a title, a key, its options, and whether several options may be
 * picked at once. It is Serializable, and so are its FilterOption elements, so a group can be put
 * whole into an Intent or Bundle.
 */
package net.velrotia.xmall.request;

import java.io.Serializable;
import java.util.List;

public class FilterGroup implements Serializable {
    private boolean multiple;
    private String key;
    private List<FilterOption> options;
    private String title;

    public boolean isMultiple() {
        return multiple;
    }

    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<FilterOption> getOptions() {
        return options;
    }

    public void setOptions(List<FilterOption> options) {
        this.options = options;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
