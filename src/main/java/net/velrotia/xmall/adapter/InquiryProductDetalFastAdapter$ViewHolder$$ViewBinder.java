/*
 * Wires the row views of an inquiry detail item into the fields of its ViewHolder, and clears
 * those fields again. bind looks up each view by resource id inside the given source, casts it to
 * the field's declared type and stores it on the target. unbind sets the same seventeen fields
 * back to null. ButterKnife.bind on the holder reaches this class, so every id listed here must
 * exist in the row layout the adapter inflates.
 */
package net.velrotia.xmall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class InquiryProductDetalFastAdapter$ViewHolder$$ViewBinder<T extends InquiryProductDetalFastAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The source is the inflated row view that the holder constructor passes in, so every lookup
    // searches only inside that one row.
    view = finder.findRequiredView(source, R.id.tv_part_index, "field 'tvPartIndex'");
    target.tvPartIndex = finder.castView(view, R.id.tv_part_index, "field 'tvPartIndex'");
    view = finder.findRequiredView(source, R.id.partNameText, "field 'partNameText'");
    target.partNameText = finder.castView(view, R.id.partNameText, "field 'partNameText'");
    view = finder.findRequiredView(source, R.id.partOemText, "field 'partOemText'");
    target.partOemText = finder.castView(view, R.id.partOemText, "field 'partOemText'");
    view = finder.findRequiredView(source, R.id.partPriceText, "field 'partPriceText'");
    target.partPriceText = finder.castView(view, R.id.partPriceText, "field 'partPriceText'");
    view = finder.findRequiredView(source, R.id.tv_inquiry_name, "field 'tvInquiryName'");
    target.tvInquiryName = finder.castView(view, R.id.tv_inquiry_name, "field 'tvInquiryName'");
    view = finder.findRequiredView(source, R.id.tv_inquiry_num, "field 'tvInquiryNum'");
    target.tvInquiryNum = finder.castView(view, R.id.tv_inquiry_num, "field 'tvInquiryNum'");
    view = finder.findRequiredView(source, R.id.partStatusText, "field 'partStatusText'");
    target.partStatusText = finder.castView(view, R.id.partStatusText, "field 'partStatusText'");
    // The three image views are bound as required like the text views, so the row layout must
    // declare all three ids.
    view = finder.findRequiredView(source, R.id.iv_img_1, "field 'ivImg1'");
    target.ivImg1 = finder.castView(view, R.id.iv_img_1, "field 'ivImg1'");
    view = finder.findRequiredView(source, R.id.iv_img_2, "field 'ivImg2'");
    target.ivImg2 = finder.castView(view, R.id.iv_img_2, "field 'ivImg2'");
    view = finder.findRequiredView(source, R.id.iv_img_3, "field 'ivImg3'");
    target.ivImg3 = finder.castView(view, R.id.iv_img_3, "field 'ivImg3'");
    view = finder.findRequiredView(source, R.id.tv_beizhu, "field 'tvBeizhu'");
    target.tvBeizhu = finder.castView(view, R.id.tv_beizhu, "field 'tvBeizhu'");
    view = finder.findRequiredView(source, R.id.tv_data_end, "field 'tvDataEnd'");
    target.tvDataEnd = finder.castView(view, R.id.tv_data_end, "field 'tvDataEnd'");
    view = finder.findRequiredView(source, R.id.iv_item_call, "field 'ivItemCall'");
    target.ivItemCall = finder.castView(view, R.id.iv_item_call, "field 'ivItemCall'");
    view = finder.findRequiredView(source, R.id.iv_item_chat, "field 'ivItemChat'");
    target.ivItemChat = finder.castView(view, R.id.iv_item_chat, "field 'ivItemChat'");
    view = finder.findRequiredView(source, R.id.iv_item_car, "field 'ivItemCar'");
    target.ivItemCar = finder.castView(view, R.id.iv_item_car, "field 'ivItemCar'");
    view = finder.findRequiredView(source, R.id.tv_fuzeren, "field 'tvFuzeren'");
    target.tvFuzeren = finder.castView(view, R.id.tv_fuzeren, "field 'tvFuzeren'");
    view = finder.findRequiredView(source, R.id.ll_yewuyuan, "field 'llYewuyuan'");
    target.llYewuyuan = finder.castView(view, R.id.ll_yewuyuan, "field 'llYewuyuan'");
  }

  @Override
  public void unbind(T target) {
    target.tvPartIndex = null;
    target.partNameText = null;
    target.partOemText = null;
    target.partPriceText = null;
    target.tvInquiryName = null;
    target.tvInquiryNum = null;
    target.partStatusText = null;
    target.ivImg1 = null;
    target.ivImg2 = null;
    target.ivImg3 = null;
    target.tvBeizhu = null;
    target.tvDataEnd = null;
    target.ivItemCall = null;
    target.ivItemChat = null;
    target.ivItemCar = null;
    target.tvFuzeren = null;
    target.llYewuyuan = null;
  }
}
