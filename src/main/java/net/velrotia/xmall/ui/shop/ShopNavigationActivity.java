/*
 * Shows a shop navigation screen whose tabs come from the server. onCreate binds the views and
 * starts loadData, whose request hides the content behind a progress view. On a successful
 * response, initialize turns each navigation entry into a fragment, stores it in fragmentMap by
 * name, and wires the pager and tab strip to those fragments. A search button in the title bar
 * opens the shop search screen.
 */
package net.velrotia.xmall.ui.shop;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.xmall.ActivityLauncher;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.PhotoFragmentAdapter;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.vo.ShopNavRootVO;

/**
 * 商铺导航
 */
public class ShopNavigationActivity extends BaseNetActivity {

    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.contentContainer)
    ViewGroup contentContainer;
    @Bind(R.id.progressContainer)
    ViewGroup progressContainer;

    /**
     * Keeps insertion order, so pages follow the server's list order. An entry whose name repeats
     * replaces the earlier fragment but keeps its original position, so both entries give one
     * page.
     */
    private Map<String, Fragment> fragmentMap = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_navigation);
        ButterKnife.bind(this);
        setTitle("商铺导航");
        loadData();
        ImageButton myShopCart = ((ImageButton)findViewById(R.id.right_img_btn));
        myShopCart.setVisibility(View.VISIBLE);
        myShopCart.setImageDrawable(getResources().getDrawable(R.drawable.icon_search));
        myShopCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.launch(SearchShopActivity.class);
            }
        });

    }

    private void initialize(List<ShopNavRootVO.DataBean.NavigationListBean> data){

        // Keeps every page alive off screen instead of destroying and recreating fragments as the
        // user swipes.
        viewpager.setOffscreenPageLimit(data.size());


        for(int i = 0;i<data.size();i++){
            String name = data.get(i).getName();


            String type = data.get(i).getParamType(); //分类为按页面跳转类型
            int selectId = data.get(i).getId(); //Fragment传入的参数值

            // Entries of type vehicleMake get a NavPartFragment given only the id; every other
            // type gets a NavCommonFragment built from both the id and the type.
            if(TextUtils.equals("vehicleMake",type)){
                NavPartFragment partNavFragment = new NavPartFragment();
                partNavFragment.setId(selectId);
                fragmentMap.put(name, partNavFragment);
            }else {
                fragmentMap.put(name, NavCommonFragment.newInstance(selectId,type));
            }
        }

        PhotoFragmentAdapter adapter = new PhotoFragmentAdapter(getSupportFragmentManager(),fragmentMap);
        viewpager.setAdapter(adapter);
        tablayout.setupWithViewPager(viewpager);
        // Up to three tabs share the width equally; from four on, the strip scrolls. For example,
        // 3 entries give MODE_FIXED and 4 give MODE_SCROLLABLE.
        tablayout.setTabMode(data.size()<=3? TabLayout.MODE_FIXED:TabLayout.MODE_SCROLLABLE);
    }

    private void loadData() {
        String url = "https://www.mall.example/api/member/supplierShop/navigation/root.jhtml";
        request(url, null, 1, ShopNavRootVO.class, new RestCallback<ShopNavRootVO>() {
            @Override
            public void onStart() {
                contentContainer.setVisibility(View.GONE);
                progressContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(ShopNavRootVO result) {
                // When the server reports failure, or onFailure runs, only a toast is shown, and
                // the progress container stays visible with the content hidden.
                if(result.isSuccess()){
                    ShopNavRootVO.DataBean data = result.getData();
                    initialize(data.getNavigationList());

                    contentContainer.setVisibility(View.VISIBLE);
                    progressContainer.setVisibility(View.GONE);
                }else{
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Exception e) {
                showToast(e.getMessage());
            }

            @Override
            public void onFinish(Object... args) {

            }
        });
    }
}
