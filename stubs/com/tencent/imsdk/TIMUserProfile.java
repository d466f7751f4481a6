/*
 * Stand-in for the Tencent IM SDK (legacy TIM API, com.tencent.imsdk 5.1.62): the served aar loads
 * native code that the JVM cannot run. This is a working in-memory IM: log in, conversations,
 * messages, read state and profiles live in this process. Messages from others arrive through
 * TIMManager.receive (as the IM server would push them); sent messages are stored as the user's own.
 */
package com.tencent.imsdk;

public class TIMUserProfile {
    private String identifier;
    private String nickName = "";
    private String faceUrl = "";
    /** the user's signature line; the app keeps the user's phone number in it */
    private String selfSignature = "";

    public TIMUserProfile() {
    }

    public TIMUserProfile(String identifier, String nickName, String faceUrl) {
        this.identifier = identifier;
        this.nickName = nickName == null ? "" : nickName;
        this.faceUrl = faceUrl == null ? "" : faceUrl;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getSelfSignature() {
        return selfSignature;
    }

    public void setSelfSignature(String selfSignature) {
        this.selfSignature = selfSignature == null ? "" : selfSignature;
    }
}
