/*
 * Shows the mall home screen from a single server request. `onCreate` binds the views, sets image
 * display options, reads `garageId`, wires the click handlers and starts the first load. A
 * successful response fills up to four sections: the banner pager with its dots, the recommend
 * grid, the hot brand grid and the hot category grid. Each section is filled only when its list is
 * non-null. Pull-to-refresh repeats the same load, and `isLoadingData` keeps a second request from
 * starting until the first reaches `onFinish`. Clicks on grid items and header buttons open other
 * activities and log analytics events.
 */
package net.velrotia.xmall.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.wenda.widget.AutoScrollViewPager;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.adapter.AutoScrollImgPagerAdapter;
import net.velrotia.xmall.adapter.MainHotBrandAdapter;
import net.velrotia.xmall.adapter.MainHotCategoryAdapter;
import net.velrotia.xmall.adapter.MainRecommendAdapter;
import net.velrotia.xmall.bean.BannerNVO;
import net.velrotia.xmall.bean.GoodsListParcelable;
import net.velrotia.xmall.bean.HotBrand;
import net.velrotia.xmall.ui.mall.BrandActivity;
import net.velrotia.xmall.ui.mall.CarVTwoActivity;
import net.velrotia.xmall.ui.mall.CategoryVerTwoActivity;
import net.velrotia.xmall.ui.product.MerchandiseListActivity;
import net.velrotia.xmall.ui.product.SearchActivity;
import net.velrotia.xmall.util.BannerSkipUtil;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.util.UmengUtil;
import net.velrotia.xmall.view.CommonScrollView;
import net.velrotia.xmall.view.NoScrollGridView;
import net.velrotia.xmall.vo.CategoryMainVO;
import net.velrotia.xmall.vo.MainMallDetailVO;

/**
 * Description：商城主页面
 */
public class MallMainActivity extends BaseActivity {
    /**
     * Passed as the request `flag`, so requests from this screen carry the class's simple name.
     */
    private static final String TAG = MallMainActivity.class.getSimpleName();
    /**
     * One shared `Gson` instance is handed to `BannerSkipUtil` on every recommend click instead of
     * being built per click.
     */
    private static final Gson gson = new Gson();
    @Bind(R.id.main_image_message)
    ImageView mainImageMessage;
    @Bind(R.id.main_image_message_notice)
    ImageView mainImageMessageNotice;
    @Bind(R.id.mainUnReadText)
    TextView mainUnReadText;
    @Bind(R.id.cartBtn)
    RelativeLayout cartBtn;
    @Bind(R.id.main_image_complain)
    ImageView mainImageComplain;
    @Bind(R.id.complainLayout)
    LinearLayout complainLayout;
    @Bind(R.id.searchEdit)
    EditText searchEdit;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;

    @Bind(R.id.autoScrollViewPager)
    AutoScrollViewPager autoScrollViewPager;
    @Bind(R.id.dotsGroup)
    RadioGroup dotsRadioGroup;
    @Bind(R.id.autoScrollImgLayout)
    RelativeLayout autoScrollImgLayout;


    @Bind(R.id.hotProductLayout)
    RelativeLayout hotProductLayout;
    @Bind(R.id.recommendInfoGridView)
    NoScrollGridView recommendInfoGridView;


    @Bind(R.id.tv_all_type)
    TextView tvAllType;
    @Bind(R.id.hotCategoryGridView)
    NoScrollGridView hotCategoryGridView;
    @Bind(R.id.spaceView)
    View spaceView;

    @Bind(R.id.tv_brand_type)
    TextView tvBrandType;
    @Bind(R.id.hotBrandLayout)
    RelativeLayout hotBrandLayout;
    @Bind(R.id.hotBandGridView)
    NoScrollGridView hotBandGridView;

    @Bind(R.id.hotAllLayout)
    CardView hotAllLayout;
    @Bind(R.id.myCommonScrollView)
    CommonScrollView myCommonScrollView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set to `this` in `initUI`. The listeners and adapters use it as their `Context`.
     */
    private Context context;
    /**
     * Read once in `initUI`; it stays 0 when the preference has never been stored.
     */
    private long garageId;
    /**
     * Set true in `onStart` and false in `onFinish` of the home request. While it is true,
     * `initData` returns without sending anything.
     */
    private boolean isLoadingData = false;
    private ProgressDialog loadingDialog;

