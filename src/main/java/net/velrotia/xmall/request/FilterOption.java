/*
 * One choice in a FilterGroup: its label, whether it is picked, and whether it can be picked. It
 * is Serializable, so a group and its options can be passed whole between screens.
 */
package net.velrotia.xmall.request;

import java.io.Serializable;

public class FilterOption implements Serializable {
    private boolean selected;
    private String label;
    private boolean enabled;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
