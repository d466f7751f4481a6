/*
 * Holds one page of supplier shops, where each shop entry carries its details and a list of its
 * staff contacts. The outer object has a DataBean with the shop list and a paging flag; each
 * ShopListBean has a UsersBean list. The classes only store values through getters and setters,
 * with no checks.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * The supplier catalogue: shops with their sales staff.
 */
public class SupplierCatalogVO extends BaseVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * May be null or empty; it is returned as set.
         */
        private List<ShopListBean> shopList;
        /**
         * Named isHasNext instead of hasNext as in the other page holders, so anything that
         * matches data to fields by name has to use isHasNext. The accessors isIsHasNext and
         * setIsHasNext follow the bean pattern for that field name. When unset it reads false.
         */
        private boolean isHasNext;

        public List<ShopListBean> getShopList() {
            return shopList;
        }

        public void setShopList(List<ShopListBean> shopList) {
            this.shopList = shopList;
        }

        public boolean isIsHasNext() {
            return isHasNext;
        }

        public void setIsHasNext(boolean isHasNext) {
            this.isHasNext = isHasNext;
        }

        public static class ShopListBean {
            /**
             * A primitive int, so an unset supplierId reads 0.
             */
            private int supplierId;
            private String shopName;
            private String legalName;
            private String address;
            /**
             * A single String rather than a list; no separator or format is defined here, so any
             * splitting is up to the reader.
             */
            private String makeNames;
            /**
             * A boxed Boolean and so has three states: true, false and null when unset. Unboxing a
             * null into a boolean throws NullPointerException, so read it with a null check.
             */
            private Boolean majorEnquirySup;
            /**
             * Unlike majorEnquirySup, this is a primitive and reads false when unset; its setter
             * lets it change after the rest of the entry is filled.
             */
            private boolean expand;
            /**
             * May be null or empty; no guard here replaces a null with an empty list.
             */
            private List<UsersBean> users;

            public int getSupplierId() {
                return supplierId;
            }

            public void setSupplierId(int supplierId) {
                this.supplierId = supplierId;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getLegalName() {
                return legalName;
            }

            public void setLegalName(String legalName) {
                this.legalName = legalName;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getMakeNames() {
                return makeNames;
            }

            public void setMakeNames(String makeNames) {
                this.makeNames = makeNames;
            }

            public Boolean getMajorEnquirySup() {
                return majorEnquirySup;
            }

            public void setMajorEnquirySup(Boolean majorEnquirySup) {
                this.majorEnquirySup = majorEnquirySup;
            }

            public boolean isExpand() {
                return expand;
            }

            public void setExpand(boolean expand) {
                this.expand = expand;
            }

            public List<UsersBean> getUsers() {
                return users;
            }

            public void setUsers(List<UsersBean> users) {
                this.users = users;
            }

            public static class UsersBean {
                private String realName;
                /**
                 * mobile and fixPhone are separate Strings with no format check, and either may be
                 * null.
                 */
                private String mobile;
                private String fixPhone;
                /**
                 * Also a single String; it is kept apart from the shop's makeNames and not checked
                 * against it.
                 */
                private String vehicleNames;
                private String imUserName;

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

                public String getFixPhone() {
                    return fixPhone;
                }

                public void setFixPhone(String fixPhone) {
                    this.fixPhone = fixPhone;
                }

                public String getVehicleNames() {
                    return vehicleNames;
                }

                public void setVehicleNames(String vehicleNames) {
                    this.vehicleNames = vehicleNames;
                }

                public String getImUserName() {
                    return imUserName;
                }

                public void setImUserName(String imUserName) {
                    this.imUserName = imUserName;
                }
            }
        }
    }
}
