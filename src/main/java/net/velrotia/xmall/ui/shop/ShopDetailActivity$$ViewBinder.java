/*
 * Connects the shop detail activity to its layout. bind looks up each view by id in the given
 * source, casts it to the field's type and stores it on the target. It also routes the btn_more
 * and btn_shoucang clicks to the activity's single onClick through debouncing listeners. unbind
 * clears the same fields in the same order. bind has to run before any code reads these fields,
 * which is why onCreate calls ButterKnife.bind right after setContentView. The description strings
 * are what ButterKnife reports when a required view is missing or has the wrong type.
 */
package net.velrotia.xmall.ui.shop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

/**
 * The type bound is T extends ShopDetailActivity, so the binder also works for subclasses that
 * inherit these package-private fields.
 */
public class ShopDetailActivity$$ViewBinder<T extends ShopDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches for ids. Every lookup here is "required", so a layout
   * without one of these ids fails at bind time instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is a reusable holder, used only for ids that need both a field and a click listener, so
    // each of those views is looked up once.
    View view;
    // The single lookup feeds both the field cast and the listener below, so the description names
    // both the field and the method.
    view = finder.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'onClick'");
    target.btnMore = finder.castView(view, R.id.btn_more, "field 'btnMore'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap calls onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // Passes on the clicked view itself. onClick tells btn_more and btn_shoucang apart by
          // calling getId on it.
          target.onClick(p0);
        }
      });
    target.autoScrollViewPager = finder.castView(finder.findRequiredView(source, R.id.autoScrollViewPager, "field 'autoScrollViewPager'"), R.id.autoScrollViewPager, "field 'autoScrollViewPager'");
    target.radioGroup = finder.castView(finder.findRequiredView(source, R.id.dotsGroup, "field 'radioGroup'"), R.id.dotsGroup, "field 'radioGroup'");
    target.tvShopName = finder.castView(finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'"), R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopScore = finder.castView(finder.findRequiredView(source, R.id.tv_shop_score, "field 'tvShopScore'"), R.id.tv_shop_score, "field 'tvShopScore'");
    target.tvShopIntroduce = finder.castView(finder.findRequiredView(source, R.id.tv_shop_introduce, "field 'tvShopIntroduce'"), R.id.tv_shop_introduce, "field 'tvShopIntroduce'");
    target.tvAddress = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
    target.tvShopGoodsCount = finder.castView(finder.findRequiredView(source, R.id.tv_shop_goods_count, "field 'tvShopGoodsCount'"), R.id.tv_shop_goods_count, "field 'tvShopGoodsCount'");
    target.tvGoodsSaleCount = finder.castView(finder.findRequiredView(source, R.id.tv_goods_sale_count, "field 'tvGoodsSaleCount'"), R.id.tv_goods_sale_count, "field 'tvGoodsSaleCount'");
    target.tvDealCount = finder.castView(finder.findRequiredView(source, R.id.tv_deal_count, "field 'tvDealCount'"), R.id.tv_deal_count, "field 'tvDealCount'");
    target.tvVisitCount = finder.castView(finder.findRequiredView(source, R.id.tv_visit_count, "field 'tvVisitCount'"), R.id.tv_visit_count, "field 'tvVisitCount'");
    target.btnCall = finder.castView(finder.findRequiredView(source, R.id.btn_call, "field 'btnCall'"), R.id.btn_call, "field 'btnCall'");
    target.btnChat = finder.castView(finder.findRequiredView(source, R.id.btn_chat, "field 'btnChat'"), R.id.btn_chat, "field 'btnChat'");
    target.tvTotalScore = finder.castView(finder.findRequiredView(source, R.id.tv_total_score, "field 'tvTotalScore'"), R.id.tv_total_score, "field 'tvTotalScore'");
    target.tvShangpinManyidu = finder.castView(finder.findRequiredView(source, R.id.tv_shangpin_manyidu, "field 'tvShangpinManyidu'"), R.id.tv_shangpin_manyidu, "field 'tvShangpinManyidu'");
    target.tvFuwuTaidu = finder.castView(finder.findRequiredView(source, R.id.tv_fuwu_taidu, "field 'tvFuwuTaidu'"), R.id.tv_fuwu_taidu, "field 'tvFuwuTaidu'");
    target.tvJishuShuipin = finder.castView(finder.findRequiredView(source, R.id.tv_jishu_shuipin, "field 'tvJishuShuipin'"), R.id.tv_jishu_shuipin, "field 'tvJishuShuipin'");
    target.tvShouhouShuipin = finder.castView(finder.findRequiredView(source, R.id.tv_shouhou_shuipin, "field 'tvShouhouShuipin'"), R.id.tv_shouhou_shuipin, "field 'tvShouhouShuipin'");
    target.tvShangpinFenlei = finder.castView(finder.findRequiredView(source, R.id.tv_shangpin_fenlei, "field 'tvShangpinFenlei'"), R.id.tv_shangpin_fenlei, "field 'tvShangpinFenlei'");
    target.tvShangpinPinpai = finder.castView(finder.findRequiredView(source, R.id.tv_shangpin_pinpai, "field 'tvShangpinPinpai'"), R.id.tv_shangpin_pinpai, "field 'tvShangpinPinpai'");
    target.tvQichePinpai = finder.castView(finder.findRequiredView(source, R.id.tv_qiche_pinpai, "field 'tvQichePinpai'"), R.id.tv_qiche_pinpai, "field 'tvQichePinpai'");
    target.tvShopBeginDate = finder.castView(finder.findRequiredView(source, R.id.tv_shop_begin_date, "field 'tvShopBeginDate'"), R.id.tv_shop_begin_date, "field 'tvShopBeginDate'");
    target.imgContainer = finder.castView(finder.findRequiredView(source, R.id.imgContainerLayout, "field 'imgContainer'"), R.id.imgContainerLayout, "field 'imgContainer'");
    target.progressBar = finder.castView(finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'"), R.id.progress_bar, "field 'progressBar'");
    // The same field-plus-listener pattern is used for the favourite button, whose field name
    // (tvShouCang) differs from its id (btn_shoucang).
    view = finder.findRequiredView(source, R.id.btn_shoucang, "field 'tvShouCang' and method 'onClick'");
    target.tvShouCang = finder.castView(view, R.id.btn_shoucang, "field 'tvShouCang'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.productTypeLayout = finder.castView(finder.findRequiredView(source, R.id.productTypeLayout, "field 'productTypeLayout'"), R.id.productTypeLayout, "field 'productTypeLayout'");
    target.productBrandLayout = finder.castView(finder.findRequiredView(source, R.id.productBrandLayout, "field 'productBrandLayout'"), R.id.productBrandLayout, "field 'productBrandLayout'");
    target.productCarBrandLayout = finder.castView(finder.findRequiredView(source, R.id.productCarBrandLayout, "field 'productCarBrandLayout'"), R.id.productCarBrandLayout, "field 'productCarBrandLayout'");
    // The three separator lines are declared as plain View, so no castView step is needed.
    target.productTypeLineView = finder.findRequiredView(source, R.id.productTypeLineView, "field 'productTypeLineView'");
    target.productBrandLineView = finder.findRequiredView(source, R.id.productBrandLineView, "field 'productBrandLineView'");
    target.productCarBrandLineView = finder.findRequiredView(source, R.id.productCarBrandLineView, "field 'productCarBrandLineView'");
    // shopIntroDetail is the last binding. Adding a field to the activity means adding a line both
    // here and in unbind.
    target.shopIntroDetail = finder.castView(finder.findRequiredView(source, R.id.shopIntroDetail, "field 'shopIntroDetail'"), R.id.shopIntroDetail, "field 'shopIntroDetail'");
  }

  /**
   * Drops the activity's references to every view assigned in bind, so the views can be released
   * once the activity no longer needs them.
   */
  @Override public void unbind(T target) {
    target.btnMore = null;
    target.autoScrollViewPager = null;
    target.radioGroup = null;
    target.tvShopName = null;
    target.tvShopScore = null;
    target.tvShopIntroduce = null;
    target.tvAddress = null;
    target.tvShopGoodsCount = null;
    target.tvGoodsSaleCount = null;
    target.tvDealCount = null;
    target.tvVisitCount = null;
    target.btnCall = null;
    target.btnChat = null;
    target.tvTotalScore = null;
    target.tvShangpinManyidu = null;
    target.tvFuwuTaidu = null;
    target.tvJishuShuipin = null;
    target.tvShouhouShuipin = null;
    target.tvShangpinFenlei = null;
    target.tvShangpinPinpai = null;
    target.tvQichePinpai = null;
    target.tvShopBeginDate = null;
    target.imgContainer = null;
    target.progressBar = null;
    target.tvShouCang = null;
    target.productTypeLayout = null;
    target.productBrandLayout = null;
    target.productCarBrandLayout = null;
    target.productTypeLineView = null;
    target.productBrandLineView = null;
    target.productCarBrandLineView = null;
    target.shopIntroDetail = null;
  }
}
