/*
 * Binds the activity's back button, toolbar and XRecyclerView, and nulls the three fields on
 * unbind. onCreate triggers this by calling ButterKnife.bind(this) after setContentView, so the
 * lookups search the content view. Each lookup is required, so the layout must hold all three ids;
 * the recyclerView field is found under the id recyclerview.
 */
package net.velrotia.xmall.ui.recommender;

import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import net.velrotia.xmall.R;

public class MyRecommenderDetailActivity$$ViewBinder<T extends MyRecommenderDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.backBtn = (ImageButton)finder.castView(finder.findRequiredView(source,R.id.backBtn,"field 'backBtn'"),R.id.backBtn,"field 'backBtn'");
        target.toolbar = (RelativeLayout)finder.castView(finder.findRequiredView(source,R.id.toolbar,"field 'toolbar'"),R.id.toolbar,"field 'toolbar'");
        target.recyclerView = (XRecyclerView)finder.castView(finder.findRequiredView(source,R.id.recyclerview,"field 'recyclerView'"),R.id.recyclerview,"field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.backBtn = null;
        target.toolbar = null;
        target.recyclerView = null;
    }
}
