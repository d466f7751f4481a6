/*
 * Connects an InquiryProductDetailAddItemActivity's view fields to the views in its layout, and
 * later lets go of them. bind looks up each required view by resource id in source through the
 * ButterKnife Finder, casts it to the field's declared type, and stores it on target. Seven
 * clickable views also get a debouncing click listener that forwards to target.onViewClicked.
 * unbind sets the same 33 fields back to null, so the fields are only usable between a bind call
 * and the matching unbind.
 */
package net.velrotia.xmall.ui.inquiry;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

/**
 * The bound T extends the activity, so the same binder also serves subclasses. It writes the
 * fields directly, so they must be visible to this class in the same package rather than private.
 */
public class InquiryProductDetailAddItemActivity$$ViewBinder<T extends InquiryProductDetailAddItemActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // This is reused for each view that needs both a field and a listener, so that view is
        // looked up only once and the listener goes on the same instance the field holds.
        View view;
        // Lookups run in the order written. If one fails, the fields already assigned stay set and
        // every later field, and any later listener, is left unbound.
        target.backBtn = finder.castView((View) finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'"), R.id.backBtn, "field 'backBtn'");
        target.carNumText = finder.castView((View) finder.findRequiredView(source, R.id.carNumText, "field 'carNumText'"), R.id.carNumText, "field 'carNumText'");
        target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.totalPartText = finder.castView((View) finder.findRequiredView(source, R.id.totalPartText, "field 'totalPartText'"), R.id.totalPartText, "field 'totalPartText'");
        // The resource id and the field name differ in form here (tv_ssss_price against
        // tvSsssPrice). The description string carries the field name so an error points at the
        // Java field.
        target.tvSsssPrice = finder.castView((View) finder.findRequiredView(source, R.id.tv_ssss_price, "field 'tvSsssPrice'"), R.id.tv_ssss_price, "field 'tvSsssPrice'");
        target.tvCankaoPrice = finder.castView((View) finder.findRequiredView(source, R.id.tv_cankao_price, "field 'tvCankaoPrice'"), R.id.tv_cankao_price, "field 'tvCankaoPrice'");
        target.submitPartText = finder.castView((View) finder.findRequiredView(source, R.id.submitPartText, "field 'submitPartText'"), R.id.submitPartText, "field 'submitPartText'");
        target.createBottomLayout = finder.castView((View) finder.findRequiredView(source, R.id.createBottomLayout, "field 'createBottomLayout'"), R.id.createBottomLayout, "field 'createBottomLayout'");
        target.typeNameText = finder.castView((View) finder.findRequiredView(source, R.id.typeNameText, "field 'typeNameText'"), R.id.typeNameText, "field 'typeNameText'");
        target.baoxianImg = finder.castView((View) finder.findRequiredView(source, R.id.baoxianImg, "field 'baoxianImg'"), R.id.baoxianImg, "field 'baoxianImg'");
        target.mingpaiImg = finder.castView((View) finder.findRequiredView(source, R.id.mingpaiImg, "field 'mingpaiImg'"), R.id.mingpaiImg, "field 'mingpaiImg'");
        target.imgLayout = finder.castView((View) finder.findRequiredView(source, R.id.imgLayout, "field 'imgLayout'"), R.id.imgLayout, "field 'imgLayout'");
        target.vehicleNameText = finder.castView((View) finder.findRequiredView(source, R.id.vehicleNameText, "field 'vehicleNameText'"), R.id.vehicleNameText, "field 'vehicleNameText'");
        target.vehicleLayout = finder.castView((View) finder.findRequiredView(source, R.id.vehicleLayout, "field 'vehicleLayout'"), R.id.vehicleLayout, "field 'vehicleLayout'");
        target.ivWeixiuxiangmuImg = finder.castView((View) finder.findRequiredView(source, R.id.iv_weixiuxiangmu_img, "field 'ivWeixiuxiangmuImg'"), R.id.iv_weixiuxiangmu_img, "field 'ivWeixiuxiangmuImg'");
        target.tvWeixiuxiangmuText = finder.castView((View) finder.findRequiredView(source, R.id.tv_weixiuxiangmu_text, "field 'tvWeixiuxiangmuText'"), R.id.tv_weixiuxiangmu_text, "field 'tvWeixiuxiangmuText'");
        target.rlWeixiuxiangmu = finder.castView((View) finder.findRequiredView(source, R.id.rl_weixiuxiangmu, "field 'rlWeixiuxiangmu'"), R.id.rl_weixiuxiangmu, "field 'rlWeixiuxiangmu'");
        target.tvSousuoText = finder.castView((View) finder.findRequiredView(source, R.id.tv_sousuo_text, "field 'tvSousuoText'"), R.id.tv_sousuo_text, "field 'tvSousuoText'");
        target.ivSousuoImg = finder.castView((View) finder.findRequiredView(source, R.id.iv_sousuo_img, "field 'ivSousuoImg'"), R.id.iv_sousuo_img, "field 'ivSousuoImg'");
        // The description names both the field and the method, because this view must exist for
        // the field assignment and for the click handler.
        view = (View) finder.findRequiredView(source, R.id.rl_sousuo, "field 'rlSousuo' and method 'onViewClicked'");
        target.rlSousuo = finder.castView(view, R.id.rl_sousuo, "field 'rlSousuo'");
        // DebouncingOnClickListener ignores a click that comes right after another has just been
        // handled, so a fast double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view itself is passed on, so a single handler on the activity can
                // serve all seven clickable views, for example by switching on its id.
                target.onViewClicked(clickedView);
            }
        });
        target.tvInputText = finder.castView((View) finder.findRequiredView(source, R.id.tv_input_text, "field 'tvInputText'"), R.id.tv_input_text, "field 'tvInputText'");
        target.ivInputImg = finder.castView((View) finder.findRequiredView(source, R.id.iv_input_img, "field 'ivInputImg'"), R.id.iv_input_img, "field 'ivInputImg'");
        // Same pattern as the search row above: field, then listener on the same view, then the
        // shared handler.
        view = (View) finder.findRequiredView(source, R.id.rl_input, "field 'rlInput' and method 'onViewClicked'");
        target.rlInput = finder.castView(view, R.id.rl_input, "field 'rlInput'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.llShowSelectPart = finder.castView((View) finder.findRequiredView(source, R.id.ll_show_select_part, "field 'llShowSelectPart'"), R.id.ll_show_select_part, "field 'llShowSelectPart'");
        // This is the first of the quote filter controls. It, tvAllBaojiaFilter, tvOptimalFilter
        // and tvBySupplierFilter all report to onViewClicked, which has to tell them apart.
        view = (View) finder.findRequiredView(source, R.id.tv_quote_filter_select, "field 'tvQuoteFilterSelect' and method 'onViewClicked'");
        target.tvQuoteFilterSelect = finder.castView(view, R.id.tv_quote_filter_select, "field 'tvQuoteFilterSelect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.itemLayout = finder.castView((View) finder.findRequiredView(source, R.id.itemLayout, "field 'itemLayout'"), R.id.itemLayout, "field 'itemLayout'");
        target.inquiryScrollView = finder.castView((View) finder.findRequiredView(source, R.id.inquiryScrollView, "field 'inquiryScrollView'"), R.id.inquiryScrollView, "field 'inquiryScrollView'");
        // The empty-state layout is clickable as well. A tap on it reaches the same handler as the
        // filter and input rows.
        view = (View) finder.findRequiredView(source, R.id.ll_quote_empty_layout, "field 'llQuoteEmptyLayout' and method 'onViewClicked'");
        target.llQuoteEmptyLayout = finder.castView(view, R.id.ll_quote_empty_layout, "field 'llQuoteEmptyLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_all_baojia_filter, "field 'tvAllBaojiaFilter' and method 'onViewClicked'");
        target.tvAllBaojiaFilter = finder.castView(view, R.id.tv_all_baojia_filter, "field 'tvAllBaojiaFilter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_optimal_filter, "field 'tvOptimalFilter' and method 'onViewClicked'");
        target.tvOptimalFilter = finder.castView(view, R.id.tv_optimal_filter, "field 'tvOptimalFilter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_by_supplier_filter, "field 'tvBySupplierFilter' and method 'onViewClicked'");
        target.tvBySupplierFilter = finder.castView(view, R.id.tv_by_supplier_filter, "field 'tvBySupplierFilter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The last two lookups have no listener. If they fail, every click listener above has
        // already been attached, although these fields stay unset.
        target.rlSupplierList = finder.castView((View) finder.findRequiredView(source, R.id.rl_supplier_list, "field 'rlSupplierList'"), R.id.rl_supplier_list, "field 'rlSupplierList'");
        target.llQuoteFilter = finder.castView((View) finder.findRequiredView(source, R.id.ll_quote_filter, "field 'llQuoteFilter'"), R.id.ll_quote_filter, "field 'llQuoteFilter'");
    }

    /**
     * This is the counterpart to bind, usually called when the activity's views go away. It
     * touches only the fields and does not remove the click listeners attached in bind.
     */
    @Override
    public void unbind(T target) {
        // Clearing each reference lets the view hierarchy be collected while the activity object
        // lives on. After this, any code that reads these fields sees null, so it must check for
        // that or run only while bound.
        target.backBtn = null;
        target.carNumText = null;
        target.toolbar = null;
        target.totalPartText = null;
        target.tvSsssPrice = null;
        target.tvCankaoPrice = null;
        target.submitPartText = null;
        target.createBottomLayout = null;
        target.typeNameText = null;
        target.baoxianImg = null;
        target.mingpaiImg = null;
        target.imgLayout = null;
        target.vehicleNameText = null;
        target.vehicleLayout = null;
        target.ivWeixiuxiangmuImg = null;
        target.tvWeixiuxiangmuText = null;
        target.rlWeixiuxiangmu = null;
        target.tvSousuoText = null;
        target.ivSousuoImg = null;
        target.rlSousuo = null;
        target.tvInputText = null;
        target.ivInputImg = null;
        target.rlInput = null;
        target.llShowSelectPart = null;
        target.tvQuoteFilterSelect = null;
        target.itemLayout = null;
        target.inquiryScrollView = null;
        target.llQuoteEmptyLayout = null;
        target.tvAllBaojiaFilter = null;
        target.tvOptimalFilter = null;
        target.tvBySupplierFilter = null;
        target.rlSupplierList = null;
        // llQuoteFilter is the last of the 33 fields bind assigns. A field added to bind needs a
        // matching line here, or that view stays referenced after unbinding.
        target.llQuoteFilter = null;
    }
}
