/*
 * Serializable value holder for one staff member of a member's service station, with plain getters
 * and setters and no logic.
 */
package net.velrotia.xmall.bean;

import java.io.Serializable;

/**
 * 服务站人员 (服务人员 / 销售经理 / 销售助理) of a member
 */
public class StationUser implements Serializable {
    /**
     * All four fields are null until set, and the setters accept any value unchecked.
     */
    private String name;
    private String mobile;
    private String img;
    private String hornBizUsername;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getHornBizUsername() {
        return hornBizUsername;
    }

    public void setHornBizUsername(String hornBizUsername) {
        this.hornBizUsername = hornBizUsername;
    }
}
