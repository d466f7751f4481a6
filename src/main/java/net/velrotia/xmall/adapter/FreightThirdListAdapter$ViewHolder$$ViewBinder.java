/*
 * Connects the eight TextView fields of FreightThirdListAdapter.ViewHolder to views in an order
 * row and clears them again; unbind is the reverse of bind.
 */
package net.velrotia.xmall.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class FreightThirdListAdapter$ViewHolder$$ViewBinder<T extends FreightThirdListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView looks up the id inside source and fails with the quoted field
        // description when the view is absent; castView then converts it to the field's declared
        // type. The ids are the same ones named by @Bind on the holder.
        target.memberNameText = finder.castView((View) finder.findRequiredView(source, R.id.memberNameText, "field 'memberNameText'"), R.id.memberNameText, "field 'memberNameText'");
        target.statusText = finder.castView((View) finder.findRequiredView(source, R.id.statusText, "field 'statusText'"), R.id.statusText, "field 'statusText'");
        target.numText = finder.castView((View) finder.findRequiredView(source, R.id.numText, "field 'numText'"), R.id.numText, "field 'numText'");
        target.freightPriceText = finder.castView((View) finder.findRequiredView(source, R.id.freightPriceText, "field 'freightPriceText'"), R.id.freightPriceText, "field 'freightPriceText'");
        target.payTypeText = finder.castView((View) finder.findRequiredView(source, R.id.payTypeText, "field 'payTypeText'"), R.id.payTypeText, "field 'payTypeText'");
        target.amountPriceText = finder.castView((View) finder.findRequiredView(source, R.id.amountPriceText, "field 'amountPriceText'"), R.id.amountPriceText, "field 'amountPriceText'");
        target.snText = finder.castView((View) finder.findRequiredView(source, R.id.snText, "field 'snText'"), R.id.snText, "field 'snText'");
        target.dataText = finder.castView((View) finder.findRequiredView(source, R.id.dataText, "field 'dataText'"), R.id.dataText, "field 'dataText'");

    }

    @Override
    public void unbind(T target) {
        // Nulling every field drops the holder's references to the row views, and the fields stay
        // null until bind runs again.
        target.memberNameText = null;
        target.statusText = null;
        target.numText = null;
        target.freightPriceText = null;
        target.payTypeText = null;
        target.amountPriceText = null;
        target.snText = null;
        target.dataText = null;
    }
}
