/*
 * Registers the workshop routes for service orders, reception sheets, customers and vehicles,
 * staff and the service-item catalogue, all working directly on the shared store. Order status
 * moves only through move, which accepts a change only from the listed states and answers with a
 * refresh message otherwise. Item rows are validated as a whole by checkItems before applyItems
 * writes any of them, so a bad row leaves no items stored. Money shown for an order comes from
 * total, which prefers a settled totalPrice over the sum of price times quantity. Customer names
 * are stored with a toneless pinyin copy built by pinyin.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The workshop's people and work: a service order with its items (J061-J063), customers and
 * their vehicles (J064), employees (J065), the service-item catalogue (J066) and the income
 * records (J067). Shares service_shops, service_orders and materials with WorkshopArea (whose
 * static /member/serviceOrder/... paths are matched before "{id}" here, as it registers later).
 * Tables:
 *   service_order_items {id, orderId, type (service|part), serviceItemId, materialId, categoryCode,
 *     name, price, quantity, memberUserId, memberUserName, measureUnit, image, xxCode,
 *     pickingAmount (parts issued from the depot so far)}.
 *   owners {id, serviceShopId, realName, namePinYin, mobile, gender (1 man, 0 woman), birthDay, ownerType
 *     (personal|company), area, source, description}; owner_memos {id, ownerId, description,
 *     createDate}; vehicles {id, ownerId, vehicleNumberPrefix,
 *     vehicleNumber, vehicleName, vin, engineNumber, vehicleMileage, buyDate}.
 *   shop_users {id, serviceShopId, username, mobile, name, gender, idNo, weixinNo, userTypeCode,
 *     chainShopId, chainShopName, locked, password}; user_roles {name, text, authDesc};
 *     chain_shops {id, serviceShopId, name}.
 *   service_item_categories {id, code, name}; service_items {id, serviceShopId (0 = the system
 *     catalogue), categoryId, name, price}; service_item_prices {serviceShopId, serviceItemId, price}:
 *     a shop's own price for a system item.
 *   service_orders also get totalPrice (the amount settled), payTypeName, payDate and paid when settled.
 *   receptions {orderId, binger, bringerPhone, vehicleMileage, vehiclePetrol, valuableLeaved,
 *     expectReturnDate, receptionUser, vin, description, vehicleName, receptionImages}: the
 *     reception sheet of an order (J078).
 */
public final class CloudArea implements Area {

    @Override
    public void register(final Server s) {
        registerOrders(s);
        registerReception(s);
        registerCustomers(s);
        registerEmployees(s);
        registerServiceItems(s);
    }

    // ---- service orders -------------------------------------------------------------------

