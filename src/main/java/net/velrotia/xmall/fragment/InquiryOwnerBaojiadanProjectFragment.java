/*
 * Edits the project rows of a quote. Each row is an inflated layout with a holder for its fields,
 * and the fragment keeps the holders in an ordered list that other code reads. Rows arrive in two
 * ways: from a search screen opened by the add card, whose result carries a name, a cost, a price
 * and a count, or in bulk through setServices. Edits to a row's sale price and count are checked
 * against a pattern of at most two decimals. Values that fail the check are rewritten in
 * two-decimal form, and values that pass are used to recompute the row total. Each recalculation,
 * price edit and row deletion posts a PriceChangeEvent on the shared bus.
 */
package net.velrotia.xmall.fragment;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.velrotia.common.log.LogUtil;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.PriceChangeEvent;
import net.velrotia.xmall.ui.inquiry.InquiryOwnerBaojiadanSearchActivity;
import net.velrotia.xmall.vo.InquiryOwnerBaojiadanShareUploadModel;

/**
 * 放修改报价单时多的布局
 *
 */
public class InquiryOwnerBaojiadanProjectFragment extends Fragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @Bind(R.id.itemLayout)
    LinearLayout itemLayout;
    @Bind(R.id.addText)
    TextView addText;
    @Bind(R.id.addLayout)
    CardView addLayout;
    /**
     * Format string from the price resource, loaded in initUI. The formatted amount is passed to
     * it as its single argument, so it must be set before any row is added.
     */
    private String priceStr;
    private String mParam1;
    private String mParam2;
    /**
     * Holders in the order their rows were added. Each row's delete button removes its own entry,
     * setServices and onDestroyView clear the list, and getViewHolders exposes the list to
     * callers.
     */
    private List<InquiryOwnerBaojiadanProjectFragment.ViewHolder> viewHolders = new ArrayList<>();
    /**
     * Always gives two decimals and at least one integer digit, so 0.5 becomes "0.50". US symbols
     * keep the separator a dot, which Double.parseDouble and the isTwoLenth pattern both require.
     */
    private DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));

    public InquiryOwnerBaojiadanProjectFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment InquiryOwnerBaojiadanProjectFragment.
     */
    public static InquiryOwnerBaojiadanProjectFragment newInstance(String param1, String param2) {
        // Passing the values through the arguments bundle lets them survive the fragment being
        // recreated, because onCreate reads them back from there.
        InquiryOwnerBaojiadanProjectFragment fragment = new InquiryOwnerBaojiadanProjectFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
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
        View view = inflater.inflate(R.layout.fragment_inquiry_owner_baojiadan_project, container, false);
        // Binding must happen before initUI, since initUI uses addLayout.
        ButterKnife.bind(this, view);
        initUI();
        return view;
    }

    private void initUI() {
        priceStr = getResources().getString(R.string.price);
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 100 is the one onActivityResult checks before it reads a result.
                startActivityForResult(new Intent(getActivity(), InquiryOwnerBaojiadanSearchActivity.class), 100);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results are ignored. Only an OK result for request 100
        // adds a row.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            String name = data.getStringExtra("name");
            double chengben = data.getDoubleExtra("chengben", 0);
            double price = data.getDoubleExtra("price", 0);
            String gongshi = data.getStringExtra("gongshi");
            // A missing or empty "gongshi" extra counts as one unit. Any other value is parsed as
            // a double, for example "2.5" gives 2.5.
            double gongshiNum = 1;
            if (TextUtils.isEmpty(gongshi)) {
                gongshiNum = 1;
            } else {
                gongshiNum = Double.parseDouble(gongshi);
            }
            addItemView(name, chengben, price, gongshiNum);
        }
    }

    /**
     * Builds a row from a search result. The listeners are attached before the initial setText
     * calls, so those values pass through the same checks as typed input; a price of 1.234 is
     * rewritten to "1.23", for example.
     */
    private void addItemView(String name, double chengben, double price, double gongshiNum) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_inquiry_owner_baojiadan_project, null);
        final ViewHolder viewHolder = new ViewHolder(view);
        // The tag lets the shared click listener recover the row's holder from the clicked view.
        viewHolder.ivDeleteImg.setTag(viewHolder);
        viewHolder.ivDeleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHolder holder = (ViewHolder) v.getTag();
                // Dropping the holder from the list and the row from the layout together keeps
                // getViewHolders in step with what is shown.
                viewHolders.remove(holder);
                itemLayout.removeView(holder.rootView);
                BusProvider.getBus().post(new PriceChangeEvent());
            }
        });

        // Posts a PriceChangeEvent on every change to the sale price. This also fires again when
        // the second watcher rewrites the text.
        viewHolder.etGongshiSalePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                BusProvider.getBus().post(new PriceChangeEvent());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        viewHolder.etGongshiSalePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //如果不为空
                if (!TextUtils.isEmpty(s.toString())) {

                    //校验
                    if (!isTwoLenth(s.toString())) {
                        // Reached when the text is non-empty but fails the pattern, such as "012",
                        // "1.234" or ".5". Text that cannot be parsed at all, such as ".", goes to
                        // cucalPriceItem instead, which shows 0.00.
                        Double priceMoney;
                        try {
                            priceMoney = Double.parseDouble(s.toString());
                        } catch (NumberFormatException e) {
                            cucalPriceItem(viewHolder);
                            return;
                        }
                        // Rewriting the text re-enters both watchers. The new text, such as "1.23"
                        // from "1.234" or "12.00" from "012", matches the pattern, so the second
                        // pass recomputes the total. The cursor is then moved to the end.
                        viewHolder.etGongshiSalePrice.setText(df.format(priceMoney));
                        viewHolder.etGongshiSalePrice.setSelection(df.format(priceMoney).length());
                    } else {
                        try {
                            // Text matching the pattern, such as "12" or "12.3", is left as typed,
                            // and only the total is updated.
                            Double priceMoney = Double.valueOf(Double.parseDouble(s.toString()));
                            cucalPriceItem(viewHolder);

                        } catch (Exception e) {

                        }

                    }
                } else {
                    // An empty field still triggers recalculation, which shows a total of 0.00.
                    cucalPriceItem(viewHolder);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        viewHolder.etGongshiNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //如果不为空
                if (!TextUtils.isEmpty(s.toString())) {

                    //校验
                    if (!isTwoLenth(s.toString())) {
                        // Applies the same check and rewrite to the count as to the sale price, so
                        // a count of "05" becomes "5.00".
                        Double priceMoney;
                        try {
                            priceMoney = Double.parseDouble(s.toString());
                        } catch (NumberFormatException e) {
                            cucalPriceItem(viewHolder);
                            return;
                        }
                        viewHolder.etGongshiNum.setText(df.format(priceMoney));
                        viewHolder.etGongshiNum.setSelection(df.format(priceMoney).length());
                    } else {
                        try {
                            Double priceMoney = Double.valueOf(Double.parseDouble(s.toString()));
                            cucalPriceItem(viewHolder);

                        } catch (Exception e) {

                        }

                    }

                } else {
                    //为空
                    cucalPriceItem(viewHolder);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        viewHolder.etProjectName.setText(name);
        viewHolder.etGongshiBasePrice.setText(String.valueOf(chengben));
        viewHolder.etGongshiSalePrice.setText(String.valueOf(price));
        viewHolder.etGongshiNum.setText(String.valueOf(gongshiNum));
        viewHolder.tvProjectTotalPrice.setText(String.format(priceStr, df.format(price * gongshiNum)));
        // The row is appended to the end of itemLayout, matching its position in viewHolders.
        itemLayout.addView(view);
        viewHolders.add(viewHolder);
        cucalPriceItem(viewHolder);
    }


    /**
     * Builds a row from a stored service item. A null item leaves the fields empty and the total
     * at zero. Unlike the other overload, the item's values are set before any listener is
     * attached, so they are not checked or reformatted.
     */
    private void addItemView(InquiryOwnerBaojiadanShareUploadModel.ServiceItemBean serviceItemBean) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_inquiry_owner_baojiadan_project, null);
        final ViewHolder viewHolder = new ViewHolder(view);
        // Default total is shown when the item is null.
        viewHolder.tvProjectTotalPrice.setText(String.format(priceStr, "0"));
        if (serviceItemBean != null) {
            viewHolder.etGongshiBasePrice.setText(serviceItemBean.getBrandName());
            viewHolder.etGongshiSalePrice.setText(serviceItemBean.getQualityText());
            // The count field receives getCount directly, and the total receives getNuit instead
            // of a computed product.
            viewHolder.etGongshiNum.setText(serviceItemBean.getCount());
            viewHolder.tvProjectTotalPrice.setText(serviceItemBean.getNuit());
        }
        viewHolder.ivDeleteImg.setTag(viewHolder);
        viewHolder.ivDeleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHolder holder = (ViewHolder) v.getTag();
                viewHolders.remove(holder);
                itemLayout.removeView(holder.rootView);
                BusProvider.getBus().post(new PriceChangeEvent());
            }
        });

        viewHolder.etGongshiSalePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                BusProvider.getBus().post(new PriceChangeEvent());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        viewHolder.etGongshiSalePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //如果不为空
                if (!TextUtils.isEmpty(s.toString())) {

                    //校验
                    if (!isTwoLenth(s.toString())) {
                        Double priceMoney;
                        try {
                            priceMoney = Double.parseDouble(s.toString());
                        } catch (NumberFormatException e) {
                            cucalPriceItem(viewHolder);
                            return;
                        }
                        viewHolder.etGongshiSalePrice.setText(df.format(priceMoney));
                        viewHolder.etGongshiSalePrice.setSelection(df.format(priceMoney).length());
                    } else {
                        try {
                            Double priceMoney = Double.valueOf(Double.parseDouble(s.toString()));
                            cucalPriceItem(viewHolder);

                        } catch (Exception e) {

                        }

                    }

                } else {
                    //为空
                    cucalPriceItem(viewHolder);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        viewHolder.etGongshiNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Logs each count edit before applying the same check used for the sale price.
                LogUtil.log(s.toString());
                //如果不为空
                if (!TextUtils.isEmpty(s.toString())) {
                    //校验
                    if (!isTwoLenth(s.toString())) {
                        Double priceMoney;
                        try {
                            priceMoney = Double.parseDouble(s.toString());
                        } catch (NumberFormatException e) {
                            cucalPriceItem(viewHolder);
                            return;
                        }
                        viewHolder.etGongshiNum.setText(df.format(priceMoney));
                        viewHolder.etGongshiNum.setSelection(df.format(priceMoney).length());
                    } else {
                        try {
                            Double priceMoney = Double.valueOf(Double.parseDouble(s.toString()));
                            cucalPriceItem(viewHolder);

                        } catch (Exception e) {

                        }

                    }

                } else {
                    //为空
                    cucalPriceItem(viewHolder);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // No recalculation follows, so the total keeps whatever the item supplied until the price
        // or count is edited.
        itemLayout.addView(view);
        viewHolders.add(viewHolder);
    }

    /**
     * Computes the row total as count times sale price, both parsed from the fields' text.
     * Example: a count of "2" and a price of "12.50" give 25.0, which is formatted as "25.00".
     */
    private void cucalPriceItem(ViewHolder holder) {
        try {
            // Both fields must be non-empty; otherwise the total falls back to 0.00.
            if (!TextUtils.isEmpty(holder.etGongshiSalePrice.getText().toString()) && !TextUtils.isEmpty(holder.etGongshiNum.getText().toString())) {
                double etGongshiNum = Double.parseDouble(holder.etGongshiNum.getText().toString());
                double etGongshiSalePrice = Double.parseDouble(holder.etGongshiSalePrice.getText().toString());
                holder.tvProjectTotalPrice.setText(String.format(priceStr, df.format(etGongshiNum * etGongshiSalePrice)));
            } else {
                holder.tvProjectTotalPrice.setText(String.format(priceStr, "0.00"));
            }
        } catch (Exception e) {
            // Text that cannot be parsed, such as "." or "-", also shows a total of 0.00 rather
            // than throwing.
            holder.tvProjectTotalPrice.setText(String.format(priceStr, "0.00"));
        }
        // Posted on every path, including the zero fallbacks, so listeners always see the latest
        // row totals.
        BusProvider.getBus().post(new PriceChangeEvent());
    }

    /**
     * Replaces all rows with the map's entries. Keys are read as "1", "2" and so on up to the
     * map's size, so rows appear in key order. A missing key yields a null item, and that row is
     * built empty.
     */
    public void setServices(Map<String, InquiryOwnerBaojiadanShareUploadModel.ServiceItemBean> services) {
        viewHolders.clear();
        itemLayout.removeAllViews();
        // A null or empty map leaves the fragment with no rows.
        if (services != null && services.size() != 0) {
            int size = services.size();
            for (int i = 1; i <= size; i++) {
                addItemView(services.get(String.valueOf(i)));
            }
        }
    }

    /**
     * Returns the live list itself, so callers see later additions and deletions.
     */
    public List<ViewHolder> getViewHolders() {
        return viewHolders;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The list is cleared here because the rows it holds belong to the view being destroyed.
        viewHolders.clear();
        ButterKnife.unbind(this);
    }

    /**
     * Holds one row's views. The fragment reads the price and count fields for totals and uses the
     * delete button's tag to find the holder again.
     */
    public static class ViewHolder {
        /**
         * Kept so deletion can remove the whole inflated row from itemLayout.
         */
        public View rootView;
        @Bind(R.id.iv_delete_img)
        public ImageView ivDeleteImg;
        @Bind(R.id.et_project_name)
        public EditText etProjectName;
        @Bind(R.id.tv_gongshi_fuhao_show)
        public TextView tvGongshiFuhaoShow;
        @Bind(R.id.tv_gongshi_text_show)
        public TextView tvGongshiTextShow;
        @Bind(R.id.et_gongshi_base_price)
        public EditText etGongshiBasePrice;
        @Bind(R.id.tv_gongshi_real_fuhao_show)
        public TextView tvGongshiRealFuhaoShow;
        @Bind(R.id.et_gongshi_sale_price)
        public EditText etGongshiSalePrice;
        @Bind(R.id.tv_gongshi_real_text_show)
        public TextView tvGongshiRealTextShow;
        @Bind(R.id.et_gongshi_num)
        public EditText etGongshiNum;
        @Bind(R.id.tv_project_total_price)
        public TextView tvProjectTotalPrice;
        @Bind(R.id.select_num)
        public LinearLayout selectNum;

        ViewHolder(View view) {
            rootView = view;
            // Binding through the row's root view fills the annotated fields below.
            ButterKnife.bind(this, view);
        }
    }


    //校验第一位不能为.和0,还有是否小数点后超过两位
    private boolean isTwoLenth(String s) {
        // Accepts "0" or a number without a leading zero, optionally followed by a dot and up to
        // two decimals. For example, "0", "12.", "12.3" and "12.34" match, while "012", ".5" and
        // "1.234" do not.
        Pattern patt = Pattern
                .compile("^([1-9]\\d*|0)(\\.\\d{0,2})?$");
        Matcher m = patt.matcher(s);
        return m.matches();
    }


}
