/*
 * Registers workshop request handlers on a Server: dashboard counts and paged lists of service
 * orders, the parts depot with its categories and units, stocking parts in and out, and issuing
 * parts to repairing orders and taking them back. Every handler reads and changes records in the
 * server's shared store and answers with a JSON object whose success flag and msg report the
 * outcome. The handlers that change records do so while synchronized on that store. Stock
 * movements go through stock(), which first checks every line (known part of the shop, positive
 * amount, enough held for an out) before changing any amount, then writes one stock_records entry
 * for the whole batch. Lists are filtered, sorted and then cut by page() into pages of PAGE_SIZE,
 * with pageNo() turning a missing or bad pageNo into 1.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The workshop ("cloud") of a garage: service orders (J060, J061), the part depot, its categories
 * and units, stock in and out and their records (J068-J074), parts issued to service orders (J072).
 * Tables:
 *   service_shops {serviceShopId, garageId, name}: the workshop of each garage (members.garageId).
 *   service_orders {id, serviceShopId, sn, createDate "yyyy-MM-dd HH:mm", ownerId, ownerName,
 *     ownerMobile, vehicleName, vehicleNumber, vin, vehicleMileage, bringer, bringerPhone,
 *     description, expectReturnDate, receptionDate, serviceStatusCode, serviceCategory, ownerSource,
 *     sourceTypeName}; status codes: recepted, waitConfirm, repairing, balanced, completed,
 *     shopCancelled, and for an owner's online order created and confirmed (names in STATUS_NAMES).
 *   materials {id, serviceShopId, name, code, xxCode, brand, image ("," separated), materialCategoryId,
 *     materialType (carBrand|matchBrand), measureUnitId, amount, purchasePrice, clientPrice, snControl,
 *     productId, remark}: the depot's parts with their stock.
 *   material_categories {id, serviceShopId (0 = shared root), name, parentId}: id 1 is the root.
 *   measure_units {id, name}.
 */
public final class WorkshopArea implements Area {
    static final int PAGE_SIZE = 10;
    static final String[][] STATUS_NAMES = {
            {"recepted", "已接车", "#2E8BE6"}, {"waitConfirm", "等待确认", "#C57600"},
            {"repairing", "维修中", "#2E8BE6"}, {"balanced", "待付款", "#DB2D0B"},
            {"completed", "服务完成", "#259C63"}, {"shopCancelled", "服务关闭", "#858585"},
            {"created", "等待到店", "#C57600"}, {"confirmed", "服务中", "#C57600"}};

