/*
 * Holds a user's identity, garage, balance, messaging and token fields as a serializable data
 * holder. Every member apart from toString only stores or returns one field, so no validation or
 * derived value lives here. Boxed fields such as userId, garageId and coinBalance stay null until
 * set, while pickingCenterId and isInitPass start at 0 and false.
 */
package net.velrotia.xmall.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

/**
 * 用户实体
 *
 */
public class User implements Serializable {



    private Long userId; // 用户id
    private String username; // 手机号
    private String realName; // 真实姓名
    /**
     * Boxed Long ids, so unboxing userId or garageId before they are set throws
     * NullPointerException.
     */
    private Long garageId; // garageId
    private String garageName; // 车行名称
    private String garageAddress; // 地址
    private Long coinBalance; // 闲豆
    /**
     * BigDecimal keeps decimal amounts exact, so 0.1 + 0.2 sums to 0.3 here, unlike the double
     * balances on Member. Compare values with compareTo, since equals also checks scale (1.0 is
     * not equal to 1.00).
     */
    private BigDecimal balance; // 余额
    private String hornBizUsername; //车尚通业务账号
    private String stationAssistUser; //维修站助理
    private String stationAssistUserMobile; //维修站助理手机号码
    private String imAvatar;//IM头像
    private String imUsername;//IM用户名
    private String shortName;//门店简称
    /**
     * Both setInitPass and setIsInitPass write this one field, so either property name a caller or
     * mapper uses ends up in the same place. isInitPass() reads it back.
     */
    private boolean isInitPass;// 是否是初始密码；
    /**
     * token and optToken are separate strings, and nothing here links or checks them.
     */
    private String token;
    /**
     * Primitive int, so an unset picking center id reads as 0.
     */
    private int pickingCenterId;
    private String vehiclePrefix;
    private String vehicleAbbr;
    private String nickName;
    private String optToken;// 云修通后台权限用的token
    /**
     * The getter and setter pass the same map reference, so edits through the returned map change
     * this User. It is null until set.
     */
    private Map<String,String> thirdUserInfo;
    /**
     * Returns Object's default string, which is the class name plus '@' and the hex hash code, so
     * no field values appear in logs.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    public String getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(String verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    /**
     * Declared after its accessors, which Java allows. It is null until setVerifyStatus runs.
     */
    private String verifyStatus;


    public Map<String, String> getThirdUserInfo() {
        return thirdUserInfo;
    }

    public void setThirdUserInfo(Map<String, String> thirdUserInfo) {
        this.thirdUserInfo = thirdUserInfo;
    }
    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    public String getVehiclePrefix() {
        return vehiclePrefix;
    }

    public void setVehiclePrefix(String vehiclePrefix) {
        this.vehiclePrefix = vehiclePrefix;
    }

    public String getVehicleAbbr() {
        return vehicleAbbr;
    }

    public void setVehicleAbbr(String vehicleAbbr) {
        this.vehicleAbbr = vehicleAbbr;
    }

    public int getPickingCenterId() {
        return pickingCenterId;
    }

    public void setPickingCenterId(int pickingCenterId) {
        this.pickingCenterId = pickingCenterId;
    }
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHornBizUsername() {
        return hornBizUsername;
    }

    public void setHornBizUsername(String hornBizUsername) {
        this.hornBizUsername = hornBizUsername;
    }

    public String getImAvatar() {
        return imAvatar;
    }

    public void setImAvatar(String imAvatar) {
        this.imAvatar = imAvatar;
    }

    public String getImUsername() {
        return imUsername;
    }

    public void setImUsername(String imUsername) {
        this.imUsername = imUsername;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setInitPass(boolean isInitPass) {
        this.isInitPass = isInitPass;
    }

    public boolean isInitPass() {
        return isInitPass;
    }

    public void setIsInitPass(boolean isInitPass) {
        this.isInitPass = isInitPass;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getGarageId() {
        return garageId;
    }

    public void setGarageId(Long garageId) {
        this.garageId = garageId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getGarageName() {
        return garageName;
    }

    public void setGarageName(String garageName) {
        this.garageName = garageName;
    }

    public String getGarageAddress() {
        return garageAddress;
    }

    public void setGarageAddress(String garageAddress) {
        this.garageAddress = garageAddress;
    }

    public String getStationAssistUser() {
        return stationAssistUser;
    }

    public void setStationAssistUser(String stationAssistUser) {
        this.stationAssistUser = stationAssistUser;
    }

    public String getStationAssistUserMobile() {
        return stationAssistUserMobile;
    }

    public void setStationAssistUserMobile(String stationAssistUserMobile) {
        this.stationAssistUserMobile = stationAssistUserMobile;
    }

    public Long getCoinBalance() {
        return coinBalance;
    }

    public void setCoinBalance(Long coinBalance) {
        this.coinBalance = coinBalance;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public String getOptToken() {
        return optToken;
    }

    public void setOptToken(String optToken) {
        this.optToken = optToken;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    /**
     * A plain string placed after its accessors and read back unchanged.
     */
    private String unionId;

}
