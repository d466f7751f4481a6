/*
 * Shows every brand in a list that a letter side bar can jump through, and opens a product list
 * for a tapped brand. The layout is inflated in onCreateView, the list and side bar are wired in
 * onViewCreated, and the brand request starts in onActivityCreated, so both views exist before any
 * data arrives. Until the request succeeds the adapter stays null, which the side-bar handler and
 * setAllBrands both check. Page start and end are reported to Umeng analytics in onResume and
 * onPause under TAG.
 */
package net.velrotia.xmall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.LetterSortAdapter;
import net.velrotia.xmall.bean.Brand;
import net.velrotia.xmall.bean.GoodsListParcelable;
import net.velrotia.xmall.ui.product.MerchandiseListActivity;
import net.velrotia.xmall.util.UmengUtil;
import net.velrotia.xmall.view.LetterSideBar;
import net.velrotia.xmall.vo.BrandVO;

/**
 * 所有的品牌
 */
public class AllBrandFragment extends Fragment {

    /**
     * Used both as the request flag and as the analytics page name.
     */
    private final static String TAG = "AllBrandFragment";

    private Activity activity;
    private LetterSideBar mLetterSideBar;
    private ListView mListView;
    private TextView mText;
    private LetterSortAdapter letterSortAdapter;

    public static AllBrandFragment newInstance(){
        return new AllBrandFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_all_brand,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        mLetterSideBar = (LetterSideBar) view.findViewById(R.id.letterView);
        mListView = (ListView) view.findViewById(R.id.brandListView);
        mText = (TextView) view.findViewById(R.id.textDialog);
        // The side bar is handed the dialog TextView it uses to show the touched letter.
        mLetterSideBar.setTextView(mText);
        mLetterSideBar.setOnTouchingLetterChangedListener(new LetterSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 品牌列表尚未加载
                if(letterSortAdapter == null){
                    return;
                }
                // Only the first character of the touched letter is used; a letter with no section
                // gives -1, and the list then stays where it is.
                int position = letterSortAdapter.getPositionForSection(s.charAt(0));
                if(position != -1){
                    mListView.setSelection(position);
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adapter items are read back as Brand; the brand id is sent as a string along
                // with its name, and the two middle fields of the parcelable are left null.
                Brand brand = (Brand)mListView.getItemAtPosition(position);
                /** 传递的品牌信息 */
                GoodsListParcelable glp = new GoodsListParcelable(
                        String.valueOf(brand.getId()), null, null, brand.getName());

                Intent intent = new Intent(getActivity(),
                        MerchandiseListActivity.class);
                // The brand data travels to MerchandiseListActivity under the extra key goodsList.
                intent.putExtra("goodsList", glp);
                startActivity(intent);

                // The analytics event is sent after the activity starts, with the brand name and
                // the key brand_list_item.
                UmengUtil.umengMobclick(getActivity(), brand.getName(), "brand_list_item");
            }
        });

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs here, after the view is wired, so the success callback has a ListView to fill and
        // getActivity() is available as the request context.
        requestAllBrand();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    private void requestAllBrand() {

        // One request for all brands, parsed into BrandVO and tagged with TAG; success hands the
        // brand list to setAllBrands, while failure only prints the stack trace and leaves the
        // list as it was.
        RestRequest<BrandVO> restRequest = new RestRequest.Builder<BrandVO>()
                .url("https://www.mall.example/api/products/allBrand.jhtml")
                .method(1)
                .clazz(BrandVO.class)
                .flag(TAG)
                .setContext(getActivity())
                .build();

        restRequest.request(new RestCallback<BrandVO>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BrandVO response) {
                setAllBrands(response.getData().getAllBrands());
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onFinish(Object... objs) {

            }
        });
    }

    /**
     * The first call creates the adapter and attaches it. Later calls reuse it through resetList
     * and re-attach it only if the ListView holds a different adapter, so the side bar keeps using
     * the same instance.
     */
    private void setAllBrands(List<Brand> allBrands) {
        if ( letterSortAdapter == null) {
            letterSortAdapter = new LetterSortAdapter(getActivity(), allBrands);
            mListView.setAdapter(letterSortAdapter);
        }else{
            letterSortAdapter.resetList(allBrands);
            if (mListView.getAdapter() != letterSortAdapter) {
                mListView.setAdapter(letterSortAdapter);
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
}
