/*
 * Connects an InquiryProductDetailFastActivity's widget fields to the views in its layout through
 * ButterKnife, and clears them again. bind looks up 23 ids in source with the Finder, casts each
 * result to its field's type and stores it on the target. One widget, gotoCarBtn, also gets a
 * debounced click listener that forwards to the activity's onViewClicked. unbind nulls the same 23
 * fields, so it only makes sense after bind.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

/**
 * T is bounded by the activity, so subclasses can reuse this binder. The activity's fields must be
 * visible from this package for the direct assignments to compile.
 */
public class InquiryProductDetailFastActivity$$ViewBinder<T extends InquiryProductDetailFastActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws rather than returning null when an id is absent from source. A
    // layout lacking any of these ids therefore fails here, at bind time, with the quoted
    // description in the message.
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    // The description names both the field and onViewClicked, since this one view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.gotoCarBtn, "field 'gotoCarBtn' and method 'onViewClicked'");
    target.gotoCarBtn = finder.castView(view, R.id.gotoCarBtn, "field 'gotoCarBtn'");
    // view still holds gotoCarBtn at this point, so the listener lands on that button. It has to
    // be attached before view is reassigned by the next lookup.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener drops a click that arrives before its previous click has been
        // reset, so a quick double tap reaches onViewClicked once. The clicked view is passed on
        // unchanged.
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.carNumText, "field 'carNumText'");
    target.carNumText = finder.castView(view, R.id.carNumText, "field 'carNumText'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.lv_inquiry_product_detail_list, "field 'lvInquiryProductDetailList'");
    target.lvInquiryProductDetailList = finder.castView(view, R.id.lv_inquiry_product_detail_list, "field 'lvInquiryProductDetailList'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.ac_finance_pb_loading, "field 'acFinancePbLoading'");
    target.acFinancePbLoading = finder.castView(view, R.id.ac_finance_pb_loading, "field 'acFinancePbLoading'");
    view = finder.findRequiredView(source, R.id.ac_finance_tv_loading, "field 'acFinanceTvLoading'");
    target.acFinanceTvLoading = finder.castView(view, R.id.ac_finance_tv_loading, "field 'acFinanceTvLoading'");
    view = finder.findRequiredView(source, R.id.acLoding, "field 'acLoding'");
    target.acLoding = finder.castView(view, R.id.acLoding, "field 'acLoding'");
    view = finder.findRequiredView(source, R.id.iv_car, "field 'ivCar'");
    target.ivCar = finder.castView(view, R.id.iv_car, "field 'ivCar'");
    view = finder.findRequiredView(source, R.id.tv_car_num, "field 'tvCarNum'");
    target.tvCarNum = finder.castView(view, R.id.tv_car_num, "field 'tvCarNum'");
    view = finder.findRequiredView(source, R.id.rl_car, "field 'rlCar'");
    target.rlCar = finder.castView(view, R.id.rl_car, "field 'rlCar'");
    view = finder.findRequiredView(source, R.id.tv_price_total, "field 'tvPriceTotal'");
    target.tvPriceTotal = finder.castView(view, R.id.tv_price_total, "field 'tvPriceTotal'");
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'tvBuy'");
    target.tvBuy = finder.castView(view, R.id.tv_buy, "field 'tvBuy'");
    view = finder.findRequiredView(source, R.id.ll_car_layout, "field 'llCarLayout'");
    target.llCarLayout = finder.castView(view, R.id.ll_car_layout, "field 'llCarLayout'");
    view = finder.findRequiredView(source, R.id.ll_bottom_p, "field 'llBottomP'");
    target.llBottomP = finder.castView(view, R.id.ll_bottom_p, "field 'llBottomP'");
    view = finder.findRequiredView(source, R.id.v_empty_view, "field 'vEmptyView'");
    // Stored without castView because the field takes a plain View, so any widget type at this id
    // is accepted.
    target.vEmptyView = view;
    view = finder.findRequiredView(source, R.id.lv_car_list, "field 'lvCarList'");
    target.lvCarList = finder.castView(view, R.id.lv_car_list, "field 'lvCarList'");
    view = finder.findRequiredView(source, R.id.ll_car_list, "field 'llCarList'");
    target.llCarList = finder.castView(view, R.id.ll_car_list, "field 'llCarList'");
    view = finder.findRequiredView(source, R.id.selectCheckBox, "field 'selectCheckBox'");
    target.selectCheckBox = finder.castView(view, R.id.selectCheckBox, "field 'selectCheckBox'");
    view = finder.findRequiredView(source, R.id.tv_show_price, "field 'tvShowPrice'");
    target.tvShowPrice = finder.castView(view, R.id.tv_show_price, "field 'tvShowPrice'");
    view = finder.findRequiredView(source, R.id.rl_car_price_show, "field 'rlCarPriceShow'");
    target.rlCarPriceShow = finder.castView(view, R.id.rl_car_price_show, "field 'rlCarPriceShow'");
    view = finder.findRequiredView(source, R.id.tv_add_car, "field 'tvAddCar'");
    target.tvAddCar = finder.castView(view, R.id.tv_add_car, "field 'tvAddCar'");
  }

  @Override
  public void unbind(T target) {
    target.backBtn = null;
    target.gotoCarBtn = null;
    target.carNumText = null;
    target.toolbar = null;
    target.lvInquiryProductDetailList = null;
    target.swipeRefreshLayout = null;
    target.acFinancePbLoading = null;
    target.acFinanceTvLoading = null;
    target.acLoding = null;
    target.ivCar = null;
    target.tvCarNum = null;
    target.rlCar = null;
    target.tvPriceTotal = null;
    target.tvBuy = null;
    target.llCarLayout = null;
    target.llBottomP = null;
    target.vEmptyView = null;
    target.lvCarList = null;
    target.llCarList = null;
    target.selectCheckBox = null;
    target.tvShowPrice = null;
    target.rlCarPriceShow = null;
    target.tvAddCar = null;
  }
}
