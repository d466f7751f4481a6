/*
 * Loads an order's delivery tracking from the server once and shows it as a list of tracking rows
 * under a header with the carrier and, when present, the deliveryman. onCreateView inflates the
 * layout only the first time, then initUI binds the views and adds the header to the list, and
 * initData sends the request whose success callback passes the result to update. update needs the
 * views found in initUI, and it returns early if the fragment is no longer added. onResume and
 * onPause mark the page start and end for analytics under TAG.
 */
package net.velrotia.xmall.fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.adapter.LogisticsAdapter;
import net.velrotia.xmall.ui.order.OrderLogisticsDetailActivity;
import net.velrotia.xmall.vo.LogisticsVO;

/**
 * Shows the delivery tracking of an order.
 * Use the {@link LogisticsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LogisticsFragment extends Fragment {
    /**
     * Argument keys: ARG_PARAM1 holds the order sn and ARG_PARAM2 the order id, written by
     * newInstance and read by initData.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private RelativeLayout logisticsLayout;
    private LinearLayout completedLayout, deliverymanLayout;
    private TextView logisticsCompanyNameText, logisticsNumText, deliveryName, deliveryMobile, promptText;
    private ImageView nextImg, deliveryImg;
    private ListView listView;
    private View headView, fragmentView;
    private Context context;
    private Activity activity;
    /**
     * TAG is both the request flag and the analytics page name.
     */
    private String TAG ="LogisticsFragment";
    /**
     * The scroll wrapper and the containers inside it; update sets their minimum heights to the
     * visible scroll height, and frontLine is the vertical status line stretched to the content
     * height.
     */
    private PullToRefreshScrollView refreshScrollView = null;
    ScrollView scrollView = null;
    private LinearLayout pullChild = null;
    private LinearLayout content = null;
    private FrameLayout container = null;
    TextView frontLine = null;
    /**
     * Shared image loader, used only to load the deliveryman's picture.
     */
    private ImageLoader imageLoader=ImageLoader.getInstance();

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 order sn, used when param2 is null
     * @param param2 order id
     * @return A new instance of fragment LogisticsFragment.
     */
    public static LogisticsFragment newInstance(String param1, String param2) {
        // Either argument may be null; initData prefers the id and falls back to the sn.
        LogisticsFragment fragment = new LogisticsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public LogisticsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached in fragmentView, so when the view is created again it is
        // reused and initData does not send the request again. context is captured here because
        // the callbacks and update use it for toasts, the adapter and the clipboard.
        if(fragmentView == null){
            fragmentView = inflater.inflate(R.layout.fragment_logistics, null);
            context = getActivity();
            initUI();
            initData();
        }
        return fragmentView;
    }

    private void initUI(){
        //滚动容器
        refreshScrollView = (PullToRefreshScrollView) fragmentView.findViewById(R.id.pull_refresh_scrollview);
        //内容容器
        scrollView = refreshScrollView.getRefreshableView();
        //线性容器，启动第一条时候作为容器
        pullChild = (LinearLayout) fragmentView.findViewById(R.id.pull_child);
        //线性容器，竖线状态显示容器
        container = (FrameLayout) fragmentView.findViewById(R.id.order_status_container);
        content = (LinearLayout) fragmentView.findViewById(R.id.order_status_content);
        //状态线
        frontLine = (TextView) fragmentView.findViewById(R.id.order_status_front_line);
        //关闭下拉刷新
        refreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);

        // The tracking rows live in this list. headView is inflated without a parent and attached
        // as the list header, so the carrier and deliveryman rows scroll with the tracking rows.
        listView = (ListView) fragmentView.findViewById(R.id.order_status_list_view);
        promptText = (TextView) fragmentView.findViewById(R.id.promptText);
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_logistics_head, null);
        completedLayout = (LinearLayout) headView.findViewById(R.id.completedLayout);
        deliverymanLayout = (LinearLayout) headView.findViewById(R.id.deliverymanLayout);
        deliveryName = (TextView) headView.findViewById(R.id.deliveryName);
        deliveryMobile = (TextView) headView.findViewById(R.id.deliveryMobile);
        deliveryImg = (ImageView) headView.findViewById(R.id.deliveryImg);
        logisticsCompanyNameText = (TextView) headView.findViewById(R.id.logisticsCompanyNameText);
        logisticsNumText = (TextView) headView.findViewById(R.id.logisticsNumText);
        nextImg = (ImageView) headView.findViewById(R.id.nextImg);
        logisticsLayout = (RelativeLayout) headView.findViewById(R.id.logisticsLayout);
        // The header is added here, before update sets the adapter.
        listView.addHeaderView(headView);
    }

    private void initData(){
        Map<String, Object> params = new HashMap<>();
        // Only one key is sent: orderId when the id argument is non-null, otherwise sn; if both
        // are null the params map stays empty. Arguments are read without a null check, so the
        // fragment must be built through newInstance.
        if(getArguments().getString(ARG_PARAM2) != null){
            params.put("orderId", getArguments().getString(ARG_PARAM2));
        }else if(getArguments().getString(ARG_PARAM1) != null){
            params.put("sn", getArguments().getString(ARG_PARAM1));
        }
        // The response is parsed into LogisticsVO, and the request is tagged with TAG and bound to
        // the current activity.
        RestRequest restRequest = new RestRequest.Builder().url("https://www.shop.example/api/members/orders/deliveryinfo.jhtml").method(2)
                .params(params)
                .clazz(LogisticsVO.class).flag(TAG)
                .setContext(getActivity())
                .build();
        restRequest.request(new RestCallback<LogisticsVO>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(LogisticsVO logisticsVO) {
                // A successful response with no tracking rows shows the prompt and hides the
                // scroll area, but update still runs so the header data is applied.
                if (logisticsVO.isSuccess()) {
                    if (logisticsVO.getData().getDeliveryInfo() == null || logisticsVO.getData().getDeliveryInfo().size() == 0) {
                        promptText.setVisibility(View.VISIBLE);
                        refreshScrollView.setVisibility(View.GONE);
                    }
                    update(logisticsVO);
                } else {
                    // Toasts are guarded by isAdded because the callback can arrive after the
                    // fragment has left its activity.
                    if(isAdded()){
                        Toast.makeText(context, logisticsVO.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Exception exception) {
                if(isAdded()) {
                    Toast.makeText(context, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                }
                exception.printStackTrace();
            }

            @Override
            public void onFinish(Object... params) {
            }
        });
    }

    private void update(final LogisticsVO logisticsVO){
        // Returns early when the response arrives after the fragment was detached or before
        // context was set.
        if(!isAdded() || context == null) return;
        final LogisticsVO.LogisticsData data = logisticsVO.getData();
        // A new adapter is built from the delivery rows on each call and replaces any earlier one.
        LogisticsAdapter adapter = new LogisticsAdapter(context, data.getDeliveryInfo());
        listView.setAdapter(adapter);
        //滚动内容列表修改线性容器的高度
        pullChild.setMinimumHeight(scrollView.getHeight());
        //滚动容器的容器修改显示竖线设置容器的最小高度
        container.setMinimumHeight(scrollView.getHeight());
        //状态竖线设置最小高度
        // Read once the new rows are laid out, so the line spans all of them.
        content.post(new Runnable() {
            @Override
            public void run() {
                // Both the minimum and the actual height are set, then invalidate redraws the line
                // at its new size.
                frontLine.setMinimumHeight(content.getHeight());
                frontLine.setHeight(content.getHeight());
                frontLine.invalidate();
            }
        });

        // The carrier block is shown only when logistics info exists and both its name and
        // tracking number are non-empty; otherwise it is hidden.
        if (data.getOrderLogisticsInfo() != null && !TextUtils.isEmpty(data.getOrderLogisticsInfo().getLogisticsName()) && !TextUtils.isEmpty(data.getOrderLogisticsInfo().getLogisticsSn())) {
            completedLayout.setVisibility(View.VISIBLE);
            logisticsCompanyNameText.setText(data.getOrderLogisticsInfo().getLogisticsName());
            logisticsNumText.setText(data.getOrderLogisticsInfo().getLogisticsSn());
            logisticsNumText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press copies the trimmed tracking number to the clipboard. Returning
                    // false means the event is not marked as consumed.
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(logisticsNumText.getText().toString().trim());
                    Toast.makeText(context, "物流单号已复制", Toast.LENGTH_SHORT).show();
                    return false;
                }
            });
            // The arrow and the click-through to the detail screen are turned on only when there
            // is more than one logistics entry. With one entry or none, the row does nothing when
            // tapped.
            if (data.getOrderLogisticsInfo().getLogisticsList() != null && data.getOrderLogisticsInfo().getLogisticsList().size() > 1) {
                nextImg.setVisibility(View.VISIBLE);
                logisticsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), OrderLogisticsDetailActivity.class);
                        // The whole logistics info object is passed as an extra, which requires it
                        // to be Serializable or Parcelable.
                        intent.putExtra("logistics", logisticsVO.getData().getOrderLogisticsInfo());
                        getContext().startActivity(intent);
                    }
                });
            }
        } else {
            completedLayout.setVisibility(View.GONE);
        }
        //配送人员
        if(data.getDeliverymanInfo() != null){
            // The deliveryman block is shown only when that info is present and is hidden
            // otherwise.
            final LogisticsVO.DeliverymanInfo deliverymanInfo = data.getDeliverymanInfo();
            deliverymanLayout.setVisibility(View.VISIBLE);
            deliveryName.setText(deliverymanInfo.getName());
            deliveryMobile.setText(deliverymanInfo.getMobile());
            deliveryMobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the mobile number opens the dialer with the number filled in.
                    // ACTION_DIAL does not place the call itself.
                    Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + deliverymanInfo.getMobile()));
                    startActivity(intent);
                }
            });
            // The picture loads asynchronously with the app's default display options and no
            // listener.
            imageLoader.displayImage(deliverymanInfo.getPicture(), deliveryImg, XmallApplication.defaultOptions, null);
        }else{
            deliverymanLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing is opened on resume and closed on pause under the same TAG, so the two calls
        // must stay paired.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

}
