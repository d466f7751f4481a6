/*
 * Shows the read-only vehicle reception record of a service order, whose id arrives in the
 * "ownerOrderId" extra. onCreate runs initUI to bind views and an empty photo adapter, then
 * initData requests the record. onStart hides the details behind a loading layout, and onFinish
 * brings them back. updateData fills the text fields, shows or hides the photo section and reveals
 * one fuel-level image. Image URLs are kept twice: imageList feeds the thumbnail grid, and urls is
 * handed to the full-screen pager when a thumbnail is tapped.
 */
package net.velrotia.xmall.ui.owner;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.PhotoShowAdapter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.ImagePagerActivity;
import net.velrotia.xmall.vo.OwnerOrderDetailReceiveCarDetailVO;

public class OwnerOrderDetailReceiveCarShowActivity extends BaseActivity {

    private static final String TAG=OwnerOrderDetailReceiveCarShowActivity.class.getSimpleName();
    private String ownerOrderId;
    private ImageView fullImage;
    private ImageView threeQuarterImage;
    private ImageView halfImage;
    private ImageView quarterImage;
    private ImageView emptyImage;
    private EditText receiverEditText;    // 接车人
    private  TextView doorText;     //是否上门

    private GridView uploadPhotoGridView;   // 上传图片
    private PhotoShowAdapter userPhotoAdapter;
    /**
     * Backing list of userPhotoAdapter; it is filled in place, so the adapter keeps the same
     * reference.
     */
    private List<String> imageList;

    private TextView etVehicleTextView;    // 报修车型
    private EditText etSendPersonEditText;    // 送修人
    private EditText etPhoneEditText;    // 电话
    private EditText etVinEditText;    // 车架号码
    private EditText etMilesEditText;    // 行驶里程
    private EditText finishDateEditText;   // 完工时间
    private TextView hasGoodsTextView;     // 是否有值钱物品
    private EditText etRemarkEditText;    // 车身情况

