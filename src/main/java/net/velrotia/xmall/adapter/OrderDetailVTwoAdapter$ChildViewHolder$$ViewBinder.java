/*
 * Connects each view field of an order-detail child row holder to its view in an inflated row, and
 * disconnects them again. bind runs when the holder's constructor calls ButterKnife.bind(this,
 * view). For each field it finds the id under the row with findRequiredView, which throws an
 * IllegalStateException naming the field when the id is missing. castView then casts the view to
 * the field's declared type and throws with the same name if the types do not match. unbind sets
 * every field back to null, so the holder no longer refers to the row's views.
 */
package net.velrotia.xmall.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

/**
 * T is bounded by the child holder, so the assignments below compile against its package-private
 * fields. Sharing that holder's package is what allows this class to write those fields.
 */
public class OrderDetailVTwoAdapter$ChildViewHolder$$ViewBinder<T extends net.velrotia.xmall.adapter.OrderDetailVTwoAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the row root given to ButterKnife.bind, and the one local view is reused for every
     * lookup. Binding stops at the first id that fails, so fields after that one stay unset.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description is used only in the exception message when the lookup or cast
        // fails.
        view = finder.findRequiredView(source, R.id.supplierNameText, "field 'supplierNameText'");
        target.supplierNameText = finder.castView(view, R.id.supplierNameText, "field 'supplierNameText'");
        view = finder.findRequiredView(source, R.id.iv_item_call_complain, "field 'ivItemCallComplain'");
        target.ivItemCallComplain = finder.castView(view, R.id.iv_item_call_complain, "field 'ivItemCallComplain'");
        view = finder.findRequiredView(source, R.id.supplierLayout, "field 'supplierLayout'");
        target.supplierLayout = finder.castView(view, R.id.supplierLayout, "field 'supplierLayout'");
        view = finder.findRequiredView(source, R.id.productImage, "field 'productImage'");
        target.productImage = finder.castView(view, R.id.productImage, "field 'productImage'");
        view = finder.findRequiredView(source, R.id.productImageLayout, "field 'productImageLayout'");
        target.productImageLayout = finder.castView(view, R.id.productImageLayout, "field 'productImageLayout'");
        view = finder.findRequiredView(source, R.id.productNameText, "field 'productNameText'");
        target.productNameText = finder.castView(view, R.id.productNameText, "field 'productNameText'");
        view = finder.findRequiredView(source, R.id.productSnText, "field 'productSnText'");
        target.productSnText = finder.castView(view, R.id.productSnText, "field 'productSnText'");
        view = finder.findRequiredView(source, R.id.textNum, "field 'textNum'");
        target.textNum = finder.castView(view, R.id.textNum, "field 'textNum'");
        view = finder.findRequiredView(source, R.id.orderStatusText, "field 'orderStatusText'");
        target.orderStatusText = finder.castView(view, R.id.orderStatusText, "field 'orderStatusText'");
        view = finder.findRequiredView(source, R.id.productPriceText, "field 'productPriceText'");
        target.productPriceText = finder.castView(view, R.id.productPriceText, "field 'productPriceText'");
        view = finder.findRequiredView(source, R.id.rejectBtn, "field 'rejectBtn'");
        target.rejectBtn = finder.castView(view, R.id.rejectBtn, "field 'rejectBtn'");
        view = finder.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn'");
        target.confirmBtn = finder.castView(view, R.id.confirmBtn, "field 'confirmBtn'");
        view = finder.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn'");
        target.cancelBtn = finder.castView(view, R.id.cancelBtn, "field 'cancelBtn'");
        view = finder.findRequiredView(source, R.id.rejectResonBtn, "field 'rejectResonBtn'");
        target.rejectResonBtn = finder.castView(view, R.id.rejectResonBtn, "field 'rejectResonBtn'");
        view = finder.findRequiredView(source, R.id.returnBtn, "field 'returnBtn'");
        target.returnBtn = finder.castView(view, R.id.returnBtn, "field 'returnBtn'");
        view = finder.findRequiredView(source, R.id.applyAfterSaleBtn, "field 'applyAfterSaleBtn'");
        target.applyAfterSaleBtn = finder.castView(view, R.id.applyAfterSaleBtn, "field 'applyAfterSaleBtn'");
        view = finder.findRequiredView(source, R.id.returnResonBtn, "field 'returnResonBtn'");
        target.returnResonBtn = finder.castView(view, R.id.returnResonBtn, "field 'returnResonBtn'");
        view = finder.findRequiredView(source, R.id.returnFinishBtn, "field 'returnFinishBtn'");
        target.returnFinishBtn = finder.castView(view, R.id.returnFinishBtn, "field 'returnFinishBtn'");
        view = finder.findRequiredView(source, R.id.statusShowText, "field 'statusShowText'");
        target.statusShowText = finder.castView(view, R.id.statusShowText, "field 'statusShowText'");
        view = finder.findRequiredView(source, R.id.logicNumText, "field 'logicNumText'");
        target.logicNumText = finder.castView(view, R.id.logicNumText, "field 'logicNumText'");
        view = finder.findRequiredView(source, R.id.productStatusText, "field 'productStatusText'");
        target.productStatusText = finder.castView(view, R.id.productStatusText, "field 'productStatusText'");
        view = finder.findRequiredView(source, R.id.brandAndQualityText, "field 'brandAndQualityText'");
        target.brandAndQualityText = finder.castView(view, R.id.brandAndQualityText, "field 'brandAndQualityText'");
        view = finder.findRequiredView(source, R.id.tv_show_inquiry, "field 'tv_show_inquiry'");
        target.tv_show_inquiry = finder.castView(view, R.id.tv_show_inquiry, "field 'tv_show_inquiry'");
        // Three ids go into fields with other names: supplierMemberNameText into
        // supplierMemberNameTextChild, iv_item_chat into iv_item_chat_child, and iv_item_call into
        // iv_item_call_child. The message therefore names the field, not the id.
        view = finder.findRequiredView(source, R.id.supplierMemberNameText, "field 'supplierMemberNameTextChild'");
        target.supplierMemberNameTextChild = finder.castView(view, R.id.supplierMemberNameText, "field 'supplierMemberNameTextChild'");
        view = finder.findRequiredView(source, R.id.iv_item_chat, "field 'iv_item_chat_child'");
        target.iv_item_chat_child = finder.castView(view, R.id.iv_item_chat, "field 'iv_item_chat_child'");
        view = finder.findRequiredView(source, R.id.iv_item_call, "field 'iv_item_call_child'");
        target.iv_item_call_child = finder.castView(view, R.id.iv_item_call, "field 'iv_item_call_child'");
        view = finder.findRequiredView(source, R.id.ll_supplier_person_layout, "field 'll_supplier_person_layout'");
        target.ll_supplier_person_layout = finder.castView(view, R.id.ll_supplier_person_layout, "field 'll_supplier_person_layout'");
        view = finder.findRequiredView(source, R.id.orderStatusDeliveryText, "field 'orderStatusDeliveryText'");
        target.orderStatusDeliveryText = finder.castView(view, R.id.orderStatusDeliveryText, "field 'orderStatusDeliveryText'");
        // The chat icon on the row's top edge is bound last. A row layout without iv_item_chat_top
        // still fails here after every earlier field has been assigned.
        view = finder.findRequiredView(source, R.id.iv_item_chat_top, "field 'iv_item_chat_top'");
        target.iv_item_chat_top = finder.castView(view, R.id.iv_item_chat_top, "field 'iv_item_chat_top'");
    }

    /**
     * Clears the same 29 fields that bind assigns, one for one. A field added to bind needs a
     * matching null here, or the holder keeps a reference to that view.
     */
    @Override public void unbind(T target) {
        target.supplierNameText = null;
        target.ivItemCallComplain = null;
        target.supplierLayout = null;
        target.productImage = null;
        target.productImageLayout = null;
        target.productNameText = null;
        target.productSnText = null;
        target.textNum = null;
        target.orderStatusText = null;
        target.productPriceText = null;
        target.rejectBtn = null;
        target.confirmBtn = null;
        target.cancelBtn = null;
        target.rejectResonBtn = null;
        target.returnBtn = null;
        target.applyAfterSaleBtn = null;
        target.returnResonBtn = null;
        target.returnFinishBtn = null;
        target.statusShowText = null;
        target.logicNumText = null;
        target.productStatusText = null;
        target.brandAndQualityText = null;
        target.tv_show_inquiry = null;
        target.supplierMemberNameTextChild = null;
        target.iv_item_chat_child = null;
        target.iv_item_call_child = null;
        target.ll_supplier_person_layout = null;
        target.orderStatusDeliveryText = null;
        target.iv_item_chat_top = null;
    }
}
