/*
 * Lets the user pick part categories in two panes: a left column with one row per category in the
 * server reply, and a content area where each row shows its own fragment, kept by tag and hidden
 * or shown rather than recreated. Toggle events arriving on the Otto bus add or remove entries in
 * selectedList, which a horizontal RecyclerView displays. The title button posts a finish event
 * carrying that list and closes the screen, but only when the list is not empty. The activity is
 * registered on the bus from onCreate until onDestroy.
 */
package net.velrotia.xmall.ui.inquiry;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.InquiryCategorySelectedAdapter;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.InquiryCategorySelectFinishEvent;
import net.velrotia.xmall.bus.event.InquiryCategoryToggleEvent;
import net.velrotia.xmall.fragment.InquiryByCategoryItemFragment;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.vo.InquiryCategoryItemVO;
import net.velrotia.xmall.vo.InquiryCreateCategorySelectedVO;

public class InquiryByCategoryItemActivity extends BaseActivity {
    private static final String TAG = InquiryByCategoryItemActivity.class.getSimpleName();
    /**
     * Package-private so the binder can assign it; ButterKnife.bind fills it in onCreate.
     */
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.tv_title_btn)
    TextView tvTitleBtn;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.categoryLayout)
    LinearLayout categoryLayout;
    @Bind(R.id.tools_scrlllview)
    ScrollView toolsScrlllview;
    @Bind(R.id.contentContainer)
    FrameLayout contentContainer;
    @Bind(R.id.categoryAllLayout)
    LinearLayout categoryAllLayout;

    /**
     * Parallel arrays indexed by row position, built in updateData and read by changeTextColor.
     */
    private View[] views;
    private View[] viewLines;
    private TextView[] toolsTextViews;

    /**
     * Taken from the launching intent, with "LY" used when empty; sent with the category request
     * and passed to every fragment created.
     */
    private String facNumber, seriesNumber;
    private InquiryCategoryItemVO rootCategoryVO;

    /**
     * sys_id of the category whose fragment is on screen, or null before the first one is shown.
     * It is saved in onSaveInstanceState so a recreated activity can hide the fragment that the
     * fragment manager restores under that tag.
     */
    private String currentCategorySelected = null;

    @Bind(R.id.selectedRecyclerView)
    RecyclerView selectedRecyclerView;
    private InquiryCategorySelectedAdapter inquiryCategorySelectedAdapter;
    private List<InquiryCategoryItemVO.DataBean> selectedList;
    private InquiryCreateCategorySelectedVO inquiryCreateCategorySelectedVO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_by_category_item);
        // Must follow setContentView, since the binder looks the ids up in that layout.
        ButterKnife.bind(this);
        // Registered before any fragment exists so toggle events are not missed; onDestroy
        // unregisters.
        BusProvider.getBus().register(this);
        if (savedInstanceState != null) {
            currentCategorySelected = savedInstanceState.getString("currentCategorySelected");
        }
        initBackBtn();
        initUI();
        // An empty sysId is sent, and the reply fills the left column in updateData.
        initData("");
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("currentCategorySelected", currentCategorySelected);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    private void initUI() {
        selectedList = new ArrayList<InquiryCategoryItemVO.DataBean>();
        facNumber = getIntent().getStringExtra("facNumber");
        seriesNumber = getIntent().getStringExtra("seriesNumber");
        inquiryCreateCategorySelectedVO = (InquiryCreateCategorySelectedVO) getIntent().getSerializableExtra("InquiryCreateCategorySelectedVO");
        // Picks carried in by the launching intent seed selectedList, so they appear in the strip
        // and are included in the finish event; a null extra starts the list empty.
        if (inquiryCreateCategorySelectedVO != null) {
            if (inquiryCreateCategorySelectedVO.getDataBeans().size() != 0) {
                selectedList.addAll(inquiryCreateCategorySelectedVO.getDataBeans());
            }
        }
        if (TextUtils.isEmpty(facNumber)) {
            facNumber = "LY";
        }
        if (TextUtils.isEmpty(seriesNumber)) {
            seriesNumber = "LY";
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(InquiryByCategoryItemActivity.this);
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        selectedRecyclerView.setLayoutManager(linearLayoutManager);
        inquiryCategorySelectedAdapter = new InquiryCategorySelectedAdapter(this, selectedList);
        selectedRecyclerView.setAdapter(inquiryCategorySelectedAdapter);
        tvTitleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection only shows a prompt and keeps the screen open; otherwise the
                // event carries selectedList itself and the activity finishes.
                if (selectedList.size() != 0) {
                    BusProvider.getBus().post(new InquiryCategorySelectFinishEvent(selectedList));
                    finish();
                } else {
                    showToast("请选择分类");
                }
            }
        });
    }


    private void initData(String categoryId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("facNumber", facNumber);
        params.put("seriesNumber", seriesNumber);
        params.put("sysId", categoryId);
        new RestRequest.Builder().url("https://www.autoparts.example/api/enquiry/category/part/common/names.jhtml")
                .method(3)
                .clazz(InquiryCategoryItemVO.class)
                .paramJSON(params)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<InquiryCategoryItemVO>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(InquiryCategoryItemVO categoryItemVO) {
                        // The category area becomes visible for any parsed reply, even one whose
                        // isSuccess is false.
                        categoryAllLayout.setVisibility(View.VISIBLE);
                        if (categoryItemVO.isSuccess()) {
                            InquiryByCategoryItemActivity.this.rootCategoryVO = categoryItemVO;
                            updateData();
                        } else {
                            Toast.makeText(InquiryByCategoryItemActivity.this, categoryItemVO.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // A transport failure hides the category area and shows a fixed message
                        // instead of the exception text.
                        categoryAllLayout.setVisibility(View.GONE);
                        Toast.makeText(InquiryByCategoryItemActivity.this, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... data) {

                    }
                });
    }


    /**
     * Builds one left row per entry, then selects entry 0. An empty list gives zero-length arrays,
     * so changeTextColor(0) throws on views[0]; the catch prints the exception and the column
     * stays empty.
     */
    private void updateData() {
        try {
            toolsTextViews = new TextView[rootCategoryVO.getData().size()];
            views = new View[rootCategoryVO.getData().size()];
            viewLines = new View[rootCategoryVO.getData().size()];
            for (int i = 0; i < rootCategoryVO.getData().size(); i++) {
                View view = LayoutInflater.from(InquiryByCategoryItemActivity.this).inflate(R.layout.item_inquiry_category_left, null);
                // The row id is its index, which CategoryOnClickListener uses to find the entry
                // and changeTextColor uses to pick the row.
                view.setId(i);
                view.setOnClickListener(new CategoryOnClickListener());
                TextView textView = (TextView) view.findViewById(R.id.text);
                textView.setText(rootCategoryVO.getData().get(i).getSys_name());
                View viewLine = view.findViewById(R.id.viewLine);
                categoryLayout.addView(view);
                toolsTextViews[i] = textView;
                viewLines[i] = viewLine;
                views[i] = view;
            }
            changeTextColor(0);
            updateChildCategory(rootCategoryVO.getData().get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the fragment for currentCategorySelected. It then shows the target's fragment if one
     * exists under its tag and scrolls it to the top, or else adds a new one to contentContainer.
     * Clicking the row already shown hides and shows the same fragment in one transaction, leaving
     * it visible and scrolled to the top.
     */
    public void updateChildCategory(InquiryCategoryItemVO.DataBean category) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        String currentFragmentTag = this.getChildFragmentTag(currentCategorySelected);
        Fragment tempFragment;
        if (currentFragmentTag != null && (tempFragment =
                getSupportFragmentManager().findFragmentByTag(currentFragmentTag)) != null) {
            transaction.hide(tempFragment);
        }
        String targetFragmentTag = this.getChildFragmentTag(category.getSys_id());
        tempFragment = getSupportFragmentManager().findFragmentByTag(targetFragmentTag);
        if (tempFragment != null) {
            transaction.show(tempFragment);
            ((InquiryByCategoryItemFragment) tempFragment).scrollToTop();
        } else {
            transaction.add(R.id.contentContainer,
                    InquiryByCategoryItemFragment.newInstance(category.getSys_id(), facNumber, seriesNumber, inquiryCreateCategorySelectedVO), targetFragmentTag
            );
        }
        transaction.commit();
        // Recorded after the commit so the next call hides this fragment.
        currentCategorySelected = category.getSys_id();
    }


    /**
     * A null id yields a null tag, which skips the hide step on the first call.
     */
    private String getChildFragmentTag(String categoryId) {
        return categoryId != null ? "child_fragment_tag_" + categoryId : null;
    }

    /**
     * Resets every other row to a white background, a hidden line and cor6 text, then marks row
     * id. For example, with four rows and id 2, rows 0, 1 and 3 are reset and row 2 gets cor16,
     * its line and colorPrimary text.
     */
    private void changeTextColor(int id) {
        for (int i = 0; i < toolsTextViews.length; i++) {
            if (i != id) {
                views[i].setBackgroundResource(android.R.color.white);
                viewLines[i].setVisibility(View.GONE);
                toolsTextViews[i].setTextColor(getResources().getColor(R.color.cor6));
            }
        }

        views[id].setBackgroundResource(R.color.cor16);
        viewLines[id].setVisibility(View.VISIBLE);
        toolsTextViews[id].setTextColor(getResources().getColor(R.color.colorPrimary));
    }


    /**
     * Highlights the clicked row first, then swaps the content area to that category's fragment.
     */
    public class CategoryOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            changeTextColor(v.getId());
            updateChildCategory(rootCategoryVO.getData().get(v.getId()));
        }
    }


    /**
     * Otto delivers InquiryCategoryToggleEvent here while the activity is registered; position 1
     * adds the category, 0 removes it, and any other value only refreshes the strip.
     */
    @Subscribe
    public void onInquiryByCategorySelected(InquiryCategoryToggleEvent categorySelection) {
        if (categorySelection.getPosition() == 1) {
            selectedList.add(categorySelection.getCategory());
        } else if (categorySelection.getPosition() == 0) {
            // remove drops the first element equal to the category, then the loop drops the first
            // remaining element with the same partgroup_id, so one event can remove up to two
            // entries.
            selectedList.remove(categorySelection.getCategory());
            for (int i = 0; i < selectedList.size(); i++) {
                if (TextUtils.equals(selectedList.get(i).getPartgroup_id(), categorySelection.getCategory().getPartgroup_id())) {
                    selectedList.remove(selectedList.get(i));
                    break;
                }
            }
        }
        inquiryCategorySelectedAdapter.notifyDataSetChanged();
        // Keeps the latest pick in view at the end of the strip.
        selectedRecyclerView.scrollToPosition(inquiryCategorySelectedAdapter.getItemCount() - 1);
    }
}
