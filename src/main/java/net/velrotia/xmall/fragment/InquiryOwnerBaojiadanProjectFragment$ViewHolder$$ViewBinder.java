/*
 * Connects one row holder's eleven view fields to the children of an inflated row layout, and
 * nulls them on unbind. The row holder's constructor triggers the binding by passing itself and
 * the row's root view to ButterKnife. After that, the fragment's listeners and its price
 * calculation read and write the row's text only through these fields. The order of the lookups
 * does not matter, because each field is looked up independently by its own id.
 */
package net.velrotia.xmall.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class InquiryOwnerBaojiadanProjectFragment$ViewHolder$$ViewBinder<T extends InquiryOwnerBaojiadanProjectFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with a message naming the quoted field if the row layout lacks that id.
    // castView then casts the view to the field's declared type: ImageView, EditText, TextView or
    // LinearLayout.
    view = finder.findRequiredView(source, R.id.iv_delete_img, "field 'ivDeleteImg'");
    target.ivDeleteImg = finder.castView(view, R.id.iv_delete_img, "field 'ivDeleteImg'");
    view = finder.findRequiredView(source, R.id.et_project_name, "field 'etProjectName'");
    target.etProjectName = finder.castView(view, R.id.et_project_name, "field 'etProjectName'");
    view = finder.findRequiredView(source, R.id.tv_gongshi_fuhao_show, "field 'tvGongshiFuhaoShow'");
    target.tvGongshiFuhaoShow = finder.castView(view, R.id.tv_gongshi_fuhao_show, "field 'tvGongshiFuhaoShow'");
    view = finder.findRequiredView(source, R.id.tv_gongshi_text_show, "field 'tvGongshiTextShow'");
    target.tvGongshiTextShow = finder.castView(view, R.id.tv_gongshi_text_show, "field 'tvGongshiTextShow'");
    view = finder.findRequiredView(source, R.id.et_gongshi_base_price, "field 'etGongshiBasePrice'");
    target.etGongshiBasePrice = finder.castView(view, R.id.et_gongshi_base_price, "field 'etGongshiBasePrice'");
    view = finder.findRequiredView(source, R.id.tv_gongshi_real_fuhao_show, "field 'tvGongshiRealFuhaoShow'");
    target.tvGongshiRealFuhaoShow = finder.castView(view, R.id.tv_gongshi_real_fuhao_show, "field 'tvGongshiRealFuhaoShow'");
    view = finder.findRequiredView(source, R.id.et_gongshi_sale_price, "field 'etGongshiSalePrice'");
    target.etGongshiSalePrice = finder.castView(view, R.id.et_gongshi_sale_price, "field 'etGongshiSalePrice'");
    view = finder.findRequiredView(source, R.id.tv_gongshi_real_text_show, "field 'tvGongshiRealTextShow'");
    target.tvGongshiRealTextShow = finder.castView(view, R.id.tv_gongshi_real_text_show, "field 'tvGongshiRealTextShow'");
    view = finder.findRequiredView(source, R.id.et_gongshi_num, "field 'etGongshiNum'");
    target.etGongshiNum = finder.castView(view, R.id.et_gongshi_num, "field 'etGongshiNum'");
    view = finder.findRequiredView(source, R.id.tv_project_total_price, "field 'tvProjectTotalPrice'");
    target.tvProjectTotalPrice = finder.castView(view, R.id.tv_project_total_price, "field 'tvProjectTotalPrice'");
    view = finder.findRequiredView(source, R.id.select_num, "field 'selectNum'");
    target.selectNum = finder.castView(view, R.id.select_num, "field 'selectNum'");
  }

  /**
   * Releases every field bound above so that the holder can outlive its row view without keeping
   * that view alive. Nothing in the shown code calls this for row holders; the fragment only
   * unbinds itself.
   */
  @Override
  public void unbind(T target) {
    target.ivDeleteImg = null;
    target.etProjectName = null;
    target.tvGongshiFuhaoShow = null;
    target.tvGongshiTextShow = null;
    target.etGongshiBasePrice = null;
    target.tvGongshiRealFuhaoShow = null;
    target.etGongshiSalePrice = null;
    target.tvGongshiRealTextShow = null;
    target.etGongshiNum = null;
    target.tvProjectTotalPrice = null;
    target.selectNum = null;
  }
}
