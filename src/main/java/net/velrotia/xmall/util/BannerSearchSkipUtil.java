package net.velrotia.xmall.util;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import net.velrotia.xmall.bean.BannerNVO;
import net.velrotia.xmall.bean.GoodsListParcelable;
import net.velrotia.xmall.ui.product.MerchandiseListActivity;

/**
 * Opens what a search banner (the default search word, a hot word) points at: its action as for
 * any banner (BannerSkipUtil), else the product list searched by the banner's name. sourceType is
 * passed on as "questionType" (set when the search was started from a Q&A question).
 */
public class BannerSearchSkipUtil {

    /** Returns true when a screen was opened (always, unless the banner has no name either). */
    public static boolean bannerSkip(Context context, BannerNVO banner, Gson gson, String sourceType) {
        if (banner == null) {
            return false;
        }
        Intent intent = BannerSkipUtil.getIntent(context, banner, gson);
        if (intent == null) {
            if (banner.getName() == null) {
                return false;
            }
            intent = new Intent(context, MerchandiseListActivity.class);
            intent.putExtra("goodsList", new GoodsListParcelable(null, null, null, banner.getName()));
        }
        if (sourceType != null) {
            intent.putExtra("questionType", sourceType);
        }
        context.startActivity(intent);
        return true;
    }
}
