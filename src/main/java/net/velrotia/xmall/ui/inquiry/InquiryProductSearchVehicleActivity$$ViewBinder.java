/*
 * Connects the vehicle search screen's views to an InquiryProductSearchVehicleActivity through
 * ButterKnife. bind looks up each view by resource id in the given source, casts it to the field's
 * type and stores it on the target. It also attaches debounced click listeners to the VIN scan and
 * vehicle select icons. Both listeners call the same target.onViewClicked, so that method has to
 * tell the two views apart itself. unbind clears every field that bind set.
 */
package net.velrotia.xmall.ui.inquiry;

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
import net.velrotia.xmall.view.CommonListView;

public class InquiryProductSearchVehicleActivity$$ViewBinder<T extends InquiryProductSearchVehicleActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup here is required. findRequiredView fails with the quoted field description when
     * the id is absent from source, and castView fails the same way when the view's type doesn't
     * match the field. A layout missing any of these ids therefore stops binding at that line, and
     * the fields after it stay unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.backBtn = finder.castView((View) finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'"), R.id.backBtn, "field 'backBtn'");
        target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.tvPlateProvinceCn = finder.castView((View) finder.findRequiredView(source, R.id.tv_plate_province_cn, "field 'tvPlateProvinceCn'"), R.id.tv_plate_province_cn, "field 'tvPlateProvinceCn'");
        target.tvPlateProvinceEn = finder.castView((View) finder.findRequiredView(source, R.id.tv_plate_province_en, "field 'tvPlateProvinceEn'"), R.id.tv_plate_province_en, "field 'tvPlateProvinceEn'");
        target.etSearchPalte = finder.castView((View) finder.findRequiredView(source, R.id.et_search_palte, "field 'etSearchPalte'"), R.id.et_search_palte, "field 'etSearchPalte'");
        target.ivScanPlate = finder.castView((View) finder.findRequiredView(source, R.id.iv_scan_plate, "field 'ivScanPlate'"), R.id.iv_scan_plate, "field 'ivScanPlate'");
        // The VIN scan icon is both a field and a click target, so it is looked up once into a
        // local that serves the cast and the listener. The description names both uses so an error
        // message covers either.
        View view =finder.findRequiredView(source, R.id.iv_scan_vin, "field 'ivScanVin' and method 'onViewClicked'");
        target.ivScanVin = finder.castView(view, R.id.iv_scan_vin, "field 'ivScanVin'");
        // DebouncingOnClickListener ignores taps on any debounced view until a posted runnable
        // re-enables it, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etSearchVin = finder.castView((View) finder.findRequiredView(source, R.id.et_search_vin, "field 'etSearchVin'"), R.id.et_search_vin, "field 'etSearchVin'");
        // Same pattern as the VIN scan icon: one lookup feeds both the field and the listener, and
        // clicks go to the same onViewClicked.
        View view1=finder.findRequiredView(source, R.id.iv_select_vehicle, "field 'ivSelectVehicle' and method 'onViewClicked'");
        target.ivSelectVehicle = finder.castView(view1, R.id.iv_select_vehicle, "field 'ivSelectVehicle'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivItemCallComplain = finder.castView((View) finder.findRequiredView(source, R.id.iv_item_call_complain, "field 'ivItemCallComplain'"), R.id.iv_item_call_complain, "field 'ivItemCallComplain'");
        target.ivItemChat = finder.castView((View) finder.findRequiredView(source, R.id.iv_item_chat, "field 'ivItemChat'"), R.id.iv_item_chat, "field 'ivItemChat'");
        target.ivItemCall = finder.castView((View) finder.findRequiredView(source, R.id.iv_item_call , "field 'ivItemCall'"), R.id.iv_item_call, "field 'ivItemCall'");
        // Stored with a plain View cast rather than castView, so no field-type check with a
        // descriptive message runs for this id.
        target.viewVinImg = (View) finder.findRequiredView(source, R.id.view_vin_img, "field 'viewVinImg'");
        target.llVinImg = finder.castView((View) finder.findRequiredView(source, R.id.ll_vin_img, "field 'llVinImg'"), R.id.ll_vin_img, "field 'llVinImg'");
        target.ivUploadImg = finder.castView((View) finder.findRequiredView(source, R.id.iv_upload_img, "field 'ivUploadImg'"), R.id.iv_upload_img, "field 'ivUploadImg'");
        target.ivCloseMingpai = finder.castView((View) finder.findRequiredView(source, R.id.iv_close_mingpai, "field 'ivCloseMingpai'"), R.id.iv_close_mingpai, "field 'ivCloseMingpai'");
        target.imgArrow = finder.castView((View) finder.findRequiredView(source, R.id.img_arrow, "field 'imgArrow'"), R.id.img_arrow, "field 'imgArrow'");
        target.rlHistoryAll=finder.castView(finder.findRequiredView(source,R.id.rl_history_all,"field 'rlHistoryAll'"),R.id.rl_history_all,"field 'rlHistoryAll'");
        target.clvVinHistory=finder.castView((View) finder.findRequiredView(source, R.id.clv_vin_history, "field 'clvVinHistory'"), R.id.clv_vin_history, "field 'clvVinHistory'");
        target.svRootView=finder.castView((View) finder.findRequiredView(source,R.id.sv_root_view,"field 'svRootView'"),R.id.sv_root_view,"field 'svRootView'");
        target.llSearch=finder.castView((View)finder.findRequiredView(source,R.id.ll_search,"field 'llSearch'"),R.id.ll_search,"field 'llSearch'");
        target.tvInsuranceSelect=finder.castView((View)finder.findRequiredView(source,R.id.tv_insurance_select,"field 'tvInsuranceSelect'"),R.id.tv_insurance_select,"field 'tvInsuranceSelect'");
        target.rlBaoxianSelect=finder.castView((View)finder.findRequiredView(source,R.id.rl_baoxian_select,"field 'rlBaoxianSelect'"),R.id.rl_baoxian_select,"field 'rlBaoxianSelect'");
        // Assigned straight from findRequiredView, without castView, so only the missing-id check
        // applies here.
        target.viewBaoxian=finder.findRequiredView(source,R.id.view_baoxian,"field 'viewBaoxian'");
        //车辆信息
        target.vechicleShowLayout=finder.castView((View)finder.findRequiredView(source,R.id.vechicleShowLayout,"field 'vechicleShowLayout'"),R.id.vechicleShowLayout,"field 'vechicleShowLayout'");
    }

    /**
     * Nulls the same 25 fields that bind assigned, so the activity stops referencing its views.
     * The click listeners attached in bind stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.backBtn = null;
        target.toolbar = null;
        target.tvPlateProvinceCn = null;
        target.tvPlateProvinceEn = null;
        target.etSearchPalte = null;
        target.ivScanPlate = null;
        target.ivScanVin = null;
        target.etSearchVin = null;
        target.ivSelectVehicle = null;
        target.ivItemCallComplain = null;
        target.ivItemChat = null;
        target.ivItemCall = null;
        target.viewVinImg = null;
        target.llVinImg = null;
        target.ivUploadImg = null;
        target.ivCloseMingpai = null;
        target.imgArrow = null;
        target.rlHistoryAll = null;
        target.clvVinHistory = null;
        target.svRootView = null;
        target.llSearch = null;
        target.tvInsuranceSelect = null;
        target.rlBaoxianSelect = null;
        target.viewBaoxian = null;
        target.vechicleShowLayout=null;
    }
}
