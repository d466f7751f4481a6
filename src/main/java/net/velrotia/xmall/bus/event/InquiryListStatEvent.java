/*
 * Event payload bundling one InquiryListTwoVO.DataBean.EnquiryStatBean with a label String and a
 * selected boolean, all public fields the constructor fills in order.
 */
package net.velrotia.xmall.bus.event;

import net.velrotia.xmall.vo.InquiryListTwoVO;

public class InquiryListStatEvent {
    public InquiryListTwoVO.DataBean.EnquiryStatBean enquiryStat;
    public String label;
    public boolean selected;

    public InquiryListStatEvent(InquiryListTwoVO.DataBean.EnquiryStatBean enquiryStat, String label, boolean selected) {
        this.enquiryStat = enquiryStat;
        this.label = label;
        this.selected = selected;
    }
}
