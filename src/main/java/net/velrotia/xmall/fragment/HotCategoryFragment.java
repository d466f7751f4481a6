/*
 * Shows a grid of popular product categories fetched from the server, and opens the merchandise
 * list for the category the user taps. onActivityCreated starts the request, and its success
 * callback passes the category list to setHotCategoryData. That method creates the grid adapter on
 * the first response and refreshes it on later ones. The request runs only after onViewCreated has
 * looked up the grid. Page start and end events are sent to MobclickAgent on resume and pause,
 * keyed by TAG.
 */
package net.velrotia.xmall.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.GoodsListParcelable;
import net.velrotia.xmall.bean.HotCategory;
import net.velrotia.xmall.bean.MapBean;
import net.velrotia.xmall.ui.product.MerchandiseListActivity;
import net.velrotia.xmall.vo.HotCategoryVO;

public class HotCategoryFragment extends Fragment {
    private static final String TAG = "HotCategoryFragment";

    private Activity activity;

    private GridView mCategoryGridView;

    /**
     * Null until the first successful response arrives; after that the same adapter is reused and
     * only its contents are replaced.
     */
    private HotCategoryGridViewAdapter hotCategoryGridViewAdapter;

    public HotCategoryFragment() {
    }

    /**
     * fragment初始化
     *
     * @return A new instance of fragment HotCategoryFragment.
     */
    public static HotCategoryFragment newInstance() {
        // Takes no arguments, so nothing is put into a Bundle.
        return new HotCategoryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_hot_category, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mCategoryGridView = (GridView) view.findViewById(R.id.categoryGridView);
        // getItemAtPosition delegates to the adapter's getItem, so each item is a HotCategory and
        // the cast holds.
        mCategoryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /***页面跳转**/
                HotCategory hotCategory = (HotCategory) mCategoryGridView.getItemAtPosition(position);
                // Only the middle constructor argument is filled, with the category number as
                // text; for example, category 15 is passed as "15" and the other two arguments are
                // null.
                GoodsListParcelable goodsListParcelable = new GoodsListParcelable(null,
                        String.valueOf(hotCategory.getProduct_category()), null);
                Intent intent = new Intent(getActivity(), MerchandiseListActivity.class);
                intent.putExtra("goodsList", goodsListParcelable);
                startActivity(intent);
            }
        });


        // The listener is attached before super is called; the order has no effect on the base
        // class.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onViewCreated, so mCategoryGridView is already set when the
        // success callback uses it.
        requestHotCategory();
    }

    /**
     * 请求 热门分类数据
     */
    private void requestHotCategory() {
        // Asks for at most 20 categories through the "limit" parameter. The request is tagged with
        // TAG and its response is parsed into HotCategoryVO.
        new RestRequest.Builder<HotCategoryVO>().url("https://www.shop.example/api/products/hotCategory.jhtml")
                .method(2)
                .params(new MapBean("limit", "20"))
                .clazz(HotCategoryVO.class)
                .flag(TAG)
                .setContext(getActivity())
                .build().request(new RestCallback<HotCategoryVO>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(HotCategoryVO result) {
                // The nested category list is passed on as it is; the adapter copes with a null or
                // empty list.
                setHotCategoryData(result.getData().getHotCategorys());
            }

            @Override
            public void onFailure(Exception e) {
                // A failure is only printed, so the grid keeps whatever it showed before, or stays
                // empty.
                e.printStackTrace();
            }

            @Override
            public void onFinish(Object... bean) {

            }
        });
    }

    /**
     * 设置 热门分类数据
     */
    private void setHotCategoryData(List<HotCategory> list) {
        // The first call builds the adapter from the list; every later call goes to resetList
        // instead of creating a new adapter.
        if (hotCategoryGridViewAdapter == null) {
            hotCategoryGridViewAdapter = new HotCategoryGridViewAdapter(getActivity(), list);
            mCategoryGridView.setAdapter(hotCategoryGridViewAdapter);
        } else {
            hotCategoryGridViewAdapter.resetList(list);
            // Attaches the adapter again if the grid holds a different one or none, as happens
            // with a grid inflated again after the view was recreated.
            if (mCategoryGridView.getAdapter() != hotCategoryGridViewAdapter) {
                mCategoryGridView.setAdapter(hotCategoryGridViewAdapter);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page for TAG; onPause ends the same page, so the two calls stay
        // paired.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Keeps its own LinkedList copy of the items, so later changes to the caller's list do not
     * reach the grid.
     */
    private static class HotCategoryGridViewAdapter extends BaseAdapter {
        private Context context;
        private List<HotCategory> list = new LinkedList<>();

        public HotCategoryGridViewAdapter(Context context, List<HotCategory> list) {
            this.context = context;
            // A null or empty list leaves the copy empty, so getCount returns 0 and the grid shows
            // nothing.
            if (null != list && list.size() > 0) {
                this.list.addAll(list);
            }
        }

        /**
         * Clears the copy before adding the new items, so the result is a replacement, not an
         * append, and notifyDataSetChanged then redraws the grid.
         */
        public void resetList(List<HotCategory> list) {
            this.list.clear();
            if (null != list && list.size() > 0) {
                this.list.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public HotCategory getItem(int position) {
            // On a LinkedList, get walks the list from one end, so the cost grows with the
            // position.
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the category number, not the position in the list.
            return getItem(position).getProduct_category();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates a new row only when there is no recycled view to reuse. The TextView lookup
            // is stored in the tag so recycled rows skip findViewById.
            if (null == convertView) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_category,
                        parent, false);
                viewHolder.mCategory = (TextView) convertView.findViewById(R.id.categoryName);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            HotCategory item = getItem(position);
            viewHolder.mCategory.setText(item.getName());
            return convertView;
        }


        private static class ViewHolder {
            TextView mCategory;
        }
    }
}
