/*
 * Connects CategoryParentSelectActivity's three fields to its layout. It routes list item taps to
 * onItemClick and taps on selectedCategoryText to onClick. unbind clears those fields again.
 */
package net.velrotia.xmall.ui.cloud.category;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

public class CategoryParentSelectActivity$$ViewBinder<T extends CategoryParentSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The required lookup fails with this description if the id is absent. The view is then cast
    // to AdapterView so an item listener can forward position and id.
    view = finder.findRequiredView(source, R.id.categoryListView, "field 'categoryListView' and method 'onItemClick'");
    target.categoryListView = finder.castView(view, R.id.categoryListView, "field 'categoryListView'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    view = finder.findRequiredView(source, R.id.acLoding, "field 'acLoding'");
    target.acLoding = finder.castView(view, R.id.acLoding, "field 'acLoding'");
    view = finder.findRequiredView(source, R.id.selectedCategoryText, "field 'selectedCategoryText' and method 'onClick'");
    target.selectedCategoryText = finder.castView(view, R.id.selectedCategoryText, "field 'selectedCategoryText'");
    // The debouncing listener collapses rapid repeated taps before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.categoryListView = null;
    target.acLoding = null;
    target.selectedCategoryText = null;
  }
}
