/*
 * Drives the vehicle-reception form for one service order. It loads the order by the id passed in
 * the launching Intent and prefills owner, phone, vehicle, VIN and a mileage hint. The user then
 * enters mileage, expected return time, receiver, fuel level, two yes/no choices and up to four
 * photos. initUI must run before initData, because the load callbacks toggle views that initUI
 * finds and the URL uses the order id it reads. Photos come back through onActivityResult, are
 * compressed off the main thread in compress and are added to the grid adapter. submitData checks
 * the fields in a fixed order, sends them with the photo files, and on success closes the screen
 * and posts a ReceiveCarEvent on the bus.
 */
package net.velrotia.xmall.ui.owner;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.RestRequestBuilder;
import net.velrotia.http.logger.Logger;
import net.velrotia.wenda.vo.BaseVO;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.UploadPhoneAdapter;
import net.velrotia.xmall.bean.PhotoUploadBean;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.ReceiveCarEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.Image;
import net.velrotia.xmall.view.ConfirmDialog;
import net.velrotia.xmall.vo.OwnerOrderDetailReceiveCarVO;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OwnerOrderDetailReceiveCarActivity extends BaseActivity {
    /**
     * Used as the flag of both the load request and the submit request.
     */
    private static final String TAG = OwnerOrderDetailReceiveCarActivity.class
            .getSimpleName();
    private GridView uploadPhotoGridView;

    private EditText etSendPersonEditText;
    private TextView etSendPersonShowText;
    /**
     * Label markup that initUI renders with Html.fromHtml; the font tag colors the trailing
     * asterisk marking the field as required. The other *ShowStr fields follow the same pattern.
     */
    private String etSendPersonShowStr = "送修人<font color='#EA2929'>*</font>";

    private EditText etRemarkEditText;

    private TextView etPhoneShowText;
    private String etPhoneShowStr = "电话<font color='#EA2929'>*</font>";

    private EditText etPhoneEditText;

    private TextView etVehicleTextView;

    private EditText etVinEditText;

    private EditText etMilesEditText;

    private TextView etMilesShowText;
    private String etMilesShowStr = "行驶里程<font color='#EA2929'>*</font>";


    private EditText finishDateEditText;
    private TextView finishDateShowText;
    private String finishDateShowStr = "预计交车<font color='#EA2929'>*</font>";

    private RelativeLayout finishDateLayout;

    private RadioButton hasGoodsCheckBox;
    private RadioButton noGoodsCheckBox;

    private RadioButton hasTookCheckBox;
    private RadioButton noTookCheckBox;


    private EditText receiverEditText;

    private TextView receiverShowText;
    private String receiverShowStr = "接车人<font color='#EA2929'>*</font>";

    private ScrollView dataDetailView;
    private RelativeLayout loadingLayout;
    private ProgressDialog dialog;

    private List<PhotoUploadBean> fileList;
    private UploadPhoneAdapter uploadPhoneAdapter;

    /**
     * Fuel level label sent as vehiclePetrol. It starts as the same value the empty-level option
     * sets, so a user who never taps a level submits that value; each level tap overwrites it.
     */
    private String oilStr = "空";

    /**
     * Static, so it is shared by every instance of this activity. showDialog stores the path
     * returned by Image.goToCamera here, and the request-code 1000 branch of onActivityResult
     * reads it when the result carries no Uri.
     */
    private static String cameraedImagePath;

    private RelativeLayout receiverLayout;
    /**
     * Built once in initUI and shown from the finishDateLayout click; its listener writes the
     * chosen time into finishDateEditText.
     */
    private SlideDateTimePicker mSlideDateTimePicker;

    /**
     * Moved one year forward in initUI and then used as the picker's maximum date.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Captured once in initUI. It is the picker's minimum date and the lower bound submitData
     * checks the expected return time against, so that bound does not advance while the screen
     * stays open.
     */
    private Date date;

    private ImageView emptyImage, quarterImage, halfImage, threeQuarterImage, fullImage;
    private LinearLayout emptyLayout, quarterLayout, halfLayout, threeQuarterLayout, fullLayout;
    private String mTime;
    private SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
    /**
     * Same pattern as the listener's formatter, so text written by onDateTimeSet parses back in
     * submitData.
     */
    private SimpleDateFormat formatF = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private String ownerOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_order_detail_receive_car);
        initBackBtn();
        // initUI runs first: it reads ownerOrderId and finds the views that initData's callbacks
        // show and hide.
        initUI();
        initData();
    }


    /**
     * Fills the expected-return field in yyyy-MM-dd HH:mm form; cancelling leaves the previous
     * value in place.
     */
    private SlideDateTimeListener mSlideDateTimeListener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String time = sdf.format(date);
            finishDateEditText.setText(time);
            mTime = time;
        }

        @Override
        public void onDateTimeCancel() {
        }
    };

    private void initUI() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");

        date = new Date();
        // The year shift happens on the calendar field itself, so that field becomes the maximum
        // date passed below; only the hour of day is read back from it.
        calendar.add(Calendar.YEAR, 1);
        // At 23:xx the hour becomes 24. The deprecated Date(int, int, int, int, int) constructor
        // is lenient, so that value rolls over to hour 0 of the next day.
        int hour = calendar.get(Calendar.HOUR_OF_DAY) + 1;
        // initial date is today one hour ahead; selectable range is from now to one year later
        mSlideDateTimePicker = new SlideDateTimePicker.Builder(getSupportFragmentManager()).setListener(mSlideDateTimeListener)
                .setInitialDate(new Date(date.getYear(), date.getMonth(), date.getDate(), hour, date.getMinutes()))
                .setIs24HourTime(true).setMinDate(date).setMaxDate(calendar.getTime()).setIndicatorColor(getResources().getColor(R.color.base_color)).build();

        // Order id from the launching Intent; it is used in the load URL and sent as the id
        // parameter on submit.
        ownerOrderId = getIntent().getStringExtra("ownerOrderId");

        uploadPhotoGridView = (GridView) findViewById(R.id.uploadPhotoGridView);

        // fileList is handed to the adapter; the click handler below reads its size to decide
        // which position opens the picker and to enforce the four-photo cap.
        fileList = new ArrayList<PhotoUploadBean>();
        uploadPhoneAdapter = new UploadPhoneAdapter(
                OwnerOrderDetailReceiveCarActivity.this, fileList);
        uploadPhotoGridView.setAdapter(uploadPhoneAdapter);

        uploadPhotoGridView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {
                        // Only a click at the position equal to the list size opens the source
                        // chooser. With 2 photos that is position 2, and clicks on positions 0 and
                        // 1 do nothing here. With 4 or more entries a toast refuses a fifth.
                        if (position == fileList.size()) {
                            if(fileList.size()>=4){
                                Toast.makeText(OwnerOrderDetailReceiveCarActivity.this,"最多只能上传4张",Toast.LENGTH_SHORT).show();
                            }else{
                                showDialog();
                            }

                        }
                    }
                });
        etSendPersonEditText = (EditText) findViewById(R.id.etSendPersonEditText);
        etPhoneEditText = (EditText) findViewById(R.id.etPhoneEditText);
        etVehicleTextView = (TextView) findViewById(R.id.etVehicleTextView);
        etVinEditText = (EditText) findViewById(R.id.etVinEditText);
        etMilesEditText = (EditText) findViewById(R.id.etMilesEditText);
        etRemarkEditText = (EditText) findViewById(R.id.etRemarkEditText);
        finishDateEditText = (EditText) findViewById(R.id.finishDateEditText);
        receiverEditText = (EditText) findViewById(R.id.receiverEditText);


        hasGoodsCheckBox = (RadioButton) findViewById(R.id.hasGoodsCheckBox);
        noGoodsCheckBox = (RadioButton) findViewById(R.id.noGoodsCheckBox);
        hasTookCheckBox = (RadioButton) findViewById(R.id.hasTookCheckBox);
        noTookCheckBox = (RadioButton) findViewById(R.id.noTookCheckBox);

        // A handler on each button keeps each pair mutually exclusive; see
        // OwnerOrderDetailCarOnCheckedChangeListener.
        hasGoodsCheckBox.setOnCheckedChangeListener(new OwnerOrderDetailCarOnCheckedChangeListener());
        noGoodsCheckBox.setOnCheckedChangeListener(new OwnerOrderDetailCarOnCheckedChangeListener());
        hasTookCheckBox.setOnCheckedChangeListener(new OwnerOrderDetailCarOnCheckedChangeListener());
        noTookCheckBox.setOnCheckedChangeListener(new OwnerOrderDetailCarOnCheckedChangeListener());

        finishDateLayout = (RelativeLayout) findViewById(R.id.finishDateLayout);
        // finishDateLayout, receiverLayout, the five fuel layouts and the submit button are all
        // routed by view id through OwnerOrderDetailCarOnClickListener.
        finishDateLayout
                .setOnClickListener(new OwnerOrderDetailCarOnClickListener());
        receiverLayout = (RelativeLayout) findViewById(R.id.receiverLayout);
        receiverLayout.setOnClickListener(new OwnerOrderDetailCarOnClickListener());

        emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
        quarterLayout = (LinearLayout) findViewById(R.id.quarterLayout);
        halfLayout = (LinearLayout) findViewById(R.id.halfLayout);
        threeQuarterLayout = (LinearLayout) findViewById(R.id.threeQuarterLayout);
        fullLayout = (LinearLayout) findViewById(R.id.fullLayout);

        emptyImage = (ImageView) findViewById(R.id.emptyImage);
        quarterImage = (ImageView) findViewById(R.id.quarterImage);
        halfImage = (ImageView) findViewById(R.id.halfImage);
        threeQuarterImage = (ImageView) findViewById(R.id.threeQuarterImage);
        fullImage = (ImageView) findViewById(R.id.fullImage);

        emptyLayout.setOnClickListener(new OwnerOrderDetailCarOnClickListener());
        quarterLayout.setOnClickListener(new OwnerOrderDetailCarOnClickListener());
        halfLayout.setOnClickListener(new OwnerOrderDetailCarOnClickListener());
        threeQuarterLayout.setOnClickListener(new OwnerOrderDetailCarOnClickListener());
        fullLayout.setOnClickListener(new OwnerOrderDetailCarOnClickListener());

        etSendPersonShowText = (TextView) findViewById(R.id.etSendPersonShowText);
        etPhoneShowText = (TextView) findViewById(R.id.etPhoneShowText);
        etMilesShowText = (TextView) findViewById(R.id.etMilesShowText);
        finishDateShowText = (TextView) findViewById(R.id.finishDateShowText);
        receiverShowText = (TextView) findViewById(R.id.receiverShowText);
        // Html.fromHtml turns each label's font markup into styled text.
        etSendPersonShowText.setText(Html.fromHtml(etSendPersonShowStr));
        etPhoneShowText.setText(Html.fromHtml(etPhoneShowStr));
        etMilesShowText.setText(Html.fromHtml(etMilesShowStr));
        finishDateShowText.setText(Html.fromHtml(finishDateShowStr));
        receiverShowText.setText(Html.fromHtml(receiverShowStr));
        submitBtn = (Button) findViewById(R.id.submitBtn);
        submitBtn
                .setOnClickListener(new OwnerOrderDetailCarOnClickListener());

        dataDetailView = (ScrollView) findViewById(R.id.dataDetailView);
        loadingLayout = (RelativeLayout) findViewById(R.id.acLoding);
    }

    private void initData() {
        // The order id is appended unencoded as the orderId query value.
        String url = "https://www.service.example/api/member/serviceOrder/findByOrderId.jhtml?orderId=" + ownerOrderId;
        // The response is parsed into OwnerOrderDetailReceiveCarVO, the type given through clazz.
        new RestRequest.Builder<OwnerOrderDetailReceiveCarVO>()
                .url(url).method(1).clazz(OwnerOrderDetailReceiveCarVO.class).flag(TAG)
                .setContext(this).build()
                .request(new RestCallback<OwnerOrderDetailReceiveCarVO>() {
                    @Override
                    public void onStart() {
                        // While loading, the form is hidden and the loading layout shown; onFinish
                        // swaps them back.
                        dataDetailView.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onSuccess(OwnerOrderDetailReceiveCarVO vo) {
                        // A response with isSuccess false only shows its message. The form stays
                        // empty and ownerOrderDetailReceiveCar stays null, so the receiver picker
                        // will not open.
                        if (vo.isSuccess()) {
                            updateData(vo.getData());
                        } else {
                            Toast.makeText(OwnerOrderDetailReceiveCarActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(OwnerOrderDetailReceiveCarActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... objects) {
                        dataDetailView.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                    }
                });
    }

    private Button submitBtn;

    private OwnerOrderDetailReceiveCarVO.OwnerOrderDetailReceiveCar ownerOrderDetailReceiveCar;

    /**
     * Keeps the loaded record for the receiver picker and prefills the form. The vehicle line is
     * built as [number]name, so number AB123 and name Sedan give [AB123]Sedan.
     */
    private void updateData(OwnerOrderDetailReceiveCarVO.OwnerOrderDetailReceiveCar ownerOrderDetailReceiveCar) {
        this.ownerOrderDetailReceiveCar = ownerOrderDetailReceiveCar;
        etSendPersonEditText.setText(ownerOrderDetailReceiveCar.getOwnerName());
        etPhoneEditText.setText(ownerOrderDetailReceiveCar.getMobile());
        etVehicleTextView.setText("[" + ownerOrderDetailReceiveCar.getVehicleNumber() + "]" + ownerOrderDetailReceiveCar.getVehicleName());
        // A non-empty VIN from the server is shown, and the field is disabled so it cannot be
        // edited. With an empty VIN the field stays editable, and its content is sent only if the
        // user fills it.
        if (!TextUtils.isEmpty(ownerOrderDetailReceiveCar.getVin())) {
            etVinEditText.setText(ownerOrderDetailReceiveCar.getVin());
            etVinEditText.setEnabled(false);
        }
        // A null or zero mileage leaves the hint unchanged. Otherwise the last mileage goes into
        // the hint, so 12000 gives a hint containing 12000. The field text itself stays empty, so
        // the user still has to type the new value.
        if (ownerOrderDetailReceiveCar.getVehicleMileage() != null && ownerOrderDetailReceiveCar.getVehicleMileage().intValue() != 0) {
            etMilesEditText.setHint("上次里程" + ownerOrderDetailReceiveCar.getVehicleMileage() + "公里");
        }
    }

    /**
     * Single click handler shared by every clickable view; it switches on the view id.
     */
    class OwnerOrderDetailCarOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.finishDateLayout:
                    mSlideDateTimePicker.show();
                    break;
                case R.id.receiverLayout:
                    try {
                        // Does nothing until initData has delivered the record. The whole record
                        // goes out as the memberList extra with request code 600, and
                        // onActivityResult turns the result into the receiver name and id.
                        if (null != ownerOrderDetailReceiveCar) {
                            Intent intent = new Intent(OwnerOrderDetailReceiveCarActivity.this, OwnerOrderMemberActivity.class);
                            intent.putExtra("memberList", ownerOrderDetailReceiveCar);
                            startActivityForResult(intent, 600);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.submitBtn:
                    submitData();
                    break;
                // Each fuel option first hides all five check images through initOilImage, then
                // shows its own and sets oilStr, so exactly one image is visible after any tap.
                case R.id.emptyLayout:
                    initOilImage();
                    emptyImage.setVisibility(View.VISIBLE);
                    oilStr = "空";
                    break;
                case R.id.quarterLayout:
                    initOilImage();
                    quarterImage.setVisibility(View.VISIBLE);
                    oilStr = "1/4";
                    break;
                case R.id.halfLayout:
                    initOilImage();
                    halfImage.setVisibility(View.VISIBLE);
                    oilStr = "1/2";
                    break;
                case R.id.threeQuarterLayout:
                    initOilImage();
                    threeQuarterImage.setVisibility(View.VISIBLE);
                    oilStr = "3/4";
                    break;
                case R.id.fullLayout:
                    initOilImage();
                    fullImage.setVisibility(View.VISIBLE);
                    oilStr = "满";
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast: sender name,
     * phone, mileage present, mileage a positive whole number, expected return time present and
     * not earlier than date, receiver chosen, fuel level set. Only when all of these pass is the
     * save request built and sent.
     */
    private void submitData() {
        if (TextUtils.isEmpty(etSendPersonEditText.getText().toString())) {
            Toast.makeText(OwnerOrderDetailReceiveCarActivity.this, "请输入送修人姓名",
                    Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(etPhoneEditText.getText().toString())) {
            Toast.makeText(OwnerOrderDetailReceiveCarActivity.this, "请输入送修人电话",
                    Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(etMilesEditText.getText().toString())) {
            Toast.makeText(OwnerOrderDetailReceiveCarActivity.this,
                    "请输入行驶里程", Toast.LENGTH_SHORT).show();
        } else {
            try {
                // Parsing decides validity. 'abc' or '12.5' throws NumberFormatException and lands
                // in the catch below, while '0' or '-5' parses and fails the positive check. Both
                // paths return before any request is made.
                Long Vehiclemileage = Long.valueOf(Long.parseLong(etMilesEditText.getText().toString()));
                if (Vehiclemileage <= 0) {
                    Toast.makeText(OwnerOrderDetailReceiveCarActivity.this,
                            "行驶里程必须大于0", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {
                Toast.makeText(OwnerOrderDetailReceiveCarActivity.this,
                        "请输入正确的整数形式的行驶里程", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                return;
            }


            if (TextUtils.isEmpty(finishDateEditText.getText().toString())) {
                Toast.makeText(OwnerOrderDetailReceiveCarActivity.this,
                        "请选择交车时间", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // If parsing fails, the exception is only printed and the checks go on to the
                    // receiver.
                    Date mDate = formatF.parse(finishDateEditText.getText().toString());
                    // Compared with date from initUI, not with the current clock, so a picked time
                    // equal to or after that moment passes.
                    if (mDate.getTime() < date.getTime()) {
                        Toast.makeText(OwnerOrderDetailReceiveCarActivity.this,
                                "交车时间必须大于当前时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                // The name is checked here, but memberUserId below comes from the view's tag,
                // which the 600 result handler sets together with the name.
                if (TextUtils.isEmpty(receiverEditText.getText().toString())) {
                    Toast.makeText(OwnerOrderDetailReceiveCarActivity.this,
                            "请选择接车人", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(oilStr)) {
                    Toast.makeText(OwnerOrderDetailReceiveCarActivity.this,
                            "请选择当前油位", Toast.LENGTH_SHORT).show();
                } else {
                    String url = "https://www.service.example/api/member/serviceOrder/saveReception.jhtml";
                    // Text fields are sent as strings and photos as File objects; optional fields
                    // are added only when present.
                    Map<String, Object> params = new HashMap<>();
                    params.put("id", ownerOrderId);

                    params.put("bringer", etSendPersonEditText.getText().toString());
                    params.put("bringerPhone", etPhoneEditText.getText()
                            .toString());
                    params.put("vehicleMileage", etMilesEditText.getText().toString());
                    params.put("expectReturnDate", finishDateEditText.getText().toString());
                    params.put("memberUserId", (String) receiverEditText.getTag());

                    if (!TextUtils.isEmpty(etVinEditText.getText().toString())) {
                        params.put("VIN", etVinEditText.getText().toString());
                    }

                    if (!TextUtils.isEmpty(etRemarkEditText.getText().toString())) {
                        params.put("description", etRemarkEditText.getText().toString());
                    }

                    if (!TextUtils.isEmpty(oilStr)) {
                        params.put("vehiclePetrol", oilStr);
                    }

                    // The pairs are exclusive, so at most one branch applies; if neither button of
                    // a pair is checked, the key is left out entirely. The same holds for
                    // doorToDoor below.
                    if (hasGoodsCheckBox.isChecked() || noGoodsCheckBox.isChecked()) {
                        if (hasGoodsCheckBox.isChecked()) {
                            params.put("valuableLeaved", "true");
                        } else if (noGoodsCheckBox.isChecked()) {
                            params.put("valuableLeaved", "false");
                        }
                    }

                    if (hasTookCheckBox.isChecked() || noTookCheckBox.isChecked()) {

                        if (hasTookCheckBox.isChecked()) {
                            params.put("doorToDoor", "true");
                        } else if (noTookCheckBox.isChecked()) {
                            params.put("doorToDoor", "false");
                        }
                    }

                    // Photos are read from the adapter, not from fileList, and keyed by index in
                    // list order. Three photos give images0, images1 and images2, each a File
                    // built from its stored path.
                    List<PhotoUploadBean> data = uploadPhoneAdapter.getData();

                    for (int i = 0; i < data.size(); i++) {
                        params.put("images" + i, new File(data.get(i).getPhotoPath()));
                    }
                    Logger.i(params.toString());
                    // Sent through uploadFile; the reply is parsed into BaseVO, whose isSuccess
                    // decides the outcome.
                    new RestRequestBuilder<BaseVO>().method(2).url(url).requestFlag(TAG)
                            .clazz(BaseVO.class).params(params).setContext(this).build()
                            .uploadFile(new RestCallback<BaseVO>() {
                                @Override
                                public void onStart() {
                                    dialog.show();
                                }

                                @Override
                                public void onSuccess(BaseVO baseVO) {
                                    // Only a successful reply finishes the activity and posts
                                    // ReceiveCarEvent to the bus's subscribers. A reply with
                                    // isSuccess false leaves the form open with no message.
                                    if (baseVO.isSuccess()) {
                                        finish();
                                        BusProvider.getBus().post(new ReceiveCarEvent());
                                    }
                                }

                                @Override
                                public void onFailure(Exception e) {
                                    Toast.makeText(OwnerOrderDetailReceiveCarActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onFinish(Object... objects) {
                                    // Guarded by isShowing, so dismiss is skipped when the dialog
                                    // is not on screen.
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * Sets all five fuel check images to INVISIBLE, which keeps their layout space, before the
     * chosen option makes its own image visible.
     */
    private void initOilImage() {
        emptyImage.setVisibility(View.INVISIBLE);
        quarterImage.setVisibility(View.INVISIBLE);
        halfImage.setVisibility(View.INVISIBLE);
        threeQuarterImage.setVisibility(View.INVISIBLE);
        fullImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Offers two sources for a new photo, and both results come back through onActivityResult. The
     * camera choice also keeps the returned file path in cameraedImagePath for a result that
     * carries no Uri.
     */
    private void showDialog() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setTitle("照片选择");
        builder.setPositiveButton("相机", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                cameraedImagePath = Image.goToCamera(OwnerOrderDetailReceiveCarActivity.this);
            }
        });
        builder.setNegativeButton("相册",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Image.goToAlbum(OwnerOrderDetailReceiveCarActivity.this);
                    }
                });
        builder.create().show();
    }

    /**
     * Makes each pair of radio buttons exclusive even though each button is handled on its own:
     * checking one unchecks its partner. The partner's callback then sees isChecked false and does
     * nothing, so the two never trigger each other in a loop.
     */
    class OwnerOrderDetailCarOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.hasGoodsCheckBox:
                    if (isChecked) {
                        noGoodsCheckBox.setChecked(false);
                    }
                    break;
                case R.id.noGoodsCheckBox:
                    if (isChecked) {
                        hasGoodsCheckBox.setChecked(false);
                    }
                    break;
                case R.id.hasTookCheckBox:
                    if (isChecked) {
                        noTookCheckBox.setChecked(false);
                    }
                    break;
                case R.id.noTookCheckBox:
                    if (isChecked) {
                        hasTookCheckBox.setChecked(false);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles three request codes; any other code is ignored.
        switch (requestCode) {
            case 1000:
                try {
                    // For 1000 a result Uri wins; with no Intent or no Uri, the stored
                    // cameraedImagePath is compressed instead. A result other than RESULT_OK does
                    // nothing.
                    if (resultCode == RESULT_OK) {
                        if (data != null) {
                            Uri uri = data.getData();
                            if (uri != null) {
                                compress(uri.toString(), null);
                            } else {
                                compress(null, cameraedImagePath);
                            }
                        } else {
                            compress(null, cameraedImagePath);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1001:
                try {
                    // For 1001 only a RESULT_OK result carrying a Uri is used; anything else is
                    // dropped without a message.
                    if (resultCode == RESULT_OK && null != data&&null!=data.getData()) {
                        compress(data.getData().toString(), null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 600:
                try {
                    // A null Intent ends in the catch below and an empty id is ignored, so in both
                    // cases the current receiver stays.
                    String id = data.getStringExtra("id");
                    String name = data.getStringExtra("name");
                    if (!TextUtils.isEmpty(id)) {
                        receiverEditText.setText(name);
                        receiverEditText.setTag(id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Compresses one picked image on a new thread and adds it to the photo grid on the main
     * thread. A non-empty uriStr takes the first branch; otherwise path is used. Both branches
     * call Image.compressImage with the same two float arguments.
     */
    private void compress(final String uriStr, final String path) {
        if (!TextUtils.isEmpty(uriStr)) {
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    String path = Image.compressImage(OwnerOrderDetailReceiveCarActivity.this, uriStr, 1530.0F, 2040.0F);

                    // An empty result here becomes an error delivered to the toast handler below,
                    // so no blank entry is added.
                    if (TextUtils.isEmpty(path)) {
                        subscriber.onError(new NullPointerException("获取到的图片路径为空"));
                    } else {
                        subscriber.onNext(path);
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    if (!TextUtils.isEmpty(s)) {
                        File imgFile = new File(s);
                        // Before the photo is added, a media-scanner broadcast is sent for the
                        // compressed file; the path branch below skips this step.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(imgFile));
                        sendBroadcast(intent);

                        PhotoUploadBean bean = new PhotoUploadBean();
                        bean.setPhotoPath(s);
                        // The bitmap is decoded from the compressed file on the main thread, after
                        // observeOn. The bean holds both the path used on submit and the decoded
                        // image.
                        bean.setImg(BitmapFactory.decodeFile(s));
                        uploadPhoneAdapter.addItem(bean);
                    }


                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Toast.makeText(OwnerOrderDetailReceiveCarActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // Unlike the Uri branch, the result is passed on unchecked, so the subscriber
                    // builds a bean from whatever compressImage returns.
                    subscriber.onNext(Image.compressImage(path, 1530.0F, 2040.0F));
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    PhotoUploadBean bean = new PhotoUploadBean();
                    bean.setPhotoPath(s);
                    bean.setImg(BitmapFactory.decodeFile(s));
                    uploadPhoneAdapter.addItem(bean);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Toast.makeText(OwnerOrderDetailReceiveCarActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }

    }
}
