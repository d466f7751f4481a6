package net.velrotia.xmall.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

// Generated code from Butter Knife. Do not modify!
public class OrderUnpayShipDetailAdapter$ViewHolder$$ViewBinder<T extends OrderUnpayShipDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is a row inflated from item_order_unpay_ship_detail in getView. findRequiredView
   * throws if any of the nine ids is missing from that layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.productImage, "field 'productImage'");
    target.productImage = finder.castView(view, R.id.productImage, "field 'productImage'");
    view = finder.findRequiredView(source, R.id.productNameText, "field 'productNameText'");
    target.productNameText = finder.castView(view, R.id.productNameText, "field 'productNameText'");
    view = finder.findRequiredView(source, R.id.productSnText, "field 'productSnText'");
    target.productSnText = finder.castView(view, R.id.productSnText, "field 'productSnText'");
    view = finder.findRequiredView(source, R.id.productStatusText, "field 'productStatusText'");
    target.productStatusText = finder.castView(view, R.id.productStatusText, "field 'productStatusText'");
    view = finder.findRequiredView(source, R.id.brandAndQualityText, "field 'brandAndQualityText'");
    target.brandAndQualityText = finder.castView(view, R.id.brandAndQualityText, "field 'brandAndQualityText'");
    view = finder.findRequiredView(source, R.id.warrayText, "field 'warrayText'");
    target.warrayText = finder.castView(view, R.id.warrayText, "field 'warrayText'");
    view = finder.findRequiredView(source, R.id.productPriceText, "field 'productPriceText'");
    target.productPriceText = finder.castView(view, R.id.productPriceText, "field 'productPriceText'");
    view = finder.findRequiredView(source, R.id.tv_pro_num, "field 'tvProNum'");
    target.tvProNum = finder.castView(view, R.id.tv_pro_num, "field 'tvProNum'");
    view = finder.findRequiredView(source, R.id.tv_pro_status, "field 'tvProStatus'");
    target.tvProStatus = finder.castView(view, R.id.tv_pro_status, "field 'tvProStatus'");
  }

  /**
   * Clears all nine view fields so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.productImage = null;
    target.productNameText = null;
    target.productSnText = null;
    target.productStatusText = null;
    target.brandAndQualityText = null;
    target.warrayText = null;
    target.productPriceText = null;
    target.tvProNum = null;
    target.tvProStatus = null;
  }
}
