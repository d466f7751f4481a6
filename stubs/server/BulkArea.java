/*
 * Registers the bulk-order routes and reads and writes the store's bulk_ tables in place. The
 * lookup routes filter whole tables by request parameters. save rebuilds an order's items from the
 * numbered items_<i>_ fields, and submit, confirm and paid move statusCode forward. The create,
 * edit, submit and confirm handlers each run their status check and update under the store's lock.
 * Totals are recomputed on every read from current product prices and quoted lines, and are never
 * stored on the order. Confirm inserts the sale order with an id of 9500 plus the bulk order's id.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Bulk purchase (批采, jobs J110-J113): the kinds of bulk order, the products that can go in one,
 * creating / editing / submitting orders, their list, and confirming a quoted order.
 *
 * Tables: bulk_categories {name, type, categoryType, categoryIds, frontCategoryIds, minQuantity};
 * bulk_products {id, name, sn, price, thumbnailImageUrl, categoryId, brandId, attrs {attrId: valueId}};
 * bulk_product_categories {id, name, type, values[]}, bulk_attributes {categoryId, id, name,
 * values[{id, name}]}, bulk_brands {id, name, categoryIds[]};
 * bulk_orders {id, sn, garageId, garageUserId, saleCategoryName, saleCategoryType, description,
 * statusCode (unsubmitted, submitted, quoted, confirmed, paid, canceled), createDate, submitDate,
 * expireDate, freight, saleOrderId, saleOrderSn, items [{productId, productSn, quantity,
 * expectPrice, bulkPrice (set by the supplier's quote), outStock, remarks}]}.
 * Totals are computed from the items and the products' prices. Confirming a quoted order creates
 * its sale order in mall_orders (SettleArea), which the pay screen reads; paying it makes the order paid.
 */
public final class BulkArea implements Area {
    static final int PAGE_SIZE = 10;

