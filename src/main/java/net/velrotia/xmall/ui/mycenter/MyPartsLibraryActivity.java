/*
 * Shows the user's parts library as a paged, searchable list and lets them pick products with
 * quantities to turn into batch orders. initData posts the page number, the search text and a mode
 * to the list endpoint. updateData replaces the list on page 1 or appends later pages, then
 * advances pageNo. Typing, reaching the list bottom and switching mode all go back through
 * initData, and requestSeq discards replies that belong to an outdated page 1 load. The adapter
 * reports checkbox and plus/minus clicks back here, keeping typeNum and totalNum in step with
 * productList, and submitData posts the selected rows as indexed items.
 */
package net.velrotia.xmall.ui.mycenter;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.wenda.widget.DropDownListView;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.MyPartsLibraryAdapter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.batch.BatchListActivity;
import net.velrotia.xmall.ui.product.ProductDetailActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.view.ConfirmDialog;
import net.velrotia.xmall.vo.MyPartBatchSuccessVO;
import net.velrotia.xmall.vo.PartsLibraryVO;

public class MyPartsLibraryActivity extends BaseActivity {

    private static final String TAG = MyPartsLibraryActivity.class.getSimpleName();
    private DropDownListView partsLibraryList;
    private MyPartsLibraryAdapter myPartsLibraryAdapter;
    /**
     * Changed only in place, by updateData and the listeners. The adapter's positions index it
     * directly.
     */
    private List<PartsLibraryVO.Product> productList;
    /**
     * Next page to request. updateData sets it to the loaded page plus one, so once page 1 arrives
     * the bottom listener asks for page 2.
     */
    private int pageNo = 1;
    /**
     * Advanced by every page 1 request, so responses belonging to an older list are ignored.
     */
    private int requestSeq;

    private View viewHead;
    private EditText searchEdit;
    private LinearLayout noDateLLayout;

    private String userId;
    private RelativeLayout loadingLayout;
    private ProgressDialog dialog;

    private TextView submitBatchText;
    private TextView batchNumText;
    /**
     * Sum of the quantities of the selected rows. For example, selected rows at quantities 3 and 5
     * give 8.
     */
    private int totalNum;
    /**
     * Count of selected rows, which gates submission and sets itemCount in submitData.
     */
    private int typeNum;
    private String numFormatStr;

    /**
     * Makes onStart show the full loading layout only for the first load and again after a mode
     * switch, not for paging or typing.
     */
    private boolean isFirst = true;