    @Override
    public void register(final Server s) {
        registerStock(s);
        registerPicking(s);
        // Counts of the dashboard; waitConfirmNum is its 等待到店: the orders waiting for their car (created).
        s.route("/api/member/serviceOrder/statistics.jhtml", Server.Auth.USER, req -> {
            JsonObject shop = shopOf(s, req);
            if (shop == null) {
                return Reply.ok(Json.obj("success", false, "msg", "未开通汽修管理"));
            }
            int wait = 0, repairing = 0, complete = 0;
            for (JsonObject o : s.store().where("service_orders", "serviceShopId", shop.get("serviceShopId"))) {
                String st = Json.str(o, "serviceStatusCode");
                if ("created".equals(st)) {
                    wait++;
                } else if ("repairing".equals(st)) {
                    repairing++;
                } else if ("completed".equals(st)) {
                    complete++;
                }
            }
            return Reply.ok(Json.obj("success", true, "data",
                    Json.obj("waitConfirmNum", wait, "repairingNum", repairing, "completeNum", complete)));
        });

        // Service orders of the garage, newest first, a page at a time; keyWord matches plate,
        // owner name, owner phone or order number.
        s.route("/api/member/serviceOrder/{garageId}/serviceOrders.jhtml", Server.Auth.USER, req -> {
            JsonObject shop = s.store().first("service_shops", "garageId", req.pathParam("garageId"));
            JsonArray list = new JsonArray();
            if (shop != null) {
                String key = req.param("keyWord");
                if (key != null && (key.isEmpty() || "null".equals(key))) {
                    key = null;
                }
                List<JsonObject> orders = new ArrayList<>();
                for (JsonObject o : s.store().where("service_orders", "serviceShopId", shop.get("serviceShopId"))) {
                    if (key == null || contains(o, key, "vehicleNumber", "ownerName", "ownerMobile", "sn")) {
                        orders.add(o);
                    }
                }
                orders.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "createDate")).reversed());
                for (JsonObject o : page(orders, pageNo(req))) {
                    list.add(orderListItem(o));
                }
            }
            return Reply.ok(Json.obj("success", true, "data", Json.obj("orderList", list)));
        });

        // Parts of the depot with their stock, a page at a time; keyword matches name, OE code,
        // part number or brand.
        s.route("/api/member/material/listWithStock.jhtml", Server.Auth.USER, req -> {
            String key = req.param("keyword");
            List<JsonObject> parts = new ArrayList<>();
            for (JsonObject m : s.store().where("materials", "serviceShopId", req.param("serviceShopId"))) {
                if (key == null || key.isEmpty() || contains(m, key, "name", "code", "xxCode", "brand")) {
                    parts.add(m);
                }
            }
            parts.sort(Comparator.comparingLong((JsonObject m) -> Json.num(m, "id")).reversed());
            JsonArray data = new JsonArray();
            for (JsonObject m : page(parts, pageNo(req))) {
                data.add(partOf(s, m));
            }
            return Reply.ok(Json.obj("success", true, "data", data));
        });

        // A new part: name, category, unit and sale price are required; the stock starts at amount.
        s.route("/api/member/material/add.jhtml", Server.Auth.USER, req -> {
            String name = req.param("name", "").trim();
            if (name.isEmpty()) {
                return Reply.ok(Json.obj("success", false, "msg", "配件名称不能为空"));
            }
            JsonObject category = s.store().first("material_categories", "id", req.param("categoryId"));
            if (category == null) {
                return Reply.ok(Json.obj("success", false, "msg", "请选择配件分类"));
            }
            JsonObject unit = s.store().first("measure_units", "id", req.param("measureUnitId"));
            if (unit == null) {
                return Reply.ok(Json.obj("success", false, "msg", "请选择配件单位"));
            }
            Double retail = decimal(req.param("retailPrice"));
            if (retail == null) {
                return Reply.ok(Json.obj("success", false, "msg", "请输入正确的销售价格"));
            }
            Double purchase = decimal(req.param("purchasePrice"));
            long amount;
            try {
                amount = req.param("amount", "").trim().isEmpty() ? 0 : Long.parseLong(req.param("amount").trim());
            } catch (NumberFormatException e) {
                return Reply.ok(Json.obj("success", false, "msg", "库存数量不正确"));
            }
            if (amount < 0) {
                return Reply.ok(Json.obj("success", false, "msg", "库存数量不正确"));
            }
            JsonObject m;
            synchronized (s.store()) {
                long id = s.store().nextId("materials");
                m = Json.obj("id", id, "serviceShopId", Long.parseLong(req.param("serviceShopId", "0")),
                        "name", name, "code", req.param("code"), "xxCode", String.format("XX%06d", id),
                        "brand", req.param("brand"), "image", String.join(",", req.params("images")),
                        "materialCategoryId", Json.num(category, "id"), "materialType", req.param("materialType", "carBrand"),
                        "measureUnitId", Json.num(unit, "id"), "amount", amount, "purchasePrice", purchase,
                        "clientPrice", retail, "snControl", false, "remark", req.param("remark"));
                s.store().insert("materials", m);
            }
            return Reply.ok(Json.obj("success", true, "msg", "添加成功", "data", partOf(s, m)));
        });

        // Units a part can be counted in.
        s.route("/api/common/measureUnit.jhtml", Server.Auth.USER, req ->
                Reply.ok(Json.obj("success", true, "data", s.store().array("measure_units"))));

        // Children of a category (categoryId, 1 = the root), each with parent 1 when it has children.
        s.route("/api/member/materialCategory/listCategory.jhtml", Server.Auth.USER, req -> {
            String shopId = req.param("serviceShopId");
            String parentId = req.param("categoryId", "1");
            JsonArray data = new JsonArray();
            for (JsonObject c : s.store().where("material_categories", "parentId", parentId)) {
                if (visible(c, shopId)) {
                    boolean hasChildren = false;
                    for (JsonObject child : s.store().where("material_categories", "parentId", c.get("id"))) {
                        hasChildren |= visible(child, shopId);
                    }
                    data.add(Json.obj("id", c.get("id"), "name", c.get("name"), "parent", hasChildren ? 1 : 0));
                }
            }
            return Reply.ok(Json.obj("success", true, "data", data));
        });

        // Adds a category under parent (or renames the one given by id).
        s.route("/api/member/materialCategory/saveOrUpdate.jhtml", Server.Auth.USER, req -> {
            String name = req.param("name", "").trim();
            if (name.isEmpty()) {
                return Reply.ok(Json.obj("success", false, "msg", "分类名称不能为空"));
            }
            String shopId = req.param("serviceShopId");
            String id = req.param("id");
            synchronized (s.store()) {
                if (id != null && !id.isEmpty()) {
                    JsonObject c = s.store().first("material_categories", "id", id);
                    if (c == null || !String.valueOf(Json.num(c, "serviceShopId")).equals(shopId)) {
                        return Reply.ok(Json.obj("success", false, "msg", "分类不存在"));
                    }
                    c.addProperty("name", name);
                    return Reply.ok(Json.obj("success", true, "msg", "保存成功"));
                }
                String parentId = req.param("parent", "1");
                JsonObject parent = s.store().first("material_categories", "id", parentId);
                if (parent == null || !visible(parent, shopId)) {
                    return Reply.ok(Json.obj("success", false, "msg", "上级分类不存在"));
                }
                for (JsonObject sibling : s.store().where("material_categories", "parentId", parentId)) {
                    if (visible(sibling, shopId) && name.equals(Json.str(sibling, "name"))) {
                        return Reply.ok(Json.obj("success", false, "msg", "分类名称已存在"));
                    }
                }
                s.store().insert("material_categories", Json.obj("serviceShopId", Long.parseLong(shopId == null ? "0" : shopId),
                        "name", name, "parentId", Json.num(parent, "id")));
            }
            return Reply.ok(Json.obj("success", true, "msg", "保存成功"));
        });
    }

    /** Depot handlers: part detail and changes, stock in and out with their records. */
    private static void registerStock(final Server s) {
        // One part with its stock.
        s.route("/api/member/material/{id}.jhtml", Server.Auth.USER, req -> {
            JsonObject m = s.store().first("materials", "id", req.pathParam("id"));
            if (m == null) {
                return Reply.ok(Json.obj("success", false, "msg", "配件不存在"));
            }
            return Reply.ok(Json.obj("success", true, "data", partOf(s, m)));
        });

        // The sale price of a part.
        s.route("/api/member/material/editPrice.jhtml", Server.Auth.USER, req -> {
            Double price = decimal(req.param("price"));
            if (price == null || price < 0) {
                return Reply.ok(Json.obj("success", false, "msg", "请输入正确的销售价格"));
            }
            synchronized (s.store()) {
                JsonObject m = s.store().first("materials", "id", req.param("materialId"));
                if (m == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "配件不存在"));
                }
                m.addProperty("clientPrice", price);
            }
            return Reply.ok(Json.obj("success", true, "msg", "修改成功"));
        });

        // The fields of a part (not its stock, which changes only by stocking in and out).
        s.route("/api/member/material/editMaterial.jhtml", Server.Auth.USER, req -> {
            String name = req.param("name", "").trim();
            if (name.isEmpty()) {
                return Reply.ok(Json.obj("success", false, "msg", "配件名称不能为空"));
            }
            Double retail = decimal(req.param("retailPrice"));
            if (retail == null) {
                return Reply.ok(Json.obj("success", false, "msg", "请输入正确的销售价格"));
            }
            synchronized (s.store()) {
                JsonObject m = s.store().first("materials", "id", req.param("materialId"));
                if (m == null || !String.valueOf(Json.num(m, "serviceShopId")).equals(req.param("serviceShopId"))) {
                    return Reply.ok(Json.obj("success", false, "msg", "配件不存在"));
                }
                m.addProperty("name", name);
                m.addProperty("brand", req.param("brand"));
                m.addProperty("code", req.param("code"));
                m.addProperty("clientPrice", retail);
                m.addProperty("purchasePrice", decimal(req.param("purchasePrice")));
                if (s.store().first("material_categories", "id", req.param("categoryId")) != null) {
                    m.addProperty("materialCategoryId", Long.parseLong(req.param("categoryId")));
                }
                if (s.store().first("measure_units", "id", req.param("measureUnitId")) != null) {
                    m.addProperty("measureUnitId", Long.parseLong(req.param("measureUnitId")));
                }
                m.addProperty("materialType", req.param("materialType", Json.str(m, "materialType")));
                m.addProperty("remark", req.param("remark"));
                if (!req.params("images").isEmpty()) {
                    m.addProperty("image", String.join(",", req.params("images")));
                }
            }
            return Reply.ok(Json.obj("success", true, "msg", "保存成功"));
        });

        // Stock in one part.
        s.route("/api/member/material/stockin.jhtml", Server.Auth.USER, req -> {
            List<String[]> lines = new ArrayList<>();
            lines.add(new String[]{req.param("materialId"), req.param("amount"), req.param("purchasePrice")});
            return stock(s, req, "in", lines);
        });
        // Stock in several parts: data[i].materialId / amount / purchasePrice.
        s.route("/api/member/material/stockins.jhtml", Server.Auth.USER, req ->
                stock(s, req, "in", lines(req, "purchasePrice")));
        // Stock out one part.
        s.route("/api/member/material/stockout.jhtml", Server.Auth.USER, req -> {
            List<String[]> lines = new ArrayList<>();
            lines.add(new String[]{req.param("materialId"), req.param("amount"), req.param("retailPrice")});
            return stock(s, req, "out", lines);
        });
        // Stock out several parts: data[i].materialId / amount / retailPrice.
        s.route("/api/member/material/stockouts.jhtml", Server.Auth.USER, req ->
                stock(s, req, "out", lines(req, "retailPrice")));

        // A part by the code scanned off it (its part number or OE code), with its stock.
        s.route("/api/member/material/scanBH.jhtml", Server.Auth.USER, req -> {
            String bh = req.param("bh", "").trim();
            for (JsonObject m : s.store().where("materials", "serviceShopId", req.param("serviceShopId"))) {
                if (bh.equalsIgnoreCase(Json.str(m, "xxCode")) || bh.equalsIgnoreCase(Json.str(m, "code"))) {
                    if (Json.num(m, "amount") <= 0) {
                        return Reply.ok(Json.obj("success", false, "msg", "库存不足"));
                    }
                    return Reply.ok(Json.obj("success", true, "data", partOf(s, m)));
                }
            }
            return Reply.ok(Json.obj("success", false, "msg", "该商品不存在或已出库"));
        });

        // Stock-in and stock-out records, newest first, and one record with its parts.
        s.route("/api/stockIn.jhtml", Server.Auth.USER, req -> records(s, req, "in"));
        s.route("/api/stockOut.jhtml", Server.Auth.USER, req -> records(s, req, "out"));
        s.route("/api/stockIn/{id}.jhtml", Server.Auth.USER, req -> record(s, req, "in"));
        s.route("/api/stockOut/{id}.jhtml", Server.Auth.USER, req -> record(s, req, "out"));

        // The category tree of the shop (root 1 with its children, each with child).
        s.route("/api/member/materialCategory/listCategoryTree.jhtml", Server.Auth.USER, req -> {
            JsonObject root = s.store().first("material_categories", "id", 1);
            return Reply.ok(Json.obj("success", true, "data", tree(s, root, req.param("serviceShopId"))));
        });

        // Deletes the shop's own categories named in ids, with everything under them; parts in them
        // keep their stock but lose the category.
        s.route("/api/member/materialCategory/dels.jhtml", Server.Auth.USER, req -> {
            List<String> ids = req.params("ids");
            if (ids.isEmpty()) {
                return Reply.ok(Json.obj("success", false, "msg", "请选择要删除的分类"));
            }
            String shopId = req.param("serviceShopId");
            synchronized (s.store()) {
                for (String id : ids) {
                    JsonObject c = s.store().first("material_categories", "id", id);
                    if (c == null || Json.num(c, "serviceShopId") == 0
                            || (shopId != null && !String.valueOf(Json.num(c, "serviceShopId")).equals(shopId))) {
                        return Reply.ok(Json.obj("success", false, "msg", "系统分类不能删除"));
                    }
                }
                for (String id : ids) {
                    deleteCategory(s, id);
                }
            }
            return Reply.ok(Json.obj("success", true, "msg", "删除成功"));
        });
    }

    /** Parts issued to and returned from service orders (J072). */
    private static void registerPicking(final Server s) {
        // Repairing orders with part items (those still to issue and those issued, which can be
        // returned), a page at a time.
        s.route("/api/member/material/findServiceOrderMobie.jhtml", Server.Auth.USER, req -> {
            List<JsonObject> open = new ArrayList<>();
            for (JsonObject o : s.store().where("service_orders", "serviceShopId", req.param("serviceShopId"))) {
                if (!"repairing".equals(Json.str(o, "serviceStatusCode"))) {
                    continue;
                }
                int items = 0, parts = 0, openItems = 0, openParts = 0;
                for (JsonObject i : s.store().where("service_order_items", "orderId", o.get("id"))) {
                    if ("part".equals(Json.str(i, "type"))) {
                        items++;
                        parts += Json.num(i, "quantity");
                        long left = Json.num(i, "quantity") - Json.num(i, "pickingAmount");
                        if (left > 0) {
                            openItems++;
                            openParts += left;
                        }
                    }
                }
                if (items > 0) {
                    open.add(Json.obj("id", o.get("id"), "sn", o.get("sn"), "vehicleName", o.get("vehicleName"),
                            "vehicleNumber", o.get("vehicleNumber"), "itemNum", items, "partNum", parts,
                            "unCompleteItem", openItems, "unCompletePart", openParts));
                }
            }
            JsonArray data = new JsonArray();
            for (JsonObject o : page(open, pageNo(req))) {
                data.add(o);
            }
            return Reply.ok(Json.obj("success", true, "data", data));
        });

        // The order's part items: isPicking=false those still to issue, true those issued.
        s.route("/api/member/material/findServiceOrderItemList.jhtml", Server.Auth.USER, req -> {
            boolean picked = "true".equals(req.param("isPicking"));
            JsonArray data = new JsonArray();
            for (JsonObject i : s.store().where("service_order_items", "orderId", req.param("serviceOrderId"))) {
                if (!"part".equals(Json.str(i, "type"))) {
                    continue;
                }
                long done = Json.num(i, "pickingAmount");
                if (picked ? done <= 0 : done >= Json.num(i, "quantity")) {
                    continue;
                }
                JsonObject m = s.store().first("materials", "id", i.get("materialId"));
                data.add(Json.obj("serviceOrderItemId", i.get("id"), "materialId", i.get("materialId"),
                        "name", i.get("name"), "xxCode", i.get("xxCode"), "images", i.get("image"),
                        "price", dbl(i, "price"), "quantity", Json.num(i, "quantity"), "pickingAmount", done,
                        "stockAmount", m == null ? 0 : Json.num(m, "amount"), "snControl", Json.bool(m, "snControl"),
                        "bhs", new JsonArray(), "usedNum", done));
            }
            return Reply.ok(Json.obj("success", true, "data", data));
        });

        // Issued parts of the items named go back into stock.
        s.route("/api/member/material/returnMaterial.jhtml", Server.Auth.USER, req -> {
            List<String> ids = req.params("serviceOrderItemIds");
            if (ids.isEmpty()) {
                return Reply.ok(Json.obj("success", false, "msg", "请选择要退回的配件"));
            }
            synchronized (s.store()) {
                JsonArray items = new JsonArray();
                long count = 0;
                for (String id : ids) {
                    JsonObject i = s.store().first("service_order_items", "id", id);
                    long done = Json.num(i, "pickingAmount");
                    JsonObject m = i == null ? null : s.store().first("materials", "id", i.get("materialId"));
                    if (m == null || done <= 0) {
                        return Reply.ok(Json.obj("success", false, "msg", "该配件没有领料"));
                    }
                    m.addProperty("amount", Json.num(m, "amount") + done);
                    i.addProperty("pickingAmount", 0);
                    items.add(Json.obj("materialId", m.get("id"), "name", m.get("name"), "price", dbl(i, "price"),
                            "amount", done, "snControl", Json.bool(m, "snControl")));
                    count += done;
                }
                long rid = s.store().nextId("stock_records");
                s.store().insert("stock_records", Json.obj("id", rid, "serviceShopId", Long.parseLong(req.param("serviceShopId")),
                        "direction", "in", "sn", "RK" + String.format("%08d", rid), "type", "return", "typeName", "维修退料",
                        "operatorName", req.param("memberUserName"), "createDate", now(), "itemNum", items.size(),
                        "itemAmount", count, "items", items));
            }
            return Reply.ok(Json.obj("success", true, "msg", "退料成功"));
        });

        // A scanned part of an order: which part, and whether it is already out of stock.
        s.route("/api/member/material/stockScan.jhtml", Server.Auth.USER, req -> {
            String bh = req.param("bh", "").trim();
            for (JsonObject m : s.store().where("materials", "serviceShopId", req.param("serviceShopId"))) {
                if (bh.equalsIgnoreCase(Json.str(m, "xxCode")) || bh.equalsIgnoreCase(Json.str(m, "code"))) {
                    return Reply.ok(Json.obj("success", true, "data", Json.obj("materialId", m.get("id"),
                            "isStockOut", Json.num(m, "amount") <= 0)));
                }
            }
            return Reply.ok(Json.obj("success", false, "msg", "该配件不存在"));
        });
    }

    private static void deleteCategory(Server s, String id) {
        for (JsonObject child : s.store().where("material_categories", "parentId", id)) {
            deleteCategory(s, String.valueOf(Json.num(child, "id")));
        }
        for (JsonObject m : s.store().where("materials", "materialCategoryId", id)) {
            m.add("materialCategoryId", null);
        }
        s.store().remove("material_categories", "id", id);
    }

    private static JsonObject tree(Server s, JsonObject c, String shopId) {
        JsonArray children = new JsonArray();
        for (JsonObject child : s.store().where("material_categories", "parentId", c.get("id"))) {
            if (visible(child, shopId)) {
                children.add(tree(s, child, shopId));
            }
        }
        return Json.obj("id", c.get("id"), "name", c.get("name"), "select", false, "child", children);
    }

    private static List<String[]> lines(Req req, String priceField) {
        List<String[]> lines = new ArrayList<>();
        for (int i = 0; req.param("data[" + i + "].materialId") != null; i++) {
            lines.add(new String[]{req.param("data[" + i + "].materialId"), req.param("data[" + i + "].amount"),
                    req.param("data[" + i + "]." + priceField)});
        }
        return lines;
    }

    static final String[][] STOCK_TYPES = {{"owner_purchase", "采购入库"}, {"retail", "零售出库"},
            {"peerTransfer", "同行调货"}, {"picking", "维修领料"}, {"return", "维修退料"}};

    /** Stocks lines {materialId, amount, price} in or out as one record; out refuses more than is held. */
    static Reply stock(Server s, Req req, String direction, List<String[]> lines) {
        if (lines.isEmpty()) {
            return Reply.ok(Json.obj("success", false, "msg", "请选择配件"));
        }
        String shopId = req.param("serviceShopId");
        synchronized (s.store()) {
            List<JsonObject> parts = new ArrayList<>();
            List<Long> amounts = new ArrayList<>();
            for (String[] line : lines) {
                JsonObject m = s.store().first("materials", "id", line[0]);
                if (m == null || !String.valueOf(Json.num(m, "serviceShopId")).equals(shopId)) {
                    return Reply.ok(Json.obj("success", false, "msg", "配件不存在"));
                }
                long amount;
                try {
                    amount = Long.parseLong(line[1] == null ? "" : line[1].trim());
                } catch (NumberFormatException e) {
                    amount = 0;
                }
                if (amount <= 0) {
                    return Reply.ok(Json.obj("success", false, "msg", "数量必须大于0"));
                }
                if ("out".equals(direction) && amount > Json.num(m, "amount")) {
                    return Reply.ok(Json.obj("success", false, "msg", Json.str(m, "name") + " 库存不足"));
                }
                parts.add(m);
                amounts.add(amount);
            }
            JsonArray items = new JsonArray();
            double total = 0;
            long count = 0;
            for (int i = 0; i < parts.size(); i++) {
                JsonObject m = parts.get(i);
                long amount = amounts.get(i);
                Double price = decimal(lines.get(i)[2]);
                if (price == null) {
                    price = dbl(m, "in".equals(direction) ? "purchasePrice" : "clientPrice");
                }
                m.addProperty("amount", Json.num(m, "amount") + ("in".equals(direction) ? amount : -amount));
                if ("in".equals(direction)) {
                    m.addProperty("purchasePrice", price);
                }
                items.add(Json.obj("materialId", m.get("id"), "name", m.get("name"), "image", firstImage(m),
                        "price", price, "amount", amount, "snControl", Json.bool(m, "snControl")));
                total += price * amount;
                count += amount;
            }
            String type = req.param("type", "in".equals(direction) ? "owner_purchase" : "retail");
            if ("picking".equals(type)) {
                // Parts issued to a service order count against its part items.
                for (int i = 0; i < parts.size(); i++) {
                    long left = amounts.get(i);
                    for (JsonObject item : s.store().where("service_order_items", "orderId", req.param("serviceOrderId"))) {
                        if (left > 0 && "part".equals(Json.str(item, "type"))
                                && Json.num(item, "materialId") == Json.num(parts.get(i), "id")) {
                            long take = Math.min(left, Json.num(item, "quantity") - Json.num(item, "pickingAmount"));
                            if (take > 0) {
                                item.addProperty("pickingAmount", Json.num(item, "pickingAmount") + take);
                                left -= take;
                            }
                        }
                    }
                }
            }
            String typeName = type;
            for (String[] t : STOCK_TYPES) {
                if (t[0].equals(type)) {
                    typeName = t[1];
                }
            }
            // Parts issued to a service order name it, so the record links to the order.
            JsonObject order = "picking".equals(type) ? s.store().first("service_orders", "id", req.param("serviceOrderId")) : null;
            long id = s.store().nextId("stock_records");
            s.store().insert("stock_records", Json.obj("id", id, "serviceShopId", Long.parseLong(shopId),
                    "direction", direction, "sn", ("in".equals(direction) ? "RK" : "CK") + String.format("%08d", id),
                    "type", type, "typeName", typeName, "operatorName", req.param("memberUserName"),
                    "createDate", now(), "customerName", req.param("customerName"),
                    "customerPhone", req.param("customerPhone"), "totalPrice", total,
                    "serviceOrderId", order == null ? null : order.get("id"), "serviceOrderSn", order == null ? null : order.get("sn"),
                    "itemNum", items.size(), "itemAmount", count, "items", items));
        }
        return Reply.ok(Json.obj("success", true, "msg", "in".equals(direction) ? "入库成功" : "出库成功"));
    }

    static double dbl(JsonObject o, String key) {
        com.google.gson.JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    private static String firstImage(JsonObject m) {
        String image = Json.str(m, "image");
        return image == null ? null : image.split(",")[0];
    }

    private static Reply records(Server s, Req req, String direction) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : s.store().where("stock_records", "serviceShopId", req.param("serviceShopId"))) {
            if (direction.equals(Json.str(r, "direction"))) {
                list.add(r);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject r) -> Json.num(r, "id")).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject r : page(list, pageNo(req))) {
            data.add(Json.without(r, "items"));
        }
        return Reply.ok(Json.obj("success", true, "data", data));
    }

    private static Reply record(Server s, Req req, String direction) {
        JsonObject r = s.store().first("stock_records", "id", req.pathParam("id"));
        if (r == null || !direction.equals(Json.str(r, "direction"))
                || !String.valueOf(Json.num(r, "serviceShopId")).equals(req.param("serviceShopId"))) {
            return Reply.ok(Json.obj("success", false, "msg", "记录不存在"));
        }
        return Reply.ok(Json.obj("success", true, "data", r.deepCopy()));
    }

    /** The workshop the request names by serviceShopId. */
    static JsonObject shopOf(Server s, Req req) {
        return s.store().first("service_shops", "serviceShopId", req.param("serviceShopId"));
    }

    /** The workshop id of the member's garage (service_shops), 0 when the garage has none. */
    static long serviceShopIdOf(Store st, JsonObject member) {
        JsonObject shop = st.first("service_shops", "garageId", member.get("garageId"));
        return shop == null ? 0 : Json.num(shop, "serviceShopId");
    }

    static boolean visible(JsonObject category, String shopId) {
        long owner = Json.num(category, "serviceShopId");
        return owner == 0 || String.valueOf(owner).equals(shopId);
    }

    static int pageNo(Req req) {
        try {
            return Math.max(1, Integer.parseInt(req.param("pageNo", "1")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    static <T> List<T> page(List<T> all, int pageNo) {
        int from = (pageNo - 1) * PAGE_SIZE;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    static boolean contains(JsonObject o, String key, String... fields) {
        for (String f : fields) {
            String v = Json.str(o, f);
            if (v != null && v.toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    static Double decimal(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String[] status(String code) {
        for (String[] st : STATUS_NAMES) {
            if (st[0].equals(code)) {
                return st;
            }
        }
        return new String[]{code, "", "#999999"};
    }

    /** An order as the order lists show it (OwnerOrderBean.OwnerOrder). */
    static JsonObject orderListItem(JsonObject o) {
        String[] st = status(Json.str(o, "serviceStatusCode"));
        String created = Json.str(o, "createDate");
        return Json.obj("id", o.get("id"), "sn", o.get("sn"),
                "createDateMonth", created == null ? "" : created.substring(0, 7),
                "ownerName", o.get("ownerName"), "vehicleName", o.get("vehicleName"),
                "vehicleNumber", o.get("vehicleNumber"), "expectReturnDate", o.get("expectReturnDate"),
                "orderStatusCode", st[0], "orderStatusName", st[1], "serviceShopListColor", st[2]);
    }

    /** A part as PartDepotVO.PartDepot reads it: the record plus category, unit and type names. */
    static JsonObject partOf(Server s, JsonObject m) {
        JsonObject p = m.deepCopy();
        JsonObject c = s.store().first("material_categories", "id", m.get("materialCategoryId"));
        JsonObject u = s.store().first("measure_units", "id", m.get("measureUnitId"));
        p.addProperty("materialCategoryName", c == null ? null : Json.str(c, "name"));
        p.addProperty("measureUnitName", u == null ? null : Json.str(u, "name"));
        p.addProperty("materialTypeName", "matchBrand".equals(Json.str(m, "materialType")) ? "适配配件" : "OEM配件");
        return p;
    }

    static String now() {
        return FinanceArea.format("yyyy-MM-dd HH:mm").format(new Date());
    }
}