    /**
     * Kept as a field because the page-change listener maps pager positions through it. Each
     * banner update replaces it.
     */
    private AutoScrollImgPagerAdapter autoScrollImgPagerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_main);
        // Binding must come before `initUI`, which calls methods on the bound views right away. A
        // view used before binding is still null.
        ButterKnife.bind(this);
        initUI();
        // Runs after `initUI` because the request callbacks use `swipeRefreshLayout`, and the
        // sections use `displayImageOptions`, both of which are prepared there.
        initData();
    }

    private DisplayImageOptions displayImageOptions;
    /**
     * The Universal Image Loader singleton is shared with the adapters rather than creating a
     * loader per grid.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    private void initUI() {
        context = this;

        // One placeholder drawable covers the loading, failed and empty-URI cases. `RGB_565`
        // stores 2 bytes per pixel instead of 4 for `ARGB_8888`, which halves the decoded bitmap's
        // memory.
        displayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_loading)
                .showImageOnFail(R.drawable.img_loading).showImageForEmptyUri(R.drawable.img_loading)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("请稍等，正在加载...");

        SharedPreferences sharedPreferences = PreferenceUtil.getInstance(this).get();
        garageId = sharedPreferences.getLong("garageId", 0);

        // All four views share one handler class that branches on the clicked view's id. Each view
        // gets its own instance.
        searchEdit.setOnClickListener(new MallMainOnclick());
        tvAllType.setOnClickListener(new MallMainOnclick());
        tvBrandType.setOnClickListener(new MallMainOnclick());
        cartBtn.setOnClickListener(new MallMainOnclick());

        complainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回
                finish();
            }
        });


        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Refreshing simply calls `initData` again. If a load is still running, that call returns
        // at once, and the spinner is stopped by the running load's `onFinish`.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }

    private void initData() {
        // This guard drops overlapping loads, for example a pull-to-refresh made while the first
        // request is still in flight.
        if (isLoadingData) return;
        //加载首页数据
        RestRequest request = new RestRequest.Builder<MainMallDetailVO>()
                .url("https://www.mall.example/api/member/home.jhtml ")
                .method(1)
                .clazz(MainMallDetailVO.class)
                .flag(TAG)
                .setContext(this)
                .build();

        request.request(new RestCallback<MainMallDetailVO>() {
            @Override
            public void onStart() {
                isLoadingData = true;
                // The dialog is shown only when the swipe spinner is not already running, so a
                // pull-to-refresh shows a single progress indicator.
                if (loadingDialog != null && !loadingDialog.isShowing() && !swipeRefreshLayout.isRefreshing()) {
                    loadingDialog.show();
                }
            }

            @Override
            public void onSuccess(MainMallDetailVO mainMallDetailVO) {
                // A response without success changes nothing, and every section keeps what it
                // showed before.
                if (mainMallDetailVO.isSuccess()) {
                    MainMallDetailVO.MainDataVO mainDataVO = mainMallDetailVO.getData();
                    //更新服务厂serviceShopId
                    long serviceShopId = mainDataVO.getServiceShopId();
                    // A value of 0 is treated as "no id" and leaves the stored value alone. The
                    // `(int)` cast keeps only the low 32 bits of the long.
                    if (0 != serviceShopId) {
                        PreferenceUtil.getInstance(XmallApplication.appContext).putServiceShopId((int) serviceShopId);
                    }

                    // Each section is updated independently, so a null list for one section does
                    // not stop the others.
                    if (mainDataVO.getHotInfoList() != null) {
                        setBannerData(mainDataVO.getHotInfoList());
                    }
                    if (mainDataVO.getRecommendInfo() != null) {
                        updateRecommendInfo(mainDataVO.getRecommendInfo());
                    }
                    if (mainDataVO.getHotBrands() != null) {
                        updateHotBrands(mainDataVO.getHotBrands());
                    }
                    if (mainDataVO.getHotCategory() != null) {
                        updateHotCategory(mainDataVO.getHotCategory());
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A failure is only printed. No section is cleared and no message is shown.
                e.printStackTrace();
            }

            @Override
            public void onFinish(Object... args) {
                // Stops the pull spinner and clears `isLoadingData` so the next refresh can start
                // a new request.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                isLoadingData = false;
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

    }

    private void updateRecommendInfo(final List<BannerNVO> data) {
        // A new adapter is built for every response. The click handler below reads the captured
        // `data` list by position, which matches only while the adapter shows `data` one item per
        // cell in list order.
        MainRecommendAdapter recommendAdapter = new MainRecommendAdapter(context, data, imageLoader, displayImageOptions);
        recommendInfoGridView.setAdapter(recommendAdapter);
        recommendInfoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //按banner配置跳转
                BannerNVO bannerNVO = data.get(position);
                // Navigation runs first, so an error while logging the event cannot stop the jump.
                BannerSkipUtil.bannerSkip(context, bannerNVO, gson);
                // The analytics call sits in its own `try` so that a failure there is printed
                // instead of escaping the click handler.
                try {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("name", data.get(position).getName());
                    MobclickAgent.onEvent(context, "main_recommend", map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 更新热门品牌
     */
    private void updateHotBrands(final List<HotBrand> hotBrands) {

        MainHotBrandAdapter mainHotBrandAdapter = new MainHotBrandAdapter(context, hotBrands, imageLoader);
        hotBandGridView.setAdapter(mainHotBrandAdapter);
        hotBandGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转到商品列表
                HotBrand hotBrand = (HotBrand) hotBandGridView.getItemAtPosition(position);
                // Logging happens before navigation here. The `catch` lets the activity start even
                // if the event fails.
                try {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("name", hotBrand.getName());
                    MobclickAgent.onEvent(context, "hot_brand", map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Filters by brand: the brand value, converted with `String.valueOf`, goes in the
                // first argument, the two middle arguments are null, and the brand name goes last.
                // The category grid below fills the second argument instead.
                GoodsListParcelable goodsListParcelable = new GoodsListParcelable(String.valueOf(hotBrand.getBrand()), null, null, hotBrand.getName());
                Intent intent = new Intent(context, MerchandiseListActivity.class);
                // Both grids pass their filter under the same extra key, `goodsList`.
                intent.putExtra("goodsList", goodsListParcelable);
                startActivity(intent);
            }
        });
    }

    /**
     * Groups a display name, a goods-list filter and a color resource id into a single value
     * object.
     */
    private class InfoCategory {
        String name;
        GoodsListParcelable goodsListParcelable;
        int colorId;

        public InfoCategory(String name, GoodsListParcelable goodsListParcelable, int colorId) {
            this.name = name;
            this.goodsListParcelable = goodsListParcelable;
            this.colorId = colorId;
        }
    }

    private void updateHotCategory(final List<CategoryMainVO> hotCategory) {

        // The adapter receives the list itself, so the click handler below reads the same
        // `CategoryMainVO` objects through `getItemAtPosition`.
        MainHotCategoryAdapter hotCategoryAdapter = new MainHotCategoryAdapter(this, hotCategory);
        hotCategoryGridView.setAdapter(hotCategoryAdapter);
        hotCategoryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转到商品列表
                CategoryMainVO hotCategoryMain = (CategoryMainVO) hotCategoryGridView.getItemAtPosition(position);
                // Only the category slot is filled, as `getProduct_category` converted with
                // `String.valueOf`, and the brand slot is null.
                GoodsListParcelable goodsListParcelable = new GoodsListParcelable(null, String.valueOf(hotCategoryMain.getProduct_category()), null);
                Intent intent = new Intent(context, MerchandiseListActivity.class);
                intent.putExtra("goodsList", goodsListParcelable);
                startActivity(intent);

                UmengUtil.umengMobclick(context, hotCategoryMain.getName(), "main_category_hot");
            }
        });
    }

    /**
     * 设置banner信息
     */
    private void setBannerData(List<BannerNVO> data) {
        // Rebuilds both the indicator dots and the pager adapter, so calling it again on refresh
        // replaces the previous banner set.
        LayoutInflater inflater = LayoutInflater.from(this);
        //动态添加导航点
        int dotWidht;

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int densityDPI = dm.densityDpi;
        // The dot size in pixels depends on the exact density bucket. A 240-dpi (high) screen gets
        // 12 px and a 320-dpi (xhigh) screen gets 15 px. Any other density, such as 160 or 480
        // dpi, falls through to 25 px.
        if (densityDPI == DisplayMetrics.DENSITY_HIGH) {
            dotWidht = 12;
        } else if (densityDPI == DisplayMetrics.DENSITY_XHIGH) {
            dotWidht = 15;
        } else {
            dotWidht = 25;
        }

        // Clearing the old dots first keeps a refresh from adding a second row of them.
        dotsRadioGroup.removeAllViews();//移除所有view组件
        for (int i = 0; i < data.size(); i++) {
            RadioButton button = (RadioButton) inflater.inflate(R.layout.layout_dot, null);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(dotWidht, dotWidht);
            params.leftMargin = 7;
            params.rightMargin = 7;
            // Each dot's id is its list index, 0 to n-1. Both `check(0)` and the page listener
            // depend on this when they select a dot by banner index.
            button.setId(i);
            button.setLayoutParams(params);
            dotsRadioGroup.addView(button);
        }

        // Selects the first dot. With an empty list no button has id 0, so no dot is selected.
        dotsRadioGroup.check(0);

        // Keeps every banner page alive off screen, so 5 banners keep 5 pages on each side.
        // `ViewPager` raises limits below 1 to 1, which covers the empty list.
        autoScrollViewPager.setOffscreenPageLimit(data.size());
        autoScrollImgPagerAdapter = new AutoScrollImgPagerAdapter(context, data);

        // Only two or more banners loop and auto-advance every 4000 ms. With zero or one banner
        // the pager stays still.
        if (data.size() > 1) {
            autoScrollImgPagerAdapter.setInfiniteLoop(true);
            autoScrollViewPager.setInterval(4000);
            autoScrollViewPager.startAutoScroll();
        } else {
            autoScrollImgPagerAdapter.setInfiniteLoop(false);
        }

        autoScrollViewPager.setAdapter(autoScrollImgPagerAdapter);
        autoScrollViewPager.setOnPageChangeListener(new AutoScrollImgListener());
        // The touch listener turns pull-to-refresh off during a drag on the pager, so a sideways
        // swipe is not taken as a pull. It turns refresh back on when the finger lifts or the
        // gesture is cancelled.
        autoScrollViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        //允许下拉刷新
                        swipeRefreshLayout.setEnabled(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //禁止下拉刷新
                        swipeRefreshLayout.setEnabled(false);
                        break;
                }

                // Returning false leaves the event unconsumed, so the pager still scrolls.
                return false;
            }
        });
    }


    private class AutoScrollImgListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // The pager index is first passed through the adapter's `getPosition` before a dot is
            // checked, because dot ids only run from 0 to n-1.
            int real = autoScrollImgPagerAdapter.getPosition(i);
            dotsRadioGroup.check(real);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    class MallMainOnclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only these four ids are handled. A click from any other view falls through the
            // switch and does nothing.
            switch (v.getId()) {
                case R.id.searchEdit:
                    //跳转商品搜索
                    Intent searchIntent = new Intent(context, SearchActivity.class);
                    // `FLAG_ACTIVITY_REORDER_TO_FRONT` brings an existing `SearchActivity` in the
                    // task to the front instead of stacking a new one.
                    searchIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // `context` is this activity, so this behaves the same as the plain
                    // `startActivity` calls in the other branches.
                    context.startActivity(searchIntent);

                    UmengUtil.umengMobclick(context, "搜索-首页点击", "search_main");
                    break;
                case R.id.cartBtn:
                    //跳转购物车
                    Intent intent = new Intent(context, CarVTwoActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_all_type:
                    //跳转全部分类
                    Intent intentAllCategory = new Intent(context, CategoryVerTwoActivity.class);
                    startActivity(intentAllCategory);

                    UmengUtil.umengMobclick(context, "分类-全部", "main_category_all");
                    break;
                case R.id.tv_brand_type:
                    //跳转品牌
                    Intent intentBrand = new Intent(context, BrandActivity.class);
                    startActivity(intentBrand);

                    UmengUtil.umengMobclick(context, "热门-更多", "hot_brand_more");
                    break;
            }
        }
    }
}
