/*
 * Runs the product search screen. While the user types, each change of a non-empty field asks the
 * server for suggested words and shows them under rows for searching by VIN, by OEM number or by
 * shop; an empty field shows the saved search history and the hot-keyword strip instead. A chosen
 * search is saved locally with its type tag ("word", "part" or "vin") and opens the product list.
 * A VIN search first asks the server for matching vehicles, and then asks the user to pick one if
 * several come back. The history list object is shared with its adapter, and the isHistory flag
 * and the vin field carry state between callbacks. Two broadcast receivers that close the page are
 * registered in onCreate and onStart, and both are unregistered in onDestroy.
 */
package net.velrotia.xmall.ui.product;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.ProductSearchAdapter;
import net.velrotia.xmall.adapter.SearchHotAdapter;
import net.velrotia.xmall.bean.BannerNVO;
import net.velrotia.xmall.bean.GoodsListParcelable;
import net.velrotia.xmall.constants.ConstUtil;
import net.velrotia.xmall.db.entity.SearchKeyEntity;
import net.velrotia.xmall.db.query.SearchKeyHelper;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.BannerSearchSkipUtil;
import net.velrotia.xmall.util.UmengUtil;
import net.velrotia.xmall.vo.SearchRequestVO;
import net.velrotia.xmall.vo.SearchVinsResultDetailVO;

public class SearchActivity extends BaseActivity {

    private static final String TAG = SearchActivity.class.getSimpleName();
    private static final Gson gson = new Gson();
    private List<BannerNVO> hotList;
    private EditText searchEdit;
    private ListView searchListView;
    private ProductSearchAdapter productSearchAdapter;

    /**
     * Backing list for the history adapter; the same object is handed to SearchHistoryAdapter, so
     * clearing or filling it here changes what the history list shows once the adapter is
     * notified.
     */
    List<SearchKeyEntity> searchListAdapter = new LinkedList<>();
    private ListView searchListHistoryView;
    private SearchHistoryAdapter searchHistoryAdapter;
    private RecyclerView hotKeywordGrid;
    private SearchHotAdapter searchHotAdapter;
    private View layoutFoot;
    private View layoutHead;
    private FinishReceived finishReceived = new FinishReceived();
    /**
     * Set only while a history click writes its keyword into the field, so the text watcher skips
     * the suggestion request and the view switching for that programmatic change.
     */
    private boolean isHistory = false;

    private List<String> listSearch;
    private TextView searchByVinText;//按车架号搜索文本view
    private LinearLayout searchByVinLayout;//车架号搜索layout
    private LinearLayout searchByShopLayout;//店铺搜索layout
    private LinearLayout searchByOemLayout;//oem搜索layout
    private String shopTextShow = "搜索 “%1$s” 商铺";
    /**
     * Format string whose %1$s is replaced by the typed query and then rendered by Html.fromHtml,
     * so typing abc shows the query abc in quotes with the coloured prefix.
     */
    private String oemTextShow = "<font color='#666666'>按</font><font color='#EA2929'>OEM号</font><font color='#666666'>搜索 “%1$s”</font>";
    private String vinTextShow = "<font color='#666666'>按</font><font color='#EA2929'>车架号</font><font color='#666666'>搜索 “%1$s”</font>";
    private TextView searchByShopText;//按店铺搜索文本view
    private TextView searchByOemText;//按OEM搜索文本view

    private String sourceType;

    private SearchCancelBroadcastReciever searchCancelBroadcastReciever;

    private LayoutInflater layoutInflater;

    /**
     * Keyword of the latest VIN lookup, read by updateData and the vehicle dialog when the
     * response arrives; a newer lookup overwrites it.
     */
    private String vin;
    private ProgressDialog dialog;
    private ImageButton cleanBtn;
    private TextView searchText;
    /**
     * Default search banner taken from ConstUtil; its name prefills the field and is matched by
     * redirctProducts to let the banner logic handle that query.
     */
    private BannerNVO defaultSearch;
    private ImageButton backBtn;

