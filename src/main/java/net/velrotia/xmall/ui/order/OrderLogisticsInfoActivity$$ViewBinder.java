/*
 * Connects OrderLogisticsInfoActivity to its layout for ButterKnife. bind looks up each of the six
 * ids in source through the finder, casts the view to its field's type and stores it on target.
 * unbind nulls the same six fields so the target stops holding its views. findRequiredView fails
 * with an exception when an id is missing, so bind never leaves a field silently null.
 */
package net.velrotia.xmall.ui.order;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class OrderLogisticsInfoActivity$$ViewBinder<T extends OrderLogisticsInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.backBtn = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'"), R.id.backBtn, "field 'backBtn'");
        target.titleText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleText, "field 'titleText'"), R.id.titleText, "field 'titleText'");
        target.toolbar = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.llLogisticsInfo = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_logistics_info, "field 'llLogisticsInfo'"), R.id.ll_logistics_info, "field 'llLogisticsInfo'");
        // viewReturn is a plain View, so it skips castView and only needs the lookup.
        target.viewReturn = (View) finder.findRequiredView(source, R.id.view_return, "field 'viewReturn'");
        target.llCollectLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_collect_layout, "field 'llCollectLayout'"), R.id.ll_collect_layout, "field 'llCollectLayout'");
    }

    @Override
    public void unbind(T target) {
        // Any field that bind sets needs a matching null here.
        target.backBtn = null;
        target.titleText = null;
        target.toolbar = null;
        target.llLogisticsInfo = null;
        target.viewReturn = null;
        target.llCollectLayout = null;
    }
}
