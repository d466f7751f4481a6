/*
 * Lets the user choose a vehicle at three levels, make, then model, then year, each fetched from
 * the server, and hands the choice back with setResult(0, ...) using "id" and "title" extras.
 * Makes are shown in a pinned-header expandable list whose groups are matched by name against the
 * letters of a side bar. Tapping a make slides in a panel and loads that make's models, and
 * tapping a model slides in a second panel and loads its years. Each panel's confirm text returns
 * the selection at that level. Back and the overlays close the innermost open panel first, and
 * leaving from the base screen returns an empty id and title.
 */
package net.velrotia.wenda;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.wenda.adapter.VehicleYearAdapter;
import net.velrotia.wenda.adapter.VehicleExpandableAdapter2;
import net.velrotia.wenda.adapter.VehicleModelAdapter;
import net.velrotia.wenda.api.ApiUrls;
import net.velrotia.wenda.vo.VehicleModelVO;
import net.velrotia.wenda.vo.VehicleVO;
import net.velrotia.wenda.vo.VehicleYearVO;
import net.velrotia.wenda.widget.LetterSideBar;
import net.velrotia.wenda.widget.PinnedHeaderExpandableListView;

/**
 * 选择车型.
 */
public class QuestionVehicleActivity extends BaseActivity implements PinnedHeaderExpandableListView.OnHeaderUpdateListener {

	private static final String TAG = QuestionVehicleActivity.class.getSimpleName();

	private LinearLayout makeContent;
	private TextView selectedMakeText;
	private TextView makeConfirmText;
	private PinnedHeaderExpandableListView makeListView;
	private VehicleExpandableAdapter2 makeAdapter;
	/**
	 * Letter groups of makes backing makeAdapter; showMakes fills it once.
	 */
	private List<VehicleVO.VehicleMakeList> makeList;
	private LinearLayout makePanel;
	private LinearLayout makePanelOverlay;
	private TextView makePanelClose;
	private LinearLayout modelLoading;
	private LetterSideBar letterSideBar;

	private LinearLayout modelPanel;
	private RelativeLayout modelPanelOverlay;
	private VehicleModelAdapter modelAdapter;
	private TextView selectedModelText;
	private TextView modelConfirmText;
	/**
	 * Models of the most recently tapped make; showModels replaces its contents on each load.
	 */
	private List<VehicleModelVO.VehicleModelList> modelList;
	private TextView modelPanelClose;
	private ExpandableListView modelListView;

	private LinearLayout yearContent;
	private LinearLayout yearLoading;
	private LinearLayout yearPanelOverlay;
	private RelativeLayout yearPanelClose;
	private ListView yearListView;
	/**
	 * Years of the most recently tapped model; showYears replaces its contents on each load.
	 */
	private List<VehicleYearVO.VehicleYear> yearList;
	private VehicleYearAdapter yearAdapter;

	/**
	 * Both animations are shared by the make and model panels, so one animation object is started
	 * on whichever panel opens or closes.
	 */
	private Animation slideInAnimation;
	private Animation slideOutAnimation;

