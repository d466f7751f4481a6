/*
 * Fills the nine view fields of a ShopListActivity.ViewHolder from one inflated list row and
 * clears them again. bind looks up each id inside source with findRequiredView, so a row layout
 * that lacks any of these ids fails during binding rather than later while rows are drawn.
 * castView converts each found view to the field's declared type. No listeners are attached here.
 */
package net.velrotia.xmall.ui.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class ShopListActivity$ViewHolder$$ViewBinder<T extends net.velrotia.xmall.ui.shop.ShopListActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.imgShop = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_shop, "field 'imgShop'"), R.id.img_shop, "field 'imgShop'");
    target.tvShopName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'"), R.id.tv_shop_name, "field 'tvShopName'");
    target.tvRank = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_rank, "field 'tvRank'"), R.id.tv_rank, "field 'tvRank'");
    target.tvSubject = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_subject, "field 'tvSubject'"), R.id.tv_subject, "field 'tvSubject'");
    target.tvAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
    target.tvDealCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_deal_count, "field 'tvDealCount'"), R.id.tv_deal_count, "field 'tvDealCount'");
    target.tvShopGoodsCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_shop_goods_count, "field 'tvShopGoodsCount'"), R.id.tv_shop_goods_count, "field 'tvShopGoodsCount'");
    target.tvGoodsSaleCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_goods_sale_count, "field 'tvGoodsSaleCount'"), R.id.tv_goods_sale_count, "field 'tvGoodsSaleCount'");
    // tvFreeDay is the one field whose name differs from its id, freeDayText; renaming either one
    // means changing both this line and the matching @Bind annotation.
    target.tvFreeDay = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.freeDayText, "field 'tvFreeDay'"), R.id.freeDayText, "field 'tvFreeDay'");
  }

  /**
   * Every field is set back to null, so the holder keeps no reference to the row afterwards.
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
