package net.velrotia.xmall.ui.inquiry;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.otto.Subscribe;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.velrotia.common.log.LogUtil;
import net.velrotia.chaim.MyChatActivity;
import net.velrotia.chaim.util.PreferenceUtils;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.logger.Logger;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.InquiryCreateBean;
import net.velrotia.xmall.bus.event.EditPartHolder;
import net.velrotia.xmall.bus.event.ShenzhenDrawList;
import net.velrotia.xmall.bus.event.IntPair;
import net.velrotia.xmall.bus.event.StringListHolder;
import net.velrotia.xmall.bus.event.CategoryListHolder;
import net.velrotia.xmall.bus.event.StringListWrapper;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.ui.ImagePagerActivity;
import net.velrotia.xmall.ui.cloud.customermanager.DefaultRestCallback;
import net.velrotia.xmall.util.EaseAccountCallBack;
import net.velrotia.xmall.util.EaseAccountCheckUtil;
import net.velrotia.xmall.util.RequestUtil;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.EaseAccountVO;
import net.velrotia.xmall.vo.InquiryCategoryItemVO;
import net.velrotia.xmall.vo.InquiryEditPartVO;
import net.velrotia.xmall.vo.InquiryShiwuVO;
import net.velrotia.xmall.vo.InquiryTranslateDataVO;
import net.velrotia.xmall.vo.InquiryUsersVO;
import net.velrotia.xmall.vo.InquiryZhuangpeiVO;

/**
 * Builds an inquiry from part rows collected through bus events: edited parts, categories, name
 * lists and drawings. Each row is matched by name, then counted up or added and translated. Rows
 * are also linked to cart adds, real-part and assembly images, supplier chat and the contact
 * picker.
 */
public class InquiryProductCreateActivity extends BaseNetActivity{
    private static final String TAG = InquiryProductCreateActivity.class.getSimpleName();
    private Context context;
    private ProgressDialog dialog;

    /**
     * Running total of quantities added to the cart, shown in carNumText.
     */
    private int totalCarNum;
    private TextView carNumText;

    @Bind(R.id.tv_part_by_category)
    TextView tvPartByCategory;
    @Bind(R.id.tv_part_by_edit_find)
    TextView tvPartByEditFind;
    @Bind(R.id.tv_part_num_item)
    TextView tvPartNumItem;

    /**
     * One bean per inquiry row. Bus events address rows by their index in this list.
     */
    private List<InquiryCreateBean> inquiryCreateBeans=new ArrayList<>();

