/*
 * Event payload carrying one InquiryRepairItemVO.DataBean.ItemListBean in a public field set at
 * construction.
 */
package net.velrotia.xmall.bus.event;

import net.velrotia.xmall.vo.InquiryRepairItemVO;

public class InquiryRepairItemConfirmEvent {
    public InquiryRepairItemVO.DataBean.ItemListBean item;

    public InquiryRepairItemConfirmEvent(InquiryRepairItemVO.DataBean.ItemListBean item) {
        this.item = item;
    }
}
