/*
 * Three linked lists choose an area level by level. The constructor requests the top level with
 * -1, and each successful response fills one level's names and area objects in parallel lists. The
 * top-level load checks entry 6 and chains into the second level. A tap on level 1 or 2 loads the
 * next level, and a tap on level 3 reports the area id and joined names to Callback, then
 * dismisses. The progress bar's visibility acts as a lock, allowing only one request at a time.
 */
package net.velrotia.xmall.ui.cloud.customermanager;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.view.GravityDialog;
import net.velrotia.xmall.vo.AreaVO;

/**
 * 客户端把城市编码发给服务端，服务端返回该编码下属的地区列表
 * 各级地区的名称作为对应ListView的ListItem
 * 当用户选中某个Item时，取出该Item对应的ID，并将该ID作为城市编码再次请求，直到第三个地区Item被选定
 */
public class SelectAddressDialog extends GravityDialog {

    /**
     * Sent as the cityCode for the top-level list.
     */
    private final static int CITY_CODE_ALL = -1;

    private ProgressBar progressBar;
    private ListView listView1, listView2, listView3;
    private Context context;

    /**
     * Area objects at the same indexes as the name lists. Ids for the next request and for the
     * callback come from here.
     */
    private List<AreaVO.AreaDetail> list1 = new ArrayList<>(),
            list2 = new ArrayList<>(),
            list3 = new ArrayList<>();

    /**
     * These are the ArrayAdapters' backing lists. They are mutated in place so that
     * notifyDataSetChanged shows the new names.
     */
    private List<String> nameList1 = new ArrayList<>(),
            nameList2 = new ArrayList<>(),
            nameList3 = new ArrayList<>();

    private Callback mCallback;

    public SelectAddressDialog(Context context, Callback callback) {
        super(context, R.layout.layout_select_address);
        this.context = context;
        this.mCallback = callback;
        // initView must come first because getAddress reads progressBar.
        initView();
        getAddress(CITY_CODE_ALL, UPDATE_PROVINCE);
    }

