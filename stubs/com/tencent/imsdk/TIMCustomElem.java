/*
 * Stand-in for the Tencent IM SDK (legacy TIM API, com.tencent.imsdk 5.1.62): the served aar loads
 * native code that the JVM cannot run. This is a working in-memory IM: log in, conversations,
 * messages, read state and profiles live in this process. Messages from others arrive through
 * TIMManager.receive (as the IM server would push them); sent messages are stored as the user's own.
 */
package com.tencent.imsdk;

public class TIMCustomElem extends TIMElem {
    private byte[] data = new byte[0];
    private String desc = "";
    private byte[] ext = new byte[0];

    public TIMCustomElem() {
        type = TIMElemType.Custom;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc == null ? "" : desc;
    }

    public byte[] getExt() {
        return ext;
    }

    public void setExt(byte[] ext) {
        this.ext = ext == null ? new byte[0] : ext;
    }
}
