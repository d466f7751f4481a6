/*
 * Shows one category of service items (system or user-defined, chosen by the "type" argument) as
 * an expandable group/child list, with a text filter that swaps in a flat result list. The owning
 * ServiceItemsActivity pushes groups in through setData, and the fragment keeps them in its own
 * list, which it shares with ServiceItemsAdapter. Typing runs onSearch, which collects matching
 * items into searchData, the list ServiceItemsSearchListAdapter renders. Both lists hold the same
 * item objects, so checking an item in either view changes the item that getChoiceItems and
 * getCheckedItemCount later read. Both must run after onViewCreated has read the choice mode and
 * the activity reference.
 */
package net.velrotia.xmall.ui.cloud.serveritems;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.ServiceItemVO;

public class ServiceItemsFragment extends Fragment implements ExpandableListView.OnChildClickListener {

    /**
     * Values stored under the "type" argument key; onViewCreated falls back to SYSTEM_ITEMS when
     * the key is absent, and setData uses the type to pick the empty-list tip.
     */
    public static final int SYSTEM_ITEMS = 0;
    public static final int USER_ITEMS = 1;

    private ExpandableListView expandableListView;

    /**
     * Filled in place by setData and never replaced, because ServiceItemsAdapter keeps this same
     * list reference after it is built.
     */
    List<ServiceItemVO.DataBean> data = new ArrayList<>();

    ServiceItemsAdapter adapter;

    ServiceItemsActivity activity;

    private boolean isChoiceMode;

    private int itemsType;

    private EditText editQuery;

    private View btnClear;

    private ListView searchListView;

    private TextView tvTip;

    ServiceItemsSearchListAdapter mSearchAdapter;

    /**
     * Rebuilt in place by onSearch. The search adapter holds this exact list, so its clearData
     * empties this field as well.
     */
    List<ServiceItemVO.DataBean.ItemsBean> searchData = new ArrayList<>();

