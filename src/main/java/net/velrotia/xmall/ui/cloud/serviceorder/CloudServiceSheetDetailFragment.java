/*
 * Shows and edits the service lines and part lines of one service order inside
 * CloudOrderDetailActivity. The activity pushes each loaded order into
 * onCloudServiceSheetDetailFragmentDataFinish, which refills servcieList and partList, marks every
 * loaded line "update", and sets the visibility of each section and of the edit button from the
 * order status. Tapping tv_edit toggles flag_isEdit. In edit mode the rows show a delete icon, and
 * leaving edit mode posts every line, including staged deletions from editServiceList and
 * editPartList, through doEditOrderitem. New services, parts and a technician come back from
 * picker activities through onActivityResult under request codes 2002, 2003 and 2004.
 */
package net.velrotia.xmall.ui.cloud.serviceorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.bean.MapBean;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.ui.cloud.partdepot.PartUsedSelectByOrderActivity;
import net.velrotia.xmall.ui.cloud.serveritems.ServiceItemsActivity;
import net.velrotia.xmall.util.DialogHelper;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.view.CommonAdapter2;
import net.velrotia.xmall.view.CommonListView;
import net.velrotia.xmall.view.ViewHolder;
import net.velrotia.xmall.vo.CloudEditOrderItemVO;
import net.velrotia.xmall.vo.CloudEmployeeVO;
import net.velrotia.xmall.vo.CloudOrderDetailVO;
import net.velrotia.xmall.vo.PartDepotVO;
import net.velrotia.xmall.vo.ServiceItemVO;

/**
 * initViews casts the host to CloudOrderDetailActivity, so any other host activity makes it throw
 * ClassCastException.
 */
