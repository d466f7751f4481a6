/*
 * Wraps the answer in a single DataBean whose only field is the code string; data is null until
 * set, so getData().getCode() needs data to be present first.
 */
package net.velrotia.xmall.vo;

/**
 * Answer of /member/register/getVerifyCode.jhtml: the SMS code has been sent.
 */
public class VerifyCodeVO extends BaseVO {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