    /**
     * The type is passed through arguments, not a constructor, so that it is still there when the
     * system re-creates the fragment.
     */
    public static ServiceItemsFragment newInstance(int type) {
        ServiceItemsFragment fragment = new ServiceItemsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_items, container, false);
        expandableListView = (ExpandableListView) view.findViewById(R.id.expandableListView);
        searchListView = (ListView) view.findViewById(R.id.search_list);
        editQuery = (EditText) view.findViewById(R.id.edit_query);
        btnClear = view.findViewById(R.id.btn_clear);
        tvTip = (TextView) view.findViewById(R.id.tv_tip);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        expandableListView.setOnChildClickListener(this);
        itemsType = getArguments().getInt("type", SYSTEM_ITEMS);
        initSearch();
        activity = (ServiceItemsActivity) getActivity();
        // The mode is read once here, so later changes on the activity do not reach this fragment
        // or the adapters it builds afterwards.
        isChoiceMode = activity.isChoiceMode();
    }

    private void initSearch() {
        btnClear.setVisibility(View.GONE);
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires the watcher below, which calls onSearch(null). The
                // explicit hides make the result list disappear at once either way.
                editQuery.setText(null);
                btnClear.setVisibility(View.GONE);
                searchListView.setVisibility(View.GONE);
            }
        });
        editQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty input becomes null so that onSearch hides the results. Passing "" would
                // match every item, because any name contains the empty string.
                String key = null;
                if (!TextUtils.isEmpty(s)) {
                    key = String.valueOf(s);
                }
                onSearch(key);
            }

            @Override
            public void afterTextChanged(Editable s) {
                btnClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isChoiceMode) {
                    CheckBox checkBox = (CheckBox) view.findViewById(R.id.item_check_box);
                    checkBox.toggle();
                    // The position indexes searchData, whose entries are the same objects as in
                    // data, so this check also shows in the grouped list.
                    searchData.get(position).setChecked(checkBox.isChecked());
                    activity.updateSelectCount();
                } else {
                    enterDetail(searchData.get(position));
                }
            }
        });
    }

    public boolean isSearching() {
        return searchListView.getVisibility() == View.VISIBLE;
    }

    /**
     * A null key hides and empties the results. Any other key runs a case-sensitive substring
     * match on item names across all groups, in group then child order. For example, with items
     * "Oil change", "Oil filter" and "Tyre", the key "Oil" yields two results and "oil" yields
     * none. The adapter is created on the first search and only notified after that.
     */
    public void onSearch(String key) {
        if (key == null) {
            btnClear.setVisibility(View.GONE);
            searchListView.setVisibility(View.GONE);
            if (mSearchAdapter != null) {
                mSearchAdapter.clearData();
            }
        } else {
            searchListView.setVisibility(View.VISIBLE);
            searchData.clear();
            for (int i = 0; i < data.size(); i++) {
                final List<ServiceItemVO.DataBean.ItemsBean> items = data.get(i).getItems();
                for (int j = 0; j < items.size(); j++) {
                    if (items.get(j).getName().contains(key)) {
                        searchData.add(items.get(j));
                    }
                }
            }
            if (mSearchAdapter == null) {
                mSearchAdapter = new ServiceItemsSearchListAdapter(getContext(), searchData);
                searchListView.setAdapter(mSearchAdapter);
            } else {
                mSearchAdapter.notifyDataSetChanged();
            }
            mSearchAdapter.setSearchKey(key);
        }
    }

    /**
     * An empty list only shows the type-specific tip and leaves the current data and adapter as
     * they are. A non-empty list replaces the contents and builds the adapter once, applying the
     * choice mode at that point.
     */
    public void setData(List<ServiceItemVO.DataBean> data) {
        if (data.isEmpty()) {
            tvTip.setText(itemsType == SYSTEM_ITEMS ? "暂无服务项目" : "暂无自定义服务项目");
            tvTip.setVisibility(View.VISIBLE);
        } else {
            tvTip.setVisibility(View.GONE);
            this.data.clear();
            this.data.addAll(data);
            if (adapter == null) {
                adapter = new ServiceItemsAdapter(getContext(), this.data);
                adapter.setChoiceMode(isChoiceMode);
                expandableListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Walks every group and returns the checked items in display order. Its size always equals
     * getCheckedItemCount().
     */
    public ArrayList<ServiceItemVO.DataBean.ItemsBean> getChoiceItems() {
        final ArrayList<ServiceItemVO.DataBean.ItemsBean> choiceItems = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            final List<ServiceItemVO.DataBean.ItemsBean> items = data.get(i).getItems();
            for (int j = 0; j < items.size(); j++) {
                if (items.get(j).isChecked()) {
                    choiceItems.add(items.get(j));
                }
            }
        }
        return choiceItems;
    }

    public int getCheckedItemCount() {
        int result = 0;
        for (int i = 0; i < data.size(); i++) {
            ServiceItemVO.DataBean group = data.get(i);

            for (int j = 0; j < group.getItems().size(); j++) {
                if (group.getItems().get(j).isChecked()){
                    result++;
                }
            }

        }
        return result;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        if (isChoiceMode) {
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.item_check_box);
            checkBox.toggle();
            data.get(groupPosition).getItems().get(childPosition).setChecked(checkBox.isChecked());
            activity.updateSelectCount();
        } else {
            enterDetail(data.get(groupPosition).getItems().get(childPosition));
        }
        return true;
    }

    private void enterDetail(ServiceItemVO.DataBean.ItemsBean item) {
        Intent intent = new Intent(getActivity(), ServiceItemDetailActivity.class);
        intent.putExtra("item", item);
        // The request is started on the activity, so the result with request code 2 goes to the
        // activity's onActivityResult rather than to this fragment's.
        getActivity().startActivityForResult(intent, 2);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels in-flight requests under the tag "ServiceItemsActivity", so their responses do
        // not arrive after the views are gone.
        RestRequest.cancelRequest("ServiceItemsActivity");
    }
}
