/*
 * Shows a CarFragment, built with the "activity" argument, filling this screen's main container in
 * full-screen mode. The fragment is put in place with a committed replace transaction when the
 * activity is created.
 */
package net.velrotia.xmall.ui.mall;

import android.os.Bundle;

import net.velrotia.xmall.R;
import net.velrotia.xmall.fragment.CarFragment;
import net.velrotia.xmall.ui.BaseActivity;

public class CarVTwoActivity extends BaseActivity {

    private CarFragment carFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_vtwo);
        fullScreen(this);
        carFragment = CarFragment.newInstance("activity");
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, carFragment).commit();
        getSupportFragmentManager().beginTransaction().show(carFragment);
    }
}
