/*
 * Wraps a list of PartUnitVO entries, each an id and a name, as the data payload of a BaseVO
 * response.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class PartUnitSelectVO extends BaseVO {
    private List<PartUnitVO> data;

    public List<PartUnitVO> getData() {
        return data;
    }

    public void setData(List<PartUnitVO> data) {
        this.data = data;
    }

    public static class PartUnitVO implements Serializable {
        /**
         * Primitive long, so an entry without an id reads as 0.
         */
        private long id;
        private String name;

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
    }
}
