/*
 * Carries a response whose data is a bare list of HotVehicleModeVO entries, with no wrapper
 * object.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * 热门车型 VO
 */
public class HotModelVO extends BaseVO {
    private List<HotVehicleModeVO> data;

    public List<HotVehicleModeVO> getData() {
        return data;
    }

    public void setData(List<HotVehicleModeVO> data) {
        this.data = data;
    }
}
