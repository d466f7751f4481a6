/*
 * Describes one record: an id, a content block with a title and text, and a supplier shop with
 * counts and two contact lists. A reader walks getData() and then getContent() or
 * getSupplierShop(), null-checking each, since no reference field is initialised. The shop's
 * contactTels entries have the same two fields as the top-level ContactTel class but are a
 * different type, so moving one to the other means copying username and userTel field by field.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class DashiOnlineVO extends BaseVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private long id;
        /**
         * Null until setContent runs; the title and text inside it are likewise unset until given.
         */
        private ContentBean content;
        private SupplierShopBean supplierShop;

        /**
         * Zero when no id was set, as the field is a primitive long.
         */
        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public ContentBean getContent() {
            return content;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public SupplierShopBean getSupplierShop() {
            return supplierShop;
        }

        public void setSupplierShop(SupplierShopBean supplierShop) {
            this.supplierShop = supplierShop;
        }

        /**
         * ContentBean has a getContent method of its own, so getData().getContent().getContent()
         * returns the body string while the first getContent returns the bean.
         */
        public static class ContentBean implements Serializable {
            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        public static class SupplierShopBean implements Serializable {
            /**
             * The shop id is a long while supplierId is an int; the two are independent and not
             * checked against each other.
             */
            private long id;
            private int supplierId;
            private String shopName;
            private String shopLogo;
            private String shopIntro;
            /**
             * Three independent int counts, 0 when unset; they are not checked against each other
             * or for sign.
             */
            private int dealCount;
            private int productShowCount;
            private int productTotalCount;
            /**
             * Both contact lists are null until set, may be empty, and are stored and returned by
             * reference without copying.
             */
            private List<ContactAgentsBean> contactAgents;
            private List<ContactTelsBean> contactTels;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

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

            public String getShopLogo() {
                return shopLogo;
            }

            public void setShopLogo(String shopLogo) {
                this.shopLogo = shopLogo;
            }

            public String getShopIntro() {
                return shopIntro;
            }

            public void setShopIntro(String shopIntro) {
                this.shopIntro = shopIntro;
            }

            public int getDealCount() {
                return dealCount;
            }

            public void setDealCount(int dealCount) {
                this.dealCount = dealCount;
            }

            public int getProductShowCount() {
                return productShowCount;
            }

            public void setProductShowCount(int productShowCount) {
                this.productShowCount = productShowCount;
            }

            public int getProductTotalCount() {
                return productTotalCount;
            }

            public void setProductTotalCount(int productTotalCount) {
                this.productTotalCount = productTotalCount;
            }

            public List<ContactAgentsBean> getContactAgents() {
                return contactAgents;
            }

            public void setContactAgents(List<ContactAgentsBean> contactAgents) {
                this.contactAgents = contactAgents;
            }

            public List<ContactTelsBean> getContactTels() {
                return contactTels;
            }

            /**
             * Keeps the caller's list, so adding a ContactTelsBean to it afterwards shows up in
             * getContactTels.
             */
            public void setContactTels(List<ContactTelsBean> contactTels) {
                this.contactTels = contactTels;
            }

            /**
             * One contact agent with three strings, username, supplierUsername and supplierUserIM,
             * each stored as given.
             */
            public static class ContactAgentsBean implements Serializable {
                private String username;
                private String supplierUsername;
                private String supplierUserIM;

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public String getSupplierUsername() {
                    return supplierUsername;
                }

                public void setSupplierUsername(String supplierUsername) {
                    this.supplierUsername = supplierUsername;
                }

                public String getSupplierUserIM() {
                    return supplierUserIM;
                }

                public void setSupplierUserIM(String supplierUserIM) {
                    this.supplierUserIM = supplierUserIM;
                }
            }

            /**
             * Same two fields as ContactTel but a separate nested type, so an instance cannot be
             * passed where a ContactTel is expected.
             */
            public static class ContactTelsBean implements Serializable {
                private String username;
                private String userTel;

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public String getUserTel() {
                    return userTel;
                }

                public void setUserTel(String userTel) {
                    this.userTel = userTel;
                }
            }
        }
    }
}