public class CloudServiceSheetDetailFragment extends Fragment implements ICloudServiceSheetDetailFragmentInterface{
    /**
     * Sent as the request flag in doEditOrderitem.
     */
    private static final String TAG = CloudServiceSheetDetailFragment.class.getSimpleName();
    @Bind(R.id.tv_edit)
    TextView tvEdit;
    @Bind(R.id.tv_total_price)
    TextView tvTotalPrice;
    @Bind(R.id.lv_service)
    CommonListView lvService;
    @Bind(R.id.lv_part)
    CommonListView lvPart;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.sv)
    ScrollView sv;
    @Bind(R.id.tv_service_text)
    TextView tvServiceText;
    @Bind(R.id.tv_add_service_item)
    TextView tvAddServiceItem;
    @Bind(R.id.tv_part_text)
    TextView tvPartText;
    @Bind(R.id.tv_add_part_item)
    TextView tvAddPartItem;
    @Bind(R.id.ll_add_part_item)
    LinearLayout llAddPartItem;
    @Bind(R.id.ll_add_service_item)
    LinearLayout llAddServiceItem;

    /**
     * Backs serviceAdapter, which holds this same list object, so the list is only cleared and
     * refilled in place, never reassigned.
     */
    private List<CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u670du52a1Entity> servcieList=new ArrayList<>();
    /**
     * Holds service lines deleted in edit mode that already exist on the server, marked "delete".
     * They return to servcieList only while doEditOrderitem builds its parameters, and the list is
     * emptied on reload and in onFinish.
     */
    private List<CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u670du52a1Entity> editServiceList=new ArrayList<>();
    private List<CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u914du4ef6Entity> partList=new ArrayList<>();
    /**
     * Plays the same role as editServiceList, for part lines.
     */
    private List<CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u914du4ef6Entity> editPartList=new ArrayList<>();
    /**
     * Holds a copy of partList taken just before a part pick is merged, so doAddPartItem matches
     * picked parts only against lines that existed before that pick.
     */
    private List<CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u914du4ef6Entity> tempPartList=new ArrayList<>();

    private CommonAdapter2<CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u670du52a1Entity> serviceAdapter;
    private CommonAdapter2<CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u914du4ef6Entity> partAdapter;
    /**
     * Both adapters read this in convert to choose between the delete icon and the technician
     * label, so each toggle is followed by notifyDataSetChanged.
     */
    private boolean flag_isEdit=false;
    /**
     * Holds the position of the service row whose technician is being picked, or -1 when no pick
     * is pending.
     */
    private int select_item=-1;
    private String orderStatusCode="";
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Copied from each order load and passed as a string extra to the employee picker.
     */
    private int serviceShopId;
    /**
     * Reads an img src as a drawable resource id, the form transferBiaoQing writes. A src that is
     * not an integer makes parseInt throw NumberFormatException.
     */
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable (String source){
            int id = Integer.parseInt(source);
            Drawable d = getActivity().getApplicationContext().getResources().getDrawable(id);
            int []state={id};
            d.setState(state);
            // An ImageSpan draws within the drawable's bounds, so without this the icon would take
            // no space; the intrinsic size shows it at its natural size.
            d.setBounds(0, 0,d.getIntrinsicWidth(),d.getIntrinsicHeight());
            return d;
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cloud_service_sheet_detail, container, false);
        // The fields must be bound before initViews, which sets adapters on lvService and lvPart.
        ButterKnife.bind(this, rootView);
        // Registration here pairs with unregister in onDestroyView, so the bus subscription
        // follows the view's lifetime.
        BusProvider.getBus().register(this);
        initViews();
        return rootView;
    }
    View rootView;

    /**
     * Registers this fragment with the host activity so that order data reaches
     * onCloudServiceSheetDetailFragmentDataFinish. It then builds the two adapters over
     * servcieList and partList.
     */
    private void initViews(){
        ((CloudOrderDetailActivity) getActivity()).setCloudServiceSheetDetailFragmentInterface(this);

        serviceAdapter =new CommonAdapter2<CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u670du52a1Entity>(getActivity(),servcieList,R.layout.item_cloud_service) {
            @Override
            public void convert(final ViewHolder holder, final CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u670du52a1Entity entity) {
                holder.setText2(R.id.tv_service_name,entity.getName());
                holder.setText2(R.id.tv_price,"￥ "+entity.getTotalPrice());

                // In edit mode the delete icon replaces the technician label, so a technician
                // cannot be picked while editing.
                if(flag_isEdit){
                   holder.setVisible(R.id.iv_delete,true);
                    holder.setVisible(R.id.tv_technician,false);
                }else{
                   holder.setVisible(R.id.iv_delete,false);
                    holder.setVisible(R.id.tv_technician,true);

                }
                // The technician label is written only when the line has a member user name.
                if(!TextUtils.isEmpty(entity.getMemberUserName()))
                    holder.setText2(R.id.tv_technician,"施工人："+entity.getMemberUserName());

                holder.setOnClickListener2(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row leaves the visible list. A row already on the server is kept in
                        // editServiceList, so the next save can tell the server to delete it.
                        if(!"create".equals(entity.getAction())){
                            entity.setAction("delete");
                            editServiceList.add(entity);
                        }
                        // This removes by the holder's current position, so the tapped row is the
                        // one that leaves the list.
                        servcieList.remove(holder.getPosition());
                        notifyDataSetChanged();
                    }
                });
                holder.setOnClickListener2(R.id.tv_technician, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row is recorded before the picker opens because the 2004 result
                        // carries only the chosen employee, not the row.
                        select_item=holder.getPosition();
                        doSelectEmployee(entity.getMemberUserId());
                    }
                });
            }
        };
        lvService.setAdapter(serviceAdapter);

        partAdapter =new CommonAdapter2<CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u914du4ef6Entity>(getActivity(),partList,R.layout.item_cloud_part) {
            @Override
            public void convert(final ViewHolder holder, final CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u914du4ef6Entity entity) {
                // The image field may hold several comma-separated URLs; only the first is shown,
                // so "a.jpg,b.jpg" shows a.jpg.
                if(entity.getImage().contains(",")){
                    imageLoader.displayImage(entity.getImage().split(",")[0], (ImageView) holder.getView(R.id.iv), XmallApplication.defaultOptions, null);
                }else{
                    imageLoader.displayImage(entity.getImage(), (ImageView) holder.getView(R.id.iv), XmallApplication.defaultOptions, null);
                }

                // A line with an xxCode gets an inline icon after its name through
                // transferBiaoQing; the two spaces separate the name from the icon.
                if(TextUtils.isEmpty(entity.getXxCode()))
                    holder.setText2(R.id.tv_product_name,entity.getName());
                else
                    ((TextView)holder.getView(R.id.tv_product_name)).setText(transferBiaoQing(entity.getName()+"  ", R.drawable.img_order_detail_xiu_coin));

                holder.setText2(R.id.tv_price,"￥ "+entity.getTotalPrice());
                holder.setText2(R.id.tv_quantity,"X"+entity.getQuantity());
                holder.setText2(R.id.tv_unit,entity.getMeasureUnit());

                holder.setOnClickListener2(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same staging as for services. A part already on the server stays in
                        // editPartList until saved.
                        if(!"create".equals(entity.getAction())){
                            entity.setAction("delete");
                            editPartList.add(entity);
                        }
                        partList.remove(holder.getPosition());
                        notifyDataSetChanged();
                    }
                });
                // The delete icon is shown only while edit mode is on.
                if(flag_isEdit){
                    holder.setVisible(R.id.iv_delete,true);
                }else{
                    holder.setVisible(R.id.iv_delete,false);
                }

            }
        };
        lvPart.setAdapter(partAdapter);
    }

    /**
     * Opens EmployeeListActivity with the line's current member user id and the shop id under
     * request code 2004. onActivityResult applies the choice and saves it at once.
     */
    private void doSelectEmployee(int userId){
        Intent intent=new Intent(getActivity(),EmployeeListActivity.class);
        intent.putExtra("id",userId);
        intent.putExtra("serviceShopId",String.valueOf(serviceShopId));
        startActivityForResult(intent, 2004);
    }

    @Override
    public void onCloudServiceSheetDetailFragmentDataFinish(CloudOrderDetailVO cloudOrderDetailVO) {

        // For an owner-cancelled or shop-cancelled order, a toast appears and the host is
        // finished. finish only schedules the close, so the rest of this method still runs.
        if(cloudOrderDetailVO.getData().getOrderDetail().getServiceStatusCode().equals("ownerCancelled")||cloudOrderDetailVO.getData().getOrderDetail().getServiceStatusCode().equals("shopCancelled")){
            Toast.makeText(getActivity(),"订单已取消",Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }

        orderStatusCode=cloudOrderDetailVO.getData().getOrderDetail().getServiceStatusCode();
        // A present service map replaces the list wholesale. Staged deletions are dropped, and
        // every loaded line becomes "update", so a later save sends its id.
        if(cloudOrderDetailVO.getData().getOrderDetail().getMap().get服务()!=null) {
            editServiceList.clear();
            servcieList.clear();
            servcieList.addAll(cloudOrderDetailVO.getData().getOrderDetail().getMap().get服务());
            for (CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u670du52a1Entity entity:servcieList) {
                entity.setAction("update");
            }
            serviceAdapter.notifyDataSetChanged();
        }else{
            servcieList.clear();
            serviceAdapter.notifyDataSetChanged();
        }

        // Parts follow the same rule as services: a present map replaces partList and resets
        // staged deletions.
        if(cloudOrderDetailVO.getData().getOrderDetail().getMap().get配件()!=null) {
            editPartList.clear();
            partList.clear();
            partList.addAll(cloudOrderDetailVO.getData().getOrderDetail().getMap().get配件());

            for (CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u914du4ef6Entity entity:partList) {
                entity.setAction("update");
            }
            partAdapter.notifyDataSetChanged();
        }else{
            partList.clear();
            partAdapter.notifyDataSetChanged();
        }

        tvTotalPrice.setText("￥ "+cloudOrderDetailVO.getData().getOrderDetail().getTotalPrice());

        // When neither map is present, the whole top block and both headers are hidden. Otherwise
        // each section shows its header when it has lines and its add row when it is empty. For
        // example, two services and a null part map show the services header and the add-part row.
        if(cloudOrderDetailVO.getData().getOrderDetail().getMap().get服务()==null&&cloudOrderDetailVO.getData().getOrderDetail().getMap().get配件()==null){
            rlTop.setVisibility(View.GONE);
            tvServiceText.setVisibility(View.GONE);
            tvPartText.setVisibility(View.GONE);
        }else{
            rlTop.setVisibility(View.VISIBLE);
            if(cloudOrderDetailVO.getData().getOrderDetail().getMap().get服务()!=null&&cloudOrderDetailVO.getData().getOrderDetail().getMap().get服务().size()>0){
                tvServiceText.setVisibility(View.VISIBLE);
                llAddServiceItem.setVisibility(View.GONE);
            }else{
                tvServiceText.setVisibility(View.GONE);
                llAddServiceItem.setVisibility(View.VISIBLE);
            }
            if(cloudOrderDetailVO.getData().getOrderDetail().getMap().get配件()==null){
                tvPartText.setVisibility(View.GONE);
                llAddPartItem.setVisibility(View.VISIBLE);
            }else{
                if(cloudOrderDetailVO.getData().getOrderDetail().getMap().get配件().size()==0){
                    tvPartText.setVisibility(View.GONE);
                    llAddPartItem.setVisibility(View.VISIBLE);
                }else{
                    tvPartText.setVisibility(View.VISIBLE);
                    llAddPartItem.setVisibility(View.GONE);
                }
            }
        }
        // Stored for doSelectEmployee.
        serviceShopId=cloudOrderDetailVO.getData().getOrderDetail().getServiceShopId();
        serviceAdapter.notifyDataSetChanged();
        partAdapter.notifyDataSetChanged();

        // Runs last so that a balanced or completed order is read-only: the edit button and both
        // add rows are hidden, overriding the choices made above.
        if(orderStatusCode.equals("balanced")||orderStatusCode.equals("completed")){
            tvEdit.setVisibility(View.GONE);
            llAddPartItem.setVisibility(View.GONE);
            llAddServiceItem.setVisibility(View.GONE);
        }else{
            tvEdit.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Toggles edit mode. Leaving it sets the label back to "修改", hides the add rows and saves
     * through doEditOrderitem. Entering it sets the label to "保存" and shows the add rows. Both
     * adapters then redraw to pick up the icon state.
     */
    @OnClick(R.id.tv_edit) public void doEdit(){
        if(flag_isEdit){
            flag_isEdit=false;
            tvEdit.setText("修改");
            llAddPartItem.setVisibility(View.GONE);
            llAddServiceItem.setVisibility(View.GONE);
            doEditOrderitem();

        }else{
            flag_isEdit=true;
            tvEdit.setText("保存");
            llAddPartItem.setVisibility(View.VISIBLE);
            llAddServiceItem.setVisibility(View.VISIBLE);
        }
        serviceAdapter.notifyDataSetChanged();
        partAdapter.notifyDataSetChanged();
    }

    /**
     * Builds one indexed set of form parameters that covers every service line and then every part
     * line, staged deletions included. It posts them for the host activity's order id.
     */
    private void doEditOrderitem(){
        MapBean mapBean=new MapBean();
        // Reads userId from preferences and falls back to 0 when it is absent.
        mapBean.put("memberUserId", String.valueOf(PreferenceUtil.getInstance(getActivity()).get().getLong("userId",0)));
        // Staged deletions are appended at the end of each list, so they get the last item
        // indexes; the subList calls after the loops depend on that position.
        if(editPartList.size()>0)
            partList.addAll(editPartList);
        if(editServiceList.size()>0)
            servcieList.addAll(editServiceList);
        // Services take indexes 0 to n-1 and parts follow. For example, two services and three
        // parts produce items[0] and items[1] for the services and items[2] to items[4] for the
        // parts.
        for (int i=0;i<servcieList.size();i++) {
            CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u670du52a1Entity entity=servcieList.get(i);

            mapBean.put("items["+i+"].type","service");
            mapBean.put("items["+i+"].categoryCode",entity.getCategoryCode());
            mapBean.put("items["+i+"].price",entity.getPrice());
            // Each service line is always sent with quantity 1.
            mapBean.put("items["+i+"].quantity","1");
            mapBean.put("items["+i+"].action",entity.getAction());
            mapBean.put("items["+i+"].serviceItemId", String.valueOf(entity.getServiceItemId()));
            // A "create" line is sent without an id, so the server adds it; "update" and "delete"
            // lines carry their id.
            if(!entity.getAction().equals("create")){
                mapBean.put("items["+i+"].id", String.valueOf(entity.getId()));
            }
            // The technician is sent only when both a nonzero id and a non-empty name are set.
            if(entity.getMemberUserId()!=0&&!TextUtils.isEmpty(entity.getMemberUserName())) {
                mapBean.put("items[" + i + "].memberUserId", String.valueOf(entity.getMemberUserId()));
                mapBean.put("items[" + i + "].memberUserName", String.valueOf(entity.getMemberUserName()));
            }
        }

        for (int i=0;i<partList.size();i++) {
            CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u914du4ef6Entity entity=partList.get(i);
            // Part indexes are offset by the service count, so they never collide with service
            // indexes.
            mapBean.put("items["+(servcieList.size()+i)+"].type","part");
            mapBean.put("items["+(servcieList.size()+i)+"].price",entity.getPrice());
            mapBean.put("items["+(servcieList.size()+i)+"].quantity", String.valueOf(entity.getQuantity()));
            mapBean.put("items["+(servcieList.size()+i)+"].materialId", String.valueOf(entity.getMaterialId()));
            mapBean.put("items["+(servcieList.size()+i)+"].action",entity.getAction());
            if(!entity.getAction().equals("create")){
                mapBean.put("items["+(servcieList.size()+i)+"].id", String.valueOf(entity.getId()));
            }
        }
        // The deleted lines leave the visible lists again once their parameters are built.
        partList.subList(partList.size()-editPartList.size(), partList.size()).clear();
        // For example, 3 visible services plus 1 staged gives a size of 4, and subList(3, 4)
        // removes just the staged line.
        servcieList.subList(servcieList.size()-editServiceList.size(), servcieList.size()).clear();

        // The order id is formatted into the request path from the host activity.
        new RestRequest.Builder<CloudEditOrderItemVO>()
                .url(String.format("https://www.shop.example/api/member/serviceOrder/%s/handleOrderItem.jhtml" ,((CloudOrderDetailActivity)getActivity()).getOrderId()))
                .method(2)
                .params(mapBean)
                .clazz(CloudEditOrderItemVO.class)
                .flag(TAG)
                .setContext(getActivity())
                .build()
                .request(new RestCallback<CloudEditOrderItemVO>() {
                    @Override
                    public void onStart() {
                        // A loading dialog covers the screen until onFinish dismisses it.
                        DialogHelper.showDialog(getActivity(), "加载中...");
                    }

                    @Override
                    public void onSuccess(CloudEditOrderItemVO cloudEditOrderItemVO) {
                        // On success the activity is asked to reload the order; on a rejected save
                        // the server's message is shown.
                        if(cloudEditOrderItemVO.isSuccess()){
                            ((CloudOrderDetailActivity)getActivity()).loadData();
                        }else{
                            Toast.makeText(getActivity(),cloudEditOrderItemVO.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // A failed request shows the exception message.
                        Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... pv) {
                        // Staged deletions are emptied whatever the outcome, and they have already
                        // left the visible lists, so a failed save does not send them again.
                        editServiceList.clear();
                        editPartList.clear();
                        DialogHelper.dissmissDialog();
                    }
                });
    }

    /**
     * Opens ServiceItemsActivity in choice mode under request code 2002.
     */
    @OnClick(R.id.tv_add_service_item) public void setTvAddServiceItem() {
        Intent i = new Intent(getActivity(), ServiceItemsActivity.class);
        i.putExtra("choiceMode", true);
        startActivityForResult(i, 2002);
    }
    /**
     * Opens the part picker under request code 2003; its result is merged by the doAddPartItem
     * overload that takes a list.
     */
    @OnClick(R.id.tv_add_part_item) public void doAddPartItem(){
        Intent intent=new Intent(getActivity(), PartUsedSelectByOrderActivity.class);
        startActivityForResult(intent, 2003);
    }

    /**
     * 添加配件
     * @param checkedBoxPartList  选中的配件
     * 先对比已经存在的配件实体list, 然后分两种, 一种直接添加 , 一种需要更新
     */
    public void doAddPartItem(List<PartDepotVO.PartDepot> checkedBoxPartList){
        // When no lines existed before the pick, every picked part becomes a new "create" line.
        if(tempPartList.size()==0){
            for(PartDepotVO.PartDepot item:checkedBoxPartList){
                CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u914du4ef6Entity u914du4ef6Entity1 = new CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u914du4ef6Entity();
                u914du4ef6Entity1.setType("part");
                u914du4ef6Entity1.setPrice(String.valueOf(item.getUsedPrice()));
                u914du4ef6Entity1.setQuantity(item.getUsedNum());
                // Both id and materialId take the depot item's id. The id is not sent for "create"
                // lines, so materialId is what the server receives.
                u914du4ef6Entity1.setId(Integer.valueOf(String.valueOf(item.getId())));
                u914du4ef6Entity1.setAction("create");
                u914du4ef6Entity1.setMeasureUnit(item.getMeasureUnitName());
                u914du4ef6Entity1.setMaterialId(Integer.valueOf(String.valueOf(item.getId())));
                u914du4ef6Entity1.setTotalPrice(String.valueOf(item.getUsedPrice()));
                u914du4ef6Entity1.setName(item.getName());
                u914du4ef6Entity1.setMeasureUnit(item.getMeasureUnitName());
                if(item.getImage().contains(","))
                    u914du4ef6Entity1.setImage(item.getImage().split(",")[0]);
                else
                    u914du4ef6Entity1.setImage(item.getImage());
                partList.add(u914du4ef6Entity1);
            }
        }else{

            // Otherwise each picked part is matched by depot id against the materialId of the
            // lines that existed before the pick. A match adds the picked quantity to that line,
            // and a miss appends a new line. For example, an existing line with quantity 2 and a
            // pick of 3 of the same material ends with quantity 5.
            for(int i=0;i<checkedBoxPartList.size();i++){
                boolean isTheSameItem=false;
                int selItem=0;
                for(int k=0;k<tempPartList.size();k++){
                    if(checkedBoxPartList.get(i).getId()==tempPartList.get(k).getMaterialId()){
                        isTheSameItem=true;
                        selItem=k;
                        break;
                    }
                }

                if(isTheSameItem){
                    // selItem indexes tempPartList, a full copy of partList taken before this
                    // merge, and new lines are only appended after it, so the same index reaches
                    // the same line here.
                    CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u914du4ef6Entity u914du4ef6Entity1=partList.get(selItem);
                    u914du4ef6Entity1.setType("part");
                    u914du4ef6Entity1.setPrice(String.valueOf(checkedBoxPartList.get(i).getUsedPrice()));
                    int temp_quantity=u914du4ef6Entity1.getQuantity();
                    u914du4ef6Entity1.setQuantity(temp_quantity+checkedBoxPartList.get(i).getUsedNum());
                    u914du4ef6Entity1.setMeasureUnit(checkedBoxPartList.get(i).getMeasureUnitName());
                    if(checkedBoxPartList.get(i).getImage().contains(","))
                        u914du4ef6Entity1.setImage(checkedBoxPartList.get(i).getImage().split(",")[0]);
                    else
                        u914du4ef6Entity1.setImage(checkedBoxPartList.get(i).getImage());
                    // A line still waiting to be created keeps "create", so it is not sent with an
                    // id; a server line becomes "update".
                    if(!"create".equals(u914du4ef6Entity1.getAction()))
                        u914du4ef6Entity1.setAction("update");
                    u914du4ef6Entity1.setMaterialId(Integer.valueOf(String.valueOf(checkedBoxPartList.get(i).getId())));
                    u914du4ef6Entity1.setTotalPrice(String.valueOf(checkedBoxPartList.get(i).getUsedPrice()));
                    u914du4ef6Entity1.setName(checkedBoxPartList.get(i).getName());
                    u914du4ef6Entity1.setMeasureUnit(checkedBoxPartList.get(i).getMeasureUnitName());
                }else{
                    CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u914du4ef6Entity u914du4ef6Entity1 = new CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u914du4ef6Entity();
                    u914du4ef6Entity1.setType("part");
                    u914du4ef6Entity1.setPrice(String.valueOf(checkedBoxPartList.get(i).getUsedPrice()));
                    u914du4ef6Entity1.setQuantity(checkedBoxPartList.get(i).getUsedNum());
                    u914du4ef6Entity1.setMeasureUnit(checkedBoxPartList.get(i).getMeasureUnitName());
                    u914du4ef6Entity1.setAction("create");
                    u914du4ef6Entity1.setMaterialId(Integer.valueOf(String.valueOf(checkedBoxPartList.get(i).getId())));
                    u914du4ef6Entity1.setTotalPrice(String.valueOf(checkedBoxPartList.get(i).getUsedPrice()));
                    u914du4ef6Entity1.setName(checkedBoxPartList.get(i).getName());
                    u914du4ef6Entity1.setMeasureUnit(checkedBoxPartList.get(i).getMeasureUnitName());
                    if(checkedBoxPartList.get(i).getImage().contains(","))
                        u914du4ef6Entity1.setImage(checkedBoxPartList.get(i).getImage().split(",")[0]);
                    else
                        u914du4ef6Entity1.setImage(checkedBoxPartList.get(i).getImage());
                    partList.add(u914du4ef6Entity1);
                }
            }
        }
        partAdapter.notifyDataSetChanged();
    }


    /**
     * Appends each picked service item as a new "create" line with quantity 1; both serviceItemId
     * and id take the item's id.
     */
    private void doAddServiceItem(List<ServiceItemVO.DataBean.ItemsBean> list){
        for (ServiceItemVO.DataBean.ItemsBean item:list) {
            CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u670du52a1Entity u670du52a1Entity1=new CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u670du52a1Entity();
            u670du52a1Entity1.setServiceItemId(item.getId());
            u670du52a1Entity1.setDelete(false);
            u670du52a1Entity1.setType("service");
            u670du52a1Entity1.setCategoryCode(item.getCategoryCode());
            u670du52a1Entity1.setPrice(String.valueOf(item.getPrice()));
            u670du52a1Entity1.setQuantity(1);
            u670du52a1Entity1.setId(item.getId());
            u670du52a1Entity1.setAction("create");
            u670du52a1Entity1.setTotalPrice( String.valueOf(item.getPrice()));
            u670du52a1Entity1.setName(item.getName());
            servcieList.add(u670du52a1Entity1);
        }
        // Only the services header is shown here; the add-service row keeps its current
        // visibility.
        if(servcieList.size()>0)
            tvServiceText.setVisibility(View.VISIBLE);
        serviceAdapter.notifyDataSetChanged();
    }

    /**
     * Appends an img tag whose src is the drawable id and parses the result with imageGetter, so
     * the icon renders inline after the text. The text is parsed as HTML too, so markup in a name
     * is interpreted.
     */
    public CharSequence transferBiaoQing(String text,int drawableId) {
        final String html = text + "<img src=\"" +drawableId + "\">";

        return Html.fromHtml(html, imageGetter, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2002 && resultCode == Activity.RESULT_OK) {
            // A picker result switches edit mode on when it is off, judged by the button label, so
            // the added lines are saved on the next tap of tv_edit.
            if(tvEdit.getText().equals("修改")) {
                doEdit();
                rlTop.setVisibility(View.VISIBLE);
            }

            // The picker returns its chosen items as a serializable list under "itemList".
            doAddServiceItem((List<ServiceItemVO.DataBean.ItemsBean>)data.getSerializableExtra("itemList"));

        }else if(requestCode == 2003 && resultCode == Activity.RESULT_OK){
            if(tvEdit.getText().equals("修改")) {
                doEdit();
                rlTop.setVisibility(View.VISIBLE);
            }

            List<PartDepotVO.PartDepot> partDepotsTemp=(List<PartDepotVO.PartDepot>)data.getSerializableExtra("partDepots");
            //已经存在的配件列表
            tempPartList.clear();
            // The copy must be taken before doAddPartItem appends lines, so matching sees only the
            // lines that existed before this pick.
            tempPartList.addAll(partList);
            doAddPartItem(partDepotsTemp);

        }else if(requestCode==2004&&resultCode== Activity.RESULT_OK){
            CloudEmployeeVO.DataEntity dataEntity=(CloudEmployeeVO.DataEntity)data.getSerializableExtra("employee");
            // Without a recorded row the employee is ignored; after use the row marker is reset to
            // -1.
            if(select_item>=0) {
                CloudOrderDetailVO.DataEntity.OrderDetailEntity.MapEntity.u670du52a1Entity u670du52a1Entity = servcieList.get(select_item);
                u670du52a1Entity.setMemberUserId(dataEntity.getId());
                u670du52a1Entity.setMemberUserName(dataEntity.getName());
                select_item=-1;
            }
            serviceAdapter.notifyDataSetChanged();
            // A technician change is saved at once, without waiting for edit mode to end, and this
            // save also sends any lines and staged deletions pending at that moment.
            doEditOrderitem();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        BusProvider.getBus().unregister(this);
    }
}
