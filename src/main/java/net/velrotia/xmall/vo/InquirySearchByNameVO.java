package net.velrotia.xmall.vo;

import java.io.Serializable;

public class InquirySearchByNameVO extends BaseVO implements Serializable {
    private String data;

    public String getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String name;
        private String partGroupId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPartGroupId() {
            return partGroupId;
        }

    }

}
