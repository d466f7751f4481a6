/*
 * Serves the Q&A routes over the shared store: most handlers take the store's lock, resolve the
 * caller by its Q&A user id, change the questions, answers, comments, votes, follows, invites or
 * good-at tables, and reply {success, msg, data} through ok and fail. Question lists run through
 * page, which slices ten per page from pageNo and renders each question with questionJson; that
 * call recomputes the answer count and the last and hot answers every time. Votes move the agree
 * and against counters stored on the voted record. Asking deducts the bounty from the user's coins
 * at once. Pictures are saved through UploadArea.keep and returned as URLs on the Host header the
 * app called.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Q&A module (jobs J114-J125): questions, answers, comments, votes, follows, topics, vehicle
 * models and members' Q&A profiles. Paths as net.velrotia.wenda.api.ApiUrls writes them after the
 * host ("/api/wenda/..."), plus the Q&A banners ("/api/middleSlider/hotInfo/wenda.jhtml").
 * Every call names the caller by its Q&A user id ("userId" field, or the first id of a
 * "/user/{viewer}/..." path), as the module does.
 *
 * Tables (seed files in data/):
 *   wenda_users {id, memberId (mall userId, absent for experts), userName, image, groupName,
 *       province, city, coins}
 *   wenda_topics {id, topicTitle, topicDescription, topicPic}
 *   wenda_makes {id, name, letter, logo, hot}, wenda_models {id, makeId, series, name},
 *   wenda_years {makeId, modelId, year, engineId, name}
 *   wenda_questions {id, userId, title, content (list of {type text|img|product, ...}), bountyCoin,
 *       bountyCoinMsg, vehicleId ("make", "make-model" or "make-model-year-engine"), vehicleName,
 *       topicIds [..], productIds [..], anonymous 0/1, createDate (ms), viewCount, agreeCount,
 *       againstCount, bestAnswerId}
 *   wenda_answers {id, questionId, userId, content (list as above), createDate, agreeCount, againstCount}
 *   wenda_comments {id, answerId, userId, toUserId, content, createDate}
 *   wenda_votes {target "question"|"answer", targetId, userId, value 1|-1}
 *   wenda_focus {type "question"|"topic"|"vehicle", targetId, userId}
 *   wenda_good_at {userId, topicId}, wenda_invites {questionId, userId, inviterId},
 *   wenda_reports {questionId, userId, reason}, wenda_coin_bounty {coinScopeStart, coinScopeEnd,
 *   permissions}, wenda_banners {imagePath, sort}
 * Pictures are paths on this server ("/upload/..."), answered as URLs on the host the app called.
 */
public final class WendaArea implements Area {

    static final String P = "/api/wenda";
    static final int PAGE = 10;
    static final int MAX_TOPICS = 5;
    static final int MAX_INVITES = 10;

    private Server s;

