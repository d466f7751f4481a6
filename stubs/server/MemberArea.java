package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The member's own account (job J006: the main screen's account checks).
 * Table members: one record per garage user, with the fields of the app's User bean (userId,
 * username = phone, realName, garageId, garageName, shortName, balance, coinBalance,
 * hornBizUsername, imAvatar, isInitPass, ...) plus password, enabled, auth {orderView, enquiry,
 * chargeUpManage, pay, baseInfoManage, orderManage, quotationView}, isOpenInsurance,
 * isBlockSupplierMenu, isCanSelectChainList, appBlockMsg, enquiryInvoiceType (last enquiry's invoice
 * type, optional); token / optToken are set by log in.
 * Counts of the brief come from tables other areas fill: enquiries {userId, viewed},
 * quotations {userId, viewed}, messages {userId, read}, cart_items {userId}.
 */
public final class MemberArea implements Area {

    @Override
    public void register(final Server s) {
        // The IM server's profiles (the IM stand-in): each IM account of the seed has its nickname,
        // and its mobile in the self signature (the chat's 电话 dials it): a member's own, an im_user's.
        for (JsonObject m : s.store().table("members")) {
            putProfile(Json.str(m, "hornBizUsername"), nickname(m), Json.str(m, "imAvatar"), Json.str(m, "username"));
        }
        for (JsonObject u : s.store().table("im_users")) {
            putProfile(Json.str(u, "username"), Json.str(u, "nickname"), Json.str(u, "avatar"), Json.str(u, "mobile"));
        }
        // Whether the account still exists and is enabled (false -> the app's forced-logout dialog).
        s.route("/api/members/checkStatus.jhtml", Server.Auth.CLIENT, req -> {
            JsonObject m = s.store().first("members", "userId", req.param("userId"));
            return Reply.ok(Json.obj("success", true,
                    "data", Json.obj("isValid", m != null && Tokens.enabled(m))));
        });

        // Permissions of the logged-in member.
        s.route("/api/members/user/auth.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            JsonObject auth = m.has("auth") ? m.getAsJsonObject("auth").deepCopy() : new JsonObject();
            return Reply.ok(Json.obj("success", true, "data", Json.obj(
                    "isBlockSupplierMenu", Json.bool(m, "isBlockSupplierMenu"),
                    "isOpenInsurance", Json.bool(m, "isOpenInsurance"),
                    "authList", auth)));
        });

        // Business brief of the garage user: balance, block message and the counters of the badges.
        s.route("/api/members/brief.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            String asked = req.param("garageUserId");
            Object userId = m.get("userId");
            if (asked != null && !asked.equals(Store.text(userId))) {
                return Reply.ok(Json.obj("success", false, "msg", "无权查看该用户"));
            }
            synchronized (s.store()) {
                return Reply.ok(Json.obj("success", true, "data", Json.obj(
                        "appBlockMsg", Json.str(m, "appBlockMsg"),
                        "garageBalance", m.has("balance") ? m.get("balance") : Json.of(0),
                        "isCanSelectChainList", Json.bool(m, "isCanSelectChainList"),
                        // Invoice type of the member's last enquiry (kept on the member record by
                        // whoever records enquiries); absent until the first one.
                        "enquiryInvoiceType", Json.str(m, "enquiryInvoiceType"),
                        "enquiryOrderNum", s.store().where("enquiries", "userId", userId).size(),
                        "messageCount", count(s, "messages", userId, "read"),
                        "unViewQuotationNum", count(s, "quotations", userId, "viewed"),
                        "unViewEnquiryNum", count(s, "enquiries", userId, "viewed"),
                        "cartItemNum", s.store().where("cart_items", "userId", userId).size())));
            }
        });

        // IM account of a user: {type}=Garage looks among the members, other types in table
        // im_users {type, username, nickname, avatar, mobile}; an empty name means the caller's own account.
        s.route("/api/horn/im/user/{type}/{name}.jhtml", Server.Auth.USER, req -> {
            String type = req.pathParam("type");
            String name = req.pathParam("name");
            JsonObject m = name == null || name.isEmpty() ? req.member()
                    : s.store().first("members", "hornBizUsername", name);
            if (m != null && "Garage".equalsIgnoreCase(type)) {
                return Reply.ok(Json.obj("success", true, "data", Json.obj(
                        "username", Json.str(m, "hornBizUsername"),
                        "nickname", nickname(m),
                        "avatar", Json.str(m, "imAvatar"))));
            }
            for (JsonObject u : s.store().where("im_users", "username", name)) {
                if (type == null || type.equalsIgnoreCase(Json.str(u, "type"))) {
                    return Reply.ok(Json.obj("success", true, "data", Json.obj(
                            "username", Json.str(u, "username"), "nickname", Json.str(u, "nickname"),
                            "avatar", Json.str(u, "avatar"))));
                }
            }
            return Reply.ok(Json.obj("success", false, "msg", "用户不存在"));
        });

        // Sign of an IM identifier for the IM log in: only for the caller's own IM account.
        s.route("/api/im/horn/user/sign.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            String identifier = req.param("userId");
            if (identifier == null || !identifier.equals(Json.str(m, "hornBizUsername"))) {
                return Reply.ok(Json.obj("success", false, "msg", "IM账号不属于当前用户"));
            }
            long expire = System.currentTimeMillis() / 1000 + 7 * 24 * 3600;
            String sig = Base64.getEncoder().encodeToString(
                    (identifier + ":" + Json.str(m, "token") + ":" + expire).getBytes(StandardCharsets.UTF_8));
            return Reply.ok(Json.obj("success", true, "data", sig));
        });
    }

    /** Records of a table for the user whose flag (read / viewed) is not true. */
    private static int count(Server s, String table, Object userId, String flag) {
        int n = 0;
        for (JsonObject o : s.store().where(table, "userId", userId)) {
            if (!Json.bool(o, flag)) {
                n++;
            }
        }
        return n;
    }

    private static void putProfile(String identifier, String nickname, String avatar, String mobile) {
        com.tencent.imsdk.TIMUserProfile profile = new com.tencent.imsdk.TIMUserProfile(identifier, nickname, avatar);
        profile.setSelfSignature(mobile);
        com.tencent.imsdk.TIMFriendshipManager.getInstance().putProfile(profile);
    }

    /** A garage's IM nickname: its short name, else the garage's name. */
    private static String nickname(JsonObject m) {
        String nick = Json.str(m, "shortName");
        return nick != null ? nick : Json.str(m, "garageName");
    }
}
