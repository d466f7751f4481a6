/*
 * Binds each view field of BatchProductListActivity to its view in the layout, and later releases
 * those fields, through ButterKnife's ViewBinder contract. bind looks up every id in the given
 * source, checks the found view against the field's declared type and assigns it to the target.
 * unbind sets the same 34 fields back to null. bind has to run after the layout is in place, or
 * the required lookups fail.
 */
package net.velrotia.xmall.ui.batch;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.wenda.widget.DropDownListView;
import net.velrotia.xmall.R;

/**
 * The type parameter lets this binder serve the activity or any subclass of it, because it only
 * touches fields declared in BatchProductListActivity. Those fields have no access modifier, so
 * this class can assign them from the same package.
 */
public class BatchProductListActivity$$ViewBinder<T extends BatchProductListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines first finds the view by id in source, with the Finder deciding how source
   * is searched, and then casts it to the field's type. The quoted text names the field in the
   * error raised when a required view is missing or has another type. The lookups do not depend on
   * one another, so their order carries no meaning.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // productList is cast to DropDownListView, so the layout must hold that widget under
    // R.id.productList; a plain ListView there fails the cast.
    view = finder.findRequiredView(source, R.id.productList, "field 'productList'");
    target.productList = (DropDownListView) finder.castView(view, R.id.productList, "field 'productList'");
    // The id and the field name differ here: R.id.acLoding fills loadingLayout. The message names
    // the field, not the id, so a missing acLoding view is reported as loadingLayout.
    view = finder.findRequiredView(source, R.id.acLoding, "field 'loadingLayout'");
    target.loadingLayout = (RelativeLayout) finder.castView(view, R.id.acLoding, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.noDateLLayout, "field 'noDateLLayout'");
    target.noDateLLayout = (LinearLayout) finder.castView(view, R.id.noDateLLayout, "field 'noDateLLayout'");
    view = finder.findRequiredView(source, R.id.searchRealLayout, "field 'searchRealLayout'");
    target.searchRealLayout = (LinearLayout) finder.castView(view, R.id.searchRealLayout, "field 'searchRealLayout'");
    view = finder.findRequiredView(source, R.id.searchBackBtn, "field 'searchBackBtn'");
    target.searchBackBtn = (ImageButton) finder.castView(view, R.id.searchBackBtn, "field 'searchBackBtn'");
    view = finder.findRequiredView(source, R.id.searchText, "field 'searchText'");
    target.searchText = (TextView) finder.castView(view, R.id.searchText, "field 'searchText'");
    view = finder.findRequiredView(source, R.id.searchRealEdit, "field 'searchRealEdit'");
    target.searchRealEdit = (EditText) finder.castView(view, R.id.searchRealEdit, "field 'searchRealEdit'");
    view = finder.findRequiredView(source, R.id.menuLayout, "field 'menuLayout'");
    target.menuLayout = (LinearLayout) finder.castView(view, R.id.menuLayout, "field 'menuLayout'");
    view = finder.findRequiredView(source, R.id.menuBlankLayout, "field 'menuBlankLayout'");
    target.menuBlankLayout = (LinearLayout) finder.castView(view, R.id.menuBlankLayout, "field 'menuBlankLayout'");
    view = finder.findRequiredView(source, R.id.menuToolbar, "field 'menuToolbar'");
    target.menuToolbar = (RelativeLayout) finder.castView(view, R.id.menuToolbar, "field 'menuToolbar'");
    view = finder.findRequiredView(source, R.id.menuBack, "field 'menuBack'");
    target.menuBack = (ImageButton) finder.castView(view, R.id.menuBack, "field 'menuBack'");
    view = finder.findRequiredView(source, R.id.clearMenuText, "field 'clearMenuText'");
    target.clearMenuText = (TextView) finder.castView(view, R.id.clearMenuText, "field 'clearMenuText'");
    view = finder.findRequiredView(source, R.id.menuListView, "field 'menuListView'");
    target.menuListView = (ListView) finder.castView(view, R.id.menuListView, "field 'menuListView'");
    view = finder.findRequiredView(source, R.id.menuSureBtn, "field 'menuSureBtn'");
    target.menuSureBtn = (Button) finder.castView(view, R.id.menuSureBtn, "field 'menuSureBtn'");
    view = finder.findRequiredView(source, R.id.menuListLayout, "field 'menuListLayout'");
    target.menuListLayout = (LinearLayout) finder.castView(view, R.id.menuListLayout, "field 'menuListLayout'");
    view = finder.findRequiredView(source, R.id.menuLoadingLayout, "field 'menuLoadingLayout'");
    target.menuLoadingLayout = (LinearLayout) finder.castView(view, R.id.menuLoadingLayout, "field 'menuLoadingLayout'");
    // searchEdit is declared earlier in the activity than it is bound here; only the pairing of id
    // and field matters, not the order.
    view = finder.findRequiredView(source, R.id.searchEdit, "field 'searchEdit'");
    target.searchEdit = (EditText) finder.castView(view, R.id.searchEdit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.itemLayout, "field 'itemLayout'");
    target.itemLayout = (LinearLayout) finder.castView(view, R.id.itemLayout, "field 'itemLayout'");
    view = finder.findRequiredView(source, R.id.itemBlankLayout, "field 'itemBlankLayout'");
    target.itemBlankLayout = (LinearLayout) finder.castView(view, R.id.itemBlankLayout, "field 'itemBlankLayout'");
    view = finder.findRequiredView(source, R.id.itemToolbar, "field 'itemToolbar'");
    target.itemToolbar = (RelativeLayout) finder.castView(view, R.id.itemToolbar, "field 'itemToolbar'");
    view = finder.findRequiredView(source, R.id.itemText, "field 'itemText'");
    target.itemText = (TextView) finder.castView(view, R.id.itemText, "field 'itemText'");
    view = finder.findRequiredView(source, R.id.item_back, "field 'item_back'");
    target.item_back = (ImageButton) finder.castView(view, R.id.item_back, "field 'item_back'");
    view = finder.findRequiredView(source, R.id.itemListView, "field 'itemListView'");
    target.itemListView = (ListView) finder.castView(view, R.id.itemListView, "field 'itemListView'");
    view = finder.findRequiredView(source, R.id.itemLoadingLayout, "field 'itemLoadingLayout'");
    target.itemLoadingLayout = (LinearLayout) finder.castView(view, R.id.itemLoadingLayout, "field 'itemLoadingLayout'");
    view = finder.findRequiredView(source, R.id.categoryLayout, "field 'categoryLayout'");
    target.categoryLayout = (LinearLayout) finder.castView(view, R.id.categoryLayout, "field 'categoryLayout'");
    view = finder.findRequiredView(source, R.id.categoryBlankLayout, "field 'categoryBlankLayout'");
    target.categoryBlankLayout = (LinearLayout) finder.castView(view, R.id.categoryBlankLayout, "field 'categoryBlankLayout'");
    view = finder.findRequiredView(source, R.id.categoryToolbar, "field 'categoryToolbar'");
    target.categoryToolbar = (RelativeLayout) finder.castView(view, R.id.categoryToolbar, "field 'categoryToolbar'");
    view = finder.findRequiredView(source, R.id.categoryText, "field 'categoryText'");
    target.categoryText = (TextView) finder.castView(view, R.id.categoryText, "field 'categoryText'");
    view = finder.findRequiredView(source, R.id.category_back, "field 'category_back'");
    target.category_back = (ImageButton) finder.castView(view, R.id.category_back, "field 'category_back'");
    // categoryListView needs an ExpandableListView in the layout, unlike the menu and item lists,
    // which are plain ListView fields.
    view = finder.findRequiredView(source, R.id.categoryListView, "field 'categoryListView'");
    target.categoryListView = (ExpandableListView) finder.castView(view, R.id.categoryListView, "field 'categoryListView'");
    view = finder.findRequiredView(source, R.id.categoryLoadingLayout, "field 'categoryLoadingLayout'");
    target.categoryLoadingLayout = (LinearLayout) finder.castView(view, R.id.categoryLoadingLayout, "field 'categoryLoadingLayout'");
    view = finder.findRequiredView(source, R.id.filtrateText, "field 'filtrateText'");
    target.filtrateText = (TextView) finder.castView(view, R.id.filtrateText, "field 'filtrateText'");
    // The cast succeeds for any view that is a LinearLayout or a subclass of one.
    view = finder.findRequiredView(source, R.id.blandLayout, "field 'blandLayout'");
    target.blandLayout = (LinearLayout) finder.castView(view, R.id.blandLayout, "field 'blandLayout'");
    // submitText is the last binding. A new bound field in the activity needs a matching pair here
    // and a matching null assignment in unbind.
    view = finder.findRequiredView(source, R.id.submitText, "field 'submitText'");
    target.submitText = (TextView) finder.castView(view, R.id.submitText, "field 'submitText'");
  }

  /**
   * Clears every field that bind set, in the same order, so the activity no longer holds its views
   * once unbound. Until the next bind these fields are null, and using one would throw
   * NullPointerException.
   */
  @Override public void unbind(T target) {
    // Only the target's references are cleared; the views themselves and any listeners already set
    // on them are left as they are.
    target.productList = null;
    target.loadingLayout = null;
    target.noDateLLayout = null;
    target.searchRealLayout = null;
    target.searchBackBtn = null;
    target.searchText = null;
    target.searchRealEdit = null;
    target.menuLayout = null;
    target.menuBlankLayout = null;
    target.menuToolbar = null;
    target.menuBack = null;
    target.clearMenuText = null;
    target.menuListView = null;
    target.menuSureBtn = null;
    target.menuListLayout = null;
    target.menuLoadingLayout = null;
    target.searchEdit = null;
    target.itemLayout = null;
    target.itemBlankLayout = null;
    target.itemToolbar = null;
    target.itemText = null;
    target.item_back = null;
    target.itemListView = null;
    target.itemLoadingLayout = null;
    target.categoryLayout = null;
    target.categoryBlankLayout = null;
    target.categoryToolbar = null;
    target.categoryText = null;
    target.category_back = null;
    target.categoryListView = null;
    target.categoryLoadingLayout = null;
    target.filtrateText = null;
    target.blandLayout = null;
    target.submitText = null;
  }
}
