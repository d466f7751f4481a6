/*
 * Carries a single BaoxiuOrderVO.DataBean, so the list answer and the single-record answer share
 * one field layout.
 */
package net.velrotia.xmall.vo;

public class BaoxiuOrderDetailVO extends BaseVO {
    private BaoxiuOrderVO.DataBean data;

    public BaoxiuOrderVO.DataBean getData() {
        return data;
    }

    public void setData(BaoxiuOrderVO.DataBean data) {
        this.data = data;
    }
}
