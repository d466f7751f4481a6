/*
 * Binds the activity's four view fields to views in its layout by id and clears them again. Each
 * lookup is required, so a missing view fails the bind with the quoted field name.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class InquiryRepairItemActivity$$ViewBinder<T extends InquiryRepairItemActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field gets a find and then a cast against the same id, so the field's declared type must
   * match the view the layout holds under that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_repair_item_all, "field 'llRepairItemAll'");
    target.llRepairItemAll = finder.castView(view, R.id.ll_repair_item_all, "field 'llRepairItemAll'");
    view = finder.findRequiredView(source, R.id.acLoding, "field 'acLoding'");
    target.acLoding = finder.castView(view, R.id.acLoding, "field 'acLoding'");
    view = finder.findRequiredView(source, R.id.sv_repair_item_all, "field 'svRepairItemAll'");
    target.svRepairItemAll = finder.castView(view, R.id.sv_repair_item_all, "field 'svRepairItemAll'");
    view = finder.findRequiredView(source, R.id.tv_title_btn, "field 'tvTitleBtn'");
    target.tvTitleBtn = finder.castView(view, R.id.tv_title_btn, "field 'tvTitleBtn'");
  }

  /**
   * Nulls the same four fields that bind set, so the target keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.llRepairItemAll = null;
    target.acLoding = null;
    target.svRepairItemAll = null;
    target.tvTitleBtn = null;
  }
}
