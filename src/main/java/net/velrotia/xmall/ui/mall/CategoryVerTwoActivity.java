/*
 * Shows a three-level product category browser with back-navigation between panels. onCreate
 * builds the views and requests the root categories into the first list. Tapping a non-leaf entry
 * opens the next panel and fetches that entry's children by parent id. Tapping a leaf at level two
 * or any entry at level three opens the merchandise list for that category id. The back key and
 * the blank strips beside each panel close the top panel and restore the previous title. A letter
 * side bar scrolls the visible lower-level list to the first child whose pinyin initial matches
 * the touched letter.
 */
package net.velrotia.xmall.ui.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.CategoryVerTwoAdapter;
import net.velrotia.xmall.adapter.CategoryVerTwoOtherAdapter;
import net.velrotia.xmall.bean.Category;
import net.velrotia.xmall.bean.GoodsListParcelable;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.product.MerchandiseListActivity;
import net.velrotia.xmall.util.UmengUtil;
import net.velrotia.xmall.view.LetterSideBar;
import net.velrotia.xmall.vo.CategoryOtherLevelVO;
import net.velrotia.xmall.vo.CategoryVO;

public class CategoryVerTwoActivity extends BaseActivity {
    private static final String TAG = CategoryVerTwoActivity.class.getSimpleName();

    /**
     * Levels two and three use the same adapter class, each bound to its own backing list.
     */
    private CategoryVerTwoAdapter categoryVerTwoAdapter;
    private CategoryVerTwoOtherAdapter categoryVerTwoLevelAdapter;
    private CategoryVerTwoOtherAdapter categoryVerThreeLevelAdapter;
    private Animation animationOpen, animationClose;
    private ListView oneLevelListView, twoLevelListView, threeLevelListView;
    private LinearLayout oneLevelLayout, twoLevelLayout, threeLevelLayout;
    private LinearLayout twoLevelBlankLayout, threeLevelBlankLayout;
    private LinearLayout twoLevelLoadingLayout, threeLevelLoadingLayout;

