/*
 * Binds the 47 view fields of the settlement header holder to views found in the header layout,
 * and clears them again in unbind. bind walks the fields in layout groups: address, invoice type,
 * balance, online payment, cash on delivery, chargeup, coupon, logistics, and the vehicle row with
 * its select-all box. For each field it finds the required id inside source and stores the view on
 * target. Three plain View separators are stored as found; every other view is cast to its
 * declared widget type first. unbind nulls all 47 fields in the same order.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.wenda.widget.QuestionCreateLayout;
import net.velrotia.xmall.R;

public class InquiryDetailQuotationSettlementActivity$ViewHolder$$ViewBinder<T extends InquiryDetailQuotationSettlementActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is independent of the others. The first missing or mistyped view throws, and every
   * field after it stays unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The address group. orderAddressShow receives the receiver address text in the activity's
    // initUI and onActivityResult. addressSelectLayout is the row the activity listens on to open
    // address selection.
    view = finder.findRequiredView(source, R.id.order_address_text, "field 'orderAddressText'");
    target.orderAddressText = finder.castView(view, R.id.order_address_text, "field 'orderAddressText'");
    view = finder.findRequiredView(source, R.id.selectIcon, "field 'selectIcon'");
    target.selectIcon = finder.castView(view, R.id.selectIcon, "field 'selectIcon'");
    view = finder.findRequiredView(source, R.id.orderAddressShow, "field 'orderAddressShow'");
    target.orderAddressShow = finder.castView(view, R.id.orderAddressShow, "field 'orderAddressShow'");
    view = finder.findRequiredView(source, R.id.addressSelectLayout, "field 'addressSelectLayout'");
    target.addressSelectLayout = finder.castView(view, R.id.addressSelectLayout, "field 'addressSelectLayout'");
    // Invoice radio buttons and their RadioGroup. The activity maps the three checked states to
    // the strings none, simple and particular. It listens on rgInvoceType so that any change of
    // invoice type triggers a new calculation.
    view = finder.findRequiredView(source, R.id.rb_none_invoce, "field 'rbNoneInvoce'");
    target.rbNoneInvoce = finder.castView(view, R.id.rb_none_invoce, "field 'rbNoneInvoce'");
    view = finder.findRequiredView(source, R.id.rb_normal_invoce, "field 'rbNormalInvoce'");
    target.rbNormalInvoce = finder.castView(view, R.id.rb_normal_invoce, "field 'rbNormalInvoce'");
    view = finder.findRequiredView(source, R.id.rb_special_invoce, "field 'rbSpecialInvoce'");
    target.rbSpecialInvoce = finder.castView(view, R.id.rb_special_invoce, "field 'rbSpecialInvoce'");
    view = finder.findRequiredView(source, R.id.rg_invoce_type, "field 'rgInvoceType'");
    target.rgInvoceType = finder.castView(view, R.id.rg_invoce_type, "field 'rgInvoceType'");
    view = finder.findRequiredView(source, R.id.ll_invoice_type, "field 'llInvoiceType'");
    target.llInvoiceType = finder.castView(view, R.id.ll_invoice_type, "field 'llInvoiceType'");
    // The separator fields are declared as plain View, so they are stored without castView and may
    // be any widget in the layout.
    view = finder.findRequiredView(source, R.id.balanceLineView, "field 'balanceLineView'");
    target.balanceLineView = view;
    // The balance group. The checked state of checkUseBalance is what the activity sends as
    // isUsedBalance.
    view = finder.findRequiredView(source, R.id.balanceImg, "field 'balanceImg'");
    target.balanceImg = finder.castView(view, R.id.balanceImg, "field 'balanceImg'");
    view = finder.findRequiredView(source, R.id.balanceTypeText, "field 'balanceTypeText'");
    target.balanceTypeText = finder.castView(view, R.id.balanceTypeText, "field 'balanceTypeText'");
    view = finder.findRequiredView(source, R.id.balanceShowText, "field 'balanceShowText'");
    target.balanceShowText = finder.castView(view, R.id.balanceShowText, "field 'balanceShowText'");
    view = finder.findRequiredView(source, R.id.balanceText, "field 'balanceText'");
    target.balanceText = finder.castView(view, R.id.balanceText, "field 'balanceText'");
    view = finder.findRequiredView(source, R.id.checkUseBalance, "field 'checkUseBalance'");
    target.checkUseBalance = finder.castView(view, R.id.checkUseBalance, "field 'checkUseBalance'");
    // balanceLayout is cast to QuestionCreateLayout to match its field type. If the layout uses
    // another class for this id, castView throws.
    view = finder.findRequiredView(source, R.id.balanceLayout, "field 'balanceLayout'");
    target.balanceLayout = finder.castView(view, R.id.balanceLayout, "field 'balanceLayout'");
    // The online payment group. onlineCheckBox is cast to RadioButton, its declared type, whatever
    // its name says.
    view = finder.findRequiredView(source, R.id.onlineImg, "field 'onlineImg'");
    target.onlineImg = finder.castView(view, R.id.onlineImg, "field 'onlineImg'");
    view = finder.findRequiredView(source, R.id.onlineTypeText, "field 'onlineTypeText'");
    target.onlineTypeText = finder.castView(view, R.id.onlineTypeText, "field 'onlineTypeText'");
    view = finder.findRequiredView(source, R.id.onlineDescriptText, "field 'onlineDescriptText'");
    target.onlineDescriptText = finder.castView(view, R.id.onlineDescriptText, "field 'onlineDescriptText'");
    view = finder.findRequiredView(source, R.id.onlineCheckBox, "field 'onlineCheckBox'");
    target.onlineCheckBox = finder.castView(view, R.id.onlineCheckBox, "field 'onlineCheckBox'");
    // onlineLayout's id is the one the activity's payment click listener switches on to request
    // online payment.
    view = finder.findRequiredView(source, R.id.onlineLayout, "field 'onlineLayout'");
    target.onlineLayout = finder.castView(view, R.id.onlineLayout, "field 'onlineLayout'");
    // The cash-on-delivery group. The activity hides cashOnDeliveryLayout and this separator
    // together when the server reply says the row should not be displayed.
    view = finder.findRequiredView(source, R.id.cashOnDeliveryLineView, "field 'cashOnDeliveryLineView'");
    target.cashOnDeliveryLineView = view;
    view = finder.findRequiredView(source, R.id.cashOnDeliveryImg, "field 'cashOnDeliveryImg'");
    target.cashOnDeliveryImg = finder.castView(view, R.id.cashOnDeliveryImg, "field 'cashOnDeliveryImg'");
    view = finder.findRequiredView(source, R.id.cashOnDeliveryTypeText, "field 'cashOnDeliveryTypeText'");
    target.cashOnDeliveryTypeText = finder.castView(view, R.id.cashOnDeliveryTypeText, "field 'cashOnDeliveryTypeText'");
    view = finder.findRequiredView(source, R.id.cashOnDeliveryText, "field 'cashOnDeliveryText'");
    target.cashOnDeliveryText = finder.castView(view, R.id.cashOnDeliveryText, "field 'cashOnDeliveryText'");
    // Also a RadioButton. Together with onlineCheckBox and chargeupImgCheckBox it forms the
    // payment selection that the activity reads and sets.
    view = finder.findRequiredView(source, R.id.cashOnDeliveryCheckBox, "field 'cashOnDeliveryCheckBox'");
    target.cashOnDeliveryCheckBox = finder.castView(view, R.id.cashOnDeliveryCheckBox, "field 'cashOnDeliveryCheckBox'");
    view = finder.findRequiredView(source, R.id.cashOnDeliveryLayout, "field 'cashOnDeliveryLayout'");
    target.cashOnDeliveryLayout = finder.castView(view, R.id.cashOnDeliveryLayout, "field 'cashOnDeliveryLayout'");
    // The chargeup group has the same shape as cash on delivery, with chargeupView as its uncast
    // separator.
    view = finder.findRequiredView(source, R.id.chargeupView, "field 'chargeupView'");
    target.chargeupView = view;
    view = finder.findRequiredView(source, R.id.chargeupImg, "field 'chargeupImg'");
    target.chargeupImg = finder.castView(view, R.id.chargeupImg, "field 'chargeupImg'");
    view = finder.findRequiredView(source, R.id.chargeupImgTypeText, "field 'chargeupImgTypeText'");
    target.chargeupImgTypeText = finder.castView(view, R.id.chargeupImgTypeText, "field 'chargeupImgTypeText'");
    view = finder.findRequiredView(source, R.id.chargeupImgText, "field 'chargeupImgText'");
    target.chargeupImgText = finder.castView(view, R.id.chargeupImgText, "field 'chargeupImgText'");
    // chargeupImgCheckBox is the third payment radio, checked in the activity from the server's
    // hangup-pay flag.
    view = finder.findRequiredView(source, R.id.chargeupImgCheckBox, "field 'chargeupImgCheckBox'");
    target.chargeupImgCheckBox = finder.castView(view, R.id.chargeupImgCheckBox, "field 'chargeupImgCheckBox'");
    view = finder.findRequiredView(source, R.id.chargeupLayout, "field 'chargeupLayout'");
    target.chargeupLayout = finder.castView(view, R.id.chargeupLayout, "field 'chargeupLayout'");
    view = finder.findRequiredView(source, R.id.ll_pay_type, "field 'llPayType'");
    target.llPayType = finder.castView(view, R.id.ll_pay_type, "field 'llPayType'");
    // The coupon group. useCouponView and useCouponLayout are shown or hidden together by
    // setCanUsedCoupon. couponDetailText shows either the coupon discount or the count of usable
    // coupons.
    view = finder.findRequiredView(source, R.id.useCouponView, "field 'useCouponView'");
    target.useCouponView = finder.castView(view, R.id.useCouponView, "field 'useCouponView'");
    view = finder.findRequiredView(source, R.id.couponText, "field 'couponText'");
    target.couponText = finder.castView(view, R.id.couponText, "field 'couponText'");
    view = finder.findRequiredView(source, R.id.couponArrowImg, "field 'couponArrowImg'");
    target.couponArrowImg = finder.castView(view, R.id.couponArrowImg, "field 'couponArrowImg'");
    view = finder.findRequiredView(source, R.id.couponDetailText, "field 'couponDetailText'");
    target.couponDetailText = finder.castView(view, R.id.couponDetailText, "field 'couponDetailText'");
    view = finder.findRequiredView(source, R.id.useCouponLayout, "field 'useCouponLayout'");
    target.useCouponLayout = finder.castView(view, R.id.useCouponLayout, "field 'useCouponLayout'");
    // The logistics group. logisticsSelectDetailText shows the chosen firm name, and
    // logisticsSelectLayout is the row that opens logistics selection.
    view = finder.findRequiredView(source, R.id.logisticsSelectShowText, "field 'logisticsSelectShowText'");
    target.logisticsSelectShowText = finder.castView(view, R.id.logisticsSelectShowText, "field 'logisticsSelectShowText'");
    view = finder.findRequiredView(source, R.id.logisticsSelectArrowImg, "field 'logisticsSelectArrowImg'");
    target.logisticsSelectArrowImg = finder.castView(view, R.id.logisticsSelectArrowImg, "field 'logisticsSelectArrowImg'");
    view = finder.findRequiredView(source, R.id.logisticsSelectDetailText, "field 'logisticsSelectDetailText'");
    target.logisticsSelectDetailText = finder.castView(view, R.id.logisticsSelectDetailText, "field 'logisticsSelectDetailText'");
    view = finder.findRequiredView(source, R.id.logisticsSelectLayout, "field 'logisticsSelectLayout'");
    target.logisticsSelectLayout = finder.castView(view, R.id.logisticsSelectLayout, "field 'logisticsSelectLayout'");
    // selectCheckBox reflects whether every quotation item is selected. tvChexing and tvChepaihao
    // show the vehicle name and the combined VIN and plate text. Clicks on llChexing toggle all
    // items at once.
    view = finder.findRequiredView(source, R.id.selectCheckBox, "field 'selectCheckBox'");
    target.selectCheckBox = finder.castView(view, R.id.selectCheckBox, "field 'selectCheckBox'");
    view = finder.findRequiredView(source, R.id.tv_chexing, "field 'tvChexing'");
    target.tvChexing = finder.castView(view, R.id.tv_chexing, "field 'tvChexing'");
    view = finder.findRequiredView(source, R.id.tv_chepaihao, "field 'tvChepaihao'");
    target.tvChepaihao = finder.castView(view, R.id.tv_chepaihao, "field 'tvChepaihao'");
    view = finder.findRequiredView(source, R.id.ll_chexing, "field 'llChexing'");
    target.llChexing = finder.castView(view, R.id.ll_chexing, "field 'llChexing'");
  }

  /**
   * Clearing covers the same 47 fields as bind, so no header view reference is left on the holder.
   * The holder must not be used for UI updates after this.
   */
  @Override public void unbind(T target) {
    target.orderAddressText = null;
    target.selectIcon = null;
    target.orderAddressShow = null;
    target.addressSelectLayout = null;
    target.rbNoneInvoce = null;
    target.rbNormalInvoce = null;
    target.rbSpecialInvoce = null;
    target.rgInvoceType = null;
    target.llInvoiceType = null;
    target.balanceLineView = null;
    target.balanceImg = null;
    target.balanceTypeText = null;
    target.balanceShowText = null;
    target.balanceText = null;
    target.checkUseBalance = null;
    target.balanceLayout = null;
    target.onlineImg = null;
    target.onlineTypeText = null;
    target.onlineDescriptText = null;
    target.onlineCheckBox = null;
    target.onlineLayout = null;
    target.cashOnDeliveryLineView = null;
    target.cashOnDeliveryImg = null;
    target.cashOnDeliveryTypeText = null;
    target.cashOnDeliveryText = null;
    target.cashOnDeliveryCheckBox = null;
    target.cashOnDeliveryLayout = null;
    target.chargeupView = null;
    target.chargeupImg = null;
    target.chargeupImgTypeText = null;
    target.chargeupImgText = null;
    target.chargeupImgCheckBox = null;
    target.chargeupLayout = null;
    target.llPayType = null;
    target.useCouponView = null;
    target.couponText = null;
    target.couponArrowImg = null;
    target.couponDetailText = null;
    target.useCouponLayout = null;
    target.logisticsSelectShowText = null;
    target.logisticsSelectArrowImg = null;
    target.logisticsSelectDetailText = null;
    target.logisticsSelectLayout = null;
    target.selectCheckBox = null;
    target.tvChexing = null;
    target.tvChepaihao = null;
    target.llChexing = null;
  }
}
