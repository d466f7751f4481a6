/*
 * Builds and submits a vehicle service order, either a new one or an existing one being edited.
 * readIntentParams picks the mode from the intent's order status; in edit mode loadData fetches
 * the order and setData2Views fills and locks parts of the form. Child screens for car model,
 * customer, contact, service items, parts and photos report back through onActivityResult, which
 * appends to photoList, servcieList and partList, the lists behind the adapters built in
 * initViews. doCreateNewOrder and doSendOwnerConfirm check the form with isDataChecked, flatten
 * the form and lists into one upload request, and on success open the order detail screen and
 * finish.
 */
package net.velrotia.xmall.ui.cloud.serviceorder;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.RestRequestBuilder;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.adapter.VehicleNumPrefixAdapter;
import net.velrotia.xmall.bean.ImageBean;
import net.velrotia.xmall.bean.MapBean;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.cloud.customermanager.CustomerListActivity;
import net.velrotia.xmall.ui.cloud.partdepot.PartUsedSelectByOrderActivity;
import net.velrotia.xmall.ui.cloud.serveritems.ServiceItemsActivity;
import net.velrotia.xmall.ui.inquiry.InquiryVehicleActivity;
import net.velrotia.xmall.util.AllCapTransformationMethod;
import net.velrotia.xmall.util.DialogHelper;
import net.velrotia.xmall.util.IPermissionHelper;
import net.velrotia.xmall.util.Image;
import net.velrotia.xmall.util.PermissionHelper;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.view.CommonGridView;
import net.velrotia.xmall.view.CommonListView;
import net.velrotia.xmall.view.ExpandableHeightGridView;
import net.velrotia.xmall.view.ScrollViewTool;
import net.velrotia.xmall.view.CommonAdapter2;
import net.velrotia.xmall.view.ConfirmDialog;
import net.velrotia.xmall.view.ViewHolder;
import net.velrotia.xmall.view.observalescrollview.ObservableScrollView;
import net.velrotia.xmall.vo.CloudNewOrderVO;
import net.velrotia.xmall.vo.CloudOrderDetailVO;
import net.velrotia.xmall.vo.CloudQueryOwnerByPhone;
import net.velrotia.xmall.vo.PartDepotVO;
import net.velrotia.xmall.vo.ServiceItemVO;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Registered on the app's event bus from onCreate until onDestroy.
 */
public class CloudNewOrderActivity extends BaseActivity {

