/*
 * Carries a list of service-order summaries, each with a long id, a text sn, vehicle and category
 * names, an int total and two Date fields.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class CustomerServiceOrderVO extends BaseVO {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private long id;
        private String sn;
        private String vehicleName;
        private String serviceCategory;
        /**
         * totalPrice is an int here, unlike the string totals in CloudOrderDetailVO, so only whole
         * numbers fit; converting a string total such as "199.50" to it means choosing how to drop
         * the .50.
         */
        private int totalPrice;
        /**
         * java.util.Date is mutable and these fields keep the caller's object, so changing that
         * Date after setServiceTime or setCompleteTime also changes what the getters return.
         */
        private Date serviceTime;
        private Date completeTime;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getVehicleName() {
            return vehicleName;
        }

        public void setVehicleName(String vehicleName) {
            this.vehicleName = vehicleName;
        }

        public String getServiceCategory() {
            return serviceCategory;
        }

        public void setServiceCategory(String serviceCategory) {
            this.serviceCategory = serviceCategory;
        }

        public int getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(int totalPrice) {
            this.totalPrice = totalPrice;
        }

        public Date getServiceTime() {
            return serviceTime;
        }

        public void setServiceTime(Date serviceTime) {
            this.serviceTime = serviceTime;
        }

        public Date getCompleteTime() {
            return completeTime;
        }

        public void setCompleteTime(Date completeTime) {
            this.completeTime = completeTime;
        }
    }
}
