/*
 * Shopping cart screen that loads the cart from a REST service, shows it grouped by shop in an
 * ExpandableListView, and sends selection, quantity, delivery-address and delete changes back to
 * the server. The server answers each of these with the whole refreshed cart. All of those
 * requests go through getData. Its success handler calls updataCarFrist, which rebuilds carList,
 * recomputes group flags and totals, and resets the select-all box. Selected item ids travel as
 * comma-terminated strings in cartItemIdArray, and in edit mode delete marks stay local until a
 * delete is confirmed. The view is inflated once and reused, and setUserVisibleHint,
 * onHiddenChanged and onResume trigger reloads. Otto bus events from rows dial, list or message a
 * shop's suppliers, and a second flat-list path is wired through CarAdapter and mList.
 */
package net.velrotia.xmall.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.umeng.analytics.MobclickAgent;
import com.squareup.otto.Subscribe;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.chaim.MyChatActivity;
import net.velrotia.common.log.LogUtil;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.wenda.widget.QuestionCreateLayout;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.CarAdapter;
import net.velrotia.xmall.adapter.CarExpandableAdapter;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.CarBtnPressedEvent;
import net.velrotia.xmall.listener.OnDialogButtonClickListener;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.ui.mall.AcquireAddressActivity;
import net.velrotia.xmall.ui.mall.SettlementActivity;
import net.velrotia.xmall.ui.mycenter.MyInvoiceServiceActivity;
import net.velrotia.xmall.util.BarHeightUtil;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.util.UmengUtil;
import net.velrotia.xmall.view.ConfirmDialog;
import net.velrotia.xmall.view.MySubmitInDialog;
import net.velrotia.xmall.vo.CarVO;
import net.velrotia.xmall.vo.InquiryInvoiceTypeCheckVO;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * A {@link Fragment} showing the shopping cart.
 * An activity hosting this fragment may implement the
 * {@link CarFragment.CarInterface} interface
 * to handle returning to the index page.
 * Use the {@link CarFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CarFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the caller tag that onCreate reads back into from.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Used both as the request flag on every RestRequest and as the page name reported to
     * MobclickAgent in onResume and onPause.
     */
    private String TAG=CarFragment.class.getSimpleName();
    private CarInterface carInterface;
    private ListView merchant_list;
    private TextView productsPriceText;
    private TextView totalFreightPriceText;
    private TextView totalPriceText;
    private TextView mergeText;
    private TextView orderAddressShow;
    private QuestionCreateLayout checkLayout;
    private TextView select_edit;
    private LinearLayout selectEditLinear;
    private CheckBox check_box_car_all;
    private Button carFinalBtn;
    private Button carDeleteBtn;
    /**
     * Raised to true only for the span of each programmatic setChecked call on check_box_car_all
     * inside mOnCheckedChangeListener, then lowered again.
     */
    private boolean flag_can_check=false;
    /**
     * True while the cart is in edit mode. Row and select-all taps then only toggle local
     * checkedDelete marks, and carEndShowText deletes instead of opening settlement. Otherwise
     * those taps rebuild the selection and reload from the server.
     */
    private boolean flag_is_delete=false;
    /**
     * Read from preferences with a default of 1 when nothing is stored, here and again in
     * setUserVisibleHint. garageId is the value sent as memberId in every cart request.
     */
    private Long userid;
    private Long garageId;
    /**
     * Comma-terminated ids of the selected, non-expired items, for example "12,15,". It is rebuilt
     * just before a request that needs it and cleared in getData's success handler, so between
     * requests it is usually empty.
     */
    private String cartItemIdArray="";
    /**
     * Filled only by mOnCheckedChangeListener while CarAdapter is in delete mode, and consumed by
     * carDeleteBtn as the ids to delete.
     */
    private String cartItemDelIdArray ="";
    /**
     * Two fixed decimals for totals, so 12.5 becomes "12.50" and 0 becomes "0.00".
     */
    DecimalFormat df = new DecimalFormat("#0.00");

    private RelativeLayout addressSelectLayout;

    /**
     * Rows of the flat list backed by CarAdapter. hasTwoTypeProduct, mListener and
     * mOnCheckedChangeListener index into it by row position.
     */
    private List<CarVO.CartItems> mList;
    private CarAdapter carAdapter;
    /**
     * Holds the most recently inflated quantity-dialog layout; each textNum or text_size tap
     * replaces it.
     */
    private View layoutDialog;
    /**
     * Price format resource that showPriceByInvoice fills with the df-formatted total through
     * String.format.
     */
    private String priceStr;

    private LinearLayout carEmptyLayout;
    private LinearLayout carContentLayout;
    private Button toIndexBtn;


    /**新的view开始*/
    private ExpandableListView carExpandableListView;
    private CarExpandableAdapter carExpandableAdapter;
    /**
     * One entry per shop, and the same list object handed to CarExpandableAdapter, so clear/addAll
     * in updataCarFrist updates the adapter's data. updataCarFrist appends an empty placeholder
     * item to each group's item list. That is why most loops over cart items stop at size() - 1.
     */
    private List<CarVO.ShopCar> carList;
    private TextView carTotalPriceText;
    private TextView carEndShowText;
    private Activity activity;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout carPriceShow;
    private ProgressDialog dialog;
    /**
     * Cart from the last successful non-empty response. carFinalBtn, carEndShowText,
     * selectEditLinear, showPriceByInvoice and dataChanged read it, and it stays null until such a
     * response has arrived.
     */
    private CarVO.Cart cart;
    private boolean flagLoad=true;
    /**
     * Set true before opening settlement so that onResume reloads with isAllCheck on return. Also
     * set by the visibility callbacks, and cleared by getData's success handler and
     * onActivityResult.
     */
    private boolean isVisibleToUser;// 记录是否可见

    /**
     * Set to true by onActivityResult whenever any result arrives.
     */
    public boolean isFlagReceiver =false;
    /**
     * Receiver of the current cart, copied from the server in updataCarFrist and passed to
     * AcquireAddressActivity so it can show the current choice.
     */
    public String receiverId;

    /**
     * Non-empty when the fragment runs inside its own activity. In that case the back button
     * finishes that activity and the empty-cart button restarts MainActivity instead of calling
     * carInterface.
     */
    private String from;
    /**
     * Kept across onCreateView calls so the inflated tree, its listeners and the first load are
     * created only once per fragment instance.
     */
    private View fragmentView;
    private ImageButton backBtn;
    private View vStatusBar;//状态栏矩形框
    private ImageView iv_invoice_switch;

    /**
     * One of "none", "simple" or "particular" in this class; it decides which total
     * showPriceByInvoice shows and is passed to the adapter. A value from the server reaches it
     * through setVoiceType.
     */
    private String invoiceType = "none";

    public CarFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param from Parameter 1.
     * @return A new instance of fragment CarFragment.
     */
    public static CarFragment newInstance(String from) {
        CarFragment fragment = new CarFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers with the Otto bus here and unregisters in onDestroy, so onCarBtnPressedEvent
        // receives row events for the whole life of the fragment, even while its view is hidden.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            from = getArguments().getString(ARG_PARAM1);
        }
        BusProvider.getBus().register(this);//注册
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the cached view when the fragment's view is recreated, for example when returning
        // from the back stack. As a result, initUI's listeners and first loadData run only on the
        // first inflation.
        if(fragmentView==null){
            fragmentView = inflater.inflate(R.layout.fragment_car,null,false);
            initUI();
        }
        return fragmentView;
    }

    /**
     * Finds and wires every view, builds both adapters and starts the first cart load. Because it
     * runs once, later state changes come only from the listeners and network callbacks set up
     * here.
     */
    private void initUI() {
        backBtn=(ImageButton)fragmentView.findViewById(R.id.backBtn);
        // A caller tag means a standalone host, so the back button is shown and simply finishes
        // that activity.
        if(!TextUtils.isEmpty(from)){
            backBtn.setVisibility(View.VISIBLE);
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }else{
            backBtn.setVisibility(View.GONE);
        }
        vStatusBar = fragmentView.findViewById(R.id.v_status_bar);
        // Sizes the spacer view to the system status bar height reported by BarHeightUtil, so
        // content starts below it.
        vStatusBar.getLayoutParams().height = BarHeightUtil.getStatusBarHeight(getActivity());
        carPriceShow =(RelativeLayout)fragmentView.findViewById(R.id.carPriceShow);
        priceStr=getActivity().getResources().getString(R.string.price);
        userid= PreferenceUtil.getInstance(activity).get().getLong("userId",1);
        garageId= PreferenceUtil.getInstance(activity).get().getLong("garageId",1);
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("请稍后..");
        mList =new ArrayList<>();
        // The address row lives in a separately inflated header layout. orderAddressShow and
        // addressSelectLayout are looked up in that view, not in fragmentView.
        View view = getActivity().getLayoutInflater().inflate(R.layout.item_car_head_view, null);

        merchant_list=(ListView) fragmentView.findViewById(R.id.merchant_list);
        orderAddressShow=(TextView)view.findViewById(R.id.orderAddressShow);
        addressSelectLayout=(RelativeLayout)view.findViewById(R.id.addressSelectLayout);
        addressSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while the cart has no groups. Otherwise it opens the address picker
                // with request code 2, and onActivityResult acts on resultCode 1 from it.
                if (carList == null || carList.size() == 0)
                    return;
                Intent intent = new Intent(getActivity(), AcquireAddressActivity.class);
                intent.putExtra("receiverId", receiverId);
                startActivityForResult(intent,2);
               UmengUtil.umengMobclick(getActivity(), "购物车-切换地址", "car_change_address");
            }
        });
        check_box_car_all=(CheckBox) fragmentView.findViewById(R.id.check_box_car_all);
        // The select-all row is handled by CarOnClickListener, which reads check_box_car_all's
        // state before the tap changes it.
        checkLayout=(QuestionCreateLayout)fragmentView.findViewById(R.id.checkLayout);
        checkLayout.setOnClickListener(new CarOnClickListener());

        select_edit = (TextView) fragmentView.findViewById(R.id.select_edit);
        selectEditLinear = (LinearLayout) fragmentView.findViewById(R.id.selectEditLinear);
        selectEditLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving edit mode restores the buy label with the cart quantity; entering it
                // shows the delete label and switches the adapter to edit mode. The flag is
                // flipped only after both branches, so setIsAllCheck then recomputes the
                // select-all box against the new mode's marks.
                if (flag_is_delete) {
                    select_edit.setText("编辑");
                    carEndShowText.setText("立即购买("+cart.getQuantity()+")");
                    carExpandableAdapter.eidtModel(false);
                } else {
                    select_edit.setText("完成");
                    carEndShowText.setText("不要了");

                    carExpandableAdapter.eidtModel(true);
                    UmengUtil.umengMobclick(getActivity(), "购物车-编辑", "car_edit");
                }

                flag_is_delete = !flag_is_delete;
                setIsAllCheck();
            }
        });

        carFinalBtn=(Button)fragmentView.findViewById(R.id.carFinalBtn);
        carFinalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the server's selected quantity first. hasTwoTypeProduct then rejects a
                // flat-list selection that mixes product states before opening settlement.
                if(cart.getQuantity()==0){
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "未选择商品", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!hasTwoTypeProduct()) {
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "现货和预订商品不能同时进行结算，请分批结算", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(getActivity(), SettlementActivity.class);
                startActivity(intent);
                UmengUtil.umengMobclick(getActivity(), "购物车-去结算", "car_to_buy");
            }
        });
        carDeleteBtn=(Button)fragmentView.findViewById(R.id.carDeleteBtn);
        carDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Confirms, then deletes the ids gathered in cartItemDelIdArray with an empty
                // selection string and leaves edit mode through initDelete.
                ConfirmDialog.Builder confirmDialog = new ConfirmDialog.Builder(getActivity());
                confirmDialog.setMessage("确定不要了吗？");
                confirmDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                            //删除

                        deleteCar("", cartItemDelIdArray);

                        initDelete();
                        UmengUtil.umengMobclick(getActivity(), "购物车-全部删除", "car_delete_all");


                    }
                });

                confirmDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                confirmDialog.create().show();
            }
        });

        totalFreightPriceText=(TextView)fragmentView.findViewById(R.id.totalFreightPriceText);
        totalPriceText=(TextView)fragmentView.findViewById(R.id.totalPriceText);
        // The flat-list adapter receives mList together with both row listeners and the member ids
        // read above.
        carAdapter=new CarAdapter(getActivity(),mList,mListener,mOnCheckedChangeListener,userid,garageId);
        merchant_list.setAdapter(carAdapter);



        carEmptyLayout=(LinearLayout)fragmentView.findViewById(R.id.empty_layout);
        carContentLayout=(LinearLayout)fragmentView.findViewById(R.id.carContentLayout);
        // Hidden here, then shown further down together with hiding the edit toggle. The screen
        // therefore starts in the empty state until getData's success handler finds items.
        carEmptyLayout.setVisibility(View.GONE);
        /**
         * 空布局开始
         */

        toIndexBtn=(Button) fragmentView.findViewById(R.id.toIndexBtn);
        toIndexBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Standalone host: opens MainActivity with extra cart=101 and closes this
                // activity. Embedded: asks the host to switch to the index page, only if it
                // implements CarInterface.
                if(!TextUtils.isEmpty(from)){
                    Intent intent=new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("cart",101);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                }else {
                    if (carInterface != null)
                        carInterface.toIndex();
                }
            }
        });

        /**
         * 空布局结束
         */
       carEmptyLayout.setVisibility(View.VISIBLE);
       selectEditLinear.setVisibility(View.GONE);

        /**新的view开始*/



        productsPriceText=(TextView)fragmentView.findViewById(R.id.productsPriceText);
        mergeText=(TextView)fragmentView.findViewById(R.id.mergeText);

        mergeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows an animated GIF from the assets file flash.gif in a dialog; tapping the
                // GIF closes it. setContentView runs after show() so the custom layout replaces
                // the window content the AlertDialog installs on show. A failure, such as the
                // GifDrawable constructor's IOException, is only printed, and then no dialog
                // appears.
                try{
                    Dialog dialog = new android.app.AlertDialog.Builder(getActivity()).create();

                    View layoutDialog = LayoutInflater.from(getActivity()).inflate(R.layout.layout_car_merge_gif, null);
                  final GifImageView gifImage = (GifImageView)layoutDialog.findViewById(R.id.gifImage);
                    GifDrawable gifFromAssets=new GifDrawable(getActivity().getAssets(), "flash.gif");
                    gifImage.setImageDrawable(gifFromAssets);

                    gifImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                    dialog.getWindow().setContentView(layoutDialog);
                    dialog.setCancelable(true);


                    UmengUtil.umengMobclick(getActivity(), "购物车-合并包装", "car_packaging_btn");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Created here and shared with CarExpandableAdapter; updataCarFrist refills this same
        // instance rather than replacing it.
        carList=new ArrayList<>();
        carExpandableListView=(ExpandableListView)fragmentView.findViewById(R.id.carExpandableListView);
        carExpandableAdapter=new CarExpandableAdapter(getActivity(),carList,carOnClickListener);

        carExpandableListView.setAdapter(carExpandableAdapter);
        carExpandableListView.setGroupIndicator(null);
        // Returning true consumes group clicks so groups cannot collapse; together with
        // expandGroup in updataCarFrist, every shop stays expanded.
        carExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        carTotalPriceText=(TextView)fragmentView.findViewById(R.id.carTotalPriceText);
        carEndShowText=(TextView)fragmentView.findViewById(R.id.carEndShowText);
        carEndShowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode it confirms and deletes the items marked through getDeleteItem.
                // Otherwise it refuses an empty selection and marks isVisibleToUser so onResume
                // reloads on return. It then opens settlement with the selected ids from
                // getCartItemsSelect.
                if (flag_is_delete) {
                    ConfirmDialog.Builder confirmDialog = new ConfirmDialog.Builder(getActivity());
                    confirmDialog.setMessage("确定不要了吗？");
                    confirmDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            //删除

                            deleteCar("", getDeleteItem());

                            initDelete();
                            UmengUtil.umengMobclick(getActivity(), "购物车-全部删除", "car_delete_all");
                        }
                    });

                    confirmDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    confirmDialog.create().show();
                } else {
                    if (cart.getQuantity() == 0) {
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), "未选择商品", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    isVisibleToUser = true;
                    Intent intent = new Intent(getActivity(), SettlementActivity.class);
                    intent.putExtra("cartItemIds", getCartItemsSelect());
                    startActivity(intent);
                    UmengUtil.umengMobclick(getActivity(), "购物车-去结算", "car_to_buy");
                }

            }
        });

        // First load: null ids and isAllCheck false leave the selection to the server.
        loadData(null,false);


        /**新的view结束*/


        swipeRefreshLayout = (SwipeRefreshLayout) fragmentView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh repeats the plain load; getData's onFinish stops the spinner whether the
        // request succeeds or fails.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(null,false);
            }
        });

        iv_invoice_switch = (ImageView) fragmentView.findViewById(R.id.iv_invoice_switch);
        iv_invoice_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    //判断发票信息完整性
                if (invoiceType.equals("none"))
                {
                    getMyVoiceData();
                }
                else
                {
                    iv_invoice_switch.setImageResource(R.drawable.kj_guan);
                    invoiceType = "none";
                    showPriceByInvoice();
                }
            }
        });
    }

    /**
     * Stores the type, but updates the switch icon and price only for a value other than "none".
     * Passing "none" changes the field without touching the UI.
     */
    private void setVoiceType(String type) {
        invoiceType = type;
        if(!TextUtils.equals("none",invoiceType)){
            iv_invoice_switch.setImageResource(R.drawable.kj_kai);
            showPriceByInvoice();
        }
    }

    /**
     * Queries the member's invoice settings with the progress dialog shown from onStart to
     * onFinish. Without stored settings, it offers either opening MyInvoiceServiceActivity, which
     * leaves the switch off, or continuing with "particular". With stored settings, it applies the
     * server's invoice type. Both routes lead to setVoiceType.
     */
    private void getMyVoiceData() {
        new RestRequest.Builder<InquiryInvoiceTypeCheckVO>()
                .method(1)
                .url("https://www.shop.example/api/members/invoice/info.jhtml")
                .flag(TAG)
                .clazz(InquiryInvoiceTypeCheckVO.class)
                .setContext(getActivity())
                .build().request(new RestCallback<InquiryInvoiceTypeCheckVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(InquiryInvoiceTypeCheckVO inquiryInvoiceTypeCheckVO) {
                if (inquiryInvoiceTypeCheckVO.isSuccess()) {
                    if (!inquiryInvoiceTypeCheckVO.getData().isIsHasInvoiceInfo()) {//单据未维护
                        new MySubmitInDialog(
                                getActivity(),
                                "您还未维护发票信息, 请先维护发票信息, 否则默认为专用发票",
                                "去维护",
                                new OnDialogButtonClickListener() {
                                    @Override
                                    public void onitemclick(int index,int itemIndex) {
                                        Intent intent = new Intent(getActivity(),MyInvoiceServiceActivity.class);
                                        startActivity(intent);
                                    }
                                },
                                "继续切换",
                                new OnDialogButtonClickListener() {
                                    @Override
                                    public void onitemclick(int index,int itemIndex) {
                                        setVoiceType("particular");
                                    }
                                },
                                0
                        ).show();
                    } else {//单据已维护
                       setVoiceType(inquiryInvoiceTypeCheckVO.getData().getInvoiceType());
                    }
                } else {
                    Toast.makeText(getActivity(), inquiryInvoiceTypeCheckVO.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

            @Override
            public void onFinish(Object... obj) {
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        });
    }

    /**
     * Collects the checked, non-expired item ids of every group, skipping each group's trailing
     * placeholder. For example, items [12 checked, 15 checked but expired, placeholder] give
     * "12,", and an empty carList gives "".
     */
    private String getCartItemsSelect() {
        String cartItemIds = "";
        for (int j = 0; j < carList.size(); j++) {
            CarVO.ShopCar shopCar = carList.get(j);
            for (int i = 0; i < shopCar.getCartItems().size() - 1; i++) {
                if (shopCar.getCartItems().get(i).isChecked() && !shopCar.getCartItems().get(i).isExpired()) {
                    cartItemIds = cartItemIds + shopCar.getCartItems().get(i).getCartItemId() + ",";
                }
            }
        }
        return cartItemIds;
    }

    /**
     * Same walk as getCartItemsSelect, but it keys on the local checkedDelete mark set in edit
     * mode.
     */
    private String getDeleteItem() {
        String cartItemIds = "";
        for (int j = 0; j < carList.size(); j++) {
            CarVO.ShopCar shopCar = carList.get(j);
            for (int i = 0; i < shopCar.getCartItems().size() - 1; i++) {
                CarVO.CartItems cartItems = shopCar.getCartItems().get(i);
                if (cartItems.isCheckedDelete() && !cartItems.isExpired()) {
                    cartItemIds = cartItemIds + cartItems.getCartItemId() + ",";
                }
            }
        }
        return cartItemIds;
    }

    /**
     * Counts the groups that contain at least one checked item, stopping at each group's first
     * hit. It returns true only when exactly one group qualifies, so zero or two groups both give
     * false.
     */
    private boolean hasTwoShopProduct(){
        int hasCheckedShopSize=0;
        for (int j = 0; j < carList.size(); j++) {
            CarVO.ShopCar shopCar = carList.get(j);
            for (int i = 0; i < shopCar.getCartItems().size(); i++) {
                if (shopCar.getCartItems().get(i).isChecked()) {
                    hasCheckedShopSize++;
                    break;
                }
            }
        }
        return  hasCheckedShopSize == 1;
    }


    /**
     * Walks mList against CarAdapter's static selection list and remembers the product state of
     * the first selected row. It returns false as soon as a selected row has a different state;
     * with states X, X, Y all selected the third row gives false. No selection or a single state
     * gives true.
     */
    private boolean hasTwoTypeProduct() {
        String prodState = null;
        for (int i = 0; i < mList.size(); i++) {
            if (CarAdapter.getIsSelected().get(i)) {
                if (prodState == null) {
                    prodState = mList.get(i).getProdState();
                } else {
                    if (!mList.get(i).getProdState().equals(prodState))
                        return false;
                }
            }
        }
        return true;
    }

    private CarExpandableAdapter.CarOnClickListener carOnClickListener = new CarExpandableAdapter.CarOnClickListener() {
        @Override
        public void myClick(View p_v, int p_groupPosition, int p_childPosition) {
            // Row actions from CarExpandableAdapter arrive keyed by the tapped view's id. When
            // p_groupPosition is -1, the tap was on a group header and p_childPosition holds the
            // group index.
            switch (p_v.getId()) {
                case R.id.addLayout:
                    // Plus and minus send the current quantity shifted by one, together with the
                    // current selection string. The refreshed cart comes back through getData.
                    updateCheckAndNum(cartItemIdArray, carList.get(p_groupPosition).getCartItems().get(p_childPosition).getCartItemId(), carList.get(p_groupPosition).getCartItems().get(p_childPosition).getQuantity() + 1);
                    break;
                case R.id.minusLayout:
                    updateCheckAndNum(cartItemIdArray, carList.get(p_groupPosition).getCartItems().get(p_childPosition).getCartItemId(), carList.get(p_groupPosition).getCartItems().get(p_childPosition).getQuantity() - 1);
                    break;
                case R.id.checkLayout:
                    // Edit mode only changes local checkedDelete marks and redraws; nothing is
                    // sent until a delete is confirmed.
                    if (flag_is_delete) {
                        if (p_groupPosition == -1) {
                            // Header tap flips the group's mark and copies the new value to every
                            // non-expired real item of that group, leaving expired items as they
                            // were.
                            boolean flag_check = carList.get(p_childPosition).isCheckedDelete();
                            carList.get(p_childPosition).setCheckedDelete(!flag_check);
                            for (int i = 0; i < carList.get(p_childPosition).getCartItems().size() - 1; i++) {
                                if (!carList.get(p_childPosition).getCartItems().get(i).isExpired()) {
                                    carList.get(p_childPosition).getCartItems().get(i).setIsCheckedDelete(!flag_check);
                                }
                            }
                            carExpandableAdapter.notifyDataSetChanged();
                        } else {
                            // Item tap toggles that item, then marks the group only if every
                            // non-expired real item in it is now marked.
                            carList.get(p_groupPosition).getCartItems().get(p_childPosition).setIsCheckedDelete(!carList.get(p_groupPosition).getCartItems().get(p_childPosition).isCheckedDelete());
                            boolean allDelete = true;
                            for (int i = 0; i < carList.get(p_groupPosition).getCartItems().size() - 1; i++) {
                                if (!carList.get(p_groupPosition).getCartItems().get(i).isCheckedDelete() && !carList.get(p_groupPosition).getCartItems().get(i).isExpired()) {
                                    allDelete = false;
                                }
                            }
                            carList.get(p_groupPosition).setCheckedDelete(allDelete);
                            carExpandableAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (p_groupPosition == -1) {
                            // Selection-mode header tap. Groups other than the tapped one keep
                            // their checked items. The tapped group contributes all its
                            // non-expired items if it was unchecked, and none if it was checked.
                            // With G0 [a checked, b] unchecked and G1 [c checked], tapping G0
                            // sends "a,b,c,". Local flags are left for the server response to set.
                            cartItemIdArray = "";
                            for (int groupLoop = 0; groupLoop < carList.size(); groupLoop++) {
                                CarVO.ShopCar shopCar = carList.get(groupLoop);
                                if (groupLoop == p_childPosition) {
                                    if (!shopCar.getCheck()) {
                                        for (int cart_i = 0; cart_i < shopCar.getCartItems().size() - 1; cart_i++) {
                                            if(shopCar.getCartItems().get(cart_i).isExpired()){
                                                continue;
                                            }
                                            cartItemIdArray = cartItemIdArray + shopCar.getCartItems().get(cart_i).getCartItemId() + ",";
                                        }
                                    }
                                } else {
                                    for (int cart_i = 0; cart_i < shopCar.getCartItems().size() - 1; cart_i++) {
                                        if (shopCar.getCartItems().get(cart_i).isChecked() && !shopCar.getCartItems().get(cart_i).isExpired()) {
                                            cartItemIdArray = cartItemIdArray + shopCar.getCartItems().get(cart_i).getCartItemId() + ",";
                                        }
                                    }

                                }

                            }
                            loadData(cartItemIdArray, false);
                        } else {
                            cartItemIdArray = "";
                            // The item is toggled locally first so the rebuilt string already
                            // reflects the tap. With a checked, tapping b sends "a,b,".
                            carList.get(p_groupPosition).getCartItems().get(p_childPosition).setChecked(!carList.get(p_groupPosition).getCartItems().get(p_childPosition).isChecked());
                            for (int groupLoop = 0; groupLoop < carList.size(); groupLoop++) {
                                CarVO.ShopCar shopCar = carList.get(groupLoop);
                                for (int cart_i = 0; cart_i < shopCar.getCartItems().size() - 1; cart_i++) {
                                    if (shopCar.getCartItems().get(cart_i).isChecked() && !shopCar.getCartItems().get(cart_i).isExpired()) {
                                        cartItemIdArray = cartItemIdArray + shopCar.getCartItems().get(cart_i).getCartItemId() + ",";
                                    }
                                }
                            }
                            loadData(cartItemIdArray, false);
                        }
                    }

                    break;
                case R.id.productDeleteImg:

                    // Confirms, then deletes just this item's id while passing the current
                    // selection string along.
                    ConfirmDialog.Builder confirmDialog = new ConfirmDialog.Builder(getActivity());
                    confirmDialog.setMessage("确定不要了吗？");
                    confirmDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            //删除

                            deleteCar(cartItemIdArray, String.valueOf(carList.get(p_groupPosition).getCartItems().get(p_childPosition).getCartItemId()));

                            initDelete();
                        }
                    });

                    confirmDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    confirmDialog.create().show();
                    break;
                case R.id.textNum:
                    // Quantity editor, prefilled with the current quantity. Minus stops at 1, plus
                    // has no upper bound, and confirm rejects an empty field, text that does not
                    // parse or a number below 1 before sending the value through updateCheckAndNum.
                    layoutDialog = LayoutInflater.from(getActivity()).inflate(R.layout.layout_dialog_car, null);
                    final EditText text_size = (EditText) layoutDialog.findViewById(R.id.text_size);

                    // The positions captured here are the ones the confirm button later uses to
                    // find the item, so the dialog edits the row that was tapped.
                    text_size.setText(String.valueOf(carList.get(p_groupPosition).getCartItems().get(p_childPosition).getQuantity()));
                    final InputMethodManager inputManager = (InputMethodManager) text_size.getContext().getSystemService(getActivity().INPUT_METHOD_SERVICE);

                    text_size.setSelectAllOnFocus(true);
                    ((TextView) layoutDialog.findViewById(R.id.num_minus)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.isEmpty(text_size.getText()))
                                return;
                            if (Integer.parseInt(text_size.getText().toString()) > 1)
                                text_size.setText(String.valueOf(Integer.parseInt(text_size.getText().toString()) - 1));
                            else
                                Toast.makeText(getActivity(), "不能再小了", Toast.LENGTH_SHORT).show();

                        }
                    });
                    ((TextView) layoutDialog.findViewById(R.id.num_add)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.isEmpty(text_size.getText()))
                                return;
                            text_size.setText(String.valueOf(Integer.parseInt(text_size.getText().toString()) + 1));
                        }
                    });
                    Dialog dialogNum = new AlertDialog.Builder(getActivity()).create();
                    dialogNum.show();
                    ((Button) layoutDialog.findViewById(R.id.dialogBtnConfirm)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (text_size.getText() != null && !text_size.getText().toString().equals("")) {
                                int quantity;
                                try {
                                    quantity = Integer.parseInt(text_size.getText().toString());
                                } catch (NumberFormatException e) {
                                    return;
                                }
                                if (quantity < 1) {
                                    Toast.makeText(getActivity(), "不能再小了", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                updateCheckAndNum(cartItemIdArray, carList.get(p_groupPosition).getCartItems().get(p_childPosition).getCartItemId(), quantity);
                                dialogNum.dismiss();
                                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            } else {
                                Toast.makeText(getActivity(), "输入内容不能为空", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    ((Button) layoutDialog.findViewById(R.id.dialogBtnCancel)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogNum.dismiss();
                            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    });

                    dialogNum.getWindow().setContentView(layoutDialog);
                    // Clearing these two flags lets the EditText in a custom AlertDialog take
                    // focus and receive the soft keyboard. The soft-input mode asks for the
                    // keyboard to be shown with the window.
                    dialogNum.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    dialogNum.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
            }

        }
    };

    /**
     * Handles the select-all row. Outside edit mode, an unchecked box sends every non-expired item
     * id and a checked box sends an empty string, and the server response then sets the item
     * checks and the box. In edit mode, every group and item mark, placeholders included, is set
     * to the opposite of the box's current state locally, and setIsAllCheck then updates the box.
     */
    class CarOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.checkLayout:
                    if (!carExpandableAdapter.getModel()) {
                        if (!check_box_car_all.isChecked()) {
                            cartItemIdArray="";
                            for (int groupLoop = 0; groupLoop < carList.size(); groupLoop++) {
                                for (int cart_i = 0; cart_i < carList.get(groupLoop).getCartItems().size() - 1; cart_i++) {
                                    if(carList.get(groupLoop).getCartItems().get(cart_i).isExpired()){
                                        continue;
                                    }
                                    cartItemIdArray = cartItemIdArray + carList.get(groupLoop).getCartItems().get(cart_i).getCartItemId() + ",";
                                }
                            }
                            loadData(cartItemIdArray, false);
                        } else {
                            cartItemIdArray="";
                            loadData(cartItemIdArray, false);
                        }
                    } else {
                        //删除模式
                        if (!check_box_car_all.isChecked()) {
                            for (int groupLoop = 0; groupLoop < carList.size(); groupLoop++) {
                                carList.get(groupLoop).setCheckedDelete(true);
                                for (int cart_i = 0; cart_i < carList.get(groupLoop).getCartItems().size(); cart_i++) {
                                    carList.get(groupLoop).getCartItems().get(cart_i).setIsCheckedDelete(true);
                                }
                            }
                            carExpandableAdapter.notifyDataSetChanged();
                        } else {
                            for (int groupLoop = 0; groupLoop < carList.size(); groupLoop++) {
                                carList.get(groupLoop).setCheckedDelete(false);
                                for (int cart_i = 0; cart_i < carList.get(groupLoop).getCartItems().size(); cart_i++) {
                                    carList.get(groupLoop).getCartItems().get(cart_i).setIsCheckedDelete(false);
                                }
                            }
                            carExpandableAdapter.notifyDataSetChanged();
                        }
                        setIsAllCheck();
                        break;
                    }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result clears isVisibleToUser, so onResume will not reload on top of the request
        // sent here. The switch is on resultCode: 1 rebuilds the current selection and moves the
        // cart to the returned receiver id.
        isVisibleToUser = false;
        isFlagReceiver = true;
        switch (resultCode) {
            case 1:
                cartItemIdArray = "";
                for (int j = 0; j < carList.size(); j++) {
                    CarVO.ShopCar shopCar = carList.get(j);
                    for (int i = 0; i < shopCar.getCartItems().size() - 1; i++) {
                        if (shopCar.getCartItems().get(i).isChecked() && !shopCar.getCartItems().get(i).isExpired()) {
                            cartItemIdArray = cartItemIdArray + shopCar.getCartItems().get(i).getCartItemId() + ",";
                        }
                    }
                }
                changeReceiver(cartItemIdArray, data.getStringExtra("receiverId"));
                break;
            default:
                break;
        }
    }

    /**
     * Plain cart fetch. Null ids leave the selection to the server, and isAllCheck is true only
     * from the visibility-driven reloads.
     */
    private void loadData(String cartItemIds,boolean isAllCheck){
        Map<String,Object> params=new HashMap<String, Object>();
        params.put("memberId",String.valueOf(garageId));
        params.put("cartItemIdArray", cartItemIds);
        params.put("isAllCheck", isAllCheck);
        getData(params, "https://www.shop.example/api/carts/list.jhtml");
    }

    /**
     * Sends the new quantity for one item together with the current selection. The server
     * validates it and returns the whole cart.
     */
    private void updateCheckAndNum(String cartItemIds, int cartItemId, int quantity) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberId", String.valueOf(garageId));
        params.put("cartItemIdArray", cartItemIds);
        params.put("cartItemId", String.valueOf(cartItemId));
        params.put("quantity", String.valueOf(quantity));
        getData(params, "https://www.shop.example/api/carts/edit.jhtml");
    }

    /**
     * String.valueOf turns a null receiver id into the text "null", which is then sent as is.
     */
    private void changeReceiver(String cartItemIds,String newReceiverId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberId", String.valueOf(garageId));
        params.put("cartItemIdArray", cartItemIds);
        params.put("receiverId", String.valueOf(newReceiverId));
        getData(params, "https://www.shop.example/api/carts/changeReceiver.jhtml");
    }

    /**
     * delIds names the items to remove and cartItemIds carries the selection to keep. Callers pass
     * "" for the selection when deleting in bulk.
     */
    private void deleteCar(String cartItemIds, String delIds) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberId", String.valueOf(garageId));
        params.put("cartItemIdArray", cartItemIds);
        params.put("delIdArray", delIds);
        getData(params, "https://www.shop.example/api/carts/deletes.jhtml");
    }

    /**
     * Shared POST path for all four cart calls. The progress dialog is shown before the request,
     * which is why onStart is empty. Only the fragment-wide dialog is used, so overlapping
     * requests share one indicator.
     */
    private void getData(Map params,String url) {
        if(dialog!=null && !dialog.isShowing())
        dialog.show();
        new RestRequest.Builder<CarVO>()
                .url(url)
                .params(params)
                .method(2)
                .clazz(CarVO.class)
                .flag(TAG)
                .setContext(getActivity())
                .build()
                .request(new RestCallback<CarVO>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(CarVO carVO) {
                        // Skips the whole result once the fragment is detached, because the
                        // handler touches views and getActivity().
                        if(isAdded()){
                        isVisibleToUser = false;
                        if (carVO.isSuccess()) {
                            // The server response is now the source of truth, so the pending
                            // selection string is cleared; the next action rebuilds it from the
                            // item flags.
                            cartItemIdArray = "";
                            CarVO.CarDataVO carData = carVO.getData();
                            // A missing cart, a missing item list or zero items all switch to the
                            // empty layout and hide the edit toggle. Otherwise the content is
                            // shown and rebuilt.
                            if(carData.getCart()==null ||carData.getCart().getCartItems()==null || carData.getCart().getCartItems().size()<1){
                                carEmptyLayout.setVisibility(View.VISIBLE);
                                carContentLayout.setVisibility(View.GONE);
                                selectEditLinear.setVisibility(View.GONE);
                            }else {
                                carEmptyLayout.setVisibility(View.GONE);
                                carContentLayout.setVisibility(View.VISIBLE);
                                selectEditLinear.setVisibility(View.VISIBLE);
                                updataCarFrist(carData.getCart());
                            }

                        } else {
                            Toast.makeText(getActivity(), carVO.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if(isAdded()){
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish(Object... obj) {
                        if(dialog!=null && dialog.isShowing())
                            dialog.dismiss();
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }


    /**
     * 有改变时，改变页面开始
     */
    public void updataCarFrist(CarVO.Cart cart){
        // Per group, check is true when every non-expired item is checked, so an all-expired group
        // counts as checked. notShow is true when every item is expired. Both are computed before
        // the placeholder is appended, so it does not count. Items [a checked, b expired] give
        // check true, notShow false, and the list becomes [a, b, placeholder]. The first supplier
        // of each group starts selected.
        this.cart=cart;

        for(int shopCount=0;shopCount < cart.getShopCarts().size();shopCount++){
            CarVO.ShopCar shopCar=cart.getShopCarts().get(shopCount);
            boolean allChecked=true;
            boolean allExpired=true;
            for(int productCount=0;productCount<shopCar.getCartItems().size();productCount++){
                if(!shopCar.getCartItems().get(productCount).isChecked() && !shopCar.getCartItems().get(productCount).isExpired()){
                    allChecked=false;
                }
                if(!shopCar.getCartItems().get(productCount).isExpired()){
                    allExpired=false;
                }
            }

            shopCar.setCheck(allChecked);
            shopCar.setNotShow(allExpired);

            if(shopCar.getSupplierInfoList()!=null && shopCar.getSupplierInfoList().size()!=0) {
                shopCar.getSupplierInfoList().get(0).setSelect(true);
            }

            cart.getShopCarts().get(shopCount).getCartItems().add(new CarVO.CartItems());
        }

        // Refills the list shared with the adapter, then expands each group; the group click
        // listener keeps them from collapsing.
        carList.clear();
        carList.addAll(cart.getShopCarts());
        for (int i = 0; i < carList.size(); i++) {
            carExpandableListView.expandGroup(i);
        }

        // Price, buy label, address and receiver id come from the new cart. The label is left
        // alone in edit mode so the delete text stays.
        showPriceByInvoice();

        if(!flag_is_delete)
            carEndShowText.setText("立即购买"+"(" + cart.getQuantity() + ")");

        orderAddressShow.setText(cart.getReceiverAddress());
        receiverId = cart.getReceiverId();

        setIsAllCheck();

    }


    /**
     * 选择发票 改变价格
     */

    private void showPriceByInvoice(){
        // Tells the adapter the invoice type, then shows the matching total from cart. Any other
        // type string leaves the last shown total unchanged.
        carExpandableAdapter.setInvoiceType(invoiceType);

        if(invoiceType.equals("none")){
            carTotalPriceText.setText(String.format(priceStr, df.format(cart.getTotalPrice())));
        }else if(invoiceType.equals("simple")){
            carTotalPriceText.setText(String.format(priceStr, df.format(cart.getTotalPriceSimple())));
        }else if(invoiceType.equals("particular")){
            carTotalPriceText.setText(String.format(priceStr, df.format(cart.getTotalPriceParticular())));
        }
    }

    /**
     * Considers only real items and ignores expired ones, using checked outside edit mode and
     * checkedDelete inside it. The break leaves only the inner loop. An empty carList leaves the
     * box checked; groups [a checked] and [b unchecked] uncheck it.
     */
    public void setIsAllCheck(){
        boolean allIsCheck=true;
        if(!flag_is_delete) {
            for (int i = 0; i < carList.size(); i++) {
                CarVO.ShopCar shopCar=carList.get(i);
                for(int j=0;j<shopCar.getCartItems().size()-1;j++){
                    if(!shopCar.getCartItems().get(j).isChecked() && !shopCar.getCartItems().get(j).isExpired()){
                        allIsCheck=false;
                        break;
                    }
                }
            }
        }else {
            for (int i = 0; i < carList.size(); i++) {
                CarVO.ShopCar shopCar=carList.get(i);
                for(int j=0;j<shopCar.getCartItems().size()-1;j++){
                    if(!shopCar.getCartItems().get(j).isCheckedDelete() && !shopCar.getCartItems().get(j).isExpired()){
                        allIsCheck=false;
                        break;
                    }
                }
            }
        }

            check_box_car_all.setChecked(allIsCheck);
    }

    //有改变时，改变页面结速

    /**改变数据开始*/
    public void dataChanged(){
        // Resets the buy label to the cart's selected quantity after leaving edit mode.
        carEndShowText.setText("立即购买"+"(" + cart.getQuantity() + ")");
    }
    /*改变数据结束*/

    /**
     *  判断商品 是否选中开始
     * */
    private CarAdapter.CarClickListener mListener = new CarAdapter.CarClickListener() {
        @Override
        public void myOnClick(final int position, View v) {
            // Flat-list row actions from CarAdapter, keyed by view id, with the row position into
            // mList.
            switch (v.getId()) {
                case R.id.btn_delete:
                    ConfirmDialog.Builder confirmDialog2 = new ConfirmDialog.Builder(getActivity());
                    confirmDialog2.setMessage("确定不要了吗？");
                    confirmDialog2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            //删除

                            deleteCar(cartItemIdArray, String.valueOf(mList.get(position).getCartItemId()));

                            initDelete();
                        }
                    });

                    confirmDialog2.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    confirmDialog2.create().show();
                    break;
                case R.id.num_add:
                    updateCheckAndNum(cartItemIdArray, mList.get(position).getCartItemId(), mList.get(position).getQuantity() + 1);
                    break;
                // Sends the quantity minus one with no bound applied here; the server's response
                // decides what the cart shows.
                case R.id.num_minus:
                    updateCheckAndNum(cartItemIdArray, mList.get(position).getCartItemId(), mList.get(position).getQuantity() - 1);
                    break;

                case R.id.deleteShowText:
                    // Same confirm-then-delete flow as btn_delete and deleteImg for this row's id,
                    // with an extra analytics click.
                    ConfirmDialog.Builder confirmDialog = new ConfirmDialog.Builder(getActivity());
                    confirmDialog.setMessage("确定不要了吗？");
                    confirmDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            //删除

                            deleteCar(cartItemIdArray, String.valueOf(mList.get(position).getCartItemId()));

                            initDelete();
                            UmengUtil.umengMobclick(getActivity(), "购物车-单个删除", "car_delete_alone");
                        }
                    });

                    confirmDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    confirmDialog.create().show();
                    break;
                case R.id.deleteImg:
                    ConfirmDialog.Builder confirmDialog3 = new ConfirmDialog.Builder(getActivity());
                    confirmDialog3.setMessage("确定不要了吗？");
                    confirmDialog3.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            //删除

                            deleteCar(cartItemIdArray, String.valueOf(mList.get(position).getCartItemId()));

                            initDelete();
                        }
                    });

                    confirmDialog3.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    confirmDialog3.create().show();
                    break;
                case R.id.text_size:
                    try {


                        // Same quantity dialog as the textNum case but fed from mList. Confirm
                        // checks only for empty text before sending the typed number.
                        layoutDialog = LayoutInflater.from(getActivity()).inflate(R.layout.layout_dialog_car, null);
                        final EditText text_size = (EditText) layoutDialog.findViewById(R.id.text_size);

                        text_size.setText(String.valueOf(mList.get(position).getQuantity()));
                        final InputMethodManager inputManager = (InputMethodManager) text_size.getContext().getSystemService(getActivity().INPUT_METHOD_SERVICE);

                        text_size.setSelectAllOnFocus(true);
                        ((TextView) layoutDialog.findViewById(R.id.num_minus)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (Integer.parseInt(text_size.getText().toString()) > 1)
                                    text_size.setText(String.valueOf(Integer.parseInt(text_size.getText().toString()) - 1));
                                else
                                    Toast.makeText(getActivity(), "不能再小了", Toast.LENGTH_SHORT).show();

                            }
                        });
                        ((TextView) layoutDialog.findViewById(R.id.num_add)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                text_size.setText(String.valueOf(Integer.parseInt(text_size.getText().toString()) + 1));
                            }
                        });
                        Dialog dialogNum = new AlertDialog.Builder(getActivity()).create();
                        dialogNum.show();


                        ((Button) layoutDialog.findViewById(R.id.dialogBtnConfirm)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (text_size.getText() != null && !text_size.getText().toString().equals("")) {
                                    updateCheckAndNum(cartItemIdArray, mList.get(position).getCartItemId(), Integer.parseInt(text_size.getText().toString()));
                                    dialogNum.dismiss();
                                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                } else {
                                    Toast.makeText(getActivity(), "输入内容不能为空", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });


                        ((Button) layoutDialog.findViewById(R.id.dialogBtnCancel)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogNum.dismiss();
                                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                        });

                        dialogNum.getWindow().setContentView(layoutDialog);
                        dialogNum.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        dialogNum.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

                        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * The button's tag holds its row position. Casting it to int selects List.remove(int index),
     * so the remove/add pair replaces that row's entry in place. In selection mode the selected
     * rows' ids are rebuilt, the box is synced and the cart reloads. In delete mode only
     * cartItemDelIdArray is rebuilt locally. Rows 0 and 2 of 3 selected, with ids 7 and 9, give
     * "7,9," and an unchecked box.
     */
    private CarAdapter.CarOnCheckedChangeListener mOnCheckedChangeListener = new CarAdapter.CarOnCheckedChangeListener() {
        @Override
        public void myOnCheckedChanged(CompoundButton buttonView, boolean isChecked, int position) {
            if (!carAdapter.getIsDelete()) {
                carAdapter.getIsSelected().remove(((int) buttonView.getTag()));
                carAdapter.getIsSelected().add(((int) buttonView.getTag()), isChecked);
                cartItemIdArray = "";
                int numL = 0;
                for (int i = 0; i < mList.size(); i++) {
                    if (!carAdapter.getIsSelected().get(i)) {
                        flag_can_check = true;
                        check_box_car_all.setChecked(false);
                        flag_can_check = false;
                    } else {
                        cartItemIdArray = cartItemIdArray + mList.get(i).getCartItemId() + ",";
                        numL++;
                    }
                }
                if (numL == mList.size()) {
                    flag_can_check = true;
                    check_box_car_all.setChecked(true);
                    flag_can_check = false;
                }
                loadData(cartItemIdArray, false);
            } else {
                carAdapter.getDelSelect().remove(((int) buttonView.getTag()));
                carAdapter.getDelSelect().add(((int) buttonView.getTag()), isChecked);
                cartItemDelIdArray = "";
                int numL = 0;
                for (int i = 0; i < mList.size(); i++) {
                    if (!carAdapter.getDelSelect().get(i)) {

                        if (check_box_car_all.isChecked()) {
                            flag_can_check = true;
                            check_box_car_all.setChecked(false);
                            flag_can_check = false;
                        }
                    } else {
                        cartItemDelIdArray = cartItemDelIdArray + mList.get(i).getCartItemId() + ",";
                        numL++;
                    }
                }
                if (numL == mList.size()) {
                    flag_can_check = true;
                    check_box_car_all.setChecked(true);
                    flag_can_check = false;
                }
            }
        }
    };
    /**
     * 判断商品 是否选中结束
     * */

    @Override
    public void onAttach(Activity activity) {
        // Keeps the host as CarInterface only if it implements it. The activity is also stored
        // because PreferenceUtil is read through it in initUI and setUserVisibleHint.
        super.onAttach(activity);
        if (activity instanceof CarFragment.CarInterface) {
            carInterface = (CarFragment.CarInterface) activity;
        }
        this.activity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads with isAllCheck only when isVisibleToUser is still set, for example after
        // returning from settlement without an activity result.
        MobclickAgent.onPageStart(TAG);
        if (isVisibleToUser) {
            loadData(null, true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Called by a pager when visibility changes. It re-reads the member ids so a changed
        // account is picked up. On becoming visible it reloads with isAllCheck, shows the empty
        // state until the response swaps it, and leaves edit mode.
        LogUtil.d("setUserVisibleHint---------------------");
        userid= PreferenceUtil.getInstance(activity).get().getLong("userId",1);
        garageId= PreferenceUtil.getInstance(activity).get().getLong("garageId",1);
        if(isVisibleToUser){
            this.isVisibleToUser=true;
            flagLoad = false;
            loadData(null, true);

            carEmptyLayout.setVisibility(View.VISIBLE);
            carContentLayout.setVisibility(View.GONE);
            selectEditLinear.setVisibility(View.GONE);

            initDelete();
        }else {
            this.isVisibleToUser=false;
        }
    }


    /**
     * Does nothing outside edit mode. Otherwise it restores the edit label, clears the flag,
     * switches the adapter back and refreshes the buy label from cart.
     */
    public void initDelete(){
        if (flag_is_delete) {
            select_edit.setText("编辑");
            flag_is_delete=!flag_is_delete;
            carExpandableAdapter.eidtModel(flag_is_delete);
            dataChanged();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Mirrors setUserVisibleHint for hosts that show and hide the fragment with transactions
        // instead of a pager.
        if(!hidden){
            isVisibleToUser = true;
            flagLoad = false;
            loadData(null, true);

            carEmptyLayout.setVisibility(View.VISIBLE);
            carContentLayout.setVisibility(View.GONE);
            selectEditLinear.setVisibility(View.GONE);

            initDelete();
        }else{
            isVisibleToUser=false;
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus stops delivering row events to a
        // destroyed fragment.
        BusProvider.getBus().unregister(this);//解注册
    }

    @Subscribe
    public void onCarBtnPressedEvent(final CarBtnPressedEvent event) {
        // Row button events from the bus. Type 1 dials the item supplier's complaint number and
        // type 2 dials the first shop supplier's complaint number. Type 3 lets the user pick which
        // supplier is selected, and type 4 opens a chat with each selected supplier. Type 5 dials
        // the selected supplier, offering a choice when a fixed phone exists.
        switch (event.type) {
            case 1:
                CarVO.CartItems cartItems = carList.get(event.groupPosition).getCartItems().get(event.childPosition);
                if (cartItems.getSupplierInfo() != null && !TextUtils.isEmpty(cartItems.getSupplierInfo().getComplainTel()))
                    callToSuplier(cartItems.getSupplierInfo().getComplainTel());
                break;

            case 2:
                CarVO.ShopCar shopCar = carList.get(event.groupPosition);
                if (shopCar.getSupplierInfoList() != null && shopCar.getSupplierInfoList().size() != 0) {
                    if (!TextUtils.isEmpty(shopCar.getSupplierInfoList().get(0).getComplainTel()))
                        callToSuplier(shopCar.getSupplierInfoList().get(0).getComplainTel());
                }
                break;
            case 3:

                shopCar = carList.get(event.groupPosition);
                if (shopCar.getSupplierInfoList() == null || shopCar.getSupplierInfoList().size() == 0)
                    return;

                // One line per supplier, name and mobile, with a second line for the fixed phone
                // when one is set. Item indexes therefore match supplier indexes.
                String[] items = new String[shopCar.getSupplierInfoList().size()];
                for (int i = 0; i < shopCar.getSupplierInfoList().size(); i++) {
                    if (!TextUtils.isEmpty(shopCar.getSupplierInfoList().get(i).getFixPhone())) {
                        items[i] = shopCar.getSupplierInfoList().get(i).getUserName() + "   " + shopCar.getSupplierInfoList().get(i).getMobile() + "\n固话 " + shopCar.getSupplierInfoList().get(i).getFixPhone();
                    } else {
                        items[i] = shopCar.getSupplierInfoList().get(i).getUserName() + "   " + shopCar.getSupplierInfoList().get(i).getMobile();
                    }
                }

                new MaterialDialog.Builder(getActivity())
                        .title("请选择")
                        .items(items)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                                // Keeps a single selection: clears every selected flag, then
                                // selects the supplier at the chosen index and redraws.
                                for (int j = 0; j < carList.get(event.groupPosition).getSupplierInfoList().size(); j++) {
                                    if (carList.get(event.groupPosition).getSupplierInfoList().get(j).isSelect()) {
                                        carList.get(event.groupPosition).getSupplierInfoList().get(j).setSelect(false);
                                    }
                                }
                                carList.get(event.groupPosition).getSupplierInfoList().get(i).setSelect(true);
                                carExpandableAdapter.notifyDataSetChanged();
                            }

                        })
                        .show();
                break;

            case 4:
                for (int i = 0; i < carList.get(event.groupPosition).getSupplierInfoList().size(); i++) {
                    if (carList.get(event.groupPosition).getSupplierInfoList().get(i).isSelect()) {
                        MyChatActivity.startChat(getActivity(), carList.get(event.groupPosition).getSupplierInfoList().get(i).getImUserName());
                    }
                }
                break;
            case 5:
                shopCar = carList.get(event.groupPosition);
                for (int i = 0; i < shopCar.getSupplierInfoList().size(); i++) {
                    final CarVO.MatchSupplierListBean matchSupplierListBean = shopCar.getSupplierInfoList().get(i);
                    if (matchSupplierListBean.isSelect()) {
                        if (!TextUtils.isEmpty(matchSupplierListBean.getFixPhone())) {
                            String[] items1 = new String[]{matchSupplierListBean.getFixPhone(),matchSupplierListBean.getMobile()};
                            new MaterialDialog.Builder(getActivity())
                                    .title("请选择")
                                    .items(items1)
                                    .itemsCallback(new MaterialDialog.ListCallback() {
                                        @Override
                                        public void onSelection(MaterialDialog materialDialog, View itemView, int position, CharSequence text) {
                                            // This dialog is built only when a fixed phone exists,
                                            // so position 0 dials the fixed phone and 1 the
                                            // mobile. A supplier without one is dialed directly on
                                            // the mobile.
                                            if (!TextUtils.isEmpty(matchSupplierListBean.getFixPhone())) {
                                                if (position == 0) {
                                                    callToSuplier(matchSupplierListBean.getFixPhone());
                                                } else if (position == 1) {
                                                    callToSuplier(matchSupplierListBean.getMobile());
                                                }
                                            } else {
                                                if (position == 0) {
                                                    callToSuplier(matchSupplierListBean.getMobile());
                                                }
                                            }
                                        }
                                    })
                                    .show();
                        }else{
                            callToSuplier(matchSupplierListBean.getMobile());
                        }
                    }
                }
                break;
        }
    }

    private void callToSuplier(String phoneNum){
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself, so no call permission is needed.
        Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }

    /**
     * Implemented by a host activity that can switch back to the index page; toIndexBtn calls it
     * only when from is empty.
     */
    public interface CarInterface{
        void toIndex();
    }
}
