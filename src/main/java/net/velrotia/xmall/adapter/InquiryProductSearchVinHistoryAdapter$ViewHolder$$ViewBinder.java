/*
 * Binds the seven views of a VIN search history row to their ViewHolder fields and clears them on
 * unbind. Each view is found by id in the source and cast to its field's type. A missing id or a
 * wrong type makes ButterKnife throw, with an error that names the quoted field.
 */
package net.velrotia.xmall.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;
import net.velrotia.xmall.view.swipemenulib.SwipeMenuLayout;

public class InquiryProductSearchVinHistoryAdapter$ViewHolder$$ViewBinder<T extends InquiryProductSearchVinHistoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_arrow, "field 'imgArrow'");
    target.imgArrow = finder.castView(view, R.id.img_arrow, "field 'imgArrow'");
    view = finder.findRequiredView(source, R.id.tv_vin_num, "field 'tvVinNum'");
    target.tvVinNum = finder.castView(view, R.id.tv_vin_num, "field 'tvVinNum'");
    view = finder.findRequiredView(source, R.id.tv_car_name, "field 'tvCarName'");
    target.tvCarName = finder.castView(view, R.id.tv_car_name, "field 'tvCarName'");
    view = finder.findRequiredView(source, R.id.tv_vin_date, "field 'tvVinDate'");
    target.tvVinDate = finder.castView(view, R.id.tv_vin_date, "field 'tvVinDate'");
    // This view is cast to SwipeMenuLayout, so the row layout must use that class for this id.
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.rl_vin_view, "field 'rl_vin_view'");
    target.rl_vin_view = finder.castView(view, R.id.rl_vin_view, "field 'rl_vin_view'");
    view = finder.findRequiredView(source, R.id.btnDelete, "field 'btnDelete'");
    target.btnDelete = finder.castView(view, R.id.btnDelete, "field 'btnDelete'");
  }

  @Override
  public void unbind(T target) {
    target.imgArrow = null;
    target.tvVinNum = null;
    target.tvCarName = null;
    target.tvVinDate = null;
    target.rootView = null;
    target.rl_vin_view = null;
    target.btnDelete = null;
  }
}
