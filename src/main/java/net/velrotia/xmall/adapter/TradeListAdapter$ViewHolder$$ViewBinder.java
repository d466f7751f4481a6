/*
 * Copies the views of one trade list row into the fields of a TradeListAdapter.ViewHolder and
 * clears them on unbind. ButterKnife reaches it from the ButterKnife.bind call in that holder's
 * constructor.
 */
package net.velrotia.xmall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class TradeListAdapter$ViewHolder$$ViewBinder<T extends TradeListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each of the nine ids is required. findRequiredView raises an error quoting the field text when
   * the row layout lacks one. castView checks the view fits the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // viewTop and viewBottom are declared as plain View, so the found view is assigned without
    // castView.
    view = finder.findRequiredView(source, R.id.viewTop, "field 'viewTop'");
    target.viewTop = view;
    view = finder.findRequiredView(source, R.id.typeImg, "field 'typeImg'");
    target.typeImg = finder.castView(view, R.id.typeImg, "field 'typeImg'");
    view = finder.findRequiredView(source, R.id.viewBottom, "field 'viewBottom'");
    target.viewBottom = view;
    view = finder.findRequiredView(source, R.id.tv_apply_return_money, "field 'tv_apply_return_money'");
    target.tv_apply_return_money = finder.castView(view, R.id.tv_apply_return_money, "field 'tv_apply_return_money'");
    view = finder.findRequiredView(source, R.id.tradeNum, "field 'tradeNum'");
    target.tradeNum = finder.castView(view, R.id.tradeNum, "field 'tradeNum'");
    view = finder.findRequiredView(source, R.id.tradeType, "field 'tradeType'");
    target.tradeType = finder.castView(view, R.id.tradeType, "field 'tradeType'");
    view = finder.findRequiredView(source, R.id.tradeDate, "field 'tradeDate'");
    target.tradeDate = finder.castView(view, R.id.tradeDate, "field 'tradeDate'");
    view = finder.findRequiredView(source, R.id.tradeInfo, "field 'tradeInfo'");
    target.tradeInfo = finder.castView(view, R.id.tradeInfo, "field 'tradeInfo'");
    view = finder.findRequiredView(source, R.id.tv_apply_return_result, "field 'tv_apply_return_result'");
    target.tv_apply_return_result = finder.castView(view, R.id.tv_apply_return_result, "field 'tv_apply_return_result'");
  }

  /**
   * Nulls all nine fields so the holder stops referencing the row's views. A bind through this
   * holder afterwards would throw NullPointerException.
   */
  @Override public void unbind(T target) {
    target.viewTop = null;
    target.typeImg = null;
    target.viewBottom = null;
    target.tv_apply_return_money = null;
    target.tradeNum = null;
    target.tradeType = null;
    target.tradeDate = null;
    target.tradeInfo = null;
    target.tv_apply_return_result = null;
  }
}
