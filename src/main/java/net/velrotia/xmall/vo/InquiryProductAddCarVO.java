/*
 * Read-only result of adding one item to a cart: the cart item's id and quantity as ints, plus
 * cartItemNum as a String.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;

public class InquiryProductAddCarVO extends BaseVO implements Serializable {
    private InquiryProductAddCarVO.DataBean data;

    public InquiryProductAddCarVO.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * A String here, while InquiryProductAddCarsVO declares cartItemNum as an int, so values
         * don't move between the two without conversion.
         */
        private String cartItemNum;
        private int cartItemId;
        private int cartItemQuantity;

        public String getCartItemNum() {
            return cartItemNum;
        }

        public int getCartItemId() {
            return cartItemId;
        }

        public int getCartItemQuantity() {
            return cartItemQuantity;
        }

    }

}
