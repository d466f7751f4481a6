/*
 * Shows car makes grouped under letter headings, with a grid of hot vehicles as the list header,
 * plus a slide-in panel listing the models of a tapped make. onCreateView calls initViews, which
 * wires views, listeners and animations, and then calls loadHotVehicles; that one response fills
 * both the hot grid and the make groups. Tapping a make records selectedMakeId, slides the panel
 * in and calls loadModelTopic, whose result fills the model list, the logo and the follow buttons.
 * The follow and unfollow buttons call requestFocusChange for selectedMakeId, and the panel
 * trigger slides the panel back out.
 */
package net.velrotia.wenda.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import net.velrotia.wenda.QuestionVehicleDetailActivity;
import net.velrotia.wenda.R;
import net.velrotia.wenda.adapter.HotVehicleAdapter;
import net.velrotia.wenda.adapter.VehicleExpandableAdapter;
import net.velrotia.wenda.adapter.VehicleModelAdapter;
import net.velrotia.wenda.api.ApiUrls;
import net.velrotia.wenda.util.ImageLoadUtil;
import net.velrotia.wenda.util.PrefsUtil;
import net.velrotia.wenda.vo.BaseVO;
import net.velrotia.wenda.vo.MainVehicleVO;
import net.velrotia.wenda.vo.VehicleModelTopicVO;
import net.velrotia.wenda.vo.VehicleModelVO;
import net.velrotia.wenda.vo.VehicleVO;
import net.velrotia.wenda.widget.LetterSideBar;
import net.velrotia.wenda.widget.NoScrollGridView;

public class VehicleBrandFragment extends Fragment {

    private static final String TAG = VehicleBrandFragment.class.getSimpleName();
    /**
     * One modal dialog, shown while a follow or unfollow request runs.
     */
    private ProgressDialog progressDialog;
    private View rootView;
    private Context context;

    private LetterSideBar letterSideBar;
    private ExpandableListView makeListView;
    private VehicleExpandableAdapter makeAdapter;
    private LinearLayout loadingLayout;
    private FrameLayout contentLayout;
    /**
     * Letter groups of makes that back makeAdapter; the hot-vehicle response appends to them.
     */
    private List<VehicleVO.VehicleMakeList> makes;
    private int userId;

    //车辆品牌搜索栏
    private TextView selectedMakeText;
    private RelativeLayout vehicleDetailLayout;
    private LinearLayout makeContainer;
    private LinearLayout panelTrigger;
    private ImageView logoImage;
    private ExpandableListView modelListView;
    private VehicleModelAdapter modelAdapter;
    /**
     * Model groups for the selected make that back modelAdapter; each successful model response
     * replaces them.
     */
    private List<VehicleModelVO.VehicleModelList> models;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private LinearLayout modelLoadingLayout;
    private Button focusButton;
    private Button unfocusButton;
    /**
     * The id of the make tapped last, kept as a string. It is put into the follow and unfollow
     * URLs, and loadModelTopic uses it to discard responses for an earlier make.
     */
    private String selectedMakeId;
    private LinearLayout modelContainer;

    //热门车型
    private List<MainVehicleVO.HotVehicle> hotVehicles;
    private HotVehicleAdapter hotVehicleAdapter;

    private Animation hideAnimation;
    private Animation openAnimation;
    private Animation closeAnimation;
    private Animation openPanelAnimation;
    private LinearLayout modelPanel;
    private NoScrollGridView hotVehicleGrid;
    private View hotHeaderView;
    private View headerView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Any exception thrown while inflating, wiring views or starting the first request is
        // printed and swallowed, and rootView is returned as it stands.
        try {
            rootView = inflater.inflate(R.layout.fragment_vehicle_brand,
                    container, false);
            initViews();
            loadHotVehicles();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    private void initViews() {
        // The user id is read from preferences once; 0 means not yet loaded.
        if (userId == 0) {
            userId = PrefsUtil.getPrefInt(getActivity(), "wendaId", 0);
        }
        context = getActivity();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("请稍后..");
        // The four animations form two pairs: openPanelAnimation and closeAnimation move
        // makeContainer, while openAnimation and hideAnimation move modelPanel.
        openPanelAnimation = AnimationUtils.loadAnimation(context, R.anim.open_panel);
        closeAnimation = AnimationUtils.loadAnimation(context, R.anim.close_panel);
        Logger.i("animationClose");
        openAnimation = AnimationUtils.loadAnimation(context, R.anim.show_panel);
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.hide_panel);
        Logger.i("animationHidden");

        // Inflated without a parent because addHeaderView attaches it to the make list, so the hot
        // grid scrolls together with the make groups.
        hotHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.header_hot_vehicle, null);

