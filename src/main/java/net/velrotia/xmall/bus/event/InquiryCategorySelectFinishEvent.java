/*
 * Event payload holding a list of InquiryCategoryItemVO.DataBean entries behind a getter and
 * setter; the constructor keeps the caller's list, so edits on either side show in both.
 */
package net.velrotia.xmall.bus.event;

import java.util.List;

import net.velrotia.xmall.vo.InquiryCategoryItemVO;

public class InquiryCategorySelectFinishEvent {
    private List<InquiryCategoryItemVO.DataBean> categories;

    public InquiryCategorySelectFinishEvent(List<InquiryCategoryItemVO.DataBean> categories) {
        this.categories = categories;
    }

    public List<InquiryCategoryItemVO.DataBean> getCategories() {
        return categories;
    }

    public void setCategories(List<InquiryCategoryItemVO.DataBean> categories) {
        this.categories = categories;
    }
}
