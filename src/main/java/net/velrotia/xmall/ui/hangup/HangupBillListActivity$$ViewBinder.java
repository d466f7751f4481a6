/*
 * Connects HangupBillListActivity's back button, toolbar and list to their views for ButterKnife.
 * bind finds each required id in the source and casts it to the field's type, and unbind sets all
 * three fields back to null.
 */
package net.velrotia.xmall.ui.hangup;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import net.velrotia.xmall.R;

public class HangupBillListActivity$$ViewBinder<T extends HangupBillListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
  }

  /**
   * Clears all three view fields; code that runs later sees null here, which the activity's
   * request callback allows for.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.toolbar = null;
    target.recyclerView = null;
  }
}
