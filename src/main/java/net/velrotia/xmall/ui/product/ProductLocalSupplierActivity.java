/*
 * Displays, through ProductLocalSupplierAdapter, the list of local suppliers that the launching
 * Intent passes under the key "localSupplier". It makes no requests and keeps no other state.
 */
package net.velrotia.xmall.ui.product;

import android.os.Bundle;
import android.widget.ListView;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.ProductLocalSupplierAdapter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.vo.LocalSupplierVO;

public class ProductLocalSupplierActivity extends BaseActivity {
    private ListView localListView;
    private List<LocalSupplierVO> localSupplierVOList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_local_supplier);
        initBackBtn();
        // The extra is cast unchecked to a list of LocalSupplierVO. If the Intent lacks it,
        // getSerializableExtra returns null and that null goes straight to the adapter.
        localSupplierVOList = (List<LocalSupplierVO>) getIntent().getSerializableExtra("localSupplier");
        localListView = (ListView) findViewById(R.id.localListView);
        ProductLocalSupplierAdapter productLocalSupplierAdapter = new ProductLocalSupplierAdapter(this, localSupplierVOList);
        localListView.setAdapter(productLocalSupplierAdapter);
    }
}
