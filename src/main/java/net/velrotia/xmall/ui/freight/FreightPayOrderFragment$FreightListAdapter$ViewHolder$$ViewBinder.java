/*
 * Fills a list row holder's seven text views from an inflated row and releases them again. The
 * holder's constructor calls bind with the row as source, so each id must exist in the row layout.
 * Otherwise binding fails with the quoted field name in the message. unbind nulls the same seven
 * fields that bind set.
 */
package net.velrotia.xmall.ui.freight;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class FreightPayOrderFragment$FreightListAdapter$ViewHolder$$ViewBinder<T extends net.velrotia.xmall.ui.freight.FreightPayOrderFragment.FreightListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookup and cast are separate steps: the first resolves the id under the source, and the
    // second checks the view against the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_sn, "field 'tvSn'");
    target.tvSn = finder.castView(view, R.id.tv_sn, "field 'tvSn'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_pkg_num, "field 'tvPkgNum'");
    target.tvPkgNum = finder.castView(view, R.id.tv_pkg_num, "field 'tvPkgNum'");
    view = finder.findRequiredView(source, R.id.tv_product_num, "field 'tvProductNum'");
    target.tvProductNum = finder.castView(view, R.id.tv_product_num, "field 'tvProductNum'");
    view = finder.findRequiredView(source, R.id.tv_yunfei, "field 'tvYunfei'");
    target.tvYunfei = finder.castView(view, R.id.tv_yunfei, "field 'tvYunfei'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_daishou_huokuan, "field 'tvDaishouHuokuan'");
    target.tvDaishouHuokuan = finder.castView(view, R.id.tv_daishou_huokuan, "field 'tvDaishouHuokuan'");
  }

  @Override
  public void unbind(T target) {
    // Covers exactly the fields that bind assigned, so adding a binding means adding a line here
    // as well.
    target.tvSn = null;
    target.tvStatus = null;
    target.tvPkgNum = null;
    target.tvProductNum = null;
    target.tvYunfei = null;
    target.tvDate = null;
    target.tvDaishouHuokuan = null;
  }
}
