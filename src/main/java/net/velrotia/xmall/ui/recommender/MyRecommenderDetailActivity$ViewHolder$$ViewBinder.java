/*
 * Fills the ten TextViews of the activity's list-header holder from the inflated header view, and
 * clears them on unbind. bind is reached through the ViewHolder constructor, which initUI calls
 * right after inflating the header layout. The lookups therefore search that header view rather
 * than the activity's content view. Every lookup is required, so the header layout must define all
 * ten ids.
 */
package net.velrotia.xmall.ui.recommender;

import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class MyRecommenderDetailActivity$ViewHolder$$ViewBinder<T extends MyRecommenderDetailActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Views are looked up once; later code in the activity only changes the text or listeners on
     * these same instances.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The quoted field name is what the finder reports if the id is missing or the view is not
        // a TextView.
        target.tvTotalSales = (TextView)finder.castView(finder.findRequiredView(source,R.id.tv_total_sales,"field 'tvTotalSales'"),R.id.tv_total_sales,"field 'tvTotalSales'");
        target.tvTotalReturn = (TextView)finder.castView(finder.findRequiredView(source,R.id.tv_total_return,"field 'tvTotalReturn'"),R.id.tv_total_return,"field 'tvTotalReturn'");
        target.tvTotalDiamonds = (TextView)finder.castView(finder.findRequiredView(source,R.id.tv_total_diamonds,"field 'tvTotalDiamonds'"),R.id.tv_total_diamonds,"field 'tvTotalDiamonds'");
        target.tvTotalRedshell = (TextView)finder.castView(finder.findRequiredView(source,R.id.tv_total_redshell,"field 'tvTotalRedshell'"),R.id.tv_total_redshell,"field 'tvTotalRedshell'");
        target.tvCanoutRedshell = (TextView)finder.castView(finder.findRequiredView(source,R.id.tv_canout_redshell,"field 'tvCanoutRedshell'"),R.id.tv_canout_redshell,"field 'tvCanoutRedshell'");
        target.tvCashOut = (TextView)finder.castView(finder.findRequiredView(source,R.id.tv_cash_out,"field 'tvCashOut'"),R.id.tv_cash_out,"field 'tvCashOut'");
        target.tvCashOutHistory = (TextView)finder.castView(finder.findRequiredView(source,R.id.tv_cash_out_history,"field 'tvCashOutHistory'"),R.id.tv_cash_out_history,"field 'tvCashOutHistory'");
        target.tvDateSelect = (TextView)finder.castView(finder.findRequiredView(source,R.id.tv_date_select,"field 'tvDateSelect'"),R.id.tv_date_select,"field 'tvDateSelect'");
        target.tvMonthDiamonds = (TextView)finder.castView(finder.findRequiredView(source,R.id.tv_month_diamonds,"field 'tvMonthDiamonds'"),R.id.tv_month_diamonds,"field 'tvMonthDiamonds'");
        target.tvMonthRedshell = (TextView)finder.castView(finder.findRequiredView(source,R.id.tv_month_redshell,"field 'tvMonthRedshell'"),R.id.tv_month_redshell,"field 'tvMonthRedshell'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same ten fields that bind filled, so the holder no longer refers to the
        // header views.
        target.tvTotalSales = null;
        target.tvTotalReturn = null;
        target.tvTotalDiamonds = null;
        target.tvTotalRedshell = null;
        target.tvCanoutRedshell = null;
        target.tvCashOut = null;
        target.tvCashOutHistory = null;
        target.tvDateSelect = null;
        target.tvMonthDiamonds = null;
        target.tvMonthRedshell = null;
    }
}
