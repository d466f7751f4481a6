/*
 * Fills the six view fields of a ChatFragment from an inflated layout and clears them again. bind
 * finds each required id, casts it to the field's type and assigns it; unbind sets every one of
 * those fields back to null.
 */
package net.velrotia.xmall.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class ChatFragment$$ViewBinder<T extends ChatFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each lookup; if an id is absent from the layout, findRequiredView fails and
        // names the quoted field in its message.
        View view;
        view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
        // vStatusBar is declared as a plain View, so no castView step is needed.
        target.vStatusBar = view;
        view = finder.findRequiredView(source, R.id.ll_message, "field 'listView'");
        target.listView = finder.castView(view, R.id.ll_message, "field 'listView'");
        view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
        target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
        view = finder.findRequiredView(source, R.id.iv_supplier_menu, "field 'ivSupplierMenu'");
        target.ivSupplierMenu = finder.castView(view, R.id.iv_supplier_menu, "field 'ivSupplierMenu'");
    }

    @Override
    public void unbind(T target) {
        // ChatFragment reaches this through ButterKnife.unbind in onDestroyView, so every view
        // field stays null from then until the next onCreateView.
        target.titleText = null;
        target.toolbar = null;
        target.vStatusBar = null;
        target.listView = null;
        target.etSearch = null;
        target.ivSupplierMenu = null;
    }
}
