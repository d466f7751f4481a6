/*
 * Builds its list from the levels passed in the intent, marks the one whose name equals the
 * current selection, and returns the tapped level's name. The selection flag is set on each passed
 * object before the adapter sees it, so the adapter only reads it. The alert view is shown only
 * when a note was passed.
 */
package net.velrotia.xmall.ui.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.SettlementLogisticsAdapter;
import net.velrotia.xmall.bean.SettlementLogisticsBean;
import net.velrotia.xmall.ui.BaseActivity;

/**
 * Picks the logistics level (timeliness) of an order. Started for a result with
 * "settlementLogisticsBean" (the levels on offer), "selectLogistic" (the name of the level chosen
 * now) and, from the checkout, "alertMessage" (a note shown above the list). A tap answers
 * RESULT_OK with the level's name as "name".
 */
public class SettlementLogisticsLevelActivity extends BaseActivity {
    private List<SettlementLogisticsBean.SettlementLogistic> logistics = new ArrayList<SettlementLogisticsBean.SettlementLogistic>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_logistics_level);
        initBackBtn();

        Intent intent = getIntent();
        String selectLogistic = intent.getStringExtra("selectLogistic");
        SettlementLogisticsBean bean = (SettlementLogisticsBean) intent.getSerializableExtra("settlementLogisticsBean");
        String alertMessage = intent.getStringExtra("alertMessage");

        // A missing bean or level list leaves the list empty instead of failing.
        if (bean != null && bean.getLogistics() != null) {
            for (SettlementLogisticsBean.SettlementLogistic logistic : bean.getLogistics()) {
                // TextUtils.equals treats two nulls as equal, so with no current selection a level
                // with a null name is marked. Levels sharing the selected name are all marked.
                logistic.setSelect(TextUtils.equals(logistic.getName(), selectLogistic));
                logistics.add(logistic);
            }
        }

        TextView alertText = (TextView) findViewById(R.id.alertText);
        // A null or empty note hides the view with GONE so it takes no space.
        if (TextUtils.isEmpty(alertMessage)) {
            alertText.setVisibility(View.GONE);
        } else {
            alertText.setVisibility(View.VISIBLE);
            alertText.setText(alertMessage);
        }

        ListView listView = (ListView) findViewById(R.id.logisticsListView);
        listView.setAdapter(new SettlementLogisticsAdapter(this, logistics));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent result = new Intent();
                // Only the name goes back, so the caller identifies the level by name, as it does
                // with selectLogistic.
                result.putExtra("name", logistics.get(position).getName());
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        });
    }
}
