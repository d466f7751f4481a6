/*
 * Shows one navigation content page for a shop: categories fetched for a root id, each with its
 * sub-categories laid out in rows of three. newInstance stores id and type, onCreateView restores
 * them and binds views, and onViewCreated starts loadData. Loading hides the list and shows
 * progress; success or failure swaps them back, and success rebuilds the adapter from the
 * response. Tapping a sub-category looks it up by its text in the shared data list and opens
 * ShopListActivity keyed by either category or brand, depending on type.
 */
package net.velrotia.xmall.ui.shop;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ActivityLauncher;
import net.velrotia.xmall.ui.BaseNetFragment;
import net.velrotia.xmall.vo.ShopNavCommonVO;

/**
 * 导航页面——常见
 */
public class NavCommonFragment extends BaseNetFragment {
  /**
   * Shared by NavListAdapter and mCategoryClickListener; initialize replaces its contents.
   */
  private List<ShopNavCommonVO.DataBean.CategoryListBean> data = new ArrayList<>();

  @Bind(R.id.progressContainer)
  LinearLayout progressContainer;
  @Bind(R.id.listView)
  ListView listView;
  @Bind(R.id.tv_empty)
  TextView tvEmpty;
  @Bind(R.id.listContainer)
  FrameLayout listContainer;

  /**
   * Sent as the rootId query value.
   */
  private int id;
  /**
   * Selects the ShopListActivity extra: "category" or "brand"; any other value launches nothing.
   */
  private String type;

  /**
   * Values go both into fields and into arguments, so a fragment recreated by the framework from
   * arguments alone still has them.
   */
  public static NavCommonFragment newInstance(int id, String type) {
    NavCommonFragment fragment = new NavCommonFragment();
    fragment.id = id;
    fragment.type = type;
    Bundle args = new Bundle();
    args.putInt("id", id);
    args.putString("type", type);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.shop_nav_list_fragment, container, false);
    ButterKnife.bind(this, view);
    Bundle args = getArguments();
    if (args != null) {
      // Each field is kept when its key is missing from the arguments.
      id = args.getInt("id", id);
      type = args.getString("type", type);
    }

