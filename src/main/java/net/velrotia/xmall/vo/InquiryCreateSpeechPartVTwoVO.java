/*
 * Has the same Status, Message and Content shape as InquiryCreateSpeechPartVO, except that Content
 * holds ContentBean objects, each with an Id and a PartName string. Status is a String although
 * the listed value is 947.
 */
package net.velrotia.xmall.vo;

import java.util.List;

public class InquiryCreateSpeechPartVTwoVO{

    /**
     * Status : 947
     * Message : 求购件号为空
     * Content : [{"Id":"11111","PartName":"儿庆节"}]
     */

    private String Status;
    private String Message;
    private List<ContentBean> Content;


    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<ContentBean> getContent() {
        return Content;
    }

    public void setContent(List<ContentBean> Content) {
        this.Content = Content;
    }

    /**
     * One element of Content. Id stays a String, as in the listed "11111", so it is kept exactly
     * as received and never parsed as a number.
     */
    public static class ContentBean {
        /**
         * Id : 11111
         * PartName : 儿庆节
         */

        private String Id;
        private String PartName;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getPartName() {
            return PartName;
        }

        public void setPartName(String PartName) {
            this.PartName = PartName;
        }
    }
}
