/*
 * Wraps a list of PartOutVO summaries as the data payload of a BaseVO response. Each summary is
 * one stock-out record with its id, sn, type and operator names, creation date and two counts. It
 * repeats header fields of PartOutDetailVO.PartOutDetail, but its id is a nullable Long, where the
 * detail's id is a primitive long.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class PartOutListVO extends BaseVO {
    private List<PartOutVO> data;

    public List<PartOutVO> getData() {
        return data;
    }

    public void setData(List<PartOutVO> data) {
        this.data = data;
    }

    public static class PartOutVO implements Serializable {
        private Long id;
        private String sn;
        private String typeName;
        private String operatorName;
        private String createDate;
        /**
         * itemNum and itemAmount are primitive ints that read 0 when absent; they are stored as
         * sent and not computed from any item list here.
         */
        private int itemNum;
        private int itemAmount;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public int getItemNum() {
            return itemNum;
        }

        public void setItemNum(int itemNum) {
            this.itemNum = itemNum;
        }

        public int getItemAmount() {
            return itemAmount;
        }

        public void setItemAmount(int itemAmount) {
            this.itemAmount = itemAmount;
        }
    }
}
