/*
 * Connects CategoryManageActivity's fields to the views in its inflated layout and routes four
 * views' clicks to the activity. bind looks up each view by id, casts it to the field's type and
 * stores it on the target. For categoryManageText, checkLayout, addCategoryBtn and deleteBtn it
 * also attaches a listener that forwards to the single onClick method, which tells them apart by
 * view id. unbind clears the same ten fields so the activity stops holding the views.
 */
package net.velrotia.xmall.ui.cloud.category;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.wenda.widget.QuestionCreateLayout;
import net.velrotia.xmall.R;

public class CategoryManageActivity$$ViewBinder<T extends CategoryManageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if an id is missing from the layout, the finder fails, and the
   * quoted description names the field in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.categoryExpandableListView, "field 'categoryExpandableListView'");
    target.categoryExpandableListView = finder.castView(view, R.id.categoryExpandableListView, "field 'categoryExpandableListView'");
    view = finder.findRequiredView(source, R.id.categoryManageText, "field 'categoryManageText' and method 'onClick'");
    target.categoryManageText = finder.castView(view, R.id.categoryManageText, "field 'categoryManageText'");
    // ButterKnife's debouncing listener collapses rapid repeated taps into one, then calls
    // doClick, which passes the tapped view to the shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.normalLayout, "field 'normalLayout'");
    target.normalLayout = finder.castView(view, R.id.normalLayout, "field 'normalLayout'");
    view = finder.findRequiredView(source, R.id.deleteLayout, "field 'deleteLayout'");
    target.deleteLayout = finder.castView(view, R.id.deleteLayout, "field 'deleteLayout'");
    view = finder.findRequiredView(source, R.id.checkLayout, "field 'checkLayout' and method 'onClick'");
    target.checkLayout = finder.castView(view, R.id.checkLayout, "field 'checkLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The checkbox gets no listener of its own; the activity changes its state only through the
    // checkLayout click and the row-tap handler.
    view = finder.findRequiredView(source, R.id.selectCheckBox, "field 'selectCheckBox'");
    target.selectCheckBox = finder.castView(view, R.id.selectCheckBox, "field 'selectCheckBox'");
    view = finder.findRequiredView(source, R.id.addCategoryBtn, "field 'addCategoryBtn' and method 'onClick'");
    target.addCategoryBtn = finder.castView(view, R.id.addCategoryBtn, "field 'addCategoryBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.deleteBtn, "field 'deleteBtn' and method 'onClick'");
    target.deleteBtn = finder.castView(view, R.id.deleteBtn, "field 'deleteBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.acLoding, "field 'acLoding'");
    target.acLoding = finder.castView(view, R.id.acLoding, "field 'acLoding'");
    view = finder.findRequiredView(source, R.id.noDateLLayout, "field 'noDateLLayout'");
    target.noDateLLayout = finder.castView(view, R.id.noDateLLayout, "field 'noDateLLayout'");
  }

  /**
   * Only the field references are cleared; the listeners set in bind are not removed from the
   * views.
   */
  @Override public void unbind(T target) {
    target.categoryExpandableListView = null;
    target.categoryManageText = null;
    target.normalLayout = null;
    target.deleteLayout = null;
    target.checkLayout = null;
    target.selectCheckBox = null;
    target.addCategoryBtn = null;
    target.deleteBtn = null;
    target.acLoding = null;
    target.noDateLLayout = null;
  }
}
