/*
 * Connects an InquiryPartByDrawActivity instance to the views of its layout. bind looks up
 * thirty-one required views by resource id, casts each one to the type of the matching activity
 * field and stores it there; unbind sets those same fields back to null. Four of the views
 * (tv_submit_part, ll_yuyin_part, ll_xunhuokuang_part and tv_xunhuokuang_clear) also get a click
 * listener that calls the activity's single onViewClicked method. bind has to run after the layout
 * exists and before the activity uses any of these fields; after unbind, every field it set reads
 * null.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

/**
 * T is bounded by the activity type, so bind can write the activity's view fields directly, and a
 * subclass of the activity can be bound through the same binder.
 */
public class InquiryPartByDrawActivity$$ViewBinder<T extends InquiryPartByDrawActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object the finder searches, such as the activity itself; every id below must
     * resolve inside it or bind stops with an error.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error instead of returning null when the id is absent,
        // and the quoted description names the field in that message. castView then converts the
        // view to the declared type of tbBtns, so a layout view of the wrong type fails here
        // rather than at first use.
        target.tbBtns = finder.castView((View) finder.findRequiredView(source, R.id.tb_btns, "field 'tbBtns'"), R.id.tb_btns, "field 'tbBtns'");
        target.backBtn = finder.castView((View) finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'"), R.id.backBtn, "field 'backBtn'");
        target.tvTitleBtn = finder.castView((View) finder.findRequiredView(source, R.id.tv_title_btn, "field 'tvTitleBtn'"), R.id.tv_title_btn, "field 'tvTitleBtn'");
        target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.ivBgCar = finder.castView((View) finder.findRequiredView(source, R.id.iv_bg_car, "field 'ivBgCar'"), R.id.iv_bg_car, "field 'ivBgCar'");
        target.ivCanvas = finder.castView((View) finder.findRequiredView(source, R.id.iv_canvas, "field 'ivCanvas'"), R.id.iv_canvas, "field 'ivCanvas'");
        target.llEmpty = finder.castView((View) finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'"), R.id.ll_empty, "field 'llEmpty'");
        target.llAroundPart = finder.castView((View) finder.findRequiredView(source, R.id.ll_around_part, "field 'llAroundPart'"), R.id.ll_around_part, "field 'llAroundPart'");
        target.llListData = finder.castView((View) finder.findRequiredView(source, R.id.ll_list_data, "field 'llListData'"), R.id.ll_list_data, "field 'llListData'");
        target.llPartShow = finder.castView((View) finder.findRequiredView(source, R.id.ll_part_show, "field 'llPartShow'"), R.id.ll_part_show, "field 'llPartShow'");
        target.rvPartName = finder.castView((View) finder.findRequiredView(source, R.id.rv_part_name, "field 'rvPartName'"), R.id.rv_part_name, "field 'rvPartName'");
        target.llPartShowAll = finder.castView((View) finder.findRequiredView(source, R.id.ll_part_show_all, "field 'llPartShowAll'"), R.id.ll_part_show_all, "field 'llPartShowAll'");
        target.ivSwitchPart = finder.castView((View) finder.findRequiredView(source, R.id.iv_switch_part, "field 'ivSwitchPart'"), R.id.iv_switch_part, "field 'ivSwitchPart'");
        target.llPartShowSwitch = finder.castView((View) finder.findRequiredView(source, R.id.ll_part_show_switch, "field 'llPartShowSwitch'"), R.id.ll_part_show_switch, "field 'llPartShowSwitch'");
        // A view that is both a field and a click target is kept in a local, so the same View
        // instance gets both the field assignment and the listener. The description names both
        // uses, so a missing id reports each of them.
        View view = (View) finder.findRequiredView(source, R.id.tv_submit_part, "field 'tvSubmitPart' and method 'onViewClicked'");
        target.tvSubmitPart = finder.castView(view, R.id.tv_submit_part, "field 'tvSubmitPart'");
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on a
        // later main-thread post, so a fast double tap reaches the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked View is passed through unchanged; onViewClicked gets the same call
                // from all four clickable views and can only tell them apart by the View it is
                // given.
                target.onViewClicked(v);
            }
        });
        // ivSwitchPartBottom and llPartShowSwitchBottom are bound as fields only; this binder sets
        // no listener on them.
        target.ivSwitchPartBottom = finder.castView((View) finder.findRequiredView(source, R.id.iv_switch_part_bottom, "field 'ivSwitchPartBottom'"), R.id.iv_switch_part_bottom, "field 'ivSwitchPartBottom'");
        target.llPartShowSwitchBottom = finder.castView((View) finder.findRequiredView(source, R.id.ll_part_show_switch_bottom, "field 'llPartShowSwitchBottom'"), R.id.ll_part_show_switch_bottom, "field 'llPartShowSwitchBottom'");
        target.tvYuyinPart = finder.castView((View) finder.findRequiredView(source, R.id.tv_yuyin_part, "field 'tvYuyinPart'"), R.id.tv_yuyin_part, "field 'tvYuyinPart'");
        // The listener goes on the ll_yuyin_part container, while tvYuyinPart just above is bound
        // as a field only.
        View view2 = (View) finder.findRequiredView(source, R.id.ll_yuyin_part, "field 'llYuyinPart' and method 'onViewClicked'");
        target.llYuyinPart = finder.castView(view2, R.id.ll_yuyin_part, "field 'llYuyinPart'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvXunhuokuangPart = finder.castView((View) finder.findRequiredView(source, R.id.tv_xunhuokuang_part, "field 'tvXunhuokuangPart'"), R.id.tv_xunhuokuang_part, "field 'tvXunhuokuangPart'");
        // This uses the same field-plus-listener pattern for the ll_xunhuokuang_part container;
        // tvXunhuokuangPart above has no listener.
        View view3 = (View) finder.findRequiredView(source, R.id.ll_xunhuokuang_part, "field 'llXunhuokuangPart' and method 'onViewClicked'");
        target.llXunhuokuangPart = finder.castView(view3, R.id.ll_xunhuokuang_part, "field 'llXunhuokuangPart'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llImageLayout = finder.castView((View) finder.findRequiredView(source, R.id.ll_image_layout, "field 'llImageLayout'"), R.id.ll_image_layout, "field 'llImageLayout'");
        target.llXunhuokuangEmpty = finder.castView((View) finder.findRequiredView(source, R.id.ll_xunhuokuang_empty, "field 'llXunhuokuangEmpty'"), R.id.ll_xunhuokuang_empty, "field 'llXunhuokuangEmpty'");
        // tv_xunhuokuang_clear is the last of the four clickable views, and its clicks also go to
        // onViewClicked.
        View view4 = (View) finder.findRequiredView(source, R.id.tv_xunhuokuang_clear, "field 'tvXunhuokuangClear' and method 'onViewClicked'");
        target.tvXunhuokuangClear = finder.castView(view4, R.id.tv_xunhuokuang_clear, "field 'tvXunhuokuangClear'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining views are field-only. Like every lookup here, each one is required, so
        // removing any of them from the layout makes bind fail for the whole activity.
        target.rvPartNameSelect = finder.castView((View) finder.findRequiredView(source, R.id.rv_part_name_select, "field 'rvPartNameSelect'"), R.id.rv_part_name_select, "field 'rvPartNameSelect'");
        target.rlXunhuokuang = finder.castView((View) finder.findRequiredView(source, R.id.rl_xunhuokuang, "field 'rlXunhuokuang'"), R.id.rl_xunhuokuang, "field 'rlXunhuokuang'");
        target.ivAnimationImg = finder.castView((View) finder.findRequiredView(source, R.id.iv_animation_img, "field 'ivAnimationImg'"), R.id.iv_animation_img, "field 'ivAnimationImg'");
        target.tvAnimationText = finder.castView((View) finder.findRequiredView(source, R.id.tv_animation_text, "field 'tvAnimationText'"), R.id.tv_animation_text, "field 'tvAnimationText'");
        target.rlAnimation = finder.castView((View) finder.findRequiredView(source, R.id.rl_animation, "field 'rlAnimation'"), R.id.rl_animation, "field 'rlAnimation'");
        target.tvSpeechString = finder.castView((View) finder.findRequiredView(source, R.id.tv_speech_string, "field 'tvSpeechString'"), R.id.tv_speech_string, "field 'tvSpeechString'");
        target.llSpeechShow = finder.castView((View) finder.findRequiredView(source, R.id.ll_speech_show, "field 'llSpeechShow'"), R.id.ll_speech_show, "field 'llSpeechShow'");
    }

    /**
     * unbind uses no Finder or source and only clears fields, so it does not need the views to
     * still be in a layout. It clears them in the same order that bind sets them.
     */
    @Override
    public void unbind(T target) {
        target.tbBtns = null;
        target.backBtn = null;
        target.tvTitleBtn = null;
        target.toolbar = null;
        target.ivBgCar = null;
        target.ivCanvas = null;
        target.llEmpty = null;
        target.llAroundPart = null;
        target.llListData = null;
        target.llPartShow = null;
        target.rvPartName = null;
        target.llPartShowAll = null;
        target.ivSwitchPart = null;
        target.llPartShowSwitch = null;
        target.tvSubmitPart = null;
        target.ivSwitchPartBottom = null;
        target.llPartShowSwitchBottom = null;
        target.tvYuyinPart = null;
        target.llYuyinPart = null;
        target.tvXunhuokuangPart = null;
        target.llXunhuokuangPart = null;
        target.llImageLayout = null;
        target.llXunhuokuangEmpty = null;
        target.tvXunhuokuangClear = null;
        target.rvPartNameSelect = null;
        target.rlXunhuokuang = null;
        target.ivAnimationImg = null;
        target.tvAnimationText = null;
        target.rlAnimation = null;
        target.tvSpeechString = null;
        // This is the last field cleared. A field added to bind needs a matching line here, or the
        // activity keeps holding that view after unbind.
        target.llSpeechShow = null;
    }
}
