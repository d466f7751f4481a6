/*
 * Connects the views of a LoginBindActivity to its annotated fields and click handler. bind looks
 * up each view in the layout by id and casts it to the field's declared type; getCodeBtn and
 * nextBtn also get a listener that calls onViewClicked. unbind clears the same ten fields
 * afterwards, so bind must run before the activity touches any of them.
 */
package net.velrotia.xmall.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

public class LoginBindActivity$$ViewBinder<T extends net.velrotia.xmall.ui.login.LoginBindActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the inflated layout; the quoted text
    // only names the field in that error message.
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    // castView returns the view as the field's own type (ImageButton here), so a widget of the
    // wrong type in the layout fails during binding rather than later.
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_bind_info, "field 'tvBindInfo'");
    target.tvBindInfo = finder.castView(view, R.id.tv_bind_info, "field 'tvBindInfo'");
    view = finder.findRequiredView(source, R.id.userNameText, "field 'userNameText'");
    target.userNameText = finder.castView(view, R.id.userNameText, "field 'userNameText'");
    view = finder.findRequiredView(source, R.id.phoneText, "field 'phoneText'");
    target.phoneText = finder.castView(view, R.id.phoneText, "field 'phoneText'");
    view = finder.findRequiredView(source, R.id.verifyCodeText, "field 'verifyCodeText'");
    target.verifyCodeText = finder.castView(view, R.id.verifyCodeText, "field 'verifyCodeText'");
    // The description mentions the method too because a missing view would break both the field
    // and the click binding.
    view = finder.findRequiredView(source, R.id.getCodeBtn, "field 'getCodeBtn' and method 'onViewClicked'");
    target.getCodeBtn = finder.castView(view, R.id.getCodeBtn, "field 'getCodeBtn'");
    // DebouncingOnClickListener swallows rapid repeat taps, so one tap starts only one code
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = finder.castView(view, R.id.nextBtn, "field 'nextBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.forgetPasswordText, "field 'forgetPasswordText'");
    target.forgetPasswordText = finder.castView(view, R.id.forgetPasswordText, "field 'forgetPasswordText'");
    view = finder.findRequiredView(source, R.id.btn_regist, "field 'btnRegist'");
    target.btnRegist = finder.castView(view, R.id.btn_regist, "field 'btnRegist'");
  }

  @Override
  public void unbind(T target) {
    // The listeners set in bind stay on the views; only the activity's references are dropped.
    target.backBtn = null;
    target.toolbar = null;
    target.tvBindInfo = null;
    target.userNameText = null;
    target.phoneText = null;
    target.verifyCodeText = null;
    target.getCodeBtn = null;
    target.nextBtn = null;
    target.forgetPasswordText = null;
    target.btnRegist = null;
  }
}
