/*
 * Fills a review row's holder. bind finds the avatar image, user name, date, three rating bars and
 * review text inside the row view and casts each into the holder's field; unbind nulls all seven
 * fields. It runs once per inflated row, from the holder's constructor, so a recycled row reuses
 * its already bound holder.
 */
package net.velrotia.xmall.ui.shop;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class ShopPingjiaActivity$ShopPingjiaAdapter$ViewHolder$$ViewBinder<T extends net.velrotia.xmall.ui.shop.ShopPingjiaActivity.ShopPingjiaAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a row layout missing any of these ids makes binding fail with the
    // quoted field name, which is the holder's field name rather than the id.
    view = finder.findRequiredView(source, R.id.headerIconImg, "field 'iconImage'");
    target.iconImage = finder.castView(view, R.id.headerIconImg, "field 'iconImage'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.ratingBar_tech, "field 'ratingBarTech'");
    target.ratingBarTech = finder.castView(view, R.id.ratingBar_tech, "field 'ratingBarTech'");
    view = finder.findRequiredView(source, R.id.ratingBar_service, "field 'ratingBarService'");
    target.ratingBarService = finder.castView(view, R.id.ratingBar_service, "field 'ratingBarService'");
    view = finder.findRequiredView(source, R.id.ratingBar_afterSale, "field 'ratingBarAfterSale'");
    target.ratingBarAfterSale = finder.castView(view, R.id.ratingBar_afterSale, "field 'ratingBarAfterSale'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  @Override public void unbind(T target) {
    target.iconImage = null;
    target.tvUserName = null;
    target.tvDate = null;
    target.ratingBarTech = null;
    target.ratingBarService = null;
    target.ratingBarAfterSale = null;
    target.tvContent = null;
  }
}
