/*
 * Binds the add-category screen's three views to its fields. The finish text gets a debounced
 * click listener that calls onClick. The parent-name label and the name input are only looked up
 * and cast. unbind nulls all three fields.
 */
package net.velrotia.xmall.ui.cloud.category;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

public class CategorySelectAddActivity$$ViewBinder<T extends net.velrotia.xmall.ui.cloud.category.CategorySelectAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.categoryAddFinishText, "field 'categoryAddFinishText' and method 'onClick'");
    target.categoryAddFinishText = finder.castView(view, R.id.categoryAddFinishText, "field 'categoryAddFinishText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredView throws if the layout lacks either id, so both fields are set once bind
    // returns.
    target.categoryParentNameText = finder.castView((View) finder.findRequiredView(source, R.id.categoryParentNameText, "field 'categoryParentNameText'"), R.id.categoryParentNameText, "field 'categoryParentNameText'");
    target.categoryAddText = finder.castView((View) finder.findRequiredView(source, R.id.categoryAddText, "field 'categoryAddText'"), R.id.categoryAddText, "field 'categoryAddText'");
  }

  @Override public void unbind(T target) {
    target.categoryAddFinishText = null;
    target.categoryParentNameText = null;
    target.categoryAddText = null;
  }
}
