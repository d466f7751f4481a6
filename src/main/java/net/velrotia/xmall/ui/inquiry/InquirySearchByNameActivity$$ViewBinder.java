/*
 * Fills the ten widget fields of an InquirySearchByNameActivity from its inflated layout and
 * clears them again afterwards. bind looks up each view by resource ID and casts it to the field's
 * declared type. unbind sets the same ten fields back to null. The fields are package-private, so
 * this binder in the same package can assign them directly.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class InquirySearchByNameActivity$$ViewBinder<T extends InquirySearchByNameActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two steps: findRequiredView locates the view under source, and castView
     * turns it into the field's type. The quoted "field 'x'" text only names the field in
     * ButterKnife's error message if the ID is absent or the type does not match.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing ID makes findRequiredView throw rather than leave the field null, so a layout
        // without any of these ten IDs fails here.
        view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
        target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
        view = finder.findRequiredView(source, R.id.ib_clear_button, "field 'ibClearButton'");
        target.ibClearButton = finder.castView(view, R.id.ib_clear_button, "field 'ibClearButton'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.lv_search_list, "field 'lvSearchList'");
        target.lvSearchList = finder.castView(view, R.id.lv_search_list, "field 'lvSearchList'");
        view = finder.findRequiredView(source, R.id.searchText, "field 'searchText'");
        target.searchText = finder.castView(view, R.id.searchText, "field 'searchText'");
        view = finder.findRequiredView(source, R.id.lv_search_list_history, "field 'lvSearchListHistory'");
        target.lvSearchListHistory = finder.castView(view, R.id.lv_search_list_history, "field 'lvSearchListHistory'");
        view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
        target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
        view = finder.findRequiredView(source, R.id.lv_select_list, "field 'lvSelectList'");
        target.lvSelectList = finder.castView(view, R.id.lv_select_list, "field 'lvSelectList'");
        view = finder.findRequiredView(source, R.id.ll_select_layout, "field 'llSelectLayout'");
        target.llSelectLayout = finder.castView(view, R.id.ll_select_layout, "field 'llSelectLayout'");
        view = finder.findRequiredView(source, R.id.tv_add_inquiry, "field 'tvAddInquiry'");
        target.tvAddInquiry = finder.castView(view, R.id.tv_add_inquiry, "field 'tvAddInquiry'");
    }

    /**
     * Only the references to the ten fields are dropped; the views themselves are not touched.
     */
    @Override
    public void unbind(T target) {
        target.etSearch = null;
        target.ibClearButton = null;
        target.toolbar = null;
        target.lvSearchList = null;
        target.searchText = null;
        target.lvSearchListHistory = null;
        target.backBtn = null;
        target.lvSelectList = null;
        target.llSelectLayout = null;
        target.tvAddInquiry = null;
    }
}
