/*
 * Shows a shop navigation screen of vehicle brands for one root id: a grid of hot brands sits in a
 * list header above an expandable list of brand groups, with a letter side bar beside them. setId
 * has to be called before the view is created, because onViewCreated builds the views and then
 * starts the request that reads the id. The request callbacks switch between a loading layout and
 * the brand layout. A successful response refills the shared hotVehicles and data lists that the
 * two adapters show, then expands every group. Tapping a hot brand or a child row opens
 * ShopListActivity with that entry's id as vehicleMakeId.
 */
package net.velrotia.xmall.ui.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.wenda.util.ImageLoadUtil;
import net.velrotia.wenda.widget.LetterSideBar;
import net.velrotia.wenda.widget.NoScrollGridView;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ActivityLauncher;
import net.velrotia.xmall.ui.BaseNetFragment;
import net.velrotia.xmall.vo.ShopNavPartVO;

public class NavPartFragment extends BaseNetFragment {

    @Bind(R.id.expandableListView)
    ExpandableListView expandableListView;
    @Bind(R.id.letterView)
    LetterSideBar letterView;
    @Bind(R.id.vehicleLayout)
    FrameLayout vehicleLayout;
    /**
     * Root id that loadData puts into the request; it stays 0 unless setId is called first.
     */
    private int id;
    @Bind(R.id.loadingLayout)
    LinearLayout loadingLayout;
    /**
     * Shared ImageLoader instance that HotCarsAdapter uses to fetch brand logos.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public void setId(int id) {
        this.id = id;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.shop_nav_part_fragment, container, false);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView has to run before loadData because it creates hotAdapter and vehicleAdapter,
        // which updateData calls when the response arrives.
        initView();
        loadData();
    }

    private void initView() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_main_vehicle_head, null);
        // As a list header, the hot-brand grid scrolls together with the brand groups below it.
        expandableListView.addHeaderView(headerView);
        NoScrollGridView hotCarsView = (NoScrollGridView) headerView.findViewById(R.id.hotCarsGridView);
        hotAdapter = new HotCarsAdapter();
        hotCarsView.setAdapter(hotAdapter);
        hotCarsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i matches hotVehicles because the grid's adapter reads that same list
                // by position.
                String name = hotVehicles.get(i).getName();
                ActivityLauncher.launch(ShopListActivity.class, "vehicleMakeId", hotVehicles.get(i).getId());
            }
        });

        // Removes the expand arrow, since groups are opened by updateData and never by the user.
        expandableListView.setGroupIndicator(null);
        // The adapter is handed data, which updateData later clears, refills and reports through
        // notifyDataSetChanged.
        vehicleAdapter = new ShopNavPartVehicleAdapter(getActivity(), data);
        expandableListView.setAdapter(vehicleAdapter);
        // Consume group clicks so groups stay expanded
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                // i is the group position and i1 the child position, and both index into data;
                // returning true marks the click as handled.
                String name = data.get(i).getMakeList().get(i1).getName();
                ActivityLauncher.launch(ShopListActivity.class, "vehicleMakeId", data.get(i).getMakeList().get(i1).getId());
                return true;
            }
        });
        // Jump to the group whose name matches the touched letter
        letterView.setOnTouchingLetterChangedListener(new LetterSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // If no group name matches the letter, for example "Q" when no group is named "Q",
                // the loop ends and the list stays where it is.
                if (vehicleAdapter != null) {
                    for (int i = 0; i < vehicleAdapter.getGroupCount(); i++) {
                        // equals is exact and case-sensitive, so group names must match the
                        // strings the side bar reports.
                        if (vehicleAdapter.getGroup(i).getName().equals(s)) {
                            expandableListView.setSelectedGroup(i);
                            return;
                        }
                    }
                }
            }
        });

    }

    /**
     * Both lists are cleared and refilled in place. HotCarsAdapter reads the hotVehicles field
     * directly, so refilling it is enough to keep the grid in step once notified.
     */
    void updateData(ShopNavPartVO.DataBean dataBean) {
        hotVehicles.clear();
        hotVehicles.addAll(dataBean.getHotBrandList());
        hotAdapter.notifyDataSetChanged();
        data.clear();
        data.addAll(dataBean.getVehicleBrandList());
        vehicleAdapter.notifyDataSetChanged();
        // Expands positions 0 up to getGroupCount() minus one, for example 0, 1 and 2 for a count
        // of 3, and none for a count of 0. It runs after the notify because group clicks are
        // consumed, so the user cannot expand groups.
        for (int i = 0; i < vehicleAdapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    private void loadData() {

        // The root id fills the %d, so an id of 12 gives rootId=12 in the query.
        String url = String.format("https://www.shop.example/api/member/supplierShop/navigation/content.jhtml?rootId=%d", id);
        // The request is tagged with TAG and gets the hosting activity as its context; the
        // callback below switches the two layouts.
        new RestRequest.Builder<ShopNavPartVO>().clazz(ShopNavPartVO.class)
                .url(url)
                .method(1)
                .flag(TAG)
                .setContext(getActivity()).build().request(new RestCallback<ShopNavPartVO>() {
            @Override
            public void onStart() {
                // The brand layout stays hidden until a response arrives with success set, or the
                // request fails.
                loadingLayout.setVisibility(View.VISIBLE);
                vehicleLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(ShopNavPartVO response) {
                if (response.isSuccess()) {
                    // The loader is swapped for the brand layout before the lists are refilled.
                    loadingLayout.setVisibility(View.GONE);
                    vehicleLayout.setVisibility(View.VISIBLE);
                    updateData(response.getData());
                } else {
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // On failure the brand layout is shown anyway, with the lists as they last were,
                // which is empty if no request has succeeded yet.
                loadingLayout.setVisibility(View.GONE);
                vehicleLayout.setVisibility(View.VISIBLE);
                // A null or empty exception message falls back to a fixed text, so the toast is
                // never blank.
                if (e.getMessage() != null && !TextUtils.isEmpty(e.getMessage())) {
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish(Object... args) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The generated binder's unbind sets the four bound view fields to null once the view is
        // destroyed.
        ButterKnife.unbind(this);
    }

    /**
     * Created in initView and notified by updateData after hotVehicles is refilled.
     */
    HotCarsAdapter hotAdapter;
    /**
     * Backs the hot-brand grid; HotCarsAdapter and the grid click listener both read it by
     * position.
     */
    private List<ShopNavPartVO.DataBean.HotBrandListBean> hotVehicles = new ArrayList<>();

    /**
     * Adapter for the header grid; as an inner class it reads the fragment's hotVehicles list
     * directly.
     */
    class HotCarsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return hotVehicles.size();
        }

        @Override
        public Object getItem(int i) {
            return hotVehicles.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A recycled row already carries its holder in the tag, so the view lookups and the
            // height change run once per row view.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_main_hot_vehicle, null);
                holder.recommendImg = (ImageView) view.findViewById(R.id.recommendImg);
                ViewGroup.LayoutParams params = holder.recommendImg.getLayoutParams();
                // Sets the logo height to the pixel value that ActivityLauncher.dpToPx returns for
                // 30 dp.
                params.height = ActivityLauncher.dpToPx(getContext(), 30.0F);
                holder.recommendImg.setLayoutParams(params);
                holder.vehicleName = (TextView) view.findViewById(R.id.vehicleName);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.vehicleName.setText(hotVehicles.get(i).getName());
            // Runs on every bind, recycled rows included, so each image view is pointed at its
            // current row's logo.
            imageLoader.displayImage(hotVehicles.get(i).getLogo(), holder.recommendImg, ImageLoadUtil.options);
            return view;
        }

        class ViewHolder {
            private ImageView recommendImg;
            private TextView vehicleName;
        }
    }

    /**
     * Created in initView over data; the letter listener and updateData read its group count and
     * groups.
     */
    ShopNavPartVehicleAdapter vehicleAdapter;
    /**
     * Brand groups, each holding a make list that gives the child rows; updateData clears and
     * refills it.
     */
    private List<ShopNavPartVO.DataBean.VehicleBrandListBean> data = new ArrayList<>();
}
