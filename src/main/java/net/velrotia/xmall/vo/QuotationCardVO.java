/*
 * Returns three cart counters under data on top of BaseVO. Nothing here ties them together; for
 * example, validCartItemNum is never checked against cartItemNum.
 */
package net.velrotia.xmall.vo;

public class QuotationCardVO extends BaseVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean{
        /**
         * These are primitive ints, so each counter reads 0 when never set, and a missing value
         * cannot be told apart from a real zero.
         */
        private int cartItemNum;
        private int quantity;
        private int validCartItemNum;

        public int getValidCartItemNum() {
            return validCartItemNum;
        }

        public void setValidCartItemNum(int validCartItemNum) {
            this.validCartItemNum = validCartItemNum;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public int getCartItemNum() {
            return cartItemNum;
        }

        public void setCartItemNum(int cartItemNum) {
            this.cartItemNum = cartItemNum;
        }
    }



}
