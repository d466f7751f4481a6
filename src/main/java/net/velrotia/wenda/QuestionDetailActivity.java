/*
 * Shows one question with its header (title, bounty, rich content blocks, author, counts, tags and
 * votes) above a paged list of answers, along with a right-side drawer menu and a bottom bar.
 * onCreate builds every view in initViews and then calls loadQuestionDetail. On success that call
 * runs bindQuestion, which fills the header only while firstLoad is true but updates focus state,
 * answers and paging on every response. Shared fields tie the loaders together: currentTab,
 * pageNo, firstLoad, question, permissions and the answers list backing the adapter. Tab clicks
 * and a successful answer result reset pageNo to 1 and reload, and reaching the list bottom
 * fetches the next page. Focus, vote and report actions each send their own request carrying
 * userId and update local views or model on success.
 */
package net.velrotia.wenda;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.logger.Logger;
import net.velrotia.wenda.adapter.QuestionAnswerAdapter;
import net.velrotia.wenda.adapter.QuestionMenuAdapter;
import net.velrotia.wenda.api.ApiUrls;
import net.velrotia.wenda.bean.QuestionDetailTopicsVO;
import net.velrotia.wenda.bean.QuestionHeadVO;
import net.velrotia.wenda.util.ImageLoadHeaderUtil;
import net.velrotia.wenda.util.ImageLoadUtil;
import net.velrotia.wenda.util.PrefsUtil;
import net.velrotia.wenda.vo.BaseVO;
import net.velrotia.wenda.vo.QuestionContentVO;
import net.velrotia.wenda.vo.QuestionDetailVO;
import net.velrotia.wenda.vo.QuestionFocusVO;
import net.velrotia.wenda.vo.QuestionMenuVO;
import net.velrotia.wenda.widget.DropDownListView;
import net.velrotia.wenda.widget.HtmlImageGetter;

public class QuestionDetailActivity extends BaseActivity {
	private static final String TAG = QuestionDetailActivity.class.getSimpleName();
	private DrawerLayout drawerLayout;
	private ListView drawerList;
	private DropDownListView answerListView;
	private ImageButton drawerButton;
	private LinearLayout ownerLayout;
	private LinearLayout askLayout, followLayout;
	private ImageView focusIcon;

	private LayoutInflater inflater;
	private View headerView;
	/**
	 * Read from the "questionId" int extra in initViews and 0 when that extra is absent. It is
	 * formatted into every question URL (detail, focus, vote, report).
	 */
	private Integer questionId;
	/**
	 * Stays 0 until initViews reads the stored "wendaId" preference, which also defaults to 0. It
	 * is sent as the userId parameter of every request.
	 */
	private int userId;
	private LinearLayout loadingTop, loadingBottom;
	private View dialogView;
	private Gson gson;
	private ProgressDialog progressDialog;

	private CircleImageView avatarView;
	private TextView titleView;
	private TextView nameView;
	private TextView groupView;
	private TextView askTimeView;
	private TextView focusCountView;
	private TextView viewCountView;
	private TextView updateTimeView;
	private TextView agreeCountView;
	private TextView againstCountView;
	private View headerDivider;
	private TextView answerCountView;
	private ImageView agreeButton;
	private ImageView againstButton;
	private TextView focusText;
	private ImageView bountyIcon;
	private TextView bountyText;

	/**
	 * Indexed by tabAll (0) and tabOther (1). currentTab picks which detail URL loadQuestionDetail
	 * uses, and selectedTab remembers the highlighted button so TabClickListener can unselect it
	 * before selecting the new one.
	 */
	private Button[] tabButtons;
	private int tabAll = 0;
	private int tabOther = 1;
	private int currentTab;
	private int selectedTab = 0;

	private QuestionMenuAdapter menuAdapter;

	private QuestionAnswerAdapter answerAdapter;
	private List<QuestionDetailVO.Answer> answers;
	private LinearLayout contentContainer;

	private TagFlowLayout tagLayout;
	private List<QuestionHeadVO> headList;

	/**
	 * Both are assigned together in each bindQuestion and are null until the first successful
	 * load, which is why most drawer actions check question before use.
	 */
	private QuestionDetailVO.PermissionQuestion permissions;
	private QuestionDetailVO.Question question;
	/**
	 * Parallel to tabTitleIds: entry i of both arrays forms drawer row i. buildMenuItems iterates
	 * tabIconIds.length and indexes tabTitleIds, so both arrays must keep the same length. The
	 * drawer click handler also relies on this order for positions 0 to 5, and row 1's title is
	 * swapped by focus state.
	 */
	private int[] tabIconIds = { R.drawable.ic_menu_share, R.drawable.ic_menu_focus, R.drawable.ic_menu_answer,
			R.drawable.ic_menu_edit_topic, R.drawable.ic_menu_invite, R.drawable.ic_menu_report };
	private int[] tabTitleIds = { R.string.share_question, R.string.focus_question, R.string.ask_question,
			R.string.edit_topic, R.string.invite_answer, R.string.report_question };

