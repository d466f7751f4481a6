package net.velrotia.xmall.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Map;

import net.velrotia.xmall.bean.BannerNVO;
import net.velrotia.xmall.bean.GoodsListParcelable;
import net.velrotia.xmall.ui.HtmlActivity;
import net.velrotia.xmall.ui.product.MerchandiseListActivity;
import net.velrotia.xmall.ui.product.ProductDetailActivity;

/**
 * Opens what a tapped banner (mall home slider, recommend tile) points at. The banner's action
 * says where to go, as in a message: "app:productDetail" opens the product (params is its id, or an
 * object with productId), "app:products" the product list filtered by params (categoryId, brandId,
 * keys), and a web address (action or params.url) a web page. Anything else opens nothing.
 */
public class BannerSkipUtil {

    /** Returns true when a screen was opened. */
    public static boolean bannerSkip(Context context, BannerNVO banner, Gson gson) {
        Intent intent = getIntent(context, banner, gson);
        if (intent == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    /** The screen a banner opens, or null when it points nowhere the app knows. */
    static Intent getIntent(Context context, BannerNVO banner, Gson gson) {
        if (banner == null) {
            return null;
        }
        String action = banner.getAction();
        Object params = banner.getParams();
        Map<?, ?> paramMap = null;
        if (params instanceof Map) {
            paramMap = (Map<?, ?>) params;
        } else if (params instanceof String && ((String) params).trim().startsWith("{")) {
            paramMap = gson.fromJson((String) params, Map.class);
        }
        if (TextUtils.isEmpty(action)) {
            return null;
        }
        if (action.startsWith("http://") || action.startsWith("https://")) {
            Intent intent = new Intent(context, HtmlActivity.class);
            intent.putExtra("url", action);
            return intent;
        }
        if (action.equals("app:productDetail")) {
            String productId = null;
            if (paramMap != null) {
                productId = idString(paramMap.get("productId"));
            } else if (params != null) {
                productId = idString(params);
            }
            if (TextUtils.isEmpty(productId)) {
                return null;
            }
            Intent intent = new Intent(context, ProductDetailActivity.class);
            intent.putExtra("goodsID", productId);
            return intent;
        }
        if (action.equals("app:products")) {
            Intent intent = new Intent(context, MerchandiseListActivity.class);
            if (paramMap != null && !paramMap.isEmpty()) {
                Map<String, String> keys = null;
                if (paramMap.get("keys") instanceof Map) {
                    keys = (Map<String, String>) paramMap.get("keys");
                }
                intent.putExtra("goodsList", new GoodsListParcelable(idString(paramMap.get("brandId")),
                        idString(paramMap.get("categoryId")), keys));
            }
            return intent;
        }
        if (action.equals("app:html") && paramMap != null && paramMap.get("url") != null) {
            Intent intent = new Intent(context, HtmlActivity.class);
            intent.putExtra("url", String.valueOf(paramMap.get("url")));
            return intent;
        }
        return null;
    }

    /** Ids arrive as numbers (parsed as doubles) or strings; 12.0 is given back as "12". */
    static String idString(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return String.valueOf(((Number) value).longValue());
        }
        return String.valueOf(value);
    }
}
