/*
 * Binds the nine view fields of RuyibaoAccountOpenActivity to views looked up by id in the given
 * source, and clears them again. bind finds each id as a required view and casts it to the field's
 * declared type. unbind sets the same nine fields back to null.
 */
package net.velrotia.xmall.ui.ruyibao;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class RuyibaoAccountOpenActivity$$ViewBinder<T extends net.velrotia.xmall.ui.ruyibao.RuyibaoAccountOpenActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines looks up a required view by id and then casts it to the field's type. The
   * description string names the field, so a missing or wrongly typed view fails with a message
   * that says which field it was. Because the activity calls ButterKnife.bind(this) after
   * setContentView, the ids are looked up in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    target.backBtn = (ImageButton) finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view = (View) finder.findRequiredView(source, R.id.rl_titleLayout, "field 'rlTitleLayout'");
    target.rlTitleLayout = (RelativeLayout) finder.castView(view, R.id.rl_titleLayout, "field 'rlTitleLayout'");
    view = (View) finder.findRequiredView(source, R.id.tv_user, "field 'tvUser'");
    target.tvUser = (TextView) finder.castView(view, R.id.tv_user, "field 'tvUser'");
    view = (View) finder.findRequiredView(source, R.id.ll_username, "field 'llUsername'");
    target.llUsername = (LinearLayout) finder.castView(view, R.id.ll_username, "field 'llUsername'");
    view = (View) finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = (TextView) finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
    view = (View) finder.findRequiredView(source, R.id.btn_ruyibao_kaitong, "field 'btnRuyibaoKaitong'");
    target.btnRuyibaoKaitong = (Button) finder.castView(view, R.id.btn_ruyibao_kaitong, "field 'btnRuyibaoKaitong'");
    view = (View) finder.findRequiredView(source, R.id.rl_user_info, "field 'rlUserInfo'");
    target.rlUserInfo = (RelativeLayout) finder.castView(view, R.id.rl_user_info, "field 'rlUserInfo'");
    view = (View) finder.findRequiredView(source, R.id.tv_province, "field 'tvProvince'");
    target.tvProvince = (TextView) finder.castView(view, R.id.tv_province, "field 'tvProvince'");
    view = (View) finder.findRequiredView(source, R.id.et_area_full_name, "field 'etAreaFullName'");
    target.etAreaFullName = (EditText) finder.castView(view, R.id.et_area_full_name, "field 'etAreaFullName'");
  }
  /**
   * Clears the same nine fields that bind sets, in the same order. Any field added to bind needs a
   * matching line here.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.rlTitleLayout = null;
    target.tvUser = null;
    target.llUsername = null;
    target.tvShopName = null;
    target.btnRuyibaoKaitong = null;
    target.rlUserInfo = null;
    target.tvProvince = null;
    target.etAreaFullName = null;
  }
}
