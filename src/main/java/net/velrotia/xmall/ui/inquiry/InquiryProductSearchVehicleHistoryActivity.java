/*
 * Shows a paged list of VIN search history, returns a picked entry's VIN to the caller, and
 * deletes entries after confirmation. getHistory fetches page pageNo and appends it to data, which
 * the adapter displays. Pull-to-refresh and a successful delete reset pageNo to 1, so the next
 * response replaces the list, and reaching the list bottom requests the following page. Picking a
 * row, either by tapping it or through the adapter's first button, sets RESULT_OK with the VIN
 * under the "vin" extra and finishes.
 */
package net.velrotia.xmall.ui.inquiry;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.chaim.constant.ApiConstants;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.RestRequestOpenapi;
import net.velrotia.http.logger.Logger;
import net.velrotia.http.vo.BaseShenzhenVO;
import net.velrotia.wenda.widget.DropDownListView;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.InquiryProductSearchVinHistoryAdapter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.vo.VinSearchHistoryVO;

public class InquiryProductSearchVehicleHistoryActivity extends BaseActivity {
    private static final String TAG = InquiryProductSearchVehicleHistoryActivity.class.getSimpleName();
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.historyShowText)
    TextView historyShowText;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.inqueryHistoryList)
    DropDownListView inqueryHistoryList;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.ac_finance_pb_loading)
    ProgressBar acFinancePbLoading;
    @Bind(R.id.ac_finance_tv_loading)
    TextView acFinanceTvLoading;
    @Bind(R.id.acLoding)
    RelativeLayout loadingLayout;
    @Bind(R.id.noDateLayout)
    LinearLayout noDateLayout;
    private InquiryProductSearchVinHistoryAdapter inquiryProductSearchVinHistoryAdapter;
    /**
     * Rows behind the adapter; the delete handlers also read it directly by position.
     */
    private List<VinSearchHistoryVO.DataBean> data = new ArrayList<>();
    private ProgressDialog dialog;
    /**
     * Next page to request: starts at 1, rises by one after each appended page, and is reset to 1
     * by refresh and by a successful delete.
     */
    private int pageNo = 1;
    /**
     * While true, each history request hides the list and shows the full-screen loading layout. It
     * is cleared after the first appended page; an empty first page returns before clearing it.
     */
    private boolean isFirst = true;

    /**
     * The content view must be set before ButterKnife.bind finds the views, and binding must come
     * before initUI, which uses them. The first history request starts only once the adapter and
     * listeners exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_product_search_vehicle_history);
        initBackBtn();
        ButterKnife.bind(this);
        initUI();
        getHistory();
    }

    /**
     * The adapter gets two listeners that read the row position from the clicked view's tag: the
     * first returns that row's VIN, and the second asks to delete the row.
     */
    private void initUI() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        inquiryProductSearchVinHistoryAdapter = new InquiryProductSearchVinHistoryAdapter(this, data, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs the tag to be an Integer position; any other tag throws here.
                int pos = (int) v.getTag();
                Intent intent = new Intent();
                intent.putExtra("vin", inquiryProductSearchVinHistoryAdapter.getItem(pos).getVin_code());
                setResult(RESULT_OK, intent);
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int pos = (int) v.getTag();
                final VinSearchHistoryVO.DataBean dataBean = data.get(pos);
                // Rows with id 0 get no confirmation dialog, so they can't be deleted from here;
                // the delete request is keyed by this id.
                if (dataBean.getId() != 0) {
                    new AlertDialog.Builder(InquiryProductSearchVehicleHistoryActivity.this)
                            .setMessage("确定要删除吗？")
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteVinHistory(dataBean.getId() + "", dataBean.getVin_code());
                                }
                            })
                            .setNegativeButton("取消", null)
                            .create()
                            .show();
                }
            }
        });
        inqueryHistoryList.setAdapter(inquiryProductSearchVinHistoryAdapter);
        inqueryHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("vin", inquiryProductSearchVinHistoryAdapter.getItem(position).getVin_code());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Long press offers the same confirmed delete as the adapter's delete button. Returning
        // true consumes the press, so the item-click handler doesn't also return the VIN.
        inqueryHistoryList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final VinSearchHistoryVO.DataBean dataBean = data.get(position);
                if (dataBean.getId() != 0) {
                    new AlertDialog.Builder(InquiryProductSearchVehicleHistoryActivity.this)
                            .setMessage("确定要删除吗？")
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteVinHistory(dataBean.getId() + "", dataBean.getVin_code());
                                }
                            })
                            .setNegativeButton("取消", null)
                            .create()
                            .show();
                }
                return true;
            }
        });
        // Requests page pageNo, which the last successful load already advanced. After a failed
        // load, the same page is requested again.
        inqueryHistoryList.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getHistory();
            }
        });

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                getHistory();
            }
        });
    }

    /**
     * 删除车架号搜索历史
     */
    private void deleteVinHistory(final String id, final String vincode) {
        // Sends the row's id and VIN code. The progress dialog covers the request from onStart to
        // onFinish.
        String url = ApiConstants.URL_HUATU_VIN_DELETE;
        Map<String, String> paramsJSON = new HashMap();
        paramsJSON.put("id", id);
        paramsJSON.put("vinCode", vincode);
        Logger.i(paramsJSON.toString());
        RestRequestOpenapi request = new RestRequestOpenapi.Builder()
                .url(url).method(3).clazz(BaseShenzhenVO.class).paramJSON(paramsJSON).flag(TAG).setContext(this).build();
        request.request(new RestCallback<BaseShenzhenVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(BaseShenzhenVO obj) {
                // Only result code "10001" counts as deleted: the list reloads from page 1 and a
                // toast confirms. Any other code just closes the dialog with no message.
                if (TextUtils.equals(obj.getResultCode(), "10001")) {
                    pageNo = 1;
                    getHistory();
                    Toast.makeText(InquiryProductSearchVehicleHistoryActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A failure shows the exception's message, and the list is left unchanged.
                Toast.makeText(InquiryProductSearchVehicleHistoryActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... args) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void getHistory() {
        String url = String.format("https://www.vendor.example/api/epc/vin/query/history/page.jhtml?pageNo=%1$s", pageNo);
        // Captures the page this request is for, so onSuccess can tell whether pageNo has moved on
        // since.
        final int requestPage = pageNo;
        RestRequest restRequest = new RestRequest.Builder().url(url).method(1).clazz(VinSearchHistoryVO.class).flag(TAG).setContext(this).build();
        restRequest.request(new RestCallback<VinSearchHistoryVO>() {
            @Override
            public void onStart() {
                if (isFirst) {
                    swipeRefreshLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(VinSearchHistoryVO vinSearchHistoryVO) {
                // Drops replies that no longer match the awaited page. Example: page 2 is loading
                // when the user pulls to refresh, so pageNo becomes 1. The page-2 reply then
                // arrives before the page-1 reply with requestPage 2, and it is ignored.
                if (requestPage != pageNo) {
                    return;
                }
                // Runs before the success checks, so the loading layout and refresh spinner end
                // even when the reply carries no data.
                stopLoading();
                if (vinSearchHistoryVO.isSuccess() && vinSearchHistoryVO.getData() != null) {
                    // Page 1 replaces the list. An empty page 1 shows the no-data layout and hides
                    // the list, returning before pageNo or isFirst change.
                    if (pageNo == 1) {
                        data.clear();
                        if (vinSearchHistoryVO.getData() == null || vinSearchHistoryVO.getData().size() == 0) {
                            noDateLayout.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setVisibility(View.GONE);
                            return;
                        }
                    }
                    data.addAll(vinSearchHistoryVO.getData());
                    inquiryProductSearchVinHistoryAdapter.notifyDataSetChanged();
                    // More pages are assumed only when this page has more than five entries: six
                    // rows keep bottom loading on, while five or fewer turn it off.
                    if (vinSearchHistoryVO.getData() != null && vinSearchHistoryVO.getData().size() > 5) {
                        inqueryHistoryList.setHasMore(true);

                    } else {
                        inqueryHistoryList.setHasMore(false);
                    }
                    inqueryHistoryList.onBottomComplete();
                    if (isFirst) {
                        isFirst = false;
                    }
                    // Advances only after a page is appended, so the next bottom request asks for
                    // the following page.
                    pageNo++;
                }
            }

            @Override
            public void onFailure(Exception e) {
                stopLoading();
            }

            @Override
            public void onFinish(Object... args) {

            }
        });
    }

    /**
     * 停止下拉刷新和加载动画
     */
    private void stopLoading() {
        // In this class the loading layout is shown only when a request starts while isFirst is
        // true. This swaps it back for the list, then stops any pull-to-refresh spinner.
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