    @Override
    public void register(final Server server) {
        this.s = server;
        final Server.Auth A = Server.Auth.CLIENT;

        // ---- log in: the Q&A user of a mall member (created on first log in)
        s.route(P + "/user/login.jhtml", A, req -> {
            synchronized (s.store()) {
                JsonObject member = s.store().first("members", "userId", req.param("userId"));
                if (member == null) {
                    return fail("用户不存在");
                }
                JsonObject u = s.store().first("wenda_users", "memberId", member.get("userId"));
                if (u == null) {
                    u = s.store().insert("wenda_users", Json.obj("memberId", member.get("userId"),
                            "userName", name(member), "groupName", Json.str(member, "garageName"),
                            "coins", member.has("coinBalance") ? member.get("coinBalance") : Json.of(0)));
                }
                return ok(Json.obj("userId", u.get("id")));
            }
        });

        // ---- question lists
        s.route(P + "/question/newList.jhtml", A, req -> page(req, sorted(all(), byNewest())));
        s.route(P + "/question/bountyList.jhtml", A, req -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject q : all()) {
                if (Json.num(q, "bountyCoin") > 0) {
                    l.add(q);
                }
            }
            return page(req, sorted(l, byNewest()));
        });
        s.route(P + "/question/hotAnswerList.jhtml", A, req -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject q : all()) {
                if (hotAnswer(q) != null) {
                    l.add(q);
                }
            }
            l.sort((a, b) -> {
                int c = Long.compare(Json.num(hotAnswer(b), "agreeCount"), Json.num(hotAnswer(a), "agreeCount"));
                return c != 0 ? c : byNewest().compare(a, b);
            });
            return page(req, l);
        });
        s.route(P + "/question/searchTitle.jhtml", A, req -> {
            List<JsonObject> l = matching(req.param("keywords"));
            return ok(Json.obj("questions", questionsJson(req, l.subList(0, Math.min(PAGE, l.size())), uid(req)),
                    "hasNext", l.size() > PAGE));
        });
        s.route(P + "/question/search.jhtml", A, req -> page(req, matching(req.param("keywords"))));
        s.route(P + "/product/{goodsId}/questions.jhtml", A, req -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject q : all()) {
                if (contains(q.getAsJsonArray("productIds"), req.pathParam("goodsId"))) {
                    l.add(q);
                }
            }
            return page(req, sorted(l, byNewest()));
        });

        // ---- asking
        s.route(P + "/question/coinBounty.jhtml", A, req -> {
            JsonArray set = new JsonArray();
            for (JsonObject b : sorted(s.store().table("wenda_coin_bounty"),
                    Comparator.comparingLong(b -> Json.num(b, "coinScopeStart")))) {
                set.add(Json.obj("coinScopeStart", b.get("coinScopeStart"), "coinScopeEnd", b.get("coinScopeEnd"),
                        "permissions", Json.str(b, "permissions")));
            }
            return ok(Json.obj("coinBountySet", set));
        });
        s.route(P + "/question/create.jhtml", A, req -> {
            synchronized (s.store()) {
                JsonObject u = user(req.param("userId"));
                if (u == null) {
                    return fail("请先登录问答");
                }
                String title = req.param("title", "").trim();
                if (title.length() < 10) {
                    return fail("标题不足10个字");
                }
                long bounty = 0;
                String coin = req.param("bountyCoin", "");
                if (!coin.isEmpty()) {
                    try {
                        bounty = Long.parseLong(coin.trim());
                    } catch (NumberFormatException e) {
                        return fail("悬赏修车币只能为数字格式");
                    }
                }
                if (bounty < 0 || bounty > Json.num(u, "coins")) {
                    return fail("修车币余额不足");
                }
                List<Long> topicIds = topicIds(req.param("topics"));
                if (topicIds == null || topicIds.isEmpty() || topicIds.size() > MAX_TOPICS) {
                    return fail("请选择1-5个话题");
                }
                JsonArray content = new JsonArray();
                String detail = req.param("detail");
                if (detail != null && !detail.isEmpty()) {
                    content.add(Json.obj("type", "text", "content", detail));
                }
                addImages(req, u, content);
                JsonArray productIds = new JsonArray();
                for (String pid : req.param("productIds", "").split("@")) {
                    if (!pid.trim().isEmpty()) {
                        productIds.add(pid.trim());
                    }
                }
                for (JsonElement pid : productIds) {
                    content.add(productContent(pid.getAsString()));
                }
                u.addProperty("coins", Json.num(u, "coins") - bounty);
                JsonObject q = s.store().insert("wenda_questions", Json.obj("userId", u.get("id"), "title", title,
                        "content", content, "bountyCoin", bounty,
                        "bountyCoinMsg", bounty > 0 ? req.param("bountyCoinMsg", "不限") : null,
                        "vehicleId", req.param("vehicleId"), "vehicleName", req.param("vehicleName"),
                        "topicIds", Json.of(topicIds), "productIds", productIds,
                        "anonymous", "true".equals(req.param("anonymous")) ? 1 : 0,
                        "createDate", System.currentTimeMillis(), "viewCount", 0, "agreeCount", 0,
                        "againstCount", 0, "bestAnswerId", null));
                return ok(Json.obj("id", q.get("id")), "发布成功");
            }
        });

        // ---- one question
        s.route(P + "/question/{id}/detail.jhtml", A, req -> detail(req, false));
        s.route(P + "/question/{id}/detail/other.jhtml", A, req -> detail(req, true));
        s.route(P + "/question/{id}/agree.jhtml", A, req -> vote(req, "question", 1));
        s.route(P + "/question/{id}/against.jhtml", A, req -> vote(req, "question", -1));
        s.route(P + "/question/{id}/focus.jhtml", A, req -> focus(req, "question", true));
        s.route(P + "/question/{id}/unfocus.jhtml", A, req -> focus(req, "question", false));
        s.route(P + "/question/{id}/report.jhtml", A, req -> {
            synchronized (s.store()) {
                JsonObject q = question(req.pathParam("id"));
                if (q == null || user(req.param("userId")) == null) {
                    return fail("问题不存在");
                }
                String reason = req.param("reason", "").trim();
                if (reason.isEmpty()) {
                    return fail("请填写举报理由");
                }
                s.store().insert("wenda_reports", Json.obj("questionId", q.get("id"),
                        "userId", num(req.param("userId")), "reason", reason));
                return ok(null, "举报成功，我们会尽快处理");
            }
        });
        s.route(P + "/question/{id}/invite/{userId}.jhtml", A, req -> {
            synchronized (s.store()) {
                JsonObject q = question(req.pathParam("id"));
                JsonObject invitee = user(req.pathParam("userId"));
                if (q == null || invitee == null) {
                    return fail("问题或用户不存在");
                }
                if (same(q.get("userId"), invitee.get("id"))) {
                    return fail("不能邀请提问者");
                }
                List<JsonObject> invites = s.store().where("wenda_invites", "questionId", q.get("id"));
                for (JsonObject i : invites) {
                    if (same(i.get("userId"), invitee.get("id"))) {
                        return fail("已邀请过该用户");
                    }
                }
                if (invites.size() >= MAX_INVITES) {
                    return fail("每个问题最多邀请10人");
                }
                s.store().insert("wenda_invites", Json.obj("questionId", q.get("id"),
                        "userId", invitee.get("id"), "inviterId", num(req.param("userId"))));
                return ok(null, "邀请成功");
            }
        });
        s.route(P + "/question/{id}/invite/{userId}/cancel.jhtml", A, req -> {
            synchronized (s.store()) {
                for (JsonObject i : s.store().where("wenda_invites", "questionId", req.pathParam("id"))) {
                    if (same(i.get("userId"), req.pathParam("userId"))) {
                        s.store().table("wenda_invites").remove(i);
                        return ok(null, "已取消邀请");
                    }
                }
                return fail("没有邀请过该用户");
            }
        });
        s.route(P + "/question/{id}/invite/list.jhtml", A, req -> {
            synchronized (s.store()) {
                JsonObject q = question(req.pathParam("id"));
                if (q == null) {
                    return fail("问题不存在");
                }
                JsonArray users = new JsonArray();
                for (JsonObject u : s.store().table("wenda_users")) {
                    if (same(u.get("id"), q.get("userId")) || same(u.get("id"), req.param("userId"))) {
                        continue;
                    }
                    boolean invited = false;
                    for (JsonObject i : s.store().where("wenda_invites", "questionId", q.get("id"))) {
                        invited |= same(i.get("userId"), u.get("id"));
                    }
                    users.add(Json.obj("userId", Store.text(u.get("id")), "userName", Json.str(u, "userName"),
                            "groupName", Json.str(u, "groupName"), "goodAtTopicsMsg", goodAtMsg(u),
                            "image", url(req, Json.str(u, "image")), "isInitedAnswer", invited ? 1 : 0));
                }
                return ok(Json.obj("users", users));
            }
        });
        s.route(P + "/question/{id}/topics/edit.jhtml", A, req -> {
            synchronized (s.store()) {
                JsonObject q = question(req.pathParam("id"));
                if (q == null) {
                    return fail("问题不存在");
                }
                if (!same(q.get("userId"), req.param("userId"))) {
                    return fail("只有提问者可以编辑话题");
                }
                List<Long> ids = topicIds(req.param("topics"));
                if (ids == null || ids.isEmpty() || ids.size() > MAX_TOPICS) {
                    return fail("请选择1-5个话题");
                }
                q.add("topicIds", Json.of(ids));
                return ok(null, "话题已更新");
            }
        });

        // ---- answers and comments
        s.route(P + "/answer/create.jhtml", A, req -> {
            synchronized (s.store()) {
                JsonObject u = user(req.param("userId"));
                JsonObject q = question(req.param("questionId"));
                if (u == null || q == null) {
                    return fail("问题不存在");
                }
                String text = req.param("answerContent", "").trim();
                if (text.isEmpty()) {
                    return fail("请输入回答内容");
                }
                JsonArray content = new JsonArray();
                content.add(Json.obj("type", "text", "content", text));
                addImages(req, u, content);
                for (String pid : req.param("productIds", "").split("@")) {
                    if (!pid.trim().isEmpty()) {
                        content.add(productContent(pid.trim()));
                    }
                }
                JsonObject a = s.store().insert("wenda_answers", Json.obj("questionId", q.get("id"),
                        "userId", u.get("id"), "content", content, "createDate", System.currentTimeMillis(),
                        "agreeCount", 0, "againstCount", 0));
                return ok(Json.obj("id", a.get("id")), "回答成功");
            }
        });
        s.route(P + "/answer/{id}/agree.jhtml", A, req -> vote(req, "answer", 1));
        s.route(P + "/answer/{id}/against.jhtml", A, req -> vote(req, "answer", -1));
        s.route(P + "/answer/{id}/comments.jhtml", A, req -> {
            synchronized (s.store()) {
                if (s.store().first("wenda_answers", "id", req.pathParam("id")) == null) {
                    return fail("回答不存在");
                }
                List<JsonObject> l = sorted(s.store().where("wenda_comments", "answerId", req.pathParam("id")),
                        Comparator.comparingLong(c -> Json.num(c, "createDate")));
                int page = pageNo(req);
                JsonArray out = new JsonArray();
                for (JsonObject c : slice(l, page)) {
                    JsonObject to = user(Store.text(c.get("toUserId")));
                    out.add(Json.obj("user", userJson(req, user(Store.text(c.get("userId"))), false),
                            "toUser", to == null ? null : userJson(req, to, false),
                            "modifyDateMsg", dateMsg(Json.num(c, "createDate")), "content", Json.str(c, "content")));
                }
                return ok(Json.obj("answerComments", out, "hasNext", l.size() > page * PAGE));
            }
        });
        s.route(P + "/answer/{id}/comment/add.jhtml", A, req -> {
            synchronized (s.store()) {
                JsonObject a = s.store().first("wenda_answers", "id", req.pathParam("id"));
                JsonObject u = user(req.param("userId"));
                if (a == null || u == null) {
                    return fail("回答不存在");
                }
                String content = req.param("content", "").trim();
                if (content.isEmpty()) {
                    return fail("请输入评论内容");
                }
                String to = req.param("toUserId");
                if (to != null && user(to) == null) {
                    return fail("回复的用户不存在");
                }
                s.store().insert("wenda_comments", Json.obj("answerId", a.get("id"), "userId", u.get("id"),
                        "toUserId", to == null ? null : num(to), "content", content,
                        "createDate", System.currentTimeMillis()));
                return ok(null, "评论成功");
            }
        });

        // ---- topics
        s.route(P + "/topic/list.jhtml", A, req -> {
            synchronized (s.store()) {
                return ok(Json.obj("topics", topicsJson(req, sorted(s.store().table("wenda_topics"),
                        Comparator.comparingLong(t -> Json.num(t, "id"))), null)));
            }
        });
        s.route(P + "/topic/search.jhtml", A, req -> {
            synchronized (s.store()) {
                return ok(Json.obj("topics", topicsJson(req, topicsMatching(req.param("topicTitle")), null)));
            }
        });
        s.route(P + "/topic/{id}/detail.jhtml", A, req -> {
            synchronized (s.store()) {
                JsonObject t = s.store().first("wenda_topics", "id", req.pathParam("id"));
                if (t == null) {
                    return fail("话题不存在");
                }
                List<JsonObject> qs = new ArrayList<>();
                Map<String, JsonObject> related = new LinkedHashMap<>();
                for (JsonObject q : sorted(all(), byNewest())) {
                    if (contains(q.getAsJsonArray("topicIds"), Store.text(t.get("id")))) {
                        qs.add(q);
                        for (JsonElement other : q.getAsJsonArray("topicIds")) {
                            JsonObject ot = s.store().first("wenda_topics", "id", other);
                            if (ot != null && !same(ot.get("id"), t.get("id"))) {
                                related.put(Store.text(ot.get("id")), ot);
                            }
                        }
                    }
                }
                JsonArray rel = new JsonArray();
                for (JsonObject ot : related.values()) {
                    rel.add(Json.obj("id", ot.get("id"), "topicTitle", Json.str(ot, "topicTitle")));
                }
                int page = pageNo(req);
                return ok(Json.obj("topic", Json.obj("id", t.get("id"), "topicTitle", Json.str(t, "topicTitle"),
                                "topicDescription", Json.str(t, "topicDescription"),
                                "topicFocus", focused("topic", t.get("id"), req.param("userId")) ? 1 : 0),
                        "relatedTopics", rel, "questions", questionsJson(req, slice(qs, page), uid(req)),
                        "hasNext", qs.size() > page * PAGE));
            }
        });
        s.route(P + "/topic/{id}/focus.jhtml", A, req -> focus(req, "topic", true));
        s.route(P + "/topic/{id}/unfocus.jhtml", A, req -> focus(req, "topic", false));

        // ---- vehicles
        s.route(P + "/vehicle/makes.jhtml", A, req -> {
            synchronized (s.store()) {
                return ok(makesByLetter(req));
            }
        });
        s.route(P + "/vehicle/models.jhtml", A, req -> {
            synchronized (s.store()) {
                return ok(modelsBySeries(req.param("makeId")));
            }
        });
        s.route(P + "/vehicle/years.jhtml", A, req -> {
            synchronized (s.store()) {
                JsonArray out = new JsonArray();
                for (JsonObject y : s.store().where("wenda_years", "modelId", req.param("modelId"))) {
                    if (same(y.get("makeId"), req.param("makeId"))) {
                        out.add(y.deepCopy());
                    }
                }
                return ok(out);
            }
        });
        s.route(P + "/vehicle/main.jhtml", A, req -> {
            synchronized (s.store()) {
                JsonArray hot = new JsonArray();
                for (JsonObject m : s.store().table("wenda_makes")) {
                    if (Json.bool(m, "hot")) {
                        hot.add(Json.obj("vehicleId", Store.text(m.get("id")), "vehicleName", Json.str(m, "name"),
                                "logo", url(req, Json.str(m, "logo"))));
                    }
                }
                return ok(Json.obj("hotVehicles", hot, "makes", makesByLetter(req)));
            }
        });
        s.route(P + "/vehicle/makeModels.jhtml", A, req -> {
            synchronized (s.store()) {
                JsonObject make = s.store().first("wenda_makes", "id", req.param("makeId"));
                if (make == null) {
                    return fail("车型不存在");
                }
                return ok(Json.obj("models", modelsBySeries(req.param("makeId")),
                        "vehicle", Json.obj("vehicleId", Store.text(make.get("id")), "logo", url(req, Json.str(make, "logo")),
                                "vehicleFocus", focused("vehicle", make.get("id"), req.param("userId")) ? 1 : 0)));
            }
        });
        s.route(P + "/vehicle/{id}/detail.jhtml", A, req -> {
            synchronized (s.store()) {
                String vid = req.pathParam("id");
                String[] parts = vid.split("-");
                JsonObject make = s.store().first("wenda_makes", "id", parts[0]);
                if (make == null) {
                    return fail("车型不存在");
                }
                List<JsonObject> qs = new ArrayList<>();
                for (JsonObject q : sorted(all(), byNewest())) {
                    String qv = Json.str(q, "vehicleId");
                    if (qv != null && (qv.equals(vid) || qv.startsWith(vid + "-"))) {
                        qs.add(q);
                    }
                }
                JsonArray related = new JsonArray();
                for (JsonObject m : s.store().where("wenda_models", "makeId", make.get("id"))) {
                    String rid = Store.text(make.get("id")) + "-" + Store.text(m.get("id"));
                    if (!rid.equals(vid)) {
                        related.add(Json.obj("vehicleId", rid, "vehicleName", Json.str(m, "name")));
                    }
                }
                String name = vehicleName(parts);
                int page = pageNo(req);
                return ok(Json.obj("vehicle", Json.obj("vehicleId", vid, "vehicleName", name,
                                "vehicleSearchName", "<font color=\"#3A7BD5\">" + Json.str(make, "name") + "</font> "
                                        + name.substring(Json.str(make, "name").length()).trim(),
                                "vehicleFocus", focused("vehicle", vid, req.param("userId")) ? 1 : 0,
                                "logo", url(req, Json.str(make, "logo"))),
                        "relatedVehicles", related, "questions", questionsJson(req, slice(qs, page), uid(req)),
                        "hasNext", qs.size() > page * PAGE));
            }
        });
        s.route(P + "/vehicle/{id}/focus.jhtml", A, req -> focus(req, "vehicle", true));
        s.route(P + "/vehicle/{id}/unfocus.jhtml", A, req -> focus(req, "vehicle", false));

        // ---- members: /user/{viewer}/.../{target}
        s.route(P + "/user/{viewer}/mine.jhtml", A, req -> profile(req, req.pathParam("viewer")));
        s.route(P + "/user/{viewer}/index/{target}.jhtml", A, req -> profile(req, req.pathParam("target")));
        s.route(P + "/user/{viewer}/questions/{target}.jhtml", A, req -> {
            List<JsonObject> l = new ArrayList<>();
            boolean own = same(req.pathParam("viewer"), req.pathParam("target"));
            for (JsonObject q : all()) {
                if (same(q.get("userId"), req.pathParam("target")) && (own || Json.num(q, "anonymous") == 0)) {
                    l.add(q);
                }
            }
            return page(req, sorted(l, byNewest()));
        });
        s.route(P + "/user/{viewer}/focusQuestions/{target}.jhtml", A, req -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject q : all()) {
                if (focused("question", q.get("id"), req.pathParam("target"))) {
                    l.add(q);
                }
            }
            return page(req, sorted(l, byNewest()));
        });
        s.route(P + "/user/{viewer}/focusVehicles/{target}.jhtml", A, req -> {
            synchronized (s.store()) {
                JsonArray out = new JsonArray();
                for (JsonObject f : s.store().where("wenda_focus", "userId", req.pathParam("target"))) {
                    if ("vehicle".equals(Json.str(f, "type"))) {
                        String vid = Store.text(f.get("targetId"));
                        JsonObject make = s.store().first("wenda_makes", "id", vid.split("-")[0]);
                        out.add(Json.obj("vehicleId", vid, "vehicleName", vehicleName(vid.split("-")),
                                "logo", make == null ? null : url(req, Json.str(make, "logo"))));
                    }
                }
                return ok(Json.obj("vehicles", out));
            }
        });
        s.route(P + "/user/{viewer}/goodAtTopics/{target}.jhtml", A, req -> {
            synchronized (s.store()) {
                if (user(req.pathParam("target")) == null) {
                    return fail("用户不存在");
                }
                return ok(Json.obj("topics", topicsJson(req, goodAt(req.pathParam("target")), null),
                        "mine", same(req.pathParam("viewer"), req.pathParam("target"))));
            }
        });
        s.route(P + "/user/{viewer}/goodAtTopics/{target}/search.jhtml", A, req -> {
            synchronized (s.store()) {
                return ok(Json.obj("topics", topicsJson(req, topicsMatching(req.param("topicTitle")),
                        req.pathParam("target"))));
            }
        });
        s.route(P + "/user/{viewer}/goodAtTopics/{target}/add.jhtml", A, req -> {
            synchronized (s.store()) {
                String target = req.pathParam("target");
                if (!same(req.pathParam("viewer"), target) || user(target) == null) {
                    return fail("只能修改自己的擅长话题");
                }
                List<Long> ids = topicIds(req.param("topics"));
                if (ids == null || ids.isEmpty()) {
                    return fail("请选择一个话题");
                }
                List<JsonObject> have = goodAt(target);
                List<Long> add = new ArrayList<>();
                for (Long id : ids) {
                    boolean had = false;
                    for (JsonObject t : have) {
                        had |= same(t.get("id"), id);
                    }
                    if (!had && !add.contains(id)) {
                        add.add(id);
                    }
                }
                if (have.size() + add.size() > MAX_TOPICS) {
                    return fail("最多添加5个擅长话题");
                }
                for (Long id : add) {
                    s.store().insert("wenda_good_at", Json.obj("userId", num(target), "topicId", id));
                }
                return ok(null, "添加成功");
            }
        });
        s.route(P + "/user/{viewer}/goodAtTopics/{target}/delete/{topicId}.jhtml", A, req -> {
            synchronized (s.store()) {
                if (!same(req.pathParam("viewer"), req.pathParam("target"))) {
                    return fail("只能修改自己的擅长话题");
                }
                for (JsonObject g : s.store().where("wenda_good_at", "userId", req.pathParam("target"))) {
                    if (same(g.get("topicId"), req.pathParam("topicId"))) {
                        s.store().table("wenda_good_at").remove(g);
                        return ok(null, "已移除");
                    }
                }
                return fail("不是擅长话题");
            }
        });

        // ---- banners of the Q&A home
        s.route("/api/middleSlider/hotInfo/wenda.jhtml", A, req -> {
            synchronized (s.store()) {
                JsonArray out = new JsonArray();
                for (JsonObject b : sorted(s.store().table("wenda_banners"),
                        Comparator.comparingLong(b -> Json.num(b, "sort")))) {
                    out.add(Json.obj("imageUrl", url(req, Json.str(b, "imagePath"))));
                }
                return ok(Json.obj("hotInfoList", out));
            }
        });
    }

    // ------------------------------------------------------------------ answers

    private static Reply ok(JsonElement data) {
        return ok(data, null);
    }

    private static Reply ok(JsonElement data, String msg) {
        JsonObject o = Json.obj("success", true, "msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return Reply.ok(o);
    }

    private static Reply fail(String msg) {
        return Reply.ok(Json.obj("success", false, "msg", msg));
    }

    private Reply page(Req req, List<JsonObject> questions) {
        synchronized (s.store()) {
            int page = pageNo(req);
            return ok(Json.obj("questions", questionsJson(req, slice(questions, page), uid(req)),
                    "hasNext", questions.size() > page * PAGE));
        }
    }

    private Reply detail(Req req, boolean other) {
        synchronized (s.store()) {
            JsonObject q = question(req.pathParam("id"));
            if (q == null) {
                return fail("问题不存在");
            }
            String viewer = uid(req);
            int page = pageNo(req);
            if (page == 1) {
                q.addProperty("viewCount", Json.num(q, "viewCount") + 1);
            }
            List<JsonObject> answers = sorted(s.store().where("wenda_answers", "questionId", q.get("id")),
                    (a, b) -> Long.compare(Json.num(b, "agreeCount"), Json.num(a, "agreeCount")));
            if (other) {
                // the other answers: all but the best one, newest first
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject a : answers) {
                    if (!same(a.get("id"), q.get("bestAnswerId"))) {
                        l.add(a);
                    }
                }
                answers = sorted(l, byNewest());
            }
            JsonArray out = new JsonArray();
            for (JsonObject a : slice(answers, page)) {
                out.add(Json.obj("id", a.get("id"), "user", userJson(req, user(Store.text(a.get("userId"))), false),
                        "commentCount", s.store().where("wenda_comments", "answerId", a.get("id")).size(),
                        "agreeCount", a.get("agreeCount"), "againstCount", a.get("againstCount"),
                        "createDateMsg", dateMsg(Json.num(a, "createDate")),
                        "answerContent", Json.GSON.toJson(contentJson(req, a.getAsJsonArray("content"))),
                        "voteValue", voteOf("answer", a.get("id"), viewer)));
            }
            boolean owner = same(q.get("userId"), viewer);
            JsonObject question = questionJson(req, q, viewer);
            question.addProperty("detail", Json.GSON.toJson(contentJson(req, q.getAsJsonArray("content"))));
            question.addProperty("focusCount", focusCount("question", q.get("id")));
            question.addProperty("viewCount", Json.num(q, "viewCount"));
            question.addProperty("agreeCount", Json.num(q, "agreeCount"));
            question.addProperty("againstCount", Json.num(q, "againstCount"));
            question.addProperty("voteValue", voteOf("question", q.get("id"), viewer));
            question.addProperty("isFocused", focused("question", q.get("id"), viewer) ? 1 : 0);
            question.add("bestAnswerId", q.get("bestAnswerId"));
            question.addProperty("vehicleId", Json.str(q, "vehicleId"));
            JsonArray topics = new JsonArray();
            for (JsonElement tid : q.getAsJsonArray("topicIds")) {
                JsonObject t = s.store().first("wenda_topics", "id", tid);
                if (t != null) {
                    topics.add(Json.obj("id", t.get("id"), "topicTitle", Json.str(t, "topicTitle")));
                }
            }
            question.add("topics", topics);
            return ok(Json.obj("permissions", Json.obj("questionEdit", owner,
                            "questionEditContent", owner ? null : "只有提问者可以编辑话题"),
                    "question", question, "answers", out, "hasNext", answers.size() > page * PAGE));
        }
    }

    /** One vote per member and question / answer; an answer's vote may be turned the other way. */
    private Reply vote(Req req, String target, int value) {
        synchronized (s.store()) {
            String table = "question".equals(target) ? "wenda_questions" : "wenda_answers";
            JsonObject o = s.store().first(table, "id", req.pathParam("id"));
            String viewer = req.param("userId");
            if (o == null || user(viewer) == null) {
                return fail("question".equals(target) ? "问题不存在" : "回答不存在");
            }
            if (same(o.get("userId"), viewer)) {
                return fail("不能给自己投票");
            }
            JsonObject v = vote(target, o.get("id"), viewer);
            if (v != null && ("question".equals(target) || Json.num(v, "value") == value)) {
                return fail("您已经投过票了");
            }
            if (v != null) {
                String old = Json.num(v, "value") == 1 ? "agreeCount" : "againstCount";
                o.addProperty(old, Math.max(0, Json.num(o, old) - 1));
                v.addProperty("value", value);
            } else {
                s.store().insert("wenda_votes", Json.obj("target", target, "targetId", o.get("id"),
                        "userId", num(viewer), "value", value));
            }
            String count = value == 1 ? "agreeCount" : "againstCount";
            o.addProperty(count, Json.num(o, count) + 1);
            return ok(null, value == 1 ? "已赞同" : "已反对");
        }
    }

    private Reply focus(Req req, String type, boolean on) {
        synchronized (s.store()) {
            String id = req.pathParam("id");
            String viewer = req.param("userId");
            boolean exists = "question".equals(type) ? question(id) != null
                    : "topic".equals(type) ? s.store().first("wenda_topics", "id", id) != null
                    : s.store().first("wenda_makes", "id", id.split("-")[0]) != null;
            if (!exists || user(viewer) == null) {
                return fail("关注的对象不存在");
            }
            JsonObject f = focusRecord(type, id, viewer);
            if (on) {
                if (f != null) {
                    return fail("已经关注过了");
                }
                s.store().insert("wenda_focus", Json.obj("type", type, "targetId", id, "userId", num(viewer)));
                return ok(null, "关注成功");
            }
            if (f == null) {
                return fail("还没有关注");
            }
            s.store().table("wenda_focus").remove(f);
            return ok(null, "已取消关注");
        }
    }

    private Reply profile(Req req, String target) {
        synchronized (s.store()) {
            JsonObject u = user(target);
            if (u == null) {
                return fail("用户不存在");
            }
            long reputation = 0;
            for (JsonObject a : s.store().where("wenda_answers", "userId", u.get("id"))) {
                reputation += Json.num(a, "agreeCount");
            }
            int questions = 0;
            for (JsonObject q : s.store().where("wenda_questions", "userId", u.get("id"))) {
                // as the member's question list shows: another's anonymous questions are not counted
                questions += same(req.pathParam("viewer"), target) || Json.num(q, "anonymous") == 0 ? 1 : 0;
            }
            int goodAt = goodAt(target).size();
            int focusQuestions = 0;
            int vehicles = 0;
            for (JsonObject f : s.store().where("wenda_focus", "userId", u.get("id"))) {
                focusQuestions += "question".equals(Json.str(f, "type")) ? 1 : 0;
                vehicles += "vehicle".equals(Json.str(f, "type")) ? 1 : 0;
            }
            JsonObject user = userJson(req, u, false);
            user.addProperty("province", Json.str(u, "province"));
            user.addProperty("city", Json.str(u, "city"));
            user.addProperty("reputation", String.valueOf(reputation));
            user.addProperty("coins", String.valueOf(Json.num(u, "coins")));
            user.addProperty("questionsNum", String.valueOf(questions));
            user.addProperty("questionsFocusNum", String.valueOf(focusQuestions));
            user.addProperty("topicsNum", String.valueOf(goodAt));
            user.addProperty("goodAtTopicsNum", String.valueOf(goodAt));
            user.addProperty("vehiclesNum", String.valueOf(vehicles));
            user.addProperty("goodAtTopicsMsg", goodAtMsg(u));
            return ok(Json.obj("user", user));
        }
    }

    // ------------------------------------------------------------------ JSON of the records

    private JsonArray questionsJson(Req req, List<JsonObject> questions, String viewer) {
        JsonArray out = new JsonArray();
        for (JsonObject q : questions) {
            out.add(questionJson(req, q, viewer));
        }
        return out;
    }

    /** A question as the lists show it (QuestionListVO.Question). */
    private JsonObject questionJson(Req req, JsonObject q, String viewer) {
        List<JsonObject> answers = s.store().where("wenda_answers", "questionId", q.get("id"));
        JsonObject last = null;
        for (JsonObject a : answers) {
            if (last == null || Json.num(a, "createDate") >= Json.num(last, "createDate")) {
                last = a;
            }
        }
        JsonObject hot = hotAnswer(q);
        boolean anonymous = Json.num(q, "anonymous") == 1;
        return Json.obj("id", q.get("id"), "title", Json.str(q, "title"),
                "detail", text(q.getAsJsonArray("content")), "bountyCoin", Json.num(q, "bountyCoin"),
                "vehicleName", Json.str(q, "vehicleName"), "createDateMsg", dateMsg(Json.num(q, "createDate")),
                "agreeAgainstCount", Json.num(q, "agreeCount"), "answerCount", answers.size(),
                "anonymous", anonymous ? 1 : 0,
                "user", userJson(req, user(Store.text(q.get("userId"))), anonymous),
                "lastAnswer", answerBrief(last), "hotAnswer", answerBrief(hot));
    }

    private JsonObject answerBrief(JsonObject a) {
        if (a == null) {
            return null;
        }
        JsonObject u = user(Store.text(a.get("userId")));
        return Json.obj("createDateMsg", dateMsg(Json.num(a, "createDate")),
                "userName", u == null ? null : Json.str(u, "userName"),
                "answerContent", text(a.getAsJsonArray("content")));
    }

    private JsonObject userJson(Req req, JsonObject u, boolean anonymous) {
        if (u == null) {
            return null;
        }
        if (anonymous) {
            return Json.obj("userId", null, "userName", "匿名用户", "image", null, "groupName", null);
        }
        return Json.obj("userId", Store.text(u.get("id")), "userName", Json.str(u, "userName"),
                "image", url(req, Json.str(u, "image")), "groupName", Json.str(u, "groupName"));
    }

    /** Content items with their pictures as URLs on the host the app called. */
    private JsonArray contentJson(Req req, JsonArray content) {
        JsonArray out = new JsonArray();
        if (content == null) {
            return out;
        }
        for (JsonElement e : content) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            if (c.has("url")) {
                c.addProperty("url", url(req, Json.str(c, "url")));
            }
            if (c.has("thumbnailImageUrl")) {
                c.addProperty("thumbnailImageUrl", url(req, Json.str(c, "thumbnailImageUrl")));
            }
            out.add(c);
        }
        return out;
    }

    /** The plain text of a body (its text parts). */
    private static String text(JsonArray content) {
        StringBuilder sb = new StringBuilder();
        if (content != null) {
            for (JsonElement e : content) {
                JsonObject c = e.getAsJsonObject();
                if ("text".equals(Json.str(c, "type"))) {
                    sb.append(sb.length() > 0 ? " " : "").append(Json.str(c, "content"));
                }
            }
        }
        return sb.toString();
    }

    private JsonArray topicsJson(Req req, List<JsonObject> topics, String goodAtOf) {
        JsonArray out = new JsonArray();
        List<JsonObject> goodAt = goodAtOf == null ? null : goodAt(goodAtOf);
        for (JsonObject t : topics) {
            JsonObject o = Json.obj("id", t.get("id"), "topicTitle", Json.str(t, "topicTitle"),
                    "topicDescription", Json.str(t, "topicDescription"), "topicPic", url(req, Json.str(t, "topicPic")));
            if (goodAt != null) {
                o.addProperty("isGoodAt", goodAt.contains(t) ? 1 : 0);
            }
            out.add(o);
        }
        return out;
    }

    private JsonArray makesByLetter(Req req) {
        Map<String, JsonArray> groups = new java.util.TreeMap<>();
        for (JsonObject m : sorted(s.store().table("wenda_makes"), Comparator.comparing(m -> Json.str(m, "name")))) {
            groups.computeIfAbsent(Json.str(m, "letter"), k -> new JsonArray())
                    .add(Json.obj("id", m.get("id"), "name", Json.str(m, "name"), "logo", url(req, Json.str(m, "logo"))));
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            out.add(Json.obj("name", g.getKey(), "makeList", g.getValue()));
        }
        return out;
    }

    private JsonArray modelsBySeries(String makeId) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject m : s.store().where("wenda_models", "makeId", makeId)) {
            groups.computeIfAbsent(Json.str(m, "series"), k -> new JsonArray())
                    .add(Json.obj("id", m.get("id"), "makeId", m.get("makeId"), "name", Json.str(m, "name")));
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            out.add(Json.obj("name", g.getKey(), "modelList", g.getValue()));
        }
        return out;
    }

    /** "make", "make model" or "make model year" of a vehicle id. */
    private String vehicleName(String[] parts) {
        JsonObject make = s.store().first("wenda_makes", "id", parts[0]);
        StringBuilder sb = new StringBuilder(make == null ? "" : Json.str(make, "name"));
        if (parts.length > 1) {
            JsonObject model = s.store().first("wenda_models", "id", parts[1]);
            if (model != null) {
                sb.append(' ').append(Json.str(model, "name"));
            }
        }
        if (parts.length > 3) {
            for (JsonObject y : s.store().where("wenda_years", "modelId", parts[1])) {
                if (parts[2].equals(Store.text(y.get("year"))) && parts[3].equals(Store.text(y.get("engineId")))) {
                    sb.append(' ').append(Json.str(y, "name"));
                }
            }
        }
        return sb.toString();
    }

    private String goodAtMsg(JsonObject u) {
        List<String> titles = new ArrayList<>();
        for (JsonObject t : goodAt(Store.text(u.get("id")))) {
            titles.add(Json.str(t, "topicTitle"));
        }
        return titles.isEmpty() ? "" : "擅长：<font color=\"#3A7BD5\">" + String.join("、", titles) + "</font>";
    }

    private JsonObject productContent(String productId) {
        JsonObject p = s.store().first("mall_products", "id", productId);
        return Json.obj("type", "product", "id", productId,
                "name", p == null ? "商品" + productId : Json.str(p, "name"),
                "thumbnailImageUrl", p == null ? null : Json.str(p, "image"));
    }

    /** The uploaded pictures (multipart files images_0.. of Q&A user u), kept, as "img" items. */
    private static void addImages(Req req, JsonObject u, JsonArray content) {
        for (int i = 0; ; i++) {
            List<String> names = req.files("images_" + i);
            if (names.isEmpty()) {
                return;
            }
            content.add(Json.obj("type", "img", "url", UploadArea.keep(req, u.get("memberId"), "images_" + i, 0, "wenda", "")));
        }
    }

    /** A picture path as a URL on the host the app called; full URLs and empty values as they are. */
    private static String url(Req req, String path) {
        if (path == null || path.isEmpty() || !path.startsWith("/")) {
            return path;
        }
        String host = req.header("Host");
        return host == null ? path : "http://" + host + path;
    }

    // ------------------------------------------------------------------ lookups

    private List<JsonObject> all() {
        synchronized (s.store()) {
            return new ArrayList<>(s.store().table("wenda_questions"));
        }
    }

    private JsonObject question(String id) {
        return s.store().first("wenda_questions", "id", id);
    }

    private JsonObject user(String id) {
        return id == null ? null : s.store().first("wenda_users", "id", id);
    }

    private List<JsonObject> matching(String keywords) {
        List<JsonObject> l = new ArrayList<>();
        if (keywords != null && !keywords.trim().isEmpty()) {
            for (JsonObject q : all()) {
                if (Json.str(q, "title").contains(keywords.trim())) {
                    l.add(q);
                }
            }
        }
        return sorted(l, byNewest());
    }

    private List<JsonObject> topicsMatching(String title) {
        List<JsonObject> l = new ArrayList<>();
        if (title != null && !title.trim().isEmpty()) {
            for (JsonObject t : s.store().table("wenda_topics")) {
                if (Json.str(t, "topicTitle").contains(title.trim())) {
                    l.add(t);
                }
            }
        }
        return l;
    }

    private List<JsonObject> goodAt(String userId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : s.store().where("wenda_good_at", "userId", userId)) {
            JsonObject t = s.store().first("wenda_topics", "id", g.get("topicId"));
            if (t != null) {
                l.add(t);
            }
        }
        return l;
    }

    /**
     * The ids of {"topics":[{id, topicTitle}]}; a topic without id is looked up by title, or
     * created. Null when the JSON cannot be read.
     */
    private List<Long> topicIds(String json) {
        if (json == null) {
            return null;
        }
        List<Long> ids = new ArrayList<>();
        try {
            for (JsonElement e : new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("topics")) {
                JsonObject t = e.getAsJsonObject();
                String id = Json.str(t, "id");
                String title = Json.str(t, "topicTitle");
                JsonObject topic = id == null || id.isEmpty() || "null".equals(id) ? null
                        : s.store().first("wenda_topics", "id", id);
                if (topic == null && title != null && !title.trim().isEmpty()) {
                    topic = s.store().first("wenda_topics", "topicTitle", title.trim());
                    if (topic == null) {
                        topic = s.store().insert("wenda_topics", Json.obj("topicTitle", title.trim(),
                                "topicDescription", null, "topicPic", null));
                    }
                }
                if (topic != null && !ids.contains(Json.num(topic, "id"))) {
                    ids.add(Json.num(topic, "id"));
                }
            }
        } catch (RuntimeException e) {
            return null;
        }
        return ids;
    }

    private JsonObject hotAnswer(JsonObject q) {
        JsonObject hot = null;
        for (JsonObject a : s.store().where("wenda_answers", "questionId", q.get("id"))) {
            if (hot == null || Json.num(a, "agreeCount") > Json.num(hot, "agreeCount")) {
                hot = a;
            }
        }
        return hot;
    }

    private JsonObject vote(String target, Object targetId, String userId) {
        for (JsonObject v : s.store().where("wenda_votes", "targetId", targetId)) {
            if (target.equals(Json.str(v, "target")) && same(v.get("userId"), userId)) {
                return v;
            }
        }
        return null;
    }

    private int voteOf(String target, Object targetId, String userId) {
        JsonObject v = vote(target, targetId, userId);
        return v == null ? 0 : (int) Json.num(v, "value");
    }

    private JsonObject focusRecord(String type, Object targetId, String userId) {
        for (JsonObject f : s.store().where("wenda_focus", "targetId", targetId)) {
            if (type.equals(Json.str(f, "type")) && same(f.get("userId"), userId)) {
                return f;
            }
        }
        return null;
    }

    private boolean focused(String type, Object targetId, String userId) {
        return focusRecord(type, targetId, userId) != null;
    }

    private int focusCount(String type, Object targetId) {
        int n = 0;
        for (JsonObject f : s.store().where("wenda_focus", "targetId", targetId)) {
            n += type.equals(Json.str(f, "type")) ? 1 : 0;
        }
        return n;
    }

    // ------------------------------------------------------------------ helpers

    private static String uid(Req req) {
        return req.param("userId");
    }

    private static int pageNo(Req req) {
        try {
            return Math.max(1, Integer.parseInt(req.param("pageNo", "1")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static <T> List<T> slice(List<T> l, int page) {
        int from = Math.min(l.size(), (page - 1) * PAGE);
        return l.subList(from, Math.min(l.size(), from + PAGE));
    }

    private static <T> List<T> sorted(List<T> l, Comparator<? super T> c) {
        List<T> copy = new ArrayList<>(l);
        Collections.sort(copy, c);
        return copy;
    }

    private static Comparator<JsonObject> byNewest() {
        return (a, b) -> Long.compare(Json.num(b, "createDate"), Json.num(a, "createDate"));
    }

    private static boolean contains(JsonArray a, String value) {
        if (a != null && value != null) {
            for (JsonElement e : a) {
                if (value.equals(Store.text(e))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean same(Object a, Object b) {
        String x = Store.text(a);
        return x != null && x.equals(Store.text(b));
    }

    private static Object num(String v) {
        try {
            return Long.parseLong(v);
        } catch (RuntimeException e) {
            return v;
        }
    }

    private static String name(JsonObject member) {
        String n = Json.str(member, "nickName");
        return n != null ? n : Json.str(member, "realName");
    }

    /** "刚刚", "N分钟前", "N小时前", else the date. */
    static String dateMsg(long time) {
        long d = System.currentTimeMillis() - time;
        if (d < 60_000L) {
            return "刚刚";
        }
        if (d < 3_600_000L) {
            return d / 60_000L + "分钟前";
        }
        if (d < 86_400_000L) {
            return d / 3_600_000L + "小时前";
        }
        return FinanceArea.format("yyyy-MM-dd").format(new Date(time));
    }
}
