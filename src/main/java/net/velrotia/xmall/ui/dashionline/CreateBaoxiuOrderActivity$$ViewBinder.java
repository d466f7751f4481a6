/*
 * Connects the activity's bound fields and click handlers to the views in the inflated layout.
 * bind looks up each view in source by resource id and assigns it to the matching field on target,
 * casting it first when the field is narrower than View. Six of the views also get a debouncing
 * click listener that forwards to target.onViewClicked, where a switch on the view id picks the
 * action. unbind reverses the field assignments so the activity no longer holds its views.
 */
package net.velrotia.xmall.ui.dashionline;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

/**
 * T is bounded by CreateBaoxiuOrderActivity, so every field written here must exist on that class
 * with a type compatible with the view found under the same id.
 */
public class CreateBaoxiuOrderActivity$$ViewBinder<T extends CreateBaoxiuOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; each pair of lines overwrites it before the next
    // cast or listener, so the order of statements within a pair matters.
    View view;
    // findRequiredView fails instead of returning null when the id is absent from source, and the
    // quoted text names the field in that error; a layout change that drops an id therefore stops
    // binding here, not later at first use.
    view = finder.findRequiredView(source, R.id.et_vin, "field 'etVin'");
    target.etVin = finder.castView(view, R.id.et_vin, "field 'etVin'");
    view = finder.findRequiredView(source, R.id.btn_vin_query, "field 'btnVinQuery' and method 'onViewClicked'");
    target.btnVinQuery = finder.castView(view, R.id.btn_vin_query, "field 'btnVinQuery'");
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap on, for example, btn_commit reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through unchanged because onViewClicked decides what to do
        // purely from view.getId().
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_select_chexing, "field 'tvSelectChexing' and method 'onViewClicked'");
    target.tvSelectChexing = finder.castView(view, R.id.tv_select_chexing, "field 'tvSelectChexing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.et_fadongjihao, "field 'etFadongjihao'");
    target.etFadongjihao = finder.castView(view, R.id.et_fadongjihao, "field 'etFadongjihao'");
    view = finder.findRequiredView(source, R.id.et_pailiang, "field 'etPailiang'");
    target.etPailiang = finder.castView(view, R.id.et_pailiang, "field 'etPailiang'");
    view = finder.findRequiredView(source, R.id.tv_select_birthday, "field 'tvSelectBirthday' and method 'onViewClicked'");
    target.tvSelectBirthday = finder.castView(view, R.id.tv_select_birthday, "field 'tvSelectBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.et_biansuxiang_type, "field 'etBiansuxiangType'");
    target.etBiansuxiangType = finder.castView(view, R.id.et_biansuxiang_type, "field 'etBiansuxiangType'");
    view = finder.findRequiredView(source, R.id.et_miles, "field 'etMiles'");
    target.etMiles = finder.castView(view, R.id.et_miles, "field 'etMiles'");
    view = finder.findRequiredView(source, R.id.et_yinan_problem, "field 'etYinanProblem'");
    target.etYinanProblem = finder.castView(view, R.id.et_yinan_problem, "field 'etYinanProblem'");
    view = finder.findRequiredView(source, R.id.et_guzhang_desc, "field 'etGuzhangDesc'");
    target.etGuzhangDesc = finder.castView(view, R.id.et_guzhang_desc, "field 'etGuzhangDesc'");
    view = finder.findRequiredView(source, R.id.et_weixiu_history, "field 'etWeixiuHistory'");
    target.etWeixiuHistory = finder.castView(view, R.id.et_weixiu_history, "field 'etWeixiuHistory'");
    view = finder.findRequiredView(source, R.id.layout_imgs, "field 'layoutImgs'");
    target.layoutImgs = finder.castView(view, R.id.layout_imgs, "field 'layoutImgs'");
    view = finder.findRequiredView(source, R.id.label_tupian_tip, "field 'labelTupianTip'");
    target.labelTupianTip = finder.castView(view, R.id.label_tupian_tip, "field 'labelTupianTip'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The pen icons, btnVoice, btnVideo and videoLayout are declared as plain View on the
    // activity, so they are assigned without castView.
    view = finder.findRequiredView(source, R.id.image_pen1, "field 'imgPenYinan'");
    target.imgPenYinan = view;
    view = finder.findRequiredView(source, R.id.image_pen2, "field 'imgPenGuzhang'");
    target.imgPenGuzhang = view;
    view = finder.findRequiredView(source, R.id.image_pen3, "field 'imgPenLishi'");
    target.imgPenLishi = view;
    view = finder.findRequiredView(source, R.id.view_voice_layout, "field 'btnVoice'");
    target.btnVoice = view;
    view = finder.findRequiredView(source, R.id.view_video_btn, "field 'btnVideo' and method 'onViewClicked'");
    target.btnVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.video_layout, "field 'videoLayout'");
    target.videoLayout = view;
    view = finder.findRequiredView(source, R.id.img_video, "field 'imgVideo' and method 'onViewClicked'");
    target.imgVideo = finder.castView(view, R.id.img_video, "field 'imgVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_del_video, "field 'btnDelVideo'");
    target.btnDelVideo = finder.castView(view, R.id.btn_del_video, "field 'btnDelVideo'");
    view = finder.findRequiredView(source, R.id.tv_video_length, "field 'tvVideoLength'");
    target.tvVideoLength = finder.castView(view, R.id.tv_video_length, "field 'tvVideoLength'");
    view = finder.findRequiredView(source, R.id.showedAudioLL, "field 'mShowedAudioLL'");
    target.mShowedAudioLL = finder.castView(view, R.id.showedAudioLL, "field 'mShowedAudioLL'");
    view = finder.findRequiredView(source, R.id.audioRecordLL, "field 'audioRecordLL'");
    target.audioRecordLL = finder.castView(view, R.id.audioRecordLL, "field 'audioRecordLL'");
    view = finder.findRequiredView(source, R.id.deleteAudioIV, "field 'deleteAudioIV'");
    target.deleteAudioIV = finder.castView(view, R.id.deleteAudioIV, "field 'deleteAudioIV'");
    view = finder.findRequiredView(source, R.id.audioPlayAnimationIV, "field 'audioPlayAnimationIV'");
    target.audioPlayAnimationIV = finder.castView(view, R.id.audioPlayAnimationIV, "field 'audioPlayAnimationIV'");
    view = finder.findRequiredView(source, R.id.recordedAudioTimeTV, "field 'mRecordedAudioTimeTV'");
    target.mRecordedAudioTimeTV = finder.castView(view, R.id.recordedAudioTimeTV, "field 'mRecordedAudioTimeTV'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.spinner, "field 'spinner'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.etVin = null;
    target.btnVinQuery = null;
    target.tvSelectChexing = null;
    target.etFadongjihao = null;
    target.etPailiang = null;
    target.tvSelectBirthday = null;
    target.etBiansuxiangType = null;
    target.etMiles = null;
    target.etYinanProblem = null;
    target.etGuzhangDesc = null;
    target.etWeixiuHistory = null;
    target.layoutImgs = null;
    target.labelTupianTip = null;
    target.btnCommit = null;
    target.imgPenYinan = null;
    target.imgPenGuzhang = null;
    target.imgPenLishi = null;
    target.btnVoice = null;
    target.btnVideo = null;
    target.videoLayout = null;
    target.imgVideo = null;
    target.btnDelVideo = null;
    target.tvVideoLength = null;
    target.mShowedAudioLL = null;
    target.audioRecordLL = null;
    target.deleteAudioIV = null;
    target.audioPlayAnimationIV = null;
    target.mRecordedAudioTimeTV = null;
    target.scrollView = null;
    target.spinner = null;
  }
}
