package net.velrotia.wenda;

import static net.velrotia.wenda.WendaTestSupport.anyContains;
import static net.velrotia.wenda.WendaTestSupport.awaitRequest;
import static net.velrotia.wenda.WendaTestSupport.rowWith;
import static net.velrotia.wenda.WendaTestSupport.tab;
import static net.velrotia.wenda.WendaTestSupport.tapOpen;
import static net.velrotia.wenda.WendaTestSupport.tapRow;
import static net.velrotia.wenda.WendaTestSupport.wendaTab;
import static net.velrotia.wenda.WendaTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.List;

import net.velrotia.http.StandInServer;
import net.velrotia.wenda.widget.TagsEditText;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/**
 * J120-J124: topics, vehicle models, my Q&A activity, "good at" topics, another member's profile;
 * each from the log-in and the 问答 tab.
 */
@RunWith(RobolectricTestRunner.class)
public class WendaMemberTest {

    @Rule
    public final StandInServer server = new StandInServer();

    /** From the log-in: the 问答 tab with its tab button tabId tapped. */
    private static MainActivity qaTab(int tabId) throws Exception {
        MainActivity main = wendaTab();
        // The tab buttons are looked up in the view tab(main) returns, and click fails the test at
        // once if the id is not found there.
        click(tab(main).findViewById(tabId));
        return main;
    }

