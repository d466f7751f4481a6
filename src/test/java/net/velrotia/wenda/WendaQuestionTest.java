package net.velrotia.wenda;

import static net.velrotia.wenda.WendaTestSupport.anyContains;
import static net.velrotia.wenda.WendaTestSupport.awaitRequest;
import static net.velrotia.wenda.WendaTestSupport.record;
import static net.velrotia.wenda.WendaTestSupport.start;
import static net.velrotia.wenda.WendaTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/** J115-J119, J125: searching, asking, reading and reacting, answering, commenting, product Q&A. */
@RunWith(RobolectricTestRunner.class)
public class WendaQuestionTest {

    @Before
    public void setUp() {
        WendaTestSupport.startServer();
        WendaTestSupport.loggedIn();
    }

    @After
    public void tearDown() {
        WendaTestSupport.stopServer();
    }

    private static void click(View v) {
        assertNotNull(v);
        v.performClick();
        WendaTestSupport.settle();
    }

    /** The view of a row of a list's own adapter (a ListView with headers wraps it). */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    // J115
    @Test
    public void searchShowsMatchingTitlesAndOpensResults() {
        QuestionSearchActivity search = start(QuestionSearchActivity.class, null);
        ((EditText) search.findViewById(R.id.search_editText)).setText("刹车");
        awaitRequest("POST /api/wenda/question/searchTitle.jhtml");
        List<String> shown = texts((ListView) search.findViewById(R.id.question_result_listview));
        assertEquals(shown.toString(), 1, shown.size());
        assertTrue(shown.get(0).contains("卡罗拉刹车踩下去有异响"));

        click(search.findViewById(R.id.search_icon));
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(QuestionSearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("刹车", next.getStringExtra("key"));
        QuestionSearchResultActivity result = start(QuestionSearchResultActivity.class, next);
        assertTrue(anyContains(texts((ListView) result.findViewById(R.id.QUESTION_LIST)), "卡罗拉刹车踩下去有异响"));
    }

    // J116
    @Test
    public void askWithBountyAndTopicPublishesTheQuestion() {
        QuestionCreateActivity create = start(QuestionCreateActivity.class, null);
        ((EditText) create.findViewById(R.id.title_edit)).setText("发动机怠速不稳，冷车时更加明显怎么办");
        ((EditText) create.findViewById(R.id.content_edit)).setText("别克英朗，跑了六万公里");
        click(create.findViewById(R.id.reward_coin_layout));
        AlertDialog coinDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) coinDialog.getWindow().findViewById(R.id.coin_input)).setText("30");
        click(coinDialog.getWindow().findViewById(R.id.confirm_button));
        assertEquals("30", ((TextView) create.findViewById(R.id.coin_text)).getText().toString());
        click(create.findViewById(R.id.submit_button));

        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(QuestionCreateTopicActivity.class.getName(), next.getComponent().getClassName());
        QuestionCreateTopicActivity topics = start(QuestionCreateTopicActivity.class, next);
        ListView list = (ListView) topics.findViewById(R.id.topic_list);
        // row 0 is the header; row 1 is the first topic (发动机)
        click(row(list, 1).findViewById(R.id.topic_button));
        click(row(list, list.getAdapter().getCount() - 1).findViewById(R.id.btn_submit));
        awaitRequest("POST /api/wenda/question/create.jhtml");

