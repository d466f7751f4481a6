/*
 * Carries a user's menu and permission flags. data holds a DataBean with two top-level switches
 * and an AuthListBean of seven per-feature booleans. All flags are primitive booleans, so any flag
 * never set reads false. Nothing here combines or checks the flags; callers read each getter on
 * its own.
 */
package net.velrotia.xmall.vo;

public class MainUserAuthVO extends BaseVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The fields keep the is prefix, but their setters drop it: setBlockSupplierMenu and
         * setOpenInsurance. Bean-style introspection therefore names these properties
         * blockSupplierMenu and openInsurance, while the field names start with is.
         */
        private boolean isBlockSupplierMenu;
        private boolean isOpenInsurance;

        public boolean isBlockSupplierMenu() {
            return isBlockSupplierMenu;
        }

        public void setBlockSupplierMenu(boolean blockSupplierMenu) {
            isBlockSupplierMenu = blockSupplierMenu;
        }

        public boolean isOpenInsurance() {
            return isOpenInsurance;
        }

        public void setOpenInsurance(boolean openInsurance) {
            isOpenInsurance = openInsurance;
        }

        /**
         * chargeUpManage : true
         * pay : true
         * baseInfoManage : true
         * orderManage : true
         * quotationView : true
         */

        private AuthListBean authList;

        /**
         * Returns null when authList was never set, so calling a flag getter on the result then
         * throws NullPointerException.
         */
        public AuthListBean getAuthList() {
            return authList;
        }

        public void setAuthList(AuthListBean authList) {
            this.authList = authList;
        }

        /**
         * Holds seven flags. orderView and enquiry are held in addition to the five keys listed in
         * the comment above authList.
         */
        public static class AuthListBean {
            private boolean orderView;
            private boolean enquiry;
            private boolean chargeUpManage;
            private boolean pay;
            private boolean baseInfoManage;
            private boolean orderManage;
            private boolean quotationView;

            public boolean isOrderView() {
                return orderView;
            }

            public void setOrderView(boolean orderView) {
                this.orderView = orderView;
            }

            public boolean isEnquiry() {
                return enquiry;
            }

            public void setEnquiry(boolean enquiry) {
                this.enquiry = enquiry;
            }

            public boolean isChargeUpManage() {
                return chargeUpManage;
            }

            public void setChargeUpManage(boolean chargeUpManage) {
                this.chargeUpManage = chargeUpManage;
            }

            public boolean isPay() {
                return pay;
            }

            public void setPay(boolean pay) {
                this.pay = pay;
            }

            public boolean isBaseInfoManage() {
                return baseInfoManage;
            }

            public void setBaseInfoManage(boolean baseInfoManage) {
                this.baseInfoManage = baseInfoManage;
            }

            public boolean isOrderManage() {
                return orderManage;
            }

            public void setOrderManage(boolean orderManage) {
                this.orderManage = orderManage;
            }

            public boolean isQuotationView() {
                return quotationView;
            }

            public void setQuotationView(boolean quotationView) {
                this.quotationView = quotationView;
            }
        }
    }
}
