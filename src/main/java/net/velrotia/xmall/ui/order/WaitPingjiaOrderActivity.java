/*
 * Hosts a single OrderListFragment, created with the "unreview" argument, in the activity's
 * content container.
 */
package net.velrotia.xmall.ui.order;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import net.velrotia.xmall.R;
import net.velrotia.xmall.fragment.OrderListFragment;
import net.velrotia.xmall.ui.BaseNetActivity;

public class WaitPingjiaOrderActivity extends BaseNetActivity {

    OrderListFragment orderListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_pingjia_order);
        initialize();
    }

    private void initialize() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Only the middle argument is non-empty. The fragment is added on every onCreate, because
        // savedInstanceState is not checked before the transaction.
        orderListFragment = OrderListFragment.newInstance("", "unreview","");
        fragmentManager.beginTransaction().add(R.id.contentContainer,orderListFragment).commit();
    }


}
