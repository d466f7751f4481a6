/*
 * Shows a two-tab grab-order list: a ViewPager holds two fragments, and two buttons act as tab
 * headers. Tapping a button sets the pager's page. The page-change listener then restyles the
 * buttons, using currentTabIndex to clear the previously selected one. The adapter creates each
 * fragment on first request and keeps it in an activity field.
 */
package net.velrotia.xmall.ui.owner;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import net.velrotia.xmall.R;
import net.velrotia.xmall.fragment.OwnerGrabFragment;
import net.velrotia.xmall.fragment.OwnerRobFragment;
import net.velrotia.xmall.ui.BaseActivity;

/**
 * 车主App 抢单列表
 */
public class OwnerRobOrderActivity extends BaseActivity {

    private ViewPager robViewPager;

    /**
     * Tab header buttons, indexed by the same positions as the pager pages.
     */
    private Button[] btns = new Button[2];

    private OwnerRobFragment waitFragment;
    private OwnerGrabFragment robFragment;

    /**
     * Page positions shared by the adapter, the listener and the btns array.
     */
    private final int WAIT_FRAME = 0;
    private final int ROB_FRAME = 1;

    /**
     * Index of the styled tab. It starts at 0, matching the initial styling of the wait tab in
     * initUI.
     */
    private int currentTabIndex;

    private static final String TAG = OwnerRobOrderActivity.class.getSimpleName();

    private ImageButton backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_rob_order);
        initUI();
    }

    private void initUI() {
        btns[0] = (Button) findViewById(R.id.waitBtn);
        btns[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Changing the page triggers onPageSelected, which updates the button styling, so
                // the click handlers only move the pager.
                robViewPager.setCurrentItem(0);
            }
        });
        btns[1] = (Button) findViewById(R.id.robBtn);
        btns[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                robViewPager.setCurrentItem(1);
            }
        });

        robViewPager = (ViewPager) findViewById(R.id.robViewPager);
        FragmentAdapter fa = new FragmentAdapter(getSupportFragmentManager());
        robViewPager.setAdapter(fa);
        robViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Unstyles the previous tab before styling the new one. For example, moving from
                // page 0 to 1 resets btns[0] to colorPrimary, then selects btns[1] with cor7 and
                // sets currentTabIndex to 1.
                btns[currentTabIndex].setSelected(false);
                btns[currentTabIndex].setTextColor(getResources().getColor(R.color.colorPrimary));
                switch (position) {
                    case WAIT_FRAME:
                        btns[WAIT_FRAME].setSelected(true);
                        currentTabIndex = WAIT_FRAME;
                        btns[WAIT_FRAME].setTextColor(getResources().getColor(R.color.cor7));
                        break;
                    case ROB_FRAME:
                        btns[ROB_FRAME].setSelected(true);
                        currentTabIndex = ROB_FRAME;
                        btns[ROB_FRAME].setTextColor(getResources().getColor(R.color.cor7));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Styles the first tab directly, since the pager starts on page 0 without calling
        // onPageSelected for it.
        btns[WAIT_FRAME].setSelected(true);
        btns[WAIT_FRAME].setTextColor(getResources().getColor(R.color.cor7));

        backBtn=(ImageButton)findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Supplies the two fragments and caches them in waitFragment and robFragment, so repeated
     * getItem calls for a position return the same instance.
     */
    class FragmentAdapter extends FragmentPagerAdapter {

        /**
         * Must match the number of positions handled in getItem; any other position yields a null
         * fragment.
         */
        public static final int TAB_COUNT = 2;

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Stays null for a position outside WAIT_FRAME and ROB_FRAME.
            Fragment fragment = null;
            switch (position) {
                case WAIT_FRAME:
                    // Creates the fragment only on the first request for this position.
                    if (waitFragment == null)
                        waitFragment = new OwnerRobFragment();
                    fragment = waitFragment;
                    break;
                case ROB_FRAME:
                    if (robFragment == null)
                        robFragment = new OwnerGrabFragment();
                    fragment = robFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return TAB_COUNT;
        }
    }
}
