/*
 * Carries a list of factory entries, each an id and a name kept as strings; both levels expose
 * getters only, and both are Serializable, so a whole list can be handed on through Java
 * serialization.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class VinSearchFacinfoVO extends BaseVO implements Serializable {
    private List<VinSearchFacinfoVO.DataBean> data;

    public List<VinSearchFacinfoVO.DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String facId;
        private String facName;

        public String getFacId() {
            return facId;
        }

        public String getFacName() {
            return facName;
        }

    }

}
