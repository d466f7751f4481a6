/*
 * Binds the three supplier view fields of the out-of-stock holder to views found by id under
 * source, and nulls them on unbind. bind must run before any of the fields are used.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class InquiryProductDetailVThreeActivity$ViewHolderOutStock$$ViewBinder<T extends InquiryProductDetailVThreeActivity.ViewHolderOutStock> implements ButterKnife.ViewBinder<T> {
    public InquiryProductDetailVThreeActivity$ViewHolderOutStock$$ViewBinder() {
    }

    /**
     * Each view must exist and be the ImageView or TextView it is cast to; otherwise the Finder
     * fails and names the field.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.ivChatSupplier = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_chat_supplier, "field \'ivChatSupplier\'"), R.id.iv_chat_supplier, "field \'ivChatSupplier\'");
        target.tvSupplierName = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_supplier_name, "field \'tvSupplierName\'"), R.id.tv_supplier_name, "field \'tvSupplierName\'");
        target.ivCallSupplier = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_call_supplier, "field \'ivCallSupplier\'"), R.id.iv_call_supplier, "field \'ivCallSupplier\'");
    }

    public void unbind(T target) {
        target.ivChatSupplier = null;
        target.tvSupplierName = null;
        target.ivCallSupplier = null;
    }
}
