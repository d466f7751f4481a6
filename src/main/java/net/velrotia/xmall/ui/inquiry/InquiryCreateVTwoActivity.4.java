package net.velrotia.xmall.ui.inquiry;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.common.log.LogUtil;
import net.velrotia.chaim.MyChatActivity;
import net.velrotia.chaim.util.PreferenceUtils;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.InquiryCreateBean;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.ui.product.ProductDetailActivity;
import net.velrotia.xmall.util.EaseAccountCallBack;
import net.velrotia.xmall.util.EaseAccountCheckUtil;
import net.velrotia.xmall.util.FastClickUtil;
import net.velrotia.xmall.util.Image;
import net.velrotia.xmall.view.ConfirmDialog;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.EaseAccountVO;
import net.velrotia.xmall.vo.InquiryQuoteVO;

public class InquiryCreateVTwoActivity extends BaseNetActivity {

    private static final String TAG = InquiryCreateVTwoActivity.class.getSimpleName();

    private Context context;
    private ProgressDialog dialog;


    @Bind(R.id.itemLayout)
    LinearLayout itemLayout;
    private static String cameraedImagePath;


    private List<InquiryCreateBean> inquiryCreateBeans = new ArrayList<>();
    /**
     * Running total of the quantities across all rows; deleteItem subtracts a row's quantity from
     * it.
     */
    private int parNum = 0;
    private String priceStr;
    /**
     * Used as the camera permission request code despite its name.
     */
    private int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;
    private String userId;
    private String vehicleName;
    private String vin;
    private String vehicleMakeId;

