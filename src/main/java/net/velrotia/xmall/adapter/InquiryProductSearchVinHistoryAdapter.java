/*
 * Lists past VIN searches, one swipeable row each, showing the VIN, an optional plate number, the
 * car description and the query time. Row views are recycled through a ViewHolder that ButterKnife
 * fills. Taps are not handled here: the caller supplies one listener for the row body and one for
 * the delete button. Each of those views carries its position as its tag, so a shared listener can
 * tell which entry was tapped.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.view.swipemenulib.SwipeMenuLayout;
import net.velrotia.xmall.vo.VinSearchHistoryVO;

public class InquiryProductSearchVinHistoryAdapter extends BaseAdapter {

    private Context context;//上下文对象
    private List<VinSearchHistoryVO.DataBean> data;
    /**
     * Attached to each row body; the tapped view's tag holds the row position.
     */
    private View.OnClickListener vinonClickListener;
    /**
     * Attached to each delete button; the tapped view's tag holds the row position.
     */
    private View.OnClickListener rootonClickListener;

    public InquiryProductSearchVinHistoryAdapter(Context context, List<VinSearchHistoryVO.DataBean> data, View.OnClickListener listener, View.OnClickListener rootListener) {
        this.context = context;
        this.data = data;
        this.vinonClickListener = listener;
        this.rootonClickListener = rootListener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public VinSearchHistoryVO.DataBean getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        //加载Item页面布局
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_inquiry_product_search_vin_history, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //关闭滑动
        holder.rootView.closeMenu();
        VinSearchHistoryVO.DataBean dataBean = data.get(position);
        String vinNum = dataBean.getVin_code();
        //有车牌
        if (!TextUtils.isEmpty(dataBean.getPlateNumber())){
            vinNum = vinNum+" | "+dataBean.getPlateNumber();
        }
        //设置VIN码
        holder.tvVinNum.setText(vinNum);
        //设置查询时间
        holder.tvVinDate.setText(dataBean.getCreateTime());
        //设置车辆型号
        if (!TextUtils.isEmpty(dataBean.getCarInfo())) {
            holder.tvCarName.setText(dataBean.getCarInfo());
        }else {
            holder.tvCarName.setText("车辆品牌暂无");
        }
        holder.rl_vin_view.setTag(position);
        holder.rl_vin_view.setOnClickListener(vinonClickListener);
        //设置删除按钮
        holder.btnDelete.setTag(position);
        holder.btnDelete.setOnClickListener(rootonClickListener);
        return view;
    }

    /**
     * 存放item里面的控件
     */
    static class ViewHolder {
        @Bind(R.id.rootView)
        SwipeMenuLayout rootView;
        @Bind(R.id.rl_vin_view)
        RelativeLayout rl_vin_view;
        @Bind(R.id.btnDelete)
        Button btnDelete;
        @Bind(R.id.img_arrow)
        ImageView imgArrow;
        @Bind(R.id.tv_vin_num)
        TextView tvVinNum;
        @Bind(R.id.tv_car_name)
        TextView tvCarName;
        @Bind(R.id.tv_vin_date)
        TextView tvVinDate;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
