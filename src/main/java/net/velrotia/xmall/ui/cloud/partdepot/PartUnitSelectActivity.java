/*
 * Lets the user pick one measuring unit from a list fetched from the server, then reports the
 * choice and closes. initUI creates the empty list and its adapter before initData requests the
 * units, so the callback's updateData has a list to fill. A tap posts a PartUnitSelectedEvent on
 * the shared bus, carrying the unit's id as a string and its name. The screen that opened this one
 * must be listening on that bus to receive the choice.
 */
package net.velrotia.xmall.ui.cloud.partdepot;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.CloudPartUnitSelectAdapter;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.PartUnitSelectedEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.vo.PartUnitSelectVO;

/**
 * 云仓 零件仓库单位选择页面
 */
public class PartUnitSelectActivity extends BaseActivity {

    private static final String TAG = PartUnitSelectActivity.class.getSimpleName();
    private CloudPartUnitSelectAdapter cloudPartUnitSelectAdapter;
    /**
     * Backing list shared with the adapter. It is filled in place, so the adapter shows the new
     * rows after notifyDataSetChanged.
     */
    private List<PartUnitSelectVO.PartUnitVO> partUnitVOList;
    @Bind(R.id.unitListView)
    ListView unitListView;
    @Bind(R.id.acLoding)
    RelativeLayout acLoding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_unit_select);
        ButterKnife.bind(this);
        initBackBtn();
        // initUI has to run first, because initData's callback writes into the list and adapter
        // that initUI creates.
        initUI();
        initData();
    }

    private void initUI() {
        partUnitVOList = new ArrayList<>();
        cloudPartUnitSelectAdapter = new CloudPartUnitSelectAdapter(PartUnitSelectActivity.this, partUnitVOList);
        unitListView.setAdapter(cloudPartUnitSelectAdapter);
        unitListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PartUnitSelectVO.PartUnitVO partUnitVO = cloudPartUnitSelectAdapter.getItem(position);
                BusProvider.getBus().post(new PartUnitSelectedEvent(String.valueOf(partUnitVO.getId()), partUnitVO.getName()));
                // Closing right after posting makes a tap a one-shot choice; the result leaves
                // this screen only through the bus event.
                finish();
            }
        });
    }

    private void initData() {
        String url = String.format("https://www.shop.example/api/common/measureUnit.jhtml");
        new RestRequest.Builder<PartUnitSelectVO>().url(url).method(1).clazz(PartUnitSelectVO.class)
                .flag(TAG)
                .setContext(PartUnitSelectActivity.this)
                .build()
                .request(new RestCallback<PartUnitSelectVO>() {
                    @Override
                    public void onStart() {
                        // The list stays hidden behind acLoding until onFinish swaps them back.
                        acLoding.setVisibility(View.VISIBLE);
                        unitListView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(PartUnitSelectVO response) {
                        if (response.isSuccess()) {
                            updateData(response.getData());
                        } else {
                            Toast.makeText(PartUnitSelectActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(PartUnitSelectActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    // The list is restored here rather than in onSuccess or onFailure, so both
                    // outcomes share this one place.
                    @Override
                    public void onFinish(Object... args) {
                        unitListView.setVisibility(View.VISIBLE);
                        acLoding.setVisibility(View.GONE);
                    }
                });
    }

    private void updateData(List<PartUnitSelectVO.PartUnitVO> partUnitVOs) {
        // Appends without clearing, since initData is called only once, from onCreate.
        partUnitVOList.addAll(partUnitVOs);
        cloudPartUnitSelectAdapter.notifyDataSetChanged();
    }

}
