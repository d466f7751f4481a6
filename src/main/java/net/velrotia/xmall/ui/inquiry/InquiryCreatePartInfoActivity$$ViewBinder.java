/*
 * Fills the activity's view fields from a layout source and wires the two image-switch arrows to
 * the activity's click handler. bind looks up each required view by id, casts it to the field's
 * type and stores it on the target. For the two switch arrows it also installs a click listener
 * that forwards to target.onViewClicked. unbind sets the same fields back to null. bind must run
 * before the activity touches any of these fields.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

import uk.co.senab.photoview.PhotoView;

/**
 * The type bound lets bind and unbind write the package-private fields of
 * InquiryCreatePartInfoActivity, or of any subclass, directly.
 */
public class InquiryCreatePartInfoActivity$$ViewBinder<T extends InquiryCreatePartInfoActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener below is attached to the view
        // found just before it.
        View view;
        view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
        target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
        view = finder.findRequiredView(source, R.id.tv_title_btn, "field 'tvTitleBtn'");
        target.tvTitleBtn = finder.castView(view, R.id.tv_title_btn, "field 'tvTitleBtn'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tv_xunhuokuang_part, "field 'tvXunhuokuangPart'");
        target.tvXunhuokuangPart = finder.castView(view, R.id.tv_xunhuokuang_part, "field 'tvXunhuokuangPart'");
        view = finder.findRequiredView(source, R.id.tv_sub_add, "field 'tvSubAdd'");
        target.tvSubAdd = finder.castView(view, R.id.tv_sub_add, "field 'tvSubAdd'");
        view = finder.findRequiredView(source, R.id.ll_xunhuokuang_part, "field 'llXunhuokuangPart'");
        target.llXunhuokuangPart = finder.castView(view, R.id.ll_xunhuokuang_part, "field 'llXunhuokuangPart'");
        view = finder.findRequiredView(source, R.id.iv_part_location, "field 'ivPartLocation'");
        target.ivPartLocation = finder.castView(view, R.id.iv_part_location, "field 'ivPartLocation'");
        // This description names both the field and the method, so a missing view reports both of
        // the uses that depend on it.
        view = finder.findRequiredView(source, R.id.iv_switch_left, "field 'ivSwitchLeft' and method 'onViewClicked'");
        target.ivSwitchLeft = finder.castView(view, R.id.iv_switch_left, "field 'ivSwitchLeft'");
        // ButterKnife's debouncing listener ignores a click that arrives while an earlier click is
        // still being dispatched, and otherwise calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both arrows forward to the same handler, which tells them apart by the view's
                // id.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_switch_right, "field 'ivSwitchRight' and method 'onViewClicked'");
        target.ivSwitchRight = finder.castView(view, R.id.iv_switch_right, "field 'ivSwitchRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_part_image_name, "field 'tvPartImageName'");
        target.tvPartImageName = finder.castView(view, R.id.tv_part_image_name, "field 'tvPartImageName'");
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
        view = finder.findRequiredView(source, R.id.dotsGroup, "field 'dotsGroup'");
        target.dotsGroup = finder.castView(view, R.id.dotsGroup, "field 'dotsGroup'");
    }

    @Override
    public void unbind(T target) {
        target.backBtn = null;
        target.tvTitleBtn = null;
        target.toolbar = null;
        target.tvXunhuokuangPart = null;
        target.tvSubAdd = null;
        target.llXunhuokuangPart = null;
        target.ivPartLocation = null;
        target.ivSwitchLeft = null;
        target.ivSwitchRight = null;
        target.tvPartImageName = null;
        target.llPartList = null;
        target.llXunhuokuangEmpty = null;
        target.tvXunhuokuangClear = null;
        target.llPartListSelect = null;
        target.rlXunhuokuang = null;
        target.dotsGroup = null;
    }
}
