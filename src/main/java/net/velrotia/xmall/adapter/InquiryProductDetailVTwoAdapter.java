/*
 * Renders each inquiry item as a ListView row, reusing row views through a tagged ViewHolder and
 * filling in its text, image, swipe-to-cancel menu and an expandable list of bid quotes. getView
 * inflates one child view per bid into llQuoteList on every call, choosing one layout for in-stock
 * bids and another for out-of-stock ones. Each user action is posted on the shared bus as an
 * InquiryEvent carrying a numeric code, the item's position and, for bid-level actions, the bid's
 * index. Toggling a bid's checkbox changes the bean inside the shared data list and then calls
 * notifyDataSetChanged, so the next getView pass rebuilds the row from the updated state. The
 * isFast flag chosen at construction hides the cancel icon, disables swiping and skips the
 * first-image preview.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.InquiryEvent;
import net.velrotia.xmall.ui.ImagePagerActivity;
import net.velrotia.xmall.ui.product.ProductDetailActivity;
import net.velrotia.xmall.view.swipemenulib.SwipeMenuLayout;
import net.velrotia.xmall.vo.InquiryProductDetailVTwoVO;

/**
 * The adapter keeps the caller's list object itself, so items added to or changed in that list
 * appear after notifyDataSetChanged.
 */
public class InquiryProductDetailVTwoAdapter extends BaseAdapter {

    /**
     * Read directly by getCount, getItem and getView; the checkbox handler also flips isAddCar on
     * beans inside it.
     */
    private List<InquiryProductDetailVTwoVO.DataBean.ItemsBean> data;
    private Context context;
    /**
     * Formats a bid's expireDate, given in milliseconds since the epoch, as four-digit year,
     * two-digit month and two-digit day joined by hyphens.
     */
    private SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyy-MM-dd");
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private String sssspriceStr= "%1$s<font color='#EA2929'>(4S)</font>";
    /**
     * Header template for the bid list: with 3 bids the result is the heading text followed by
     * "(3)" in red.
     */
    private String maiobaoNumStr = "报价清单<font color='#EA2929'>(%1$s)</font>";
    /**
     * Two-argument template: the expiry text in light grey, then the second argument in a darker
     * grey inside brackets.
     */
    private String baojiaDateOrdered = "<font color='#cccccc'>%1$s</font><font color='#999999'>(%2$s)</font>";
    private String priceStr;
    private boolean isFast;

    public InquiryProductDetailVTwoAdapter(Context context, List<InquiryProductDetailVTwoVO.DataBean.ItemsBean> data, boolean isFast){
        this.data = data;
        this.context = context;
        this.isFast = isFast;
        // Requires a context with resources; the string is read here so getView does not look it
        // up for every row.
        priceStr = context.getResources().getString(R.string.price);
    }

    @Override
    public int getCount() {
        // data must be non-null; an empty list gives zero rows.
        return data.size();
    }

