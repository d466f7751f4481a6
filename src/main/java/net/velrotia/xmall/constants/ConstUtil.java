package net.velrotia.xmall.constants;

import net.velrotia.xmall.bean.BannerNVO;

import java.util.List;

/**
 * Values the home screens load once and other screens read later.
 */
public class ConstUtil {

    /** Connection state of the chat service, passed on to the message centre. */
    public static int hxStatus;
    /** Message shown when the business account is blocked (from /members/brief). */
    public static String appBlockMsg;
    /** Search hint of the home page. */
    public static BannerNVO searchDefault;
    /** Hot search labels of the home page. */
    public static List<BannerNVO> searchLables;
}
