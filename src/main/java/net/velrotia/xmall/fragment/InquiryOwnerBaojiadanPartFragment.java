/*
 * Lets the user build a list of priced part rows and keeps their sale prices and line totals in
 * step with a shared markup percentage. Each row holds a name, reference and real prices, brand,
 * quality labels, count, sale price and line total. Rows come from the add button, from setParts
 * with a numbered map, or from onLoadOrderData; each is a ViewHolder kept in viewHolders in the
 * same order as its view in itemLayout. Text watchers reformat typed prices to two decimals,
 * derive the sale price as real price times one plus markup, and multiply by the count for the
 * total. They then post a PartsChangedEvent on the bus, so other code can re-read the rows through
 * getViewHolders, getMarkup and getManagerPercent. Quality labels load from a REST call and feed a
 * multi-choice dialog.
 */
package net.velrotia.xmall.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.PartsChangedEvent;
import net.velrotia.xmall.vo.InquiryOwnerBaojiadanShareUploadModel;
import net.velrotia.xmall.vo.InquiryProductDetailVTwoVO;
import net.velrotia.xmall.vo.InquiryQualityVO;

public class InquiryOwnerBaojiadanPartFragment extends Fragment {

    private static final String TAG = InquiryOwnerBaojiadanPartFragment.class.getSimpleName();

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String mParam1;
    private String mParam2;

    @Bind(R.id.itemLayout)
    LinearLayout itemLayout;
    @Bind(R.id.addText)
    TextView addText;
    @Bind(R.id.addLayout)
    CardView addLayout;


    @Bind(R.id.et_markup)
    EditText etMarkup;
    @Bind(R.id.et_managerPercent)
    EditText etManagerPercent;
    private String priceStr;

    private MaterialDialog mMaterialDialog;
    private MaterialDialog.Builder mBuilder;
    /**
     * Stored as a fraction, not a percent: typing 15 in etMarkup stores 0.15. It falls back to 0
     * whenever the field does not parse, including when it is empty.
     */
    private double markup = 0;
    /**
     * Stored as a fraction in the same way. It changes no row; callers read it through
     * getManagerPercent after each PartsChangedEvent.
     */
    private double managerPercent = 0;
    /**
     * Holds the quality labels in response order. It stays null until the quality request
     * succeeds, and quality-row clicks do nothing while it is null.
     */
    private String[] qualityStrs;

