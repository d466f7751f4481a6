package net.velrotia.xmall.vo;

/**
 * Answer to a Ruyibao account opening: the page that continues it.
 */
public class RuyibaoAccountRegisterVO extends BaseVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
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
    }
}
