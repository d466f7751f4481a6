/*
 * Reuses PartDepotVO.PartDepot as its data payload on top of BaseVO and adds nothing else.
 */
package net.velrotia.xmall.vo;

public class PartDetailVO extends BaseVO{
    private PartDepotVO.PartDepot data;

    public PartDepotVO.PartDepot getData() {
        return data;
    }

    public void setData(PartDepotVO.PartDepot data) {
        this.data = data;
    }
}
