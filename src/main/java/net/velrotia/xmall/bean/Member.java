/*
 * Holds a member's profile, account balances, pending-work counts and related staff and logistics
 * records as a serializable data holder with no logic of its own. Values go in through the setters
 * and come back through the getters. Each accessor only returns or stores its field, so nothing
 * here checks ranges or keeps related fields consistent. The four nested types AreaList,
 * LogisticsLevel, HangupInfo and ReturnAmountInfo give the shape of nested records and also
 * implement Serializable. Boxed fields stay null until set, while primitive fields start at 0 or
 * false, so callers can tell absent from zero only for the boxed ones.
 */
package net.velrotia.xmall.bean;

import java.io.Serializable;
import java.util.List;

public class Member implements Serializable {
    private String name; // 真实姓名
    private String mobile; // 手机号
    /**
     * Primitive int, so an unset shop id reads as 0 rather than null, and code that treats 0 as a
     * real id cannot tell it from a missing one.
     */
    private int serviceShopId;
    private String garageName; // 车行名称
    private String businessLicenseImg;// 营业执照地址
    private String frontDoorImg;// 门头照地址
    private String garageArea; // 区域
    private String garageAddress; // 地址
    /**
     * Held as a whole number in an int, unlike the Long coinBalance on User, so values above
     * Integer.MAX_VALUE (2147483647) cannot be held here.
     */
    private int coinBalance; // 闲豆（货款）

    /**
     * The getter and setter pass the same list reference in and out, so a caller that changes the
     * returned list changes this Member's state. It is null until setAreaList runs.
     */
    private List<AreaList> areaList; //区域列表

    /**
     * Kept as a plain string beside logisticsLevelList. No code here ties it to the entry whose
     * isDefault flag is true, so whoever fills the object must keep the two in agreement.
     */
    private String defaultLogisticsLevel;
    private List<LogisticsLevel> logisticsLevelList;

    /**
     * 账户余额（货款)
     */
    private Double amountBalance;// 余额

    /***
     * 运费余额
     */
    private double freightBalance;
    /**
     * 商誉
     */
    private double goodwill;

    /**
     * 服务人员
     */
    private StationUser stationUserInfo;

    private StationUser saleManager; //销售经理

    private StationUser saleAssistUser; //销售助理


    /**
     * Boxed Long, so it stays null until set, and unboxing it to a long at a call site then throws
     * NullPointerException.
     */
    private Long userid;

    private String username;

    /**
     * 问题单
     */
    private int unresolvedNum;

    /**
     * 待付款
     */
    private Integer unpaidNum;

    /**
     * 待配送
     */
    private int unshippedNum;
    /**
     * 优惠券
     */
    private Integer couponNum; //优惠券数量

    /**
     * versionName and versionNum are stored independently, and nothing derives one from the other.
     */
    private String versionName;//认证的版本号
    private int versionNum;

    /**
     * Primitive count, 0 when not supplied.
     */
    private int unReviewOrderNum; //待确认账单数

    /**
     * 法人信息及挂起申请协议书地址
     */
    private String legalName;
    /**
     * legalPhone, hangupApplyProtocol and legalIdPositive belong with legalName under the Javadoc
     * above. Each is a plain string with no format check.
     */
    private String legalPhone;
    private String hangupApplyProtocol;
    private String legalIdPositive;
    
    /**
     * These three daily figures and the two balances below are doubles, so arithmetic on them
     * carries binary rounding: 0.1 + 0.2 yields 0.30000000000000004. Results should be rounded
     * before display or comparison.
     */
    private double todaySaleAmount; //今日营业额
    private double todayDiamond; //今日新增钻石
    private double todayRedshell; //今日新增红壳

    /**
     * Null until setReturnAmountInfo is called, so callers must check it before reading its dates
     * or total.
     */
    private ReturnAmountInfo returnAmountInfo; //退货金额信息

    private double diamondBalance; //钻石账户余额
    private double redshellBalance; //红壳账户余额

    /**
     * Named getIsOpenShareStock rather than isOpenShareStock, so bean tooling sees a property
     * called isOpenShareStock. The backing field is declared further down and reads false until
     * set.
     */
    public boolean getIsOpenShareStock() {
        return isOpenShareStock;
    }

    public void setIsOpenShareStock(boolean openShareStock) {
        isOpenShareStock = openShareStock;
    }

    private boolean isOpenShareStock; //是否开通了共享库存


    public double getDiamondBalance() {
        return diamondBalance;
    }

    public void setDiamondBalance(double diamondBalance) {
        this.diamondBalance = diamondBalance;
    }

    public double getRedshellBalance() {
        return redshellBalance;
    }

    public void setRedshellBalance(double redshellBalance) {
        this.redshellBalance = redshellBalance;
    }

