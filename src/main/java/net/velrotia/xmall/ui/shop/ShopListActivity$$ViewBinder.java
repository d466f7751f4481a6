/*
 * Connects a ShopListActivity's layout views to its fields and its click handler through
 * ButterKnife's Finder, then clears those fields again. bind looks up each id in source with
 * findRequiredView and casts the view to the field's type with castView. For searchText and
 * cleanBtn it also attaches a listener that forwards clicks to target.onClick. unbind nulls all
 * seven fields so the activity stops holding view references.
 */
package net.velrotia.xmall.ui.shop;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.velrotia.xmall.R;

public class ShopListActivity$$ViewBinder<T extends net.velrotia.xmall.ui.shop.ShopListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is kept in a local so one lookup can fill the field and also receive the click
    // listener; findRequiredView reports the description string if the id is absent.
    view = (View) finder.findRequiredView(source, R.id.searchText, "field 'searchText' and method 'onClick'");
    target.searchText = (TextView) finder.castView(view, R.id.searchText, "field 'searchText'");
    // DebouncingOnClickListener suppresses quick repeated clicks, so a double tap runs onClick
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // searchEdit only gets its field set; its listeners are added in the activity's initView.
    target.searchEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.searchEdit, "field 'searchEdit'"), R.id.searchEdit, "field 'searchEdit'");
    view = (View) finder.findRequiredView(source, R.id.cleanBtn, "field 'cleanBtn' and method 'onClick'");
    target.cleanBtn = (ImageButton) finder.castView(view, R.id.cleanBtn, "field 'cleanBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.progressContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.progressContainer, "field 'progressContainer'"), R.id.progressContainer, "field 'progressContainer'");
    target.listView = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
    target.tvEmpty = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'"), R.id.tv_empty, "field 'tvEmpty'");
    target.listContainer = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.listContainer, "field 'listContainer'"), R.id.listContainer, "field 'listContainer'");
  }

  /**
   * Only fields are cleared; the listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.searchText = null;
    target.searchEdit = null;
    target.cleanBtn = null;
    target.progressContainer = null;
    target.listView = null;
    target.tvEmpty = null;
    target.listContainer = null;
  }
}
