/*
 * Reads the installed package's versionName and shows it under the app name. If the lookup fails
 * or the name is null, the version text shows only its label.
 */
package net.velrotia.xmall.ui.mycenter;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseActivity;

/**
 * 关于我们: the app's name and the installed version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initBackBtn();
        // The version starts empty so that a failed lookup still leaves a usable value.
        String version = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.appNameText)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.versionText)).setText("版本 " + (version == null ? "" : version));
    }
}