    /**
     * These lists are handed to the adapters once and then cleared and refilled in place, so
     * notifyDataSetChanged is enough to show new data.
     */
    private List<Category> categories;
    private List<CategoryOtherLevelVO.Category> categorieTwoLevel;
    private List<CategoryOtherLevelVO.Category> categorieThreeLeVel;
    private TextView titleTextView;
    /**
     * Holds the title of the root screen; it is read from a string resource in initUI and restored
     * when the level-two panel closes.
     */
    private String titleStr = "";
    /**
     * Name of the tapped first-level category, restored when the third panel closes so the title
     * matches the still-open second panel.
     */
    private String titleTwoLevelStr = "";
    private String titleThreeStr = "";
    /**
     * Shown only together with the level-two panel and hidden when it closes, so it stays visible
     * while level three is open.
     */
    private LetterSideBar letterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_ver_two);
        initBackBtn();
        // initUI must run first because the request callbacks write into the lists and adapters it
        // creates.
        initUI();
        initOneLevelData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes only the topmost open panel; with no panel open it falls through to the
        // default handling, which leaves the screen.
        if (event.KEYCODE_BACK == keyCode) {
            if (threeLevelLayout.getVisibility() == View.VISIBLE) {
                titleTextView.setText(titleTwoLevelStr);
                threeLevelLayout.startAnimation(animationClose);
                threeLevelLayout.setVisibility(View.GONE);
            } else if (twoLevelLayout.getVisibility() == View.VISIBLE) {
                titleTextView.setText(titleStr);
                twoLevelLayout.startAnimation(animationClose);
                twoLevelLayout.setVisibility(View.GONE);
                letterView.startAnimation(animationClose);
                letterView.setVisibility(View.GONE);
            } else {
                return super.onKeyDown(keyCode, event);
            }
            // Returning false here after closing a panel keeps the activity on screen.
            return false;
        }
        // Keys other than back return false without reaching the superclass handler.
        return false;
    }

    private void initUI() {
        // The lists must exist before the adapters below are constructed around them.
        categories = new ArrayList<Category>();
        categorieTwoLevel = new ArrayList<CategoryOtherLevelVO.Category>();
        categorieThreeLeVel = new ArrayList<CategoryOtherLevelVO.Category>();
        titleTextView = (TextView)findViewById(R.id.titleTextView);
        titleStr = getResources().getString(R.string.main_all_category);
        animationOpen = AnimationUtils.loadAnimation(this, R.anim.menu_view_open);
        animationClose = AnimationUtils.loadAnimation(this, R.anim.menu_view_close);
        letterView = (LetterSideBar)findViewById(R.id.letterView);
        oneLevelListView = (ListView) findViewById(R.id.oneLevelListView);
        oneLevelLayout = (LinearLayout) findViewById(R.id.oneLevelLayout);
        twoLevelLayout = (LinearLayout) findViewById(R.id.twoLevelLayout);
        twoLevelBlankLayout = (LinearLayout)findViewById(R.id.twoLevelBlankLayout);
        twoLevelListView = (ListView)findViewById(R.id.twoLevelListView);
        twoLevelLoadingLayout = (LinearLayout)findViewById(R.id.twoLevelLoadingLayout);
        // The blank strip listener checks which strip was clicked, so one listener class serves
        // both panels.
        twoLevelBlankLayout.setOnClickListener(new CategoryVerTwoOnClickListener());
        threeLevelLayout = (LinearLayout)findViewById(R.id.threeLevelLayout);
        threeLevelBlankLayout = (LinearLayout)findViewById(R.id.threeLevelBlankLayout);
        threeLevelListView = (ListView)findViewById(R.id.threeLevelListView);
        threeLevelLoadingLayout = (LinearLayout)findViewById(R.id.threeLevelLoadingLayout);
        threeLevelBlankLayout.setOnClickListener(new CategoryVerTwoOnClickListener());
        categoryVerTwoAdapter = new CategoryVerTwoAdapter(this, categories);
        oneLevelListView.setAdapter(categoryVerTwoAdapter);
        oneLevelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Category category = categoryVerTwoAdapter.getItem(position);
                // A leaf first-level category opens nothing; only the selection highlight below
                // changes.
                if (!category.isLeaf()) {
                    titleTwoLevelStr = category.getName();
                    titleTextView.setText(titleTwoLevelStr);
                    twoLevelLayout.startAnimation(animationOpen);
                    twoLevelLayout.setVisibility(View.VISIBLE);
                    letterView.startAnimation(animationOpen);
                    letterView.setVisibility(View.VISIBLE);
                    // true sends the child list into the level-two panel.
                    initOtherLevelData(String.valueOf(category.getId()), true);
                }
                // Runs for leaf and non-leaf items alike, so the row selection always follows the
                // tap.
                categoryVerTwoAdapter.eidtSelect(position);
            }
        });
        categoryVerTwoLevelAdapter = new CategoryVerTwoOtherAdapter(this, categorieTwoLevel);
        twoLevelListView.setAdapter(categoryVerTwoLevelAdapter);
        twoLevelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CategoryOtherLevelVO.Category category = categoryVerTwoLevelAdapter.getItem(position);
                categoryVerTwoLevelAdapter.eidtSelect(position);
                // A non-leaf entry drills into level three; a leaf entry leaves this screen for
                // the product list.
                if (!category.getLeaf()) {
                    titleThreeStr = category.getName();
                    titleTextView.setText(titleThreeStr);
                    threeLevelLayout.startAnimation(animationOpen);
                    threeLevelLayout.setVisibility(View.VISIBLE);
                    initOtherLevelData(String.valueOf(category.getId()), false);
                } else {
                    // Only the category id is filled in; the other two constructor values are
                    // null.
                    GoodsListParcelable goodsList = new GoodsListParcelable(null, String.valueOf(category.getId()), null);
                    Intent intent = new Intent(CategoryVerTwoActivity.this, MerchandiseListActivity.class);
                    intent.putExtra("goodsList", goodsList);
                    startActivity(intent);
                    UmengUtil.umengMobclick(CategoryVerTwoActivity.this, category.getName(), "category_item");
                }
            }
        });
        categoryVerThreeLevelAdapter = new CategoryVerTwoOtherAdapter(this, categorieThreeLeVel);
        threeLevelListView.setAdapter(categoryVerThreeLevelAdapter);
        threeLevelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CategoryOtherLevelVO.Category category = categoryVerThreeLevelAdapter.getItem(position);
                categoryVerThreeLevelAdapter.eidtSelect(position);
                GoodsListParcelable goodsList = new GoodsListParcelable(null, String.valueOf(category.getId()), null);
                Intent intent = new Intent(CategoryVerTwoActivity.this, MerchandiseListActivity.class);
                intent.putExtra("goodsList", goodsList);
                startActivity(intent);
                UmengUtil.umengMobclick(CategoryVerTwoActivity.this, category.getName(), "category_item");
            }
        });
        // Only the topmost visible lower level is searched; on the root screen a letter touch does
        // nothing.
        letterView.setOnTouchingLetterChangedListener(new LetterSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (threeLevelLayout.getVisibility() == View.VISIBLE) {
                    if (categoryVerThreeLevelAdapter != null) {
                        // The loop reads the list directly and stops at the first match; since the
                        // list is sorted by pinyin initial, that is the first row of the letter's
                        // group, e.g. for initials A, A, B, C and letter B it selects row 2.
                        int position = categoryVerThreeLevelAdapter.getCount();
                        for (int i = 0; i < position; i++) {
                            CategoryOtherLevelVO.Category category = categorieThreeLeVel.get(i);
                            if (category.getPinyinInitial().equals(s)) {
                                threeLevelListView.setSelection(i);
                                break;
                            }
                        }
                    }
                } else if (twoLevelLayout.getVisibility() == View.VISIBLE) {
                    if (categoryVerTwoLevelAdapter != null) {
                        int position = categoryVerTwoLevelAdapter.getCount();
                        for (int i = 0; i < position; i++) {
                            CategoryOtherLevelVO.Category category = categorieTwoLevel.get(i);
                            if (category.getPinyinInitial().equals(s)) {
                                twoLevelListView.setSelection(i);
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    private void initOneLevelData() {
        // Takes no parameters; the request is tagged with the activity name and bound to this
        // context.
        RestRequest<CategoryVO> requestObj = new RestRequest.Builder<CategoryVO>()
                .url("https://www.mall.example/api/products/getRootCategory.jhtml")
                .method(1)
                .clazz(CategoryVO.class)
                .flag(TAG)
                .setContext(this)
                .build();
        requestObj.request(new RestCallback<CategoryVO>() {
            @Override
            public void onStart() {
                // 展示一级分类页面预加载效果
                oneLevelListView.setVisibility(View.GONE);
                oneLevelLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(CategoryVO categoryVO) {
                if (categoryVO.isSuccess()) {
                    // Clearing before adding replaces any earlier result instead of appending to
                    // it.
                    categories.clear();
                    categories.addAll(categoryVO.getData());
                    categoryVerTwoAdapter.notifyDataSetChanged();
                } else {
                    // The server's own message is shown when the response reports failure; the
                    // list keeps its previous content.
                    Toast.makeText(CategoryVerTwoActivity.this, categoryVO.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(CategoryVerTwoActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objs) {
                // 取消一级分类页面预加载效果
                oneLevelListView.setVisibility(View.VISIBLE);
                oneLevelLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * One request path serves both lower levels; isTwoLevel chooses which loading layout, list and
     * adapter the callbacks touch.
     */
    private void initOtherLevelData(String parentId, final boolean isTwoLevel) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("parentId", parentId);
        RestRequest<CategoryOtherLevelVO> requestObj = new RestRequest.Builder<CategoryOtherLevelVO>()
                .url("https://www.mall.example/api/products/getSubCategoriesByParent.jhtml")
                .method(2)
                .clazz(CategoryOtherLevelVO.class)
                .params(params)
                .flag(TAG)
                .setContext(this)
                .build();
        requestObj.request(new RestCallback<CategoryOtherLevelVO>() {
            @Override
            public void onStart() {
                // 展示二、三级分类页面预加载效果
                if (isTwoLevel) {
                    twoLevelListView.setVisibility(View.GONE);
                    twoLevelLoadingLayout.setVisibility(View.VISIBLE);
                } else {
                    threeLevelListView.setVisibility(View.GONE);
                    threeLevelLoadingLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(CategoryOtherLevelVO categoryOtherLevelVO) {
                if (categoryOtherLevelVO.isSuccess()) {
                    PinyinInitialComparator pinyinInitialComparator = new PinyinInitialComparator();
                    // The server data is sorted before it is copied, so the lists are always in
                    // initial order, which the letter side bar search relies on.
                    Collections.sort(categoryOtherLevelVO.getData(), pinyinInitialComparator);
                    // A level-two load does not clear level three; the third panel is hidden at
                    // that point and refilled when next opened.
                    if (isTwoLevel) {
                        categorieTwoLevel.clear();
                        categorieTwoLevel.addAll(categoryOtherLevelVO.getData());
                        categoryVerTwoLevelAdapter.notifyDataSetChanged();
                    } else {
                        categorieThreeLeVel.clear();
                        categorieThreeLeVel.addAll(categoryOtherLevelVO.getData());
                        categoryVerThreeLevelAdapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(CategoryVerTwoActivity.this, categoryOtherLevelVO.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(CategoryVerTwoActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objs) {
                // 取消二、三级分类页面预加载效果
                if (isTwoLevel) {
                    twoLevelListView.setVisibility(View.VISIBLE);
                    twoLevelLoadingLayout.setVisibility(View.GONE);
                } else {
                    threeLevelListView.setVisibility(View.VISIBLE);
                    threeLevelLoadingLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Orders categories by comparing their pinyin initial strings with String.compareTo.
     */
    class PinyinInitialComparator implements Comparator<CategoryOtherLevelVO.Category> {

        public int compare(CategoryOtherLevelVO.Category category1, CategoryOtherLevelVO.Category category2) {
            return category1.getPinyinInitial().compareTo(category2.getPinyinInitial());
        }
    }

    class CategoryVerTwoOnClickListener implements View.OnClickListener {

        public void onClick(View view) {
            // Each strip closes its panel only if it is open, with the same title restore and
            // animation as the back key.
            switch (view.getId()) {
                case R.id.twoLevelBlankLayout:
                    if (twoLevelLayout.getVisibility() == View.VISIBLE) {
                        // Closing level two also hides the letter side bar, which belongs to the
                        // lower levels.
                        titleTextView.setText(titleStr);
                        twoLevelLayout.startAnimation(animationClose);
                        twoLevelLayout.setVisibility(View.GONE);
                        letterView.startAnimation(animationClose);
                        letterView.setVisibility(View.GONE);
                    }
                    break;
                case R.id.threeLevelBlankLayout:
                    if (threeLevelLayout.getVisibility() == View.VISIBLE) {
                        titleTextView.setText(titleTwoLevelStr);
                        threeLevelLayout.startAnimation(animationClose);
                        threeLevelLayout.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }
}
