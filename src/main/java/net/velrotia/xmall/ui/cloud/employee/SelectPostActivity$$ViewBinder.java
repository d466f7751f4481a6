/*
 * Attaches SelectPostActivity's six radio buttons, commit button and role list to views looked up
 * by id in `source`, and sets their click handlers. Each radio button's click passes the clicked
 * view to `onClick(View)`, so one handler can tell the buttons apart by id. The commit button
 * calls the no-argument `onClick()`, which reads the checked state instead of the view. `unbind`
 * clears the same eight fields, so the activity must not touch them after that.
 */
package net.velrotia.xmall.ui.cloud.employee;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

public class SelectPostActivity$$ViewBinder<T extends SelectPostActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each `findRequiredView` call carries a description string that names the field, and the method
   * where there is one; ButterKnife puts it in the error it raises when the id is not in the
   * layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_gaoji_jishi, "field 'btnGaojiJishi' and method 'onClick'");
    target.btnGaojiJishi = finder.castView(view, R.id.btn_gaoji_jishi, "field 'btnGaojiJishi'");
    // ButterKnife's debouncing listener filters out rapid repeat clicks before `doClick` forwards
    // the event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_zhongji_jishi, "field 'btnZhongjiJishi' and method 'onClick'");
    target.btnZhongjiJishi = finder.castView(view, R.id.btn_zhongji_jishi, "field 'btnZhongjiJishi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_jishi_zhuli, "field 'btnJishiZhuli' and method 'onClick'");
    target.btnJishiZhuli = finder.castView(view, R.id.btn_jishi_zhuli, "field 'btnJishiZhuli'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_caigou, "field 'btnCaigou' and method 'onClick'");
    target.btnCaigou = finder.castView(view, R.id.btn_caigou, "field 'btnCaigou'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_kuguanyuan, "field 'btnKuguanyuan' and method 'onClick'");
    target.btnKuguanyuan = finder.castView(view, R.id.btn_kuguanyuan, "field 'btnKuguanyuan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_caiwu, "field 'btnCaiwu' and method 'onClick'");
    target.btnCaiwu = finder.castView(view, R.id.btn_caiwu, "field 'btnCaiwu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the radio buttons, commit goes to the no-argument overload, so the clicked view
        // is not passed on.
        target.onClick();
      }
    });
    // The list only gets its field here; its item-click listener is set later in the activity's
    // `onCreate`.
    target.roleList = finder.castView(finder.findRequiredView(source, R.id.roleList, "field 'roleList'"), R.id.roleList, "field 'roleList'");
  }

  /**
   * Nulls every field that `bind` set, releasing the view references.
   */
  @Override public void unbind(T target) {
    target.btnGaojiJishi = null;
    target.btnZhongjiJishi = null;
    target.btnJishiZhuli = null;
    target.btnCaigou = null;
    target.btnKuguanyuan = null;
    target.btnCaiwu = null;
    target.btnCommit = null;
    target.roleList = null;
  }
}
