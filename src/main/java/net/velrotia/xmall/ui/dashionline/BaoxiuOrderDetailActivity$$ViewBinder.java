/*
 * Copies views from a layout source into the matching fields of a BaoxiuOrderDetailActivity and
 * clears them again. bind looks up each view by its R.id through the ButterKnife Finder, casts it
 * to the field's type and assigns it. unbind sets the same 25 fields back to null. The two methods
 * must name the same fields, so a field added to one list belongs in the other as well.
 */
package net.velrotia.xmall.ui.dashionline;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

/**
 * The type bound T lets the binder write the activity's package-private fields directly, and
 * ButterKnife finds this class from the activity's class name plus the $$ViewBinder suffix.
 */
public class BaoxiuOrderDetailActivity$$ViewBinder<T extends net.velrotia.xmall.ui.dashionline.BaoxiuOrderDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Runs inside ButterKnife.bind, so the activity's layout must already be set. Here source is
     * the activity itself, whose view tree is searched.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each found view is only kept long enough to be
        // cast and stored.
        View view;
        // findRequiredView throws an exception carrying the quoted field description when the id
        // is not found, so every one of these views has to exist in the layout.
        view = finder.findRequiredView(source, R.id.tv_vin, "field 'tvVin'");
        // castView converts the found view to the field's declared type, here TextView, and
        // reports the same description if the view is of another class.
        target.tvVin = finder.castView(view, R.id.tv_vin, "field 'tvVin'");
        view = finder.findRequiredView(source, R.id.tv_chexing, "field 'tvChexing'");
        target.tvChexing = finder.castView(view, R.id.tv_chexing, "field 'tvChexing'");
        view = finder.findRequiredView(source, R.id.tv_fadongjihao, "field 'tvFadongjihao'");
        target.tvFadongjihao = finder.castView(view, R.id.tv_fadongjihao, "field 'tvFadongjihao'");
        view = finder.findRequiredView(source, R.id.tv_pailiang, "field 'tvPailiang'");
        target.tvPailiang = finder.castView(view, R.id.tv_pailiang, "field 'tvPailiang'");
        view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'");
        target.tvBirthday = finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
        view = finder.findRequiredView(source, R.id.tv_miles, "field 'tvMiles'");
        target.tvMiles = finder.castView(view, R.id.tv_miles, "field 'tvMiles'");
        view = finder.findRequiredView(source, R.id.tv_biansuxiang_type, "field 'tvBiansuxiangType'");
        target.tvBiansuxiangType = finder.castView(view, R.id.tv_biansuxiang_type, "field 'tvBiansuxiangType'");
        view = finder.findRequiredView(source, R.id.tv_yinan_problem, "field 'tvYinanProblem'");
        target.tvYinanProblem = finder.castView(view, R.id.tv_yinan_problem, "field 'tvYinanProblem'");
        view = finder.findRequiredView(source, R.id.tv_guzhang_desc, "field 'tvGuzhangDesc'");
        target.tvGuzhangDesc = finder.castView(view, R.id.tv_guzhang_desc, "field 'tvGuzhangDesc'");
        view = finder.findRequiredView(source, R.id.tv_weixiu_history, "field 'tvWeixiuHistory'");
        target.tvWeixiuHistory = finder.castView(view, R.id.tv_weixiu_history, "field 'tvWeixiuHistory'");
        view = finder.findRequiredView(source, R.id.pic1, "field 'pic1'");
        target.pic1 = finder.castView(view, R.id.pic1, "field 'pic1'");
        view = finder.findRequiredView(source, R.id.pic2, "field 'pic2'");
        target.pic2 = finder.castView(view, R.id.pic2, "field 'pic2'");
        view = finder.findRequiredView(source, R.id.pic3, "field 'pic3'");
        target.pic3 = finder.castView(view, R.id.pic3, "field 'pic3'");
        view = finder.findRequiredView(source, R.id.pic4, "field 'pic4'");
        target.pic4 = finder.castView(view, R.id.pic4, "field 'pic4'");
        view = finder.findRequiredView(source, R.id.pic5, "field 'pic5'");
        target.pic5 = finder.castView(view, R.id.pic5, "field 'pic5'");
        // layoutImgs is a LinearLayout and pic1 to pic5 are ImageViews; a layout that swaps those
        // view classes makes the cast fail at bind time rather than later.
        view = finder.findRequiredView(source, R.id.layout_imgs, "field 'layoutImgs'");
        target.layoutImgs = finder.castView(view, R.id.layout_imgs, "field 'layoutImgs'");
        view = finder.findRequiredView(source, R.id.audioPlayAnimationIV, "field 'audioPlayAnimationIV'");
        target.audioPlayAnimationIV = finder.castView(view, R.id.audioPlayAnimationIV, "field 'audioPlayAnimationIV'");
        view = finder.findRequiredView(source, R.id.recordedAudioTimeTV, "field 'recordedAudioTimeTV'");
        target.recordedAudioTimeTV = finder.castView(view, R.id.recordedAudioTimeTV, "field 'recordedAudioTimeTV'");
        view = finder.findRequiredView(source, R.id.audioRecordLL, "field 'audioRecordLL'");
        target.audioRecordLL = finder.castView(view, R.id.audioRecordLL, "field 'audioRecordLL'");
        view = finder.findRequiredView(source, R.id.showedAudioLL, "field 'showedAudioLL'");
        target.showedAudioLL = finder.castView(view, R.id.showedAudioLL, "field 'showedAudioLL'");
        view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
        target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
        // iconPlay is declared as a plain View, so the found view is stored without a cast.
        view = finder.findRequiredView(source, R.id.img_play, "field 'iconPlay'");
        target.iconPlay = view;
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.btn_resend, "field 'btnResend'");
        target.btnResend = finder.castView(view, R.id.btn_resend, "field 'btnResend'");
        view = finder.findRequiredView(source, R.id.tv_reward_amount, "field 'tvRewardAmount'");
        target.tvRewardAmount = finder.castView(view, R.id.tv_reward_amount, "field 'tvRewardAmount'");
    }

    /**
     * Clears every field that bind filled, in the same order, so the activity holds no view
     * references afterwards; the views themselves are left untouched.
     */
    @Override
    public void unbind(T target) {
        target.tvVin = null;
        target.tvChexing = null;
        target.tvFadongjihao = null;
        target.tvPailiang = null;
        target.tvBirthday = null;
        target.tvMiles = null;
        target.tvBiansuxiangType = null;
        target.tvYinanProblem = null;
        target.tvGuzhangDesc = null;
        target.tvWeixiuHistory = null;
        target.pic1 = null;
        target.pic2 = null;
        target.pic3 = null;
        target.pic4 = null;
        target.pic5 = null;
        target.layoutImgs = null;
        target.audioPlayAnimationIV = null;
        target.recordedAudioTimeTV = null;
        target.audioRecordLL = null;
        target.showedAudioLL = null;
        target.videoView = null;
        target.iconPlay = null;
        target.scrollView = null;
        target.btnResend = null;
        target.tvRewardAmount = null;
    }
}
