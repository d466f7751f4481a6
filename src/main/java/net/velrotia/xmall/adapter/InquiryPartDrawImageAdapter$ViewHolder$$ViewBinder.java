/*
 * Binds the eight view fields of InquiryPartDrawImageAdapter.ViewHolder to views found by id in a
 * row, and clears them again. bind runs when ButterKnife.bind is called from the holder's
 * constructor; unbind sets each field back to null.
 */
package net.velrotia.xmall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class InquiryPartDrawImageAdapter$ViewHolder$$ViewBinder<T extends InquiryPartDrawImageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails, with the given field description, if the id is absent, and
        // castView fails if the view has another type. So a row layout missing any of these ids
        // fails at bind time, not at first use.
        target.tvPartNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_part_num, "field 'tvPartNum'"), R.id.tv_part_num, "field 'tvPartNum'");
        target.tvPartName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_part_name, "field 'tvPartName'"), R.id.tv_part_name, "field 'tvPartName'");
        target.tvPartNameYuan = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_part_name_yuan, "field 'tvPartNameYuan'"), R.id.tv_part_name_yuan, "field 'tvPartNameYuan'");
        target.tvPartOem = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_part_oem, "field 'tvPartOem'"), R.id.tv_part_oem, "field 'tvPartOem'");
        target.tvPartPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_part_price, "field 'tvPartPrice'"), R.id.tv_part_price, "field 'tvPartPrice'");
        target.ivSelect = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect'"), R.id.iv_select, "field 'ivSelect'");
        target.ivIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'"), R.id.iv_icon, "field 'ivIcon'");
        target.llRootView = (LinearLayout) finder.castView((View)finder.findRequiredView(source, R.id.ll_root_view, "field 'llRootView'"), R.id.ll_root_view, "field 'llRootView'");
    }

    @Override
    public void unbind(T target) {
        // Only the holder's references are dropped; the views themselves are not changed.
        target.tvPartNum = null;
        target.tvPartName = null;
        target.tvPartNameYuan = null;
        target.tvPartOem = null;
        target.tvPartPrice = null;
        target.ivSelect = null;
        target.ivIcon = null;
        target.llRootView = null;
    }
}
