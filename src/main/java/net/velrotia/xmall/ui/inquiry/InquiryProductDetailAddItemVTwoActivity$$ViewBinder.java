/*
 * Looks up each view field of InquiryProductDetailAddItemVTwoActivity by its resource id under the
 * given source, casts it to the field's type and stores it on the target. It also hangs debounced
 * click listeners on eight of those views, and all eight forward to target.onViewClicked.
 * ButterKnife.bind runs bind once the layout exists, and bind must finish before any field is
 * read. unbind only clears what bind set. The quoted strings are used only for the error text when
 * a lookup or cast fails.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

/**
 * T is bounded to the activity type, so each assignment writes straight to the activity's
 * non-private fields. The binder keeps no state of its own, so one instance can bind any number of
 * targets.
 */
public class InquiryProductDetailAddItemVTwoActivity$$ViewBinder<T extends net.velrotia.xmall.ui.inquiry.InquiryProductDetailAddItemVTwoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup. Each setOnClickListener attaches to the view just found, so
    // it has to stay after its matching findRequiredView and before the next lookup overwrites
    // view.
    View view;
    // findRequiredView throws IllegalStateException, naming this description, when the id is
    // absent under source. A missing id therefore stops the whole bind at this point instead of
    // leaving a null field, and fields assigned before it stay set.
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    // DebouncingOnClickListener drops a click while an earlier one is still waiting to be
    // re-enabled on the main thread. That gate is static and shared by all eight listeners here,
    // so taps on backBtn and submitPartText in the same frame run only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same method with the clicked view, so onViewClicked has to
        // tell them apart by p0's id. A new clickable view added here needs a matching case there.
        target.onViewClicked(p0);
      }
    });
    // castView throws IllegalStateException with this description if the found view is not of the
    // field's declared type, for example if the toolbar element in the layout changes class.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.totalPartText, "field 'totalPartText'");
    target.totalPartText = finder.castView(view, R.id.totalPartText, "field 'totalPartText'");
    view = finder.findRequiredView(source, R.id.tv_ssss_price, "field 'tvSsssPrice'");
    target.tvSsssPrice = finder.castView(view, R.id.tv_ssss_price, "field 'tvSsssPrice'");
    view = finder.findRequiredView(source, R.id.tv_cankao_price, "field 'tvCankaoPrice'");
    target.tvCankaoPrice = finder.castView(view, R.id.tv_cankao_price, "field 'tvCankaoPrice'");
    view = finder.findRequiredView(source, R.id.submitPartText, "field 'submitPartText' and method 'onViewClicked'");
    target.submitPartText = finder.castView(view, R.id.submitPartText, "field 'submitPartText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.createBottomLayout, "field 'createBottomLayout'");
    target.createBottomLayout = finder.castView(view, R.id.createBottomLayout, "field 'createBottomLayout'");
    view = finder.findRequiredView(source, R.id.baoxianImg, "field 'baoxianImg'");
    target.baoxianImg = finder.castView(view, R.id.baoxianImg, "field 'baoxianImg'");
    view = finder.findRequiredView(source, R.id.mingpaiImg, "field 'mingpaiImg'");
    target.mingpaiImg = finder.castView(view, R.id.mingpaiImg, "field 'mingpaiImg'");
    view = finder.findRequiredView(source, R.id.imgLayout, "field 'imgLayout'");
    target.imgLayout = finder.castView(view, R.id.imgLayout, "field 'imgLayout'");
    view = finder.findRequiredView(source, R.id.vehicleNameText, "field 'vehicleNameText'");
    target.vehicleNameText = finder.castView(view, R.id.vehicleNameText, "field 'vehicleNameText'");
    view = finder.findRequiredView(source, R.id.tv_quality_select, "field 'tvQualitySelect'");
    target.tvQualitySelect = finder.castView(view, R.id.tv_quality_select, "field 'tvQualitySelect'");
    view = finder.findRequiredView(source, R.id.tv_invioce_type, "field 'tvInvioceType'");
    target.tvInvioceType = finder.castView(view, R.id.tv_invioce_type, "field 'tvInvioceType'");
    view = finder.findRequiredView(source, R.id.iv_invoice_switch, "field 'ivInvoiceSwitch' and method 'onViewClicked'");
    target.ivInvoiceSwitch = finder.castView(view, R.id.iv_invoice_switch, "field 'ivInvoiceSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_head_layout, "field 'llHeadLayout'");
    target.llHeadLayout = finder.castView(view, R.id.ll_head_layout, "field 'llHeadLayout'");
    view = finder.findRequiredView(source, R.id.iv_inquiry_add_item, "field 'ivInquiryAddItem' and method 'onViewClicked'");
    target.ivInquiryAddItem = finder.castView(view, R.id.iv_inquiry_add_item, "field 'ivInquiryAddItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_inquiry_item_num, "field 'tvInquiryItemNum' and method 'onViewClicked'");
    target.tvInquiryItemNum = finder.castView(view, R.id.tv_inquiry_item_num, "field 'tvInquiryItemNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all_baojia, "field 'tvAllBaojia' and method 'onViewClicked'");
    target.tvAllBaojia = finder.castView(view, R.id.tv_all_baojia, "field 'tvAllBaojia'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_optimal, "field 'tvOptimal' and method 'onViewClicked'");
    target.tvOptimal = finder.castView(view, R.id.tv_optimal, "field 'tvOptimal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Of the three by-supplier views, only rlBySupplier, bound below, receives a click listener.
    // tvBySupplier and ivBySupplier are stored only.
    view = finder.findRequiredView(source, R.id.tv_by_supplier, "field 'tvBySupplier'");
    target.tvBySupplier = finder.castView(view, R.id.tv_by_supplier, "field 'tvBySupplier'");
    view = finder.findRequiredView(source, R.id.iv_by_supplier, "field 'ivBySupplier'");
    target.ivBySupplier = finder.castView(view, R.id.iv_by_supplier, "field 'ivBySupplier'");
    view = finder.findRequiredView(source, R.id.rl_by_supplier, "field 'rlBySupplier' and method 'onViewClicked'");
    target.rlBySupplier = finder.castView(view, R.id.rl_by_supplier, "field 'rlBySupplier'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_filter_layout, "field 'llFilterLayout'");
    target.llFilterLayout = finder.castView(view, R.id.ll_filter_layout, "field 'llFilterLayout'");
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.ll_left_inquiry_list, "field 'llLeftInquiryList'");
    target.llLeftInquiryList = finder.castView(view, R.id.ll_left_inquiry_list, "field 'llLeftInquiryList'");
    view = finder.findRequiredView(source, R.id.my_scrollview, "field 'myScrollview'");
    target.myScrollview = finder.castView(view, R.id.my_scrollview, "field 'myScrollview'");
    view = finder.findRequiredView(source, R.id.left, "field 'left'");
    target.left = finder.castView(view, R.id.left, "field 'left'");
    view = finder.findRequiredView(source, R.id.ll_none_init_data, "field 'llNoneInitData'");
    target.llNoneInitData = finder.castView(view, R.id.ll_none_init_data, "field 'llNoneInitData'");
    view = finder.findRequiredView(source, R.id.ll_right_quate_list, "field 'llRightQuateList'");
    target.llRightQuateList = finder.castView(view, R.id.ll_right_quate_list, "field 'llRightQuateList'");
    view = finder.findRequiredView(source, R.id.scroll_root, "field 'scrollRoot'");
    target.scrollRoot = finder.castView(view, R.id.scroll_root, "field 'scrollRoot'");
  }

  /**
   * Nulls all 30 fields in the same order bind set them. Only the fields are cleared: the click
   * listeners set in bind stay on their views and still hold target. A later bind simply assigns
   * the fields again.
   */
  @Override
  public void unbind(T target) {
    target.backBtn = null;
    target.toolbar = null;
    target.totalPartText = null;
    target.tvSsssPrice = null;
    target.tvCankaoPrice = null;
    target.submitPartText = null;
    target.createBottomLayout = null;
    target.baoxianImg = null;
    target.mingpaiImg = null;
    target.imgLayout = null;
    target.vehicleNameText = null;
    target.tvQualitySelect = null;
    target.tvInvioceType = null;
    target.ivInvoiceSwitch = null;
    target.llHeadLayout = null;
    target.ivInquiryAddItem = null;
    target.tvInquiryItemNum = null;
    target.tvAllBaojia = null;
    target.tvOptimal = null;
    target.tvBySupplier = null;
    target.ivBySupplier = null;
    target.rlBySupplier = null;
    target.llFilterLayout = null;
    target.top = null;
    target.llLeftInquiryList = null;
    target.myScrollview = null;
    target.left = null;
    target.llNoneInitData = null;
    target.llRightQuateList = null;
    target.scrollRoot = null;
  }
}
