/*
 * Wraps one String field in a nested data payload added to BaseVO; both the payload and the field
 * are null until set.
 */
package net.velrotia.xmall.vo;

public class PayTypeResultVO extends BaseVO{
    private PayTypeResult data;

    public PayTypeResult getData() {
        return data;
    }

    public void setData(PayTypeResult data) {
        this.data = data;
    }

    public static class PayTypeResult{
        private String aliapy;

        public String getAliapy() {
            return aliapy;
        }

        public void setAliapy(String aliapy) {
            this.aliapy = aliapy;
        }
    }
}
