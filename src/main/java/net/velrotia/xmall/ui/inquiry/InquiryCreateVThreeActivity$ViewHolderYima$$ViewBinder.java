/*
 * Connects the fields of InquiryCreateVThreeActivity.ViewHolderYima to views found under a source
 * object by resource ID, and later drops those references. bind looks up each view with
 * findRequiredView, which in ButterKnife throws an exception naming the field when the ID is
 * absent. castView then converts the view to the field's declared type. unbind sets every one of
 * the same fields back to null, so the two methods must be kept in step whenever a field is added
 * or removed.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

/**
 * T is bounded to ViewHolderYima so the binder can write the holder's fields directly, which
 * requires those fields to be visible from this package rather than private.
 */
public class InquiryCreateVThreeActivity$ViewHolderYima$$ViewBinder<T extends InquiryCreateVThreeActivity.ViewHolderYima> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The string given with each ID only labels the field in the error raised when a lookup or
        // cast fails; it plays no part in a successful bind.
        target.tvPartName = finder.castView((View) finder.findRequiredView(source, R.id.tv_part_name, "field 'tvPartName'"), R.id.tv_part_name, "field 'tvPartName'");
        target.tvPartOem = finder.castView((View) finder.findRequiredView(source, R.id.tv_part_oem, "field 'tvPartOem'"), R.id.tv_part_oem, "field 'tvPartOem'");
        target.imageOne = finder.castView((View) finder.findRequiredView(source, R.id.imageOne, "field 'imageOne'"), R.id.imageOne, "field 'imageOne'");
        target.deleteImageBtnOne = finder.castView((View) finder.findRequiredView(source, R.id.deleteImageBtnOne, "field 'deleteImageBtnOne'"), R.id.deleteImageBtnOne, "field 'deleteImageBtnOne'");
        target.imgLayout = finder.castView((View) finder.findRequiredView(source, R.id.imgLayout, "field 'imgLayout'"), R.id.imgLayout, "field 'imgLayout'");
        target.ssssPriceText = finder.castView((View) finder.findRequiredView(source, R.id.ssssPriceText, "field 'ssssPriceText'"), R.id.ssssPriceText, "field 'ssssPriceText'");
        target.singleItemLayout = finder.castView((View) finder.findRequiredView(source, R.id.singleItemLayout, "field 'singleItemLayout'"), R.id.singleItemLayout, "field 'singleItemLayout'");
        target.jiemapeijianText = finder.castView((View) finder.findRequiredView(source, R.id.jiemapeijianText, "field 'jiemapeijianText'"), R.id.jiemapeijianText, "field 'jiemapeijianText'");
        target.moreItemLayout = finder.castView((View) finder.findRequiredView(source, R.id.moreItemLayout, "field 'moreItemLayout'"), R.id.moreItemLayout, "field 'moreItemLayout'");
        target.llMiaobaoList = finder.castView((View) finder.findRequiredView(source, R.id.ll_miaobao_list, "field 'llMiaobaoList'"), R.id.ll_miaobao_list, "field 'llMiaobaoList'");
        target.llRootView = finder.castView((View) finder.findRequiredView(source, R.id.ll_root_view, "field 'llRootView'"), R.id.ll_root_view, "field 'llRootView'");
        target.llChildRootView = finder.castView((View) finder.findRequiredView(source, R.id.ll_child_root_view, "field 'llChildRootView'"), R.id.ll_child_root_view, "field 'llChildRootView'");
        // Assigned without castView, so the field receives the found View as it is, with no type
        // check.
        target.view_dash_line = finder.findRequiredView(source, R.id.view_dash_line, "field 'view_dash_line'");
    }

    @Override
    public void unbind(T target) {
        // Releases the holder's references to its views; after this every field reads null until
        // bind runs again.
        target.tvPartName = null;
        target.tvPartOem = null;
        target.imageOne = null;
        target.deleteImageBtnOne = null;
        target.imgLayout = null;
        target.ssssPriceText = null;
        target.singleItemLayout = null;
        target.jiemapeijianText = null;
        target.moreItemLayout = null;
        target.llMiaobaoList = null;
        target.llRootView = null;
        target.llChildRootView = null;
        target.view_dash_line = null;
    }
}
