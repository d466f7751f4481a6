/*
 * Loads up to 30 hot brands from the server once the host activity is created and shows their
 * names and logos in a grid. Tapping a cell builds a GoodsListParcelable from that brand's id and
 * name, opens MerchandiseListActivity with it and logs the tap through UmengUtil. onResume and
 * onPause report page start and end under TAG.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.bean.GoodsListParcelable;
import net.velrotia.xmall.bean.HotBrand;
import net.velrotia.xmall.bean.MapBean;
import net.velrotia.xmall.ui.product.MerchandiseListActivity;
import net.velrotia.xmall.util.UmengUtil;
import net.velrotia.xmall.vo.HotBrandVO;

public class HotBrandFragment extends Fragment {

    /**
     * Used both as the request flag and as the analytics page name.
     */
    private final static String TAG = "HotBrandFragment";

    /**
     * One ImageLoader shared by all instances; the adapter uses it for every logo.
     */
    private static ImageLoader imageLoader = ImageLoader.getInstance();

    private GridView mBrandGridView;
    private HotBrandGridViewAdapter hotBrandGridViewAdapter;

    private Activity activity;

    public HotBrandFragment() {
    }

    public static HotBrandFragment newInstance() {
        return new HotBrandFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hot_brand, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        mBrandGridView = (GridView) view.findViewById(R.id.brandGridView);
        // getItemAtPosition returns the adapter's HotBrand; the brand id becomes the string first
        // argument and the two middle arguments are left null.
        mBrandGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                HotBrand hotBrand = (HotBrand) mBrandGridView.getItemAtPosition(position);

                GoodsListParcelable goodsList = new GoodsListParcelable(String.valueOf(hotBrand.getBrand()), null, null, hotBrand.getName());
                Intent intent = new Intent(getActivity(), MerchandiseListActivity.class);
                intent.putExtra("goodsList", goodsList);
                startActivity(intent);

                UmengUtil.umengMobclick(getActivity(), hotBrand.getName(), "brand_list_hot");

            }
        });
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        // 发起网络请求
        super.onActivityCreated(savedInstanceState);
        // Issued here, after onViewCreated, so the grid already exists when the response reaches
        // setHotBrandData.
        requestHotBrand();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    private void requestHotBrand() {
        // Asks for at most 30 brands and parses the response into HotBrandVO.
        new RestRequest.Builder<HotBrandVO>()
                .url("https://www.mall.example/api/products/hotBrand.jhtml")
                .method(2)
                .params(new MapBean("limit", "30"))
                .clazz(HotBrandVO.class)
                .flag(TAG)
                .setContext(getActivity())
                .build().request(new RestCallback<HotBrandVO>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(HotBrandVO o) {

                // Expects the response to carry data; a null or empty brand list is accepted and
                // leaves the grid empty.
                HotBrandVO hotBrandVO = o;
                HotBrandVO.DataEntity dataEntity = hotBrandVO.getData();
                List<HotBrand> hotBrands = dataEntity.getHotBrands();

                setHotBrandData(hotBrands);
            }

            @Override
            public void onFailure(Exception e) {
                // Failures are only printed; the grid keeps whatever it showed before.
                e.printStackTrace();
            }

            @Override
            public void onFinish(Object... obj) {
            }
        });
    }

    /**
     * The first response creates and attaches the adapter; later ones replace its contents and
     * re-attach it only if the grid holds a different adapter.
     */
    private void setHotBrandData(List<HotBrand> items) {
        if (hotBrandGridViewAdapter == null) {
            hotBrandGridViewAdapter = new HotBrandGridViewAdapter(getActivity(), items);
            mBrandGridView.setAdapter(hotBrandGridViewAdapter);
        } else {
            hotBrandGridViewAdapter.resetList(items);
            if (mBrandGridView.getAdapter() != hotBrandGridViewAdapter) {
                mBrandGridView.setAdapter(hotBrandGridViewAdapter);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * Static so it holds no reference to the fragment; it keeps its own LinkedList, filled by
     * copying entries from the list it is given.
     */
    private static class HotBrandGridViewAdapter extends BaseAdapter {

        private List<HotBrand> list = new LinkedList<HotBrand>();
        private Context context;

        public HotBrandGridViewAdapter(Context context, List<HotBrand> list) {
            this.context = context;
            // Null or empty input leaves the list empty rather than failing.
            if (list != null && list.size() > 0)
                this.list.addAll(list);
        }

        /**
         * 重置数据
         *
         * @param list 新数据
         */
        public void resetList(List<HotBrand> list) {
            // Clears first, so a null or empty list empties the grid, then notifies the grid to
            // redraw.
            this.list.clear();
            if (list != null && list.size() > 0)
                this.list.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public HotBrand getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the brand id as the row id.
            return getItem(position).getBrand();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates the row and caches its two child views in a ViewHolder only for new rows;
            // recycled rows get their holder back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_brand, parent, false);
                holder.mBrand = (TextView) convertView.findViewById(R.id.brandName);
                holder.brandImg = (ImageView) convertView.findViewById(R.id.brandImg);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            HotBrand item = getItem(position);
            holder.mBrand.setText(item.getName());
            // Loads the logo with the application's default display options.
            imageLoader.displayImage(item.getLogo(), holder.brandImg, XmallApplication.defaultOptions);
            return convertView;
        }

        private static class ViewHolder {
            TextView mBrand;
            ImageView brandImg;
        }
    }

}