    @Override
    public InquiryProductDetailVTwoVO.DataBean.ItemsBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // inserted or removed.
        return position;
    }

    /**
     * Builds the row header, cancel controls and image, then the single-translate price area, then
     * the bid header and, last, clears and rebuilds the bid children; each step resets every view
     * it controls because the row view may be a recycled one.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A new row stores its holder in the view's tag, and a recycled convertView hands that
        // holder back, so ButterKnife lookups run only once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inquiry_product_detail_v_two, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A final copy of the holder, so the click listeners below can refer to it.
        final ViewHolder viewHolder = holder;

        // A recycled row may still have its swipe menu open from the item it showed before, so the
        // menu is closed before the row is rebound.
        holder.rootView.closeMenu();

        InquiryProductDetailVTwoVO.DataBean.ItemsBean itemsBean = data.get(position);

        // getStatus must be non-null here. Any status other than "cancelled" shows the delete
        // button and lets the cancel icon open the swipe menu. A cancelled item shows the
        // already-deleted button instead and removes the icon's listener, so a recycled row does
        // not keep the expand action.
        if(!itemsBean.getStatus().equals("cancelled")){
            holder.btnDelete.setVisibility(View.VISIBLE);
            holder.btnHasDelete.setVisibility(View.GONE);
            holder.iv_cancel_img.setImageResource(R.drawable.icon_quxiaoxunhuo);
            holder.iv_cancel_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.rootView.expandMenu();
                }
            });
        }else{
            holder.btnDelete.setVisibility(View.GONE);
            holder.btnHasDelete.setVisibility(View.VISIBLE);
            holder.iv_cancel_img.setImageResource(R.drawable.icon_yiquxiaoxunhuo);
            holder.iv_cancel_img.setOnClickListener(null);
        }

        // Runs after the status branch, so in fast mode the cancel icon is hidden and swiping is
        // off whatever the status is.
        if(isFast){
            holder.iv_cancel_img.setVisibility(View.GONE);
            holder.rootView.setSwipeEnable(false);
        }else{
            holder.iv_cancel_img.setVisibility(View.VISIBLE);
            holder.rootView.setSwipeEnable(true);
        }

        // Reattached on every bind so the captured position matches the item now shown; code 7
        // carries 0 as the bid index.
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.getBus().post(new InquiryEvent(7, position , 0));
            }
        });

        // Display numbering starts at one: position 0 shows "1".
        holder.tvPartIndex.setText(String.valueOf(position + 1));
        holder.tvInquiryName.setText(itemsBean.getName());
        // An amount of 2 shows as "x2".
        holder.tvInquiryNum.setText("x" + String.valueOf(itemsBean.getAmount()));

        // An empty or null 4S price shows "-" so a recycled row never keeps the previous item's
        // value.
        if (!TextUtils.isEmpty(itemsBean.getSsssPrice())) {
            holder.tvSsssPrice.setText(itemsBean.getSsssPrice());
        } else {
            holder.tvSsssPrice.setText("-");
        }


        if (!TextUtils.isEmpty(itemsBean.getQualityText())) {
            holder.tvInquiryQuality.setText(itemsBean.getQualityText());
        } else {
            holder.tvInquiryQuality.setText("-");
        }
        // Fake bold is set on the text's Paint, so it applies to whatever text the view shows.
        holder.tvInquiryQuality.getPaint().setFakeBoldText(true);

        //询价单图片显示控制
        if(!isFast){
            // getImages must be non-null; only the first image is shown, and an empty list hides
            // the view.
            if (itemsBean.getImages().size() != 0) {
                holder.ivImg1.setVisibility(View.VISIBLE);
                imageLoader.displayImage(itemsBean.getImages().get(0), holder.ivImg1, XmallApplication.defaultOptions, null);
                holder.ivImg1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> imageList = new ArrayList<String>();
                        // The loop runs exactly once, so the pager receives only the first image.
                        // It reads data at click time, so it uses whatever the list holds at that
                        // moment.
                        for(int i = 0; i<1; i++){
                            imageList.add(data.get(position).getImages().get(i));
                        }
                        Intent intent = new Intent(context, ImagePagerActivity.class);
                        intent.putCharSequenceArrayListExtra("imgList", (ArrayList) imageList);
                        intent.putExtra("image_is_show_indicator",true);
                        context.startActivity(intent);
                    }
                });
            }else{
                holder.ivImg1.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(itemsBean.getDescription())) {
            holder.tvInquiryDesc.setText(itemsBean.getDescription());
        } else {
            // Set to empty rather than left alone, so a reused row does not show the previous
            // item's description.
            holder.tvInquiryDesc.setText("");
        }

        //秒报图标以及价格区域
        if (itemsBean.isSuccessTranslate()) {
            holder.singleItemLayout.setVisibility(View.VISIBLE);
            holder.ssssPriceText.setText(Html.fromHtml(String.format(priceStr, String.format(sssspriceStr, itemsBean.getSsssPrice()))));
            holder.singleItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BusProvider.getBus().post(new InquiryEvent(6, position, 0));
                }
            });
        } else {
            holder.singleItemLayout.setVisibility(View.GONE);
        }

        //报价区域
        if (itemsBean.getBidList().size() != 0) {
            holder.miaobaoHeadText.setText(Html.fromHtml(String.format(maiobaoNumStr, itemsBean.getBidList().size())));
            holder.llQuoteList.setVisibility(View.VISIBLE);
            holder.miaobaoHeadLayout.setVisibility(View.VISIBLE);
            holder.ivQuoteNone.setVisibility(View.GONE);
        } else {
            holder.miaobaoHeadLayout.setVisibility(View.GONE);
            holder.llQuoteList.setVisibility(View.GONE);
            holder.ivQuoteNone.setVisibility(View.GONE);

        }

        //展开关闭报价区域
        holder.miaobaoHeadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolder.llQuoteDetail.getVisibility() == View.VISIBLE) {
                    viewHolder.llQuoteDetail.setVisibility(View.GONE);
                    viewHolder.ivArrayImg.setImageResource(R.drawable.bg_arrow_bottom);
                } else {
                    viewHolder.llQuoteDetail.setVisibility(View.VISIBLE);
                    viewHolder.ivArrayImg.setImageResource(R.drawable.bg_arrow_top);
                }
            }
        });

        //清理视图 再加载视图
        holder.llQuoteList.removeAllViews();
        // i is the bid's index in getBidList; it is stored as a tag on each clickable child and
        // sent as the third value of bid-level events.
        for(int i = 0; i < itemsBean.getBidList().size(); i++){
            final InquiryProductDetailVTwoVO.DataBean.ItemsBean.BidListBean imdQuoteListBean = itemsBean.getBidList().get(i);

            //有货报价与无货报价使用不同布局
            if (!imdQuoteListBean.isOutStockQuote()) {
                View detailQuote = LayoutInflater.from(context).inflate(R.layout.layout_inquiry_detail_quote_item, null);
                TextView tvPartName = (TextView) detailQuote.findViewById(R.id.tv_part_name);
                TextView tvLogic = (TextView) detailQuote.findViewById(R.id.tv_logic);
                TextView tvNum = (TextView) detailQuote.findViewById(R.id.tv_num);
                TextView tvPrice = (TextView) detailQuote.findViewById(R.id.tv_price);
                TextView tvOem = (TextView) detailQuote.findViewById(R.id.tv_product_oem);
                TextView tvFuzeren = (TextView) detailQuote.findViewById(R.id.tv_fuzeren);
                ImageView ivChat = (ImageView) detailQuote.findViewById(R.id.iv_item_car);
                ImageView ivCall = (ImageView) detailQuote.findViewById(R.id.iv_shishi_img);
                ImageView ivImmid = (ImageView) detailQuote.findViewById(R.id.iv_expired);

                TextView tvProductName = (TextView) detailQuote.findViewById(R.id.productNameText);
                ImageView ivMinPrice = (ImageView) detailQuote.findViewById(R.id.zuiyouImg);
                TextView tvHasInCar = (TextView) detailQuote.findViewById(R.id.tv_has_incar);
                CheckBox checkBox = (CheckBox) detailQuote.findViewById(R.id.selectCheckBox);

                if (imdQuoteListBean.isCarted()) {
                    tvHasInCar.setVisibility(View.VISIBLE);
                } else {
                    tvHasInCar.setVisibility(View.GONE);
                }

                if (imdQuoteListBean.isMinPrice()) {
                    ivMinPrice.setVisibility(View.VISIBLE);
                } else {
                    ivMinPrice.setVisibility(View.GONE);
                }

                tvOem.setText(imdQuoteListBean.getOriginalPartNo());
                tvProductName.setText(imdQuoteListBean.getName());
                // Opens product details with the bid's productId passed as a string under
                // "goodsID".
                tvProductName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent goodDetailIntent = new Intent(context, ProductDetailActivity.class);
                        goodDetailIntent.putExtra("goodsID", String.valueOf(imdQuoteListBean.getProductId()));
                        context.startActivity(goodDetailIntent);
                    }
                });

                // Immediate quotes hide the iv_shishi_img icon; other quotes show it.
                if (imdQuoteListBean.isImmediatelyQuote()) {
                    ivCall.setVisibility(View.GONE);
                } else {
                    ivCall.setVisibility(View.VISIBLE);
                }

                // The expired flag chooses between the two expiry drawables.
                if (imdQuoteListBean.isExpired()) {
                    ivImmid.setImageResource(R.drawable.icon_inquiry_detail_expired_no);
                } else {
                    ivImmid.setImageResource(R.drawable.icon_inquiry_detail_expired_yes);
                }

                tvFuzeren.setText(imdQuoteListBean.getSupplierName());
                TextView tvBeizhu = (TextView) detailQuote.findViewById(R.id.tv_beizhu_show);
                if (!TextUtils.isEmpty(imdQuoteListBean.getRemark())) {
                    tvBeizhu.setText(imdQuoteListBean.getRemark());
                    tvBeizhu.setVisibility(View.VISIBLE);
                } else {
                    tvBeizhu.setText("");
                    tvBeizhu.setVisibility(View.GONE);
                }
                // The tag carries the bid index to the click handler, which reads it back with an
                // int cast.
                checkBox.setTag(i);
                // Only bids that are not expired, under an item that is not cancelled, can be
                // selected; the checked state is taken from isAddCar on each bind, so it follows
                // the bean, not the recycled view.
                if(!imdQuoteListBean.isExpired() && !itemsBean.getStatus().equals("cancelled")){
                    checkBox.setVisibility(View.VISIBLE);
                    if (imdQuoteListBean.isAddCar()) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                    checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The bean's flag is flipped before the event is posted, so listeners
                            // see the new value. The refresh then re-runs getView and rebuilds
                            // this row's bid views from the updated bean.
                            imdQuoteListBean.setAddCar(!imdQuoteListBean.isAddCar());
                            BusProvider.getBus().post(new InquiryEvent(3, position, (int)v.getTag()));
                            notifyDataSetChanged();
                        }
                    });
                }else{
                    checkBox.setVisibility(View.GONE);
                }

                TextView tvDataEnd = (TextView) detailQuote.findViewById(R.id.tv_data_end);
                ImageView iv_item_call = (ImageView) detailQuote.findViewById(R.id.iv_item_call);
                ImageView iv_item_chat = (ImageView) detailQuote.findViewById(R.id.iv_item_chat);
                // Chat posts code 1 and call posts code 2, both with the item position and the bid
                // index taken from the tag.
                iv_item_chat.setTag(i);
                iv_item_chat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BusProvider.getBus().post(new InquiryEvent(1, position, (int)v.getTag()));
                    }
                });
                iv_item_call.setTag(i);
                iv_item_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BusProvider.getBus().post(new InquiryEvent(2, position, (int)v.getTag()));
                    }
                });

                // Brand "A" with quality "B" displays as "A/" followed by a bold "B".
                tvPartName.setText(Html.fromHtml(imdQuoteListBean.getBrandName() + "/<strong>" + imdQuoteListBean.getQualityText() + "</strong>"));
                tvLogic.setText(imdQuoteListBean.getWarrantyName());

                // A reserve bid gets the "预定" prefix and the reserve background; other bids show
                // the supply info alone with the in-stock background.
                if (imdQuoteListBean.isReserve()) {
                    tvNum.setText("预定" +  imdQuoteListBean.getSupplyInfo());
                } else {
                    tvNum.setText(imdQuoteListBean.getSupplyInfo());
                }

                if (imdQuoteListBean.isReserve()) {
                    tvNum.setBackgroundResource(R.drawable.shape_product_yuding);
                } else {
                    tvNum.setBackgroundResource(R.drawable.shape_product_xianhuo);
                }

                tvPrice.setTag(String.valueOf(imdQuoteListBean.getProductId()));
                // Formats the bid price with the same resource template used for the 4S price.
                tvPrice.setText(String.format(priceStr, imdQuoteListBean.getPrice()));

                // getIsOrdered of 0 shows plain expiry text; any other value uses the two-colour
                // template with "已下单" as the bracketed second part.
                if (imdQuoteListBean.getIsOrdered() == 0) {
                    tvDataEnd.setText("有效期：" + simpleDateFormat.format(new Date(imdQuoteListBean.getExpireDate())));
                } else {
                    tvDataEnd.setText(Html.fromHtml(String.format(baojiaDateOrdered, "有效期：" + simpleDateFormat.format(new Date(imdQuoteListBean.getExpireDate())), "已下单")));
                }
                // Children are appended in bid-list order, matching the indices stored in their
                // tags.
                holder.llQuoteList.addView(detailQuote);
            }else {
                View detailQuote = LayoutInflater.from(context).inflate(R.layout.layout_inquiry_detail_quote_none_item, null);

                // In this layout productNameText shows the inquiry item's name, not the bid's,
                // even though the variable is called tvDataEnd.
                TextView tvDataEnd = (TextView) detailQuote.findViewById(R.id.productNameText);
                TextView tvFuzeren = (TextView) detailQuote.findViewById(R.id.tv_fuzeren);
                ImageView iv_item_chat = (ImageView) detailQuote.findViewById(R.id.iv_item_chat);
                tvDataEnd.setText(itemsBean.getName());
                tvFuzeren.setText(imdQuoteListBean.getSupplierName());
                iv_item_chat.setTag(i);
                iv_item_chat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same code 1 chat event as for in-stock bids, so the listener cannot tell
                        // the two layouts apart except through the bid index.
                        BusProvider.getBus().post(new InquiryEvent(1, position, (int)v.getTag()));
                    }
                });
                holder.llQuoteList.addView(detailQuote);
            }
        }




        return convertView;
    }



    /**
     * Holds one row's views so getView does not search the layout on each bind; the fields are
     * filled by ButterKnife when the holder is constructed.
     */
    static class ViewHolder {
        @Bind(R.id.tv_part_index)
        TextView tvPartIndex;
        @Bind(R.id.tv_inquiry_name)
        TextView tvInquiryName;
        @Bind(R.id.tv_inquiry_quality)
        TextView tvInquiryQuality;
        @Bind(R.id.tv_inquiry_num)
        TextView tvInquiryNum;
        @Bind(R.id.iv_img_1)
        ImageView ivImg1;
        @Bind(R.id.tv_inquiry_desc)
        TextView tvInquiryDesc;
        @Bind(R.id.iv_img_2)
        ImageView ivImg2;
        @Bind(R.id.iv_img_3)
        ImageView ivImg3;
        @Bind(R.id.ssssPriceText)
        TextView ssssPriceText;
        @Bind(R.id.singleItemLayout)
        LinearLayout singleItemLayout;
        @Bind(R.id.yimaHeadLayout)
        LinearLayout yimaHeadLayout;
        @Bind(R.id.yimaLineView)
        View yimaLineView;
        @Bind(R.id.iv_yima_none)
        ImageView ivYimaNone;
        @Bind(R.id.tv_part_oem)
        TextView tvPartOem;
        @Bind(R.id.tv_part_name)
        TextView tvPartName;
        @Bind(R.id.tv_none_img)
        TextView tvNoneImg;
        @Bind(R.id.iv_zhuangpei)
        ImageView ivZhuangpei;
        @Bind(R.id.iv_peijian)
        ImageView ivPeijian;
        @Bind(R.id.tv_ssss_price)
        TextView tvSsssPrice;
        @Bind(R.id.tv_shuoming)
        TextView tvShuoming;
        @Bind(R.id.ll_part_info)
        LinearLayout llPartInfo;
        @Bind(R.id.ll_yima_detail)
        LinearLayout llYimaDetail;
        @Bind(R.id.iv_array_img)
        ImageView ivArrayImg;
        @Bind(R.id.ll_quote_head)
        LinearLayout llQuoteHead;
        @Bind(R.id.ll_quote_list)
        LinearLayout llQuoteList;
        @Bind(R.id.iv_quote_none)
        ImageView ivQuoteNone;
        @Bind(R.id.ll_quote_detail)
        LinearLayout llQuoteDetail;
        @Bind(R.id.ll_inquiry_quote)
        LinearLayout llInquiryQuote;
        @Bind(R.id.miaobaoHeadLayout)
        RelativeLayout miaobaoHeadLayout;
        @Bind(R.id.miaobaoHeadText)
        TextView miaobaoHeadText;
        @Bind(R.id.rootView)
        SwipeMenuLayout rootView;
        @Bind(R.id.btnDelete)
        Button btnDelete;
        @Bind(R.id.btnHasDelete)
        Button btnHasDelete;
        @Bind(R.id.iv_cancel_img)
        ImageView iv_cancel_img;

        /**
         * Binding runs in the constructor, so the row layout must contain every id annotated above
         * or construction fails.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
