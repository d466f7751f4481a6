/*
 * Lists the member's invoice profiles. data is a list of DataBean, each holding the invoice kind,
 * the title and tax fields, the bank details, the delivery contact with its area, and the audit
 * state. The area is split into a numeric areaId and an AreaInfo object carrying the full name, so
 * both a code and readable text are available. Getters return fields as stored.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * 发票资料 (/member/invoice/getInvoiceInfo.jhtml): invoiceType 0 plain, 1 special (VAT); auditStatus 1 is approved.
 */
public class MyInvoiceInfoVO extends BaseVO {
    /**
     * Null until set. An empty list means no profile was returned.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Reads 0 until set, and 0 is also the plain-invoice code. An unset value therefore cannot
         * be told apart from a real plain invoice.
         */
        private int invoiceType;
        private String invoiceTitle;
        /**
         * taxIdentificationNum, businessBank and businessBankAccount are kept as strings, so
         * leading zeros and long digit runs survive unchanged.
         */
        private String taxIdentificationNum;
        private String businessBank;
        private String businessBankAccount;
        private String invoiceAddress;
        private String invoiceMobile;
        private String consignee;
        private String consigneeMobile;
        /**
         * Primitive long, 0 until set, while areaInfo is an object that stays null until set. This
         * class does not keep the two in step.
         */
        private long areaId;
        private AreaInfo areaInfo;
        private String address;
        /**
         * Reads 0 until set, so a profile never given a status reads as not approved.
         */
        private int auditStatus;

        public int getInvoiceType() {
            return invoiceType;
        }

        public void setInvoiceType(int invoiceType) {
            this.invoiceType = invoiceType;
        }

        public String getInvoiceTitle() {
            return invoiceTitle;
        }

        public void setInvoiceTitle(String invoiceTitle) {
            this.invoiceTitle = invoiceTitle;
        }

        public String getTaxIdentificationNum() {
            return taxIdentificationNum;
        }

        public void setTaxIdentificationNum(String taxIdentificationNum) {
            this.taxIdentificationNum = taxIdentificationNum;
        }

        public String getBusinessBank() {
            return businessBank;
        }

        public void setBusinessBank(String businessBank) {
            this.businessBank = businessBank;
        }

        public String getBusinessBankAccount() {
            return businessBankAccount;
        }

        public void setBusinessBankAccount(String businessBankAccount) {
            this.businessBankAccount = businessBankAccount;
        }

        public String getInvoiceAddress() {
            return invoiceAddress;
        }

        public void setInvoiceAddress(String invoiceAddress) {
            this.invoiceAddress = invoiceAddress;
        }

        public String getInvoiceMobile() {
            return invoiceMobile;
        }

        public void setInvoiceMobile(String invoiceMobile) {
            this.invoiceMobile = invoiceMobile;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getConsigneeMobile() {
            return consigneeMobile;
        }

        public void setConsigneeMobile(String consigneeMobile) {
            this.consigneeMobile = consigneeMobile;
        }

        public long getAreaId() {
            return areaId;
        }

        public void setAreaId(long areaId) {
            this.areaId = areaId;
        }

        public AreaInfo getAreaInfo() {
            return areaInfo;
        }

        public void setAreaInfo(AreaInfo areaInfo) {
            this.areaInfo = areaInfo;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }
    }

    /**
     * Declared in MyInvoiceInfoVO itself rather than inside DataBean, so it is referenced as
     * MyInvoiceInfoVO.AreaInfo. It carries only the area's full name.
     */
    public static class AreaInfo {
        private String fullName;

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }
    }
}
