/*
 * Binds seventeen fields of the ViewHolderYima holder to views looked up by id under a source
 * object, and clears them all on unbind. The fields cover text, image, button and layout views
 * plus a SwipeMenuLayout root. bind fills them one by one in a fixed order, and a missing id or a
 * wrong view type aborts the pass with the field named in the failure. unbind leaves every field
 * null, so a holder used again afterwards must be bound again first.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;
import net.velrotia.xmall.view.swipemenulib.SwipeMenuLayout;

public class InquiryProductDetailVThreeActivity$ViewHolderYima$$ViewBinder<T extends InquiryProductDetailVThreeActivity.ViewHolderYima> implements ButterKnife.ViewBinder<T> {
    public InquiryProductDetailVThreeActivity$ViewHolderYima$$ViewBinder() {
    }

    /**
     * Ids here mix snake_case names and camelCase ones such as imageOne and btnDelete. Each must
     * match the id declared in the layout exactly, or findRequiredView fails for that field.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tvPartName = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_part_name, "field \'tvPartName\'"), R.id.tv_part_name, "field \'tvPartName\'");
        target.tvPartOem = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_part_oem, "field \'tvPartOem\'"), R.id.tv_part_oem, "field \'tvPartOem\'");
        target.imageOne = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.imageOne, "field \'imageOne\'"), R.id.imageOne, "field \'imageOne\'");
        // deleteImageBtnOne needs an ImageButton. A plain ImageView at this id would fail the
        // cast, even though ImageButton extends ImageView.
        target.deleteImageBtnOne = (ImageButton)finder.castView((View)finder.findRequiredView(source, R.id.deleteImageBtnOne, "field \'deleteImageBtnOne\'"), R.id.deleteImageBtnOne, "field \'deleteImageBtnOne\'");
        target.imgLayout = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.imgLayout, "field \'imgLayout\'"), R.id.imgLayout, "field \'imgLayout\'");
        target.ssssPriceText = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.ssssPriceText, "field \'ssssPriceText\'"), R.id.ssssPriceText, "field \'ssssPriceText\'");
        target.singleItemLayout = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.singleItemLayout, "field \'singleItemLayout\'"), R.id.singleItemLayout, "field \'singleItemLayout\'");
        target.jiemapeijianText = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.jiemapeijianText, "field \'jiemapeijianText\'"), R.id.jiemapeijianText, "field \'jiemapeijianText\'");
        target.moreItemLayout = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.moreItemLayout, "field \'moreItemLayout\'"), R.id.moreItemLayout, "field \'moreItemLayout\'");
        target.btnDelete = (Button)finder.castView((View)finder.findRequiredView(source, R.id.btnDelete, "field \'btnDelete\'"), R.id.btnDelete, "field \'btnDelete\'");
        target.btnHasDelete = (Button)finder.castView((View)finder.findRequiredView(source, R.id.btnHasDelete, "field \'btnHasDelete\'"), R.id.btnHasDelete, "field \'btnHasDelete\'");
        // rootView is cast to the project's SwipeMenuLayout, so the layout must use that class or
        // a subclass for this id. A plain layout here makes castView fail.
        target.rootView = (SwipeMenuLayout)finder.castView((View)finder.findRequiredView(source, R.id.rootView, "field \'rootView\'"), R.id.rootView, "field \'rootView\'");
        target.llMiaobaoList = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_miaobao_list, "field \'llMiaobaoList\'"), R.id.ll_miaobao_list, "field \'llMiaobaoList\'");
        target.llChildRootView = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_child_root_view, "field \'llChildRootView\'"), R.id.ll_child_root_view, "field \'llChildRootView\'");
        // ll_root_view is also bound by the left-hand holder's binder. Both use the same resource
        // id, and each lookup searches only the source it is given.
        target.llRootView = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_root_view, "field \'llRootView\'"), R.id.ll_root_view, "field \'llRootView\'");
        target.ivCancelImg = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_cancel_img, "field \'ivCancelImg\'"), R.id.iv_cancel_img, "field \'ivCancelImg\'");
        target.llHeadView = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_head_view, "field \'llHeadView\'"), R.id.ll_head_view, "field \'llHeadView\'");
    }

    /**
     * Every field bound above is reset here, including the SwipeMenuLayout root, so no view stays
     * referenced once the holder is unbound.
     */
    public void unbind(T target) {
        target.tvPartName = null;
        target.tvPartOem = null;
        target.imageOne = null;
        target.deleteImageBtnOne = null;
        target.imgLayout = null;
        target.ssssPriceText = null;
        target.singleItemLayout = null;
        target.jiemapeijianText = null;
        target.moreItemLayout = null;
        target.btnDelete = null;
        target.btnHasDelete = null;
        target.rootView = null;
        target.llMiaobaoList = null;
        target.llChildRootView = null;
        target.llRootView = null;
        target.ivCancelImg = null;
        target.llHeadView = null;
    }
}