    listView.setDivider(new ColorDrawable(Color.parseColor("#f0f0f0")));
    // A 12 dp gap, converted to pixels, separates category items.
    listView.setDividerHeight(ActivityLauncher.dpToPx(getContext(), 12.0F));
    listView.setHeaderDividersEnabled(true);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Loading starts only after binding, because the callbacks use the bound containers.
    loadData();
  }

  private void initialize(ShopNavCommonVO.DataBean dataBean) {
    data.clear();
    data.addAll(dataBean.getCategoryList());
    // A new adapter is set on every successful load instead of notifying an existing one.
    NavListAdapter adapter = new NavListAdapter();
    listView.setAdapter(adapter);
  }

  private void loadData() {
    // %d formats the int id.
    String url = String.format("https://www.mall.example/api/member/supplierShop/navigation/content.jhtml?rootId=%d", id);
    request(url, null, 1, ShopNavCommonVO.class, new RestCallback<ShopNavCommonVO>() {
      @Override
      public void onStart() {
        listContainer.setVisibility(View.GONE);
        progressContainer.setVisibility(View.VISIBLE);
      }

      @Override
      public void onSuccess(ShopNavCommonVO result) {
        progressContainer.setVisibility(View.GONE);
        listContainer.setVisibility(View.VISIBLE);
        initialize(result.getData());
      }

      @Override
      public void onFailure(Exception e) {
        progressContainer.setVisibility(View.GONE);
        listContainer.setVisibility(View.VISIBLE);
        // On failure the list container is shown again, keeping any earlier content.
        showToast(e.getMessage());
      }

      @Override
      public void onFinish(Object... args) {

      }
    });

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound fields through the generated binder so they do not outlive the view.
    ButterKnife.unbind(this);
  }


  private void addSubCategoryToContainer(final LinearLayout categoryContainer
    , ShopNavCommonVO.DataBean.CategoryListBean categoryListBean) {

    List<ShopNavCommonVO.DataBean.CategoryListBean.SubCategoryBean> subCategoryList = categoryListBean
      .getSubCategory();
    // Rows are the count divided by three, rounded up. For 7 sub-categories, (7 + 2) / 3 = 3 rows.
    int numOfChildLinearLayout = (subCategoryList == null || subCategoryList.isEmpty()) ? 0 :
      ((subCategoryList.size() + 3 - 1) / 3);
    if (numOfChildLinearLayout == 0) {
      return;
    }

    // Recycled row views still carry earlier rows, so they are removed before new ones are added.
    categoryContainer.removeAllViews();
    /* one row of three per child layout */
    for (int i = 0; i < numOfChildLinearLayout; i++) {
      View childLinearView = LayoutInflater.from(getContext()).inflate(R.layout.layout_shop_nav_common_category, null);
      categoryContainer.addView(childLinearView);
      TextView[] childTextViews = new TextView[]{(TextView) childLinearView.findViewById(R.id.text1)
        , (TextView) childLinearView.findViewById(R.id.text2), (TextView) childLinearView.findViewById(R.id.text3)};
      /* fill the row; unused cells stay invisible */
      for (int k = 0; k < 3; k++) {
        // This is the flat index into the list. Row 2 gives 6, 7 and 8; with 7 items, only index 6
        // is filled and the other two cells are hidden.
        int childItemIndex = 3 * i + k;
        if (childItemIndex < subCategoryList.size()) {
          childTextViews[k].setOnClickListener(mCategoryClickListener);
          childTextViews[k].setVisibility(View.VISIBLE);
          childTextViews[k].setText(subCategoryList.get(childItemIndex).getName());
        } else {
          // INVISIBLE rather than GONE keeps empty cells taking space, so a short last row stays
          // aligned with full rows.
          childTextViews[k].setVisibility(View.INVISIBLE);
        }
      }
    }
    categoryContainer.requestLayout();
  }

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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder = null;
      // ViewHolder pattern: lookups happen once per inflated view, then the holder is read back
      // from the tag.
      if (convertView == null) {
        convertView = LayoutInflater.from(getContext())
          .inflate(R.layout.item_shop_nav_list, parent, false);
        holder = new ViewHolder();
        holder.tvCategoryName = (TextView) convertView.findViewById(R.id.tv_cagegory_name);
        holder.categoryLayout = (LinearLayout) convertView.findViewById(R.id.categoryContainer);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }

      holder.tvCategoryName.setText(data.get(position).getName());
      if (data.get(position).getSubCategory() != null && data.get(position).getSubCategory().size() > 0) {
        holder.categoryLayout.setVisibility(View.VISIBLE);
        addSubCategoryToContainer(holder.categoryLayout, data.get(position));
      } else {
        // A recycled view may hold sub-category rows from another position, so they are cleared
        // before hiding.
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

  /**
   * The click is matched by comparing the TextView's text with sub-category names in data order,
   * and the first match wins, so duplicate names always resolve to the earliest one. A category
   * with a null sub-category list, or a brand id that Integer.parseInt rejects, throws; the catch
   * below logs it and ends the search.
   */
  private View.OnClickListener mCategoryClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      try {
        for (int i = 0; i < data.size(); i++) {
          for (int j = 0; j < data.get(i).getSubCategory().size(); j++) {
            if (((TextView) v).getText().toString()
              .equals(data.get(i).getSubCategory().get(j).getName())) {

              // For "category" the product-category ids are passed through unchanged.
              if(TextUtils.equals("category",type)){
                ActivityLauncher.launch(ShopListActivity.class, new Object[]{"productCategoryId",
                  data.get(i).getSubCategory().get(j).getProductCategoryIds()});
              }else if(TextUtils.equals("brand",type)){
                // For "brand" the string id is parsed to an int before launch.
                ActivityLauncher.launch(ShopListActivity.class, new Object[]{"productBrandId",
                  Integer.parseInt(data.get(i).getSubCategory().get(j).getId())});
              }
              // Returns after the first match, whether or not an activity was launched.
              return;
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

}
