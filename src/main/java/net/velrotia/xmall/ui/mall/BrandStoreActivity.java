/*
 * Shows two brand store pages, a brand list and an operating model page, in a ViewPager with a
 * header button for each page. Tapping a button sets the pager position, and the page change
 * listener takes the selected state and cor7 text colour off the button named by currentTabIndex
 * and puts them on the new one. The inner FragmentAdapter creates each page's fragment on the
 * first call for that position and keeps it in a field for reuse. This activity extends
 * AppCompatActivity directly, not the app's BaseActivity.
 */
package net.velrotia.xmall.ui.mall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.xmall.R;
import net.velrotia.xmall.fragment.BrandStoreListFragment;
import net.velrotia.xmall.fragment.BrandStoreShowFragment;

/**
 * 品牌商城
 *
 */
public class BrandStoreActivity extends AppCompatActivity {
    private ViewPager mViewPager;
    /**
     * Titles are listed in page order: STORE_BRAND is 0 and SHOW_BRAND is 1.
     */
    private List<String> titleList = Arrays.asList("专营品牌", "运营模式");
    private Map<String, Fragment> fragmentMap = new LinkedHashMap<String, Fragment>();
    /**
     * Button index equals pager position, so onPageSelected can index btns with currentTabIndex.
     */
    private Button[] btns;

    private BrandStoreListFragment brandStoreListFragment;
    private BrandStoreShowFragment brandStoreShowFragment;

    private ImageButton backBtn;
    private final int STORE_BRAND = 0;
    private final int SHOW_BRAND = 1;

    /**
     * Defaults to 0, in step with btns[0] being highlighted when the view is set up.
     */
    private int currentTabIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_store);
        mViewPager = (ViewPager) findViewById(R.id.brandStoreViewPager);
        initView();
    }

    private void initView() {
        btns = new Button[2];
        btns[0] = (Button) findViewById(R.id.businessBrandBtn);
        btns[1] = (Button) findViewById(R.id.modelBusinessBtn);
        btns[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(STORE_BRAND);
            }
        });
        btns[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(SHOW_BRAND);
            }
        });
        // Stores one fragment per title in insertion order; the adapter below builds its own
        // instances through its cached fields.
        for (int i = 0; i < titleList.size(); i++) {
            String title = titleList.get(i);
            if (i == STORE_BRAND) {
                fragmentMap.put(title, BrandStoreListFragment.newInstance());
            } else if (i == SHOW_BRAND) {
                fragmentMap.put(title, BrandStoreShowFragment.newInstance());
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
                // Leaving page 0 for 1 sets btns[0] back to colorPrimary and unselected, then
                // marks btns[1] selected in cor7 and records 1 as the current index.
                btns[currentTabIndex].setSelected(false);
                btns[currentTabIndex].setTextColor(getResources().getColor(R.color.colorPrimary));
                switch (position) {
                    case STORE_BRAND:
                        btns[0].setSelected(true);
                        currentTabIndex = STORE_BRAND;
                        btns[0].setTextColor(getResources().getColor(R.color.cor7));
                        break;

                    case SHOW_BRAND:
                        btns[1].setSelected(true);
                        currentTabIndex = SHOW_BRAND;
                        btns[1].setTextColor(getResources().getColor(R.color.cor7));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The pager does not report its starting page to the listener, so the first button is
        // highlighted directly here.
        btns[0].setSelected(true);
        btns[0].setTextColor(getResources().getColor(R.color.cor7));

        backBtn = (ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Gives the pager its two pages; TAB_COUNT has to match the buttons and titles, because
     * getItem returns null for any other position.
     */
    class FragmentAdapter extends FragmentPagerAdapter {

        public static final int TAB_COUNT = 2;

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Left null when the position is neither 0 nor 1.
            Fragment fragment = null;
            switch (position) {
                case STORE_BRAND:
                    if (brandStoreListFragment == null) {
                        brandStoreListFragment = BrandStoreListFragment.newInstance();
                    }
                    fragment = brandStoreListFragment;
                    break;

                case SHOW_BRAND:
                    if (null == brandStoreShowFragment) {
                        brandStoreShowFragment = BrandStoreShowFragment.newInstance();
                    }
                    fragment = brandStoreShowFragment;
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
