/*
 * Binds the four view fields of OrderUnpayShipActivity to views looked up by resource id, and
 * clears them again on unbind, so every id here must exist in the activity layout.
 */
package net.velrotia.xmall.ui.order;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

// Generated code from Butter Knife. Do not modify!
public class OrderUnpayShipActivity$$ViewBinder<T extends OrderUnpayShipActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws an exception quoting the field description if the id is absent,
   * and castView converts the view to the field's declared type; note that viewpager is filled
   * from R.id.viewPager.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewPager, "field 'viewpager'");
  }

  /**
   * Drops the view references so the activity no longer holds the view hierarchy.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.toolbar = null;
    target.tablayout = null;
    target.viewpager = null;
  }
}