	/**
	 * Inflated lazily by getPinnedHeader and reused for every header update.
	 */
	private View pinnedHeaderView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_vehicle);
		initTitleBar();
		initViews();
		// Runs after initViews because showMakes fills makeList and expands groups through the
		// adapter and list view created there.
		loadMakes();
	}

	private void initViews() {
		// 加载动画
		slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in);
		slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out);

		makeList = new ArrayList<>();
		makeListView = (PinnedHeaderExpandableListView) findViewById(R.id.VEHICLE_LIST);
		makeListView.setGroupIndicator(null);// 去除默认样式
		makeAdapter = new VehicleExpandableAdapter2(this, makeList);
		makeListView.setAdapter(makeAdapter);

		letterSideBar = (LetterSideBar) findViewById(R.id.LETTER_SIDE_BAR);
		letterSideBar.setOnTouchingLetterChangedListener(new LetterSideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String letter) {
				if (makeAdapter == null) { return; }
				// 该字母首次出现的位置
				int count = makeAdapter.getGroupCount();
				for (int i = 0; i < count; i++) {
					// The first group whose name equals the touched letter is selected; if none
					// matches, the list does not move.
					if (makeAdapter.getVehicleMakeList(i).getName().equals(letter)) {
						makeListView.setSelectedGroup(i);
						return;
					}
				}
			}
		});

		// 品牌选择面板
		makeContent = (LinearLayout) findViewById(R.id.MAKE_CONTENT);
		makeConfirmText = (TextView) findViewById(R.id.MAKE_CONFIRM_TEXT);

		// 车型选择面板
		modelList = new ArrayList<>();
		makePanel = (LinearLayout) findViewById(R.id.MAKE_PANEL);
		modelLoading = (LinearLayout) findViewById(R.id.MODEL_LOADING);

		makePanelOverlay = (LinearLayout) findViewById(R.id.MAKE_PANEL_OVERLAY);
		makePanelOverlay.setOnClickListener(new PanelCloseListener());
		modelListView = (ExpandableListView) findViewById(R.id.MODEL_LIST_VIEW);
		modelListView.setGroupIndicator(null);// 去除默认样式
		modelAdapter = new VehicleModelAdapter(this, modelList);
		modelListView.setAdapter(modelAdapter);
		modelPanelOverlay = (RelativeLayout) findViewById(R.id.MODEL_PANEL_OVERLAY);
		// On Android, registering even a null listener marks the view clickable, so taps on the
		// overlay are consumed by it.
		modelPanelOverlay.setOnClickListener(null);
		selectedMakeText = (TextView) findViewById(R.id.SELECTED_MAKE_TEXT);
		makePanelClose = (TextView) findViewById(R.id.MAKE_PANEL_CLOSE);
		makePanelClose.setOnClickListener(new PanelCloseListener());

		// 品牌选择
		makeListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, final int childPosition, long id) {
				// Final so the confirm listener below can capture it; each make tap replaces that
				// listener, so confirm always returns the make tapped last.
				final VehicleVO.VehicleMake make = makeAdapter.getVehicleMake(groupPosition, childPosition);
				selectedMakeText.setText(make.getName());
				makeConfirmText.setText(make.getName());
				makeConfirmText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A make-level result uses just the make id, and the make name as the
						// title.
						String id = String.valueOf(make.getId());
						String title = make.getName();
						Intent data = new Intent();
						data.putExtra("id", id);
						data.putExtra("title", title);
						// Every exit from this screen uses result code 0; the cancel paths send an
						// empty id and title.
						setResult(0, data);
						finish();
					}
				});
				// The panel is animated in and shown before the models arrive; loadModels shows a
				// loading view until its request finishes.
				makePanel.startAnimation(slideInAnimation);
				makePanel.setVisibility(View.VISIBLE);
				loadModels(make.getId());
				return true;
			}
		});


		// 车型选择面板
		yearContent = (LinearLayout) findViewById(R.id.YEAR_CONTENT);
		modelConfirmText = (TextView) findViewById(R.id.MODEL_CONFIRM_TEXT);

		// 年份选择面板
		yearList = new ArrayList<>();
		modelPanel = (LinearLayout) findViewById(R.id.MODEL_PANEL);
		yearLoading = (LinearLayout) findViewById(R.id.YEAR_LOADING);

		selectedModelText = (TextView) findViewById(R.id.SELECTED_MODEL_TEXT);
		modelPanelClose = (TextView) findViewById(R.id.MODEL_PANEL_CLOSE);
		modelPanelClose.setOnClickListener(new PanelCloseListener());

		yearPanelOverlay = (LinearLayout) findViewById(R.id.YEAR_PANEL_OVERLAY);
		yearPanelOverlay.setOnClickListener(new PanelCloseListener());
		yearListView = (ListView) findViewById(R.id.YEAR_LIST_VIEW);
		yearAdapter = new VehicleYearAdapter(this, yearList);
		yearListView.setAdapter(yearAdapter);
		yearPanelClose = (RelativeLayout) findViewById(R.id.YEAR_PANEL_CLOSE);
		yearPanelClose.setOnClickListener(null);

		// 车型选择, draw panel
		modelListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				final VehicleModelVO.VehicleModel model = modelAdapter.getModel(groupPosition, childPosition);
				selectedModelText.setText(model.getName());
				modelConfirmText.setText(model.getName());
				modelConfirmText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A model-level id joins the make and model ids with a dash, e.g. make 12
						// and model 34 give "12-34".
						String id = model.getMakeId() + "-" + model.getId();
						// The make name is read from selectedMakeText, which was set when the make
						// was tapped.
						String title = selectedMakeText.getText() + " " + model.getName();
						Intent data = new Intent();
						data.putExtra("id", id);
						data.putExtra("title", title);
						setResult(0, data);
						finish();
					}
				});
				modelPanel.startAnimation(slideInAnimation);
				modelPanel.setVisibility(View.VISIBLE);
				loadYears(model.getMakeId(), model.getId());
				return true;
			}
		});

		// 年份选择, add listener
		yearListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VehicleYearVO.VehicleYear year = yearAdapter.getVehicleYear(position);
				// Example: make 12, model 34, year 2015 and engine 5 give "12-34-2015-5"; the
				// title joins the make text, the model text and the year's name with spaces.
				String id2 = year.getMakeId() + "-" + year.getModelId() + "-" + year.getYear() + "-" + year.getEngineId();
				String title = selectedMakeText.getText() + " " + selectedModelText.getText() + " " + year.getName();
				Intent data = new Intent();
				data.putExtra("id", id2);
				data.putExtra("title", title);
				setResult(0, data);
				finish();
			}
		});
	}

	// 加载品牌
	private void loadMakes() {
		Map<String, Object> params = new HashMap<>();
		params.put("isUsed", 0);

		RestRequest request = new RestRequest.Builder<VehicleVO>()
				.url(ApiUrls.VEHICLE_MAKES)
				.method(2)
				.params(params)
				.clazz(VehicleVO.class)
				.flag(TAG)
				.setContext(this)
				.build();
		request.request(new RestCallback<VehicleVO>() {
			@Override
			public void onSuccess(VehicleVO responseData) {
				handleResponse(responseData);
			}

			@Override
			public void onStart() {
				//NO-OP
			}

			@Override
			public void onFinish(Object... fuzzy) {
				//NO-OP
			}

			@Override
			public void onFailure(Exception e) {
				// Every failure shows the same fixed message here, not the exception's text.
				Toast.makeText(QuestionVehicleActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}

			// Called from onSuccess; an unsuccessful response shows the server's msg and leaves
			// the make list empty.
			public void handleResponse(VehicleVO responseData) {
				if (responseData.isSuccess()) {
					showMakes(responseData.getData());
				} else {
					Toast.makeText(QuestionVehicleActivity.this, responseData.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Appends without clearing, which relies on onCreate being its only caller. Any exception is
	 * printed, so a failure here leaves the list only partly set up.
	 */
	private void showMakes(List<VehicleVO.VehicleMakeList> data) {
		try {
			makeList.addAll(data);
			int groupCount = makeAdapter.getGroupCount();
			for (int i = 0; i < groupCount; i++) {
				// All groups are expanded, and the group click listener below returns true, which
				// stops taps on a header from collapsing its group.
				makeListView.expandGroup(i);
			}
			 makeListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener(){
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
					return true;
				}
			});
			makeAdapter.notifyDataSetChanged();
			// Registered only after the data is in place, because updatePinnedHeader reads the
			// group at the given position from makeAdapter.
			makeListView.setOnHeaderUpdateListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载车型
	 */
	private void loadModels (int makeId) {
		Map<String, Object> params = new HashMap<>();
		params.put("isUsed", 0);
		params.put("makeId", makeId);

		RestRequest request = new RestRequest.Builder<VehicleModelVO>()
				.url(ApiUrls.VEHICLE_MODELS)
				.method(2)
				.params(params)
				.clazz(VehicleModelVO.class)
				.flag(TAG)
				.setContext(this)
				.build();
		request.request(new RestCallback<VehicleModelVO>() {
			@Override
			public void onSuccess(VehicleModelVO responseData) {
				handleResponse(responseData);
			}

			@Override
			public void onStart() {
				// The make content is hidden and the loading view is shown until onFinish reverses
				// this, whether the request succeeds or fails.
				makeContent.setVisibility(View.GONE);
				modelLoading.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFinish(Object... fuzzy) {
				makeContent.setVisibility(View.VISIBLE);
				modelLoading.setVisibility(View.GONE);
			}

			@Override
			public void onFailure(Exception e) {
				Toast.makeText(QuestionVehicleActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}

			public void handleResponse(VehicleModelVO responseData) {
				if (responseData.isSuccess()) {
					showModels(responseData.getData());
				} else {
					Toast.makeText(QuestionVehicleActivity.this, responseData.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Clearing first stops models of a previously tapped make from staying in the list.
	 */
	private void showModels(List<VehicleModelVO.VehicleModelList> data) {
		modelList.clear();
		modelList.addAll(data);
		int groupCount = modelAdapter.getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			modelListView.expandGroup(i);
		}
		// Returning true consumes group clicks, so the expanded model groups cannot be collapsed.
		modelListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				return true;
			}
		});
		modelAdapter.notifyDataSetChanged();
	}

	/**
	 * 加载车型年份
	 */
	private void loadYears (int makeId, int modelId) {
		Map<String, Object> params = new HashMap<>();
		params.put("makeId", makeId);
		params.put("modelId", modelId);

		RestRequest request = new RestRequest.Builder<VehicleYearVO>()
				.url(ApiUrls.VEHICLE_YEARS)
				.method(2)
				.params(params)
				.clazz(VehicleYearVO.class)
				.flag(TAG)
				.setContext(this)
				.build();
		request.request(new RestCallback<VehicleYearVO>() {
			@Override
			public void onSuccess(VehicleYearVO responseData) {
				handleResponse(responseData);
			}

			@Override
			public void onStart() {
				// Same loading swap as for models, but for the year content; onFinish restores it
				// either way.
				yearContent.setVisibility(View.GONE);
				yearLoading.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFinish(Object... fuzzy) {
				yearContent.setVisibility(View.VISIBLE);
				yearLoading.setVisibility(View.GONE);
			}

			@Override
			public void onFailure(Exception e) {
				// Unlike the other two loads, a failure here shows the exception's own message.
				Toast.makeText(QuestionVehicleActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
			}

			public void handleResponse(VehicleYearVO responseData) {
				if (responseData.isSuccess()) {
					showYears(responseData.getData());
				} else {
					Toast.makeText(QuestionVehicleActivity.this, responseData.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Replaces the previous model's years; tapping a row returns the year-level result directly.
	 */
	private void showYears(List<VehicleYearVO.VehicleYear> data) {
		yearList.clear();
		yearList.addAll(data);
		yearAdapter.notifyDataSetChanged();
	}

	/**
	 * implements PinnedHeaderExpandableListView.OnHeaderUpdateListener
	 */
	@Override
	public View getPinnedHeader() {
		// Inflated without a parent, so layout params are set here to span the width and wrap the
		// height.
		if (pinnedHeaderView == null) {
			pinnedHeaderView = (ViewGroup) getLayoutInflater().inflate(R.layout.vehicle_header, null);
			pinnedHeaderView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		return pinnedHeaderView;
	}

	/**
	 * implements PinnedHeaderExpandableListView.OnHeaderUpdateListener
     */
	@Override
	public void updatePinnedHeader(int firstVisibleGroupPos) {
		// The header text is the name of the first visible group, which is also the name the
		// letter bar matches.
		VehicleVO.VehicleMakeList firstVisibleGroup = makeAdapter.getVehicleMakeList(firstVisibleGroupPos);
		((TextView)getPinnedHeader().findViewById(R.id.PINNED_HEADER_TEXT)).setText(firstVisibleGroup.getName());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The model panel is checked first, so back closes it before the make panel; only with
			// both panels closed does back leave with an empty result.
			if (modelPanel.getVisibility() == View.VISIBLE) {
				modelPanel.startAnimation(slideOutAnimation);
				modelPanel.setVisibility(View.GONE);
			} else if (makePanel.getVisibility() == View.VISIBLE) {
				makePanel.startAnimation(slideOutAnimation);
				makePanel.setVisibility(View.GONE);
			} else {
				Intent data = new Intent();
				data.putExtra("id", "");
				data.putExtra("title", "");
				setResult(0, data);
				finish();
			}
		}
		// False is returned for every key, including back after it has been handled above.
		return false;
	}

	@Override
	protected void initTitleBar() {
		// Overrides the base title bar; this button leaves at once with an empty result, even
		// while a panel is open.
		ImageButton backButton = (ImageButton) findViewById(R.id.BACK_BUTTON);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("id", "");
				data.putExtra("title", "");
				setResult(0, data);
				finish();
			}
		});
	}

	/**
	 * One handler shared by four views and chosen by view id: the make overlay and make close
	 * button hide the make panel, and the year overlay and model close button hide the model
	 * panel. Each branch acts only when its panel is visible, so extra taps do not replay the
	 * slide-out animation.
	 */
	class PanelCloseListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.MAKE_PANEL_OVERLAY) {
				if (makePanel.getVisibility() == View.VISIBLE) {
					makePanel.startAnimation(slideOutAnimation);
					makePanel.setVisibility(View.GONE);
				}
			} else if (v.getId() == R.id.MAKE_PANEL_CLOSE) {
				if (makePanel.getVisibility() == View.VISIBLE) {
					makePanel.startAnimation(slideOutAnimation);
					makePanel.setVisibility(View.GONE);
				}
			} else if (v.getId() == R.id.YEAR_PANEL_OVERLAY) {
				if (modelPanel.getVisibility() == View.VISIBLE) {
					modelPanel.startAnimation(slideOutAnimation);
					modelPanel.setVisibility(View.GONE);
				}
			} else if (v.getId() == R.id.MODEL_PANEL_CLOSE) {
				if (modelPanel.getVisibility() == View.VISIBLE) {
					modelPanel.startAnimation(slideOutAnimation);
					modelPanel.setVisibility(View.GONE);
				}
			}
		}
	}

}
