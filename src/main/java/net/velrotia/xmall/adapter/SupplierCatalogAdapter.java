/*
 * Renders a RecyclerView list of supplier shops. Each row shows name, legal person and address, a
 * grid of vehicle make names, an expandable panel of contact users, and a toggle for the
 * designated enquiry supplier. onCreateViewHolder inflates the row and the ViewHolder binds its
 * views through ButterKnife, then onBindViewHolder fills every part from the ShopListBean at that
 * position. Expansion state lives on the bean itself, so tapping the arrow flips it and redraws
 * the list. Two nested BaseAdapters feed the make-name grids, one for the shop and one for each
 * user.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.chaim.MyChatActivity;
import net.velrotia.xmall.R;
import net.velrotia.xmall.view.NoScrollGridView;
import net.velrotia.xmall.vo.SupplierCatalogVO;

public class SupplierCatalogAdapter extends RecyclerView.Adapter<SupplierCatalogAdapter.ViewHolder> {

    /**
     * Held by reference from the caller. The adapter reads shops by position and flips each bean's
     * expand flag in place, so the caller sees those changes.
     */
    private List<SupplierCatalogVO.DataBean.ShopListBean> data;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Handles clicks on the edit-supplier button only. The button's tag holds the row position as
     * an Integer for it to read.
     */
    private View.OnClickListener onClickListener;

    public SupplierCatalogAdapter(Context context, List<SupplierCatalogVO.DataBean.ShopListBean> data, View.OnClickListener onClickListener) {
        this.context = context;
        this.data = data;
        mInflater = LayoutInflater.from(context);
        this.onClickListener = onClickListener;
    }

    @Override
    public SupplierCatalogAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // but leaves adding the view to RecyclerView.
        View view = LayoutInflater.from(parent
                .getContext()).inflate(R.layout.item_supplier_catalog, parent, false);
        return new SupplierCatalogAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Every view below is set in both branches of its condition because holders are recycled.
        // A branch that skipped a view would show values left over from another shop.
        final SupplierCatalogVO.DataBean.ShopListBean shopListBean = data.get(position);
        holder.tvSupplierName.setText(shopListBean.getShopName());
        holder.tvPerson.setText("法人：" + shopListBean.getLegalName());
        holder.tvAddress.setText("地址：" + shopListBean.getAddress());
        // The bean's expand flag drives both the arrow icon (up when expanded, down when
        // collapsed) and whether the users panel is shown.
        if (shopListBean.isExpand()) {
            holder.ivMenuArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_minglu_up));
            holder.llSupplierPerson.setVisibility(View.VISIBLE);
        } else {
            holder.ivMenuArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_minglu_down));
            holder.llSupplierPerson.setVisibility(View.GONE);
        }
        // getMajorEnquirySup is a nullable Boolean with three outcomes. Null hides both the marker
        // image and the button. True shows the marker and the cancel-designation text. False hides
        // the marker and shows the set-designation text.
        if (shopListBean.getMajorEnquirySup() != null) {
            if (shopListBean.getMajorEnquirySup()) {
                holder.iv_frist_supplier.setVisibility(View.VISIBLE);
                holder.tv_edit_supplier.setVisibility(View.VISIBLE);
                holder.tv_edit_supplier.setText("取消指定询货商");
            } else {
                holder.iv_frist_supplier.setVisibility(View.GONE);
                holder.tv_edit_supplier.setVisibility(View.VISIBLE);
                holder.tv_edit_supplier.setText("设置指定询货商");
            }
            // The tag is the position at bind time, so one shared listener can tell which shop was
            // tapped. It is rewritten on every bind because recycling moves the button to other
            // rows.
            holder.tv_edit_supplier.setTag(Integer.valueOf(position));
            holder.tv_edit_supplier.setOnClickListener(onClickListener);
        } else {
            holder.iv_frist_supplier.setVisibility(View.GONE);
            holder.tv_edit_supplier.setVisibility(View.GONE);
        }
        // A new listener per bind captures this row's bean. notifyDataSetChanged rebinds every
        // row, which reapplies the arrow icon and panel visibility from the flipped flag.
        holder.ivMenuArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            //更改展开状态
            shopListBean.setExpand(!shopListBean.isExpand());
            //刷新
            notifyDataSetChanged();
            }
        });

        // makeNames is a comma-separated list, for example "A,B" giving two grid cells.
        // String.split drops trailing empties, so "A,B," also gives two cells, while a leading
        // comma yields an empty first cell. A new MakesAdapter is built on every bind.
        if (!TextUtils.isEmpty(shopListBean.getMakeNames())) {
            holder.nsgCarModel.setVisibility(View.VISIBLE);
            String[] group = shopListBean.getMakeNames().split(",");
            List<String> makeList = new ArrayList<>();
            for (int j = 0; j < group.length; j++) {
                makeList.add(group[j]);
            }
            MakesAdapter adapter = new MakesAdapter(context, makeList);
            holder.nsgCarModel.setAdapter(adapter);
        } else {
            holder.nsgCarModel.setVisibility(View.GONE);
        }

        // The panel is cleared in both branches because the LinearLayout is reused across shops.
        // Without this, user rows from earlier binds would pile up.
        if (shopListBean.getUsers() == null || shopListBean.getUsers().size() == 0) {
            holder.llSupplierPerson.removeAllViews();
        } else {
            holder.llSupplierPerson.removeAllViews();
            for (int i = 0; i < shopListBean.getUsers().size(); i++) {
                final SupplierCatalogVO.DataBean.ShopListBean.UsersBean usersBean = shopListBean.getUsers().get(i);
                // Inflated without a parent, so the child layout's root layout_ attributes are not
                // applied. addView below gives it the LinearLayout's default params.
                final View view = mInflater.inflate(R.layout.layout_supplier_catalog_child, null);
                TextView tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
                TextView tvUserPhone = (TextView) view.findViewById(R.id.tv_user_phone);
                TextView tvUserPhoneFix = (TextView) view.findViewById(R.id.tv_user_phone_fix);
                ImageView ivToChat = (ImageView) view.findViewById(R.id.iv_to_chat);
                NoScrollGridView nsgUserCarModel = (NoScrollGridView) view.findViewById(R.id.nsg_user_car_model);
                ivToChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each user's listener captures that user's bean, so the chat opens with
                        // that user's IM user name.
                        MyChatActivity.startChat(context, usersBean.getImUserName());
                    }
                });

                tvUserName.setText(usersBean.getRealName());
                tvUserPhone.setText(usersBean.getMobile());

                // Vehicle names are split on commas the same way as the shop's make names. An
                // empty or null string hides the user's grid.
                if (!TextUtils.isEmpty(usersBean.getVehicleNames())) {
                    nsgUserCarModel.setVisibility(View.VISIBLE);
                    String[] group1 = usersBean.getVehicleNames().split(",");
                    List<String> makeUserList = new ArrayList<>();
                    for (int j = 0; j < group1.length; j++) {
                        makeUserList.add(group1[j]);
                    }
                    MakesUserAdapter adapter1 = new MakesUserAdapter(context, makeUserList);
                    nsgUserCarModel.setAdapter(adapter1);
                } else {
                    nsgUserCarModel.setVisibility(View.GONE);
                }

                holder.llSupplierPerson.addView(view);
                // A null or empty fixed-line number leaves the field as an empty string.
                if (!TextUtils.isEmpty(usersBean.getFixPhone())) {
                    tvUserPhoneFix.setText(usersBean.getFixPhone());
                } else {
                    tvUserPhoneFix.setText("");
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's size on each call, so callers must notify the adapter after
        // changing the list.
        return data.size();
    }

    /**
     * Fields are package-private so the generated binder can assign them. They are filled by
     * ButterKnife.bind in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_supplier_name)
        TextView tvSupplierName;
        @Bind(R.id.tv_person)
        TextView tvPerson;
        @Bind(R.id.tv_address)
        TextView tvAddress;
        @Bind(R.id.nsg_car_model)
        NoScrollGridView nsgCarModel;
        @Bind(R.id.ll_supplier_person)
        LinearLayout llSupplierPerson;
        @Bind(R.id.iv_menu_arrow)
        ImageView ivMenuArrow;

        @Bind(R.id.iv_frist_supplier)
        ImageView iv_frist_supplier;
        @Bind(R.id.tv_edit_supplier)
        TextView tv_edit_supplier;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    //车型
    class MakesAdapter extends BaseAdapter {

        /**
         * Backs the shop-level make grid. getView inflates through the outer adapter's mInflater,
         * which needs this class to be an inner, non-static class.
         */
        private Context context;
        private List<String> data;

        public MakesAdapter(Context context, List<String> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public String getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            private TextView tv_make_name;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when given and fetches its cached holder from the tag. Otherwise
            // it inflates a new cell and stores the holder on it, so findViewById runs once per
            // cell view.
            ViewHolder holder = null;
            //缓存布局
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_supplier_catalog_makes_p, null);
                holder.tv_make_name = (TextView) convertView.findViewById(R.id.tv_make_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_make_name.setText(data.get(position));
            return convertView;
        }
    }

    //车型 子人
    class MakesUserAdapter extends BaseAdapter {

        private Context context;
        private List<String> data;

        public MakesUserAdapter(Context context, List<String> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public String getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            private TextView tv_make_name;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            //缓存布局
            if (convertView == null) {
                holder = new ViewHolder();
                // Same as the shop-level adapter except for the cell layout,
                // item_supplier_catalog_makes_c, used for each user's vehicle grid.
                convertView = mInflater.inflate(R.layout.item_supplier_catalog_makes_c, null);
                holder.tv_make_name = (TextView) convertView.findViewById(R.id.tv_make_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_make_name.setText(data.get(position));
            return convertView;
        }
    }
}
