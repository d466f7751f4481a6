/*
 * Wires the part detail screen's views into the activity's fields and sends its clicks back to the
 * activity. bind looks up each id in the source, casts the view to the field's type and stores it
 * on the target. Four of those views also get a listener that forwards to the target's single
 * onClick, which tells them apart by view id. unbind clears the same sixteen fields, so bind must
 * run before any bound field is read.
 */
package net.velrotia.xmall.ui.cloud.partdepot;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

/**
 * The type bound lets the binder write the target's fields directly, so those fields must stay
 * visible to this package and must not be private.
 */
public class PartDetailActivity$$ViewBinder<T extends PartDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * One local view is reused for every lookup; the description passed to each findRequiredView
     * call names the field (and method), so a missing id fails with a message saying which binding
     * broke instead of leaving the field null.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.productImg, "field 'productImg'");
        target.productImg = finder.castView(view, R.id.productImg, "field 'productImg'");
        // This id is both a field and a click source, so the listener is attached to the same view
        // that was just looked up.
        view = finder.findRequiredView(source, R.id.partDetailHeadLayout, "field 'partDetailHeadLayout' and method 'onClick'");
        target.partDetailHeadLayout = finder.castView(view, R.id.partDetailHeadLayout, "field 'partDetailHeadLayout'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not open
        // the same screen twice; updateData in the activity can later replace this listener with
        // null.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.rightImg, "field 'rightImg'");
        target.rightImg = finder.castView(view, R.id.rightImg, "field 'rightImg'");
        view = finder.findRequiredView(source, R.id.partNameText, "field 'partNameText'");
        target.partNameText = finder.castView(view, R.id.partNameText, "field 'partNameText'");
        view = finder.findRequiredView(source, R.id.partSnText, "field 'partSnText'");
        target.partSnText = finder.castView(view, R.id.partSnText, "field 'partSnText'");
        view = finder.findRequiredView(source, R.id.partQualityText, "field 'partQualityText'");
        target.partQualityText = finder.castView(view, R.id.partQualityText, "field 'partQualityText'");
        view = finder.findRequiredView(source, R.id.partBrandText, "field 'partBrandText'");
        target.partBrandText = finder.castView(view, R.id.partBrandText, "field 'partBrandText'");
        view = finder.findRequiredView(source, R.id.partOemText, "field 'partOemText'");
        target.partOemText = finder.castView(view, R.id.partOemText, "field 'partOemText'");
        view = finder.findRequiredView(source, R.id.salePriceText, "field 'salePriceText'");
        target.salePriceText = finder.castView(view, R.id.salePriceText, "field 'salePriceText'");
        view = finder.findRequiredView(source, R.id.buyPriceText, "field 'buyPriceText'");
        target.buyPriceText = finder.castView(view, R.id.buyPriceText, "field 'buyPriceText'");
        view = finder.findRequiredView(source, R.id.partStoreNumText, "field 'partStoreNumText'");
        target.partStoreNumText = finder.castView(view, R.id.partStoreNumText, "field 'partStoreNumText'");
        view = finder.findRequiredView(source, R.id.noteText, "field 'noteText'");
        target.noteText = finder.castView(view, R.id.noteText, "field 'noteText'");
        view = finder.findRequiredView(source, R.id.partTypeText, "field 'partTypeText'");
        target.partTypeText = finder.castView(view, R.id.partTypeText, "field 'partTypeText'");
        // Same forwarding as the header: the price row, the stock-out button and the buy button
        // all end in target.onClick, which switches on v.getId().
        view = finder.findRequiredView(source, R.id.editPriceLayout, "field 'editPriceLayout' and method 'onClick'");
        target.editPriceLayout = finder.castView(view, R.id.editPriceLayout, "field 'editPriceLayout'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.partStorageOutBtn, "field 'partStorageOutBtn' and method 'onClick'");
        target.partStorageOutBtn = finder.castView(view, R.id.partStorageOutBtn, "field 'partStorageOutBtn'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.partBuyBtn, "field 'partBuyBtn' and method 'onClick'");
        target.partBuyBtn = finder.castView(view, R.id.partBuyBtn, "field 'partBuyBtn'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
    }

    /**
     * Nulls each field bind assigned, in the same order, so the binder no longer leaves views
     * reachable through the activity; the click listeners stay on the views themselves.
     */
    @Override public void unbind(T target) {
        target.productImg = null;
        target.partDetailHeadLayout = null;
        target.rightImg = null;
        target.partNameText = null;
        target.partSnText = null;
        target.partQualityText = null;
        target.partBrandText = null;
        target.partOemText = null;
        target.salePriceText = null;
        target.buyPriceText = null;
        target.partStoreNumText = null;
        target.noteText = null;
        target.partTypeText = null;
        target.editPriceLayout = null;
        target.partStorageOutBtn = null;
        target.partBuyBtn = null;
    }
}
