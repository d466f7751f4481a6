/*
 * Event payload naming one InquiryCategoryItemVO.DataBean; the private field is reached only
 * through the getter and setter, so a handler can replace the bean.
 */
package net.velrotia.xmall.bus.event;

import net.velrotia.xmall.vo.InquiryCategoryItemVO;

public class InquiryCategoryRemovedEvent {

    private InquiryCategoryItemVO.DataBean category;

    public InquiryCategoryRemovedEvent(InquiryCategoryItemVO.DataBean category) {
        this.category = category;
    }

    public InquiryCategoryItemVO.DataBean getCategory() {
        return category;
    }

    public void setCategory(InquiryCategoryItemVO.DataBean category) {
        this.category = category;
    }
}
