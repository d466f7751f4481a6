/*
 * Binds the seven views of one product review row to the matching OrderPingjiaActivity.ViewHolder
 * fields by resource id, and clears those fields again on unbind. The activity's holder
 * constructor calls the bind step, which must run before the holder reads any field.
 */
package net.velrotia.xmall.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class OrderPingjiaActivity$ViewHolder$$ViewBinder<T extends OrderPingjiaActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is looked up as required: ButterKnife's findRequiredView fails with the quoted
     * field description if the id is absent from source, and castView casts the result to the
     * field's declared type.
     */
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.imgProduct = finder.castView((View) finder.findRequiredView(source, R.id.img_product, "field 'imgProduct'"), R.id.img_product, "field 'imgProduct'");
        target.tvProductName = finder.castView((View) finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'"), R.id.tv_product_name, "field 'tvProductName'");
        target.ratingBar = finder.castView((View) finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'"), R.id.ratingBar, "field 'ratingBar'");
        target.editInput = finder.castView((View) finder.findRequiredView(source, R.id.edit_input, "field 'editInput'"), R.id.edit_input, "field 'editInput'");
        target.imgPen = finder.castView((View) finder.findRequiredView(source, R.id.image_pen, "field 'imgPen'"), R.id.image_pen, "field 'imgPen'");
        target.layoutImgContainer = finder.castView((View) finder.findRequiredView(source, R.id.layout_img_container, "field 'layoutImgContainer'"), R.id.layout_img_container, "field 'layoutImgContainer'");
        // The btn_add_pic view is held as an ImageView; the activity shows and hides this same
        // view as the five-image limit is reached or freed.
        target.imageAdd = finder.castView((View) finder.findRequiredView(source, R.id.btn_add_pic, "field 'imageAdd'"), R.id.btn_add_pic, "field 'imageAdd'");
    }

    /**
     * Setting all seven fields to null releases the holder's references to the row's views.
     */
    @Override public void unbind(T target) {
        target.imgProduct = null;
        target.tvProductName = null;
        target.ratingBar = null;
        target.editInput = null;
        target.imgPen = null;
        target.layoutImgContainer = null;
        target.imageAdd = null;
    }
}