    /**
     * 更新报价单信息
     *
     * @param position
     * @param imdQuoteListVO
     */
    private void updateMiaobao(int position, final InquiryQuoteVO imdQuoteListVO) {

        // Returns without change when there are no rows. Otherwise position must be a valid index.
        if (inquiryCreateBeans == null || inquiryCreateBeans.size() == 0) {
            return;
        }

        LinearLayout llQuoteList = inquiryCreateBeans.get(position).getLlQuoteList();

        if (imdQuoteListVO.getData() != null && imdQuoteListVO.getData().size() != 0) {
            inquiryCreateBeans.get(position).getMiaobaoNumText().setText(String.valueOf(imdQuoteListVO.getData().size()));

            inquiryCreateBeans.get(position).getLlQuoteList().setVisibility(View.VISIBLE);

            // Old price views are dropped; the list rebuilt below replaces them once all rows are
            // inflated.
            if (inquiryCreateBeans.get(position).getPriceTextViews() != null) {
                inquiryCreateBeans.get(position).getPriceTextViews().clear();
            }
            inquiryCreateBeans.get(position).getLl_quote_head().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The head's tag holds a view whose own tag is a 1-based row number, hence the
                    // minus one. The row is resolved when clicked, so the lookup follows later
                    // renumbering.
                    int pos = (int) ((View) v.getTag()).getTag() - 1;

                    InquiryCreateBean inquiryCreateBean = inquiryCreateBeans.get(pos);

                    LinearLayout linearLayout = inquiryCreateBean.getLlQuoteList();
                    if (linearLayout.getVisibility() == View.VISIBLE) {
                        inquiryCreateBean.getIv_array_img().setImageResource(R.drawable.bg_arrow_bottom);
                        linearLayout.setVisibility(View.GONE);
                    } else {
                        inquiryCreateBean.getIv_array_img().setImageResource(R.drawable.bg_arrow_top);
                        linearLayout.setVisibility(View.VISIBLE);

                    }
                }
            });
            // Clears earlier quote rows so that repeated updates for the same row do not stack
            // duplicates.
            llQuoteList.removeAllViews();

            inquiryCreateBeans.get(position).setQuoteList(imdQuoteListVO.getData());

            List<TextView> priceTextViews = new ArrayList<>();
            if (imdQuoteListVO.getData() == null || imdQuoteListVO.getData().size() == 0) {
                return;
            }

            for (int i = 0; i < imdQuoteListVO.getData().size(); i++) {
                final InquiryQuoteVO.DataBean imdQuoteListBean = imdQuoteListVO.getData().get(i);
                View view = getLayoutInflater().inflate(R.layout.layout_inquiry_create_quote_item, null);
                TextView tvPartName = ((TextView) view.findViewById(R.id.tv_part_name));
                TextView tvLogic = ((TextView) view.findViewById(R.id.tv_logic));
                TextView tvNum = ((TextView) view.findViewById(R.id.tv_num));
                TextView tvPrice = ((TextView) view.findViewById(R.id.tv_price));
                TextView tvBeizhu = ((TextView) view.findViewById(R.id.tv_beizhu));
                TextView tvBeizhuShow = ((TextView) view.findViewById(R.id.tv_beizhu_show));
                TextView tvOemPartNum = ((TextView) view.findViewById(R.id.tv_product_oem));
                TextView tvFuzeren = ((TextView) view.findViewById(R.id.tv_fuzeren));
                TextView tvGoodsName = (TextView) view.findViewById(R.id.partNameText);

                ImageView ivPhone = (ImageView) view.findViewById(R.id.iv_item_call);
                ImageView ivMsg = (ImageView) view.findViewById(R.id.iv_item_chat);
                ImageView fuzerenCar = (ImageView) view.findViewById(R.id.iv_item_car);


                tvPartName.setText(imdQuoteListBean.getBrand() + "/" + imdQuoteListBean.getQuality());
                tvLogic.setText(imdQuoteListBean.getWarranty());
                tvOemPartNum.setText(imdQuoteListBean.getOriginalPartNo());
                if (!TextUtils.isEmpty(imdQuoteListBean.getRemark())) {
                    tvBeizhu.setVisibility(View.VISIBLE);
                    tvBeizhu.setText(imdQuoteListBean.getRemark());
                } else {
                    tvBeizhu.setText("");
                    tvBeizhu.setVisibility(View.GONE);
                }
                tvGoodsName.setText(imdQuoteListBean.getName());
                tvGoodsName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ProductDetailActivity.class);
                        intent.putExtra("goodsID", String.valueOf(imdQuoteListBean.getProductId()));
                        startActivity(intent);
                    }
                });
                if (imdQuoteListBean.isIsReserve()) {
                    tvNum.setText("预定" + imdQuoteListBean.getSupplyInfo());
                } else {
                    tvNum.setText(imdQuoteListBean.getSupplyInfo());
                }

                if (imdQuoteListBean.isIsReserve()) {
                    tvNum.setBackgroundResource(R.drawable.shape_product_yuding);
                } else {
                    tvNum.setBackgroundResource(R.drawable.shape_product_xianhuo);
                }


                // Each price view is tagged with its product id as a string, so it can be matched
                // to its product later.
                tvPrice.setTag(String.valueOf(imdQuoteListBean.getProductId()));
                // priceStr is used as the format pattern, with the price as its only argument.
                tvPrice.setText(String.format(priceStr, imdQuoteListBean.getPrice()));

                priceTextViews.add(tvPrice);

                tvFuzeren.setText(imdQuoteListBean.getImUserList().get(0).getSupplierName());


                fuzerenCar.setTag(i);
                fuzerenCar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (FastClickUtil.isFastClick()) {
                            // The row is resolved through the quote list's tag at click time, and
                            // its quantity text becomes the cart quantity.
                            addCar(inquiryCreateBeans.get((int) ((View) llQuoteList.getTag()).getTag() - 1).getTextNum().getText().toString(), String.valueOf(imdQuoteListBean.getProductId()), (ImageView) view);
                        }
                    }
                });
                ivPhone.setTag(i);
                ivPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // One contact dials straight away, several open a chooser, and none shows
                        // a toast.
                        if (imdQuoteListBean.getPhoneList().size() != 0 && imdQuoteListBean.getPhoneList().size() == 1) {

                            String tel = imdQuoteListBean.getPhoneList().get(0).getUserTel();
                            String userName = imdQuoteListBean.getPhoneList().get(0).getUsername();
                            callToSuplier(tel, userName);
                        } else if (imdQuoteListBean.getPhoneList().size() != 0) {

                            String[] items = new String[imdQuoteListBean.getPhoneList().size()];
                            for (int i = 0; i < imdQuoteListBean.getPhoneList().size(); i++) {
                                items[i] = imdQuoteListBean.getPhoneList().get(i).getUsername() + "  " + imdQuoteListBean.getPhoneList().get(i).getUserTel();
                            }

                            new AlertDialog.Builder(context)
                                    .setCancelable(true)
                                    .setItems(items,
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {

                                                    // Chooser entries with an empty phone number do
                                                    // nothing when picked.
                                                    if (!TextUtils.isEmpty(imdQuoteListBean.getPhoneList().get(which).getUserTel())) {
                                                        String tel = imdQuoteListBean.getPhoneList().get(which).getUserTel();
                                                        String userName = imdQuoteListBean.getPhoneList().get(which).getUsername();
                                                        callToSuplier(tel, userName);
                                                    }
                                                }
                                            }).create().show();
                        } else {
                            Toast.makeText(context, "暂无联系人", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // The delete icon itself is captured, not its tag value, so the chat handlers
                // below read the row number current when they are clicked.
                final ImageView deleteImage = inquiryCreateBeans.get(position).getDeleteImage();

                ivMsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // One IM user opens chat directly, several open a chooser, and none shows
                        // a toast.
                        if (imdQuoteListBean.getImUserList().size() != 0 && imdQuoteListBean.getImUserList().size() == 1) {

                            // The label is the group name, or else the part name, plus a space,
                            // then the part number. For example, group "Brake" and number "A1"
                            // give "Brake A1"; with no names it is just "A1".
                            String partName = "";
                            // The delete icon's tag is the 1-based row number that updateIndex
                            // rewrites after every deletion, so the row is looked up at click time
                            // rather than fixed at build time.
                            if (!TextUtils.isEmpty(inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartGroupName())) {
                                partName = inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartGroupName() + " ";

                            } else {
                                if (!TextUtils.isEmpty(inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartName())) {
                                    partName = inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartName() + " ";
                                }
                            }

                            if (!TextUtils.isEmpty(inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartNo())) {
                                partName = partName + (inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartNo());
                            }

                            // partName goes into the prIMG parameter and the product URL into
                            // prName; getEaseAccount forwards them to the chat in this same order.
                            getEaseAccount(imdQuoteListBean.getImUserList().get(0).getSupplierUserIM(), true, imdQuoteListBean.getName(), String.valueOf(imdQuoteListBean.getProductId()), String.valueOf(imdQuoteListBean.getPrice()), imdQuoteListBean.getImage(), partName, imdQuoteListBean.getProductUrl());
                        } else if (imdQuoteListBean.getImUserList().size() != 0) {
                            String[] items = new String[imdQuoteListBean.getImUserList().size()];
                            for (int i = 0; i < imdQuoteListBean.getImUserList().size(); i++) {
                                items[i] = imdQuoteListBean.getImUserList().get(i).getUsername() + "  " + imdQuoteListBean.getImUserList().get(i).getSupplierUsername();
                            }

                            new AlertDialog.Builder(context)
                                    .setCancelable(true)
                                    .setItems(items,
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {

                                                    String partName = "";
                                                    if (!TextUtils.isEmpty(inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartGroupName())) {
                                                        partName = inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartGroupName() + " ";

                                                    } else {
                                                        if (!TextUtils.isEmpty(inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartName())) {
                                                            partName = inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartName() + " ";
                                                        }
                                                    }

                                                    if (!TextUtils.isEmpty(inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartNo())) {
                                                        partName = partName + (inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartNo());
                                                    }

                                                    getEaseAccount(imdQuoteListBean.getImUserList().get(which).getSupplierUserIM(), true, imdQuoteListBean.getName(), String.valueOf(imdQuoteListBean.getProductId()), String.valueOf(imdQuoteListBean.getPrice()), imdQuoteListBean.getImage(), partName, imdQuoteListBean.getProductUrl());
                                                }
                                            }).create().show();
                        } else {
                            Toast.makeText(context, "暂无联系人", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                llQuoteList.addView(view);
            }

            inquiryCreateBeans.get(position).setPriceTextViews(priceTextViews);

        } else {
            // With no quotes the list is hidden, the head stops toggling and the stored quotes are
            // cleared.
            inquiryCreateBeans.get(position).getLlQuoteList().setVisibility(View.GONE);
            inquiryCreateBeans.get(position).getLl_quote_head().setOnClickListener(null);
            inquiryCreateBeans.get(position).setQuoteList(null);
        }
        // Runs on both branches so the price display follows the current quotes.
        editPriceShow();
    }

    private void addCar(String num, String goodsID, final ImageView addCarText) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("garageUserId", userId);
        map.put("productId", goodsID);
        map.put("quantity", num);
        map.put("invoiceType", "none");
        map.put("vehicleFullName", vehicleName);
        map.put("vin", vin);
        // makeId is sent only when a make id is known; the other fields are always sent.
        if (!TextUtils.isEmpty(vehicleMakeId)) {
            map.put("makeId", vehicleMakeId);
        }
        LogUtil.log(map.toString());
        new RestRequest.Builder().url("https://www.carparts.example/api/carts/enquiry/immediately/add.jhtml").method(3).clazz(BaseVO.class).flag(TAG).paramJSON(map).setContext(this).build().request(new RestCallback<BaseVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(BaseVO baseVO) {
                // After a successful add, the listener is removed and the icon swapped, so the
                // same quote cannot be added again from this rendered row.
                if (baseVO.isSuccess()) {
                    addCarText.setOnClickListener(null);
                    addCarText.setImageResource(R.drawable.icon_inquiry_car_enable);
                } else {
                    Toast.makeText(context, baseVO.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... loadedObj) {
                // Dismisses only if the dialog is still showing, because the chat account lookup
                // shares this dialog.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void callToSuplier(String tel, String userName) {

        // ACTION_DIAL only opens the dialer with the number filled in. It places no call and needs
        // no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        startActivity(intent);
    }

    /**
     * 获取环信账号后打开商品聊天
     *
     * @param userId
     * @param history
     * @param name
     * @param PRID
     * @param price
     * @param image
     * @param prIMG
     * @param prName
     */
    private void getEaseAccount(String userId, boolean history, final String name, final String PRID, final String price, final String image, final String prIMG, final String prName) {
        // The shared progress dialog is handed to the callback so the lookup can use it while it
        // runs.
        EaseAccountCheckUtil.getEaseAccount(this, new EaseAccountCallBack<EaseAccountVO>(dialog) {
            @Override
            public void finishHttp(EaseAccountVO easeAccountVO, boolean success) {
                if (success) {
                    //保存supplier信息 备用
                    PreferenceUtils.setParam(context, easeAccountVO.getData().getUsername(), easeAccountVO.getData().getNickname() + "," + easeAccountVO.getData().getAvatar());
                    MyChatActivity.startProductChat(context, easeAccountVO.getData().getUsername(), name, PRID, price, image, prIMG, prName);
                } else {
                    Toast.makeText(context, getResources().getString(R.string.ease_account_error), Toast.LENGTH_SHORT).show();
                }
            }
        }, userId, "Supplier", "Garage", history);
    }

    //删除item
    private void deleteItem(int index) {
        InquiryCreateBean inquiryCreateBean = inquiryCreateBeans.get(index);
        // Removes this row's quantity from the running total before the row goes. The text must
        // parse as an int or parseInt throws.
        parNum -= Integer.parseInt(inquiryCreateBean.getTextNum().getText().toString());
        editPartNum();
        // The view and the bean are removed first, so updateIndex renumbers only the remaining
        // rows and their tags match the new list positions.
        itemLayout.removeView(inquiryCreateBean.getInquiryView());
        inquiryCreateBeans.remove(inquiryCreateBean);
        updateIndex();
        editPriceShow();
    }

    private void showDialog() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setTitle("照片选择");
        builder.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                try {

                    if (ContextCompat.checkSelfPermission(InquiryCreateVTwoActivity.this, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        // This code is also the request code for the camera permission. The result
                        // handler must check this value, and the camera is not opened here when
                        // permission is missing.
                        ActivityCompat.requestPermissions(InquiryCreateVTwoActivity.this,
                                new String[]{Manifest.permission.CAMERA},
                                MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                    } else {
                        // The path is kept in a static field so it outlives this dialog until the
                        // photo result is handled.
                        cameraedImagePath = Image.goToCamera(context);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The album needs no permission check here.
                Image.goToAlbum(context);
            }
        });
        builder.create().show();
    }

    private void updateIndex() {
        // Labels and delete-icon tags are both 1-based; click handlers subtract one to get the
        // list index.
        for (int i = 0; i < inquiryCreateBeans.size(); i++) {
            InquiryCreateBean inquiryCreateBean = inquiryCreateBeans.get(i);
            inquiryCreateBean.getIndexText().setText(String.valueOf(i + 1));
            inquiryCreateBean.getDeleteImage().setTag(i + 1);
        }

        // With a single row left, its delete icon and notice are hidden so that row cannot be
        // removed.
        if (inquiryCreateBeans.size() == 1) {
            InquiryCreateBean inquiryCreateBean = inquiryCreateBeans.get(0);
            inquiryCreateBean.getDeleteImage().setVisibility(View.GONE);
            inquiryCreateBean.getNoticeText().setVisibility(View.GONE);
        }
    }
}
