/*
 * Shows one category of repair items: a title taken from the category, and a grid of the
 * category's items filled by InquiryRepairItemAdapter. The item type is passed through to the
 * adapter unchanged. After the items change, refresh redraws the grid without rebuilding the view.
 */
package net.velrotia.xmall.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.InquiryRepairItemAdapter;
import net.velrotia.xmall.vo.InquiryRepairItemVO;

public class InquiryRepairItemView extends FrameLayout {

  private View filtrateItemView;
  private InquiryRepairItemVO.DataBean data;
  private TextView titleView;
  private RelativeLayout titleLayout;
  private TextView filterText;
  private ImageView arrowImage;
  private InquiryRepairItemAdapter adapter;
  private GridView gridView;

  public InquiryRepairItemView(Context context, InquiryRepairItemVO.DataBean data ,int type) {
    super(context);
    this.data = data;
    //从xml中加载View
    filtrateItemView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_filtrate_inquiry_repair_item, this);
    titleView = (TextView) filtrateItemView.findViewById(R.id.titleTextView);
    titleLayout = (RelativeLayout) filtrateItemView.findViewById(R.id.titleLayout);
    filterText = (TextView) filtrateItemView.findViewById(R.id.filtrateText);
    arrowImage = (ImageView) filtrateItemView.findViewById(R.id.arrowImg);
    gridView = (GridView) filtrateItemView.findViewById(R.id.gradlist);


    // The title row is shown only for a non-empty category. A null or empty category hides it with
    // GONE, so it takes no space.
    if (!TextUtils.isEmpty(this.data.getCategory())) {
      titleView.setVisibility(View.VISIBLE);
      titleView.setText(this.data.getCategory());
    } else {
      titleView.setVisibility(View.GONE);
    }

    adapter = new InquiryRepairItemAdapter(context, this.data.getItemList(),type);
    gridView.setAdapter(adapter);

    // The arrow is hidden on every instance, so the row has no expand indicator.
    arrowImage.setVisibility(View.GONE);


  }

  /**
   * Redraws the grid from the adapter's current data. Call it after the items behind the adapter
   * have changed.
   */
  public void refresh() {
    adapter.notifyDataSetChanged();
  }
}