    private RelativeLayout enquirySelectMemberRL;
    private TextView enquirySelectMemberTv;
    private String userId;
    private String contactUserId;
    private String vehicleMakeId;
    private String vehicleName;
    private String vin="";
    /**
     * Incremented each time a matching row's count is raised by a bus event.
     */
    private int parNum=0;
    private void addCar(final String quantity, String gid, final ImageView addCarText) {
        Map map = new HashMap();
        map.put("garageUserId", userId);
        map.put("productId", gid);
        map.put("quantity", quantity);
        map.put("invoiceType", getInvoiceType());
        map.put("vehicleFullName", vehicleName);
        map.put("vin", vin);
        // makeId is sent only when a make is known. vin defaults to "" so it is never null here.
        if(!TextUtils.isEmpty(vehicleMakeId)){
            map.put("makeId",vehicleMakeId);
        }
        LogUtil.log(map.toString());
        new RestRequest.Builder()
                .url("https://www.mall.example/api/carts/enquiry/immediately/add.jhtml")
                .method(3)
                .clazz(BaseVO.class)
                .flag(TAG)
                .paramJSON(map)
                .setContext(this)
                .build().request(new RestCallback<BaseVO>() {
            @Override
            public void onStart() {
                // Every request shows the shared dialog on start. onFinish dismisses it only if it
                // is still showing.
                dialog.show();
            }

            @Override
            public void onSuccess(BaseVO vo) {
                // After a successful add, the click listener is removed and the icon switches to
                // the enabled state, so the same quote cannot be added twice from this view.
                if (vo.isSuccess()) {
                    addCarText.setOnClickListener(null);
                    addCarText.setImageResource(R.drawable.icon_inquiry_car_enable);
                    // quantity must be a decimal integer string. With a total of 2, adding "3"
                    // shows 5.
                    totalCarNum+= Integer.parseInt(quantity);
                    carNumText.setText(String.valueOf(totalCarNum));
                } else {
                    Toast.makeText(context, vo.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... t) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

        });
    }




    private void callToSuplier(String phone, String id) {
        // ACTION_DIAL opens the dialer with the number filled in. It does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }



    private void getEaseAccount(final String id,boolean mail,final String productName,final String productId,final String productPrice,final String prIMG,final String prName,final String producLink){
        // The shared dialog is handed to the callback so it can show progress during the account
        // lookup.
        EaseAccountCheckUtil.getEaseAccount(this, new EaseAccountCallBack<EaseAccountVO>(dialog) {
            @Override
            public void finishHttp(EaseAccountVO easeAccountVO, boolean result) {
                if (result){
                    // The chat user's nickname and avatar are saved under the username as
                    // "nickname,avatar" before the chat screen opens.
                    PreferenceUtils.setParam(context,easeAccountVO.getData().getUsername(),easeAccountVO.getData().getNickname()+","+easeAccountVO.getData().getAvatar());
                    MyChatActivity.startProductChat(context,easeAccountVO.getData().getUsername(),productName,productId,productPrice,prIMG,prName,producLink);
                }else {
                    Toast.makeText(context, getResources().getString(R.string.ease_account_error),Toast.LENGTH_SHORT).show();
                }
            }
        },id,"Supplier","Garage",mail);

    }



    private void getShiwuImg(InquiryTranslateDataVO.TranslateResultListBean item) {
        Map map = new HashMap();
        map.put("garageUserId", userId);
        map.put("facNumber", item.getFacNumber());
        map.put("brandNumber", item.getBrandNumber());
        map.put("partNumber", item.getPartNo());
        Logger.i(map.toString());
        new RestRequest.Builder()
                .url("https://www.mall.example/api/epc/part/realImage.jhtml")
                .method(3)
                .clazz(InquiryShiwuVO.class)
                .flag(TAG)
                .paramJSON(map)
                .setContext(this)
                .build().request(new RestCallback<InquiryShiwuVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(InquiryShiwuVO vo) {
                if (vo.isSuccess()) {
                    // Only the first data entry's images are shown. A success with no images opens
                    // nothing and shows no message.
                    if (vo.getData()!=null&&vo.getData().size()!=0&&vo.getData().get(0).getImageUrl().size()!=0){
                        // The list is copied into CharSequence form because
                        // putCharSequenceArrayListExtra takes that type.
                        ArrayList<CharSequence> imgs=new ArrayList<>();
                        for (int i=0;i<vo.getData().get(0).getImageUrl().size();i++){
                            imgs.add(vo.getData().get(0).getImageUrl().get(i));
                        }
                        Intent intent=new Intent(context, ImagePagerActivity.class);
                        intent.putCharSequenceArrayListExtra("imgList",imgs);
                        intent.putExtra("image_is_show_indicator",true);
                        startActivity(intent);
                    }

                } else {
                    Toast.makeText(context, vo.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... t) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

        });
    }

    private void getZhuangpeiImg(final InquiryTranslateDataVO.TranslateResultListBean translateResultBean) {
        Map map = new HashMap();
        map.put("garageUserId", userId);
        map.put("facNumber", translateResultBean.getFacNumber());
        map.put("seriesNumber", translateResultBean.getSeriesNumber());
        map.put("imageNumber", translateResultBean.getImageNumber());
        map.put("pageNumber", translateResultBean.getPageNumber());
        map.put("potsNumber", translateResultBean.getPotsNumber());
        LogUtil.log(map.toString());
        new RestRequest.Builder()
                .url("https://www.mall.example/api/epc/part/assemblyImage.jhtml")
                .method(3)
                .clazz(InquiryZhuangpeiVO.class)
                .flag(TAG)
                .paramJSON(map)
                .setContext(this)
                .build().request(new RestCallback<InquiryZhuangpeiVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(InquiryZhuangpeiVO vo) {
                if (vo.isSuccess()) {
                    // The viewer opens only when the image URL and all four coordinates are
                    // present. Otherwise a successful reply does nothing visible.
                    if ( !TextUtils.isEmpty(vo.getData().getImageUrl())&&!TextUtils.isEmpty(vo.getData().getPotsX1())&&!TextUtils.isEmpty(vo.getData().getPotsX2())&&!TextUtils.isEmpty(vo.getData().getPotsY1())&&!TextUtils.isEmpty(vo.getData().getPotsY2())){
                        Intent intent=new Intent(context, InquiryAssemblyImageActivity.class);
                        // Each coordinate must parse as a double, or parseDouble throws.
                        intent.putExtra("x1",Double.parseDouble(vo.getData().getPotsX1()));
                        intent.putExtra("x2",Double.parseDouble(vo.getData().getPotsX2()));
                        intent.putExtra("y1",Double.parseDouble(vo.getData().getPotsY1()));
                        intent.putExtra("y2",Double.parseDouble(vo.getData().getPotsY2()));
                        intent.putExtra("img",vo.getData().getImageUrl());
                        intent.putExtra("potsNumber",vo.getData().getPotsNumber());
                        intent.putExtra("oem",translateResultBean.getPartNo());
                        intent.putExtra("vin",vin);
                        intent.putExtra("carModel",vehicleName);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(context, vo.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void onFailure(Exception e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... t) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    private List<InquiryCategoryItemVO.DataBean> categorySelectList;
    @Subscribe
    public void onInquiryQualitySelect(StringListHolder holder) {
        // holder.count is 1-based: a count of 1 updates the row at index 0.
        inquiryCreateBeans.get(holder.count - 1).setQualityCodeList(holder.list);
        inquiryCreateBeans.get(holder.count -1).getTv_quality_name().setText(holder.text);
    }

    @Subscribe
    public void onInquiryProductAddCar(IntPair intPair) {
        // first is the row index and second the quote index within that row's list.
        inquiryCreateBeans.get(intPair.first).getInquiryTranslateDataVO().getImdQuoteList().get(intPair.second).setCarted(true);
    }

    private InquiryEditPartVO inquiryEditPartVO;
    Set<String> partNameSet;
    @Subscribe
    public void onInquiryEditPartFinish(EditPartHolder holder) {
        inquiryEditPartVO = holder.editPart;
        for (int i = 0; i < inquiryCreateBeans.size(); i++) {
            if (TextUtils.isEmpty(inquiryCreateBeans.get(i).getPartNameEditText().getText())) {
                deleteItem(i);
            }
        }
        boolean add;
        for (int i = 0; i < inquiryEditPartVO.getItems().size(); i++) {
            if (inquiryEditPartVO.getItems().get(i).isCheck()) {
                // The set removes duplicate names, so the counter below shows distinct checked
                // names, not quantities.
                partNameSet.add(inquiryEditPartVO.getItems().get(i).getName());
                add=false;
                // There is no break, so every row with this name gets its count raised. Rows keep
                // their counts in textNum, which must hold a plain integer for parseInt.
                for (int j = 0; j < inquiryCreateBeans.size(); j++) {
                    if (TextUtils.equals(inquiryCreateBeans.get(j).getPartNameEditText().getText(), inquiryEditPartVO.getItems().get(i).getName())) {
                        inquiryCreateBeans.get(j).getTextNum().setText(String.valueOf(Integer.parseInt(inquiryCreateBeans.get(j).getTextNum().getText().toString()) + 1));
                        parNum++;
                        editPartNum();
                        editPriceShow();
                        add=true;
                    }
                }

                if (!add) {
                    // The first argument is true only when this becomes the first row in the list.
                    if (inquiryCreateBeans.size()!=0){
                        addInquiryItem(false, inquiryEditPartVO.getItems().get(i).getName(), inquiryEditPartVO.getItems().get(i).getAmount(), -1);
                    }else {
                        addInquiryItem(true, inquiryEditPartVO.getItems().get(i).getName(), inquiryEditPartVO.getItems().get(i).getAmount(), -1);
                    }


                    // Translation uses the OEM number when one is given and falls back to the part
                    // name. It targets the last row's index.
                    if (!TextUtils.isEmpty(inquiryEditPartVO.getItems().get(i).getOem())){
                        translateCode("", inquiryEditPartVO.getItems().get(i).getOem(), inquiryCreateBeans.size()-1);
                    }else {
                        translateCode("", inquiryEditPartVO.getItems().get(i).getName(), inquiryCreateBeans.size()-1);
                    }
                }else{
                    editPriceShow();
                }
            }
        }

        // With no names left, the counter is cleared and the edit-find prompt is shown again.
        if (partNameSet.size()!=0){
            tvPartNumItem.setText(String.valueOf(partNameSet.size()));
            tvPartByEditFind.setVisibility(View.GONE);
        }else {
            tvPartNumItem.setText("");
            tvPartByEditFind.setVisibility(View.VISIBLE);
        }

    }

    @Subscribe
    public void onInquiryByCategorySelectedFinish(CategoryListHolder holder) {
        // An empty selection changes nothing, and the previous categorySelectList is kept.
        if (holder.getCategories().size() != 0) {
            for (int i = 0; i < inquiryCreateBeans.size(); i++) {
                if (TextUtils.isEmpty(inquiryCreateBeans.get(i).getPartNameEditText().getText())) {
                    deleteItem(i);
                }
            }
            boolean add;
            String displayStr="";
            for (int i = 0; i < holder.getCategories().size(); i++) {
                add=false;
                for (int j = 0; j < inquiryCreateBeans.size(); j++) {
                    if (TextUtils.equals(inquiryCreateBeans.get(j).getPartNameEditText().getText(), holder.getCategories().get(i).getPartgroup_name())) {
                        inquiryCreateBeans.get(j).getTextNum().setText(String.valueOf(Integer.parseInt(inquiryCreateBeans.get(j).getTextNum().getText().toString()) + 1));
                        parNum++;
                        editPartNum();
                        editPriceShow();
                        add=true;
                    }
                }
                if (!add) {
                    // Rows added from a category start at quantity 1.
                    addInquiryItem(false, holder.getCategories().get(i).getPartgroup_name(), 1, -1);
                    translateCode("", holder.getCategories().get(i).getPartgroup_name(), inquiryCreateBeans.size()-1);
                }
                // Names are joined with two spaces, leaving a trailing gap: "A" and "B" give "A  B
                // ".
                displayStr+=holder.getCategories().get(i).getPartgroup_name()+"  ";
            }
            tvPartByCategory.setText(displayStr);
            // The stored selection is replaced by this event's list, not merged with it.
            categorySelectList.clear();
            categorySelectList.addAll(holder.getCategories());
        }
    }

    @Subscribe
    public void onInquiryByCategorySelectedFinish(StringListWrapper holder) {
        if (holder.getItems().size() != 0) {
            for (int i = 0; i < inquiryCreateBeans.size(); i++) {
                if (TextUtils.isEmpty(inquiryCreateBeans.get(i).getPartNameEditText().getText())) {
                    deleteItem(i);
                }
            }
            boolean add;
            for (int i = 0; i < holder.getItems().size(); i++) {
                add=false;
                for (int j = 0; j < inquiryCreateBeans.size(); j++) {
                    if (TextUtils.equals(inquiryCreateBeans.get(j).getPartNameEditText().getText(), holder.getItems().get(i))) {
                        inquiryCreateBeans.get(j).getTextNum().setText(String.valueOf(Integer.parseInt(inquiryCreateBeans.get(j).getTextNum().getText().toString()) + 1));
                        parNum++;
                        editPartNum();
                        editPriceShow();
                        add=true;
                    }
                }
                if (!add) {
                    addInquiryItem(false, holder.getItems().get(i), 1, -1);
                    translateCode("", holder.getItems().get(i), inquiryCreateBeans.size()-1);
                }
            }
        }
    }

    @Subscribe
    public void onInquiryPartByDraw(ShenzhenDrawList holder) {
        boolean add;
        if (holder.drawList != null) {
            for (int i = 0; i < inquiryCreateBeans.size(); i++) {
                if (TextUtils.isEmpty(inquiryCreateBeans.get(i).getPartNameEditText().getText())) {
                    deleteItem(i);
                }
            }
            for (int j = 0; j < holder.drawList.size(); j++) {
                String name;
                if (!TextUtils.isEmpty(holder.drawList.get(j).getPartGroupName())){
                    // Only the first space-separated token is kept as the row name, so "A B"
                    // becomes "A". Rows are then matched on that short name.
                    name =holder.drawList.get(j).getPartGroupName().split(" ")[0];
                }else {
                    name=holder.drawList.get(j).getNeighbor_name().split(" ")[0];
                }

                add=false;
                // Unlike the other handlers, a name already present here adds nothing: no count
                // bump and no new row.
                for (int k=0;k<inquiryCreateBeans.size();k++){
                    if (TextUtils.equals(inquiryCreateBeans.get(k).getPartNameEditText().getText(),name)){
                        add=true;
                    }
                }
                if (!add){
                    addInquiryItem(false,name,1,-1);

                    if (!TextUtils.isEmpty(holder.drawList.get(j).getOem())){
                        translateCode("", holder.drawList.get(j).getOem(), inquiryCreateBeans.size()-1);
                    }else {
                        translateCode("", name, inquiryCreateBeans.size()-1);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events from reaching this activity after it is destroyed.
        BusProvider.getBus().unregister(this);
    }

    private void loadUsers(){
        request(RequestUtil.buildUrl("https://www.mall.example/api/member/user/enquiry/contacts.jhtml"), null,
                1, InquiryUsersVO.class,
                new DefaultRestCallback<InquiryUsersVO>() {
                    @Override
                    public void onSuccess(final InquiryUsersVO users) {
                        if (users.isSuccess()) {
                            final String[] names=new String[users.getData().size()];
                            for (int i=0;i<users.getData().size();i++){
                                // Each picker entry reads "name|mobile", the same form used for
                                // the selected-contact label.
                                names[i]=users.getData().get(i).getName()+"|"+users.getData().get(i).getMobile();
                                if (users.getData().get(i).isIsDefault()){
                                    // The contact flagged as default is preselected. If none is
                                    // flagged, contactUserId stays unset.
                                    contactUserId=String.valueOf(users.getData().get(i).getId());
                                    enquirySelectMemberTv.setText(users.getData().get(i).getName()+"|"+users.getData().get(i).getMobile());
                                    // The text turns cor10 when the default contact is the
                                    // signed-in user and colorPrimary otherwise. The picker below
                                    // applies the same rule.
                                    if (userId.equals(String.valueOf(users.getData().get(i).getId()))){
                                        enquirySelectMemberTv.setTextColor(getResources().getColor(R.color.cor10));
                                    }else {
                                        enquirySelectMemberTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                                    }
                                }
                            }
                            // The picker is attached only after a successful load, so tapping the
                            // row before then does nothing.
                            enquirySelectMemberRL.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new MaterialDialog.Builder(InquiryProductCreateActivity.this)
                                            .a("请选择")
                                            .items(names)
                                            .itemsCallback(new MaterialDialog.ListCallback() {
                                                @Override
                                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                                    // The index `which` lines up with users.getData()
                                                    // because names was filled in that same order.
                                                    enquirySelectMemberTv.setText(users.getData().get(which).getName()+"|"+users.getData().get(which).getMobile());
                                                    if (userId.equals(String.valueOf(users.getData().get(which).getId()))){
                                                        enquirySelectMemberTv.setTextColor(getResources().getColor(R.color.cor10));
                                                    }else {
                                                        enquirySelectMemberTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                                                    }
                                                    contactUserId=String.valueOf(users.getData().get(which).getId());
                                                }
                                            })
                                            .j();
                                }
                            });
                            // Shops load only after contacts succeed. A failed contact load shows
                            // a toast and stops the chain.
                            loadShops();
                        } else {
                            showToast(users.getMsg());
                        }
                    }
                });
    }
}
