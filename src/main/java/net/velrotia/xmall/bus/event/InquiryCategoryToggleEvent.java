/*
 * Event payload pairing one InquiryCategoryItemVO.DataBean with an int position, each behind its
 * own getter and setter. Neither the constructor nor the setters check the position's range or the
 * bean for null, leaving that to handlers.
 */
package net.velrotia.xmall.bus.event;

import net.velrotia.xmall.vo.InquiryCategoryItemVO;

public class InquiryCategoryToggleEvent {
    private InquiryCategoryItemVO.DataBean category;
    private int position;

    public InquiryCategoryToggleEvent(InquiryCategoryItemVO.DataBean category, int position) {
        this.category = category;
        this.position = position;
    }

    public InquiryCategoryItemVO.DataBean getCategory() {
        return category;
    }

    public void setCategory(InquiryCategoryItemVO.DataBean category) {
        this.category = category;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
