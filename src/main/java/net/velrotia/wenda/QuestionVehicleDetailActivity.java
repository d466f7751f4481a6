/*
 * Shows one vehicle's detail: a header with its name, search name, logo, related vehicles and
 * focus buttons, above a paged list of questions. onCreate builds the views, then loadDetail
 * requests page pageNo for the vehicleId taken from the intent. A successful reply goes to
 * showDetail, which fills the header only on the first load and appends that page's questions.
 * Reaching the bottom of the list calls loadDetail again with the advanced pageNo. The header
 * buttons send a focus or unfocus request through changeFocus for the id the server returned, and
 * swap which button is visible when the server reports success.
 */
package net.velrotia.wenda;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.logger.Logger;
import net.velrotia.wenda.adapter.QuestionStatsAdapter;
import net.velrotia.wenda.adapter.RelatedVehicleAdapter;
import net.velrotia.wenda.api.ApiUrls;
import net.velrotia.wenda.util.ImageLoadUtil;
import net.velrotia.wenda.util.PrefsUtil;
import net.velrotia.wenda.vo.BaseVO;
import net.velrotia.wenda.vo.QuestionListVO;
import net.velrotia.wenda.vo.VehicleDetailVO;
import net.velrotia.wenda.widget.DropDownListView;

/**
 * 问题车型详情界面
 */
public class QuestionVehicleDetailActivity extends BaseActivity {


    /**
     * Passed as the flag of every request this screen sends, so the detail and focus requests all
     * carry the same simple class name.
     */
    private static final String requestTag = QuestionVehicleDetailActivity.class.getSimpleName();
    private TextView vehicleNameView;

    private Button unfocusButton;
    private Button focusButton;
    private TextView searchNameView;
    private ImageView logoView;
    private LinearLayout loadingLayout;
    private DropDownListView listView;
    private View headerView;
    private LinearLayout relatedVehiclesLayout;
    /**
     * Backing list shared with questionAdapter; it is cleared and refilled in place, so the
     * adapter keeps seeing the same list object.
     */
    private List<QuestionListVO.Question> questions;

    private QuestionStatsAdapter questionAdapter;

    private RecyclerView relatedRecyclerView;
    /**
     * Next page to request; starts at 1 and is incremented only after a page has been shown, so a
     * failed load asks for the same page again.
     */
    private int pageNo = 1;
    /**
     * True until the first successful response; it gates the full-screen loading layout and the
     * one-time header fill.
     */
    private boolean firstLoad = true;
    private String vehicleId;
    /**
     * Vehicle id taken from the last successful response; the focus and unfocus URLs use this
     * value, not vehicleId.
     */
    private String currentVehicleId;

    private ProgressDialog progressDialog;

