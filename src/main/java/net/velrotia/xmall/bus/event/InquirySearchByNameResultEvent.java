/*
 * Event payload with an InquirySearchByNameVO.DataBean list and a count; the constructor takes
 * count first, and nothing ties it to the list size.
 */
package net.velrotia.xmall.bus.event;

import java.util.List;

import net.velrotia.xmall.vo.InquirySearchByNameVO;

public class InquirySearchByNameResultEvent {
    public List<InquirySearchByNameVO.DataBean> items;
    public int count;

    public InquirySearchByNameResultEvent(int count, List<InquirySearchByNameVO.DataBean> items) {
        this.count = count;
        this.items = items;
    }
}
