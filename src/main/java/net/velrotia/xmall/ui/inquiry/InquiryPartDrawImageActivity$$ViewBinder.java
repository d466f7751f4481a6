/*
 * Fills and clears the view fields of InquiryPartDrawImageActivity for ButterKnife. bind goes
 * through fourteen layout ids in turn. For each id it finds the required view in the source and
 * casts it to the type of the matching field. unbind sets the same fourteen fields back to null.
 * The ids here must stay in step with the activity's @Bind annotations and fields, or binding the
 * activity fails.
 */
package net.velrotia.xmall.ui.inquiry;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

import uk.co.senab.photoview.PhotoView;

/**
 * The type parameter lets one binder serve the activity or any subclass. It writes the
 * package-private fields directly because it sits in the same package.
 */
public class InquiryPartDrawImageActivity$$ViewBinder<T extends InquiryPartDrawImageActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails when an id is missing from the source, so every one of these views
     * must exist in the inflated layout; the quoted field text only labels that failure. castView
     * converts each view to its field's declared type, so for example ivPartLocation receives a
     * PhotoView.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
        target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
        view = finder.findRequiredView(source, R.id.tv_title_btn, "field 'tvTitleBtn'");
        target.tvTitleBtn = finder.castView(view, R.id.tv_title_btn, "field 'tvTitleBtn'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tv_xunhuokuang_part, "field 'tvXunhuokuangPart'");
        target.tvXunhuokuangPart = finder.castView(view, R.id.tv_xunhuokuang_part, "field 'tvXunhuokuangPart'");
        view = finder.findRequiredView(source, R.id.ll_xunhuokuang_part, "field 'llXunhuokuangPart'");
        target.llXunhuokuangPart = finder.castView(view, R.id.ll_xunhuokuang_part, "field 'llXunhuokuangPart'");
        view = finder.findRequiredView(source, R.id.iv_part_location, "field 'ivPartLocation'");
        target.ivPartLocation = finder.castView(view, R.id.iv_part_location, "field 'ivPartLocation'");
        view = finder.findRequiredView(source, R.id.ll_part_list, "field 'llPartList'");
        target.llPartList = finder.castView(view, R.id.ll_part_list, "field 'llPartList'");
        view = finder.findRequiredView(source, R.id.ll_xunhuokuang_empty, "field 'llXunhuokuangEmpty'");
        target.llXunhuokuangEmpty = finder.castView(view, R.id.ll_xunhuokuang_empty, "field 'llXunhuokuangEmpty'");
        view = finder.findRequiredView(source, R.id.tv_xunhuokuang_clear, "field 'tvXunhuokuangClear'");
        target.tvXunhuokuangClear = finder.castView(view, R.id.tv_xunhuokuang_clear, "field 'tvXunhuokuangClear'");
        view = finder.findRequiredView(source, R.id.ll_part_list_select, "field 'llPartListSelect'");
        target.llPartListSelect = finder.castView(view, R.id.ll_part_list_select, "field 'llPartListSelect'");
        view = finder.findRequiredView(source, R.id.rl_xunhuokuang, "field 'rlXunhuokuang'");
        target.rlXunhuokuang = finder.castView(view, R.id.rl_xunhuokuang, "field 'rlXunhuokuang'");
        view = finder.findRequiredView(source, R.id.tv_part_image_name, "field 'tvPartImageName'");
        target.tvPartImageName = finder.castView(view, R.id.tv_part_image_name, "field 'tvPartImageName'");
        view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
        target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
        view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
        target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    }

    /**
     * Clears every field that bind set, in the same order, so the activity keeps no references to
     * its views after unbinding. The views themselves are left untouched.
     */
    @Override
    public void unbind(T target) {
        target.backBtn = null;
        target.tvTitleBtn = null;
        target.toolbar = null;
        target.tvXunhuokuangPart = null;
        target.llXunhuokuangPart = null;
        target.ivPartLocation = null;
        target.llPartList = null;
        target.llXunhuokuangEmpty = null;
        target.tvXunhuokuangClear = null;
        target.llPartListSelect = null;
        target.rlXunhuokuang = null;
        target.tvPartImageName = null;
        target.tvSubmit = null;
        target.tvBack = null;
    }
}
