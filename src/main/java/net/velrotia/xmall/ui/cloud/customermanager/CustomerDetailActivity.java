/*
 * Shows one customer's details as two tabs sharing one container: an info fragment added at
 * creation and a service fragment added the first time its tab is chosen. Switching shows the
 * chosen fragment and hides the other instead of replacing it. Both fragments are found again by
 * tag when the activity is recreated.
 */
package net.velrotia.xmall.ui.cloud.customermanager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseNetActivity;

public class CustomerDetailActivity extends BaseNetActivity {
    @Bind(R.id.btn_customer_info)
    RadioButton btnCustomerInfo;
    @Bind(R.id.btn_service_items)
    RadioButton btnServiceItems;
    @Bind(R.id.contentContainer)
    FrameLayout contentContainer;

    Fragment customerFragment, serviceFragment;
    private long userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_detail);
        ButterKnife.bind(this);
        // -1 marks a missing userId extra, and the screen then closes before any fragment is
        // built.
        userId = getIntent().getLongExtra("userId", -1);
        if (userId == -1) {
            finish();
            return;
        }
        initialize();
    }

    private void initialize() {
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager has already restored fragments under these tags,
        // so the early return avoids adding a second info fragment.
        customerFragment = fm.findFragmentByTag("customerInfo");
        serviceFragment = fm.findFragmentByTag("customerService");
        if (customerFragment != null)
            return;
        customerFragment = new CustomerInfoFragment();
        Bundle args = new Bundle();
        args.putLong("userId", userId);
        customerFragment.setArguments(args);
        fm.beginTransaction()
                .add(R.id.contentContainer, customerFragment, "customerInfo")
                .commit();
    }

    @OnClick({R.id.btn_customer_info, R.id.btn_service_items})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_customer_info:
            case R.id.btn_service_items:
                switchTab();
                break;
        }
    }

    private void switchTab() {
        // A radio button toggles before its click listener runs, so the checked state already
        // names the wanted tab. A tap on the tab already visible returns without a transaction.
        boolean isCustomerInfo = btnCustomerInfo.isChecked();
        if (isCustomerInfo && customerFragment != null && customerFragment.isVisible())
            return;
        if (!isCustomerInfo && serviceFragment != null && serviceFragment.isVisible())
            return;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        if (isCustomerInfo) {
            trans.show(customerFragment);
            if (serviceFragment != null)
                trans.hide(serviceFragment);
        } else {
            if (serviceFragment == null) {
                serviceFragment = new CustomerServiceFragment();
                Bundle bundle = new Bundle();
                // The service fragment receives the same id under the key ownerId, while the info
                // fragment gets it as userId.
                bundle.putLong("ownerId", userId);
                serviceFragment.setArguments(bundle);
                trans.add(R.id.contentContainer, serviceFragment, "customerService");
            } else {
                trans.show(serviceFragment);
            }
            trans.hide(customerFragment);
        }
        // Lets the switch commit even after the activity state has been saved, though that change
        // is lost if the activity is restored from that state.
        trans.commitAllowingStateLoss();
    }
}
