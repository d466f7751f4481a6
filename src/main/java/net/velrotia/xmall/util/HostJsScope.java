/*
 * Exposes static methods annotated for JavaScript access from pages in a WebView. Each takes that
 * WebView first and uses its Context to show a toast or an alert, or to start a native screen.
 * openProduct routes to product detail or a filtered merchandise list, openShopDetail and
 * openImage open a shop or one image, and callAppLuckdraw posts an event on the shared bus. The
 * only shared state is the static Gson parser used for filter JSON.
 */
package net.velrotia.xmall.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

import net.velrotia.common.log.LogUtil;
import net.velrotia.xmall.bean.GoodsListParcelable;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.LuckDrawDoneEvent;
import net.velrotia.xmall.ui.ImagePagerActivity;
import net.velrotia.xmall.ui.product.MerchandiseListActivity;
import net.velrotia.xmall.ui.product.ProductDetailActivity;
import net.velrotia.xmall.ui.shop.ShopHomeActivity;


public class HostJsScope {

    private static final Gson gson = new Gson();

    @android.webkit.JavascriptInterface
    public static void toast(WebView view, String message) {
        Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @android.webkit.JavascriptInterface
    public static void toast(WebView view, String message, int duration) {
        Toast.makeText(view.getContext(), message, duration).show();
    }

    @android.webkit.JavascriptInterface
    public static void testLossTime(WebView view, long startTime) {
        // Shows the elapsed milliseconds; the value is meaningful only when the page passes
        // startTime in the same epoch-millisecond clock.
        alert(view, String.valueOf(System.currentTimeMillis() - startTime));
    }

    @android.webkit.JavascriptInterface
    public static void alert(WebView view, String message) {
        // The dialog has a fixed title and cannot be cancelled, so it closes only through the OK
        // button, which dismisses it.
        AlertDialog.Builder alert = new AlertDialog.Builder(view.getContext());
        alert.setTitle("系统消息");
        alert.setMessage(message);
        alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.setCancelable(false);
        alert.create();
        alert.show();
    }

    /**
     * The int and boolean overloads format their value with String.valueOf and reuse the string
     * version, so 42 shows "42".
     */
    @android.webkit.JavascriptInterface
    public static void alert(WebView view, int message) {
        alert(view, String.valueOf(message));
    }

    @android.webkit.JavascriptInterface
    public static void alert(WebView view, boolean message) {
        alert(view, String.valueOf(message));
    }

    @android.webkit.JavascriptInterface
    public static void openProduct(WebView view, String jumpType, String id) {

        // Each branch needs a non-empty id. An unknown jumpType or an empty id falls through to a
        // toast that echoes both values, such as "shop,7".
        if ("product".equals(jumpType) && !TextUtils.isEmpty(id)) {
            Intent intent = new Intent(view.getContext(), ProductDetailActivity.class);

            // Both ids are read as longs from preferences, default to 1 when unset, and are passed
            // on as strings.
            intent.putExtra("userID", String.valueOf(PreferenceUtil.getInstance(view.getContext()).get().getLong("userId", 1L)));
            intent.putExtra("memberId", String.valueOf(PreferenceUtil.getInstance(view.getContext()).get().getLong("garageId", 1L)));
            intent.putExtra("goodsID", id);
            view.getContext().startActivity(intent);

        } else if ("brand".equals(jumpType) && !TextUtils.isEmpty(id)) {
            // A brand id goes in the first GoodsListParcelable slot and a category id in the
            // second, with the other slots null.
            GoodsListParcelable parcelable = new GoodsListParcelable(id, null, null);
            Intent intent = new Intent(view.getContext(), MerchandiseListActivity.class);
            intent.putExtra("goodsList", parcelable);
            view.getContext().startActivity(intent);
        } else if ("category".equals(jumpType) && !TextUtils.isEmpty(id)) {
            GoodsListParcelable parcelable = new GoodsListParcelable(null, id, null);
            Intent intent = new Intent(view.getContext(), MerchandiseListActivity.class);
            intent.putExtra("goodsList", parcelable);
            view.getContext().startActivity(intent);
        } else {
            Toast.makeText(view.getContext(), jumpType + "," + id, Toast.LENGTH_SHORT).show();
        }
    }

    @android.webkit.JavascriptInterface
    public static void openProduct(WebView view, String brandId, String categoryId, String keyword, String filterString) {
        // Empty strings become null, so the list screen gets no filter for that field. A non-empty
        // filterString must be a JSON object, or Gson throws.
        String tempBrandId = TextUtils.isEmpty(brandId) ? null : brandId;
        String tempCategoryId = TextUtils.isEmpty(categoryId) ? null : categoryId;
        Map<String, String> tempFilterMap = !TextUtils.isEmpty(filterString) ? gson.fromJson(filterString, Map.class) : null;
        String temKeyword = TextUtils.isEmpty(keyword) ? null : keyword;

        GoodsListParcelable parcelable = new GoodsListParcelable(tempBrandId, tempCategoryId, tempFilterMap, temKeyword);

        Context context = view.getContext();
        Intent intent = new Intent(context, MerchandiseListActivity.class);
        intent.putExtra("goodsList", parcelable);
        view.getContext().startActivity(intent);
    }

    @android.webkit.JavascriptInterface
    public static void openShopDetail(WebView view, String shopId) {
        Intent intent = new Intent(view.getContext(), ShopHomeActivity.class);
        intent.putExtra("shopId", shopId);
        view.getContext().startActivity(intent);
    }

    @android.webkit.JavascriptInterface
    public static void openImage(WebView view, String bUrl) {
        Intent intent = new Intent();
        intent.setClass(view.getContext(), ImagePagerActivity.class);
        ArrayList<CharSequence> imgList = new ArrayList<>();
        imgList.add(bUrl);
        intent.putCharSequenceArrayListExtra("imgList", imgList);
        intent.putExtra("image_is_show_indicator", false);
        view.getContext().startActivity(intent);

    }

    @android.webkit.JavascriptInterface
    public static void callAppLuckdraw(WebView view){
        // The WebView's tag must hold an Integer; a null or non-Integer tag makes this cast throw
        // before anything is posted.
        int argg = (int) view.getTag();
        LogUtil.log(argg+"");
        // The tag value reaches bus subscribers inside a LuckDrawDoneEvent.
        BusProvider.getBus().post(new LuckDrawDoneEvent(argg));
        LogUtil.log("callAppLuckdraw");
    }
}
