/*
 * Connects CloudOrderDetailFragment's view fields to the views in its inflated layout and later
 * releases them, as ButterKnife does when ButterKnife.bind and ButterKnife.unbind are called with
 * the fragment. bind looks up each id in the source view, casts the view to the field's declared
 * type and assigns it. unbind sets the same thirty fields back to null. bind has to run before the
 * fragment reads any of these fields, so each id listed here must exist in the layout handed to
 * bind.
 */
package net.velrotia.xmall.ui.cloud.serviceorder;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

/**
 * Typed on the fragment class so it can write straight to the fragment's package-private fields;
 * the generic bound lets the same binder also serve a subclass of the fragment.
 */
public class CloudOrderDetailFragment$$ViewBinder<T extends net.velrotia.xmall.ui.cloud.serviceorder.CloudOrderDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are filled in layout order: the six step groups (image, container, label) first, then
   * the twelve order-detail text views. The first missing or wrongly typed view stops the method
   * with an exception, and every field after it stays unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries a view from findRequiredView to
    // castView.
    View view;
    // findRequiredView fails when the id is absent from source and quotes the given field
    // description in its message. castView then converts the found view to the field's type
    // (ImageView here) and fails with the same description if the view is of another class.
    view = finder.findRequiredView(source, R.id.iv1, "field 'iv1'");
    target.iv1 = finder.castView(view, R.id.iv1, "field 'iv1'");
    view = finder.findRequiredView(source, R.id.rl1, "field 'rl1'");
    target.rl1 = finder.castView(view, R.id.rl1, "field 'rl1'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.iv2, "field 'iv2'");
    target.iv2 = finder.castView(view, R.id.iv2, "field 'iv2'");
    view = finder.findRequiredView(source, R.id.rl2, "field 'rl2'");
    target.rl2 = finder.castView(view, R.id.rl2, "field 'rl2'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.iv3, "field 'iv3'");
    target.iv3 = finder.castView(view, R.id.iv3, "field 'iv3'");
    view = finder.findRequiredView(source, R.id.rl3, "field 'rl3'");
    target.rl3 = finder.castView(view, R.id.rl3, "field 'rl3'");
    view = finder.findRequiredView(source, R.id.tv3, "field 'tv3'");
    target.tv3 = finder.castView(view, R.id.tv3, "field 'tv3'");
    view = finder.findRequiredView(source, R.id.iv4, "field 'iv4'");
    target.iv4 = finder.castView(view, R.id.iv4, "field 'iv4'");
    view = finder.findRequiredView(source, R.id.rl4, "field 'rl4'");
    target.rl4 = finder.castView(view, R.id.rl4, "field 'rl4'");
    view = finder.findRequiredView(source, R.id.tv4, "field 'tv4'");
    target.tv4 = finder.castView(view, R.id.tv4, "field 'tv4'");
    view = finder.findRequiredView(source, R.id.iv5, "field 'iv5'");
    target.iv5 = finder.castView(view, R.id.iv5, "field 'iv5'");
    view = finder.findRequiredView(source, R.id.rl5, "field 'rl5'");
    target.rl5 = finder.castView(view, R.id.rl5, "field 'rl5'");
    view = finder.findRequiredView(source, R.id.tv5, "field 'tv5'");
    target.tv5 = finder.castView(view, R.id.tv5, "field 'tv5'");
    view = finder.findRequiredView(source, R.id.iv6, "field 'iv6'");
    target.iv6 = finder.castView(view, R.id.iv6, "field 'iv6'");
    view = finder.findRequiredView(source, R.id.rl6, "field 'rl6'");
    target.rl6 = finder.castView(view, R.id.rl6, "field 'rl6'");
    view = finder.findRequiredView(source, R.id.tv6, "field 'tv6'");
    target.tv6 = finder.castView(view, R.id.tv6, "field 'tv6'");
    // From here on every view is a TextView for one piece of order data, which the fragment fills
    // in once the order arrives.
    view = finder.findRequiredView(source, R.id.tv_sn, "field 'tvSn'");
    target.tvSn = finder.castView(view, R.id.tv_sn, "field 'tvSn'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_customer_name, "field 'tvCustomerName'");
    target.tvCustomerName = finder.castView(view, R.id.tv_customer_name, "field 'tvCustomerName'");
    view = finder.findRequiredView(source, R.id.tv_from, "field 'tvFrom'");
    target.tvFrom = finder.castView(view, R.id.tv_from, "field 'tvFrom'");
    view = finder.findRequiredView(source, R.id.tv_receive_car_time, "field 'tvReceiveCarTime'");
    target.tvReceiveCarTime = finder.castView(view, R.id.tv_receive_car_time, "field 'tvReceiveCarTime'");
    view = finder.findRequiredView(source, R.id.tv_hand_up_time, "field 'tvHandUpTime'");
    target.tvHandUpTime = finder.castView(view, R.id.tv_hand_up_time, "field 'tvHandUpTime'");
    view = finder.findRequiredView(source, R.id.tv_gongshifei, "field 'tvGongshifei'");
    target.tvGongshifei = finder.castView(view, R.id.tv_gongshifei, "field 'tvGongshifei'");
    view = finder.findRequiredView(source, R.id.tv_part_total, "field 'tvPartTotal'");
    target.tvPartTotal = finder.castView(view, R.id.tv_part_total, "field 'tvPartTotal'");
    view = finder.findRequiredView(source, R.id.tv_reduce, "field 'tvReduce'");
    target.tvReduce = finder.castView(view, R.id.tv_reduce, "field 'tvReduce'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.tv_service_category, "field 'tvServiceCategory'");
    target.tvServiceCategory = finder.castView(view, R.id.tv_service_category, "field 'tvServiceCategory'");
  }

  /**
   * Drops every reference that bind set, all thirty of them, so the fragment no longer holds views
   * once its view is destroyed. Any of these fields read after this point is null.
   */
  @Override
  public void unbind(T target) {
    target.iv1 = null;
    target.rl1 = null;
    target.tv1 = null;
    target.iv2 = null;
    target.rl2 = null;
    target.tv2 = null;
    target.iv3 = null;
    target.rl3 = null;
    target.tv3 = null;
    target.iv4 = null;
    target.rl4 = null;
    target.tv4 = null;
    target.iv5 = null;
    target.rl5 = null;
    target.tv5 = null;
    target.iv6 = null;
    target.rl6 = null;
    target.tv6 = null;
    target.tvSn = null;
    target.tvStatus = null;
    target.tvTitle = null;
    target.tvCustomerName = null;
    target.tvFrom = null;
    target.tvReceiveCarTime = null;
    target.tvHandUpTime = null;
    target.tvGongshifei = null;
    target.tvPartTotal = null;
    target.tvReduce = null;
    target.tvTotal = null;
    target.tvServiceCategory = null;
  }
}
