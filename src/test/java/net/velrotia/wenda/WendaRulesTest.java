/*
 * Checks the Q&A server rules by sending real form requests through RestRequest to the server rule
 * and reading both the typed reply and the server's stored records. Each test calls post, which
 * builds the request, pumps the main looper until the callback finishes, and returns the reply
 * cast to the expected value-object class. The stored records then show the side effects: the Q&A
 * users created, vote counts and topic ids.
 */
package net.velrotia.wenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.StandInServer;
import net.velrotia.wenda.api.ApiUrls;
import net.velrotia.wenda.vo.BaseVO;
import net.velrotia.wenda.vo.WendaLoginVO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Server;

/**
 * Rules the Q&A jobs rest on, asked as the module asks them: the Q&A log-in of a mall member,
 * one vote per member and question, no inviting the asker, and only the asker edits the topics.
 */
@RunWith(RobolectricTestRunner.class)
public class WendaRulesTest {

    @Rule
    public final StandInServer server = new StandInServer();

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * kv holds alternating String keys and values. An odd length throws when the last value is
     * read, and a non-String key fails the cast.
     */
    private <T extends BaseVO> T post(String url, Class<T> cls, Object... kv) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            params.put((String) kv[i], kv[i + 1]);
        }
        // One-element arrays let the anonymous callback write results that the waiting loop below
        // then reads.
        final Object[] got = new Object[1];
        final boolean[] done = new boolean[1];
        new RestRequest.Builder<T>().url(url).method(2).params(params).clazz(cls).flag("test")
                .setContext(context).build().request(new RestCallback<T>() {
                    @Override public void onStart() { }
                    @Override public void onSuccess(T t) { got[0] = t; }
                    @Override public void onFailure(Exception e) { got[0] = e; }
                    @Override public void onFinish(Object... o) { done[0] = true; }
                });
        // Each 10 ms pass idles the main looper so queued work runs, giving up after 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        while (!done[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            WendaTestSupport.sleep(10);
        }
        // A failure leaves an Exception here and a timeout leaves null; the assertion rejects both
        // and prints which one it was.
        assertTrue("no answer: " + got[0], cls.isInstance(got[0]));
        return cls.cast(got[0]);
    }

    @Test
    public void qaLogInGivesEachMemberOneQaUser() {
        // Mall member 1001 maps to Q&A user 1, the id the vote and topic tests below send as
        // userId.
        WendaLoginVO known = post(ApiUrls.LOGIN_URL, WendaLoginVO.class, "userId", 1001L, "userType", "garage");
        assertTrue(known.isSuccess());
        assertEquals(1, known.getData().getUserId());

        WendaLoginVO first = post(ApiUrls.LOGIN_URL, WendaLoginVO.class, "userId", 1002L, "userType", "garage");
        // A second log-in by the same member must return the same Q&A user, not a new one.
        WendaLoginVO again = post(ApiUrls.LOGIN_URL, WendaLoginVO.class, "userId", 1002L, "userType", "garage");
        assertEquals(first.getData().getUserId(), again.getData().getUserId());
        assertEquals("王师傅", Server.get().store().first("wenda_users", "memberId", 1002).get("userName").getAsString());

        // Member 9999 has no mall record, so the log-in is refused.
        assertFalse(post(ApiUrls.LOGIN_URL, WendaLoginVO.class, "userId", 9999L, "userType", "garage").isSuccess());
    }

    @Test
    public void oneVotePerQuestionAndNoneOnOnesOwn() {
        String agree = String.format(ApiUrls.AGREE_QUESTION, 1);
        assertTrue(post(agree, BaseVO.class, "userId", 1).isSuccess());
        // Voting against a question the user already agreed with counts as a second vote and is
        // refused.
        BaseVO twice = post(String.format(ApiUrls.AGAINST_QUESTION, 1), BaseVO.class, "userId", 1);
        assertFalse(twice.isSuccess());
        assertEquals("您已经投过票了", twice.getMsg());
        assertFalse(post(String.format(ApiUrls.AGREE_QUESTION, 2), BaseVO.class, "userId", 1).isSuccess());
        // The rejected votes must leave the count unchanged.
        assertEquals(4, Server.get().store().first("wenda_questions", "id", 1).get("agreeCount").getAsInt());
    }

    @Test
    public void theAskerIsNotInvitedAndOnlyTheAskerEditsTopics() {
        BaseVO invite = post(String.format(ApiUrls.QUESTION_INVITE_URL, 1, 3), BaseVO.class, "userId", 1);
        assertFalse(invite.isSuccess());
        BaseVO edit = post(String.format(ApiUrls.QUESTION_TOPICS_EDIT_URL, 1), BaseVO.class, "userId", 1,
                "topics", "{\"topics\":[{\"id\":\"5\",\"topicTitle\":\"保养\"}]}");
        assertFalse(edit.isSuccess());
        // An empty topic id makes the server create the topic, and the question's topicIds is then
        // exactly that new id.
        BaseVO own = post(String.format(ApiUrls.QUESTION_TOPICS_EDIT_URL, 2), BaseVO.class, "userId", 1,
                "topics", "{\"topics\":[{\"id\":\"\",\"topicTitle\":\"异响\"}]}");
        assertTrue(own.isSuccess());
        long created = Server.get().store().first("wenda_topics", "topicTitle", "异响").get("id").getAsLong();
        assertEquals("[" + created + "]", Server.get().store().first("wenda_questions", "id", 2).get("topicIds").toString());
    }
}
