/*
 * Binds the seven view fields of the left-hand row holder to views found by resource id under a
 * source object, and clears them again. bind must run before the holder's fields are read. unbind
 * resets every field that bind set to null, so the holder drops its references to the views and
 * must be bound again before reuse.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class InquiryProductDetailVThreeActivity$ViewHolderLeft$$ViewBinder<T extends InquiryProductDetailVThreeActivity.ViewHolderLeft> implements ButterKnife.ViewBinder<T> {
    public InquiryProductDetailVThreeActivity$ViewHolderLeft$$ViewBinder() {
    }

    /**
     * Each view is looked up through the given Finder within source. findRequiredView fails with
     * the quoted field description if the id is absent, and castView fails if the view found is
     * not the widget class the field expects.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tvPosition = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_position, "field \'tvPosition\'"), R.id.tv_position, "field \'tvPosition\'");
        target.tvMiaobaoNum = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_miaobao_num, "field \'tvMiaobaoNum\'"), R.id.tv_miaobao_num, "field \'tvMiaobaoNum\'");
        target.rlTitleLayout = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_title_layout, "field \'rlTitleLayout\'"), R.id.rl_title_layout, "field \'rlTitleLayout\'");
        target.tvInquiryName = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_inquiry_name, "field \'tvInquiryName\'"), R.id.tv_inquiry_name, "field \'tvInquiryName\'");
        // viewShowLeft is declared as a plain View, so it is assigned straight from
        // findRequiredView and needs no castView type check.
        target.viewShowLeft = (View)finder.findRequiredView(source, R.id.view_show_left, "field \'viewShowLeft\'");
        target.ivClose = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_close, "field \'ivClose\'"), R.id.iv_close, "field \'ivClose\'");
        target.llRootView = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_root_view, "field \'llRootView\'"), R.id.ll_root_view, "field \'llRootView\'");
    }

    public void unbind(T target) {
        target.tvPosition = null;
        target.tvMiaobaoNum = null;
        target.rlTitleLayout = null;
        target.tvInquiryName = null;
        target.viewShowLeft = null;
        target.ivClose = null;
        target.llRootView = null;
    }
}
