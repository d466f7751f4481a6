/*
 * Extends BaseVO with one data field holding an InquiryTranslateDataVO, exposed through a plain
 * getter and setter.
 */
package net.velrotia.xmall.vo;

public class InquiryTranslateVO extends BaseVO {
    private InquiryTranslateDataVO data;

    public InquiryTranslateDataVO getData() {
        return data;
    }

    public void setData(InquiryTranslateDataVO data) {
        this.data = data;
    }

}
