/*
 * Connects the four TextView fields of FreightThirdDetailAdapter.ViewHolder to views in a row
 * layout and releases them again.
 */
package net.velrotia.xmall.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class FreightThirdDetailAdapter$ViewHolder$$ViewBinder<T extends FreightThirdDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup finds the view by id inside source, failing with the quoted field
        // description if the layout lacks it, then casts it to the field's type.
        target.partNameText = finder.castView((View) finder.findRequiredView(source, R.id.partNameText, "field 'partNameText'"), R.id.partNameText, "field 'partNameText'");
        target.statusText = finder.castView((View) finder.findRequiredView(source, R.id.statusText, "field 'statusText'"), R.id.statusText, "field 'statusText'");
        target.quotationText = finder.castView((View) finder.findRequiredView(source, R.id.quotationText, "field 'quotationText'"), R.id.quotationText, "field 'quotationText'");
        target.remarkText = finder.castView((View) finder.findRequiredView(source, R.id.remarkText, "field 'remarkText'"), R.id.remarkText, "field 'remarkText'");
    }

    @Override
    public void unbind(T target) {
        // Setting the fields to null stops the holder from referencing the row's views.
        target.partNameText = null;
        target.statusText = null;
        target.quotationText = null;
        target.remarkText = null;
    }
}
