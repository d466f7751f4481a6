/*
 * Builds a shop's home screen. It fetches home-page data, news headlines, complaint contacts, a
 * business notice and badge counts through RestRequest, then fills a banner pager, a product grid,
 * a flash-sale strip with a countdown, a rotating news line and a row of shortcut entries. Each
 * RestCallback writes straight into views held as fields, so onCreateView must bind them before
 * any response arrives. Two Handlers keep timed state: one ticks the sale countdown every second,
 * the other rotates headlines every five seconds, and onDestroy clears both. onAttach stores the
 * activity that onCreate and isNetAvailable rely on; onActivityCreated starts the first load, and
 * swipe-to-refresh, the error panel and a connectivity receiver repeat it.
 */
package net.velrotia.xmall.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.afollestad.materialdialogs.MaterialDialog;
import com.umeng.analytics.MobclickAgent;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.common.log.LogUtil;
import net.velrotia.chaim.MyChatActivity;
import net.velrotia.chaim.util.PreferenceUtils;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.wenda.WendaMainActivity;
import net.velrotia.wenda.api.ApiUrls;
import net.velrotia.wenda.util.PrefsUtil;
import net.velrotia.wenda.vo.WendaLoginVO;
import net.velrotia.wenda.widget.AutoScrollViewPager;
import net.velrotia.xmall.ActivityLauncher;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.adapter.AutoScrollImgPagerAdapter;
import net.velrotia.xmall.adapter.MainProductRobAdapter;
import net.velrotia.xmall.adapter.MainRecommendProductAdapter;
import net.velrotia.xmall.bean.BannerNVO;
import net.velrotia.xmall.bean.GoodsListParcelable;
import net.velrotia.xmall.bean.HxConnectStatus;
import net.velrotia.xmall.constants.ConstUtil;
import net.velrotia.xmall.listener.OnDialogButtonClickListener;
import net.velrotia.xmall.ui.HtmlActivity;
import net.velrotia.xmall.ui.MallMainActivity;
import net.velrotia.xmall.ui.batch.BatchTypeActivity;
import net.velrotia.xmall.ui.inquiry.InquiryListVTwoActivity;
import net.velrotia.xmall.ui.mall.BrandActivity;
import net.velrotia.xmall.ui.mall.CategoryVerTwoActivity;
import net.velrotia.xmall.ui.message.MessageActivity;
import net.velrotia.xmall.ui.mycenter.MyAccountActivity;
import net.velrotia.xmall.ui.mycenter.MyCreditBuyActivity;
import net.velrotia.xmall.ui.mycenter.coupon.MyCouponActivity;
import net.velrotia.xmall.ui.order.OrderListActivity;
import net.velrotia.xmall.ui.product.ProductDetailActivity;
import net.velrotia.xmall.ui.product.ProductHotActivity;
import net.velrotia.xmall.ui.product.ProductRushActivity;
import net.velrotia.xmall.ui.product.SearchActivity;
import net.velrotia.xmall.ui.product.SearchVinActivity;
import net.velrotia.xmall.ui.ruyibao.RuyibaoAccountOpenActivity;
import net.velrotia.xmall.ui.supplier.SupplierCatalogActivity;
import net.velrotia.xmall.ui.xiuarticle.XiuArticleActivity;
import net.velrotia.xmall.util.AppMarketUtils;
import net.velrotia.xmall.util.BarHeightUtil;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.util.TencentMessageNumUtil;
import net.velrotia.xmall.util.UmengUtil;
import net.velrotia.xmall.util.UserAuthUtil;
import net.velrotia.xmall.view.AutoTextView;
import net.velrotia.xmall.view.BussinessChangeShowDialog;
import net.velrotia.xmall.view.CommonScrollView;
import net.velrotia.xmall.view.NoScrollGridView;
import net.velrotia.xmall.vo.BusinessBriefVO;
import net.velrotia.xmall.vo.BussinessChangeShowVO;
import net.velrotia.xmall.vo.MainComplainVO;
import net.velrotia.xmall.vo.MainDetailVO;
import net.velrotia.xmall.vo.MainProductVO;
import net.velrotia.xmall.vo.MerchandiselistVO;
import net.velrotia.xmall.vo.RuyibaoCheckVO;
import net.velrotia.xmall.vo.XiuArticleMainVO;

