/*
 * Wires the thirteen widget fields of the ViewHolderMiaoBao holder to views looked up by id under
 * a source object, and clears them on unbind. Each lookup goes through findRequiredView and then
 * castView, so bind stops at the first id that is missing, or whose view is not the CheckBox,
 * TextView or ImageView the field expects. Fields assigned before that point stay set. unbind
 * clears the same thirteen fields, so adding a field means adding a line to both methods.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class InquiryProductDetailVThreeActivity$ViewHolderMiaoBao$$ViewBinder<T extends InquiryProductDetailVThreeActivity.ViewHolderMiaoBao> implements ButterKnife.ViewBinder<T> {
    public InquiryProductDetailVThreeActivity$ViewHolderMiaoBao$$ViewBinder() {
    }

    /**
     * The string passed with each id only names the field in the failure message. The id given to
     * castView matches the one just looked up, so a type failure reports the right view.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.selectCheckBox = (CheckBox)finder.castView((View)finder.findRequiredView(source, R.id.selectCheckBox, "field \'selectCheckBox\'"), R.id.selectCheckBox, "field \'selectCheckBox\'");
        target.tvProductPrice = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_product_price, "field \'tvProductPrice\'"), R.id.tv_product_price, "field \'tvProductPrice\'");
        // The supplier chat icon, supplier name and call icon ids are also bound by the
        // out-of-stock holder's binder. Renaming one of these resource ids therefore affects both
        // holders.
        target.ivChatSupplier = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_chat_supplier, "field \'ivChatSupplier\'"), R.id.iv_chat_supplier, "field \'ivChatSupplier\'");
        target.tvSupplierName = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_supplier_name, "field \'tvSupplierName\'"), R.id.tv_supplier_name, "field \'tvSupplierName\'");
        target.ivCallSupplier = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_call_supplier, "field \'ivCallSupplier\'"), R.id.iv_call_supplier, "field \'ivCallSupplier\'");
        target.tvQualityName = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_quality_name, "field \'tvQualityName\'"), R.id.tv_quality_name, "field \'tvQualityName\'");
        target.tvYuding = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_yuding, "field \'tvYuding\'"), R.id.tv_yuding, "field \'tvYuding\'");
        target.tvWarrantyName = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_warranty_name, "field \'tvWarrantyName\'"), R.id.tv_warranty_name, "field \'tvWarrantyName\'");
        target.ivZuiyou = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_zuiyou, "field \'ivZuiyou\'"), R.id.iv_zuiyou, "field \'ivZuiyou\'");
        target.ivHasBuy = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_has_buy, "field \'ivHasBuy\'"), R.id.iv_has_buy, "field \'ivHasBuy\'");
        target.tvPartName = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_part_name, "field \'tvPartName\'"), R.id.tv_part_name, "field \'tvPartName\'");
        target.tvPartNote = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_part_note, "field \'tvPartNote\'"), R.id.tv_part_note, "field \'tvPartNote\'");
        target.ivShishiImg = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_shishi_img, "field \'ivShishiImg\'"), R.id.iv_shishi_img, "field \'ivShishiImg\'");
    }

    /**
     * Each assignment only drops the holder's reference, so the order of these lines does not
     * matter. Every field set in bind must appear here.
     */
    public void unbind(T target) {
        target.selectCheckBox = null;
        target.tvProductPrice = null;
        target.ivChatSupplier = null;
        target.tvSupplierName = null;
        target.ivCallSupplier = null;
        target.tvQualityName = null;
        target.tvYuding = null;
        target.tvWarrantyName = null;
        target.ivZuiyou = null;
        target.ivHasBuy = null;
        target.tvPartName = null;
        target.tvPartNote = null;
        target.ivShishiImg = null;
    }
}
