/*
 * Shows one supplier shop's details. onCreate binds the views, builds the popup menu and starts
 * loadData. loadData fetches the shop record for the inherited shopId, with a progress bar shown
 * for the length of the request. On success, setData2View fills the text fields, builds the image
 * carousel and its dot indicator, adds qualification thumbnails, and hides any category or brand
 * section that has no entries. It also attaches handlers that dial a contact or open a chat,
 * choosing directly when one contact exists and through a list dialog when several do. The
 * favourite button's label carries the favourite state, and each toggle returns the new state to
 * the caller through setResult.
 */
package net.velrotia.xmall.ui.shop;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.wenda.widget.AutoScrollViewPager;
import net.velrotia.xmall.ActivityLauncher;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.bean.CallEvent;
import net.velrotia.xmall.service.CallLogReporter;
import net.velrotia.xmall.vo.ContactAgents;
import net.velrotia.xmall.vo.ContactTel;
import net.velrotia.xmall.vo.ShopDetailVO;

//供应商详情
public class ShopDetailActivity extends BaseShopActivity {
    /**
     * The fields are package-private because the generated binder assigns them directly.
     */
    @Bind(R.id.btn_more)
    ImageButton btnMore;
    @Bind(R.id.autoScrollViewPager)
    AutoScrollViewPager autoScrollViewPager;
    @Bind(R.id.dotsGroup)
    RadioGroup radioGroup;

    @Bind(R.id.tv_shop_name)
    TextView tvShopName;
    @Bind(R.id.tv_shop_score)
    TextView tvShopScore;
    @Bind(R.id.tv_shop_introduce)
    TextView tvShopIntroduce;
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

    @Bind(R.id.btn_call)
    TextView btnCall;
    @Bind(R.id.btn_chat)
    TextView btnChat;


    @Bind(R.id.tv_total_score)
    TextView tvTotalScore;
    @Bind(R.id.tv_shangpin_manyidu)
    TextView tvShangpinManyidu;
    @Bind(R.id.tv_fuwu_taidu)
    TextView tvFuwuTaidu;
    @Bind(R.id.tv_jishu_shuipin)
    TextView tvJishuShuipin;
    @Bind(R.id.tv_shouhou_shuipin)
    TextView tvShouhouShuipin;
    @Bind(R.id.tv_shangpin_fenlei)
    TextView tvShangpinFenlei;
    @Bind(R.id.tv_shangpin_pinpai)
    TextView tvShangpinPinpai;
    @Bind(R.id.tv_qiche_pinpai)
    TextView tvQichePinpai;

    @Bind(R.id.tv_shop_begin_date)
    TextView tvShopBeginDate;

    @Bind(R.id.imgContainerLayout)
    LinearLayout imgContainer;

    @Bind(R.id.progress_bar)
    ContentLoadingProgressBar progressBar;

    /**
     * The label text is also the favourite state. onClick compares it with "取消收藏" to decide
     * whether to add or remove.
     */
    @Bind(R.id.btn_shoucang)
    TextView tvShouCang;//店铺收藏

    /**
     * Each section layout below pairs with the separator view of the same name. setData2View hides
     * both together when the section is empty.
     */
    @Bind(R.id.productTypeLayout)
    LinearLayout productTypeLayout;
    @Bind(R.id.productBrandLayout)
    LinearLayout productBrandLayout;
    @Bind(R.id.productCarBrandLayout)
    LinearLayout productCarBrandLayout;

    @Bind(R.id.productTypeLineView)
    View productTypeLineView;
    @Bind(R.id.productBrandLineView)
    View productBrandLineView;
    @Bind(R.id.productCarBrandLineView)
    View productCarBrandLineView;

    @Bind(R.id.shopIntroDetail)
    TextView shopIntroDetail;//店铺详细介绍


    /**
     * Holds the qualification image addresses in display order. Each thumbnail's tag is its index
     * here, which lets the click listener open the viewer at the right image.
     */
    ArrayList<CharSequence> qualificationImgs = new ArrayList(5);

    private ShopDetailPagerAdapter autoScrollImgPagerAdapter;
    /**
     * Keeps the activity so anonymous listeners can build Toasts and dialogs, because inside them
     * this refers to the listener.
     */
    private Context context;


