/*
 * Read-only inquiry list result. The data bean holds a block of per-status values, a chain shop
 * id, a flag for whether chain shops can be chosen, and the inquiry rows themselves. Every nested
 * type is static and Serializable, and none has a setter, so fields keep Java defaults (null, 0 or
 * false) unless they are written by reflection or deserialization.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class InquiryListTwoVO extends BaseVO implements Serializable {
    private InquiryListTwoVO.DataBean data;

    public InquiryListTwoVO.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private InquiryListTwoVO.DataBean.EnquiryStatBean enquiryStat;
        private String chainShopId;
        private boolean canSelectChainShops;
        private List<InquiryListTwoVO.DataBean.EnquiryListBean> enquiryList;

        public InquiryListTwoVO.DataBean.EnquiryStatBean getEnquiryStat() {
            return enquiryStat;
        }

        public String getChainShopId() {
            return chainShopId;
        }

        public boolean isCanSelectChainShops() {
            return canSelectChainShops;
        }

        public List<InquiryListTwoVO.DataBean.EnquiryListBean> getEnquiryList() {
            return enquiryList;
        }

        /**
         * All four values are Strings, so any numeric use needs parsing, and Integer.parseInt
         * throws NumberFormatException on null or on non-digit text.
         */
        public static class EnquiryStatBean implements Serializable {
            private String bidding;
            private String partBided;
            private String completed;
            private String closed;

            public String getBidding() {
                return bidding;
            }

            public String getPartBided() {
                return partBided;
            }

            public String getCompleted() {
                return completed;
            }

            public String getClosed() {
                return closed;
            }

        }

        /**
         * One inquiry row: id and the two counts are ints, while status and statusText are
         * Strings, so status is compared as text.
         */
        public static class EnquiryListBean implements Serializable {
            private int id;
            private String sn;
            private String vehicleName;
            private String createDate;
            private String statusText;
            /**
             * Both counts default to 0 when absent. A ratio such as biddedItemCount 3 over
             * itemCount 5 needs a cast to double to give 0.6, because int division gives 0, and an
             * itemCount of 0 makes int division throw ArithmeticException.
             */
            private int itemCount;
            private int biddedItemCount;
            private String status;

            public int getId() {
                return id;
            }

            public String getSn() {
                return sn;
            }

            public String getVehicleName() {
                return vehicleName;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getStatusText() {
                return statusText;
            }

            public int getItemCount() {
                return itemCount;
            }

            public int getBiddedItemCount() {
                return biddedItemCount;
            }

            public String getStatus() {
                return status;
            }

        }

    }

}
