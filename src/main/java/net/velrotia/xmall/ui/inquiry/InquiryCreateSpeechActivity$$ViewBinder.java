/*
 * Wires the speech-inquiry screen's views into the activity's fields. bind() looks up each view id
 * in the given source, casts it to the field's type and stores it, and hooks the submit button to
 * the activity's click handler. unbind() clears the same seventeen fields. ButterKnife.bind(this)
 * in the activity drives bind(), so it has to run after setContentView(); otherwise the lookups
 * fail.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

public class InquiryCreateSpeechActivity$$ViewBinder<T extends net.velrotia.xmall.ui.inquiry.InquiryCreateSpeechActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required: findRequiredView fails with an error naming the field when its id
   * is absent from the source. Renaming or removing an id in the layout without changing it here
   * therefore breaks screen startup. The single local view is reused for each lookup, and each
   * castView converts it to the type of the matching field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.wareView, "field 'wareView'");
    target.wareView = finder.castView(view, R.id.wareView, "field 'wareView'");
    view = finder.findRequiredView(source, R.id.lv_speech_string, "field 'lvSpeechString'");
    target.lvSpeechString = finder.castView(view, R.id.lv_speech_string, "field 'lvSpeechString'");
    view = finder.findRequiredView(source, R.id.tv_part_select_total, "field 'tvPartSelectTotal'");
    target.tvPartSelectTotal = finder.castView(view, R.id.tv_part_select_total, "field 'tvPartSelectTotal'");
    view = finder.findRequiredView(source, R.id.gv_speech_part, "field 'gvSpeechPart'");
    target.gvSpeechPart = finder.castView(view, R.id.gv_speech_part, "field 'gvSpeechPart'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    view = finder.findRequiredView(source, R.id.tv_speech_string, "field 'tvSpeechString'");
    target.tvSpeechString = finder.castView(view, R.id.tv_speech_string, "field 'tvSpeechString'");
    view = finder.findRequiredView(source, R.id.ll_speech_part, "field 'llSpeechPart'");
    target.llSpeechPart = finder.castView(view, R.id.ll_speech_part, "field 'llSpeechPart'");
    view = finder.findRequiredView(source, R.id.tv_daojishi, "field 'tvDaojishi'");
    target.tvDaojishi = finder.castView(view, R.id.tv_daojishi, "field 'tvDaojishi'");
    view = finder.findRequiredView(source, R.id.tv_speech_btn, "field 'tvSpeechBtn'");
    target.tvSpeechBtn = finder.castView(view, R.id.tv_speech_btn, "field 'tvSpeechBtn'");
    view = finder.findRequiredView(source, R.id.ll_speech_btn, "field 'llSpeechBtn'");
    target.llSpeechBtn = finder.castView(view, R.id.ll_speech_btn, "field 'llSpeechBtn'");
    // The description names the click method as well, so a missing btn_submit reports both the
    // field and the click binding that depend on it.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // The debouncing listener filters rapid repeat taps before it calls onViewClicked. That method
    // either starts the next screen or finishes this one, so a repeated call would act twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_btn_all_speech, "field 'llBtnAllSpeech'");
    target.llBtnAllSpeech = finder.castView(view, R.id.ll_btn_all_speech, "field 'llBtnAllSpeech'");
    view = finder.findRequiredView(source, R.id.iv_animation_img, "field 'ivAnimationImg'");
    target.ivAnimationImg = finder.castView(view, R.id.iv_animation_img, "field 'ivAnimationImg'");
    view = finder.findRequiredView(source, R.id.tv_animation_text, "field 'tvAnimationText'");
    target.tvAnimationText = finder.castView(view, R.id.tv_animation_text, "field 'tvAnimationText'");
    view = finder.findRequiredView(source, R.id.rl_animation, "field 'rlAnimation'");
    target.rlAnimation = finder.castView(view, R.id.rl_animation, "field 'rlAnimation'");
  }

  /**
   * Only the field references are dropped. The click listener set in bind() stays attached to the
   * button view.
   */
  @Override
  public void unbind(T target) {
    target.backBtn = null;
    target.toolbar = null;
    target.wareView = null;
    target.lvSpeechString = null;
    target.tvPartSelectTotal = null;
    target.gvSpeechPart = null;
    target.tvNext = null;
    target.tvSpeechString = null;
    target.llSpeechPart = null;
    target.tvDaojishi = null;
    target.tvSpeechBtn = null;
    target.llSpeechBtn = null;
    target.btnSubmit = null;
    target.llBtnAllSpeech = null;
    target.ivAnimationImg = null;
    target.tvAnimationText = null;
    target.rlAnimation = null;
  }
}