    /**
     * Reads the Integer tag set in initShopImages and opens the image viewer on the full list at
     * that position. For example, tapping the third thumbnail passes position 2.
     */
    private View.OnClickListener mImageClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position=(int)view.getTag();
            ActivityLauncher.showImages(qualificationImgs,position);
        }
    };

    /**
     * Order matters here. The layout must be inflated before ButterKnife.bind can find the views,
     * and binding must happen before loadData because its onStart calls progressBar.show.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        ButterKnife.bind(this);
        context=this;

        initPopMenu();

        loadData();


    }


    private void loadData() {

        // The member id is added as a query parameter so the response can report whether this
        // member has favourited the shop.
        String memberId = XmallApplication.instance.getGarageId();
        String urlPattern = "https://www.mall.example/api/member/supplierShops/%s/detail.jhtml";
        // Substitutes shopId for %s in the path. For example, shopId 42 gives
        // .../supplierShops/42/detail.jhtml.
        String url = String.format(urlPattern, shopId);

        url += "?memberId=" + memberId;

        // onStart and onFinish bracket the request with the progress bar. A reply whose success
        // flag is false shows the server's message instead of filling the views.
        request(url, null, 1, ShopDetailVO.class, new RestCallback<ShopDetailVO>() {
            @Override
            public void onStart() {
                progressBar.show();
            }

            @Override
            public void onSuccess(ShopDetailVO response) {
                if (response.isSuccess()) {
                    setData2View(response.getData());
                } else {
                    showToast(response.getMsg());
                }

            }

            @Override
            public void onFailure(Exception e) {
                final String msg = e.getMessage();
                showToast(msg);
            }

            @Override
            public void onFinish(Object... params) {
                progressBar.hide();
            }
        });
    }


    /**
     * Copies one response into the screen and captures o and shop for the click handlers, which
     * read the contact lists at click time.
     */
    private void setData2View(final ShopDetailVO.DataBean o) {

        final ShopDetailVO.DataBean.SupplierShopBean shop = o.getSupplierShop();

        // Sets the initial favourite label from the server flag, which starts the label-as-state
        // scheme that onClick relies on.
        tvShouCang.setText(shop.isFavorited()?"取消收藏":"收藏商铺");

        // The carousel shows the logo first and then the gallery images. For example, a logo plus
        // 3 images gives 4 pages and 4 dots.
        List<String> imgs = new ArrayList<>();

        if (!TextUtils.isEmpty(shop.getShopLogo()))
            imgs.add(shop.getShopLogo());

        if (!shop.getImages().isEmpty())
            imgs.addAll(shop.getImages());


        initAutoScrollImages(imgs);

        tvShopName.setText(shop.getShopName());

        // The total score appears twice, here in the header and again in tvTotalScore below.
        tvShopScore.setText(shop.getTotalScore());
        tvShopIntroduce.setText(shop.getShopIntro());
        tvAddress.setText(shop.getAddress());
        // Counts go through String.valueOf because TextView.setText(int) would treat the number as
        // a string resource id.
        tvShopGoodsCount.setText(String.valueOf(shop.getProductTotalCount()));
        tvGoodsSaleCount.setText(String.valueOf(shop.getProductShowCount()));


        tvDealCount.setText(String.valueOf(shop.getDealCount()));
        tvVisitCount.setText(String.valueOf(shop.getMonthVisitCount()));

        // Appends to the inherited phone and IM lists rather than replacing them.
        servicePhones.addAll(shop.getServiceTels());
        serviceIMs.addAll(shop.getServiceIMs());

        tvTotalScore.setText(shop.getTotalScore());
        tvShangpinManyidu.setText(shop.getProductScore());
        tvJishuShuipin.setText(shop.getTechScore());
        tvFuwuTaidu.setText(shop.getServiceScore());
        tvShouhouShuipin.setText(shop.getAfterSaleScore());




        // A section stays visible only when its list is non-null and non-empty. Otherwise the
        // layout and its separator are both set to GONE, so no stray divider remains.
        if(shop.getProductCategoryNames()!=null && shop.getProductCategoryNames().size()!=0){
            //商品分类
            tvShangpinFenlei.setText(convertToText(shop.getProductCategoryNames()));
        }else{
            productTypeLayout.setVisibility(View.GONE);
            productTypeLineView.setVisibility(View.GONE);
        }


        if(shop.getProductBrandNames() != null && shop.getProductBrandNames().size() != 0){
            //商品品牌
            tvShangpinPinpai.setText(convertToText(shop.getProductBrandNames()));
        }else{
            productBrandLayout.setVisibility(View.GONE);
            productBrandLineView.setVisibility(View.GONE);

        }


        if(shop.getVehicleMakeNames() != null && shop.getVehicleMakeNames().size() != 0){
            tvQichePinpai.setText(convertToText(shop.getVehicleMakeNames()));
        }else{
            productCarBrandLayout.setVisibility(View.GONE);
            productCarBrandLineView.setVisibility(View.GONE);
        }

        tvShopBeginDate.setText(shop.getShopSetUpDate());

        // Only non-empty file entries are kept, and thumbnails are built only when the server sent
        // at least one entry.
        if (shop.getQualificationFiles() != null && shop.getQualificationFiles().size() > 0) {
            for (int i = 0; i < shop.getQualificationFiles().size(); i++) {
                if (!TextUtils.isEmpty(shop.getQualificationFiles().get(i)))
                    qualificationImgs.add(shop.getQualificationFiles().get(i));
            }
            initShopImages();
        }



        shopIntroDetail.setText(shop.getShopIntroDetail());


        // With 0 contacts this shows a toast, with 1 it dials directly, and with more it opens a
        // dialog of "name  tel" rows. The dialog index i is the same index in the contact list.
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(o.getSupplierShop().getContactTels().size()==0)
                {
                    Toast.makeText(context, "暂无联系人", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(o.getSupplierShop().getContactTels().size()==1)
                {
                    //商户联系人电话
                    callToSupplier(o.getSupplierShop().getContactTels().get(0).getUserTel(), o.getSupplierShop().getContactTels().get(0).getUsername(), shop.getSupplierId(), shop.getShopName());
                }
                else {
                    String items[]=new String[o.getSupplierShop().getContactTels().size()];
                    for(int i=0;i<o.getSupplierShop().getContactTels().size();i++)
                    {
                        ContactTel contactTel= o.getSupplierShop().getContactTels().get(i);
                        items[i]=contactTel.getUsername()+"  "+contactTel.getUserTel();
                    }
                    new AlertDialog.Builder(context).setCancelable(true)
                            .setItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                 String phone= o.getSupplierShop().getContactTels().get(i).getUserTel();
                                 // A contact picked from the dialog with an empty phone number is
                                 // ignored, so the dialer never opens without a number.
                                 if(!TextUtils.isEmpty(phone))
                                 {
                                     String name=o.getSupplierShop().getContactTels().get(i).getUsername();
                                     callToSupplier(phone, name, shop.getSupplierId(), shop.getShopName());
                                 }
                                }
                            }).create().show();
                }

            }
        });

        // Uses the same 0/1/many branching as the call button, with each row showing the agent's
        // username and supplier username. The chosen agent's IM account is passed to
        // getEaseAccount.
        btnChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(o.getSupplierShop().getContactAgents().size()==0)
                {
                    Toast.makeText(context, "暂无联系人", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(o.getSupplierShop().getContactAgents().size()==1){
                    getEaseAccount(o.getSupplierShop().getContactAgents().get(0).getSupplierUserIM(), true);
                }
                else {
                    String items[]=new String[o.getSupplierShop().getContactAgents().size()];
                    for(int i=0;i<o.getSupplierShop().getContactAgents().size();i++)
                    {
                        ContactAgents contactAgents= o.getSupplierShop().getContactAgents().get(i);
                        items[i]=contactAgents.getUsername()+"  "+contactAgents.getSupplierUsername();
                    }
                    new AlertDialog.Builder(context).setCancelable(true)
                            .setItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    getEaseAccount(o.getSupplierShop().getContactAgents().get(i).getSupplierUserIM(),true);
                                }
                            }).create().show();
                }
            }
        });

    }


    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user. The CallEvent is reported right after the dialer is launched, whether or not a call
     * follows.
     */
    private void callToSupplier(String phone, String name, int supplierId, String shopName) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(intent);
        CallEvent callEvent = CallEvent.createSupplierEvent(null, phone,name,supplierId, shopName);
        CallLogReporter.getInstance().onCallEvent(callEvent);
    }

    /**
     * Only onPageSelected does any work. It keeps the dot indicator in step with the carousel.
     */
    private class AutoScrollImgListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The adapter converts the pager position into an image index, which is also the dot's
            // id because initAutoScrollImages gives dot i the id i.
            int currentPositon = autoScrollImgPagerAdapter.getPosition(position);
            radioGroup.check(currentPositon);
        }

    }

    /**
     * Builds one dot per page and configures the adapter before attaching it, so the first page
     * and its dot match from the start.
     */
    private void initAutoScrollImages(List<String> images) {
        int dotSize = 15;
        final List<CharSequence> imageUrls = new ArrayList<>();

        // With no images, a single drawable placeholder is used, which gives one page, one dot and
        // no auto-scroll.
        if (images.isEmpty()) {
            // placeholder image when the shop has none
            imageUrls.add("drawable://2131231955");
        } else {
            for (int i = 0; i < images.size(); i++) {
                final String imgUrl = images.get(i);
                imageUrls.add(imgUrl);
            }
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Dots are 15 px, or 10 px on hdpi screens only. Other densities keep 15 because
        // LayoutParams takes raw pixels.
        if (metrics.densityDpi == DisplayMetrics.DENSITY_HIGH)
            dotSize = 10;

        LayoutInflater inflater = LayoutInflater.from(this);
        int viewSize = imageUrls.size();
        for (int i = 0; i < viewSize; i++) {
            RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.layout_dot, null);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(dotSize, dotSize);
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            // Ids 0..n-1 let check(0) select the first dot and let onPageSelected select a dot by
            // image index.
            radioButton.setId(i);
            radioGroup.addView(radioButton, layoutParams);
        }

        radioGroup.check(0);

        // Setting the offscreen limit to the page count keeps every page alive, so images are not
        // reloaded while scrolling.
        autoScrollViewPager.setOffscreenPageLimit(viewSize);

        autoScrollImgPagerAdapter = new ShopDetailPagerAdapter(ShopDetailActivity.this, imageUrls);
        // Looping and 4000 ms auto-scroll are turned on only with two or more pages, because a
        // single page has nothing to cycle through.
        if (viewSize > 1) {
            autoScrollImgPagerAdapter.setInfiniteLoop(true);
            autoScrollViewPager.setInterval(4000);
            autoScrollViewPager.startAutoScroll();
        } else {
            autoScrollImgPagerAdapter.setInfiniteLoop(false);
        }


        autoScrollViewPager.setAdapter(autoScrollImgPagerAdapter);
        autoScrollViewPager.addOnPageChangeListener(new AutoScrollImgListener());

    }

    /**
     * Clears the container first so repeated calls do not duplicate thumbnails. It then inflates
     * one ImageView per entry, tags it with its index and loads the image asynchronously with the
     * app's default options.
     */
    private void initShopImages() {
        imgContainer.removeAllViews();

        for (int i=0;i<qualificationImgs.size();i++) {
            ImageView imageView=(ImageView)LayoutInflater.from(this).inflate(R.layout.img_item_shop_detail,null);
            imgContainer.addView(imageView);
            imageView.setTag(i);
            imageView.setOnClickListener(mImageClickListener);
            ImageLoader.getInstance().displayImage(qualificationImgs.get(i).toString(), imageView, XmallApplication.defaultOptions);
        }
        imgContainer.requestLayout();

    }

    /**
     * Joins the names with "、" and puts no separator after the last one. For example,
     * ["A","B","C"] gives "A、B、C", and an empty list gives "".
     */
    private String convertToText(List<String> strs){
        StringBuilder builder = new StringBuilder();
        for (int i=0; i<strs.size(); i++){
            builder.append(strs.get(i));
            if (i < strs.size() - 1){
                builder.append("、");
            }
        }
        return builder.toString();
    }


    /**
     * The binder also routes btn_more and btn_shoucang here through debouncing listeners.
     */
    @OnClick({R.id.btn_more, R.id.btn_shoucang})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_more: {
                // Tapping the more button toggles the inherited popup, anchoring it under btnMore
                // when it is shown.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAsDropDown(btnMore);
                }
                break;
            }

            case R.id.btn_shoucang:
                // The current label selects remove or add. The callback flips the label and sets a
                // RESULT_OK intent with the boolean "fav", so the calling screen learns the new
                // state when this one closes.
                if(tvShouCang.getText().equals("取消收藏")){
                    deleteFavorite(new Runnable() {
                        @Override
                        public void run() {
                            showToast("已取消收藏");
                            tvShouCang.setText("收藏商铺");

                            Intent data=new Intent();
                            data.putExtra("fav",false);
                            setResult(RESULT_OK,data);
                        }
                    });
                }else {
                    addFavorite(new Runnable() {
                        @Override
                        public void run() {
                            showToast("已加入收藏");
                            tvShouCang.setText("取消收藏");

                            Intent data=new Intent();
                            data.putExtra("fav",true);
                            setResult(RESULT_OK,data);
                        }
                    });
                }
                break;
        }
    }


}
