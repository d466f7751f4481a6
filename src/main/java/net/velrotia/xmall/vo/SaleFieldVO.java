package net.velrotia.xmall.vo;

import java.util.List;

/**
 * 销售权限 (/members/permissionInfo.jhtml): commPmsInfo are the general goods the garage may buy, epcPmsInfo the parts goods; each entry names one permitted range.
 */
public class SaleFieldVO extends BaseVO {
    private SaleFieldData data;

    public SaleFieldData getData() {
        return data;
    }

    public void setData(SaleFieldData data) {
        this.data = data;
    }

    public static class SaleFieldData {
        private List<String> commPmsInfo;
        private List<String> epcPmsInfo;

        public List<String> getCommPmsInfo() {
            return commPmsInfo;
        }

        public void setCommPmsInfo(List<String> commPmsInfo) {
            this.commPmsInfo = commPmsInfo;
        }

        public List<String> getEpcPmsInfo() {
            return epcPmsInfo;
        }

        public void setEpcPmsInfo(List<String> epcPmsInfo) {
            this.epcPmsInfo = epcPmsInfo;
        }
    }
}
