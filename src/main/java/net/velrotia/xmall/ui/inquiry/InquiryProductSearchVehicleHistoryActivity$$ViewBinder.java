/*
 * Binds the history screen's list, refresh container, loading views and empty-state layout onto an
 * InquiryProductSearchVehicleHistoryActivity by resource id, and unbind nulls the same nine
 * fields. No listeners are attached here; the activity installs its own on the bound list and
 * refresh layout.
 */
package net.velrotia.xmall.ui.inquiry;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.wenda.widget.DropDownListView;
import net.velrotia.xmall.R;

public class InquiryProductSearchVehicleHistoryActivity$$ViewBinder<T extends InquiryProductSearchVehicleHistoryActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * All nine views are required. findRequiredView fails, naming the quoted field, when an id is
     * missing, and castView fails when a view's type doesn't match its field, so the content view
     * must contain every id before binding.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.backBtn=finder.castView((View) finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'"), R.id.backBtn, "field 'backBtn'");
        target.historyShowText=finder.castView((View) finder.findRequiredView(source, R.id.historyShowText, "field 'historyShowText'"), R.id.historyShowText, "field 'historyShowText'");
        target.toolbar=finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.inqueryHistoryList=finder.castView((View) finder.findRequiredView(source, R.id.inqueryHistoryList, "field 'inqueryHistoryList'"), R.id.inqueryHistoryList, "field 'inqueryHistoryList'");
        target.swipeRefreshLayout=finder.castView((View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.acFinancePbLoading=finder.castView((View) finder.findRequiredView(source, R.id.ac_finance_pb_loading, "field 'acFinancePbLoading'"), R.id.ac_finance_pb_loading, "field 'acFinancePbLoading'");
        target.acFinanceTvLoading=finder.castView((View) finder.findRequiredView(source, R.id.ac_finance_tv_loading, "field 'acFinanceTvLoading'"), R.id.ac_finance_tv_loading, "field 'acFinanceTvLoading'");
        // The loadingLayout field is filled from the acLoding id. The description uses the field
        // name, so a failure message names loadingLayout rather than the id.
        target.loadingLayout=finder.castView((View) finder.findRequiredView(source, R.id.acLoding, "field 'loadingLayout'"), R.id.acLoding, "field 'loadingLayout'");
        target.noDateLayout=finder.castView((View) finder.findRequiredView(source, R.id.noDateLayout, "field 'noDateLayout'"), R.id.noDateLayout, "field 'noDateLayout'");
    }

    /**
     * Reading any of these fields after this call gives null.
     */
    @Override
    public void unbind(T target) {
        target.backBtn = null;
        target.historyShowText = null;
        target.toolbar = null;
        target.inqueryHistoryList = null;
        target.swipeRefreshLayout = null;
        target.acFinancePbLoading = null;
        target.acFinanceTvLoading = null;
        target.loadingLayout = null;
        target.noDateLayout = null;
    }
}
