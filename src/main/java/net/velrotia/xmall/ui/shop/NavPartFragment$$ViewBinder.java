/*
 * Connects a NavPartFragment to its inflated layout. bind finds each of the four views by resource
 * id through findRequiredView, so a layout without one of the ids fails and names the quoted
 * field. It then casts each view and stores it in the fragment's package-private field. unbind
 * sets the same four fields back to null.
 */
package net.velrotia.xmall.ui.shop;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import net.velrotia.wenda.widget.LetterSideBar;
import net.velrotia.xmall.R;

public class NavPartFragment$$ViewBinder<T extends NavPartFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text next to each id only labels the error raised when that lookup or cast
        // fails.
        view = finder.findRequiredView(source, R.id.expandableListView, "field 'expandableListView'");
        target.expandableListView = finder.castView(view, R.id.expandableListView, "field 'expandableListView'");
        view = finder.findRequiredView(source, R.id.letterView, "field 'letterView'");
        target.letterView = finder.castView(view, R.id.letterView, "field 'letterView'");
        view = finder.findRequiredView(source, R.id.vehicleLayout, "field 'vehicleLayout'");
        target.vehicleLayout = finder.castView(view, R.id.vehicleLayout, "field 'vehicleLayout'");
        view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
        target.loadingLayout = finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
    }

    @Override
    public void unbind(T target) {
        target.expandableListView = null;
        target.letterView = null;
        target.vehicleLayout = null;
        target.loadingLayout = null;
    }
}
