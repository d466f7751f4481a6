/*
 * Holds three independent int counters in a nested Data payload, each 0 until set; no total is
 * stored, so a caller wanting one adds them, e.g. 3 + 2 + 7 = 12.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;

public class CloudOrderStatisticsVO extends BaseVO {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        /**
         * The counters are not checked for sign or against each other.
         */
        private int waitConfirmNum;
        private int repairingNum;
        private int completeNum;

        public int getWaitConfirmNum() {
            return waitConfirmNum;
        }

        public void setWaitConfirmNum(int waitConfirmNum) {
            this.waitConfirmNum = waitConfirmNum;
        }

        public int getRepairingNum() {
            return repairingNum;
        }

        public void setRepairingNum(int repairingNum) {
            this.repairingNum = repairingNum;
        }

        public int getCompleteNum() {
            return completeNum;
        }

        public void setCompleteNum(int completeNum) {
            this.completeNum = completeNum;
        }
    }
}
