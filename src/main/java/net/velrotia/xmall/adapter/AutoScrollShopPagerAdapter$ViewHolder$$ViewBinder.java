/*
 * Connects the view fields of AutoScrollShopPagerAdapter.ViewHolder to the views of one
 * recommended-shop page, and clears them again. bind looks up each field by its resource id in the
 * source view through the ButterKnife Finder, and unbind sets every one of those sixteen fields
 * back to null. ButterKnife.bind in the ViewHolder constructor reaches this class, so any field
 * added there with a Bind annotation needs a matching line in both methods here.
 */
package net.velrotia.xmall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class AutoScrollShopPagerAdapter$ViewHolder$$ViewBinder<T extends net.velrotia.xmall.adapter.AutoScrollShopPagerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView fails with an error naming the quoted field when
   * the id is absent from the layout, so the page layout must contain all sixteen ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The four slot containers stay plain View and need no cast; the remaining fields go through
    // castView to reach their ImageView or TextView type.
    target.layout1 = finder.findRequiredView(source, R.id.recommend_shop_layout_1, "field 'layout1'");
    target.layout2 = finder.findRequiredView(source, R.id.recommend_shop_layout_2, "field 'layout2'");
    target.layout3 = finder.findRequiredView(source, R.id.recommend_shop_layout_3, "field 'layout3'");
    target.layout4 = finder.findRequiredView(source, R.id.recommend_shop_layout_4, "field 'layout4'");
    target.shopImage1 = finder.castView(finder.findRequiredView(source, R.id.shop_image_1, "field 'shopImage1'"), R.id.shop_image_1, "field 'shopImage1'");
    target.shopName1 = finder.castView(finder.findRequiredView(source, R.id.shop_name_1, "field 'shopName1'"), R.id.shop_name_1, "field 'shopName1'");
    target.shopImage2 = finder.castView(finder.findRequiredView(source, R.id.shop_image_2, "field 'shopImage2'"), R.id.shop_image_2, "field 'shopImage2'");
    target.shopName2 = finder.castView(finder.findRequiredView(source, R.id.shop_name_2, "field 'shopName2'"), R.id.shop_name_2, "field 'shopName2'");
    target.shopImage3 = finder.castView(finder.findRequiredView(source, R.id.shop_image_3, "field 'shopImage3'"), R.id.shop_image_3, "field 'shopImage3'");
    target.shopName3 = finder.castView(finder.findRequiredView(source, R.id.shop_name_3, "field 'shopName3'"), R.id.shop_name_3, "field 'shopName3'");
    target.shopImage4 = finder.castView(finder.findRequiredView(source, R.id.shop_image_4, "field 'shopImage4'"), R.id.shop_image_4, "field 'shopImage4'");
    target.shopName4 = finder.castView(finder.findRequiredView(source, R.id.shop_name_4, "field 'shopName4'"), R.id.shop_name_4, "field 'shopName4'");
    target.shop_intro_1 = finder.castView(finder.findRequiredView(source, R.id.shop_intro_1, "field 'shop_intro_1'"), R.id.shop_intro_1, "field 'shop_intro_1'");
    target.shop_intro_2 = finder.castView(finder.findRequiredView(source, R.id.shop_intro_2, "field 'shop_intro_2'"), R.id.shop_intro_2, "field 'shop_intro_2'");
    target.shop_intro_3 = finder.castView(finder.findRequiredView(source, R.id.shop_intro_3, "field 'shop_intro_3'"), R.id.shop_intro_3, "field 'shop_intro_3'");
    target.shop_intro_4 = finder.castView(finder.findRequiredView(source, R.id.shop_intro_4, "field 'shop_intro_4'"), R.id.shop_intro_4, "field 'shop_intro_4'");
  }

  /**
   * Dropping the references lets the page views be released once the holder no longer needs them.
   */
  @Override public void unbind(T target) {
    target.layout1 = null;
    target.layout2 = null;
    target.layout3 = null;
    target.layout4 = null;
    target.shopImage1 = null;
    target.shopName1 = null;
    target.shopImage2 = null;
    target.shopName2 = null;
    target.shopImage3 = null;
    target.shopName3 = null;
    target.shopImage4 = null;
    target.shopName4 = null;
    target.shop_intro_1 = null;
    target.shop_intro_2 = null;
    target.shop_intro_3 = null;
    target.shop_intro_4 = null;
  }
}
