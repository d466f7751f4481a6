/*
 * Fills the fourteen public view fields of one part-row holder from that row's own inflated
 * layout, and clears them again on unbind. The fragment creates one holder per row, so each bind
 * call searches a separate root view. An id such as addLayout is therefore found only inside that
 * row and never clashes with the fragment's own addLayout card. Every id is required, so a row
 * layout lacking any of them fails at binding with the field name given in the third argument.
 */
package net.velrotia.xmall.fragment;

import android.view.View;

import net.velrotia.xmall.R;

public class InquiryOwnerBaojiadanPartFragment$ViewHolder$$ViewBinder<T extends net.velrotia.xmall.fragment.InquiryOwnerBaojiadanPartFragment.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Runs from the holder constructor with the row view as source. castView gives each field its
     * declared widget type; for example, the addLayout id becomes a LinearLayout here but a
     * CardView in the fragment binder.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_delete_img, "field 'ivDeleteImg'");
        target.ivDeleteImg = finder.castView(view, R.id.iv_delete_img, "field 'ivDeleteImg'");
        view = finder.findRequiredView(source, R.id.et_part_name, "field 'etPartName'");
        target.etPartName = finder.castView(view, R.id.et_part_name, "field 'etPartName'");
        view = finder.findRequiredView(source, R.id.et_part_ssss_price, "field 'etPartSsssPrice'");
        target.etPartSsssPrice = finder.castView(view, R.id.et_part_ssss_price, "field 'etPartSsssPrice'");
        view = finder.findRequiredView(source, R.id.et_part_real_price, "field 'etPartRealPrice'");
        target.etPartRealPrice = finder.castView(view, R.id.et_part_real_price, "field 'etPartRealPrice'");
        view = finder.findRequiredView(source, R.id.et_part_brand, "field 'etPartBrand'");
        target.etPartBrand = finder.castView(view, R.id.et_part_brand, "field 'etPartBrand'");
        view = finder.findRequiredView(source, R.id.iv_quality_arrow_img, "field 'ivQualityArrowImg'");
        target.ivQualityArrowImg = finder.castView(view, R.id.iv_quality_arrow_img, "field 'ivQualityArrowImg'");
        view = finder.findRequiredView(source, R.id.tv_part_quality_name, "field 'tvPartQualityName'");
        target.tvPartQualityName = finder.castView(view, R.id.tv_part_quality_name, "field 'tvPartQualityName'");
        view = finder.findRequiredView(source, R.id.rl_part_quality, "field 'rlPartQuality'");
        target.rlPartQuality = finder.castView(view, R.id.rl_part_quality, "field 'rlPartQuality'");
        view = finder.findRequiredView(source, R.id.minusLayout, "field 'minusLayout'");
        target.minusLayout = finder.castView(view, R.id.minusLayout, "field 'minusLayout'");
        view = finder.findRequiredView(source, R.id.textNum, "field 'textNum'");
        target.textNum = finder.castView(view, R.id.textNum, "field 'textNum'");
        view = finder.findRequiredView(source, R.id.addLayout, "field 'addLayout'");
        target.addLayout = finder.castView(view, R.id.addLayout, "field 'addLayout'");
        view = finder.findRequiredView(source, R.id.et_part_sale_price, "field 'etPartSalePrice'");
        target.etPartSalePrice = finder.castView(view, R.id.et_part_sale_price, "field 'etPartSalePrice'");
        view = finder.findRequiredView(source, R.id.tv_part_total_price, "field 'tvPartTotalPrice'");
        target.tvPartTotalPrice = finder.castView(view, R.id.tv_part_total_price, "field 'tvPartTotalPrice'");
        view = finder.findRequiredView(source, R.id.select_num, "field 'selectNum'");
        target.selectNum = finder.castView(view, R.id.select_num, "field 'selectNum'");
    }

    /**
     * Resets every bound field to null. The holder's rootView reference stays, because this binder
     * does not touch it.
     */
    @Override
    public void unbind(T target) {
        target.ivDeleteImg = null;
        target.etPartName = null;
        target.etPartSsssPrice = null;
        target.etPartRealPrice = null;
        target.etPartBrand = null;
        target.ivQualityArrowImg = null;
        target.tvPartQualityName = null;
        target.rlPartQuality = null;
        target.minusLayout = null;
        target.textNum = null;
        target.addLayout = null;
        target.etPartSalePrice = null;
        target.tvPartTotalPrice = null;
        target.selectNum = null;
    }
}
