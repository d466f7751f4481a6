/*
 * Copies the views of the share screen's layout into the matching fields of
 * InquiryOwnerBaojiadanShareActivity, and clears those fields again on unbind. ButterKnife calls
 * bind with a Finder that looks up each id in the given source. The activity calls
 * ButterKnife.bind(this) right after setContentView, so the layout is already inflated. The fields
 * must not be read before bind or after unbind.
 */
package net.velrotia.xmall.ui.inquiry;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;
import net.velrotia.xmall.view.PersonalViewpager;

/**
 * InquiryOwnerBaojiadanShareActivity$$ViewBinder provides the binding logic between the host InquiryOwnerBaojiadanShareActivity
 * and the View that it is bound to.
 */
public class InquiryOwnerBaojiadanShareActivity$$ViewBinder<T extends net.velrotia.xmall.ui.inquiry.InquiryOwnerBaojiadanShareActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Binds the View in the resource specified within the InquiryOwnerBaojiadanShareActivity to its field.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails, naming the field in its message, when the id is absent from the
    // source. Every id listed here must therefore exist in the inflated layout, or binding stops
    // at the first one missing.
    View un = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    // castView converts the found View to the field's declared type, here ImageButton. A layout
    // element of an incompatible class fails at this point instead of later in the activity.
    target.backBtn = finder.castView(un, R.id.backBtn, "field 'backBtn'");
    // The one local `un` is reused for every lookup. Each find is paired with the cast on the next
    // line, so the order of pairs does not matter.
    un = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(un, R.id.toolbar, "field 'toolbar'");
    un = finder.findRequiredView(source, R.id.tv_inquiry_order_baojiaren_show, "field 'tvInquiryOrderBaojiarenShow'");
    target.tvInquiryOrderBaojiarenShow = finder.castView(un, R.id.tv_inquiry_order_baojiaren_show, "field 'tvInquiryOrderBaojiarenShow'");
    un = finder.findRequiredView(source, R.id.tv_inquiry_order_date, "field 'tvInquiryOrderDate'");
    target.tvInquiryOrderDate = finder.castView(un, R.id.tv_inquiry_order_date, "field 'tvInquiryOrderDate'");
    un = finder.findRequiredView(source, R.id.tl_baojia, "field 'tlBaojia'");
    target.tlBaojia = finder.castView(un, R.id.tl_baojia, "field 'tlBaojia'");
    un = finder.findRequiredView(source, R.id.vp_baojia, "field 'vpBaojia'");
    // The view pager is cast to the custom PersonalViewpager type, so the layout element with this
    // id must be that class.
    target.vpBaojia = finder.castView(un, R.id.vp_baojia, "field 'vpBaojia'");
    un = finder.findRequiredView(source, R.id.et_member_name, "field 'etMemberName'");
    target.etMemberName = finder.castView(un, R.id.et_member_name, "field 'etMemberName'");
    un = finder.findRequiredView(source, R.id.et_member_phone, "field 'etMemberPhone'");
    target.etMemberPhone = finder.castView(un, R.id.et_member_phone, "field 'etMemberPhone'");
    un = finder.findRequiredView(source, R.id.et_plate_number, "field 'etPlateNumber'");
    target.etPlateNumber = finder.castView(un, R.id.et_plate_number, "field 'etPlateNumber'");
    un = finder.findRequiredView(source, R.id.tv_baojia_member, "field 'tvBaojiaMember'");
    target.tvBaojiaMember = finder.castView(un, R.id.tv_baojia_member, "field 'tvBaojiaMember'");
    un = finder.findRequiredView(source, R.id.tv_vehicle, "field 'tvVehicle'");
    target.tvVehicle = finder.castView(un, R.id.tv_vehicle, "field 'tvVehicle'");
    un = finder.findRequiredView(source, R.id.tv_vin, "field 'tvVin'");
    target.tvVin = finder.castView(un, R.id.tv_vin, "field 'tvVin'");
    un = finder.findRequiredView(source, R.id.tv_price_total, "field 'tvPriceTotal'");
    target.tvPriceTotal = finder.castView(un, R.id.tv_price_total, "field 'tvPriceTotal'");
    un = finder.findRequiredView(source, R.id.iv_baojiadan_share, "field 'ivBaojiadanShare'");
    target.ivBaojiadanShare = finder.castView(un, R.id.iv_baojiadan_share, "field 'ivBaojiadanShare'");
    un = finder.findRequiredView(source, R.id.iv_baojiadan_history, "field 'ivBaojiadanHistory'");
    target.ivBaojiadanHistory = finder.castView(un, R.id.iv_baojiadan_history, "field 'ivBaojiadanHistory'");
    un = finder.findRequiredView(source, R.id.rl_baojia_member, "field 'rlBaojiaMember'");
    target.rlBaojiaMember = finder.castView(un, R.id.rl_baojia_member, "field 'rlBaojiaMember'");
  }

  /**
   * unbind sets to null the same sixteen fields that bind assigns. This drops the view references
   * so they no longer tie the activity to the destroyed layout.
   */
  @Override
  public void unbind(T target) {
    target.backBtn = null;
    target.toolbar = null;
    target.tvInquiryOrderBaojiarenShow = null;
    target.tvInquiryOrderDate = null;
    target.tlBaojia = null;
    target.vpBaojia = null;
    target.etMemberName = null;
    target.etMemberPhone = null;
    target.etPlateNumber = null;
    target.tvBaojiaMember = null;
    target.tvVehicle = null;
    target.tvVin = null;
    target.tvPriceTotal = null;
    target.ivBaojiadanShare = null;
    target.ivBaojiadanHistory = null;
    target.rlBaojiaMember = null;
  }
}
