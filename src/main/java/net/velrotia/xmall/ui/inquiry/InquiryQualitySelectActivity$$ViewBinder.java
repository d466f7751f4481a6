/*
 * Copies the activity's view references out of an inflated layout. bind looks up each required
 * view by its resource id, casts it to the field's declared type and assigns it straight onto the
 * target. unbind sets the same twelve fields back to null. ButterKnife.bind in the activity's
 * onCreate drives bind, so every field is set before any listener in the activity uses it.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.wenda.widget.QuestionCreateLayout;
import net.velrotia.xmall.R;

/**
 * Writes the target's fields directly, which is why the activity declares them without private.
 * Renaming a bound field or making it private stops this binder from compiling.
 */
public class InquiryQualitySelectActivity$$ViewBinder<T extends InquiryQualitySelectActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls fetches one view from source and casts it. The quoted field description
   * only names the field in the error raised when a view is missing or has the wrong type. A
   * layout that lacks any of these ids therefore fails here, at bind time, rather than later with
   * a null.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_btn, "field 'tvTitleBtn'");
    target.tvTitleBtn = finder.castView(view, R.id.tv_title_btn, "field 'tvTitleBtn'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.lv_quality_list, "field 'lvQualityList'");
    target.lvQualityList = finder.castView(view, R.id.lv_quality_list, "field 'lvQualityList'");
    view = finder.findRequiredView(source, R.id.ac_finance_pb_loading, "field 'acFinancePbLoading'");
    target.acFinancePbLoading = finder.castView(view, R.id.ac_finance_pb_loading, "field 'acFinancePbLoading'");
    view = finder.findRequiredView(source, R.id.ac_finance_tv_loading, "field 'acFinanceTvLoading'");
    target.acFinanceTvLoading = finder.castView(view, R.id.ac_finance_tv_loading, "field 'acFinanceTvLoading'");
    view = finder.findRequiredView(source, R.id.acLoding, "field 'acLoding'");
    target.acLoding = finder.castView(view, R.id.acLoding, "field 'acLoding'");
    view = finder.findRequiredView(source, R.id.showQualityDescImg, "field 'showQualityDescImg'");
    target.showQualityDescImg = finder.castView(view, R.id.showQualityDescImg, "field 'showQualityDescImg'");
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.tv_part_name, "field 'tvPartName'");
    target.tvPartName = finder.castView(view, R.id.tv_part_name, "field 'tvPartName'");
    view = finder.findRequiredView(source, R.id.rb_part_check, "field 'rbPartCheck'");
    target.rbPartCheck = finder.castView(view, R.id.rb_part_check, "field 'rbPartCheck'");
    view = finder.findRequiredView(source, R.id.qc_select_all, "field 'qcSelectAll'");
    target.qcSelectAll = finder.castView(view, R.id.qc_select_all, "field 'qcSelectAll'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
  }

  /**
   * After this runs, every bound field of the activity reads null, so no activity code may touch
   * those views once unbind has been called.
   */
  @Override public void unbind(T target) {
    target.tvTitleBtn = null;
    target.toolbar = null;
    target.lvQualityList = null;
    target.acFinancePbLoading = null;
    target.acFinanceTvLoading = null;
    target.acLoding = null;
    target.showQualityDescImg = null;
    target.backBtn = null;
    target.tvPartName = null;
    target.rbPartCheck = null;
    target.qcSelectAll = null;
    target.llRoot = null;
  }
}
