/*
 * Groups InquiryCategoryItemVO.DataBean entries under one String key; unlike that item response it
 * has setters for both fields, so a group can be assembled in code.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class InquiryCategoryChildVO extends BaseVO implements Serializable {
    private String key;
    private List<InquiryCategoryItemVO.DataBean> child;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<InquiryCategoryItemVO.DataBean> getChild() {
        return child;
    }

    public void setChild(List<InquiryCategoryItemVO.DataBean> child) {
        this.child = child;
    }

}
