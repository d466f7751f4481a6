/*
 * Search entry screen for owner orders. It prefills the box from the "keyWord" extra and opens the
 * soft keyboard. On the keyboard's search action or a tap on the search text, it hands the typed
 * text to OwnerOrderSearchResultActivity and closes itself, so Back from the results skips this
 * screen.
 */
package net.velrotia.xmall.ui.owner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseActivity;

public class OwnerOrderSearchActivity extends BaseActivity {

    private ImageButton backBtn;
    private EditText searchEdit;
    private TextView searchText;
    //输入法
    private InputMethodManager m;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_order_search);
        searchEdit = (EditText) findViewById(R.id.searchEdit);

        backBtn = (ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OwnerOrderSearchActivity.this.finish();
            }
        });

        String keyWord = getIntent().getStringExtra("keyWord");
        if (keyWord != null) {
            searchEdit.setText(keyWord);
            // Puts the cursor after the prefilled keyword so typing continues it.
            searchEdit.setSelection(keyWord.length());
        }

        searchEdit.setFocusable(true);
        //获取此上下文窗口的输入法实例
        m = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks for the soft keyboard to be shown when this window gets focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        //切换软键盘的显示和隐藏
        m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key acts, and only when the trimmed text is
                // non-empty; the extra carries the untrimmed text, so " abc " is sent with its
                // spaces.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = searchEdit.getText().toString().trim();
                    if (key != null && !key.equals("")) {

                        // The toggle here closes the keyboard before this screen goes away.
                        m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        Intent intent = new Intent(OwnerOrderSearchActivity.this, OwnerOrderSearchResultActivity.class);
                        intent.putExtra("keyWord", searchEdit.getText().toString());
                        OwnerOrderSearchActivity.this.startActivity(intent);
                        OwnerOrderSearchActivity.this.finish();
                    }
                }
                // Returning false lets the editor run its default action handling as well.
                return false;
            }
        });
        searchText = (TextView) findViewById(R.id.searchText);
        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the keyboard path, this tap makes no emptiness check, so an empty keyword
                // can be sent.
                Intent intent = new Intent(OwnerOrderSearchActivity.this, OwnerOrderSearchResultActivity.class);
                intent.putExtra("keyWord", searchEdit.getText().toString());
                OwnerOrderSearchActivity.this.startActivity(intent);
                OwnerOrderSearchActivity.this.finish();
            }
        });
    }


}
