/*
 * Builds a repair quote for a car owner from an inquiry, shows running totals, saves it to the
 * server and shares a link to it through WeChat. On create, the inquiry detail is fetched, and its
 * bids are cut down to the ids passed in the intent and handed to a parts tab; a labour tab sits
 * beside it. Each edit in either tab arrives as a bus event and reruns cualTotal. cualTotal reads
 * the tabs' row view holders, writes the summary text and stores counts and totals in fields.
 * submitData later reads those fields, serialises the whole form to JSON and passes it to
 * saveData, and only a successful save triggers weixinShare. getHistory loads a saved quote back
 * into the same tabs and form fields.
 */
package net.velrotia.xmall.ui.inquiry;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.common.log.LogUtil;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.PhotoFragmentAdapter;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.BaojiaItemEditEvent;
import net.velrotia.xmall.bus.event.PartsChangedEvent;
import net.velrotia.xmall.bus.event.PriceChangeEvent;
import net.velrotia.xmall.fragment.InquiryOwnerBaojiadanPartFragment;
import net.velrotia.xmall.fragment.InquiryOwnerBaojiadanProjectFragment;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.ui.cloud.customermanager.DefaultRestCallback;
import net.velrotia.xmall.util.RequestUtil;
import net.velrotia.xmall.util.WXUtil;
import net.velrotia.xmall.view.HistoryDialog;
import net.velrotia.xmall.view.PersonalViewpager;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.InquiryBaojiadanShareHistoryVO;
import net.velrotia.xmall.vo.InquiryOwnerBaojiadanShareUploadModel;
import net.velrotia.xmall.vo.InquiryProductDetailVTwoVO;
import net.velrotia.xmall.vo.InquiryUsersVO;

