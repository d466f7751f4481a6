package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.zip.GZIPOutputStream;

/**
 * Account sign-up and password reset by SMS, the message centre, news articles and video lessons,
 * and the chat's side services (jobs J004, J005, J009-J012).
 * Tables: articles {id, title, abstracts, coverImage, path, content (its page's text), createDate (ms), hits, category
 * information/lesson, chargeInfo}, article_favorites {userId, articleId, createDate} (made here),
 * article_purchases {userId, articleId, purchaseDate}, im_group_messages {group, desc, ext (JSON
 * text), sendTime "yyyy-MM-dd HH:mm"}, im_user_status {account, state Online/Offline},
 * chat_phrases {timId, id, content}, service_types {id, name} (the business scopes a garage signs
 * up for), platform_info {key, valueUrl, title, content (the page's)}, sms_codes {mobile, purpose register/password, code}
 * (made here; the code is also in the answer, as the app shows it), registrations (made here; photos:
 * the file name uploaded under each part name).
 */
public final class MessagesArea implements Area {
    static final int PAGE_SIZE = 10;
    private static final Random RANDOM = new Random();

    @Override
    public void register(final Server s) {
        final Store st = s.store();

        // ---- sign up (J004) ----
        s.route("/api/common/platform/business/info.jhtml", Server.Auth.CLIENT, req -> {
            JsonObject info = st.first("platform_info", "key", "registerAgreement");
            if (info == null) {
                return Reply.ok(Json.obj("success", false, "msg", "暂无注册协议"));
            }
            return Reply.ok(Json.obj("success", true, "data", Json.obj("valueUrl", Json.str(info, "valueUrl"))));
        });

        s.route("/api/member/register/getVerifyCode.jhtml", Server.Auth.CLIENT, req -> {
            String mobile = req.param("mobileNo");
            if (!isMobile(mobile)) {
                return Reply.ok(Json.obj("success", false, "msg", "请输入正确的手机号"));
            }
            synchronized (st) {
                if (st.first("members", "username", mobile) != null) {
                    return Reply.ok(Json.obj("success", false, "msg", "该手机号已注册"));
                }
                String code = newCode(st, mobile, "register");
                return Reply.ok(Json.obj("success", true, "data", Json.obj("code", code)));
            }
        });

        // Checks the SMS code; the answer lists the business scopes to choose from.
        s.route("/api/member/register/checkVerifyCode.jhtml", Server.Auth.CLIENT, req -> {
            synchronized (st) {
                if (!codeMatches(st, req.param("mobileNo"), "register", req.param("code"))) {
                    return Reply.ok(Json.obj("success", false, "msg", "验证码错误"));
                }
                JsonArray types = new JsonArray();
                for (JsonObject t : st.table("service_types")) {
                    types.add(Json.obj("id", t.get("id"), "name", Json.str(t, "name")));
                }
                return Reply.ok(Json.obj("success", true, "data", types));
            }
        });

        // The garage's details and its three photos; the account waits for review.
        s.route("/api/member/register/saveInfo.jhtml", Server.Auth.CLIENT, req -> {
            String mobile = req.param("mobileNo");
            if (!isMobile(mobile) || empty(req.param("shopName")) || empty(req.param("userName"))
                    || empty(req.param("areaId")) || empty(req.param("businessScope"))) {
                return Reply.ok(Json.obj("success", false, "msg", "请填写完整的门店信息"));
            }
            if (req.files("businessLicense").isEmpty() || req.files("doorHead").isEmpty()) {
                return Reply.ok(Json.obj("success", false, "msg", "请上传营业执照和门头照"));
            }
            synchronized (st) {
                if (st.first("members", "username", mobile) != null || st.first("registrations", "mobileNo", mobile) != null) {
                    return Reply.ok(Json.obj("success", false, "msg", "该手机号已注册"));
                }
                JsonObject r = Json.obj("mobileNo", mobile, "shopName", req.param("shopName"),
                        "userName", req.param("userName"), "sex", req.param("sex"), "inNO", req.param("inNO"),
                        "areaId", req.param("areaId"), "address", req.param("address"),
                        "businessScope", req.param("businessScope"), "note", req.param("note"),
                        "shareCode", req.param("shareCode"), "refereeMobile", req.param("refereeMobile"),
                        "status", "WAIT_REVIEW");
                JsonObject photos = new JsonObject();
                for (java.util.Map.Entry<String, List<String>> e : req.filesByField().entrySet()) {
                    photos.addProperty(e.getKey(), String.join(",", e.getValue()));
                }
                r.add("photos", photos);
                st.insert("registrations", r);
                return Reply.ok(Json.obj("success", true, "msg", "提交成功，请等待审核"));
            }
        });

        // ---- password reset by SMS (J005) ----
        s.route("/api/member/user/requestCode.jhtml", Server.Auth.CLIENT, req -> {
            String mobile = req.param("username");
            synchronized (st) {
                if (st.first("members", "username", mobile) == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "该手机号未注册"));
                }
                String code = newCode(st, mobile, "password");
                return Reply.ok(Json.obj("success", true, "msg", "验证码已发送", "data", Json.obj("code", code)));
            }
        });

        // username and password come as Base64 of their GZIP (GZipUtils), like log in.
        s.route("/api/member/user/modifyPassword.jhtml", Server.Auth.CLIENT, req -> {
            String mobile = AuthArea.unzip(req.param("username"));
            String password = AuthArea.unzip(req.param("password"));
            synchronized (st) {
                JsonObject m = st.first("members", "username", mobile);
                if (m == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "该手机号未注册"));
                }
                if (!codeMatches(st, mobile, "password", req.param("code"))) {
                    return Reply.ok(Json.obj("success", false, "msg", "验证码错误"));
                }
                if (password == null || password.length() < 6) {
                    return Reply.ok(Json.obj("success", false, "msg", "密码不能少于6位"));
                }
                m.addProperty("password", password);
                st.remove("sms_codes", "mobile", mobile);
                return Reply.ok(Json.obj("success", true, "msg", "密码修改成功"));
            }
        });

        // ---- message centre (J011) ----
        // The latest message of each group asked for ("groups=a,b"), keyed by group.
        s.route("/api/admin/im/message/garage/group/latest.jhtml", Server.Auth.USER, req -> {
            JsonObject out = new JsonObject();
            String groups = req.param("groups", "");
            synchronized (st) {
                for (String group : groups.split(",")) {
                    List<JsonObject> list = groupMessages(st, group.trim());
                    if (!list.isEmpty()) {
                        JsonObject last = list.get(0);
                        out.add(group.trim(), Json.obj("msg", Json.str(last, "desc"), "sendTime", Json.str(last, "sendTime")));
                    }
                }
            }
            return Reply.ok(Json.obj("success", true, "data", out));
        });

        // One group's messages, newest first, a page of 10 ("pageNumber" from 1).
        s.route("/api/admin/im/message/garage/group/messages.jhtml", Server.Auth.USER, req -> {
            int page = Math.max(1, parseInt(req.param("pageNumber"), 1));
            JsonArray out = new JsonArray();
            synchronized (st) {
                List<JsonObject> list = groupMessages(st, req.param("group", ""));
                for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
                    JsonObject m = list.get(i);
                    out.add(Json.obj("desc", Json.str(m, "desc"), "ext", Json.str(m, "ext"),
                            "data", Json.obj("sendTime", Json.str(m, "sendTime"))));
                }
            }
            return Reply.ok(Json.obj("success", true, "data", Json.obj("messageList", out)));
        });

        // ---- articles and lessons (J012) ----
        s.route("/api/cms/articles.jhtml", Server.Auth.USER, req -> {
            String category = req.param("category", "information");
            int page = Math.max(1, parseInt(req.param("pageNo"), 1));
            synchronized (st) {
                List<JsonObject> list = new ArrayList<>(st.where("articles", "category", category));
                list.sort(newestFirst("createDate"));
                return Reply.ok(page(list, page));
            }
        });

        s.route("/api/cms/articles/latest.jhtml", Server.Auth.USER, req -> {
            JsonArray out = new JsonArray();
            synchronized (st) {
                List<JsonObject> list = new ArrayList<>(st.where("articles", "category", "information"));
                list.sort(newestFirst("createDate"));
                for (int i = 0; i < Math.min(5, list.size()); i++) {
                    out.add(Json.obj("id", list.get(i).get("id"), "title", Json.str(list.get(i), "title")));
                }
            }
            return Reply.ok(Json.obj("success", true, "data", out));
        });

        // Adds the article to the member's favourites (once).
        s.route("/api/cms/articles/{id}/favorites.jhtml", Server.Auth.USER, req -> {
            String id = req.pathParam("id");
            Object userId = req.member().get("userId");
            synchronized (st) {
                JsonObject article = st.first("articles", "id", id);
                if (article == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "文章不存在"));
                }
                for (JsonObject f : st.where("article_favorites", "userId", userId)) {
                    if (Store.text(f.get("articleId")).equals(Store.text(article.get("id")))) {
                        return Reply.ok(Json.obj("success", false, "msg", "已收藏过该文章"));
                    }
                }
                st.insert("article_favorites", Json.obj("userId", userId, "articleId", article.get("id"),
                        "createDate", System.currentTimeMillis()));
                return Reply.ok(Json.obj("success", true, "msg", "收藏成功"));
            }
        });

        // The member's favourites, most recently added first.
        s.route("/api/cms/articles/favorites.jhtml", Server.Auth.USER, req -> {
            int page = Math.max(1, parseInt(req.param("pageNo"), 1));
            synchronized (st) {
                List<JsonObject> favorites = new ArrayList<>(st.where("article_favorites", "userId", req.member().get("userId")));
                favorites.sort(newestFirst("createDate"));
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject f : favorites) {
                    JsonObject a = st.first("articles", "id", f.get("articleId"));
                    if (a != null) {
                        JsonObject copy = a.deepCopy();
                        copy.add("createDate", f.get("createDate"));
                        list.add(copy);
                    }
                }
                return Reply.ok(page(list, page));
            }
        });

        // The lessons the member has bought, most recent first.
        s.route("/api/cms/articles/purchase/list.jhtml", Server.Auth.USER, req -> {
            int page = Math.max(1, parseInt(req.param("pageNo"), 1));
            synchronized (st) {
                List<JsonObject> bought = new ArrayList<>(st.where("article_purchases", "userId", req.member().get("userId")));
                bought.sort(newestFirst("purchaseDate"));
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject b : bought) {
                    JsonObject a = st.first("articles", "id", b.get("articleId"));
                    if (a != null) {
                        JsonObject copy = a.deepCopy();
                        copy.add("purchaseDate", b.get("purchaseDate"));
                        list.add(copy);
                    }
                }
                return Reply.ok(page(list, page));
            }
        });

        // The pages articles (path) and the platform's agreements (platform_info valueUrl, the credit
        // protocol members name too) link to, as plain HTML built from that record; 404 for others.
        Server.Handler page = req -> {
            synchronized (st) {
                for (JsonObject r : st.table("articles")) if (req.path.equals(urlPath(Json.str(r, "path")))) return html(r);
                for (JsonObject r : st.table("platform_info")) if (req.path.equals(urlPath(Json.str(r, "valueUrl")))) return html(r);
            }
            return notFound();
        };
        s.route("/article/content/m/{page}", Server.Auth.NONE, page);
        s.route("/article/content/m/{month}/{id}/{page}", Server.Auth.NONE, page);
        s.route("/lesson/{page}", Server.Auth.NONE, page);

        // ---- chat side services (J009, J010) ----
        // Online state of the IM users in the JSON body {"userList": [...]}; unknown users are Offline.
        s.route("/api/im/users/status.jhtml", Server.Auth.CLIENT, req -> {
            JsonArray out = new JsonArray();
            JsonObject body = req.json() != null && req.json().isJsonObject() ? req.json().getAsJsonObject() : new JsonObject();
            if (body.has("userList") && body.get("userList").isJsonArray()) {
                synchronized (st) {
                    for (int i = 0; i < body.getAsJsonArray("userList").size(); i++) {
                        String account = body.getAsJsonArray("userList").get(i).getAsString();
                        JsonObject known = st.first("im_user_status", "account", account);
                        out.add(Json.obj("To_Account", account, "State", known == null ? "Offline" : Json.str(known, "state")));
                    }
                }
            }
            return Reply.ok(Json.obj("success", true, "data", out));
        });

        // The common phrases of an IM user (body {"TIM_Id": id}); the list goes GZIP+Base64 in
        // ResultContent, ResultCode "10001" meaning found.
        s.route("/api/chat/phrases", Server.Auth.NONE, req -> {
            JsonObject body = req.json() != null && req.json().isJsonObject() ? req.json().getAsJsonObject() : new JsonObject();
            String timId = Json.str(body, "TIM_Id");
            JsonArray out = new JsonArray();
            synchronized (st) {
                for (JsonObject p : st.where("chat_phrases", "timId", timId)) {
                    out.add(Json.obj("id", Store.text(p.get("id")), "content", Json.str(p, "content")));
                }
            }
            return Reply.ok(Json.obj("ResultCode", "10001", "ResultContent", gzip(out.toString()), "ResultMsg", "ok"));
        });
    }

    private static String urlPath(String url) {
        return url == null ? null : java.net.URI.create(url).getPath();
    }

    /** A page: the record's title, its date (when it has one) and its text. */
    static Reply html(JsonObject r) {
        String title = Json.str(r, "title");
        String date = r.has("createDate") ? "<p>" + FinanceArea.format("yyyy-MM-dd").format(new Date(Json.num(r, "createDate"))) + "</p>" : "";
        return Reply.text(200, "text/html;charset=UTF-8", "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + date + "<p>" + Json.str(r, "content") + "</p></body></html>");
    }

    /** The page for a path or record that isn't there. */
    static Reply notFound() {
        return Reply.text(404, "text/html;charset=UTF-8", "<html><body>页面不存在</body></html>");
    }

    private static List<JsonObject> groupMessages(Store st, String group) {
        List<JsonObject> list = new ArrayList<>(st.where("im_group_messages", "group", group));
        list.sort(Comparator.comparing((JsonObject m) -> Json.str(m, "sendTime")).reversed());
        return list;
    }

    /** {success, data: {articles: page, hasNext}} */
    private static JsonObject page(List<JsonObject> list, int page) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
            out.add(list.get(i));
        }
        return Json.obj("success", true, "data", Json.obj("articles", out, "hasNext", list.size() > page * PAGE_SIZE));
    }

    private static Comparator<JsonObject> newestFirst(String field) {
        return (a, b) -> Long.compare(Json.num(b, field), Json.num(a, field));
    }

    /** A new 6-digit code for mobile and purpose, replacing an earlier one. */
    private static String newCode(Store st, String mobile, String purpose) {
        for (JsonObject c : new ArrayList<>(st.where("sms_codes", "mobile", mobile))) {
            if (purpose.equals(Json.str(c, "purpose"))) {
                st.table("sms_codes").remove(c);
            }
        }
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        st.insert("sms_codes", Json.obj("mobile", mobile, "purpose", purpose, "code", code,
                "sentAt", FinanceArea.format("yyyy-MM-dd HH:mm:ss").format(new Date())));
        return code;
    }

    private static boolean codeMatches(Store st, String mobile, String purpose, String code) {
        if (empty(mobile) || empty(code)) {
            return false;
        }
        for (JsonObject c : st.where("sms_codes", "mobile", mobile)) {
            if (purpose.equals(Json.str(c, "purpose")) && code.trim().equals(Json.str(c, "code"))) {
                return true;
            }
        }
        return false;
    }

    private static String gzip(String text) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
                gz.write(text.getBytes(StandardCharsets.UTF_8));
            }
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return fallback;
        }
    }
}
