/*
 * Fills the seven view fields of one review row holder from an inflated row view, and clears them
 * again. Each field is found by its id through the finder, which reports a missing or wrongly
 * typed view using the field name given. ButterKnife.bind in the holder's constructor runs this
 * once for each freshly inflated row, so recycled rows keep the fields set here.
 */
package net.velrotia.xmall.ui.product;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import net.velrotia.xmall.R;

public class ProductPingjiaActivity$PingjiaAdapter$ViewHolder$$ViewBinder<T extends ProductPingjiaActivity.PingjiaAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the row view, and every lookup is required, so a row layout missing any of these
   * ids fails here instead of leaving a null field to fail later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerIconImg, "field 'headerIconImg'");
    target.headerIconImg = finder.castView(view, R.id.headerIconImg, "field 'headerIconImg'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.timeText, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.timeText, "field 'timeText'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.tv_contentText, "field 'tvContentText'");
    target.tvContentText = finder.castView(view, R.id.tv_contentText, "field 'tvContentText'");
    view = finder.findRequiredView(source, R.id.imgGroupLayout, "field 'imgGroupLayout'");
    target.imgGroupLayout = finder.castView(view, R.id.imgGroupLayout, "field 'imgGroupLayout'");
    view = finder.findRequiredView(source, R.id.horizontalScrollView, "field 'horizontalScrollView'");
    target.horizontalScrollView = finder.castView(view, R.id.horizontalScrollView, "field 'horizontalScrollView'");
  }

  /**
   * Drops the holder's references to the row's views; binding again restores them.
   */
  @Override public void unbind(T target) {
    target.headerIconImg = null;
    target.tvUserName = null;
    target.timeText = null;
    target.ratingBar = null;
    target.tvContentText = null;
    target.imgGroupLayout = null;
    target.horizontalScrollView = null;
  }
}
