/*
 * Binds the garage-chain screen's five views by resource id and clears them on unbind. Every
 * lookup is required, so a layout missing any of these ids makes ButterKnife fail with a message
 * naming the field.
 */
package net.velrotia.xmall.ui.inquiry;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class GarageChainActivity$$ViewBinder<T extends GarageChainActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // castView casts the located view to the declared widget type, and the quoted field name
        // is used when that cast fails.
        target.backBtn = (android.widget.ImageButton) finder.castView((android.view.View) finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'"), R.id.backBtn, "field 'backBtn'");
        target.toolbar = (android.widget.RelativeLayout) finder.castView((android.view.View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.garageChainList = (android.widget.ListView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.garageChainList, "field 'garageChainList'"), R.id.garageChainList, "field 'garageChainList'");
        target.searchEdit = (android.widget.EditText) finder.castView((android.view.View) finder.findRequiredView(source, R.id.searchEdit, "field 'searchEdit'"), R.id.searchEdit, "field 'searchEdit'");
        target.cleanBtn = (android.widget.ImageButton) finder.castView((android.view.View) finder.findRequiredView(source, R.id.cleanBtn, "field 'cleanBtn'"), R.id.cleanBtn, "field 'cleanBtn'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field in unbind lets the views be released after the activity is done with
        // them.
        target.backBtn = null;
        target.toolbar = null;
        target.garageChainList = null;
        target.searchEdit = null;
        target.cleanBtn = null;
    }
}
