/*
 * Shows one car owner's name, gender, mobile number and vehicle list, fetched by a single REST
 * request for the ownerId extra. onCreate binds the views and calls initData. The request's
 * onStart hides the info panel behind a loading view. onSuccess either shows the panel and fills
 * it through updataData, or toasts the server message. A failed request only toasts and prints the
 * stack trace.
 */
package net.velrotia.xmall.ui.owner;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.MyOwnerDetailAdapter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.vo.OwnerDetailVO;

/**
 * 车主信息
 */
public class MyOwnerDetailActivity extends BaseActivity {


    /**
     * This tag is passed as the request's flag.
     */
    private static final String TAG = MyOwnerDetailActivity.class.getSimpleName();

    /**
     * A missing extra leaves the id at 0, and the request is still sent with that value.
     */
    private int ownerId;

    private ListView carList;

    private TextView ownerNameText;
    private TextView genderText;
    private TextView ownerMobileText;
    private RelativeLayout acLoding;
    private LinearLayout myInfoLayout;
    private ImageButton backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_owner_detail);

        ownerId = getIntent().getIntExtra("ownerId", 0);

        carList = (ListView) findViewById(R.id.carList);

        ownerNameText = (TextView) findViewById(R.id.ownerNameText);
        genderText = (TextView) findViewById(R.id.genderText);
        ownerMobileText = (TextView) findViewById(R.id.ownerMobileText);

        acLoding = (RelativeLayout) findViewById(R.id.acLoding);
        myInfoLayout = (LinearLayout) findViewById(R.id.myInfoLayout);

        backBtn= (ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initData();

    }

    private void updataData(OwnerDetailVO.OwnerDetailList vo) {
        ownerNameText.setText(vo.getOwnerName());

        // A gender of 1 shows 男 and 0 shows 女. Null or any other value leaves the text as the
        // layout set it, and the null check comes first so that unboxing cannot throw.
        if (vo.getGender() != null && vo.getGender() == 1) {
            genderText.setText("男");
        } else if (vo.getGender() != null && vo.getGender() == 0) {
            genderText.setText("女");
        }

        ownerMobileText.setText(vo.getOwnerMobile());

        // A new adapter is built on each update, replacing any previous vehicle list.
        MyOwnerDetailAdapter adapter = new MyOwnerDetailAdapter(this, vo.getVehicles());
        carList.setAdapter(adapter);

    }


    private void initData() {
        // ownerId is formatted into the single placeholder in the path, so an id of 15 puts 15 in
        // that segment.
        String url = String.format("https://www.shop.example/api/member/owners/%1$s.jhtml", ownerId);
        RestRequest.Builder<OwnerDetailVO> builder = new RestRequest.Builder<OwnerDetailVO>();
        RestRequest request = builder.url(url).method(1).clazz(OwnerDetailVO.class).flag(TAG)
                .setContext(MyOwnerDetailActivity.this).build();
        request.request(new RestCallback<OwnerDetailVO>() {

            @Override
            public void onStart() {
                myInfoLayout.setVisibility(View.GONE);
                acLoding.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(OwnerDetailVO content) {
                // When the server reports no success, only a toast is shown. The loading view
                // stays visible and the info panel stays hidden from onStart.
                if (content.isSuccess()) {
                    myInfoLayout.setVisibility(View.VISIBLE);
                    acLoding.setVisibility(View.GONE);

                    updataData(content.getData().getOwnerList());
                } else {
                    Toast.makeText(MyOwnerDetailActivity.this, content.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void onFailure(Exception e) {
                // Network or parsing errors leave the views in the state onStart set, with the
                // loading view showing.
                Toast.makeText(MyOwnerDetailActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

            @Override
            public void onFinish(Object... object) {

            }
        });
    }
}
