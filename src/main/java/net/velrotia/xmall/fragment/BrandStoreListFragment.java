/*
 * Shows a grid of brands fetched from the server each time the view is created. onCreateView binds
 * MainHotBrandAdapter to the brands list; requestBrands then posts a limit of 30 and, on success,
 * refills that list and notifies the adapter. Tapping a cell opens MerchandiseListActivity for
 * that brand. The adapter and the click handler read the same list object, so it is only cleared
 * and refilled, never replaced.
 */
package net.velrotia.xmall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.MainHotBrandAdapter;
import net.velrotia.xmall.bean.GoodsListParcelable;
import net.velrotia.xmall.bean.HotBrand;
import net.velrotia.xmall.bean.MapBean;
import net.velrotia.xmall.ui.product.MerchandiseListActivity;
import net.velrotia.xmall.vo.HotBrandVO;

/**
 * 专营品牌 tab of the brand mall: the brands the mall deals in (the hot brands), logo and name;
 * tapping one opens its product list.
 */
public class BrandStoreListFragment extends Fragment {
    private static final String TAG = BrandStoreListFragment.class.getSimpleName();

    /**
     * Final and shared with the adapter, so grid positions index straight into it.
     */
    private final List<HotBrand> brands = new ArrayList<HotBrand>();
    private MainHotBrandAdapter adapter;

    public static BrandStoreListFragment newInstance() {
        return new BrandStoreListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_brand_store_list, container, false);
        GridView gridView = (GridView) view.findViewById(R.id.brandGridView);
        adapter = new MainHotBrandAdapter(getActivity(), brands, ImageLoader.getInstance());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HotBrand brand = brands.get(position);
                Intent intent = new Intent(getActivity(), MerchandiseListActivity.class);
                // The brand id goes in as a string as the first argument and the brand name as the
                // last; the two middle values are left null.
                intent.putExtra("goodsList", new GoodsListParcelable(String.valueOf(brand.getBrand()), null, null, brand.getName()));
                startActivity(intent);
            }
        });
        // Each new view sends a fresh request, so a tab whose view was destroyed reloads its
        // brands when it comes back.
        requestBrands();
        return view;
    }

    private void requestBrands() {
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
            public void onSuccess(HotBrandVO vo) {
                // The reply can arrive after the fragment has been removed; in that case the list
                // and adapter are left alone.
                if (!isAdded()) {
                    return;
                }
                // The list is cleared before the reply is checked, so a failed or empty reply
                // leaves an empty grid rather than the previous brands.
                brands.clear();
                if (vo.isSuccess() && vo.getData() != null && vo.getData().getHotBrands() != null) {
                    brands.addAll(vo.getData().getHotBrands());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Exception e) {
                // On failure the stack trace is printed and the grid keeps whatever it showed.
                e.printStackTrace();
            }

            @Override
            public void onFinish(Object... objects) {
            }
        });
    }
}
