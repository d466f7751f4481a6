/*
 * Mirrors a Gson-read JSON payload as nested getter/setter beans. The outer class adds a DataBean
 * payload to BaseVO. DataBean holds paging counters, a statistics bean and a list of orders, and
 * each order nests a supplier bean with its managers plus a list of FhOrderListBean. Nothing is
 * computed: every getter hands back the stored value or reference. Callers therefore walk the tree
 * from data downward and null-check each object and list level, because anything missing from the
 * input stays null. One annotation maps a field to a JSON key that differs from its name.
 */
package net.velrotia.xmall.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderUnpayShipVO extends BaseVO {

    /**
     * Root of the payload. It is null until a setter or the deserializer fills it, so every read
     * of the nested beans must check it first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Paging data and orders for one payload. The counters and the list are stored side by side
     * with no link between them: totalNum, totalPage and hasNext keep whatever values arrived,
     * whatever the size of orderList.
     */
    public static class DataBean {
        /**
         * Primitive counters fall back to 0 when their key is absent, so a missing total cannot be
         * told apart from a real zero.
         */
        private int totalNum;
        private int chainShopId;
        /**
         * Gson binds by field, so this flag is read from the key isCanSelectChainShops. The
         * doubled prefix in isIsCanSelectChainShops only matters to tools that derive property
         * names from accessor methods.
         */
        private boolean isCanSelectChainShops;
        /**
         * Defaults to false when absent, which cannot be told apart from an explicit false.
         */
        private boolean hasNext;
        /**
         * Null when the payload carries no statistics object, so check it before reading counts or
         * amounts.
         */
        private UnPayShipOrderStatBean unPayShipOrderStat;
        private int totalPage;
        /**
         * Null when the key is missing and possibly empty when present; callers looping over it
         * need both checks.
         */
        private List<OrderListBean> orderList;

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public int getChainShopId() {
            return chainShopId;
        }

        public void setChainShopId(int chainShopId) {
            this.chainShopId = chainShopId;
        }

        public boolean isIsCanSelectChainShops() {
            return isCanSelectChainShops;
        }

        public void setIsCanSelectChainShops(boolean isCanSelectChainShops) {
            this.isCanSelectChainShops = isCanSelectChainShops;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

        public UnPayShipOrderStatBean getUnPayShipOrderStat() {
            return unPayShipOrderStat;
        }

        public void setUnPayShipOrderStat(UnPayShipOrderStatBean unPayShipOrderStat) {
            this.unPayShipOrderStat = unPayShipOrderStat;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<OrderListBean> orderList) {
            this.orderList = orderList;
        }

        /**
         * Two count/amount pairs, each beside its own detail list. The counts and totals are
         * stored as received rather than derived from the lists, so an unPayNum of 3 next to a
         * two-element unPayList stays exactly so. Amounts are doubles, so a caller that re-adds
         * list entries meets binary rounding: 0.1 + 0.2 yields 0.30000000000000004 rather than
         * 0.3.
         */
        public static class UnPayShipOrderStatBean {

            private int overDueNum;
            private double totalOverDueAmount;
            private int unPayNum;
            private double totalUnPayAmount;
            private List<UnPayListBean> unPayList;
            private List<OverDueListBean> overDueList;

            public int getOverDueNum() {
                return overDueNum;
            }

            public void setOverDueNum(int overDueNum) {
                this.overDueNum = overDueNum;
            }

            public double getTotalOverDueAmount() {
                return totalOverDueAmount;
            }

            public void setTotalOverDueAmount(double totalOverDueAmount) {
                this.totalOverDueAmount = totalOverDueAmount;
            }

            public int getUnPayNum() {
                return unPayNum;
            }

            public void setUnPayNum(int unPayNum) {
                this.unPayNum = unPayNum;
            }

            public double getTotalUnPayAmount() {
                return totalUnPayAmount;
            }

            public void setTotalUnPayAmount(double totalUnPayAmount) {
                this.totalUnPayAmount = totalUnPayAmount;
            }

            public List<UnPayListBean> getUnPayList() {
                return unPayList;
            }

            public void setUnPayList(List<UnPayListBean> unPayList) {
                this.unPayList = unPayList;
            }

            public List<OverDueListBean> getOverDueList() {
                return overDueList;
            }

            public void setOverDueList(List<OverDueListBean> overDueList) {
                this.overDueList = overDueList;
            }

            /**
             * UnPayListBean and OverDueListBean carry the same two fields but are distinct types.
             * A list of one cannot be passed where the other is expected without copying each
             * entry.
             */
            public static class UnPayListBean {

                private double amount;
                private String sn;

                public double getAmount() {
                    return amount;
                }

                public void setAmount(double amount) {
                    this.amount = amount;
                }

                public String getSn() {
                    return sn;
                }

                public void setSn(String sn) {
                    this.sn = sn;
                }
            }

            public static class OverDueListBean {

                private double amount;
                private String sn;

                public double getAmount() {
                    return amount;
                }

                public void setAmount(double amount) {
                    this.amount = amount;
                }

                public String getSn() {
                    return sn;
                }

                public void setSn(String sn) {
                    this.sn = sn;
                }
            }
        }

        /**
         * One order row. Money fields are doubles and orderDate is a bare long; none of them is
         * formatted or converted here, so display code must do that itself.
         */
        public static class OrderListBean {

            private String createUser;
            private double actualPayAmount;
            private String sn;
            private double subTotalPrice;
            private String orderType;
            /**
             * A plain number, not a date object; its unit is whatever the source sent, and
             * conversion is left to callers.
             */
            private long orderDate;
            private String chainShopName;
            /**
             * Gson reads this from the key isShowPayBtn because it maps fields, so the accessor
             * name isIsShowPayBtn does not affect it. An absent key leaves it false.
             */
            private boolean isShowPayBtn;
            private String invoiceInfo;
            private String paymentMethodName;
            private boolean isShowCancelAllBtn;
            private SupplierInfoBean supplierInfo;
            private int orderId;
            /**
             * Gson takes this field from the key spelled inside the annotation, spaces and digits
             * included, instead of from the field name. Renaming the field is harmless, but
             * editing the string changes which key is read and would leave the flag at false.
             */
            @SerializedName("isShow 2000 CancelAllBtn")
            private boolean isShow2000CancelAllBtn;
            /**
             * Null when absent; its FhOrderListBean entries are held here without inspection.
             */
            private List<FhOrderListBean> fhOrderList;

            public double getActualPayAmount() {
                return actualPayAmount;
            }

            public void setActualPayAmount(double actualPayAmount) {
                this.actualPayAmount = actualPayAmount;
            }

            public String getCreateUser() {
                return createUser;
            }

            public void setCreateUser(String createUser) {
                this.createUser = createUser;
            }


            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public double getSubTotalPrice() {
                return subTotalPrice;
            }

            public void setSubTotalPrice(double subTotalPrice) {
                this.subTotalPrice = subTotalPrice;
            }


            public String getOrderType() {
                return orderType;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            public long getOrderDate() {
                return orderDate;
            }

            public void setOrderDate(long orderDate) {
                this.orderDate = orderDate;
            }


            public String getChainShopName() {
                return chainShopName;
            }

            public void setChainShopName(String chainShopName) {
                this.chainShopName = chainShopName;
            }


            public boolean isIsShowPayBtn() {
                return isShowPayBtn;
            }

            public void setIsShowPayBtn(boolean isShowPayBtn) {
                this.isShowPayBtn = isShowPayBtn;
            }


            public String getInvoiceInfo() {
                return invoiceInfo;
            }

            public void setInvoiceInfo(String invoiceInfo) {
                this.invoiceInfo = invoiceInfo;
            }


            public String getPaymentMethodName() {
                return paymentMethodName;
            }

            public void setPaymentMethodName(String paymentMethodName) {
                this.paymentMethodName = paymentMethodName;
            }


            public boolean isIsShowCancelAllBtn() {
                return isShowCancelAllBtn;
            }

            public void setIsShowCancelAllBtn(boolean isShowCancelAllBtn) {
                this.isShowCancelAllBtn = isShowCancelAllBtn;
            }


            public SupplierInfoBean getSupplierInfo() {
                return supplierInfo;
            }

            public void setSupplierInfo(SupplierInfoBean supplierInfo) {
                this.supplierInfo = supplierInfo;
            }

            public int getOrderId() {
                return orderId;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }


            /**
             * These accessors are named apart from the field. Gson reads fields directly, so
             * renaming them changes only Java callers, not the mapping.
             */
            public boolean is_$IsShow2000CancelAllBtn93() {
                return isShow2000CancelAllBtn;
            }

            public void set_$IsShow2000CancelAllBtn93(boolean isShow2000CancelAllBtn) {
                this.isShow2000CancelAllBtn = isShow2000CancelAllBtn;
            }

            public List<FhOrderListBean> getFhOrderList() {
                return fhOrderList;
            }

            public void setFhOrderList(List<FhOrderListBean> fhOrderList) {
                this.fhOrderList = fhOrderList;
            }

            /**
             * Supplier details for one order. complainTel appears both here and on each manager;
             * the two are independent fields, and nothing copies one into the other.
             */
            public static class SupplierInfoBean {

                private String complainTel;
                private String supplierName;
                private List<ManagerListBean> managerList;

                public String getSupplierName() {
                    return supplierName;
                }

                public void setSupplierName(String supplierName) {
                    this.supplierName = supplierName;
                }

                public String getComplainTel() {
                    return complainTel;
                }

                public void setComplainTel(String complainTel) {
                    this.complainTel = complainTel;
                }


                public List<ManagerListBean> getManagerList() {
                    return managerList;
                }

                public void setManagerList(List<ManagerListBean> managerList) {
                    this.managerList = managerList;
                }

                /**
                 * One supplier contact. supplierId and supplierUserId are separate ints that
                 * default to 0 when absent.
                 */
                public static class ManagerListBean {

                    private String userName;
                    private String complainTel;
                    private String imUserName;
                    private String mobile;
                    private int supplierUserId;
                    private int supplierId;
                    /**
                     * Typed as Object, so Gson picks the runtime type from the JSON value: a
                     * string becomes a String, a number a Double, an object or array a map or
                     * list, and null stays null. Callers must check the type with instanceof
                     * before using it.
                     */
                    private Object fixPhone;
                    private String supplierName;

                    public int getSupplierUserId() {
                        return supplierUserId;
                    }

                    public void setSupplierUserId(int supplierUserId) {
                        this.supplierUserId = supplierUserId;
                    }

                    public String getSupplierName() {
                        return supplierName;
                    }

                    public void setSupplierName(String supplierName) {
                        this.supplierName = supplierName;
                    }


                    public int getSupplierId() {
                        return supplierId;
                    }

                    public void setSupplierId(int supplierId) {
                        this.supplierId = supplierId;
                    }

                    public Object getFixPhone() {
                        return fixPhone;
                    }

                    public void setFixPhone(Object fixPhone) {
                        this.fixPhone = fixPhone;
                    }


                    public String getUserName() {
                        return userName;
                    }

                    public void setUserName(String userName) {
                        this.userName = userName;
                    }

                    public String getComplainTel() {
                        return complainTel;
                    }

                    public void setComplainTel(String complainTel) {
                        this.complainTel = complainTel;
                    }

                    public String getImUserName() {
                        return imUserName;
                    }

                    public void setImUserName(String imUserName) {
                        this.imUserName = imUserName;
                    }

                    public String getMobile() {
                        return mobile;
                    }

                    public void setMobile(String mobile) {
                        this.mobile = mobile;
                    }
                }
            }
        }
    }
}
