/*
 * Connects the views of one shop-list row to the fields of ProductAndShopListActivity.ViewHolder,
 * and disconnects them again. bind looks up each of the nine ids in the source view and casts it
 * to the type of its field. unbind sets the same nine fields to null, so the holder no longer
 * refers to the views.
 */
package net.velrotia.xmall.ui.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class ProductAndShopListActivity$ViewHolder$$ViewBinder<T extends ProductAndShopListActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is looked up as required, so a row layout that lacks any of the nine ids fails here
   * with an error naming the field instead of leaving it null. The quoted descriptions appear only
   * in those error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_shop, "field 'imgShop'");
    target.imgShop = finder.castView(view, R.id.img_shop, "field 'imgShop'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.tv_rank, "field 'tvRank'");
    target.tvRank = finder.castView(view, R.id.tv_rank, "field 'tvRank'");
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'tvSubject'");
    target.tvSubject = finder.castView(view, R.id.tv_subject, "field 'tvSubject'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_deal_count, "field 'tvDealCount'");
    target.tvDealCount = finder.castView(view, R.id.tv_deal_count, "field 'tvDealCount'");
    view = finder.findRequiredView(source, R.id.tv_shop_goods_count, "field 'tvShopGoodsCount'");
    target.tvShopGoodsCount = finder.castView(view, R.id.tv_shop_goods_count, "field 'tvShopGoodsCount'");
    view = finder.findRequiredView(source, R.id.tv_goods_sale_count, "field 'tvGoodsSaleCount'");
    target.tvGoodsSaleCount = finder.castView(view, R.id.tv_goods_sale_count, "field 'tvGoodsSaleCount'");
    // This layout id does not follow the tv_ naming of the other ids, so searching for the field
    // name tvFreeDay will not find it.
    view = finder.findRequiredView(source, R.id.freeDayText, "field 'tvFreeDay'");
    target.tvFreeDay = finder.castView(view, R.id.freeDayText, "field 'tvFreeDay'");
  }

  /**
   * Clears exactly the fields that bind sets, so a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.imgShop = null;
    target.tvShopName = null;
    target.tvRank = null;
    target.tvSubject = null;
    target.tvAddress = null;
    target.tvDealCount = null;
    target.tvShopGoodsCount = null;
    target.tvGoodsSaleCount = null;
    target.tvFreeDay = null;
  }
}
