/*
 * Fills the four view fields of InquiryDanxiangActivity from a source by resource ID and clears
 * them again; ButterKnife.bind(this) in the activity's onCreate reaches this binder.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class InquiryDanxiangActivity$$ViewBinder<T extends InquiryDanxiangActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local is reused for each lookup, and each required lookup throws if its ID is missing,
   * before any later field is set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressContainer, "field 'progressContainer'");
    target.progressContainer = finder.castView(view, R.id.progressContainer, "field 'progressContainer'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.listContainer, "field 'listContainer'");
    target.listContainer = finder.castView(view, R.id.listContainer, "field 'listContainer'");
  }

  /**
   * Nulls the same four fields that bind sets, so the activity must not touch them after this
   * until bind runs again.
   */
  @Override public void unbind(T target) {
    target.progressContainer = null;
    target.listView = null;
    target.tvEmpty = null;
    target.listContainer = null;
  }
}
