/*
 * Loads the root product categories from the server and lists them as a vertical strip of rows,
 * with the chosen category's child categories shown in the content area. updateData builds one row
 * per category, with parallel arrays of rows, lines and labels by index, and selects the first
 * category. Each child category fragment is added once under a tag made from the category id and
 * then hidden or shown, not replaced. currentCategorySelected records which fragment is visible
 * and is saved in the instance state, so after recreation the fragment that was restored can still
 * be found and hidden.
 */
package net.velrotia.xmall.ui.mall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.Category;
import net.velrotia.xmall.fragment.ChildCategoryFragment;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.UmengUtil;
import net.velrotia.xmall.vo.CategoryVO;

public class CategoryAcitivity extends BaseActivity {
    private static final String TAG = CategoryAcitivity.class.getSimpleName();
    private LinearLayout toolsLayout;
    private LinearLayout categoryAllLayout;
    /**
     * views, viewLines and toolsTextViews are parallel arrays: index i holds the row, underline
     * and label for category i.
     */
    private View[] views;
    private View[] viewLines;
    private TextView[] toolsTextViews;
    private LayoutInflater inflater;
    private CategoryVO categoryVO;

    /**
     * Stays null until the first child fragment is shown, and is kept across recreation. Null
     * means there is nothing to hide.
     */
    private Long currentCategorySelected = null;
    /**
     * Bundle key under which the visible category id is kept across recreation.
     */
    private static final String KEY_CURRENT_CATEGORY = "current_category_selected";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before any category is shown, so the first updateChildCategory call can hide
        // the fragment that came back with the saved state.
        if (null != savedInstanceState && savedInstanceState.containsKey(KEY_CURRENT_CATEGORY)) {
            currentCategorySelected = savedInstanceState.getLong(KEY_CURRENT_CATEGORY);
        }
        setContentView(R.layout.activity_category);
        initBackBtn();
        initUI();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Skipped while null, because putLong takes a primitive and unboxing a null Long would
        // throw.
        if (null != currentCategorySelected) {
            outState.putLong(KEY_CURRENT_CATEGORY, currentCategorySelected);
        }
    }

    private void initUI() {
        inflater = LayoutInflater.from(CategoryAcitivity.this);
        toolsLayout = (LinearLayout) findViewById(R.id.categoryLayout);
        categoryAllLayout = (LinearLayout) findViewById(R.id.categoryAllLayout);
        requestRoot();
    }

    //获取root类型列表
    private void requestRoot() {
        // No parameters are sent; the response is mapped into a CategoryVO.
        new RestRequest.Builder().url("https://mall.example/api/products/getRootCategory.jhtml").method(1)
                .clazz(CategoryVO.class).flag(TAG).setContext(this).build().request(new RestCallback<CategoryVO>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CategoryVO result) {
                // The category area becomes visible on any response, even one whose success flag
                // is false, in which case only the server message is shown.
                categoryAllLayout.setVisibility(View.VISIBLE);
                if (result.isSuccess()) {
                    categoryVO = result;
                    updateData();
                } else {
                    Toast.makeText(CategoryAcitivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception ex) {
                categoryAllLayout.setVisibility(View.GONE);
                Toast.makeText(CategoryAcitivity.this, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                ex.printStackTrace();
            }

            @Override
            public void onFinish(Object... objects) {
            }
        });
    }

    private void updateData() {
        try {
            // With an empty list the arrays have length 0 and get(0) below throws
            // IndexOutOfBoundsException, which the catch prints, leaving no category shown.
            toolsTextViews = new TextView[categoryVO.getData().size()];
            views = new View[categoryVO.getData().size()];
            viewLines = new View[categoryVO.getData().size()];

            for (int i = 0; i < categoryVO.getData().size(); i++) {
                View view = inflater.inflate(R.layout.item_all_main_category, null);
                // The row's id is its index, which the click listener uses to find the category:
                // the third row has id 2 and maps to getData().get(2).
                view.setId(i);
                view.setOnClickListener(new CategoryOnClickListener());
                TextView textView = (TextView) view.findViewById(R.id.text);
                textView.setText(categoryVO.getData().get(i).getName());
                View viewLine = view.findViewById(R.id.viewLine);

                toolsLayout.addView(view);
                toolsTextViews[i] = textView;
                viewLines[i] = viewLine;
                views[i] = view;

            }
            // The first category starts selected and its child fragment is shown by default.
            changeTextColor(0);
            updateChildCategory(categoryVO.getData().get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    更新子类别
    public void updateChildCategory(Category category) {
        // Hides the fragment for the previous id, then shows or adds the one for the new id, all
        // in one commit. Example: from id 5 to id 7, "child_fragment_tag_5" is hidden and a
        // fragment tagged "child_fragment_tag_7" is added the first time or shown after that.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        String oldTag = getChildFragmentTag(currentCategorySelected);
        if (null != oldTag) {
            Fragment oldFragment = getSupportFragmentManager().findFragmentByTag(oldTag);
            if (null != oldFragment) {
                transaction.hide(oldFragment);
            }
        }
        String fragmentTag = getChildFragmentTag(category.getId());
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (null != fragment) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.contentContainer, ChildCategoryFragment.newInstance(category.getId()), fragmentTag);
        }
        transaction.commit();
        // Set after the commit so the next call knows which fragment to hide.
        currentCategorySelected = category.getId();
    }

    /**
     * A null id gives a null tag, which tells updateChildCategory there is nothing to hide.
     */
    private String getChildFragmentTag(Long categoryId) {
        if (null == categoryId) {
            return null;
        } else {
            return "child_fragment_tag_" + categoryId;
        }
    }

    /**
     * Resets every other row to a clear background, a hidden line and cor6 text, then marks row i
     * white with a visible line and colorPrimary text; i must be a valid index into the arrays.
     */
    private void changeTextColor(int i) {
        for (int index = 0; index < toolsTextViews.length; index++) {
            if (index != i) {
                views[index].setBackgroundResource(android.R.color.transparent);
                viewLines[index].setVisibility(View.GONE);
                toolsTextViews[index].setTextColor(getResources().getColor(R.color.cor6));
            }
        }
        views[i].setBackgroundResource(android.R.color.white);
        viewLines[i].setVisibility(View.VISIBLE);
        toolsTextViews[i].setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    public class CategoryOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // The row's id doubles as its index into the category list, as assigned in updateData.
            changeTextColor(v.getId());
            updateChildCategory(categoryVO.getData().get(v.getId()));

            //Add umeng mobclick
            UmengUtil.umengMobclick(CategoryAcitivity.this, categoryVO.getData().get(v.getId()).getName(), "category_list");

        }
    }
}
