/*
 * Binds the activity's view fields and click handlers to views found in a layout source, and
 * clears those fields again on unbind. bind() looks up each view by resource id, casts it to the
 * field's declared type and stores it on the target. Nine of the views also get a listener that
 * forwards every click to the single target.onViewClicked(View), which tells them apart by id. The
 * order of the lookups does not matter, but every id must exist in the source. unbind() only nulls
 * the fields that bind() filled.
 */
package net.velrotia.xmall.ui.hangup;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

public class HangupBillDetailActivity$$ViewBinder<T extends net.velrotia.xmall.ui.hangup.HangupBillDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails at once if the id is missing from source, so a layout change
   * that drops any of these ids breaks binding rather than leaving a null field to crash later.
   * The local view is reused for every lookup, so each listener below is set on the view found
   * just above it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is only used in the error message when the view is missing or cannot
    // be cast to the field's type.
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_head_title_one, "field 'tvHeadTitleOne'");
    target.tvHeadTitleOne = finder.castView(view, R.id.tv_head_title_one, "field 'tvHeadTitleOne'");
    view = finder.findRequiredView(source, R.id.iv_unpay_one, "field 'ivUnpayOne'");
    target.ivUnpayOne = finder.castView(view, R.id.iv_unpay_one, "field 'ivUnpayOne'");
    view = finder.findRequiredView(source, R.id.view_line_one, "field 'viewLineOne'");
    // No castView here because the field is declared as a plain View, so any view type with this
    // id is accepted.
    target.viewLineOne = view;
    view = finder.findRequiredView(source, R.id.rl_head_show_one, "field 'rlHeadShowOne' and method 'onViewClicked'");
    target.rlHeadShowOne = finder.castView(view, R.id.rl_head_show_one, "field 'rlHeadShowOne'");
    // The debouncing listener suppresses rapid repeat clicks and then passes the clicked view,
    // whose id the target's switch uses to pick the action. The same forwarding block is repeated
    // for each clickable id below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_head_title_two, "field 'tvHeadTitleTwo'");
    target.tvHeadTitleTwo = finder.castView(view, R.id.tv_head_title_two, "field 'tvHeadTitleTwo'");
    view = finder.findRequiredView(source, R.id.iv_unpay_two, "field 'ivUnpayTwo'");
    target.ivUnpayTwo = finder.castView(view, R.id.iv_unpay_two, "field 'ivUnpayTwo'");
    view = finder.findRequiredView(source, R.id.view_line_two, "field 'viewLineTwo'");
    target.viewLineTwo = view;
    view = finder.findRequiredView(source, R.id.rl_head_show_two, "field 'rlHeadShowTwo' and method 'onViewClicked'");
    target.rlHeadShowTwo = finder.castView(view, R.id.rl_head_show_two, "field 'rlHeadShowTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_head_title_three, "field 'tvHeadTitleThree'");
    target.tvHeadTitleThree = finder.castView(view, R.id.tv_head_title_three, "field 'tvHeadTitleThree'");
    view = finder.findRequiredView(source, R.id.iv_unpay_three, "field 'ivUnpayThree'");
    target.ivUnpayThree = finder.castView(view, R.id.iv_unpay_three, "field 'ivUnpayThree'");
    view = finder.findRequiredView(source, R.id.view_line_three, "field 'viewLineThree'");
    target.viewLineThree = view;
    view = finder.findRequiredView(source, R.id.rl_head_show_three, "field 'rlHeadShowThree' and method 'onViewClicked'");
    target.rlHeadShowThree = finder.castView(view, R.id.rl_head_show_three, "field 'rlHeadShowThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, most lookups fill the filter panel's fields. Only the two date fields, reset,
    // submit and both filter containers also get click forwarding.
    view = finder.findRequiredView(source, R.id.ll_head_view, "field 'llHeadView'");
    target.llHeadView = finder.castView(view, R.id.ll_head_view, "field 'llHeadView'");
    view = finder.findRequiredView(source, R.id.fragment_container, "field 'fragmentContainer'");
    target.fragmentContainer = finder.castView(view, R.id.fragment_container, "field 'fragmentContainer'");
    view = finder.findRequiredView(source, R.id.tv_begin_date, "field 'tvBeginDate' and method 'onViewClicked'");
    target.tvBeginDate = finder.castView(view, R.id.tv_begin_date, "field 'tvBeginDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onViewClicked'");
    target.tvEndDate = finder.castView(view, R.id.tv_end_date, "field 'tvEndDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_supplier, "field 'etSupplier'");
    target.etSupplier = finder.castView(view, R.id.et_supplier, "field 'etSupplier'");
    view = finder.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClicked'");
    target.tvReset = finder.castView(view, R.id.tv_reset, "field 'tvReset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_filter, "field 'llFilter' and method 'onViewClicked'");
    target.llFilter = finder.castView(view, R.id.ll_filter, "field 'llFilter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_filter_layout, "field 'llFilterLayout' and method 'onViewClicked'");
    target.llFilterLayout = finder.castView(view, R.id.ll_filter_layout, "field 'llFilterLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvAllBill gets no listener here. Its click handler is set by the activity itself during
    // initialisation.
    view = finder.findRequiredView(source, R.id.tv_all_bill, "field 'tvAllBill'");
    target.tvAllBill = finder.castView(view, R.id.tv_all_bill, "field 'tvAllBill'");
  }

  /**
   * Nulls all 24 bound fields so the target holds no view references after unbinding. The
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.toolbar = null;
    target.tvHeadTitleOne = null;
    target.ivUnpayOne = null;
    target.viewLineOne = null;
    target.rlHeadShowOne = null;
    target.tvHeadTitleTwo = null;
    target.ivUnpayTwo = null;
    target.viewLineTwo = null;
    target.rlHeadShowTwo = null;
    target.tvHeadTitleThree = null;
    target.ivUnpayThree = null;
    target.viewLineThree = null;
    target.rlHeadShowThree = null;
    target.llHeadView = null;
    target.fragmentContainer = null;
    target.tvBeginDate = null;
    target.tvEndDate = null;
    target.etSupplier = null;
    target.tvReset = null;
    target.tvSubmit = null;
    target.llFilter = null;
    target.llFilterLayout = null;
    target.tvAllBill = null;
  }
}