    private void initView() {
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // The dialog must start with the bar GONE, since getAddress treats VISIBLE as a request in
        // flight and would send nothing.
        progressBar.setVisibility(View.GONE);

        listView1 = (ListView) findViewById(R.id.listView_1);
        listView2 = (ListView) findViewById(R.id.listView_2);
        listView3 = (ListView) findViewById(R.id.listView_3);

        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ArrayAdapter adapter1 = new ArrayAdapter(context, R.layout.item_select_address_text, nameList1);
        listView1.setAdapter(adapter1);
        listView1.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        ArrayAdapter adapter2 = new ArrayAdapter(context, R.layout.item_select_address_text, nameList2);
        listView2.setAdapter(adapter2);
        listView2.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        ArrayAdapter adapter3 = new ArrayAdapter(context, R.layout.item_select_address_text, nameList3);
        listView3.setAdapter(adapter3);
        listView3.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AreaVO.AreaDetail item = list1.get(position);
                getAddress(item.getId(), UPDATE_CITY);
                // Clearing the level-2 check makes a level-3 tap return early until a new level-2
                // item is tapped.
                listView2.setItemChecked(listView2.getCheckedItemPosition(), false);
            }
        });
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AreaVO.AreaDetail item = list2.get(position);
                getAddress(item.getId(), UPDATE_COUNTY);
                // Clears any level-3 check left over from the previous level-2 choice.
                listView3.setItemChecked(listView3.getCheckedItemPosition(), false);
            }
        });
        listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listView3.setItemChecked(position, true);
                if (mCallback != null) {
                    int selected1 = listView1.getCheckedItemPosition();
                    int selected2 = listView2.getCheckedItemPosition();
                    // If level 1 or 2 has no checked item, nothing is reported and the dialog
                    // stays open.
                    if (selected1 == ListView.INVALID_POSITION || selected2 == ListView.INVALID_POSITION) {
                        return;
                    }
                    String addr1 = nameList1.get(selected1);
                    String addr2 = nameList2.get(selected2);
                    String addr3 = nameList3.get(position);

                    // The three names are joined with single spaces. For example, "A", "B" and "C"
                    // become "A B C".
                    StringBuilder sb = new StringBuilder();
                    sb.append(addr1)
                            .append(" ")
                            .append(addr2)
                            .append(" ")
                            .append(addr3);

                    // The id comes from list3 at the tapped position, which is the same index as
                    // the name in nameList3.
                    mCallback.selectArea(list3.get(position).getId(), sb.toString());
                    dismiss();
                }
            }
        });
    }

    /**
     * 调用服务端的接口，向服务端请求对应城市编码的下属地区信息
     *
     * @param cityCode     用于向服务端请求该城市的子地区列表
     * @param updateType 表示要更新哪个level的数据
     */
    private void getAddress(int cityCode, final int updateType) {
        // A request is refused while the bar is visible, so taps during a load are dropped, not
        // queued.
        if (progressBar.getVisibility() == View.VISIBLE) {
            return;
        }

        String url = "https://www.mall.example/api/common/area/list.jhtml?cityCode=" + String.valueOf(cityCode);

        new RestRequest.Builder<>()
                .url(url)
                .method(1)
                .clazz(AreaVO.class)
                .setContext(context)
                .build()
                .request(new RestCallback<AreaVO>() {
                             @Override
                             public void onStart() {
                                 progressBar.setVisibility(View.VISIBLE);
                             }

                             @Override
                             public void onSuccess(AreaVO areaObjBO) {
                                 // The bar is hidden before updateList so that the chained request
                                 // for level 2 passes the guard.
                                 progressBar.setVisibility(View.GONE);
                                 if (areaObjBO.isSuccess()) {
                                     updateList(areaObjBO.getData(), updateType);
                                 } else {
                                     Toast.makeText(context, areaObjBO.getMsg(), Toast.LENGTH_SHORT).show();
                                 }
                             }

                             @Override
                             public void onFailure(Exception e) {
                                 progressBar.setVisibility(View.GONE);
                                 Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                             }

                             @Override
                             public void onFinish(Object... params) {

                             }
                         }
                );
    }

    private void updateList(AreaVO.AreaList object, @UpdateType int updateType) {
        // Names are refreshed before the area lists, and both are updated before the adapter is
        // notified.
        updateNameFromArea(object, updateType);

        switch (updateType) {
            case UPDATE_PROVINCE:
                list1.clear();
                list1.addAll(object.getAreaList());
                ArrayAdapter adapter1 = (ArrayAdapter) listView1.getAdapter();
                adapter1.notifyDataSetChanged();
                // Scrolls to and checks entry 6, then loads its children. The top-level response
                // needs at least seven entries, or list1.get(6) throws IndexOutOfBoundsException.
                listView1.setSelection(6);
                listView1.setItemChecked(6, true);
                getAddress(list1.get(6).getId(), UPDATE_CITY);
                break;
            case UPDATE_CITY:
                list2.clear();
                list2.addAll(object.getAreaList());
                ArrayAdapter adapter2 = (ArrayAdapter) listView2.getAdapter();
                adapter2.notifyDataSetChanged();
                listView2.setSelection(0);
                // When a new level-2 list arrives, the old level-3 names are cleared from view
                // until a level-2 item is tapped.
                nameList3.clear();
                ArrayAdapter adapter3 = (ArrayAdapter) listView3.getAdapter();
                adapter3.notifyDataSetChanged();
                break;
            case UPDATE_COUNTY:
                list3.clear();
                list3.addAll(object.getAreaList());
                adapter3 = (ArrayAdapter) listView3.getAdapter();
                adapter3.notifyDataSetChanged();
                break;
        }
    }

    private void updateNameFromArea(AreaVO.AreaList object, @UpdateType int updateType) {
        List<String> list = new ArrayList<>();
        // getAreaList must be non-null, or this throws NullPointerException.
        int size = object.getAreaList().size();
        for (int i = 0; i < size; ++i) {
            list.add(object.getAreaList().get(i).getName());
        }

        switch (updateType) {
            case UPDATE_PROVINCE:
                nameList1.clear();
                nameList1.addAll(list);
                break;
            case UPDATE_CITY:
                nameList2.clear();
                nameList2.addAll(list);
                break;
            case UPDATE_COUNTY:
                nameList3.clear();
                nameList3.addAll(list);
                break;
        }
    }

    /**
     * Levels passed from getAddress to updateList to choose which pair of lists to replace.
     */
    static final int UPDATE_PROVINCE = 1;
    static final int UPDATE_CITY = 2;
    static final int UPDATE_COUNTY = 3;

    @Retention(RetentionPolicy.SOURCE)
    private @interface UpdateType {
    }

    /**
     * Receives the chosen level-3 area id and the space-joined names of all three levels.
     */
    public interface Callback {
        void selectArea(int id, String fullName);
    }
}
