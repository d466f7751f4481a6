/*
 * Shows the shop's service items in two tabs, system and user-defined, each a ServiceItemsFragment
 * stacked in one container and switched by hiding and showing. onCreate adds both fragments.
 * loadData then fetches all categories, and setData2Fragment splits each category's items by
 * isXxadd between the two fragments and the shared ServiceItemHandler; tabs switch only when no
 * load is running. In choice mode, started with the choiceMode extra, the checked items of both
 * tabs go back to the caller; otherwise the user-defined tab offers an add button. Price edits go
 * through a dialog, a post request and an in-place update of the item and its list adapters.
 */
package net.velrotia.xmall.ui.cloud.serveritems;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.logger.Logger;
import net.velrotia.http.vo.BaseVO;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.ui.cloud.customermanager.DefaultRestCallback;
import net.velrotia.xmall.util.RequestUtil;
import net.velrotia.xmall.vo.ServiceItemVO;

public class ServiceItemsActivity extends BaseNetActivity {
    static final String TAG = ServiceItemsActivity.class.getSimpleName();
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.btn_system_items)
    RadioButton btnSystemItems;
    @Bind(R.id.btn_user_defined_items)
    RadioButton btnUserDefinedItems;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;
    @Bind(R.id.btn_add_item)
    TextView btnAddItem;
    @Bind(R.id.view_bottom_select)
    View bottomLayout;
    @Bind(R.id.btn_choice_finish)
    TextView btnChoiceConfirm;
    @Bind(R.id.tv_select_num)
    TextView tvSelect;
    /**
     * Both fragments are created in initFragment and must exist before loadData, updateSelectCount
     * or any click handler touches them.
     */
    ServiceItemsFragment systemServiceFragment;
    ServiceItemsFragment userdefServiceFragment;
    /**
     * Set once in onCreate from the choiceMode extra, default false; read by switchFragment and
     * through the public getter.
     */
    private boolean isChoiceMode;

    public boolean isChoiceMode(){
        return isChoiceMode;
    }
    @OnClick({R.id.backBtn,R.id.btn_system_items,R.id.btn_user_defined_items,R.id.btn_add_item,R.id.btn_choice_finish})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.backBtn:
                finish();
                break;
            case R.id.btn_system_items:
            case R.id.btn_user_defined_items:
                switchFragment();
                break;
            case R.id.btn_choice_finish:
                //选择结束
                ArrayList<ServiceItemVO.DataBean.ItemsBean> data1 = systemServiceFragment.getChoiceItems();
                ArrayList<ServiceItemVO.DataBean.ItemsBean> data2 = userdefServiceFragment.getChoiceItems();
                ArrayList<ServiceItemVO.DataBean.ItemsBean> data = new ArrayList<>();
                data.addAll(data1);
                data.addAll(data2);

                Intent intent = new Intent();
                intent.putExtra("itemList", data);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.btn_add_item:
                // An OK result from the add screen triggers a quiet reload in onActivityResult.
                startActivityForResult(new Intent(this,AddOrEditServiceItemsActivity.class),REQUEST_CODE_ADD);
                break;
        }
    }

    /**
     * Sums the checked items across both tabs, enables confirm only when the sum is above zero,
     * and colours the number inside the label red. For a count of 12, indexOf finds where "12"
     * starts in the formatted text, and the span covers those two characters.
     */
    public void updateSelectCount(){
        int count1 = systemServiceFragment.getCheckedItemCount();
        int count2 = userdefServiceFragment.getCheckedItemCount();
        int count = count1 + count2;
        if(count > 0){
            btnChoiceConfirm.setEnabled(true);
        }else{
            btnChoiceConfirm.setEnabled(false);
        }
        String tipText = String.format("已选择：%d个项目",count);
        SpannableStringBuilder sp = new SpannableStringBuilder(tipText);
        int start = tipText.indexOf(String.valueOf(count));
        if(start > -1){
            int end = String.valueOf(count).length()+start;
            sp.setSpan(new ForegroundColorSpan(getResources().getColor(android.R.color.holo_red_light)), start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSelect.setText(sp);
        }else{
            tvSelect.setText(tipText) ;
        }
    }

    /**
     * Hides both fragments behind the progress bar during a first load; dismissLoading reverses
     * this.
     */
    private void showLoading(){
        progressBar.setVisibility(View.VISIBLE);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(systemServiceFragment).hide(userdefServiceFragment).commit();
    }

    /**
     * Shows the tab whose radio button is checked when the load ends, so a tab tap that
     * switchFragment ignored during loading still takes effect here. commitAllowingStateLoss keeps
     * the commit from throwing when the response arrives after the activity has saved its state.
     */
    private void dismissLoading(){
        progressBar.setVisibility(View.GONE);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (btnSystemItems.isChecked()) {
            ft.show(systemServiceFragment);
            ft.hide(userdefServiceFragment);
        } else {
            ft.show(userdefServiceFragment);
            ft.hide(systemServiceFragment);
        }
        ft.commitAllowingStateLoss();
    }

    private void switchFragment() {
        // While a load runs, both fragments stay hidden, and dismissLoading picks the right tab
        // afterwards.
        if(progressBar.getVisibility() == View.VISIBLE){
            return;
        }
        // The add button shows only on the user-defined tab, and never in choice mode.
        if(isChoiceMode){
            btnAddItem.setVisibility(View.GONE);
        }else{
            btnAddItem.setVisibility(btnUserDefinedItems.isChecked()? View.VISIBLE : View.GONE);
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (btnSystemItems.isChecked()) {
            // Show and hide are added only when the state actually differs, so a repeated tap on
            // the checked tab commits an empty transaction.
            if(systemServiceFragment.isHidden())
            ft.show(systemServiceFragment);
            if(userdefServiceFragment.isVisible())
            ft.hide(userdefServiceFragment);
        } else {
            if(userdefServiceFragment.isHidden())
            ft.show(userdefServiceFragment);
            if(systemServiceFragment.isVisible())
            ft.hide(systemServiceFragment);
        }
        ft.commit();
    }

    /**
     * Request codes matched in onActivityResult.
     */
    public static final int REQUEST_CODE_ADD = 0x01;
    public static final int REQUEST_CODE_EDIT = 0x02;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_items);
        // Binding has to come before the visibility calls below, which use the bound views.
        ButterKnife.bind(this);
        isChoiceMode = getIntent().getBooleanExtra("choiceMode",false);
        btnChoiceConfirm.setVisibility(isChoiceMode?View.VISIBLE:View.GONE);
        bottomLayout.setVisibility(isChoiceMode?View.VISIBLE : View.GONE);
        // Fragments are added before loading, since showLoading and the response callbacks use
        // them.
        initFragment();
        loadData(false);
    }

    /**
     * Both fragments go into the same container, and the user-defined one is hidden in the same
     * transaction, so the system fragment is the one shown first.
     */
    private void initFragment(){
        systemServiceFragment = ServiceItemsFragment.newInstance(0);
        userdefServiceFragment = ServiceItemsFragment.newInstance(1);
        getSupportFragmentManager().beginTransaction().add(R.id.contentContainer,systemServiceFragment).add(R.id.contentContainer,userdefServiceFragment)
                .hide(userdefServiceFragment).commit();
    }
    /**
     * With isRefresh true, as in the reloads after an add or edit, the data reloads without
     * showing the progress bar or hiding the fragments. False is the first load from onCreate,
     * where onFinish undoes showLoading.
     */
    private void loadData(final boolean isRefresh){
        String url = RequestUtil.buildUrl("https://www.service.example/api/member/serviceItem.jhtml", "serviceShopId", Integer.valueOf(XmallApplication.instance.getServiceShopId()));
        RestRequest<ServiceItemVO> req = new RestRequest.Builder<ServiceItemVO>().clazz(ServiceItemVO.class).setContext(this).url(url).method(1).build();
        req.request(new RestCallback<ServiceItemVO>() {
            @Override
            public void onStart() {
                if(!isRefresh){
                    showLoading();
                }
            }

            @Override
            public void onSuccess(ServiceItemVO result) {
                // A response whose isSuccess is false only shows its message; the fragments keep
                // their current data.
                if(result.isSuccess()){
                    setData2Fragment(result.getData());
                }else{
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Exception e) {
                showToast(e.getMessage());
            }

            @Override
            public void onFinish(Object... objects) {
                if(!isRefresh){
                    dismissLoading();
                }

            }
        });
    }

    /**
     * position is forwarded as the order value of the update; an empty entry closes the dialog
     * without sending a request.
     */
    public void showModifyPriceDialog(final ServiceItemVO.DataBean.ItemsBean item, final int position){
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_service_item_price_entry,null);
        AlertDialog dlg = new AlertDialog.Builder(this).setTitle(String.format("修改%s价格",item.getName())).setView(view).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EditText editText = (EditText)view.findViewById(R.id.edit_price);
                if(editText.length()>0){
                    modifyPrice(item,editText.getText().toString(),position);
                }
            }
        }).setNegativeButton("取消",null).create();

        dlg.show();
    }


    public void modifyPrice(final ServiceItemVO.DataBean.ItemsBean item, String priceStr, final int order){

        // Rejects more than two decimals before parsing. "1.234" splits into "1" and "234", and
        // three digits fail; "1." splits into just "1", passes, and parses as 1.0.
        if(priceStr.contains(".")){
            String[] tmp = priceStr.split("\\.");
            if(tmp.length > 1 && tmp[1] != null && tmp[1].length() > 2){
                showToast("最多只可设置两位小数");
                return;
            }
        }
        final double price;
        try{
            price = Double.valueOf(priceStr);
        }catch (NumberFormatException e){
            Toast.makeText(this, "输入有误", Toast.LENGTH_SHORT).show();
            return ;
        }
        // BigDecimal.valueOf uses the double's shortest string form, so 12.5 is sent as 12.5
        // rather than as a long binary expansion.
        BigDecimal bigDecimal = BigDecimal.valueOf(price);
        Map<String,Object> params = RequestUtil.buildParamsMap("id",item.getId(),"name",item.getName(),"categoryId",item.getCategoryId(),
                "serviceShopId",XmallApplication.instance.getServiceShopId(),
                "price",bigDecimal,"order",order);
        RestRequest<BaseVO> request = new RestRequest.Builder<BaseVO>().clazz(BaseVO.class).
                url("https://www.service.example/api/member/serviceItem.jhtml").setContext(this).
                method(2).params(params).build();
        request.request(new DefaultRestCallback<BaseVO>() {

            @Override
            public void onSuccess(BaseVO result) {
                if(result.isSuccess()){
                    showToast("修改成功！");
                    // Both price fields are set on the same item object the adapters hold, so
                    // notifying the adapter is enough to redraw it. The adapter shows myPrice
                    // whenever it is nonzero.
                    item.setPrice(price);
                    item.setMyPrice(price);
                    // isXxadd picks the tab to refresh, matching the split in setData2Fragment,
                    // which puts those items in the system list.
                    if(item.isXxadd()){
                        systemServiceFragment.adapter.notifyDataSetChanged();
                        if(systemServiceFragment.isSearching()){
                            systemServiceFragment.mSearchAdapter.notifyDataSetChanged();
                        }
                    }else{
                        userdefServiceFragment.adapter.notifyDataSetChanged();
                        if(userdefServiceFragment.isSearching()){
                            userdefServiceFragment.mSearchAdapter.notifyDataSetChanged();
                        }
                    }
                }else{
                    showToast("修改失败！");
                }
            }
        });
    }
    /**
     * Each category becomes two copies with the same id, name and code: one holds its isXxadd
     * items for the system tab, the other holds the rest. The system copy is always kept, even
     * when empty; the user copy only when it has items. For a category with items A and B flagged
     * and C not, the system list gets A and B and the user list gets C. The item objects are
     * shared, not copied.
     */
    private void setData2Fragment(List<ServiceItemVO.DataBean> items){
        List<ServiceItemVO.DataBean> sysList = new ArrayList<>(items.size());
        List<ServiceItemVO.DataBean> userdefinedList = new ArrayList<>(items.size());
        Logger.i(""+items.size());
        for (int i = 0; i < items.size() ; i++) {
            ServiceItemVO.DataBean db =  items.get(i);

            ServiceItemVO.DataBean subItem = new ServiceItemVO.DataBean();
            subItem.setId(db.getId());
            subItem.setName(db.getName());
            subItem.setCode(db.getCode());
            subItem.setItems(new ArrayList<ServiceItemVO.DataBean.ItemsBean>());
            ServiceItemVO.DataBean subItem2 = new ServiceItemVO.DataBean();
            subItem2.setId(db.getId());
            subItem2.setName(db.getName());
            subItem2.setCode(db.getCode());
            subItem2.setItems(new ArrayList<ServiceItemVO.DataBean.ItemsBean>());
            for (int j = 0; j < db.getItems().size(); j++) {
                ServiceItemVO.DataBean.ItemsBean b = db.getItems().get(j);
                if(b.isXxadd()){
                    subItem.getItems().add(b);
                }else{
                    subItem2.getItems().add(b);
                }
            }
            sysList.add(subItem);
            if(subItem2.getItems().size() > 0){
                //这里要过滤太空项目
                userdefinedList.add(subItem2);
            }
        }
        // The casts hold because both lists were created as ArrayList above.
        ServiceItemHandler.getInstance().setSysItemList((ArrayList<ServiceItemVO.DataBean>)sysList);
        ServiceItemHandler.getInstance().setUserItemList((ArrayList<ServiceItemVO.DataBean>)userdefinedList);
        Logger.i("--"+sysList.size());
        Logger.i("--"+userdefinedList.size());
        systemServiceFragment.setData(sysList);
        userdefServiceFragment.setData(userdefinedList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("debug", "requestCode = [" + requestCode + "], resultCode = [" + resultCode + "]");
        // Any result other than RESULT_OK, such as a cancel, leaves the screen as it is.
        if(resultCode == RESULT_OK){
            if(requestCode == REQUEST_CODE_ADD){
                //新增加项目后刷新界面
                loadData(true);
            }else if (requestCode == REQUEST_CODE_EDIT){
                // An edit result reloads only when it reports a change through isChanged.
                if(data.getBooleanExtra("isChanged",false)){
                    loadData(true);
                }
            }
        }

    }
}
