/*
 * A plain id and name pair; unlike the response wrappers beside it, it does not extend BaseVO.
 */
package net.velrotia.xmall.vo;

/**
 * 首页热门车型
 */
public class HotVehicleModeVO {
    /**
     * The id is a String, not a number.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
