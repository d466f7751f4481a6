package net.velrotia.xmall.vo;

import java.io.Serializable;

/**
 * A business the garage may register for (its business scope); check is the user's tick.
 */
public class ServiceTypeVO implements Serializable {

    private long id;
    private String name;
    private boolean isCheck;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
