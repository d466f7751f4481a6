/*
 * Shows the bulk-order categories in a grid and starts order creation for the one that is tapped.
 * initData fetches the categories once in onCreate and appends them to categoryBatchVOs, the list
 * the adapter shows, while the loading view covers the grid during the request. A tap copies that
 * category's fields into extras for BatchDetailCreateActivity, and the history text opens
 * BatchListActivity.
 */
package net.velrotia.xmall.ui.batch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.BatchTypeAdapter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.vo.BatchTypeVO;

public class BatchTypeActivity extends BaseActivity {

    private final static String TAG = BatchTypeActivity.class.getSimpleName();

    private GridView batchTypeGridView;
    private List<BatchTypeVO.CategoryBatchVO> categoryBatchVOs;
    private BatchTypeAdapter batchTypeAdapter;
    private TextView historyShowText;

    private RelativeLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_type);
        initBackBtn();
        initUI();
        initData();
    }

    private void initUI() {
        // The adapter keeps this list, so rows that initData adds later show after
        // notifyDataSetChanged.
        categoryBatchVOs = new ArrayList<BatchTypeVO.CategoryBatchVO>();
        batchTypeGridView = (GridView) findViewById(R.id.batchTypeGridView);
        batchTypeAdapter = new BatchTypeAdapter(this, categoryBatchVOs);
        batchTypeGridView.setAdapter(batchTypeAdapter);
        batchTypeGridView.setOnItemClickListener(new BatchTypeOnItemClickListener());
        historyShowText = (TextView) findViewById(R.id.historyShowText);
        historyShowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BatchTypeActivity.this, BatchListActivity.class);
                startActivity(intent);
            }
        });
        // Looked up before initData runs, because its onStart shows this view.
        loadingLayout = (RelativeLayout) findViewById(R.id.acLoding);
    }

    private void initData() {
        new RestRequest.Builder()
                .url("https://www.shop.example/api/bulkOrder/categories.jhtml")
                .method(1)
                .clazz(BatchTypeVO.class)
                .flag(TAG)
                .setContext(BatchTypeActivity.this)
                .build().request(new RestCallback<BatchTypeVO>() {
            @Override
            public void onStart() {
                loadingLayout.setVisibility(View.VISIBLE);
                batchTypeGridView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(BatchTypeVO data) {
                // Appends rather than replaces; initData runs once per onCreate, so the grid holds
                // a single copy of the categories.
                if (data.isSuccess()) {
                    categoryBatchVOs.addAll(data.getData());
                    batchTypeAdapter.notifyDataSetChanged();
                } else {
                    // A rejected response leaves the grid empty apart from this message.
                    Toast.makeText(BatchTypeActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(BatchTypeActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objs) {
                // Runs whatever the outcome, so the grid comes back even when it stays empty after
                // an error.
                loadingLayout.setVisibility(View.GONE);
                batchTypeGridView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Reads the item from the adapter at the tapped position and passes six of its fields on
     * unchanged, under these extra names.
     */
    class BatchTypeOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            BatchTypeVO.CategoryBatchVO data = batchTypeAdapter.getItem(position);
            Intent intent = new Intent(BatchTypeActivity.this, BatchDetailCreateActivity.class);
            intent.putExtra("categoryType", data.getCategoryType());
            intent.putExtra("name", data.getName());
            intent.putExtra("type", data.getType());
            intent.putExtra("categoryIds", data.getCategoryIds());
            intent.putExtra("minQuantity", data.getMinQuantity());
            intent.putExtra("frontCategoryIds", data.getFrontCategoryIds());
            startActivity(intent);
        }
    }
}