    /**
     * User id sent as userId with every request; it is 0 when no preference was saved.
     */
    private int wendaId;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_vehicle_detail);

        initTitleBar();

        // Any exception while building the views or starting the first load is printed and
        // swallowed, leaving the screen as far as it got.
        try {
            initViews();
            loadDetail();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /***
     * 视图初始化
     */
    private void initViews() {
        // On a new instance the field is still 0 here, so the id is read from preferences, falling
        // back to 0.
        if (wendaId == 0) {
            wendaId = PrefsUtil.getPrefInt(this, "wendaId", 0);
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后..");

        vehicleId = getIntent().getStringExtra("vehicleId");
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        listView = (DropDownListView) findViewById(R.id.list_view);

        headerView = getLayoutInflater().inflate(R.layout.header_vehicle_detail, null);

        vehicleNameView = (TextView) headerView.findViewById(R.id.title_text);
        searchNameView = (TextView) headerView.findViewById(R.id.search_name_text);
        focusButton = (Button) headerView.findViewById(R.id.focus_button);
        logoView = (ImageView) headerView.findViewById(R.id.logo_image);
        unfocusButton = (Button) headerView.findViewById(R.id.unfocus_button);

        focusButton.setOnClickListener(new FocusClickListener());
        unfocusButton.setOnClickListener(new FocusClickListener());

        relatedVehiclesLayout = (LinearLayout) headerView.findViewById(R.id.related_layout);
        relatedRecyclerView = (RecyclerView) headerView.findViewById(R.id.related_recycler_view);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        relatedRecyclerView.setLayoutManager(manager);

        // Adding the header shifts every question row down by one position, which onItemClick
        // makes up for.
        listView.addHeaderView(headerView);

        questions = new ArrayList<>();
        questionAdapter = new QuestionStatsAdapter(this, questions);
        listView.setAdapter(questionAdapter);
        // Called when the list reaches its bottom; loadDetail then sends the current pageNo, which
        // showDetail has already advanced.
        listView.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDetail();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(QuestionVehicleDetailActivity.this, QuestionDetailActivity.class);
                // Position 0 is the header and question rows start at 1; for example, a tap on
                // position 3 opens questions.get(2).
                if (position < 1) {
                    return;
                }
                intent.putExtra("questionId", questions.get(position - 1).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * 加载车型问题详情
     */
    private void loadDetail() {
        String url = String.format(ApiUrls.VEHICLE_DETAIL_URL, vehicleId);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", wendaId);
        // pageNo is read when the request is built; after the first page has been shown it is 2,
        // so a bottom load asks for page 2.
        params.put("pageNo", pageNo);

        RestRequest request = new RestRequest.Builder<VehicleDetailVO>()
                .url(url)
                .method(2)
                .params(params)
                .clazz(VehicleDetailVO.class)
                .flag(requestTag)
                .setContext(this)
                .build();

        Logger.i(params.toString());
        request.request(new RestCallback() {
            @Override
            public void onSuccess(Object data) {
                final VehicleDetailVO vo = (VehicleDetailVO) data;
                handleResponse(vo);
            }

            @Override
            public void onStart() {
                // Only the first request hides the list behind the loading layout; later page
                // loads keep the list on screen.
                if (firstLoad) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish(Object... extraData) {

            }

            public void handleResponse(VehicleDetailVO vo) {
                try {
                    if (vo.isSuccess()) {

                        // The list is GONE only after the first load's onStart, so this swap back
                        // happens at most once per successful start.
                        if (listView.getVisibility() == View.GONE) {
                            loadingLayout.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }

                        showDetail(vo.getData());
                    } else {
                        // On a server-side error the bottom loader is reset and the server message
                        // shown; pageNo stays as it was.
                        listView.onBottomComplete();
                        Toast.makeText(QuestionVehicleDetailActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Exceptions raised while showing the data, such as from a missing field, are
                    // printed and not passed on.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Resets the bottom loader so the user can retry; the loading layout is not
                // swapped back here.
                listView.onBottomComplete();
                Toast.makeText(QuestionVehicleDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * 显示详情
     */
    private void showDetail(VehicleDetailVO.TopicDetail detail) {
        // Header fields are filled from the first successful page only; later pages change only
        // the question list.
        if (firstLoad) {
            VehicleDetailVO.Vehicle vehicle = detail.getVehicle();
            vehicleNameView.setText(vehicle.getVehicleName());

            // The related-vehicle strip is shown only when the server's list is non-null and
            // non-empty.
            if (detail.getRelatedVehicles() != null && detail.getRelatedVehicles().size() != 0) {
                relatedVehiclesLayout.setVisibility(View.VISIBLE);
                RelatedVehicleAdapter relatedAdapter = new RelatedVehicleAdapter(this, detail.getRelatedVehicles());
                relatedRecyclerView.setAdapter(relatedAdapter);
            } else {
                relatedVehiclesLayout.setVisibility(View.GONE);
            }

            // The search name is rendered as HTML markup, not as plain text.
            searchNameView.setText(Html.fromHtml(detail.getVehicle().getVehicleSearchName()));

            // Focus 0 shows the focus button and 1 shows the unfocus button; any other value
            // leaves both as the layout set them.
            if (vehicle.getVehicleFocus() == 0) {
                unfocusButton.setVisibility(View.GONE);
                focusButton.setVisibility(View.VISIBLE);
            } else if (vehicle.getVehicleFocus() == 1) {
                unfocusButton.setVisibility(View.VISIBLE);
                focusButton.setVisibility(View.GONE);
            }

            // An empty or null logo URL hides the image view instead of loading anything.
            if (!TextUtils.isEmpty(vehicle.getLogo())) {
                imageLoader.displayImage(vehicle.getLogo(), logoView, ImageLoadUtil.options, null);
            } else {
                logoView.setVisibility(View.GONE);
            }
        }

        if (firstLoad) {
            firstLoad = false;
        }

        // Page 1 replaces the list and later pages append; for example, 10 questions on page 1 and
        // 10 on page 2 give 20 rows.
        if (pageNo == 1) {
            questions.clear();
        }

        questions.addAll(detail.getQuestions());
        questionAdapter.notifyDataSetChanged();
        // hasNext from the server decides whether the list keeps offering a bottom load.
        listView.setHasMore(detail.isHasNext());
        listView.onBottomComplete();

        // Kept so the focus buttons act on the vehicle the server described.
        currentVehicleId = detail.getVehicle().getVehicleId();
        pageNo++;
    }

    /**
     * 改变关注状态
     */
    private void changeFocus(String url, final String action) {
        // Only userId is sent; the vehicle is identified by the URL the caller built.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", wendaId);

        RestRequest request = new RestRequest.Builder<BaseVO>()
                .url(url)
                .method(2)
                .params(params)
                .clazz(BaseVO.class)
                .flag(requestTag)
                .setContext(this)
                .build();

        Logger.i(params.toString());
        request.request(new RestCallback() {
            @Override
            public void onSuccess(Object data) {
                final BaseVO vo = (BaseVO) data;
                handleResponse(vo);
            }

            @Override
            public void onStart() {
                // Blocks the screen with the progress dialog while a focus change is in flight.
                progressDialog.show();
            }

            @Override
            public void onFinish(Object... extraData) {
                // The dialog is dismissed in onFinish, after success or failure, and only if it is
                // still showing.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            public void handleResponse(BaseVO vo) {
                if (vo.isSuccess()) {
                    // The action string chosen by the click listener decides which button becomes
                    // visible; any other string changes nothing.
                    if ("focus".equals(action)) {
                        unfocusButton.setVisibility(View.VISIBLE);
                        focusButton.setVisibility(View.GONE);
                    } else if ("unfocus".equals(action)) {
                        unfocusButton.setVisibility(View.GONE);
                        focusButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(QuestionVehicleDetailActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // On a failed request the buttons keep their current state.
                Toast.makeText(QuestionVehicleDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 关注按钮点击
     */
    class FocusClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Both header buttons share this listener; the clicked view's id picks the URL and the
            // action string.
            if (v.getId() == R.id.focus_button) {
                String url = String.format(ApiUrls.VEHICLE_FOCUS_URL, currentVehicleId);
                changeFocus(url, "focus");
            } else if (v.getId() == R.id.unfocus_button) {
                String url = String.format(ApiUrls.VEHICLE_UNFOCUS_URL, currentVehicleId);
                changeFocus(url, "unfocus");
            }
        }
    }
}
