package net.velrotia.xmall.vo;

/**
 * Answer of the Alipay sign-in request: the signed auth string to hand to the Alipay SDK.
 */
public class LoginAliVO extends BaseVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String resultContent;

        public String getResultContent() {
            return resultContent;
        }

        public void setResultContent(String resultContent) {
            this.resultContent = resultContent;
        }
    }
}
