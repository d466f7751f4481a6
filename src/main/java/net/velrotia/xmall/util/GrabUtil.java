/*
 * Supplies icon lookups and time splitting for GrabProject items. Three static maps, filled once
 * when the class loads, give the small, big and circle icon for the same eight projects, so a
 * project resolves in all three maps or in none. getTimeStr and getMoreTime are independent
 * integer helpers that divide a count by 60.
 */
package net.velrotia.xmall.util;

import java.util.HashMap;
import java.util.Map;

import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.GrabProject;
import net.velrotia.xmall.bean.TimeBean;

public abstract class GrabUtil {

    /**
     * get returns null for a project that was not put, and that null throws if it is unboxed
     * directly to int.
     */
    public static final Map<GrabProject, Integer> smallRes = new HashMap<>();
    public static final Map<GrabProject, Integer> bigRes = new HashMap<>();
    public static final Map<GrabProject, Integer> circleRes = new HashMap<>();

    static {
        smallRes.put(GrabProject.banjinpenqi, R.drawable.icon_banjin_small);
        smallRes.put(GrabProject.baoyang, R.drawable.icon_baoyang_small);
        smallRes.put(GrabProject.jiazhuanggaizhuang, R.drawable.icon_gaizhuang_small);
        smallRes.put(GrabProject.jiuyuan, R.drawable.icon_jiuyuan_small);
        smallRes.put(GrabProject.luntai, R.drawable.icon_luntai_small);
        smallRes.put(GrabProject.meirong, R.drawable.icon_meirong_small);
        smallRes.put(GrabProject.weixiu, R.drawable.icon_weixiu_small);
        smallRes.put(GrabProject.xiche, R.drawable.icon_xiche_small);

        bigRes.put(GrabProject.banjinpenqi, R.drawable.icon_banjin_big);
        bigRes.put(GrabProject.baoyang, R.drawable.icon_baoyang_big);
        bigRes.put(GrabProject.jiazhuanggaizhuang, R.drawable.icon_gaizhuang_big);
        bigRes.put(GrabProject.jiuyuan, R.drawable.icon_jiuyuan_big);
        bigRes.put(GrabProject.luntai, R.drawable.icon_luntai_big);
        bigRes.put(GrabProject.meirong, R.drawable.icon_meirong_big);
        bigRes.put(GrabProject.weixiu, R.drawable.icon_weixiu_big);
        bigRes.put(GrabProject.xiche, R.drawable.icon_xiche_big);

        circleRes.put(GrabProject.banjinpenqi, R.drawable.icon_banjin_circle);
        circleRes.put(GrabProject.baoyang, R.drawable.icon_baoyang_circle);
        circleRes.put(GrabProject.jiazhuanggaizhuang, R.drawable.icon_gaizhuang_circle);
        circleRes.put(GrabProject.jiuyuan, R.drawable.icon_jiuyuan_circle);
        circleRes.put(GrabProject.luntai, R.drawable.icon_luntai_circle);
        circleRes.put(GrabProject.meirong, R.drawable.icon_meirong_circle);
        circleRes.put(GrabProject.weixiu, R.drawable.icon_weixiu_circle);
        circleRes.put(GrabProject.xiche, R.drawable.icon_xiche_circle);


    }
    /**
     * Writes time / 60 and time % 60 into the given bean and returns that same bean. For 125 it
     * sets MinDecade to 2 and SecDecade to 5.
     */
    public static TimeBean getTimeStr(int time, TimeBean bean) {
        int hour = time / (60 );
        int min = time % (60 );
        bean.setMinDecade(hour);
        bean.setSecDecade(min);
        return bean;

    }

    // rounds up to the next whole minute
    public static int getMoreTime(int time){

        // For 125 this gives 2, and the remainder of 5 adds one to make 3; 120 stays at 2.
        int hour = time / (60 );
        if(time%(60)>0){
            hour=hour+1;
        }
        return hour;
    }


}