public class InquiryOwnerBaojiadanShareActivity extends BaseNetActivity {

    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.tv_inquiry_order_baojiaren_show)
    TextView tvInquiryOrderBaojiarenShow;
    @Bind(R.id.tv_inquiry_order_date)
    TextView tvInquiryOrderDate;
    @Bind(R.id.tl_baojia)
    TabLayout tlBaojia;
    @Bind(R.id.vp_baojia)
    PersonalViewpager vpBaojia;
    @Bind(R.id.et_member_name)
    EditText etMemberName;
    @Bind(R.id.et_member_phone)
    EditText etMemberPhone;
    @Bind(R.id.et_plate_number)
    EditText etPlateNumber;
    @Bind(R.id.tv_baojia_member)
    TextView tvBaojiaMember;
    @Bind(R.id.tv_vehicle)
    TextView tvVehicle;
    @Bind(R.id.tv_vin)
    TextView tvVin;
    @Bind(R.id.tv_price_total)
    TextView tvPriceTotal;
    @Bind(R.id.iv_baojiadan_share)
    ImageView ivBaojiadanShare;
    @Bind(R.id.iv_baojiadan_history)
    ImageView ivBaojiadanHistory;
    @Bind(R.id.rl_baojia_member)
    RelativeLayout rlBaojiaMember;


    /**
     * Passed as the flag of every RestRequest built here.
     */
    private static final String TAG = InquiryOwnerBaojiadanShareActivity.class.getSimpleName();
    /**
     * Keys are the entries of titles, and every lookup casts by key, so titles[0] must map to the
     * parts fragment and titles[1] to the labour fragment. LinkedHashMap iterates in insertion
     * order, parts then labour.
     */
    private Map<String, Fragment> fragmentMap = new LinkedHashMap<>();
    private String[] titles = new String[]{"配件列表", "维修项目"};
    /**
     * inquiryId and selectId come from the intent in initUI. selectId holds comma-separated bid
     * ids. price is the currency text that submitData strips from totals and that cualTotal puts
     * in place of ￥.
     */
    private String inquiryId, type, price, priceStr, selectId;
    /**
     * Formats the inquiry's creation time as a day only, for example 2 March of a year as
     * "yyyy-03-02".
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * &#37; is used instead of a literal '%' so String.format does not treat it as a conversion.
     * Html.fromHtml turns it back into '%'. Placeholders %3$ to %5$ are sale, cost and profit. %7$
     * to %9$ are parts, labour and management.
     */
    private String finalCualStrModel = "x%1$s个&nbsp;&nbsp;x%2$s项&nbsp;&nbsp;<font color='#EA2929'>￥%3$s</font> - ￥%4$s = <font color='#EA2929'>￥%5$s</font>(%6$s&#37;)<br>其中：￥%7$s(配件)&nbsp;&nbsp;￥%8$s(工时)&nbsp;&nbsp;￥%9$s(管理)";
    /**
     * Two fixed decimals for the summary, for example 12.5 becomes "12.50" and 0 becomes "0.00".
     */
    private DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * Set by cualTotal as parts sale total times the management percent, and uploaded by
     * submitData.
     */
    private double managerPrice = 0;//管理费
    /**
     * The single progress dialog shared by all three requests. Each onStart shows it only when it
     * is not already showing.
     */
    private ProgressDialog dialog;
    /**
     * Sent as the id parameter of the save request.
     */
    private String baojiaId = "";
    /**
     * numPart, numService and totalPrice hold the last successful cualTotal result and feed the
     * WeChat share description.
     */
    private int numPart = 0;
    private double numService = 0;
    private double totalPrice = 0;
    /**
     * Taken from the detail response. It is used in the share title and the uploaded model.
     */
    private String garageName;
    /**
     * Replaced by the contacts response in loadUsers. submitData copies it into the uploaded
     * contact list.
     */
    private List<InquiryUsersVO.DataBean> inquiryUserList = new ArrayList<>();
    /**
     * Side length in pixels of the square share thumbnail.
     */
    private static final int THUMB_SIZE = 150;


    /**
     * The order of steps matters. The layout must be set before ButterKnife.bind can find views,
     * and initUI must read inquiryId, selectId and type from the intent before initData builds its
     * URL and filters bids.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_owner_baojiadan_share);
        // Paired with unregister in onDestroy, so the bus stops calling the @Subscribe methods
        // after destruction.
        BusProvider.getBus().register(this);
        ButterKnife.bind(this);
        initBackBtn();
        initUI();
        initData();
        // Runs in parallel with initData. The member picker only works once this request has
        // succeeded.
        loadUsers();
    }

    private void initUI() {
        // Compared with "inquiry" in initData to decide whether bids take their item's name.
        type = getIntent().getStringExtra("type");
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        priceStr = this.getResources().getString(R.string.price);
        price = this.getResources().getString(R.string.price_str);
        inquiryId = getIntent().getStringExtra("inquiryId");
        selectId = getIntent().getStringExtra("selectId");

        // Insertion order here fixes the tab order: parts first, labour second.
        fragmentMap.put(titles[0], new InquiryOwnerBaojiadanPartFragment());
        fragmentMap.put(titles[1], new InquiryOwnerBaojiadanProjectFragment());
        vpBaojia.setCanScroll(false);
        PhotoFragmentAdapter adapter = new PhotoFragmentAdapter(getSupportFragmentManager(), fragmentMap);
        vpBaojia.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page and takes the tab labels from the
        // adapter's page titles.
        tlBaojia.setupWithViewPager(vpBaojia);
        tlBaojia.setTabMode(TabLayout.MODE_FIXED);
        // Child 0 of a TabLayout is the internal LinearLayout that holds the tab views. Giving it
        // middle dividers draws a vertical line between the two tabs, inset by 10 px.
        LinearLayout linearLayout = (LinearLayout) tlBaojia.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical);
        linearLayout.setDividerDrawable(drawable);
        linearLayout.setDividerPadding(10);

        // Starts the chain submitData → saveData → weixinShare.
        ivBaojiadanShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });

        // The history dialog calls back into getHistory through the passed listener, so nothing is
        // reloaded unless the dialog fires it.
        ivBaojiadanHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new HistoryDialog(InquiryOwnerBaojiadanShareActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getHistory();
                    }
                }).show();
            }
        });
    }

    /**
     * Fetches the last saved quote for this inquiry and fills the tabs and form from it. Nothing
     * happens when the response is not successful.
     */
    private void getHistory() {
        String urlStr = "https://www.shop.example/api/enquiry/queryOwnerQuotation.jhtml?businessId=%1$s&type=%2$s";
        // For example, inquiryId "42" gives ...businessId=42&type=enquiry. The type matches the
        // one saveData sends.
        String url = String.format(urlStr, inquiryId, "enquiry");
        RestRequest<InquiryBaojiadanShareHistoryVO> restRequest = new RestRequest.Builder<InquiryBaojiadanShareHistoryVO>()
                .url(url).method(1).clazz(InquiryBaojiadanShareHistoryVO.class).flag(TAG).setContext(this).build();
        restRequest.request(new RestCallback<InquiryBaojiadanShareHistoryVO>() {
            @Override
            public void onStart() {
                if (null != dialog && !dialog.isShowing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(InquiryBaojiadanShareHistoryVO response) {
                if (response.isSuccess()) {
                    if (null != response.getData() && !TextUtils.isEmpty(response.getData().getContent())) {
                        // The content is the JSON string that submitData produced with Gson, so it
                        // is read back into the same model class.
                        InquiryOwnerBaojiadanShareUploadModel inquiryOwnerBaojiadanShareUploadModel = new Gson().fromJson(response.getData().getContent(), InquiryOwnerBaojiadanShareUploadModel.class);
                        ((InquiryOwnerBaojiadanPartFragment) fragmentMap.get(titles[0]))
                                .setParts(inquiryOwnerBaojiadanShareUploadModel.getMarkup(), inquiryOwnerBaojiadanShareUploadModel.getManagerPercent(), inquiryOwnerBaojiadanShareUploadModel.getPart());
                        ((InquiryOwnerBaojiadanProjectFragment) fragmentMap.get(titles[1])).setServices(inquiryOwnerBaojiadanShareUploadModel.getService());
                        // Only these four form fields are restored. The vehicle, VIN and date keep
                        // the values initData set from the inquiry detail.
                        etMemberName.setText(inquiryOwnerBaojiadanShareUploadModel.getCarName());
                        etMemberPhone.setText(inquiryOwnerBaojiadanShareUploadModel.getCarPhone());
                        etPlateNumber.setText(inquiryOwnerBaojiadanShareUploadModel.getCarNo());
                        tvBaojiaMember.setText(inquiryOwnerBaojiadanShareUploadModel.getCarContact());

                        // Recomputes the summary from the view holders now in the fragments, so
                        // the restored rows show in the totals.
                        cualTotal();
                    } else {
                        Toast.makeText(InquiryOwnerBaojiadanShareActivity.this, "暂无历史报价单数据", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Exception error) {
                Toast.makeText(InquiryOwnerBaojiadanShareActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... args) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Reads every form field and every tab row into an upload model, turns it into JSON and hands
     * it to saveData. Empty fields are stored as "".
     */
    private void submitData() {
        InquiryOwnerBaojiadanShareUploadModel inquiryOwnerBaojiadanShareUploadModel = new InquiryOwnerBaojiadanShareUploadModel();
        if (!TextUtils.isEmpty(etMemberName.getText().toString())) {
            inquiryOwnerBaojiadanShareUploadModel.setCarName(etMemberName.getText().toString());
        } else
            inquiryOwnerBaojiadanShareUploadModel.setCarName("");

        if (!TextUtils.isEmpty(etMemberPhone.getText().toString())) {
            inquiryOwnerBaojiadanShareUploadModel.setCarPhone(etMemberPhone.getText().toString());
        } else
            inquiryOwnerBaojiadanShareUploadModel.setCarPhone("");

        if (!TextUtils.isEmpty(etPlateNumber.getText().toString())) {
            inquiryOwnerBaojiadanShareUploadModel.setCarNo(etPlateNumber.getText().toString());
        } else
            inquiryOwnerBaojiadanShareUploadModel.setCarNo("");

        if (!TextUtils.isEmpty(tvVehicle.getText().toString())) {
            inquiryOwnerBaojiadanShareUploadModel.setCarType(tvVehicle.getText().toString());
        } else
            inquiryOwnerBaojiadanShareUploadModel.setCarType("");

        if (!TextUtils.isEmpty(tvVin.getText().toString())) {
            inquiryOwnerBaojiadanShareUploadModel.setCarVin(tvVin.getText().toString());
        } else
            inquiryOwnerBaojiadanShareUploadModel.setCarVin("");

        if (!TextUtils.isEmpty(tvBaojiaMember.getText().toString())) {
            inquiryOwnerBaojiadanShareUploadModel.setCarContact(tvBaojiaMember.getText().toString());
        } else
            inquiryOwnerBaojiadanShareUploadModel.setCarContact("");

        if (!TextUtils.isEmpty(tvInquiryOrderDate.getText().toString())) {
            inquiryOwnerBaojiadanShareUploadModel.setCarTime(tvInquiryOrderDate.getText().toString());
        } else
            inquiryOwnerBaojiadanShareUploadModel.setCarTime("");

        if (!TextUtils.isEmpty(garageName)) {
            inquiryOwnerBaojiadanShareUploadModel.setGarageName(garageName);
        } else
            inquiryOwnerBaojiadanShareUploadModel.setGarageName("");

        if (!TextUtils.isEmpty(garageName)) {
            inquiryOwnerBaojiadanShareUploadModel.setGarageName(garageName);
        } else
            inquiryOwnerBaojiadanShareUploadModel.setGarageName("");

        // The fragment's markup is multiplied by 100 before upload, for example 0.15 becomes
        // "15.0". The management percent on the next line is scaled the same way.
        inquiryOwnerBaojiadanShareUploadModel.setMarkup(String.valueOf(((InquiryOwnerBaojiadanPartFragment) fragmentMap.get(titles[0])).getMarkup() * 100));
        inquiryOwnerBaojiadanShareUploadModel.setManagerPercent(String.valueOf(((InquiryOwnerBaojiadanPartFragment) fragmentMap.get(titles[0])).getManagerPercent() * 100));
        // Uses the value from the last cualTotal run, unformatted, for example "12.5".
        inquiryOwnerBaojiadanShareUploadModel.setManagerPrice(String.valueOf(managerPrice));

        // Rows are read straight from the fragment's view holders, so the upload reflects what is
        // currently on screen.
        List<InquiryOwnerBaojiadanPartFragment.ViewHolder> partViewHolders = ((InquiryOwnerBaojiadanPartFragment) fragmentMap.get(titles[0])).getViewHolders();
        Map<String, InquiryOwnerBaojiadanShareUploadModel.PartItemBean> partMap = new HashMap<>();
        for (int i = 0; i < partViewHolders.size(); i++) {
            InquiryOwnerBaojiadanPartFragment.ViewHolder viewHolder = partViewHolders.get(i);
            InquiryOwnerBaojiadanShareUploadModel.PartItemBean partItemBean = new InquiryOwnerBaojiadanShareUploadModel.PartItemBean();
            partItemBean.setName(viewHolder.etPartName.getText().toString());
            partItemBean.setBrandName(viewHolder.etPartBrand.getText().toString());
            partItemBean.setQualityText(viewHolder.tvPartQualityName.getText().toString());
            partItemBean.setCount(viewHolder.textNum.getText().toString());
            partItemBean.setNuit("个");
            partItemBean.setSsssPrice(viewHolder.etPartSsssPrice.getText().toString());
            partItemBean.setPrice(viewHolder.etPartRealPrice.getText().toString());
            partItemBean.setSelaPrice(viewHolder.etPartSalePrice.getText().toString());
            // The currency text is stripped from the total, so "<price>300.00" is stored as
            // "300.00".
            partItemBean.setTotalPrice(viewHolder.tvPartTotalPrice.getText().toString().replace(price, ""));
            // Keys are 1-based row positions ("1", "2", …). A HashMap does not keep order, so the
            // keys carry the row order.
            partMap.put(String.valueOf(i + 1), partItemBean);
        }

        List<InquiryOwnerBaojiadanProjectFragment.ViewHolder> projectViewHolders = ((InquiryOwnerBaojiadanProjectFragment) fragmentMap.get(titles[1])).getViewHolders();
        Map<String, InquiryOwnerBaojiadanShareUploadModel.ServiceItemBean> serviceMap = new HashMap<>();
        for (int i = 0; i < projectViewHolders.size(); i++) {
            InquiryOwnerBaojiadanProjectFragment.ViewHolder viewHolder = projectViewHolders.get(i);
            InquiryOwnerBaojiadanShareUploadModel.ServiceItemBean serviceItemBean = new InquiryOwnerBaojiadanShareUploadModel.ServiceItemBean();
            {
                serviceItemBean.setName(viewHolder.etProjectName.getText().toString());
                // Labour rows reuse the part-style setters. brandName holds the base price,
                // qualityText the sale price, count the hours, and nuit the row total. History
                // restore through setServices reads these same slots.
                serviceItemBean.setBrandName(viewHolder.etGongshiBasePrice.getText().toString());
                serviceItemBean.setQualityText(viewHolder.etGongshiSalePrice.getText().toString());
                serviceItemBean.setCount(viewHolder.etGongshiNum.getText().toString());
                // Both the resource price text and a literal ￥ are stripped from the row total.
                serviceItemBean.setNuit(viewHolder.tvProjectTotalPrice.getText().toString().replace(price, "").replace("￥", ""));
                serviceMap.put(String.valueOf(i + 1), serviceItemBean);
            }
        }
        inquiryOwnerBaojiadanShareUploadModel.setPart(partMap);
        inquiryOwnerBaojiadanShareUploadModel.setService(serviceMap);

        // Built from whatever loadUsers stored. If that request has not succeeded yet, the list is
        // empty.
        List<InquiryOwnerBaojiadanShareUploadModel.CarContactListBean> carContactListBeanList = new ArrayList<>();
        for (int i = 0; i < inquiryUserList.size(); i++) {
            InquiryUsersVO.DataBean dataModel = inquiryUserList.get(i);
            InquiryOwnerBaojiadanShareUploadModel.CarContactListBean carContactListBean = new InquiryOwnerBaojiadanShareUploadModel.CarContactListBean();
            carContactListBean.setId(dataModel.getId());
            carContactListBean.setName(dataModel.getName());
            carContactListBean.setMobile(dataModel.getMobile());
            carContactListBeanList.add(carContactListBean);
        }
        inquiryOwnerBaojiadanShareUploadModel.setCarContactList(carContactListBeanList);
        saveData(new Gson().toJson(inquiryOwnerBaojiadanShareUploadModel));
    }

    /**
     * Posts the quote JSON as the content field, keyed by the inquiry id and the type "enquiry".
     * On a successful response it opens the WeChat share.
     */
    private void saveData(String data) {
        Map<String, Object> params = new HashMap<>();
        params.put("businessId", inquiryId);
        params.put("type", "enquiry");
        params.put("id", baojiaId);
        params.put("content", data);
        LogUtil.log(params.toString());
        // String.format with no arguments returns the URL unchanged.
        String url = String.format("https://www.shop.example/api/enquiry/editOwnerQuotation.jhtml");
        RestRequest<BaseVO> restRequest = new RestRequest.Builder<BaseVO>().url(url).method(3)
                .paramJSON(params)
                .clazz(BaseVO.class).flag(TAG).setContext(this).build();
        restRequest.request(new RestCallback<BaseVO>() {
            @Override
            public void onStart() {
                if (null != dialog && !dialog.isShowing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(BaseVO response) {
                if (response.isSuccess()) {
                    // The description uses the fields from the last cualTotal. For example, 3
                    // parts, 2 hours and 550 give "配件数：3\n工时：2.0\n总金额：550.0", because both double
                    // values print with ".0". The link carries the same inquiryId used for the
                    // save.
                    weixinShare(garageName + "维修报价预算单", "配件数：" + numPart + "\n工时：" + numService + "\n总金额：" + totalPrice,
                            "https://www.shop.example/icar/wechat/QuotationShare.html?businessId=" + inquiryId);
                } else {
                    Toast.makeText(InquiryOwnerBaojiadanShareActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception error) {
                Toast.makeText(InquiryOwnerBaojiadanShareActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... args) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Sends a web-page card to a WeChat chat. It stops with a toast when WeChat is not installed.
     */
    private void weixinShare(String title, String description, String url) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        if (!api.isWXAppInstalled()) {
            showToast("请安装微信");
            return;
        }
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);

        msg.title = title;
        msg.description = description;
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.pic_baojiadan);
        // The drawable is scaled to a 150×150 thumbnail before it is encoded into thumbData.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        msg.thumbData = WXUtil.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // WXSceneSession sends the card to a chat conversation rather than to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.message = msg;
        // The current time in milliseconds tags this request, so a WeChat response can be matched
        // to it.
        req.transaction = String.valueOf(System.currentTimeMillis());
        api.sendReq(req);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The inquiry id goes into the path, for example ".../detail/42.jhtml".
        String url = String.format("https://www.shop.example/api/enquiry/detail/%1$s.jhtml", inquiryId);

        RestRequest<InquiryProductDetailVTwoVO> restRequest = new RestRequest.Builder<InquiryProductDetailVTwoVO>()
                .url(url).method(1).clazz(InquiryProductDetailVTwoVO.class).flag(TAG).setContext(this).build();
        restRequest.request(new RestCallback<InquiryProductDetailVTwoVO>() {
            @Override
            public void onStart() {
                if (null != dialog && !dialog.isShowing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(InquiryProductDetailVTwoVO response) {
                if (response.isSuccess()) {
                    // The vehicle and VIN lines are hidden when the detail has no value for them.
                    if (!TextUtils.isEmpty(response.getData().getVehicleName())) {
                        tvVehicle.setText(response.getData().getVehicleName());
                        tvVehicle.setVisibility(View.VISIBLE);
                    } else {
                        tvVehicle.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(response.getData().getVin())) {
                        tvVin.setText(response.getData().getVin());
                        tvVin.setVisibility(View.VISIBLE);
                    } else {
                        tvVin.setVisibility(View.GONE);
                    }
                    // A creation time of 0 leaves the date text as it was. Any other value is read
                    // as epoch milliseconds.
                    if (response.getData().getCreateDate() != 0)
                        tvInquiryOrderDate.setText(simpleDateFormat.format(new Date(response.getData().getCreateDate())));
                    // Shows contact and phone separated by two spaces, the same format the member
                    // picker in loadUsers writes.
                    tvBaojiaMember.setText(response.getData().getContactUser() + "  " + response.getData().getContactUserPhone());

                    // keep only the bids whose ids were selected
                    String[] selectIds = selectId.split(",");
                    for (int i = 0; i < response.getData().getItems().size(); i++) {
                        if (null != response.getData().getItems().get(i) && null != response.getData().getItems().get(i).getBidList()) {

                            // The loop walks backwards, so remove(j) only shifts bids already
                            // visited. For example, with bid ids [5,7,9] and selectId "7", j=2
                            // removes 9, j=1 keeps 7 and j=0 removes 5.
                            for (int j = response.getData().getItems().get(i).getBidList().size() - 1; j >= 0; j--) {
                                boolean flag = false;
                                // When the split list's first entry is empty, flag stays false for
                                // every bid, so each item's bid list ends up empty.
                                if (null != selectIds && selectIds.length > 0 && !TextUtils.isEmpty(selectIds[0])) {
                                    for (int k = 0; k < selectIds.length; k++) {
                                        // Each selected id is parsed with parseInt, so a
                                        // non-numeric entry throws out of onSuccess.
                                        if (Integer.parseInt(selectIds[k]) == response.getData().getItems().get(i).getBidList().get(j).getId()) {
                                            flag = true;
                                        }
                                    }
                                }
                                if (!flag) {
                                    response.getData().getItems().get(i).getBidList().remove(j);
                                }
                            }
                        }
                    }


                    List<InquiryProductDetailVTwoVO.DataBean.ItemsBean.BidListBean> bidListBeans = new ArrayList<>();
                    for (int i = 0; i < response.getData().getItems().size(); i++) {
                        if (null != response.getData().getItems().get(i) && null != response.getData().getItems().get(i).getBidList()) {
                            for (int j = 0; j < response.getData().getItems().get(i).getBidList().size(); j++) {
                                // For inquiry-type screens, each bid takes the name of the item it
                                // belongs to.
                                if (type.equals("inquiry")) {
                                    response.getData().getItems().get(i).getBidList().get(j).setName(response.getData().getItems().get(i).getName());
                                }

                                // The item's ssssPrice text is copied onto each of its bids.
                                // Unparsable or missing text (parseDouble throws on null too)
                                // gives 0.
                                try {
                                    response.getData().getItems().get(i).getBidList().get(j).setSsssPrice(Double.parseDouble(response.getData().getItems().get(i).getSsssPrice()));
                                } catch (Exception e) {
                                    response.getData().getItems().get(i).getBidList().get(j).setSsssPrice(0);
                                }

                                // Flattens the remaining bids of all items into one list for the
                                // parts tab.
                                bidListBeans.add(response.getData().getItems().get(i).getBidList().get(j));
                            }

                        }
                    }

                    ((InquiryOwnerBaojiadanPartFragment) fragmentMap.get(titles[0])).onLoadOrderData(bidListBeans);
                    garageName = response.getData().getGarageName();

                    // Recalculates after the parts tab has been given its rows.
                    cualTotal();

                } else {
                    Toast.makeText(InquiryOwnerBaojiadanShareActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception error) {
                Toast.makeText(InquiryOwnerBaojiadanShareActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... args) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 统计
     */
    private void cualTotal() {
        // Sums the parts and labour rows into sale, cost and profit and stores the counts and
        // totals in fields. For example: one part row with 2 pieces at real price 100 and sale
        // price 150, a management percent of 0.1, and a labour row of 1.5 hours at base 40 and
        // sale 60. That gives parts sale 300, management 30, labour 90, sale 420, cost 260, profit
        // 160 and 38.10%.
        double accountCost = 0;
        double accountOrigin = 0;
        // These fields are reset before summing so repeated calls do not accumulate. This also
        // means a throw partway through leaves them at 0.
        managerPrice = 0;
        numPart = 0;
        numService = 0;
        totalPrice = 0;
        //统计所有查询出来的配件
        int partNum = 0;
        List<InquiryOwnerBaojiadanPartFragment.ViewHolder> partViewHolderList = ((InquiryOwnerBaojiadanPartFragment) fragmentMap.get(titles[0])).getViewHolders();
        for (int i = 0; i < partViewHolderList.size(); i++) {
            InquiryOwnerBaojiadanPartFragment.ViewHolder viewHolder = partViewHolderList.get(i);
            // The quantity is parsed with parseInt and no empty check, so empty or non-integer
            // text throws. The price fields below are skipped when empty.
            int num = Integer.parseInt(viewHolder.textNum.getText().toString());
            partNum += num;
            if (!TextUtils.isEmpty(viewHolder.etPartRealPrice.getText().toString())) {
                accountCost += Double.parseDouble(viewHolder.etPartRealPrice.getText().toString()) * num;
            }
            if (!TextUtils.isEmpty(viewHolder.etPartSalePrice.getText().toString())) {
                accountOrigin += num * Double.parseDouble(viewHolder.etPartSalePrice.getText().toString());
            }
        }

        //维修管理费
        managerPrice = accountOrigin * ((InquiryOwnerBaojiadanPartFragment) fragmentMap.get(titles[0])).getManagerPercent();

        //统计维修项目
        List<InquiryOwnerBaojiadanProjectFragment.ViewHolder> projectViewHolderList = ((InquiryOwnerBaojiadanProjectFragment) fragmentMap.get(titles[1])).getViewHolders();
        double serviceNum = 0;
        // partOrigin keeps the parts sale total before the management fee is added, for the "配件"
        // figure.
        double partOrigin = accountOrigin;
        // The management fee is added to sale but never to cost, so all of it counts as profit.
        accountOrigin += managerPrice;
        double serviceMount = 0;
        for (int i = 0; i < projectViewHolderList.size(); i++) {
            InquiryOwnerBaojiadanProjectFragment.ViewHolder viewHolder = projectViewHolderList.get(i);
            double serviceNumTmp = 0;
            // Empty hour, base or sale fields count as 0. Non-numeric text throws from
            // parseDouble.
            if (!TextUtils.isEmpty(viewHolder.etGongshiNum.getText().toString())) {
                serviceNumTmp = Double.parseDouble(viewHolder.etGongshiNum.getText().toString());
            }

            double serviceCost = 0;
            double serviceOrigin = 0;
            if (!TextUtils.isEmpty(viewHolder.etGongshiBasePrice.getText().toString())) {
                serviceCost = Double.parseDouble(viewHolder.etGongshiBasePrice.getText().toString());
            }

            if (!TextUtils.isEmpty(viewHolder.etGongshiSalePrice.getText().toString())) {
                serviceOrigin = Double.parseDouble(viewHolder.etGongshiSalePrice.getText().toString());
            }

            serviceNum += serviceNumTmp;
            accountCost += serviceCost * serviceNumTmp;
            accountOrigin += serviceOrigin * serviceNumTmp;
            serviceMount += serviceOrigin * serviceNumTmp;
        }

        double accountProfit = accountOrigin - accountCost;
        double profitPercent = 0.0D;
        // A zero sale total leaves the percent at 0, so it never becomes x/0 = Infinity or
        // 0/0 = NaN.
        if (accountOrigin != 0)
            profitPercent = (accountProfit / accountOrigin * 100);
        // The fields are assigned only after all parsing has succeeded.
        numPart = partNum;
        numService = serviceNum;
        totalPrice = accountOrigin;
        // The nine arguments fill %1$ to %9$ in order. Afterwards each ￥ is replaced with the
        // resource price text by replaceAll.
        String html = String.format(finalCualStrModel, String.valueOf(partNum), String.valueOf(serviceNum), df.format(accountOrigin), df.format(accountCost), df.format(accountProfit), df.format(profitPercent),
                df.format(partOrigin), df.format(serviceMount), df.format(managerPrice))
                .replaceAll("￥", price);

        // Html.fromHtml applies the font colours and turns &nbsp; and &#37; into a space and '%'.
        tvPriceTotal.setText(Html.fromHtml(html));
    }

    @Subscribe
    public void onBaojiaItemEdit(BaojiaItemEditEvent event) {
        // cualTotal parses user-typed text, which can throw. Catching here keeps the bus
        // subscriber alive, and the summary keeps its last text and totals.
        double lastManagerPrice = managerPrice;
        int lastNumPart = numPart;
        double lastNumService = numService;
        double lastTotalPrice = totalPrice;
        try {
            cualTotal();
        } catch (Exception e) {
            // cualTotal zeroes these four fields at its start, so they are restored even though
            // the text view still shows the old summary.
            managerPrice = lastManagerPrice;
            numPart = lastNumPart;
            numService = lastNumService;
            totalPrice = lastTotalPrice;
            e.printStackTrace();
        }
    }

    /** The labour rows (InquiryOwnerBaojiadanProjectFragment) tell of their changes with this event. */
    @Subscribe
    public void onPriceChange(PriceChangeEvent event) {
        // null is passed because onBaojiaItemEdit never reads its event.
        onBaojiaItemEdit(null);
    }

    /** The parts rows (InquiryOwnerBaojiadanPartFragment) tell of their changes with this event. */
    @Subscribe
    public void onPartsChanged(PartsChangedEvent event) {
        onBaojiaItemEdit(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops bus delivery to this activity once it is destroyed.
        BusProvider.getBus().unregister(this);
    }

    /**
     * Loads the member's contacts. On success it stores them for upload and makes the contact row
     * and text open a picker.
     */
    private void loadUsers() {

        request(RequestUtil.buildUrl("https://www.shop.example/api/member/user/enquiry/contacts.jhtml"), null, 1, InquiryUsersVO.class, new DefaultRestCallback<InquiryUsersVO>() {
            @Override
            public void onSuccess(final InquiryUsersVO response) {
                if (response.isSuccess()) {
                    // The list is replaced, not appended to, so a repeated load does not duplicate
                    // contacts.
                    inquiryUserList = response.getData();
                    // The picker labels use the "name  mobile" format, in the same order as the
                    // response data, so `which` indexes both.
                    final String[] names = new String[response.getData().size()];
                    for (int i = 0; i < response.getData().size(); i++) {
                        names[i] = response.getData().get(i).getName() + "  " + response.getData().get(i).getMobile();
                    }

                    // The click listeners are attached only after a successful load. Until then,
                    // tapping the contact row opens no picker.
                    rlBaojiaMember.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new MaterialDialog.Builder(InquiryOwnerBaojiadanShareActivity.this)
                                    .title("请选择")
                                    .items(names)
                                    .itemsCallback(new MaterialDialog.ListCallback() {
                                        @Override
                                        public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                            // Writes the chosen contact into tvBaojiaMember, which
                                            // submitData uploads as carContact.
                                            tvBaojiaMember.setText(response.getData().get(which).getName() + "  " + response.getData().get(which).getMobile());
                                        }
                                    }).show();
                        }
                    });
                    // The text view gets the same picker as its surrounding row.
                    tvBaojiaMember.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new MaterialDialog.Builder(InquiryOwnerBaojiadanShareActivity.this)
                                    .title("请选择")
                                    .items(names)
                                    .itemsCallback(new MaterialDialog.ListCallback() {
                                        @Override
                                        public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                            tvBaojiaMember.setText(response.getData().get(which).getName() + "  " + response.getData().get(which).getMobile());
                                        }
                                    }).show();
                        }
                    });
                } else {
                    // An unsuccessful response shows its message and attaches no picker.
                    showToast(response.getMsg());
                }
            }
        });
    }

}
