/*
 * Gathers a QQ user's nickname, gender and two avatar urls, together with the openId, accessToken
 * and unionId, into one plain object with a getter and setter per field. It neither extends BaseVO
 * nor implements Serializable.
 */
package net.velrotia.xmall.vo;

/**
 * The QQ user's profile (QQ's get_user_info JSON) with the openId and accessToken of the sign-in,
 * sent as is to the server's QQ sign-in check.
 */
public class QQResultJsonVO {
    private String nickname;
    private String gender;
    /**
     * The underscored names follow the keys of the profile JSON, so a field-name based mapper only
     * fills them while the names stay as they are.
     */
    private String figureurl_qq_1;
    private String figureurl_qq_2;
    private String openId;
    /**
     * Holds the sign-in's access token in plain form for as long as this object lives.
     */
    private String accessToken;
    private String unionId;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getFigureurl_qq_1() {
        return figureurl_qq_1;
    }

    public void setFigureurl_qq_1(String figureurl_qq_1) {
        this.figureurl_qq_1 = figureurl_qq_1;
    }

    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }

    public void setFigureurl_qq_2(String figureurl_qq_2) {
        this.figureurl_qq_2 = figureurl_qq_2;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
