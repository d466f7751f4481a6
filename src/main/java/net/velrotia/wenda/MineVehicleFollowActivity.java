/*
 * Shows the vehicles another user follows as a list whose taps open a vehicle detail page.
 * onCreate binds the views, then loadVehicles builds a request from the stored wendaId and the
 * "userId" extra. Its callback toggles a loading layout and passes successful data to
 * showVehicles, which refills the shared vehicles list in place and notifies the adapter. Vehicles
 * without a logo get a short display name and a rotating color before the list is redrawn.
 */
package net.velrotia.wenda;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.wenda.adapter.VehicleFollowAdapter;
import net.velrotia.wenda.api.ApiUrls;
import net.velrotia.wenda.util.PrefsUtil;
import net.velrotia.wenda.vo.MineVehicleFollowVO;

/**
 * 他人主页 - 关注过的车型 - 页面
 */
public class MineVehicleFollowActivity extends BaseActivity{
    private static final String TAG = MineVehicleFollowActivity.class.getSimpleName();

    /**
     * Backing list handed to the adapter in initViews; showVehicles clears and refills this same
     * instance, so the adapter sees the new rows without being rebuilt.
     */
    private List<MineVehicleFollowVO.MineVehicleData> vehicles;

    private int wendaId;
    private LinearLayout loadingLayout;
    private ListView listView;
    private LinearLayout emptyView;
    private VehicleFollowAdapter adapter;

    private String userId;

    //没有品牌图片时显示品牌名称，取5个颜色轮流使用
    private int[] colors = { R.color.brandColor1, R.color.brandColor2, R.color.brandColor3,
            R.color.brandColor4, R.color.brandColor5};

    /**
     * True until the first successful response, and only while it is true does onStart swap the
     * list for the loading layout, so later reloads keep the list visible; a failed first load
     * leaves it true.
     */
    private boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_vehicle_follow);
        // Any exception during view setup or request start is printed and swallowed, so the
        // activity stays open.
        try {
            initBaseViews();
            initViews();
            loadVehicles();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        // The field starts at 0, so the stored "wendaId" preference (default 0) is read here
        // before the URL is built.
        if (wendaId == 0) {
            wendaId = PrefsUtil.getPrefInt(this, "wendaId", 0);
        }
        userId = getIntent().getStringExtra("userId");
        vehicles = new ArrayList<>();

        listView = (ListView) findViewById(R.id.vehicleFollowList);
        adapter = new VehicleFollowAdapter(this, vehicles);
        listView.setAdapter(adapter);

        loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MineVehicleFollowActivity.this, QuestionVehicleDetailActivity.class);
                // The vehicle id comes from the adapter row at the tapped position and is passed
                // on as a string extra.
                intent.putExtra("vehicleId", String.valueOf(adapter.getFollow(position).getVehicleId()));
                startActivity(intent);
            }
        });

        emptyView = (LinearLayout) findViewById(R.id.emptyLayout);
    }

    /**
     * 加载用户关注过的车型
     */
    private void loadVehicles(){
        // The template is filled with wendaId first and userId second.
        String url = String.format(ApiUrls.USER_VEHICLES_FOLLOW, wendaId, userId);
        RestRequest<MineVehicleFollowVO> restRequest = new RestRequest.Builder<MineVehicleFollowVO>()
                .url(url).method(1).clazz(MineVehicleFollowVO.class)
                .flag(TAG)
                .setContext(MineVehicleFollowActivity.this).build();
        restRequest.request(new RestCallback<MineVehicleFollowVO>() {
            @Override
            public void onSuccess(MineVehicleFollowVO data) {
                handleResponse(data);
            }

            @Override
            public void onStart() {
                // Hides the list only on the first load; onFinish undoes this.
                if (firstLoad) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }

            public void handleResponse(MineVehicleFollowVO data) {
                if (data.isSuccess()) {
                    showVehicles(data.getData());
                    if (firstLoad)
                        firstLoad = false;
                } else {
                    Toast.makeText(MineVehicleFollowActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(MineVehicleFollowActivity.this, R.string.loadFailed,
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... obj) {
                // Called after success or failure. Hides the loading layout from onStart and shows
                // the list again unless the empty view is showing.
                if (loadingLayout.getVisibility() == View.VISIBLE) {
                    loadingLayout.setVisibility(View.GONE);
                    if (emptyView.getVisibility() != View.VISIBLE) {
                        listView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void showVehicles(MineVehicleFollowVO.MineVehicleFollowData data){
        // A null or empty vehicle list shows the empty view and hides the list; the backing list
        // and adapter are left untouched.
        if(data.getVehicles() == null || data.getVehicles().size() == 0){
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }else{
            vehicles.clear();
            vehicles.addAll(data.getVehicles());

            // Starting at colors.length makes index % colors.length equal 0 on first use, so the
            // first logo-less vehicle gets brandColor1, the next brandColor2, and the sixth wraps
            // back to brandColor1; vehicles with a logo do not advance the counter.
            int index = colors.length;
            for (int i = 0; i < vehicles.size(); i++) {
                MineVehicleFollowVO.MineVehicleData vehicle = vehicles.get(i);
                if (TextUtils.isEmpty(vehicle.getLogo())) {
                    // Names over six characters keep only the first six, split 3 + 3 over two
                    // lines ("ABCDEFGH" shows "ABC" over "DEF"); four to six split after the third
                    // ("ABCDE" gives "ABC" over "DE"); three or fewer stay as they are.
                    if (vehicle.getVehicleName().length() > 6) {
                        vehicle.setShowName(vehicle.getVehicleName().substring(0, 3) + "\n" +
                                vehicle.getVehicleName().substring(3, 6));
                    } else if (vehicle.getVehicleName().length() > 3 && vehicle.getVehicleName().length() <= 6) {
                        vehicle.setShowName(vehicle.getVehicleName().substring(0, 3) + "\n" +
                                vehicle.getVehicleName().substring(3, vehicle.getVehicleName().length()));
                    } else if (vehicle.getVehicleName().length() <= 3) {
                        vehicle.setShowName(vehicle.getVehicleName());
                    }
                    vehicle.setColor(colors[index++ % colors.length]);
                }
            }

            // Needed because the list was changed in place; the adapter redraws from the refilled
            // list.
            adapter.notifyDataSetChanged();
        }
    }
}
