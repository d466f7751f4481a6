/*
 * Maps eight GrabProject values to their large drawable resources, filled once by a static block
 * when the class loads. Despite its name, smallRes here holds the same big drawables as
 * GrabUtil.bigRes.
 */
package net.velrotia.xmall.util;

import java.util.HashMap;
import java.util.Map;

import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.GrabProject;


public abstract class GrabImgBigUtil {

    /**
     * A project that was not put here returns null from get.
     */
    public static final Map<GrabProject, Integer> smallRes = new HashMap<>();
    static {
        smallRes.put(GrabProject.banjinpenqi, R.drawable.icon_banjin_big);
        smallRes.put(GrabProject.baoyang, R.drawable.icon_baoyang_big);
        smallRes.put(GrabProject.jiazhuanggaizhuang, R.drawable.icon_gaizhuang_big);
        smallRes.put(GrabProject.jiuyuan, R.drawable.icon_jiuyuan_big);
        smallRes.put(GrabProject.luntai, R.drawable.icon_luntai_big);
        smallRes.put(GrabProject.meirong, R.drawable.icon_meirong_big);
        smallRes.put(GrabProject.weixiu, R.drawable.icon_weixiu_big);
        smallRes.put(GrabProject.xiche, R.drawable.icon_xiche_big);


    }


}
