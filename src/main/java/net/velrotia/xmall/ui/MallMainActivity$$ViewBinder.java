/*
 * Copies views out of a `MallMainActivity` into its fields. `bind` looks up each layout id in
 * `source`, casts the view to the field's declared type and stores it on `target`. `unbind` then
 * sets the same fields back to null. The `@Bind` annotations in the activity must stay in step
 * with this binder: every id, field and type pair appears in both.
 */
package net.velrotia.xmall.ui;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

/**
 * ButterKnife finds this binder by the target class name plus `$$ViewBinder`. The bound `T extends
 * MallMainActivity` lets a subclass reuse the same field assignments.
 */
public class MallMainActivity$$ViewBinder<T extends MallMainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * `source` is the object the ids are searched in. For `ButterKnife.bind(this)` in `onCreate` it
   * is the activity itself. The single local `view` is reused for every lookup and is only a
   * holding slot between find and cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` fails when the id is absent from the inflated layout. The quoted field
    // text is used only to name the field in that error. `castView` then checks that the view fits
    // the field's type.
    view = finder.findRequiredView(source, R.id.main_image_message, "field 'mainImageMessage'");
    target.mainImageMessage = finder.castView(view, R.id.main_image_message, "field 'mainImageMessage'");
    view = finder.findRequiredView(source, R.id.main_image_message_notice, "field 'mainImageMessageNotice'");
    target.mainImageMessageNotice = finder.castView(view, R.id.main_image_message_notice, "field 'mainImageMessageNotice'");
    view = finder.findRequiredView(source, R.id.mainUnReadText, "field 'mainUnReadText'");
    target.mainUnReadText = finder.castView(view, R.id.mainUnReadText, "field 'mainUnReadText'");
    view = finder.findRequiredView(source, R.id.cartBtn, "field 'cartBtn'");
    target.cartBtn = finder.castView(view, R.id.cartBtn, "field 'cartBtn'");
    view = finder.findRequiredView(source, R.id.main_image_complain, "field 'mainImageComplain'");
    target.mainImageComplain = finder.castView(view, R.id.main_image_complain, "field 'mainImageComplain'");
    view = finder.findRequiredView(source, R.id.complainLayout, "field 'complainLayout'");
    target.complainLayout = finder.castView(view, R.id.complainLayout, "field 'complainLayout'");
    view = finder.findRequiredView(source, R.id.searchEdit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.searchEdit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.autoScrollViewPager, "field 'autoScrollViewPager'");
    target.autoScrollViewPager = finder.castView(view, R.id.autoScrollViewPager, "field 'autoScrollViewPager'");
    // The layout id `dotsGroup` feeds the field `dotsRadioGroup`, so ids and field names need not
    // match. Renaming either one means changing the activity's `@Bind` and this line together.
    view = finder.findRequiredView(source, R.id.dotsGroup, "field 'dotsRadioGroup'");
    target.dotsRadioGroup = finder.castView(view, R.id.dotsGroup, "field 'dotsRadioGroup'");
    view = finder.findRequiredView(source, R.id.autoScrollImgLayout, "field 'autoScrollImgLayout'");
    target.autoScrollImgLayout = finder.castView(view, R.id.autoScrollImgLayout, "field 'autoScrollImgLayout'");
    view = finder.findRequiredView(source, R.id.hotProductLayout, "field 'hotProductLayout'");
    target.hotProductLayout = finder.castView(view, R.id.hotProductLayout, "field 'hotProductLayout'");
    view = finder.findRequiredView(source, R.id.recommendInfoGridView, "field 'recommendInfoGridView'");
    target.recommendInfoGridView = finder.castView(view, R.id.recommendInfoGridView, "field 'recommendInfoGridView'");
    view = finder.findRequiredView(source, R.id.tv_all_type, "field 'tvAllType'");
    target.tvAllType = finder.castView(view, R.id.tv_all_type, "field 'tvAllType'");
    view = finder.findRequiredView(source, R.id.hotCategoryGridView, "field 'hotCategoryGridView'");
    target.hotCategoryGridView = finder.castView(view, R.id.hotCategoryGridView, "field 'hotCategoryGridView'");
    view = finder.findRequiredView(source, R.id.spaceView, "field 'spaceView'");
    // `spaceView` is declared as a plain `View`, so the found view is assigned without a cast.
    target.spaceView = view;
    view = finder.findRequiredView(source, R.id.tv_brand_type, "field 'tvBrandType'");
    target.tvBrandType = finder.castView(view, R.id.tv_brand_type, "field 'tvBrandType'");
    view = finder.findRequiredView(source, R.id.hotBrandLayout, "field 'hotBrandLayout'");
    target.hotBrandLayout = finder.castView(view, R.id.hotBrandLayout, "field 'hotBrandLayout'");
    view = finder.findRequiredView(source, R.id.hotBandGridView, "field 'hotBandGridView'");
    target.hotBandGridView = finder.castView(view, R.id.hotBandGridView, "field 'hotBandGridView'");
    view = finder.findRequiredView(source, R.id.hotAllLayout, "field 'hotAllLayout'");
    target.hotAllLayout = finder.castView(view, R.id.hotAllLayout, "field 'hotAllLayout'");
    view = finder.findRequiredView(source, R.id.myCommonScrollView, "field 'myCommonScrollView'");
    target.myCommonScrollView = finder.castView(view, R.id.myCommonScrollView, "field 'myCommonScrollView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  /**
   * Each field set in `bind` is cleared here so the target no longer holds views after unbinding.
   * A field added to `bind` but left out here keeps its reference.
   */
  @Override public void unbind(T target) {
    target.mainImageMessage = null;
    target.mainImageMessageNotice = null;
    target.mainUnReadText = null;
    target.cartBtn = null;
    target.mainImageComplain = null;
    target.complainLayout = null;
    target.searchEdit = null;
    target.toolbar = null;
    target.autoScrollViewPager = null;
    target.dotsRadioGroup = null;
    target.autoScrollImgLayout = null;
    target.hotProductLayout = null;
    target.recommendInfoGridView = null;
    target.tvAllType = null;
    target.hotCategoryGridView = null;
    target.spaceView = null;
    target.tvBrandType = null;
    target.hotBrandLayout = null;
    target.hotBandGridView = null;
    target.hotAllLayout = null;
    target.myCommonScrollView = null;
    target.swipeRefreshLayout = null;
  }
}
