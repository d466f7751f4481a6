package net.velrotia.xmall.ui.inquiry;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.InquiryCreateBean;
import net.velrotia.xmall.bean.PhotoUploadBean;
import net.velrotia.xmall.request.FilterGroup;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.util.Image;
import net.velrotia.xmall.view.ConfirmDialog;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class InquiryProductCreateActivity extends BaseNetActivity {

    /**
     * Static, so the path of the photo being taken stays available until the camera result
     * arrives. It is the fallback when the camera result carries no Uri.
     */
    private static String cameraedImagePath = null;

    @Bind(R.id.tv_part_by_edit_find)
    TextView tvPartByEditFind;
    @Bind(R.id.tv_part_num_item)
    TextView tvPartNumItem;
    private LinearLayout itemLayout;
    private ArrayList<String> qualitiesList;
    private TextView descriptionText;
    private List<InquiryCreateBean> inquiryCreateBeans = new ArrayList<>();
    private String inquiryName;
    private int parNum = 0;
    /**
     * %1$s receives the parse-result count in red. The initial value 0 renders as "解析结果(0)".
     */
    private String yiMaStr = "解析结果<font color='#EA2929'>(%1$s)</font>";
    private ImageView temporaryImageView;//临时的ImageView
    private LinearLayout addLayout;
    private String facNumber, seriesNumber;
    private String qualitiesStr = "";
    private String inquiryType; //报价类型

    private int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;

    Set<String> partNameSet;

    private void addInquiryItem(boolean isHead, String partName, int count, int position) {
        InquiryCreateBean bean = new InquiryCreateBean();
        final View itemView = getLayoutInflater().inflate(R.layout.layout_inquiry_product_create_item, null);
        LinearLayout viewHeadLayout = (LinearLayout) itemView.findViewById(R.id.viewHeadLayout);
        RelativeLayout partNameLayout = (RelativeLayout) itemView.findViewById(R.id.partNameLayout);
        RelativeLayout quoteResultLayout = (RelativeLayout) itemView.findViewById(R.id.quoteResultLayout);
        RelativeLayout partNumLayout = (RelativeLayout) itemView.findViewById(R.id.partNumLayout);
        TextView noticeText = (TextView) itemView.findViewById(R.id.noticeText);

        TextView tv_yima_head_show = (TextView) itemView.findViewById(R.id.tv_yima_head_show);// 解析结果(n)
        tv_yima_head_show.setText(Html.fromHtml(String.format(yiMaStr, 0)));
        bean.setTv_yima_head_show(tv_yima_head_show);

        RelativeLayout partNumHeadLayout = (RelativeLayout) itemView.findViewById(R.id.partNumHeadLayout);
        TextView tv_part_num = (TextView) itemView.findViewById(R.id.tv_part_num);
        if (position == -1) {
            // The same rule applies to the visible number: with 2 existing items it shows 3.
            tv_part_num.setText(String.valueOf(inquiryCreateBeans.size() + 1));
            tv_part_num.setVisibility(View.VISIBLE);
            partNumHeadLayout.setVisibility(View.GONE);
        } else {
            tv_part_num.setText(String.valueOf(position + 1));
            tv_part_num.setVisibility(View.VISIBLE);
            partNumHeadLayout.setVisibility(View.GONE);
        }

        TextView partNameEditText = (TextView) itemView.findViewById(R.id.partNameEditText);
        if (!TextUtils.isEmpty(inquiryName)) {
            partNameEditText.setText(inquiryName);
        }
        // An explicit partName overrides the default inquiryName.
        if (!TextUtils.isEmpty(partName)) {
            partNameEditText.setText(partName);
        }
        EditText partOemEditText = (EditText) itemView.findViewById(R.id.partOemEditText);

        LinearLayout minusLayout = (LinearLayout) itemView.findViewById(R.id.minusLayout);
        LinearLayout addLayout = (LinearLayout) itemView.findViewById(R.id.addLayout);
        final TextView textNum = (TextView) itemView.findViewById(R.id.textNum);
        textNum.setText(String.valueOf(count));
        // parNum is the running total of all item counts. The minus and add buttons adjust it by
        // 1, and deleteItem subtracts the whole count of the removed item.
        parNum = parNum + count;
        minusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = textNum.getText().toString();
                try {
                    Integer number = Integer.parseInt(str);
                    // The count never drops below 1. A press at 1 changes nothing.
                    if (number > 1) {
                        number -= 1;
                        TextView textNum = (TextView) itemView.findViewById(R.id.textNum);
                        textNum.setText(String.valueOf(number));
                        parNum -= 1;
                        editPartNum();
                        editPriceShow();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = textNum.getText().toString();
                try {
                    Integer number = Integer.parseInt(str);
                    number += 1;
                    TextView textNum = (TextView) itemView.findViewById(R.id.textNum);
                    textNum.setText(String.valueOf(number));
                    parNum += 1;
                    editPartNum();
                    editPriceShow();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ImageView deleteImage = (ImageView) itemView.findViewById(R.id.iv_delete_img);

        if (isHead) {
            deleteImage.setVisibility(View.GONE);
            noticeText.setVisibility(View.GONE);
            if (TextUtils.equals(inquiryType, "part")) {
                descriptionText.setVisibility(View.GONE);
            } else {
                descriptionText.setVisibility(View.GONE);
            }
        } else {
            deleteImage.setVisibility(View.VISIBLE);
            noticeText.setVisibility(View.GONE);
            descriptionText.setVisibility(View.GONE);
        }
        if (position == -1) {
            // The bean is not in the list yet, so size() + 1 is its 1-based position once
            // appended. With 2 existing items the tag is 3.
            deleteImage.setTag(inquiryCreateBeans.size() + 1);
        } else {
            // For an insert, updateIndex runs at the end of addInquiryItem and overwrites this tag
            // with the final 1-based position.
            deleteImage.setTag(position + 1 + 1);
        }
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View parentView = (View) v;
                // This converts the 1-based tag back to a 0-based index into inquiryCreateBeans.
                deleteItem(((Integer) parentView.getTag()) - 1);
            }
        });

        // quoteResultLayout carries deleteImage so its data can be matched to the item's current
        // position.
        quoteResultLayout.setTag(deleteImage);//设置该layout的tag方便数据的获取

        bean.setQuoteResultLayout(quoteResultLayout);

        LinearLayout ll_quote_detail = (LinearLayout) itemView.findViewById(R.id.ll_quote_detail);
        ImageView iv_yima_duoge = (ImageView) itemView.findViewById(R.id.iv_yima_duoge);
        ImageView iv_yima_wu = (ImageView) itemView.findViewById(R.id.iv_yima_wu);

        bean.setLl_quote_detail(ll_quote_detail);
        bean.setIv_yima_duoge(iv_yima_duoge);
        bean.setIv_yima_wu(iv_yima_wu);


        partNameEditText.setTag(deleteImage);
        partNameEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag of deleteImage holds this item's current 1-based position, so the click
                // reads it at click time rather than capturing it. It subtracts 1 for the list
                // lookup and passes the 1-based value on as the "position" extra.
                int position = (int) ((View) v.getTag()).getTag();
                Intent intent = new Intent(InquiryProductCreateActivity.this, InquirySearchByNameActivity.class);
                intent.putExtra("position", position);
                if (!TextUtils.isEmpty(inquiryCreateBeans.get(position - 1).getPartNameEditText().getText().toString())) {
                    intent.putExtra("searchName", inquiryCreateBeans.get(position - 1).getPartNameEditText().getText().toString());
                }
                if (!TextUtils.isEmpty(facNumber)) {
                    intent.putExtra("facNumber", facNumber);
                }

                if (!TextUtils.isEmpty(seriesNumber)) {
                    intent.putExtra("seriesNumber", seriesNumber);
                }

                startActivity(intent);
            }
        });


        TextView tv_quality_name = (TextView) itemView.findViewById(R.id.tv_quality_name);
        TextPaint tp = tv_quality_name.getPaint();
        tp.setFakeBoldText(true);
        tv_quality_name.setTag(deleteImage);
        bean.setTv_quality_name(tv_quality_name);

        tv_quality_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same 1-based lookup is used here. A stored quality list is passed as
                // "selected" only when it is non-empty.
                int position = ((int) ((View) v.getTag()).getTag());
                Intent intent = new Intent(InquiryProductCreateActivity.this, InquiryQualitySelectActivity.class);
                intent.putExtra("position", position);
                if (inquiryCreateBeans.get(position - 1).getQualityCodeList() != null && inquiryCreateBeans.get(position - 1).getQualityCodeList().size() != 0) {
                    intent.putStringArrayListExtra("selected", inquiryCreateBeans.get(position - 1).getQualityCodeList());
                }
                startActivity(intent);

            }
        });

        if (!TextUtils.isEmpty(qualitiesStr)) {
            tv_quality_name.setText(qualitiesStr);
        }

        // New items start with the screen-wide quality selection when one exists.
        if (qualitiesList != null && qualitiesList.size() != 0) {
            bean.setQualityCodeList(qualitiesList);
        }

        // When exactly one item existed before this one, that first item's delete button was
        // hidden by updateIndex. It is shown again now that there will be two.
        if (inquiryCreateBeans.size() == 1) {
            InquiryCreateBean createBean = inquiryCreateBeans.get(0);
            createBean.getDeleteImage().setVisibility(View.VISIBLE);
            createBean.getNoticeText().setVisibility(View.GONE);
        }
        ImageButton deleteImageBtnOne = (ImageButton) itemView.findViewById(R.id.deleteImageBtnOne);
        ImageButton deleteImageBtnTwo = (ImageButton) itemView.findViewById(R.id.deleteImageBtnTwo);
        ImageButton deleteImageBtnThree = (ImageButton) itemView.findViewById(R.id.deleteImageBtnThree);

        LinearLayout ll_yima_detail = (LinearLayout) itemView.findViewById(R.id.ll_yima_detail);
        bean.setLl_yima_detail(ll_yima_detail);

        final ImageView imageOne = (ImageView) itemView.findViewById(R.id.imageOne);
        final ImageView imageTwo = (ImageView) itemView.findViewById(R.id.imageTwo);
        final ImageView imageThree = (ImageView) itemView.findViewById(R.id.imageThree);

        LinearLayout singleItemLayout = (LinearLayout) itemView.findViewById(R.id.singleItemLayout);
        LinearLayout moreItemLayout = (LinearLayout) itemView.findViewById(R.id.moreItemLayout);
        TextView ssssPriceText = (TextView) itemView.findViewById(R.id.ssssPriceText);
        TextView jiemapeijianText = (TextView) itemView.findViewById(R.id.jiemapeijianText);


        // Each image slot is tagged with its own delete button. compress checks for an ImageButton
        // tag to know which button to show once a picture is set.
        imageOne.setTag(deleteImageBtnOne);
        imageTwo.setTag(deleteImageBtnTwo);
        imageThree.setTag(deleteImageBtnThree);

        imageOne.setOnClickListener(new ImageViewOnClickListener());
        imageTwo.setOnClickListener(new ImageViewOnClickListener());
        imageThree.setOnClickListener(new ImageViewOnClickListener());

        deleteImageBtnOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting restores the add-photo placeholder and keeps the slot tagged with its
                // delete button, so the slot can be filled again.
                imageOne.setImageResource(R.drawable.btn_add_photo);
                imageOne.setTag(deleteImageBtnOne);
                deleteImageBtnOne.setVisibility(View.GONE);
            }
        });
        deleteImageBtnTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageTwo.setImageResource(R.drawable.btn_add_photo);
                imageTwo.setTag(deleteImageBtnTwo);
                deleteImageBtnTwo.setVisibility(View.GONE);
            }
        });
        deleteImageBtnThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageThree.setImageResource(R.drawable.btn_add_photo);
                imageThree.setTag(deleteImageBtnThree);
                deleteImageBtnThree.setVisibility(View.GONE);
            }
        });

        bean.setSingleItemLayout(singleItemLayout);
        bean.setMoreItemLayout(moreItemLayout);
        bean.setSsssPriceText(ssssPriceText);
        bean.setJiemapeijianText(jiemapeijianText);

        bean.setTextNum(textNum);

        bean.setIndexText(tv_part_num);
        bean.setPartNameEditText(partNameEditText);
        bean.setPartOemEditText(partOemEditText);
        bean.setImage1(imageOne);
        bean.setImage2(imageTwo);
        bean.setImage3(imageThree);
        bean.setDeleteImage(deleteImage);
        bean.setInquiryView(itemView);
        bean.setNoticeText(noticeText);
        if (position == -1) {
            inquiryCreateBeans.add(bean);
        } else {
            // Inserting here shifts later beans down, so their numbers and tags are refreshed by
            // updateIndex below.
            inquiryCreateBeans.add(position, bean);
        }
        // An index of -1 appends the view. Otherwise the view goes to the same index the bean took
        // in the list, keeping views and beans in the same order.
        itemLayout.addView(itemView, position);

        editBottom();
        if (position != -1) {
            updateIndex();
        }
        editPartNum();
    }

    private void deleteItem(int position) {
        InquiryCreateBean bean = inquiryCreateBeans.get(position);
        // The count must be read before the bean and its view are discarded.
        parNum -= Integer.parseInt(bean.getTextNum().getText().toString());
        editPartNum();
        itemLayout.removeView(bean.getInquiryView());
        // The view and the bean are removed before updateIndex, so renumbering covers only the
        // remaining items.
        inquiryCreateBeans.remove(bean);
        updateIndex();
        editBottom();
        editPriceShow();
        if (bean.getPartNameEditText() != null) {
            partNameSet.remove(bean.getPartNameEditText().getText().toString());
            // The header shows the number of distinct part names in partNameSet. When the set is
            // empty, the number is cleared and the hint is shown instead.
            if (partNameSet.size() != 0) {
                tvPartNumItem.setText(String.valueOf(partNameSet.size()));
                tvPartByEditFind.setVisibility(View.GONE);
            } else {
                tvPartNumItem.setText("");
                tvPartByEditFind.setVisibility(View.VISIBLE);
            }
        }

        getallSupplier(); // 底面的供应商列表也要刷新
    }

    private void updateIndex() {
        for (int i = 0; i < inquiryCreateBeans.size(); i++) {
            InquiryCreateBean bean = inquiryCreateBeans.get(i);
            bean.getIndexText().setText(String.valueOf(i + 1));
            // Every view that tags deleteImage resolves its position through this value. It must
            // be rewritten whenever items are inserted or removed, or clicks will address the
            // wrong bean.
            bean.getDeleteImage().setTag(i + 1);
        }
        // When a single item remains, its delete button is hidden, so the last item cannot be
        // removed by the user.
        if (inquiryCreateBeans.size() == 1) {
            InquiryCreateBean bean = inquiryCreateBeans.get(0);
            bean.getDeleteImage().setVisibility(View.GONE);
            bean.getNoticeText().setVisibility(View.GONE);
            if (TextUtils.equals(inquiryType, "part")) {
                descriptionText.setVisibility(View.GONE);
            } else {
                descriptionText.setVisibility(View.GONE);
            }
        }
    }

    private void editBottom() {
    }

    private void showDialog() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setTitle("照片选择");
        builder.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    if (ContextCompat.checkSelfPermission(InquiryProductCreateActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // When the permission is missing, only the request is made here. The
                        // camera is not opened by this tap.
                        ActivityCompat.requestPermissions(InquiryProductCreateActivity.this,
                                new String[]{Manifest.permission.CAMERA},
                                MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                    } else {
                        // Permission has already been granted
                        cameraedImagePath = Image.goToCamera(InquiryProductCreateActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Image.goToAlbum(InquiryProductCreateActivity.this);
            }
        });
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            switch (requestCode) {
                case 1000:   //调用相机后返回
                    if (resultCode == RESULT_OK) {
                        if (data != null) {
                            Uri uri = data.getData();
                            if (uri != null) {
                                // A Uri from the result takes precedence over the stored camera
                                // file path.
                                compress(uri.toString(), null);
                            } else {
                                compress(null,cameraedImagePath);
                            }
                        } else {

                            compress(null, cameraedImagePath);
                        }
                    }
                    break;
                case 1001:
                    if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                        compress(data.getData().toString(), null);
                    }
                    break;
                case 2000:
                    if (resultCode == RESULT_OK && data != null) {
                        String speechStrModel = data.getStringExtra("speechStrModel");
                        if (!TextUtils.isEmpty(speechStrModel)) {
                            List<FilterGroup> filterGroupList = new Gson().fromJson(speechStrModel, new TypeToken<List<FilterGroup>>() {
                            }.getType());
                            // The set collapses repeated labels from the speech result, so each
                            // label adds at most one item.
                            Set<String> labelSet = new HashSet<>();
                            for (int i = 0; i < filterGroupList.size(); i++) {
                                FilterGroup filterGroup = filterGroupList.get(i);
                                if (filterGroup.getOptions() != null && filterGroup.getOptions().size() != 0) {
                                    for (int j = 0; j < filterGroup.getOptions().size(); j++) {
                                        if (filterGroup.getOptions().get(j).isSelected()) {
                                            labelSet.add(filterGroup.getOptions().get(j).getLabel());
                                        }
                                    }
                                }
                            }
                            // 如果partNameEditText为空则先删除这一项
                            for (int i = 0; i < inquiryCreateBeans.size(); i++) {
                                if (TextUtils.isEmpty(inquiryCreateBeans.get(i).getPartNameEditText().getText())) {
                                    deleteItem(i);
                                    // deleteItem removes the bean from the list and shifts later
                                    // items down by one. Stepping back keeps the next item from
                                    // being skipped.
                                    i--;
                                }
                            }
                            for (String label : labelSet) {
                                boolean unique = true;
                                for (int i = 0; i < inquiryCreateBeans.size(); i++) {
                                    if (TextUtils.equals(inquiryCreateBeans.get(i).getPartNameEditText().getText(), label)) {
                                        unique = false;
                                    }
                                }
                                // Labels already present as a part name are not added again.
                                if (unique) {
                                    addInquiryItem(false, label, 1, -1);
                                    // The new item was appended, so its 0-based index is size() -
                                    // 1.
                                    translateCode("", label, inquiryCreateBeans.size() - 1);
                                }
                            }
                        }
                    }
                    break;
                case 10000:
                    onInquiryToDetail();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class ImageViewOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // This remembers which image slot was tapped. The compression callback later writes
            // the picture into this view and reveals its delete button.
            temporaryImageView = (ImageView) v;
            showDialog();
        }
    }

    /**
     * 压缩
     */
    private void compress(String compressData, final String CameraCompressData) {
        // A content Uri string is handled first. If both arguments are empty, nothing happens.
        if (!TextUtils.isEmpty(compressData)) {
            final String uriStr = compressData;
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // This scales the image within 1530 by 2040. An empty result is turned into an
                    // error, whose message is shown as a toast.
                    String imgPath = Image.compressImage(InquiryProductCreateActivity.this, uriStr, 1530f, 2040f);
                    if (TextUtils.isEmpty(imgPath)) {
                        subscriber.onError(new NullPointerException("获取到的图片路径为空"));
                    } else {
                        subscriber.onNext(imgPath);
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            if (!TextUtils.isEmpty(s)) {
                                File file = new File(s);
                                //通知相册更新
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri uri = Uri.fromFile(file);
                                intent.setData(uri);
                                InquiryProductCreateActivity.this.sendBroadcast(intent);
                                PhotoUploadBean photoBean = new PhotoUploadBean();
                                photoBean.setPhotoPath(s);
                                Bitmap bitmap = BitmapFactory.decodeFile(s);
                                photoBean.setImg(bitmap);
                                if (temporaryImageView.getTag() instanceof ImageButton) {
                                    ImageButton imageButton = (ImageButton) temporaryImageView.getTag();
                                    imageButton.setVisibility(View.VISIBLE);
                                }
                                temporaryImageView.setImageBitmap(BitmapFactory.decodeFile(s));
                                uploadImage(s);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Toast.makeText(InquiryProductCreateActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else if (!TextUtils.isEmpty(CameraCompressData)) {
            final String uriStr = CameraCompressData;
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // This branch emits whatever path compressImage returns, with no empty check.
                    String imgPath = Image.compressImage(uriStr, 1530f, 2040f);
                    subscriber.onNext(imgPath);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            if (temporaryImageView.getTag() instanceof ImageButton) {
                                ImageButton imageButton = (ImageButton) temporaryImageView.getTag();
                                imageButton.setVisibility(View.VISIBLE);
                            }
                            temporaryImageView.setImageBitmap(BitmapFactory.decodeFile(s));
                            uploadImage(s);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Toast.makeText(InquiryProductCreateActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
}
