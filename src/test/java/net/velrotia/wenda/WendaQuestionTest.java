package net.velrotia.wenda;

import static net.velrotia.wenda.WendaTestSupport.anyContains;
import static net.velrotia.wenda.WendaTestSupport.awaitRequest;
import static net.velrotia.wenda.WendaTestSupport.opened;
import static net.velrotia.wenda.WendaTestSupport.record;
import static net.velrotia.wenda.WendaTestSupport.rowWith;
import static net.velrotia.wenda.WendaTestSupport.tab;
import static net.velrotia.wenda.WendaTestSupport.tapOpen;
import static net.velrotia.wenda.WendaTestSupport.tapRow;
import static net.velrotia.wenda.WendaTestSupport.texts;
import static net.velrotia.wenda.WendaTestSupport.wendaTab;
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
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.List;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/**
 * J115-J119, J125: searching, asking, reading and reacting, answering, commenting, product Q&A;
 * each from the log-in and the 问答 tab.
 */
@RunWith(RobolectricTestRunner.class)
public class WendaQuestionTest {

    /**
     * One rule per test, so every test starts from the same seeded store and the coin and count
     * values asserted below hold.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    /**
     * Taps go through StartSupport.onScreen, and settle runs after each one, so the next assertion
     * looks at the screen after the tap's work.
     */
    private static void click(View v) {
        assertNotNull(v);
        StartSupport.onScreen(v).performClick();
        WendaTestSupport.settle();
    }

    /** The colour a vote button's placeholder shows in its state (0 when it has none). */
    private static int colour(View vote) {
        // The vote button's picture is read as a GradientDrawable in its current state;
        // GradientDrawable.getColor returns null when no solid colour was set.
        android.content.res.ColorStateList c = ((android.graphics.drawable.GradientDrawable)
                ((android.widget.ImageView) vote).getDrawable().getCurrent()).getColor();
        // A solid colour gives its default colour; with none the result is 0, so two buttons
        // without a solid colour compare equal.
        return c == null ? 0 : c.getDefaultColor();
    }

    /** The view of a row of a list's own adapter (a ListView with headers wraps it). */
    private static View row(ListView list, int position) {
        return WendaTestSupport.shown(list, position);
    }

    /** From the log-in: the 问答 tab, the question showing title tapped in its newest list. */
    private static QuestionDetailActivity question(String title) throws Exception {
        MainActivity main = wendaTab();
        ListView list = (ListView) tab(main).findViewById(R.id.lv_question);
        return (QuestionDetailActivity) tapRow(main, list, rowWith(list, title));
    }

    /** The question's side menu, opened by its menu button. */
    private static ListView menu(QuestionDetailActivity detail) {
        // The list is looked up only after the button is clicked and StartSupport.frames has run
        // over the window's decor view.
        click(detail.findViewById(R.id.question_detail_activity_listview_menu));
        StartSupport.frames(detail.getWindow().getDecorView());
        return (ListView) detail.findViewById(R.id.question_menu);
    }