    private InputMethodManager inputMethodManager;

    /**
     * Type tags stored with each history entry and sent as the "searchType" extra; the history
     * adapter compares against the same literals to pick its labels.
     */
    private String wordStr = "word";
    private String partStr = "part";
    private String vinStr = "vin";

    private TextView searchTypeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);


        // Progress dialog used only by the VIN lookup in initData, shown when the request starts
        // and dismissed when it finishes.
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Optional keyword passed in by the caller; it is applied after the default banner name
        // below, so it wins when both are present.
        String goodList = getIntent().getStringExtra("goodsList");
        // Caller's "questionType" extra, passed on unchanged to the hot-keyword adapter and to the
        // product list intent.
        sourceType = getIntent().getStringExtra("questionType");
        cleanBtn = (ImageButton) findViewById(R.id.cleanBtn);
        cleanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
            }
        });

        searchText = (TextView) findViewById(R.id.searchText);

        searchEdit = (EditText) findViewById(R.id.searchEdit);
        this.inputMethodManager = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks for the keyboard when the window opens, and the toggle below flips its current
        // state so the field is ready for typing.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        defaultSearch = ConstUtil.searchDefault;

        // Prefilling happens before the text watcher is attached, so this initial text does not
        // trigger a suggestion request or hide the history.
        if (defaultSearch != null && !TextUtils.isEmpty(defaultSearch.getName())) {
            searchEdit.setText(defaultSearch.getName());
            searchEdit.setSelection(defaultSearch.getName().length());
            cleanBtn.setVisibility(View.VISIBLE);
        }
        if (goodList != null) {
            searchEdit.setText(goodList);
            cleanBtn.setVisibility(View.VISIBLE);
            searchEdit.setSelection(goodList.length());
        }

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty change switches to the suggestion list and fetches new suggestions
                // for every keystroke; an empty field falls back to history and hot keywords, and
                // the history is shown only when entries exist.
                if (!isHistory) {
                    if (!s.toString().isEmpty()) {
                        searchListHistoryView.setVisibility(View.GONE);
                        hotKeywordGrid.setVisibility(View.GONE);
                        searchListView.setVisibility(View.VISIBLE);
                        getSearchData(s.toString());
                    } else {
                        initHotSearch();
                        if (null != searchListAdapter && searchListAdapter.size() != 0) {
                            searchListHistoryView.setVisibility(View.VISIBLE);
                            searchListView.setVisibility(View.GONE);
                        } else {
                            searchListHistoryView.setVisibility(View.GONE);
                            searchListView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible exactly while the field holds at least one
                // character.
                if (s.toString().length() > 0) {
                    cleanBtn.setVisibility(View.VISIBLE);
                } else {
                    cleanBtn.setVisibility(View.GONE);
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action submits; the keyword is saved as a plain word
                // search before the product list opens, and an empty field shows a prompt instead.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = searchEdit.getText().toString();
                    if (keyword != null && keyword.length() > 0) {
                        SearchKeyHelper.saveOrUpdate(keyword, wordStr);//保存关键字

                        redirctProducts(keyword, sourceType, wordStr);//跳转

                        UmengUtil.umengMobclick(SearchActivity.this, keyword, "search_search");
                    } else {
                        Toast.makeText(SearchActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });


        // Header and footer are inflated without a parent and attached to the history list below;
        // the footer carries the clear-history button.
        layoutHead = layoutInflater.inflate(R.layout.layout_search_head, null);
        layoutFoot = layoutInflater.inflate(R.layout.layout_search_foot, null);

        Button clearHistoryBtn = (Button) layoutFoot.findViewById(R.id.clearHistoryBtn);
        clearHistoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every stored keyword, empties the shared list and hides the history
                // list.
                SearchKeyHelper.clearAll();
                searchListAdapter.clear();
                searchListHistoryView.setVisibility(View.GONE);
            }
        });

        searchListHistoryView = (ListView) findViewById(R.id.searchListHistoryView);
        // Header and footer are added as non-selectable, so the history rows start at list
        // position 1.
        searchListHistoryView.addHeaderView(layoutHead, null, false);
        searchListHistoryView.addFooterView(layoutFoot, null, false);
        searchHistoryAdapter = new SearchHistoryAdapter(this, searchListAdapter);
        searchListHistoryView.setAdapter(searchHistoryAdapter);
        searchListHistoryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition counts the header, so the first history row, at position 1,
                // returns element 0 of the shared list.
                SearchKeyEntity productInfo = (SearchKeyEntity) searchListHistoryView.getItemAtPosition(position);

                String searchType = productInfo.getSearchType();
                // Entries saved without a type are treated as plain keyword searches.
                if (productInfo.getSearchType() == null) {
                    searchType = wordStr;
                }
                // Saves the keyword again under the resolved type before navigating.
                SearchKeyHelper.saveOrUpdate(productInfo.getKeyword(), searchType);

                // The flag is raised around setText so the watcher does not start a suggestion
                // request, and it is lowered again straight after the synchronous change.
                isHistory = true;
                searchEdit.setText(productInfo.getKeyword());
                searchEdit.setSelection(productInfo.getKeyword().length());
                isHistory = false;

                // A saved VIN entry repeats the vehicle lookup instead of opening the product list
                // directly.
                if (searchType.equals(vinStr)) {
                    initData(productInfo.getKeyword());
                } else {
                    redirctProducts(productInfo.getKeyword(), sourceType, searchType);
                }

                UmengUtil.umengMobclick(SearchActivity.this, productInfo.getKeyword(), "search_history");
            }
        });
        // Hot keywords come from the shared ConstUtil list and are shown in a horizontally
        // scrolling RecyclerView.
        hotList = ConstUtil.searchLables;
        hotKeywordGrid = (RecyclerView) findViewById(R.id.hotKeywordGrid);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotKeywordGrid.setLayoutManager(layout);
        searchHotAdapter = new SearchHotAdapter(this, hotList, sourceType);
        hotKeywordGrid.setAdapter(searchHotAdapter);

        initHotSearch();

        /**
         * 初始化有关关键字显示
         */
        View layout_search_history_head = layoutInflater.inflate(R.layout.layout_search_history_head, null);
        searchByShopText = (TextView) layout_search_history_head.findViewById(R.id.searchByShopText);
        searchByOemText = (TextView) layout_search_history_head.findViewById(R.id.searchByOemText);
        searchByVinText = (TextView) layout_search_history_head.findViewById(R.id.searchByVinText);
        searchByShopLayout = (LinearLayout) layout_search_history_head.findViewById(R.id.searchByShopLayout);
        searchByVinLayout = (LinearLayout) layout_search_history_head.findViewById(R.id.searchByVinLayout);
        searchByOemLayout = (LinearLayout) layout_search_history_head.findViewById(R.id.searchByOemLayout);
        listSearch = new ArrayList<>();
        searchListView = (ListView) findViewById(R.id.searchListView);
        // The header holds the VIN, OEM and shop rows, which have their own click listeners;
        // suggestion rows follow it.
        searchListView.addHeaderView(layout_search_history_head);
        productSearchAdapter = new ProductSearchAdapter(this, listSearch);
        searchListView.setAdapter(productSearchAdapter);
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Suggestion items are plain strings; a chosen suggestion is saved and searched as
                // a word search.
                String word = (String) searchListView.getItemAtPosition(position);

                SearchKeyHelper.saveOrUpdate(word, wordStr);
                redirctProducts(word, sourceType, wordStr);
            }
        });


        // Starts a VIN lookup with the current field text, and does nothing when the field is
        // empty.
        searchByVinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = searchEdit.getText().toString();
                if (!TextUtils.isEmpty(key)) {
                    initData(key);
                }
            }
        });

        // Searches the current text as an OEM part number, with the "part" type tag.
        searchByOemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = searchEdit.getText().toString();
                if (!TextUtils.isEmpty(key)) {
                    redirctProducts(key, sourceType, partStr);
                }
            }
        });

        searchByShopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = searchEdit.getText().toString();
                // Only a non-empty field opens the combined goods and shops results.
                if (!TextUtils.isEmpty(key)) {
                    Intent intent = new Intent(SearchActivity.this, ProductAndShopListActivity.class);
                    intent.putExtra("goodsList", new GoodsListParcelable(null, null, null, key));
                    intent.putExtra("searchType", wordStr);
                    startActivity(intent);
                }
            }
        });


        // Same submission path as the keyboard search action, with any exception printed instead
        // of thrown.
        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String keyword = searchEdit.getText().toString();
                    if (keyword != null && keyword.length() > 0) {
                        SearchKeyHelper.saveOrUpdate(keyword, wordStr);

                        redirctProducts(keyword, sourceType, wordStr);

                        UmengUtil.umengMobclick(SearchActivity.this, keyword, "search_search");
                    } else {
                        Toast.makeText(SearchActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT)
                                .show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        backBtn = (ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.this.finish();
            }
        });
        // Any "ACTION_FINISH" broadcast closes this page; the receiver is unregistered in
        // onDestroy.
        IntentFilter intentFilter = new IntentFilter("ACTION_FINISH");
        registerReceiver(finishReceived, intentFilter, null, null);

        // Loads the history after the history adapter exists, because refreshHistory notifies it.
        refreshHistory();

        UmengUtil.umengMobclick(this, "搜索-界面展示", "search_page_show");
    }

    /**
     * Sends the VIN to the vehicle lookup endpoint and remembers it in vin, so the redirect after
     * the response uses the same keyword.
     */
    private void initData(String key) {
        vin = key;
        Map<String, Object> params = new HashMap<>();
        params.put("vin", key);
        RestRequest<SearchVinsResultDetailVO> restRequest = new RestRequest.Builder<SearchVinsResultDetailVO>()
                .url("https://www.shop.example/api/shop/vehicle/carInfosByVin.jhtml").method(2).setContext(this)
                .clazz(SearchVinsResultDetailVO.class)
                .params(params)
                .flag(TAG)
                .build();
        restRequest.request(new RestCallback<SearchVinsResultDetailVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(SearchVinsResultDetailVO data) {
                // A response that is not marked successful shows its message and opens nothing.
                if (data.isSuccess()) {
                    updateData(data.getData());
                } else {
                    Toast.makeText(SearchActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(SearchActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... flag) {
                // Runs after both success and failure, so the progress dialog never stays up once
                // the request ends.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * A null or empty result does nothing; one vehicle opens the product list at once, and several
     * vehicles are offered in a selection dialog.
     */
    private void updateData(List<SearchVinsResultDetailVO.SearchVinResultDetailData> datas) {
        if (datas != null && datas.size() > 0) {
            if (datas.size() == 1) {
                SearchVinsResultDetailVO.SearchVinResultDetailData data = datas.get(0);
                // The fitment key joins five ids with dashes; for example make 12, model 3,
                // sub-model 45, engine 6 and transmission 7 give "12-3-45-6-7".
                String makerId = data.getMakeId() + "-" + data.getModelId() + "-" + data.getSubModelId() + "-" + data.getEngineId() + "-" + data.getTransId();

                redirectProduct(vin, makerId, vinStr);
            } else {
                String[] carArray = new String[datas.size()];
                for (int i = 0; i < datas.size(); i++) {
                    carArray[i] = datas.get(i).getName();
                }
                showDialog(carArray, datas);
            }
        }
    }

    /**
     * Dialog items come from carArray, which is built in the same order as datas, so the chosen
     * index selects the matching vehicle and its fitment key.
     */
    private void showDialog(String[] carArray, final List<SearchVinsResultDetailVO.SearchVinResultDetailData> datas) {
        new MaterialDialog.Builder(this)
                .title("请选择车型")
                .items(carArray)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        SearchVinsResultDetailVO.SearchVinResultDetailData data = datas.get(which);
                        String makerId = data.getMakeId() + "-" + data.getModelId() + "-" + data.getSubModelId() + "-" + data.getEngineId() + "-" + data.getTransId();

                        redirectProduct(vin, makerId, vinStr);
                    }
                }).show();
    }

    /**
     * Shows the hot-keyword strip only when hotList has entries.
     */
    public void initHotSearch() {
        if (null != hotList && hotList.size() > 0) {
            hotKeywordGrid.setVisibility(View.VISIBLE);
        } else {
            hotKeywordGrid.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button finishes the page, and the call still falls through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reuses the existing page for a new search request: it takes the new keyword, reloads history
     * and hot keywords, and focuses the field.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        String goodList = intent.getStringExtra("goodsList");
        if (goodList != null) {
            // setText runs the text watcher synchronously, which shows the suggestion list and
            // starts a request; the hide call further down then runs after it.
            searchEdit.setText(goodList);
            cleanBtn.setVisibility(View.VISIBLE);
            searchEdit.setSelection(goodList.length());
        } else {
            searchEdit.setText(goodList);
            cleanBtn.setVisibility(View.GONE);
        }
        searchListView.setVisibility(View.GONE);
        refreshHistory();
        initHotSearch();
        searchEdit.requestFocus();

        UmengUtil.umengMobclick(this, "搜索-界面展示", "search_page_show");
    }

    /**
     * Fetches suggested words for query; on success the adapter receives the new words and the VIN
     * and OEM rows are relabelled with the same query.
     */
    private void getSearchData(final String query) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyWord", query);
        RestRequest<SearchRequestVO> mRestRequest = new RestRequest.Builder<SearchRequestVO>().url("https://www.shop.example/api/products/associationWord.jhtml")
                .method(2).params(params).clazz(SearchRequestVO.class).flag(TAG).setContext(this).build();
        mRestRequest.request(new RestCallback<SearchRequestVO>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(SearchRequestVO data) {
                if (data.isSuccess()) {
                    // Responses arrive in whatever order the server answers, so the list reflects
                    // the last response that returned.
                    productSearchAdapter.addAll(data.getData().getAssociationInfo());
                    searchByVinText.setText(Html.fromHtml(String.format(vinTextShow, query)));
                    searchByOemText.setText(Html.fromHtml(String.format(oemTextShow, query)));
                }
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onFinish(Object... flag) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reloads the shared list from storage, shows the history list only when it is not empty, and
     * notifies the adapter so the rows redraw.
     */
    private void refreshHistory() {
        searchListAdapter.clear();
        List<SearchKeyEntity> list = SearchKeyHelper.loadAll();
        if (null != list && list.size() > 0) {
            searchListAdapter.addAll(list);
            searchListHistoryView.setVisibility(View.VISIBLE);
        } else {
            searchListHistoryView.setVisibility(View.GONE);
        }
        searchHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * When the query equals the default banner's name, BannerSearchSkipUtil is asked first; a true
     * result means no product list is opened from here, and any other query goes straight to the
     * product list.
     */
    private void redirctProducts(String query, String sourceType, String searchType) {
        try {
            if (null != defaultSearch && defaultSearch.getName() != null && defaultSearch.getName().equals(query)) {
                boolean bannerSkip = BannerSearchSkipUtil.bannerSkip(this, defaultSearch, gson, sourceType);
                if (bannerSkip) {

                } else {
                    redirectProduct(query, null, searchType);
                }
            } else {
                redirectProduct(query, null, searchType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens MerchandiseListActivity with the query wrapped in a GoodsListParcelable and the search
     * type tag.
     */
    private void redirectProduct(String query, String fitMent, String searchType) {
        GoodsListParcelable parcelable = new GoodsListParcelable(null, null, null, query);
        Intent intent2 = new Intent(this, MerchandiseListActivity.class);
        intent2.putExtra("goodsList", parcelable);
        intent2.putExtra("searchType", searchType);
        // Reads the activity's sourceType field, not the parameter of the same name in
        // redirctProducts.
        if (null != sourceType) {
            intent2.putExtra("questionType", sourceType);
        }
        // A fitment key is added only for VIN searches, which pass the dashed id string; keyword
        // and OEM searches pass null.
        if (!TextUtils.isEmpty(fitMent)) {
            intent2.putExtra("fitVehicle", fitMent);
        }
        startActivity(intent2);
    }

    @Override
    public void onStart() {
        //收到 wenda.add.product 广播时关闭页面
        if (null == searchCancelBroadcastReciever) {
        searchCancelBroadcastReciever = new SearchCancelBroadcastReciever();
        // The first time the page becomes visible, a receiver is registered that closes the page on the
        // "velrotia.xmall.wenda.add.product" broadcast.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("velrotia.xmall.wenda.add.product");
        registerReceiver(searchCancelBroadcastReciever, intentFilter, null, null);
        }
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Unregisters both receivers registered in onCreate and onStart; finishReceived is created
        // with the activity, so its check always passes.
        if (null != searchCancelBroadcastReciever) {
            unregisterReceiver(searchCancelBroadcastReciever);
        }
        if (null != finishReceived) {
            unregisterReceiver(finishReceived);
        }
        super.onDestroy();
    }

    /**
     * Closes the page when the product-add broadcast registered in onStart arrives.
     */
    public class SearchCancelBroadcastReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            SearchActivity.this.finish();
        }
    }

    /**
     * List adapter for saved searches; it works on the list it is given, not on a copy, so the
     * activity's edits to that list show after notifyDataSetChanged.
     */
    private static class SearchHistoryAdapter extends BaseAdapter {
        private List<SearchKeyEntity> historyList = null;
        private Context context = null;

        public SearchHistoryAdapter(Context context, List<SearchKeyEntity> historyList) {
            super();
            this.context = context;
            this.historyList = historyList;

        }

        /**
         * Inserts at the front so the newest search is listed first.
         */
        public void addSearch(SearchKeyEntity search) {
            historyList.add(0, search);
            notifyDataSetChanged();
        }

        /**
         * Clears the held list and then copies data into it, followed by a redraw.
         */
        public void resetList(List<SearchKeyEntity> data) {
            historyList.clear();
            historyList.addAll(data);
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            if (this.historyList != null) {
                return this.historyList.size();
            } else {
                return 0;
            }
        }

        @Override
        public SearchKeyEntity getItem(int position) {
            if (this.historyList != null) {
                return this.historyList.get(position);
            } else {
                return null;
            }
        }

        /**
         * Row positions serve as ids, so ids are not stable across reloads.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A new row inflates its layout and caches its views in a holder; a recycled row
            // reuses the holder from its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(this.context).inflate(R.layout.item_search_history, parent, false);
                holder.textView = (TextView) convertView.findViewById(R.id.title);
                holder.typeText = (TextView) convertView.findViewById(R.id.typeText);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String keyword = getItem(position).getKeyword();
            String searchType = getItem(position).getSearchType();

            holder.textView.setText(keyword);
            // Maps the stored search type to its label: "word" to keyword, "part" to OEM, "vin" to
            // VIN. A null or unknown type leaves the label empty.
            holder.typeText.setText("");
            if (null != searchType) {
                if (searchType.equals("word")) {
                    holder.typeText.setText(R.string.keyword_search_str);
                } else if (searchType.equals("part")) {
                    holder.typeText.setText(R.string.oem_search_str);
                } else if (searchType.equals("vin")) {
                    holder.typeText.setText(R.string.vin_search_str);
                }
            }
            return convertView;
        }


        /**
         * Caches the keyword and type labels of a row to avoid repeated view lookups.
         */
        private static class ViewHolder {
            TextView textView;
            TextView typeText;
        }
    }

    /**
     * Closes the page on the "ACTION_FINISH" broadcast registered in onCreate.
     */
    private class FinishReceived extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            SearchActivity.this.finish();
        }
    }
}
