/*
 * Holds a list of InquiryCategoryItemVO.DataBean entries and implements Serializable, so
 * serializing it succeeds only if the list and each entry are serializable too.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 批量求购，分类model
 */


public class InquiryCreateCategorySelectedVO implements Serializable{
    private List<InquiryCategoryItemVO.DataBean> dataBeans;

    public List<InquiryCategoryItemVO.DataBean> getDataBeans() {
        return dataBeans;
    }

    public void setDataBeans(List<InquiryCategoryItemVO.DataBean> dataBeans) {
        this.dataBeans = dataBeans;
    }
}