public class MainFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = MainFragment.class.getSimpleName();

    private static final Gson gson = new Gson();

    View statusBarView;
    private AutoScrollViewPager autoScrollViewPager;
    private RadioGroup dotsRadioGroup;
    private AutoScrollImgPagerAdapter autoScrollImgPagerAdapter;
    private NoScrollGridView hotCategoryGridView;
    private NoScrollGridView hotBandGridView;
    private NoScrollGridView hotCarsGridView;
    private ImageView imageView, main_image_complain;
    private NoScrollGridView productsGridView;
    private EditText searchEdit;
    private EditText searchEditTwo;
    private TextView baojiaNumText;
    private TextView mainUnReadText;
    private TextView mainUnReadTextTwo;
    private TextView productsMoreText;
    private TextView rushText;
    private LinearLayout noticeLayout;
    private AutoTextView noticeText;
    private RelativeLayout cartBtn;
    private RelativeLayout cartBtnTwo;
    private LinearLayout ll_main_spmenu;
    private LinearLayout ll_main_ruyibao;
    private LinearLayout ll_main_ruyibao_2;

    private LinearLayout ll_main_mall;

    private RelativeLayout hotBrandLayout;
    /**
     * Read from preferences in onCreateView, with 1 as the default, and appended to the home-page,
     * news and product URLs.
     */
    private long garageId;
    private String userId;
    private DisplayImageOptions displayImageOptions;
    private ProgressDialog loadingDialog;
    private Activity activity;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Registered on the activity in onCreate and unregistered in onDestroy; the two calls must
     * stay paired, because unregistering a receiver that was never registered throws.
     */
    private NetworkReceiver networkReceiver = new NetworkReceiver();
    private CommonScrollView myCommonScrollView;
    /**
     * Set in the home-page request's onStart and cleared in its onFinish. requestData sends
     * nothing while it is true, so refresh, retry and the network receiver cannot stack home-page
     * calls.
     */
    private boolean isLoadingData = false;

    private RecyclerView mainRobRecyclerView;
    private MainProductRobAdapter mainProductRobAdapter;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private RelativeLayout networkExceptionLayout;

    private TextView hourTimeText;

    private TextView minTimeText;

    private TextView secondTimeText;
    /**
     * Headlines for the rotating news line. initNews refills it, and both the rotation handler and
     * noticeRoll index into it by position.
     */
    private List<BannerNVO> noticeList = new ArrayList<BannerNVO>();
    private RelativeLayout parentLayout;
    /**
     * Generation number of the headline rotation. Each successful initNews increments it and
     * starts a new chain that carries the new value in arg1. A message from an older chain no
     * longer matches, so it is dropped without reposting, and repeated refreshes leave one running
     * chain.
     */
    private int times = 0;
    private LinearLayout mainRobLayout;
    private LinearLayout rushTimeLayout;
    private LinearLayout mainRobLiLayout;
    private CardView mainRobCdLayout;
    /**
     * Seconds shown by the sale countdown, counted down to zero. requestData negates a
     * non-positive server value before storing it, so the field holds a count rather than a signed
     * offset.
     */
    private int leftTime;
    /**
     * True while a countdown message chain is alive. requestData posts a first tick only when it
     * is false, so a refresh updates leftTime without starting a second chain that would make the
     * clock drop two seconds per second.
     */
    private boolean isRun = false;
    /**
     * Complaint contacts from getComplain. The selection dialog builds its name list from this
     * list in the same order, so a chosen position indexes straight back into it.
     */
    private List<MainComplainVO.DataBean> dataComplain = new ArrayList<>();

    /**
     * Uses the activity stored by onAttach, which the lifecycle calls before onCreate. The loading
     * dialog built here is shared by the home-page and insurance requests. The connectivity
     * receiver stays registered until onDestroy, so it also hears changes while the fragment is
     * paused.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setMessage("请稍等，正在加载...");

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        activity.registerReceiver(networkReceiver, filter);
    }


    /**
     * Countdown clock driven by a self-reposting message with what 1. Each tick decrements
     * leftTime, redraws through updataTime and schedules the next tick one second later. For
     * example, leftTime 3 shows 2, 1 and 0 at one-second steps, and the tick after that hides the
     * timer row.
     */
    final Handler handlerTime = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (leftTime > 0) {
                        leftTime--;
                        updataTime(leftTime);
                        Message messgae = handlerTime.obtainMessage(1);
                        handlerTime.sendMessageDelayed(messgae, 1000);
                    } else {
                        // Clearing isRun lets the next home-page load start a fresh chain.
                        isRun = false;
                        rushTimeLayout.setVisibility(View.GONE);
                    }

                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Rotates the news line. A message carries the headline index in obj and the rotation
     * generation in arg1. Only a message whose generation equals times is shown and reposted five
     * seconds later; any other message falls through and ends its chain.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // An empty list ends the chain here, since there is no entry to index.
                    if (noticeList == null || noticeList.size() == 0) {
                        break;
                    }
                    // obj holds an Integer boxed by noticeRoll or by the repost below, so the cast
                    // unboxes it.
                    int id = (int) msg.obj;
                    int time = msg.arg1;
                    if (time == times) {
                        noticeText.setText(noticeList.get(id).getName());
                        noticeText.setTag(id);
                        noticeText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getActivity(), XiuArticleActivity.class);
                                intent.putExtra("userId", "news");
                                startActivity(intent);
                            }
                        });
                        // The index wraps to zero after the last entry, so with three headlines it
                        // cycles 0, 1, 2, 0.
                        id = (id == noticeList.size() - 1) ? 0 : id + 1;
                        Message message = handler.obtainMessage(1);
                        message.obj = id;
                        // The same generation travels with the repost, so a later initNews that
                        // bumps times ends this chain at its next tick.
                        message.arg1 = time;
                        handler.sendMessageDelayed(message, 5 * 1000);
                        break;
                    }


            }
            super.handleMessage(msg);
        }
    };

    List<MainDetailVO.RecommendShopBean> recommendShopList = new ArrayList<>();

    /**
     * Binds every view the callbacks later write to and wires the click handlers. It then starts
     * the wenda login if needed, the complaint-contact request and the business notice request.
     * The whole body sits in one try block, so an exception stops the wiring at that point and is
     * printed, and the root view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);

        try {
            displayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_loading).showImageForEmptyUri(R.drawable.img_loading)
                    .showImageOnFail(R.drawable.img_loading).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            // garageId falls back to 1 when nothing is stored. userId is turned into a string
            // because getBusinessNum formats it into a URL.
            garageId = PreferenceUtil.getInstance(activity).get()
                    .getLong("garageId", 1);
            userId = String.valueOf(PreferenceUtil.getInstance(activity).getUserId());
            swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
            // Pull-to-refresh reloads the home data and the headlines. requestData's onFinish
            // stops the spinner, and its onStart keeps the loading dialog hidden while the spinner
            // shows.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    requestData();
                    initNews();
                }
            });
            // Each of the two toolbars carries a search field, a message button and an unread
            // label, and both are wired the same way below.
            toolbarTwo = (RelativeLayout) rootView.findViewById(R.id.toolbarTwo);
            toolbar = (RelativeLayout) rootView.findViewById(R.id.toolbar);

            toolbarBg = (LinearLayout) rootView.findViewById(R.id.toolbarBg);

            statusBarView = rootView.findViewById(R.id.statusBarView);
            // The spacer view is sized to the status-bar height from BarHeightUtil, so the content
            // starts below the status bar.
            statusBarView.getLayoutParams().height = BarHeightUtil.getStatusBarHeight(getActivity());

            llMainCategory = (LinearLayout) rootView.findViewById(R.id.ll_main_category);
            llMainBrand = (LinearLayout) rootView.findViewById(R.id.ll_main_brand);
            llMainBatch = (LinearLayout) rootView.findViewById(R.id.ll_main_batch);
            llMainQuestion = (LinearLayout) rootView.findViewById(R.id.ll_main_question);
            llMainCredit = (LinearLayout) rootView.findViewById(R.id.ll_main_credit);
            llMainInquiry = (LinearLayout) rootView.findViewById(R.id.ll_main_inquiry);
            llMainBaojia = (LinearLayout) rootView.findViewById(R.id.ll_main_baojia);
            llMainCoupon = (LinearLayout) rootView.findViewById(R.id.ll_main_coupon);
            llMainRecharge = (LinearLayout) rootView.findViewById(R.id.ll_main_recharge);
            llMainMore = (LinearLayout) rootView.findViewById(R.id.ll_main_more);
            ll_main_spmenu = (LinearLayout) rootView.findViewById(R.id.ll_main_spmenu);
            ll_main_mall = (LinearLayout) rootView.findViewById(R.id.ll_main_mall);

            // All these shortcut entries route through this fragment's onClick, which switches on
            // the view id.
            llMainCategory.setOnClickListener(this);
            llMainBrand.setOnClickListener(this);
            llMainBatch.setOnClickListener(this);
            llMainQuestion.setOnClickListener(this);
            llMainCredit.setOnClickListener(this);
            llMainInquiry.setOnClickListener(this);
            llMainBaojia.setOnClickListener(this);
            llMainCoupon.setOnClickListener(this);
            llMainRecharge.setOnClickListener(this);
            llMainMore.setOnClickListener(this);
            ll_main_spmenu.setOnClickListener(this);
            ll_main_mall.setOnClickListener(this);
            rushText = (TextView) rootView.findViewById(R.id.rushText);

            networkExceptionLayout = (RelativeLayout) rootView.findViewById(R.id.networkExceptionLayout);

            searchEdit = (EditText) rootView.findViewById(R.id.searchEdit);
            // The search field acts as a button. A tap opens SearchActivity, with
            // FLAG_ACTIVITY_REORDER_TO_FRONT bringing a running instance forward instead of
            // stacking a new one, and logs an analytics event.
            searchEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    getActivity().startActivity(intent);
                    UmengUtil.umengMobclick(getActivity(), "搜索-首页点击", "search_main");
                }
            });
            searchEditTwo = (EditText) rootView.findViewById(R.id.searchEditTwo);
            searchEditTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    getActivity().startActivity(intent);
                    UmengUtil.umengMobclick(getActivity(), "搜索-首页点击", "search_main");
                }
            });


            dotsRadioGroup = (RadioGroup) rootView.findViewById(R.id.dotsGroup);

            autoScrollViewPager = (AutoScrollViewPager) rootView.findViewById(R.id.autoScrollViewPager);
            productsGridView = (NoScrollGridView) rootView.findViewById(R.id.productsGridView);
            complainLayout = (LinearLayout) rootView.findViewById(R.id.complainLayout);
            main_image_complain = (ImageView) rootView.findViewById(R.id.main_image_complain);
            // The complaint icon and both insurance entries share MainOnClickListener, which
            // switches on the view id.
            main_image_complain.setOnClickListener(new MainOnClickListener());
            hotBandGridView = (NoScrollGridView) rootView
                    .findViewById(R.id.hotBandGridView);
            hotBrandLayout = (RelativeLayout) rootView.findViewById(R.id.hotBrandLayout);
            imageView = (ImageView) rootView
                    .findViewById(R.id.main_image_message_notice);
            cartBtn = (RelativeLayout) rootView.findViewById(R.id.cartBtn);
            // Both message buttons open MessageActivity with the chat connection state taken from
            // the host activity.
            cartBtn.setOnClickListener(new MessageNoticeOnClickListener());
            cartBtnTwo = (RelativeLayout) rootView.findViewById(R.id.cartBtnTwo);
            cartBtnTwo.setOnClickListener(new MessageNoticeOnClickListener());
            myCommonScrollView = (CommonScrollView) rootView.findViewById(R.id.myCommonScrollView);

            hotCarsGridView = (NoScrollGridView) rootView.findViewById(R.id.hotCarsGridView);


            hotCategoryGridView = (NoScrollGridView) rootView.findViewById(R.id.hotCategoryGridView);

            noticeText = (AutoTextView) rootView.findViewById(R.id.noticeText);
            noticeLayout = (LinearLayout) rootView.findViewById(R.id.noticeLayout);

            mainRobRecyclerView = (RecyclerView) rootView.findViewById(R.id.mainRobRecyclerView);
            // Horizontal list of flash-sale products. It starts with an empty adapter, and
            // requestData swaps in a filled one when sale data arrives.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            mainRobRecyclerView.setLayoutManager(mLayoutManager);
            mainProductRobAdapter = new MainProductRobAdapter(getActivity(), new ArrayList<>(), imageLoader);
            mainRobRecyclerView.setAdapter(mainProductRobAdapter);

            mainRobLayout = (LinearLayout) rootView.findViewById(R.id.mainRobLayout);

            // Tapping the sale header opens the full sale list and logs an analytics event.
            mainRobLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), ProductRushActivity.class);
                    startActivity(intent);
                    UmengUtil.umengMobclick(getActivity(), "首页-抢购", "main_rob_all");
                }
            });

            hourTimeText = (TextView) rootView.findViewById(R.id.hourTimeText);
            minTimeText = (TextView) rootView.findViewById(R.id.minTimeText);
            secondTimeText = (TextView) rootView.findViewById(R.id.secondTimeText);
            rushTimeLayout = (LinearLayout) rootView.findViewById(R.id.rushTimeLayout);

            mainRobLiLayout = (LinearLayout) rootView.findViewById(R.id.mainRobLiLayout);
            mainRobCdLayout = (CardView) rootView.findViewById(R.id.mainRobCdLayout);
            productsMoreText = (TextView) rootView.findViewById(R.id.productsMoreText);
            productsMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ProductHotActivity.class);
                    startActivity(intent);
                }
            });


            // The error panel doubles as a retry button. It reloads the home data and headlines
            // when a network is available; otherwise it stays visible and shows a toast.
            networkExceptionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isNetAvailable()) {
                        requestData();
                        initNews();
                    } else {
                        Toast.makeText(activity, R.string.network_is_error, Toast.LENGTH_SHORT).show();
                        networkExceptionLayout.setVisibility(View.VISIBLE);
                    }
                }
            });

            mainUnReadText = (TextView) rootView.findViewById(R.id.mainUnReadText);
            mainUnReadTextTwo = (TextView) rootView.findViewById(R.id.mainUnReadTextTwo);

            // A stored wendaId of 0 means no wenda login has succeeded yet. LoginWenda runs on a
            // new thread, and its success callback stores the id, after which later view creations
            // skip this step.
            if (PrefsUtil.getPrefInt(getActivity(), "wendaId", 0) == 0) {
                try {
                    new Thread() {
                        @Override
                        public void run() {
                            LoginWenda();
                        }
                    }.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // getComplain and checkIsHangzhou fire on every view creation, and their callbacks
            // write to views bound earlier in this method.
            getComplain();
            baojiaNumText = (TextView) rootView.findViewById(R.id.baojiaNumText);
            ll_main_ruyibao = (LinearLayout) rootView.findViewById(R.id.ll_main_ruyibao);

            ll_main_ruyibao.setOnClickListener(new MainOnClickListener());
            ll_main_ruyibao_2 = (LinearLayout) rootView.findViewById(R.id.ll_main_ruyibao_2);
            ll_main_ruyibao_2.setOnClickListener(new MainOnClickListener());


            checkIsHangzhou();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * Asks the server whether a business-change notice should show, and opens a
     * BussinessChangeShowDialog when the response succeeds with isShowNotice set. Failures and a
     * false flag show nothing.
     */
    private void checkIsHangzhou() {
        String url = "https://www.autoparts.example/api/common/garage/business/change.jhtml";
        RestRequest restRequest = new RestRequest.Builder<BussinessChangeShowVO>().url(url)
                .method(1).clazz(BussinessChangeShowVO.class).flag(TAG).setContext(getActivity()).build();
        restRequest.request(new RestCallback<BussinessChangeShowVO>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(final BussinessChangeShowVO result) {
                if (result.isSuccess() && result.getData().isIsShowNotice()) {
                    BussinessChangeShowDialog dialog = new BussinessChangeShowDialog(getActivity(), result, new OnDialogButtonClickListener() {

                        @Override
                        public void onitemclick(int i, int position) {
                            // Button index 1 opens the app market at the Android URL from the
                            // response. Index 0 opens the dialer with the service phone number
                            // filled in; ACTION_DIAL only prefills the number, so no call
                            // permission is needed.
                            if (i == 1) {
                                AppMarketUtils.gotoMarket(getActivity(), result.getData().getKzGarageAppAndroidUrl());
                            } else if (i == 0) {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + result.getData().getServicePhone()));
                                startActivity(intent);
                            }
                        }
                    });
                    dialog.show();
                }
            }

            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onFinish(Object... otherParams) {

            }
        });
    }

    /**
     * Loads the complaint contacts that back the complaint icon and its selection dialog.
     */
    private void getComplain() {
        String url = "https://www.autoparts.example/api/members/province/complainContacts.jhtml";
        RestRequest restRequest = new RestRequest.Builder<MainComplainVO>().url(url)
                .method(1).clazz(MainComplainVO.class).flag(TAG).setContext(getActivity()).build();
        restRequest.request(new RestCallback<MainComplainVO>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(MainComplainVO mainComplainVO) {
                if (mainComplainVO.isSuccess()) {
                    // A successful, non-empty list shows the complaint icon and is appended to
                    // dataComplain. A successful null or empty list hides the icon, a failed
                    // response shows its message as a toast, and a network failure leaves the icon
                    // as it was.
                    if (mainComplainVO.getData() != null && mainComplainVO.getData().size() != 0) {
                        main_image_complain.setVisibility(View.VISIBLE);
                        dataComplain.addAll(mainComplainVO.getData());
                    } else {
                        main_image_complain.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(getActivity(), mainComplainVO.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onFinish(Object... otherParams) {

            }
        });
    }

    private RelativeLayout toolbar;
    private RelativeLayout toolbarTwo;

    private LinearLayout toolbarBg;

    private LinearLayout llMainCategory;
    private LinearLayout llMainBrand;
    private LinearLayout llMainBatch;
    private LinearLayout llMainQuestion;
    private LinearLayout llMainCredit;
    private LinearLayout llMainInquiry;
    private LinearLayout llMainBaojia;
    private LinearLayout llMainCoupon;
    private LinearLayout llMainRecharge;
    private LinearLayout llMainMore;
    private LinearLayout complainLayout;

    /**
     * Routes shortcut taps by view id. Most entries start an activity and some also log an
     * analytics event; the supplier and mall entries go through ActivityLauncher instead of
     * startActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_main_category:
                startActivity(new Intent(getActivity(), CategoryVerTwoActivity.class));
                UmengUtil.umengMobclick(getActivity(), "分类-全部", "main_category_all");
                break;
            case R.id.ll_main_brand:
                startActivity(new Intent(getActivity(), BrandActivity.class));
                UmengUtil.umengMobclick(getActivity(), "热门-更多", "hot_brand_more");
                break;
            case R.id.ll_main_batch:
                startActivity(new Intent(getActivity(), BatchTypeActivity.class));
                UmengUtil.umengMobclick(getActivity(), "首页-批采", "main_batch");
                break;
            case R.id.ll_main_question:
                startActivity(new Intent(getActivity(), WendaMainActivity.class));
                break;
            case R.id.ll_main_credit:
                startActivity(new Intent(getActivity(), MyCreditBuyActivity.class));
                break;
            case R.id.ll_main_inquiry:
                // ll_main_inquiry opens OrderListActivity only when UserAuthUtil grants the
                // order-view right, and ll_main_baojia opens InquiryListVTwoActivity only with the
                // quotation-view right. Without the right, the tap shows a toast instead.
                if (UserAuthUtil.getUserAuthOrderView()) {
                    startActivity(new Intent(getActivity(), OrderListActivity.class));
                } else {
                    Toast.makeText(getActivity(), "暂无该权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_main_baojia:
                if (UserAuthUtil.getUserAuthQuotationView()) {
                    startActivity(new Intent(getActivity(), InquiryListVTwoActivity.class));
                } else {
                    Toast.makeText(getActivity(), "暂无该权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_main_coupon:
                startActivity(new Intent(getActivity(), MyCouponActivity.class));
                UmengUtil.umengMobclick(getActivity(), "首页-优惠券", "main_coupon");
                break;
            case R.id.ll_main_recharge:
                startActivity(new Intent(getActivity(), MyAccountActivity.class));
                break;
            case R.id.ll_main_spmenu:
                ActivityLauncher.launch(SupplierCatalogActivity.class);
                break;
            case R.id.ll_main_mall:
                ActivityLauncher.launch(MallMainActivity.class);
                break;


        }
    }

    /**
     * Also called by MainActivity once the account's rights arrive, which may be after the home data.
     */
    public void showInsurance() {
        // When the supplier menu is blocked, its slot is hidden and the insurance entry appears in
        // the ll_main_ruyibao_2 position. Otherwise the supplier menu shows and the entry uses
        // ll_main_ruyibao. Each call updates only the slot chosen by the current block flag, and
        // that slot's visibility follows getOpenInsurance.
        if (UserAuthUtil.getBlockSupplierMenu()) {
            ll_main_spmenu.setVisibility(View.GONE);
            if (UserAuthUtil.getOpenInsurance()) {
                ll_main_ruyibao_2.setVisibility(View.VISIBLE);
            } else {
                ll_main_ruyibao_2.setVisibility(View.GONE);
            }
        } else {
            ll_main_spmenu.setVisibility(View.VISIBLE);
            if (UserAuthUtil.getOpenInsurance()) {
                ll_main_ruyibao.setVisibility(View.VISIBLE);
            } else {
                ll_main_ruyibao.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取如意宝状态
     */
    private void getRuyibaoData() {
        // Looks up the insurance account state when an insurance entry is tapped. The loading
        // dialog is shown in onStart and dismissed in onFinish.
        String url = "https://www.autoparts.example/api/insurance/account/info.jhtml";
        RestRequest restRequest = new RestRequest.Builder<RuyibaoCheckVO>().url(url).method(1)
                .clazz(RuyibaoCheckVO.class).flag(TAG).setContext(getActivity()).build();
        restRequest.request(new RestCallback<RuyibaoCheckVO>() {
            @Override
            public void onStart() {
                loadingDialog.show();
            }

            @Override
            public void onSuccess(RuyibaoCheckVO ruyibaoCheckVO) {
                if (ruyibaoCheckVO.isSuccess()) {
                    // A status of unApply opens the account-opening screen. Any other status with
                    // a non-empty URL opens that URL in HtmlActivity with sharing turned off. A
                    // response that fails, or has no URL, does nothing.
                    if (TextUtils.equals("unApply", ruyibaoCheckVO.getData().getStatusX())) {
                        //没开通
                        Intent intent = new Intent(getActivity(), RuyibaoAccountOpenActivity.class);
                        startActivity(intent);
                    } else if (!TextUtils.isEmpty(ruyibaoCheckVO.getData().getUrl())) {
                        Intent intent = new Intent(getActivity(), HtmlActivity.class);
                        intent.putExtra("url", ruyibaoCheckVO.getData().getUrl());
                        intent.putExtra("isShare", false);

                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onFinish(Object... otherParams) {
                loadingDialog.dismiss();
            }
        });
    }


    /**
     * Restarts the banner auto-scroll that onPause stopped, refreshes the unread badges from the
     * message count, and opens the analytics page span that onPause closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        autoScrollViewPager.startAutoScroll();
        updateUnreadLabel();
        MobclickAgent.onPageStart(TAG);
    }

    /**
     * Runs only when the hidden state changes, as when the host shows or hides this fragment. On
     * becoming visible it refreshes the unseen-enquiry badge. It is not called on first display,
     * so that badge is first fetched only after a hide and show.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getBusinessNum();
        }
    }

    /**
     * userId fills the %1$s placeholder; for userId 42, the query ends with garageUserId=42.
     */
    private void getBusinessNum() {
        String url = "https://www.autoparts.example/api/members/brief.jhtml?garageUserId=%1$s";
        String tempUrl = String.format(url,
                userId);
        RestRequest restRequest = new RestRequest.Builder<BusinessBriefVO>().url(tempUrl)
                .method(1).clazz(BusinessBriefVO.class).flag(TAG).setContext(getActivity()).build();
        restRequest.request(new RestCallback<BusinessBriefVO>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BusinessBriefVO businessBriefVO) {
                if (businessBriefVO.isSuccess()) {
                    // A non-zero unViewEnquiryNum is shown on baojiaNumText, and zero hides the
                    // badge. Failed responses and network failures leave it unchanged.
                    if (businessBriefVO.getData().getUnViewEnquiryNum() != 0) {
                        baojiaNumText.setVisibility(View.VISIBLE);
                        baojiaNumText.setText(String.valueOf(businessBriefVO.getData().getUnViewEnquiryNum()));
                    } else {
                        baojiaNumText.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onFinish(Object... otherParams) {

            }
        });
    }


    /**
     * Stops the banner auto-scroll while the screen is not in front, and ends the analytics span
     * opened in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        autoScrollViewPager.stopAutoScroll();
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * The first load happens here, after onCreateView has bound the views. Without a network only
     * the error panel is shown; a tap on the panel or the connectivity receiver triggers the load
     * later.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isNetAvailable()) {
            requestData();
            initNews();
        } else {
            networkExceptionLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 判断网络是否链接
     */
    public boolean isNetAvailable() {
        // Checks only that an active network exists and reports itself available; it does not
        // check that the server is reachable. It uses the activity stored in onAttach.
        ConnectivityManager connMgr = (ConnectivityManager)
                activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unregisters the receiver registered in onCreate and closes an open loading dialog. It also
     * removes every pending message from both handlers, so no countdown or headline tick runs
     * against destroyed views. isRun is cleared because its countdown chain no longer exists.
     */
    @Override
    public void onDestroy() {
        if (networkReceiver != null) {
            activity.unregisterReceiver(networkReceiver);
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        handler.removeCallbacksAndMessages(null);
        handlerTime.removeCallbacksAndMessages(null);
        isRun = false;
        super.onDestroy();
    }

    @Deprecated
    private void loadProductData() {
        String url = "https://www.autoparts.example/api/products/homeRecommendProducts.jhtml?garageId=%1$s";
        String tempUrl = String.format(url,
                garageId);
        RestRequest restRequest = new RestRequest.Builder<MainProductVO>().url(tempUrl)
                .method(1).clazz(MainProductVO.class).flag(TAG).setContext(getActivity()).build();
        restRequest.request(new RestCallback<MainProductVO>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(MainProductVO mainProductVO) {
                if (mainProductVO.isSuccess() && mainProductVO.getData().getProductList() != null) {
                    updateProductList(mainProductVO.getData().getProductList());
                }
            }

            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onFinish(Object... otherParams) {

            }
        });

    }

    /**
     * Loads the home page for garageId unless a load is already in flight. The response fills
     * shared preferences, the static search defaults in ConstUtil, the banner, the product grid
     * and the flash-sale strip, and then reapplies showInsurance.
     */
    private void requestData() {
        if (isLoadingData == false) {
            String url = "https://www.autoparts.example/api/products/v3/homePageInfo.jhtml?garageId=" + garageId;
            RestRequest restRequest = new RestRequest.Builder<MainDetailVO>().url(url)
                    .method(1).clazz(MainDetailVO.class).flag(TAG).setContext(getActivity()).build();
            restRequest.request(new RestCallback<MainDetailVO>() {
                @Override
                public void onStart() {
                    isLoadingData = true;
                    // The dialog is skipped during pull-to-refresh because the refresh spinner
                    // already shows progress.
                    if (loadingDialog != null && !loadingDialog.isShowing() && !swipeRefreshLayout.isRefreshing()) {
                        loadingDialog.show();
                    }
                }

                @Override
                public void onSuccess(MainDetailVO mainDetailVO) {
                    // A response without success changes no views, but onFinish still resets the
                    // flag, the spinner and the dialog.
                    if (mainDetailVO.isSuccess()) {

                        networkExceptionLayout.setVisibility(View.GONE);

                        MainDetailVO.MainDataVO mainDataVO = mainDetailVO.getData();
                        // Stored through the chat module's PreferenceUtils, which is a different
                        // class from the PreferenceUtil used elsewhere in this fragment.
                        PreferenceUtils.setParam(getActivity(), "defaultChainShopId", mainDataVO.getDefaultChainShopId());
                        PreferenceUtils.setParam(getActivity(), "isCanSelectChainList", mainDetailVO.getData().isCanSelectChainList());


                        // Zero is skipped, so it never overwrites a service shop id stored
                        // earlier.
                        if (mainDataVO.getServiceShopId() != 0) {
                            PreferenceUtil.getInstance(XmallApplication.instance).putServiceShopId(mainDataVO.getServiceShopId());
                        }

                        if (mainDataVO.getHotInfo() != null) {
                            setBannerData(mainDataVO.getHotInfo());
                        }
                        if (mainDataVO.getProductList() != null) {
                            updateProductList(mainDataVO.getProductList());
                        }
                        // With no splash image, the stored value is overwritten with an empty
                        // string so an older image is not kept.
                        if (mainDataVO.getSplashImg() != null) {
                            PreferenceUtil.getInstance(getActivity()).putSplashImg(mainDataVO.getSplashImg());
                        } else {
                            PreferenceUtil.getInstance(getActivity()).putSplashImg("");
                        }
                        // The ConstUtil fields are static and shared across the app; a null from
                        // the server keeps their previous values.
                        if (mainDataVO.getSearchLables() != null) {
                            ConstUtil.searchLables = mainDataVO.getSearchLables();
                        }
                        if (mainDataVO.getSearchDefault() != null) {
                            ConstUtil.searchDefault = mainDataVO.getSearchDefault();
                        }
                        if (mainDataVO.getLightingInfo() != null) {
                            // Missing sale data or an empty sale product list hides both sale
                            // containers.
                            if (mainDataVO.getLightingInfo().getProductList() == null || mainDataVO.getLightingInfo().getProductList().size() == 0) {
                                mainRobLiLayout.setVisibility(View.GONE);
                                mainRobCdLayout.setVisibility(View.GONE);
                            } else {
                                mainRobLiLayout.setVisibility(View.VISIBLE);
                                mainRobCdLayout.setVisibility(View.VISIBLE);
                                // A new adapter built on an empty list is set before addData, so
                                // products from an earlier load are not carried into it.
                                mainProductRobAdapter = new MainProductRobAdapter(getActivity(), new ArrayList<>(), imageLoader);
                                mainRobRecyclerView.setAdapter(mainProductRobAdapter);
                                mainProductRobAdapter.addData(mainDataVO.getLightingInfo().getProductList());
                                // A null leftSecond is treated as 0.
                                if (mainDataVO.getLightingInfo().getLeftSecond() != null) {
                                    leftTime = mainDataVO.getLightingInfo().getLeftSecond();
                                } else {
                                    leftTime = 0;
                                }

                                // A positive value counts down to the end of the sale under the
                                // remaining label. Otherwise the value is negated and counts down
                                // to the start: leftSecond -90 gives leftTime 90 and the
                                // until-start label. With 0, the first tick finds nothing left and
                                // hides the timer row shown below.
                                if (leftTime > 0) {
                                    rushTimeLayout.setVisibility(View.VISIBLE);
                                    // If a chain is already running, it continues from the new
                                    // leftTime rather than being restarted.
                                    if (!isRun) {
                                        isRun = true;
                                        Message message = handlerTime.obtainMessage(1);
                                        handlerTime.sendMessage(message);
                                    }
                                    rushText.setText("还剩");
                                } else {
                                    leftTime = -leftTime;
                                    if (!isRun) {
                                        isRun = true;
                                        Message message = handlerTime.obtainMessage(1);
                                        handlerTime.sendMessage(message);
                                    }
                                    rushText.setText("距开始");
                                    rushTimeLayout.setVisibility(View.VISIBLE);
                                }


                            }
                        } else {
                            mainRobLiLayout.setVisibility(View.GONE);
                            mainRobCdLayout.setVisibility(View.GONE);
                        }

                        // Reapplied after each successful home load, so the supplier and insurance
                        // slots match the current rights.
                        showInsurance();

                    }
                }


                @Override
                public void onFailure(Exception e) {
                    // A transport failure shows the error panel, which the user can tap to retry.
                    networkExceptionLayout.setVisibility(View.VISIBLE);
                    LogUtil.log(e.toString());
                    e.printStackTrace();
                }

                @Override
                public void onFinish(Object... otherParams) {
                    // Clears the in-flight flag so the next refresh can send, and hides the
                    // spinner and the dialog.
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
    }

    /**
     * Fetches the latest article titles for garageId and copies each title into a BannerNVO in
     * noticeList, replacing the previous entries. Only the title is kept; a tap on the news line
     * always opens XiuArticleActivity, not a particular article.
     */
    private void initNews() {
        String url = "https://www.autoparts.example/api/cms/articles/latest.jhtml?platform=garage_app&garageId=" + garageId;
        RestRequest restRequest = new RestRequest.Builder<XiuArticleMainVO>().url(url)
                .method(1).clazz(XiuArticleMainVO.class).flag(TAG).setContext(getContext()).build();
        restRequest.request(new RestCallback<XiuArticleMainVO>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(XiuArticleMainVO xiuArticleVO) {
                if (xiuArticleVO.isSuccess()) {
                    if (xiuArticleVO.getData() != null && xiuArticleVO.getData().size() != 0) {
                        noticeList.clear();
                        for (int i = 0; i < xiuArticleVO.getData().size(); i++) {
                            XiuArticleMainVO.XiuArticle xiuArticle = xiuArticleVO.getData().get(i);
                            BannerNVO bannerNVO = new BannerNVO();
                            bannerNVO.setName(xiuArticle.getTitle());
                            noticeList.add(bannerNVO);
                        }
                        // Incrementing times before noticeRoll(0) retires any rotation chain still
                        // running from an earlier load, and the new chain starts at the first
                        // headline.
                        noticeLayout.setVisibility(View.VISIBLE);
                        times++;
                        noticeRoll(0);
                    } else {
                        noticeLayout.setVisibility(View.GONE);
                    }
                } else {
                    // An unsuccessful response shows its message and leaves the previous headlines
                    // in place.
                    Toast.makeText(getContext(), xiuArticleVO.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // An exception without a message shows no toast.
                if (!TextUtils.isEmpty(e.getMessage())) {
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish(Object... otherParams) {

            }
        });
    }


    /**
     * Splits a count of seconds into hours, minutes and seconds and pads each value below ten with
     * a leading zero. For 3725: seconds 5, minutes (125 - 5) / 60 = 2, hours (3725 - 5 - 120) /
     * 3600 = 1, shown as 01, 02 and 05. Hours above 99 print in full, and nothing wraps at a day.
     */
    public void updataTime(int time) {

        int se = time % 60;
        int min = (time % 3600 - se) / 60;
        int hour = (time - se - min * 60) / 3600;


        if (hour > 9) {
            hourTimeText.setText(hour + "");
        } else {
            hourTimeText.setText("0" + hour);
        }

        if (min > 9) {
            minTimeText.setText(min + "");
        } else {
            minTimeText.setText("0" + min);
        }

        if (se > 9) {
            secondTimeText.setText(se + "");
        } else {
            secondTimeText.setText("0" + se);
        }


    }


    /**
     * Expects noticeList to hold at least one item, which initNews ensures before calling. With
     * two or more headlines, it posts an immediate message tagged with the current times, which
     * starts the handler's five-second rotation from index id.
     */
    private void noticeRoll(int id) {
        if (noticeList.size() > 1) {
            Message message = handler.obtainMessage(1);
            message.obj = id;
            message.arg1 = times;
            handler.sendMessage(message);

        } else {
            // A single headline is shown once, with no rotation chain, and its click also logs an
            // analytics event.
            noticeText.setText(noticeList.get(id).getName());
            noticeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), XiuArticleActivity.class);
                    intent.putExtra("userId", "news");
                    startActivity(intent);
                    UmengUtil.umengMobclick(getActivity(), "首页-修修资讯", "main_xiuxiu_news");
                }
            });
        }

    }

    /**
     * Builds a new adapter for each list and replaces the item click listener. The listener
     * indexes the list it captured here by the tapped position.
     */
    private void updateProductList(final List<MerchandiselistVO.ProductList> list) {
        MainRecommendProductAdapter adpater = new MainRecommendProductAdapter(getActivity(), list, imageLoader, displayImageOptions);
        productsGridView.setAdapter(adpater);
        productsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(getActivity(),
                        ProductDetailActivity.class);
                // The product id is passed as goodsID. The analytics call after startActivity sits
                // in its own try block, so an error there is printed and does not undo the
                // navigation.
                intent.putExtra("goodsID", list.get(position).getProductId());
                startActivity(intent);
                try {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("name", list.get(position).getProductName());

                    MobclickAgent.onEvent(getActivity(), "main_product", map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs on the background thread started in onCreateView. It sends the stored userId (0 when
     * absent) and userType garage to ApiUrls.LOGIN_URL.
     */
    private void LoginWenda() {

        Map<String, Object> params = new HashMap<>();
        params.put("userId", PrefsUtil.getPrefLong(getActivity(), "userId", 0));
        params.put("userType", "garage");

        RestRequest wendaRegisterRequest = new RestRequest.Builder<WendaLoginVO>()
                .url(ApiUrls.LOGIN_URL)
                .method(2)
                .params(params)
                .clazz(WendaLoginVO.class)
                .flag(TAG)
                .setContext(getActivity())
                .build();
        LogUtil.log(params.toString());

        wendaRegisterRequest.request(new RestCallback<WendaLoginVO>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(WendaLoginVO wendaLoginVO) {

                // On success, the returned id is stored as wendaId, which stops later view
                // creations from repeating this login, and the velrotia.xmall.wenda.login
                // broadcast is sent. An unsuccessful response shows its message, and network
                // failures are ignored.
                if (wendaLoginVO.isSuccess()) {
                    PrefsUtil.setPrefInt(getActivity(), "wendaId", wendaLoginVO.getData().getUserId());
                    Intent intent = new Intent();
                    intent.setAction("velrotia.xmall.wenda.login");
                    getActivity().sendBroadcast(intent);
                } else {
                    Toast.makeText(getActivity(), wendaLoginVO.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Exception error) {
            }

            @Override
            public void onFinish(Object... results) {
            }
        });
    }

    /**
     * Rebuilds the indicator dots and the banner adapter for a new list. Dot size in pixels
     * depends on screen density: 12 at hdpi, 15 at xhdpi and 25 for every other density, including
     * those in between.
     */
    private void setBannerData(List<BannerNVO> dataList) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        RadioButton radioButton;
        int dotSize;
        int densityDpi = this.getResources().getDisplayMetrics().densityDpi;
        if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
            dotSize = 12;
        } else if (densityDpi == DisplayMetrics.DENSITY_XHIGH) {
            dotSize = 15;
        } else {
            dotSize = 25;
        }
        // Old dots are removed first so a refresh does not append a second set.
        dotsRadioGroup.removeAllViews();
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            radioButton = (RadioButton) inflater.inflate(
                    R.layout.layout_dot, null);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    dotSize, dotSize);
            params.leftMargin = 7;
            params.rightMargin = 7;
            // Each dot gets id i, so RadioGroup.check can select a dot by page index, as
            // AutoScrollImgListener does.
            radioButton.setId(i);
            radioButton.setLayoutParams(params);
            dotsRadioGroup.addView(radioButton);
        }
        dotsRadioGroup.check(0);
        // Keeping as many offscreen pages as there are banners holds them all in memory, so
        // swiping back does not rebuild pages.
        autoScrollViewPager.setOffscreenPageLimit(dataList.size());
        autoScrollImgPagerAdapter = new AutoScrollImgPagerAdapter(getActivity(),
                dataList);
        // A single banner neither loops nor auto-scrolls; two or more loop and advance every 4000
        // ms.
        if (dataList.size() > 1) {
            autoScrollImgPagerAdapter.setInfiniteLoop(true);
            autoScrollViewPager.setInterval(4000);
            autoScrollViewPager.startAutoScroll();
        } else {
            autoScrollImgPagerAdapter.setInfiniteLoop(false);
        }
        autoScrollViewPager.setAdapter(autoScrollImgPagerAdapter);
        autoScrollViewPager
                .setOnPageChangeListener(new AutoScrollImgListener());
        // While a finger drags the banner, pull-to-refresh is disabled so the gesture is not taken
        // as a refresh, and it is enabled again on release or cancel. Returning false leaves the
        // touch to the pager.
        autoScrollViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        swipeRefreshLayout.setEnabled(false);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        swipeRefreshLayout.setEnabled(true);
                        break;
                }
                return false;
            }
        });

    }

    private class InfoCategoryAdapter extends BaseAdapter {
        private Context context;
        private List<InfoCategory> childList = null;

        public InfoCategoryAdapter(Context context, List<InfoCategory> childList) {
            this.context = context;
            this.childList = childList;
        }

        public void addList(List<InfoCategory> list) {
            childList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return childList.size();
        }

        @Override
        public InfoCategory getItem(int position) {
            return childList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.layout_main_child, parent, false);
                holder.nameText = (TextView) convertView
                        .findViewById(R.id.nameText);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            InfoCategory info = getItem(position);
            holder.nameText.setTextColor(info.colorId);
            holder.nameText.setText(info.name);

            return convertView;
        }

    }

    private class ViewHolder {
        TextView nameText;
    }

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

    /**
     * Keeps the dots in step with the pager. The selected page goes through
     * autoScrollImgPagerAdapter.getPosition, and the result is checked as a dot id from
     * setBannerData.
     */
    private class AutoScrollImgListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int arg0) {
            int readPosition = autoScrollImgPagerAdapter.getPosition(arg0);
            dotsRadioGroup.check(readPosition);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * On a connectivity change with an available network, it reloads the home data only if the
     * banner adapter is missing or empty. A screen that already loaded is therefore not refetched
     * on every network change. Headlines are not reloaded here.
     */
    private class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String actionStr = intent.getAction();
            if (actionStr.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectMgr = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
                if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
                    if (autoScrollImgPagerAdapter == null || autoScrollImgPagerAdapter.getCount() == 0) {
                        requestData();
                    }
                }
            }
        }
    }

    /**
     * Runs before onCreate. It stores the host activity for onCreate, isNetAvailable and the
     * receiver calls, and keeps the host as MainInterface when the host implements it.
     */
    @Override
    public void onAttach(Activity activity) {
        if (activity instanceof MainInterface) {
            mainInterface = (MainInterface) activity;
        }
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Implemented by the host to expose the chat connection status that the message buttons read
     * at tap time.
     */
    public interface MainInterface {
        public HxConnectStatus getHxConnectStatus();
    }

    private MainInterface mainInterface;

    /**
     * Reads the total message count from TencentMessageNumUtil. An exception there is printed and
     * leaves the badges unchanged.
     */
    public void updateUnreadLabel() {
        try {
            int count = TencentMessageNumUtil.getAllMessageNum();
            updateUnreadLabel(count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the same count on both toolbars' badges, capped at 9+: 5 shows 5, 12 shows 9+, and 0
     * or a negative count hides both.
     */
    public void updateUnreadLabel(int unChatNum) {
        if (unChatNum > 0) {
            mainUnReadText.setVisibility(View.VISIBLE);
            mainUnReadTextTwo.setVisibility(View.VISIBLE);
            if (unChatNum <= 9) {
                mainUnReadText.setText(String.valueOf(unChatNum));
                mainUnReadTextTwo.setText(String.valueOf(unChatNum));
            } else {
                mainUnReadText.setText("9+");
                mainUnReadTextTwo.setText("9+");
            }
        } else {
            mainUnReadText.setVisibility(View.GONE);
            mainUnReadTextTwo.setVisibility(View.GONE);
        }
    }

    /**
     * One listener shared by several views that switches on the view id. The insurance entries
     * start getRuyibaoData, and the complaint icon opens a dialog listing the dataComplain names.
     */
    class MainOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.vinLayout:
                    Intent intent = new Intent(getActivity(),
                            SearchVinActivity.class);
                    startActivity(intent);
                    UmengUtil.umengMobclick(getActivity(), "首页-车架号", "main_vin");
                    break;
                case R.id.couponLayout:
                    Intent intent2 = new Intent(getActivity(),
                            MyCouponActivity.class);
                    startActivity(intent2);
                    UmengUtil.umengMobclick(getActivity(), "首页-优惠券", "main_coupon");
                    break;
                case R.id.ll_main_spmenu:
                    ActivityLauncher.launch(SupplierCatalogActivity.class);
                    break;
                case R.id.ll_main_ruyibao:
                    getRuyibaoData();
                    break;
                case R.id.ll_main_ruyibao_2:
                    getRuyibaoData();

                    break;

                case R.id.main_image_complain:
                    // Names are collected in dataComplain order, so the dialog position indexes
                    // the same contact. The chosen contact's IM account opens a chat through
                    // MyChatActivity.startChat.
                    String[] dataName = new String[dataComplain.size()];
                    for (int i = 0; i < dataComplain.size(); i++) {
                        dataName[i] = dataComplain.get(i).getUserName();
                    }
                    new MaterialDialog.Builder(getActivity())
                            .title("请选择客服")

                            .items(dataName)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                    MainComplainVO.DataBean complainPerson = dataComplain.get(position);
                                    MyChatActivity.startChat(getActivity(), complainPerson.getImUserAccount());
                                }

                            })
                            .show();

            }
        }
    }

    /********************************** 消息未读显示 **********************************/
    class MessageNoticeOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The status is read at tap time, so the message screen receives the current
            // connection status code and message.
            HxConnectStatus hxConnectStatus = mainInterface.getHxConnectStatus();

            Intent intent = new Intent(getActivity(), MessageActivity.class);
            intent.putExtra("status", hxConnectStatus.getStatus());
            intent.putExtra("statusMsg", hxConnectStatus.getMsg());
            startActivity(intent);
            UmengUtil.umengMobclick(getActivity(), "消息-首页", "message_main");
        }
    }
}
