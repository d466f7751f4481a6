package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Car owners' repair demands that garages bid on (J075).
 * Tables:
 *   owner_demands {demandId, projectCode (GrabProject name), projectName, serviceMode, vehicleId,
 *     vehicleName, serviceTime, posAddr, desInfo, ownerPhone, filePath [{type, url}],
 *     endMinutes (bidding time left when the server starts), endTime (set at start: epoch ms)}.
 *   demand_bids {id, demandId, serviceShopId, memberUserId, price, status}: one bid per shop and
 *     demand; status "bidded" until the owner decides.
 * A demand's endDate (what the app counts down) is the whole seconds left until endTime, 0 once over.
 */
public final class OwnerArea implements Area {

    @Override
    public void register(final Server s) {
        startClock(s);

        // Open demands the shop has not bid on yet, soonest ending first.
        s.route("/api/owner/demand/list.jhtml", Server.Auth.USER, req -> {
            String shopId = req.param("serviceShopId");
            List<JsonObject> open = new ArrayList<>();
            for (JsonObject d : s.store().table("owner_demands")) {
                if (endDate(d) > 0 && bidOf(s, d, shopId) == null) {
                    open.add(d);
                }
            }
            open.sort(Comparator.comparingLong(d -> Json.num(d, "endTime")));
            int pageNo = WorkshopArea.pageNo(req);
            JsonArray list = new JsonArray();
            for (JsonObject d : WorkshopArea.page(open, pageNo)) {
                list.add(Json.obj("demandId", d.get("demandId"), "projectCode", d.get("projectCode"),
                        "projectName", d.get("projectName"), "serviceMode", d.get("serviceMode"),
                        "vehicleName", d.get("vehicleName"), "endDate", endDate(d)));
            }
            boolean nextPage = pageNo * WorkshopArea.PAGE_SIZE < open.size();
            return Reply.ok(Json.obj("success", true, "data", Json.obj("demandList", list, "nextPage", nextPage)));
        });

        // One demand as the shop sees it; status is the shop's own standing on it.
        s.route("/api/owner/demand/view_member.jhtml", Server.Auth.USER, req -> {
            JsonObject d = s.store().first("owner_demands", "demandId", req.param("demandId"));
            if (d == null) {
                return Reply.ok(Json.obj("success", false, "msg", "该抢单不存在!"));
            }
            JsonObject bid = bidOf(s, d, req.param("serviceShopId"));
            String status = bid == null ? "waiting" : Json.str(bid, "status");
            JsonObject data = Json.without(d, "endTime", "endMinutes", "ownerPhone");
            data.addProperty("status", status);
            data.addProperty("endDate", endDate(d));
            data.addProperty("serviceShopNum", String.valueOf(s.store().where("demand_bids", "demandId", d.get("demandId")).size()));
            if ("success".equals(status)) {
                data.add("ownerPhone", d.get("ownerPhone"));
            }
            return Reply.ok(Json.obj("success", true, "data", data));
        });

        // The shop's price for a demand: a whole number of yuan, once, while bidding is open.
        s.route("/api/owner/demand/member/submit_price.jhtml", Server.Auth.USER, req -> {
            String shopId = req.param("serviceShopId");
            synchronized (s.store()) {
                JsonObject d = s.store().first("owner_demands", "demandId", req.param("demandId"));
                if (d == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "该抢单不存在!"));
                }
                if (endDate(d) <= 0) {
                    return Reply.ok(Json.obj("success", false, "msg", "该抢单已结束!"));
                }
                if (bidOf(s, d, shopId) != null) {
                    return Reply.ok(Json.obj("success", false, "msg", "您已报过价"));
                }
                long price;
                try {
                    price = Long.parseLong(req.param("price", "").trim());
                } catch (NumberFormatException e) {
                    return Reply.ok(Json.obj("success", false, "msg", "请输入整数价格"));
                }
                if (price < 0) {
                    return Reply.ok(Json.obj("success", false, "msg", "请输入整数价格"));
                }
                s.store().insert("demand_bids", Json.obj("demandId", d.get("demandId"),
                        "serviceShopId", Long.parseLong(shopId == null ? "0" : shopId),
                        "memberUserId", req.param("memberUserId"), "price", price, "status", "bidded"));
            }
            return Reply.ok(Json.obj("success", true, "msg", "报价成功"));
        });
    }

    /** Gives each seeded demand its end time, counted from now. */
    private static void startClock(Server s) {
        long now = System.currentTimeMillis();
        for (JsonObject d : s.store().table("owner_demands")) {
            if (!d.has("endTime")) {
                d.addProperty("endTime", now + Json.num(d, "endMinutes") * 60000L);
            }
        }
    }

    static long endDate(JsonObject demand) {
        long left = Json.num(demand, "endTime") - System.currentTimeMillis();
        return left <= 0 ? 0 : left / 1000;
    }

    static JsonObject bidOf(Server s, JsonObject demand, String shopId) {
        for (JsonObject b : s.store().where("demand_bids", "demandId", demand.get("demandId"))) {
            if (String.valueOf(Json.num(b, "serviceShopId")).equals(shopId)) {
                return b;
            }
        }
        return null;
    }
}
