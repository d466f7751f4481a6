/*
 * Wraps a list of entries that each expose just a userName; neither the list nor the names can be
 * set through this class's methods.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class GarageContactListVO extends BaseVO implements Serializable {
    private List<GarageContactListVO.DataBean> data;

    public List<GarageContactListVO.DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String userName;

        public String getUserName() {
            return userName;
        }

    }

}
