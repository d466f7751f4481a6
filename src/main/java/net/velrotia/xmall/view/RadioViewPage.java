/*
 * Builds a tab bar of radio buttons above a ViewPager, with an indicator bar that slides under the
 * checked tab. The constructor inflates the layout and reads the tab count from its attributes.
 * The setters store fragments, fragment manager, titles, colors and sizes, and addTabs must be
 * called after them. addTabs creates the adapter, computes each tab's left offset and builds the
 * buttons from the stored values. Tapping a button moves the indicator, switches the page and
 * calls the change listener. Page indexes sent back through the handler check the matching button,
 * which runs the same path.
 */
package net.velrotia.xmall.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.FragAdapter;

/**
 * 自定义Tab的RadioButton和ViewPager
 *
 */
public class RadioViewPage extends RelativeLayout {

    private Context context;

    private RadioGroup radioGroup;

    private ViewPager viewPager;

    private FragAdapter adapter;

    private TextView indicator;

    private FragmentManager fragmentManager;

    private int screenWidth;    // 屏幕的宽度
    /**
     * Left x position of each tab. addTabs fills it with (screenWidth / tabCount) * i, and
     * moveIndicator uses the values as the start and end points of the indicator animation.
     */
    private int[] tabOffsets = null;

    private List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Index of the tab the indicator sits on now; moveIndicator starts its animation from this
     * tab's offset.
     */
    private int currentIndex = 0;

    private int tabCount = 0;

    /**
     * Starts true, so the first checked-change callback is dropped. That callback comes from the
     * first button, which is checked before it joins the group, so building the tabs neither turns
     * the page nor calls the listener.
     */
    private boolean ignoreCheck = true;

    private OnChangeListener onChangeListener;// ViewPager滑动监听器

    /**
     * -1 means no color was set, and the default color resource is used instead.
     */
    private int checkedTextColor = -1;  //设置标签文字选中颜色

    private int tabBackgroundColor = -1;    //设置标签背景颜色

    private String[] tabTitles;//标签文字数组

    private List<Integer> tabBackgrounds;// 标签背景图片

    private int tabTitleSize = -1;

