/*
 * Models one order detail as nested holders: the outer data holds an orderDetail, whose map holds
 * two row lists, 服务 and 配件. Reading a row means walking getData().getOrderDetail().getMap() and
 * null-checking each step, because no reference field is initialised and each stays null until its
 * setter runs. Most header values, dates, mileage and money included, are plain strings, so
 * parsing is left to callers. The two row classes share several field names but no class or
 * interface besides Serializable, so code handling both lists must treat each type on its own. No
 * method computes or checks anything; each getter returns what its setter last stored, or the
 * field's default.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class CloudOrderDetailVO extends BaseVO {
    /**
     * Null until setData runs, so getData() can return null and every chained read starts with a
     * check here.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Adds one nesting level whose only content is orderDetail; a DataEntity with no orderDetail
     * set yields null from getOrderDetail.
     */
    public static class DataEntity implements Serializable {
        private OrderDetailEntity orderDetail;

        public OrderDetailEntity getOrderDetail() {
            return orderDetail;
        }

        public void setOrderDetail(OrderDetailEntity orderDetail) {
            this.orderDetail = orderDetail;
        }

        /**
         * Header of one order, with its line items under map; each field is set on its own, so the
         * header keeps no rule linking one field to another.
         */
        public static class OrderDetailEntity implements Serializable {
            /**
             * Numeric long id, held apart from the text identifier sn; an unset id reads as 0, the
             * same as an explicit 0.
             */
            private long id;
            private String sn;
            /**
             * serviceStatusCode and serviceStatusName are stored separately, so changing the code
             * leaves the name as it was.
             */
            private String serviceStatusCode;
            private String serviceStatusName;
            private String serviceShopListColor;
            /**
             * An int shop id, so values above Integer.MAX_VALUE cannot be held, unlike the long
             * order id; unset reads as 0.
             */
            private int serviceShopId;
            private String serviceCategory;
            private String sourceTypeName;
            private String ownerSource;
            private String ownerName;
            /**
             * ownerName, ownerMobile and ownerSource are free text with no format check in this
             * class.
             */
            private String ownerMobile;
            private String hornBizUsername;
            /**
             * vehicleId is a String here while CustomerInfoVO.OwnerVehiclesBean uses an int id, so
             * moving a value between them needs parsing or formatting.
             */
            private String vehicleId;
            private String vehicleName;
            private String vehicleNumber;
            private String vin;
            /**
             * Mileage is text here, whereas CustomerInfoVO keeps lastOrderVehicleMileage as an
             * int, so any numeric comparison needs parsing first.
             */
            private String vehicleMileage;
            /**
             * bringer and bringerPhone are independent of the owner fields and of each other, so
             * they can name a different person than the owner.
             */
            private String bringer;
            private String bringerPhone;
            private String description;
            /**
             * Both dates are plain strings with no format enforced here; comparing or ordering
             * them needs parsing by the caller.
             */
            private String receptionDate;
            private String expectReturnDate;
            /**
             * Holds a List<String>, one string per entry, whatever its name suggests; the setter
             * keeps the caller's list itself, so later edits to that list show here.
             */
            private List<String> receptionImagesJson;
            /**
             * All four money values are strings, so nothing here adds them: a caller summing
             * workingTotal "100" and partTotal "50" must parse both to get 150, and no check ties
             * totalPrice or dueCharge to the others.
             */
            private String workingTotal;
            private String partTotal;
            private String totalPrice;
            private String dueCharge;
            /**
             * Primitive boolean, so an unset value reads as false and cannot be told from an
             * explicit false.
             */
            private boolean stockOut;
            /**
             * Holder of the two row lists; null until setMap runs.
             */
            private MapEntity map;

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

            public String getServiceStatusCode() {
                return serviceStatusCode;
            }

            public void setServiceStatusCode(String serviceStatusCode) {
                this.serviceStatusCode = serviceStatusCode;
            }

            public String getServiceStatusName() {
                return serviceStatusName;
            }

            public void setServiceStatusName(String serviceStatusName) {
                this.serviceStatusName = serviceStatusName;
            }

            public String getServiceShopListColor() {
                return serviceShopListColor;
            }

            public void setServiceShopListColor(String serviceShopListColor) {
                this.serviceShopListColor = serviceShopListColor;
            }

            public int getServiceShopId() {
                return serviceShopId;
            }

            public void setServiceShopId(int serviceShopId) {
                this.serviceShopId = serviceShopId;
            }

            public String getServiceCategory() {
                return serviceCategory;
            }

            public void setServiceCategory(String serviceCategory) {
                this.serviceCategory = serviceCategory;
            }

            public String getSourceTypeName() {
                return sourceTypeName;
            }

            public void setSourceTypeName(String sourceTypeName) {
                this.sourceTypeName = sourceTypeName;
            }

            public String getOwnerSource() {
                return ownerSource;
            }

            public void setOwnerSource(String ownerSource) {
                this.ownerSource = ownerSource;
            }

            public String getOwnerName() {
                return ownerName;
            }

            public void setOwnerName(String ownerName) {
                this.ownerName = ownerName;
            }

            public String getOwnerMobile() {
                return ownerMobile;
            }

            public void setOwnerMobile(String ownerMobile) {
                this.ownerMobile = ownerMobile;
            }

            public String getHornBizUsername() {
                return hornBizUsername;
            }

            public void setHornBizUsername(String hornBizUsername) {
                this.hornBizUsername = hornBizUsername;
            }

            public String getVehicleId() {
                return vehicleId;
            }

            public void setVehicleId(String vehicleId) {
                this.vehicleId = vehicleId;
            }

            public String getVehicleName() {
                return vehicleName;
            }

            public void setVehicleName(String vehicleName) {
                this.vehicleName = vehicleName;
            }

            public String getVehicleNumber() {
                return vehicleNumber;
            }

            public void setVehicleNumber(String vehicleNumber) {
                this.vehicleNumber = vehicleNumber;
            }

            public String getVin() {
                return vin;
            }

            public void setVin(String vin) {
                this.vin = vin;
            }

            public String getVehicleMileage() {
                return vehicleMileage;
            }

            public void setVehicleMileage(String vehicleMileage) {
                this.vehicleMileage = vehicleMileage;
            }

            public String getBringer() {
                return bringer;
            }

            public void setBringer(String bringer) {
                this.bringer = bringer;
            }

            public String getBringerPhone() {
                return bringerPhone;
            }

            public void setBringerPhone(String bringerPhone) {
                this.bringerPhone = bringerPhone;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getReceptionDate() {
                return receptionDate;
            }

            public void setReceptionDate(String receptionDate) {
                this.receptionDate = receptionDate;
            }

            public String getExpectReturnDate() {
                return expectReturnDate;
            }

            public void setExpectReturnDate(String expectReturnDate) {
                this.expectReturnDate = expectReturnDate;
            }

            /**
             * Returns the stored list itself, so a caller that edits it changes this object's
             * contents.
             */
            public List<String> getReceptionImagesJson() {
                return receptionImagesJson;
            }

            public void setReceptionImagesJson(List<String> receptionImagesJson) {
                this.receptionImagesJson = receptionImagesJson;
            }

            public String getWorkingTotal() {
                return workingTotal;
            }

            public void setWorkingTotal(String workingTotal) {
                this.workingTotal = workingTotal;
            }

            public String getPartTotal() {
                return partTotal;
            }

            public void setPartTotal(String partTotal) {
                this.partTotal = partTotal;
            }

            public String getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(String totalPrice) {
                this.totalPrice = totalPrice;
            }

            public String getDueCharge() {
                return dueCharge;
            }

            public void setDueCharge(String dueCharge) {
                this.dueCharge = dueCharge;
            }

            /**
             * Bean-style is-prefixed getter for the boolean stockOut property.
             */
            public boolean isStockOut() {
                return stockOut;
            }

            public void setStockOut(boolean stockOut) {
                this.stockOut = stockOut;
            }

            public MapEntity getMap() {
                return map;
            }

            public void setMap(MapEntity map) {
                this.map = map;
            }

            /**
             * Holds two lists under non-ASCII field names, which Java allows; the accessors carry
             * the same characters after get and set, and the two lists are stored independently,
             * so their lengths need not match.
             */
            public static class MapEntity implements Serializable {
                /**
                 * Rows of type u670du52a1Entity; null until set and possibly empty, with no check
                 * here for either.
                 */
                private List<u670du52a1Entity> 服务;
                private List<u914du4ef6Entity> 配件;

                public List<u670du52a1Entity> get服务() {
                    return 服务;
                }

                /**
                 * Stores the caller's list reference, so that list stays shared with this object.
                 */
                public void set服务(List<u670du52a1Entity> 服务) {
                    this.服务 = 服务;
                }

                public List<u914du4ef6Entity> get配件() {
                    return 配件;
                }

                public void set配件(List<u914du4ef6Entity> 配件) {
                    this.配件 = 配件;
                }

                /**
                 * One row of the 服务 list, with its own long id, a serviceItemId, a category code
                 * and a member user given by id and name.
                 */
                public static class u670du52a1Entity implements Serializable {
                    private long id;
                    /**
                     * serviceItemId and id are separate longs; nothing here relates one to the
                     * other, and both read as 0 when unset.
                     */
                    private long serviceItemId;
                    private String type;
                    private String action;
                    private String categoryCode;
                    private String name;
                    /**
                     * Unit price and line total are strings while quantity is an int, so a caller
                     * computing price times quantity, e.g. "12.5" times 4 giving 50, must parse
                     * price first; nothing checks totalPrice against that product.
                     */
                    private String price;
                    /**
                     * No bound is enforced on quantity; zero or negative values are stored as
                     * given.
                     */
                    private int quantity;
                    private String totalPrice;
                    /**
                     * memberUserId and memberUserName are set independently; an unset memberUserId
                     * reads as 0.
                     */
                    private int memberUserId;
                    private String memberUserName;
                    /**
                     * Only a stored flag: a row with delete set to true stays in its list, since
                     * this class removes nothing.
                     */
                    private boolean delete;

                    public long getId() {
                        return id;
                    }

                    public void setId(long id) {
                        this.id = id;
                    }

                    public long getServiceItemId() {
                        return serviceItemId;
                    }

                    public void setServiceItemId(long serviceItemId) {
                        this.serviceItemId = serviceItemId;
                    }

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public String getAction() {
                        return action;
                    }

                    public void setAction(String action) {
                        this.action = action;
                    }

                    public String getCategoryCode() {
                        return categoryCode;
                    }

                    public void setCategoryCode(String categoryCode) {
                        this.categoryCode = categoryCode;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getPrice() {
                        return price;
                    }

                    public void setPrice(String price) {
                        this.price = price;
                    }

                    public int getQuantity() {
                        return quantity;
                    }

                    public void setQuantity(int quantity) {
                        this.quantity = quantity;
                    }

                    public String getTotalPrice() {
                        return totalPrice;
                    }

                    public void setTotalPrice(String totalPrice) {
                        this.totalPrice = totalPrice;
                    }

                    public int getMemberUserId() {
                        return memberUserId;
                    }

                    public void setMemberUserId(int memberUserId) {
                        this.memberUserId = memberUserId;
                    }

                    public String getMemberUserName() {
                        return memberUserName;
                    }

                    public void setMemberUserName(String memberUserName) {
                        this.memberUserName = memberUserName;
                    }

                    /**
                     * Named isDelete, following the bean rule for boolean getters, so the property
                     * name is delete.
                     */
                    public boolean isDelete() {
                        return delete;
                    }

                    public void setDelete(boolean delete) {
                        this.delete = delete;
                    }
                }

                /**
                 * One row of the 配件 list, with a long id, an int materialId, an image string and a
                 * measure unit besides the type, action, name, price, quantity, totalPrice and
                 * delete fields it shares by name with u670du52a1Entity.
                 */
                public static class u914du4ef6Entity implements Serializable {
                    private long id;
                    /**
                     * materialId is an int while the row id is a long; an unset materialId reads
                     * as 0.
                     */
                    private int materialId;
                    private String type;
                    private String action;
                    private String name;
                    /**
                     * Stored as given; this class gives xxCode no format or meaning.
                     */
                    private String xxCode;
                    private String image;
                    private String measureUnit;
                    /**
                     * Same string price, int quantity and string totalPrice arrangement as the
                     * other row type, so arithmetic again needs parsing.
                     */
                    private String price;
                    private int quantity;
                    private String totalPrice;
                    /**
                     * As in the other row type, true only flags the row; it is not removed from
                     * the 配件 list here.
                     */
                    private boolean delete;

                    public long getId() {
                        return id;
                    }

                    public void setId(long id) {
                        this.id = id;
                    }

                    public int getMaterialId() {
                        return materialId;
                    }

                    public void setMaterialId(int materialId) {
                        this.materialId = materialId;
                    }

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public String getAction() {
                        return action;
                    }

                    public void setAction(String action) {
                        this.action = action;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getXxCode() {
                        return xxCode;
                    }

                    public void setXxCode(String xxCode) {
                        this.xxCode = xxCode;
                    }

                    public String getImage() {
                        return image;
                    }

                    public void setImage(String image) {
                        this.image = image;
                    }

                    public String getMeasureUnit() {
                        return measureUnit;
                    }

                    public void setMeasureUnit(String measureUnit) {
                        this.measureUnit = measureUnit;
                    }

                    public String getPrice() {
                        return price;
                    }

                    public void setPrice(String price) {
                        this.price = price;
                    }

                    public int getQuantity() {
                        return quantity;
                    }

                    public void setQuantity(int quantity) {
                        this.quantity = quantity;
                    }

                    public String getTotalPrice() {
                        return totalPrice;
                    }

                    public void setTotalPrice(String totalPrice) {
                        this.totalPrice = totalPrice;
                    }

                    public boolean isDelete() {
                        return delete;
                    }

                    public void setDelete(boolean delete) {
                        this.delete = delete;
                    }
                }
            }
        }
    }
}
