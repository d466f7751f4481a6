/*
 * Binds the price text, price label and close image views by id onto MyRedEnvelopesActivity's
 * fields, failing with the quoted field name when a required view is absent, and unbind clears all
 * three. castView casts to each field's declared type, so the layout's view classes must match
 * those types.
 */
package net.velrotia.xmall.ui.mycenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class MyRedEnvelopesActivity$$ViewBinder<T extends MyRedEnvelopesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.priceText, "field 'priceText'");
    target.priceText = finder.castView(view, R.id.priceText, "field 'priceText'");
    view = finder.findRequiredView(source, R.id.priceShowText, "field 'priceShowText'");
    target.priceShowText = finder.castView(view, R.id.priceShowText, "field 'priceShowText'");
    view = finder.findRequiredView(source, R.id.tv_close, "field 'tvClose'");
    target.tvClose = finder.castView(view, R.id.tv_close, "field 'tvClose'");
  }

  @Override public void unbind(T target) {
    target.priceText = null;
    target.priceShowText = null;
    target.tvClose = null;
  }
}
