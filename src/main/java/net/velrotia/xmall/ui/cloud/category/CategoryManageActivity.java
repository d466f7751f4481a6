/*
 * Manages a two-level tree of material categories for the shop id stored in preferences. It
 * fetches the tree, shows it in an expandable list, and lets the user switch into a mode where
 * entries can be ticked and deleted in one batch. Tick state is kept on the category objects in
 * categoryChildList, which the adapter shares, so every handler changes those objects and then
 * calls notifyDataSetChanged. The tap handlers keep parent ticks, child ticks and the select-all
 * checkbox consistent. A CategoryAddEvent on the bus reloads the tree, and so does a successful
 * delete.
 */
package net.velrotia.xmall.ui.cloud.category;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.wenda.widget.QuestionCreateLayout;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.CategoryManageAdapter;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.CategoryAddEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.view.ConfirmDialog;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.CloudCategoryFullVO;

public class CategoryManageActivity extends BaseActivity {

    private static final String TAG = CategoryManageActivity.class.getSimpleName();
    /**
     * Read once in initUI from preferences, defaulting to 0 when the key is absent, and placed in
     * the query of the tree request.
     */
    private int serviceShopId;

    @Bind(R.id.categoryExpandableListView)
    ExpandableListView categoryExpandableListView;
    @Bind(R.id.categoryManageText)
    TextView categoryManageText;
    /**
     * First-level categories, each holding its second-level entries in getChild(). The same
     * instance is handed to the adapter, so it is cleared and refilled in place; assigning a new
     * list would leave the adapter drawing the old one.
     */
    private List<CloudCategoryFullVO.CloudCategoryChild> categoryChildList;
    private CategoryManageAdapter categoryManageAdapter;
    @Bind(R.id.normalLayout)
    LinearLayout normalLayout;
    @Bind(R.id.deleteLayout)
    LinearLayout deleteLayout;
    @Bind(R.id.checkLayout)
    QuestionCreateLayout checkLayout;
    @Bind(R.id.selectCheckBox)
    CheckBox selectCheckBox;
    @Bind(R.id.addCategoryBtn)
    Button addCategoryBtn;
    @Bind(R.id.deleteBtn)
    Button deleteBtn;
    @Bind(R.id.acLoding)
    RelativeLayout acLoding;
    @Bind(R.id.noDateLLayout)
    LinearLayout noDateLLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_manage);
        // Binding has to come before initUI, which uses categoryExpandableListView and the other
        // bound fields.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy so onCategorySelectAdd receives events only
        // while this screen exists.
        BusProvider.getBus().register(this);
        initBackBtn();
        initUI();
        // Runs after initUI because it reads serviceShopId and fills the list the adapter already
        // holds.
        initData();
    }

    private void initUI() {
        serviceShopId = PreferenceUtil.getInstance(this).get().getInt("serviceShopId", 0);
        categoryChildList = new ArrayList<>();
        // The adapter reports tick taps through categoryOnClickListener, a field set when the
        // object is constructed, so it is already non-null here.
        categoryManageAdapter = new CategoryManageAdapter(this, categoryChildList, categoryOnClickListener);
        categoryExpandableListView.setAdapter(categoryManageAdapter);
        categoryExpandableListView.setGroupIndicator(null);
    }

    @OnClick({R.id.categoryManageText, R.id.checkLayout, R.id.addCategoryBtn, R.id.deleteBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.categoryManageText:
                // When getModel() is true the delete layout is showing, so the label and layouts
                // go back to the normal set; otherwise they switch to the delete set. The mode is
                // read here and only flipped afterwards.
                if (categoryManageAdapter.getModel()) {
                    categoryManageText.setText("管理");
                    normalLayout.setVisibility(View.VISIBLE);
                    deleteLayout.setVisibility(View.GONE);
                } else {
                    categoryManageText.setText("完成");
                    normalLayout.setVisibility(View.GONE);
                    deleteLayout.setVisibility(View.VISIBLE);
                }
                // Flipped after the views are updated, because both branches above depend on the
                // old value.
                categoryManageAdapter.eidtModel(!categoryManageAdapter.getModel());
                break;
            case R.id.checkLayout:
                // Select-all toggle: the checkbox is flipped first, then the same value is written
                // to every first-level entry and all of its second-level entries. With an empty
                // list the checkbox still changes but nothing else does.
                if (!selectCheckBox.isChecked()) {
                    selectCheckBox.setChecked(true);
                    if (categoryChildList == null || categoryChildList.size() == 0) {
                        return;
                    }
                    for (int i = 0; i < categoryChildList.size(); i++) {
                        CloudCategoryFullVO.CloudCategoryChild cloudCategoryChild = categoryChildList.get(i);
                        cloudCategoryChild.setSelect(true);
                        for (int j = 0; j < cloudCategoryChild.getChild().size(); j++) {
                            cloudCategoryChild.getChild().get(j).setSelect(true);
                        }
                    }
                    // The adapter draws ticks from the shared objects, so it has to be told they
                    // changed.
                    categoryManageAdapter.notifyDataSetChanged();
                } else {
                    selectCheckBox.setChecked(false);
                    if (categoryChildList == null || categoryChildList.size() == 0) {
                        return;
                    }
                    for (int i = 0; i < categoryChildList.size(); i++) {
                        CloudCategoryFullVO.CloudCategoryChild cloudCategoryChild = categoryChildList.get(i);
                        cloudCategoryChild.setSelect(false);
                        for (int j = 0; j < cloudCategoryChild.getChild().size(); j++) {
                            cloudCategoryChild.getChild().get(j).setSelect(false);
                        }
                    }
                    categoryManageAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.addCategoryBtn:
                // Adding happens on another screen; this list refreshes when a CategoryAddEvent
                // arrives on the bus.
                Intent intent = new Intent(this, CategoryAddActivity.class);
                startActivity(intent);
                break;
            case R.id.deleteBtn:
                // Deletion only runs after the positive button is pressed; the negative button
                // just closes the dialog.
                ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
                builder.setMessage("确定要删除吗？");
                builder.setPositiveButton("确定删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteBatchCategory();
                    }
                });
                builder.setNegativeButton("取消删除", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;

        }
    }

    /**
     * Fetches the whole category tree for serviceShopId. It is called at startup, after a
     * CategoryAddEvent and after a successful delete, and each reply replaces the list contents
     * through updateData.
     */
    private void initData() {
        String url = String.format("https://www.shop.example/api/member/materialCategory/listCategoryTree.jhtml?serviceShopId=%1$s", serviceShopId);
        RestRequest<CloudCategoryFullVO> request = new RestRequest.Builder<CloudCategoryFullVO>()
                .url(url)
                .method(1)
                .clazz(CloudCategoryFullVO.class)
                .flag(TAG)
                .setContext(CategoryManageActivity.this)
                .build();
        request.request(new RestCallback<CloudCategoryFullVO>() {
            @Override
            public void onStart() {
                // The list is hidden while loading. onFinish restores it whether the request
                // succeeds or fails, unless the no-data layout is showing.
                acLoding.setVisibility(View.VISIBLE);
                categoryExpandableListView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(CloudCategoryFullVO response) {
                // A reply can carry a failure status; its message is then shown and the current
                // list is left as it was.
                if (response.isSuccess()) {
                    updateData(response.getData());
                } else {
                    Toast.makeText(CategoryManageActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(CategoryManageActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... object) {
                acLoding.setVisibility(View.GONE);
                categoryExpandableListView.setVisibility(noDateLLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Handles taps on ticks. A groupPosition of -1 marks a first-level row, with childPosition as
     * its index in categoryChildList; otherwise childPosition indexes the second-level entries of
     * that group. After each change the select-all checkbox is recomputed.
     */
    private CategoryManageAdapter.CategoryOnClickListener categoryOnClickListener = new CategoryManageAdapter.CategoryOnClickListener() {
        @Override
        public void myClick(View v, int groupPosition, int childPosition) {
            // Ticking or unticking a first-level row copies its new state to every one of its
            // second-level entries.
            if (groupPosition == -1) {
                //一级
                if (!categoryChildList.get(childPosition).isSelect()) {
                    categoryChildList.get(childPosition).setSelect(true);
                    for (int j = 0; j < categoryChildList.get(childPosition).getChild().size(); j++) {
                        categoryChildList.get(childPosition).getChild().get(j).setSelect(true);
                    }
                } else {
                    categoryChildList.get(childPosition).setSelect(false);
                    for (int j = 0; j < categoryChildList.get(childPosition).getChild().size(); j++) {
                        categoryChildList.get(childPosition).getChild().get(j).setSelect(false);
                    }
                }
            } else {
                //二级
                if (!categoryChildList.get(groupPosition).getChild().get(childPosition).isSelect()) {
                    // For example, in a group of three entries with two ticked, ticking the third
                    // leaves allSelect true, so the parent is ticked too; if any entry is still
                    // unticked, the parent keeps its current state.
                    categoryChildList.get(groupPosition).getChild().get(childPosition).setSelect(true);
                    boolean allSelect = true;
                    for (int j = 0; j < categoryChildList.get(groupPosition).getChild().size(); j++) {
                        if (!categoryChildList.get(groupPosition).getChild().get(j).isSelect()) {
                            allSelect = false;
                        }
                    }
                    if (allSelect) {
                        categoryChildList.get(groupPosition).setSelect(true);
                    }
                } else {
                    // Unticking any second-level entry also unticks its parent, since a ticked
                    // parent stands for all of its entries being ticked.
                    categoryChildList.get(groupPosition).getChild().get(childPosition).setSelect(false);
                    categoryChildList.get(groupPosition).setSelect(false);
                }
            }
            // The checkbox is set directly rather than through checkLayout, so this does not push
            // selection changes back onto the entries.
            selectCheckBox.setChecked(isAllSelect());
            categoryManageAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Receives the tree's root, whose children are the first-level categories. A null child list
     * counts as no data and shows the empty layout, which onFinish then checks to keep the list
     * hidden.
     */
    private void updateData(CloudCategoryFullVO.CloudCategoryChild response) {
        // Cleared in both branches, so a reply without children leaves the shared list empty.
        categoryChildList.clear();
        if (response.getChild() != null) {
            noDateLLayout.setVisibility(View.GONE);
            categoryExpandableListView.setVisibility(View.VISIBLE);
            categoryChildList.addAll(response.getChild());
            categoryManageAdapter.notifyDataSetChanged();
        } else {
            noDateLLayout.setVisibility(View.VISIBLE);
            categoryExpandableListView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when every first-level entry and every one of its second-level entries is
     * ticked. A null or empty list returns true.
     */
    private boolean isAllSelect() {
        boolean allSelect = true;
        if (categoryChildList == null || categoryChildList.size() == 0) {
            return allSelect;
        }
        for (int i = 0; i < categoryChildList.size(); i++) {
            CloudCategoryFullVO.CloudCategoryChild cloudCategoryChild = categoryChildList.get(i);
            // An unticked parent settles the answer at once.
            if (!cloudCategoryChild.isSelect()) {
                return false;
            }
            for (int j = 0; j < cloudCategoryChild.getChild().size(); j++) {
                if (!cloudCategoryChild.getChild().get(j).isSelect()) {
                    allSelect = false;
                    // The break only leaves the inner loop; allSelect stays false, so the result
                    // is false even though the outer loop goes on.
                    break;
                }
            }
        }
        return allSelect;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; without it the bus would keep a reference to the
        // destroyed activity.
        BusProvider.getBus().unregister(this);
    }

    /**
     * Any CategoryAddEvent triggers a full reload; the event's contents are not read.
     */
    @Subscribe
    public void onCategorySelectAdd(CategoryAddEvent categoryAddEvent) {
        initData();
    }

    /**
     * Collects the ids of ticked second-level entries, sends them as the ids parameter, and
     * reloads the tree when the server reports success. First-level ids are not added; ticking a
     * first-level row counts through the ticks it sets on its entries.
     */
    private void deleteBatchCategory() {
        String url = String.format("https://www.shop.example/api/member/materialCategory/dels.jhtml");
        Map<String, Object> params = new HashMap<>();
        List<String> idList = new ArrayList<>();
        for (int i = 0; i < categoryChildList.size(); i++) {
            CloudCategoryFullVO.CloudCategoryChild cloudCategoryChild = categoryChildList.get(i);
            if (cloudCategoryChild.isSelect()) {

            }
            for (int j = 0; j < cloudCategoryChild.getChild().size(); j++) {
                CloudCategoryFullVO.CloudCategoryChild cloudCategorySecondChild = cloudCategoryChild.getChild().get(j);
                if (cloudCategorySecondChild.isSelect()) {
                    idList.add(String.valueOf(cloudCategorySecondChild.getId()));
                }
            }
        }
        // With nothing ticked, no request is made and a prompt is shown instead.
        if (idList.size() == 0) {
            Toast.makeText(CategoryManageActivity.this, "请选择分类", Toast.LENGTH_SHORT).show();
        } else {
            params.put("ids", idList);
            RestRequest<BaseVO> request = new RestRequest.Builder<BaseVO>()
                    .url(url)
                    .method(2)
                    .clazz(BaseVO.class)
                    .params(params)
                    .flag(TAG)
                    .setContext(CategoryManageActivity.this)
                    .build();
            request.request(new RestCallback<BaseVO>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(BaseVO response) {
                    if (response.isSuccess()) {
                        Toast.makeText(CategoryManageActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        // The select-all box is cleared because the reload replaces the objects
                        // that carried the ticks.
                        selectCheckBox.setChecked(false);
                        initData();
                    } else {
                        Toast.makeText(CategoryManageActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    Toast.makeText(CategoryManageActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                // Runs after either outcome, hiding the loading view and showing the list again.
                @Override
                public void onFinish(Object... object) {
                    acLoding.setVisibility(View.GONE);
                    categoryExpandableListView.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
