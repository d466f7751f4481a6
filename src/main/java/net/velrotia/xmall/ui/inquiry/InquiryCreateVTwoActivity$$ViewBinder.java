/*
 * Wires the views of an inquiry-creation screen into fields of an InquiryCreateVTwoActivity and
 * routes clicks on six of them to one handler. ButterKnife calls bind once the target's layout
 * exists. bind resolves each resource id in source through the supplied finder, casts the view to
 * the field's declared type and stores it, stopping at the first id that cannot be found. Six of
 * the lookups also attach a debouncing click listener that forwards to target.onViewClicked.
 * unbind later sets every field that bind assigned back to null, so bind must run before these
 * fields are read and unbind only once the views are no longer needed.
 */
package net.velrotia.xmall.ui.inquiry;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

/**
 * The type bound lets one binder serve the activity or any subclass of it. Every field written
 * here is reached as target.name from this class, so those fields cannot be private in the
 * activity.
 */
public class InquiryCreateVTwoActivity$$ViewBinder<T extends InquiryCreateVTwoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides how an id is resolved against source, so this body does not depend on what kind
   * of object holds the views. Lookups run strictly top to bottom and each one is required. If the
   * layout lacks tv_vin_history, for example, the failure message names 'tvVinHistory' and
   * 'onViewClicked', and only backBtn has been assigned at that point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Scratch holder reused by the six lookups that need both a field and a listener, so each of
    // those views is fetched once and then used twice.
    View view;
    // Pattern used for most fields below: findRequiredView fetches the view with the type given as
    // the explicit type argument, and castView hands it back for the field. If the layout supplies
    // another view class for this id, the assignment fails with a cast error during bind instead
    // of later, when the field is first used.
    target.backBtn = finder.castView(finder.<ImageButton>findRequiredView(source, R.id.backBtn, "field 'backBtn'"), R.id.backBtn, "field 'backBtn'");
    // The description names both the field and the handler, so an error report shows that two
    // bindings depend on this one view.
    view = finder.findRequiredView(source, R.id.tv_vin_history, "field 'tvVinHistory' and method 'onViewClicked'");
    target.tvVinHistory = finder.castView(view, R.id.tv_vin_history, "field 'tvVinHistory'");
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread. A fast double tap on this view therefore reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All six listeners call the same method with the view that was clicked. The target must
        // tell the sources apart from that argument, for example by its id.
        target.onViewClicked(clickedView);
      }
    });
    // Plain field binding with no listener. The toolbar is typed as RelativeLayout, so the layout
    // element with this id must be that class or a subclass of it.
    target.toolbar = finder.castView(finder.<RelativeLayout>findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.tvPlateProvinceCn = finder.castView(finder.<TextView>findRequiredView(source, R.id.tv_plate_province_cn, "field 'tvPlateProvinceCn'"), R.id.tv_plate_province_cn, "field 'tvPlateProvinceCn'");
    target.tvPlateProvinceEn = finder.castView(finder.<TextView>findRequiredView(source, R.id.tv_plate_province_en, "field 'tvPlateProvinceEn'"), R.id.tv_plate_province_en, "field 'tvPlateProvinceEn'");
    // Typed as AutoCompleteTextView, so the layout element for et_search_palte must be that widget
    // or a subclass. A plain EditText at this id would fail the cast here.
    target.etSearchPalte = finder.castView(finder.<AutoCompleteTextView>findRequiredView(source, R.id.et_search_palte, "field 'etSearchPalte'"), R.id.et_search_palte, "field 'etSearchPalte'");
    // iv_scan_plate gets only a field, unlike iv_scan_vin just below. Any click behaviour for it
    // has to be installed by the target itself.
    target.ivScanPlate = finder.castView(finder.<ImageView>findRequiredView(source, R.id.iv_scan_plate, "field 'ivScanPlate'"), R.id.iv_scan_plate, "field 'ivScanPlate'");
    // Second of the six views that get both a field and the shared click handler. The steps match
    // the tv_vin_history binding exactly.
    view = finder.findRequiredView(source, R.id.iv_scan_vin, "field 'ivScanVin' and method 'onViewClicked'");
    target.ivScanVin = finder.castView(view, R.id.iv_scan_vin, "field 'ivScanVin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // This field is typed as EditText, unlike the AutoCompleteTextView used for the plate search.
    // Swapping the layout elements of the two search boxes would break one of the casts.
    target.etSearchVin = finder.castView(finder.<EditText>findRequiredView(source, R.id.et_search_vin, "field 'etSearchVin'"), R.id.et_search_vin, "field 'etSearchVin'");
    // Field only: no listener is attached to iv_vin_search in this method.
    target.ivVinSearch = finder.castView(finder.<ImageView>findRequiredView(source, R.id.iv_vin_search, "field 'ivVinSearch'"), R.id.iv_vin_search, "field 'ivVinSearch'");
    // Third view forwarded to onViewClicked. When its handler runs, the argument is this image
    // view.
    view = finder.findRequiredView(source, R.id.iv_select_vehicle, "field 'ivSelectVehicle' and method 'onViewClicked'");
    target.ivSelectVehicle = finder.castView(view, R.id.iv_select_vehicle, "field 'ivSelectVehicle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // TabLayout comes from the design support library, so the layout must use that widget for
    // inquiryTab.
    target.inquiryTab = finder.castView(finder.<TabLayout>findRequiredView(source, R.id.inquiryTab, "field 'inquiryTab'"), R.id.inquiryTab, "field 'inquiryTab'");
    // submitPartText and submitPartQuickText, bound further down, are both plain fields. Neither
    // gets a click listener in this method.
    target.submitPartText = finder.castView(finder.<TextView>findRequiredView(source, R.id.submitPartText, "field 'submitPartText'"), R.id.submitPartText, "field 'submitPartText'");
    target.llBottomLayout = finder.castView(finder.<LinearLayout>findRequiredView(source, R.id.ll_bottom_layout, "field 'llBottomLayout'"), R.id.ll_bottom_layout, "field 'llBottomLayout'");
    target.tvVehicleShow = finder.castView(finder.<TextView>findRequiredView(source, R.id.tv_vehicle_show, "field 'tvVehicleShow'"), R.id.tv_vehicle_show, "field 'tvVehicleShow'");
    target.supplierNameText = finder.castView(finder.<TextView>findRequiredView(source, R.id.supplierNameText, "field 'supplierNameText'"), R.id.supplierNameText, "field 'supplierNameText'");
    target.complainPhoneText = finder.castView(finder.<TextView>findRequiredView(source, R.id.complainPhoneText, "field 'complainPhoneText'"), R.id.complainPhoneText, "field 'complainPhoneText'");
    target.ivItemCallComplain = finder.castView(finder.<ImageView>findRequiredView(source, R.id.iv_item_call_complain, "field 'ivItemCallComplain'"), R.id.iv_item_call_complain, "field 'ivItemCallComplain'");
    target.supplierMemberNameText = finder.castView(finder.<TextView>findRequiredView(source, R.id.supplierMemberNameText, "field 'supplierMemberNameText'"), R.id.supplierMemberNameText, "field 'supplierMemberNameText'");
    target.ivItemChat = finder.castView(finder.<ImageView>findRequiredView(source, R.id.iv_item_chat, "field 'ivItemChat'"), R.id.iv_item_chat, "field 'ivItemChat'");
    target.supplierLayout = finder.castView(finder.<LinearLayout>findRequiredView(source, R.id.supplierLayout, "field 'supplierLayout'"), R.id.supplierLayout, "field 'supplierLayout'");
    target.tvWeixiuxiangmuText = finder.castView(finder.<TextView>findRequiredView(source, R.id.tv_weixiuxiangmu_text, "field 'tvWeixiuxiangmuText'"), R.id.tv_weixiuxiangmu_text, "field 'tvWeixiuxiangmuText'");
    target.ivWeixiuxiangmuImg = finder.castView(finder.<ImageView>findRequiredView(source, R.id.iv_weixiuxiangmu_img, "field 'ivWeixiuxiangmuImg'"), R.id.iv_weixiuxiangmu_img, "field 'ivWeixiuxiangmuImg'");
    // The listener goes on the rl_weixiuxiangmu container, while the text and image above it get
    // fields only. When this listener fires, onViewClicked receives the container, not either
    // child.
    view = finder.findRequiredView(source, R.id.rl_weixiuxiangmu, "field 'rlWeixiuxiangmu' and method 'onViewClicked'");
    target.rlWeixiuxiangmu = finder.castView(view, R.id.rl_weixiuxiangmu, "field 'rlWeixiuxiangmu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvSousuoText = finder.castView(finder.<TextView>findRequiredView(source, R.id.tv_sousuo_text, "field 'tvSousuoText'"), R.id.tv_sousuo_text, "field 'tvSousuoText'");
    target.ivSousuoImg = finder.castView(finder.<ImageView>findRequiredView(source, R.id.iv_sousuo_img, "field 'ivSousuoImg'"), R.id.iv_sousuo_img, "field 'ivSousuoImg'");
    // Same arrangement for rl_sousuo: the row container carries the listener and its two children
    // are bound as fields only.
    view = finder.findRequiredView(source, R.id.rl_sousuo, "field 'rlSousuo' and method 'onViewClicked'");
    target.rlSousuo = finder.castView(view, R.id.rl_sousuo, "field 'rlSousuo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvInputText = finder.castView(finder.<TextView>findRequiredView(source, R.id.tv_input_text, "field 'tvInputText'"), R.id.tv_input_text, "field 'tvInputText'");
    target.ivInputImg = finder.castView(finder.<ImageView>findRequiredView(source, R.id.iv_input_img, "field 'ivInputImg'"), R.id.iv_input_img, "field 'ivInputImg'");
    // rl_input is the last of the three rows and the sixth and final view wired to onViewClicked.
    // The remaining lookups in this method assign fields only.
    view = finder.findRequiredView(source, R.id.rl_input, "field 'rlInput' and method 'onViewClicked'");
    target.rlInput = finder.castView(view, R.id.rl_input, "field 'rlInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llShowSelectPart = finder.castView(finder.<LinearLayout>findRequiredView(source, R.id.ll_show_select_part, "field 'llShowSelectPart'"), R.id.ll_show_select_part, "field 'llShowSelectPart'");
    target.itemLayout = finder.castView(finder.<LinearLayout>findRequiredView(source, R.id.itemLayout, "field 'itemLayout'"), R.id.itemLayout, "field 'itemLayout'");
    // Audio controls for the normal inquiry. A parallel set with 'quick' or 'Quick' suffixes is
    // bound further down. Every lookup is required, so both sets must exist in the layout at the
    // same time, even if only one is ever shown.
    target.audioPlayAnimationIV = finder.castView(finder.<ImageView>findRequiredView(source, R.id.audioPlayAnimationIV, "field 'audioPlayAnimationIV'"), R.id.audioPlayAnimationIV, "field 'audioPlayAnimationIV'");
    target.recordedAudioTimeTV = finder.castView(finder.<TextView>findRequiredView(source, R.id.recordedAudioTimeTV, "field 'recordedAudioTimeTV'"), R.id.recordedAudioTimeTV, "field 'recordedAudioTimeTV'");
    target.audioRecordLL = finder.castView(finder.<RelativeLayout>findRequiredView(source, R.id.audioRecordLL, "field 'audioRecordLL'"), R.id.audioRecordLL, "field 'audioRecordLL'");
    target.deleteAudioIV = finder.castView(finder.<ImageView>findRequiredView(source, R.id.deleteAudioIV, "field 'deleteAudioIV'"), R.id.deleteAudioIV, "field 'deleteAudioIV'");
    target.showedAudioLL = finder.castView(finder.<LinearLayout>findRequiredView(source, R.id.showedAudioLL, "field 'showedAudioLL'"), R.id.showedAudioLL, "field 'showedAudioLL'");
    target.voiceLayout = finder.castView(finder.<LinearLayout>findRequiredView(source, R.id.voiceLayout, "field 'voiceLayout'"), R.id.voiceLayout, "field 'voiceLayout'");
    // Description input for the normal inquiry. createDescriptionTextQuick is its counterpart in
    // the quick set and is also typed as EditText.
    target.createDescriptionText = finder.castView(finder.<EditText>findRequiredView(source, R.id.createDescriptionText, "field 'createDescriptionText'"), R.id.createDescriptionText, "field 'createDescriptionText'");
    target.enquirySelectMemberTv = finder.castView(finder.<TextView>findRequiredView(source, R.id.enquirySelectMemberTv, "field 'enquirySelectMemberTv'"), R.id.enquirySelectMemberTv, "field 'enquirySelectMemberTv'");
    target.enquirySelectMemberRL = finder.castView(finder.<RelativeLayout>findRequiredView(source, R.id.enquirySelectMemberRL, "field 'enquirySelectMemberRL'"), R.id.enquirySelectMemberRL, "field 'enquirySelectMemberRL'");
    target.llNormalInquiry = finder.castView(finder.<LinearLayout>findRequiredView(source, R.id.ll_normal_inquiry, "field 'llNormalInquiry'"), R.id.ll_normal_inquiry, "field 'llNormalInquiry'");
    target.llHead = finder.castView(finder.<LinearLayout>findRequiredView(source, R.id.ll_head, "field 'llHead'"), R.id.ll_head, "field 'llHead'");
    // The three total text views are bound as TextView, so any TextView subclass in the layout is
    // accepted for them.
    target.tvTotalSub = finder.castView(finder.<TextView>findRequiredView(source, R.id.tv_total_sub, "field 'tvTotalSub'"), R.id.tv_total_sub, "field 'tvTotalSub'");
    target.tvTotalSubPrice = finder.castView(finder.<TextView>findRequiredView(source, R.id.tv_total_sub_price, "field 'tvTotalSubPrice'"), R.id.tv_total_sub_price, "field 'tvTotalSubPrice'");
    target.tvTotalSubItem = finder.castView(finder.<TextView>findRequiredView(source, R.id.tv_total_sub_item, "field 'tvTotalSubItem'"), R.id.tv_total_sub_item, "field 'tvTotalSubItem'");
    // audioAnimationIv is a separate ImageView from audioPlayAnimationIV and
    // audioPlayAnimationIVquick. All three ids must be present.
    target.audioAnimationIv = finder.castView(finder.<ImageView>findRequiredView(source, R.id.audio_animation_iv, "field 'audioAnimationIv'"), R.id.audio_animation_iv, "field 'audioAnimationIv'");
    // Nine image slots, each followed by its delete button. The slots are named One, Two and
    // Three, then 4 to 9, but every pair follows the same ImageView plus ImageButton pattern.
    target.imageOne = finder.castView(finder.<ImageView>findRequiredView(source, R.id.imageOne, "field 'imageOne'"), R.id.imageOne, "field 'imageOne'");
    // The delete buttons are typed as ImageButton, not ImageView. A layout that draws a delete
    // control as a plain ImageView fails the cast here.
    target.deleteImageBtnOne = finder.castView(finder.<ImageButton>findRequiredView(source, R.id.deleteImageBtnOne, "field 'deleteImageBtnOne'"), R.id.deleteImageBtnOne, "field 'deleteImageBtnOne'");
    target.imageTwo = finder.castView(finder.<ImageView>findRequiredView(source, R.id.imageTwo, "field 'imageTwo'"), R.id.imageTwo, "field 'imageTwo'");
    target.deleteImageBtnTwo = finder.castView(finder.<ImageButton>findRequiredView(source, R.id.deleteImageBtnTwo, "field 'deleteImageBtnTwo'"), R.id.deleteImageBtnTwo, "field 'deleteImageBtnTwo'");
    target.imageThree = finder.castView(finder.<ImageView>findRequiredView(source, R.id.imageThree, "field 'imageThree'"), R.id.imageThree, "field 'imageThree'");
    target.deleteImageBtnThree = finder.castView(finder.<ImageButton>findRequiredView(source, R.id.deleteImageBtnThree, "field 'deleteImageBtnThree'"), R.id.deleteImageBtnThree, "field 'deleteImageBtnThree'");
    target.image4 = finder.castView(finder.<ImageView>findRequiredView(source, R.id.image4, "field 'image4'"), R.id.image4, "field 'image4'");
    target.deleteImageBtn4 = finder.castView(finder.<ImageButton>findRequiredView(source, R.id.deleteImageBtn4, "field 'deleteImageBtn4'"), R.id.deleteImageBtn4, "field 'deleteImageBtn4'");
    target.image5 = finder.castView(finder.<ImageView>findRequiredView(source, R.id.image5, "field 'image5'"), R.id.image5, "field 'image5'");
    target.deleteImageBtn5 = finder.castView(finder.<ImageButton>findRequiredView(source, R.id.deleteImageBtn5, "field 'deleteImageBtn5'"), R.id.deleteImageBtn5, "field 'deleteImageBtn5'");
    target.image6 = finder.castView(finder.<ImageView>findRequiredView(source, R.id.image6, "field 'image6'"), R.id.image6, "field 'image6'");
    target.deleteImageBtn6 = finder.castView(finder.<ImageButton>findRequiredView(source, R.id.deleteImageBtn6, "field 'deleteImageBtn6'"), R.id.deleteImageBtn6, "field 'deleteImageBtn6'");
    // layout2 is looked up between the sixth and seventh slots, and layout3 after the ninth. When
    // every id is present, lookup order has no effect on the result. It only decides which fields
    // are already set if a later lookup throws.
    target.layout2 = finder.castView(finder.<LinearLayout>findRequiredView(source, R.id.layout2, "field 'layout2'"), R.id.layout2, "field 'layout2'");
    target.image7 = finder.castView(finder.<ImageView>findRequiredView(source, R.id.image7, "field 'image7'"), R.id.image7, "field 'image7'");
    target.deleteImageBtn7 = finder.castView(finder.<ImageButton>findRequiredView(source, R.id.deleteImageBtn7, "field 'deleteImageBtn7'"), R.id.deleteImageBtn7, "field 'deleteImageBtn7'");
    target.image8 = finder.castView(finder.<ImageView>findRequiredView(source, R.id.image8, "field 'image8'"), R.id.image8, "field 'image8'");
    target.deleteImageBtn8 = finder.castView(finder.<ImageButton>findRequiredView(source, R.id.deleteImageBtn8, "field 'deleteImageBtn8'"), R.id.deleteImageBtn8, "field 'deleteImageBtn8'");
    target.image9 = finder.castView(finder.<ImageView>findRequiredView(source, R.id.image9, "field 'image9'"), R.id.image9, "field 'image9'");
    target.deleteImageBtn9 = finder.castView(finder.<ImageButton>findRequiredView(source, R.id.deleteImageBtn9, "field 'deleteImageBtn9'"), R.id.deleteImageBtn9, "field 'deleteImageBtn9'");
    target.layout3 = finder.castView(finder.<LinearLayout>findRequiredView(source, R.id.layout3, "field 'layout3'"), R.id.layout3, "field 'layout3'");
    target.penImg = finder.castView(finder.<ImageView>findRequiredView(source, R.id.penImg, "field 'penImg'"), R.id.penImg, "field 'penImg'");
    // Start of the quick-inquiry set. It mirrors the normal set from createDescriptionText through
    // voiceLayout, with matching types at each position.
    target.createDescriptionTextQuick = finder.castView(finder.<EditText>findRequiredView(source, R.id.createDescriptionTextQuick, "field 'createDescriptionTextQuick'"), R.id.createDescriptionTextQuick, "field 'createDescriptionTextQuick'");
    target.audioPlayAnimationIVquick = finder.castView(finder.<ImageView>findRequiredView(source, R.id.audioPlayAnimationIVquick, "field 'audioPlayAnimationIVquick'"), R.id.audioPlayAnimationIVquick, "field 'audioPlayAnimationIVquick'");
    target.recordedAudioTimeTVquick = finder.castView(finder.<TextView>findRequiredView(source, R.id.recordedAudioTimeTVquick, "field 'recordedAudioTimeTVquick'"), R.id.recordedAudioTimeTVquick, "field 'recordedAudioTimeTVquick'");
    target.audioRecordLLQuick = finder.castView(finder.<RelativeLayout>findRequiredView(source, R.id.audioRecordLLQuick, "field 'audioRecordLLQuick'"), R.id.audioRecordLLQuick, "field 'audioRecordLLQuick'");
    target.deleteAudioIVquick = finder.castView(finder.<ImageView>findRequiredView(source, R.id.deleteAudioIVquick, "field 'deleteAudioIVquick'"), R.id.deleteAudioIVquick, "field 'deleteAudioIVquick'");
    target.showedAudioLLQuick = finder.castView(finder.<LinearLayout>findRequiredView(source, R.id.showedAudioLLQuick, "field 'showedAudioLLQuick'"), R.id.showedAudioLLQuick, "field 'showedAudioLLQuick'");
    target.voiceLayoutquick = finder.castView(finder.<LinearLayout>findRequiredView(source, R.id.voiceLayoutquick, "field 'voiceLayoutquick'"), R.id.voiceLayoutquick, "field 'voiceLayoutquick'");
    // llQuickInquiry and llNormalInquiry are both bound unconditionally. Any switching between the
    // two panels is left to the target.
    target.llQuickInquiry = finder.castView(finder.<LinearLayout>findRequiredView(source, R.id.ll_quick_inquiry, "field 'llQuickInquiry'"), R.id.ll_quick_inquiry, "field 'llQuickInquiry'");
    // The scroll container is typed as ScrollView. Replacing it in the layout with another
    // scrolling widget that does not extend ScrollView would fail here.
    target.svInquiryView = finder.castView(finder.<ScrollView>findRequiredView(source, R.id.sv_inquiry_view, "field 'svInquiryView'"), R.id.sv_inquiry_view, "field 'svInquiryView'");
    // ivVin and ivMingpai, with the close image and the ll_vin_img container, are all bound as
    // fields only. No listener is attached to them in this method.
    target.ivVin = finder.castView(finder.<ImageView>findRequiredView(source, R.id.iv_vin, "field 'ivVin'"), R.id.iv_vin, "field 'ivVin'");
    target.ivMingpai = finder.castView(finder.<ImageView>findRequiredView(source, R.id.iv_mingpai, "field 'ivMingpai'"), R.id.iv_mingpai, "field 'ivMingpai'");
    target.ivMingpaiClose = finder.castView(finder.<ImageView>findRequiredView(source, R.id.iv_mingpai_close, "field 'ivMingpaiClose'"), R.id.iv_mingpai_close, "field 'ivMingpaiClose'");
    target.llVinImg = finder.castView(finder.<LinearLayout>findRequiredView(source, R.id.ll_vin_img, "field 'llVinImg'"), R.id.ll_vin_img, "field 'llVinImg'");
    // tvNoSupplier and tvNoVehicle, the last lookup, are plain TextView fields. Showing or hiding
    // them is done elsewhere.
    target.tvNoSupplier = finder.castView(finder.<TextView>findRequiredView(source, R.id.tv_no_supplier, "field 'tvNoSupplier'"), R.id.tv_no_supplier, "field 'tvNoSupplier'");
    target.tvInquiryNormal = finder.castView(finder.<TextView>findRequiredView(source, R.id.tv_inquiry_normal, "field 'tvInquiryNormal'"), R.id.tv_inquiry_normal, "field 'tvInquiryNormal'");
    // The field is a plain View, so castView is skipped. Any view class at view_inquiry_normal
    // satisfies it.
    target.viewInquiryNormal = finder.findRequiredView(source, R.id.view_inquiry_normal, "field 'viewInquiryNormal'");
    target.rlInquiryNormal = finder.castView(finder.<RelativeLayout>findRequiredView(source, R.id.rl_inquiry_normal, "field 'rlInquiryNormal'"), R.id.rl_inquiry_normal, "field 'rlInquiryNormal'");
    target.tvInquiryQuick = finder.castView(finder.<TextView>findRequiredView(source, R.id.tv_inquiry_quick, "field 'tvInquiryQuick'"), R.id.tv_inquiry_quick, "field 'tvInquiryQuick'");
    // Same as viewInquiryNormal: no cast, so the layout may use any view class for
    // view_inquiry_quick.
    target.viewInquiryQuick = finder.findRequiredView(source, R.id.view_inquiry_quick, "field 'viewInquiryQuick'");
    target.rlInquiryQuick = finder.castView(finder.<RelativeLayout>findRequiredView(source, R.id.rl_inquiry_quick, "field 'rlInquiryQuick'"), R.id.rl_inquiry_quick, "field 'rlInquiryQuick'");
    // Bottom bar for the normal inquiry. llQuickInquiryBottom, two lines below, is its quick
    // counterpart, and both are required.
    target.llNormalInquiryBottom = finder.castView(finder.<LinearLayout>findRequiredView(source, R.id.ll_normal_inquiry_bottom, "field 'llNormalInquiryBottom'"), R.id.ll_normal_inquiry_bottom, "field 'llNormalInquiryBottom'");
    target.submitPartQuickText = finder.castView(finder.<TextView>findRequiredView(source, R.id.submitPartQuickText, "field 'submitPartQuickText'"), R.id.submitPartQuickText, "field 'submitPartQuickText'");
    target.llQuickInquiryBottom = finder.castView(finder.<LinearLayout>findRequiredView(source, R.id.ll_quick_inquiry_bottom, "field 'llQuickInquiryBottom'"), R.id.ll_quick_inquiry_bottom, "field 'llQuickInquiryBottom'");
    // Last lookup. Once it returns without throwing, every field cleared in unbind holds a view.
    target.tvNoVehicle = finder.castView(finder.<TextView>findRequiredView(source, R.id.tv_no_vehicle, "field 'tvNoVehicle'"), R.id.tv_no_vehicle, "field 'tvNoVehicle'");
  }

  /**
   * Nulls the fields that bind assigned, in the same order, so the target no longer holds
   * references to those views. Only fields are reset here; the listeners attached in bind stay on
   * their views.
   */
  @Override public void unbind(T target) {
    // After this runs, target code that reads any of these fields sees null until bind is called
    // again.
    target.backBtn = null;
    target.tvVinHistory = null;
    target.toolbar = null;
    target.tvPlateProvinceCn = null;
    target.tvPlateProvinceEn = null;
    target.etSearchPalte = null;
    target.ivScanPlate = null;
    target.ivScanVin = null;
    target.etSearchVin = null;
    target.ivVinSearch = null;
    target.ivSelectVehicle = null;
    target.inquiryTab = null;
    target.submitPartText = null;
    target.llBottomLayout = null;
    target.tvVehicleShow = null;
    target.supplierNameText = null;
    target.complainPhoneText = null;
    target.ivItemCallComplain = null;
    target.supplierMemberNameText = null;
    target.ivItemChat = null;
    target.supplierLayout = null;
    target.tvWeixiuxiangmuText = null;
    target.ivWeixiuxiangmuImg = null;
    target.rlWeixiuxiangmu = null;
    target.tvSousuoText = null;
    target.ivSousuoImg = null;
    target.rlSousuo = null;
    target.tvInputText = null;
    target.ivInputImg = null;
    target.rlInput = null;
    target.llShowSelectPart = null;
    target.itemLayout = null;
    target.audioPlayAnimationIV = null;
    target.recordedAudioTimeTV = null;
    target.audioRecordLL = null;
    target.deleteAudioIV = null;
    target.showedAudioLL = null;
    target.voiceLayout = null;
    target.createDescriptionText = null;
    target.enquirySelectMemberTv = null;
    target.enquirySelectMemberRL = null;
    target.llNormalInquiry = null;
    target.llHead = null;
    target.tvTotalSub = null;
    target.tvTotalSubPrice = null;
    target.tvTotalSubItem = null;
    target.audioAnimationIv = null;
    target.imageOne = null;
    target.deleteImageBtnOne = null;
    target.imageTwo = null;
    target.deleteImageBtnTwo = null;
    target.imageThree = null;
    target.deleteImageBtnThree = null;
    target.image4 = null;
    target.deleteImageBtn4 = null;
    target.image5 = null;
    target.deleteImageBtn5 = null;
    target.image6 = null;
    target.deleteImageBtn6 = null;
    target.layout2 = null;
    target.image7 = null;
    target.deleteImageBtn7 = null;
    target.image8 = null;
    target.deleteImageBtn8 = null;
    target.image9 = null;
    target.deleteImageBtn9 = null;
    target.layout3 = null;
    target.penImg = null;
    target.createDescriptionTextQuick = null;
    target.audioPlayAnimationIVquick = null;
    target.recordedAudioTimeTVquick = null;
    target.audioRecordLLQuick = null;
    target.deleteAudioIVquick = null;
    target.showedAudioLLQuick = null;
    target.voiceLayoutquick = null;
    target.llQuickInquiry = null;
    target.svInquiryView = null;
    target.ivVin = null;
    target.ivMingpai = null;
    target.ivMingpaiClose = null;
    target.llVinImg = null;
    target.tvNoSupplier = null;
    target.tvInquiryNormal = null;
    // viewInquiryNormal and viewInquiryQuick are plain View fields and are cleared the same way as
    // the cast ones.
    target.viewInquiryNormal = null;
    target.rlInquiryNormal = null;
    target.tvInquiryQuick = null;
    target.viewInquiryQuick = null;
    target.rlInquiryQuick = null;
    target.llNormalInquiryBottom = null;
    target.submitPartQuickText = null;
    target.llQuickInquiryBottom = null;
    // Last field cleared. A field added to bind needs a matching line in this method, or it keeps
    // its view after unbind.
    target.tvNoVehicle = null;
  }
}