    public double getTodaySaleAmount() {
        return todaySaleAmount;
    }

    public void setTodaySaleAmount(double todaySaleAmount) {
        this.todaySaleAmount = todaySaleAmount;
    }

    public double getTodayDiamond() {
        return todayDiamond;
    }

    public void setTodayDiamond(double todayDiamond) {
        this.todayDiamond = todayDiamond;
    }

    public double getTodayRedshell() {
        return todayRedshell;
    }

    public void setTodayRedshell(double todayRedshell) {
        this.todayRedshell = todayRedshell;
    }

    public String getLegalIdPositive() {
        return legalIdPositive;
    }

    public void setLegalIdPositive(String legalIdPositive) {
        this.legalIdPositive = legalIdPositive;
    }

    public String getBusinessLicenseImg() {
        return businessLicenseImg;
    }

    public void setBusinessLicenseImg(String businessLicenseImg) {
        this.businessLicenseImg = businessLicenseImg;
    }

    public String getHangupApplyProtocol() {
        return hangupApplyProtocol;
    }

    public void setHangupApplyProtocol(String hangupApplyProtocol) {
        this.hangupApplyProtocol = hangupApplyProtocol;
    }

    public String getLegalPhone() {
        return legalPhone;
    }

    public void setLegalPhone(String legalPhone) {
        this.legalPhone = legalPhone;
    }

    public String getLegalName() {
        return legalName;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    /**
     * Returns the field declared just below these accessors, which Java allows. It is null until
     * set.
     */
    public HangupInfo getHangupInfo() {
        return hangupInfo;
    }

    public void setHangupInfo(HangupInfo hangupInfo) {
        this.hangupInfo = hangupInfo;
    }

    private HangupInfo hangupInfo;

    public List<AreaList> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<AreaList> areaList) {
        this.areaList = areaList;
    }

    public int getUnReviewOrderNum() {
        return unReviewOrderNum;
    }

    public void setUnReviewOrderNum(int unReviewOrderNum) {
        this.unReviewOrderNum = unReviewOrderNum;
    }

    public String getDefaultLogisticsLevel() {
        return defaultLogisticsLevel;
    }

    public void setDefaultLogisticsLevel(String defaultLogisticsLevel) {
        this.defaultLogisticsLevel = defaultLogisticsLevel;
    }

    public List<LogisticsLevel> getLogisticsLevelList() {
        return logisticsLevelList;
    }

    public void setLogisticsLevelList(List<LogisticsLevel> logisticsLevelList) {
        this.logisticsLevelList = logisticsLevelList;
    }

    /**
     * Boxed Boolean with three states: null when never set, true or false. Unboxing null in an if
     * condition throws NullPointerException.
     */
    private Boolean isCanValetOrder;

    /**
     * This get/set pair names the bean property canValetOrder, without the is prefix that the
     * field carries.
     */
    public Boolean getCanValetOrder() {
        return isCanValetOrder;
    }

    public void setCanValetOrder(Boolean canValetOrder) {
        isCanValetOrder = canValetOrder;
    }

    /**
     * Returns a Double that is null until setAmountBalance runs. freightBalance and goodwill, by
     * contrast, are primitives and read as 0.0.
     */
    public Double getAmountBalance() {
        return amountBalance;
    }

    /**
     * 可用优惠券数量
     * @return
     */
    public Integer getCouponNum() {
        return couponNum;
    }
    /**
     * couponNum and unpaidNum are Integer and may be null, while unshippedNum and unresolvedNum
     * are int and default to 0. A missing count therefore looks different depending on the field.
     */
    public void setCouponNum(Integer couponNum) {
        this.couponNum = couponNum;
    }

    /**
     * 获取待支付
     * @return
     */
    public Integer getUnpaidNum() {
        return unpaidNum;
    }

    public void setUnpaidNum(Integer unpaidNum) {
        this.unpaidNum = unpaidNum;
    }

    /**
     * 获取待配送
     * @return
     */
    public int getUnshippedNum() {
        return unshippedNum;
    }

    public void setUnshippedNum(int unshippedNum) {
        this.unshippedNum = unshippedNum;
    }

    /***
     * 获取运费结余
     * @return
     */
    public double getFreightBalance() {
        return freightBalance;
    }
    /***
     * 设置运费结余
     */
    public void setFreightBalance(double freightBalance) {
        this.freightBalance = freightBalance;
    }


    public int getUnresolvedNum() {
        return unresolvedNum;
    }

    public void setUnresolvedNum(int unresolvedNum) {
        this.unresolvedNum = unresolvedNum;
    }




    public void setAmountBalance(Double amountBalance) {
        this.amountBalance = amountBalance;
    }

    public String getFrontDoorImg() {
        return frontDoorImg;
    }

    public void setFrontDoorImg(String frontDoorImg) {
        this.frontDoorImg = frontDoorImg;
    }

