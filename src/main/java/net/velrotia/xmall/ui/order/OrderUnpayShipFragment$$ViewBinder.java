/*
 * Connects the views in the order fragment's layout to its annotated fields and clears them again.
 * bind looks up each of the eight ids in the source view and casts it to the field's declared
 * type. unbind sets the same eight fields to null, which is why the fragment binds again whenever
 * it reuses its cached view.
 */
package net.velrotia.xmall.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import net.velrotia.xmall.R;

public class OrderUnpayShipFragment$$ViewBinder<T extends OrderUnpayShipFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is required, and the quoted text names the field in the error raised if the layout
    // lacks that view, so renaming a field or an id means changing both places.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.tv_total_num, "field 'tvTotalNum'");
    target.tvTotalNum = finder.castView(view, R.id.tv_total_num, "field 'tvTotalNum'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.tv_goto_pay, "field 'tvGotoPay'");
    target.tvGotoPay = finder.castView(view, R.id.tv_goto_pay, "field 'tvGotoPay'");
    view = finder.findRequiredView(source, R.id.ll_bottom_layout, "field 'llBottomLayout'");
    target.llBottomLayout = finder.castView(view, R.id.ll_bottom_layout, "field 'llBottomLayout'");
    view = finder.findRequiredView(source, R.id.et_search_chain_shop, "field 'etSearchChainShop'");
    target.etSearchChainShop = finder.castView(view, R.id.et_search_chain_shop, "field 'etSearchChainShop'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
    view = finder.findRequiredView(source, R.id.rl_filter, "field 'rlFilter'");
    target.rlFilter = finder.castView(view, R.id.rl_filter, "field 'rlFilter'");
  }

  /**
   * Runs from the fragment's onDestroyView; after it, any code that touches these fields before
   * the next bind sees null.
   */
  @Override public void unbind(T target) {
    target.recyclerview = null;
    target.tvTotalNum = null;
    target.tvTotalPrice = null;
    target.tvGotoPay = null;
    target.llBottomLayout = null;
    target.etSearchChainShop = null;
    target.ivArrow = null;
    target.rlFilter = null;
  }
}
