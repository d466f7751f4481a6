/*
 * Carries a single string id under data and is read-only: neither class declares a setter.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;

public class OrderCreateRushVO extends BaseVO implements Serializable {
    /**
     * Without a setter, code cannot assign data through this class, so it stays null until the
     * field is written directly.
     */
    private OrderCreateRushVO.DataBean data;

    public OrderCreateRushVO.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String id;

        public String getId() {
            return id;
        }

    }

}
