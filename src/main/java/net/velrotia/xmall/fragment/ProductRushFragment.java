/*
 * Shows one flash-sale time slot handed in through newInstance. The slot data travels as a
 * Serializable argument and is read back in onCreate. onCreateView turns its deals into the groups
 * of an expandable list, with each deal's products as the children. Every group is expanded once
 * and group taps are swallowed, so the list reads as a flat list in sections; a product tap opens
 * ProductRushDetailActivity with that product's id. An empty slot shows the no-data text instead.
 */
package net.velrotia.xmall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.ProductRushAdapter;
import net.velrotia.xmall.ui.product.ProductRushDetailActivity;
import net.velrotia.xmall.vo.ProductRush;

/**
 * One time slot of the flash sales: its deals, each with its products (all groups open). Tapping
 * a product opens its flash-sale detail.
 */
public class ProductRushFragment extends Fragment {
    private static final String ARG_DATA = "productRushData";

    private ProductRush.ProductRushData data;

    public static ProductRushFragment newInstance(ProductRush.ProductRushData data) {
        ProductRushFragment fragment = new ProductRushFragment();
        Bundle args = new Bundle();
        // Arguments survive the fragment being recreated, unlike plain fields; onCreate reads the
        // value back.
        args.putSerializable(ARG_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, data stays null and the screen shows the no-data text.
        if (getArguments() != null) {
            data = (ProductRush.ProductRushData) getArguments().getSerializable(ARG_DATA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_rush, container, false);
        ExpandableListView listView = (ExpandableListView) view.findViewById(R.id.rushListView);
        TextView noDataText = (TextView) view.findViewById(R.id.noDataText);

        final List<ProductRush> deals = new ArrayList<ProductRush>();
        if (data != null && data.getLightingInfos() != null) {
            for (ProductRush deal : data.getLightingInfos()) {
                // A deal without a product list gets an empty one, so the adapter and the child
                // click can count and index its products without a null check.
                if (deal.getProductList() == null) {
                    deal.setProductList(new ArrayList<ProductRush.Product>());
                }
                deals.add(deal);
            }
        }
        noDataText.setVisibility(deals.isEmpty() ? View.VISIBLE : View.GONE);

        ProductRushAdapter adapter = new ProductRushAdapter(getActivity(), deals);
        listView.setAdapter(adapter);
        // Groups are expanded only after setAdapter, once the list has groups to expand.
        for (int i = 0; i < deals.size(); i++) {
            listView.expandGroup(i);
        }
        // Groups stay open: a tap on a deal's title does nothing.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true marks the click as handled, so the list never collapses the
                // group.
                return true;
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Positions index the same deals list the adapter was given, e.g. group 1, child 0
                // is the first product of the second deal.
                ProductRush.Product product = deals.get(groupPosition).getProductList().get(childPosition);
                Intent intent = new Intent(getActivity(), ProductRushDetailActivity.class);
                // Only the product id goes to the detail screen, under the key goodsID.
                intent.putExtra("goodsID", product.getId());
                startActivity(intent);
                return true;
            }
        });
        return view;
    }
}
