/*
 * Hosts two tabs of owner reservations, confirmed and waiting for confirmation, as pages of a
 * ViewPager backed by a FragmentPagerAdapter. The two buttons above the pager switch pages, and
 * the page-change listener keeps the highlighted button and its text color in step with the page
 * shown. A broadcast receiver registered in onStart jumps back to the first page whenever the
 * "velrotia.xmall.reservationPageOne" action arrives.
 */
package net.velrotia.xmall.ui.owner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import net.velrotia.xmall.R;
import net.velrotia.xmall.fragment.OwnerReservationFragment;
import net.velrotia.xmall.ui.BaseActivity;

public class OwnerReservationActivity extends BaseActivity {
    private ImageButton backBtn;
    /**
     * Page index of the confirmed tab, also used as its index in btns.
     */
    private final int CONFIRME_FRAME = 0;
    private final int WAITCONFIRM_FRAME = 1;
    /**
     * Index of the highlighted button; starts at 0, matching btns[0] being selected at the end of
     * initUI.
     */
    private int currentTabIndex;
    private OwnerReservationFragment confirmeFragment;
    private OwnerReservationFragment waitFragment;
    private ViewPager reservationViewPager;
    private Button[] btns;
    private OwnerReservationBroadcastReciever reservationReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_reservation);
        initUI();
    }

    /**
     * 创建Fragment管理任务
     */
    private void initUI() {
        //viewpage标题
        btns = new Button[2];
        btns[0] = (Button) findViewById(R.id.confirmedBtn);
        btns[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing the page fires onPageSelected, which updates the button highlight, so
                // the click itself changes no styling.
                reservationViewPager.setCurrentItem(CONFIRME_FRAME);
            }
        });

        btns[1] = (Button) findViewById(R.id.waitConfirmBtn);
        btns[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reservationViewPager.setCurrentItem(WAITCONFIRM_FRAME);
            }
        });

        //viewpager
        reservationViewPager = (ViewPager) findViewById(R.id.reservationViewPager);

        FragmentAdapter fa = new FragmentAdapter(getSupportFragmentManager());

        reservationViewPager.setAdapter(fa);

        reservationViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // The previously highlighted button is cleared first through currentTabIndex.
                // Example: moving from page 0 to 1 resets btns[0] to colorPrimary, then selects
                // btns[1] in cor7 and sets currentTabIndex to 1.
                btns[currentTabIndex].setSelected(false);
                btns[currentTabIndex].setTextColor(getResources().getColor(R.color.colorPrimary)); //未选中字体颜色

                switch (i){
                    case 0:
                        btns[CONFIRME_FRAME].setSelected(true);
                        currentTabIndex = i;
                        btns[CONFIRME_FRAME].setTextColor(getResources()
                                .getColor(R.color.cor7)); //选中字体颜色
                        break;
                    case 1:
                        btns[WAITCONFIRM_FRAME].setSelected(true);
                        currentTabIndex = i;
                        btns[WAITCONFIRM_FRAME].setTextColor(getResources()
                                .getColor(R.color.cor7)); //选中字体颜色
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Page 0 is shown first without onPageSelected firing for it, so its button is highlighted
        // here directly.
        btns[0].setSelected(true);
        btns[0].setTextColor(getResources().getColor(R.color.cor7));//选中字体颜色

        backBtn = (ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OwnerReservationActivity.this.finish();
            }
        });
    }

    @Override
    protected void onStart() {

        //注册广播
        if (reservationReceiver != null) unregisterReceiver(reservationReceiver);
        reservationReceiver = new OwnerReservationBroadcastReciever();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("velrotia.xmall.reservationPageOne");
        // No handler is given, so onReceive runs on the main thread.
        registerReceiver(reservationReceiver,intentFilter,null,null);

        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered by the last onStart.
        if (reservationReceiver != null) unregisterReceiver(reservationReceiver);
        super.onDestroy();
    }

    /**
     * Fragments are cached in the activity's fields and built on first request, so each tab keeps
     * reusing one instance.
     */
    class FragmentAdapter extends FragmentPagerAdapter{
        public static final int TAB_COUNT = 2;
        public FragmentAdapter(FragmentManager fm){super(fm);}
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position){
                case CONFIRME_FRAME:
                    if(confirmeFragment == null){
                        // The first argument picks which set of reservations the fragment lists.
                        confirmeFragment = OwnerReservationFragment.newInstance("confirmed",null);
                    }
                    fragment = confirmeFragment;
                    break;
                case WAITCONFIRM_FRAME:
                    if(waitFragment == null){
                        waitFragment = OwnerReservationFragment.newInstance("waitConfirm",null);
                    }
                    fragment = waitFragment;
                    break;
            }
            // Positions other than 0 and 1 return null, but getCount limits the pager to those
            // two.
            return fragment;
        }

        @Override
        public int getCount() {
            return TAB_COUNT;
        }
    }

    //切换到第一页的广播接收器
    public class OwnerReservationBroadcastReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only switches the page; onPageSelected then updates the tab buttons.
            reservationViewPager.setCurrentItem(CONFIRME_FRAME);
        }
    }
}
