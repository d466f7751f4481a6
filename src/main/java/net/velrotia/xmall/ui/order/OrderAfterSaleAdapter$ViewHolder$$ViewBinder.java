/*
 * Connects each view field of the after-sale list row holder to its view inside an inflated row,
 * and releases those fields again. The ViewHolder constructor calls ButterKnife.bind, which
 * reaches bind here. bind looks up each id in the row through the Finder and assigns the result to
 * the matching field. unbind sets the same twenty fields back to null, so bind and unbind must
 * always list the same fields.
 */
package net.velrotia.xmall.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

/**
 * The bound T extends OrderAfterSaleAdapter.ViewHolder, so this binder also accepts subclasses of
 * that holder. Every field it touches is package-private on the holder, which is why this class
 * must stay in the same package.
 */
public class OrderAfterSaleAdapter$ViewHolder$$ViewBinder<T extends OrderAfterSaleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when an id is missing from source, and its message uses the field
     * description string. castView then checks that the view has the field's type. Fields are
     * assigned top to bottom, so if one lookup fails, the fields above it are already set and the
     * rest are not.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each line pairs one layout id with one holder field. If you add a view to the holder,
        // add it here and null it in unbind, using the same id in the annotation, the lookup and
        // the cast.
        target.ivProductImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_product_img, "field 'ivProductImg'"), R.id.iv_product_img, "field 'ivProductImg'");
        target.tvProductName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'"), R.id.tv_product_name, "field 'tvProductName'");
        target.tvProductBrand = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_product_brand, "field 'tvProductBrand'"), R.id.tv_product_brand, "field 'tvProductBrand'");
        target.tvProductOrderDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_product_order_date, "field 'tvProductOrderDate'"), R.id.tv_product_order_date, "field 'tvProductOrderDate'");
        target.tvProductNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_product_num, "field 'tvProductNum'"), R.id.tv_product_num, "field 'tvProductNum'");
        target.tvProductLogisticsStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_product_logistics_status, "field 'tvProductLogisticsStatus'"), R.id.tv_product_logistics_status, "field 'tvProductLogisticsStatus'");
        target.tvProductPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_product_price, "field 'tvProductPrice'"), R.id.tv_product_price, "field 'tvProductPrice'");
        target.tvShowMsg = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_show_msg, "field 'tvShowMsg'"), R.id.tv_show_msg, "field 'tvShowMsg'");
        target.ivBtnShowAfterSale = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_btn_show_after_sale, "field 'ivBtnShowAfterSale'"), R.id.iv_btn_show_after_sale, "field 'ivBtnShowAfterSale'");
        target.ivBtnShowCancel = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_btn_show_cancel, "field 'ivBtnShowCancel'"), R.id.iv_btn_show_cancel, "field 'ivBtnShowCancel'");
        target.ivBtnShowRejectReson = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_btn_show_reject_reson, "field 'ivBtnShowRejectReson'"), R.id.iv_btn_show_reject_reson, "field 'ivBtnShowRejectReson'");
        target.ivBtnShowReturnReson = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_btn_show_return_reson, "field 'ivBtnShowReturnReson'"), R.id.iv_btn_show_return_reson, "field 'ivBtnShowReturnReson'");
        target.ivBtnShowReturnCancel = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_btn_show_return_cancel, "field 'ivBtnShowReturnCancel'"), R.id.iv_btn_show_return_cancel, "field 'ivBtnShowReturnCancel'");
        target.ivBtnShowChangeCancel = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_btn_show_change_cancel, "field 'ivBtnShowChangeCancel'"), R.id.iv_btn_show_change_cancel, "field 'ivBtnShowChangeCancel'");
        target.ivBtnShowChangeReceiving = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_btn_show_change_receiving, "field 'ivBtnShowChangeReceiving'"), R.id.iv_btn_show_change_receiving, "field 'ivBtnShowChangeReceiving'");
        target.ivBtnShowAfterInfo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_btn_show_after_info, "field 'ivBtnShowAfterInfo'"), R.id.iv_btn_show_after_info, "field 'ivBtnShowAfterInfo'");
        target.ivAfterType = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_after_type, "field 'ivAfterType'"), R.id.iv_after_type, "field 'ivAfterType'");
        target.tvOrderSn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_sn, "field 'tvOrderSn'"), R.id.tv_order_sn, "field 'tvOrderSn'");
        target.tvOrderDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_date, "field 'tvOrderDate'"), R.id.tv_order_date, "field 'tvOrderDate'");
        target.tvOrderVehicle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_vehicle, "field 'tvOrderVehicle'"), R.id.tv_order_vehicle, "field 'tvOrderVehicle'");
    }

    /**
     * Clearing every field drops the holder's references to the row's views. If a field is missing
     * from this list, the holder keeps that view reachable after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.ivProductImg = null;
        target.tvProductName = null;
        target.tvProductBrand = null;
        target.tvProductOrderDate = null;
        target.tvProductNum = null;
        target.tvProductLogisticsStatus = null;
        target.tvProductPrice = null;
        target.tvShowMsg = null;
        target.ivBtnShowAfterSale = null;
        target.ivBtnShowCancel = null;
        target.ivBtnShowRejectReson = null;
        target.ivBtnShowReturnReson = null;
        target.ivBtnShowReturnCancel = null;
        target.ivBtnShowChangeCancel = null;
        target.ivBtnShowChangeReceiving = null;
        target.ivBtnShowAfterInfo = null;
        target.ivAfterType = null;
        target.tvOrderSn = null;
        target.tvOrderDate = null;
        target.tvOrderVehicle = null;
    }
}
