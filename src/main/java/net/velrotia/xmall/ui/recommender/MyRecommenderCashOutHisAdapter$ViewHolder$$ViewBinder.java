/*
 * Copies the twelve views of one cash-out history row into the fields of
 * MyRecommenderCashOutHisAdapter.ViewHolder, and sets them back to null on unbind. bind runs when
 * the holder's constructor calls ButterKnife.bind(this, view), with that row view as source. Every
 * lookup is required, so the row layout must contain all twelve ids.
 */
package net.velrotia.xmall.ui.recommender;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;
import net.velrotia.xmall.view.MyRoundLayout;

public class MyRecommenderCashOutHisAdapter$ViewHolder$$ViewBinder<T extends MyRecommenderCashOutHisAdapter.ViewHolder>implements ButterKnife.ViewBinder<T> {
    /**
     * Runs once per holder, when it is constructed, so a recycled holder keeps the views found in
     * its own row view.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each assignment looks the id up in source and then casts the result to the field's type.
        // The quoted field name is what the finder reports when the view is missing or has another
        // type. The order of the assignments carries no meaning.
        target.tvCashOutPriceShow = (TextView)finder.castView(finder.findRequiredView(source,R.id.tv_cash_out_price_show,"field 'tvCashOutPriceShow'"),R.id.tv_cash_out_price_show,"field 'tvCashOutPriceShow'");
        target.tvCashOutPrice = (TextView)finder.castView(finder.findRequiredView(source,R.id.tv_cash_out_price,"field 'tvCashOutPrice'"),R.id.tv_cash_out_price,"field 'tvCashOutPrice'");
        target.tvCashOutStatus = (TextView)finder.castView(finder.findRequiredView(source,R.id.tv_cash_out_status,"field 'tvCashOutStatus'"),R.id.tv_cash_out_status,"field 'tvCashOutStatus'");
        target.tvApplyNameShow = (TextView)finder.castView(finder.findRequiredView(source,R.id.tv_apply_name_show,"field 'tvApplyNameShow'"),R.id.tv_apply_name_show,"field 'tvApplyNameShow'");
        target.tvApplyDate = (TextView)finder.castView(finder.findRequiredView(source,R.id.tv_apply_date,"field 'tvApplyDate'"),R.id.tv_apply_date,"field 'tvApplyDate'");
        target.tvApproveNameShow = (TextView)finder.castView(finder.findRequiredView(source,R.id.tv_approve_name_show,"field 'tvApproveNameShow'"),R.id.tv_approve_name_show,"field 'tvApproveNameShow'");
        target.tvApproveDate = (TextView)finder.castView(finder.findRequiredView(source,R.id.tv_approve_date,"field 'tvApproveDate'"),R.id.tv_approve_date,"field 'tvApproveDate'");
        target.tvCashOutReson = (TextView)finder.castView(finder.findRequiredView(source,R.id.tv_cash_out_reson,"field 'tvCashOutReson'"),R.id.tv_cash_out_reson,"field 'tvCashOutReson'");
        target.llRootView = (LinearLayout)finder.castView(finder.findRequiredView(source, R.id.ll_root_view,"field 'llRootView'"),R.id.ll_root_view,"field 'llRootView'");
        target.myRoundLayout = (MyRoundLayout)finder.castView(finder.findRequiredView(source,R.id.my_round_layout,"field 'myRoundLayout'"),R.id.my_round_layout,"field 'myRoundLayout'");
        target.tvApplyName = (TextView)finder.castView(finder.findRequiredView(source,R.id.tv_apply_name,"field 'tvApplyName'"),R.id.tv_apply_name,"field 'tvApplyName'");
        target.tvApproveName = (TextView)finder.castView(finder.findRequiredView(source,R.id.tv_approve_name,"field 'tvApproveName'"),R.id.tv_approve_name,"field 'tvApproveName'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references means the holder no longer points at the row's views once it is
        // unbound, so the fields must not be read afterwards.
        target.tvCashOutPriceShow = null;
        target.tvCashOutPrice = null;
        target.tvCashOutStatus = null;
        target.tvApplyNameShow = null;
        target.tvApplyDate = null;
        target.tvApproveNameShow = null;
        target.tvApproveDate = null;
        target.tvCashOutReson = null;
        target.llRootView = null;
        target.myRoundLayout = null;
        target.tvApplyName = null;
        target.tvApproveName = null;
    }
}
