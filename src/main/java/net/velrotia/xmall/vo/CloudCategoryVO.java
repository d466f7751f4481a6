/*
 * A flat category record that points to its parent through the int parent field rather than
 * nesting children as CloudCategoryFullVO does. It extends no BaseVO, and id, parent and select
 * default to 0, 0 and false.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;

public class CloudCategoryVO implements Serializable {
    private int id;
    private String name;
    private int parent;
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getParent() {
        return parent;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
