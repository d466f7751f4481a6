/*
 * Wires the inquiry list screen's eight view fields to their layout views by id, and hooks the
 * cart button's click to the activity's onViewClicked handler. bind must run after the layout is
 * set, because each lookup searches the source for a view that already exists. unbind clears the
 * same eight fields afterwards.
 */
package net.velrotia.xmall.ui.inquiry;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

public class InquiryListVTwoActivity$$ViewBinder<T extends InquiryListVTwoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description in its message when the id is absent from
    // the layout, so a layout missing any of these views stops binding at that point.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.inquiryListTab, "field 'inquiryListTab'");
    target.inquiryListTab = finder.castView(view, R.id.inquiryListTab, "field 'inquiryListTab'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.tv_title_btn, "field 'tvTitleBtn'");
    target.tvTitleBtn = finder.castView(view, R.id.tv_title_btn, "field 'tvTitleBtn'");
    view = finder.findRequiredView(source, R.id.iv_filter, "field 'ivFilter'");
    target.ivFilter = finder.castView(view, R.id.iv_filter, "field 'ivFilter'");
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.gotoCarBtn, "field 'gotoCarBtn' and method 'onViewClicked'");
    target.gotoCarBtn = finder.castView(view, R.id.gotoCarBtn, "field 'gotoCarBtn'");
    // The debouncing listener drops repeated clicks that land before the main thread has finished
    // the previous one, so a quick double tap starts the cart screen only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.carNumText, "field 'carNumText'");
    target.carNumText = finder.castView(view, R.id.carNumText, "field 'carNumText'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the activity from pointing at its views after unbinding; the click
    // listener set in bind stays attached to the button.
    target.toolbar = null;
    target.inquiryListTab = null;
    target.viewpager = null;
    target.tvTitleBtn = null;
    target.ivFilter = null;
    target.backBtn = null;
    target.gotoCarBtn = null;
    target.carNumText = null;
  }
}
