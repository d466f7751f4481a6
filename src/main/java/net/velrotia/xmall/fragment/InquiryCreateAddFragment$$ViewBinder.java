/*
 * Connects the fields of InquiryCreateAddFragment to views in its layout and sends clicks on four
 * of them to the fragment's onViewClicked. bind looks up each view by id, casts it and stores it
 * in the matching field. unbind sets all five fields back to null so the fragment no longer refers
 * to a destroyed view.
 */
package net.velrotia.xmall.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

public class InquiryCreateAddFragment$$ViewBinder<T extends InquiryCreateAddFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the layout lacks this id. The
        // debouncing listener ignores a second click that arrives right after the first.
        view = (View) finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_by_repair, "field 'llByRepair' and method 'onViewClicked'");
        target.llByRepair = finder.castView(view, R.id.ll_by_repair, "field 'llByRepair'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_by_mind, "field 'llByMind' and method 'onViewClicked'");
        target.llByMind = finder.castView(view, R.id.ll_by_mind, "field 'llByMind'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_by_hand, "field 'llByHand' and method 'onViewClicked'");
        target.llByHand = finder.castView(view, R.id.ll_by_hand, "field 'llByHand'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // ll_main is bound to a field only and gets no click listener.
        target.llMain = finder.castView((View) finder.findRequiredView(source, R.id.ll_main, "field 'llMain'"), R.id.ll_main, "field 'llMain'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field set in bind, so the destroyed view hierarchy is not kept reachable
        // through the fragment.
        target.ivClose = null;
        target.llByRepair = null;
        target.llByMind = null;
        target.llByHand = null;
        target.llMain = null;
    }
}
