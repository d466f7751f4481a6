/*
 * Binds one ImageAdapter row holder: bind finds iv_image and tv_part_groupname inside the row view
 * given as source, casts each to its field's type and stores it, and unbind clears both fields. If
 * either id is missing from the row layout, bind fails.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class InquiryPartByDrawActivity$ImageAdapter$ViewHolder$$ViewBinder<T extends InquiryPartByDrawActivity.ImageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.ivImage = finder.castView((View) finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'"), R.id.iv_image, "field 'ivImage'");
        target.tvPartGroupname = finder.castView((View) finder.findRequiredView(source, R.id.tv_part_groupname, "field 'tvPartGroupname'"), R.id.tv_part_groupname, "field 'tvPartGroupname'");
    }

    @Override
    public void unbind(T target) {
        target.ivImage = null;
        target.tvPartGroupname = null;
    }
}