    /** The row the list shows with a text containing text. */
    private static View shownRow(ListView list, String text) {
        // Only the rows the list currently has as children are searched, so rows outside the shown
        // range are never found; the first matching row wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (anyContains(StartSupport.texts(list.getChildAt(i)), text)) {
                return list.getChildAt(i);
            }
        }
        // The failure message lists every text the list shows, so a missing row can be told apart
        // from an empty list.
        throw new AssertionError("no row shows " + text + ": " + StartSupport.texts(list));
    }

    /** Taps the row of the list that shows text, as a finger on the shown row would. */
    private static void tapShownRow(ListView list, String text) {
        View row = shownRow(list, text);
        // getPositionForView gives the list position of the shown row, header rows included, and
        // getItemIdAtPosition gives the id a real tap would pass to the listener.
        int position = list.getPositionForView(StartSupport.onScreen(row));
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        WendaTestSupport.settle();
    }

    /**
     * From a Q&A screen, its product control showing word: the mall search for keyword, the product
     * of that name in the results, 选择该商品 on its page; the search, list and page close.
     */
    private static void pickProduct(android.app.Activity qa, String word, String keyword, String name) throws Exception {
        // The Q&A screen's product control is found by its word, and the tap must open the mall
        // search.
        android.app.Activity search = StartSupport.tapOpen(qa, word);
        ((EditText) search.findViewById(R.id.searchEdit)).setText(keyword);
        android.app.Activity list = StartSupport.tapOpen(search, "搜索");
        // The pull-to-refresh widget wraps the real ListView; getRefreshableView returns it so its
        // shown rows can be tapped.
        tapShownRow(((com.handmark.pulltorefresh.library.PullToRefreshListView) list.findViewById(R.id.pull_merchandis_list))
                .getRefreshableView(), name);
        // opened(list) is the product page the row tap started.
        android.app.Activity product = opened(list);
        StartSupport.click(product.getWindow().getDecorView(), "选择该商品");
        WendaTestSupport.settle();
        // All three mall screens must close, so control returns to the Q&A screen with the product
        // chosen.
        assertTrue(product.isFinishing() && list.isFinishing() && search.isFinishing());
    }

    /** From the log-in: the 问答 tab's ask button. */
    private static QuestionCreateActivity ask() throws Exception {
        MainActivity main = wendaTab();
        return (QuestionCreateActivity) tapOpen(main, tab(main).findViewById(R.id.question_create_button));
    }

    // J115
    @Test
    public void searchShowsMatchingTitlesAndOpensResults() throws Exception {
        MainActivity main = wendaTab();
        // The search button on the 问答 tab opens the question search screen.
        QuestionSearchActivity search = (QuestionSearchActivity) tapOpen(main, tab(main).findViewById(R.id.btn_search));
        ((EditText) search.findViewById(R.id.search_editText)).setText("刹车");
        // Typing alone sends the title search; the suggestion list is read only after that request
        // arrives.
        awaitRequest("POST /api/wenda/question/searchTitle.jhtml");
        List<String> shown = texts((ListView) search.findViewById(R.id.question_result_listview));
        assertEquals(shown.toString(), 1, shown.size());
        assertTrue(shown.get(0).contains("卡罗拉刹车踩下去有异响"));

        // The search icon opens a full result list, which must contain the same question.
        QuestionSearchResultActivity result = (QuestionSearchResultActivity) tapOpen(search, search.findViewById(R.id.search_icon));
        assertTrue(anyContains(texts((ListView) result.findViewById(R.id.QUESTION_LIST)), "卡罗拉刹车踩下去有异响"));
    }

    // J116
    @Test
    public void askWithBountyAndTopicPublishesTheQuestion() throws Exception {
        QuestionCreateActivity create = ask();
        ((EditText) create.findViewById(R.id.title_edit)).setText("发动机怠速不稳，冷车时更加明显怎么办");
        ((EditText) create.findViewById(R.id.content_edit)).setText("别克英朗，跑了六万公里");
        // a photo picked from the album
        android.widget.GridView grid = (android.widget.GridView) create.findViewById(R.id.photo_grid);
        // Cell 0 of the photo grid is the add-photo cell; tapping it opens a choice dialog.
        grid.performItemClick(StartSupport.onScreen(grid.getChildAt(0)), 0, 0);
        WendaTestSupport.settle();
        ListView choices = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        // Choosing 相册 at position 1 makes the screen start the album intent, which receiveResult
        // answers with the new PNG's Uri.
        choices.performItemClick(StartSupport.onScreen(StartSupport.withText(choices, "相册")), 1, 1);
        Intent album = StartSupport.started(create);
        java.io.File photo = new java.io.File(create.getCacheDir(), "engine.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(create).receiveResult(album, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        // The photo arrives asynchronously, so the test polls until the grid holds 2 cells: the
        // photo and the add cell.
        StartSupport.waitFor("the photo shows", () -> {
            WendaTestSupport.settle();
            return grid.getAdapter().getCount() == 2;
        });
        // the photo's cell keeps item_photo_upload's 72dp height (not a tall strip)
        assertEquals(Math.round(72 * create.getResources().getDisplayMetrics().density), StartSupport.onScreen(grid.getChildAt(0)).getHeight());
        // The reward row opens a dialog; the coin count entered there (30) must show on the ask
        // screen.
        click(create.findViewById(R.id.reward_coin_layout));
        AlertDialog coinDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) coinDialog.getWindow().findViewById(R.id.coin_input)).setText("30");
        click(coinDialog.getWindow().findViewById(R.id.confirm_button));
        assertEquals("30", ((TextView) create.findViewById(R.id.coin_text)).getText().toString());
        // Submit does not publish yet; it opens the topic choice screen, and the create request
        // goes from there.
        QuestionCreateTopicActivity topics = (QuestionCreateTopicActivity) tapOpen(create, create.findViewById(R.id.submit_button));
        ListView list = (ListView) topics.findViewById(R.id.topic_list);
        // row 0 is the header; row 1 is the first topic (发动机)
        click(row(list, 1).findViewById(R.id.topic_button));
        // The last adapter row holds the topic screen's submit button.
        click(row(list, list.getAdapter().getCount() - 1).findViewById(R.id.btn_submit));
        awaitRequest("POST /api/wenda/question/create.jhtml");

        JsonObject q = record("wenda_questions", "title", "发动机怠速不稳，冷车时更加明显怎么办");
        assertNotNull(q);
        assertEquals(30, q.get("bountyCoin").getAsInt());
        // Only the first topic was tapped, so the question carries topic id 1.
        assertEquals("[1]", q.get("topicIds").toString());
        // The member's 120 seeded coins drop by the 30-coin bounty once the question is created.
        assertEquals(120 - 30, record("wenda_users", "id", 1).get("coins").getAsInt());
        // the photo answers at the URL the question gives it: the bytes the app sent
        String img = q.getAsJsonArray("content").get(1).getAsJsonObject().get("url").getAsString();
        // The photo is fetched from the server at the address set in the Server.SETTING property
        // plus that path, and its bytes must equal the cache-dir file named by the path's last
        // segment.
        try (java.io.InputStream in = new java.net.URL(System.getProperty(Server.SETTING) + img).openStream()) {
            org.junit.Assert.assertArrayEquals(java.nio.file.Files.readAllBytes(
                    new java.io.File(create.getCacheDir(), img.substring(img.lastIndexOf('/') + 1)).toPath()), in.readAllBytes());
        }
    }

    @Test
    public void aTopicTagErasedBeforeSubmittingIsNotPublished() throws Exception {
        QuestionCreateActivity create = ask();
        ((EditText) create.findViewById(R.id.title_edit)).setText("变速箱换挡顿挫，是不是该换油了呢");
        QuestionCreateTopicActivity topics = (QuestionCreateTopicActivity) tapOpen(create, create.findViewById(R.id.submit_button));
        ListView list = (ListView) topics.findViewById(R.id.topic_list);
        // Rows 1 and 2 are two different topics, so the field holds two tags before one is erased.
        click(row(list, 1).findViewById(R.id.topic_button));
        click(row(list, 2).findViewById(R.id.topic_button));
        // a backspace at the end of the first tag (发动机) erases it, and the field shows no tag
        EditText tags = (EditText) topics.findViewById(R.id.tags_edit_text);
        // delete(2, 3) removes the third character, the end of 发动机, as a backspace would.
        tags.getText().delete(2, 3);
        WendaTestSupport.settle();
        click(row(list, 3).findViewById(R.id.topic_button));
        // After row 3 is picked the field holds just 刹车系统 and a space, so the erased tags are gone
        // from the field.
        assertEquals("刹车系统 ", tags.getText().toString());
        click(row(list, list.getAdapter().getCount() - 1).findViewById(R.id.btn_submit));
        awaitRequest("POST /api/wenda/question/create.jhtml");

        JsonObject q = record("wenda_questions", "title", "变速箱换挡顿挫，是不是该换油了呢");
        assertNotNull(q);
        // The question is published with topic 3 only.
        assertEquals("[3]", q.get("topicIds").toString());
    }

    @Test
    public void askWithoutBountyAboutAProductPublishesTheQuestion() throws Exception {
        QuestionCreateActivity create = ask();
        ((EditText) create.findViewById(R.id.title_edit)).setText("轮胎鼓包了还能继续跑高速吗？");
        // pickProduct starts from the optional product control and chooses the NGK plug found by
        // searching 火花塞.
        pickProduct(create, "选择相关商品（选填）", "火花塞", "NGK铱金火花塞 BKR6EIX");
        assertEquals("NGK铱金火花塞 BKR6EIX", ((TextView) create.findViewById(R.id.product_name_text)).getText().toString());
        QuestionCreateTopicActivity topics = (QuestionCreateTopicActivity) tapOpen(create, create.findViewById(R.id.submit_button));
        ListView list = (ListView) topics.findViewById(R.id.topic_list);
        click(row(list, 1).findViewById(R.id.topic_button));
        click(row(list, list.getAdapter().getCount() - 1).findViewById(R.id.btn_submit));
        awaitRequest("POST /api/wenda/question/create.jhtml");

        JsonObject q = record("wenda_questions", "title", "轮胎鼓包了还能继续跑高速吗？");
        assertNotNull(q);
        // Without a bounty the stored bountyCoin may be missing, null or 0; all three count as 0
        // here.
        assertEquals(0, q.has("bountyCoin") && !q.get("bountyCoin").isJsonNull() ? q.get("bountyCoin").getAsInt() : 0);
        // The chosen product's id is sent as the string "9003".
        assertEquals("[\"9003\"]", q.get("productIds").toString());
        assertTrue(q.get("content").toString(), q.get("content").toString().contains("NGK铱金火花塞 BKR6EIX"));
        // No bounty was offered, so the member's coins stay at 120.
        assertEquals(120, record("wenda_users", "id", 1).get("coins").getAsInt());
    }

    /** Picks group g, child c of an expandable list as a tap would. */
    private static void pick(ExpandableListView list, int g, int c) {
        // The flat position comes from the packed group and child pair and is passed as both
        // position and id, as a tap reports it.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
        list.performItemClick(StartSupport.onScreen(row(list, flat)), flat, flat);
        WendaTestSupport.settle();
    }

    @Test
    public void pickTheVehicleOfAQuestion() throws Exception {
        QuestionCreateActivity create = ask();
        // The vehicle row opens the make, model and year picker.
        QuestionVehicleActivity picker = (QuestionVehicleActivity) tapOpen(create, create.findViewById(R.id.vehicle_layout));
        ExpandableListView makes = (ExpandableListView) picker.findViewById(R.id.VEHICLE_LIST);
        assertTrue(texts(makes).toString(), anyContains(texts(makes), "大众"));
        // groups A (奥迪), B (本田, 别克), D (大众), F (丰田): 大众 is group 2, child 0
        pick(makes, 2, 0);
        // Picking a make shows its name and fills the model list.
        assertEquals("大众", ((TextView) picker.findViewById(R.id.SELECTED_MAKE_TEXT)).getText().toString());
        ExpandableListView models = (ExpandableListView) picker.findViewById(R.id.MODEL_LIST_VIEW);
        assertTrue(texts(models).toString(), anyContains(texts(models), "朗逸"));
        ListView years = (ListView) picker.findViewById(R.id.YEAR_LIST_VIEW);
        pick(models, 0, 1); // a second model lists its years too
        assertTrue(texts(years).toString(), anyContains(texts(years), "2019款 330TSI 自动"));
        pick(models, 0, 0);
        // Tapping a year row picks the vehicle and closes the picker with a result.
        years.performItemClick(StartSupport.onScreen(row(years, 0)), 0, 0);
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        // The result intent carries the picked vehicle's id and its readable title.
        assertEquals("3-31-2018-1", result.getStringExtra("id"));
        assertEquals("大众 朗逸 2018款 1.5L 手动", result.getStringExtra("title"));
    }

    @Test
    public void aTitleUnderTenCharactersIsNotSent() throws Exception {
        QuestionCreateActivity create = ask();
        ((EditText) create.findViewById(R.id.title_edit)).setText("刹车异响");
        click(create.findViewById(R.id.submit_button));
        assertEquals("标题不足10个字", ShadowToast.getTextOfLatestToast());
        // A short title ends with the toast, and no topic screen is started.
        assertNull(net.velrotia.xmall.StartSupport.started(create));
    }

    // J117
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void readAQuestionAgreeUnfollowAndInvite() throws Exception {
        QuestionDetailActivity detail = question("大众朗逸冷车启动抖动是怎么回事？");
        ListView answers = (ListView) detail.findViewById(R.id.question_detail_listview);
        List<String> shown = texts(answers);
        assertTrue(shown.toString(), anyContains(shown, "大众朗逸冷车启动抖动是怎么回事？"));
        assertTrue(shown.toString(), anyContains(shown, "先查火花塞和点火线圈"));

        // Row 0 of the answers list is the question's header with the vote buttons and counts.
        View header = row(answers, 0);
        // the open answers tab (全部) reads on its bar
        assertTrue(StartSupport.contrast((TextView) StartSupport.onScreen(header.findViewById(R.id.question_detail_tab_all))) >= 3);
        // the question's and an answer's vote pictures each say what they do
        assertTrue(StartSupport.texts((View) header.findViewById(R.id.agree_btn).getParent()).containsAll(java.util.Arrays.asList("赞同", "反对")));
        assertTrue(StartSupport.texts((View) shownRow(answers, "先查火花塞和点火线圈").findViewById(R.id.vote_up).getParent()).containsAll(java.util.Arrays.asList("赞同", "反对")));
        // agree and oppose each show their own colour, and agree's changes once chosen
        int agree = colour(header.findViewById(R.id.agree_btn));
        // Agree and oppose must differ in colour before voting, and agree's colour must change
        // after it.
        assertTrue(agree != colour(header.findViewById(R.id.against_btn)));
        click(header.findViewById(R.id.agree_btn));
        awaitRequest("POST /api/wenda/question/1/agree.jhtml");
        assertTrue(agree != colour(header.findViewById(R.id.agree_btn)));
        // After one agree, both the stored count and the count on the header read 4.
        assertEquals(4, record("wenda_questions", "id", 1).get("agreeCount").getAsInt());
        assertEquals("4", ((TextView) header.findViewById(R.id.agree_count)).getText().toString());

        // the member already follows question 1: the bottom bar unfollows it
        click(detail.findViewById(R.id.question_detail_activity_follow_linear));
        awaitRequest("POST /api/wenda/question/1/unfocus.jhtml");
        // No follow row targets "1" after the unfollow.
        assertTrue(Server.get().store().where("wenda_focus", "targetId", "1").isEmpty());
        // The bottom bar's label switches back to 关注问题.
        assertEquals("关注问题", ((TextView) detail.findViewById(R.id.question_detail_activity_menu_follow_icon)).getText().toString());

        ListView menu = menu(detail);
        // Menu row 4 opens the invite screen.
        QuestionDetailInviteActivity invite = (QuestionDetailInviteActivity) tapRow(detail, menu, 4);
        ListView users = (ListView) invite.findViewById(R.id.invite_list_view);
        // neither the asker (陈师傅) nor the member himself (张师傅) is offered
        assertFalse(anyContains(StartSupport.texts(users), "陈师傅") || anyContains(StartSupport.texts(users), "张师傅"));
        // invite 李工 (2) and 刘技师 (4), then cancel 刘技师's invitation
        StartSupport.click(shownRow(users, "李工"), "邀请");
        awaitRequest("POST /api/wenda/question/1/invite/2.jhtml");
        StartSupport.click(shownRow(users, "刘技师"), "邀请");
        awaitRequest("POST /api/wenda/question/1/invite/4.jhtml");
        StartSupport.click(shownRow(users, "刘技师"), "取消");
        awaitRequest("POST /api/wenda/question/1/invite/4/cancel.jhtml");
        // Two invitations were sent and one was cancelled, so only the row for user 2 (李工)
        // remains.
        List<JsonObject> invited = Server.get().store().where("wenda_invites", "questionId", 1);
        assertEquals(1, invited.size());
        assertEquals(2, invited.get(0).get("userId").getAsInt());
        // An invited member's row shows 已邀请 and 取消, and a cancelled one offers 邀请 again.
        assertTrue(StartSupport.texts(shownRow(users, "李工")).containsAll(java.util.Arrays.asList("已邀请", "取消")));
        assertTrue(StartSupport.texts(shownRow(users, "刘技师")).contains("邀请"));
    }

    @Test
    public void reportAQuestionAndEditTheTopicsOfOnesOwn() throws Exception {
        QuestionDetailActivity detail = question("大众朗逸冷车启动抖动是怎么回事？");
        ListView menu = menu(detail);
        // Menu row 5 opens the report dialog, whose reason must reach the stored report.
        menu.performItemClick(StartSupport.onScreen(row(menu, 5)), 5, 5);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.getWindow().findViewById(R.id.reason_content)).setText("标题与内容不符");
        click(dialog.getWindow().findViewById(R.id.ok));
        awaitRequest("POST /api/wenda/question/1/report.jhtml");
        assertEquals("标题与内容不符", record("wenda_reports", "questionId", 1).get("reason").getAsString());

        // question 2 is the member's own: he may change its topics
        QuestionDetailActivity own = question("卡罗拉刹车踩下去有异响");
        ListView ownMenu = menu(own);
        // On the member's own question, menu row 3 opens topic editing, prefilled with its current
        // tags.
        QuestionDetailEditTopicActivity edit = (QuestionDetailEditTopicActivity) tapRow(own, ownMenu, 3);
        assertEquals("刹车系统 保养 ", ((EditText) edit.findViewById(R.id.tags_edit_text)).getText().toString());
        // erase the last tag (保养), keep 刹车系统
        EditText tags = (EditText) edit.findViewById(R.id.tags_edit_text);
        // Deleting the last two characters removes the end of 保养 and the trailing space, which
        // drops that tag.
        tags.getText().delete(tags.length() - 2, tags.length());
        WendaTestSupport.settle();
        click(edit.findViewById(R.id.submit));
        awaitRequest("POST /api/wenda/question/2/topics/edit.jhtml");
        // Only 刹车系统 (topic 3) remains on question 2.
        assertEquals("[3]", record("wenda_questions", "id", 2).get("topicIds").toString());
    }

    // J118
    @Test
    public void answerAQuestion() throws Exception {
        QuestionDetailActivity detail = question("大众朗逸冷车启动抖动是怎么回事？");
        // The bottom bar's answer button opens the answer screen for this question.
        QuestionAnswerActivity answer = (QuestionAnswerActivity) tapOpen(detail,
                detail.findViewById(R.id.question_detail_activity_ask_linear));
        assertEquals("大众朗逸冷车启动抖动是怎么回事？", ((TextView) answer.findViewById(R.id.questionTitle)).getText().toString());
        ((EditText) answer.findViewById(R.id.answerContent)).setText("检查一下进气管有没有漏气。");
        // The answer's product control is found by the word + 插入商品, and the chosen product must
        // show in the answer's product container.
        pickProduct(answer, "+ 插入商品", "火花塞", "NGK铱金火花塞 BKR6EIX");
        assertNotNull(StartSupport.withText(answer.findViewById(R.id.productContainer), "NGK铱金火花塞 BKR6EIX"));
        click(answer.findViewById(R.id.submitButton));
        awaitRequest("POST /api/wenda/answer/create.jhtml");
        // The member's own answer rows number exactly one after submitting, and that row holds
        // both the text and the product.
        List<JsonObject> answers = Server.get().store().where("wenda_answers", "userId", 1);
        assertEquals(1, answers.size());
        assertTrue(answers.get(0).toString().contains("检查一下进气管有没有漏气。"));
        assertTrue(answers.get(0).toString(), answers.get(0).toString().contains("NGK铱金火花塞 BKR6EIX"));
        // A sent answer closes the answer screen.
        assertTrue(answer.isFinishing());
    }

    @Test
    public void anEmptyAnswerIsNotSent() throws Exception {
        QuestionDetailActivity detail = question("大众朗逸冷车启动抖动是怎么回事？");
        QuestionAnswerActivity answer = (QuestionAnswerActivity) tapOpen(detail,
                detail.findViewById(R.id.question_detail_activity_ask_linear));
        click(answer.findViewById(R.id.submitButton));
        assertEquals("请输入回答内容", ShadowToast.getTextOfLatestToast());
        // An empty answer ends with the toast, and the create request is never sent.
        assertFalse(WendaTestSupport.asked("/api/wenda/answer/create.jhtml"));
    }

    // J119
    @Test
    public void commentOnAnAnswer() throws Exception {
        QuestionDetailActivity detail = question("大众朗逸冷车启动抖动是怎么回事？");
        ListView answers = (ListView) detail.findViewById(R.id.question_detail_listview);
        // Tapping an answer row opens its comments screen.
        QuestionAnswerListActivity comments = (QuestionAnswerListActivity) tapRow(detail, answers,
                rowWith(answers, "先查火花塞和点火线圈"));
        ListView list = (ListView) comments.findViewById(R.id.answer_list_view);
        assertTrue(anyContains(texts(list), "换了火花塞，抖动好多了"));
        click(comments.findViewById(R.id.reply_layout));
        // The reply row opens a popup window, which holds the reply field and the send button.
        android.widget.PopupWindow window = shadowOf(comments.getApplication()).getLatestPopupWindow();
        assertNotNull(window);
        ((EditText) window.getContentView().findViewById(R.id.reply_edit_text)).setText("我也遇到过，同样的办法解决了");
        click(window.getContentView().findViewById(R.id.send_button));
        awaitRequest("POST /api/wenda/answer/1/comment/add.jhtml");
        // Answer 1 has three comments in the store after the new one, and the comments list shows
        // it.
        assertEquals(3, Server.get().store().where("wenda_comments", "answerId", 1).size());
        assertTrue(anyContains(texts(list), "我也遇到过，同样的办法解决了"));
    }

    // J125
    @Test
    public void askAboutAFlashSaleProductAndSeeItUnderTheProduct() throws Exception {
        MainActivity main = net.velrotia.xmall.StartSupport.logIn();
        // The flash-sale entry on the main screen opens the sale list.
        android.app.Activity rush = net.velrotia.xmall.StartSupport.tapOpen(main, R.id.mainRobLayout);
        ExpandableListView deals = (ExpandableListView) rush.findViewById(R.id.rushListView);
        // the running sale's first product (美孚1号全合成机油)
        int flat = deals.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        // The running sale's first product row is tapped with its flat position, and opened(rush)
        // is the product page it starts.
        deals.performItemClick(StartSupport.onScreen(row(deals, flat)), flat, flat);
        WendaTestSupport.settle();
        android.app.Activity product = opened(rush);
        AskAndAnswerActivity qa = (AskAndAnswerActivity) tapOpen(product, product.findViewById(R.id.rlAskAndAnswer));
        // Before asking, the product's question list does not show 空调制冷效果差.
        assertFalse(anyContains(texts((ListView) qa.findViewById(R.id.question_list)), "空调制冷效果差"));

        // Asking from the product's Q&A screen opens the ask screen with that product already
        // chosen.
        QuestionCreateActivity create = (QuestionCreateActivity) tapOpen(qa, qa.findViewById(R.id.add_question_button));
        String name = ((TextView) create.findViewById(R.id.product_name_text)).getText().toString();
        assertTrue(name, name.contains("美孚"));
        ((EditText) create.findViewById(R.id.title_edit)).setText("这款机油适合涡轮增压发动机吗？");
        QuestionCreateTopicActivity topics = (QuestionCreateTopicActivity) tapOpen(create, create.findViewById(R.id.submit_button));
        ListView list = (ListView) topics.findViewById(R.id.topic_list);
        click(row(list, 1).findViewById(R.id.topic_button));
        click(row(list, list.getAdapter().getCount() - 1).findViewById(R.id.btn_submit));
        awaitRequest("POST /api/wenda/question/create.jhtml");

        // the product's questions open again, the new one among them
        AskAndAnswerActivity after = (AskAndAnswerActivity) opened(topics);
        List<String> shown = texts((ListView) after.findViewById(R.id.question_list));
        assertTrue(shown.toString(), anyContains(shown, "这款机油适合涡轮增压发动机吗？"));
    }
}
