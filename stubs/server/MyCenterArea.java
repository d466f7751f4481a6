package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The My centre (the "My" tab, MyFragment, and the account screens that read the member):
 * /api/members/myinfo.jhtml gives the logged-in member with its balances, the counts of its
 * unpaid and unshipped orders and unused coupons, and its station user and sales assistant.
 *
 * Reads table members (realName, username, garageName, garageAddress, balance, coinBalance,
 * freightBalance, stationUser {name, mobile, img, hornBizUsername}, stationAssistUser,
 * stationAssistUserMobile), orders (userId, status, groups[].items[].status) and coupons
 * {userId, status "unused"/...} when present.
 */
public final class MyCenterArea implements Area {

    @Override
    public void register(final Server s) {
        s.route("/api/members/myinfo.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            Object userId = m.get("userId");
            synchronized (s.store()) {
                int unpaid = 0;
                int unshipped = 0;
                for (JsonObject o : s.store().where("orders", "userId", userId)) {
                    String status = Json.str(o, "status");
                    if ("unpaid".equals(status)) {
                        unpaid++;
                    } else if (hasItem(o, "undeliveried")) {
                        unshipped++;
                    }
                }
                int coupons = 0;
                for (JsonObject c : s.store().where("coupons", "userId", userId)) {
                    if ("unused".equals(Json.str(c, "status"))) {
                        coupons++;
                    }
                }
                JsonObject data = Json.obj(
                        "userid", userId,
                        "username", Json.str(m, "username"),
                        "name", Json.str(m, "realName"),
                        "mobile", Json.str(m, "username"),
                        "garageName", Json.str(m, "garageName"),
                        "garageAddress", Json.str(m, "garageAddress"),
                        "serviceShopId", WorkshopArea.serviceShopIdOf(s.store(), m),
                        "amountBalance", m.has("balance") ? m.get("balance") : Json.of(0),
                        "coinBalance", m.has("coinBalance") ? m.get("coinBalance") : Json.of(0),
                        "freightBalance", m.has("freightBalance") ? m.get("freightBalance") : Json.of(0),
                        "unpaidNum", unpaid,
                        "unshippedNum", unshipped,
                        "couponNum", coupons);
                // The credit-account application (HangupApplyForActivity) prefills from these.
                for (String k : new String[] {"legalName", "legalPhone", "legalIdPositive", "businessLicenseImg",
                        "hangupApplyProtocol"}) {
                    if (m.has(k)) {
                        data.add(k, m.get(k));
                    }
                }
                if (m.has("stationUser") && m.get("stationUser").isJsonObject()) {
                    data.add("stationUserInfo", m.getAsJsonObject("stationUser").deepCopy());
                }
                if (Json.str(m, "stationAssistUser") != null) {
                    // The assistant's IM account is the one on its mobile (im_users, see MemberArea).
                    JsonObject im = s.store().first("im_users", "mobile", Json.str(m, "stationAssistUserMobile"));
                    data.add("saleAssistUser", Json.obj("name", Json.str(m, "stationAssistUser"),
                            "mobile", Json.str(m, "stationAssistUserMobile"),
                            "hornBizUsername", im == null ? null : Json.str(im, "username")));
                }
                // Order preferences (AccountArea's modifyOrderConfig changes them): the logistics
                // levels on offer and the member's default one.
                data.add("logisticsLevelList", s.store().array("logistics_levels"));
                JsonObject level = LightingArea.level(s.store(), Json.str(m, "defaultLogisticsLevel"));
                if (level == null) {
                    level = LightingArea.level(s.store(), null);
                }
                if (level != null) {
                    data.add("defaultLogisticsLevel", level.get("name"));
                }
                data.addProperty("isCanValetOrder", Json.bool(m, "isCanValetOrder"));
                return Reply.ok(Json.obj("success", true, "data", data));
            }
        });
    }

    private static boolean hasItem(JsonObject order, String status) {
        if (!order.has("groups") || !order.get("groups").isJsonArray()) {
            return false;
        }
        for (JsonElement g : order.getAsJsonArray("groups")) {
            if (!g.isJsonObject() || !g.getAsJsonObject().has("items")) {
                continue;
            }
            for (JsonElement i : g.getAsJsonObject().getAsJsonArray("items")) {
                if (i.isJsonObject() && status.equals(Json.str(i.getAsJsonObject(), "status"))) {
                    return true;
                }
            }
        }
        return false;
    }
}
