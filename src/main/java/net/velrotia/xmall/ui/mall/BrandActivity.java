/*
 * Shows two brand pages, hot brands and all brands, in a ViewPager with one header button per
 * page. Tapping a button moves the pager, and the page change listener moves the selected state
 * and text colour from the old button to the new one, using currentTabIndex to remember which
 * button is lit. The inner FragmentAdapter creates each page fragment on first request and caches
 * it in a field, so later requests for that position return the same instance. A brand store
 * button leads to BrandStoreActivity but is hidden when the screen is built.
 */
package net.velrotia.xmall.ui.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.xmall.R;
import net.velrotia.xmall.fragment.AllBrandFragment;
import net.velrotia.xmall.fragment.HotBrandFragment;
import net.velrotia.xmall.ui.BaseActivity;

/**
 * 品牌专区
 *
 */
public class BrandActivity extends BaseActivity {
    private ViewPager mViewPager;
    /**
     * The order of titles matches the page indices HOT_BRAND (0) and ALL_BRAND (1).
     */
    private List<String> titleList = Arrays.asList("热门品牌", "全部品牌");
    private Map<String, Fragment> fragmentMap = new LinkedHashMap<String, Fragment>();
    /**
     * Index 0 is the hot brand button and index 1 the all brand button, the same numbers as the
     * pager positions, so a position can be used directly as a button index.
     */
    private Button[] btns;

    private HotBrandFragment hotBrandFragment;
    private AllBrandFragment allBrandFragment;

    private ImageButton backBtn;
    private TextView brandStoreBtn;
    private final int HOT_BRAND = 0;
    private final int ALL_BRAND = 1;

    /**
     * Starts at 0, which matches the first button being highlighted by hand at the end of
     * initView.
     */
    private int currentTabIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        mViewPager = (ViewPager) findViewById(R.id.brandViewPager);
        initView();
    }

    private void initView() {
        btns = new Button[2];
        btns[0] = (Button) findViewById(R.id.hotBrandBtn);
        btns[1] = (Button) findViewById(R.id.allBrandBtn);
        btns[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(HOT_BRAND);
            }
        });
        btns[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(ALL_BRAND);
            }
        });

        // Maps each title to a new fragment in title order; these instances are separate from the
        // ones the adapter creates and caches.
        for (int i = 0; i < titleList.size(); i++) {
            String title = titleList.get(i);
            if (i == HOT_BRAND) {
                fragmentMap.put(title, HotBrandFragment.newInstance());
            } else if (i == ALL_BRAND) {
                fragmentMap.put(title, AllBrandFragment.newInstance());
            }
        }

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Switching from page 0 to 1 clears btns[0] and paints it colorPrimary, then
                // selects btns[1], paints it cor7 and sets currentTabIndex to 1.
                btns[currentTabIndex].setSelected(false);
                btns[currentTabIndex].setTextColor(getResources().getColor(R.color.colorPrimary));
                switch (position) {
                    case HOT_BRAND:
                        btns[0].setSelected(true);
                        currentTabIndex = HOT_BRAND;
                        btns[0].setTextColor(getResources().getColor(R.color.cor7));
                        break;

                    case ALL_BRAND:
                        btns[1].setSelected(true);
                        currentTabIndex = ALL_BRAND;
                        btns[1].setTextColor(getResources().getColor(R.color.cor7));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The listener only reacts to page changes, so the starting page's button is highlighted
        // here to match currentTabIndex 0.
        btns[0].setSelected(true);
        btns[0].setTextColor(getResources().getColor(R.color.cor7));

        backBtn = (ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        brandStoreBtn = (TextView) findViewById(R.id.brandStoreBtn);
        // Hidden at start, so its click handler can only fire if something makes the view visible
        // again.
        brandStoreBtn.setVisibility(View.GONE);
        brandStoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BrandActivity.this, BrandStoreActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Supplies the two pages; TAB_COUNT must stay equal to the number of titles and buttons, or
     * the switch in getItem would return null for an extra position.
     */
    class FragmentAdapter extends FragmentPagerAdapter {

        public static final int TAB_COUNT = 2;

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Stays null for any position other than 0 or 1.
            Fragment fragment = null;
            switch (position) {
                case HOT_BRAND:
                    if (hotBrandFragment == null) {
                        hotBrandFragment = HotBrandFragment.newInstance();
                    }
                    fragment = hotBrandFragment;
                    break;

                case ALL_BRAND:
                    if (null == allBrandFragment) {
                        allBrandFragment = AllBrandFragment.newInstance();
                    }
                    fragment = allBrandFragment;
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
