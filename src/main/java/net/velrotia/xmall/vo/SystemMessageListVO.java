/*
 * Holds one page of system messages: the outer object has a DataBeanX with a list of messages, and
 * each message has its text, an ext string and a nested DataBean with a send time. There is no
 * paging flag, so the holder itself can't say whether more messages follow.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * A page of the message centre's system messages of one sender.
 */
public class SystemMessageListVO extends BaseVO {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Naming this holder DataBeanX keeps it apart from MessageListBean.DataBean, which is a
     * different class that holds only sendTime.
     */
    public static class DataBeanX {
        private List<MessageListBean> messageList;

        public List<MessageListBean> getMessageList() {
            return messageList;
        }

        public void setMessageList(List<MessageListBean> messageList) {
            this.messageList = messageList;
        }

        /** One message: its text, its ext JSON (actionUrl, params, businessType) and its data. */
        public static class MessageListBean {
            private String desc;
            /**
             * Kept as raw text; nothing here parses it, so a reader has to parse it and cope with
             * null or malformed content.
             */
            private String ext;
            private DataBean data;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getExt() {
                return ext;
            }

            public void setExt(String ext) {
                this.ext = ext;
            }

            public DataBean getData() {
                return data;
            }

            public void setData(DataBean data) {
                this.data = data;
            }

            public static class DataBean {
                /**
                 * A String, not a long like the dates in the other holders; no format is parsed or
                 * checked here.
                 */
                private String sendTime;

                public String getSendTime() {
                    return sendTime;
                }

                public void setSendTime(String sendTime) {
                    this.sendTime = sendTime;
                }
            }
        }
    }
}