    private RelativeLayout footSonLayout;
    private TextView switchText;
    /**
     * Chooses the searchType sent, shows the footer holding the submit bar, and stops row taps
     * from opening product details.
     */
    private boolean isBatch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_parts_library);
        initBackBtn();
        initUI();
        initData(pageNo);
    }

    private void initUI() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        userId = String.valueOf(PreferenceUtil.getInstance(this).getUserId());
        productList = new ArrayList<PartsLibraryVO.Product>();
        switchText = (TextView) findViewById(R.id.switchText);
        switchText.setOnClickListener(new MypartsLibraryOnClickListener());
        partsLibraryList = (DropDownListView) findViewById(R.id.partsLibraryList);
        viewHead = this.getLayoutInflater().inflate(R.layout.layout_my_parts_library_head, null);
        searchEdit = (EditText) viewHead.findViewById(R.id.searchEdit);
        noDateLLayout = (LinearLayout) findViewById(R.id.noDateLLayout);
        partsLibraryList.addHeaderView(viewHead);
        myPartsLibraryAdapter = new MyPartsLibraryAdapter(this, productList, myPartsChangeListener, myPartsClickListener);
        partsLibraryList.setAdapter(myPartsLibraryAdapter);

        loadingLayout = (RelativeLayout) findViewById(R.id.acLoding);
        // Fires when the list reaches its bottom. pageNo already holds the next page at that
        // point.
        partsLibraryList.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData(pageNo);
            }
        });

        submitBatchText = (TextView) findViewById(R.id.submitBatchText);
        submitBatchText.setOnClickListener(new MypartsLibraryOnClickListener());
        batchNumText = (TextView) findViewById(R.id.batchNumText);
        numFormatStr = getResources().getString(R.string.my_parts_library_select_num_str);

        footSonLayout = (RelativeLayout) findViewById(R.id.footSonLayout);
        // Fills the footer text with zero counts before any data arrives.
        setNumShow();
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke restarts at page 1. Each such call advances requestSeq, so only
                // the reply for the latest text is applied.
                pageNo = 1;
                initData(pageNo);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        partsLibraryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the search header, so data rows are shifted by one. In batch mode
                // taps open nothing.
                if (!isBatch && position > 0) {
                    Intent intent = new Intent(MyPartsLibraryActivity.this, ProductDetailActivity.class);
                    intent.putExtra("goodsID", String.valueOf(myPartsLibraryAdapter.getItem(position - 1).getProductId()));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Shared by the submit and mode-switch views, dispatching on the view id.
     */
    class MypartsLibraryOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.submitBatchText:
                    // typeNum comes from calculated(), so at least one checked row is needed to
                    // submit.
                    if (typeNum > 0) {
                        submitData();
                    } else {
                        Toast.makeText(MyPartsLibraryActivity.this, "请选择至少一个商品", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case R.id.switchText:
                    isBatch = !isBatch;
                    if (isBatch) {
                        switchText.setText("普通模式");
                        footSonLayout.setVisibility(View.VISIBLE);
                    } else {
                        switchText.setText("批采模式");
                        footSonLayout.setVisibility(View.GONE);
                    }

                    // The searchType parameter changes, so the list reloads from page 1 with the
                    // loading layout shown again.
                    isFirst = true;
                    pageNo = 1;
                    initData(pageNo);
                    myPartsLibraryAdapter.setIsBatch(isBatch);
                    break;
            }
        }
    }

    /**
     * Requests one page. pageNoT travels on to updateData so it knows whether to replace or
     * append.
     */
    private void initData(final int pageNoT) {
        // A page 1 request starts a new generation, and later pages reuse the current one. For
        // example, typing two letters sends page 1 with seq 1 and then with seq 2. If the seq 1
        // reply comes back last, it no longer matches requestSeq and is dropped. A page 2 request
        // made under seq 2 is dropped the same way once a newer page 1 request begins.
        final int seq = pageNoT == 1 ? ++requestSeq : requestSeq;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", userId);
        map.put("pageNumber", String.valueOf(pageNoT));
        String keyword = searchEdit.getText().toString();
        // An empty search box sends no searchKey at all.
        if (!TextUtils.isEmpty(keyword)) {
            map.put("searchKey", keyword);
        }

        if (isBatch) {
            map.put("searchType", "bulkOrder");
        } else {
            map.put("searchType", "normal");
        }


        RestRequest.Builder<PartsLibraryVO> builder = new RestRequest.Builder<PartsLibraryVO>();
        RestRequest<PartsLibraryVO> restRequest = builder.url("https://www.shop.example/api/products/cloudars/material/list.jhtml").method(2).clazz(PartsLibraryVO.class).flag(TAG).params(map).setContext(this).build();
        restRequest.request(new RestCallback<PartsLibraryVO>() {
            @Override
            public void onStart() {
                // Clearing isFirst here makes later requests skip the loading layout until a mode
                // switch sets it again.
                if (isFirst) {
                    isFirst = false;
                    loadingLayout.setVisibility(View.VISIBLE);
                    noDateLLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(PartsLibraryVO vo) {
                // This reply belongs to an older list generation. It is ignored so it cannot clear
                // or append into the current list.
                if (seq != requestSeq) {
                    return;
                }
                if (vo.isSuccess()) {
                    stopLoading();
                    updateData(pageNoT, vo.getData());
                } else {
                    // The list and pageNo stay unchanged on a failure flagged by the service.
                    Toast.makeText(MyPartsLibraryActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(MyPartsLibraryActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objects) {
                // This also hides the loading layout when a reply was dropped as stale, because
                // the stale check guards only onSuccess.
                stopLoading();
            }
        });

    }

    private void stopLoading() {
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Page 1 replaces the list and toggles the empty-state view, while later pages only append.
     * The counts are recomputed over the whole list because clearing drops earlier selections. For
     * example, loading page 1 sets pageNo to 2, and loading page 2 then sets it to 3.
     */
    private void updateData(int pageNoT, PartsLibraryVO.PartsLibrary data) {
        if (pageNoT == 1) {
            productList.clear();
            if (data.getProductlist() == null || data.getProductlist().size() == 0) {
                noDateLLayout.setVisibility(View.VISIBLE);
            } else {
                noDateLLayout.setVisibility(View.GONE);
            }
        }
        if (data.getProductlist() != null) {
            productList.addAll(data.getProductlist());
        }
        calculated();
        setNumShow();
        myPartsLibraryAdapter.notifyDataSetChanged();
        // Tells the list whether to keep offering more pages, then ends its bottom-loading state.
        partsLibraryList.setHasMore(data.getHasNext());
        partsLibraryList.onBottomComplete();
        pageNo = pageNoT + 1;
    }

    /**
     * Handles quantity steps from the adapter, where position indexes productList with no header
     * offset. totalNum changes incrementally and only for a selected row, since unselected rows
     * are not counted. For example, pressing plus on a selected row at 3 makes it 4 and raises
     * totalNum by one.
     */
    private MyPartsLibraryAdapter.MyPartsClickListener myPartsClickListener = new MyPartsLibraryAdapter.MyPartsClickListener() {
        @Override
        public void myOnClick(int position, View v) {
            switch (v.getId()) {
                case R.id.addLayout:
                    productList.get(position).setNum(productList.get(position).getNum() + 1);
                    myPartsLibraryAdapter.notifyDataSetChanged();
                    if (productList.get(position).isSelect()) {
                        totalNum += 1;
                        setNumShow();
                    }
                    break;
                case R.id.minusLayout:
                    // Quantity never drops below 1. At 1, minus only shows a toast.
                    if (productList.get(position).getNum() > 1) {
                        productList.get(position).setNum(productList.get(position).getNum() - 1);
                        myPartsLibraryAdapter.notifyDataSetChanged();
                        if (productList.get(position).isSelect()) {
                            totalNum -= 1;
                            setNumShow();
                        }
                    } else {
                        Toast.makeText(MyPartsLibraryActivity.this, "不能再小了", Toast.LENGTH_SHORT).show();
                    }


                    break;
            }
        }
    };

    /**
     * Selection changes recount everything through calculated(), so both counts match the checked
     * rows.
     */
    private MyPartsLibraryAdapter.MyPartsChangeListener myPartsChangeListener = new MyPartsLibraryAdapter.MyPartsChangeListener() {
        @Override
        public void myOnCheckedChanged(CompoundButton buttonView, boolean isChecked, int position) {
            productList.get(position).setIsSelect(isChecked);
            calculated();
            setNumShow();
        }
    };

    /**
     * Recounts from scratch. For example, selected quantities 2 and 4 give typeNum 2 and totalNum
     * 6.
     */
    private void calculated() {
        totalNum = 0;
        typeNum = 0;
        for (int i = 0; i < productList.size(); i++) {
            if (productList.get(i).isSelect()) {
                typeNum++;
                totalNum += productList.get(i).getNum();
            }
        }
    }

    private void setNumShow() {
        // numFormatStr takes typeNum and then totalNum as its two format arguments.
        batchNumText.setText(String.format(numFormatStr, typeNum, totalNum));
    }

    /**
     * Posts the selected rows as a flat, zero-based indexed form. For example, selected ids 11 and
     * 42 at quantities 3 and 1 send itemCount 2, items_0_productId 11, items_0_quantity 3,
     * items_1_productId 42 and items_1_quantity 1. childTotalNum counts only selected rows, so the
     * indexes stay contiguous even with unselected rows between them.
     */
    private void submitData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("garageUserId", userId);
        map.put("itemCount", String.valueOf(typeNum));
        int childTotalNum = 0;
        for (int i = 0; i < productList.size(); i++) {
            PartsLibraryVO.Product product = productList.get(i);
            if (product.isSelect()) {
                map.put("items_" + childTotalNum + "_productId", String.valueOf(product.getProductId()));
                map.put("items_" + childTotalNum + "_quantity", String.valueOf(product.getNum()));
                childTotalNum++;
            }
        }

        RestRequest.Builder<MyPartBatchSuccessVO> builder = new RestRequest.Builder<MyPartBatchSuccessVO>();
        RestRequest<MyPartBatchSuccessVO> restRequest = builder.url("https://www.shop.example/api/bulkOrder/createFromMaterial.jhtml").method(2).clazz(MyPartBatchSuccessVO.class).flag(TAG).params(map).setContext(this).build();
        restRequest.request(new RestCallback<MyPartBatchSuccessVO>() {
            @Override
            public void onStart() {
                // Shown while the order is created and dismissed again in onFinish.
                dialog.show();
            }

            @Override
            public void onSuccess(MyPartBatchSuccessVO vo) {
                if (vo.isSuccess()) {
                    // The reply's num, the count of batch orders created, goes into the
                    // confirmation message.
                    noticeSuccess(String.valueOf(vo.getData().getNum()));
                } else {
                    Toast.makeText(MyPartsLibraryActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(MyPartsLibraryActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objects) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Offers two choices: go to the batch order list, which finishes this screen, or stay with the
     * current list and selections unchanged.
     */
    private void noticeSuccess(String num) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(MyPartsLibraryActivity.this);
        builder.setMessage("已成功创建" + num + "个批采单，您可以去个人中心-我的批采提交批采单或留在当前页继续批采");
        builder.setPositiveButton("去我的批采", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(MyPartsLibraryActivity.this, BatchListActivity.class);
                startActivity(intent);
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton("留在当前页", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
