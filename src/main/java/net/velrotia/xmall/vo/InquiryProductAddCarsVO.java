/*
 * Read-only list result of adding several items at once, with one data bean per cart item.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class InquiryProductAddCarsVO extends BaseVO implements Serializable {
    private List<InquiryProductAddCarsVO.DataBean> data;

    public List<InquiryProductAddCarsVO.DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * A String id and an int count, the reverse of the types used for the same names in
         * InquiryProductAddCarVO.
         */
        private String cartItemId;
        private int cartItemNum;

        public String getCartItemId() {
            return cartItemId;
        }

        public int getCartItemNum() {
            return cartItemNum;
        }

    }

}
