/*
 * Event payload carrying one InquiryEditPartVO reference in a public, reassignable field.
 */
package net.velrotia.xmall.bus.event;

import net.velrotia.xmall.vo.InquiryEditPartVO;

public class InquiryEditPartFinishEvent {
    public InquiryEditPartVO editPart;

    public InquiryEditPartFinishEvent(InquiryEditPartVO editPart) {
        this.editPart = editPart;
    }
}
