/*
 * Fills a list with part quotes (InquiryPartBidVO rows) for an inquiry detail screen. Each reused
 * row shows the name, serial, OEM, price, image and status icons, and wires its own actions:
 * dialing the first phone number, opening product detail, showing a description dialog, and
 * starting a chat once the supplier's chat account is resolved. Shop and add-to-cart clicks go to
 * listeners supplied by the screen, which read the row index from the clicked view's tag, so
 * getView sets that tag on each bind. The single progress dialog built in the constructor is
 * handed to every chat-account lookup.
 */
package net.velrotia.xmall.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

import net.velrotia.chaim.MyChatActivity;
import net.velrotia.chaim.util.PreferenceUtils;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.ui.product.ProductDetailActivity;
import net.velrotia.xmall.util.EaseAccountCallBack;
import net.velrotia.xmall.util.EaseAccountCheckUtil;
import net.velrotia.xmall.util.UmengUtil;
import net.velrotia.xmall.vo.EaseAccountVO;
import net.velrotia.xmall.vo.InquiryPartDetailVO;

/**
 * The list is kept as passed, not copied, so getCount and getView always read the caller's current
 * contents.
 */
public class InquiryPartDetailAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<InquiryPartDetailVO.InquiryPartBidVO> data;
    /**
     * A resource format string, filled at bind time with the two-decimal price text from df.
     */
    private String price;
    private InquiryPartCall inquiryPartCall;
    private InquiryPartShop inquiryPartShop;
    private InquiryPartChoose inquiryPartChoose;

    /**
     * One ProgressDialog shared by all rows and handed to each chat-account lookup callback.
     */
    private ProgressDialog dialog;


    public InquiryPartDetailAdapter(Context context, List<InquiryPartDetailVO.InquiryPartBidVO> data, InquiryPartCall call, InquiryPartShop shop, InquiryPartChoose choose) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(this.context);
        price = context.getResources().getString(R.string.price);
        this.inquiryPartCall = call;
        this.inquiryPartShop = shop;
        this.inquiryPartChoose = choose;

        // Created with the adapter's context, which the description dialog also requires to be an
        // Activity.
        dialog = new ProgressDialog(context);
        dialog.setMessage("请稍后..");
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public InquiryPartDetailVO.InquiryPartBidVO getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Views are inflated and looked up once per recycled row and cached in the tag. Every
        // property set below is set in both branches of each condition, so a reused row never
        // shows state left over from an earlier position.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_inquiry_part_detail, parent, false);
            holder.partImage = (ImageView) convertView.findViewById(R.id.partImage);
            holder.partNameText = (TextView) convertView.findViewById(R.id.partNameText);
            holder.partSnText = (TextView) convertView.findViewById(R.id.partSnText);
            holder.carText = (TextView) convertView.findViewById(R.id.carText);
            holder.noticeText = (TextView) convertView.findViewById(R.id.noticeText);
            holder.oemText = (TextView) convertView.findViewById(R.id.oemText);
            holder.partPriceText = (TextView) convertView.findViewById(R.id.partPriceText);

            holder.callLayout = (LinearLayout) convertView.findViewById(R.id.callLayout);
            holder.shopLayout = (LinearLayout) convertView.findViewById(R.id.shopLayout);
            holder.chatLayout = (LinearLayout) convertView.findViewById(R.id.chatLayout);

            holder.stockImg = (ImageView) convertView.findViewById(R.id.stockImg);
            holder.bookImg = (ImageView) convertView.findViewById(R.id.bookImg);
            holder.formerImg = (ImageView) convertView.findViewById(R.id.formerImg);
            holder.addCarImg = (ImageView) convertView.findViewById(R.id.addCarImg);
            holder.noteImg = (ImageView) convertView.findViewById(R.id.noteImg);

            holder.authImg = (ImageView) convertView.findViewById(R.id.authImg);
            holder.productDetaiLayout = (RelativeLayout) convertView.findViewById(R.id.productDetaiLayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the listeners created below capture this row's item. They are rebuilt on each
        // bind, so a recycled view always acts on the row it currently shows.
        final InquiryPartDetailVO.InquiryPartBidVO inquiryPartBidVO = data.get(position);
        holder.partNameText.setText(inquiryPartBidVO.getProductName());
        holder.partSnText.setText(inquiryPartBidVO.getProductSn());
        // A null or empty OEM shows a fixed placeholder text instead.
        if (!TextUtils.isEmpty(inquiryPartBidVO.getOem())) {
            holder.oemText.setText(inquiryPartBidVO.getOem());
        } else {
            holder.oemText.setText("无");
        }
        // df gives exactly two decimals, e.g. 12.5 becomes "12.50", which is then inserted into
        // the price template.
        holder.partPriceText.setText(String.format(price, df.format(inquiryPartBidVO.getPrice())));
        holder.callLayout.setTag(position);

        holder.callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first phone number is used. A null or empty list only shows a toast,
                // and the analytics event is logged in both cases.
                if (inquiryPartBidVO.getPhone() != null && inquiryPartBidVO.getPhone().size() > 0) {
                    Intent intentCall = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL opens the dialer with the number filled in but places no call.
                    intentCall.setData(Uri.parse("tel:" + (Uri.parse(inquiryPartBidVO.getPhone().get(0)))));
                    context.startActivity(intentCall);
                } else {
                    Toast.makeText(context, "暂无电话", Toast.LENGTH_SHORT).show();
                }
                UmengUtil.umengMobclick(context, "配件详情-电话咨询", "inquire_part_detail_call");
            }
        });
        // The row index in the tag is how the one shared InquiryPartShop instance knows which row
        // was tapped.
        holder.shopLayout.setTag(position);
        holder.shopLayout.setOnClickListener(inquiryPartShop);
        holder.chatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chat does not open here; it starts from the lookup callback in getEaseAccount
                // once the account is resolved.
                getEaseAccount(inquiryPartBidVO.getHornBizUsername());
                UmengUtil.umengMobclick(context, "配件详情-即时聊天", "inquire_part_detail_chat");
            }
        });

        // When there are no images, null is still passed to the loader, so a recycled view's old
        // image is replaced according to defaultOptions.
        if (inquiryPartBidVO.getImages() != null && inquiryPartBidVO.getImages().size() != 0) {
            imageLoader.displayImage(inquiryPartBidVO.getImages().get(0), holder.partImage, XmallApplication.defaultOptions, null);
        } else {
            imageLoader.displayImage(null, holder.partImage, XmallApplication.defaultOptions, null);
        }

        // Exactly one of the reserved and in-stock icons is visible.
        if (inquiryPartBidVO.isReserved()) {
            holder.stockImg.setVisibility(View.GONE);
            holder.bookImg.setVisibility(View.VISIBLE);
        } else {
            holder.stockImg.setVisibility(View.VISIBLE);
            holder.bookImg.setVisibility(View.GONE);
        }

        // TextUtils.equals accepts null and matches "oem" exactly, case included.
        if (TextUtils.equals(inquiryPartBidVO.getQuality(), "oem")) {
            holder.formerImg.setVisibility(View.VISIBLE);
        } else {
            holder.formerImg.setVisibility(View.GONE);
        }

        holder.productDetaiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("goodsID", inquiryPartBidVO.getProductId());
                context.startActivity(intent);
                UmengUtil.umengMobclick(context, "我的询货单-商品详情", "inquire_part_detail_product");
            }
        });

        // 加入购物车: the screen chooses the quote (InquiryPartChoose reads the tag as the row)
        holder.carText.setTag(position);
        holder.carText.setOnClickListener(inquiryPartChoose);
        // The label only mirrors isChoosed. A change to that flag appears only after the row is
        // bound again.
        if (inquiryPartBidVO.isChoosed()) {
            holder.carText.setText("已加入购物车");
        } else {
            holder.carText.setText("加入购物车");
        }

        // The note icon is shown and clickable only when the description is non-empty.
        if (!TextUtils.isEmpty(inquiryPartBidVO.getDescription())) {
            holder.noteImg.setVisibility(View.VISIBLE);
            holder.noteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View layout = inflater.inflate(R.layout.layout_inquiry_part_dialog, null);
                    TextView tv = (TextView) layout.findViewById(R.id.descText);
                    tv.setText(inquiryPartBidVO.getDescription());
                    Dialog mDialog = new AlertDialog.Builder(context).create();
                    // The content view is set after show(), once the dialog window exists, so the
                    // custom layout replaces the default alert layout.
                    mDialog.show();
                    mDialog.getWindow().setContentView(layout);

                    // Clearing these flags lets the dialog window take focus, and the next line
                    // asks for the soft keyboard to be shown.
                    mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

                    // Casts context to Activity; an adapter built with any other Context throws
                    // ClassCastException here on tap.
                    Display display = ((Activity) context).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                    WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();  //获取对话框当前的参数值
                    // For example, a 1080 px wide display gives an 864 px wide dialog.
                    lp.width = (int) (display.getWidth() * 0.8); //宽度为屏幕宽度*0.8
                    mDialog.getWindow().setAttributes(lp);
                }
            });
        } else {
            holder.noteImg.setVisibility(View.GONE);
        }

        if (inquiryPartBidVO.isAuthenticated()) {
            holder.authImg.setVisibility(View.VISIBLE);
        } else {
            holder.authImg.setVisibility(View.GONE);
        }

        return convertView;
    }


    /**
     * Resolves the chat account for the given supplier username. On success it caches the profile
     * and opens a chat; otherwise it shows an error toast.
     */
    private void getEaseAccount(String userName) {
        EaseAccountCallBack easeCallBack = new EaseAccountCallBack<EaseAccountVO>(dialog) {
            @Override
            public void finishHttp(EaseAccountVO andObject, boolean flag) {
                if (flag) {
                    // Caches "nickname,avatar" under the chat username, e.g. nickname A with
                    // avatar a.png is stored as "A,a.png". This relies on getData() being non-null
                    // whenever flag is true.
                    PreferenceUtils.setParam(context, andObject.getData().getUsername(), andObject.getData().getNickname() + "," + andObject.getData().getAvatar());
                    MyChatActivity.startChat(context, andObject.getData().getUsername());
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.ease_account_error), Toast.LENGTH_SHORT).show();
                }
            }
        };
        EaseAccountCheckUtil.getEaseAccount(context, easeCallBack, userName, "Supplier", "Garage", false);

    }

    /**
     * 电话咨询调用
     */
    public static abstract class InquiryPartCall implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The tag is unboxed as an Integer; a view with no tag throws NullPointerException,
            // and a non-Integer tag throws ClassCastException.
            final int position = (int) view.getTag();
            myClick(view, position);
        }

        public abstract void myClick(View v, int position);
    }

    /**
     * 进店逛逛调用
     */
    public static abstract class InquiryPartShop implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Same tag rule as InquiryPartCall; getView sets it on shopLayout before this listener
            // can fire.
            final int position = (int) view.getTag();
            myClick(view, position);
        }

        public abstract void myClick(View v, int position);
    }

    /**
     * 选择报价调用
     */
    public static abstract class InquiryPartChoose implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Same tag rule; getView stores the row position on carText.
            final int position = (int) view.getTag();
            myClick(view, position);
        }

        public abstract void myClick(View v, int position);
    }

    /**
     * "#0.00" keeps at least one integer digit and exactly two decimals, e.g. 0.5 gives "0.50" and
     * 3 gives "3.00". Field initialisers run before the constructor body.
     */
    DecimalFormat df = new DecimalFormat("#0.00");

    /**
     * One holder per inflated row, stored as that row's tag.
     */
    private static class ViewHolder {
        ImageView partImage;
        TextView partNameText, partSnText, oemText, partPriceText;
        TextView carText;
        TextView noticeText;
        ImageView stockImg, bookImg, formerImg, addCarImg, noteImg;
        LinearLayout callLayout, shopLayout, chatLayout;
        ImageView authImg;

        RelativeLayout productDetaiLayout;
    }

    /**
     * displayImage needs ImageLoader to be initialised with a configuration before the first row
     * binds.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
}
