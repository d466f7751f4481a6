package net.velrotia.xmall.ui.inquiry;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import com.squareup.otto.Subscribe;
import java.util.ArrayList;
import java.util.List;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.InquiryCreateBean;
import net.velrotia.xmall.bus.event.InquiryNameInputEvent;
import net.velrotia.xmall.bus.event.ShenzhenDrawList;
import net.velrotia.xmall.bus.event.DrawDetailList;
import net.velrotia.xmall.bus.event.StringListHolder;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.vo.VinSearchResultVTwoVO;




/**
 * Screen holding a list of inquiry items: each entry in inquiryCreateBeans owns one inflated view,
 * and the list is kept in the same order as the children of itemLayout.
 */
public class InquiryCreateVTwoActivity extends BaseNetActivity {

    @Bind(R.id.itemLayout)
    LinearLayout itemLayout;
    @Bind(R.id.deleteImageBtnOne)
    ImageButton deleteImageBtnOne;
    @Bind(R.id.deleteImageBtnTwo)
    ImageButton deleteImageBtnTwo;
    @Bind(R.id.deleteImageBtnThree)
    ImageButton deleteImageBtnThree;
    @Bind(R.id.imageOne)
    ImageView imageOne;
    @Bind(R.id.imageTwo)
    ImageView imageTwo;
    @Bind(R.id.imageThree)
    ImageView imageThree;

    private Context context;
    private String qualitiesStr = "";
    private ArrayList<String> qualitiesList = new ArrayList<String>();


    private List<InquiryCreateBean> inquiryCreateBeans = new ArrayList<InquiryCreateBean>();

    VinSearchResultVTwoVO.DataBean searchVinResultDetailData = new VinSearchResultVTwoVO.DataBean();


    /**
     * The count is formatted into the red font span and rendered with Html.fromHtml, so new items
     * start with the count shown as 0.
     */
    private String yiMaStr = "解析结果<font color='#EA2929'>(%1$s)</font>";
    /**
     * Running total of the quantities of all items. It grows by each new item's start quantity and
     * moves by one on every plus or minus click.
     */
    private int parNum = 0;

