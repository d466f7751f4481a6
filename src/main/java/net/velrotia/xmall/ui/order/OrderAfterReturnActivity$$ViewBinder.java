/*
 * Generated binder for the after-sale request screen. bind looks up every annotated view in the
 * supplied source by resource id, casts it to the field's declared type and stores it on the
 * activity. The five picture slots, their five delete icons and the submit button also get a click
 * listener that forwards to the activity's onViewClicked, which tells them apart by view id. Every
 * lookup is required, so bind must run after the layout is inflated. After unbind the same fields
 * are null again, so nothing may read them after that.
 */
package net.velrotia.xmall.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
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
 * Typed on T, the activity or a subclass of it. ButterKnife locates this class by the activity's
 * class name plus the $$ViewBinder suffix.
 */
public class OrderAfterReturnActivity$$ViewBinder<T extends OrderAfterReturnActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever was passed to ButterKnife.bind, here the activity itself, and finder knows
   * how to search it. Fields on target are written directly, which is why the bound fields in the
   * activity are not private.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an IllegalStateException if the id is missing from the layout, and
    // uses this description text in the message. A layout change that drops a view therefore fails
    // at bind time instead of leaving a null field to fail later.
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    // castView converts the view to the field's type, here ImageButton. A layout that uses a
    // different widget class for this id makes bind throw with the same field description.
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.iv_product_img, "field 'ivProductImg'");
    target.ivProductImg = finder.castView(view, R.id.iv_product_img, "field 'ivProductImg'");
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tv_product_brand, "field 'tvProductBrand'");
    target.tvProductBrand = finder.castView(view, R.id.tv_product_brand, "field 'tvProductBrand'");
    view = finder.findRequiredView(source, R.id.tv_product_order_date, "field 'tvProductOrderDate'");
    target.tvProductOrderDate = finder.castView(view, R.id.tv_product_order_date, "field 'tvProductOrderDate'");
    view = finder.findRequiredView(source, R.id.tv_product_num, "field 'tvProductNum'");
    target.tvProductNum = finder.castView(view, R.id.tv_product_num, "field 'tvProductNum'");
    view = finder.findRequiredView(source, R.id.tv_product_logistics_status, "field 'tvProductLogisticsStatus'");
    target.tvProductLogisticsStatus = finder.castView(view, R.id.tv_product_logistics_status, "field 'tvProductLogisticsStatus'");
    view = finder.findRequiredView(source, R.id.tv_product_price, "field 'tvProductPrice'");
    target.tvProductPrice = finder.castView(view, R.id.tv_product_price, "field 'tvProductPrice'");
    view = finder.findRequiredView(source, R.id.tv_product_pay_type, "field 'tvProductPayType'");
    target.tvProductPayType = finder.castView(view, R.id.tv_product_pay_type, "field 'tvProductPayType'");
    view = finder.findRequiredView(source, R.id.tv_order_sn, "field 'tvOrderSn'");
    target.tvOrderSn = finder.castView(view, R.id.tv_order_sn, "field 'tvOrderSn'");
    view = finder.findRequiredView(source, R.id.tv_order_logistics_name, "field 'tvOrderLogisticsName'");
    target.tvOrderLogisticsName = finder.castView(view, R.id.tv_order_logistics_name, "field 'tvOrderLogisticsName'");
    view = finder.findRequiredView(source, R.id.tv_logistics_type, "field 'tvLogisticsType'");
    target.tvLogisticsType = finder.castView(view, R.id.tv_logistics_type, "field 'tvLogisticsType'");
    view = finder.findRequiredView(source, R.id.iv_chat_supplier, "field 'ivChatSupplier'");
    target.ivChatSupplier = finder.castView(view, R.id.iv_chat_supplier, "field 'ivChatSupplier'");
    view = finder.findRequiredView(source, R.id.tv_supplier_name, "field 'tvSupplierName'");
    target.tvSupplierName = finder.castView(view, R.id.tv_supplier_name, "field 'tvSupplierName'");
    // The quantity stepper views are bound only as fields here. Their click handlers are attached
    // later by the activity itself once the order detail has loaded, not through this binder.
    view = finder.findRequiredView(source, R.id.num_minus, "field 'numMinus'");
    target.numMinus = finder.castView(view, R.id.num_minus, "field 'numMinus'");
    view = finder.findRequiredView(source, R.id.textSize, "field 'textSize'");
    target.textSize = finder.castView(view, R.id.textSize, "field 'textSize'");
    view = finder.findRequiredView(source, R.id.num_add, "field 'numAdd'");
    target.numAdd = finder.castView(view, R.id.num_add, "field 'numAdd'");
    view = finder.findRequiredView(source, R.id.ll_select_num, "field 'llSelectNum'");
    target.llSelectNum = finder.castView(view, R.id.ll_select_num, "field 'llSelectNum'");
    view = finder.findRequiredView(source, R.id.tv_sub_type, "field 'tvSubType'");
    target.tvSubType = finder.castView(view, R.id.tv_sub_type, "field 'tvSubType'");
    view = finder.findRequiredView(source, R.id.tv_reson_show, "field 'tvResonShow'");
    target.tvResonShow = finder.castView(view, R.id.tv_reson_show, "field 'tvResonShow'");
    view = finder.findRequiredView(source, R.id.iv_reson_arrow, "field 'ivResonArrow'");
    target.ivResonArrow = finder.castView(view, R.id.iv_reson_arrow, "field 'ivResonArrow'");
    view = finder.findRequiredView(source, R.id.tv_select_reson, "field 'tvSelectReson'");
    target.tvSelectReson = finder.castView(view, R.id.tv_select_reson, "field 'tvSelectReson'");
    view = finder.findRequiredView(source, R.id.rl_select_reson, "field 'rlSelectReson'");
    target.rlSelectReson = finder.castView(view, R.id.rl_select_reson, "field 'rlSelectReson'");
    // The activity fills this field with the computed refund and parses it back as a number when a
    // return is submitted.
    view = finder.findRequiredView(source, R.id.et_return_price, "field 'etReturnPrice'");
    target.etReturnPrice = finder.castView(view, R.id.et_return_price, "field 'etReturnPrice'");
    view = finder.findRequiredView(source, R.id.tv_return_price_max_show, "field 'tvReturnPriceMaxShow'");
    target.tvReturnPriceMaxShow = finder.castView(view, R.id.tv_return_price_max_show, "field 'tvReturnPriceMaxShow'");
    // Each radio pair is bound button by button and then its group. When the activity builds the
    // submit request it reads the individual buttons' checked state, not the groups.
    view = finder.findRequiredView(source, R.id.rb_received, "field 'rbReceived'");
    target.rbReceived = finder.castView(view, R.id.rb_received, "field 'rbReceived'");
    view = finder.findRequiredView(source, R.id.rb_un_receive, "field 'rbUnReceive'");
    target.rbUnReceive = finder.castView(view, R.id.rb_un_receive, "field 'rbUnReceive'");
    view = finder.findRequiredView(source, R.id.rg_receive, "field 'rgReceive'");
    target.rgReceive = finder.castView(view, R.id.rg_receive, "field 'rgReceive'");
    view = finder.findRequiredView(source, R.id.rb_un_install, "field 'rbUnInstall'");
    target.rbUnInstall = finder.castView(view, R.id.rb_un_install, "field 'rbUnInstall'");
    view = finder.findRequiredView(source, R.id.rb_installed, "field 'rbInstalled'");
    target.rbInstalled = finder.castView(view, R.id.rb_installed, "field 'rbInstalled'");
    view = finder.findRequiredView(source, R.id.rg_install, "field 'rgInstall'");
    target.rgInstall = finder.castView(view, R.id.rg_install, "field 'rgInstall'");
    view = finder.findRequiredView(source, R.id.rb_packing_complete, "field 'rbPackingComplete'");
    target.rbPackingComplete = finder.castView(view, R.id.rb_packing_complete, "field 'rbPackingComplete'");
    view = finder.findRequiredView(source, R.id.rb_packing_uncomplete, "field 'rbPackingUncomplete'");
    target.rbPackingUncomplete = finder.castView(view, R.id.rb_packing_uncomplete, "field 'rbPackingUncomplete'");
    view = finder.findRequiredView(source, R.id.rg_packing, "field 'rgPacking'");
    target.rgPacking = finder.castView(view, R.id.rg_packing, "field 'rgPacking'");
    // Shows the length of the typed description out of 500. A watcher in the activity keeps it
    // updated.
    view = finder.findRequiredView(source, R.id.tv_input_num, "field 'tvInputNum'");
    target.tvInputNum = finder.castView(view, R.id.tv_input_num, "field 'tvInputNum'");
    view = finder.findRequiredView(source, R.id.et_input_reson, "field 'etInputReson'");
    target.etInputReson = finder.castView(view, R.id.et_input_reson, "field 'etInputReson'");
    // The description names both the field and onViewClicked because one lookup serves the field
    // assignment and the listener. A missing view is reported for both at once.
    view = finder.findRequiredView(source, R.id.iv_img_1, "field 'ivImg1' and method 'onViewClicked'");
    target.ivImg1 = finder.castView(view, R.id.iv_img_1, "field 'ivImg1'");
    // The same target method serves all eleven clickable views: five slots, five delete icons and
    // submit. The activity switches on getId to tell them apart.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener ignores any click, on this or another debounced view, that
        // comes before the main thread has run its re-enable step. A fast double tap therefore
        // reaches onViewClicked once.
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // Delete icons share the handler with the slots. The activity uses them to reset the matching
    // picture and clear the upload URL stored in its tag.
    view = finder.findRequiredView(source, R.id.iv_del_1, "field 'ivDel1' and method 'onViewClicked'");
    target.ivDel1 = finder.castView(view, R.id.iv_del_1, "field 'ivDel1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_img_2, "field 'ivImg2' and method 'onViewClicked'");
    target.ivImg2 = finder.castView(view, R.id.iv_img_2, "field 'ivImg2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_del_2, "field 'ivDel2' and method 'onViewClicked'");
    target.ivDel2 = finder.castView(view, R.id.iv_del_2, "field 'ivDel2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_img_3, "field 'ivImg3' and method 'onViewClicked'");
    target.ivImg3 = finder.castView(view, R.id.iv_img_3, "field 'ivImg3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_del_3, "field 'ivDel3' and method 'onViewClicked'");
    target.ivDel3 = finder.castView(view, R.id.iv_del_3, "field 'ivDel3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_img_4, "field 'ivImg4' and method 'onViewClicked'");
    target.ivImg4 = finder.castView(view, R.id.iv_img_4, "field 'ivImg4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_del_4, "field 'ivDel4' and method 'onViewClicked'");
    target.ivDel4 = finder.castView(view, R.id.iv_del_4, "field 'ivDel4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_img_5, "field 'ivImg5' and method 'onViewClicked'");
    target.ivImg5 = finder.castView(view, R.id.iv_img_5, "field 'ivImg5'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_del_5, "field 'ivDel5' and method 'onViewClicked'");
    target.ivDel5 = finder.castView(view, R.id.iv_del_5, "field 'ivDel5'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // Submit goes through the same debounced handler. The activity then sends a return or an
    // exchange request according to its type extra.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // Lookup order has no effect on the result, because each id is resolved independently against
    // the same source.
    view = finder.findRequiredView(source, R.id.tv_show_max_num, "field 'tvShowMaxNum'");
    target.tvShowMaxNum = finder.castView(view, R.id.tv_show_max_num, "field 'tvShowMaxNum'");
    view = finder.findRequiredView(source, R.id.rl_return_price, "field 'rlReturnPrice'");
    target.rlReturnPrice = finder.castView(view, R.id.rl_return_price, "field 'rlReturnPrice'");
    view = finder.findRequiredView(source, R.id.tv_upload_explain, "field 'tvUploadExplain'");
    target.tvUploadExplain = finder.castView(view, R.id.tv_upload_explain, "field 'tvUploadExplain'");
    // viewSupplierLine is declared as a plain View, so it is stored without castView. The activity
    // uses it as the anchor that the supplier contact popup drops down from.
    view = finder.findRequiredView(source, R.id.view_supplier_line, "field 'viewSupplierLine'");
    target.viewSupplierLine = view;
  }

  /**
   * unbind nulls every field that bind set, in the same order, so the activity no longer
   * references the views. Listeners already attached stay on the views and are not removed here.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.ivProductImg = null;
    target.tvProductName = null;
    target.tvProductBrand = null;
    target.tvProductOrderDate = null;
    target.tvProductNum = null;
    target.tvProductLogisticsStatus = null;
    target.tvProductPrice = null;
    target.tvProductPayType = null;
    target.tvOrderSn = null;
    target.tvOrderLogisticsName = null;
    target.tvLogisticsType = null;
    target.ivChatSupplier = null;
    target.tvSupplierName = null;
    target.numMinus = null;
    target.textSize = null;
    target.numAdd = null;
    target.llSelectNum = null;
    target.tvSubType = null;
    target.tvResonShow = null;
    target.ivResonArrow = null;
    target.tvSelectReson = null;
    target.rlSelectReson = null;
    target.etReturnPrice = null;
    target.tvReturnPriceMaxShow = null;
    target.rbReceived = null;
    target.rbUnReceive = null;
    target.rgReceive = null;
    target.rbUnInstall = null;
    target.rbInstalled = null;
    target.rgInstall = null;
    target.rbPackingComplete = null;
    target.rbPackingUncomplete = null;
    target.rgPacking = null;
    target.tvInputNum = null;
    target.etInputReson = null;
    target.ivImg1 = null;
    target.ivDel1 = null;
    target.ivImg2 = null;
    target.ivDel2 = null;
    target.ivImg3 = null;
    target.ivDel3 = null;
    target.ivImg4 = null;
    target.ivDel4 = null;
    target.ivImg5 = null;
    target.ivDel5 = null;
    target.tvSubmit = null;
    target.tvShowMaxNum = null;
    target.rlReturnPrice = null;
    target.tvUploadExplain = null;
    target.viewSupplierLine = null;
  }
}