    /** The make's group opened, its first model picked, then its page opened. */
    private static QuestionVehicleDetailActivity firstOfMake(MainActivity main, ExpandableListView makes, int group) throws Exception {
        // The group is expanded first because getFlatListPosition has no flat position for a child
        // of a collapsed group; with only group 2 open, group rows 0, 1 and 2 come first, so child
        // 0 lands at flat 3.
        makes.expandGroup(group);
        int flat = makes.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0));
        // The flat position is passed as both position and id, as a tap on that row would report
        // it.
        makes.performItemClick(StartSupport.onScreen(WendaTestSupport.shown(makes, flat)), flat, flat);
        WendaTestSupport.settle();
        // Picking the model fills the tab's vehicle detail layout, which is tapped to open the
        // model's page; if a different screen opens, the cast fails the test.
        return (QuestionVehicleDetailActivity) tapOpen(main, tab(main).findViewById(R.id.layout_vehicle_detail));
    }

    private static void click(View v) {
        assertNotNull(v);
        // Every tap goes through StartSupport.onScreen and is followed by settle, so callers read
        // views only after settle has run.
        StartSupport.onScreen(v).performClick();
        WendaTestSupport.settle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean focuses(String type, String targetId) {
        // Scans only the follow rows of the signed-in member (WENDA_ID) and needs both type and
        // targetId to match, so following topic 3 does not count as following vehicle 3.
        for (JsonObject f : Server.get().store().where("wenda_focus", "userId", WendaTestSupport.WENDA_ID)) {
            // getAsString lets a targetId stored as the number 3 still equal the string "3".
            if (type.equals(f.get("type").getAsString()) && targetId.equals(f.get("targetId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    // J120
    @Test
    public void browseTopicsAndFollowOne() throws Exception {
        MainActivity main = qaTab(R.id.btn_tab_second);
        ListView topicList = (ListView) tab(main).findViewById(R.id.topic_list_view);
        List<String> topics = texts(topicList);
        assertTrue(topics.toString(), anyContains(topics, "刹车系统"));
        assertTrue(topics.toString(), anyContains(topics, "轮胎"));

        // rowWith gives the index of the row showing 刹车系统, which tapRow then taps to open that
        // topic's page.
        TopicDetailActivity topic = (TopicDetailActivity) tapRow(main, topicList, rowWith(topicList, "刹车系统"));
        ListView list = (ListView) topic.findViewById(R.id.list_view);
        // Position 0 of the topic's list is its header, which holds the title and the follow
        // buttons, not a question.
        View header = WendaTestSupport.shown(list, 0);
        assertEquals("刹车系统", text(header, R.id.title_text));
        assertTrue(anyContains(texts(list), "卡罗拉刹车踩下去有异响"));
        click(header.findViewById(R.id.focus_button));
        // The store is checked only after this request has arrived, because following is a request
        // the app sends, not a change made on the screen.
        awaitRequest("POST /api/wenda/topic/3/focus.jhtml");
        assertTrue(focuses("topic", "3"));
        // Once the topic is followed, the header shows the unfollow button.
        assertEquals(View.VISIBLE, header.findViewById(R.id.unfocus_button).getVisibility());
    }

    // J121
    @Test
    public void browseVehicleModelsAndFollowOne() throws Exception {
        MainActivity main = qaTab(R.id.btn_tab_third);
        ExpandableListView makes = (ExpandableListView) tab(main).findViewById(R.id.list_vehicle_make);
        List<String> shown = texts(makes);
        assertTrue(shown.toString(), anyContains(shown, "大众"));
        assertTrue(shown.toString(), anyContains(shown, "奥迪"));
        // groups A (奥迪), B (本田, 别克), D (大众), F (丰田): 大众 is group 2, child 0
        QuestionVehicleDetailActivity vehicle = firstOfMake(main, makes, 2);
        ListView list = (ListView) vehicle.findViewById(R.id.list_view);
        View header = WendaTestSupport.shown(list, 0);
        assertEquals("大众", text(header, R.id.title_text));
        assertTrue(anyContains(texts(list), "大众朗逸冷车启动抖动是怎么回事？"));
        click(header.findViewById(R.id.focus_button));
        awaitRequest("POST /api/wenda/vehicle/3/focus.jhtml");
        assertTrue(focuses("vehicle", "3"));
    }

    // J121: a tap on a model's header above its questions opens no question
    @Test
    public void aTapOnAVehicleModelsHeaderOpensNoQuestion() throws Exception {
        MainActivity main = qaTab(R.id.btn_tab_third);
        QuestionVehicleDetailActivity vehicle = firstOfMake(main, (ExpandableListView) tab(main).findViewById(R.id.list_vehicle_make), 2);
        ListView list = (ListView) vehicle.findViewById(R.id.list_view);
        list.performItemClick(StartSupport.onScreen(WendaTestSupport.shown(list, 0)), 0, 0);
        WendaTestSupport.settle();
        assertNull(StartSupport.started(vehicle));
    }

    // J122
    @Test
    public void myActivityCountsAndMyQuestions() throws Exception {
        // The fourth tab is the member's own Q&A page; each count of 1 comes from the seed data.
        MainActivity main = qaTab(R.id.btn_tab_fourth);
        View qa = tab(main);
        assertEquals("张师傅", text(qa, R.id.mine_user_name));
        assertEquals("1", text(qa, R.id.mine_questions_count));
        assertEquals("1", text(qa, R.id.mine_questions_follow_count));
        assertEquals("1", text(qa, R.id.mine_vehicles_count));
        // no member can follow another: no bare 关注者 caption without a count
        assertTrue(!anyContains(StartSupport.texts(qa), "关注者"));
        MineQuestionsActivity mine = (MineQuestionsActivity) tapOpen(main, qa.findViewById(R.id.mine_questions_layout));
        List<String> shown = texts((ListView) mine.findViewById(R.id.questionList));
        assertTrue(shown.toString(), anyContains(shown, "卡罗拉刹车踩下去有异响"));
        // The list holds only the member's own questions: 大众朗逸 belongs to another member and must
        // not appear.
        assertTrue(shown.toString(), !anyContains(shown, "大众朗逸"));

        MineVehicleFollowActivity vehicles = (MineVehicleFollowActivity) tapOpen(main,
                qa.findViewById(R.id.mine_vehicle_follow_layout));
        assertTrue(anyContains(texts((ListView) vehicles.findViewById(R.id.vehicleFollowList)), "丰田"));
    }

    // J123
    @Test
    public void addAGoodAtTopic() throws Exception {
        MineGoodAtActivity goodAt = goodAt();
        assertEquals(View.VISIBLE, goodAt.findViewById(R.id.add_topic_button).getVisibility());
        MineGoodAtAddTopicActivity add = (MineGoodAtAddTopicActivity) tapOpen(goodAt, goodAt.findViewById(R.id.add_topic_button));
        ((TagsEditText) add.findViewById(R.id.tagsEditText)).getText().append("刹车");
        // Typing into the tags field alone sends the search; no button is tapped.
        awaitRequest("POST /api/wenda/user/1/goodAtTopics/1/search.jhtml");
        ListView found = (ListView) add.findViewById(R.id.searchTopicListView);
        assertTrue(anyContains(texts(found), "刹车系统"));
        // The loop keeps the last adapter row showing 刹车系统; if none matched, row stays -1 and
        // shown fails, though the assertion above already requires a match.
        int row = -1;
        for (int i = 0; i < found.getAdapter().getCount(); i++) {
            if (anyContains(texts(found.getAdapter().getView(i, null, found)), "刹车系统")) {
                row = i;
            }
        }
        click(WendaTestSupport.shown(found, row).findViewById(R.id.topic_button));
        click(add.findViewById(R.id.submitButton));
        awaitRequest("POST /api/wenda/user/1/goodAtTopics/1/add.jhtml");
        assertNotNull(Server.get().store().first("wenda_good_at", "userId", 1));
        // Topic 3 is 刹车系统, the same id the topic follow test sends.
        assertEquals("3", Server.get().store().first("wenda_good_at", "userId", 1).get("topicId").getAsString());
        // A successful add closes the add screen.
        assertTrue(add.isFinishing());
    }

    @Test
    public void removeAGoodAtTopic() throws Exception {
        // Inserted before goodAt() opens the list, so its first load shows topic 4 (空调) as row 0.
        Server.get().store().insert("wenda_good_at", Json("userId", 1, "topicId", 4));
        MineGoodAtActivity goodAt = goodAt();
        ListView list = (ListView) goodAt.findViewById(R.id.topic_list);
        View row = WendaTestSupport.shown(list, 0);
        assertEquals("空调", text(row, R.id.item_title));
        click(row.findViewById(R.id.delete_button));
        // The delete button asks first; the newest dialog is that confirmation, and its positive
        // button confirms it.
        android.app.AlertDialog sheet = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        click(sheet.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // Deletion is a GET with the topic id (4) as the last path segment.
        awaitRequest("GET /api/wenda/user/1/goodAtTopics/1/delete/4.jhtml");
        assertTrue(Server.get().store().where("wenda_good_at", "userId", 1).isEmpty());
        assertTrue(!anyContains(texts(list), "空调"));
    }

    @Test
    public void noMoreThanFiveGoodAtTopics() throws Exception {
        // Topics 1 to 5 fill the member's five good-at places before the screen opens.
        for (int t = 1; t <= 5; t++) {
            Server.get().store().insert("wenda_good_at", Json("userId", 1, "topicId", t));
        }
        MineGoodAtActivity goodAt = goodAt();
        MineGoodAtAddTopicActivity add = (MineGoodAtAddTopicActivity) tapOpen(goodAt, goodAt.findViewById(R.id.add_topic_button));
        ((TagsEditText) add.findViewById(R.id.tagsEditText)).getText().append("轮胎");
        awaitRequest("POST /api/wenda/user/1/goodAtTopics/1/search.jhtml");
        ListView found = (ListView) add.findViewById(R.id.searchTopicListView);
        click(WendaTestSupport.shown(found, 0).findViewById(R.id.topic_button));
        click(add.findViewById(R.id.submitButton));
        awaitRequest("POST /api/wenda/user/1/goodAtTopics/1/add.jhtml");
        // The limit is reported by a toast after the add request, not by disabling the button.
        assertEquals("最多添加5个擅长话题", ShadowToast.getTextOfLatestToast());
        // The store still holds five rows, so the sixth topic was not added.
        assertEquals(5, Server.get().store().where("wenda_good_at", "userId", 1).size());
    }

    /** From the log-in: 问答, 我的, 擅长话题. */
    private static MineGoodAtActivity goodAt() throws Exception {
        MainActivity main = qaTab(R.id.btn_tab_fourth);
        return (MineGoodAtActivity) tapOpen(main, tab(main).findViewById(R.id.mine_good_at_layout));
    }

    /**
     * Builds a JSON object from alternating key and value arguments: keys must be Strings and
     * values Numbers, or the casts throw; an odd count throws at kv[i + 1]. Json("userId", 1,
     * "topicId", 4) gives {"userId":1,"topicId":4}.
     */
    private static JsonObject Json(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty((String) kv[i], (Number) kv[i + 1]);
        }
        return o;
    }

    // J124
    @Test
    public void anotherMembersProfile() throws Exception {
        MainActivity main = wendaTab();
        ListView questions = (ListView) tab(main).findViewById(R.id.lv_question);
        QuestionDetailActivity detail = (QuestionDetailActivity) tapRow(main, questions,
                rowWith(questions, "大众朗逸冷车启动抖动是怎么回事？"));
        ListView answers = (ListView) detail.findViewById(R.id.question_detail_listview);
        View answer = WendaTestSupport.shown(answers, rowWith(answers, "先查火花塞和点火线圈"));
        // The author block of an answer row opens that author's profile, here another member's.
        OtherIndexActivity other = (OtherIndexActivity) tapOpen(detail, answer.findViewById(R.id.user_layout));
        assertEquals("李工", text(other.getWindow().getDecorView(), R.id.userName));
        // his one question is anonymous: neither counted nor listed for others
        assertEquals("0", text(other.getWindow().getDecorView(), R.id.questionsNum));
        assertEquals("技术专家", text(other.getWindow().getDecorView(), R.id.userGroupName));
        // His good-at count is 2, and the caption below names 发动机 among them.
        assertEquals("2", text(other.getWindow().getDecorView(), R.id.goodAtTopicsNum));
        assertTrue(text(other.getWindow().getDecorView(), R.id.goodAtMsg).contains("发动机"));
        // The same good-at screen the member uses for his own topics opens here for another
        // member, which is why the add button must be hidden.
        MineGoodAtActivity goodAt = (MineGoodAtActivity) tapOpen(other, other.findViewById(R.id.goodAtLayout));
        List<String> shown = texts((ListView) goodAt.findViewById(R.id.topic_list));
        assertTrue(shown.toString(), anyContains(shown, "变速箱"));
        // not his own list: no adding
        assertEquals(View.GONE, goodAt.findViewById(R.id.add_topic_button).getVisibility());
    }
}
