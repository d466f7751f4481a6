/*
 * Read-only detail of one inquiry, held as a tree of static, Serializable beans. DataBean holds
 * the vehicle, contact, status and garage fields. ExtraBean holds quality selections and the
 * suppliers invited to bid. Each ItemsBean is one requested part, carrying its BidListBean quotes
 * (with their IM user and phone entries) and an ExtraInfoBean of group ids. Gson's SerializedName
 * maps the JSON key status onto statusX. The few setters, all of SupplierInfo's plus BidListBean's
 * addCar, carted, name, price and ssssPrice, mark the only state a caller can change after
 * parsing.
 */
package net.velrotia.xmall.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class InquiryProductDetailVTwoVO extends BaseVO implements Serializable {
    /**
     * Null until data is set, so a chain such as getData().getItems() needs a null check at each
     * level.
     */
    private InquiryProductDetailVTwoVO.DataBean data;

    public InquiryProductDetailVTwoVO.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String vehicleMakeId;
        private String vehicleMakeName;
        private String vehicleModelId;
        private String vehicleModelName;
        private String vin;
        private String vehicleName;
        private String vinImage;
        private String models;
        private String modelYear;
        private String brandNumber;
        private String seriesNumber;
        private String facNumber;
        private String facType;
        private String plateNumber;
        private InquiryProductDetailVTwoVO.DataBean.ExtraBean extra;
        private String invoiceType;
        private List<InquiryProductDetailVTwoVO.DataBean.ItemsBean> items;
        private String description;
        /**
         * Defaults to false when absent; insuranceNames beside it is a single String, not a list.
         */
        private boolean insuranceEnquiry;
        private String insuranceNames;
        private String sn;
        private String vinSource;
        private String contactUser;
        private String contactUserPhone;
        /**
         * Gson reads and writes the JSON key status into this field. Renaming statusX in Java
         * keeps that mapping, but removing the annotation makes Gson derive the key from the field
         * name instead.
         */
        @SerializedName("status")
        private String statusX;
        private String type;
        private String voice;
        /**
         * biddingStatus, statusX and statusText are three separate strings, and nothing in this
         * class keeps them consistent with each other.
         */
        private String biddingStatus;
        private String statusText;
        /**
         * images and supplierInfoList default to null rather than empty when absent.
         */
        private List<String> images;
        /**
         * The element type is declared in VinSearchResultVTwoVO, so the shape of each entry
         * follows that class.
         */
        private List<VinSearchResultVTwoVO.DataBean.MatchSupplierListBean> supplierInfoList;
        /**
         * A long that defaults to 0 when absent.
         */
        private long createDate;
        private String garageName;
        private String garageAddress;

        public String getVehicleMakeId() {
            return vehicleMakeId;
        }

        public String getVehicleMakeName() {
            return vehicleMakeName;
        }

        public String getVehicleModelId() {
            return vehicleModelId;
        }

        public String getVehicleModelName() {
            return vehicleModelName;
        }

        public String getVin() {
            return vin;
        }

        public String getVehicleName() {
            return vehicleName;
        }

        public String getVinImage() {
            return vinImage;
        }

        public String getModels() {
            return models;
        }

        public String getModelYear() {
            return modelYear;
        }

        public String getBrandNumber() {
            return brandNumber;
        }

        public String getSeriesNumber() {
            return seriesNumber;
        }

        public String getFacNumber() {
            return facNumber;
        }

        public String getFacType() {
            return facType;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public InquiryProductDetailVTwoVO.DataBean.ExtraBean getExtra() {
            return extra;
        }

        public String getInvoiceType() {
            return invoiceType;
        }

        public List<InquiryProductDetailVTwoVO.DataBean.ItemsBean> getItems() {
            return items;
        }

        public String getDescription() {
            return description;
        }

        public boolean isInsuranceEnquiry() {
            return insuranceEnquiry;
        }

        public String getInsuranceNames() {
            return insuranceNames;
        }

        public String getSn() {
            return sn;
        }

        public String getVinSource() {
            return vinSource;
        }

        public String getContactUser() {
            return contactUser;
        }

        public String getContactUserPhone() {
            return contactUserPhone;
        }

        public String getStatusX() {
            return statusX;
        }

        public String getType() {
            return type;
        }

        public String getVoice() {
            return voice;
        }

        public String getBiddingStatus() {
            return biddingStatus;
        }

        public String getStatusText() {
            return statusText;
        }

        public List<String> getImages() {
            return images;
        }

        public List<VinSearchResultVTwoVO.DataBean.MatchSupplierListBean> getSupplierInfoList() {
            return supplierInfoList;
        }

        public long getCreateDate() {
            return createDate;
        }

        public String getGarageName() {
            return garageName;
        }

        public String getGarageAddress() {
            return garageAddress;
        }

        /**
         * The only type in this file with a setter for every field, and ExtraBean.bidSupplierList
         * holds it. select defaults to false, so entries whose source lacks it start unselected
         * until setSelect changes them.
         */
        public static class SupplierInfo implements Serializable {
            private boolean select;
            private long id;
            private String name;

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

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

        /**
         * One requested part: its quotes are in bidList and its group ids in extraInfo. facNumber,
         * brandNumber, seriesNumber, description and images share names with DataBean fields but
         * are stored separately for each item.
         */
        public static class ItemsBean implements Serializable {
            private String name;
            private List<InquiryProductDetailVTwoVO.DataBean.ItemsBean.BidListBean> bidList;
            private String status;
            private String partGroupName;
            private int id;
            private boolean successTranslate;
            private String oem;
            private InquiryProductDetailVTwoVO.DataBean.ItemsBean.ExtraInfoBean extraInfo;
            /**
             * A String here, while BidListBean.ssssPrice is a double, so comparing an item's value
             * with a bid's needs a parse first; for example, Double.parseDouble("12.5") gives
             * 12.5.
             */
            private String ssssPrice;
            /**
             * An int with no range check that defaults to 0 when absent.
             */
            private int amount;
            private String facNumber;
            private String brandNumber;
            private String seriesNumber;
            private String imageNumber;
            private String pageNumber;
            private String potsNumber;
            private String partName;
            private String qualityText;
            private String description;
            private List<String> images;

            public String getName() {
                return name;
            }

            public List<InquiryProductDetailVTwoVO.DataBean.ItemsBean.BidListBean> getBidList() {
                return bidList;
            }

            public String getStatus() {
                return status;
            }

            public String getPartGroupName() {
                return partGroupName;
            }

            public int getId() {
                return id;
            }

            public boolean isSuccessTranslate() {
                return successTranslate;
            }

            public String getOem() {
                return oem;
            }

            public InquiryProductDetailVTwoVO.DataBean.ItemsBean.ExtraInfoBean getExtraInfo() {
                return extraInfo;
            }

            public String getSsssPrice() {
                return ssssPrice;
            }

            public int getAmount() {
                return amount;
            }

            public String getFacNumber() {
                return facNumber;
            }

            public String getBrandNumber() {
                return brandNumber;
            }

            public String getSeriesNumber() {
                return seriesNumber;
            }

            public String getImageNumber() {
                return imageNumber;
            }

            public String getPageNumber() {
                return pageNumber;
            }

            public String getPotsNumber() {
                return potsNumber;
            }

            public String getPartName() {
                return partName;
            }

            public String getQualityText() {
                return qualityText;
            }

            public String getDescription() {
                return description;
            }

            public List<String> getImages() {
                return images;
            }

            /**
             * One quote for the part. Only addCar, name, price, carted and ssssPrice have setters,
             * so those are the fields a caller can rewrite after parsing; every other field keeps
             * its parsed value.
             */
            public static class BidListBean implements Serializable {
                private boolean expired;
                /**
                 * outStockQuote, minPrice, reserve, immediatelyQuote and expired default to false
                 * when absent, so a missing flag reads as false.
                 */
                private boolean outStockQuote;
                private String quality;
                private boolean minPrice;
                /**
                 * supplierId and productId are longs while id is an int, so only the first two
                 * hold values beyond the int range; each defaults to 0 when absent.
                 */
                private long supplierId;
                private boolean addCar;
                private int id;
                private String name;
                private long productId;
                private boolean reserve;
                private String supplyInfo;
                private String brandName;
                private String qualityText;
                private String warrantyName;
                /**
                 * price, price_simple, price_particular and ssssPrice are doubles that default to
                 * 0.0, so a missing price reads as zero, and sums carry binary rounding (0.1 + 0.2
                 * gives 0.30000000000000004).
                 */
                private double price;
                private double price_simple;
                private double price_particular;
                /**
                 * A long that defaults to 0 when absent; expired is a separate boolean, and
                 * nothing here derives one from the other.
                 */
                private long expireDate;
                /**
                 * carted and addCar are separate flags with their own setters, so setting one
                 * leaves the other unchanged.
                 */
                private boolean carted;
                /**
                 * imUserList and phoneList default to null when absent, so check them before
                 * iterating.
                 */
                private List<InquiryProductDetailVTwoVO.DataBean.ItemsBean.BidListBean.ImUserListBean> imUserList;
                private String image;
                private String productUrl;
                private List<InquiryProductDetailVTwoVO.DataBean.ItemsBean.BidListBean.PhoneListBean> phoneList;
                private double ssssPrice;
                private String originalPartNo;
                private boolean immediatelyQuote;
                private String supplierName;
                private String remark;
                /**
                 * An int rather than a boolean, so it is tested by comparing numbers; it defaults
                 * to 0 when absent.
                 */
                private int isOrdered;
                private String stock;
                private String logisticsInfo;

                public boolean isExpired() {
                    return expired;
                }

                public boolean isOutStockQuote() {
                    return outStockQuote;
                }

                public String getQuality() {
                    return quality;
                }

                public boolean isMinPrice() {
                    return minPrice;
                }

                public long getSupplierId() {
                    return supplierId;
                }

                public boolean isAddCar() {
                    return addCar;
                }

                public void setAddCar(boolean addCar) {
                    this.addCar = addCar;
                }

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public long getProductId() {
                    return productId;
                }

                public boolean isReserve() {
                    return reserve;
                }

                public String getSupplyInfo() {
                    return supplyInfo;
                }

                public String getBrandName() {
                    return brandName;
                }

                public String getQualityText() {
                    return qualityText;
                }

                public String getWarrantyName() {
                    return warrantyName;
                }

                public double getPrice() {
                    return price;
                }

                /**
                 * Overwrites only price: the other three price fields and minPrice keep their
                 * parsed values, so minPrice is not recomputed here.
                 */
                public void setPrice(double price) {
                    this.price = price;
                }

                public double getPrice_simple() {
                    return price_simple;
                }

                public double getPrice_particular() {
                    return price_particular;
                }

                public long getExpireDate() {
                    return expireDate;
                }

                public boolean isCarted() {
                    return carted;
                }

                public void setCarted(boolean carted) {
                    this.carted = carted;
                }

                public List<InquiryProductDetailVTwoVO.DataBean.ItemsBean.BidListBean.ImUserListBean> getImUserList() {
                    return imUserList;
                }

                public String getImage() {
                    return image;
                }

                public String getProductUrl() {
                    return productUrl;
                }

                public List<InquiryProductDetailVTwoVO.DataBean.ItemsBean.BidListBean.PhoneListBean> getPhoneList() {
                    return phoneList;
                }

                public double getSsssPrice() {
                    return ssssPrice;
                }

                public void setSsssPrice(double ssssPrice) {
                    this.ssssPrice = ssssPrice;
                }

                public String getOriginalPartNo() {
                    return originalPartNo;
                }

                public boolean isImmediatelyQuote() {
                    return immediatelyQuote;
                }

                public String getSupplierName() {
                    return supplierName;
                }

                public String getRemark() {
                    return remark;
                }

                public int getIsOrdered() {
                    return isOrdered;
                }

                public String getStock() {
                    return stock;
                }

                public String getLogisticsInfo() {
                    return logisticsInfo;
                }

                /**
                 * Two strings per entry; static, so it can be created without an enclosing
                 * BidListBean.
                 */
                public static class ImUserListBean implements Serializable {
                    private String username;
                    private String supplierUsername;

                    public String getUsername() {
                        return username;
                    }

                    public String getSupplierUsername() {
                        return supplierUsername;
                    }

                }

                public static class PhoneListBean implements Serializable {
                    private String userTel;
                    private String username;

                    public String getUserTel() {
                        return userTel;
                    }

                    public String getUsername() {
                        return username;
                    }

                }

            }

            /**
             * Two group id strings for the part; extraInfo is null when absent, so check it before
             * reading them.
             */
            public static class ExtraInfoBean implements Serializable {
                private String grpId;
                private String partGroupId;

                public String getGrpId() {
                    return grpId;
                }

                public String getPartGroupId() {
                    return partGroupId;
                }

            }

        }

        /**
         * Inquiry-wide extras: qualityIds and qualityNames are single Strings rather than lists,
         * and bidSupplierList is the only list of SupplierInfo in this file, whose select flags a
         * caller can toggle through setSelect.
         */
        public static class ExtraBean implements Serializable {
            private String qualityIds;
            private String qualityNames;
            private List<InquiryProductDetailVTwoVO.DataBean.SupplierInfo> bidSupplierList;
            private String chainShopName;
            /**
             * A String, while SupplierInfo.id is a long, so comparing an id from one with the
             * other needs a conversion such as Long.parseLong.
             */
            private String notifySupplierIds;

            public String getQualityIds() {
                return qualityIds;
            }

            public String getQualityNames() {
                return qualityNames;
            }

            public List<InquiryProductDetailVTwoVO.DataBean.SupplierInfo> getBidSupplierList() {
                return bidSupplierList;
            }

            public String getChainShopName() {
                return chainShopName;
            }

            public String getNotifySupplierIds() {
                return notifySupplierIds;
            }

        }

    }

}
