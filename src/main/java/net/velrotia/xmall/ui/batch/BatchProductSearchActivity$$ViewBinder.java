/*
 * Copies the searchEdit and searchText views from the layout into the matching fields of the
 * target activity; findRequiredView reports a missing view by the field name it is given. unbind
 * sets both fields back to null.
 */
package net.velrotia.xmall.ui.batch;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class BatchProductSearchActivity$$ViewBinder<T extends BatchProductSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.searchEdit, "field 'searchEdit'");
    target.searchEdit = (EditText) finder.castView(view, R.id.searchEdit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.searchText, "field 'searchText'");
    target.searchText = (TextView) finder.castView(view, R.id.searchText, "field 'searchText'");
  }

  @Override public void unbind(T target) {
    target.searchEdit = null;
    target.searchText = null;
  }
}