    @Override
    public void register(final Server s) {
        s.route("/api/bulkOrder/categories.jhtml", Server.Auth.USER, req ->
                Reply.ok(Json.obj("success", true, "data", s.store().array("bulk_categories"))));

        s.route("/api/bulk/products/categories.jhtml", Server.Auth.USER, req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : s.store().table("bulk_product_categories")) {
                String type = req.param("type");
                if (type == null || type.isEmpty() || type.equals(Json.str(c, "type"))) out.add(Json.without(c, "type"));
            }
            return Reply.ok(Json.obj("success", true, "data", Json.obj("categories", out)));
        });

        s.route("/api/bulk/products/attributes.jhtml", Server.Auth.USER, req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : s.store().where("bulk_attributes", "categoryId", req.param("productCategoryId"))) {
                out.add(Json.without(a, "categoryId"));
            }
            return Reply.ok(Json.obj("success", true, "data", Json.obj("attributes", out)));
        });

        s.route("/api/bulk/products/brands.jhtml", Server.Auth.USER, req -> {
            String ids = req.param("productCategoryIds");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : s.store().table("bulk_brands")) {
                if (ids == null || ids.isEmpty() || anyIn(b.getAsJsonArray("categoryIds"), ids)) {
                    out.add(Json.obj("id", b.get("id"), "name", Json.str(b, "name")));
                }
            }
            return Reply.ok(Json.obj("success", true, "data", Json.obj("brands", out)));
        });

        // Products of the given categories, narrowed by brand, attribute values (attr_<id>) and keyword.
        s.route("/api/bulk/products/search.jhtml", Server.Auth.USER, req -> {
            String cats = req.param("productCategoryIds");
            String brand = req.param("brandId");
            String keyword = req.param("keyword");
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject p : s.store().table("bulk_products")) {
                if (cats != null && !cats.isEmpty() && !("," + cats + ",").contains("," + Store.text(p.get("categoryId")) + ",")) continue;
                if (brand != null && !brand.isEmpty() && !brand.equals(Store.text(p.get("brandId")))) continue;
                if (keyword != null && !keyword.isEmpty() && !ShopArea.contains(p, "name", keyword)
                        && !ShopArea.contains(p, "sn", keyword)) continue;
                boolean attrsOk = true;
                for (String k : req.fields().keySet()) {
                    if (!k.startsWith("attr_")) continue;
                    JsonObject attrs = p.has("attrs") ? p.getAsJsonObject("attrs") : new JsonObject();
                    String want = req.param(k);
                    attrsOk &= want.equals(Json.str(attrs, k.substring(5)));
                }
                if (attrsOk) hits.add(p);
            }
            int page = ShopArea.page(req.param("pageNumber"));
            JsonArray rows = new JsonArray();
            for (JsonObject p : ShopArea.slice(hits, page)) {
                rows.add(Json.obj("id", p.get("id"), "name", Json.str(p, "name"), "sn", Json.str(p, "sn"),
                        "price", money(p.get("price").getAsDouble()), "thumbnailImageUrl", Json.str(p, "thumbnailImageUrl")));
            }
            return Reply.ok(Json.obj("success", true, "data", Json.obj(
                    "productList", Json.obj("rows", rows), "hasNext", hits.size() > page * PAGE_SIZE)));
        });

        s.route("/api/bulkOrder/create.jhtml", Server.Auth.USER, req -> save(s, req, null));
        s.route("/api/bulkOrder/edit.jhtml", Server.Auth.USER, req -> save(s, req, req.param("id")));

        s.route("/api/bulkOrder/page.jhtml", Server.Auth.USER, req -> {
            String status = req.param("status");
            String sn = req.param("sn");
            String type = req.param("type");
            long from = OrderArea.num(OrderArea.query(req), "startDate", 0);
            long to = OrderArea.num(OrderArea.query(req), "endDate", Long.MAX_VALUE);
            List<JsonObject> mine = s.store().where("bulk_orders", "garageId", req.param("garageId"));
            mine.sort((a, b) -> Long.compare(Json.num(b, "createDate"), Json.num(a, "createDate")));
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject o : mine) {
                if (sn != null && !sn.isEmpty() && !ShopArea.contains(o, "sn", sn)) continue;
                if (type != null && !type.isEmpty() && !type.equals(Json.str(o, "saleCategoryType"))) continue;
                if (Json.num(o, "createDate") < from || Json.num(o, "createDate") > to) continue;
                if (status == null || status.isEmpty() || "all".equals(status) || status.equals(Json.str(o, "statusCode"))) hits.add(o);
            }
            JsonArray list = new JsonArray();
            for (JsonObject o : ShopArea.slice(hits, ShopArea.page(req.param("pageNo")))) {
                JsonObject t = totals(s, o);
                list.add(Json.obj("id", o.get("id"), "sn", Json.str(o, "sn"),
                        "saleCategoryType", Json.str(o, "saleCategoryType"), "saleCategoryName", Json.str(o, "saleCategoryName"),
                        "statusCode", Json.str(o, "statusCode"), "statusText", statusText(Json.str(o, "statusCode")),
                        "createDate", o.get("createDate"), "submitDate", o.get("submitDate"), "expireDate", o.get("expireDate"),
                        "totalQuantity", t.get("totalQuantity"), "itemNum", o.getAsJsonArray("items").size(),
                        "totalPrice", Double.parseDouble(t.get("totalPrice").getAsString()),
                        "saleOrderId", o.get("saleOrderId"), "saleOrderSn", Json.str(o, "saleOrderSn")));
            }
            return Reply.ok(Json.obj("success", true, "data", list));
        });

        s.route("/api/bulkOrder/info/{id}.jhtml", Server.Auth.USER, req -> {
            JsonObject o = s.store().first("bulk_orders", "id", req.pathParam("id"));
            if (o == null) return OrderArea.fail("批采单不存在");
            return Reply.ok(Json.obj("success", true, "data", detail(s, o)));
        });

        // Submit a saved (unsubmitted) order for quoting.
        s.route("/api/bulkOrder/submitOrder.jhtml", Server.Auth.USER, req -> {
            synchronized (s.store()) {
                JsonObject o = s.store().first("bulk_orders", "id", req.param("orderId"));
                if (o == null) return OrderArea.fail("批采单不存在");
                if (!"unsubmitted".equals(Json.str(o, "statusCode"))) return OrderArea.fail("该批采单已提交");
                String problem = checkQuantity(s, o);
                if (problem != null) return OrderArea.fail(problem);
                o.addProperty("statusCode", "submitted");
                o.addProperty("submitDate", System.currentTimeMillis());
                return Reply.ok(Json.obj("success", true, "msg", "提交成功"));
            }
        });

        // Accept a supplier's quote: the order becomes a sale order to pay.
        s.route("/api/bulkOrder/confirmOrder.jhtml", Server.Auth.USER, req -> {
            synchronized (s.store()) {
                JsonObject o = s.store().first("bulk_orders", "id", req.param("orderId"));
                if (o == null) return OrderArea.fail("批采单不存在");
                if (!"quoted".equals(Json.str(o, "statusCode"))) return OrderArea.fail("该批采单尚未报价");
                long saleId = 9500 + Json.num(o, "id");
                o.addProperty("statusCode", "confirmed");
                o.addProperty("saleOrderId", saleId);
                o.addProperty("saleOrderSn", "SO" + Json.str(o, "sn").substring(2));
                // the sale order to pay: the quoted lines in stock and the freight
                JsonArray lines = new JsonArray();
                for (JsonElement e : o.getAsJsonArray("items")) {
                    JsonObject it = e.getAsJsonObject();
                    JsonObject p = s.store().first("bulk_products", "id", it.get("productId"));
                    if (!it.has("bulkPrice") || Json.bool(it, "outStock") || p == null) continue;
                    lines.add(Json.obj("productId", p.get("id"), "productName", Json.str(p, "name"),
                            "image", Json.str(p, "thumbnailImageUrl"), "quantity", Json.num(it, "quantity"), "price", it.get("bulkPrice")));
                }
                JsonObject t = totals(s, o);
                s.store().insert("mall_orders", Json.obj("id", saleId, "sn", Json.str(o, "saleOrderSn"),
                        "userId", req.member().get("userId"), "orderType", "BulkOrder", "status", "unpaid", "items", lines,
                        "amount", t.get("totalPrice"), "freight", t.get("freight"), "actualPayAmount", t.get("totalPrice"),
                        "couponDiscount", 0, "balanceDiscount", 0));
                return Reply.ok(Json.obj("success", true, "msg", "确认成功"));
            }
        });
    }

    /** The confirmed bulk order whose sale order (mall_orders) is now paid becomes paid. */
    static void paid(Store st, JsonObject saleOrder) {
        for (JsonObject o : st.where("bulk_orders", "saleOrderId", saleOrder.get("id"))) {
            if ("confirmed".equals(Json.str(o, "statusCode"))) o.addProperty("statusCode", "paid");
        }
    }

    static boolean anyIn(JsonArray ids, String csv) {
        for (String c : csv.split(",")) {
            for (JsonElement e : ids) {
                if (c.trim().equals(e.getAsString())) return true;
            }
        }
        return false;
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static String statusText(String code) {
        switch (code == null ? "" : code) {
            case "unsubmitted": return "未提交";
            case "submitted": return "待报价";
            case "quoted": return "已报价";
            case "confirmed": return "待付款";
            case "paid": return "已付款";
            case "canceled": return "已取消";
            default: return "";
        }
    }

    static JsonObject category(Server s, String type) {
        return s.store().first("bulk_categories", "type", type);
    }

    static String checkQuantity(Server s, JsonObject o) {
        JsonObject cat = category(s, Json.str(o, "saleCategoryType"));
        long min = cat == null ? 0 : Json.num(cat, "minQuantity");
        long total = 0;
        for (JsonElement it : o.getAsJsonArray("items")) total += Json.num(it.getAsJsonObject(), "quantity");
        if (o.getAsJsonArray("items").size() == 0) return "请添加商品";
        if (total < min) return "合计采购量不能少于" + min + "件";
        return null;
    }

    /** Create (id null) or edit an order from items_<i>_productId/_quantity/_expectPrice fields. */
    static Reply save(Server s, Req req, String id) {
        synchronized (s.store()) {
            JsonObject o;
            if (id == null) {
                o = new JsonObject();
                o.addProperty("id", s.store().nextId("bulk_orders"));
                o.addProperty("sn", "BO" + System.currentTimeMillis());
                o.addProperty("createDate", System.currentTimeMillis());
            } else {
                o = s.store().first("bulk_orders", "id", id);
                if (o == null) return OrderArea.fail("批采单不存在");
                String st = Json.str(o, "statusCode");
                if (!"unsubmitted".equals(st) && !"submitted".equals(st) && !"quoted".equals(st)) return OrderArea.fail("该批采单不能再修改");
            }
            int n = (int) OrderArea.num(OrderArea.query(req), "itemCount", 0);
            JsonArray items = new JsonArray();
            for (int i = 0; i < n; i++) {
                String pid = req.param("items_" + i + "_productId");
                JsonObject p = s.store().first("bulk_products", "id", pid);
                if (p == null) return OrderArea.fail("商品不存在");
                long qty = OrderArea.num(OrderArea.query(req), "items_" + i + "_quantity", 0);
                if (qty <= 0) return OrderArea.fail("请填写" + Json.str(p, "name") + "的数量");
                items.add(Json.obj("productId", p.get("id"), "productSn", Json.str(p, "sn"), "quantity", qty,
                        "expectPrice", req.param("items_" + i + "_expectPrice", "0")));
            }
            o.add("items", items);
            o.addProperty("garageId", req.param("garageId"));
            o.addProperty("garageUserId", req.param("garageUserId"));
            o.addProperty("saleCategoryName", req.param("saleCategoryName"));
            o.addProperty("saleCategoryType", req.param("saleCategoryType"));
            o.addProperty("description", req.param("description", ""));
            boolean submit = "true".equals(req.param("isSubmit"));
            if (submit) {
                String problem = checkQuantity(s, o);
                if (problem != null) return OrderArea.fail(problem);
                o.addProperty("statusCode", "submitted");
                o.addProperty("submitDate", System.currentTimeMillis());
            } else if (id == null) {
                o.addProperty("statusCode", "unsubmitted");
            } else if ("quoted".equals(Json.str(o, "statusCode"))) {
                o.addProperty("statusCode", "submitted");
            }
            // an edited quoted order is quoted again: its quote goes (the items above carry none)
            o.remove("freight");
            o.remove("expireDate");
            if (id == null) s.store().insert("bulk_orders", o);
            return Reply.ok(Json.obj("success", true, "data", Json.obj("id", o.get("id"))));
        }
    }

    /** Quantities and money of an order: list price, quoted price of the items in stock, freight. */
    static JsonObject totals(Server s, JsonObject o) {
        double product = 0, quoted = 0;
        long qty = 0, valid = 0;
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject p = s.store().first("bulk_products", "id", it.get("productId"));
            long q = Json.num(it, "quantity");
            qty += q;
            if (p != null) product += p.get("price").getAsDouble() * q;
            if (it.has("bulkPrice") && !Json.bool(it, "outStock")) {
                quoted += it.get("bulkPrice").getAsDouble() * q;
                valid++;
            }
        }
        double freight = o.has("freight") ? o.get("freight").getAsDouble() : 0;
        boolean hasQuote = valid > 0;
        return Json.obj("totalQuantity", qty, "validItemNum", valid,
                "productTotalPrice", money(product),
                "itemTotalPrice", hasQuote ? money(quoted) : null,
                "freight", hasQuote ? money(freight) : null,
                "totalPrice", money(hasQuote ? quoted + freight : product),
                "savedPrice", hasQuote ? money(product - quoted) : null);
    }

    static JsonObject detail(Server s, JsonObject o) {
        JsonObject cat = category(s, Json.str(o, "saleCategoryType"));
        JsonArray items = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject p = s.store().first("bulk_products", "id", it.get("productId"));
            items.add(Json.obj("productId", it.get("productId"), "productSn", Json.str(it, "productSn"),
                    "productName", p == null ? null : Json.str(p, "name"),
                    "productImage", p == null ? null : Json.str(p, "thumbnailImageUrl"),
                    "productPrice", p == null ? null : money(p.get("price").getAsDouble()),
                    "expectPrice", Json.str(it, "expectPrice"),
                    "bulkPrice", it.has("bulkPrice") ? money(it.get("bulkPrice").getAsDouble()) : null,
                    "quantity", Json.num(it, "quantity"), "outStock", Json.bool(it, "outStock"),
                    "remarks", Json.str(it, "remarks")));
        }
        JsonObject d = Json.obj("id", o.get("id"), "sn", Json.str(o, "sn"),
                "saleOrderId", o.get("saleOrderId"), "saleOrderSn", Json.str(o, "saleOrderSn"),
                "statusCode", Json.str(o, "statusCode"), "statusText", statusText(Json.str(o, "statusCode")),
                "saleCategoryName", Json.str(o, "saleCategoryName"), "saleCategoryType", Json.str(o, "saleCategoryType"),
                "categoryIds", cat == null ? null : Json.str(cat, "categoryIds"),
                "frontCategoryIds", cat == null ? null : Json.str(cat, "frontCategoryIds"),
                "minQuantity", cat == null ? 0 : Json.num(cat, "minQuantity"),
                "description", Json.str(o, "description"),
                "submitDate", o.get("submitDate"), "expireDate", o.get("expireDate"), "items", items);
        for (java.util.Map.Entry<String, JsonElement> e : totals(s, o).entrySet()) d.add(e.getKey(), e.getValue());
        return d;
    }
}