        JsonObject q = record("wenda_questions", "title", "发动机怠速不稳，冷车时更加明显怎么办");
        assertNotNull(q);
        assertEquals(30, q.get("bountyCoin").getAsInt());
        assertEquals("[1]", q.get("topicIds").toString());
        assertEquals(120 - 30, record("wenda_users", "id", 1).get("coins").getAsInt());
    }

    /** Picks group g, child c of an expandable list as a tap would. */
    private static void pick(ExpandableListView list, int g, int c) {
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
        list.performItemClick(list.getAdapter().getView(flat, null, list), flat, flat);
        WendaTestSupport.settle();
    }

    @Test
    public void pickTheVehicleOfAQuestion() {
        QuestionVehicleActivity picker = start(QuestionVehicleActivity.class, null);
        ExpandableListView makes = (ExpandableListView) picker.findViewById(R.id.VEHICLE_LIST);
        assertTrue(texts(makes).toString(), anyContains(texts(makes), "大众"));
        // groups A (奥迪), B (本田, 别克), D (大众), F (丰田): 大众 is group 2, child 0
        pick(makes, 2, 0);
        assertEquals("大众", ((TextView) picker.findViewById(R.id.SELECTED_MAKE_TEXT)).getText().toString());
        ExpandableListView models = (ExpandableListView) picker.findViewById(R.id.MODEL_LIST_VIEW);
        assertTrue(texts(models).toString(), anyContains(texts(models), "朗逸"));
        pick(models, 0, 0);
        ListView years = (ListView) picker.findViewById(R.id.YEAR_LIST_VIEW);
        years.performItemClick(years.getAdapter().getView(0, null, years), 0, 0);
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("3-31-2018-1", result.getStringExtra("id"));
        assertEquals("大众 朗逸 2018款 1.5L 手动", result.getStringExtra("title"));
    }

    @Test
    public void aTitleUnderTenCharactersIsNotSent() {
        QuestionCreateActivity create = start(QuestionCreateActivity.class, null);
        ((EditText) create.findViewById(R.id.title_edit)).setText("刹车异响");
        click(create.findViewById(R.id.submit_button));
        assertEquals("标题不足10个字", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(create).getNextStartedActivity());
    }

    // J117
    @Test
    public void readAQuestionAgreeUnfollowAndInvite() {
        Intent intent = new Intent().putExtra("questionId", 1);
        intent.setClassName("net.velrotia.xmall", QuestionDetailActivity.class.getName());
        QuestionDetailActivity detail = start(QuestionDetailActivity.class, intent);
        ListView answers = (ListView) detail.findViewById(R.id.question_detail_listview);
        List<String> shown = texts(answers);
        assertTrue(shown.toString(), anyContains(shown, "大众朗逸冷车启动抖动是怎么回事？"));
        assertTrue(shown.toString(), anyContains(shown, "先查火花塞和点火线圈"));

        View header = row(answers, 0);
        click(header.findViewById(R.id.agree_btn));
        awaitRequest("POST /api/wenda/question/1/agree.jhtml");
        assertEquals(4, record("wenda_questions", "id", 1).get("agreeCount").getAsInt());
        assertEquals("4", ((TextView) header.findViewById(R.id.agree_count)).getText().toString());

        // the member already follows question 1: the bottom bar unfollows it
        click(detail.findViewById(R.id.question_detail_activity_follow_linear));
        awaitRequest("POST /api/wenda/question/1/unfocus.jhtml");
        assertTrue(Server.get().store().where("wenda_focus", "targetId", "1").isEmpty());
        assertEquals("关注问题", ((TextView) detail.findViewById(R.id.question_detail_activity_menu_follow_icon)).getText().toString());

        QuestionDetailInviteActivity invite = start(QuestionDetailInviteActivity.class,
                new Intent().putExtra("questionId", "1"));
        ListView users = (ListView) invite.findViewById(R.id.invite_list_view);
        int liGong = -1;
        for (int i = 0; i < users.getAdapter().getCount(); i++) {
            if (anyContains(texts(row(users, i)), "李工")) {
                liGong = i;
            }
        }
        assertTrue(liGong >= 0);
        click(row(users, liGong).findViewById(R.id.invite_button));
        awaitRequest("POST /api/wenda/question/1/invite/2.jhtml");
        assertEquals(1, Server.get().store().where("wenda_invites", "questionId", 1).size());
    }

    @Test
    public void reportAQuestionAndEditTheTopicsOfOnesOwn() {
        Intent intent = new Intent().putExtra("questionId", 1);
        QuestionDetailActivity detail = start(QuestionDetailActivity.class, intent);
        ListView menu = (ListView) detail.findViewById(R.id.question_menu);
        menu.performItemClick(menu.getAdapter().getView(5, null, menu), 5, 5);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.getWindow().findViewById(R.id.reason_content)).setText("标题与内容不符");
        click(dialog.getWindow().findViewById(R.id.ok));
        awaitRequest("POST /api/wenda/question/1/report.jhtml");
        assertEquals("标题与内容不符", record("wenda_reports", "questionId", 1).get("reason").getAsString());

        // question 2 is the member's own: he may change its topics
        QuestionDetailActivity own = start(QuestionDetailActivity.class, new Intent().putExtra("questionId", 2));
        ListView ownMenu = (ListView) own.findViewById(R.id.question_menu);
        ownMenu.performItemClick(ownMenu.getAdapter().getView(3, null, ownMenu), 3, 3);
        Intent next = shadowOf(own).getNextStartedActivity();
        assertEquals(QuestionDetailEditTopicActivity.class.getName(), next.getComponent().getClassName());
        QuestionDetailEditTopicActivity edit = start(QuestionDetailEditTopicActivity.class, next);
        assertEquals("刹车系统 保养 ", ((EditText) edit.findViewById(R.id.tags_edit_text)).getText().toString());
        // erase the last tag (保养), keep 刹车系统
        EditText tags = (EditText) edit.findViewById(R.id.tags_edit_text);
        tags.getText().delete(tags.length() - 2, tags.length());
        WendaTestSupport.settle();
        click(edit.findViewById(R.id.submit));
        awaitRequest("POST /api/wenda/question/2/topics/edit.jhtml");
        assertEquals("[3]", record("wenda_questions", "id", 2).get("topicIds").toString());
    }

    // J118
    @Test
    public void answerAQuestion() {
        Intent intent = new Intent().putExtra("questionId", "1").putExtra("questionTitle", "大众朗逸冷车启动抖动是怎么回事？");
        QuestionAnswerActivity answer = start(QuestionAnswerActivity.class, intent);
        assertEquals("大众朗逸冷车启动抖动是怎么回事？", ((TextView) answer.findViewById(R.id.questionTitle)).getText().toString());
        ((EditText) answer.findViewById(R.id.answerContent)).setText("检查一下进气管有没有漏气。");
        click(answer.findViewById(R.id.submitButton));
        awaitRequest("POST /api/wenda/answer/create.jhtml");
        List<JsonObject> answers = Server.get().store().where("wenda_answers", "userId", 1);
        assertEquals(1, answers.size());
        assertTrue(answers.get(0).toString().contains("检查一下进气管有没有漏气。"));
        assertTrue(answer.isFinishing());
    }

    @Test
    public void anEmptyAnswerIsNotSent() {
        QuestionAnswerActivity answer = start(QuestionAnswerActivity.class, new Intent().putExtra("questionId", "1"));
        click(answer.findViewById(R.id.submitButton));
        assertEquals("请输入回答内容", ShadowToast.getTextOfLatestToast());
        assertFalse(WendaTestSupport.asked("/api/wenda/answer/create.jhtml"));
    }

    // J119
    @Test
    public void commentOnAnAnswer() {
        QuestionAnswerListActivity comments = start(QuestionAnswerListActivity.class, new Intent().putExtra("answerId", "1"));
        ListView list = (ListView) comments.findViewById(R.id.answer_list_view);
        assertTrue(anyContains(texts(list), "换了火花塞，抖动好多了"));
        click(comments.findViewById(R.id.reply_layout));
        android.widget.PopupWindow window = shadowOf(comments.getApplication()).getLatestPopupWindow();
        assertNotNull(window);
        ((EditText) window.getContentView().findViewById(R.id.reply_edit_text)).setText("我也遇到过，同样的办法解决了");
        click(window.getContentView().findViewById(R.id.send_button));
        awaitRequest("POST /api/wenda/answer/1/comment/add.jhtml");
        assertEquals(3, Server.get().store().where("wenda_comments", "answerId", 1).size());
        assertTrue(anyContains(texts(list), "我也遇到过，同样的办法解决了"));
    }

    // J125
    @Test
    public void productQuestionsAndAskingAboutTheProduct() {
        Intent intent = new Intent().putExtra("goodsID", "1").putExtra("productName", "空调压缩机");
        AskAndAnswerActivity product = start(AskAndAnswerActivity.class, intent);
        List<String> shown = texts((ListView) product.findViewById(R.id.question_list));
        assertTrue(shown.toString(), anyContains(shown, "空调制冷效果差"));
        assertFalse(shown.toString(), anyContains(shown, "卡罗拉刹车"));
        click(product.findViewById(R.id.add_question_button));
        Intent next = shadowOf(product).getNextStartedActivity();
        assertEquals(QuestionCreateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("goodsID"));
        QuestionCreateActivity create = start(QuestionCreateActivity.class, next);
        assertEquals("空调压缩机", ((TextView) create.findViewById(R.id.product_name_text)).getText().toString());
    }
}
