/*
 * Carries a list of OwnerOrderBean.OwnerOrder under a data payload added to BaseVO. Both data and
 * its orderList stay null until set, so callers check each level before iterating.
 */
package net.velrotia.xmall.vo;

import java.util.List;

import net.velrotia.xmall.bean.OwnerOrderBean;

public class OwnerOrderVO extends BaseVO {
    private OwnerOrderData data;

    public OwnerOrderData getData() {
        return data;
    }

    public void setData(OwnerOrderData data) {
        this.data = data;
    }

    public static class OwnerOrderData {
        private List<OwnerOrderBean.OwnerOrder> orderList;

        public List<OwnerOrderBean.OwnerOrder> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<OwnerOrderBean.OwnerOrder> orderList) {
            this.orderList = orderList;
        }
    }
}
