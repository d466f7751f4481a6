/*
 * Holds one voice type string for a message, with no BaseVO fields and no check on its value.
 */
package net.velrotia.xmall.vo;

public class MessageVoiceVO {
    //语音类型
    private String voiceType;
    public String getVoiceType() {
        return voiceType;
    }

    public void setVoiceType(String voiceType) {
        this.voiceType = voiceType;
    }
}
