/*
 * Lets the user edit a quotation's items, choosing which items to take and in what quantity, and
 * submits the result. onCreate builds one editable value per incoming quotation item plus an
 * untouched clone of each. The adapter edits those values and calls back into updateTotalAmount,
 * which recomputes the totals shown at the bottom. When the update button is pressed, commit
 * compares the edited values with the clones, refuses an unchanged or empty selection, and posts
 * the edited list as JSON.
 */
package net.velrotia.xmall.ui.inquiry;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.vo.BaseVO;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.EditQuotationOrderAdapter;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.InquiryDetailQuotationVO;

public class EditQuotationOrderActivity extends BaseNetActivity implements EditQuotationOrderAdapter.UpdateTotalAmountCallback {

    @Bind(R.id.btn_update)
    TextView btnUpdate;

    @Bind(R.id.quotationListView)
    ListView listView;

    @Bind(R.id.tv_total_amount)
    TextView tvTotalAmount;

    @Bind(R.id.tv_total_items_count)
    TextView tvTotalItemsCount;

    /**
     * Order id taken from the "orderId" extra; it stays 0 when the extra is absent and is sent as
     * "id" on commit.
     */
    int id;

    /**
     * Holds one entry per quotation item at the same index as quotationItemList; the adapter
     * writes the user's edits here.
     */
    List<EditQuotationItemValue> editItemValueList = new ArrayList<>();

    //对原始数据进行备份
    List<EditQuotationItemValue> editItemValueListCopy = new ArrayList<>();

    /**
     * Supplies the unit prices used in updateTotalAmount, read by the same index as
     * editItemValueList.
     */
    List<InquiryDetailQuotationVO.QuotationItem> quotationItemList;

    EditQuotationOrderAdapter adapter;

    /**
     * Recomputed from scratch on every updateTotalAmount; commit reads typeCount to reject an
     * empty selection.
     */
    double totalPrice = 0;
    int typeCount = 0;
    int itemCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_quotation_order);
        ButterKnife.bind(this);

        id = getIntent().getIntExtra("orderId", 0);
        quotationItemList = (List<InquiryDetailQuotationVO.QuotationItem>) getIntent().getSerializableExtra("itemList");

        // With no item list, only a toast is shown: no adapter, click listener or totals are set
        // up.
        if(quotationItemList == null) {
            showToast("itemList is null");
        }else{
            for (int i = 0; i < quotationItemList.size(); i++) {
                EditQuotationItemValue editVO = new EditQuotationItemValue();
                editVO.setId(quotationItemList.get(i).getId());
                editVO.setSelected(quotationItemList.get(i).isSelected());
                editVO.setQuantity(quotationItemList.get(i).getQuantity());

                //用于后续逻辑使用（整理编辑后的数据）
                editItemValueList.add(editVO);

                //用于判断用户是否有做任何修改，如果未做任何修改，不允许提交
                editItemValueListCopy.add((EditQuotationItemValue) editVO.clone());
            }

            initView();
            updateTotalAmount();
        }
    }

    void initView(){
        // The adapter is given both parallel lists, so it can show the source items while writing
        // edits into the value list.
        adapter = new EditQuotationOrderAdapter(this, quotationItemList, editItemValueList);
        listView.setAdapter(adapter);
        adapter.setUpdateCallback(this);

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    @Override
    public void updateTotalAmount() {
        totalPrice = 0;
        typeCount = 0;
        itemCount = 0;
        for (int i = 0; i < quotationItemList.size(); i++){
            InquiryDetailQuotationVO.QuotationItem quotationItem = quotationItemList.get(i);
            EditQuotationItemValue editValue = editItemValueList.get(i);

            if(editValue.isSelected()) {
                typeCount++;
                itemCount += editValue.getQuantity();
                totalPrice += editValue.getQuantity() * quotationItem.getQuotationPrice();
            }
        }

        // The grouping flag and two decimals format 1234.5 as "¥1,234.50".
        tvTotalAmount.setText(String.format("¥%,.2f", totalPrice));
        tvTotalItemsCount.setText(String.format("%d项%d个配件", typeCount, itemCount));
    }

    private void commit(){
        boolean isSame = true;
        // Stops at the first index whose selected flag or quantity differs from its clone; the id
        // is not compared because it is never edited here.
        for (int i = 0; i < editItemValueList.size(); i++) {
            EditQuotationItemValue editVO = editItemValueList.get(i);

            EditQuotationItemValue editVO2 = editItemValueListCopy.get(i);
            if( !(editVO.isSelected() == editVO2.isSelected() && editVO.getQuantity() == editVO2.getQuantity()) ) {
                isSame = false;
                break;
            }
        }



        if(isSame) {
            showToast("未做任何修改");
        }else {
            // Relies on typeCount from the last updateTotalAmount call, so it reflects the current
            // selections.
            if(typeCount == 0) {
                showToast("请至少选择一项");
                return;
            }

            HashMap<String, Object> params = new HashMap<>();
            params.put("id", id);
            params.put("garageUserId", PreferenceUtil.getInstance(this).getUserId());


            // Gson writes each value's id, selected and quantity fields, and the whole list goes
            // into the request as one JSON string.
            params.put("itemList", new Gson().toJson(editItemValueList));

            String url = "https://www.partsmall.example/api/quotation/edit.jhtml";
            request(url, params, 2, BaseVO.class, new RestCallback<BaseVO>() {
                @Override
                public void onStart() {
                    showProgress("提交中");
                }

                @Override
                public void onSuccess(BaseVO response) {
                    // RESULT_OK is set and the screen is closed only after the server message
                    // dialog is acknowledged.
                    showDialogMessage("提示", response.getMsg(), new Runnable() {
                        @Override
                        public void run() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }

                @Override
                public void onFailure(Exception e) {
                    showToast(e.getMessage());
                }

                @Override
                public void onFinish(Object... args) {
                    stopProgress();
                }
            });
        }
    }

    /**
     * Holds the mutable edit state of one quotation item; it implements Cloneable so onCreate can
     * take a baseline copy.
     */
    public static class EditQuotationItemValue implements Cloneable{
        private int id;
        private boolean selected;
        private int quantity;

        public EditQuotationItemValue(){}

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        @Override
        public Object clone() {
            EditQuotationItemValue o = null;
            try {
                o = (EditQuotationItemValue) super.clone();

            } catch (CloneNotSupportedException e) {
                Log.e("jlf", e.getMessage());
            }
            return o;
        }
    }
}