    private static void registerOrders(final Server s) {
        // One order with its items grouped as the detail screens read them.
        s.route("/api/member/serviceOrder/{id}.jhtml", Server.Auth.USER, req -> {
            JsonObject o = s.store().first("service_orders", "id", req.pathParam("id"));
            if ("POST".equals(req.method)) {
                return saveOrder(s, req, o);
            }
            if (o == null) {
                return Reply.status(404, Json.obj("success", false, "status", 404, "msg", "订单不存在"));
            }
            return Reply.ok(Json.obj("success", true, "data", Json.obj("orderDetail", detail(s, o))));
        });
        // A new order.
        s.route("/api/member/serviceOrder.jhtml", Server.Auth.USER, req -> saveOrder(s, req, null));

        s.route("/api/member/serviceOrder/{id}/notifyOwner.jhtml", Server.Auth.USER, req ->
                move(s, req, new String[]{"recepted"}, "waitConfirm", "已发送车主确认", true));
        s.route("/api/member/serviceOrder/{id}/repair.jhtml", Server.Auth.USER, req ->
                move(s, req, new String[]{"recepted", "waitConfirm"}, "repairing", "已开始维修", false));
        // A shop order settles from repairing, an owner's online order once the owner confirmed it.
        s.route("/api/member/serviceOrder/{id}/balanceOrder.jhtml", Server.Auth.USER, req -> {
            String[] from = {"repairing", "confirmed"};
            JsonObject o = s.store().first("service_orders", "id", req.pathParam("id"));
            if (o != null && req.param("money") != null) {
                Double money = WorkshopArea.decimal(req.param("money"));
                if (money == null || money < 0) {
                    return Reply.ok(Json.obj("success", false, "msg", "金额不正确"));
                }
                if (java.util.Arrays.asList(from).contains(Json.str(o, "serviceStatusCode"))) {
                    o.addProperty("totalPrice", money);
                }
            }
            return move(s, req, from, "balanced", "已完工结算", false);
        });
        s.route("/api/member/serviceOrder/{id}/completeOrder.jhtml", Server.Auth.USER, req -> {
            Reply r = move(s, req, new String[]{"balanced"}, "completed", "收款成功", false);
            JsonObject o = s.store().first("service_orders", "id", req.pathParam("id"));
            if (o != null && "completed".equals(Json.str(o, "serviceStatusCode")) && !o.has("payDate")) {
                o.addProperty("payDate", stamp());
                o.addProperty("payTypeName", "现金");
                o.addProperty("operator", req.param("operator"));
            }
            return r;
        });
        s.route("/api/member/serviceOrder/{id}/shopCancelOrder.jhtml", Server.Auth.USER, req ->
                move(s, req, new String[]{"recepted", "waitConfirm", "repairing"}, "shopCancelled", "订单已作废", false));

        // Items changed on the detail screen: items[i].action create|update|delete.
        s.route("/api/member/serviceOrder/{id}/handleOrderItem.jhtml", Server.Auth.USER, req -> {
            JsonObject o = s.store().first("service_orders", "id", req.pathParam("id"));
            if (o == null) {
                return Reply.ok(Json.obj("success", false, "msg", "订单不存在"));
            }
            synchronized (s.store()) {
                String err = checkItems(s, req);
                if (err != null) {
                    return Reply.ok(Json.obj("success", false, "msg", err));
                }
                applyItems(s, req, o);
            }
            return Reply.ok(Json.obj("success", true, "msg", "保存成功"));
        });

        // Income records: settled orders, newest first, with the sum of all of them.
        s.route("/api/member/serviceOrder/finance.jhtml", Server.Auth.USER, req -> {
            List<JsonObject> paid = new ArrayList<>();
            double sum = 0;
            for (JsonObject o : s.store().where("service_orders", "serviceShopId", req.param("serviceShopId"))) {
                if (o.has("payDate")) {
                    paid.add(o);
                    sum += total(s, o);
                }
            }
            paid.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "payDate")).reversed());
            int pageNo = WorkshopArea.pageNo(req);
            JsonArray list = new JsonArray();
            for (JsonObject o : WorkshopArea.page(paid, pageNo)) {
                list.add(Json.obj("ownerName", o.get("ownerName"), "payContent", "服务订单 " + Json.str(o, "sn"),
                        "payDate", iso(Json.str(o, "payDate")), "payTypeName", o.get("payTypeName"), "totalPrice", total(s, o)));
            }
            return Reply.ok(Json.obj("success", true, "data", Json.obj("totalPriceSum", sum,
                    "hasNext", pageNo * WorkshopArea.PAGE_SIZE < paid.size(), "orderList", list)));
        });

        // A customer's orders at the shop.
        s.route("/api/member/serviceOrder/ownerOrders.jhtml", Server.Auth.USER, req -> {
            JsonArray list = new JsonArray();
            for (JsonObject o : s.store().where("service_orders", "ownerId", req.param("ownerId"))) {
                if (String.valueOf(Json.num(o, "serviceShopId")).equals(req.param("serviceShopId"))) {
                    list.add(Json.obj("id", o.get("id"), "sn", o.get("sn"), "vehicleName", o.get("vehicleName"),
                            "serviceCategory", o.get("serviceCategory"), "totalPrice", Math.round(total(s, o)),
                            "serviceTime", iso(Json.str(o, "receptionDate")),
                            "completeTime", o.has("payDate") ? iso(Json.str(o, "payDate")) : null));
                }
            }
            return Reply.ok(Json.obj("success", true, "data", list));
        });
    }

    /** Receiving the car of an online owner order (J078): the sheet's data and the saved sheet. */
    private static void registerReception(final Server s) {
        // What the reception sheet starts from: owner, vehicle and the staff who can receive it.
        s.route("/api/member/serviceOrder/findByOrderId.jhtml", Server.Auth.USER, req -> {
            JsonObject o = s.store().first("service_orders", "id", req.param("orderId"));
            if (o == null) {
                return Reply.ok(Json.obj("success", false, "msg", "订单不存在"));
            }
            JsonArray staff = new JsonArray();
            for (JsonObject u : s.store().where("shop_users", "serviceShopId", o.get("serviceShopId"))) {
                staff.add(Json.obj("id", u.get("id"), "name", u.get("name")));
            }
            return Reply.ok(Json.obj("success", true, "data", Json.obj("ownerName", o.get("ownerName"),
                    "mobile", o.get("ownerMobile"), "vehicleName", o.get("vehicleName"), "vehicleNumber", o.get("vehicleNumber"),
                    "vin", o.get("vin"), "vehicleMileage", o.has("vehicleMileage") ? Json.num(o, "vehicleMileage") : null,
                    "memberList", staff)));
        });
        // Saves the sheet; the order waiting for the car becomes received.
        s.route("/api/member/serviceOrder/saveReception.jhtml", Server.Auth.USER, req -> {
            synchronized (s.store()) {
                JsonObject o = s.store().first("service_orders", "id", req.param("id"));
                if (o == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "订单不存在"));
                }
                if (!"created".equals(Json.str(o, "serviceStatusCode"))) {
                    return Reply.ok(Json.obj("success", false, "msg", "该订单已接车"));
                }
                JsonObject receiver = s.store().first("shop_users", "id", req.param("memberUserId"));
                if (receiver == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "请选择接车人"));
                }
                JsonArray images = new JsonArray();
                for (int i = 0; !req.files("images" + i).isEmpty(); i++) {
                    images.add(UploadArea.keep(req, req.member().get("userId"), "images" + i, 0, "image", "https://img.garage-service.example"));
                }
                JsonObject sheet = Json.obj("orderId", o.get("id"), "binger", req.param("bringer"),
                        "bringerPhone", req.param("bringerPhone"), "vehicleMileage", req.param("vehicleMileage"),
                        "expectReturnDate", req.param("expectReturnDate"), "receptionUser", receiver.get("name"),
                        "vin", req.param("VIN", Json.str(o, "vin")), "description", req.param("description"),
                        "vehiclePetrol", req.param("vehiclePetrol"), "valuableLeaved", "true".equals(req.param("valuableLeaved")),
                        "doorToDoor", "true".equals(req.param("doorToDoor")), "vehicleName", o.get("vehicleName"), "receptionImages", images);
                s.store().remove("receptions", "orderId", o.get("id"));
                s.store().insert("receptions", sheet);
                o.addProperty("serviceStatusCode", "recepted");
                o.addProperty("receptionDate", WorkshopArea.now());
                for (String f : new String[]{"bringer", "bringerPhone", "vehicleMileage", "expectReturnDate", "description"}) {
                    if (req.param(f) != null) {
                        o.addProperty(f, req.param(f));
                    }
                }
                o.add("receptionImagesJson", images);
            }
            return Reply.ok(Json.obj("success", true, "msg", "接车成功"));
        });
        s.route("/api/member/serviceOrder/findReception.jhtml", Server.Auth.USER, req -> {
            JsonObject sheet = s.store().first("receptions", "orderId", req.param("orderId"));
            return sheet == null ? Reply.ok(Json.obj("success", false, "msg", "暂无接车单"))
                    : Reply.ok(Json.obj("success", true, "data", sheet.deepCopy()));
        });
    }

    /** Moves an order from one of the states in from to state to. */
    private static Reply move(Server s, Req req, String[] from, String to, String msg, boolean needsOwner) {
        synchronized (s.store()) {
            JsonObject o = s.store().first("service_orders", "id", req.pathParam("id"));
            if (o == null) {
                return Reply.ok(Json.obj("success", false, "msg", "订单不存在"));
            }
            String st = Json.str(o, "serviceStatusCode");
            boolean ok = false;
            for (String f : from) {
                ok |= f.equals(st);
            }
            if (!ok) {
                return Reply.ok(Json.obj("success", false, "msg", "订单状态已变更，请刷新"));
            }
            if (needsOwner && s.store().where("service_order_items", "orderId", o.get("id")).isEmpty()) {
                return Reply.ok(Json.obj("success", false, "msg", "请先添加服务项目"));
            }
            o.addProperty("serviceStatusCode", to);
        }
        return Reply.ok(Json.obj("success", true, "msg", msg));
    }

    private static Reply saveOrder(Server s, Req req, JsonObject existing) {
        synchronized (s.store()) {
            JsonObject o = existing;
            String err = checkItems(s, req);
            if (err != null) {
                return Reply.ok(Json.obj("success", false, "msg", err));
            }
            if (o == null) {
                JsonObject member = req.member();
                JsonObject shop = member == null ? null : s.store().first("service_shops", "garageId", member.get("garageId"));
                if (shop == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "未开通汽修管理"));
                }
                String plate = req.param("vehicleNumber", "").trim();
                if (plate.length() < 2) {
                    return Reply.ok(Json.obj("success", false, "msg", "车牌号不能为空"));
                }
                long id = s.store().nextId("service_orders");
                JsonObject owner = findOrAddOwner(s, Json.num(shop, "serviceShopId"), req.param("ownerName"), req.param("ownerMobile"));
                JsonObject picked = InquiryArea.yearVehicle(s.store(), req.param("vehicleId"));
                o = Json.obj("id", id, "serviceShopId", shop.get("serviceShopId"),
                        "sn", "SO" + FinanceArea.format("yyyyMMdd").format(new Date()) + String.format("%04d", id),
                        "createDate", WorkshopArea.now(), "receptionDate", WorkshopArea.now(),
                        "ownerId", owner.get("id"), "ownerName", owner.get("realName"), "ownerMobile", owner.get("mobile"),
                        "vehicleNumber", plate, "vehicleId", req.param("vehicleId"),
                        "vehicleName", picked != null ? Json.str(picked, "vehicleFullName") : req.param("vehicleName", vehicleName(s, owner, plate)),
                        "serviceStatusCode", "recepted",
                        "serviceCategory", "维修", "ownerSource", "shopCreate", "sourceTypeName", "门店开单");
                s.store().insert("service_orders", o);
            }
            for (String f : new String[]{"bringer", "bringerPhone", "expectReturnDate", "vehicleMileage", "description"}) {
                if (req.param(f) != null) {
                    o.addProperty(f, req.param(f));
                }
            }
            if (req.param("VIN") != null) {
                o.addProperty("vin", req.param("VIN"));
            }
            JsonArray images = new JsonArray();
            for (String image : req.params("images")) {
                images.add(image);
            }
            // photos picked on the form come as file parts, kept as uploads are
            for (int i = 0; i < req.files("images").size(); i++) {
                images.add(UploadArea.keep(req, req.member().get("userId"), "images", i, "image", "https://img.garage-service.example"));
            }
            if (images.size() > 0) {
                o.add("receptionImagesJson", images);
            }
            applyItems(s, req, o);
            return Reply.ok(Json.obj("success", true, "msg", "保存成功", "data", Json.obj("id", o.get("id"))));
        }
    }

    /** What is wrong with the items sent (null when nothing), checked before anything is stored. */
    private static String checkItems(Server s, Req req) {
        for (int i = 0; req.param("items[" + i + "].type") != null; i++) {
            String p = "items[" + i + "].";
            if ("delete".equals(req.param(p + "action", "create"))) {
                continue;
            }
            int quantity;
            try {
                quantity = Integer.parseInt(req.param(p + "quantity", "1").trim());
            } catch (NumberFormatException e) {
                return "数量不正确";
            }
            Double price = WorkshopArea.decimal(req.param(p + "price"));
            if (price == null || price < 0 || quantity <= 0) {
                return "价格或数量不正确";
            }
            if ("part".equals(req.param(p + "type")) && s.store().first("materials", "id", req.param(p + "materialId")) == null) {
                return "配件不存在";
            }
        }
        return null;
    }

    /** Stores the items sent (create, update or delete), once checkItems has passed them. */
    private static void applyItems(Server s, Req req, JsonObject order) {
        for (int i = 0; req.param("items[" + i + "].type") != null; i++) {
            String p = "items[" + i + "].";
            String action = req.param(p + "action", "create");
            String id = req.param(p + "id");
            if ("delete".equals(action)) {
                s.store().remove("service_order_items", "id", id);
                continue;
            }
            JsonObject item = "update".equals(action) ? s.store().first("service_order_items", "id", id) : null;
            if (item == null) {
                item = Json.obj("orderId", order.get("id"));
                s.store().insert("service_order_items", item);
            }
            String type = req.param(p + "type");
            item.addProperty("type", type);
            item.addProperty("quantity", Integer.parseInt(req.param(p + "quantity", "1").trim()));
            item.addProperty("price", WorkshopArea.decimal(req.param(p + "price")));
            if ("part".equals(type)) {
                JsonObject m = s.store().first("materials", "id", req.param(p + "materialId"));
                item.add("materialId", m.get("id"));
                item.add("name", m.get("name"));
                item.add("xxCode", m.get("xxCode"));
                item.addProperty("image", Json.str(m, "image") == null ? "" : Json.str(m, "image"));
                JsonObject unit = s.store().first("measure_units", "id", m.get("measureUnitId"));
                item.addProperty("measureUnit", unit == null ? "" : Json.str(unit, "name"));
            } else {
                JsonObject si = s.store().first("service_items", "id", req.param(p + "serviceItemId"));
                if (si != null) {
                    item.add("serviceItemId", si.get("id"));
                    item.add("name", si.get("name"));
                }
                item.addProperty("categoryCode", req.param(p + "categoryCode"));
                if (req.param(p + "memberUserId") != null) {
                    item.addProperty("memberUserId", Long.parseLong(req.param(p + "memberUserId")));
                    item.addProperty("memberUserName", req.param(p + "memberUserName"));
                }
            }
        }
    }

    private static double total(Server s, JsonObject order) {
        if (order.has("totalPrice")) {
            return WorkshopArea.dbl(order, "totalPrice");
        }
        double sum = 0;
        for (JsonObject item : s.store().where("service_order_items", "orderId", order.get("id"))) {
            sum += WorkshopArea.dbl(item, "price") * Json.num(item, "quantity");
        }
        return sum;
    }

    /** The order as CloudOrderDetailVO.OrderDetailEntity reads it. */
    private static JsonObject detail(Server s, JsonObject o) {
        JsonObject d = o.deepCopy();
        String[] st = WorkshopArea.status(Json.str(o, "serviceStatusCode"));
        d.addProperty("serviceStatusName", st[1]);
        d.addProperty("serviceShopListColor", st[2]);
        JsonArray services = new JsonArray();
        JsonArray parts = new JsonArray();
        double working = 0, partTotal = 0;
        // stockOut: every part of the order has been issued from the depot (true without parts).
        boolean stockOut = true;
        for (JsonObject item : s.store().where("service_order_items", "orderId", o.get("id"))) {
            JsonObject i = item.deepCopy();
            double line = WorkshopArea.dbl(item, "price") * Json.num(item, "quantity");
            i.addProperty("price", String.format(Locale.ROOT, "%.2f", WorkshopArea.dbl(item, "price")));
            i.addProperty("totalPrice", String.format(Locale.ROOT, "%.2f", line));
            i.addProperty("action", "update");
            i.add("typeCode", item.get("type"));
            if ("part".equals(Json.str(item, "type"))) {
                parts.add(i);
                partTotal += line;
                stockOut &= Json.num(item, "pickingAmount") >= Json.num(item, "quantity");
            } else {
                services.add(i);
                working += line;
            }
        }
        JsonObject map = new JsonObject();
        map.add("服务", services);
        map.add("配件", parts);
        d.add("map", map);
        d.addProperty("workingTotal", String.format(Locale.ROOT, "%.2f", working));
        d.addProperty("partTotal", String.format(Locale.ROOT, "%.2f", partTotal));
        d.addProperty("totalPrice", String.format(Locale.ROOT, "%.2f", o.has("totalPrice") ? WorkshopArea.dbl(o, "totalPrice") : working + partTotal));
        d.addProperty("dueCharge", String.format(Locale.ROOT, "%.2f", working + partTotal));
        d.addProperty("stockOut", stockOut);
        // the first-check fee an online owner order carries (none: 0.00)
        d.addProperty("checkFee", String.format(Locale.ROOT, "%.2f", o.has("checkFee") ? WorkshopArea.dbl(o, "checkFee") : 0));
        JsonObject shop = s.store().first("service_shops", "serviceShopId", o.get("serviceShopId"));
        JsonObject member = shop == null ? null : s.store().first("members", "garageId", shop.get("garageId"));
        d.add("hornBizUsername", member == null ? null : member.get("hornBizUsername"));
        return d;
    }

    /** The name of the customer's stored car with this plate (else the plate). */
    private static String vehicleName(Server s, JsonObject owner, String plate) {
        for (JsonObject v : s.store().where("vehicles", "ownerId", owner.get("id"))) {
            if (plate.equals(Json.str(v, "vehicleNumberPrefix") + Json.str(v, "vehicleNumber"))) {
                return Json.str(v, "vehicleName");
            }
        }
        return "车辆 " + plate;
    }

    /** The name in toneless pinyin (女 as nv), which My car owners' search reads; other characters stay. */
    private static String pinyin(String name) {
        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat format = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
        format.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(net.sourceforge.pinyin4j.format.HanyuPinyinVCharType.WITH_V);
        StringBuilder out = new StringBuilder();
        for (char c : name.toCharArray()) {
            try {
                String[] readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
                out.append(readings == null || readings.length == 0 ? String.valueOf(c) : readings[0]);
            } catch (net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination e) {
                out.append(c);
            }
        }
        return out.toString();
    }

    private static JsonObject findOrAddOwner(Server s, long shopId, String name, String mobile) {
        for (JsonObject owner : s.store().where("owners", "mobile", mobile)) {
            if (Json.num(owner, "serviceShopId") == shopId) {
                return owner;
            }
        }
        return s.store().insert("owners", Json.obj("serviceShopId", shopId, "realName", name, "namePinYin", pinyin(name), "mobile", mobile,
                "gender", 1, "ownerType", "personal", "source", "shopCreate"));
    }

    // ---- customers and vehicles -----------------------------------------------------------

    private static void registerCustomers(final Server s) {
        // The shop's customers (GET) or a new customer (POST: realName, mobile, gender, ownerType, ...).
        s.route("/api/member/owner.jhtml", Server.Auth.USER, req -> {
            String shopId = req.param("serviceShopId");
            if ("POST".equals(req.method)) {
                String name = req.param("realName", "").trim();
                String mobile = req.param("mobile", "").trim();
                if (name.isEmpty() || mobile.isEmpty()) {
                    return Reply.ok(Json.obj("success", false, "msg", "请填写客户姓名和手机号"));
                }
                synchronized (s.store()) {
                    for (JsonObject owner : s.store().where("owners", "mobile", mobile)) {
                        if (String.valueOf(Json.num(owner, "serviceShopId")).equals(shopId)) {
                            return Reply.ok(Json.obj("success", false, "msg", "该手机号的客户已存在"));
                        }
                    }
                    JsonObject owner = s.store().insert("owners", Json.obj("serviceShopId", Long.parseLong(shopId),
                            "realName", name, "namePinYin", pinyin(name), "mobile", mobile, "gender", Integer.parseInt(req.param("gender", "1")),
                            "birthDay", req.param("birthday"), "ownerType", req.param("ownerType", "personal"),
                            "areaId", req.param("areaId"), "source", "shopCreate", "description", req.param("description")));
                    return Reply.ok(Json.obj("success", true, "msg", "添加成功", "data", Json.obj("id", owner.get("id"))));
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject owner : s.store().where("owners", "serviceShopId", shopId)) {
                list.add(Json.obj("id", owner.get("id"), "realName", owner.get("realName"), "mobile", owner.get("mobile"),
                        "orderNum", s.store().where("service_orders", "ownerId", owner.get("id")).size(),
                        "vehicleNum", s.store().where("vehicles", "ownerId", owner.get("id")).size()));
            }
            return Reply.ok(Json.obj("success", true, "data", list));
        });

        // A customer's card: vehicles, memos and service history figures.
        s.route("/api/member/owner/{id}.jhtml", Server.Auth.USER, req -> {
            JsonObject owner = s.store().first("owners", "id", req.pathParam("id"));
            if (owner == null) {
                return Reply.ok(Json.obj("success", false, "msg", "客户不存在"));
            }
            JsonObject o = owner.deepCopy();
            List<JsonObject> orders = s.store().where("service_orders", "ownerId", owner.get("id"));
            orders.sort(Comparator.comparing((JsonObject x) -> Json.str(x, "createDate")));
            double amount = 0;
            for (JsonObject order : orders) {
                amount += total(s, order);
            }
            o.addProperty("orderCount", orders.size());
            o.addProperty("orderAmount", amount);
            o.add("firstOrderCreateDate", orders.isEmpty() ? null : orders.get(0).get("createDate"));
            o.add("lastOrderCreateDate", orders.isEmpty() ? null : orders.get(orders.size() - 1).get("createDate"));
            JsonArray vehicles = new JsonArray();
            for (JsonObject v : s.store().where("vehicles", "ownerId", owner.get("id"))) {
                JsonObject vv = v.deepCopy();
                JsonObject last = null;
                for (JsonObject order : orders) {
                    if ((Json.str(v, "vehicleNumberPrefix") + Json.str(v, "vehicleNumber")).equalsIgnoreCase(Json.str(order, "vehicleNumber"))) {
                        last = order;
                    }
                }
                vv.add("lastOrderCreateDate", last == null ? null : last.get("createDate"));
                vv.add("serviceCategory", last == null ? null : last.get("serviceCategory"));
                vv.addProperty("lastOrderVehicleMileage", last == null ? Json.num(v, "vehicleMileage") : Json.num(last, "vehicleMileage"));
                vehicles.add(vv);
            }
            o.add("ownerVehicles", vehicles);
            JsonArray memos = new JsonArray();
            for (JsonObject memo : s.store().where("owner_memos", "ownerId", owner.get("id"))) {
                memos.add(memo.deepCopy());
            }
            o.add("serviceShopOwnerMemo", memos);
            return Reply.ok(Json.obj("success", true, "data", Json.obj("owner", o)));
        });

        // A customer of the shop by phone number (the new-order form fills the name from it).
        s.route("/api/member/owner/queryByMobile.jhtml", Server.Auth.USER, req -> {
            JsonObject member = req.member();
            JsonObject shop = member == null ? null : s.store().first("service_shops", "garageId", member.get("garageId"));
            for (JsonObject owner : s.store().where("owners", "mobile", req.param("mobile"))) {
                if (shop != null && Json.num(owner, "serviceShopId") == Json.num(shop, "serviceShopId")) {
                    return Reply.ok(Json.obj("success", true, "data", Json.obj("id", owner.get("id"),
                            "realName", owner.get("realName"), "mobile", owner.get("mobile"))));
                }
            }
            return Reply.ok(Json.obj("success", true, "data", null));
        });

        // A vehicle, and a new vehicle of a customer.
        s.route("/api/member/vehicle/{id}.jhtml", Server.Auth.USER, req -> {
            JsonObject v = s.store().first("vehicles", "id", req.pathParam("id"));
            return v == null ? Reply.ok(Json.obj("success", false, "msg", "车辆不存在"))
                    : Reply.ok(Json.obj("success", true, "data", v.deepCopy()));
        });
        s.route("/api/member/vehicle.jhtml", Server.Auth.USER, req -> {
            JsonObject owner = s.store().first("owners", "id", req.param("ownerId"));
            if (owner == null) {
                return Reply.ok(Json.obj("success", false, "msg", "客户不存在"));
            }
            String prefix = req.param("vehicleNumberPrefix", "").trim();
            String number = req.param("vehicleNumber", "").trim().toUpperCase(Locale.ROOT);
            if (prefix.isEmpty() || number.isEmpty() || req.param("vehicleName", "").trim().isEmpty()) {
                return Reply.ok(Json.obj("success", false, "msg", "请填写车牌号和车型"));
            }
            synchronized (s.store()) {
                for (JsonObject v : s.store().where("vehicles", "ownerId", owner.get("id"))) {
                    if (number.equals(Json.str(v, "vehicleNumber")) && prefix.equals(Json.str(v, "vehicleNumberPrefix"))) {
                        return Reply.ok(Json.obj("success", false, "msg", "该车辆已添加"));
                    }
                }
                JsonObject v = s.store().insert("vehicles", Json.obj("ownerId", owner.get("id"),
                        "vehicleNumberPrefix", prefix, "vehicleNumber", number, "vehicleName", req.param("vehicleName").trim(),
                        "vin", req.param("vin"), "vehicleMileage", Long.parseLong(req.param("vehicleMileage", "0"))));
                return Reply.ok(Json.obj("success", true, "msg", "添加成功", "data", Json.obj("id", v.get("id"))));
            }
        });
    }

    // ---- employees ------------------------------------------------------------------------

    private static void registerEmployees(final Server s) {
        // The shop's staff (GET), or a new / changed employee (POST; id for a change).
        s.route("/api/member/user.jhtml", Server.Auth.USER, req -> {
            String shopId = req.param("serviceShopId");
            if ("POST".equals(req.method)) {
                return saveUser(s, req, shopId);
            }
            JsonArray list = new JsonArray();
            for (JsonObject u : s.store().where("shop_users", "serviceShopId", shopId)) {
                list.add(user(s, u));
            }
            return Reply.ok(Json.obj("success", true, "data", list));
        });
        s.route("/api/member/user/{id}.jhtml", Server.Auth.USER, req -> {
            JsonObject u = s.store().first("shop_users", "id", req.pathParam("id"));
            return u == null ? Reply.ok(Json.obj("success", false, "msg", "员工不存在"))
                    : Reply.ok(Json.obj("success", true, "data", user(s, u)));
        });
        s.route("/api/member/user/{id}/delete.jhtml", Server.Auth.USER, req -> {
            synchronized (s.store()) {
                JsonObject u = s.store().first("shop_users", "id", req.pathParam("id"));
                if (u == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "员工不存在"));
                }
                if ("boss".equals(Json.str(u, "userTypeCode"))) {
                    return Reply.ok(Json.obj("success", false, "msg", "老板账号不能删除"));
                }
                s.store().remove("shop_users", "id", req.pathParam("id"));
            }
            return Reply.ok(Json.obj("success", true, "msg", "删除成功"));
        });
        s.route("/api/member/user/{id}/resetPassword.jhtml", Server.Auth.USER, req -> {
            JsonObject u = s.store().first("shop_users", "id", req.pathParam("id"));
            if (u == null) {
                return Reply.ok(Json.obj("success", false, "msg", "员工不存在"));
            }
            u.addProperty("password", "000000");
            return Reply.ok(Json.obj("success", true, "msg", "密码已重置为000000"));
        });
        s.route("/api/member/user/{id}/unlock.jhtml", Server.Auth.USER, req -> {
            JsonObject u = s.store().first("shop_users", "id", req.pathParam("id"));
            if (u == null) {
                return Reply.ok(Json.obj("success", false, "msg", "员工不存在"));
            }
            u.addProperty("locked", false);
            return Reply.ok(Json.obj("success", true, "msg", "解锁成功"));
        });
        s.route("/api/member/user/role/list.jhtml", Server.Auth.USER, req ->
                Reply.ok(Json.obj("success", true, "data", s.store().array("user_roles"))));
    }

    private static JsonObject user(Server s, JsonObject u) {
        JsonObject o = Json.without(u, "password");
        JsonObject role = s.store().first("user_roles", "name", u.get("userTypeCode"));
        o.add("userTypeName", role == null ? null : role.get("text"));
        return o;
    }

    private static Reply saveUser(Server s, Req req, String shopId) {
        String name = req.param("name", "").trim();
        String mobile = req.param("mobile", "").trim();
        if (name.isEmpty() || mobile.length() != 11) {
            return Reply.ok(Json.obj("success", false, "msg", "请填写姓名和11位手机号"));
        }
        String role = req.param("userType");
        if (s.store().first("user_roles", "name", role) == null) {
            return Reply.ok(Json.obj("success", false, "msg", "请选择岗位"));
        }
        synchronized (s.store()) {
            JsonObject u;
            String id = req.param("id");
            if (id != null && !id.isEmpty()) {
                u = s.store().first("shop_users", "id", id);
                if (u == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "员工不存在"));
                }
            } else {
                if (s.store().first("shop_users", "username", mobile) != null) {
                    return Reply.ok(Json.obj("success", false, "msg", "该手机号已被使用"));
                }
                u = s.store().insert("shop_users", Json.obj("serviceShopId", Long.parseLong(shopId),
                        "password", "000000", "locked", false));
            }
            u.addProperty("username", mobile);
            u.addProperty("mobile", mobile);
            u.addProperty("name", name);
            u.addProperty("gender", Integer.parseInt(req.param("gender", "1")));
            u.addProperty("idNo", req.param("idNo"));
            u.addProperty("weixinNo", req.param("weixinNo"));
            u.addProperty("userTypeCode", role);
            JsonObject chain = s.store().first("chain_shops", "id", req.param("chainShopId"));
            u.add("chainShopId", chain == null ? null : chain.get("id"));
            u.add("chainShopName", chain == null ? null : chain.get("name"));
        }
        return Reply.ok(Json.obj("success", true, "msg", "保存成功"));
    }

    // ---- service items --------------------------------------------------------------------

    private static void registerServiceItems(final Server s) {
        // The catalogue by category (GET), or a saved item (POST: id to change, else a new own item).
        s.route("/api/member/serviceItem.jhtml", Server.Auth.USER, req -> {
            String shopId = req.param("serviceShopId");
            if ("POST".equals(req.method)) {
                return saveServiceItem(s, req, shopId);
            }
            JsonArray data = new JsonArray();
            for (JsonObject c : s.store().table("service_item_categories")) {
                JsonArray items = new JsonArray();
                for (JsonObject i : s.store().where("service_items", "categoryId", c.get("id"))) {
                    long owner = Json.num(i, "serviceShopId");
                    if (owner != 0 && !String.valueOf(owner).equals(shopId)) {
                        continue;
                    }
                    double myPrice = 0;
                    for (JsonObject p : s.store().where("service_item_prices", "serviceItemId", i.get("id"))) {
                        if (String.valueOf(Json.num(p, "serviceShopId")).equals(shopId)) {
                            myPrice = WorkshopArea.dbl(p, "price");
                        }
                    }
                    items.add(Json.obj("id", i.get("id"), "name", i.get("name"), "categoryId", c.get("id"),
                            "categoryCode", c.get("code"), "categoryName", c.get("name"),
                            "price", WorkshopArea.dbl(i, "price"), "myPrice", owner == 0 ? myPrice : WorkshopArea.dbl(i, "price"),
                            "xxadd", owner == 0));
                }
                data.add(Json.obj("id", c.get("id"), "code", c.get("code"), "name", c.get("name"), "items", items));
            }
            return Reply.ok(Json.obj("success", true, "data", data));
        });
    }

    private static Reply saveServiceItem(Server s, Req req, String shopId) {
        Double price = WorkshopArea.decimal(req.param("price"));
        if (price == null || price < 0) {
            return Reply.ok(Json.obj("success", false, "msg", "价格不正确"));
        }
        synchronized (s.store()) {
            String id = req.param("id");
            if (id != null && !id.isEmpty()) {
                JsonObject item = s.store().first("service_items", "id", id);
                if (item == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "服务项目不存在"));
                }
                if (Json.num(item, "serviceShopId") == 0) {
                    JsonObject own = null;
                    for (JsonObject p : s.store().where("service_item_prices", "serviceItemId", id)) {
                        if (String.valueOf(Json.num(p, "serviceShopId")).equals(shopId)) {
                            own = p;
                        }
                    }
                    if (own == null) {
                        own = s.store().insert("service_item_prices", Json.obj("serviceShopId", Long.parseLong(shopId),
                                "serviceItemId", item.get("id")));
                    }
                    own.addProperty("price", price);
                } else {
                    item.addProperty("price", price);
                    if (!req.param("name", "").trim().isEmpty()) {
                        item.addProperty("name", req.param("name").trim());
                    }
                    if (s.store().first("service_item_categories", "id", req.param("categoryId")) != null) {
                        item.addProperty("categoryId", Long.parseLong(req.param("categoryId")));
                    }
                }
                return Reply.ok(Json.obj("success", true, "msg", "保存成功"));
            }
            String name = req.param("name", "").trim();
            JsonObject category = s.store().first("service_item_categories", "id", req.param("categoryId"));
            if (name.isEmpty() || category == null) {
                return Reply.ok(Json.obj("success", false, "msg", "请填写项目名称并选择分类"));
            }
            s.store().insert("service_items", Json.obj("serviceShopId", Long.parseLong(shopId),
                    "categoryId", category.get("id"), "name", name, "price", price));
        }
        return Reply.ok(Json.obj("success", true, "msg", "保存成功"));
    }

    private static String stamp() {
        return FinanceArea.format("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** "yyyy-MM-dd HH:mm[:ss]" as the ISO 8601 text Gson reads into a Date. */
    private static JsonElement iso(String text) {
        if (text == null) {
            return null;
        }
        String t = text.length() == 16 ? text + ":00" : text;
        return Json.of(t.replace(' ', 'T') + "+08:00");
    }
}