    @Bind(R.id.moreBtn)
    ImageButton moreBtn;
    @Bind(R.id.titleTV)
    TextView tvTitle;
    @Bind(R.id.svt)
    ScrollViewTool svt;
    @Bind(R.id.sv_top)
    ObservableScrollView svTop;
    @Bind(R.id.sv_bottom)
    ObservableScrollView svBottom;
    @Bind(R.id.rl_scroll_to_top)
    RelativeLayout rlSrollToTop;
    @Bind(R.id.rl_scroll_to_bottom)
    RelativeLayout rlScrollToBottom;
    @Bind(R.id.tv_scroll_to_bottom)
    TextView tvScrollToBottom;
    @Bind(R.id.btn_create_new_order)
    Button btnCreateNewOrder;
    @Bind(R.id.tv_car_model_text)
    TextView tvCarModelText;
    @Bind(R.id.tv_vin_text)
    TextView tvVinText;
    @Bind(R.id.tv_owner_phone_text)
    TextView tvOwnerPhoneText;
    @Bind(R.id.tv_hand_up_text)
    TextView tvHandUpText;
    @Bind(R.id.ll_bottome)
    LinearLayout llBottome;
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.snTV)
    TextView snTV;
    @Bind(R.id.msgImg)
    ImageView msgImg;
    @Bind(R.id.msgRL)
    RelativeLayout msgRL;
    @Bind(R.id.titleLayout)
    LinearLayout titleLayout;
    @Bind(R.id.activity_cloud_new_order)
    RelativeLayout activityCloudNewOrder;
    @Bind(R.id.tv_province)
    TextView tvProvince;
    @Bind(R.id.iv_province)
    ImageView ivProvince;
    @Bind(R.id.et_car_number)
    EditText etCarNumber;
    @Bind(R.id.et_vin)
    EditText etVin;
    @Bind(R.id.et_customer_name)
    EditText etCustomerName;
    @Bind(R.id.et_customer_phone)
    EditText etCustomerPhone;
    @Bind(R.id.et_sender_name)
    EditText etSenderName;
    @Bind(R.id.et_miles)
    EditText etMiles;
    @Bind(R.id.et_remark)
    EditText etRemark;
    @Bind(R.id.gv_photo)
    CommonGridView gvPhoto;
    @Bind(R.id.gridView)
    ExpandableHeightGridView gridView;
    @Bind(R.id.et_sender_phone)
    EditText etSenderPhone;
    @Bind(R.id.tv_car_model)
    TextView tvCarModel;
    @Bind(R.id.tv_hand_up_time)
    TextView tvHandUpTime;
    @Bind(R.id.iv_contact)
    ImageView ivContact;
    @Bind(R.id.iv_call)
    ImageView ivCall;
    @Bind(R.id.tv_add_service_item)
    TextView tvAddServiceItem;
    @Bind(R.id.tv_add_part_item)
    TextView tvAddPartItem;
    @Bind(R.id.iv_pen)
    ImageView ivPen;
    @Bind(R.id.lv_service)
    CommonListView lvService;
    @Bind(R.id.lv_part)
    CommonListView lvPart;
    @Bind(R.id.ll_owner)
    LinearLayout llOwner;
    @Bind(R.id.btn_send)
    Button btnSend;
    @Bind(R.id.ll_service)
    LinearLayout llService;
    @Bind(R.id.ll_part)
    LinearLayout llPart;

    private static final String TAG = CloudNewOrderActivity.class.getSimpleName();
    private VehicleNumPrefixAdapter mVehicleNumPrefixAdapter;
    /**
     * Services currently on the order, backing serviceAdapter and lvService. Both submit methods
     * send them as items[0] to items[n-1].
     */
    private List<CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u670du52a1Entity> servcieList = new ArrayList<>();
    /**
     * Collects service entries the user deletes. Each entry is marked "delete" and removed from
     * servcieList in the same click.
     */
    private List<CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u670du52a1Entity> editServiceList = new ArrayList<>();
    /**
     * Parts currently on the order, backing partAdapter. They are submitted after the services, so
     * their item indices start at servcieList.size().
     */
    private List<CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u914du4ef6Entity> partList = new ArrayList<>();
    private List<CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u914du4ef6Entity> editPartList = new ArrayList<>();
    /**
     * A copy of partList taken just before doAddPartItem runs. Its indices line up with
     * partList's, so a match found at index j in this list is updated at partList.get(j).
     */
    private List<CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u914du4ef6Entity> tempPartList = new ArrayList<>();
    private CommonAdapter2<ImageBean> photoAdapter;
    private CommonAdapter2<CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u670du52a1Entity> serviceAdapter;
    private CommonAdapter2<CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u914du4ef6Entity> partAdapter;
    /**
     * Photos backing photoAdapter. The entry built with showDelete false is kept last by every
     * method that rebuilds the list and acts as the add tile; real photos sit before it.
     */
    private List<ImageBean> photoList = new ArrayList<>();
    /**
     * Rebuilt on each submit from photoList. An address containing "://" is added as a String,
     * anything else as a File, and the add tile's entry is dropped.
     */
    private List<Object> fileList = new ArrayList<>();
    /**
     * Static, so it is shared by every instance. showDialog sets it from Image.goToCamera, and
     * onActivityResult compresses it when the returned intent carries no data URI.
     */
    private static String cameraedImagePath;
    /**
     * Used as the request code for the camera permission request in showDialog.
     */
    private int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;
    /**
     * Set by the car model picker result, or from the loaded order in edit mode. Both submit
     * methods send it only for new orders.
     */
    private String vehicleId = "";
    /**
     * Set only from the car model picker result. isDataChecked requires it only when not editing.
     */
    private String vehicleName = "";
    private String orderStatus = "";
    private String orderId = "";
    private String contactName = "";
    private String contactPhone = "";
    private String sn;

    View contactView= null;
    public static final int REQUEST_CODE_CONTACT = 2000;
    public static final int REQUEST_CODE_FROM_PHONE = 2001;
    public static final int REQUEST_CODE_ADD_SERVICE_ITEM = 2002;
    public static final int REQUEST_CODE_ADD_PART_ITEM = 2003;
    public static final int REQUEST_CODE_ADD_EMPLOYEE = 2004;


    /**
     * True only when readIntentParams saw the edit status. It chooses the submit URL, decides
     * whether vehicleId and isSendMsg are sent, and decides whether isDataChecked requires a car
     * model.
     */
    private boolean isEditOrder = false;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    BottomSheetDialog contactDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_new_order);
        // Binding must come before readIntentParams and initViews, because both touch bound views
        // such as ivCall, llOwner and gridView.
        ButterKnife.bind(this);
        BusProvider.getBus().register(this);

        // readIntentParams must run before initViews. It sets isEditOrder, which initViews reads
        // to choose the title. It also starts the edit-mode request, whose success handler calls
        // photoAdapter, and initViews is what creates photoAdapter.
        readIntentParams();
        initViews();
    }

    private void readIntentParams() {
        orderStatus = getIntent().getStringExtra("orderstatus");
        orderId = getIntent().getStringExtra("orderId");

        // Edit mode is chosen only for the exact status string "等待到店". A missing or different
        // status means a new order: the owner-confirm block and call icon are hidden and the
        // contact picker icon is shown.
        if (!TextUtils.isEmpty(orderStatus) &&  orderStatus.equals("等待到店") ){

            // The order request starts here, before initViews has configured the views. Its
            // handler fills the fields later, when the reply arrives.
            loadData();

            ivCall.setVisibility(View.VISIBLE);
            ivContact.setVisibility(View.GONE);
            isEditOrder = true;

            if(!TextUtils.isEmpty(sn))
                sn = getIntent().getStringExtra("sn");

            llOwner.setVisibility(View.VISIBLE);

        }else {

            llOwner.setVisibility(View.GONE);

            ivCall.setVisibility(View.GONE);
            ivContact.setVisibility(View.VISIBLE);
            isEditOrder = false;
        }
    }

    private void loadData() {
        String url = String.format("https://www.mall.example/api/member/serviceOrder/%1$s.jhtml", orderId);
        // Fetches the order by the "orderId" extra using method 1. A loading dialog is shown in
        // onStart and dismissed in onFinish. A reply with isSuccess false only toasts its message
        // and leaves the form empty.
        new RestRequest.Builder<CloudOrderDetailVO>()
                .url(url)
                .method(1)
                .clazz(CloudOrderDetailVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<CloudOrderDetailVO>() {
                    @Override
                    public void onStart() {
                        DialogHelper.showDialog(CloudNewOrderActivity.this, "加载中...");
                    }

                    @Override
                    public void onSuccess(CloudOrderDetailVO cloudOrderDetailVO) {
                        if(cloudOrderDetailVO.isSuccess())
                            setData2Views(cloudOrderDetailVO);
                        else
                            Toast.makeText(CloudNewOrderActivity.this,cloudOrderDetailVO.getMsg(),Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Exception error) {
                        Toast.makeText(CloudNewOrderActivity.this,error.getMessage(),Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onFinish(Object... params) {
                        DialogHelper.dissmissDialog();
                    }
                });
    }

    /**
     * 将数据填充到视图
     */
    private void setData2Views(CloudOrderDetailVO vo) {
        // Fills the form from the loaded order and locks the fields that identify the vehicle and
        // owner. The sender fields, mileage and remark stay editable.
        CloudOrderDetailVO.DataEntity.OrderDetailEntity data  = vo.getData().getOrderDetail();
        // The stored plate is split into its first character, shown as the province prefix, and
        // the rest. A seven-character plate gives a one-character prefix and six characters in
        // etCarNumber. An empty plate string would make substring(0,1) throw here.
        String provinceNum = data.getVehicleNumber().substring(0,1);
        String carNum = data.getVehicleNumber().substring(1);
        tvProvince.setText(provinceNum);
        // Plate, model, owner name and owner phone are disabled, so the submit reads back exactly
        // the values that were loaded.
        tvProvince.setEnabled(false);
        etCarNumber.setText(carNum);
        etCarNumber.setTransformationMethod(new AllCapTransformationMethod());
        etCarNumber.setEnabled(false);
        tvCarModel.setText(data.getVehicleName());
        tvCarModel.setEnabled(false);
        etVin.setText(data.getVin());
        // The VIN is locked only when the order already has one, so a missing VIN can still be
        // typed in.
        if(!TextUtils.isEmpty(etVin.getText().toString()))
            etVin.setEnabled(false);
        etCustomerName.setText(data.getOwnerName());
        etCustomerName.setEnabled(false);
        etCustomerPhone.setText(data.getOwnerMobile());
        etCustomerPhone.setEnabled(false);
        etSenderName.setText(data.getBringer());
        etSenderPhone.setText(data.getBringerPhone());
        // A stored mileage of "0" is shown as an empty field, the same as no mileage.
        if(!TextUtils.isEmpty(data.getVehicleMileage()) && !data.getVehicleMileage().equals("0"))
            etMiles.setText( data.getVehicleMileage());
        else
            etMiles.setText("");
        etRemark.setText(data.getDescription());
        //添加对照片的支持
        if(data.getReceptionImagesJson() != null){
            if(data.getReceptionImagesJson().size() > 0){
                photoList.clear();
                for(String url : data.getReceptionImagesJson()){
                    photoList.add(new ImageBean(url, true));
                }
                photoList.add(new ImageBean("2131231938", false));
            } else{
                photoList.clear();
                photoList.add(new ImageBean("2131231938", false));
            }
                photoAdapter.notifyDataSetChanged();
        }
        // vehicleId is restored but vehicleName is not. isDataChecked skips the model check in
        // edit mode, so the unset name does not block a submit.
        vehicleId = data.getVehicleId();
        // The title shows the order's sn only when it has one. Otherwise the title is left as the
        // layout sets it, since initViews writes a title only for new orders.
        if(!TextUtils.isEmpty(data.getSn()))
            tvTitle.setText("订单" + data.getSn());
    }

    private void initViews() {
        initBackBtn();
        // Only new orders get a title here. In edit mode setData2Views writes the title once the
        // order loads.
        if (!isEditOrder)
            tvTitle.setText("新建订单");

        setScrollEvent();
        //车牌号前缀选择
        gridView.setExpanded(true);
        // Fills the plate prefix grid from the car_prefix array. Picking a prefix writes it into
        // tvProvince and hides the grid again; doSelectProvince is what shows it.
        String[] prefixArr = getResources().getStringArray(R.array.car_prefix);
        mVehicleNumPrefixAdapter = new VehicleNumPrefixAdapter(this, prefixArr);
        gridView.setAdapter(mVehicleNumPrefixAdapter);
        mVehicleNumPrefixAdapter.setOnClickListener(new VehicleNumPrefixAdapter.OnClickListener() {
            @Override
            public void onClick(String num) {
                tvProvince.setText(num);
                gridView.setVisibility(View.GONE);
            }
        });

        //设置照片

        photoList.add(new ImageBean("2131231938", false));
        photoAdapter = new CommonAdapter2<ImageBean>(this, photoList, R.layout.item_cloud_photo) {
            @Override
            public void convert(final ViewHolder holder, final ImageBean data) {
                imageLoader.displayImage(data.getImage().contains("://") ? data.getImage() : (data.isShowDelete() ? "file://" : "drawable://") + data.getImage(), (ImageView) holder.getView(R.id.iv), XmallApplication.defaultOptions, null);
                if (data.isShowDelete())
                    holder.setVisible(R.id.iv_delete, true);
                else holder.setVisible(R.id.iv_delete, false);

                holder.setOnClickListener2(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the row this holder was last bound to, using its current
                        // position, then redraws the grid.
                        photoList.remove(holder.getPosition());
                        photoAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        gvPhoto.setAdapter(photoAdapter);
        gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the last position, the add tile, opens the photo source dialog. Taps on
                // existing photos do nothing.
                if (position == photoList.size() - 1) {
                    showDialog();
                }
            }
        });

        //时间选择器
        //当前时间
        Calendar calendar = Calendar.getInstance();
        Date now = new Date();
        //最大选择时间为当前时间增加一年
        calendar.add(Calendar.YEAR, 1);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);//获取当前的小时数
        // The initial date is now with seconds dropped. It is built from now's date fields plus
        // the hour read from calendar, and adding a year does not change that hour. Choices run
        // from now to exactly one year later, so a time one year and one day ahead is rejected.
        mSlideDateTimePicker = new SlideDateTimePicker.Builder(getSupportFragmentManager())
                .setListener(mSlideDateTimeListener)
                .setInitialDate(new Date(now.getYear(), now.getMonth(), now.getDate(), hour, now.getMinutes()))
                .setIs24HourTime(true)
                .setMinDate(now)
                .setMaxDate(calendar.getTime())
                .setIndicatorColor(getResources().getColor(R.color.base_color))
                .build();

        //输入客户电话号码时，查询是否已经客户时，让编辑框不可编辑
        etCustomerPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The owner lookup fires on any edit that leaves exactly 11 characters. That
                // includes numbers written by the contact results in onActivityResult. Shorter or
                // longer text never triggers it.
                if (s.toString().length() == 11) {
                    doVerifyMobilePhone(s.toString());
                }
            }
        });

        //输入备注时，是否有笔头
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The pen hint is hidden while the remark has any text and shown again once it is
                // empty.
                if (s.toString().length() > 0) {
                    ivPen.setVisibility(View.GONE);
                } else {
                    ivPen.setVisibility(View.VISIBLE);
                }
            }
        });


        // The contact bottom sheet is built once and reused; toContact only shows it. Choosing
        // from customers or from contacts starts a child screen whose result lands in
        // onActivityResult under REQUEST_CODE_CONTACT or REQUEST_CODE_FROM_PHONE.
        contactView =  getLayoutInflater().inflate(R.layout.item_contact, null);
        contactDialog = new BottomSheetDialog(this);
        contactDialog.setContentView(contactView);

        //从客户中选择
        contactView.findViewById(R.id.tv_select_from_customer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CloudNewOrderActivity.this, CustomerListActivity.class);
                intent.putExtra("choiceMode", true);
                startActivityForResult(intent, REQUEST_CODE_CONTACT);
                contactDialog.dismiss();
            }
        });

        //直接从本地通讯录导入
        contactView.findViewById(R.id.tv_select_from_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet stays open here. It is dismissed only when a contact result with a
                // readable first row is handled in onActivityResult.
                pickContact();
            }
        });

        contactView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactDialog.dismiss();
            }
        });


        // Every service row shows a delete icon and hides the technician text. Deleting a row
        // marks the entry "delete", moves it into editServiceList, removes it from servcieList,
        // refreshes the list, and hides llService once no services remain.
        serviceAdapter  = new CommonAdapter2<CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u670du52a1Entity>(this, servcieList, R.layout.item_cloud_service) {
            @Override
            public void convert(final ViewHolder holder, final CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u670du52a1Entity data) {
                holder.setText2(R.id.tv_service_name, data.getName());
                holder.setText2(R.id.tv_price, "￥ " + data.getTotalPrice());
                holder.setVisible(R.id.iv_delete, true);
                holder.setVisible(R.id.tv_technician, false);

                holder.setOnClickListener2(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         data.setAction("delete");
                         editServiceList.add(data);
                         servcieList.remove(holder.getPosition());
                        notifyDataSetChanged();
                   if(serviceAdapter.getDataList().size() == 0 )
                       llService.setVisibility(View.GONE);
                   else llService.setVisibility(View.VISIBLE);
                }
            });

            }
        };
        lvService.setAdapter(serviceAdapter);

        partAdapter = new CommonAdapter2<CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u914du4ef6Entity>(this, partList, R.layout.item_cloud_part) {
            @Override
            public void convert(final ViewHolder holder, final CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u914du4ef6Entity data) {
                // A comma-separated image field is treated as a list, and only its first address
                // is shown.
                if (data.getImage().contains(","))
                    imageLoader.displayImage(data.getImage().split(",")[0], (ImageView) holder.getView(R.id.iv), XmallApplication.defaultOptions,null);
                else
                    imageLoader.displayImage(data.getImage(), (ImageView) holder.getView(R.id.iv), XmallApplication.defaultOptions,null);

                holder.setText2(R.id.tv_product_name, data.getName());
                holder.setText2(R.id.tv_price, "￥ " + data.getTotalPrice());
                holder.setText2(R.id.tv_quantity, "X" + data.getQuantity());
                holder.setText2(R.id.tv_unit, data.getMeasureUnit());

                // Parts follow the same deletion rule as services. The entry is marked "delete",
                // kept in editPartList and removed from partList, and llPart is hidden when no
                // parts remain.
                holder.setOnClickListener2(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        data.setAction("delete");
                        editPartList.add(data);
                        partList.remove(holder.getPosition());
                        notifyDataSetChanged();
                        if (partAdapter.getDataList().size() == 0)
                            llPart.setVisibility(View.GONE);
                        else llPart.setVisibility(View.VISIBLE);
                    }
                });

                //添加
                holder.setVisible(R.id.iv_delete, true);
                holder.setVisible(R.id.ll_plus_and_reduce, true);
            }
        };
        lvPart.setAdapter(partAdapter);

        //车牌号输入小写或出现问题
        etCarNumber.addTextChangedListener(new TextWatcher() {
            // Keeps the caret position across the uppercase rewrite, so the caret stays where the
            // user was typing.
            int index = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With more than six characters the last character is cut and the caret is put at
                // 6. That setText re-enters this watcher with six characters, which takes the
                // uppercase branch. For example, "ab12345" becomes "ab1234" and then "AB1234".
                if (s.toString().length() > 6) {
                    Toast.makeText(CloudNewOrderActivity.this, "车牌号最多为6位", Toast.LENGTH_SHORT).show();
                    etCarNumber.setText(s.toString().substring(0, s.length() - 1));
                    etCarNumber.setSelection(6);
                } else {
                    // The watcher is detached while rewriting the text. Without that, setText
                    // would call afterTextChanged again on every rewrite and never stop.
                    etCarNumber.removeTextChangedListener(this);
                    index = etCarNumber.getSelectionStart();
                    etCarNumber.setText(s.toString().toUpperCase());
                    etCarNumber.setSelection(index);
                    etCarNumber.addTextChangedListener(this);
                }
            }
        });
        // Only characters from the login_only_can_input string resource are accepted. The reported
        // input type is the password text variation.
        etCarNumber.setKeyListener(new DigitsKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

            @Override
            protected char[] getAcceptedChars() {
                return getStringData(R.string.login_only_can_input).toCharArray();
            }
        });
    }

    public String getStringData(int res_id) {
        return getResources().getString(res_id);
    }

    /**
     * 验证手机是否是用户,如果是显示对应的用户姓名, 否则不显示
     * */
    private void doVerifyMobilePhone(String mobilePhone) {
        // Appends the typed number to the query string. A successful reply with a non-empty real
        // name fills the name field and locks it. An empty result, an isSuccess false reply or a
        // network failure unlocks the field so the name can be typed.
        new RestRequest.Builder<CloudQueryOwnerByPhone>()
                .url("https://www.mall.example/api/member/owner/queryByMobile.jhtml?mobile="+mobilePhone)
                .method(1)
                .clazz(CloudQueryOwnerByPhone.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<CloudQueryOwnerByPhone>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(CloudQueryOwnerByPhone phone) {
                        if(phone.isSuccess()){
                            if(phone == null || phone.getData() == null || TextUtils.isEmpty(phone.getData().getRealName())){
                                etCustomerName.setEnabled(true);
                            }else {
                                etCustomerName.setText(phone.getData().getRealName());
                                etCustomerName.setEnabled(false);
                            }
                        }else{
                            Toast.makeText(CloudNewOrderActivity.this,phone.getMsg(),Toast.LENGTH_SHORT).show();
                            etCustomerName.setEnabled(true);
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        Toast. makeText(CloudNewOrderActivity.this,"服务器异常，请稍后再试",Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                        etCustomerName.setEnabled(true);
                    }

                    @Override
                    public void onFinish(Object... params) {

                    }
                });
    }

    /**
     * 拍照选择框
     */
    private void showDialog() {
        // Offers camera or album as the photo source. Without CAMERA permission the camera option
        // only requests it. onRequestPermissionsResult reacts only to REQUEST_CODE_FROM_PHONE, so
        // after the grant the camera opens the next time this option is chosen.
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setTitle("照片选择");
        builder.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                try {
                    if(ContextCompat.checkSelfPermission(CloudNewOrderActivity.this, Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(CloudNewOrderActivity.this,
                                new String[]{Manifest.permission.CAMERA},
                                MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                    }else {
                        // The returned path is kept for onActivityResult, which falls back to it
                        // when the camera result carries no data URI.
                        cameraedImagePath = Image.goToCamera(CloudNewOrderActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The album is opened without a permission check. The picked image is expected
                // back in onActivityResult as a data URI.
                Image.goToAlbum(CloudNewOrderActivity.this);
            }
        });
        builder.create().show();
    }

    private SlideDateTimePicker mSlideDateTimePicker;

    /**
     * Formats the chosen time as "yyyy-MM-dd HH:mm" and shows it in tvHandUpTime. Both submit
     * methods send that text as expectReturnDate and isDataChecked requires it; the same string is
     * also kept in mTime.
     */
    private SlideDateTimeListener mSlideDateTimeListener = new SlideDateTimeListener() {
        @Override
        public void onDateTimeSet(Date date) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String dateStr = dateFormat.format(date);
            tvHandUpTime.setText(dateStr);
            mTime = dateStr;
        }

        @Override
        public void onDateTimeCancel() {

        }
    };

    /**
     * 设置滚动事件，对于顶部向下滚动或向右滚动的向上悬浮按钮显示和隐藏
     */
    private void setScrollEvent() {
        /**
         * ScrollView容器滚动顶部控制悬浮按钮显示和隐藏
         */
        svTop.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(ObservableScrollView scrollView, int scrollState) {
                // State 0 shows the scroll-to-top button and states 1 and 2 hide it. onScroll
                // hides it on any movement, so the button reappears only once the state is back to
                // 0.
                switch (scrollState) {
                    case 0:
                        rlSrollToTop.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        rlSrollToTop.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        rlSrollToTop.setVisibility(View.INVISIBLE);
                        break;
                }
            }

            @Override
            public void onScroll(ObservableScrollView scrollView, boolean startEffect, int scrollX, int scrollY, int scrollXOld, int scrollYOld) {
                rlSrollToTop.setVisibility(View.INVISIBLE);
            }
        });

        /**
         * ScrollView容器滚动底部控制悬浮按钮显示和隐藏
         */
        svBottom.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(ObservableScrollView scrollView, int scrollState) {
                // Mirrors the top listener for the bottom container and its scroll-to-bottom
                // button.
                switch (scrollState) {
                    case 0:
                        rlScrollToBottom.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        rlScrollToBottom.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        rlScrollToBottom.setVisibility(View.INVISIBLE);
                        break;
                }
            }

            @Override
            public void onScroll(ObservableScrollView scrollView, boolean startEffect, int scrollX, int scrollY, int scrollXOld, int scrollYOld) {
                rlScrollToBottom.setVisibility(View.INVISIBLE);
            }
        });

        /**
         * 监听ScrollView容器的左右滑动事件隐藏向上悬浮框
         */
        svt.setOnTouchListener(new View.OnTouchListener() {
            // Any touch on the container hides both buttons. Returning false leaves the event for
            // the container to handle as usual.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //隐藏悬浮按钮
                rlSrollToTop.setVisibility(View.INVISIBLE);
                rlScrollToBottom.setVisibility(View.INVISIBLE);
                return false;
            }
        });

        /**
         * 监听ScrollView容器目前显示的子控件，显示悬浮按钮
         */
        svt.setCurrentViewListener(new ScrollViewTool.OnCurrentViewListener() {
            @Override
            public void getCurrentIndex(int index) {
                // Both branches show both buttons, so every reported index has the same effect.
                if (index == 1) {
                    rlSrollToTop.setVisibility(View.VISIBLE);
                    rlScrollToBottom.setVisibility(View.VISIBLE);
                } else {
                    rlSrollToTop.setVisibility(View.VISIBLE);
                    rlScrollToBottom.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 数据校验
     */
    private boolean isDataChecked() {
        // The checks run in a fixed order and only the first failure is toasted. The method
        // returns true only when all of them pass. The car model is required only for new orders;
        // VIN, mileage, remark and photos are optional.
        boolean flag = false;
        if (TextUtils.isEmpty(etCarNumber.getText().toString().trim())) {
            Toast.makeText(CloudNewOrderActivity.this, "车牌号不能为空", Toast.LENGTH_SHORT).show();
        } else if (!isEditOrder && (TextUtils.isEmpty(vehicleId) || TextUtils.isEmpty(vehicleName))) {
            Toast.makeText(CloudNewOrderActivity.this, "车型不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(etCustomerName.getText().toString().trim())) {
            Toast.makeText(CloudNewOrderActivity.this, "客户姓名不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(etCustomerPhone.getText().toString().trim())) {
            Toast.makeText(CloudNewOrderActivity.this, "客户电话不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(etSenderName.getText().toString().trim())) {
            Toast.makeText(CloudNewOrderActivity.this, "送修人不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(etSenderPhone.getText().toString().trim())) {
            Toast.makeText(CloudNewOrderActivity.this, "送修人电话不能为空", Toast.LENGTH_SHORT).show();
        }
        else if (TextUtils.isEmpty(tvHandUpTime.getText().toString().trim())) {
            Toast.makeText(CloudNewOrderActivity.this, "预计交车时间不能为空", Toast.LENGTH_SHORT).show();
        } else flag = true;
        return flag;
    }

    /**
     * 确认创建或编辑新订单
     */
    @OnClick(R.id.btn_create_new_order)
    public void doCreateNewOrder() {
        // Nothing is sent unless every required field passes. The payload and request below match
        // doSendOwnerConfirm's, except for the isSendMsg flag and the item check.
        if (isDataChecked()) {


            //提交所有服务和配件，有的在提交后将提示状态变成编辑订单
            Long memberUserId = PreferenceUtil.getInstance(CloudNewOrderActivity.this).get().getLong("userId", 1L);

            MapBean datas = new MapBean();
            datas.put("memberUserId", String.valueOf(memberUserId));
            datas.put("ownerName", etCustomerName.getText().toString());
            datas.put("ownerMobile", etCustomerPhone.getText().toString());
            // The plate is sent as the prefix followed by the number. A prefix "X" with "AB1234"
            // is sent as "XAB1234".
            datas.put("vehicleNumber", tvProvince.getText().toString().trim() + etCarNumber.getText().toString().trim());
            // vehicleId goes only with new orders, so an edit never sends a vehicle change.
            if (!isEditOrder)
                datas.put("vehicleId", vehicleId);

            //送修人
            datas.put("bringer", etSenderName.getText().toString().trim());
            datas.put("bringerPhone", etSenderPhone.getText().toString().trim());
            datas.put("expectReturnDate", tvHandUpTime.getText().toString().trim());
            //数值化里程去掉“公里”
            String mile = etMiles.getText().toString().trim();
            // Strips the literal "公里", so "1200公里" is sent as "1200".
            if(mile.contains("公里"))
                mile = mile.replace("公里","");
            datas.put("vehicleMileage", mile);

            //备注添加
            if (!TextUtils.isEmpty(etRemark.getText().toString().trim())) {
                datas.put("description", etRemark.getText().toString());
            }


            // These repeat the bringer keys with untrimmed text. isDataChecked already required
            // both fields to be non-empty, so the untrimmed values always replace the trimmed ones
            // put above.
            if (!TextUtils.isEmpty(etSenderName.getText().toString().trim())) {
                datas.put("bringer", etSenderName.getText().toString());
            }
            if (!TextUtils.isEmpty(etSenderPhone.getText().toString().trim())) {
                datas.put("bringerPhone", etSenderPhone.getText().toString());
            }
            // The VIN is sent under the key "VIN" only when it is not blank.
            if (!TextUtils.isEmpty(etVin.getText().toString().trim())) {
                datas.put("VIN", etVin.getText().toString());
            }

            //提交所有添加照片
            if (photoList.size() != 0) {
                fileList.clear();
                for (int i = 0; i < photoList.size(); i++) {
                    // A photo loaded from the server is sent as its address, a new one as its
                    // file.
                    String image = photoList.get(i).getImage();
                    fileList.add(image.contains("://") ? image : new File(image));
                }
                // Drops the final entry, which comes from the add tile. With two photos plus the
                // tile, three entries are built and two are sent.
                fileList.remove(fileList.size() - 1);
                datas.put("images", fileList);
            }

            //提交所有配件，找到对应的项目
            for (int i = 0; i < partList.size(); i++) {
                CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u914du4ef6Entity data = partList.get(i);
                datas.put(String.format("items[%s].type", servcieList.size() + i), "part");
                datas.put(String.format("items[%s].price", servcieList.size() + i), data.getPrice());
                datas.put(String.format("items[%s].quantity", servcieList.size() + i), String.valueOf(data.getQuantity()));
                datas.put(String.format("items[%s].materialId", servcieList.size() + i), String.valueOf(data.getMaterialId()));
                datas.put(String.format("items[%s].action", servcieList.size() + i), data.getAction());
                if (!data.getAction().equals("create"))
                datas.put(String.format("items[%s].id", servcieList.size() + i), String.valueOf(data.getId()));

            }

            // Each service is sent with quantity "1". serviceItemId is left out for entries marked
            // "delete", and id is left out for entries marked "create".
            for (int i = 0; i < servcieList.size(); i++) {
                CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u670du52a1Entity data = servcieList.get(i);
                datas.put(String.format("items[%s].type", i), "service");
                datas.put(String.format("items[%s].categoryCode", i), data.getCategoryCode());
                datas.put(String.format("items[%s].price", i), data.getPrice());
                datas.put(String.format("items[%s].quantity", i), "1");
                datas.put(String.format("items[%s].action", i), data.getAction());
                if (!data.getAction().equals("create"))
                    datas.put(String.format("items[%s].id", i), String.valueOf(data.getId()));
                if (!data.getAction().equals("delete"))
                    datas.put(String.format("items[%s].serviceItemId", i), String.valueOf(data.getServiceItemId()));
            }

            String url = "https://www.mall.example/api/member/serviceOrder.jhtml";
            // An edit posts to the order's own path built from orderId. A new order posts to the
            // collection URL.
            if (isEditOrder) {
                url = String.format("https://www.mall.example/api/member/serviceOrder/%s.jhtml", orderId);
            }

            // Sent through uploadFile with method 2 and the whole MapBean as parameters, including
            // the mixed String and File list under "images".
            new RestRequestBuilder<CloudNewOrderVO>()
                    .method(2)
                    .url(url)
                    .requestFlag(TAG)
                    .clazz(CloudNewOrderVO.class)
                    .params(datas)
                    .setContext(this)
                    .build()
                    .uploadFile(new RestCallback<CloudNewOrderVO>() {
                        @Override
                        public void onStart() {
                            // The button stays disabled from onStart to onFinish, so it cannot
                            // start a second submit while a request is pending.
                            btnCreateNewOrder.setEnabled(false);
                            DialogHelper.showDialog(CloudNewOrderActivity.this, "加载中...");
                        }

                        @Override
                        public void onSuccess(CloudNewOrderVO cloudNewOrderVO) {
                            // On success the detail screen opens with the edited order's id, or
                            // with the id returned for a new order, and this screen finishes. A
                            // reply with isSuccess false shows nothing and leaves the form as it
                            // is.
                            if (cloudNewOrderVO.isSuccess()) {
                              Intent intent =  new Intent( CloudNewOrderActivity.this,CloudOrderDetailActivity.class);
                                if(isEditOrder){
                                    intent.putExtra("orderId",orderId);
                                }else {
                                    intent.putExtra("orderId",String.valueOf(cloudNewOrderVO.getData().getId()));
                                }
                                startActivity(intent);
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(Exception error) {
                            Toast.makeText(CloudNewOrderActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                            error.printStackTrace();
                        }

                        @Override
                        public void onFinish(Object... params) {
                            btnCreateNewOrder.setEnabled(true);
                            DialogHelper.dissmissDialog();
                        }
                    });
        }
    }

    /**
     * 发送车主确认
     */
    @OnClick(R.id.btn_send)
    public void doSendOwnerConfirm() {
        // Same payload as doCreateNewOrder, with two differences: it refuses to send when there is
        // no service and no part, and in edit mode it adds isSendMsg "true". Any change to the
        // shared payload rules has to be made in both methods.
        if (isDataChecked()) {
            if (servcieList.size() == 0 && partList.size() == 0) {
                Toast.makeText(CloudNewOrderActivity.this, "请先添加服务或配件才能发送车主确认", Toast.LENGTH_SHORT).show();
                return;
            }
            Long memberUserId = PreferenceUtil.getInstance(CloudNewOrderActivity.this).get().getLong("userId", 1L);

            MapBean datas = new MapBean();
            datas.put("memberUserId", String.valueOf(memberUserId));
            datas.put("ownerName", etCustomerName.getText().toString());
            datas.put("ownerMobile", etCustomerPhone.getText().toString());
            datas.put("vehicleNumber", tvProvince.getText().toString().trim() + etCarNumber.getText().toString().trim());
            if (!isEditOrder)
                datas.put("vehicleId", vehicleId);
            else {
                //发送车主消息确认
                datas.put("isSendMsg", "true");
            }

            //送修人
            datas.put("bringer", etSenderName.getText().toString().trim());
            datas.put("bringerPhone", etSenderPhone.getText().toString().trim());
            datas.put("expectReturnDate", tvHandUpTime.getText().toString().trim());

            //里程
            String mile = etMiles.getText().toString().trim();
            if(mile.contains("公里"))
                mile = mile.replace("公里","");
            datas.put("vehicleMileage", mile);

            //备注添加
            if (!TextUtils.isEmpty(etRemark.getText().toString().trim())) {
                datas.put("description", etRemark.getText().toString());
            }


            if (!TextUtils.isEmpty(etSenderName.getText().toString().trim())) {
                datas.put("bringer", etSenderName.getText().toString());
            }
            if (!TextUtils.isEmpty(etSenderPhone.getText().toString().trim())) {
                datas.put("bringerPhone", etSenderPhone.getText().toString());
            }
            if (!TextUtils.isEmpty(etVin.getText().toString().trim())) {
                datas.put("VIN", etVin.getText().toString());
            }

            //提交所有添加照片
            if (photoList.size() != 0) {
                fileList.clear();
                for (int i = 0; i < photoList.size(); i++) {
                    // A photo loaded from the server is sent as its address, a new one as its
                    // file.
                    String image = photoList.get(i).getImage();
                    fileList.add(image.contains("://") ? image : new File(image));
                }
                // As in doCreateNewOrder, this relies on photoList ending with the add tile, so
                // removing the last entry drops that tile and not a photo.
                fileList.remove(fileList.size() - 1);
                datas.put("images", fileList);
            }

            //提交所有配件，找到对应的项目
            for (int i = 0; i < partList.size(); i++) {
                CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u914du4ef6Entity data = partList.get(i);
                datas.put(String.format("items[%s].type", servcieList.size() + i), "part");
                datas.put(String.format("items[%s].price", servcieList.size() + i), data.getPrice());
                datas.put(String.format("items[%s].quantity", servcieList.size() + i), String.valueOf(data.getQuantity()));
                datas.put(String.format("items[%s].materialId", servcieList.size() + i), String.valueOf(data.getMaterialId()));
                datas.put(String.format("items[%s].action", servcieList.size() + i), data.getAction());
                if (!data.getAction().equals("create"))
                        datas.put(String.format("items[%s].id", servcieList.size() + i), String.valueOf(data.getId()));
            }

            for (int i = 0; i < servcieList.size(); i++) {
                CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u670du52a1Entity data = servcieList.get(i);
                datas.put(String.format("items[%s].type", i), "service");
                datas.put(String.format("items[%s].categoryCode", i), data.getCategoryCode());
                datas.put(String.format("items[%s].price", i), data.getPrice());
                datas.put(String.format("items[%s].quantity", i), "1");
                datas.put(String.format("items[%s].action", i), data.getAction());
                if (!data.getAction().equals("create"))
                datas.put(String.format("items[%s].id", i), String.valueOf(data.getId()));
                if (!data.getAction().equals("delete"))
                datas.put(String.format("items[%s].serviceItemId", i), String.valueOf(data.getServiceItemId()));
            }

            String url = "https://www.mall.example/api/member/serviceOrder.jhtml";
            if (isEditOrder) {
                url = String.format("https://www.mall.example/api/member/serviceOrder/%s.jhtml", orderId);
            }

            new RestRequestBuilder<CloudNewOrderVO>()
                    .method(2)
                    .url(url)
                    .requestFlag(TAG)
                    .clazz(CloudNewOrderVO.class)
                    .params(datas)
                    .setContext(this)
                    .build()
                    .uploadFile(new RestCallback<CloudNewOrderVO>() {
                        @Override
                        public void onStart() {
                            // Only btnSend is locked during this request. btnCreateNewOrder stays
                            // enabled and can start its own submit at the same time.
                            btnSend.setEnabled(false);
                            DialogHelper.showDialog(CloudNewOrderActivity.this, "加载中...");
                        }

                        @Override
                        public void onSuccess(CloudNewOrderVO cloudNewOrderVO) {
                            if (cloudNewOrderVO.isSuccess()) {
                                Intent intent = new Intent(CloudNewOrderActivity.this, CloudOrderDetailActivity.class);
                                if (isEditOrder) {
                                    intent.putExtra("orderId", orderId);
                                } else {
                                    intent.putExtra("orderId", String.valueOf(cloudNewOrderVO.getData().getId()));
                                }
                                startActivity(intent);
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(Exception error) {
                            Toast.makeText(CloudNewOrderActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                            error.printStackTrace();
                        }

                        @Override
                        public void onFinish(Object... params) {
                            btnSend.setEnabled(true);
                            DialogHelper.dissmissDialog();
                        }
                    });
        }
    }

    @OnClick({R.id.tv_province, R.id.iv_province})
    public void doSelectProvince(){
        // Shows the prefix grid. Picking a prefix in initViews' listener hides it again.
        gridView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_hand_up_time)
    public void doHandUpTime(){
        mSlideDateTimePicker.show();
    }

    @OnClick(R.id.tv_car_model)
    public void doSelectCarModel() {
        Intent intent = new Intent(CloudNewOrderActivity.this, InquiryVehicleActivity.class);
        // Request code 1 is handled in onActivityResult, which reads vehicleSubmodelId and
        // vehicleName from the result.
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.iv_contact)
    public void toContact(){
        contactDialog.show();
    }

    @OnClick(R.id.iv_call)
    public void doCall(){
        // Dials the customer phone field's text and does nothing when it is empty.
        // PermissionHelper decides whether the dial intent starts or a denial message is toasted.
        final String phone = etCustomerPhone.getText().toString();
        if(!TextUtils.isEmpty(phone)){
            PermissionHelper.getInstance().doCall(CloudNewOrderActivity.this, new IPermissionHelper() {
                @Override
                public void onPermissionSuccess() {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            startActivity(intent);
                }

                @Override
                public void onPermissionDenied(String message) {
                    Toast.makeText(CloudNewOrderActivity.this,message,Toast.LENGTH_SHORT).show();
                }
            });


        }
    }

    @OnClick(R.id.tv_add_service_item)
    public void doAddServiceItem(){
        // Opens the service items list in choice mode. The selection returns as "itemList" and is
        // appended through doSetServiceData.
        Intent intent = new Intent(CloudNewOrderActivity.this,ServiceItemsActivity.class);
        intent.putExtra("choiceMode",true);
        startActivityForResult(intent,REQUEST_CODE_ADD_SERVICE_ITEM);

    }

    @OnClick(R.id.tv_add_part_item)
    public void doAddPart(){
        // The selected parts return as "partDepots". onActivityResult copies partList into
        // tempPartList and then passes them to doAddPartItem.
        Intent intent = new Intent(CloudNewOrderActivity.this, PartUsedSelectByOrderActivity.class);
        startActivityForResult(intent,REQUEST_CODE_ADD_PART_ITEM);
    }

    /**
     * 添加零配件
     */
    public void doAddPartItem(List<PartDepotVO.PartDepot> partDepots){
        // Callers must first fill tempPartList with a copy of partList, as onActivityResult does.
        // With an empty copy, every picked part becomes its own new row marked "create", even if
        // the same part appears twice in the pick.
        if(tempPartList.size() == 0){
            for (PartDepotVO.PartDepot partDepot : partDepots){
                CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u914du4ef6Entity part =new CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u914du4ef6Entity();
                part.setType("part");
                part.setPrice(String.valueOf(partDepot.getUsedPrice()));
                part.setQuantity(partDepot.getUsedNum());
                if (partDepot.getImage().contains(","))
                    part.setImage(partDepot.getImage().split(",")[0]);
                else
                    part.setImage(partDepot.getImage());
                part.setAction("create");
                // The part id goes through its string form to Integer. An id outside int range
                // makes Integer.valueOf throw here.
                part.setMaterialId(Integer.valueOf(String.valueOf(partDepot.getId())));
                part.setTotalPrice(String.valueOf(partDepot.getUsedPrice()));
                part.setName(partDepot.getName());
                part.setMeasureUnit(partDepot.getMeasureUnitName());
                partList.add(part);

            }
        }else {
            for(int i = 0 ; i < partDepots.size() ; i ++){
                int j = 0;
                boolean isBelongEdit = false;
                for (; j< tempPartList.size();j++){
                    // Looks for the picked part's id among the copied rows' materialId. When
                    // found, j is that row's index, which is also its index in partList.
                    if(partDepots.get(i).getId().longValue() == tempPartList.get(j).getMaterialId()){
                        isBelongEdit = true;
                        break;
                    }
                }
                if(isBelongEdit){
                    CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u914du4ef6Entity part =partList.get(j);
                    part.setType("part");
                    part.setPrice(String.valueOf(partDepots.get(i).getUsedPrice()));
                    if (partDepots.get(i).getImage().contains(","))
                        part.setImage(partDepots.get(i).getImage().split(",")[0]);
                    else
                        part.setImage(partDepots.get(i).getImage());
                    // Quantities add up. A row with quantity 2, picked again with a used number of
                    // 3, becomes 5. Price, image, name and unit are replaced by the new pick, the
                    // action becomes "create", and the total price is set to the unit used price,
                    // not multiplied by the quantity.
                    part.setQuantity( part.getQuantity()+partDepots.get(i).getUsedNum());
                    part.setAction("create");
                    part.setMaterialId(Integer.valueOf(String.valueOf(partDepots.get(i).getId())));
                    part.setTotalPrice(String.valueOf(partDepots.get(i).getUsedPrice()));
                    part.setName(partDepots.get(i).getName());
                    part.setMeasureUnit(partDepots.get(i).getMeasureUnitName());
                }else {
                    // A part not found among the existing rows is appended as a new row marked
                    // "create", with the picked quantity.
                    CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u914du4ef6Entity part =new CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u914du4ef6Entity();
                    part.setType("part");
                    part.setPrice(String.valueOf(partDepots.get(i).getUsedPrice()));
                    part.setQuantity(partDepots.get(i).getUsedNum());
                    if (partDepots.get(i).getImage().contains(","))
                        part.setImage(partDepots.get(i).getImage().split(",")[0]);
                    else
                        part.setImage(partDepots.get(i).getImage());
                    part.setAction("create");
                    part.setMaterialId(Integer.valueOf(String.valueOf(partDepots.get(i).getId())));
                    part.setTotalPrice(String.valueOf(partDepots.get(i).getUsedPrice()));
                    part.setName(partDepots.get(i).getName());
                    part.setMeasureUnit(partDepots.get(i).getMeasureUnitName());
                    partList.add(part);
                }
            }
        }

        // After any change llPart is shown if at least one part remains and hidden otherwise.
        partAdapter.notifyDataSetChanged();
        if(partAdapter.getDataList().size() > 0)
            llPart.setVisibility(View.VISIBLE);
        else llPart.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any exception while handling a result is printed and swallowed. The remaining steps for
        // that result are skipped, and the screen stays open.
        try {
            switch (requestCode) {
                case 1:
                    // The car model result is read only when the result code is 0. The name fills
                    // tvCarModel, and vehicleName is later required for new orders by
                    // isDataChecked.
                    if (resultCode == 0) {
                        vehicleId = data.getStringExtra("vehicleSubmodelId");
                        vehicleName = data.getStringExtra("vehicleName");
                        tvCarModel.setText(vehicleName);
                    }
                    break;
                // A returned data URI is compressed from that URI. With no data, or data without a
                // URI, the path saved in cameraedImagePath is compressed instead.
                case 1000:
                    if (resultCode == RESULT_OK) {
                        if (data != null) {
                            Uri selectedImage = data.getData();
                            if (selectedImage != null) {
                                compress(selectedImage.toString(), null);
                            } else {
                                compress(null, cameraedImagePath);
                            }
                        } else {
                            compress(null, cameraedImagePath);
                        }
                    }
                    break;
                // This case uses only a data URI; with no URI nothing is added.
                case 1001:
                    if (resultCode == RESULT_OK) {
                        if (data != null) {
                            Uri selectedImage = data.getData();
                            if (selectedImage != null) {
                                compress(selectedImage.toString(), null);
                            }
                        }
                    }
                    break;

                // The name and phone returned by the customer list fill the form. Writing the
                // phone can start the owner lookup when it has 11 characters.
                case REQUEST_CODE_CONTACT:
                    if (resultCode == RESULT_OK) {
                        contactName = data.getStringExtra("name");
                        contactPhone = data.getStringExtra("phone");

                        etCustomerName.setText(contactName);
                        etCustomerPhone.setText(contactPhone);



                    }
                    break;
                case REQUEST_CODE_FROM_PHONE:
                    // Reads the picked contact's _ID and display name, then queries the phone
                    // table for that contact and takes the first number only. Hyphens and spaces
                    // are removed, so "12-34 56" becomes "123456".
                    if (resultCode == RESULT_OK) {
                        // 获取联系人信息
                        Uri result = data.getData();
                        // 获取联系人的ID
                        Cursor cursor = getContentResolver().query(result, null, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                            Cursor phone = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId},
                                    null);
                            String PhoneNum = null;
                            if (phone != null && phone.moveToFirst()) {
                                int PhoneIndex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                                PhoneNum = phone.getString(PhoneIndex);
                            }
                            if (phone != null)
                                phone.close();
                            if (name != null) {
                                etCustomerName.setText(name);
                            }
                            if (PhoneNum != null) {
                                etCustomerPhone.setText(PhoneNum.replaceAll("-", "").replaceAll(" ",""));
                            }

                            contactDialog.dismiss();
                        }
                        // The outer cursor is closed whether or not it had a row. The phone cursor
                        // was already closed above when it was non-null.
                        if (cursor != null)
                            cursor.close();
                    }

                    break;

                case REQUEST_CODE_ADD_SERVICE_ITEM:
                    if (resultCode == RESULT_OK) {
                        // The extra is cast to the item list without a type check. A wrong type
                        // throws here and is swallowed by the catch below.
                        List<ServiceItemVO.DataBean.ItemsBean> items = (List<ServiceItemVO.DataBean.ItemsBean> ) data.getSerializableExtra("itemList");
                        doSetServiceData(items);

                    }
                    break;
                case REQUEST_CODE_ADD_PART_ITEM:
                    if (resultCode == RESULT_OK) {
                        List<PartDepotVO.PartDepot> partDepots = (List<PartDepotVO.PartDepot>)data.getSerializableExtra("partDepots");
                        tempPartList.clear();
                        tempPartList.addAll(partList);
                        doAddPartItem(partDepots);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将带入的数据添加至表格——服务
     */
    private void doSetServiceData(List<ServiceItemVO.DataBean.ItemsBean> items) {
        // Each selected item becomes a new row marked "create", with quantity 1 and total price
        // equal to its price. Its id is set to the service item id as well. There is no
        // de-duplication, so choosing an item already listed adds a second row.
        for (ServiceItemVO.DataBean.ItemsBean item : items){
            CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u670du52a1Entity data = new CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u670du52a1Entity();
            data.setServiceItemId(item.getId());
            data.setDelete(false);
            data.setType("service");
            data.setCategoryCode(item.getCategoryCode());
            data.setPrice(String.valueOf(item.getPrice()));
            data.setQuantity(1);
            data.setId(item.getId());
            data.setAction("create");
            data.setTotalPrice(String.valueOf(item.getPrice()));
            data.setName(item.getName());
            servcieList.add(data);
        }
        serviceAdapter.notifyDataSetChanged();
        if(serviceAdapter.getDataList().size() > 0)
            llService.setVisibility(View.VISIBLE);
        else llService.setVisibility(View.GONE);
    }

    private String mTime;



    /**
     * 添加图片到列表
     */
    private void setImage2List(String path) {
        // Keeps the add tile last: remove the tile, append the new deletable photo, then add the
        // tile back. photoList must not be empty here.
        photoList.remove(photoList.size() - 1);//把最后一个添加按钮去除
        photoList.add(new ImageBean(path, true));
        photoList.add(new ImageBean("2131231938", false));
        photoAdapter.notifyDataSetChanged();
    }


    /**
     * 压缩图片的RxJava操作
     */
    private void compress(String uri, final String filePath) {
        // The URI branch has Image.compressImage, called with 1530 and 2040, return a path on a
        // new thread; an empty path becomes an error that is toasted on the main thread. The
        // file-path branch passes its result on without that empty check. When both arguments are
        // empty, nothing happens.
        if (!TextUtils.isEmpty(uri)) {
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    String path = (Image.compressImage(CloudNewOrderActivity.this, uri, 1530, 2040));
                    if (!TextUtils.isEmpty(path)) {
                        subscriber.onNext(path);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new NullPointerException("获取到的图片路径为空"));
                    }
                }
            })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String path) {
                            if (!TextUtils.isEmpty(path)) {
                                setImage2List(path);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Toast.makeText(CloudNewOrderActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else if (!TextUtils.isEmpty(filePath)) {
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    String path = (Image.compressImage(filePath, 1530, 2040));
                    subscriber.onNext(path);
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String path) {
                            setImage2List(path);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Toast.makeText(CloudNewOrderActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
    /**
     * 获取联系人
     */
    private void pickContact() {
        /**
         * 授权申请
         * */
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)!= PackageManager.PERMISSION_GRANTED){
            // Without READ_CONTACTS, this only requests the permission, using
            // REQUEST_CODE_FROM_PHONE as the code. onRequestPermissionsResult then opens the
            // picker once the permission is granted. With the permission already held, the picker
            // opens at once.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_CONTACTS},
                    REQUEST_CODE_FROM_PHONE);
        }else {
            Intent PickIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(PickIntent, REQUEST_CODE_FROM_PHONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus stops holding this activity after it
        // is destroyed.
        BusProvider.getBus().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Proceeds only for the contacts request with exactly one permission that was granted. A
        // denial does nothing, and the contact sheet stays as it was.
        if(requestCode == REQUEST_CODE_FROM_PHONE && permissions.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            Intent PickIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(PickIntent, REQUEST_CODE_FROM_PHONE);
        }
    }

}
