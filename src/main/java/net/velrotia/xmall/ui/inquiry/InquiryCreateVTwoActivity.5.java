package net.velrotia.xmall.ui.inquiry;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.InquiryCreateBean;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.EmptyTagV;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.util.InquiryPriceUtil;
import net.velrotia.xmall.util.UserAuthUtil;
import net.velrotia.xmall.view.ConfirmDialog;

public class InquiryCreateVTwoActivity extends BaseNetActivity {

    private String priceStr;


    @Bind(R.id.audioRecordLLQuick)
    RelativeLayout audioRecordLLQuick;

    @Bind(R.id.ll_normal_inquiry)
    LinearLayout llNormalInquiry;
    @Bind(R.id.ll_quick_inquiry)
    LinearLayout llQuickInquiry;
    @Bind(R.id.penImg)
    ImageView penImg;
    @Bind(R.id.createDescriptionText)
    EditText createDescriptionText;
    @Bind(R.id.tv_total_sub_item)
    TextView tvTotalSubItem;
    @Bind(R.id.tv_total_sub)
    TextView tvTotalSub;
    @Bind(R.id.tv_total_sub_price)
    TextView tvTotalSubPrice;

    private String audioPathquick;
    private String audioUrlquick;

    @Bind(R.id.voiceLayoutquick)
    LinearLayout voiceLayoutquick;
    @Bind(R.id.showedAudioLLQuick)
    LinearLayout showedAudioLLQuick;
    @Bind(R.id.deleteAudioIVquick)
    ImageView deleteAudioIVquick;
    @Bind(R.id.imageOne)
    ImageView imageOne;
    @Bind(R.id.deleteImageBtnOne)
    ImageButton deleteImageBtnOne;
    @Bind(R.id.imageTwo)
    ImageView imageTwo;
    @Bind(R.id.deleteImageBtnTwo)
    ImageButton deleteImageBtnTwo;
    @Bind(R.id.imageThree)
    ImageView imageThree;
    @Bind(R.id.deleteImageBtnThree)
    ImageButton deleteImageBtnThree;
    @Bind(R.id.image4)
    ImageView image4;
    @Bind(R.id.deleteImageBtn4)
    ImageButton deleteImageBtn4;
    @Bind(R.id.image5)
    ImageView image5;
    @Bind(R.id.deleteImageBtn5)
    ImageButton deleteImageBtn5;
    @Bind(R.id.image6)
    ImageView image6;
    @Bind(R.id.deleteImageBtn6)
    ImageButton deleteImageBtn6;
    @Bind(R.id.image7)
    ImageView image7;
    @Bind(R.id.deleteImageBtn7)
    ImageButton deleteImageBtn7;
    @Bind(R.id.image8)
    ImageView image8;
    @Bind(R.id.deleteImageBtn8)
    ImageButton deleteImageBtn8;
    @Bind(R.id.image9)
    ImageView image9;
    @Bind(R.id.deleteImageBtn9)
    ImageButton deleteImageBtn9;
    @Bind(R.id.submitPartText)
    TextView submitPartText;
    @Bind(R.id.submitPartQuickText)
    TextView submitPartQuickText;
    @Bind(R.id.tv_inquiry_normal)
    TextView tvInquiryNormal;
    @Bind(R.id.view_inquiry_normal)
    View viewInquiryNormal;
    @Bind(R.id.tv_inquiry_quick)
    TextView tvInquiryQuick;
    @Bind(R.id.view_inquiry_quick)
    View viewInquiryQuick;

    private List<InquiryCreateBean> inquiryCreateBeans = new ArrayList<>();
    private String strSubSSSS = "      4S店价 %1$s";
    private String strSubPrice = "参考价格 %1$s";

    DecimalFormat df = new DecimalFormat("#0.00");

    private int parNum = 0;


