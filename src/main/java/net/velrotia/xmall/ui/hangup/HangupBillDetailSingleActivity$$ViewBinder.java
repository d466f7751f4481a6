/*
 * Wires the activity's layout views into its fields and sends taps on the filter views to one
 * click handler. bind looks up each id under source, which is the activity here, and casts the
 * found view to the field's type. For the six tappable ids, bind also attaches a debouncing
 * listener that passes the clicked view to onViewClicked, which tells them apart by id. unbind
 * only clears the field references, so it must run after the last use of those fields.
 */
package net.velrotia.xmall.ui.hangup;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import net.velrotia.xmall.R;

public class HangupBillDetailSingleActivity$$ViewBinder<T extends net.velrotia.xmall.ui.hangup.HangupBillDetailSingleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent from the layout. A
   * layout that drops one of these ids therefore breaks binding at startup rather than later
   * through a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.iv_none_bill, "field 'ivNoneBill'");
    target.ivNoneBill = finder.castView(view, R.id.iv_none_bill, "field 'ivNoneBill'");
    view = finder.findRequiredView(source, R.id.tv_begin_date, "field 'tvBeginDate' and method 'onViewClicked'");
    target.tvBeginDate = finder.castView(view, R.id.tv_begin_date, "field 'tvBeginDate'");
    // DebouncingOnClickListener suppresses a rapid repeat click, so a fast double tap on a date
    // label opens one picker, not two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onViewClicked'");
    target.tvEndDate = finder.castView(view, R.id.tv_end_date, "field 'tvEndDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.et_supplier, "field 'etSupplier'");
    target.etSupplier = finder.castView(view, R.id.et_supplier, "field 'etSupplier'");
    view = finder.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClicked'");
    target.tvReset = finder.castView(view, R.id.tv_reset, "field 'tvReset'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    // Every listener here calls the same onViewClicked with the clicked view. A new clickable id
    // therefore needs both a listener here and a case in that method's switch.
    view = finder.findRequiredView(source, R.id.ll_filter, "field 'llFilter' and method 'onViewClicked'");
    target.llFilter = finder.castView(view, R.id.ll_filter, "field 'llFilter'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_filter_layout, "field 'llFilterLayout' and method 'onViewClicked'");
    target.llFilterLayout = finder.castView(view, R.id.ll_filter_layout, "field 'llFilterLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
  }

  /**
   * Only the field references are cleared. The views keep the listeners that capture target, so
   * this does not by itself detach the activity from its views.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.ivNoneBill = null;
    target.tvBeginDate = null;
    target.tvEndDate = null;
    target.etSupplier = null;
    target.tvReset = null;
    target.tvSubmit = null;
    target.llFilter = null;
    target.llFilterLayout = null;
  }
}