    public int getServiceShopId() {
        return serviceShopId;
    }

    public void setServiceShopId(int serviceShopId) {
        this.serviceShopId = serviceShopId;
    }

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGarageName() {
        return garageName;
    }

    public void setGarageName(String garageName) {
        this.garageName = garageName;
    }

    public String getGarageArea() {
        return garageArea;
    }

    public void setGarageArea(String garageArea) {
        this.garageArea = garageArea;
    }

    public String getGarageAddress() {
        return garageAddress;
    }

    public void setGarageAddress(String garageAddress) {
        this.garageAddress = garageAddress;
    }

    public int getCoinBalance() {
        return coinBalance;
    }

    public void setCoinBalance(int coinBalance) {
        this.coinBalance = coinBalance;
    }

    public double getGoodwill() {
        return goodwill;
    }

    public void setGoodwill(double goodwill) {
        this.goodwill = goodwill;
    }

    public StationUser getStationUserInfo() {
        return stationUserInfo;
    }

    public void setStationUserInfo(StationUser stationUserInfo) {
        this.stationUserInfo = stationUserInfo;
    }

    public int getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(int versionNum) {
        this.versionNum = versionNum;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public StationUser getSaleAssistUser() {
        return saleAssistUser;
    }

    public void setSaleAssistUser(StationUser saleAssistUser) {
        this.saleAssistUser = saleAssistUser;
    }

    public StationUser getSaleManager() {
        return saleManager;
    }

    public void setSaleManager(StationUser saleManager) {
        this.saleManager = saleManager;
    }

    public ReturnAmountInfo getReturnAmountInfo() {
        return returnAmountInfo;
    }

    public void setReturnAmountInfo(ReturnAmountInfo returnAmountInfo) {
        this.returnAmountInfo = returnAmountInfo;
    }

    /**
     * Pairs an area's display name with its numeric id. areaId is a long and reads 0 until set.
     */
    public static class AreaList implements Serializable {
        private String areaName;
        private long areaId;

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public long getAreaId() {
            return areaId;
        }

        public void setAreaId(long areaId) {
            this.areaId = areaId;
        }
    }

    /**
     * Describes one logistics option with icon, description, text and name strings plus a default
     * flag. The name field sits at the end of the class.
     */
    public static class LogisticsLevel implements Serializable {
        private String icon;
        private String description;
        private String text;

        public String getIcon() {
            return icon;
        }

        /**
         * isDefault() together with setDefault() forms the bean property default, the same pattern
         * SendAddress uses.
         */
        public boolean isDefault() {
            return isDefault;
        }

        public void setDefault(boolean aDefault) {
            isDefault = aDefault;
        }

        private boolean isDefault;

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        private String name;
    }

    /**
     * Carries a bill's status, billId and three double amounts. leftHangupAmount is stored as
     * given and is never computed here from totalHangupAmount and billAmount.
     */
    public static class HangupInfo implements Serializable {
        /**
         * name1 and name2 are plain strings with no rule linking them.
         */
        private String name1;
        private String name2;
        private String status;
        /**
         * Primitive long, so an absent bill id reads as 0.
         */
        private long billId;
        public double getLeftHangupAmount() {
            return leftHangupAmount;
        }

        public void setLeftHangupAmount(double leftHangupAmount) {
            this.leftHangupAmount = leftHangupAmount;
        }

        private double leftHangupAmount;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public long getBillId() {
            return billId;
        }

        public void setBillId(long billId) {
            this.billId = billId;
        }

        public double getTotalHangupAmount() {
            return totalHangupAmount;
        }

        public void setTotalHangupAmount(double totalHangupAmount) {
            this.totalHangupAmount = totalHangupAmount;
        }

        public double getBillAmount() {
            return billAmount;
        }

        public void setBillAmount(double billAmount) {
            this.billAmount = billAmount;
        }

        private double totalHangupAmount;
        private double billAmount;

        public String getName1() {
            return name1;
        }

        public void setName1(String name1) {
            this.name1 = name1;
        }

        public String getName2() {
            return name2;
        }

        public void setName2(String name2) {
            this.name2 = name2;
        }
    }

    /**
     * 返回金额信息
     */
    public static class ReturnAmountInfo implements Serializable {
        /**
         * Both dates are longs stored as given. Nothing here checks that effectiveDate comes
         * before expireDate or fixes their unit.
         */
        private long effectiveDate; //有效日期
        private long expireDate; //失效日期
        private double totalAmount; //返回总额

        public long getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(long expireDate) {
            this.expireDate = expireDate;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public long getEffectiveDate() {
            return effectiveDate;
        }

        public void setEffectiveDate(long effectiveDate) {
            this.effectiveDate = effectiveDate;
        }
    }

}
