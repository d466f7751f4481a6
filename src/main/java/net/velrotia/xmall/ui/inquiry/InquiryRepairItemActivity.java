/*
 * Shows repair item groups loaded for the stored user, keeps one item checked across all groups,
 * then offers that item's parts in a bottom sheet. onCreate reads preferences and the intent
 * extra, then a REST call fills the layout with one view per group and preselects the item whose
 * id came in the intent. A selection arrives as a bus event; it moves the single check mark,
 * redraws the changed group views and opens the part sheet. Confirming the sheet posts a confirm
 * event on the bus and closes the activity.
 */
package net.velrotia.xmall.ui.inquiry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import net.velrotia.xmall.adapter.InquiryRepairItemPartAdapter;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.InquiryRepairItemConfirmEvent;
import net.velrotia.xmall.bus.event.InquiryRepairItemSelectedEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.view.ActionSheetDialog;
import net.velrotia.xmall.view.InquiryRepairItemView;
import net.velrotia.xmall.vo.InquiryRepairItemVO;

public class InquiryRepairItemActivity extends BaseActivity {

    private final String TAG = InquiryRepairItemActivity.class.getSimpleName();

    @Bind(R.id.ll_repair_item_all)
    LinearLayout llRepairItemAll;
    @Bind(R.id.acLoding)
    RelativeLayout acLoding;
    @Bind(R.id.sv_repair_item_all)
    ScrollView svRepairItemAll;
    @Bind(R.id.tv_title_btn)
    TextView tvTitleBtn;

    /**
     * Groups from the last non-empty load. The selection handler indexes into this list by group
     * and item position.
     */
    private List<InquiryRepairItemVO.DataBean> dataBeans;

    private String garageId;
    private String userId;

    /**
     * Filled in updateData in the same order as dataBeans, so index i in both lists refers to the
     * same group.
     */
    private List<InquiryRepairItemView> inquiryRepairItemViews = new ArrayList<InquiryRepairItemView>();

    /**
     * Item id from the launching intent. 0 means none was passed and nothing is preselected.
     */
    private int repairItemId;

