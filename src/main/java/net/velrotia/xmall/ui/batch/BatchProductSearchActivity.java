/*
 * Lets the user edit a keyword, prefilled from the "keyword" extra, and delivers it on the bus
 * when the search text is tapped.
 */
package net.velrotia.xmall.ui.batch;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.velrotia.xmall.R;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.BatchProductSearchKeyEvent;
import net.velrotia.xmall.ui.BaseActivity;

/**
 * Edits a search keyword and hands it back by posting a BatchProductSearchKeyEvent on the bus, then closes.
 * Whatever subscribes to that event receives the text.
 */
public class BatchProductSearchActivity extends BaseActivity {
    @Bind(R.id.searchEdit)
    EditText searchEdit;
    @Bind(R.id.searchText)
    TextView searchText;

    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_product_search);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // sets, and must come before initUI, which uses both fields.
        ButterKnife.bind(this);
        initBackBtn();
        initUI();
    }

    private void initUI(){
        keyword = getIntent().getStringExtra("keyword");
        if(!TextUtils.isEmpty(keyword)){
            searchEdit.setText(keyword);
        }
        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is posted as typed, even when it is an empty string. The screen closes
                // right after, so the result reaches the caller only through subscribers of the
                // event.
                BusProvider.getBus().post(new BatchProductSearchKeyEvent(searchEdit.getText().toString()));
                finish();
            }
        });
    }
}
