/*
 * Shows a list of part categories fetched from the server, with each row laying out its
 * subcategories three per line, and opens InquiryProductSearchVehicleActivity when a subcategory
 * is tapped. onCreate binds views, initUI reads the inquiry settings from the launching Intent,
 * and loadData fetches the navigation content. On success, initialize copies the categories into
 * data and installs NavListAdapter. The adapter and the click listener both read the shared data
 * list, and the listener forwards the stored settings with the tapped subcategory's name and
 * product category IDs. The screen finishes itself when an InquiryCreateFlowEndEvent is posted on
 * the bus.
 */
package net.velrotia.xmall.ui.inquiry;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ActivityLauncher;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.InquiryCreateFlowEndEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.vo.ShopNavCommonVO;

public class InquiryDanxiangActivity extends BaseActivity {
    private static final String TAG = InquiryDanxiangActivity.class.getSimpleName();
    private String vehicleMakeId;
    private String vehicleModelId;
    private String vehicleSubmodelId;
    private String vehicleName;
    private String vinImagePath;
    private String vin;
    private Context context;
    private String inquiryType;
    private String inquiryTypeName;
    private int itemMax;
    private boolean itemDynamicParam;

    @Bind(R.id.progressContainer)
    LinearLayout progressContainer;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.listContainer)
    FrameLayout listContainer;

    /**
     * Shared by NavListAdapter and mCategoryClickListener; initialize refills it in place rather
     * than replacing the list object.
     */
    private List<ShopNavCommonVO.DataBean.CategoryListBean> data = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_danxiang);
        // Must follow setContentView, because the bound IDs are looked up in that layout.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy. An InquiryCreateFlowEndEvent event closes this screen.
        BusProvider.getBus().register(this);

        initBackBtn();
        // initUI also sets context, which the adapter inflates rows with, so it runs before
        // loadData can install the adapter.
        initUI();
        loadData();
    }

    private void initUI() {
        vehicleMakeId = getIntent().getStringExtra("vehicleMakeId");
        vehicleModelId = getIntent().getStringExtra("vehicleModelId");
        vehicleSubmodelId = getIntent().getStringExtra("vehicleSubmodelId");
        vinImagePath = getIntent().getStringExtra("vinImagePath");
        vin = getIntent().getStringExtra("vin");
        inquiryType = getIntent().getStringExtra("inquiryType");
        inquiryTypeName = getIntent().getStringExtra("inquiryTypeName");
        // Missing extras fall back to 0 and false; these values are only passed on to the next
        // screen.
        itemMax = getIntent().getIntExtra("itemMax", 0);
        itemDynamicParam = getIntent().getBooleanExtra("itemDynamicParam", false);
        vehicleName = getIntent().getStringExtra("vehicleName");

        listView.setDivider(new ColorDrawable(Color.parseColor("#f0f0f0")));
        // The 12dp gap between rows is converted to pixels for the current screen density.
        listView.setDividerHeight(ActivityLauncher.dpToPx(this, 12.0F));
        listView.setHeaderDividersEnabled(true);

        context = this;

    }

    /**
     * Replaces the list contents with the response's categories and sets a fresh adapter so the
     * ListView redraws from them; getCategoryList must return a non-null list, since addAll would
     * throw on null.
     */
    private void initialize(ShopNavCommonVO.DataBean data) {
        this.data.clear();
        this.data.addAll(data.getCategoryList());
        NavListAdapter adapter = new NavListAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Fetches the navigation content parsed into ShopNavCommonVO; the callback swaps the progress
     * view and the list, and on success hands the response data to initialize.
     */
    private void loadData() {
        String url = String.format("https://www.partsmall.example/api/member/supplierShop/navigation/content.jhtml?rootId=%d",2);
        RestRequest<ShopNavCommonVO> request = new RestRequest.Builder<ShopNavCommonVO>()
                .url(url)
                .method(1)
                .clazz(ShopNavCommonVO.class)
                .flag(TAG)
                .setContext(this)
                .build();
        request.request(new RestCallback<ShopNavCommonVO>() {
            @Override
            public void onStart() {
                listContainer.setVisibility(View.GONE);
                progressContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(ShopNavCommonVO response) {
                progressContainer.setVisibility(View.GONE);
                listContainer.setVisibility(View.VISIBLE);
                initialize(response.getData());
            }

            // The list is shown again with whatever data it held before, which is empty on the
            // first load, and the exception message appears as a toast.
            @Override
            public void onFailure(Exception exception) {
                progressContainer.setVisibility(View.GONE);
                listContainer.setVisibility(View.VISIBLE);
                Toast.makeText(InquiryDanxiangActivity.this, exception.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... args) {

            }
        });
    }

    /**
     * Fills a row container with subcategory names, three per line, rounding the row count up:
     * with 7 subcategories, (7 + 2) / 3 = 3 rows, and in the last row index 6 is shown while the
     * cells for 7 and 8 are hidden. A null or empty list returns before the container is cleared.
     */
    private void addSubCategoryToContainer(LinearLayout container, ShopNavCommonVO.DataBean.CategoryListBean categoryBean) {
        List<ShopNavCommonVO.DataBean.CategoryListBean.SubCategoryBean> list = categoryBean.getSubCategory();
        if (list == null || list.isEmpty()) {
            return;
        }
        // The container may come from a recycled row, so old cells are removed before new ones are
        // added.
        container.removeAllViews();
        int rows = (list.size() + 2) / 3;
        for (int i = 0;i < rows;i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_shop_nav_common_category, null);
            container.addView(view);
            TextView[] textViews = {(TextView) view.findViewById(R.id.text1), (TextView) view.findViewById(R.id.text2), (TextView) view.findViewById(R.id.text3)};
            for (int j = 0;j < 3;j++) {
                int index = i * 3 + j;
                if (index < list.size()) {
                    textViews[j].setOnClickListener(mCategoryClickListener);
                    textViews[j].setVisibility(View.VISIBLE);
                    textViews[j].setText(list.get(index).getName());
                } else {
                    // INVISIBLE rather than GONE keeps the empty cell's space in the row layout.
                    textViews[j].setVisibility(View.INVISIBLE);
                }
            }
        }
        container.requestLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus stops delivering events to this
        // destroyed activity.
        BusProvider.getBus().unregister(this);
    }

    /**
     * Called by the bus when the inquiry creation flow ends, so this screen closes along with it.
     */
    @Subscribe
    public void onInquiryCreate(InquiryCreateFlowEndEvent event) {
        finish();
    }

    /**
     * Finds the tapped subcategory by comparing the clicked TextView's text with every subcategory
     * name, in category order. Only the first match is used, so two subcategories with the same
     * name both open the first one's product categories.
     */
    private View.OnClickListener mCategoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (int i = 0;i < data.size();i++) {
                for (int j = 0;j < data.get(i).getSubCategory().size();j++) {
                    String compareName = ((TextView)v).getText().toString();
                    if (compareName.equals(data.get(i).getSubCategory().get(j).getName())) {
                        String name = data.get(i).getSubCategory().get(j).getName();
                        List<Long> productCategoryIds = data.get(i).getSubCategory().get(j).getProductCategoryIds();
                        Intent intent = new Intent(context, InquiryProductSearchVehicleActivity.class);
                        intent.putExtra("inquiryType", inquiryType);
                        intent.putExtra("inquiryTypeName", inquiryTypeName);
                        intent.putExtra("itemMax", itemMax);
                        intent.putExtra("itemDynamicParam", itemDynamicParam);
                        intent.putExtra("inquiryName", name);
                        // Joins the IDs with commas and no trailing comma: [12, 34] becomes
                        // "12,34", and a single ID gives just that ID.
                        String productCategoryId = "";
                        for (int k = 0;k < productCategoryIds.size();k++) {
                            productCategoryId += productCategoryIds.get(k);
                            if (k != productCategoryIds.size() - 1) {
                                productCategoryId += ",";
                            }
                        }
                        // An empty ID list leaves the extra out entirely instead of passing an
                        // empty string.
                        if (!TextUtils.isEmpty(productCategoryId)) {
                            intent.putExtra("productCategoryIds", productCategoryId);
                        }
                        startActivity(intent);
                        return;
                    }
                }
            }


        }
    };

    /**
     * Builds one row per entry in data; getItemId simply returns the position.
     */
    class NavListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when given, keeping its looked-up children in a ViewHolder tag so
         * findViewById runs only for newly inflated rows.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_nav_list, parent, false);
                holder = new ViewHolder();
                holder.tvCategoryName = (TextView) convertView.findViewById(R.id.tv_cagegory_name);
                holder.categoryLayout = (LinearLayout) convertView.findViewById(R.id.categoryContainer);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvCategoryName.setText(data.get(position).getName());
            // getSubCategory must be non-null for every category here. Rows without subcategories
            // are cleared and hidden, so a recycled row does not keep the previous category's
            // grid.
            if (data.get(position).getSubCategory().size() > 0) {
                holder.categoryLayout.setVisibility(View.VISIBLE);
                addSubCategoryToContainer(holder.categoryLayout, data.get(position));
            } else {
                holder.categoryLayout.removeAllViews();
                holder.categoryLayout.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        class ViewHolder {
            TextView tvCategoryName;
            LinearLayout categoryLayout;
        }
    }

}
