package net.velrotia.xmall.vo;

import java.util.Map;

/**
 * Answer of /admin/im/message/garage/group/latest.jhtml?groups=a,b: the latest message of each
 * notice group asked for, keyed by group name (groups without messages are absent).
 */
public class MessageGetLastVO extends BaseVO {

    private Map<String, LastMessage> data;

    public Map<String, LastMessage> getData() {
        return data;
    }

    public void setData(Map<String, LastMessage> data) {
        this.data = data;
    }

    public static class LastMessage {
        /** text of the message */
        private String msg;
        /** when it was sent, as shown */
        private String sendTime;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }
    }
}
