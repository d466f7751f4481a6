package net.velrotia.xmall.ui.cloud;

/**
 * The car-owner services page (OwnerCloudFragment) on a screen of its own.
 */
public class OwnerCloudActivity extends CloudHomeActivity {
    @Override
    protected boolean isOwnerPage() {
        return true;
    }
}
