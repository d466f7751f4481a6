/*
 * Connects the activity's view fields to the views of its inflated layout and sends its ten
 * photo-slot clicks to one handler. bind looks up each required view by resource id, casts it to
 * the field's type and stores it on the target. It then attaches a debounced click listener to the
 * five image slots and the five delete buttons, each forwarding to target.onViewClicked. unbind
 * only nulls every field again, leaving the views and their listeners in place. bind must run
 * after the layout has been set on the target, because every lookup is required and fails when a
 * view is absent.
 */
package net.velrotia.xmall.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

/**
 * The type bound T lets this binder serve the activity or any subclass of it, and gives it direct
 * access to the package-private view fields.
 */
public class OrderReturnResultVTwoActivity$$ViewBinder<T extends net.velrotia.xmall.ui.order.OrderReturnResultVTwoActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Reached through ButterKnife.bind(this) in onCreate after setContentView; source is the
     * object the finder searches, here the activity itself, so its layout must already be set.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each field is assigned from it right after its
        // lookup, before the next id overwrites it.
        View view;
        // findRequiredView throws, naming the quoted field in its message, when the id is missing
        // from the layout, so a renamed or removed view fails here at bind time instead of as a
        // later null dereference.
        view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
        // castView converts to the declared field type, here ImageButton, and reports the same
        // quoted description if the view is of another class.
        target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        // ivProductImg later receives the product thumbnail that the image loader displays once
        // detail data has arrived.
        view = finder.findRequiredView(source, R.id.iv_product_img, "field 'ivProductImg'");
        target.ivProductImg = finder.castView(view, R.id.iv_product_img, "field 'ivProductImg'");
        view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
        target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
        view = finder.findRequiredView(source, R.id.tv_product_brand, "field 'tvProductBrand'");
        target.tvProductBrand = finder.castView(view, R.id.tv_product_brand, "field 'tvProductBrand'");
        view = finder.findRequiredView(source, R.id.tv_product_order_date, "field 'tvProductOrderDate'");
        target.tvProductOrderDate = finder.castView(view, R.id.tv_product_order_date, "field 'tvProductOrderDate'");
        view = finder.findRequiredView(source, R.id.tv_product_num, "field 'tvProductNum'");
        target.tvProductNum = finder.castView(view, R.id.tv_product_num, "field 'tvProductNum'");
        view = finder.findRequiredView(source, R.id.tv_product_logistics_status, "field 'tvProductLogisticsStatus'");
        target.tvProductLogisticsStatus =
                finder.castView(view, R.id.tv_product_logistics_status, "field 'tvProductLogisticsStatus'");
        view = finder.findRequiredView(source, R.id.tv_product_price, "field 'tvProductPrice'");
        target.tvProductPrice = finder.castView(view, R.id.tv_product_price, "field 'tvProductPrice'");
        view = finder.findRequiredView(source, R.id.tv_product_pay_type, "field 'tvProductPayType'");
        target.tvProductPayType = finder.castView(view, R.id.tv_product_pay_type, "field 'tvProductPayType'");
        view = finder.findRequiredView(source, R.id.tv_order_sn, "field 'tvOrderSn'");
        target.tvOrderSn = finder.castView(view, R.id.tv_order_sn, "field 'tvOrderSn'");
        view = finder.findRequiredView(source, R.id.tv_order_logistics_name, "field 'tvOrderLogisticsName'");
        target.tvOrderLogisticsName =
                finder.castView(view, R.id.tv_order_logistics_name, "field 'tvOrderLogisticsName'");
        view = finder.findRequiredView(source, R.id.tv_logistics_type, "field 'tvLogisticsType'");
        target.tvLogisticsType = finder.castView(view, R.id.tv_logistics_type, "field 'tvLogisticsType'");
        view = finder.findRequiredView(source, R.id.iv_chat_supplier, "field 'ivChatSupplier'");
        target.ivChatSupplier = finder.castView(view, R.id.iv_chat_supplier, "field 'ivChatSupplier'");
        view = finder.findRequiredView(source, R.id.tv_supplier_name, "field 'tvSupplierName'");
        target.tvSupplierName = finder.castView(view, R.id.tv_supplier_name, "field 'tvSupplierName'");
        view = finder.findRequiredView(source, R.id.tv_return_num, "field 'tvReturnNum'");
        target.tvReturnNum = finder.castView(view, R.id.tv_return_num, "field 'tvReturnNum'");
        view = finder.findRequiredView(source, R.id.tv_return_real_num, "field 'tvReturnRealNum'");
        target.tvReturnRealNum = finder.castView(view, R.id.tv_return_real_num, "field 'tvReturnRealNum'");
        view = finder.findRequiredView(source, R.id.tv_return_price, "field 'tvReturnPrice'");
        target.tvReturnPrice = finder.castView(view, R.id.tv_return_price, "field 'tvReturnPrice'");
        view = finder.findRequiredView(source, R.id.tv_return_real_price, "field 'tvReturnRealPrice'");
        target.tvReturnRealPrice = finder.castView(view, R.id.tv_return_real_price, "field 'tvReturnRealPrice'");
        view = finder.findRequiredView(source, R.id.tv_return_goods_info, "field 'tvReturnGoodsInfo'");
        target.tvReturnGoodsInfo = finder.castView(view, R.id.tv_return_goods_info, "field 'tvReturnGoodsInfo'");
        view = finder.findRequiredView(source, R.id.tv_return_reson, "field 'tvReturnReson'");
        target.tvReturnReson = finder.castView(view, R.id.tv_return_reson, "field 'tvReturnReson'");
        view = finder.findRequiredView(source, R.id.tv_return_desc, "field 'tvReturnDesc'");
        target.tvReturnDesc = finder.castView(view, R.id.tv_return_desc, "field 'tvReturnDesc'");
        // The description strings only appear in error messages, so they must match the field
        // names for a failure to point at the right field.
        view = finder.findRequiredView(source, R.id.tv_return_supplier_examine_opinion, "field 'tvReturnSupplierExamineOpinion'");
        target.tvReturnSupplierExamineOpinion =
                finder.castView(view, R.id.tv_return_supplier_examine_opinion, "field 'tvReturnSupplierExamineOpinion'");
        view = finder.findRequiredView(source, R.id.tv_return_supplier_refund_opinion, "field 'tvReturnSupplierRefundOpinion'");
        target.tvReturnSupplierRefundOpinion =
                finder.castView(view, R.id.tv_return_supplier_refund_opinion, "field 'tvReturnSupplierRefundOpinion'");
        // tvInputNum is the character counter that the activity's text watcher rewrites on every
        // change to etInputReson, which is bound just below.
        view = finder.findRequiredView(source, R.id.tv_input_num, "field 'tvInputNum'");
        target.tvInputNum = finder.castView(view, R.id.tv_input_num, "field 'tvInputNum'");
        // etInputReson is cast to EditText; if the layout used a plain TextView for this id, the
        // cast would fail here.
        view = finder.findRequiredView(source, R.id.et_input_reson, "field 'etInputReson'");
        target.etInputReson = finder.castView(view, R.id.et_input_reson, "field 'etInputReson'");
        view = finder.findRequiredView(source, R.id.tv_upload_explain, "field 'tvUploadExplain'");
        target.tvUploadExplain = finder.castView(view, R.id.tv_upload_explain, "field 'tvUploadExplain'");
        // For views that also carry a click handler, the description names both the field and
        // onViewClicked, so a failure reports either binding.
        view = finder.findRequiredView(source, R.id.iv_img_1, "field 'ivImg1' and method 'onViewClicked'");
        target.ivImg1 = finder.castView(view, R.id.iv_img_1, "field 'ivImg1'");
        // DebouncingOnClickListener drops further clicks after the first until the main thread has
        // re-enabled it, so a fast double tap runs doClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                // All ten slot listeners forward the clicked view itself, and onViewClicked tells
                // them apart by view id.
                target.onViewClicked(v);
            }
        });
        // Each delete button is bound right after its image slot, so the pairs ivImg1/ivDel1
        // through ivImg5/ivDel5 stay aligned with the pairs that onViewClicked resets.
        view = finder.findRequiredView(source, R.id.iv_del_1, "field 'ivDel1' and method 'onViewClicked'");
        target.ivDel1 = finder.castView(view, R.id.iv_del_1, "field 'ivDel1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_img_2, "field 'ivImg2' and method 'onViewClicked'");
        target.ivImg2 = finder.castView(view, R.id.iv_img_2, "field 'ivImg2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_del_2, "field 'ivDel2' and method 'onViewClicked'");
        target.ivDel2 = finder.castView(view, R.id.iv_del_2, "field 'ivDel2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_img_3, "field 'ivImg3' and method 'onViewClicked'");
        target.ivImg3 = finder.castView(view, R.id.iv_img_3, "field 'ivImg3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_del_3, "field 'ivDel3' and method 'onViewClicked'");
        target.ivDel3 = finder.castView(view, R.id.iv_del_3, "field 'ivDel3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        // Slots 4 and 5 repeat the slot 1 wiring; a sixth slot would need a new pair here, in
        // unbind, in the activity fields and in its click switch and image list.
        view = finder.findRequiredView(source, R.id.iv_img_4, "field 'ivImg4' and method 'onViewClicked'");
        target.ivImg4 = finder.castView(view, R.id.iv_img_4, "field 'ivImg4'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_del_4, "field 'ivDel4' and method 'onViewClicked'");
        target.ivDel4 = finder.castView(view, R.id.iv_del_4, "field 'ivDel4'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_img_5, "field 'ivImg5' and method 'onViewClicked'");
        target.ivImg5 = finder.castView(view, R.id.iv_img_5, "field 'ivImg5'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_del_5, "field 'ivDel5' and method 'onViewClicked'");
        target.ivDel5 = finder.castView(view, R.id.iv_del_5, "field 'ivDel5'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        // No listener is attached to the submit and appeal views here; the activity sets those in
        // updataData once the detail request has succeeded, so they do nothing before then.
        view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
        target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
        view = finder.findRequiredView(source, R.id.tv_appeal, "field 'tvAppeal'");
        target.tvAppeal = finder.castView(view, R.id.tv_appeal, "field 'tvAppeal'");
        // The field is a plain View, so no cast is needed and the found view is stored directly;
        // the activity later anchors its contact popup below it.
        view = finder.findRequiredView(source, R.id.view_supplier_line, "field 'viewSupplierLine'");
        target.viewSupplierLine = view;
    }

    /**
     * Clears every field set by bind so that the target no longer refers to its views; it must
     * cover the same fields as bind, including the ten click-bound slots.
     */
    @Override
    public void unbind(T target) {
        target.backBtn = null;
        target.tvTitle = null;
        target.toolbar = null;
        target.ivProductImg = null;
        target.tvProductName = null;
        target.tvProductBrand = null;
        target.tvProductOrderDate = null;
        target.tvProductNum = null;
        target.tvProductLogisticsStatus = null;
        target.tvProductPrice = null;
        target.tvProductPayType = null;
        target.tvOrderSn = null;
        target.tvOrderLogisticsName = null;
        target.tvLogisticsType = null;
        target.ivChatSupplier = null;
        target.tvSupplierName = null;
        target.tvReturnNum = null;
        target.tvReturnRealNum = null;
        target.tvReturnPrice = null;
        target.tvReturnRealPrice = null;
        target.tvReturnGoodsInfo = null;
        target.tvReturnReson = null;
        target.tvReturnDesc = null;
        target.tvReturnSupplierExamineOpinion = null;
        target.tvReturnSupplierRefundOpinion = null;
        target.tvInputNum = null;
        target.etInputReson = null;
        target.tvUploadExplain = null;
        // The slot fields are nulled like the rest, but the click listeners set in bind stay
        // attached to the views themselves.
        target.ivImg1 = null;
        target.ivDel1 = null;
        target.ivImg2 = null;
        target.ivDel2 = null;
        target.ivImg3 = null;
        target.ivDel3 = null;
        target.ivImg4 = null;
        target.ivDel4 = null;
        target.ivImg5 = null;
        target.ivDel5 = null;
        target.tvSubmit = null;
        target.tvAppeal = null;
        target.viewSupplierLine = null;
    }
}
