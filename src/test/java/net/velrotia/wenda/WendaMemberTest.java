package net.velrotia.wenda;

import static net.velrotia.wenda.WendaTestSupport.anyContains;
import static net.velrotia.wenda.WendaTestSupport.awaitRequest;
import static net.velrotia.wenda.WendaTestSupport.start;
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

import net.velrotia.wenda.widget.TagsEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/** J120-J124: topics, vehicle models, my Q&A activity, "good at" topics, another member's profile. */
@RunWith(RobolectricTestRunner.class)
public class WendaMemberTest {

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

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean focuses(String type, String targetId) {
        for (JsonObject f : Server.get().store().where("wenda_focus", "userId", WendaTestSupport.WENDA_ID)) {
            if (type.equals(f.get("type").getAsString()) && targetId.equals(f.get("targetId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    // J120
    @Test
    public void browseTopicsAndFollowOne() {
        WendaMainActivity main = start(WendaMainActivity.class, null);
        click(main.findViewById(R.id.btn_tab_second));
        List<String> topics = texts((ListView) main.findViewById(R.id.topic_list_view));
        assertTrue(topics.toString(), anyContains(topics, "刹车系统"));
        assertTrue(topics.toString(), anyContains(topics, "轮胎"));

        TopicDetailActivity topic = start(TopicDetailActivity.class, new Intent().putExtra("topticId", "3"));
        ListView list = (ListView) topic.findViewById(R.id.list_view);
        View header = list.getAdapter().getView(0, null, list);
        assertEquals("刹车系统", text(header, R.id.title_text));
        assertTrue(anyContains(texts(list), "卡罗拉刹车踩下去有异响"));
        click(header.findViewById(R.id.focus_button));
        awaitRequest("POST /api/wenda/topic/3/focus.jhtml");
        assertTrue(focuses("topic", "3"));
        assertEquals(View.VISIBLE, header.findViewById(R.id.unfocus_button).getVisibility());
    }

    // J121
    @Test
    public void browseVehicleModelsAndFollowOne() {
        WendaMainActivity main = start(WendaMainActivity.class, null);
        click(main.findViewById(R.id.btn_tab_third));
        ExpandableListView makes = (ExpandableListView) main.findViewById(R.id.list_vehicle_make);
        List<String> shown = texts(makes);
        assertTrue(shown.toString(), anyContains(shown, "大众"));
        assertTrue(shown.toString(), anyContains(shown, "奥迪"));

        QuestionVehicleDetailActivity vehicle = start(QuestionVehicleDetailActivity.class,
                new Intent().putExtra("vehicleId", "3"));
        ListView list = (ListView) vehicle.findViewById(R.id.list_view);
        View header = list.getAdapter().getView(0, null, list);
        assertEquals("大众", text(header, R.id.title_text));
        assertTrue(anyContains(texts(list), "大众朗逸冷车启动抖动是怎么回事？"));
        click(header.findViewById(R.id.focus_button));
        awaitRequest("POST /api/wenda/vehicle/3/focus.jhtml");
        assertTrue(focuses("vehicle", "3"));
    }

    // J122
    @Test
    public void myActivityCountsAndMyQuestions() {
        WendaMainActivity main = start(WendaMainActivity.class, null);
        click(main.findViewById(R.id.btn_tab_fourth));
        assertEquals("张师傅", text(main.getWindow().getDecorView(), R.id.mine_user_name));
        assertEquals("1", text(main.getWindow().getDecorView(), R.id.mine_questions_count));
        assertEquals("1", text(main.getWindow().getDecorView(), R.id.mine_questions_follow_count));
        assertEquals("1", text(main.getWindow().getDecorView(), R.id.mine_vehicles_count));
        click(main.findViewById(R.id.mine_questions_layout));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MineQuestionsActivity.class.getName(), next.getComponent().getClassName());
        MineQuestionsActivity mine = start(MineQuestionsActivity.class, next);
        List<String> shown = texts((ListView) mine.findViewById(R.id.questionList));
        assertTrue(shown.toString(), anyContains(shown, "卡罗拉刹车踩下去有异响"));
        assertTrue(shown.toString(), !anyContains(shown, "大众朗逸"));

        MineVehicleFollowActivity vehicles = start(MineVehicleFollowActivity.class, new Intent().putExtra("userId", "1"));
        assertTrue(anyContains(texts((ListView) vehicles.findViewById(R.id.vehicleFollowList)), "丰田"));
    }

    // J123
    @Test
    public void addAGoodAtTopic() {
        MineGoodAtActivity goodAt = start(MineGoodAtActivity.class, new Intent().putExtra("userId", "1"));
        assertEquals(View.VISIBLE, goodAt.findViewById(R.id.add_topic_button).getVisibility());
        click(goodAt.findViewById(R.id.add_topic_button));
        Intent next = shadowOf(goodAt).getNextStartedActivity();
        MineGoodAtAddTopicActivity add = start(MineGoodAtAddTopicActivity.class, next);
        ((TagsEditText) add.findViewById(R.id.tagsEditText)).getText().append("刹车");
        awaitRequest("POST /api/wenda/user/1/goodAtTopics/1/search.jhtml");
        ListView found = (ListView) add.findViewById(R.id.searchTopicListView);
        assertTrue(anyContains(texts(found), "刹车系统"));
        int row = -1;
        for (int i = 0; i < found.getAdapter().getCount(); i++) {
            if (anyContains(texts(found.getAdapter().getView(i, null, found)), "刹车系统")) {
                row = i;
            }
        }
        click(found.getAdapter().getView(row, null, found).findViewById(R.id.topic_button));
        click(add.findViewById(R.id.submitButton));
        awaitRequest("POST /api/wenda/user/1/goodAtTopics/1/add.jhtml");
        assertNotNull(Server.get().store().first("wenda_good_at", "userId", 1));
        assertEquals("3", Server.get().store().first("wenda_good_at", "userId", 1).get("topicId").getAsString());
        assertTrue(add.isFinishing());
    }

    @Test
    public void removeAGoodAtTopic() {
        Server.get().store().insert("wenda_good_at", Json("userId", 1, "topicId", 4));
        MineGoodAtActivity goodAt = start(MineGoodAtActivity.class, new Intent().putExtra("userId", "1"));
        ListView list = (ListView) goodAt.findViewById(R.id.topic_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("空调", text(row, R.id.item_title));
        click(row.findViewById(R.id.delete_button));
        android.app.AlertDialog sheet = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        click(sheet.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        awaitRequest("GET /api/wenda/user/1/goodAtTopics/1/delete/4.jhtml");
        assertTrue(Server.get().store().where("wenda_good_at", "userId", 1).isEmpty());
        assertTrue(!anyContains(texts(list), "空调"));
    }

    @Test
    public void noMoreThanFiveGoodAtTopics() {
        for (int t = 1; t <= 5; t++) {
            Server.get().store().insert("wenda_good_at", Json("userId", 1, "topicId", t));
        }
        MineGoodAtAddTopicActivity add = start(MineGoodAtAddTopicActivity.class, null);
        ((TagsEditText) add.findViewById(R.id.tagsEditText)).getText().append("轮胎");
        awaitRequest("POST /api/wenda/user/1/goodAtTopics/1/search.jhtml");
        ListView found = (ListView) add.findViewById(R.id.searchTopicListView);
        click(found.getAdapter().getView(0, null, found).findViewById(R.id.topic_button));
        click(add.findViewById(R.id.submitButton));
        awaitRequest("POST /api/wenda/user/1/goodAtTopics/1/add.jhtml");
        assertEquals("最多添加5个擅长话题", ShadowToast.getTextOfLatestToast());
        assertEquals(5, Server.get().store().where("wenda_good_at", "userId", 1).size());
    }

    private static JsonObject Json(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty((String) kv[i], (Number) kv[i + 1]);
        }
        return o;
    }

    // J124
    @Test
    public void anotherMembersProfile() {
        OtherIndexActivity other = start(OtherIndexActivity.class, new Intent().putExtra("userId", "2"));
        assertEquals("李工", text(other.getWindow().getDecorView(), R.id.userName));
        assertEquals("技术专家", text(other.getWindow().getDecorView(), R.id.userGroupName));
        assertEquals("2", text(other.getWindow().getDecorView(), R.id.goodAtTopicsNum));
        assertTrue(text(other.getWindow().getDecorView(), R.id.goodAtMsg).contains("发动机"));
        click(other.findViewById(R.id.goodAtLayout));
        Intent next = shadowOf(other).getNextStartedActivity();
        MineGoodAtActivity goodAt = start(MineGoodAtActivity.class, next);
        List<String> shown = texts((ListView) goodAt.findViewById(R.id.topic_list));
        assertTrue(shown.toString(), anyContains(shown, "变速箱"));
        // not his own list: no adding
        assertEquals(View.GONE, goodAt.findViewById(R.id.add_topic_button).getVisibility());
    }
}
