/*
 * Registers the account routes on a Server; every handler takes the lock on the shared Store,
 * reads or changes rows of its tables and returns a Reply whose JSON carries success true or false
 * with a msg, so refusals such as a ninth address, a missing record or an exhausted coupon still
 * come back through Reply.ok. The static helpers shape rows for replies (receiver, myCoupon), walk
 * gov_areas parent codes into a full area name, check whether a member already holds a coupon
 * template, and cut newest-first pages of ten.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * My-centre account screens (jobs J083-J092): delivery addresses, my coupons and the coupon plaza,
 * credit-score (goodwill) and XX-coin histories, sales permissions, order preferences, name, avatar
 * and feedback; the chain shops of the member's workshop (chain_shops, see CloudArea).
 * Tables: receivers {id, userId, receiverName, mobile, areaId, areaName, address, isDefault,
 * chainShopId} (at most 8 a member; the cart reads them too), coupon_templates {id, type, par,
 * benefitMethod, introduction, conditionText, fitPaymentMethodNames, useBeginDate, useEndDate,
 * maxIssueNum, issuedNum, products}, coupons {id, userId, templateId, status unused/used,
 * createDate} (MyCenterArea counts the unused ones), goodwill_logs, coin_bills, permissions
 * {userId, kind commPmsInfo/epcPmsInfo, name}, feedback {userId, content, contact, device},
 * gov_areas {code, name, parentCode ("-1" for provinces), isHasNextLevel} (the area picker).
 */
public final class AccountArea implements Area {
    static final int MAX_RECEIVERS = 8;
    static final int PAGE_SIZE = 10;

    @Override
    public void register(final Server s) {
        final Store st = s.store();

        // One level of the area picker: the areas under cityCode ("-1" or none: the provinces).
        s.route("/api/common/area/list.jhtml", Server.Auth.NONE, req -> {
            String parent = req.param("cityCode");
            if (empty(parent) || "0".equals(parent)) {
                parent = "-1";
            }
            synchronized (st) {
                JsonArray out = new JsonArray();
                boolean next = false;
                for (JsonObject a : st.where("gov_areas", "parentCode", parent)) {
                    boolean has = Json.bool(a, "isHasNextLevel");
                    next |= has;
                    out.add(Json.obj("id", Long.parseLong(Json.str(a, "code")), "name", a.get("name"), "leaf", !has));
                }
                return Reply.ok(Json.obj("success", true, "data", Json.obj("hasNextLevel", next, "areaList", out)));
            }
        });

        s.route("/api/members/receivers/list.jhtml", Server.Auth.USER, req -> {
            synchronized (st) {
                JsonArray out = new JsonArray();
                for (JsonObject r : st.where("receivers", "userId", req.member().get("userId"))) {
                    out.add(receiver(st, r));
                }
                return Reply.ok(Json.obj("success", true, "data", out));
            }
        });

        // Add (no id) or change (id) an address; a new default clears the others' flag.
        s.route("/api/members/receivers/saveOrUpdate.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            String name = req.param("consignee");
            String mobile = req.param("mobile");
            String address = req.param("address");
            if (empty(name) || empty(mobile) || empty(address) || empty(req.param("areaId"))) {
                return Reply.ok(Json.obj("success", false, "msg", "请填写完整的收货信息"));
            }
            synchronized (st) {
                List<JsonObject> mine = st.where("receivers", "userId", m.get("userId"));
                JsonObject r;
                if (empty(req.param("id"))) {
                    if (mine.size() >= MAX_RECEIVERS) {
                        return Reply.ok(Json.obj("success", false, "msg", "收货地址不能大于8个"));
                    }
                    r = st.insert("receivers", Json.obj("userId", m.get("userId"), "userid", Store.text(m.get("userId"))));
                } else {
                    r = null;
                    for (JsonObject x : mine) {
                        if (Store.text(x.get("id")).equals(req.param("id"))) {
                            r = x;
                        }
                    }
                    if (r == null) {
                        return Reply.ok(Json.obj("success", false, "msg", "收货地址不存在"));
                    }
                }
                boolean isDefault = "true".equals(req.param("isDefault")) || mine.isEmpty();
                if (isDefault) {
                    for (JsonObject x : mine) {
                        x.addProperty("isDefault", false);
                    }
                }
                r.addProperty("receiverName", name);
                r.addProperty("mobile", mobile);
                r.addProperty("address", address);
                r.addProperty("areaId", Long.parseLong(req.param("areaId")));
                r.addProperty("areaName", areaName(st, req.param("areaId")));
                r.addProperty("isDefault", isDefault || Json.bool(r, "isDefault"));
                if (!empty(req.param("chainShopId"))) {
                    r.addProperty("chainShopId", Long.parseLong(req.param("chainShopId")));
                }
                return Reply.ok(Json.obj("success", true, "msg", "保存成功"));
            }
        });

