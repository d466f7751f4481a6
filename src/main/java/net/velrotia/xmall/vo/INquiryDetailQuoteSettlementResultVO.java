/*
 * Holds a settlement result: getData returns a DataBean with an order (id, name, sn and actual pay
 * amount) and a balance. Every value is a String and only getters exist.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;

public class INquiryDetailQuoteSettlementResultVO extends BaseVO implements Serializable {
    private INquiryDetailQuoteSettlementResultVO.DataBean data;

    public INquiryDetailQuoteSettlementResultVO.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private INquiryDetailQuoteSettlementResultVO.DataBean.OrderBean order;
        /**
         * A String, so it must be parsed, e.g. with new BigDecimal(balance), before any arithmetic
         * or comparison; a null or non-numeric value makes that parse throw.
         */
        private String balance;

        public INquiryDetailQuoteSettlementResultVO.DataBean.OrderBean getOrder() {
            return order;
        }

        public String getBalance() {
            return balance;
        }

        public static class OrderBean implements Serializable {
            private String id;
            private String name;
            private String sn;
            /**
             * Same rule as balance: text that must be parsed before use.
             */
            private String actualPayAmount;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSn() {
                return sn;
            }

            public String getActualPayAmount() {
                return actualPayAmount;
            }

        }

    }

}
