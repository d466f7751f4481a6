/*
 * Carries a list of customer summaries, each with a long id, name, mobile and two int counts. The
 * list is stored and returned by reference, and counts default to 0 when not set.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class CustomerListVO extends BaseVO {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private long id;
        private String realName;
        private String mobile;
        /**
         * orderNum and vehicleNum are stored counts; nothing here derives them from order or
         * vehicle lists, and no sign check is made.
         */
        private int orderNum;
        private int vehicleNum;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
        }

        public int getVehicleNum() {
            return vehicleNum;
        }

        public void setVehicleNum(int vehicleNum) {
            this.vehicleNum = vehicleNum;
        }
    }
}
