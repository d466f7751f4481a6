/*
 * Shows a swipeable onboarding guide with one page per drawable in splashImgs and one dot per page
 * in a RadioGroup. Each dot gets a view id equal to its index, so a page change can check the dot
 * with the same number. Only the last page shows the start image, and tapping its picture opens
 * MainActivity when logged in, or LoginActivity otherwise, then finishes this screen.
 */
package net.velrotia.xmall.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.SplashPagerAdapter;
import net.velrotia.xmall.ui.login.LoginActivity;
import net.velrotia.xmall.util.PreferenceUtil;

public class SplashGuideActivity extends BaseActivity {


    private ViewPager guideViewPager;
    private RadioGroup dotsGroup;
    private List<View> views;
    /**
     * Sets both the page count and the dot count; an added image adds a page and a dot, and the
     * last entry always becomes the page with the start control.
     */
    private int[] splashImgs = {R.drawable.splash_guide_9, R.drawable.splash_guide_10, R.drawable.splash_guide_11, R.drawable.splash_guide_12};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_guide);
        initUI();
    }


    private void initUI() {
        guideViewPager = (ViewPager) findViewById(R.id.guideViewPager);
        dotsGroup = (RadioGroup) findViewById(R.id.dotsGroup);
        // The dots are created before the pages, and their count also comes from splashImgs.
        addRedios();
        views = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < splashImgs.length; i++) {
            View view = inflater.inflate(R.layout.item_splash_guide, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.splashImage);
            imageView.setImageResource(splashImgs[i]);
            // Only the final page shows startImg. Its click listener sits on the image itself, so
            // a tap anywhere on that picture leaves the guide.
            if (i == (splashImgs.length - 1)) {
                View startImg = view.findViewById(R.id.startImg);
                startImg.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Class targetClass = PreferenceUtil.getInstance(SplashGuideActivity.this).isLogin() ? MainActivity.class : LoginActivity.class;
                        Intent intent = new Intent(SplashGuideActivity.this, targetClass);
                        startActivity(intent);
                        finish();
                    }
                });
            }
            views.add(view);
        }
        // The adapter gets the views in array order, so page index i shows splashImgs[i].
        SplashPagerAdapter pagerAdapter = new SplashPagerAdapter(this, views);
        guideViewPager.setAdapter(pagerAdapter);

        guideViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Works because addRedios gives each dot an id equal to its page index, starting
                // at 0.
                dotsGroup.check(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void addRedios() {
        LayoutInflater inflater = LayoutInflater.from(this);
        int redioWidth = 0;
        // Dot size in pixels is chosen by exact density: 240 gives 20, 320 gives 25, 480 gives 32,
        // and any other value, such as 160 or 640, gives 50.
        int dpi = getResources().getDisplayMetrics().densityDpi;
        if (dpi == 240) {//hdpi
            redioWidth = 20;
        } else if (dpi == 320) {
            redioWidth = 25;
        } else if (dpi == 480) {
            redioWidth = 32;
        } else {
            redioWidth = 50;
        }

        // Clearing first keeps the dot count equal to splashImgs.length if this method runs again.
        dotsGroup.removeAllViews();
        for (int i = 0, len = splashImgs.length; i < len; i++) {
            RadioButton redio = (RadioButton) inflater.inflate(R.layout.layout_dot_guide, null);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(redioWidth, redioWidth);//设置"小圆点"的大小
            params.leftMargin = 12;//设置间隔
            params.rightMargin = 12;
            // The id equals the loop index, which is what lets onPageSelected map a position
            // straight to its dot.
            redio.setId(i);
            redio.setLayoutParams(params);
            dotsGroup.addView(redio);
        }
        // Starts on the first dot, matching the pager's initial page 0.
        dotsGroup.check(0);
    }
}
