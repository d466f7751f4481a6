/*
 * Connects VehicleDetailActivity's six detail TextViews to its layout. ButterKnife.bind(this) in
 * onCreate calls bind after setContentView, so the fields are usable from then on.
 */
package net.velrotia.xmall.ui.cloud.customermanager;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class VehicleDetailActivity$$ViewBinder<T extends VehicleDetailActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * The fields are filled in declaration order. findRequiredView throws if an id is absent from
   * the activity layout, castView throws if the view is not a TextView, and the quoted field name
   * appears in either error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_chepaihao, "field 'tvChepaihao'");
    target.tvChepaihao = finder.castView(view, R.id.tv_chepaihao, "field 'tvChepaihao'");
    view = finder.findRequiredView(source, R.id.tv_chexing, "field 'tvChexing'");
    target.tvChexing = finder.castView(view, R.id.tv_chexing, "field 'tvChexing'");
    view = finder.findRequiredView(source, R.id.tv_vin_num, "field 'tvVinNum'");
    target.tvVinNum = finder.castView(view, R.id.tv_vin_num, "field 'tvVinNum'");
    view = finder.findRequiredView(source, R.id.tv_engine_num, "field 'tvEngineNum'");
    target.tvEngineNum = finder.castView(view, R.id.tv_engine_num, "field 'tvEngineNum'");
    view = finder.findRequiredView(source, R.id.tv_xingshilicheng, "field 'tvXingshilicheng'");
    target.tvXingshilicheng = finder.castView(view, R.id.tv_xingshilicheng, "field 'tvXingshilicheng'");
    view = finder.findRequiredView(source, R.id.tv_gouche_shijian, "field 'tvGoucheShijian'");
    target.tvGoucheShijian = finder.castView(view, R.id.tv_gouche_shijian, "field 'tvGoucheShijian'");
  }

  /**
   * Releases the six view references. No call to ButterKnife.unbind appears in
   * VehicleDetailActivity.
   */
  @Override public void unbind(T target) {
    target.tvChepaihao = null;
    target.tvChexing = null;
    target.tvVinNum = null;
    target.tvEngineNum = null;
    target.tvXingshilicheng = null;
    target.tvGoucheShijian = null;
  }
}
