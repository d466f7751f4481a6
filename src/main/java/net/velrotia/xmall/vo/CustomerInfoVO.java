/*
 * Models one customer record as data, then owner, then two lists: the owner's vehicles and the
 * owner's memos. A reader walks getData().getOwner() and must null-check both steps, because no
 * reference field is initialised. Summary figures such as orderCount, orderAmount and the first
 * and last order dates sit beside the lists as separate fields, so nothing here derives them from
 * or checks them against list contents. Lists are stored and returned by reference, never copied.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class CustomerInfoVO extends BaseVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Adds one nesting level whose only field is owner.
     */
    public static class DataBean implements Serializable {
        private OwnerBean owner;

        public OwnerBean getOwner() {
            return owner;
        }

        public void setOwner(OwnerBean owner) {
            this.owner = owner;
        }

        public static class OwnerBean implements Serializable {
            /**
             * Owner ids are long here, while OwnerVehiclesBean ids are int and memo ids are long.
             */
            private long id;
            private String realName;
            /**
             * Gender is held as an int with no range check; an unset value reads as 0.
             */
            private int gender;
            /**
             * birthDay and the order dates are plain strings; any date comparison needs parsing by
             * the caller.
             */
            private String birthDay;
            /**
             * realName and mobile are free text with no format check here.
             */
            private String mobile;
            private String ownerType;
            /**
             * area, source and ownerType are stored as given strings; no set of allowed values is
             * enforced here.
             */
            private String area;
            private String source;
            /**
             * orderCount and orderAmount are set independently of each other and of the lists;
             * neither is recalculated here, so they can disagree with the list contents.
             */
            private int orderCount;
            private double orderAmount;
            private String firstOrderCreateDate;
            /**
             * The owner-level lastOrderCreateDate is separate from each vehicle's
             * lastOrderCreateDate; nothing keeps them consistent.
             */
            private String lastOrderCreateDate;
            /**
             * Both lists are null until set and may be empty; their elements are not checked for
             * duplicates.
             */
            private List<OwnerVehiclesBean> ownerVehicles;
            private List<ServiceShopOwnerMemoBean> serviceShopOwnerMemo;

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

            public int getGender() {
                return gender;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public String getBirthDay() {
                return birthDay;
            }

            public void setBirthDay(String birthDay) {
                this.birthDay = birthDay;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getOwnerType() {
                return ownerType;
            }

            public void setOwnerType(String ownerType) {
                this.ownerType = ownerType;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public int getOrderCount() {
                return orderCount;
            }

            public void setOrderCount(int orderCount) {
                this.orderCount = orderCount;
            }

            public double getOrderAmount() {
                return orderAmount;
            }

            public void setOrderAmount(double orderAmount) {
                this.orderAmount = orderAmount;
            }

            public String getFirstOrderCreateDate() {
                return firstOrderCreateDate;
            }

            public void setFirstOrderCreateDate(String firstOrderCreateDate) {
                this.firstOrderCreateDate = firstOrderCreateDate;
            }

            public String getLastOrderCreateDate() {
                return lastOrderCreateDate;
            }

            public void setLastOrderCreateDate(String lastOrderCreateDate) {
                this.lastOrderCreateDate = lastOrderCreateDate;
            }

            public List<OwnerVehiclesBean> getOwnerVehicles() {
                return ownerVehicles;
            }

            /**
             * Stores the caller's list itself, so later edits to that list are visible through
             * getOwnerVehicles.
             */
            public void setOwnerVehicles(List<OwnerVehiclesBean> ownerVehicles) {
                this.ownerVehicles = ownerVehicles;
            }

            /**
             * Returns the stored list itself, so edits through it change this owner.
             */
            public List<ServiceShopOwnerMemoBean> getServiceShopOwnerMemo() {
                return serviceShopOwnerMemo;
            }

            public void setServiceShopOwnerMemo(List<ServiceShopOwnerMemoBean> serviceShopOwnerMemo) {
                this.serviceShopOwnerMemo = serviceShopOwnerMemo;
            }

            /**
             * One vehicle of the owner, with vehicleNumberPrefix and vehicleNumber held as two
             * separate strings; any combined form is built outside this class.
             */
            public static class OwnerVehiclesBean implements Serializable {
                /**
                 * An int id, narrower than the long ids used for the owner and memos; values above
                 * Integer.MAX_VALUE cannot be held.
                 */
                private int id;
                private String vehicleName;
                private String vehicleNumberPrefix;
                private String vehicleNumber;
                /**
                 * Unset mileage reads as 0, the same as a recorded 0.
                 */
                private int lastOrderVehicleMileage;
                private String lastOrderCreateDate;
                private String serviceCategory;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getVehicleName() {
                    return vehicleName;
                }

                public void setVehicleName(String vehicleName) {
                    this.vehicleName = vehicleName;
                }

                public String getVehicleNumberPrefix() {
                    return vehicleNumberPrefix;
                }

                public void setVehicleNumberPrefix(String vehicleNumberPrefix) {
                    this.vehicleNumberPrefix = vehicleNumberPrefix;
                }

                public String getVehicleNumber() {
                    return vehicleNumber;
                }

                public void setVehicleNumber(String vehicleNumber) {
                    this.vehicleNumber = vehicleNumber;
                }

                public int getLastOrderVehicleMileage() {
                    return lastOrderVehicleMileage;
                }

                public void setLastOrderVehicleMileage(int lastOrderVehicleMileage) {
                    this.lastOrderVehicleMileage = lastOrderVehicleMileage;
                }

                public String getLastOrderCreateDate() {
                    return lastOrderCreateDate;
                }

                public void setLastOrderCreateDate(String lastOrderCreateDate) {
                    this.lastOrderCreateDate = lastOrderCreateDate;
                }

                public String getServiceCategory() {
                    return serviceCategory;
                }

                public void setServiceCategory(String serviceCategory) {
                    this.serviceCategory = serviceCategory;
                }
            }

            /**
             * One memo entry: a long id, its text and a creation date string, kept in whatever
             * order the list was given.
             */
            public static class ServiceShopOwnerMemoBean implements Serializable {
                /**
                 * Memo id is a long, and an unset one reads as 0.
                 */
                private long id;
                private String description;
                private String createDate;

                public long getId() {
                    return id;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public String getCreateDate() {
                    return createDate;
                }

                public void setCreateDate(String createDate) {
                    this.createDate = createDate;
                }
            }
        }
    }
}
