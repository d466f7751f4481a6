/*
 * Lets the user build a list of part names for an inquiry. Typed text queries a suggestion
 * endpoint, and a tapped suggestion or the typed term itself goes to the top of a selection list.
 * The add-inquiry button posts that list over the event bus and closes the screen. initUI reads
 * the garage ID from preferences, and reads facNumber, seriesNumber, position and an optional
 * starting searchName from the intent. The text watcher switches between suggestions for non-empty
 * text and saved search history for empty text, and both pick paths save the name through
 * InquiryHelper. selectList is shared by the click handlers and the select adapter, so each change
 * to it is followed by notifyDataSetChanged and a label update.
 */
package net.velrotia.xmall.ui.inquiry;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.ActivityLauncher;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.InquirySearchByNameAdapter;
import net.velrotia.xmall.adapter.InquirySearchByNameHistoryAdapter;
import net.velrotia.xmall.adapter.InquirySearchByNameSelectAdapter;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.InquirySearchByNameResultEvent;
import net.velrotia.xmall.db.entity.InquirySearchEntity;
import net.velrotia.xmall.db.query.InquiryHelper;
import net.velrotia.xmall.listener.OnItemClickListener;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.InquirySearchByNameVO;

public class InquirySearchByNameActivity extends BaseActivity {

