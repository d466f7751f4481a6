/*
 * Connects each view field of an InquiryProductDetailVTwoActivity to the view with the matching id
 * under the given source, and routes clicks on tvEditPart, tvSubmitAgain and gotoCarBtn to the
 * activity's onViewClicked. bind has to run after the activity's layout is in place, because every
 * lookup is required and fails when its id is absent. unbind reverses it by clearing the same
 * fields. The two methods share no state beyond the target's fields.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

public class InquiryProductDetailVTwoActivity$$ViewBinder<T extends InquiryProductDetailVTwoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step is a lookup followed by a cast. findRequiredView throws if the id is not found under
   * source, and castView throws if the view does not fit the field's declared type. The quoted
   * description only feeds those error messages. A missing id stops binding at that point and
   * leaves every later field unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.lv_inquiry_product_detail_list, "field 'lvInquiryProductDetailList'");
    target.lvInquiryProductDetailList = finder.castView(view, R.id.lv_inquiry_product_detail_list, "field 'lvInquiryProductDetailList'");
    view = finder.findRequiredView(source, R.id.ac_finance_pb_loading, "field 'acFinancePbLoading'");
    target.acFinancePbLoading = finder.castView(view, R.id.ac_finance_pb_loading, "field 'acFinancePbLoading'");
    view = finder.findRequiredView(source, R.id.ac_finance_tv_loading, "field 'acFinanceTvLoading'");
    target.acFinanceTvLoading = finder.castView(view, R.id.ac_finance_tv_loading, "field 'acFinanceTvLoading'");
    view = finder.findRequiredView(source, R.id.acLoding, "field 'acLoding'");
    target.acLoding = finder.castView(view, R.id.acLoding, "field 'acLoding'");
    // The description names both the field and the method because this one view supplies the
    // tvEditPart field and is also a click target.
    view = finder.findRequiredView(source, R.id.tv_edit_part, "field 'tvEditPart' and method 'onViewClicked'");
    target.tvEditPart = finder.castView(view, R.id.tv_edit_part, "field 'tvEditPart'");
    // The debouncing listener drops a second click that lands before the first has been handled on
    // the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All three clickable views call the same onViewClicked and pass in the clicked view, so
        // the activity has to tell them apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit_again, "field 'tvSubmitAgain' and method 'onViewClicked'");
    target.tvSubmitAgain = finder.castView(view, R.id.tv_submit_again, "field 'tvSubmitAgain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    // gotoCarBtn is the third and last view wired to onViewClicked; every lookup after this one
    // binds a field only.
    view = finder.findRequiredView(source, R.id.gotoCarBtn, "field 'gotoCarBtn' and method 'onViewClicked'");
    target.gotoCarBtn = finder.castView(view, R.id.gotoCarBtn, "field 'gotoCarBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.carNumText, "field 'carNumText'");
    target.carNumText = finder.castView(view, R.id.carNumText, "field 'carNumText'");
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
    // vEmptyView is assigned without castView, which compiles only because the field's declared
    // type accepts a plain View, so no type check can fail here.
    target.vEmptyView = view;
    view = finder.findRequiredView(source, R.id.lv_car_list, "field 'lvCarList'");
    target.lvCarList = finder.castView(view, R.id.lv_car_list, "field 'lvCarList'");
    view = finder.findRequiredView(source, R.id.ll_car_list, "field 'llCarList'");
    target.llCarList = finder.castView(view, R.id.ll_car_list, "field 'llCarList'");
    view = finder.findRequiredView(source, R.id.selectCheckBox, "field 'selectCheckBox'");
    target.selectCheckBox = finder.castView(view, R.id.selectCheckBox, "field 'selectCheckBox'");
    view = finder.findRequiredView(source, R.id.tv_show_price, "field 'tvShowPrice'");
    target.tvShowPrice = finder.castView(view, R.id.tv_show_price, "field 'tvShowPrice'");
    view = finder.findRequiredView(source, R.id.tv_add_car, "field 'tvAddCar'");
    target.tvAddCar = finder.castView(view, R.id.tv_add_car, "field 'tvAddCar'");
    view = finder.findRequiredView(source, R.id.rl_car_price_show, "field 'rlCarPriceShow'");
    target.rlCarPriceShow = finder.castView(view, R.id.rl_car_price_show, "field 'rlCarPriceShow'");
  }

  /**
   * Clears the same 25 fields that bind set, so the activity no longer holds references to those
   * views. The click listeners stay attached to the views themselves, and a later bind refills
   * every field.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.lvInquiryProductDetailList = null;
    target.acFinancePbLoading = null;
    target.acFinanceTvLoading = null;
    target.acLoding = null;
    target.tvEditPart = null;
    target.tvSubmitAgain = null;
    target.llBottom = null;
    target.gotoCarBtn = null;
    target.swipeRefreshLayout = null;
    target.carNumText = null;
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
    target.tvAddCar = null;
    target.rlCarPriceShow = null;
  }
}