    /**
     * Recomputes the totals bar from every row in inquiryCreateBeans: the 4S price sum, and a
     * min~max range built from each row's quotes. Each price is multiplied by the row's quantity.
     * Example: quantities 2 and 1 with 4S prices 100 and 50 give a 4S total of 250.00.
     */
    private void editPriceShow() {
        double priceMin = 0;
        double priceMax = 0;
        double priceSub = 0;
        for (int i = 0; i < inquiryCreateBeans.size(); i++) {
            InquiryCreateBean inquiryCreateBean = inquiryCreateBeans.get(i);
            // The quantity is read from the row's text field, so an empty or non-numeric value
            // there throws NumberFormatException.
            int amount = Integer.parseInt(inquiryCreateBean.getTextNum().getText().toString());
            // A row without a 4S price adds nothing to priceSub, but it can still add to the quote
            // range below.
            if (inquiryCreateBean.getTranslateResultListBean() != null && !TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getSsssPrice())) {
                priceSub += (Double.parseDouble(inquiryCreateBean.getTranslateResultListBean().getSsssPrice()) * amount);
            }
            // Rows without quotes are left out of the min~max range, but their 4S price has
            // already been counted above.
            if (inquiryCreateBean.getQuoteList() == null || inquiryCreateBean.getQuoteList().size() == 0) {
                continue;
            }
            priceMax += (InquiryPriceUtil.getMax(inquiryCreateBean.getQuoteList()) * amount);
            priceMin += (InquiryPriceUtil.getMin(inquiryCreateBean.getQuoteList()) * amount);
        }
        // priceStr is applied first and its result goes into strSubSSSS, so priceStr must take
        // exactly one string argument. With "#0.00", 0 shows as 0.00 and 1234.5 as 1234.50.
        tvTotalSub.setText(String.format(strSubSSSS, String.format(priceStr, df.format(priceSub))));
        tvTotalSubPrice.setText(String.format(strSubPrice, String.format(priceStr, "(" + df.format(priceMin) + "~" + df.format(priceMax) + ")")));
    }


    /**
     * parNum is not changed here; it only shows the current count.
     */
    private void editPartNum() {
        tvTotalSubItem.setText(String.valueOf("合计 " + parNum + "件"));
    }


    private void initQuickUI() {
        voiceLayoutquick.setOnTouchListener(new RecodingOnTouchListener());
        deleteAudioIVquick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the path and the URL are cleared, so a deleted recording is not picked up
                // when the inquiry is built.
                audioPathquick = null;//置空路径可以防止 被 生成语音用！！！
                audioUrlquick = "";//置空路径可以防止 被 生成语音用！！！
                showedAudioLLQuick.setVisibility(View.GONE);
                voiceLayoutquick.setVisibility(View.VISIBLE);
            }
        });
        audioRecordLLQuick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playOrStopAudio();
            }
        });
        // 每个图片控件以对应的删除按钮作为tag
        imageOne.setTag(deleteImageBtnOne);
        imageTwo.setTag(deleteImageBtnTwo);
        imageThree.setTag(deleteImageBtnThree);
        image4.setTag(deleteImageBtn4);
        image5.setTag(deleteImageBtn5);
        image6.setTag(deleteImageBtn6);
        image7.setTag(deleteImageBtn7);
        image8.setTag(deleteImageBtn8);
        image9.setTag(deleteImageBtn9);
        imageOne.setOnClickListener(new ImageViewOnClickListener());
        imageTwo.setOnClickListener(new ImageViewOnClickListener());
        imageThree.setOnClickListener(new ImageViewOnClickListener());
        image4.setOnClickListener(new ImageViewOnClickListener());
        image5.setOnClickListener(new ImageViewOnClickListener());
        image6.setOnClickListener(new ImageViewOnClickListener());
        image7.setOnClickListener(new ImageViewOnClickListener());
        image8.setOnClickListener(new ImageViewOnClickListener());
        image9.setOnClickListener(new ImageViewOnClickListener());

        deleteImageBtnOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the add-photo placeholder again and hides this slot's delete button.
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

        deleteImageBtn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image4.setImageResource(R.drawable.btn_add_photo);
                image4.setTag(deleteImageBtn4);
                deleteImageBtn4.setVisibility(View.GONE);
            }
        });


        deleteImageBtn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image5.setImageResource(R.drawable.btn_add_photo);
                image5.setTag(deleteImageBtn5);
                deleteImageBtn5.setVisibility(View.GONE);
            }
        });


        deleteImageBtn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image6.setImageResource(R.drawable.btn_add_photo);
                image6.setTag(deleteImageBtn6);
                deleteImageBtn6.setVisibility(View.GONE);
            }
        });


        deleteImageBtn7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image7.setImageResource(R.drawable.btn_add_photo);
                image7.setTag(deleteImageBtn7);
                deleteImageBtn7.setVisibility(View.GONE);
            }
        });


        deleteImageBtn8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image8.setImageResource(R.drawable.btn_add_photo);
                image8.setTag(deleteImageBtn8);
                deleteImageBtn8.setVisibility(View.GONE);
            }
        });


        deleteImageBtn9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image9.setImageResource(R.drawable.btn_add_photo);
                image9.setTag(deleteImageBtn9);
                deleteImageBtn9.setVisibility(View.GONE);
            }
        });

        createDescriptionText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The pen hint is shown only while the description is empty.
                if (s.length() != 0) {
                    penImg.setVisibility(View.GONE);
                } else {
                    penImg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This only shows a message; no text is removed here.
                if (s.length() >= 255) {
                    showToast("最多输入255个字");
                }
            }
        });

        // Both submit buttons share the same rule: check isCanInquiry, then submit according to
        // the selected mode.
        if (UserAuthUtil.getUserAuthEnquiry()) {
            submitPartText.setVisibility(View.VISIBLE);

            submitPartText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isCanInquiry()) {
                        if (isNormalInquiry) {
                            submitData();
                        } else {
                            submitQuickData();
                        }
                    }
                }
            });

            submitPartQuickText.setVisibility(View.VISIBLE);
            submitPartQuickText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isCanInquiry()) {
                        if (isNormalInquiry) {
                            submitData();
                        } else {
                            submitQuickData();
                        }
                    }
                }
            });
        } else {
            // Without enquiry permission, the buttons are still shown but greyed out. No click
            // listener is set, so tapping them does nothing.
            submitPartText.setVisibility(View.VISIBLE);
            submitPartText.setBackgroundColor(getResources().getColor(R.color.cor11));
            submitPartQuickText.setVisibility(View.VISIBLE);
            submitPartQuickText.setBackgroundColor(getResources().getColor(R.color.cor11));
        }
    }

    /**
     * Remembers which image slot was tapped in temporaryImageView before the dialog opens.
     */
    class ImageViewOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
                temporaryImageView = (ImageView) v;
                showDialog();
        }
    }

    /**
     * Back is never passed to super, so the system does not close the screen. The screen closes
     * only through the confirm dialog, and false is returned for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            canFinish();
        }
        return false;
    }


    /**
     * Asks before leaving. Only the positive button closes the screen.
     */
    private void canFinish() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(InquiryCreateVTwoActivity.this);

        builder.setMessage("确定放弃本次询货？");
        builder.setPositiveButton("放弃询货", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, final int which) {
                dialog.dismiss();
                // The EmptyTagV event is posted before finish, while the activity still exists.
                BusProvider.getBus().post(new EmptyTagV());
                finish();
            }
        });
        builder.setNegativeButton("我点错了", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private boolean isNormalInquiry = true;

    // 快速询货
    private void qiehuanKuaisuxun() {
        tvInquiryNormal.setTextColor(getResources().getColor(R.color.color333));
        tvInquiryQuick.setTextColor(getResources().getColor(R.color.colorPrimary));

        viewInquiryNormal.setVisibility(View.GONE);
        viewInquiryQuick.setVisibility(View.VISIBLE);

        // Both submit buttons read this flag to choose between submitData and submitQuickData.
        isNormalInquiry = false;

        llNormalInquiry.setVisibility(View.GONE);
        llQuickInquiry.setVisibility(View.VISIBLE);
        tvTotalSub.setText(String.format(strSubSSSS, String.format(priceStr, df.format(0))));
        tvTotalSubPrice.setText(String.format(strSubPrice, String.format(priceStr, "(" + df.format(0) + "~" + df.format(0) + ")")));
        tvTotalSubItem.setText(String.valueOf("合计 " + 1 + "件"));
        showBottomBtns();
    }

    // normal inquiry
    private void qiehuanPutongxun() {
        tvInquiryNormal.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvInquiryQuick.setTextColor(getResources().getColor(R.color.color333));

        viewInquiryNormal.setVisibility(View.VISIBLE);
        viewInquiryQuick.setVisibility(View.GONE);

        isNormalInquiry = true;

        llNormalInquiry.setVisibility(View.VISIBLE);
        llQuickInquiry.setVisibility(View.GONE);

        editPriceShow();
        editPartNum();
        showBottomBtns();
    }

}