    private RelativeLayout loadingLayout;
    private ScrollView dataDetailView;
    /**
     * Same image URLs as imageList, typed as CharSequence because putCharSequenceArrayListExtra
     * takes an ArrayList<CharSequence>.
     */
    private ArrayList<CharSequence> urls;
    private LinearLayout photoLayout;                   //定义图片留下布局
    private View photoView;                                            //定义图片留下布局的横线

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_order_detail_receive_car_show);
        initBackBtn();    // 返回
        initUI();
        initData();
    }

    /**
     * 初始化布局
     */
    private void initUI() {
        // Created before the grid's click listener is set, so a tap never passes a null list.
        urls=new ArrayList<>();
        ownerOrderId = getIntent().getStringExtra("ownerOrderId");
        dataDetailView = (ScrollView) findViewById(R.id.dataDetailView);
        loadingLayout = (RelativeLayout) findViewById(R.id.acLoding);
        etVehicleTextView = (TextView) findViewById(R.id.etVehicleTextView);
        etSendPersonEditText = (EditText) findViewById(R.id.etSendPersonEditText);
        etPhoneEditText = (EditText) findViewById(R.id.etPhoneEditText);
        etVinEditText = (EditText) findViewById(R.id.etVinEditText);
        etMilesEditText = (EditText) findViewById(R.id.etMilesEditText);
        finishDateEditText = (EditText) findViewById(R.id.finishDateEditText);
        hasGoodsTextView = (TextView) findViewById(R.id.hasGoodsTextView);
        etRemarkEditText = (EditText) findViewById(R.id.etRemarkEditText);
        uploadPhotoGridView = (GridView) findViewById(R.id.uploadPhotoGridView);
        receiverEditText = (EditText) findViewById(R.id.receiverEditText);
        doorText = (TextView) findViewById(R.id.doorText);
        emptyImage = (ImageView) findViewById(R.id.emptyImage);
        quarterImage = (ImageView) findViewById(R.id.quarterImage);
        halfImage = (ImageView) findViewById(R.id.halfImage);
        threeQuarterImage = (ImageView) findViewById(R.id.threeQuarterImage);
        fullImage = (ImageView) findViewById(R.id.fullImage);
        imageList=new ArrayList<>();
        userPhotoAdapter =new PhotoShowAdapter(this,imageList);
        uploadPhotoGridView.setAdapter(userPhotoAdapter);
        uploadPhotoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OwnerOrderDetailReceiveCarShowActivity.this, ImagePagerActivity.class);
                // The pager gets the tapped index and the whole URL list, so it opens at that
                // photo; grid positions line up because both lists are filled from the same images
                // in the same order.
                intent.putExtra("position", position);
                intent.putCharSequenceArrayListExtra("imgList", urls);
                OwnerOrderDetailReceiveCarShowActivity.this.startActivity(intent);
            }
        });
        photoLayout= (LinearLayout) findViewById(R.id.photoLayout);
        photoView=findViewById(R.id.photoView);

    }

    /**
     * 更新数据
     */
    private void updateData(OwnerOrderDetailReceiveCarDetailVO.OwnerOrderDetailReceiveCarDetail data){
        // A null or empty image list hides both the photo layout and its divider line, so no blank
        // grid appears.
        if(data.getReceptionImages()!=null&&data.getReceptionImages().size()!=0){
            photoLayout.setVisibility(View.VISIBLE);
            photoView.setVisibility(View.VISIBLE);
            imageList.addAll(data.getReceptionImages());
            // Needed because imageList changed after the adapter was built; without it the grid
            // keeps showing nothing.
            userPhotoAdapter.notifyDataSetChanged();
            for(int i=0;i<data.getReceptionImages().size();i++){
                urls.add(data.getReceptionImages().get(i));
            }

        }else {
            photoLayout.setVisibility(View.GONE);
            photoView.setVisibility(View.GONE);
        }

        etVehicleTextView.setText(data.getVehicleName());
        etSendPersonEditText.setText(data.getBinger());
        etPhoneEditText.setText(data.getBringerPhone());
        // A null or empty VIN shows "暂无" instead of a blank field.
        if(!TextUtils.isEmpty(data.getVin())){
            etVinEditText.setText(data.getVin());
        }else {
            etVinEditText.setText("暂无");
        }

        // The unit is appended, so a mileage of 12000 shows as "12000公里".
        etMilesEditText.setText(data.getVehicleMileage()+"公里");
        // Without a return date the field keeps its layout text.
        if(data.getExpectReturnDate()!=null){
            finishDateEditText.setText(data.getExpectReturnDate());
        }

        // Maps the boolean to "有" or "无". doorText below reads doorToDoor, which is null when
        // neither door-to-door choice was made, and then shows "否".
        hasGoodsTextView.setText(data.getValuableLeaved()?"有":"无");
        etRemarkEditText.setText(data.getDescription());
        receiverEditText.setText(data.getReceptionUser());
        doorText.setText(Boolean.TRUE.equals(data.getDoorToDoor())?"是":"否");
        // At most one of the five fuel images is made visible, matched on the exact text "空",
        // "1/4", "1/2", "3/4" or "满". Any other value, including null, reveals none, and the rest
        // keep their layout visibility.
        if(TextUtils.equals(data.getVehiclePetrol(),"空")){
            emptyImage.setVisibility(View.VISIBLE);
        }else if(TextUtils.equals(data.getVehiclePetrol(),"1/4")){
            quarterImage.setVisibility(View.VISIBLE);
        }else if(TextUtils.equals(data.getVehiclePetrol(),"1/2")){
            halfImage.setVisibility(View.VISIBLE);
        }else if(TextUtils.equals(data.getVehiclePetrol(),"3/4")){
            threeQuarterImage.setVisibility(View.VISIBLE);
        }else if(TextUtils.equals(data.getVehiclePetrol(),"满")){
            fullImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取订单收车详情
     */
    private void initData() {
        // The order id is appended as a query parameter, so an id of "123" gives
        // ...findReception.jhtml?orderId=123.
        String url="https://www.shop.example/api/member/serviceOrder/findReception.jhtml"+"?orderId="+ownerOrderId;
        RestRequest restRequest = new RestRequest.Builder<OwnerOrderDetailReceiveCarDetailVO>().url(url)
                .method(1)
                .clazz(OwnerOrderDetailReceiveCarDetailVO.class)
                .flag(TAG)
                .setContext(this)
                .build();

        restRequest.request(new RestCallback<OwnerOrderDetailReceiveCarDetailVO>() {
            @Override
            public void onStart() {
                // Hides the details while the request runs, so half-filled fields are not seen.
                dataDetailView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(OwnerOrderDetailReceiveCarDetailVO data) {
                if(data.isSuccess()){
                    updateData(data.getData());
                }else {
                    Toast.makeText(OwnerOrderDetailReceiveCarShowActivity.this,data.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Shows the exception's own message, whereas a failed business result shows the
                // server's msg.
                Toast.makeText(OwnerOrderDetailReceiveCarShowActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... object) {
                // Brings the details back and drops the loading layout; if no data arrived, the
                // fields keep their layout contents.
                dataDetailView.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }
}
