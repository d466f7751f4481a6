/*
 * Builds the area picker as a bottom-anchored dialog three quarters of the screen tall. levelNow
 * records which level the list shows and so what a tap does. The province, city and county header
 * texts hold each pick's name, and their tags hold its id. Tapping a filled header steps back to
 * that level by reloading its parent's children and clearing the deeper picks. Every load clears
 * the shared list first and tags its request with an increasing number, so only the newest reply
 * fills the list.
 */
package net.velrotia.xmall.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.commonadapter.CommonPositionAdapter;
import net.velrotia.xmall.adapter.commonadapter.Viewholder;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.InvoiceAreaSelectedEvent;
import net.velrotia.xmall.vo.AreaVO;

/**
 * A bottom-sheet dialog that picks an area level by level: province, then city, then county. Each
 * tap loads the children of the tapped entry. The last pick posts a InvoiceAreaSelectedEvent with the joined
 * names and the county id, then closes the dialog.
 */
public class InvoiceAreaFragment extends DialogFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = InvoiceAreaFragment.class.getSimpleName();
    private String mParam1;
    private String mParam2;
    private CommonPositionAdapter<AreaVO.AreaDetail> adapter;
    /**
     * Shared with the adapter. initData clears it and the newest successful reply refills it, so
     * item positions always refer to the level currently shown.
     */
    private List<AreaVO.AreaDetail> data = new ArrayList<>();
    private ListView add_code_listview;
    private String userId;

    private LinearLayout province_layout, city_layout, country_layout, street_layout;
    private TextView add_address_province, add_address_city, add_address_country, add_address_street;
    private View line_province_view, line_city_view, line_country_view, line_street_view;
    private int provinceIndex = -1;
    private int cityIndex = -1;
    private int areaIndex = -1;
    /**
     * Holds 0, 1 or 2 as set by the handlers below, meaning the list shows provinces, cities or
     * counties. It decides how the item click listener treats a tap.
     */
    private int levelNow = 0;
    /**
     * Counts initData calls. Each reply compares its captured value against this to detect that a
     * newer request has started.
     */
    private int requestSeq = 0;

    public InvoiceAreaFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment InvoiceAreaFragment.
     */
    public static InvoiceAreaFragment newInstance(String param1, String param2) {
        InvoiceAreaFragment fragment = new InvoiceAreaFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog dialog = new Dialog(getActivity(),R.style.BottomDialog);
        dialog.setContentView(R.layout.fragment_register_area);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity =  Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The multiplication happens before the integer division. A 1920-pixel-tall display gives
        // 1920*3/4 = 1440.
        params.height = getActivity().getWindowManager().getDefaultDisplay().getHeight()*3/4;
        window.setAttributes(params);

        // initView must come first: initData calls adapter.notifyDataSetChanged(), and the adapter
        // only exists after initView.
        initView(dialog);
        // "-1" is the code this class sends to load the top level, the same one the province
        // header uses to start over.
        initData("-1");
        return dialog;
    }


    private void initView(final Dialog view) {
        province_layout = (LinearLayout)view.findViewById(R.id.province_layout);
        city_layout = (LinearLayout)view.findViewById(R.id.city_layout);
        country_layout = (LinearLayout)view.findViewById(R.id.country_layout);
        street_layout = (LinearLayout)view.findViewById(R.id.street_layout);

        add_address_province = (TextView)view.findViewById(R.id.add_address_province);
        add_address_city = (TextView)view.findViewById(R.id.add_address_city);
        add_address_country = (TextView)view.findViewById(R.id.add_address_country);
        add_address_street = (TextView)view.findViewById(R.id.add_address_street);

        line_province_view = view.findViewById(R.id.line_province_view);
        line_city_view = view.findViewById(R.id.line_city_view);
        line_country_view = view.findViewById(R.id.line_country_view);
        line_street_view = view.findViewById(R.id.line_street_view);

        ImageView address_filter_close = (ImageView)view.findViewById(R.id.address_filter_close);
        address_filter_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.dismiss();
            }
        });
        add_code_listview = (ListView)view.findViewById(R.id.add_code_listview);
        adapter = new CommonPositionAdapter<AreaVO.AreaDetail>(getActivity(),data,R.layout.item_register_area) {
            @Override
            public void convert(Viewholder holder, AreaVO.AreaDetail item, int position) {
                holder.setText(R.id.tv_area_name,item.getName());
            }
        };
        add_code_listview.setAdapter(adapter);
        add_code_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                if(levelNow==0){
                    levelNow = 1;
                    // The list is scrolled back to the top because it is about to be refilled with
                    // the children of the tapped entry.
                    add_code_listview.setSelection(0);
                    province_layout.setVisibility(View.VISIBLE);
                    city_layout.setVisibility(View.VISIBLE);
                    line_province_view.setVisibility(View.GONE);
                    line_city_view.setVisibility(View.VISIBLE);
                    // The name and id are read before initData, which clears the data list that
                    // this position indexes.
                    add_address_province.setText(data.get(position).getName());
                    // The id stored as a tag is what the city header later uses to reload this
                    // province's cities.
                    add_address_province.setTag(data.get(position).getId());
                    initData(String.valueOf(data.get(position).getId()));
                }else if(levelNow==1){
                    levelNow = 2;
                    add_code_listview.setSelection(0);
                    country_layout.setVisibility(View.VISIBLE);
                    city_layout.setVisibility(View.VISIBLE);
                    line_city_view.setVisibility(View.GONE);
                    line_country_view.setVisibility(View.VISIBLE);
                    add_address_city.setText(data.get(position).getName());
                    // Same as the province step, one level down. The city id in the tag lets the
                    // county header reload this city's counties.
                    add_address_city.setTag(data.get(position).getId());
                    initData(String.valueOf(data.get(position).getId()));
                }else if(levelNow==2){
                    add_address_country.setText(data.get(position).getName());
                    add_address_country.setTag(data.get(position).getId());
                    // The names are joined with no separator, so "A" + "B" + "C" gives "ABC". The
                    // id sent is the tapped county's own id.
                    BusProvider.getBus().post(new InvoiceAreaSelectedEvent(add_address_province.getText().toString()+add_address_city.getText().toString()+add_address_country.getText().toString(),String.valueOf(data.get(position).getId())));
                    view.dismiss();
                }
                else if(levelNow==3){
                    add_address_street.setText(data.get(position).getName());
                    if (data.get(position).isLeaf()){
                        BusProvider.getBus().post(new InvoiceAreaSelectedEvent(add_address_province.getText().toString()+add_address_city.getText().toString()+add_address_country.getText().toString()+add_address_street.getText().toString(),String.valueOf(data.get(position).getId())));
                        view.dismiss();
                    }
                }
            }
        });

        add_address_province.setOnClickListener(new View.OnClickListener() {//点击省
            @Override
            public void onClick(View v) {
                // Starts over: reloads the top level, clears every pick and its tag, hides the
                // deeper header tabs and moves the underline back to province.
                initData("-1");
                add_address_province.setText("");
                add_address_province.setTag(null);
                add_address_city.setText("");
                add_address_city.setTag(null);

                add_address_country.setText("");
                add_address_country.setTag(null);

                city_layout.setVisibility(View.GONE);
                country_layout.setVisibility(View.GONE);
                street_layout.setVisibility(View.GONE);

                line_province_view.setVisibility(View.VISIBLE);
                line_city_view.setVisibility(View.GONE);
                line_country_view.setVisibility(View.GONE);
                line_street_view.setVisibility(View.GONE);
                levelNow = 0;
            }
        });
        add_address_city.setOnClickListener(new View.OnClickListener() {//点击市
            @Override
            public void onClick(View v) {
                //初始化区域数据
                if(add_address_province.getTag()!=null){
                    initData(String.valueOf(add_address_province.getTag()));
                    add_address_city.setText("");
                    add_address_city.setTag(null);

                    add_address_country.setText("");
                    add_address_country.setTag(null);

                    country_layout.setVisibility(View.GONE);
                    street_layout.setVisibility(View.GONE);

                    line_city_view.setVisibility(View.VISIBLE);
                    line_country_view.setVisibility(View.GONE);
                    line_street_view.setVisibility(View.GONE);
                    levelNow = 1;
                }

            }
        });
        add_address_country.setOnClickListener(new View.OnClickListener() {//点击县
            @Override
            public void onClick(View v) {
                // Acts only when a city has been picked, and reloads that city's counties. The
                // province and city picks are kept.
                if (add_address_city.getTag()!=null){
                    initData(String.valueOf(add_address_city.getTag()));
                    add_address_country.setText("");
                    add_address_country.setTag(null);

                    street_layout.setVisibility(View.GONE);
                    line_country_view.setVisibility(View.VISIBLE);
                    line_street_view.setVisibility(View.GONE);
                    levelNow = 2;

                }

            }
        });
    }

    private void initData(String code) {

        // The old level's entries are removed at once, so while the request is pending there is
        // nothing to tap that would be read against the wrong level.
        data.clear();
        adapter.notifyDataSetChanged();
        // Each call claims a new number. For example, if a province tap (seq 2) is followed by a
        // province-header tap (seq 3) before the first reply, the seq-2 reply is ignored.
        final int seq = ++requestSeq;
        Map<String,Object> params = new HashMap<>();
        // The parent area's code is sent as the cityCode parameter, including "-1" for the top
        // level.
        params.put("cityCode",code);
        new RestRequest.Builder().url("https://www.mall.example/api/common/area/list.jhtml")
                .method(2)
                .clazz(AreaVO.class)
                .params(params)
                .flag(TAG)
                .setContext(getActivity())
                .build()
                .request(new RestCallback<AreaVO>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(Object... args) {

                    }

                    @Override
                    public void onSuccess(AreaVO Data) {
                        if (seq != requestSeq) {
                            return;
                        }
                        if (Data.isSuccess()){
                            // Appends to a list that initData has already emptied, so the dialog
                            // shows only the newest level's entries.
                            data.addAll(Data.getData().getAreaList());
                            adapter.notifyDataSetChanged();
                        }else {
                            Toast.makeText(getActivity(), Data.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // Failures are not checked against requestSeq, so a failed stale request
                        // still shows this fixed message.
                        Toast.makeText(getActivity(), "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                });
    }

}
