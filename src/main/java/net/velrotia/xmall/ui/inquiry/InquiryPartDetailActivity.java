/*
 * Shows one inquiry part with its supplier quotes, its attributes in two columns and a button for
 * its images, and lets the user choose a quote into the cart or close the inquiry. initData
 * fetches the part detail by the id from the intent and hands it to updateData, which rebuilds the
 * quote list, attribute rows and image list. initData runs on creation, on pull-to-refresh, after
 * a successful close, and when the event bus delivers a bid event whose code equals this part's
 * id. The activity registers with the bus in onCreate and unregisters in onDestroy. Two popups are
 * built once in initUI and reused: a dropdown menu with home and message entries, and a
 * full-screen call popup.
 */
package net.velrotia.xmall.ui.inquiry;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.chaim.util.PreferenceUtils;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.InquiryPartBidEvent;
import net.velrotia.xmall.constants.ConstUtil;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.ImagePagerActivity;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.ui.mall.CarActivity;
import net.velrotia.xmall.ui.message.MessageActivity;
import net.velrotia.xmall.util.TencentMessageNumUtil;
import net.velrotia.xmall.util.UmengUtil;
import net.velrotia.xmall.adapter.InquiryPartDetailAdapter;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.InquiryCurrencyAttributeVO;
import net.velrotia.xmall.vo.InquiryPartDetailVO;

/**
 * Views, popups and the part id are kept in fields so the request callbacks and click listeners
 * made in initUI and updateData can reach them after onCreate returns.
 */
public class InquiryPartDetailActivity extends BaseActivity {
    private static final String TAG = InquiryPartDetailActivity.class.getSimpleName();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ListView bidListView;

    /**
     * Optional image from the caller; when non-empty it becomes the first gallery entry in
     * updateData, ahead of the part's own images.
     */
    private String vinImgStr;
    /**
     * Read from the intent in initUI; it fills the detail and close request paths and is compared
     * with the code of each incoming bid event.
     */
    private String inquiryPartId;
    private ImageView addCarImg;
    private Animation mAnimation;
    private ImageView carTipImg;
    private ImageButton moreBtn;
    private ImageView noticeImg;
    private LinearLayout toHomeBtn;
    private RelativeLayout toMessageBtn;
    private RelativeLayout parentLayout;
    private LinearLayout supplierPhoneLayout;
    private PopupWindow popupWindowCall;
    private ImageButton gotoCarBtn;
    private TextView partDetailNameText;
    private LinearLayout partLayout;
    private Button showImageBtn;
    private ProgressDialog dialog;
    private RelativeLayout loadingLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout inquiryHeadLayout;
    private LinearLayout partProductShowLayout;
    /**
     * True until the first successful detail response; while true, the detail request's onStart
     * hides the header and shows the loading overlay. A failed or rejected first load leaves it
     * true, so the next attempt shows the overlay again.
     */
    private boolean isFrist = true;

