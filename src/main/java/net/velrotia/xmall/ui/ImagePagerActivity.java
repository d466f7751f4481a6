/*
 * Builds a black full-screen layout in code: a ViewPager that fills it, with a page counter laid
 * over its bottom centre. GoodsBigImgAdapter draws the image urls. updateIndicator is called both
 * by the page-change listener and at the end of onCreate, so the counter matches the current page
 * from the first frame. A start position out of range is ignored, and the viewer opens on the
 * first image.
 */
package net.velrotia.xmall.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.velrotia.xmall.adapter.GoodsBigImgAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen image viewer: pages through the urls of the "imgList" extra, starting at "position",
 * with a "2/5" page indicator unless "image_is_show_indicator" is false.
 */
public class ImagePagerActivity extends AppCompatActivity {

    public static final String EXTRA_IMAGE_LIST = "imgList";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_SHOW_INDICATOR = "image_is_show_indicator";

    private ViewPager pager;
    private TextView indicator;
    /**
     * Never null after onCreate: a missing extra becomes an empty list.
     */
    private List<CharSequence> imgList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imgList = getIntent().getCharSequenceArrayListExtra(EXTRA_IMAGE_LIST);
        if (imgList == null) {
            imgList = new ArrayList<>();
        }
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        boolean showIndicator = getIntent().getBooleanExtra(EXTRA_SHOW_INDICATOR, true);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 24 dp converted to pixels; at a density of 3.0 this is 72 px.
        lp.bottomMargin = (int) (24 * getResources().getDisplayMetrics().density);
        root.addView(indicator, lp);
        setContentView(root);

        pager.setAdapter(new GoodsBigImgAdapter(this, imgList));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
        // The counter is hidden when the extra turns it off or when there is nothing to count, so
        // "1/0" is never visible for an empty list.
        indicator.setVisibility(showIndicator && imgList.size() > 0 ? View.VISIBLE : View.GONE);
        // Position 0 is already current. A negative or too-large position keeps the first page:
        // with 5 images, position 5 opens on the first page, showing "1/5".
        if (position > 0 && position < imgList.size()) {
            pager.setCurrentItem(position);
        }
        updateIndicator(pager.getCurrentItem());
    }

    private void updateIndicator(int position) {
        // Pages are counted from 0 and the counter from 1, so page index 1 of 5 images shows
        // "2/5".
        indicator.setText((position + 1) + "/" + imgList.size());
    }
}
