/*
 * Holds one referrer summary under data: a name, a long fcDate, six double amounts and a summary
 * text. Each has a plain getter and setter, and no value is derived from another.
 */
package net.velrotia.xmall.vo;

/**
 * A referrer's earnings summary.
 */
public class MyRecommenderInfoVO extends BaseVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        /**
         * Raw long, not formatted text, so callers convert it before showing it. It is 0 until
         * set.
         */
        private long fcDate;
        /**
         * All six amounts are doubles that read 0.0 until set. A missing amount cannot be told
         * apart from a real zero, and decimal values are held only approximately.
         */
        private double saleAmount;
        private double returnAmount;
        private double diamonds;
        private double redshell;
        /**
         * totalDiamonds and totalRedshell are stored as sent. Nothing here adds diamonds or
         * redshell into them, so they need not agree with those fields.
         */
        private double totalDiamonds;
        private double totalRedshell;
        private String summary;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getFcDate() {
            return fcDate;
        }

        public void setFcDate(long fcDate) {
            this.fcDate = fcDate;
        }

        public double getSaleAmount() {
            return saleAmount;
        }

        public void setSaleAmount(double saleAmount) {
            this.saleAmount = saleAmount;
        }

        public double getReturnAmount() {
            return returnAmount;
        }

        public void setReturnAmount(double returnAmount) {
            this.returnAmount = returnAmount;
        }

        public double getDiamonds() {
            return diamonds;
        }

        public void setDiamonds(double diamonds) {
            this.diamonds = diamonds;
        }

        public double getRedshell() {
            return redshell;
        }

        public void setRedshell(double redshell) {
            this.redshell = redshell;
        }

        public double getTotalDiamonds() {
            return totalDiamonds;
        }

        public void setTotalDiamonds(double totalDiamonds) {
            this.totalDiamonds = totalDiamonds;
        }

        public double getTotalRedshell() {
            return totalRedshell;
        }

        public void setTotalRedshell(double totalRedshell) {
            this.totalRedshell = totalRedshell;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }
    }
}
