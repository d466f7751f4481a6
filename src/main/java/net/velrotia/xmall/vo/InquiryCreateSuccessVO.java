/*
 * Holds the result of a create call: getData gives a DataBean with the new id and a
 * RedPacketInfoBean holding two flags and an amount. Every value is read-only through this class.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;

public class InquiryCreateSuccessVO extends BaseVO implements Serializable {
    private InquiryCreateSuccessVO.DataBean data;

    public InquiryCreateSuccessVO.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private InquiryCreateSuccessVO.DataBean.RedPacketInfoBean redPacketInfo;

        public String getId() {
            return id;
        }

        public InquiryCreateSuccessVO.DataBean.RedPacketInfoBean getRedPacketInfo() {
            return redPacketInfo;
        }

        public static class RedPacketInfoBean implements Serializable {
            /**
             * The getter names double the prefix: isHasRedPacket is read with isIsHasRedPacket and
             * isWxBind with isIsWxBind; both flags are false when unset.
             */
            private boolean isHasRedPacket;
            private boolean isWxBind;
            /**
             * A String, not a number; parse it before doing arithmetic.
             */
            private String amount;

            public boolean isIsHasRedPacket() {
                return isHasRedPacket;
            }

            public boolean isIsWxBind() {
                return isWxBind;
            }

            public String getAmount() {
                return amount;
            }

        }

    }

}