    /**
     * Wrap-content dropdown shown under moreBtn, holding the home and message entries.
     */
    private PopupWindow popupWindow;
    private View viewPop;
    private View viewPopCall;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_part_detail);
        BusProvider.getBus().register(this);
        initBackBtn();
        initUI();
        initData();
    }

    private void initUI() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        // Either extra may be absent; a missing inquiryPartId stays null and String.format then
        // writes "null" into the request paths.
        vinImgStr = getIntent().getStringExtra("vinImgStr");
        inquiryPartId = getIntent().getStringExtra("inquiryPartId");

        gotoCarBtn = (ImageButton) findViewById(R.id.gotoCarBtn);
        bidListView = (ListView) findViewById(R.id.bidListView);
        addCarImg = (ImageView) findViewById(R.id.addCarImg);
        loadingLayout = (RelativeLayout) findViewById(R.id.acLoding);
        partDetailNameText = (TextView) findViewById(R.id.partDetailNameText);
        partLayout = (LinearLayout) findViewById(R.id.partLayout);
        showImageBtn = (Button) findViewById(R.id.showImageBtn);
        findViewById(R.id.closeInquiryBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeInqury();
            }
        });

        gotoCarBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InquiryPartDetailActivity.this, CarActivity.class);
                startActivity(intent);
                UmengUtil.umengMobclick(InquiryPartDetailActivity.this, "配件详情-点击右上角跳转至购物车", "inquire_part_detail_right_car");
            }
        });

        // The call popup's content is inflated once here, and its phone layout is looked up once
        // from it.
        viewPopCall = getLayoutInflater().inflate(R.layout.layout_inquiry_part_tel_pop, null);
        supplierPhoneLayout = (LinearLayout) viewPopCall.findViewById(R.id.supplierPhoneLayout);
        parentLayout = (RelativeLayout) viewPopCall.findViewById(R.id.parentLayout);
        // A tap anywhere on the popup's root layout closes it, so the dimmed area works as a
        // cancel area.
        parentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindowCall.isShowing()) {
                    popupWindowCall.dismiss();
                }
            }
        });
        // Full-screen and focusable, so the popup takes touches and the back key while shown; the
        // semi-transparent black background dims the screen behind its content.
        popupWindowCall = new PopupWindow(viewPopCall, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable dwPop = new ColorDrawable(getResources().getColor(R.color.transparentBlack));
        popupWindowCall.setBackgroundDrawable(dwPop);
        popupWindowCall.setOutsideTouchable(true);
        popupWindowCall.update();

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull reloads the same detail; the spinner is cleared in the request's onFinish.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        viewPop = getLayoutInflater().inflate(R.layout.layout_product_detail_pop, null);
        toHomeBtn = (LinearLayout) viewPop.findViewById(R.id.toHomeBtn);
        toMessageBtn = (RelativeLayout) viewPop.findViewById(R.id.toMessageBtn);
        noticeImg = (ImageView) viewPop.findViewById(R.id.noticeImg);
        toHomeBtn.setOnClickListener(new PopWinOnclick());
        toMessageBtn.setOnClickListener(new PopWinOnclick());
        //创建popupWindow
        popupWindow = new PopupWindow(viewPop, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable is set, as for the call popup, because older platform versions
        // dismiss a PopupWindow on outside touch only when it has one; a transparent one draws
        // nothing visible.
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent));
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        moreBtn = (ImageButton) findViewById(R.id.moreBtn);
        // moreBtn shares PopWinOnclick with the popup entries; the listener tells them apart by
        // view id.
        moreBtn.setOnClickListener(new PopWinOnclick());
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_cart_inquiry);
        // When the animation ends, addCarImg is hidden again.
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                addCarImg.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        carTipImg = (ImageView) findViewById(R.id.carTipImg);

        inquiryHeadLayout = (LinearLayout) findViewById(R.id.inquiryHeadLayout);
    }



    @Override
    public void onResume() {
        // Runs each time the screen returns, for example from MessageActivity, so the red dot
        // follows the current unread count; noticeImg is set in initUI, which onCreate has already
        // run.
        updateUnreadLabel();
        super.onResume();
    }

    /**
     * 刷新未读消息数
     */
    private void updateUnreadLabel() {
        // Any exception from the count lookup is printed and swallowed, leaving the dot as it was.
        try {
            updateUnreadLabel(TencentMessageNumUtil.getAllMessageNum());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /***
     * 处理是否展示未读消息的小红点
     * @param currentUnReadUnm
     */
    public void updateUnreadLabel(int currentUnReadUnm) {
        // Zero or negative counts hide the dot with INVISIBLE, which keeps its layout space so the
        // popup's size does not change.
        if (currentUnReadUnm > 0) {
            noticeImg.setVisibility(View.VISIBLE);
        } else {
            noticeImg.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no bid event reaches this screen once it is
        // destroyed.
        BusProvider.getBus().unregister(this);
    }

    @Subscribe
    public void onPartBid(InquiryPartBidEvent holder) {
        // Only events for this part trigger a reload; holder.code is dereferenced, so an event
        // with a null code throws NullPointerException here.
        if (holder.code.equals(inquiryPartId)) {
            initData();
        }
    }

    private void initData() {
        String url = String.format("https://www.partsmall.example/api/enquiry/item/forGarage/%1$s.jhtml", inquiryPartId);
        // Each call issues a fresh request, so a pull, a bid event and a close can each start
        // their own load.
        new RestRequest.Builder<InquiryPartDetailVO>()
                .url(url)
                .method(1)
                .clazz(InquiryPartDetailVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<InquiryPartDetailVO>() {
                             @Override
                             public void onStart() {
                                 // Later loads leave the header visible and rely on the swipe
                                 // spinner or nothing.
                                 if (isFrist) {
                                     inquiryHeadLayout.setVisibility(View.GONE);
                                     loadingLayout.setVisibility(View.VISIBLE);
                                 }
                             }

                             @Override
                             public void onSuccess(InquiryPartDetailVO response) {
                                 if (response.isSuccess()) {
                                     // The header is revealed only if the overlay is up, which
                                     // after the first success it never is, so later loads skip
                                     // this.
                                     if (loadingLayout.getVisibility() == View.VISIBLE) {
                                         inquiryHeadLayout.setVisibility(View.VISIBLE);
                                         loadingLayout.setVisibility(View.GONE);
                                     }

                                     // Cleared only on success; a rejected response below leaves
                                     // the overlay showing if this was the first load.
                                     isFrist = false;
                                     updateData(response.getData());
                                 } else {
                                     // The server rejected the request; its message is shown and
                                     // the content from any earlier load stays on screen.
                                     Toast.makeText(InquiryPartDetailActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                                 }
                             }

                             @Override
                             public void onFailure(Exception e) {
                                 // Transport or parse errors show the exception's message and also
                                 // leave existing content as is.
                                 Toast.makeText(InquiryPartDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                             }

                             @Override
                             public void onFinish(Object... data) {
                                 // Stopping the spinner in onFinish covers success, rejection and
                                 // failure alike; for loads not started by a pull it is already
                                 // idle and this changes nothing.
                                 swipeRefreshLayout.setRefreshing(false);
                             }
                         }

                );
    }

    /**
     * Rebuilds every section on each load: a new adapter replaces the old one, attribute rows are
     * removed before being re-added, and a fresh image list with a new listener replaces the
     * previous one.
     */
    private void updateData(InquiryPartDetailVO.InquiryPartVO inquiryPartVO) {
        partDetailNameText.setText(inquiryPartVO.getName());
        // the line's quotes; a row's 加入购物车 chooses its quote
        final List<InquiryPartDetailVO.InquiryPartBidVO> bids = inquiryPartVO.getBidList();
        // bids is captured by the row callback, so position indexes the same list the adapter
        // shows; the quantity is always 1 and the bid's price is cast to float.
        bidListView.setAdapter(new InquiryPartDetailAdapter(this, bids, null, null, new InquiryPartDetailAdapter.InquiryPartChoose() {
            @Override
            public void myClick(View v, int position) {
                addCar(bids.get(position).getId(), 1, (float) bids.get(position).getPrice());
            }
        }));
        List<InquiryCurrencyAttributeVO> paramList = inquiryPartVO.getParamList();
        // Without this, each reload would append a second copy of the attribute rows.
        partLayout.removeAllViews();//先把所有的数据移除

        // Holds the row inflated at an even index so the following odd index can fill its right
        // half.
        View view = null;
        for (int i = 0; i < paramList.size(); i++) {
            InquiryCurrencyAttributeVO inquiryCurrencyAttributeVO = paramList.get(i);
            // Attributes fill two-column rows. Even indexes inflate a row and fill its left pair;
            // odd indexes fill the right pair and attach the row. With five attributes, indexes
            // 0–1 and 2–3 make two full rows and index 4 gets a half-filled third row; with four,
            // no half row appears.
            if (i % 2 == 0) {
                view = getLayoutInflater().inflate(R.layout.layout_inquiry_detail_attribute, null);
                TextView keyLeftText = (TextView) view.findViewById(R.id.keyLeftText);
                TextView valueLeftText = (TextView) view.findViewById(R.id.valueLeftText);

                keyLeftText.setText(inquiryCurrencyAttributeVO.getName());
                valueLeftText.setText("：" + inquiryCurrencyAttributeVO.getValue());

                // A row whose right half has no attribute is attached here, since no odd index
                // will follow to attach it.
                if (i == paramList.size() - 1) {
                    partLayout.addView(view);
                }

            } else {
                TextView keyRightText = (TextView) view.findViewById(R.id.keyRightText);
                TextView valueRightText = (TextView) view.findViewById(R.id.valueRightText);

                keyRightText.setText(inquiryCurrencyAttributeVO.getName());
                valueRightText.setText("：" + inquiryCurrencyAttributeVO.getValue());

                partLayout.addView(view);
            }
        }

        // Holds CharSequence because it goes into the intent through
        // putCharSequenceArrayListExtra; it is final so the click listener can capture it.
        final ArrayList<CharSequence> list = new ArrayList<CharSequence>();
        if (!TextUtils.isEmpty(vinImgStr)) {
            list.add(vinImgStr);
        }

        // A null or empty image list adds nothing, leaving at most the VIN image.
        if (inquiryPartVO.getImages() != null && inquiryPartVO.getImages().size() != 0) {
            for (int i = 0; i < inquiryPartVO.getImages().size(); i++) {
                list.add(inquiryPartVO.getImages().get(i));
            }
        }

        // The label gives the total, e.g. a VIN image plus two part images reads "3张图片"; zero
        // gives "0张图片".
        showImageBtn.setText(list.size() + "张图片");
        if (list.size() != 0) {
            showImageBtn.setTextColor(getResources().getColor(R.color.cor6));
            showImageBtn.setBackgroundResource(R.drawable.btn_inquiry_part_img_normal);
            showImageBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(InquiryPartDetailActivity.this, ImagePagerActivity.class);
                    // The viewer opens at index 0, which is the VIN image when one was passed in.
                    intent.putExtra("position", 0);
                    intent.putCharSequenceArrayListExtra("imgList", list);
                    startActivity(intent);
                    UmengUtil.umengMobclick(InquiryPartDetailActivity.this, "配件详情-点击查看图片", "inquire_part_detail_image");
                }
            });
        } else {
            // With no images the button is greyed and no listener is attached by this load.
            showImageBtn.setTextColor(getResources().getColor(R.color.cor11));
            showImageBtn.setBackgroundResource(R.drawable.btn_inquiry_part_close_gray);
        }

    }

    /**
     * One listener class serves moreBtn and both popup entries, dispatching on view id; any other
     * id is ignored.
     */
    class PopWinOnclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.moreBtn:
                    // A second tap on moreBtn closes the open dropdown instead of showing it
                    // again.
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        popupWindow.showAsDropDown(moreBtn, 0, 0);
                        UmengUtil.umengMobclick(InquiryPartDetailActivity.this, "配件详情-点击右上角", "inquire_part_detail_more_right");
                    }
                    break;
                case R.id.toHomeBtn://返回首页
                    Intent intent = new Intent(InquiryPartDetailActivity.this, MainActivity.class);
                    intent.putExtra("cart", 101);
                    startActivity(intent);
                    // finish() removes this screen from the back stack, so going back from
                    // MainActivity does not land here.
                    finish();
                    UmengUtil.umengMobclick(InquiryPartDetailActivity.this, "配件详情-点击右上角跳转至首页", "inquire_part_detail_right_main");
                    break;
                case R.id.toMessageBtn:
                    // The dot is hidden at once; onResume recomputes it from the real unread count
                    // when the user comes back.
                    noticeImg.setVisibility(View.INVISIBLE);
                    // 进入消息模块
                    Intent intent2 = new Intent(InquiryPartDetailActivity.this, MessageActivity.class);
                    intent2.putExtra("status",ConstUtil.hxStatus);
                    startActivity(intent2);
                    UmengUtil.umengMobclick(InquiryPartDetailActivity.this, "配件详情-点击商品跳转至商品详情页", "inquire_part_detail_right_message");

                    break;
                default:
                    break;
            }
        }
    }

    private void saveImUserInfo(InquiryPartDetailVO.ImInfoVO imInfoVO) {
        // Stores one string of nickname and avatar joined by a comma, using the username as the
        // preference key.
        PreferenceUtils.setParam(this, imInfoVO.getUsername(), imInfoVO.getNickname() + "," + imInfoVO.getAvatar());
    }

    private void closeInqury() {
        // The close request carries a single fixed parameter pair.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("map", "map");

        // On success initData reloads the part, so the closed state shown comes from the server
        // rather than from local view changes.
        String url = String.format("https://www.partsmall.example/api/enquiry/item/%1$s/close.jhtml", inquiryPartId);
        new RestRequest.Builder<BaseVO>()
                .url(url)
                .method(2)
                .clazz(BaseVO.class)
                .params(paramsMap)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<BaseVO>() {
                             @Override
                             public void onStart() {
                                 // The progress dialog is shared with addCar; onFinish dismisses
                                 // it only when it is showing.
                                 dialog.show();
                             }

                             @Override
                             public void onSuccess(BaseVO response) {
                                 if (response.isSuccess()) {
                                     initData();
                                 } else {
                                     Toast.makeText(InquiryPartDetailActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                                 }
                             }

                             @Override
                             public void onFailure(Exception e) {
                                 Toast.makeText(InquiryPartDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                             }

                             @Override
                             public void onFinish(Object... data) {
                                 if (dialog.isShowing()) {
                                     dialog.dismiss();
                                 }
                             }
                         }

                );
    }

    /**
     * 选择报价并加入购物车
     */
    private void addCar(String bidId, int count, float price) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("map", "map");

        // The bid id goes into the request path, so choosing a quote needs no body beyond the
        // fixed parameter pair.
        String url = String.format("https://www.partsmall.example/api/enquiry/bid/%1$s/choose.jhtml", bidId);
        new RestRequest.Builder<BaseVO>()
                .url(url)
                .method(2)
                .clazz(BaseVO.class)
                .params(paramsMap)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<BaseVO>() {
                             @Override
                             public void onStart() {
                                 dialog.show();
                             }

                             @Override
                             public void onSuccess(BaseVO response) {
                                 if (response.isSuccess()) {
                                     Toast.makeText(InquiryPartDetailActivity.this, "加入购物车成功", Toast.LENGTH_SHORT).show();
                                     // Success shows a toast and reveals carTipImg; nothing in
                                     // this class hides it again.
                                     carTipImg.setVisibility(View.VISIBLE);
                                 } else {
                                     Toast.makeText(InquiryPartDetailActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                                 }
                             }

                             @Override
                             public void onFailure(Exception e) {
                                 Toast.makeText(InquiryPartDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                             }

                             @Override
                             public void onFinish(Object... data) {
                                 // Dismissed whether the request succeeded, was rejected or
                                 // failed, as long as the dialog is still showing.
                                 if (dialog.isShowing()) {
                                     dialog.dismiss();
                                 }
                             }
                         }

                );
    }

    // 像素转化
    private int getHeight(int px) {
        // Converts dp to px: multiplying by screen density and adding 0.5 before the int cast
        // rounds to the nearest pixel; at density 1.33, 48 gives 63.84 + 0.5 = 64.34, cast to 64.
        return (int) (px * XmallApplication.appContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Returns the top, within the list, of the row after indexItem counted by adapter position.
     * getChildAt takes an index among visible children, so the first visible position is
     * subtracted: with first visible 3 and indexItem 5, child 3 is read. If that row is off screen
     * or has scrolled partly above the list top, 48dp in pixels is returned instead.
     */
    public int getScrollY(int indexItem) {
        View view = null;
        int itemLastIndex = bidListView.getFirstVisiblePosition();
        // When the first visible position is 0 the subtraction changes nothing, so both branches
        // reach the same child.
        if (itemLastIndex == 0) {
            view = bidListView.getChildAt(indexItem + 1);
        } else {
            view = bidListView.getChildAt(indexItem + 1 - itemLastIndex);
        }
        int top = 0;
        if (view == null) {
            top = getHeight(48);
        } else {
            top = view.getTop();
            // A negative top means the row starts above the list's visible edge, so the fixed 48dp
            // fallback is used.
            if (top < 0) {
                top = getHeight(48);
            }
        }
        return top;
    }

}
