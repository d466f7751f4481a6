/*
 * Fills the ten fields of the detail screen's header ViewHolder from views inside the header
 * layout passed as source, not from the activity content. The holder's constructor triggers this
 * binding, so the header layout must contain every id listed here.
 */
package net.velrotia.xmall.ui.order;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

// Generated code from Butter Knife. Do not modify!
public class OrderUnpayShipDetailActivity$ViewHolder$$ViewBinder<T extends OrderUnpayShipDetailActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws with the quoted field description if its id is missing from the header or
   * its view cannot be cast to the field's type. A layout change that drops or retypes one of
   * these views therefore fails as soon as the detail screen builds its header.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_ship_sn, "field 'tvShipSn'");
    target.tvShipSn = finder.castView(view, R.id.tv_ship_sn, "field 'tvShipSn'");
    view = finder.findRequiredView(source, R.id.tv_ship_date, "field 'tvShipDate'");
    target.tvShipDate = finder.castView(view, R.id.tv_ship_date, "field 'tvShipDate'");
    view = finder.findRequiredView(source, R.id.rl_sn_layout, "field 'rlSnLayout'");
    target.rlSnLayout = finder.castView(view, R.id.rl_sn_layout, "field 'rlSnLayout'");
    view = finder.findRequiredView(source, R.id.tv_ship_status, "field 'tvShipStatus'");
    target.tvShipStatus = finder.castView(view, R.id.tv_ship_status, "field 'tvShipStatus'");
    view = finder.findRequiredView(source, R.id.tv_ship_logic, "field 'tvShipLogic'");
    target.tvShipLogic = finder.castView(view, R.id.tv_ship_logic, "field 'tvShipLogic'");
    // Two of the targets are RelativeLayout containers rather than TextViews; castView takes the
    // target type from the field it is assigned to.
    view = finder.findRequiredView(source, R.id.rl_ship_status, "field 'rlShipStatus'");
    target.rlShipStatus = finder.castView(view, R.id.rl_ship_status, "field 'rlShipStatus'");
    view = finder.findRequiredView(source, R.id.tv_logic_num, "field 'tvLogicNum'");
    target.tvLogicNum = finder.castView(view, R.id.tv_logic_num, "field 'tvLogicNum'");
    view = finder.findRequiredView(source, R.id.tv_ship_pkg_num, "field 'tvShipPkgNum'");
    target.tvShipPkgNum = finder.castView(view, R.id.tv_ship_pkg_num, "field 'tvShipPkgNum'");
    view = finder.findRequiredView(source, R.id.tv_ship_part_num, "field 'tvShipPartNum'");
    target.tvShipPartNum = finder.castView(view, R.id.tv_ship_part_num, "field 'tvShipPartNum'");
    view = finder.findRequiredView(source, R.id.tv_ship_part_price, "field 'tvShipPartPrice'");
    target.tvShipPartPrice = finder.castView(view, R.id.tv_ship_part_price, "field 'tvShipPartPrice'");
  }

  /**
   * Resets all ten fields to null, so the holder no longer references the header's views.
   */
  @Override public void unbind(T target) {
    target.tvShipSn = null;
    target.tvShipDate = null;
    target.rlSnLayout = null;
    target.tvShipStatus = null;
    target.tvShipLogic = null;
    target.rlShipStatus = null;
    target.tvLogicNum = null;
    target.tvShipPkgNum = null;
    target.tvShipPartNum = null;
    target.tvShipPartPrice = null;
  }
}