    /**
     * The adapter and the sheet below belong to the open part dialog. The dialog's listeners read
     * these fields, not locals.
     */
    private InquiryRepairItemPartAdapter inquiryRepairItemPartAdapter;
    private ActionSheetDialog bottomDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_repair_item);
        ButterKnife.bind(this);
        // Registered before loading starts so selection events from the group views reach this
        // activity. onDestroy unregisters it.
        BusProvider.getBus().register(this);
        initBackBtn();
        // initUI must run first because initData builds the request from userId.
        initUI();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    private void initUI() {
        // Both ids default to 0 and are turned into strings, so an unset id becomes the text "0".
        garageId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("garageId", 0));
        userId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("userId", 0));
        repairItemId = getIntent().getIntExtra("repairItemId",0);
    }

    private void initData() {
        RestCallback<InquiryRepairItemVO> restCallback = new RestCallback<InquiryRepairItemVO>() {
            @Override
            public void onSuccess(InquiryRepairItemVO result) {
                updateData(result);
            }
            @Override
            public void onFailure(Exception exception) {
                Toast.makeText(InquiryRepairItemActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {
                // While the request runs, the loading layout shows and the scroll view is hidden.
                // onFinish swaps them back.
                acLoding.setVisibility(View.VISIBLE);
                svRepairItemAll.setVisibility(View.GONE);
            }

            @Override
            public void onFinish(Object... args) {
                acLoding.setVisibility(View.GONE);
                svRepairItemAll.setVisibility(View.VISIBLE);
            }
        };

        // The response is parsed into InquiryRepairItemVO and handed to the callback above. On
        // success, updateData rebuilds the group views.
        new RestRequest.Builder<InquiryRepairItemVO>()
                .url("https://www.partsmall.example/api/enquiry/repairItems.jhtml?garageUserId=" + userId)
                .method(1)
                .clazz(InquiryRepairItemVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(restCallback);
    }

    private void updateData(InquiryRepairItemVO inquiryRepairItemVO) {
        // A null or empty list leaves the previous views and dataBeans as they were.
        if (inquiryRepairItemVO.getData() != null && inquiryRepairItemVO.getData().size() > 0) {
            dataBeans = inquiryRepairItemVO.getData();
            llRepairItemAll.removeAllViews();
            boolean isSelectDefault=false;
            for (int i = 0; i < inquiryRepairItemVO.getData().size(); i++) {
                InquiryRepairItemVO.DataBean dataBean = inquiryRepairItemVO.getData().get(i);
                // The search stops for later groups once a group holds repairItemId. For example,
                // with id 5 found in group 2, groups 3 onward are added unchecked, though every
                // match inside group 2 is checked.
                if(!isSelectDefault&&repairItemId!=0){
                    for (int j = 0; j <dataBean.getItemList().size(); j++) {
                        if(dataBean.getItemList().get(j).getItemId()==repairItemId){
                            dataBean.getItemList().get(j).setChecked(true);
                            isSelectDefault=true;
                        }
                    }
                }
                // The view receives i, the same index that dataBeans and inquiryRepairItemViews
                // use for this group.
                InquiryRepairItemView inquiryRepairItemView = new InquiryRepairItemView(this, dataBean, i);
                llRepairItemAll.addView(inquiryRepairItemView);
                inquiryRepairItemViews.add(inquiryRepairItemView);
            }
        }
    }

    @Subscribe
    public void onInquiryRepairItemSelected(InquiryRepairItemSelectedEvent sizePair) {
        // The event's width is the group index and its height the item index within that group. If
        // the item is already checked, the reshuffle is skipped. Otherwise each group loses its
        // first checked item, the chosen group gets the new check, and only changed groups are
        // refreshed. For example, moving from group 0 item 1 to group 2 item 3 refreshes groups 0
        // and 2.
        if (!(dataBeans.get(sizePair.width).getItemList().get(sizePair.height).isChecked())) {
            for (int i = 0; i < dataBeans.size(); i++) {
                boolean isNeedRefresh = false;
                for (int j = 0; j < dataBeans.get(i).getItemList().size(); j++) {
                    if(dataBeans.get(i).getItemList().get(j).isChecked()){
                        dataBeans.get(i).getItemList().get(j).setChecked(false);
                        isNeedRefresh=true;
                        break;
                    }
                }
                if(i==sizePair.width){
                    dataBeans.get(i).getItemList().get(sizePair.height).setChecked(true);
                    isNeedRefresh=true;
                }
                if(isNeedRefresh){
                    inquiryRepairItemViews.get(i).refresh();
                }
            }
        }
        // The part sheet opens for the chosen item whether or not its check changed.
        showDialogPart(dataBeans.get(sizePair.width).getItemList().get(sizePair.height));
    }


    private void showDialogPart(final InquiryRepairItemVO.DataBean.ItemListBean itemListBean) {
        // Every part is unchecked first, so the sheet opens with nothing selected even if this
        // item was confirmed before.
        for (int i = 0; i < itemListBean.getPartInfoList().size(); i++) {
            itemListBean.getPartInfoList().get(i).setChecked(false);
        }
        View bottomView = LayoutInflater.from(this).inflate(R.layout.layout_inquiry_repair_item_part_select, null);
        TextView tvOk = (TextView) bottomView.findViewById(R.id.tv_ok);
        TextView tvCancel = (TextView) bottomView.findViewById(R.id.tv_cancel);
        ListView lv_inquiry_repair_item_part = (ListView) bottomView.findViewById(R.id.lv_inquiry_repair_item_part);
        final CheckBox rb_part_check = (CheckBox) bottomView.findViewById(R.id.rb_part_check);
        inquiryRepairItemPartAdapter = new InquiryRepairItemPartAdapter(InquiryRepairItemActivity.this, itemListBean.getPartInfoList());
        lv_inquiry_repair_item_part.setAdapter(inquiryRepairItemPartAdapter);
        lv_inquiry_repair_item_part.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggling a row recomputes the select-all box, which ends checked only when every
                // part in the adapter is checked.
                inquiryRepairItemPartAdapter.getItem(position).setChecked(!inquiryRepairItemPartAdapter.getItem(position).isChecked());
                inquiryRepairItemPartAdapter.notifyDataSetChanged();
                boolean isAll = true;
                for (int i = 0; i < inquiryRepairItemPartAdapter.getData().size(); i++) {
                    if (!inquiryRepairItemPartAdapter.getItem(i).isChecked()) {
                        isAll = false;
                    }
                }
                rb_part_check.setChecked(isAll);
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                // The confirm event carries the item only when at least one part is checked,
                // otherwise null. The activity finishes in both cases.
                boolean isClickNull=true;
                for (int i = 0; i <itemListBean.getPartInfoList().size(); i++) {
                    if(itemListBean.getPartInfoList().get(i).isChecked()){
                        isClickNull=false;
                    }
                }
                if(isClickNull){
                    BusProvider.getBus().post(new InquiryRepairItemConfirmEvent(null));
                }else{
                    BusProvider.getBus().post(new InquiryRepairItemConfirmEvent(itemListBean));
                }
                finish();
            }
        });
        rb_part_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pushes the box's new state onto every part, then redraws the list.
                if (rb_part_check.isChecked()) {
                    for (int i = 0; i < inquiryRepairItemPartAdapter.getData().size(); i++) {
                        inquiryRepairItemPartAdapter.getItem(i).setChecked(true);
                    }
                } else {
                    for (int i = 0; i < inquiryRepairItemPartAdapter.getData().size(); i++) {
                        inquiryRepairItemPartAdapter.getItem(i).setChecked(false);
                    }
                }
                inquiryRepairItemPartAdapter.notifyDataSetChanged();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        // A new sheet is built and shown only when none exists or the previous one is no longer
        // showing. The click listeners dismiss whichever sheet the field holds at click time.
        if (bottomDialog == null || !bottomDialog.isShowing()) {
            bottomDialog = new ActionSheetDialog(this, R.style.ActionSheetDialogStyle);
            bottomDialog.setContentView(bottomView);
            bottomDialog.show();
        }


    }

}
