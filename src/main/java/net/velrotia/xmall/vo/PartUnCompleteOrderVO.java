/*
 * Carries a list of PartUnCompleteOrder rows directly as the data payload added to BaseVO, with no
 * paging wrapper. Each row only stores and returns values.
 */
package net.velrotia.xmall.vo;

import java.util.List;

public class PartUnCompleteOrderVO extends BaseVO{
    /**
     * The payload itself is the list, so data is null when unset and may be empty; callers check
     * both before iterating.
     */
    private List<PartUnCompleteOrder> data;

    public List<PartUnCompleteOrder> getData() {
        return data;
    }

    public void setData(List<PartUnCompleteOrder> data) {
        this.data = data;
    }

    /**
     * One row of counts and identifiers. Count fields are boxed Integers, so an unset count is
     * null, and unboxing it, for example in unCompleteItem + unCompletePart, throws
     * NullPointerException.
     */
    public static class PartUnCompleteOrder{
        private String sn;
        private Integer itemNum;
        /**
         * The only primitive among the numbers: it reads 0 when unset, so 0 cannot be told apart
         * from a missing id.
         */
        private int id;
        private Integer partNum;
        private String vehicleName;
        private String vehicleNumber;
        private Integer unCompleteItem;
        private Integer unCompletePart;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Integer getItemNum() {
            return itemNum;
        }

        public void setItemNum(Integer itemNum) {
            this.itemNum = itemNum;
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

        public Integer getUnCompleteItem() {
            return unCompleteItem;
        }

        public void setUnCompleteItem(Integer unCompleteItem) {
            this.unCompleteItem = unCompleteItem;
        }

        public Integer getPartNum() {
            return partNum;
        }

        public void setPartNum(Integer partNum) {
            this.partNum = partNum;
        }

        public String getVehicleNumber() {
            return vehicleNumber;
        }

        public void setVehicleNumber(String vehicleNumber) {
            this.vehicleNumber = vehicleNumber;
        }

        public Integer getUnCompletePart() {
            return unCompletePart;
        }

        public void setUnCompletePart(Integer unCompletePart) {
            this.unCompletePart = unCompletePart;
        }
    }
}
