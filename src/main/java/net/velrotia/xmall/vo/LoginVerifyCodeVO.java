package net.velrotia.xmall.vo;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the SMS code check relayed through /tenCar/common/noToken.jhtml: the outer success is
 * the relay's, data says whether the code itself was right.
 */
public class LoginVerifyCodeVO extends BaseVO {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        @SerializedName("success")
        private boolean successX;
        /** why the code was refused */
        private String resultMsg;

        public boolean isSuccessX() {
            return successX;
        }

        public void setSuccessX(boolean successX) {
            this.successX = successX;
        }

        public String getResultMsg() {
            return resultMsg;
        }

        public void setResultMsg(String resultMsg) {
            this.resultMsg = resultMsg;
        }
    }
}
