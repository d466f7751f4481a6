/*
 * Nests the inquiry result two levels down, so reading it takes
 * getData().getInquerys().isSuccess(). Either level is null when never set, and the inner success
 * flag defaults to false. It is separate from the success flag inherited from BaseVO.
 */
package net.velrotia.xmall.vo;

/**
 * 询价 (/products/inqueryProPrice.jhtml): inquerys.success tells whether the price may be shown.
 */
public class AskPriceVO extends BaseVO {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private Inquerys inquerys;

        public Inquerys getInquerys() {
            return inquerys;
        }

        public void setInquerys(Inquerys inquerys) {
            this.inquerys = inquerys;
        }
    }

    public static class Inquerys {
        private boolean success;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }
}
