/*
 * Event payload wrapping a list of InquiryPartDrawShenzhenAllVO objects; the field aliases the
 * caller's list rather than copying it.
 */
package net.velrotia.xmall.bus.event;

import java.util.List;

import net.velrotia.xmall.vo.InquiryPartDrawShenzhenAllVO;

public class InquiryPartByDrawSelectedEvent {
    public List<InquiryPartDrawShenzhenAllVO> drawList;

    public InquiryPartByDrawSelectedEvent(List<InquiryPartDrawShenzhenAllVO> drawList) {
        this.drawList = drawList;
    }
}
