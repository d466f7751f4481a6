/*
 * Connects the views of the stock-out layout to the fields of PartOutStorageSelfActivity and sends
 * clicks on five of them to that activity's single onClick method. bind finds each view by id
 * through the Finder, casts it to the field's declared type and stores it on the target. Each
 * clickable view also gets a listener that forwards to target.onClick, where the view id decides
 * what happens. unbind clears the same sixteen fields, so bind must run before the activity reads
 * any of them.
 */
package net.velrotia.xmall.ui.cloud.partdepot;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

public class PartOutStorageSelfActivity$$ViewBinder<T extends net.velrotia.xmall.ui.cloud.partdepot.PartOutStorageSelfActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local is reused for every lookup, so each castView call must follow its own
    // findRequiredView call before view is reassigned.
    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the field in that error. The cast to the field's declared type happens on the next
    // line.
    view = finder.findRequiredView(source, R.id.partTotalNumText, "field 'partTotalNumText'");
    target.partTotalNumText = finder.castView(view, R.id.partTotalNumText, "field 'partTotalNumText'");
    // The description names both the field and the onClick method, because this view also feeds
    // the shared click handler.
    view = finder.findRequiredView(source, R.id.submitText, "field 'submitText' and method 'onClick'");
    target.submitText = finder.castView(view, R.id.submitText, "field 'submitText'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the one it is handling
    // has finished being posted, so a quick double tap on submit is not delivered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same onClick, which dispatches on v.getId(), so every
        // clickable id bound here needs a matching case there.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.customerLayout, "field 'customerLayout' and method 'onClick'");
    target.customerLayout = finder.castView(view, R.id.customerLayout, "field 'customerLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.customerText, "field 'customerText'");
    target.customerText = finder.castView(view, R.id.customerText, "field 'customerText'");
    view = finder.findRequiredView(source, R.id.selectCustomImg, "field 'selectCustomImg'");
    target.selectCustomImg = finder.castView(view, R.id.selectCustomImg, "field 'selectCustomImg'");
    view = finder.findRequiredView(source, R.id.productImg, "field 'productImg'");
    target.productImg = finder.castView(view, R.id.productImg, "field 'productImg'");
    view = finder.findRequiredView(source, R.id.productNameText, "field 'productNameText'");
    target.productNameText = finder.castView(view, R.id.productNameText, "field 'productNameText'");
    view = finder.findRequiredView(source, R.id.xxSnText, "field 'xxSnText'");
    target.xxSnText = finder.castView(view, R.id.xxSnText, "field 'xxSnText'");
    view = finder.findRequiredView(source, R.id.partOutPriceText, "field 'partOutPriceText'");
    target.partOutPriceText = finder.castView(view, R.id.partOutPriceText, "field 'partOutPriceText'");
    view = finder.findRequiredView(source, R.id.partStoreNumText, "field 'partStoreNumText'");
    target.partStoreNumText = finder.castView(view, R.id.partStoreNumText, "field 'partStoreNumText'");
    // The minus and add buttons use the same forwarding pattern, so the quantity limits live in
    // the activity's onClick and not here.
    view = finder.findRequiredView(source, R.id.minusLayout, "field 'minusLayout' and method 'onClick'");
    target.minusLayout = finder.castView(view, R.id.minusLayout, "field 'minusLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.addLayout, "field 'addLayout' and method 'onClick'");
    target.addLayout = finder.castView(view, R.id.addLayout, "field 'addLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.textNum, "field 'textNum'");
    target.textNum = finder.castView(view, R.id.textNum, "field 'textNum'");
    view = finder.findRequiredView(source, R.id.outStorageTypeText, "field 'outStorageTypeText'");
    target.outStorageTypeText = finder.castView(view, R.id.outStorageTypeText, "field 'outStorageTypeText'");
    // The whole type row is clickable rather than only its text, and a click opens the type picker
    // in the activity.
    view = finder.findRequiredView(source, R.id.outStorageTypeLayout, "field 'outStorageTypeLayout' and method 'onClick'");
    target.outStorageTypeLayout = finder.castView(view, R.id.outStorageTypeLayout, "field 'outStorageTypeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.intentionPriceText, "field 'intentionPriceText'");
    target.intentionPriceText = finder.castView(view, R.id.intentionPriceText, "field 'intentionPriceText'");
  }

  /**
   * Only the field references are nulled here, so the target no longer points at views after
   * unbinding. The click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.partTotalNumText = null;
    target.submitText = null;
    target.customerLayout = null;
    target.customerText = null;
    target.selectCustomImg = null;
    target.productImg = null;
    target.productNameText = null;
    target.xxSnText = null;
    target.partOutPriceText = null;
    target.partStoreNumText = null;
    target.minusLayout = null;
    target.addLayout = null;
    target.textNum = null;
    target.outStorageTypeText = null;
    target.outStorageTypeLayout = null;
    target.intentionPriceText = null;
  }
}
