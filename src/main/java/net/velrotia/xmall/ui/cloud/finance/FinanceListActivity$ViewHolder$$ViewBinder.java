/*
 * Fills a FinanceListActivity row holder's six text views by looking them up by id in the row
 * view. The holder's constructor calls this binding through `ButterKnife.bind` with the freshly
 * inflated row. `unbind` clears the same six fields.
 */
package net.velrotia.xmall.ui.cloud.finance;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class FinanceListActivity$ViewHolder$$ViewBinder<T extends net.velrotia.xmall.ui.cloud.finance.FinanceListActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * `source` is the inflated row view, so each lookup searches only inside that row.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvBalanceName = finder.castView(finder.findRequiredView(source, R.id.tv_balance_name, "field 'tvBalanceName'"), R.id.tv_balance_name, "field 'tvBalanceName'");
    target.tvBalanceAccount = finder.castView(finder.findRequiredView(source, R.id.tv_balance_account, "field 'tvBalanceAccount'"), R.id.tv_balance_account, "field 'tvBalanceAccount'");
    target.tvCreateDate = finder.castView(finder.findRequiredView(source, R.id.tv_create_date, "field 'tvCreateDate'"), R.id.tv_create_date, "field 'tvCreateDate'");
    target.tvTradeMode = finder.castView(finder.findRequiredView(source, R.id.tv_trade_mode, "field 'tvTradeMode'"), R.id.tv_trade_mode, "field 'tvTradeMode'");
    target.tvUsername = finder.castView(finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'"), R.id.tv_username, "field 'tvUsername'");
    target.tvSubject = finder.castView(finder.findRequiredView(source, R.id.tv_subject, "field 'tvSubject'"), R.id.tv_subject, "field 'tvSubject'");
  }

  /**
   * Nulls every text view reference the holder kept.
   */
  @Override public void unbind(T target) {
    target.tvBalanceName = null;
    target.tvBalanceAccount = null;
    target.tvCreateDate = null;
    target.tvTradeMode = null;
    target.tvUsername = null;
    target.tvSubject = null;
  }
}