    /**
     * Stores the tapped slot in temporaryImageView before the dialog opens, so the chosen picture
     * can be put into that slot.
     */
    class ImageViewOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            temporaryImageView = (ImageView) v;
            showDialog();
        }
    }

    /**
     * A postion of -1 appends the item. Any other value is the 0-based index to insert at. isOnly
     * hides the delete image for a lone item.
     */
    private void addInquiryItem(boolean isOnly, String content, int number, final int postion) {

        InquiryCreateBean inquiryCreateBean = new InquiryCreateBean();

        final View view = getLayoutInflater().inflate(R.layout.layout_inquiry_product_create_item, null);
        LinearLayout viewHeadLayout = (LinearLayout) view.findViewById(R.id.viewHeadLayout);
        RelativeLayout partNameLayout = (RelativeLayout) view.findViewById(R.id.partNameLayout);
        RelativeLayout quoteResultLayout = (RelativeLayout) view.findViewById(R.id.quoteResultLayout);
        RelativeLayout partNumLayout = (RelativeLayout) view.findViewById(R.id.partNumLayout);
        final TextView noticeText = (TextView) view.findViewById(R.id.noticeText);
        TextView tv_yima_head_show = (TextView) view.findViewById(R.id.tv_yima_head_show);
        ImageView ivCannotUse= (ImageView) view.findViewById(R.id.ivCannotUse);
        // Sets the item's count to 0 before any translateCode result for it is known.
        tv_yima_head_show.setText(Html.fromHtml(String.format(yiMaStr, 0)));
        inquiryCreateBean.setTv_yima_head_show(tv_yima_head_show);

        RelativeLayout decorateLayout = (RelativeLayout) view.findViewById(R.id.partNumHeadLayout);
        final TextView indexText = (TextView) view.findViewById(R.id.tv_part_num);

        // The bean is not yet in the list, so size() + 1 is the 1-based number the appended item
        // will get.
        if (postion == -1) {
            indexText.setText(String.valueOf(inquiryCreateBeans.size() + 1));
            indexText.setVisibility(View.VISIBLE);
            decorateLayout.setVisibility(View.GONE);
        } else {
            indexText.setText(String.valueOf(postion + 1));
            indexText.setVisibility(View.VISIBLE);
            decorateLayout.setVisibility(View.GONE);
        }

        final TextView partNameEditText = (TextView) view.findViewById(R.id.partNameEditText);
        if (!TextUtils.isEmpty(content)) {
            partNameEditText.setText(content);
        }

        final EditText partOemEditText = (EditText) view.findViewById(R.id.partOemEditText);

        final TextView textNum = (TextView) view.findViewById(R.id.textNum);
        textNum.setText(String.valueOf(number));
        // The start quantity is added to the total before editPartNum runs at the end of this
        // method.
        parNum += number;
        LinearLayout minusLayout = (LinearLayout) view.findViewById(R.id.minusLayout);
        LinearLayout addLayout = (LinearLayout) view.findViewById(R.id.addLayout);
        minusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = textNum.getText().toString();
                try {
                    Integer num = Integer.parseInt(str);
                    // The quantity never drops below 1. A click at 1 changes neither the text nor
                    // parNum.
                    if (num > 1) {
                        TextView text = ((TextView) view.findViewById(R.id.textNum));
                        text.setText(String.valueOf(num - 1));
                        parNum--;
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
                    Integer num = Integer.parseInt(str);
                    TextView text = ((TextView) view.findViewById(R.id.textNum));
                    text.setText(String.valueOf(num + 1));
                    parNum++;
                    editPartNum();
                    editPriceShow();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ImageView deleteImage = (ImageView) view.findViewById(R.id.iv_delete_img);
        if (isOnly) {
            deleteImage.setVisibility(View.GONE);
            noticeText.setVisibility(View.GONE);
        } else {
            deleteImage.setVisibility(View.VISIBLE);
            noticeText.setVisibility(View.GONE);
        }

        // The delete image's tag holds the item's 1-based position; other views of the item point to it.
        if (postion == -1) {
            deleteImage.setTag(inquiryCreateBeans.size() + 1);
        } else {
            deleteImage.setTag(postion + 1 + 1);
        }

        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is 1-based, so subtracting 1 gives the list index that deleteItem
                // receives.
                deleteItem(((int) v.getTag()) - 1);
            }
        });

        // Other views store the delete image, not a number. Their click handlers read the delete
        // image's current tag at click time.
        quoteResultLayout.setTag(deleteImage);
        inquiryCreateBean.setQuoteResultLayout(quoteResultLayout);

        LinearLayout ll_quote_detail = (LinearLayout) view.findViewById(R.id.ll_quote_detail);
        ImageView iv_yima_duoge = (ImageView)view.findViewById(R.id.iv_yima_duoge);
        ImageView iv_yima_wu = (ImageView)view.findViewById(R.id.iv_yima_wu);
        inquiryCreateBean.setLl_quote_detail(ll_quote_detail);
        inquiryCreateBean.setIv_yima_duoge(iv_yima_duoge);
        inquiryCreateBean.setIv_yima_wu(iv_yima_wu);
        partNameEditText.setTag(deleteImage);
        partNameEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int postionTemp = (int) ((View) v.getTag()).getTag();
                Intent intent = new Intent(context, InquirySearchByNameActivity.class);
                intent.putExtra("position", postionTemp);
                // postionTemp is 1-based, so the bean sits at postionTemp - 1.
                if (!TextUtils.isEmpty(inquiryCreateBeans.get(postionTemp - 1).getPartNameEditText().getText().toString())) {
                    intent.putExtra("searchName", inquiryCreateBeans.get(postionTemp - 1).getPartNameEditText().getText().toString());
                }

                // The factory and series numbers are sent only when the VIN result has translate
                // params and the value is non-empty.
                if (searchVinResultDetailData.getTranslateParams() != null && !TextUtils.isEmpty(searchVinResultDetailData.getTranslateParams().getFacNumber())) {
                    intent.putExtra("facNumber", searchVinResultDetailData.getTranslateParams().getFacNumber());
                }
                if (searchVinResultDetailData.getTranslateParams() != null && !TextUtils.isEmpty(searchVinResultDetailData.getTranslateParams().getSeriesNumber())) {
                    intent.putExtra("seriesNumber", searchVinResultDetailData.getTranslateParams().getSeriesNumber());
                }
                startActivity(intent);
            }
        });


        final TextView textView = (TextView) view.findViewById(R.id.tv_quality_name);
        textView.setTag(deleteImage);
        inquiryCreateBean.setTv_quality_name(textView);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int postionTemp = (int) ((View) v.getTag()).getTag();
                Intent intent = new Intent(context, InquiryQualitySelectActivity.class);
                intent.putExtra("position", postionTemp);

                // The "selected" extra is sent only when the item already has a non-empty quality
                // list.
                if (inquiryCreateBeans.get(postionTemp - 1).getQualityCodeList() != null && inquiryCreateBeans.get(postionTemp - 1).getQualityCodeList().size() != 0) {
                    intent.putStringArrayListExtra("selected", inquiryCreateBeans.get(postionTemp - 1).getQualityCodeList());
                }

                startActivity(intent);
            }
        });
        if (!TextUtils.isEmpty(qualitiesStr)) {
            textView.setText(qualitiesStr);
        }

        // Each new item starts with the current default quality text and code list.
        if (qualitiesList != null && qualitiesList.size() != 0) {
            inquiryCreateBean.setQualityCodeList(qualitiesList);
        }

        // If the list held exactly one item before this add, that item may have had its delete
        // image hidden, so it is shown again now that there will be two.
        if (inquiryCreateBeans.size() == 1) {
            InquiryCreateBean inquiryCreateBean_last = inquiryCreateBeans.get(0);
            inquiryCreateBean_last.getDeleteImage().setVisibility(View.VISIBLE);
            inquiryCreateBean_last.getNoticeText().setVisibility(View.GONE);
        }

        final ImageButton deleteImageBtnOne = (ImageButton) view.findViewById(R.id.deleteImageBtnOne);
        final ImageButton deleteImageBtnTwo = (ImageButton) view.findViewById(R.id.deleteImageBtnTwo);
        final ImageButton deleteImageBtnThree = (ImageButton) view.findViewById(R.id.deleteImageBtnThree);

        final LinearLayout ll_yima_detail = (LinearLayout)view.findViewById(R.id.ll_yima_detail) ;
        inquiryCreateBean.setLl_yima_detail(ll_yima_detail);

        final ImageView imageOne = (ImageView) view.findViewById(R.id.imageOne);
        final ImageView imageTwo = (ImageView) view.findViewById(R.id.imageTwo);
        final ImageView imageThree = (ImageView) view.findViewById(R.id.imageThree);

        LinearLayout singleItemLayout = (LinearLayout) view.findViewById(R.id.singleItemLayout);
        LinearLayout moreItemLayout = (LinearLayout) view.findViewById(R.id.moreItemLayout);

        final TextView ssssPriceText = (TextView) view.findViewById(R.id.ssssPriceText);
        final TextView jiemapeijianText = (TextView) view.findViewById(R.id.jiemapeijianText);

        // Each photo slot's tag is its own delete button. The delete handlers put that tag back
        // when they reset the slot.
        imageOne.setTag(deleteImageBtnOne);
        imageTwo.setTag(deleteImageBtnTwo);
        imageThree.setTag(deleteImageBtnThree);
        imageOne.setOnClickListener(new ImageViewOnClickListener());
        imageTwo.setOnClickListener(new ImageViewOnClickListener());
        imageThree.setOnClickListener(new ImageViewOnClickListener());
        // Removing a photo puts the add-photo placeholder back and hides this slot's delete
        // button.
        deleteImageBtnOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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


        inquiryCreateBean.setSingleItemLayout(singleItemLayout);
        inquiryCreateBean.setMoreItemLayout(moreItemLayout);
        inquiryCreateBean.setSsssPriceText(ssssPriceText);
        inquiryCreateBean.setJiemapeijianText(jiemapeijianText);

        inquiryCreateBean.setTextNum(textNum);
        inquiryCreateBean.setIndexText(indexText);
        inquiryCreateBean.setPartNameEditText(partNameEditText);
        inquiryCreateBean.setPartOemEditText(partOemEditText);
        inquiryCreateBean.setImage1(imageOne);
        inquiryCreateBean.setImage2(imageTwo);
        inquiryCreateBean.setImage3(imageThree);
        inquiryCreateBean.setDeleteImage(deleteImage);
        inquiryCreateBean.setInquiryView(view);
        inquiryCreateBean.setNoticeText(noticeText);
        inquiryCreateBean.setIvCannotUse(ivCannotUse);

        if (postion == -1) {
            inquiryCreateBeans.add(inquiryCreateBean);
        } else {
            inquiryCreateBeans.add(postion, inquiryCreateBean);
        }
        // An index of -1 makes ViewGroup.addView append, which matches the bean appended to the
        // list just above.
        itemLayout.addView(view, postion);

        // Only an insert in the middle calls updateIndex. An appended item already got its number
        // from the list size.
        if (postion != -1) {
            updateIndex();
        }
        editPartNum();
    }

    @Subscribe
    public void onInquiryPartByDraw(final ShenzhenDrawList content) {
        if (null != content.drawList) {
            for (int k = 0; k < inquiryCreateBeans.size(); k++) {
                // Items with an empty part name are passed to deleteItem before the drawn parts
                // are added.
                if (TextUtils.isEmpty(inquiryCreateBeans.get(k).getPartNameEditText().getText())) {
                    deleteItem(k);
                }
            }

            for (int z = 0; z < content.drawList.size(); z++) {
                String ItemName;
                if (!TextUtils.isEmpty(content.drawList.get(z).getPartGroupName())) {
                    // Only the text before the first space becomes the item name. For example,
                    // "Filter Front" becomes "Filter".
                    ItemName = content.drawList.get(z).getPartGroupName().split(" ")[0];
                } else {
                    ItemName = content.drawList.get(z).getNeighbor_name().split(" ")[0];
                }

                // A part whose name already matches an item's text is skipped, so a name is never
                // added twice by this event.
                boolean isSame = false;
                for (int x = 0; x < inquiryCreateBeans.size(); x++) {
                    if (TextUtils.equals(inquiryCreateBeans.get(x).getPartNameEditText().getText(), ItemName)) {
                        isSame = true;
                    }
                }
                if (!isSame) {
                    addInquiryItem(false, ItemName, 1, -1);
                    // The new item is last, so its 0-based index is size() - 1. The OEM code is
                    // translated when present, otherwise the name is.
                    if (!TextUtils.isEmpty(content.drawList.get(z).getOem())) {
                        translateCode("", content.drawList.get(z).getOem(), inquiryCreateBeans.size() - 1);
                    } else {
                        translateCode("", ItemName, inquiryCreateBeans.size() - 1);
                    }
                }
            }
        }
    }

    @Subscribe
    public void onInquiryPartInfo(final DrawDetailList content) {
        if (null != content.drawDetails) {
            for (int j = 0; j < inquiryCreateBeans.size(); j++) {
                if (TextUtils.isEmpty(inquiryCreateBeans.get(j).getPartNameEditText().getText())) {
                    deleteItem(j);
                }
            }

            for (int z = 0; z < content.drawDetails.size(); z++) {
                String itemName;
                if (!TextUtils.isEmpty(content.drawDetails.get(z).getPartgroup_name())) {
                    itemName = content.drawDetails.get(z).getPartgroup_name();
                } else {
                    itemName = content.drawDetails.get(z).getPart_number();
                }

                boolean isSame = false;
                for (int x = 0; x < inquiryCreateBeans.size(); x++) {
                    if (TextUtils.equals(inquiryCreateBeans.get(x).getPartNameEditText().getText(), itemName)) {
                        isSame = true;
                    }
                }
                if (!isSame) {
                    addInquiryItem(false, itemName, 1, -1);
                    // The part number is always what gets translated, even when the item's name
                    // came from the part group name.
                    translateCode("", content.drawDetails.get(z).getPart_number(), inquiryCreateBeans.size() - 1);
                }
            }

        }
    }


    @Subscribe
    public void onInquiryQualitySelect(final StringListHolder content) {
        // count is the 1-based position sent to InquiryQualitySelectActivity.
        inquiryCreateBeans.get(content.count - 1).setQualityCodeList(content.list);
        inquiryCreateBeans.get(content.count - 1).getTv_quality_name().setText(content.text);
    }

    @Subscribe
    public void onInquiryNameInput(final InquiryNameInputEvent content) {
        // A name that is empty or only spaces is ignored.
        if (!TextUtils.isEmpty(content.name.trim())) {
            if (content.position != -1) {
                inquiryCreateBeans.get(content.position - 1).getPartNameEditText().setText(content.name);
                translateCode(content.prefix, content.name, content.position - 1);
            } else {
                // If this is the first item it is added as the only one, which hides its delete
                // image.
                addInquiryItem(inquiryCreateBeans.size() == 0, content.name, 1, -1);
                translateCode("", content.name, inquiryCreateBeans.size() - 1);
            }
        }
    }


}
