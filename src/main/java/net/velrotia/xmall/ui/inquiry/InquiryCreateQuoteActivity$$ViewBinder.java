/*
 * Wires the views of an InquiryCreateQuoteActivity into its fields. bind looks up each required
 * view by resource id in the given source, casts it to the field's widget type and assigns it. The
 * text passed with each call names the field, so a failed lookup or cast can report which field it
 * was. unbind clears the same six fields, and bind must run before any of them is read.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class InquiryCreateQuoteActivity$$ViewBinder<T extends InquiryCreateQuoteActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field takes the same two calls. findRequiredView fails instead of returning null when
     * the id is absent from source, and castView checks the widget type, so once bind returns all
     * six fields are set.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ngv_products, "field 'ngvProducts'");
        target.ngvProducts = (GridView) finder.castView(view, R.id.ngv_products, "field 'ngvProducts'");
        view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
        target.backBtn = (ImageButton) finder.castView(view, R.id.backBtn, "field 'backBtn'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (RelativeLayout) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.partOemText, "field 'partOemText'");
        target.partOemText = (TextView) finder.castView(view, R.id.partOemText, "field 'partOemText'");
        view = finder.findRequiredView(source, R.id.partNameText, "field 'partNameText'");
        target.partNameText = (TextView) finder.castView(view, R.id.partNameText, "field 'partNameText'");
        view = finder.findRequiredView(source, R.id.ssssPriceText, "field 'ssssPriceText'");
        target.ssssPriceText = (TextView) finder.castView(view, R.id.ssssPriceText, "field 'ssssPriceText'");
    }

    /**
     * Sets every field that bind assigned back to null. This list must match bind's one for one,
     * or a view stays referenced after unbinding.
     */
    @Override public void unbind(T target) {
        target.ngvProducts = null;
        target.backBtn = null;
        target.toolbar = null;
        target.partOemText = null;
        target.partNameText = null;
        target.ssssPriceText = null;
    }
}
