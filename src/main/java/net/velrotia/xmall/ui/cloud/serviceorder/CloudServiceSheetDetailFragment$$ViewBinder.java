/*
 * Wires the fragment's view fields to views in its inflated layout and forwards taps on three of
 * those views to fragment methods. bind looks up each id as a required view and casts it to the
 * field's type, passing a describing string for the lookup's error message. The tv_edit,
 * tv_add_service_item and tv_add_part_item taps go through ButterKnife's
 * DebouncingOnClickListener. unbind clears the same fields again once the fragment's view is gone.
 */
package net.velrotia.xmall.ui.cloud.serviceorder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;
import net.velrotia.xmall.view.CommonListView;

/**
 * Typed on the fragment, so bind and unbind can write its package-visible fields directly.
 */
public class CloudServiceSheetDetailFragment$$ViewBinder<T extends CloudServiceSheetDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This view serves as both a field and a click source, so it is found once into the shared
    // local and reused for the listener below.
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'doEdit'");
    target.tvEdit = finder.castView(view, R.id.tv_edit, "field 'tvEdit'");
    // A tap on tv_edit runs doEdit, which toggles edit mode and saves when leaving it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doEdit();
      }
    });
    target.tvTotalPrice = finder.castView(finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'"), R.id.tv_total_price, "field 'tvTotalPrice'");
    target.lvService = finder.castView(finder.findRequiredView(source, R.id.lv_service, "field 'lvService'"), R.id.lv_service, "field 'lvService'");
    target.lvPart = finder.castView(finder.findRequiredView(source, R.id.lv_part, "field 'lvPart'"), R.id.lv_part, "field 'lvPart'");
    target.rlTop = finder.castView(finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'"), R.id.rl_top, "field 'rlTop'");
    target.sv = finder.castView(finder.findRequiredView(source, R.id.sv, "field 'sv'"), R.id.sv, "field 'sv'");
    target.tvServiceText = finder.castView(finder.findRequiredView(source, R.id.tv_service_text, "field 'tvServiceText'"), R.id.tv_service_text, "field 'tvServiceText'");
    view = finder.findRequiredView(source, R.id.tv_add_service_item, "field 'tvAddServiceItem' and method 'setTvAddServiceItem'");
    target.tvAddServiceItem = finder.castView(view, R.id.tv_add_service_item, "field 'tvAddServiceItem'");
    // A tap here opens the service-item picker through setTvAddServiceItem.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setTvAddServiceItem();
      }
    });
    target.tvPartText = finder.castView(finder.findRequiredView(source, R.id.tv_part_text, "field 'tvPartText'"), R.id.tv_part_text, "field 'tvPartText'");
    view = finder.findRequiredView(source, R.id.tv_add_part_item, "field 'tvAddPartItem' and method 'doAddPartItem'");
    target.tvAddPartItem = finder.castView(view, R.id.tv_add_part_item, "field 'tvAddPartItem'");
    // This calls the no-argument doAddPartItem, which opens the part picker, not the overload that
    // merges picked parts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doAddPartItem();
      }
    });
    target.llAddPartItem = finder.castView(finder.findRequiredView(source, R.id.ll_add_part_item, "field 'llAddPartItem'"), R.id.ll_add_part_item, "field 'llAddPartItem'");
    target.llAddServiceItem = finder.castView(finder.findRequiredView(source, R.id.ll_add_service_item, "field 'llAddServiceItem'"), R.id.ll_add_service_item, "field 'llAddServiceItem'");
  }

  /**
   * Nulls all twelve fields that bind set, so the fragment holds no references into a destroyed
   * view tree; the fragment reaches this through ButterKnife.unbind in onDestroyView.
   */
  @Override public void unbind(T target) {
    target.tvEdit = null;
    target.tvTotalPrice = null;
    target.lvService = null;
    target.lvPart = null;
    target.rlTop = null;
    target.sv = null;
    target.tvServiceText = null;
    target.tvAddServiceItem = null;
    target.tvPartText = null;
    target.tvAddPartItem = null;
    target.llAddPartItem = null;
    target.llAddServiceItem = null;
  }
}