        s.route("/api/members/receivers/delete.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            String id = req.param("id", req.param("receiverId"));
            synchronized (st) {
                for (JsonObject r : st.where("receivers", "userId", m.get("userId"))) {
                    if (Store.text(r.get("id")).equals(id)) {
                        st.table("receivers").remove(r);
                        return Reply.ok(Json.obj("success", true, "msg", "删除成功"));
                    }
                }
                return Reply.ok(Json.obj("success", false, "msg", "收货地址不存在"));
            }
        });

        // My coupons (all of them; the app splits usable / used / expired).
        s.route("/api/garage/coupons.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            synchronized (st) {
                JsonArray out = new JsonArray();
                for (JsonObject c : st.where("coupons", "userId", m.get("userId"))) {
                    JsonObject t = st.first("coupon_templates", "id", c.get("templateId"));
                    if (t != null) {
                        out.add(myCoupon(c, t));
                    }
                }
                return Reply.ok(Json.obj("success", true, "data", Json.obj("coupons", out)));
            }
        });

        s.route("/api/garage/coupons/{id}.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            synchronized (st) {
                JsonObject c = st.first("coupons", "id", req.pathParam("id"));
                if (c == null || !Store.text(c.get("userId")).equals(Store.text(m.get("userId")))) {
                    return Reply.ok(Json.obj("success", false, "msg", "优惠券不存在"));
                }
                JsonObject t = st.first("coupon_templates", "id", c.get("templateId"));
                return Reply.ok(Json.obj("success", true, "data", myCoupon(c, t)));
            }
        });

        // Products a coupon of mine applies to.
        s.route("/api/garage/coupons/productList.jhtml", Server.Auth.USER, req -> {
            synchronized (st) {
                JsonObject c = st.first("coupons", "id", req.param("couponId"));
                JsonObject t = c == null ? null : st.first("coupon_templates", "id", c.get("templateId"));
                JsonArray out = new JsonArray();
                if (t != null) {
                    for (String pid : Json.str(t, "products").split(",")) {
                        JsonObject p = st.first("mall_products", "id", pid.trim());
                        if (p != null) {
                            out.add(Json.obj("productId", p.get("id"), "productName", p.get("name"), "productSn", p.get("sn"),
                                    "image", p.get("image"), "price", p.get("price"), "isOnSale", true,
                                    "pricePermission", MallArea.pricePermitted(st, req.member(), p),
                                    "isAllowInquiry", p.get("allowInquiry")));
                        }
                    }
                }
                return Reply.ok(Json.obj("success", true, "data", Json.obj("productList", out)));
            }
        });

        // The coupon plaza: coupons on offer, marked issued when I hold one already.
        s.route("/api/garage/coupons/plaza.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            synchronized (st) {
                JsonArray out = new JsonArray();
                for (JsonObject t : st.table("coupon_templates")) {
                    long issued = MallArea.num(t, "issuedNum");
                    long max = MallArea.num(t, "maxIssueNum");
                    out.add(Json.obj("id", t.get("id"), "type", t.get("type"), "par", t.get("par"),
                            "benefitMethod", t.get("benefitMethod"), "introduction", t.get("introduction"),
                            "conditionText", t.get("conditionText"), "issuedNum", issued, "maxIssueNum", max,
                            "useDateText", FinanceArea.format("yyyy.MM.dd").format(MallArea.num(t, "useBeginDate"))
                                    + "-" + FinanceArea.format("yyyy.MM.dd").format(MallArea.num(t, "useEndDate")),
                            "issuedPercent", max == 0 ? 0 : issued * 100 / max,
                            "issued", holds(st, m, t), "fitAllProducts", empty(Json.str(t, "products"))));
                }
                return Reply.ok(Json.obj("success", true, "data", Json.obj("coupons", out)));
            }
        });

        // Collect a coupon from the plaza: one a member, while any are left.
        s.route("/api/garage/coupons/{id}/collect.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            synchronized (st) {
                JsonObject t = st.first("coupon_templates", "id", req.pathParam("id"));
                if (t == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "优惠券不存在"));
                }
                if (holds(st, m, t)) {
                    return Reply.ok(Json.obj("success", false, "msg", "您已领取过该优惠券"));
                }
                if (MallArea.num(t, "issuedNum") >= MallArea.num(t, "maxIssueNum")) {
                    return Reply.ok(Json.obj("success", false, "msg", "优惠券已领完"));
                }
                t.addProperty("issuedNum", MallArea.num(t, "issuedNum") + 1);
                st.insert("coupons", Json.obj("userId", m.get("userId"), "templateId", t.get("id"), "status", "unused",
                        "createDate", System.currentTimeMillis()));
                return Reply.ok(Json.obj("success", true, "msg", "领取成功"));
            }
        });

        s.route("/api/members/finance/goodwill/detail.jhtml", Server.Auth.USER, req -> {
            synchronized (st) {
                List<JsonObject> page = page(st.where("goodwill_logs", "userId", req.member().get("userId")),
                        "createDate", req.param("pageNumber", req.param("pageNo", "1")));
                JsonArray out = new JsonArray();
                for (JsonObject g : page) {
                    boolean in = MallArea.num(g, "inoutType") == 1;
                    out.add(Json.obj("inoutType", g.get("inoutType"), "cinAmount", in ? g.get("amount") : Json.of(0),
                            "coutAmount", in ? Json.of(0) : g.get("amount"), "goodwillName", g.get("goodwillName"),
                            "summary", g.get("summary"), "createDate", g.get("createDate"), "balance", g.get("balance")));
                }
                return Reply.ok(Json.obj("success", true, "data", Json.obj("detailList", out,
                        "hasNext", hasNext(st.where("goodwill_logs", "userId", req.member().get("userId")).size(),
                                req.param("pageNumber", req.param("pageNo", "1"))))));
            }
        });

        s.route("/api/members/finance/coin/list.jhtml", Server.Auth.USER, req -> {
            synchronized (st) {
                List<JsonObject> all = st.where("coin_bills", "userId", req.member().get("userId"));
                String pageNo = req.param("pageNumber", req.param("pageNo", "1"));
                JsonArray out = new JsonArray();
                for (JsonObject b : page(all, "billDate", pageNo)) {
                    out.add(Json.without(b, "id", "userId"));
                }
                return Reply.ok(Json.obj("success", true, "data", Json.obj("coinBillList", out,
                        "hasNext", hasNext(all.size(), pageNo))));
            }
        });

        s.route("/api/members/permissionInfo.jhtml", Server.Auth.USER, req -> {
            synchronized (st) {
                JsonArray comm = new JsonArray();
                JsonArray epc = new JsonArray();
                for (JsonObject p : st.where("permissions", "userId", req.member().get("userId"))) {
                    ("epcPmsInfo".equals(Json.str(p, "kind")) ? epc : comm).add(Json.str(p, "name"));
                }
                return Reply.ok(Json.obj("success", true, "data", Json.obj("commPmsInfo", comm, "epcPmsInfo", epc)));
            }
        });

        // Order preferences: the default logistics level (one of the member's levels) and valet orders.
        s.route("/api/members/modifyOrderConfig.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            synchronized (st) {
                String level = req.param("defaultLogisticsLevel", req.param("logisticsLevel"));
                if (level != null) {
                    m.addProperty("defaultLogisticsLevel", level);
                }
                if (req.param("isCanValetOrder") != null) {
                    m.addProperty("isCanValetOrder", "true".equals(req.param("isCanValetOrder")));
                }
                return Reply.ok(Json.obj("success", true, "msg", "设置成功"));
            }
        });

        s.route("/api/members/modifyRealName.jhtml", Server.Auth.USER, req -> {
            String name = req.param("realName");
            if (empty(name)) {
                return Reply.ok(Json.obj("success", false, "msg", "请输入姓名"));
            }
            synchronized (st) {
                req.member().addProperty("realName", name);
                return Reply.ok(Json.obj("success", true, "msg", "修改成功"));
            }
        });

        // The member's avatar: the url of an uploaded picture (also its IM avatar).
        s.route("/api/members/modifyUserIcon.jhtml", Server.Auth.USER, req -> {
            String img = req.param("img");
            if (empty(img)) {
                return Reply.ok(Json.obj("success", false, "msg", "请上传头像"));
            }
            synchronized (st) {
                req.member().addProperty("imAvatar", img);
                return Reply.ok(Json.obj("success", true, "msg", "修改成功"));
            }
        });

        // The chain shops of the member's workshop (an address or an employee belongs to one).
        s.route("/api/members/chain/shop/list.jhtml", Server.Auth.USER, req -> {
            synchronized (st) {
                JsonArray out = new JsonArray();
                for (JsonObject c : st.where("chain_shops", "serviceShopId", WorkshopArea.serviceShopIdOf(st, req.member()))) {
                    out.add(Json.obj("id", c.get("id"), "name", c.get("name")));
                }
                return Reply.ok(Json.obj("success", true, "data", out));
            }
        });

        s.route("/api/members/feedback/save.jhtml", Server.Auth.USER, req -> {
            String content = req.param("content");
            if (empty(content)) {
                return Reply.ok(Json.obj("success", false, "msg", "请描述您遇到的问题"));
            }
            synchronized (st) {
                st.insert("feedback", Json.obj("userId", req.member().get("userId"), "content", content,
                        "contact", req.param("contact"), "device", req.param("device")));
                return Reply.ok(Json.obj("success", true, "msg", "提交成功"));
            }
        });
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The coin-statement line (coin_bills) of a move of the member's coins just made: coins in (> 0) or out (< 0). */
    static void coinBill(Store st, JsonObject m, long coins, String action, String remark) {
        st.insert("coin_bills", Json.obj("userId", m.get("userId"), "coinAmount", coins, "actionText", action,
                "remark", remark, "billDate", System.currentTimeMillis(), "balance", m.get("coinBalance")));
    }

    static JsonObject receiver(Store st, JsonObject r) {
        JsonObject shop = st.first("chain_shops", "id", r.get("chainShopId"));
        return Json.obj("id", Store.text(r.get("id")), "userid", Store.text(r.get("userId")),
                "receiverName", r.get("receiverName"), "mobile", r.get("mobile"), "areaId", r.get("areaId"),
                "areaName", r.get("areaName"), "address", r.get("address"), "isDefault", Json.bool(r, "isDefault"),
                "chainShopId", r.get("chainShopId"), "chainShopName", shop == null ? null : shop.get("name"));
    }

    /** The full name of an area code, e.g. 440106 -> 广东省广州市天河区 (table gov_areas). */
    static String areaName(Store st, String areaId) {
        StringBuilder sb = new StringBuilder();
        String id = areaId;
        for (int depth = 0; depth < 5 && id != null; depth++) {
            JsonObject a = st.first("gov_areas", "code", id);
            if (a == null) {
                break;
            }
            sb.insert(0, Json.str(a, "name"));
            id = Json.str(a, "parentCode");
        }
        return sb.toString();
    }

    static boolean holds(Store st, JsonObject m, JsonObject t) {
        for (JsonObject c : st.where("coupons", "userId", m.get("userId"))) {
            if (Store.text(c.get("templateId")).equals(Store.text(t.get("id")))) {
                return true;
            }
        }
        return false;
    }

    static JsonObject myCoupon(JsonObject c, JsonObject t) {
        long end = MallArea.num(t, "useEndDate");
        return Json.obj("id", c.get("id"), "type", t.get("type"), "par", t.get("par"),
                "benefitMethod", t.get("benefitMethod"), "introduction", t.get("introduction"),
                "conditionText", t.get("conditionText"), "fitPaymentMethodNames", t.get("fitPaymentMethodNames"),
                "useBeginDate", t.get("useBeginDate"), "useEndDate", t.get("useEndDate"),
                "createDate", c.get("createDate"), "used", "used".equals(Json.str(c, "status")),
                "expired", end != 0 && end < System.currentTimeMillis(), "isIssued", true,
                "products", t.get("products"),
                "conditions", Json.obj("products", empty(Json.str(t, "products")) ? "all" : "specify"));
    }

    /** One page (newest first by dateField); pageNo counts from 1. */
    static List<JsonObject> page(List<JsonObject> all, String dateField, String pageNo) {
        List<JsonObject> sorted = new ArrayList<>(all);
        sorted.sort(Comparator.comparingLong((JsonObject o) -> MallArea.num(o, dateField)).reversed());
        int from = (Integer.parseInt(pageNo) - 1) * PAGE_SIZE;
        return from >= sorted.size() ? new ArrayList<JsonObject>() : sorted.subList(from, Math.min(sorted.size(), from + PAGE_SIZE));
    }

    static boolean hasNext(int total, String pageNo) {
        return Integer.parseInt(pageNo) * PAGE_SIZE < total;
    }
}
