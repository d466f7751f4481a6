/*
 * Builds the question home screen: a three-tab pager of question lists, a banner area and a button
 * that opens the question creation screen. bindViews sets all of this up from the inflated layout
 * and keeps the banner area hidden. loadBanners fetches hot-info entries, and when it gets any,
 * showBanners builds one indicator dot per entry and gives the list to a BannerAdapter.
 * BannerPageListener then keeps the checked dot in step with the pager. bannerAdapter is the state
 * shared between showBanners and that listener.
 */
package net.velrotia.wenda.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.wenda.R;
import net.velrotia.wenda.QuestionCreateActivity;
import net.velrotia.wenda.adapter.BannerAdapter;
import net.velrotia.wenda.vo.QuestionBannerVO;
import net.velrotia.wenda.widget.AutoScrollViewPager;

public class QuestionHomeFragment extends Fragment {

    private static final String TAG = QuestionHomeFragment.class.getSimpleName();

    private View rootView;
    private RelativeLayout bannerContainer;
    private AutoScrollViewPager bannerPager;
    private RadioGroup bannerIndicator;
    private BannerAdapter bannerAdapter;
    private FloatingActionButton createButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_question_home, container, false);
        bindViews();
        return rootView;
    }

    private void bindViews() {
        ViewPager tabViewPager = (ViewPager) rootView.findViewById(R.id.question_view_pager);
        // A limit of 3 pages on each side covers all three tabs, so none of the list fragments is
        // torn down while the user swipes between them.
        tabViewPager.setOffscreenPageLimit(3);
        // The child fragment manager is used because the tab fragments are nested inside this
        // fragment.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        // Tab positions follow the order of addTab: 0 is the new list, 1 the middle list and 2 the
        // last list.
        pagerAdapter.addTab(new QuestionListNewFragment(), getResources().getString(R.string.tab_title_new));
        pagerAdapter.addTab(new QuestionListFragment2(), getResources().getString(R.string.tab_title_middle));
        pagerAdapter.addTab(new QuestionListFragment(), getResources().getString(R.string.tab_title_last));
        tabViewPager.setAdapter(pagerAdapter);

        TabLayout questionTabStrip = (TabLayout) rootView.findViewById(R.id.question_tab_layout);
        questionTabStrip.setupWithViewPager(tabViewPager); //注意： 要将TabLayout与ViewPager关联起来， 须在设置完适配器的基础上

        bannerContainer = (RelativeLayout) rootView.findViewById(R.id.banner_container);
        bannerPager = (AutoScrollViewPager) rootView.findViewById(R.id.banner_pager);
        bannerIndicator = (RadioGroup) rootView.findViewById(R.id.banner_indicator);
        // The banner area stays hidden until a banner load returns at least one entry.
        bannerContainer.setVisibility(View.GONE);

        createButton = (FloatingActionButton) rootView.findViewById(R.id.question_create_button);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QuestionCreateActivity.class);
                startActivity(intent);
            }
        });
    }

    private void loadBanners() {
        RestRequest request = new RestRequest.Builder<>()
                .url("http://www.shop.example/api/middleSlider/hotInfo/wenda.jhtml")
                .method(1)
                .clazz(QuestionBannerVO.class)
                .flag(TAG)
                .setContext(getActivity())
                .build();
        request.request(new RestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object object) {
                handleResponse((QuestionBannerVO) object);
            }

            public void handleResponse(QuestionBannerVO bannerVO) {
                // Any exception while reading the response or building banners, such as missing
                // data, is printed and swallowed, and the container keeps its last visibility.
                try {
                    if (bannerVO.isSuccess()) {
                        // A null or empty list (for example 0 entries) hides the banner area
                        // rather than showing an empty pager.
                        if (bannerVO.getData().getHotInfoList() == null || bannerVO.getData().getHotInfoList().size() == 0) {
                            bannerContainer.setVisibility(View.GONE);
                        } else {
                            bannerContainer.setVisibility(View.VISIBLE);
                            showBanners(bannerVO.getData().getHotInfoList());
                        }
                    } else {
                        Toast.makeText(getActivity(), bannerVO.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception error) {
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objects) {

            }
        });
    }

    private void showBanners(List<QuestionBannerVO.HotInfo> hotInfoList) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        // indicator dot size depends on screen density
        int dpi = getResources().getDisplayMetrics().densityDpi;
        int radioSize;
        // Only exact density values match: 240 dpi gives 12 px dots and 320 dpi gives 15 px. Any
        // other value, such as 480 or 160, falls through to 25 px. The sizes are raw pixels passed
        // to the layout params.
        if (dpi == 240) {
            radioSize = 12;
        } else if (dpi == 320) {
            radioSize = 15;
        } else {
            radioSize = 25;
        }

        // Old dots are cleared first, so a repeated load rebuilds the indicator instead of
        // appending a second set.
        bannerIndicator.removeAllViews();
        int size = hotInfoList.size();
        for (int i = 0; i < size; i++) {
            RadioButton view = (RadioButton) inflater.inflate(R.layout.item_banner_indicator, null);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(radioSize, radioSize);
            params.leftMargin = 7;
            params.rightMargin = 7;
            // Each dot's id is its list index, 0 to size-1, so check(0) below and
            // check(realPosition) in the listener select dots by index.
            view.setId(i);
            view.setLayoutParams(params);

            bannerIndicator.addView(view);
        }
        bannerIndicator.check(0);

        // Keeps every banner page alive, for example 5 pages for 5 entries.
        bannerPager.setOffscreenPageLimit(hotInfoList.size());
        bannerAdapter = new BannerAdapter(getActivity(), hotInfoList);
        // Looping and auto-scrolling every 4000 ms apply only with two or more entries; a single
        // banner stays still with looping off.
        if (hotInfoList.size() > 1) {
            bannerAdapter.setLoop(true);
            bannerPager.setInterval(4000L);
            bannerPager.startAutoScroll();
        } else {
            bannerAdapter.setLoop(false);
        }
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setOnPageChangeListener(new BannerPageListener());
    }

    private class BannerPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The adapter converts the pager position into an index in hotInfoList, which matches
            // the dot ids assigned in showBanners.
            int realPosition = bannerAdapter.getRealPosition(position);
            bannerIndicator.check(realPosition);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Keeps fragments and titles in two parallel lists that addTab grows together, so position i
     * yields the i-th fragment and the i-th title. getItem returns the instances created in
     * bindViews rather than new ones.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addTab(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
