/*
 * Wires the views of PartDepotListActivity by resource id. bind looks up each required view in
 * source and casts it into the matching target field. It also gives the two clickable views a
 * debouncing listener that forwards to target.onClick. unbind nulls the same three fields so the
 * target no longer holds the views.
 */
package net.velrotia.xmall.ui.cloud.partdepot;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

public class PartDepotListActivity$$ViewBinder<T extends net.velrotia.xmall.ui.cloud.partdepot.PartDepotListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the method, and is used in the message
    // reported if the id cannot be found.
    view = finder.findRequiredView(source, R.id.addText, "field 'addText' and method 'onClick'");
    target.addText = finder.castView(view, R.id.addText, "field 'addText'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.partInStorageBtn, "field 'partInStorageBtn' and method 'onClick'");
    target.partInStorageBtn = finder.castView(view, R.id.partInStorageBtn, "field 'partInStorageBtn'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    // The refresh layout only needs its field set, so no listener is attached here.
    target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.addText = null;
    target.partInStorageBtn = null;
    target.swipeRefreshLayout = null;
  }
}