        hotVehicleGrid = (NoScrollGridView) hotHeaderView.findViewById(R.id.grid_hot_vehicle);
        hotVehicles = new ArrayList<>();
        hotVehicleAdapter = new HotVehicleAdapter(getActivity(), hotVehicles, imageLoader);
        hotVehicleGrid.setAdapter(hotVehicleAdapter);
        hotVehicleGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MainVehicleVO.HotVehicle vehicle = hotVehicleAdapter.getVehicle(position);
                Intent intent = new Intent(context, QuestionVehicleDetailActivity.class);
                intent.putExtra("vehicleId", vehicle.getVehicleId());
                startActivity(intent);
            }
        });
        makes = new ArrayList<>();
        makeListView = (ExpandableListView) rootView.findViewById(R.id.list_vehicle_make);
        makeListView.setGroupIndicator(null);
        // The header is added before setAdapter, an order that older ListView versions require.
        makeListView.addHeaderView(hotHeaderView);
        makeAdapter = new VehicleExpandableAdapter(getActivity(), makes);
        makeListView.setAdapter(makeAdapter);

        loadingLayout = (LinearLayout) rootView.findViewById(R.id.layout_loading);
        contentLayout = (FrameLayout) rootView.findViewById(R.id.layout_content);

        letterSideBar = (LetterSideBar) rootView.findViewById(R.id.letter_side_bar);
        letterSideBar.setOnTouchingLetterChangedListener(
                new LetterSideBar.OnTouchingLetterChangedListener() {
                    @Override
                    public void onTouchingLetterChanged(String s) {
                        // Scans the groups in order and jumps to the first whose name equals the
                        // touched letter. A letter with no matching group leaves the list where it
                        // is.
                        if (makeAdapter != null) {
                            int groupCount = makeAdapter.getGroupCount();
                            for (int i = 0; i < groupCount; i++) {
                                VehicleVO.VehicleMakeList list = makeAdapter.getMakeGroup(i);
                                if (list.getName().equals(s)) {
                                    makeListView.setSelectedGroup(i);
                                    break;
                                }
                            }
                        }
                    }
                });

        //搜索栏
        // 车型搜索面板
        modelPanel = (LinearLayout) rootView.findViewById(R.id.layout_model_panel);
        models = new ArrayList<>();
        makeContainer = (LinearLayout) rootView.findViewById(R.id.layout_make_container);
        modelLoadingLayout = (LinearLayout) rootView.findViewById(R.id.layout_model_loading);
        panelTrigger = (LinearLayout) rootView.findViewById(R.id.layout_panel_trigger);
        panelTrigger.setOnClickListener(new PanelCloseClickListener());
        modelListView = (ExpandableListView) rootView.findViewById(R.id.list_vehicle_model);
        modelListView.setGroupIndicator(null);
        modelAdapter = new VehicleModelAdapter(context, models);
        modelListView.setAdapter(modelAdapter);
        vehicleDetailLayout = (RelativeLayout) rootView.findViewById(R.id.layout_vehicle_detail);
        selectedMakeText = (TextView) rootView.findViewById(R.id.text_selected_make);
        logoImage = (ImageView) rootView.findViewById(R.id.image_logo);
        unfocusButton = (Button) rootView.findViewById(R.id.btn_unfocus);
        focusButton = (Button) rootView.findViewById(R.id.btn_focus);
        focusButton.setOnClickListener(new FocusClickListener());
        // Each button gets its own FocusClickListener, which tells the two apart by view id.
        unfocusButton.setOnClickListener(new FocusClickListener());
        modelContainer = (LinearLayout) rootView.findViewById(R.id.layout_model_container);
        makeListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // selectedMakeId must be set before loadModelTopic runs, because that request's
                // success handler compares its make id against this field.
                final VehicleVO.VehicleMake make = makeAdapter.getMake(groupPosition, childPosition);
                selectedMakeText.setText(make.getName());
                selectedMakeId = String.valueOf(make.getId());
                makeContainer.startAnimation(openPanelAnimation);
                makeContainer.setVisibility(View.VISIBLE);
                modelPanel.startAnimation(openAnimation);
                modelPanel.setVisibility(View.VISIBLE);
                loadModelTopic(make.getId());
                // The detail listener is replaced on every make tap, so it always opens the make
                // chosen last, passing its id as a string.
                vehicleDetailLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, QuestionVehicleDetailActivity.class);
                        intent.putExtra("vehicleId", String.valueOf(make.getId()));
                        startActivity(intent);
                    }
                });
                return true;
            }
        });

        modelListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Example: a model with makeId 12 and id 345 opens the detail screen with
                // vehicleId "12-345". Any exception from the lookup is printed, and the click is
                // still reported as handled.
                try {
                    VehicleModelVO.VehicleModel model = modelAdapter.getModel(groupPosition, childPosition);
                    Intent intent = new Intent(context, QuestionVehicleDetailActivity.class);
                    intent.putExtra("vehicleId", model.getMakeId() + "-" + model.getId());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        Logger.i("printStackTrace");


    }

    /**
     * Fetches the hot vehicles and the make groups in one request, sending only the user id.
     */
    private void loadHotVehicles() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        RestRequest request = new RestRequest.Builder<MainVehicleVO>()
                .url(ApiUrls.MAIN_VEHICLE_URL)
                .method(2)
                .params(params)
                .clazz(MainVehicleVO.class)
                .flag(TAG)
                .setContext(getActivity())
                .build();

        request.request(new RestCallback() {
            @Override
            public void onSuccess(Object data) {
                MainVehicleVO mainVO = (MainVehicleVO) data;
                handleHotVehicles(mainVO);
            }

            @Override
            public void onStart() {
                // The content stays hidden until a successful response. onFinish does nothing, so
                // after a failure or a non-success reply the loading layout stays on screen.
                loadingLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFinish(Object... result) {

            }

            @Override
            public void onFailure(Exception exception) {
                // Returns early once the fragment is detached, because the toast needs an
                // activity. Otherwise it shows the exception message, or a fixed server-error text
                // when that message is null or empty.
                if (getActivity() == null) return;
                if (exception.getMessage() != null && !TextUtils.isEmpty(exception.getMessage())) {
                    Toast.makeText(getActivity(), exception.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }

            public void handleHotVehicles(MainVehicleVO vo) {
                if (vo.isSuccess()) {
                    loadingLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    bindHotVehicles(vo.getData());
                } else {
                    Toast.makeText(getActivity(), vo.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void bindHotVehicles(MainVehicleVO.MainVehicleData data) {
        try {
            // Hot vehicles are replaced, whereas the make groups are appended to what makes
            // already holds.
            hotVehicles.clear();
            hotVehicles.addAll(data.getHotVehicles());
            hotVehicleAdapter.notifyDataSetChanged();
            makes.addAll(data.getMakes());

                // Expands every make group. The group click handler returns true to consume the
                // click, so a tapped header never collapses its group.
                int groupCount = makeAdapter.getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    makeListView.expandGroup(i);
                }
                makeListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        return true;
                    }
                });

            makeAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void loadModelTopic(int makeId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        params.put("makeId", makeId);
        // The make id is captured at send time for the stale-response check. Example: the user
        // taps make 7 and then make 9; if the response for 7 arrives last, "7" differs from "9"
        // and it is ignored.
        final String requestMakeId = String.valueOf(makeId);
        RestRequest request = new RestRequest.Builder<VehicleModelTopicVO>()
                .url(ApiUrls.VEHICLE_MODEL_TOPIC_URL)
                .method(2)
                .params(params)
                .clazz(VehicleModelTopicVO.class)
                .flag(TAG)
                .setContext(context)
                .build();

        request.request(new RestCallback() {
            @Override
            public void onSuccess(Object data) {
                if (!requestMakeId.equals(selectedMakeId)) return;
                VehicleModelTopicVO vo = (VehicleModelTopicVO) data;
                handleModelTopic(vo);
            }

            @Override
            public void onStart() {
                // The model list is hidden behind its spinner until a successful reply. A failure
                // or a non-success reply leaves the spinner showing.
                modelContainer.setVisibility(View.GONE);
                modelLoadingLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish(Object... result) {

            }

            @Override
            public void onFailure(Exception exception) {
                if (getActivity() == null) return;
                if (exception.getMessage() != null && !TextUtils.isEmpty(exception.getMessage())) {
                    Toast.makeText(getActivity(), exception.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }

            public void handleModelTopic(VehicleModelTopicVO vo) {
                if (vo.isSuccess()) {
                    modelContainer.setVisibility(View.VISIBLE);
                    modelLoadingLayout.setVisibility(View.GONE);
                    bindModelTopic(vo.getData());
                } else {
                    Toast.makeText(context, vo.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void bindModelTopic(VehicleModelTopicVO.VehicleModelTopicData data) {
        // Replaces the model groups, expands them all and blocks collapsing, as is done for the
        // make list.
        models.clear();
        models.addAll(data.getModels());
        int groupCount = modelAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            modelListView.expandGroup(i);
        }
        modelListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        modelAdapter.notifyDataSetChanged();
        // Loads the make logo into the panel through Universal Image Loader, using the shared
        // display options.
        imageLoader.displayImage(data.getVehicle().getLogo(), logoImage, ImageLoadUtil.options);
        // A vehicleFocus of 0 means the make is not followed, so only the follow button shows; any
        // other value shows only the unfollow button.
        if (data.getVehicle().getVehicleFocus() == 0) {
            unfocusButton.setVisibility(View.GONE);
            focusButton.setVisibility(View.VISIBLE);
        } else {
            unfocusButton.setVisibility(View.VISIBLE);
            focusButton.setVisibility(View.GONE);
        }
    }

    class FocusClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The selected make id is formatted into the endpoint template of the matching button.
            // A click from any other view sends nothing.
            String url = "";
            if (v.getId() == R.id.btn_focus) {
                url = String.format(ApiUrls.FOCUS_VEHICLE_URL, selectedMakeId);
                requestFocusChange(url, "focus");
            } else if (v.getId() == R.id.btn_unfocus) {
                url = String.format(ApiUrls.UNFOCUS_VEHICLE_URL, selectedMakeId);
                requestFocusChange(url, "unfocus");
            }


        }
    }

    /**
     * action is carried into the callback so that a successful reply flips the correct button
     * pair.
     */
    private void requestFocusChange(String url, final String action) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);

        RestRequest request = new RestRequest.Builder<BaseVO>()
                .url(url)
                .method(2)
                .params(params)
                .clazz(BaseVO.class)
                .flag(TAG)
                .setContext(context)
                .build();
        Logger.i(params.toString());

        request.request(new RestCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseVO vo = (BaseVO) data;
                handleFocusResult(vo);
            }

            @Override
            public void onStart() {
                // The dialog is shown when the request starts and dismissed in onFinish, but only
                // if it is still showing.
                progressDialog.show();
            }

            @Override
            public void onFinish(Object... result) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                // A failure only shows the exception message; both buttons stay as they were.
                Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
            }

            public void handleFocusResult(BaseVO vo) {
                if (vo.isSuccess()) {
                    // Example: after a successful follow, only the unfollow button shows; after a
                    // successful unfollow, only the follow button. A non-success reply leaves the
                    // buttons unchanged and shows the server message.
                    if ("focus".equals(action)) {
                        unfocusButton.setVisibility(View.VISIBLE);
                        focusButton.setVisibility(View.GONE);
                    } else if ("unfocus".equals(action)) {
                        unfocusButton.setVisibility(View.GONE);
                        focusButton.setVisibility(View.VISIBLE);
                    }

                } else {
                    Toast.makeText(context, vo.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //点击后，搜索面板滑出并隐藏
    class PanelCloseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Acts only for the trigger and only while makeContainer is visible, so a tap on an
            // already closed panel does nothing. Both views slide out with the reverse animations
            // and are then hidden.
            int vid = v.getId();
            if (vid == R.id.layout_panel_trigger) {
                if (makeContainer.getVisibility() == View.VISIBLE) {
                    makeContainer.startAnimation(closeAnimation);
                    makeContainer.setVisibility(View.GONE);
                    modelPanel.startAnimation(hideAnimation);
                    modelPanel.setVisibility(View.GONE);
                }
            }

        }
    }

}
