package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Car owners' repair demands that garages bid on (J075) and follow once bid on (J076).
 * Tables:
 *   owner_demands {demandId, projectCode (GrabProject name), projectName, serviceMode, vehicleId,
 *     vehicleName, serviceTime, posAddr, desInfo, ownerPhone, filePath [{type, url}],
 *     endMinutes (bidding time left when the server starts), endTime (set at start: epoch ms)}.
 *   demand_bids {id, demandId, serviceShopId, memberUserId, price, status, orderId}: one bid per shop
 *     and demand; status "bidded" until the owner decides ("success" with the service order made
 *     for it, or "fail"); "cancelShop" when the shop gave it up.
 * A demand's endDate (what the app counts down) is the whole seconds left until endTime, 0 once over;
 * a grab's (the grab screens' hours left) is the minutes left, begun minutes counted whole.
 */
public final class OwnerArea implements Area {

    @Override
    public void register(final Server s) {
        startClock(s);
        registerGrabs(s);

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
            if (!"1".equals(req.param("viewType"))) {
                // The grab screens' view (GrabInfoVO): the demand with the shop's grab status.
                return Reply.ok(Json.obj("success", true, "data", grab(s, d, bid)));
            }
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

    /** The demands the shop has bid on (a page at a time), most recent bid first. */
    private static void registerGrabs(final Server s) {
        s.route("/api/owner/demand/list_member.jhtml", Server.Auth.USER, req -> {
            List<JsonObject> bids = s.store().where("demand_bids", "serviceShopId", req.param("serviceShopId"));
            bids.sort(Comparator.comparingLong((JsonObject b) -> Json.num(b, "id")).reversed());
            int pageNo = WorkshopArea.pageNo(req);
            JsonArray list = new JsonArray();
            for (JsonObject b : WorkshopArea.page(bids, pageNo)) {
                JsonObject d = s.store().first("owner_demands", "demandId", b.get("demandId"));
                if (d != null) {
                    list.add(grab(s, d, b));
                }
            }
            boolean next = pageNo * WorkshopArea.PAGE_SIZE < bids.size();
            return Reply.ok(Json.obj("success", true, "data", Json.obj("demandList", list, "isNextPage", next)));
        });

        // The shop gives up a demand it bid on; this costs the member 100 repair coins.
        s.route("/api/owner/demand/member/cancel.jhtml", Server.Auth.USER, req -> {
            synchronized (s.store()) {
                JsonObject d = s.store().first("owner_demands", "demandId", req.param("demandId"));
                JsonObject bid = d == null ? null : bidOf(s, d, req.param("serviceShopId"));
                if (bid == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "没有可取消的抢单"));
                }
                String st = Json.str(bid, "status");
                if (!"bidded".equals(st) && !"success".equals(st)) {
                    return Reply.ok(Json.obj("success", false, "msg", "该抢单不能取消"));
                }
                JsonObject member = req.member();
                if (Json.num(member, "coinBalance") < 100) {
                    return Reply.ok(Json.obj("success", false, "msg", "修理币不足，取消抢单需要100修理币"));
                }
                member.addProperty("coinBalance", Json.num(member, "coinBalance") - 100);
                AccountArea.coinBill(s.store(), member, -100, "取消抢单", Json.str(d, "vehicleName") + " " + Json.str(d, "projectName"));
                bid.addProperty("status", "cancelShop");
                return Reply.ok(Json.obj("success", true, "msg", "已取消抢单", "data", grab(s, d, bid)));
            }
        });
    }

    /** A demand as bean Grab reads it, with the shop's grab status (GrabStatus names). */
    static JsonObject grab(Server s, JsonObject d, JsonObject bid) {
        JsonObject g = Json.without(d, "endTime", "endMinutes", "ownerPhone");
        String st = bid == null ? null : Json.str(bid, "status");
        String status;
        if (st == null) {
            status = endDate(d) > 0 ? "published" : "timeout";
        } else if ("bidded".equals(st)) {
            status = endDate(d) > 0 ? "bidding" : "timeout";
        } else {
            status = st;
        }
        g.addProperty("status", status);
        g.addProperty("endDate", (endDate(d) + 59) / 60);
        g.addProperty("serviceShopNum", String.valueOf(s.store().where("demand_bids", "demandId", d.get("demandId")).size()));
        if ("success".equals(status)) {
            g.add("ownerPhone", d.get("ownerPhone"));
            g.add("orderId", bid.get("orderId"));
            JsonObject order = bid.has("orderId") ? s.store().first("service_orders", "id", bid.get("orderId")) : null;
            g.add("orderStatus", order == null ? null : order.get("serviceStatusCode"));
        }
        return g;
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
