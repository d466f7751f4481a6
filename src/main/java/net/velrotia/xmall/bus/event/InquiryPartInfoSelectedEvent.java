/*
 * Event payload wrapping a list of InquiryPartDrawDetailVO, imported from net.velrotia.chaim.vo
 * rather than the xmall vo package.
 */
package net.velrotia.xmall.bus.event;

import java.util.List;

import net.velrotia.chaim.vo.InquiryPartDrawDetailVO;

public class InquiryPartInfoSelectedEvent {
    public List<InquiryPartDrawDetailVO> drawDetails;

    public InquiryPartInfoSelectedEvent(List<InquiryPartDrawDetailVO> drawDetails) {
        this.drawDetails = drawDetails;
    }
}
