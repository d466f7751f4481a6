/*
 * Connects the views of an InquiryProductCreateActivity's layout to the activity's fields, and
 * routes the clicks of several of those views to its single onViewClicked method. ButterKnife
 * calls bind with a Finder and a source object, and the Finder searches that source's view
 * hierarchy. Each required view is looked up by resource id, cast to the declared type of its
 * field, and stored directly on target. Seven of the views also get a debouncing click listener
 * that passes along the clicked View, so the activity has to tell them apart by id. unbind clears
 * the same fields again, so they are valid only between a bind call and the matching unbind call.
 */
package net.velrotia.xmall.ui.inquiry;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

/**
 * The bound T extends InquiryProductCreateActivity, so the binder also works for subclasses. The
 * fields are assigned directly from this class in the same package, so none of them can be
 * private.
 */
public class InquiryProductCreateActivity$$ViewBinder<T extends InquiryProductCreateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Steps run top to bottom and stop at the first failure. findRequiredView throws when an id is
   * missing from source, and castView throws when the view's type does not match the field. Fields
   * assigned before the failure stay set, and later ones stay null. The quoted description string
   * only feeds those error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup. Each listener below must therefore be attached
    // right after its own view is found, before view is reassigned to the next id.
    View view;
    // The three invoice radio buttons are bound one by one as separate fields, and their
    // RadioGroup is bound separately just after them.
    view = finder.findRequiredView(source, R.id.rb_none_invoce, "field 'rbNoneInvoce'");
    target.rbNoneInvoce = finder.castView(view, R.id.rb_none_invoce, "field 'rbNoneInvoce'");
    view = finder.findRequiredView(source, R.id.rb_normal_invoce, "field 'rbNormalInvoce'");
    target.rbNormalInvoce = finder.castView(view, R.id.rb_normal_invoce, "field 'rbNormalInvoce'");
    view = finder.findRequiredView(source, R.id.rb_special_invoce, "field 'rbSpecialInvoce'");
    target.rbSpecialInvoce = finder.castView(view, R.id.rb_special_invoce, "field 'rbSpecialInvoce'");
    // Lookups are independent, so binding the group after its child buttons changes nothing. Each
    // id is resolved against source on its own.
    view = finder.findRequiredView(source, R.id.rg_invoce_type, "field 'rgInvoceType'");
    target.rgInvoceType = finder.castView(view, R.id.rg_invoce_type, "field 'rgInvoceType'");
    view = finder.findRequiredView(source, R.id.tv_part_by_item_show, "field 'tvPartByItemShow'");
    target.tvPartByItemShow = finder.castView(view, R.id.tv_part_by_item_show, "field 'tvPartByItemShow'");
    view = finder.findRequiredView(source, R.id.tv_part_by_item, "field 'tvPartByItem'");
    target.tvPartByItem = finder.castView(view, R.id.tv_part_by_item, "field 'tvPartByItem'");
    view = finder.findRequiredView(source, R.id.rl_part_by_item, "field 'rlPartByItem'");
    target.rlPartByItem = finder.castView(view, R.id.rl_part_by_item, "field 'rlPartByItem'");
    // The contacts name and phone EditTexts are only stored here. Reading their text is left to
    // the activity.
    view = finder.findRequiredView(source, R.id.et_inquiry_contacts_name, "field 'etInquiryContactsName'");
    target.etInquiryContactsName = finder.castView(view, R.id.et_inquiry_contacts_name, "field 'etInquiryContactsName'");
    view = finder.findRequiredView(source, R.id.et_inquiry_contacts_phone, "field 'etInquiryContactsPhone'");
    target.etInquiryContactsPhone = finder.castView(view, R.id.et_inquiry_contacts_phone, "field 'etInquiryContactsPhone'");
    view = finder.findRequiredView(source, R.id.tv_part_by_edit_show, "field 'tvPartByEditShow'");
    target.tvPartByEditShow = finder.castView(view, R.id.tv_part_by_edit_show, "field 'tvPartByEditShow'");
    view = finder.findRequiredView(source, R.id.tv_part_num_item, "field 'tvPartNumItem'");
    target.tvPartNumItem = finder.castView(view, R.id.tv_part_num_item, "field 'tvPartNumItem'");
    view = finder.findRequiredView(source, R.id.rl_edit_part, "field 'rlEditPart'");
    target.rlEditPart = finder.castView(view, R.id.rl_edit_part, "field 'rlEditPart'");
    view = finder.findRequiredView(source, R.id.tv_ssss_price, "field 'tvSsssPrice'");
    target.tvSsssPrice = finder.castView(view, R.id.tv_ssss_price, "field 'tvSsssPrice'");
    view = finder.findRequiredView(source, R.id.tv_cankao_price, "field 'tvCankaoPrice'");
    target.tvCankaoPrice = finder.castView(view, R.id.tv_cankao_price, "field 'tvCankaoPrice'");
    view = finder.findRequiredView(source, R.id.tv_part_by_edit_find, "field 'tvPartByEditFind'");
    target.tvPartByEditFind = finder.castView(view, R.id.tv_part_by_edit_find, "field 'tvPartByEditFind'");
    view = finder.findRequiredView(source, R.id.tv_part_by_find, "field 'tvPartByFind'");
    target.tvPartByFind = finder.castView(view, R.id.tv_part_by_find, "field 'tvPartByFind'");
    // The category image, label and arrow views are bound as separate fields, so the activity can
    // update each one on its own.
    view = finder.findRequiredView(source, R.id.iv_part_by_category_img, "field 'ivPartByCategoryImg'");
    target.ivPartByCategoryImg = finder.castView(view, R.id.iv_part_by_category_img, "field 'ivPartByCategoryImg'");
    view = finder.findRequiredView(source, R.id.tv_part_by_category_show, "field 'tvPartByCategoryShow'");
    target.tvPartByCategoryShow = finder.castView(view, R.id.tv_part_by_category_show, "field 'tvPartByCategoryShow'");
    view = finder.findRequiredView(source, R.id.iv_part_by_category_arrow, "field 'ivPartByCategoryArrow'");
    target.ivPartByCategoryArrow = finder.castView(view, R.id.iv_part_by_category_arrow, "field 'ivPartByCategoryArrow'");
    view = finder.findRequiredView(source, R.id.tv_part_by_find_category, "field 'tvPartByFindCategory'");
    target.tvPartByFindCategory = finder.castView(view, R.id.tv_part_by_find_category, "field 'tvPartByFindCategory'");
    view = finder.findRequiredView(source, R.id.tv_part_by_category, "field 'tvPartByCategory'");
    target.tvPartByCategory = finder.castView(view, R.id.tv_part_by_category, "field 'tvPartByCategory'");
    view = finder.findRequiredView(source, R.id.rl_part_by_category, "field 'rlPartByCategory'");
    target.rlPartByCategory = finder.castView(view, R.id.rl_part_by_category, "field 'rlPartByCategory'");
    view = finder.findRequiredView(source, R.id.rl_weixiuxiangmu, "field 'rlWeixiuxiangmu'");
    target.rlWeixiuxiangmu = finder.castView(view, R.id.rl_weixiuxiangmu, "field 'rlWeixiuxiangmu'");
    view = finder.findRequiredView(source, R.id.ll_show_select_part, "field 'llShowSelectPart'");
    target.llShowSelectPart = finder.castView(view, R.id.ll_show_select_part, "field 'llShowSelectPart'");
    view = finder.findRequiredView(source, R.id.iv_weixiuxiangmu_img, "field 'ivWeixiuxiangmuImg'");
    target.ivWeixiuxiangmuImg = finder.castView(view, R.id.iv_weixiuxiangmu_img, "field 'ivWeixiuxiangmuImg'");
    view = finder.findRequiredView(source, R.id.tv_weixiuxiangmu_text, "field 'tvWeixiuxiangmuText'");
    target.tvWeixiuxiangmuText = finder.castView(view, R.id.tv_weixiuxiangmu_text, "field 'tvWeixiuxiangmuText'");
    // This description names both the field and the method. If the id is missing, the error
    // therefore mentions both, because this view is needed for the field and for the click
    // binding.
    view = finder.findRequiredView(source, R.id.rl_sousuo, "field 'rlSousuo' and method 'onViewClicked'");
    target.rlSousuo = finder.castView(view, R.id.rl_sousuo, "field 'rlSousuo'");
    // The anonymous listener captures the final target parameter, not the local view.
    // DebouncingOnClickListener drops taps that arrive before its pending re-enable has run on the
    // main thread, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed along unchanged, and the activity branches on its id. All
        // seven click bindings in bind end up in this same method.
        target.onViewClicked(p0);
      }
    });
    // rl_input uses the same pattern as rl_sousuo: the field is assigned first, then a listener
    // that forwards to onViewClicked.
    view = finder.findRequiredView(source, R.id.rl_input, "field 'rlInput' and method 'onViewClicked'");
    target.rlInput = finder.castView(view, R.id.rl_input, "field 'rlInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These result headers are only stored as fields. Their clickable counterparts are the
    // separate filter views further down.
    view = finder.findRequiredView(source, R.id.tv_all_baojia, "field 'tvAllBaojia'");
    target.tvAllBaojia = finder.castView(view, R.id.tv_all_baojia, "field 'tvAllBaojia'");
    view = finder.findRequiredView(source, R.id.tv_optimal, "field 'tvOptimal'");
    target.tvOptimal = finder.castView(view, R.id.tv_optimal, "field 'tvOptimal'");
    view = finder.findRequiredView(source, R.id.rl_by_supplier, "field 'rlBySupplier'");
    target.rlBySupplier = finder.castView(view, R.id.rl_by_supplier, "field 'rlBySupplier'");
    view = finder.findRequiredView(source, R.id.tv_by_supplier, "field 'tvBySupplier'");
    target.tvBySupplier = finder.castView(view, R.id.tv_by_supplier, "field 'tvBySupplier'");
    view = finder.findRequiredView(source, R.id.iv_by_supplier, "field 'ivBySupplier'");
    target.ivBySupplier = finder.castView(view, R.id.iv_by_supplier, "field 'ivBySupplier'");
    // The empty-quote layout is clickable as a whole, so a tap anywhere inside it reaches
    // onViewClicked with this layout as the argument, unless a child view consumes the touch.
    view = finder.findRequiredView(source, R.id.ll_quote_empty_layout, "field 'llQuoteEmptyLayout' and method 'onViewClicked'");
    target.llQuoteEmptyLayout = finder.castView(view, R.id.ll_quote_empty_layout, "field 'llQuoteEmptyLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each of the three filter tabs gets its own listener instance, but all of them call the same
    // target method. Adding a tab here means adding a matching id branch in onViewClicked.
    view = finder.findRequiredView(source, R.id.tv_all_baojia_filter, "field 'tvAllBaojiaFilter' and method 'onViewClicked'");
    target.tvAllBaojiaFilter = finder.castView(view, R.id.tv_all_baojia_filter, "field 'tvAllBaojiaFilter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_optimal_filter, "field 'tvOptimalFilter' and method 'onViewClicked'");
    target.tvOptimalFilter = finder.castView(view, R.id.tv_optimal_filter, "field 'tvOptimalFilter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_by_supplier_filter, "field 'tvBySupplierFilter' and method 'onViewClicked'");
    target.tvBySupplierFilter = finder.castView(view, R.id.tv_by_supplier_filter, "field 'tvBySupplierFilter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The supplier list container and the quote filter bar are only stored as fields. Neither is
    // given a listener here.
    view = finder.findRequiredView(source, R.id.rl_supplier_list, "field 'rlSupplierList'");
    target.rlSupplierList = finder.castView(view, R.id.rl_supplier_list, "field 'rlSupplierList'");
    view = finder.findRequiredView(source, R.id.ll_quote_filter, "field 'llQuoteFilter'");
    target.llQuoteFilter = finder.castView(view, R.id.ll_quote_filter, "field 'llQuoteFilter'");
    // This is the last click binding in bind. The views after it are assigned as fields only.
    view = finder.findRequiredView(source, R.id.tv_quote_filter_select, "field 'tvQuoteFilterSelect' and method 'onViewClicked'");
    target.tvQuoteFilterSelect = finder.castView(view, R.id.tv_quote_filter_select, "field 'tvQuoteFilterSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These ids use camelCase instead of the underscore style used above, but they are looked up
    // and cast the same way.
    view = finder.findRequiredView(source, R.id.enquirySelectShopTv, "field 'enquirySelectShopTv'");
    target.enquirySelectShopTv = finder.castView(view, R.id.enquirySelectShopTv, "field 'enquirySelectShopTv'");
    view = finder.findRequiredView(source, R.id.enquirySelectShopRL, "field 'enquirySelectShopRL'");
    target.enquirySelectShopRL = finder.castView(view, R.id.enquirySelectShopRL, "field 'enquirySelectShopRL'");
    view = finder.findRequiredView(source, R.id.enquirySelectShopArrow, "field 'enquirySelectShopArrow'");
    target.enquirySelectShopArrow = finder.castView(view, R.id.enquirySelectShopArrow, "field 'enquirySelectShopArrow'");
  }

  /**
   * unbind sets every field that bind assigned back to null, in the same order. It does not remove
   * the click listeners attached in bind, and those listeners still reference target.
   */
  @Override public void unbind(T target) {
    // After this call, any access to these fields from the activity sees null until bind runs
    // again.
    target.rbNoneInvoce = null;
    target.rbNormalInvoce = null;
    target.rbSpecialInvoce = null;
    target.rgInvoceType = null;
    target.tvPartByItemShow = null;
    target.tvPartByItem = null;
    target.rlPartByItem = null;
    target.etInquiryContactsName = null;
    target.etInquiryContactsPhone = null;
    target.tvPartByEditShow = null;
    target.tvPartNumItem = null;
    target.rlEditPart = null;
    target.tvSsssPrice = null;
    target.tvCankaoPrice = null;
    target.tvPartByEditFind = null;
    target.tvPartByFind = null;
    target.ivPartByCategoryImg = null;
    target.tvPartByCategoryShow = null;
    target.ivPartByCategoryArrow = null;
    target.tvPartByFindCategory = null;
    target.tvPartByCategory = null;
    target.rlPartByCategory = null;
    target.rlWeixiuxiangmu = null;
    target.llShowSelectPart = null;
    target.ivWeixiuxiangmuImg = null;
    target.tvWeixiuxiangmuText = null;
    target.rlSousuo = null;
    target.rlInput = null;
    target.tvAllBaojia = null;
    target.tvOptimal = null;
    target.rlBySupplier = null;
    target.tvBySupplier = null;
    target.ivBySupplier = null;
    target.llQuoteEmptyLayout = null;
    target.tvAllBaojiaFilter = null;
    target.tvOptimalFilter = null;
    target.tvBySupplierFilter = null;
    target.rlSupplierList = null;
    target.llQuoteFilter = null;
    target.tvQuoteFilterSelect = null;
    target.enquirySelectShopTv = null;
    target.enquirySelectShopRL = null;
    target.enquirySelectShopArrow = null;
  }
}
