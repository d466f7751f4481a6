/*
 * Shows the coupons the stored garage already holds, fetched in one request with no paging. initUI
 * wires the list, its adapter and the two click targets, then initData fetches the coupons. The
 * callback or updateData then chooses between showing the list and showing the no-data layout.
 * Tapping a row opens the detail screen for that coupon, and the instruction text opens the coupon
 * plaza, which links back here.
 */
package net.velrotia.xmall.ui.mycenter.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.MyCouponAdapter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.MyCouponListVO;

public class MyCouponActivity extends BaseActivity {

    private final static String TAG = MyCouponActivity.class.getSimpleName();

    /**
     * Read from preferences as a long that defaults to 0, and kept as a string for the query
     * string.
     */
    private String garageId;

    private TextView instructionShowText;

    private ListView couponList;

    private RelativeLayout loadingLayout;

    private LinearLayout noDateLayout;

    private List<MyCouponListVO.MyCoupon> myCouponList;

    private MyCouponAdapter myCouponAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);

        initBackBtn();

        initUI();
        initData();

    }

    private void initUI() {
        myCouponList = new ArrayList<MyCouponListVO.MyCoupon>();
        garageId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("garageId", 0));

        couponList = (ListView) findViewById(R.id.couponList);


        myCouponAdapter = new MyCouponAdapter(this, myCouponList);

        couponList.setAdapter(myCouponAdapter);

        loadingLayout = (RelativeLayout) findViewById(R.id.acLoding);

        noDateLayout = (LinearLayout) findViewById(R.id.noDateLayout);

        couponList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter supplies the coupon for the tapped row. Its id is passed as a string
                // extra named couponId.
                MyCouponListVO.MyCoupon myCoupon = myCouponAdapter.getItem(position);
                Intent intent=new Intent(MyCouponActivity.this,MyCouponDetailActivity.class);
                intent.putExtra("couponId",String.valueOf(myCoupon.getId()));
                startActivity(intent);

            }
        });


        instructionShowText = (TextView) findViewById(R.id.instructionShowText);
        instructionShowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyCouponActivity.this, CouponListActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Every outcome ends with the loading layout hidden. onFinish does nothing, so each failure
     * path and updateData set all three views themselves.
     */
    private void initData() {

        String url = "https://www.mall.example/api/garage/coupons.jhtml?garageId=" + garageId;
        new RestRequest.Builder()
                .url(url)
                .method(1)
                .clazz(MyCouponListVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<MyCouponListVO>() {
            @Override
            public void onStart() {
                // The no-data layout is left as it is here; only the failure paths and the empty
                // path show it.
                loadingLayout.setVisibility(View.VISIBLE);
                couponList.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(MyCouponListVO object) {

                // A response that arrives but does not report success is handled like a failure,
                // and the server's message is shown.
                if (object.isSuccess()) {
                    updateData(object.getData());

                } else {
                    loadingLayout.setVisibility(View.GONE);
                    couponList.setVisibility(View.GONE);
                    noDateLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(MyCouponActivity.this, object.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Exception e) {
                loadingLayout.setVisibility(View.GONE);
                couponList.setVisibility(View.GONE);
                noDateLayout.setVisibility(View.VISIBLE);
                Toast.makeText(MyCouponActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objects) {

            }
        });


    }

    /**
     * A missing or empty coupon list counts as no data. Coupons are appended without clearing the
     * list, which works because initData is called only from onCreate.
     */
    private void updateData(MyCouponListVO.MyCouponList data) {
        if (data.getCoupons() == null || data.getCoupons().size() == 0) {
            loadingLayout.setVisibility(View.GONE);
            couponList.setVisibility(View.GONE);
            noDateLayout.setVisibility(View.VISIBLE);
        } else {
            loadingLayout.setVisibility(View.GONE);
            couponList.setVisibility(View.VISIBLE);
            noDateLayout.setVisibility(View.GONE);
            myCouponList.addAll(data.getCoupons());
            myCouponAdapter.notifyDataSetChanged();
        }

    }


}
