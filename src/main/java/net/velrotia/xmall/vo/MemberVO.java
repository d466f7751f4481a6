/*
 * Maps the data key straight onto the shared Member bean, and its setter lets code replace it.
 */
package net.velrotia.xmall.vo;

import net.velrotia.xmall.bean.Member;

/**
 * 会员信息 (/members/myinfo.jhtml): the member's profile.
 */
public class MemberVO extends BaseVO {
    private Member data;

    public Member getData() {
        return data;
    }

    public void setData(Member data) {
        this.data = data;
    }
}
