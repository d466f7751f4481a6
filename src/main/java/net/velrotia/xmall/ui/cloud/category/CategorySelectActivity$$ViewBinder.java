/*
 * Binds the category selector's views to its fields and sends their events to its handlers. bind
 * finds each required view in source by id, casts it into the matching target field, and attaches
 * listeners. Taps on the add image, reset button and confirm button all go to the single onClick,
 * and list row taps go to onItemClick. unbind nulls the same six fields, so after it the target
 * holds no view references.
 */
package net.velrotia.xmall.ui.cloud.category;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

public class CategorySelectActivity$$ViewBinder<T extends net.velrotia.xmall.ui.cloud.category.CategorySelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the handler this lookup serves, and
    // findRequiredView puts it in the error it throws when the layout lacks the id.
    view = finder.findRequiredView(source, R.id.categoryAddImg, "field 'categoryAddImg' and method 'onClick'");
    target.categoryAddImg = finder.castView(view, R.id.categoryAddImg, "field 'categoryAddImg'");
    // A debouncing listener drops a second click that arrives before the main thread has handled
    // the first, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view is cast to AdapterView because the item-click setter is declared there and not on
    // View. The four listener arguments pass through unchanged, so onItemClick receives the tapped
    // row's position.
    view = finder.findRequiredView(source, R.id.categoryListView, "field 'categoryListView' and method 'onItemClick'");
    target.categoryListView = finder.castView(view, R.id.categoryListView, "field 'categoryListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    // These two views get no listener, so each is found and cast in one expression.
    target.acLoding = finder.castView((View) finder.findRequiredView(source, R.id.acLoding, "field 'acLoding'"), R.id.acLoding, "field 'acLoding'");
    target.selectedCategoryText = finder.castView((View) finder.findRequiredView(source, R.id.selectedCategoryText, "field 'selectedCategoryText'"), R.id.selectedCategoryText, "field 'selectedCategoryText'");
    view = finder.findRequiredView(source, R.id.resetBtn, "field 'resetBtn' and method 'onClick'");
    target.resetBtn = finder.castView(view, R.id.resetBtn, "field 'resetBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = finder.castView(view, R.id.confirmBtn, "field 'confirmBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.categoryAddImg = null;
    target.categoryListView = null;
    target.acLoding = null;
    target.selectedCategoryText = null;
    target.resetBtn = null;
    target.confirmBtn = null;
  }
}
