/*
 * Binds and releases the nine view fields of one row holder in the select list. bind looks up each
 * id in the given source, casts the view to the field's widget type and stores it. unbind sets the
 * same nine fields back to null. ButterKnife finds this class by its name when the holder's
 * constructor calls ButterKnife.bind, so the fields are filled before the adapter first reads
 * them.
 */
package net.velrotia.xmall.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class InquiryCreateSelectYimaAdapter$ViewHolder$$ViewBinder<T extends InquiryCreateSelectYimaAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, naming the quoted field, when an id is missing from the row layout.
   * castView does the same when the view has another widget type. Every id listed here must
   * therefore exist in item_inquiry_create_select_yima with a matching type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_part_oem, "field 'tvPartOem'");
    target.tvPartOem = (TextView) finder.castView(view, R.id.tv_part_oem, "field 'tvPartOem'");
    view = (View) finder.findRequiredView(source, R.id.tv_part_name, "field 'tvPartName'");
    target.tvPartName = (TextView) finder.castView(view, R.id.tv_part_name, "field 'tvPartName'");
    view = (View) finder.findRequiredView(source, R.id.tv_none_img, "field 'tvNoneImg'");
    target.tvNoneImg = (TextView) finder.castView(view, R.id.tv_none_img, "field 'tvNoneImg'");
    view = (View) finder.findRequiredView(source, R.id.iv_zhuangpei, "field 'ivZhuangpei'");
    target.ivZhuangpei = (ImageView) finder.castView(view, R.id.iv_zhuangpei, "field 'ivZhuangpei'");
    view = (View) finder.findRequiredView(source, R.id.iv_peijian, "field 'ivPeijian'");
    target.ivPeijian = (ImageView) finder.castView(view, R.id.iv_peijian, "field 'ivPeijian'");
    view = (View) finder.findRequiredView(source, R.id.tv_part_price, "field 'tvPartPrice'");
    target.tvPartPrice = (TextView) finder.castView(view, R.id.tv_part_price, "field 'tvPartPrice'");
    view = (View) finder.findRequiredView(source, R.id.tv_yuanchanghao, "field 'tvYuanchanghao'");
    target.tvYuanchanghao = (TextView) finder.castView(view, R.id.tv_yuanchanghao, "field 'tvYuanchanghao'");
    view = (View) finder.findRequiredView(source, R.id.tv_beizhu, "field 'tvBeizhu'");
    target.tvBeizhu = (TextView) finder.castView(view, R.id.tv_beizhu, "field 'tvBeizhu'");
    view = (View) finder.findRequiredView(source, R.id.cb_select_yima, "field 'cbSelectYima'");
    target.cbSelectYima = (CheckBox) finder.castView(view, R.id.cb_select_yima, "field 'cbSelectYima'");
  }

  /**
   * Clears every field set by bind so the holder stops referencing the row's views. If a view is
   * added to or removed from bind, this list has to change with it.
   */
  @Override public void unbind(T target) {
    target.tvPartOem = null;
    target.tvPartName = null;
    target.tvNoneImg = null;
    target.ivZhuangpei = null;
    target.ivPeijian = null;
    target.tvPartPrice = null;
    target.tvYuanchanghao = null;
    target.tvBeizhu = null;
    target.cbSelectYima = null;
  }
}
