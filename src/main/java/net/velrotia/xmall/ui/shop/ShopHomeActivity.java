/*
 * Shows a shop's home page: a header with the shop's profile, counters, notice, latest review and
 * contact buttons, above a paged product list. onCreate builds the views, then loadShopInfo
 * fetches the shop data. On success it fills the header through setShopInfo and setPingjiaInfo and
 * then chains into loadGoods, whose results setProductList merges into productList, the list the
 * adapter reads. pageNo is shared state: setProductList advances it after each page, a pull from
 * the start resets it to 1 and reloads everything, and a pull from the end fetches the next page.
 * The text of tvMark doubles as the favourite state; the click handler, setShopInfo and the detail
 * screen's result each update it.
 */
package net.velrotia.xmall.ui.shop;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.xmall.ActivityLauncher;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.bean.CallEvent;
import net.velrotia.xmall.service.CallLogReporter;
import net.velrotia.xmall.ui.product.ProductDetailActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.ShopHomeInfoVO;
import net.velrotia.xmall.vo.ShopHomeProductListVO;

/**
 * 店铺首页
 */
public class ShopHomeActivity extends BaseShopActivity {
    /**
     * Held so the anonymous listeners can pass the activity to dialogs and toasts.
     */
    private Context context;
    /**
     * Modal progress dialog with a fixed message, created in initView.
     */
    private ProgressDialog dialog;
    /**
     * The view fields below are filled by ButterKnife.bind in initView and must stay non-private
     * because the binder assigns them directly.
     */
    @Bind(R.id.btn_more)
    ImageButton btnMore;
    @Bind(R.id.searchEdit)
    EditText searchEdit;
    @Bind(R.id.cleanBtn)
    ImageButton cleanBtn;
    @Bind(R.id.shop_img)
    ImageView shopImg;
    @Bind(R.id.tv_shop_name)
    TextView tvShopName;
    @Bind(R.id.tv_shop_introduce)
    TextView tvShopIntroduce;
    @Bind(R.id.tv_shop_score)
    TextView tvShopScore;
    @Bind(R.id.tv_mark)
    TextView tvMark;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_shop_goods_count)
    TextView tvShopGoodsCount;
    @Bind(R.id.tv_goods_sale_count)
    TextView tvGoodsSaleCount;
    @Bind(R.id.tv_deal_count)
    TextView tvDealCount;
    @Bind(R.id.tv_visit_count)
    TextView tvVisitCount;
    /**
     * Also looked up by findViewById in initView, because the header must be added to it before
     * binding runs.
     */
    @Bind(R.id.listView)
    PullToRefreshListView listView;

    @Bind(R.id.btn_shop_detail)
    TextView btnShopDetail;
    @Bind(R.id.btn_shop_call)
    TextView btnShopCall;
    @Bind(R.id.btn_shop_chat)
    TextView btnShopChat;
    @Bind(R.id.progress_bar)
    ContentLoadingProgressBar progressBar;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.tv_all_goods_label)
    TextView tvAllGoodsLabel;
    @Bind(R.id.btn_goods_category)
    TextView btnGoodsCategory;
    @Bind(R.id.tv_pingjia_label)
    TextView tvPingjiaLabel;
    @Bind(R.id.tv_all_pingjing)
    TextView tvAllPingjing;
    @Bind(R.id.headerIconImg)
    CircleImageView headerIconImg;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.ratingBar_tech)
    RatingBar ratingBarTech;
    @Bind(R.id.ratingBar_service)
    RatingBar ratingBarService;
    @Bind(R.id.ratingBar_afterSale)
    RatingBar ratingBarAfterSale;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.item_shop_pingjia_layout)
    LinearLayout itemShopPingjiaLayout;
    @Bind(R.id.tv_no_pingjia)
    TextView tvNoPingjia;
    @Bind(R.id.alertMessageLayout)
    LinearLayout alertMessageLayout;
    @Bind(R.id.alertMessageText)
    TextView alertMessageText;
    /**
     * Read from preferences in initView and sent as memberUserId with each product-list request.
     */
    private Long userId;
    /**
     * True until the first loadShopInfo starts; later loads show only the list's own pull
     * indicator.
     */
    private boolean isFrist = true;
    /**
     * Page number sent to the product endpoint. A value of 1 also means the next result replaces
     * productList instead of being appended.
     */
    private int pageNo = 1;   //当前页

    ShopProductListAdapter shopProductListAdapter;  //商品列表适配器
    /**
     * This same instance is handed to the adapter, so it must be changed in place with clear and
     * addAll, never reassigned, or the adapter would keep showing the old list.
     */
    List<ShopHomeProductListVO.DataBean.ProductListBean> productList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView comes before initView because initView looks up views in this layout.
        // loadShopInfo runs last so the first request starts only after every view it fills is
        // bound.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_home);
        context = this;
        initView();
        initPopMenu();
        loadShopInfo();
    }

    /**
     * Order matters here. The head layout is inflated and added as a non-selectable list header
     * first, so that ButterKnife.bind(this), which searches the whole activity hierarchy, can also
     * find any required view that lives in that header.
     */
    void initView() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        userId = PreferenceUtil.getInstance(this).getUserId();
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_shop_home_head, null);
        listView.getRefreshableView().addHeaderView(view, null, false);
        ButterKnife.bind(this);
        // Stays hidden until setProductList receives a non-empty page.
        tvAllGoodsLabel.setVisibility(View.GONE);
        // Only a pull from the end is allowed before the first page; setProductList switches the
        // mode after each page.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count two header rows ahead of the products, one of them the shop
                // header added above. Position 2 therefore maps to productList index 0.
                ActivityLauncher.start(ProductDetailActivity.class, new Object[]{"goodsID", String.valueOf(productList.get(position - 2).getProductId())});
            }
        });
        shopProductListAdapter = new ShopProductListAdapter(this, productList);
        listView.setAdapter(shopProductListAdapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadGoods();
            }
        });
        // onRefresh chooses its action from the mode of the pull that fired it. A pull from the
        // end loads the page held in pageNo. A pull from the start sets pageNo to 1 and reloads
        // the shop info, which then reloads page 1 and so clears the list.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    loadGoods();
                } else {
                    pageNo = 1;
                    loadShopInfo();
                }
            }
        });
        // Tapping the search box opens ShopGoodsSearchActivity for this shopId.
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.start(ShopGoodsSearchActivity.class, new Object[]{"shopId", shopId});
            }
        });
    }

    /**
     * One handler serves the four views the binder routes here; it switches on the view id.
     */
    @OnClick({R.id.btn_shop_detail, R.id.tv_mark, R.id.btn_goods_category, R.id.btn_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_shop_detail:  //详情
                // Request code 1 is the one onActivityResult checks before refreshing the
                // favourite label.
                ActivityLauncher.startForResult(ShopDetailActivity.class, 1, new Object[]{"shopId", shopId});
                break;
            case R.id.tv_mark:
                // The label text is the only record of favourite state: tapping while it reads 已收藏
                // removes the favourite, otherwise the shop is added. The text and background
                // change only inside the Runnables handed to deleteFavorite and addFavorite, not
                // before the call.
                if (tvMark.getText().equals("已收藏")) {
                    deleteFavorite(new Runnable() {
                        @Override
                        public void run() {
                            showToast("已取消收藏");
                            tvMark.setText("收藏");
                            tvMark.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shoucang));
                        }
                    });
                } else {
                    addFavorite(new Runnable() {
                        @Override
                        public void run() {
                            showToast("已加入收藏");
                            tvMark.setText("已收藏");
                            tvMark.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_quxiaoshoucang));
                        }
                    });
                }
                break;
            case R.id.btn_goods_category:
                ActivityLauncher.start(ShopGoodsCategoryActivity.class, new Object[]{"shopId", shopId});
                break;
            case R.id.btn_more:
                // Toggles the drop-down menu anchored under btnMore.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAsDropDown(btnMore);
                }
                break;
        }
    }

    /**
     * 加载店铺详情
     */
    private void loadShopInfo() {
        // Fetches the header data. On success the callback chains straight into loadGoods, so a
        // refresh from the start reloads the header first and the products after it.
        String url = String.format("https://www.mall.example/api/member/supplierShops/%s/home.jhtml", shopId) + "?memberId=" + memberId;
        request(url, null, 1, ShopHomeInfoVO.class, new RestCallback<ShopHomeInfoVO>() {
            @Override
            public void onStart() {
                // Shown once. It is dismissed in loadGoods' onFinish, so it covers both the
                // shop-info request and the goods request that follows, or here when the shop-info
                // request fails.
                if (isFrist) {
                    dialog.show();
                    isFrist = false;
                }
            }

            @Override
            public void onSuccess(ShopHomeInfoVO data) {
                // A response whose isSuccess is false still arrives in onSuccess. The load has to
                // be closed here because loadGoods, whose onFinish normally closes the dialog and
                // the refresh indicator, will not run.
                if (data.isSuccess()) {
                    setShopInfo(data.getData());
                    setPingjiaInfo(data.getData().getReviewInfo());
                    loadGoods();
                } else {
                    showToast(data.getMsg());
                    dialog.dismiss();
                    listView.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(Exception e) {
                showToast(e.getMessage());
                dialog.dismiss();
                listView.onRefreshComplete();
            }

            // Left empty: cleanup happens through loadGoods' onFinish on success, or in the error
            // branches above.
            @Override
            public void onFinish(Object... params) {

            }
        });
    }

    /**
     * Fills the review block from the latest review. With no review info or no latest review, it
     * hides the block, shows tvNoPingjia and sets the label to 评价(0). For example, a reviewSum of
     * 12 gives the label 评价(12) and shows the 查看全部 link.
     */
    private void setPingjiaInfo(final ShopHomeInfoVO.DataBean.ReviewInfoBean reviewInfo) {
        if (reviewInfo != null && reviewInfo.getLatestReview() != null) {
            itemShopPingjiaLayout.setVisibility(View.VISIBLE);
            tvNoPingjia.setVisibility(View.GONE);
            tvPingjiaLabel.setText(String.format("评价(%d)", reviewInfo.getReviewSum()));
            ShopHomeInfoVO.DataBean.ReviewInfoBean.LatestReviewBean userReview = reviewInfo.getLatestReview();
            // An empty icon URL falls back to the local default avatar instead of loading through
            // ImageLoader.
            if (TextUtils.isEmpty(userReview.getMemberUserIcon())) {
                headerIconImg.setImageResource(R.drawable.img_header_oneself);
            } else {
                ImageLoader.getInstance().displayImage(userReview.getMemberUserIcon(), headerIconImg);
            }
            tvUserName.setText(userReview.getMemberName());
            // %tF formats the review date as year-month-day, so getReviewDate must return a date,
            // calendar or long timestamp, or the format call throws.
            tvDate.setText(String.format("%tF", userReview.getReviewDate()));
            ratingBarTech.setRating(userReview.getTechScore());
            ratingBarService.setRating(userReview.getServiceScore());
            ratingBarAfterSale.setRating(userReview.getAfterSaleScore());
            tvContent.setText(userReview.getContent());
            // When a latest review exists but reviewSum is 0, the see-all link is hidden.
            if (reviewInfo.getReviewSum() > 0) {
                tvAllPingjing.setText("查看全部");
                tvAllPingjing.setVisibility(View.VISIBLE);
                tvAllPingjing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityLauncher.start(ShopPingjiaActivity.class, new Object[]{"shopId", shopId});
                    }
                });
            } else {
                tvAllPingjing.setVisibility(View.GONE);
            }
        } else {
            tvPingjiaLabel.setText("评价(0)");
            tvAllPingjing.setVisibility(View.GONE);
            itemShopPingjiaLayout.setVisibility(View.GONE);
            tvNoPingjia.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the header and installs the call and chat handlers. Those handlers read info when
     * tapped, and each call here replaces them, so they use the data from the most recent
     * successful load.
     */
    private void setShopInfo(final ShopHomeInfoVO.DataBean info) {
        final ShopHomeInfoVO.DataBean.SupplierShopBean shopInfo = info.getSupplierShop();
        servicePhones.addAll(shopInfo.getServiceTels());
        serviceIMs.addAll(shopInfo.getServiceIMs());
        // With no logo URL the image view keeps whatever it already shows.
        if (!TextUtils.isEmpty(shopInfo.getShopLogo())) {
            ImageLoader.getInstance().displayImage(shopInfo.getShopLogo(), shopImg, XmallApplication.defaultOptions);
        }
        tvShopName.setText(shopInfo.getShopName());
        tvShopIntroduce.setText(shopInfo.getShopIntro());
        tvShopScore.setText(shopInfo.getTotalScore());
        if (TextUtils.isEmpty(shopInfo.getAddress())) {
            tvAddress.setText("地址：无");
        } else {
            tvAddress.setText("地址：" + shopInfo.getAddress());
        }
        tvShopGoodsCount.setText(String.valueOf(shopInfo.getProductTotalCount()));
        tvGoodsSaleCount.setText(String.valueOf(shopInfo.getProductShowCount()));
        tvDealCount.setText(String.valueOf(shopInfo.getDealCount()));
        tvVisitCount.setText(String.valueOf(shopInfo.getMonthVisitCount()));

        // The starting favourite state comes from the server. The text set here is what the
        // tv_mark click handler later compares.
        if (shopInfo.isFavorited()) {
            tvMark.setText("已收藏");
            tvMark.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_quxiaoshoucang));
        } else {
            tvMark.setText("收藏");
            tvMark.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shoucang));
        }
        btnShopCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero contacts shows a toast and exactly one dials at once. More than one opens a
                // chooser whose rows read the name, two spaces, then the phone number.
                if (info.getSupplierShop().getContactTels().size() != 0) {
                    if (info.getSupplierShop().getContactTels().size() == 1) {
                        final String tel = info.getSupplierShop().getContactTels().get(0).getUserTel();
                        final String name = info.getSupplierShop().getContactTels().get(0).getUsername();
                        callToSupplier(tel, name, shopInfo.getSupplierId(), shopInfo.getShopName());
                    } else {
                        String[] contact = new String[info.getSupplierShop().getContactTels().size()];
                        for (int i = 0; i < info.getSupplierShop().getContactTels().size(); i++) {
                            ShopHomeInfoVO.DataBean.SupplierShopBean.ContactTelsBean model = info.getSupplierShop().getContactTels().get(i);
                            contact[i] = model.getUsername() + "  " + model.getUserTel();
                        }
                        new AlertDialog.Builder(context).setItems(contact, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                final String tel = info.getSupplierShop().getContactTels().get(which).getUserTel();
                                // Picking a contact whose phone number is empty does nothing, and
                                // the chooser closes either way.
                                if (!TextUtils.isEmpty(tel)) {
                                    final String name = info.getSupplierShop().getContactTels().get(which).getUsername();
                                    callToSupplier(tel, name, shopInfo.getSupplierId(), shopInfo.getShopName());
                                }
                                dialog.dismiss();
                            }
                        }).show();
                    }
                } else {
                    Toast.makeText(context, "暂无联系人", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnShopChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // IM agents follow the same zero/one/many rule. The rows read the name, two
                // spaces, then the supplier username, and the chosen agent's IM account goes to
                // getEaseAccount.
                if (info.getSupplierShop().getContactAgents().size() != 0) {
                    if (info.getSupplierShop().getContactAgents().size() == 1) {
                        String easeUsername = info.getSupplierShop().getContactAgents().get(0).getSupplierUserIM();
                        getEaseAccount(easeUsername, true);
                    } else {
                        String[] contact;
                        {
                            contact = new String[info.getSupplierShop().getContactAgents().size()];
                            for (int i = 0; i < info.getSupplierShop().getContactAgents().size(); i++) {
                                ShopHomeInfoVO.DataBean.SupplierShopBean.ContactAgentsBean model = info.getSupplierShop().getContactAgents().get(i);
                                contact[i] = model.getUsername() + "  " + model.getSupplierUsername();
                            }
                        }
                        new AlertDialog.Builder(context).setCancelable(true).setItems(contact, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String easeUsername = info.getSupplierShop().getContactAgents().get(which).getSupplierUserIM();
                                getEaseAccount(easeUsername, true);
                            }
                        }).create().show();
                    }
                } else {
                    Toast.makeText(context, "暂无联系人", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Only the text view is shown or hidden here; alertMessageLayout is left as it is.
        if (!TextUtils.isEmpty(shopInfo.getShopNotice())) {
            alertMessageText.setVisibility(View.VISIBLE);
            alertMessageText.setText(shopInfo.getShopNotice());
        } else  {
            alertMessageText.setVisibility(View.GONE);
        }
    }

    private void callToSupplier(String tel, String name, int supplierId, String shopName) {
        // ACTION_DIAL opens the dialer with the number filled in but places no call itself. The
        // CallEvent is reported right afterwards, whether or not the user then dials.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
        CallEvent callEvent = CallEvent.createSupplierEvent(null, tel, name, supplierId, shopName);
        CallLogReporter.getInstance().onCallEvent(callEvent);
    }

    /**
     * 加载商品列表
     */
    private void loadGoods() {
        // pageNo is read when the URL is built, so the request asks for whatever page
        // setProductList left. For example, after two successful pages it requests pageNo=3.
        String url = String.format("https://www.mall.example/api/member/supplierShops/%s/productList.jhtml", shopId) + "?memberId=" + memberId + "&pageNo=" + pageNo + "&memberUserId=" + userId;
        request(url, null, 1, ShopHomeProductListVO.class, new RestCallback<ShopHomeProductListVO>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ShopHomeProductListVO data) {
                if (data.isSuccess()) {
                    setProductList(data.getData());
                } else {
                    showToast(data.getMsg());
                }
            }

            @Override
            public void onFailure(Exception e) {
                showToast(e.getMessage());
            }

            @Override
            public void onFinish(Object... params) {
                // Runs after both success and failure, so it is the one place that ends the pull
                // indicator and closes the first-load dialog.
                listView.onRefreshComplete();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 设置商品列表
     */
    private void setProductList(ShopHomeProductListVO.DataBean data) {
        // Page 1 replaces the list, as after a pull from the start; later pages are appended.
        if (pageNo == 1) {
            productList.clear();
        }
        if (data.getProductList() != null && data.getProductList().size() > 0) {
            productList.addAll(data.getProductList());
            tvAllGoodsLabel.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
        } else {
            // An empty later page keeps the products already shown and their label visible. The
            // empty view appears only when nothing has been loaded at all.
            if (productList.isEmpty()) {
                tvAllGoodsLabel.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.VISIBLE);
            }
        }
        listView.onRefreshComplete();
        // A page of 20 or more items enables both pulls; a shorter or missing page leaves only a
        // pull from the start, which reloads everything. For example, 20 items move pageNo from 1
        // to 2 with mode BOTH; a following page of 7 items is appended, pageNo goes from 2 to 3,
        // and the mode becomes PULL_FROM_START.
        if (data.getProductList() != null && data.getProductList().size() >= 20) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        shopProductListAdapter.notifyDataSetChanged();
        // Advanced after every successful response, including an empty page, because this method
        // runs only when isSuccess is true.
        pageNo++;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used when opening ShopDetailActivity. Any other result, or a
        // cancelled one, leaves the label unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // If the "fav" extra is absent, the shop counts as favourited. Both the text and the
            // background are updated here.
            boolean isFav = data.getBooleanExtra("fav", true);
            tvMark.setText(isFav ? "已收藏" : "收藏");
            tvMark.setBackgroundDrawable(getResources().getDrawable(isFav ? R.drawable.btn_quxiaoshoucang : R.drawable.btn_shoucang));
        }
    }
}
