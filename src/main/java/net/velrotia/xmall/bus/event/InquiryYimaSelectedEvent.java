/*
 * Event payload pairing an int code with a list of InquiryTranslateDataVO.TranslateResultListBean
 * results, both public fields the constructor sets.
 */
package net.velrotia.xmall.bus.event;

import java.util.List;

import net.velrotia.xmall.vo.InquiryTranslateDataVO;

public class InquiryYimaSelectedEvent {
    public int code;
    public List<InquiryTranslateDataVO.TranslateResultListBean> results;

    public InquiryYimaSelectedEvent(int code, List<InquiryTranslateDataVO.TranslateResultListBean> results) {
        this.code = code;
        this.results = results;
    }
}