    /**
     * Holds one holder per row view, in the order the rows were added. Rows are appended at the
     * end and removed by identity when deleted.
     */
    private List<ViewHolder> viewHolders = new ArrayList<>();
    /**
     * Fixed US symbols keep the decimal separator a dot on every device locale. This lets the
     * formatted text parse again with Double.parseDouble and pass isTwoLenth; for example, 5.678
     * becomes 5.68 and 7 becomes 7.00.
     */
    private DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment InquiryOwnerBaojiadanPartFragment.
     */
    public static InquiryOwnerBaojiadanPartFragment newInstance(String param1, String param2) {
        // The arguments go into a Bundle so they survive fragment re-creation; onCreate reads them
        // back.
        InquiryOwnerBaojiadanPartFragment fragment = new InquiryOwnerBaojiadanPartFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public InquiryOwnerBaojiadanPartFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_inquiry_owner_baojiadan_part, container, false);
        // Binding must come before initUI, because initUI attaches listeners to the bound views.
        ButterKnife.bind(this, view);
        initUI();
        // The quality request starts only after the UI exists. Rows added before it returns cannot
        // open the quality dialog yet.
        initQualityData();
        return view;
    }

    private void initUI() {

        // Format string for line totals; String.format receives the total as its argument.
        priceStr = getResources().getString(R.string.price);

        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etMarkup.clearFocus();
                etManagerPercent.clearFocus();
                // A null bean gives a blank row whose count is whatever the row layout already
                // holds.
                addItemView(null);
            }
        });
        etMarkup.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Any text that Double.parseDouble rejects, including an empty field, sets
                    // markup to 0. Either way every row is repriced; for example, 20 gives 0.2,
                    // and a real price of 50 then becomes a sale price of 60.00.
                    Double markup_ = Double.parseDouble(s.toString());
                    markup = markup_ / 100;
                    cucalPriceAllItem();

                } catch (Exception e) {
                    markup = 0;
                    cucalPriceAllItem();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etManagerPercent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    Double mprc = Double.parseDouble(s.toString());
                    managerPercent = mprc / 100;
                    // Only an event is posted here, because row prices do not depend on the
                    // manager percentage.
                    BusProvider.getBus().post(new PartsChangedEvent());
                } catch (Exception e) {
                    managerPercent = 0;
                    BusProvider.getBus().post(new PartsChangedEvent());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Only a response that reports success replaces qualityStrs; a failure leaves it as it was.
     */
    private void initQualityData() {
        RestRequest<InquiryQualityVO> request = new RestRequest.Builder<InquiryQualityVO>().url("https://www.shop.example/api/enquiry/qualities.jhtml")
                .method(1).clazz(InquiryQualityVO.class).flag(TAG).setContext(getActivity()).build();

        request.request(new RestCallback<InquiryQualityVO>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(InquiryQualityVO inquiryQualityVO) {
                if (inquiryQualityVO.isSuccess()) {
                    // Rebuilt in full on each success so that its indices line up with the dialog
                    // items; mutiChoise maps the checked labels back to these indices.
                    qualityStrs = new String[inquiryQualityVO.getData().size()];
                    for (int i = 0; i < inquiryQualityVO.getData().size(); i++) {
                        qualityStrs[i] = inquiryQualityVO.getData().get(i).getText();
                    }
                }

            }

            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onFinish(Object... objects) {

            }
        });
    }


    @SuppressLint({"InflateParams", "SetTextI18n"})
    private void addItemView(InquiryOwnerBaojiadanShareUploadModel.PartItemBean partItemBean) {

        // Inflated without a parent so it can be added to itemLayout at the end. The row's own
        // views are reached only through its holder.
        View addView = getActivity().getLayoutInflater().inflate(R.layout.layout_inquiry_owner_baojiadan_part, null);

        // 创建ViewHolder
        final ViewHolder viewHolder = new ViewHolder(addView);
        // The delete button carries its holder as a tag, so the click handler can tell which row
        // to remove from the clicked view alone.
        viewHolder.ivDeleteImg.setTag(viewHolder);
        // The prefill happens before any watcher is attached, so loading a bean neither reformats
        // its prices nor posts an event. The total shown is the bean's stored total, not a
        // recomputed one.
        if (partItemBean != null) {
            viewHolder.etPartName.setText(partItemBean.getName());
            viewHolder.etPartSsssPrice.setText(String.valueOf(partItemBean.getSsssPrice()));
            viewHolder.etPartRealPrice.setText(String.valueOf(partItemBean.getPrice()));
            viewHolder.etPartSalePrice.setText(String.valueOf(partItemBean.getSelaPrice()));
            viewHolder.etPartBrand.setText(String.valueOf(partItemBean.getBrandName()));
            viewHolder.tvPartQualityName.setText(String.valueOf(partItemBean.getQualityText()));
            viewHolder.tvPartTotalPrice.setText(String.format(priceStr, partItemBean.getTotalPrice()));
            viewHolder.textNum.setText(partItemBean.getCount());
        }
        viewHolder.etPartRealPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the real price is emptied, the row is first repriced with the old sale
                // price. The sale price is then set to 0.00, which fires the sale watcher and
                // recomputes the total as zero.
                if (TextUtils.isEmpty(s.toString())) {
                    cucalPriceItem(viewHolder);
                    viewHolder.etPartSalePrice.setText("0.00");
                } else {
                    // Text that is not a plain amount with at most two decimals is rewritten in df
                    // format. That rewrite fires this watcher again with text that now matches, so
                    // 5.678 becomes 5.68 and the second pass handles it. The cursor is then moved
                    // to the end so typing continues after the last digit.
                    if (!isTwoLenth(s.toString())) {
                        try {
                            Double dou = Double.parseDouble(s.toString());
                            viewHolder.etPartRealPrice.setText(df.format(dou));
                            viewHolder.etPartRealPrice.setSelection(df.format(dou).length());
                        } catch (NumberFormatException e) {
                            viewHolder.etPartSalePrice.setText("0.00");
                        }
                    } else {
                        try {
                            // Sale price = real × (1 + markup); with 5.68 and a markup of 0.1 this
                            // is 6.248, shown as 6.25. Setting the sale price fires the sale
                            // watcher, and the total is then computed once more here.
                            Double a = Double.parseDouble(s.toString());
                            viewHolder.etPartSalePrice.setText(df.format(a + a * markup));
                            cucalPriceItem(viewHolder);
                        } catch (Exception e) {
                            viewHolder.etPartSalePrice.setText("0.00");
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        viewHolder.etPartSalePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the same two-pass scheme as the real price: non-conforming text is
                // rewritten and handled on the next pass. Conforming text goes to cucalPriceItem,
                // which takes the sale price as typed and applies no markup.
                if (TextUtils.isEmpty(s.toString())) {
                    cucalPriceItem(viewHolder);
                } else {
                    if (!isTwoLenth(s.toString())) {
                        try {
                            Double dou = Double.parseDouble(s.toString());
                            viewHolder.etPartSalePrice.setText(df.format(dou));
                            viewHolder.etPartSalePrice.setSelection(df.format(dou).length());
                        } catch (NumberFormatException e) {

                        }
                    } else {
                        try {
                            Double aDouble = Double.valueOf(Double.parseDouble(s.toString()));
                            cucalPriceItem(viewHolder);
                        } catch (Exception e) {

                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        viewHolder.addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count has no upper bound; each press adds one and refreshes the total.
                int num = Integer.parseInt(viewHolder.textNum.getText().toString());
                num++;
                viewHolder.textNum.setText(String.valueOf(num));
                cucalPriceItem(viewHolder);
            }
        });

        viewHolder.minusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = Integer.parseInt(viewHolder.textNum.getText().toString());
                // This button never takes the count below 1; at 1 it only shows a short toast.
                if (num > 1) {
                    num--;
                    viewHolder.textNum.setText(String.valueOf(num));
                    cucalPriceItem(viewHolder);
                } else {
                    //不能再小了
                    Toast.makeText(getActivity(), "不能再小了", Toast.LENGTH_SHORT).show();
                }
            }
        });

        viewHolder.ivDeleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder from the view's tag rather than the captured one; both refer to
                // the same row.
                ViewHolder viewHolder1 = (ViewHolder) v.getTag();
                viewHolders.remove(viewHolder1);
                itemLayout.removeView(viewHolder1.rootView);
                // The event lets listeners re-sum the remaining rows; the removed row needs no
                // recomputation.
                BusProvider.getBus().post(new PartsChangedEvent());
            }
        });

        viewHolder.rlPartQuality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(qualityStrs!=null) {
                   TextView qualityText = viewHolder.tvPartQualityName;
                   String selected = qualityText.getText().toString();
                   // The current comma-separated label text decides which items start checked.
                   mutiChoise(selected,qualityText);
               }

            }
        });

        // The holder joins the list right before its view joins the layout, which keeps the two in
        // the same order.
        viewHolders.add(viewHolder);
        itemLayout.addView(addView);
    }

    /**
     * Builds the same row as addItemView but fills it from a bid entry, and leaves the count at
     * the layout's value. Both the sale price and the total start at the bid's price, with no
     * markup applied. That total equals price times count only while the count is one.
     */
    @SuppressLint({"InflateParams", "SetTextI18n"})
    private void addItemViewV2(InquiryProductDetailVTwoVO.DataBean.ItemsBean.BidListBean partItemBean) {

        View addView = getActivity().getLayoutInflater().inflate(R.layout.layout_inquiry_owner_baojiadan_part, null);

        // 创建ViewHolder
        final ViewHolder viewHolder = new ViewHolder(addView);
        viewHolder.ivDeleteImg.setTag(viewHolder);
        if (partItemBean != null) {
            viewHolder.etPartName.setText(partItemBean.getName());
            viewHolder.etPartSsssPrice.setText(String.valueOf(partItemBean.getSsssPrice()));
            viewHolder.etPartRealPrice.setText(String.valueOf(partItemBean.getPrice()));
            viewHolder.etPartSalePrice.setText(String.valueOf(partItemBean.getPrice()));
            viewHolder.etPartBrand.setText(String.valueOf(partItemBean.getBrandName()));
            viewHolder.tvPartQualityName.setText(String.valueOf(partItemBean.getQualityText()));
            viewHolder.tvPartTotalPrice.setText(String.format(priceStr, partItemBean.getPrice()));
        }
        // The watchers and buttons below repeat those of addItemView step for step.
        viewHolder.etPartRealPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    cucalPriceItem(viewHolder);
                    viewHolder.etPartSalePrice.setText("0.00");
                } else {
                    if (!isTwoLenth(s.toString())) {
                        try {
                            Double dou = Double.parseDouble(s.toString());
                            viewHolder.etPartRealPrice.setText(df.format(dou));
                            viewHolder.etPartRealPrice.setSelection(df.format(dou).length());
                        } catch (NumberFormatException e) {
                            viewHolder.etPartSalePrice.setText("0.00");
                        }
                    } else {
                        try {
                            Double a = Double.parseDouble(s.toString());
                            viewHolder.etPartSalePrice.setText(df.format(a + a * markup));
                            cucalPriceItem(viewHolder);
                        } catch (Exception e) {
                            viewHolder.etPartSalePrice.setText("0.00");
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        viewHolder.etPartSalePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    cucalPriceItem(viewHolder);
                } else {
                    if (!isTwoLenth(s.toString())) {
                        try {
                            Double dou = Double.parseDouble(s.toString());
                            viewHolder.etPartSalePrice.setText(df.format(dou));
                            viewHolder.etPartSalePrice.setSelection(df.format(dou).length());
                        } catch (NumberFormatException e) {

                        }
                    } else {
                        try {
                            Double aDouble = Double.valueOf(Double.parseDouble(s.toString()));
                            cucalPriceItem(viewHolder);
                        } catch (Exception e) {

                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        viewHolder.addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = Integer.parseInt(viewHolder.textNum.getText().toString());
                num++;
                viewHolder.textNum.setText(String.valueOf(num));
                cucalPriceItem(viewHolder);
            }
        });

        viewHolder.minusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = Integer.parseInt(viewHolder.textNum.getText().toString());
                if (num > 1) {
                    num--;
                    viewHolder.textNum.setText(String.valueOf(num));
                    cucalPriceItem(viewHolder);
                } else {
                    //不能再小了
                    Toast.makeText(getActivity(), "不能再小了", Toast.LENGTH_SHORT).show();
                }
            }
        });

        viewHolder.ivDeleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHolder viewHolder1 = (ViewHolder) v.getTag();
                viewHolders.remove(viewHolder1);
                itemLayout.removeView(viewHolder1.rootView);
                BusProvider.getBus().post(new PartsChangedEvent());
            }
        });

        viewHolder.rlPartQuality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(qualityStrs!=null) {
                    TextView qualityText = viewHolder.tvPartQualityName;
                    String selected = qualityText.getText().toString();
                    mutiChoise(selected,qualityText);
                }

            }
        });

        viewHolders.add(viewHolder);
        itemLayout.addView(addView);
    }

    /**
     * Opens a multi-choice dialog over qualityStrs with the labels already in qualityText checked,
     * and writes the chosen labels back as one comma-joined string. The dialog does not close by
     * itself because autoDismiss is off; the selection callback dismisses it.
     */
    private void mutiChoise(String selected,final TextView qualityText) {
        mBuilder = new MaterialDialog.Builder(getActivity());
        mBuilder.title("选择品质");
        mBuilder.titleGravity(GravityEnum.CENTER);
        mBuilder.titleColor(Color.parseColor("#666666"));
        mBuilder.items(qualityStrs);
        mBuilder.autoDismiss(false);
        mBuilder.positiveColor(Color.RED);
        mBuilder.positiveText("确定");
        mBuilder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
            }
        });
        Integer[] integers = null;
        // Each comma-separated part is compared with every label. A part matching no label is
        // skipped, so free text preselects nothing, and a label repeated in qualityStrs
        // contributes each of its indices.
        String[] selects = selected.split(",");
        if (selects == null||selects.length == 0) {

        } else {
            // 将已选品质文字映射为对话框中的下标
            List<Integer> selectsLists = new ArrayList<>();
            for (int i = 0; i < selects.length; i++) {
                for (int j = 0; j < qualityStrs.length; j++) {
                    if (TextUtils.equals(selects[i], qualityStrs[j])) {
                        selectsLists.add(j);
                    }
                }
            }
            // Copied into an Integer array because the builder takes preselected indices in that
            // form.
            integers = new Integer[selectsLists.size()];
            for (int i = 0; i < selectsLists.size(); i++) {
                integers[i] = selectsLists.get(i);
            }
        }

        mBuilder.itemsCallbackMultiChoice(integers, new MaterialDialog.ListCallbackMultiChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                // When nothing is checked, the label text is cleared.
                if (text == null || text.length == 0) {
                    qualityText.setText("");
                    dialog.dismiss();
                } else {
                    // Joins the labels with commas, then drops the trailing one, so A and B give
                    // A,B. This text round-trips through the split above the next time the dialog
                    // opens.
                    String a = "";
                    for (int i = 0; i < text.length; i++) {
                        a += text[i] + ",";
                    }
                    a = a.substring(0, a.length() - 1);
                    qualityText.setText(a);
                    dialog.dismiss();
                }
                return false;
            }
        });
        mMaterialDialog = mBuilder.build();
        mMaterialDialog.show();
    }

    /**
     * Total = sale price × count; for example, 6.25 and 3 give 18.75, passed through priceStr. An
     * empty sale price shows a bare 0.00 without that format, and a sale price that does not parse
     * leaves the total as it was. The event is posted in every case. textNum must hold an integer,
     * or parseInt throws before anything changes.
     */
    private void cucalPriceItem(ViewHolder viewHolder) {
        int n = Integer.parseInt(viewHolder.textNum.getText().toString());
        if (!TextUtils.isEmpty(viewHolder.etPartSalePrice.getText().toString())) {
            try {
                Double a = Double.parseDouble(viewHolder.etPartSalePrice.getText().toString());
                viewHolder.tvPartTotalPrice.setText(String.format(priceStr, df.format(a * n)));
            } catch (Exception e) {

            }
        } else {
            viewHolder.tvPartTotalPrice.setText("0.00");
        }

        BusProvider.getBus().post(new PartsChangedEvent());
    }

    /**
     * Returns the live list itself, so callers see rows added or removed later. onDestroyView
     * empties it.
     */
    public List<ViewHolder> getViewHolders() {
        return viewHolders;
    }

    public double getMarkup() {
        return markup;
    }

    /**
     * Replaces all rows. Entries are read by the keys "1", "2" and so on up to the map's size, so
     * any key outside that run is ignored and a missing number yields a blank row. Setting the two
     * percentage fields last fires their watchers, so each loaded row's sale price and total are
     * recomputed from its real price and the new markup, replacing the bean values. The view must
     * exist, since this touches bound fields.
     */
    public void setParts(String markup_, String managerPercent_, Map<String, InquiryOwnerBaojiadanShareUploadModel.PartItemBean> partItemBeanMap) {
        viewHolders.clear();
        itemLayout.removeAllViews();
        if (partItemBeanMap == null || partItemBeanMap.size() == 0) {

        } else {
            for (int i = 1; i <= partItemBeanMap.size(); i++) {
                addItemView(partItemBeanMap.get(String.valueOf(i)));
            }
        }
        etMarkup.setText(markup_);
        etManagerPercent.setText(managerPercent_);
    }

    public double getManagerPercent() {
        return managerPercent;
    }

    /**
     * Reprices every row from its real price and the current markup; a row whose real price or
     * count does not parse gets a sale price of 0.00. Setting a formatted sale price such as 60.00
     * fires that row's watcher, which calls cucalPriceItem and posts its own event before the
     * final one here.
     */
    private void cucalPriceAllItem() {
        for (int i = 0; i < viewHolders.size(); i++) {
            ViewHolder holder = viewHolders.get(i);
            try {
                Double price = Double.parseDouble(holder.etPartRealPrice.getText().toString());
                Double selePrice = price + markup * price;
                int n = Integer.parseInt(holder.textNum.getText().toString());
                holder.etPartSalePrice.setText(df.format(selePrice));
                holder.tvPartTotalPrice.setText(String.format(priceStr, df.format(selePrice * n)));
            } catch (Exception e) {
                holder.etPartSalePrice.setText("0.00");
            }

        }
        BusProvider.getBus().post(new PartsChangedEvent());
    }

    /**
     * Holds one row's views. The constructor binds them through the generated ViewHolder binder
     * and keeps rootView so the delete handler can detach the whole row from itemLayout.
     */
    static public class ViewHolder {
        public View rootView;
        @Bind(R.id.iv_delete_img)
        public ImageView ivDeleteImg;
        @Bind(R.id.et_part_name)
        public EditText etPartName;
        @Bind(R.id.et_part_ssss_price)
        public EditText etPartSsssPrice;
        @Bind(R.id.et_part_real_price)
        public EditText etPartRealPrice;
        @Bind(R.id.et_part_brand)
        public EditText etPartBrand;
        @Bind(R.id.iv_quality_arrow_img)
        public ImageView ivQualityArrowImg;
        @Bind(R.id.tv_part_quality_name)
        public TextView tvPartQualityName;
        @Bind(R.id.rl_part_quality)
        public RelativeLayout rlPartQuality;
        @Bind(R.id.minusLayout)
        public LinearLayout minusLayout;
        @Bind(R.id.textNum)
        public TextView textNum;
        @Bind(R.id.addLayout)
        public LinearLayout addLayout;
        @Bind(R.id.et_part_sale_price)
        public EditText etPartSalePrice;
        @Bind(R.id.tv_part_total_price)
        public TextView tvPartTotalPrice;
        @Bind(R.id.select_num)
        public LinearLayout selectNum;

        ViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
            this.rootView = rootView;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The row list is emptied before unbinding because its holders point into the destroyed
        // view; ButterKnife.unbind then nulls the fragment's bound fields.
        viewHolders.clear();
        ButterKnife.unbind(this);
    }

    /**
     * Appends one row per bid entry without clearing the existing rows, unlike setParts, and posts
     * no event. It must run while the view exists.
     */
    public void onLoadOrderData(List<InquiryProductDetailVTwoVO.DataBean.ItemsBean.BidListBean> bidListBeans) {
        for (int i = 0; i < bidListBeans.size(); i++) {
            addItemViewV2(bidListBeans.get(i));
        }
    }

    private void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true for a plain non-negative amount with no leading zero and at most two decimals.
     * 0, 12, 12.5 and "12." match; 012, 1.234 and -3 do not.
     */
    private boolean isTwoLenth(String price) {
        String parttern = "^([1-9]\\d*|0)(\\.\\d{0,2})?$";
        Pattern pattern = Pattern.compile(parttern);
        Matcher m = pattern.matcher(price);
        return m.matches();
    }
}