    /**
     * Messages sent here carry a tab index in what. Checking that button fires checkListener, so
     * page changes reported through the handler take the same path as a tap.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            checkButton(msg.what);
        }
    };

    /**
     * 点击事件
     */
    RadioGroup.OnCheckedChangeListener checkListener = new RadioGroup.OnCheckedChangeListener() {
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (ignoreCheck) {
                ignoreCheck = false;
                return;
            }
            // Button ids equal tab indexes, so checkedId serves both as the page position and as
            // the index into tabOffsets.
            moveIndicator(checkedId);// 指示条移动到第checkedId位置
            viewPager.setCurrentItem(checkedId);
            // setOnChangeListener must be called before the first tap, because the listener is
            // used here without a check.
            onChangeListener.onChangeListener(checkedId);
        }
    };

    public RadioViewPage(Context context) {
        this(context, null);
        this.context = context;
    }

    public RadioViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        ignoreCheck = true;
        this.context = context;

        // The first attribute of this styleable is read as the number of tabs and defaults to 0.
        TypedArray mTabBack = context.obtainStyledAttributes(attrs,
                R.styleable.RadioViewPage);

        // 获取RadioButton数量
        tabCount = mTabBack.getInt(0, 0);

        LayoutInflater inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.radio_viewpage,  RadioViewPage.this);

        // 装载显示的内容
        viewPager = (ViewPager) this.findViewById(R.id.pager);
        // An offscreen limit equal to the tab count keeps every page's fragment alive while tabs
        // are switched.
        viewPager.setOffscreenPageLimit(tabCount);

        // 获得设备的宽度
        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        // Full display width in pixels. Tab offsets and indicator width assume the bar spans the
        // whole screen.
        screenWidth=wm.getDefaultDisplay().getWidth();
        indicator = (TextView) this.findViewById(R.id.imageView);
        indicator.setBackgroundColor(getResources().getColor(R.color.cor10));

        mTabBack.recycle();
    }

    /**
     * 设置选中背景
     *
     * @param mTabBackgrounds
     */
    public void setTabBackground(List<Integer> mTabBackgrounds) {
        this.tabBackgrounds = mTabBackgrounds;
    }

    /**
     * 设置标签背景颜色
     * @param color
     */
    public void setTabBackgroundColor(int color) {
        this.tabBackgroundColor = color;
    }

    /**
     * 设置标签文字
     *
     * @param titles
     */
    public void setTabTitle(String[] titles) {
        this.tabTitles = titles;
    }

    /**
     * 设置标签字体大小
     *
     * @param tabTitleSize
     */
    public void setTabTitleSize(int tabTitleSize) {
        this.tabTitleSize = tabTitleSize;
    }

    /**
     * 设置viewpager滑动事件
     *
     * @param onChangeListener
     */
    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    /**
     * 设置下划线颜色
     *
     * @param color
     */
    public void setScrollColor(int color) {
        indicator.setBackgroundColor(color);
    }

    /**
     * 设置标签文字选中颜色
     */
    public void setCheckedTextColor(int color) {
        this.checkedTextColor = color;
    }

    /**
     * 设置管理器
     */
    public void setManager(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    /**
     * 设置Fragment集合
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    /**
     * 获取FragAdapter
     *
     * @return
     */
    public FragAdapter getAdapter() {
        return this.adapter;
    }

    /**
     * 设置Adapter
     */
    public void setAdapter(FragAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 画布回调事件
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        System.out.println(canvas.getWidth() + "*********************");
    }

    /**
     * 添加多页
     */
    public void addTabs(Context context) {
        System.out.println("addTab");
        // setManager and setFragments must be called first. The handler passed here is the route
        // by which checkButton is reached.
        adapter = new FragAdapter(fragmentManager, handler, viewPager);
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

        tabOffsets = new int[tabCount];

        for (int i = 0; i < tabCount; i++) {
            // Example: with screenWidth 1080 and tabCount 3, the offsets are 0, 360 and 720.
            tabOffsets[i] = (screenWidth / tabCount) * i;
        }
        // The indicator is 50 pixels narrower than one tab, which gives 310 pixels in the example
        // above.
        indicator.setWidth(screenWidth / tabCount - 50);
        // Titles, colors, sizes and backgrounds must already be set, because the buttons read them
        // only during this call.
        initRadioButtons();
    }

    /**
     * 导航
     */
    private void initRadioButtons() {
        radioGroup = (RadioGroup) this.findViewById(R.id.radiogroup);
        radioGroup.setOnCheckedChangeListener(checkListener);

        if (tabCount > 0) {
            RadioButton tabBtn;
            for (int i = 0; i < tabCount; i++) {
                tabBtn = new RadioButton(context);
                //设置选中的标签文字颜色
                if (i == 0 && -1 != checkedTextColor) {
                    // Only the first tab, which starts checked, gets the checked color, and only
                    // when a color was set.
                    tabBtn.setTextColor(checkedTextColor);
                } else {
                    tabBtn.setTextColor(getResources().getColor(R.color.cor10));
                }
                //设置标签背景颜色
                if (-1 != checkedTextColor) {
                    tabBtn.setBackgroundColor(tabBackgroundColor);
                } else {
                    tabBtn.setBackgroundColor(getResources().getColor(R.color.cor10));
                }
                //设置标签字体大小
                if (-1 != tabTitleSize) {
                    tabBtn.setTextSize(tabTitleSize);
                }
                RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.MATCH_PARENT);
                // Equal weights split the group's width evenly across the tabs.
                lp.weight = 1;
                // Tabs whose index is past the end of the titles array get no text.
                if (tabTitles != null && tabTitles.length - 1 >= i) {
                    tabBtn.setText(tabTitles[i]);// 设置标签内容
                }
                // A transparent button drawable hides the radio circle, so only the text and
                // background show.
                tabBtn.setButtonDrawable(android.R.color.transparent);
                if (tabBackgrounds != null && tabBackgrounds.size() - 1 >= i) {
                    // Each tab can have its own background selector. Tabs past the end of the list
                    // use the default resource.
                    tabBtn.setBackgroundResource(tabBackgrounds.get(i));// 背景选择器
                } else {
                    tabBtn.setBackgroundResource(R.color.custom_background);
                }

                tabBtn.setPadding(0, 0, 0, 0);
                tabBtn.setSingleLine(true);
                // 设置单选的id
                tabBtn.setId(i);
                tabBtn.setGravity(Gravity.CENTER);
                tabBtn.setWidth(RadioGroup.LayoutParams.WRAP_CONTENT);

                if (i == 0) {
                    tabBtn.setChecked(true);
                }
                radioGroup.addView(tabBtn, lp);
            }
        }
    }

    /**
     * 移动指针
     *
     * @param checkId
     */
    private void moveIndicator(int checkId) {
        Animation animation = null;
        // Offsets are absolute positions. For example, with three tabs on a 1080-pixel screen,
        // moving from tab 1 to tab 2 animates from 360 to 720. The branch for tab 0 ends at 0,
        // which equals tabOffsets[0].
        if (0 == checkId) {
            animation = new TranslateAnimation(tabOffsets[currentIndex], 0, 0, 0);
        } else {
            animation = new TranslateAnimation(tabOffsets[currentIndex], tabOffsets[checkId], 0, 0);
        }
        // Recolors every tab so that only the newly checked one has the checked color.
        for (int i = 0; i < tabCount; i++) {
            //设置选中字体颜色
            if (i == checkId && -1 != checkedTextColor) {
                ((RadioButton) RadioViewPage.this.findViewById(i)).setTextColor(checkedTextColor);
            } else {
                ((RadioButton) RadioViewPage.this.findViewById(i)).setTextColor(getResources().getColor(R.color.cor10));
            }
        }
        // Stored before the animation starts, so the next move begins at this tab's offset.
        currentIndex = checkId;
        // The indicator's layout position never changes, only its drawn translation does. That is
        // why the start point comes from currentIndex and not from the view's position.
        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setDuration(150);// 设置动画持续时间
        indicator.startAnimation(animation);
    }

    /**
     * 选中
     *
     * @param id
     */
    private void checkButton(int id) {
        // Indexes with no matching button are ignored. Checking a button fires checkListener only
        // if that button was not already checked.
        if (RadioViewPage.this.findViewById(id) != null) {
            ((RadioButton) RadioViewPage.this.findViewById(id)).setChecked(true);
        }
    }

    /**
     * Receives the index of the newly checked tab.
     */
    public interface OnChangeListener {
        void onChangeListener(int checkId);
    }

}
