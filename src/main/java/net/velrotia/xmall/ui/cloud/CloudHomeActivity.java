package net.velrotia.xmall.ui.cloud;

import android.os.Bundle;
import android.widget.TextView;

import net.velrotia.xmall.R;
import net.velrotia.xmall.fragment.OwnerCloudFragment;
import net.velrotia.xmall.ui.BaseActivity;

/**
 * Hosts the workshop ("cloud") pages that have no screen of their own: the workshop dashboard
 * (CloudHomeFragment), or the car-owner services (OwnerCloudFragment) in OwnerCloudActivity.
 * Both are opened from the My tab.
 */
public class CloudHomeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_home);
        initBackBtn();
        boolean owner = isOwnerPage();
        ((TextView) findViewById(R.id.titleText)).setText(owner ? "车主服务" : "汽修管理");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.cloudContent, owner ? new OwnerCloudFragment() : new CloudHomeFragment())
                    .commit();
        }
    }

    /** Whether this screen shows the car-owner services instead of the dashboard. */
    protected boolean isOwnerPage() {
        return false;
    }
}
