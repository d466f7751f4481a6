package net.velrotia.xmall.vo;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of /insurance/account/info.jhtml: the state of the garage's Ruyibao account ("unApply"
 * when none was opened) and the page to show it.
 */
public class RuyibaoCheckVO extends BaseVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        @SerializedName("status")
        private String statusX;
        private String url;

        public String getStatusX() {
            return statusX;
        }

        public void setStatusX(String statusX) {
            this.statusX = statusX;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