    private static final String TAG = InquirySearchByNameActivity.class.getSimpleName();
    @Bind(R.id.backBtn)
    ImageButton backBtn;

    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.ib_clear_button)
    ImageButton ibClearButton;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.lv_search_list)
    ListView lvSearchList;
    @Bind(R.id.searchText)
    TextView searchText;
    @Bind(R.id.lv_search_list_history)
    ListView lvSearchListHistory;
    @Bind(R.id.lv_select_list)
    ListView lvSelectList;
    @Bind(R.id.ll_select_layout)
    LinearLayout llSelectLayout;
    @Bind(R.id.tv_add_inquiry)
    TextView tvAddInquiry;

    private InputMethodManager imm;

    /**
     * Backs inquirySearchByNameAdapter, which receives each new batch of suggestions through
     * addAll.
     */
    private List<InquirySearchByNameVO.DataBean> searchStrList;
    private InquirySearchByNameAdapter inquirySearchByNameAdapter;
    /**
     * The select adapter wraps this same list instance, and the handlers insert at index 0, so the
     * newest pick is shown first.
     */
    private List<InquirySearchByNameVO.DataBean> selectList = new ArrayList<>();
    private InquirySearchByNameSelectAdapter inquirySearchByNameSelectAdapter;
    private String facNumber;
    private String seriesNumber;

    private List<InquirySearchEntity> historyStrList;
    private InquirySearchByNameHistoryAdapter inquirySearchByNameHistoryAdapter;
    private String garageId;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_search_by_name);
        ButterKnife.bind(this);
        initBackBtn();
        initUI();
    }

    private void initUI() {

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getLong falls back to 0, so garageId is the text "0" when no garage ID has been stored.
        garageId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("garageId", 0));
        // Not used for lookups; it is handed back unchanged in InquirySearchByNameResultEvent so the receiver
        // knows which slot the parts belong to.
        position = getIntent().getIntExtra("position", 0);
        facNumber = getIntent().getStringExtra("facNumber");
        seriesNumber = getIntent().getStringExtra("seriesNumber");
        // String.format would write a missing extra into the query as the text "null"; an empty
        // string leaves that query parameter blank instead.
        if (TextUtils.isEmpty(facNumber))
            facNumber = "";
        if (TextUtils.isEmpty(seriesNumber))
            seriesNumber = "";

        // The watcher is attached before setText further down, so a searchName passed in the
        // intent starts a suggestion request right away.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Every change that leaves text in the box sends one request, so typing "brake"
                // fires five; stale replies are filtered in onSuccess.
                if (s.toString().length() > 0) {
                    initData(s.toString());
                    lvSearchListHistory.setVisibility(View.GONE);
                    lvSearchList.setVisibility(View.VISIBLE);

                } else {
                    // An empty box clears the suggestions by handing the adapter an empty list,
                    // then shows history in their place.
                    inquirySearchByNameAdapter.addAll(new ArrayList<InquirySearchByNameVO.DataBean>(),
                            etSearch.getText().toString());
                    lvSearchListHistory.setVisibility(View.VISIBLE);
                    lvSearchList.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        String searchName = getIntent().getStringExtra("searchName");
        if (!TextUtils.isEmpty(searchName)) {
            etSearch.setText(searchName);
            etSearch.setSelection(searchName.length());
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);


        searchStrList = new ArrayList<>();
        inquirySearchByNameAdapter = new InquirySearchByNameAdapter(this, searchStrList);
        lvSearchList.setAdapter(inquirySearchByNameAdapter);

        // Inside this listener, position is the tapped row index, not the position field that is
        // sent back in the result event.
        lvSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The name is saved to history on every tap, even when the item is already
                // selected.
                addHistory(inquirySearchByNameAdapter.getItem(position).getName());

                // The duplicate check relies on the list's contains, which uses DataBean's own
                // equality.
                if (!selectList.contains(inquirySearchByNameAdapter.getItem(position))) {
                    selectList.add(0, inquirySearchByNameAdapter.getItem(position));
                    inquirySearchByNameSelectAdapter.notifyDataSetChanged();
                    llSelectLayout.setVisibility(View.VISIBLE);
                    // The label shows the selection count in parentheses; after a third distinct
                    // pick it ends in "(3)".
                    tvAddInquiry.setText("添加去询货(" + selectList.size() + ")");


                }
            }
        });

        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input is ignored, so the search button never adds an empty name.
                if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                    boolean b = false;
                    // This is an exact, case-sensitive name match against every selected item;
                    // "Filter" does not block "filter". The loop only records whether any match
                    // exists.
                    for (int i = 0; i < selectList.size(); i++) {
                        if (TextUtils.equals(selectList.get(i).getName(),
                               etSearch.getText().toString())) {
                            b = true;
                        }
                    }
                    if (!b) {
                        addHistory(etSearch.getText().toString());
                        // A hand-typed term becomes a DataBean that carries only its name.
                        InquirySearchByNameVO.DataBean dataBean = new InquirySearchByNameVO.DataBean();
                        dataBean.setName(etSearch.getText().toString());
                        selectList.add(0, dataBean);
                        inquirySearchByNameSelectAdapter.notifyDataSetChanged();
                        llSelectLayout.setVisibility(View.VISIBLE);
                        tvAddInquiry.setText("添加去询货(" + selectList.size() + ")");
                        // Clearing the box fires the watcher's empty branch, which hides the
                        // suggestions and shows history again.
                        etSearch.setText("");
                    }
                }
            }
        });

        historyStrList = new ArrayList<>();
        inquirySearchByNameHistoryAdapter = new InquirySearchByNameHistoryAdapter(this, historyStrList);
        lvSearchListHistory.setAdapter(inquirySearchByNameHistoryAdapter);

        lvSearchListHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setText fires the watcher, so picking a history entry also runs a fresh
                // suggestion lookup; the selection puts the cursor at the end.
                etSearch.setText(inquirySearchByNameHistoryAdapter.getItem(position).getKey());
                etSearch.setSelection(inquirySearchByNameHistoryAdapter.getItem(position).getKey().length());
            }
        });


        //选择配件列表
        inquirySearchByNameSelectAdapter = new InquirySearchByNameSelectAdapter(this, selectList,
                new OnItemClickListener() {
                    @Override
                    public void onitemclick(int position) {
                        // This callback only refreshes the count in the label from selectList's
                        // current size.
                        tvAddInquiry.setText("添加去询货(" + selectList.size() + ")");
                    }
                });
        lvSelectList.setAdapter(inquirySearchByNameSelectAdapter);

        // History is read from InquiryHelper once, here; names saved later go to storage but are
        // not added to the list already on screen.
        getHistory();

        tvAddInquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, a toast is shown and the screen stays open. Otherwise the
                // event carries the position field taken from the intent and the selectList
                // instance itself.
                if (selectList.size() == 0)
                    showToast("请选择配件");
                else {
                    BusProvider.getBus().post(new InquirySearchByNameResultEvent(position, selectList));
                    finish();
                }
            }
        });

    }

    /**
     * 保存搜索记录到数据库
     *
     * @param key
     */
    private void addHistory(String key) {
        InquiryHelper.saveOrUpdate(key);
    }

    /**
     * 获取历史搜索记录
     */
    private void getHistory() {
        inquirySearchByNameHistoryAdapter.addAll(InquiryHelper.loadAll());
    }

    private void initData(String name) {
        // The raw text is kept because name is replaced by its encoded form, and onSuccess
        // compares against what the user typed.
        final String keyword = name;
        try {
            // URL-encodes the term, so "brake pad" becomes "brake+pad". If encoding throws, the
            // unencoded text is used.
            name = URLEncoder.encode(name, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The positional placeholders fill in the garage ID, the encoded keyword, facNumber and
        // seriesNumber, in that order.
        String requestUrl = String.format("https://www.partsmall.example/api/enquiry/part/associates.jhtml?garageUserId=%1$s&keyword=%2$s&facNumber=%3$s&seriesNumber=%4$s",
                garageId, name, facNumber, seriesNumber);


        new RestRequest.Builder<InquirySearchByNameVO>()
                .url(requestUrl)
                .method(1)
                .clazz(InquirySearchByNameVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<InquirySearchByNameVO>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(InquirySearchByNameVO response) {
                        // A reply is applied only if it succeeded and the box still holds exactly
                        // its keyword. For example, a late reply for "bra" after the user has
                        // typed "brake" is dropped. On failure nothing changes, so the previous
                        // suggestions stay.
                        if (response.isSuccess() && !TextUtils.isEmpty(etSearch.getText().toString())
                                && TextUtils.equals(keyword, etSearch.getText().toString()))
                            inquirySearchByNameAdapter.addAll(response.getData(),
                                    etSearch.getText().toString());
                    }

                    @Override
                    public void onFailure(Exception error) {

                    }

                    @Override
                    public void onFinish(Object... params) {

                    }
                });
    }


}
