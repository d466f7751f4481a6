package net.velrotia.xmall.vo;

import java.util.List;

/**
 * Answer of the image upload paths: one entry per uploaded file with the url it is stored under.
 */
public class UploadImageVO extends BaseVO {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "DataBean{url='" + url + "'}";
        }
    }
}
