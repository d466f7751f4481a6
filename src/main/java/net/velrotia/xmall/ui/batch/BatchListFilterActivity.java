/*
 * Collects filter criteria for batch orders and hands them to BatchListFilterResultActivity as
 * intent extras. On start, initData fetches the category list and fills typeNameArry and
 * typeCodeArry index by index, while the form stays hidden behind the loading layout. One click
 * listener class is attached to both date texts, the status and type layouts and the filter
 * button, and it acts on the clicked view's id. The date pickers write text dates, the status and
 * type dialogs set both the shown name and the matching code, and the filter button turns the
 * dates into epoch milliseconds before starting the result screen.
 */
package net.velrotia.xmall.ui.batch;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.vo.BatchTypeVO;

/**
 * 博价单———筛选页面
 */
public class BatchListFilterActivity extends BaseActivity {
    private static final String TAG = BatchListFilterActivity.class.getSimpleName();

    /*** Data ****/
    private Calendar c = Calendar.getInstance();
    /**
     * initData fills this and typeCodeArry together from the server's categories, so index i in
     * both arrays is the same category, and the type dialog relies on that pairing.
     */
    private String[] typeNameArry; //类名
    private String[] typeCodeArry;  //类型码
    /**
     * Sent unchanged if the user never picks a type, so the result screen then receives an empty
     * type code.
     */
    private String typeCode = ""; //默认类型码
    private String statusCode = "all"; //默认状态码
    /**
     * Runs parallel to statusCodeArry: the index chosen in the dialog picks the label from here
     * and the code from there, so both arrays need the same order and length. "all" matches the
     * list screen's default status.
     */
    private String[] statusNameArry = {"全部", "未提交", "待报价", "已报价", "未支付", "已支付", "已作废"}; //状态名
    private String[] statusCodeArry = {"all", "unsubmitted", "submitted", "quoted", "confirmed", "paid", "canceled"}; //状态码
    /**
     * Used only to parse the picker's text back into a time, after a fixed time of day is
     * appended; parsing uses the device's default time zone.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  //日期格式化

    /*** UI ***/
    private EditText batchSnEditText; //博价单sn
    private LinearLayout batchBeginDateLayout; //开始日期布局
    private LinearLayout batchEndDateLayout; //结束日期布局
    private TextView batchBeginDateText; //开始时间
    private TextView batchEndDateText; //结束时间
    private RelativeLayout batchTypeLayout; //类型布局
    private RelativeLayout batchStatusLayout; //状态布局
    private TextView batchTypeText; //类型名
    private TextView batchStatusText; //状态名
    private Button batchFilterBtn; //筛选按钮
    private RelativeLayout loadingLayout; //加载框
    private LinearLayout batchListFilterLayout; //筛选布局
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_list_filter);
        initBackBtn();
        initUI();
        // Runs after initUI because its callbacks toggle loadingLayout and batchListFilterLayout.
        initData();
    }

    private void initUI(){
        batchSnEditText = (EditText) findViewById(R.id.batchSnEditText);
        batchBeginDateLayout = (LinearLayout) findViewById(R.id.batchBeginDateLayout);
        batchEndDateLayout = (LinearLayout) findViewById(R.id.batchEndDateLayout);
        batchBeginDateText = (TextView) findViewById(R.id.batchBeginDateText);
        batchEndDateText = (TextView) findViewById(R.id.batchEndDateText);
        batchTypeLayout = (RelativeLayout) findViewById(R.id.batchTypeLayout);
        batchStatusLayout = (RelativeLayout) findViewById(R.id.batchStatusLayout);
        batchTypeText = (TextView) findViewById(R.id.batchTypeText);
        batchStatusText = (TextView) findViewById(R.id.batchStatusText);
        batchFilterBtn = (Button) findViewById(R.id.batchFilterBtn);
        loadingLayout = (RelativeLayout) findViewById(R.id.acLoding);
        batchListFilterLayout = (LinearLayout) findViewById(R.id.batchListFilterLayout);
        batchBeginDateText.setOnClickListener(new BatchListFilterOnClickListener());
        batchEndDateText.setOnClickListener(new BatchListFilterOnClickListener());
        batchStatusLayout.setOnClickListener(new BatchListFilterOnClickListener());
        batchTypeLayout.setOnClickListener(new BatchListFilterOnClickListener());
        batchFilterBtn.setOnClickListener(new BatchListFilterOnClickListener());

    }

    /**
     * 初始化数据
     */
    private void initData(){
        String url = "https://www.mall.example/api/bulkOrder/categories.jhtml";
        RestRequest request = new RestRequest
                .Builder<BatchTypeVO>()
                .url(url)
                .method(1)
                .clazz(BatchTypeVO.class)
                .flag(TAG)
                .setContext(this)
                .build();
        request.request(new RestCallback<BatchTypeVO>() {
            @Override
            public void onStart() {
                // The form is hidden while categories load and shown again in onFinish.
                loadingLayout.setVisibility(View.VISIBLE);
                batchListFilterLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(BatchTypeVO batchTypeVO) {
                if (batchTypeVO.isSuccess()) {
                    List<BatchTypeVO.CategoryBatchVO> categoryBatchVOs = batchTypeVO.getData();
                    // A missing or empty category list leaves both arrays as they were.
                    if (categoryBatchVOs==null||categoryBatchVOs.size()==0) {
                        return;
                    }else {
                        // Both arrays are sized to the list and filled in one loop, which keeps
                        // each name and code at the same index.
                        typeNameArry = new String[categoryBatchVOs.size()];
                        typeCodeArry = new String[categoryBatchVOs.size()];
                        for (int i=0; i<categoryBatchVOs.size(); i++) {
                            BatchTypeVO.CategoryBatchVO categoryBatchVO = categoryBatchVOs.get(i);
                            typeNameArry[i] = categoryBatchVO.getName();
                            typeCodeArry[i] = categoryBatchVO.getType();
                        }
                    }

                } else {
                    Toast.makeText(BatchListFilterActivity.this, batchTypeVO.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(BatchListFilterActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... params) {
                // Reverses onStart's switch, hiding the loader and revealing the form.
                loadingLayout.setVisibility(View.GONE);
                batchListFilterLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    class BatchListFilterOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // One listener class serves all five views; it holds no state, so the separate
            // instances created in initUI all behave the same.
            switch (v.getId()) {
                case R.id.batchBeginDateText:
                    // Both pickers open on the date held by c, which is taken when the activity is
                    // created and never updated by a choice, so reopening a picker does not start
                    // from the earlier pick.
                    new DatePickerDialog(BatchListFilterActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // monthOfYear is zero-based, hence the +1. The text is not
                            // zero-padded; the numeric fields of the parse pattern still accept it
                            // because '-' separates them.
                            batchBeginDateText.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
                        }
                    }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
                    break;
                case R.id.batchEndDateText:
                    new DatePickerDialog(BatchListFilterActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            batchEndDateText.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
                        }
                    }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
                    break;
                case R.id.batchStatusLayout:
                    //订单状态选择
                    new AlertDialog.Builder(BatchListFilterActivity.this).setItems(statusNameArry, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            batchStatusText.setText(statusNameArry[which].toString());
                            // which indexes both status arrays; for example, choosing the fourth
                            // entry shows its label and sets statusCode to "quoted".
                            statusCode = statusCodeArry[which];
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //do nothing
                        }
                    }).create().show();
                    break;
                case R.id.batchTypeLayout:
                    //订单类型选择
                    new AlertDialog.Builder(BatchListFilterActivity.this).setItems(typeNameArry, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            batchTypeText.setText(typeNameArry[which].toString());
                            // The same index reads typeCodeArry, relying on initData's paired
                            // fill.
                            typeCode = typeCodeArry[which];

                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //do nothing

                        }
                    }).create().show();
                    break;

                case R.id.batchFilterBtn:
                    //筛选
                    long beginDate = 0;
                    long endDate = 0;
                    try {
                        if (!TextUtils.isEmpty(batchBeginDateText.getText().toString())) {
                            // Appending midnight makes the begin bound the start of the chosen
                            // day, in epoch milliseconds.
                            Date date = format.parse(batchBeginDateText.getText().toString()+" 00:00:00");
                            beginDate = date.getTime();
                        }

                        if (!TextUtils.isEmpty(batchEndDateText.getText().toString())) {
                            // Appending 23:59:59 makes the end bound cover the whole chosen day,
                            // so picking the same day for both bounds is a valid range.
                            Date date1 = format.parse(batchEndDateText.getText().toString()+" 23:59:59");
                            endDate = date1.getTime();
                        }

                        // The range is checked only when an end date exists; with no begin date,
                        // beginDate stays 0, which is below any end date after the epoch.
                        if (endDate!=0){
                            if (beginDate>endDate) {
                                Toast.makeText(BatchListFilterActivity.this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                                return;
                            }

                        }

                        // The order number text is sent even when empty, unlike the dates, which
                        // are added only when set.
                        String batchSn = batchSnEditText.getText().toString();

                        Intent intent = new Intent(BatchListFilterActivity.this, BatchListFilterResultActivity.class);
                        intent.putExtra("batchSn", batchSn);

                        if (beginDate!=0) {
                            // Times are passed as decimal strings of milliseconds, not as long
                            // extras.
                            intent.putExtra("beginDate", String.valueOf(beginDate));
                        }
                        if (endDate!=0) {
                            intent.putExtra("endDate", String.valueOf(endDate));
                        }
                        // typeCode and statusCode fall back to their field defaults, "" and "all",
                        // when no choice was made.
                        intent.putExtra("typeCode", typeCode);
                        intent.putExtra("statusCode", statusCode);
                        startActivity(intent);
                    } catch (ParseException e) {
                        // Text that fails to parse only prints the stack trace; no result screen
                        // opens and the user sees nothing.
                        e.printStackTrace();
                    }
                default:
            }
        }
    }
}
