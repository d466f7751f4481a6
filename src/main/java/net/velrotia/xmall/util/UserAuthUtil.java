package net.velrotia.xmall.util;

/**
 * The signed-in user's permission flags and menu switches, as the member auth request last
 * reported them (MainActivity sets them all together). Until then every flag is false.
 */
public class UserAuthUtil {

    private static boolean userAuthBaseInfoManage;
    private static boolean userAuthChargeUpManage;
    private static boolean userAuthEnquiry;
    private static boolean userAuthOrderView;
    private static boolean userAuthPay;
    private static boolean userAuthQuotationView;
    private static boolean userAuthOrderManage;
    private static boolean openInsurance;
    private static boolean blockSupplierMenu;

    public static boolean getUserAuthBaseInfoManage() {
        return userAuthBaseInfoManage;
    }

    public static void setUserAuthBaseInfoManage(boolean value) {
        userAuthBaseInfoManage = value;
    }

    public static boolean getUserAuthChargeUpManage() {
        return userAuthChargeUpManage;
    }

    public static void setUserAuthChargeUpManage(boolean value) {
        userAuthChargeUpManage = value;
    }

    public static boolean getUserAuthEnquiry() {
        return userAuthEnquiry;
    }

    public static void setUserAuthEnquiry(boolean value) {
        userAuthEnquiry = value;
    }

    public static boolean getUserAuthOrderView() {
        return userAuthOrderView;
    }

    public static void setUserAuthOrderView(boolean value) {
        userAuthOrderView = value;
    }

    public static boolean getUserAuthPay() {
        return userAuthPay;
    }

    public static void setUserAuthPay(boolean value) {
        userAuthPay = value;
    }

    public static boolean getUserAuthQuotationView() {
        return userAuthQuotationView;
    }

    public static void setUserAuthQuotationView(boolean value) {
        userAuthQuotationView = value;
    }

    public static boolean getUserAuthOrderManage() {
        return userAuthOrderManage;
    }

    public static void setUserAuthOrderManage(boolean value) {
        userAuthOrderManage = value;
    }

    public static boolean getOpenInsurance() {
        return openInsurance;
    }

    public static void setOpenInsurance(boolean value) {
        openInsurance = value;
    }

    public static boolean getBlockSupplierMenu() {
        return blockSupplierMenu;
    }

    public static void setBlockSupplierMenu(boolean value) {
        blockSupplierMenu = value;
    }
}
