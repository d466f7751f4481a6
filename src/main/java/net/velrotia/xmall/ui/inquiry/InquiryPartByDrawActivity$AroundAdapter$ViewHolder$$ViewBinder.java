/*
 * Binds one AroundAdapter row holder: bind finds tv_part_name and iv_jiaobiao inside the row view
 * passed as source and stores them in the holder, and unbind sets both back to null. If either id
 * is missing from the row, bind fails.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class InquiryPartByDrawActivity$AroundAdapter$ViewHolder$$ViewBinder<T extends InquiryPartByDrawActivity.AroundAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvPartName = finder.castView((View) finder.findRequiredView(source, R.id.tv_part_name, "field 'tvPartName'"), R.id.tv_part_name, "field 'tvPartName'");
        target.ivJiaobiao = finder.castView((View) finder.findRequiredView(source, R.id.iv_jiaobiao, "field 'ivJiaobiao'"), R.id.iv_jiaobiao, "field 'ivJiaobiao'");
    }

    @Override
    public void unbind(T target) {
        target.tvPartName = null;
        target.ivJiaobiao = null;
    }
}
