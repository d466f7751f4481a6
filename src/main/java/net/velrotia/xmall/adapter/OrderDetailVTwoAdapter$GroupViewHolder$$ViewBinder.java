/*
 * Connects the eleven view fields of the order-detail group row holder to their views in an
 * inflated group row, and releases them again. The holder constructor's ButterKnife.bind(this,
 * view) reaches bind. bind finds each id with findRequiredView, which throws with the quoted field
 * name when the id is missing, and casts the view to the field's type. unbind nulls the same
 * eleven fields.
 */
package net.velrotia.xmall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

/**
 * T is bounded by the group holder, and sharing its package lets this class assign the holder's
 * package-private fields directly.
 */
public class OrderDetailVTwoAdapter$GroupViewHolder$$ViewBinder<T extends net.velrotia.xmall.adapter.OrderDetailVTwoAdapter.GroupViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.nameTV, "field 'nameTV'");
        target.nameTV = finder.castView(view, R.id.nameTV, "field 'nameTV'");
        view = finder.findRequiredView(source, R.id.supplierNameText, "field 'supplierNameText'");
        target.supplierNameText = finder.castView(view, R.id.supplierNameText, "field 'supplierNameText'");
        view = finder.findRequiredView(source, R.id.iv_item_call_complain, "field 'ivItemCallComplain'");
        target.ivItemCallComplain = finder.castView(view, R.id.iv_item_call_complain, "field 'ivItemCallComplain'");
        view = finder.findRequiredView(source, R.id.supplierItemLayout, "field 'supplierItemLayout'");
        target.supplierItemLayout = finder.castView(view, R.id.supplierItemLayout, "field 'supplierItemLayout'");
        // supplierLineView is declared as a plain View, so the found view is stored directly and
        // no cast is needed.
        view = finder.findRequiredView(source, R.id.supplierLineView, "field 'supplierLineView'");
        target.supplierLineView = view;
        view = finder.findRequiredView(source, R.id.supplierMemberNameText, "field 'supplierMemberNameText'");
        target.supplierMemberNameText = finder.castView(view, R.id.supplierMemberNameText, "field 'supplierMemberNameText'");
        // In this binder the ids iv_item_chat and iv_item_call fill ivItemChat and ivItemCall. The
        // child binder puts the same ids into fields with a _child suffix.
        view = finder.findRequiredView(source, R.id.iv_item_chat, "field 'ivItemChat'");
        target.ivItemChat = finder.castView(view, R.id.iv_item_chat, "field 'ivItemChat'");
        view = finder.findRequiredView(source, R.id.iv_item_call, "field 'ivItemCall'");
        target.ivItemCall = finder.castView(view, R.id.iv_item_call, "field 'ivItemCall'");
        view = finder.findRequiredView(source, R.id.supplierLayout, "field 'supplierLayout'");
        target.supplierLayout = finder.castView(view, R.id.supplierLayout, "field 'supplierLayout'");
        view = finder.findRequiredView(source, R.id.supplierUserLayout, "field 'supplierUserLayout'");
        target.supplierUserLayout = finder.castView(view, R.id.supplierUserLayout, "field 'supplierUserLayout'");
        view = finder.findRequiredView(source, R.id.iv_item_chat_top, "field 'iv_item_chat_top'");
        target.iv_item_chat_top = finder.castView(view, R.id.iv_item_chat_top, "field 'iv_item_chat_top'");
    }

    /**
     * Nulls exactly the eleven fields that bind sets. A field added to bind needs a matching line
     * here.
     */
    @Override public void unbind(T target) {
        target.nameTV = null;
        target.supplierNameText = null;
        target.ivItemCallComplain = null;
        target.supplierItemLayout = null;
        target.supplierLineView = null;
        target.supplierMemberNameText = null;
        target.ivItemChat = null;
        target.ivItemCall = null;
        target.supplierLayout = null;
        target.supplierUserLayout = null;
        target.iv_item_chat_top = null;
    }
}
