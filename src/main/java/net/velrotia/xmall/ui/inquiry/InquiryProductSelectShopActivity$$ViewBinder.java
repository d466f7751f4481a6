/*
 * Copies six views from the inflated layout into the matching fields of an
 * InquiryProductSelectShopActivity and clears them again on unbind. bind looks each view up by its
 * resource id and casts it to the field's widget type. Every lookup is required, so a layout that
 * lacks any of these ids fails during bind rather than leaving a field null.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class InquiryProductSelectShopActivity$$ViewBinder<T extends net.velrotia.xmall.ui.inquiry.InquiryProductSelectShopActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is only used in the error message when this id is missing or has the
    // wrong widget type.
    view = finder.findRequiredView(source, R.id.totalPartText, "field 'totalPartText'");
    target.totalPartText = (TextView) finder.castView(view, R.id.totalPartText, "field 'totalPartText'");
    view = finder.findRequiredView(source, R.id.backBtnText, "field 'backBtnText'");
    target.backBtnText = (TextView) finder.castView(view, R.id.backBtnText, "field 'backBtnText'");
    view = finder.findRequiredView(source, R.id.submitPartText, "field 'submitPartText'");
    target.submitPartText = (TextView) finder.castView(view, R.id.submitPartText, "field 'submitPartText'");
    view = finder.findRequiredView(source, R.id.shopListView, "field 'shopListView'");
    target.shopListView = (ListView) finder.castView(view, R.id.shopListView, "field 'shopListView'");
    view = finder.findRequiredView(source, R.id.noDateLLayout, "field 'noDateLLayout'");
    target.noDateLLayout = (LinearLayout) finder.castView(view, R.id.noDateLLayout, "field 'noDateLLayout'");
    view = finder.findRequiredView(source, R.id.acLoding, "field 'acLoding'");
    target.acLoding = (RelativeLayout) finder.castView(view, R.id.acLoding, "field 'acLoding'");
  }

  /**
   * Nulls every bound field so the target no longer holds references to the views after unbind.
   */
  @Override public void unbind(T target) {
    target.totalPartText = null;
    target.backBtnText = null;
    target.submitPartText = null;
    target.shopListView = null;
    target.noDateLLayout = null;
    target.acLoding = null;
  }
}
