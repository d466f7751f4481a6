/*
 * Binds each widget field of InquiryListFilterActivity to its view in a layout and later clears
 * those fields. The bind method looks up each view id through the supplied ButterKnife.Finder,
 * casts it to the field's declared widget type and assigns it onto the target. Unbind nulls the
 * same eighteen fields. Direct field assignment works because the activity declares those fields
 * package-private and this class sits in the same package.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

/**
 * T is bounded by the activity type, so bind and unbind can write the activity's fields directly
 * without reflection.
 */
public class InquiryListFilterActivity$$ViewBinder<T extends net.velrotia.xmall.ui.inquiry.InquiryListFilterActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each line resolves one view: findRequiredView looks the id up in source, and castView
	 * converts the result to the field's widget type. The quoted "field '...'" text names the
	 * field in the exception ButterKnife raises when a required view is missing or has the wrong
	 * type. Binding therefore fails on the first id the layout lacks, and later fields stay unset.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		// The id and the description string are passed to both calls so that either failure names
		// the same field.
		target.backBtn = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'"), R.id.backBtn, "field 'backBtn'");
		target.toolbar = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
		target.ivShop = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_shop, "field 'ivShop'"), R.id.iv_shop, "field 'ivShop'");
		target.tvShopName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'"), R.id.tv_shop_name, "field 'tvShopName'");
		target.rlShop = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_shop, "field 'rlShop'"), R.id.rl_shop, "field 'rlShop'");
		target.tvSearchShow = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_search_show, "field 'tvSearchShow'"), R.id.tv_search_show, "field 'tvSearchShow'");
		target.etSearchKey = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_search_key, "field 'etSearchKey'"), R.id.et_search_key, "field 'etSearchKey'");
		target.rlSearchKey = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_search_key, "field 'rlSearchKey'"), R.id.rl_search_key, "field 'rlSearchKey'");
		target.ivCustomer = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_customer, "field 'ivCustomer'"), R.id.iv_customer, "field 'ivCustomer'");
		target.tvCustomerName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_customer_name, "field 'tvCustomerName'"), R.id.tv_customer_name, "field 'tvCustomerName'");
		target.rlCustomer = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_customer, "field 'rlCustomer'"), R.id.rl_customer, "field 'rlCustomer'");
		target.ivBeginDate = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_begin_date, "field 'ivBeginDate'"), R.id.iv_begin_date, "field 'ivBeginDate'");
		target.tvBeginDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_begin_date, "field 'tvBeginDate'"), R.id.tv_begin_date, "field 'tvBeginDate'");
		target.rlBeginDate = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_begin_date, "field 'rlBeginDate'"), R.id.rl_begin_date, "field 'rlBeginDate'");
		target.ivEndDate = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_end_date, "field 'ivEndDate'"), R.id.iv_end_date, "field 'ivEndDate'");
		target.tvEndDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate'"), R.id.tv_end_date, "field 'tvEndDate'");
		target.rlEndDate = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_end_date, "field 'rlEndDate'"), R.id.rl_end_date, "field 'rlEndDate'");
		// The search button is bound last. Any field the activity later reads must appear both
		// here and in unbind, or it stays null or keeps its view.
		target.btnSearch = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch'"), R.id.btn_search, "field 'btnSearch'");
	}

	/**
	 * Mirrors bind field by field, so the activity no longer holds references to views from a
	 * layout that has been discarded.
	 */
	@Override public void unbind(T target) {
		target.backBtn = null;
		target.toolbar = null;
		target.ivShop = null;
		target.tvShopName = null;
		target.rlShop = null;
		target.tvSearchShow = null;
		target.etSearchKey = null;
		target.rlSearchKey = null;
		target.ivCustomer = null;
		target.tvCustomerName = null;
		target.rlCustomer = null;
		target.ivBeginDate = null;
		target.tvBeginDate = null;
		target.rlBeginDate = null;
		target.ivEndDate = null;
		target.tvEndDate = null;
		target.rlEndDate = null;
		target.btnSearch = null;
	}
}