	/**
	 * Page requested next. Value 1 makes bindQuestion clear answers before appending, and
	 * bindQuestion is the only place it is incremented, after a successful bind.
	 */
	private Integer pageNo = 1;

	/**
	 * True until bindQuestion fills the header. While true, onStart hides the list behind the
	 * loading views. onActivityResult sets it back to true so the header is rebuilt after a new
	 * answer.
	 */
	private boolean firstLoad = true;

	/**
	 * Resource text placed before the title when the question carries a bounty.
	 */
	private String bountyPrefix;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_detail);
		// initBase runs first, then initViews, and the load must come last because its callbacks
		// touch views that initViews creates.
		initBase();
		initViews();
		loadQuestionDetail();

	}

	private void initViews() {
		// Reads the preference only while userId is still 0, so a nonzero value already present is
		// kept.
		if (userId == 0) {
			userId = PrefsUtil.getPrefInt(QuestionDetailActivity.this, "wendaId", 0);
		}
		headList = new ArrayList<>();
		gson = new Gson();
		inflater = LayoutInflater.from(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("请稍后..");

		bountyPrefix = this.getString(R.string.prefix_bounty);
		answers = new ArrayList<QuestionDetailVO.Answer>();
		questionId = QuestionDetailActivity.this.getIntent().getIntExtra("questionId", 0);

		tabButtons = new Button[2];
		answerListView = (DropDownListView) findViewById(R.id.question_detail_listview);
		// Inflated with no parent and later attached to the list as a header view. Every header
		// widget below is looked up inside it, not in the activity layout.
		headerView = QuestionDetailActivity.this.getLayoutInflater().inflate(R.layout.layout_question_detail_header, null);
		avatarView = (CircleImageView) headerView.findViewById(R.id.user_avatar);
		titleView = (TextView) headerView.findViewById(R.id.question_list_title);
		nameView = (TextView) headerView.findViewById(R.id.user_name);
		groupView = (TextView) headerView.findViewById(R.id.user_group);
		askTimeView = (TextView) headerView.findViewById(R.id.ask_timd);
		focusCountView = (TextView) headerView.findViewById(R.id.focus_count);
		viewCountView = (TextView) headerView.findViewById(R.id.view_count);
		updateTimeView = (TextView) headerView.findViewById(R.id.update_time);
		agreeCountView = (TextView) headerView.findViewById(R.id.agree_count);
		againstCountView = (TextView) headerView.findViewById(R.id.against_count);
		ownerLayout = (LinearLayout) headerView.findViewById(R.id.question_list_owner_layout);

		// Tapping a count behaves like tapping the matching thumb image: both listener classes end
		// in the same voteQuestion call.
		agreeCountView.setOnClickListener(new VoteTextClickListener());
		againstCountView.setOnClickListener(new VoteTextClickListener());

		tagLayout = (TagFlowLayout) headerView.findViewById(R.id.question_detail_head_taglayout);
		contentContainer = (LinearLayout) headerView.findViewById(R.id.question_detail_head_linearlayout);

		headerDivider = headerView.findViewById(R.id.question_detail_tab_bar_line);

		answerCountView = (TextView) headerView.findViewById(R.id.answer_count);

		agreeButton = (ImageView) headerView.findViewById(R.id.agree_btn);

		againstButton = (ImageView) headerView.findViewById(R.id.against_btn);
		agreeButton.setOnClickListener(new VoteImageClickListener());
		againstButton.setOnClickListener(new VoteImageClickListener());

		bountyIcon = (ImageView) headerView.findViewById(R.id.bounty_icon);
		bountyText = (TextView) headerView.findViewById(R.id.bounty_text);

		tabButtons[0] = (Button) headerView.findViewById(R.id.question_detail_tab_all);
		tabButtons[0].setOnClickListener(new TabClickListener());
		tabButtons[1] = (Button) headerView.findViewById(R.id.question_detail_tab_other);
		tabButtons[1].setOnClickListener(new TabClickListener());
		// Starts on the "all" tab. Only button 0 is marked selected, matching selectedTab's
		// initial 0.
		currentTab = tabAll;
		tabButtons[0].setSelected(true);

		// The header is added before setAdapter, which ListView requires on older platform
		// versions. It occupies list position 0, so answer rows start at position 1.
		answerListView.addHeaderView(headerView);
		// answerVoteListener is a field initializer, so it already exists when the adapter
		// receives it here.
		answerAdapter = new QuestionAnswerAdapter(this, answers, answerVoteListener);
		answerListView.setAdapter(answerAdapter);
		answerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Logger.i(position + "--");
				try {
					Intent intent = new Intent(QuestionDetailActivity.this, QuestionAnswerListActivity.class);
					// Subtracts 1 for the header row, so a tap on the header yields index -1. Any
					// exception from the lookup or the launch is only printed.
					intent.putExtra("answerId", String.valueOf(answerAdapter.getAnswer(position - 1).getId()));
					startActivity(intent);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		// Rows come from buildMenuItems. bindQuestion and focusQuestion later rewrite row 1's
		// title in place and call notifyDataSetChanged.
		menuAdapter = new QuestionMenuAdapter(this, buildMenuItems());

		drawerList = (ListView) findViewById(R.id.question_menu);
		drawerList.setAdapter(menuAdapter);
		drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					try {
						// The target activity is resolved by class name at run time. If it cannot
						// be loaded, the exception is printed and nothing opens.
						Class clazz = Class.forName("net.velrotia.xmall.ui.MainActivity");
						Intent intent = new Intent(QuestionDetailActivity.this, clazz);
						startActivity(intent);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				} else if (position == 1) {// focus
					if (question != null) {
						// Only 0 and 1 are handled, and the choice between focus and cancel URLs
						// follows the locally held flag, which focusQuestion flips on success.
						if (question.getIsFocused() == 0) {
							focusQuestion(String.format(ApiUrls.FOCUS_QUESTION, questionId));
						} else if (question.getIsFocused() == 1) {
							focusQuestion(String.format(ApiUrls.CANCEL_FOCUS_QUESTION, questionId));
						}
					}
				} else if (position == 2) {// ask
					if (question != null) {
						Intent intent = new Intent(QuestionDetailActivity.this, QuestionAnswerActivity.class);
						intent.putExtra("questionTitle", question.getTitle());
						intent.putExtra("questionId", String.valueOf(question.getId()));
						// Request code 1. onActivityResult ignores request codes and reacts only
						// to resultCode and the "answerIsSuccess" extra.
						startActivityForResult(intent, 1);
					}

				} else if (position == 3) {// topic
					try {
						// permissions and question are set together in bindQuestion, so non-null
						// permissions implies a bound question. Any exception while building the
						// extras is caught and printed.
						if (permissions != null) {
							if (permissions.isQuestionEdit()) {
								QuestionDetailTopicsVO topicsVO = new QuestionDetailTopicsVO();
								topicsVO.setTopicsList(question.getTopics());
								topicsVO.setQuestionId(String.valueOf(question.getId()));
								Intent intent = new Intent(QuestionDetailActivity.this,
										QuestionDetailEditTopicActivity.class);
								intent.putExtra("topics", topicsVO);
								startActivityForResult(intent, 1);
								drawerLayout.closeDrawers();
							} else {
								// Without edit rights, the server-provided explanation from
								// permissions is shown instead.
								Toast.makeText(QuestionDetailActivity.this, permissions.getQuestionEditContent(),
										Toast.LENGTH_SHORT).show();
							}
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}

				} else if (position == 4) {// invite
					if (question != null) {
						Intent intent = new Intent(QuestionDetailActivity.this, QuestionDetailInviteActivity.class);
						intent.putExtra("questionId", String.valueOf(question.getId()));
						startActivity(intent);
					}

				} else if (position == 5) {// report
					if (question != null) {
						showReportDialog();
					}

				}
			}
		});

		loadingTop = (LinearLayout) findViewById(R.id.question_detail_header_loading_linnear);
		loadingBottom = (LinearLayout) findViewById(R.id.question_detail_footer_loading_linnear);

		// Each bottom reach reloads with the current tab and pageNo, which bindQuestion has
		// already advanced past the last page shown.
		answerListView.setOnBottomListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadQuestionDetail();
			}
		});

		drawerButton = (ImageButton) findViewById(R.id.question_detail_activity_listview_menu);
		drawerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the drawer on the END edge, the same edge onKeyDown checks before
				// consuming Back.
				drawerLayout.openDrawer(Gravity.END);
			}
		});

		askLayout = (LinearLayout) findViewById(R.id.question_detail_activity_ask_linear);
		followLayout = (LinearLayout) findViewById(R.id.question_detail_activity_follow_linear);
		focusText = (TextView) findViewById(R.id.question_detail_activity_menu_follow_icon);
		focusIcon = (ImageView) findViewById(R.id.question_detail_activity_menu_follow);

	}

	/**
	 * Builds a dialog whose content view is set on its window after show. The EditText needs the
	 * soft keyboard, so focus flags are cleared and the keyboard is toggled open.
	 */
	private void showReportDialog() {
		dialogView = LayoutInflater.from(QuestionDetailActivity.this).inflate(R.layout.alert_dialog, null);
		final EditText reasonEditText = (EditText) dialogView.findViewById(R.id.reason_content);
		final Dialog dialog = new AlertDialog.Builder(QuestionDetailActivity.this).create();
		final InputMethodManager inputManager = (InputMethodManager) reasonEditText.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		Button okButton = (Button) dialogView.findViewById(R.id.ok);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blank input keeps the dialog open and shows a toast, so reportQuestion never
				// receives an empty reason.
				if (reasonEditText.getText() != null && !reasonEditText.getText().toString().equals("")) {
					dialog.dismiss();
					// toggleSoftInput flips the keyboard state, so this call pairs with the toggle
					// made when the dialog opened.
					inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					reportQuestion(reasonEditText.getText().toString());
				} else {
					Toast.makeText(QuestionDetailActivity.this, "输入内容不能为空", Toast.LENGTH_SHORT).show();
				}

			}

		});
		Button cancleButton = (Button) dialogView.findViewById(R.id.cancle);
		cancleButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});

		dialog.show();
		// The custom layout replaces the window content only after show(), which is when the
		// dialog's window is set up.
		dialog.getWindow().setContentView(dialogView);
		// AlertDialog windows can carry these flags, which keep an input method from attaching.
		// Clearing them lets the reason field receive typing.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

	}

	/**
	 * Posts the typed reason with userId to the report URL for questionId. The server message is
	 * shown as a toast whatever its success flag.
	 */
	private void reportQuestion(String reason) {
		String reportUrl = String.format(ApiUrls.REPORT_QUESTION, questionId);
		Map<String, Object> params = new HashMap<>();
		params.put("userId", userId);
		params.put("reason", reason);
		RestRequest restRequest = new RestRequest.Builder<BaseVO>().url(reportUrl).method(2).params(params)
				.clazz(BaseVO.class).flag(TAG).setContext(this).build();
		Logger.i(params.toString());
		restRequest.request(new RestCallback() {
			@Override
			public void onSuccess(Object o) {
				BaseVO baseVO = (BaseVO) o;
				handleResponse(baseVO);
			}

			@Override
			public void onStart() {
				progressDialog.show();
			}

			@Override
			public void onFinish(Object... o) {
				// The same ProgressDialog instance is shared by report, vote and focus requests,
				// so dismissal checks that it is still showing.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

			@Override
			public void onFailure(Exception e) {
				Toast.makeText(QuestionDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
			}

			private void handleResponse(BaseVO baseVO) {
				Toast.makeText(QuestionDetailActivity.this, baseVO.getMsg(), Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Builds one menu item per icon, pairing tabIconIds[i] with tabTitleIds[i].
	 */
	private List<QuestionMenuVO> buildMenuItems() {
		List<QuestionMenuVO> list = new ArrayList<>();
		for (int i = 0; i < tabIconIds.length; i++) {
			QuestionMenuVO menuItem = new QuestionMenuVO();
			menuItem.setImg(tabIconIds[i]);
			menuItem.setTitle(tabTitleIds[i]);
			list.add(menuItem);
		}
		return list;
	}

	private void loadQuestionDetail() {
		String url = "";
		// currentTab is only ever tabAll or tabOther, so url always receives one of the two detail
		// formats.
		if (currentTab == tabAll) {
			url = String.format(ApiUrls.QUESTION_DETAIL, questionId);
		} else if (currentTab == tabOther) {
			url = String.format(ApiUrls.QUESTION_DETAIL_OTHER, questionId);
		}
		Map<String, Object> params = new HashMap<>();
		params.put("userId", userId);
		// pageNo selects the answer page. The question data is returned on every page, and
		// bindQuestion reads it each time.
		params.put("pageNo", pageNo);
		RestRequest restRequest = new RestRequest.Builder<QuestionDetailVO>().url(url).method(2)
				.params(params).clazz(QuestionDetailVO.class).flag(TAG).setContext(this).build();
		Logger.i(params.toString());
		restRequest.request(new RestCallback() {
			@Override
			public void onSuccess(Object o) {
				QuestionDetailVO questionDetailVO = (QuestionDetailVO) o;
				handleResponse(questionDetailVO);
			}

			@Override
			public void onStart() {
				// Only the first load hides the list behind the top and bottom loading views.
				// Later pages and tab switches keep the list visible.
				if (firstLoad) {
					loadingTop.setVisibility(View.VISIBLE);
					loadingBottom.setVisibility(View.VISIBLE);
					answerListView.setVisibility(View.GONE);
				}

			}

			@Override
			public void onFinish(Object... o) {
			}

			@Override
			public void onFailure(Exception e) {
				// Restores the list if a first load failed and ends the bottom-loading state. It
				// also re-enables the tabs that TabClickListener disabled, since no bind will do
				// it.
				if (answerListView.getVisibility() == View.GONE) {
					loadingTop.setVisibility(View.GONE);
					loadingBottom.setVisibility(View.GONE);
					answerListView.setVisibility(View.VISIBLE);
				}
				answerListView.onBottomComplete();
				tabButtons[0].setEnabled(true);
				tabButtons[1].setEnabled(true);

				Toast.makeText(QuestionDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
			}

			private void handleResponse(QuestionDetailVO questionDetailVO) {
				// A response with the success flag unset only shows its message. The tabs are
				// still re-enabled below.
				if (questionDetailVO.isSuccess()) {
					if (answerListView.getVisibility() == View.GONE) {
						loadingTop.setVisibility(View.GONE);
						loadingBottom.setVisibility(View.GONE);
						answerListView.setVisibility(View.VISIBLE);
					}
					try {
						// Any exception while binding is only logged. In that case pageNo is not
						// advanced.
						bindQuestion(questionDetailVO.getData());
					} catch (Exception e1) {
						e1.printStackTrace();
					}

				} else {
					Toast.makeText(QuestionDetailActivity.this, questionDetailVO.getMsg(), Toast.LENGTH_SHORT).show();
				}
				tabButtons[0].setEnabled(true);
				tabButtons[1].setEnabled(true);
			}
		});

	}

	/**
	 * Copies permissions and question into fields on every call. The header, content blocks, tags
	 * and question votes are built only while firstLoad is true. Focus state, the answer list,
	 * best-answer marking and paging are updated on every successful page.
	 */
	private void bindQuestion(QuestionDetailVO.QuestionDetail data) {
		permissions = data.getPermissions();
		question = data.getQuestion();

		if (firstLoad) {

			String title = question.getTitle();
			// Example: bountyCoin 5 shows the icon with text "5" and prefixes the title with
			// bountyPrefix. A coin value of 0 hides both and leaves the title unchanged.
			if (question.getBountyCoin() == 0) {
				bountyIcon.setVisibility(View.GONE);
				bountyText.setVisibility(View.GONE);
			} else {
				bountyIcon.setVisibility(View.VISIBLE);
				bountyText.setVisibility(View.VISIBLE);
				bountyText.setText(String.valueOf(question.getBountyCoin()));
				title = bountyPrefix + title;
			}
			askLayout.setOnClickListener(new BottomBarClickListener());
			followLayout.setOnClickListener(new BottomBarClickListener());
			titleView.setText(title);
			// The detail field is a JSON string holding a list of content blocks. Types "product",
			// "text" and "img" each inflate their own row, any other type is skipped, and a null
			// or empty list leaves the container empty.
			List<QuestionContentVO> contentVOList = gson.fromJson(question.getDetail(),
					new TypeToken<List<QuestionContentVO>>() {
					}.getType());
			// Cleared first because the header is rebuilt when firstLoad is reset after a new
			// answer. Without it the blocks would be appended twice.
			contentContainer.removeAllViews();
			if (contentVOList != null && contentVOList.size() != 0) {
				for (int i = 0; i < contentVOList.size(); i++) {
					final QuestionContentVO content = contentVOList.get(i);
					if ("product".equals(content.getType())) {
						View productView = QuestionDetailActivity.this.getLayoutInflater().inflate(R.layout.layout_product_item,
								null);
						ImageView productImageView = (ImageView) productView.findViewById(R.id.product_image);
						TextView productTitleView = (TextView) productView.findViewById(R.id.product_title);
						imageLoader.displayImage(content.getThumbnailImageUrl(), productImageView, ImageLoadUtil.options);
						productTitleView.setText(content.getName());
						productView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									Class clazz = Class.forName("net.velrotia.xmall.ui.product.ProductDetailActivity");
									Intent intent = new Intent(QuestionDetailActivity.this, clazz);
									// The product id is passed as a String under "goodsID" to an
									// activity loaded by class name. Failures are printed.
									intent.putExtra("goodsID", String.valueOf(content.getId()));
									startActivity(intent);
								} catch (Exception e1) {
									e1.printStackTrace();
								}
							}
						});
						contentContainer.addView(productView);
					} else if ("text".equals(content.getType())) {
						View textView = QuestionDetailActivity.this.getLayoutInflater().inflate(R.layout.layout_text_item, null);
						TextView contentView = (TextView) textView.findViewById(R.id.question_content);
						// Text blocks are rendered as HTML. Inline images go through
						// HtmlImageGetter bound to this TextView, and no tag handler is given.
						contentView.setText(Html.fromHtml(content.getContent(), new HtmlImageGetter(this, contentView),
								null));
						contentContainer.addView(textView);
					} else if ("img".equals(content.getType())) {
						final View photoView = QuestionDetailActivity.this.getLayoutInflater().inflate(R.layout.layout_photo_item,
								null);
						ImageView photoImageView = (ImageView) photoView.findViewById(R.id.question_content_photo);
						imageLoader.displayImage(content.getUrl(), photoImageView, ImageLoadUtil.options);
						photoImageView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								try {
									// Opens the pager with a one-element list holding only this
									// block's image, at position 0.
									List<String> imagePathList = new ArrayList<String>();
									imagePathList.add(content.getUrl());
									Class clazz = Class.forName("net.velrotia.xmall.ui.ImagePagerActivity");
									Intent intent = new Intent(QuestionDetailActivity.this, clazz);
									intent.putExtra("imgList", (java.io.Serializable) imagePathList);
									intent.putExtra("position", 0);
									startActivity(intent);
								} catch (Exception e1) {
									e1.printStackTrace();
								}
							}
						});

						contentContainer.addView(photoView);
					}

				}
			}

			// Anonymous flag 0 shows the author's avatar, name and group. Flag 1 hides the avatar
			// and group and shows a fixed name. Other values leave the views as they were.
			if (question.getAnonymous() == 0) {
				ImageLoader.getInstance().displayImage(data.getQuestion().getUser().getImage(), avatarView, ImageLoadHeaderUtil.options);
				nameView.setText(question.getUser().getUserName());
				groupView.setText(question.getUser().getGroupName());
			} else if (question.getAnonymous() == 1) {
				avatarView.setVisibility(View.GONE);
				groupView.setVisibility(View.GONE);
				nameView.setText("匿名用户");
			}

			// Each line appends a fixed suffix to a server value, for example focusCount 12
			// followed by its label.
			askTimeView.setText(question.getCreateDateMsg() + "提问");
			focusCountView.setText(question.getFocusCount() + "人关注");
			viewCountView.setText(question.getViewCount() + "人浏览");
			// With no last answer, the update-time view keeps its layout text.
			if (question.getLastAnswer() != null) {
				updateTimeView.setText(question.getLastAnswer().getCreateDateMsg() + "更新回答");
			}
			answerCountView.setText(question.getAnswerCount() + "个回答");

			// Rebuilt from scratch because the tag adapter and the tag click handler both index
			// headList by position. A vehicle tag comes first when it has a non-null id and
			// non-empty name, then topics in order. Example: vehicle plus two topics gives
			// positions 0, 1 and 2.
			headList.clear();
			if (question.getVehicleId() != null && !TextUtils.isEmpty(question.getVehicleName())) {
				QuestionHeadVO left = new QuestionHeadVO();
				left.setId(question.getVehicleId());
				left.setName(question.getVehicleName());
				left.setType("vehicle");
				headList.add(left);
			}
			if (question.getTopics() != null && question.getTopics().size() != 0) {
				for (int i = 0; i < question.getTopics().size(); i++) {
					QuestionHeadVO vo = new QuestionHeadVO();
					vo.setId(String.valueOf(question.getTopics().get(i).getId()));
					vo.setName(question.getTopics().get(i).getTopicTitle());
					vo.setType("topic");
					headList.add(vo);
				}
			}

			tagLayout.setAdapter(new com.zhy.view.flowlayout.TagAdapter<QuestionHeadVO>(headList) {
				@Override
				public View getView(FlowLayout parent, int position, QuestionHeadVO questionVO) {
					TextView tv = null;
					// Vehicle names are rendered as HTML, topic titles as plain text. headList
					// only ever holds these two types, so tv is always set.
					if (questionVO.getType().equals("vehicle")) {
						tv = (TextView) inflater.inflate(R.layout.layout_question_item_tag_vehicle, tagLayout, false);
						tv.setText(Html.fromHtml(questionVO.getName()));
					} else if (questionVO.getType().equals("topic")) {
						tv = (TextView) inflater.inflate(R.layout.layout_question_item_tag_topic, tagLayout, false);
						tv.setText(questionVO.getName());
					}
					return tv;
				}
			});
			tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
				@Override
				public boolean onTagClick(View view, int position, FlowLayout parent) {
					// The clicked position indexes headList directly. The topic id goes out under
					// the key "topticId".
					QuestionHeadVO vo = headList.get(position);
					if (vo.getType().equals("vehicle")) {
						Intent intent = new Intent(QuestionDetailActivity.this, QuestionVehicleDetailActivity.class);
						intent.putExtra("vehicleId", vo.getId());
						startActivity(intent);
					} else if (vo.getType().equals("topic")) {
						Intent intent = new Intent(QuestionDetailActivity.this, TopicDetailActivity.class);
						intent.putExtra("topticId", vo.getId());
						startActivity(intent);
					}

					return true;
				}

			});
			// 1 selects the agree image, -1 the against image, and 0 clears both. Other values
			// leave the selection unchanged.
			int voteValue = question.getVoteValue();
			if (voteValue == 0) {
				agreeButton.setSelected(false);
				againstButton.setSelected(false);
			} else if (voteValue == 1) {
				agreeButton.setSelected(true);
				againstButton.setSelected(false);
			} else if (voteValue == -1) {
				agreeButton.setSelected(false);
				againstButton.setSelected(true);
			}
			agreeCountView.setText(String.valueOf(question.getAgreeCount()));
			againstCountView.setText(String.valueOf(question.getAgainstCount()));

			ownerLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(QuestionDetailActivity.this, OtherIndexActivity.class);
					// The author's id is passed as a String, whatever the anonymous flag.
					intent.putExtra("userId", String.valueOf(question.getUser().getUserId()));
					QuestionDetailActivity.this.startActivity(intent);
				}
			});

			// From here on, later pages skip the header block and only refresh focus state and
			// answers.
			firstLoad = false;
		}

		// Runs on every page, keeping the bottom bar and drawer row 1 in step with the server's
		// focus flag.
		if (question.getIsFocused() == 0) {
			focusText.setText(R.string.focus_question);
			focusText.setTextColor(this.getResources().getColor(R.color.share_follow_text));
			focusIcon.setImageResource(R.drawable.emo_im_accept);
			menuAdapter.getMenuItems().get(1).setTitle(R.string.focus_question);
		} else if (question.getIsFocused() == 1) {
			focusText.setText(R.string.cancel_focus_question);
			focusText.setTextColor(this.getResources().getColor(R.color.share_cancle_follow_text));
			focusIcon.setImageResource(R.drawable.heart);
			menuAdapter.getMenuItems().get(1).setTitle(R.string.cancel_focus_question);
		}
		menuAdapter.notifyDataSetChanged();

		// Page 1 replaces the list, and later pages append. Example: page 1 shows 10 answers, and
		// the next bottom reach requests page 2 and adds its answers after them.
		if (pageNo == 1) {
			answers.clear();
		}
		answers.addAll(data.getAnswers());
		// Marks the best answer in the adapter only when the question names one.
		if (question.getBestAnswerId() != null) {
			answerAdapter.setSelectedId(question.getBestAnswerId());
		}

		answerAdapter.notifyDataSetChanged();
		// hasNext decides whether the list keeps offering more pages. onBottomComplete ends the
		// bottom-loading state that the bottom listener started.
		answerListView.setHasMore(data.isHasNext());
		answerListView.onBottomComplete();
		// Advanced only after a full successful bind, so a failed or throwing load retries the
		// same page.
		pageNo++;
		tabButtons[0].setEnabled(true);
		tabButtons[1].setEnabled(true);
	}

	/**
	 * Multiplies by screen density and truncates. Example: 10 dp at density 1.5 gives 15, and 3 dp
	 * gives 4 (4.5 truncated).
	 */
	public int dp2px(int dp) {
		return (int) (dp * getResources().getDisplayMetrics().density);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && drawerLayout.isDrawerOpen(Gravity.END)) {
			handled = true;
			drawerLayout.closeDrawers();
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * The adapter reports the answer's list index and requested vote. The index is used directly
	 * against answers in voteAnswer.
	 */
	private QuestionAnswerAdapter.VoteClickListener answerVoteListener = new QuestionAnswerAdapter.VoteClickListener() {
		@Override
		public void onVoteClick(ImageView agreeImageView, int position, int voteValue) {
			voteAnswer(position, voteValue);
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (resultCode) {
			case 0:
				boolean answerIsSuccess = data != null && data.getBooleanExtra("answerIsSuccess", false);
				if (answerIsSuccess) {
					if (drawerLayout.isDrawerOpen(Gravity.END)) {
						drawerLayout.closeDrawers();
					}
					firstLoad = true;
					pageNo = 1;
					loadQuestionDetail();
				}
				break;
		}
	}

	/**
	 * voteValue 1 uses the agree URL and -1 the against URL. position must index answers as the
	 * adapter currently shows them.
	 */
	private void voteAnswer(final int position, final int voteValue) {
		String vote = "";
		if (voteValue == 1) {
			vote = String.format(ApiUrls.AGREE_ANSWER, answers.get(position).getId());
		} else if (voteValue == -1) {
			vote = String.format(ApiUrls.AGAINST_ANSWER, answers.get(position).getId());
		}
		Map<String, Object> params = new HashMap<>();
		params.put("userId", userId);
		RestRequest voteRequest = new RestRequest.Builder<BaseVO>().url(vote).method(2).params(params)
				.clazz(BaseVO.class).flag(TAG).setContext(QuestionDetailActivity.this).build();
		Logger.i(params.toString());
		voteRequest.request(new RestCallback() {
			@Override
			public void onSuccess(Object o) {
				BaseVO baseVO = (BaseVO) o;
				handleResponse(baseVO);
			}

			@Override
			public void onStart() {
				progressDialog.show();
			}

			@Override
			public void onFinish(Object... o) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

			@Override
			public void onFailure(Exception e) {
				Toast.makeText(QuestionDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
			}

			private void handleResponse(BaseVO baseVO) {
				if (baseVO.isSuccess()) {
					// On success, updates the local answer and redraws. Example: agreeCount 3
					// becomes 4 after an agree. The opposite count is left unchanged.
					answers.get(position).setVoteValue(voteValue);
					if (voteValue == 1) {
						answers.get(position).setAgreeCount(answers.get(position).getAgreeCount() + 1);
					} else if (voteValue == -1) {
						answers.get(position).setAgainstCount(answers.get(position).getAgainstCount() + 1);
					}
					answerAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(QuestionDetailActivity.this, baseVO.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	/**
	 * The caller picks the focus or cancel URL from the current flag. On success the flag is
	 * flipped locally and the bottom bar and drawer row 1 are switched to match.
	 */
	private void focusQuestion(String focus) {
		Map<String, Object> params = new HashMap<>();
		params.put("userId", userId);
		RestRequest voteRequest = new RestRequest.Builder<QuestionFocusVO>().url(focus).method(2)
				.params(params).clazz(QuestionFocusVO.class).flag(TAG).setContext(this).build();
		Logger.i(params.toString());
		voteRequest.request(new RestCallback() {
			@Override
			public void onSuccess(Object o) {
				QuestionFocusVO result = (QuestionFocusVO) o;
				handleResponse(result);
			}

			@Override
			public void onStart() {
				progressDialog.show();
			}

			@Override
			public void onFinish(Object... o) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

			@Override
			public void onFailure(Exception e) {
				Toast.makeText(QuestionDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
			}

			private void handleResponse(QuestionFocusVO result) {
				if (result.isSuccess()) {
					// The flip reads the flag as it was when the response arrived. A 1 becomes 0
					// and the labels offer focusing again, and the reverse for 0.
					if (question.getIsFocused() == 1) {
						focusText.setText(R.string.focus_question);
						focusText.setTextColor(QuestionDetailActivity.this.getResources().getColor(
								R.color.share_follow_text));
						focusIcon.setImageResource(R.drawable.emo_im_accept);
						menuAdapter.getMenuItems().get(1).setTitle(R.string.focus_question);
						question.setIsFocused(0);
					} else if (question.getIsFocused() == 0) {
						focusText.setText(R.string.cancel_focus_question);
						focusText.setTextColor(QuestionDetailActivity.this.getResources().getColor(
								R.color.share_cancle_follow_text));
						focusIcon.setImageResource(R.drawable.heart);
						menuAdapter.getMenuItems().get(1).setTitle(R.string.cancel_focus_question);
						question.setIsFocused(1);
					}
					menuAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(QuestionDetailActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}

		});
	}

	/**
	 * Switching tabs only resets pageNo, not firstLoad, so the header stays and the loading views
	 * stay hidden. The first page then replaces the answers.
	 */
	class TabClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.question_detail_tab_other) {
				currentTab = tabOther;
			} else if (v.getId() == R.id.question_detail_tab_all) {
				currentTab = tabAll;
			}
			tabButtons[selectedTab].setSelected(false);
			tabButtons[currentTab].setSelected(true);
			selectedTab = currentTab;
			pageNo = 1;
			loadQuestionDetail();
			// Both tabs stay disabled until the request completes and re-enables them, which
			// blocks overlapping tab loads.
			tabButtons[0].setEnabled(false);
			tabButtons[1].setEnabled(false);
		}
	}

	/**
	 * Attached inside bindQuestion, so question is already set when either bottom-bar item can be
	 * clicked.
	 */
	class BottomBarClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.question_detail_activity_ask_linear) {
				Intent intent = new Intent(QuestionDetailActivity.this, QuestionAnswerActivity.class);
				intent.putExtra("questionTitle", question.getTitle());
				intent.putExtra("questionId", String.valueOf(question.getId()));
				startActivityForResult(intent, 1);
			} else if (v.getId() == R.id.question_detail_activity_follow_linear) {
				if (question.getIsFocused() == 0) {
					focusQuestion(String.format(ApiUrls.FOCUS_QUESTION, questionId));
				} else if (question.getIsFocused() == 1) {
					focusQuestion(String.format(ApiUrls.CANCEL_FOCUS_QUESTION, questionId));
				}
			}
		}
	}

	/**
	 * Handles taps on the two count texts and maps each to the same vote as its image.
	 */
	class VoteTextClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.agree_count) {
				voteQuestion(agreeButton, ApiUrls.AGREE_QUESTION, "agree");
			} else if (v.getId() == R.id.against_count) {
				voteQuestion(againstButton, ApiUrls.AGAINST_QUESTION, "against");
			}
		}
	}

	/**
	 * Handles taps on the two thumb images with the same mapping as VoteTextClickListener.
	 */
	class VoteImageClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.agree_btn) {
				voteQuestion(agreeButton, ApiUrls.AGREE_QUESTION, "agree");
			} else if (v.getId() == R.id.against_btn) {
				voteQuestion(againstButton, ApiUrls.AGAINST_QUESTION, "against");
			}
		}
	}

	/**
	 * Formats the vote URL with questionId and sends userId. On success it marks the given image
	 * selected, detaches all four vote listeners, and shows the incremented count.
	 */
	private void voteQuestion(final ImageView imageView, String urlFormat, final String voteType) {
		String vote = String.format(urlFormat, questionId);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		RestRequest voteRequest = new RestRequest.Builder<BaseVO>().url(vote).method(2).params(params)
				.clazz(BaseVO.class).flag(TAG).setContext(this).build();
		Logger.i(params.toString());
		voteRequest.request(new RestCallback() {
			@Override
			public void onSuccess(Object o) {
				BaseVO baseVO = (BaseVO) o;
				handleResponse(baseVO);
			}

			@Override
			public void onStart() {
				progressDialog.show();

			}

			@Override
			public void onFinish(Object... o) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

			@Override
			public void onFailure(Exception e) {
				Toast.makeText(QuestionDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
			}

			private void handleResponse(BaseVO baseVO) {
				if (baseVO.isSuccess()) {
					imageView.setSelected(true);
					// one vote per question: further vote clicks are disabled
					agreeButton.setOnClickListener(null);
					againstButton.setOnClickListener(null);
					agreeCountView.setOnClickListener(null);
					againstCountView.setOnClickListener(null);
					if ("agree".equals(voteType)) {
						// The displayed count is the question's stored count plus one. Example:
						// agreeCount 7 shows 8. The question model itself is not changed.
						int agreeCount = question.getAgreeCount() + 1;

						agreeCountView.setText(String.valueOf(agreeCount));
					} else if ("against".equals(voteType)) {
						int againstCount = question.getAgainstCount() + 1;
						againstCountView.setText(String.valueOf(againstCount));
					}
				} else {
					Toast.makeText(QuestionDetailActivity.this, baseVO.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		});

	}
}
