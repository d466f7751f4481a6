/*
 * A BaseVO response whose data carries a single nullable Boolean flag.
 */
package net.velrotia.xmall.vo;

public class MainAccountCheckVO extends BaseVO {
    private MainAccountCheckData data;

    public MainAccountCheckData getData() {
        return data;
    }

    public void setData(MainAccountCheckData data) {
        this.data = data;
    }

    public static class MainAccountCheckData {
        private Boolean isValid;

        /**
         * Returns the boxed field unchanged. It is null until set, and unboxing null to boolean
         * throws NullPointerException.
         */
        public Boolean getValid() {
            return isValid;
        }

        public void setValid(Boolean valid) {
            isValid = valid;
        }
    }
}
