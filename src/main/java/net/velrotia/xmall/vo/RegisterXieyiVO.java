package net.velrotia.xmall.vo;

/**
 * Answer of /common/platform/business/info.jhtml: where the registration agreement page is.
 */
public class RegisterXieyiVO extends BaseVO {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /** url of the agreement page */
        private String valueUrl;

        public String getValueUrl() {
            return valueUrl;
        }

        public void setValueUrl(String valueUrl) {
            this.valueUrl = valueUrl;
        }
    }
}
