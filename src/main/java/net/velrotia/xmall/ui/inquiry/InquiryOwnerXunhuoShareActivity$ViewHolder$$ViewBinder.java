/*
 * Connects one part row's view fields to the views of its inflated row layout and releases them
 * again. bind looks up each of the eleven ids with findRequiredView, so a row layout without one
 * of them fails at bind time rather than later, and casts each view to its field's type. unbind
 * sets the same eleven fields back to null. The row holder calls bind on itself with the row view
 * as source, so each row gets its own set of references.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class InquiryOwnerXunhuoShareActivity$ViewHolder$$ViewBinder<T extends InquiryOwnerXunhuoShareActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Here source is a single row's root view, so the ids are resolved inside that row only, even
   * when several rows share the same ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_delete_img, "field 'ivDeleteImg'");
    target.ivDeleteImg = finder.castView(view, R.id.iv_delete_img, "field 'ivDeleteImg'");
    view = finder.findRequiredView(source, R.id.et_part_name, "field 'etPartName'");
    target.etPartName = finder.castView(view, R.id.et_part_name, "field 'etPartName'");
    view = finder.findRequiredView(source, R.id.minusLayout, "field 'minusLayout'");
    target.minusLayout = finder.castView(view, R.id.minusLayout, "field 'minusLayout'");
    view = finder.findRequiredView(source, R.id.textNum, "field 'textNum'");
    target.textNum = finder.castView(view, R.id.textNum, "field 'textNum'");
    view = finder.findRequiredView(source, R.id.addLayout, "field 'addLayout'");
    target.addLayout = finder.castView(view, R.id.addLayout, "field 'addLayout'");
    view = finder.findRequiredView(source, R.id.iv_quality_arrow_img, "field 'ivQualityArrowImg'");
    target.ivQualityArrowImg = finder.castView(view, R.id.iv_quality_arrow_img, "field 'ivQualityArrowImg'");
    view = finder.findRequiredView(source, R.id.tv_part_quality_name, "field 'tvPartQualityName'");
    target.tvPartQualityName = finder.castView(view, R.id.tv_part_quality_name, "field 'tvPartQualityName'");
    view = finder.findRequiredView(source, R.id.rl_part_quality, "field 'rlPartQuality'");
    target.rlPartQuality = finder.castView(view, R.id.rl_part_quality, "field 'rlPartQuality'");
    view = finder.findRequiredView(source, R.id.et_part_description, "field 'etPartDescription'");
    target.etPartDescription = finder.castView(view, R.id.et_part_description, "field 'etPartDescription'");
    view = finder.findRequiredView(source, R.id.tv_part_num, "field 'tvPartNum'");
    target.tvPartNum = finder.castView(view, R.id.tv_part_num, "field 'tvPartNum'");
    view = finder.findRequiredView(source, R.id.tv_part_groupname, "field 'tvPartGroupname'");
    target.tvPartGroupname = finder.castView(view, R.id.tv_part_groupname, "field 'tvPartGroupname'");
  }

  /**
   * Clears the same eleven fields bind assigned, so the holder no longer references the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.ivDeleteImg = null;
    target.etPartName = null;
    target.minusLayout = null;
    target.textNum = null;
    target.addLayout = null;
    target.ivQualityArrowImg = null;
    target.tvPartQualityName = null;
    target.rlPartQuality = null;
    target.etPartDescription = null;
    target.tvPartNum = null;
    target.tvPartGroupname = null;
  }
}
