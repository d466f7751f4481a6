/*
 * Holds the loan-account answer: data carries a Content block with a title and text, and the list
 * of LoanAccountBean entries. Each entry has a type, a status, display texts, a credit balance and
 * interest-free days. Unlike the inquiry VOs in this package, every field has a setter and no
 * nested type implements Serializable, so a filled instance can be built or edited in code but not
 * sent through Java serialization.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * 信贷购 (/payment/services/loanAccount.jhtml): the loan accounts of the garage; status is "success" (open), "wait" or "failure".
 */
public class LanjinlingQueryVO extends BaseVO {
    /**
     * Null when the response has no data, so check it before reading content or loanAccount.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null when absent; loanAccount can still be present without it.
         */
        private Content content;
        private List<LoanAccountBean> loanAccount;

        public Content getContent() {
            return content;
        }

        public void setContent(Content content) {
            this.content = content;
        }

        public List<LoanAccountBean> getLoanAccount() {
            return loanAccount;
        }

        public void setLoanAccount(List<LoanAccountBean> loanAccount) {
            this.loanAccount = loanAccount;
        }

        public static class Content {
            private String title;
            /**
             * Named like its class, so getContent().getContent() reads the text.
             */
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

        public static class LoanAccountBean {
            private String loanType;
            private String loanTypeText;
            /**
             * Status and loanType are codes kept as text. statusText, loanTypeText and messageText
             * are separate fields and are not derived from the codes here.
             */
            private String status;
            private String statusText;
            private String messageText;
            private String introduction;
            /**
             * A primitive double, so it reads 0.0 when the key is absent, and a missing balance
             * looks the same as a zero balance.
             */
            private double creditBalance;
            /**
             * Text, not a number, so parse it before using it in arithmetic.
             */
            private String interestFreeDays;

            public String getLoanType() {
                return loanType;
            }

            public void setLoanType(String loanType) {
                this.loanType = loanType;
            }

            public String getLoanTypeText() {
                return loanTypeText;
            }

            public void setLoanTypeText(String loanTypeText) {
                this.loanTypeText = loanTypeText;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getStatusText() {
                return statusText;
            }

            public void setStatusText(String statusText) {
                this.statusText = statusText;
            }

            public String getMessageText() {
                return messageText;
            }

            public void setMessageText(String messageText) {
                this.messageText = messageText;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public double getCreditBalance() {
                return creditBalance;
            }

            public void setCreditBalance(double creditBalance) {
                this.creditBalance = creditBalance;
            }

            public String getInterestFreeDays() {
                return interestFreeDays;
            }

            public void setInterestFreeDays(String interestFreeDays) {
                this.interestFreeDays = interestFreeDays;
            }
        }
    }
}
