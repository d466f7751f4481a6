/*
 * Shows one tab's list of permitted sales ranges, or a no-data text in its place. resolveData may
 * arrive before or after onCreateView. It replaces items and sets loaded, and showItems draws only
 * once the list view exists and the fragment is attached, so whichever of the two comes second
 * puts the data on screen. The no-data text appears only after data has been loaded and the list
 * is empty, so a tab still waiting for data shows an empty list rather than the hint.
 */
package net.velrotia.xmall.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.SaleFieldVO;

/**
 * One tab of the sales-permission screen: the permitted ranges of one kind ("commPmsInfo" general
 * goods, "epcPmsInfo" parts goods), or a no-data hint when there are none.
 */
public class SaleFieldFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private ListView saleFieldListView;
    private TextView noDataText;
    /**
     * Starts empty and is replaced rather than cleared on each resolveData; showItems builds a new
     * adapter over whatever list is current.
     */
    private List<String> items = new ArrayList<String>();
    /**
     * Set by the first resolveData; until then an empty list is not treated as "no data".
     */
    private boolean loaded;

    public SaleFieldFragment() {
    }

    public static SaleFieldFragment newInstance(String param1, String param2) {
        SaleFieldFragment fragment = new SaleFieldFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sale_field, container, false);
        saleFieldListView = (ListView) view.findViewById(R.id.saleFieldListView);
        noDataText = (TextView) view.findViewById(R.id.noDataText);
        showItems();
        return view;
    }

    /**
     * Takes the list named key ("commPmsInfo" or "epcPmsInfo") out of data and shows it.
     */
    public void resolveData(String key, SaleFieldVO.SaleFieldData data) {
        // A fresh list on each call: null data or a null list leaves it empty, which, with loaded
        // set, shows the no-data hint.
        items = new ArrayList<String>();
        if (data != null) {
            // Any key other than "epcPmsInfo", null included, selects the general-goods list.
            List<String> list = "epcPmsInfo".equals(key) ? data.getEpcPmsInfo() : data.getCommPmsInfo();
            if (list != null) {
                items.addAll(list);
            }
        }
        loaded = true;
        showItems();
    }

    private void showItems() {
        // Before onCreateView or after detaching there is nothing to draw into; the items are
        // kept, and onCreateView calls this again.
        if (saleFieldListView == null || getActivity() == null) {
            return;
        }
        saleFieldListView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_sale_field, R.id.saleFieldText, items));
        // Example: loaded with zero items shows the hint and hides the list, while not yet loaded
        // with zero items keeps the list visible.
        boolean empty = loaded && items.isEmpty();
        noDataText.setVisibility(empty ? View.VISIBLE : View.GONE);
        saleFieldListView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
