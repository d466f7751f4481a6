/*
 * Registers five member-only routes that read and write store tables while holding a lock on the
 * store: a product correction with the file names from fields picture1 to picture5, a search of
 * the member's parts library paged by MallArea.PAGE_SIZE, a bulk order with status "unsubmitted"
 * built from indexed item fields, the member's invoice records with their area name added, and a
 * replacement of those invoice details. The invoice save checks its fields before taking the lock,
 * asks for bank details when invoiceType is 1, and marks the new record auditStatus 0.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Product error reports, the parts library and invoice details (jobs J021, J089, J087).
 * Tables: product_corrections {userId, productId, content, pictures}, parts_library {userId,
 * productId} (the garage's usual parts), bulk_orders (BulkArea's table; an order made from the
 * library starts "unsubmitted"), invoice_infos (one a member) {userId, invoiceType 0 plain /
 * 1 special, invoiceTitle, taxIdentificationNum, businessBank, businessBankAccount,
 * invoiceAddress, invoiceMobile, consignee, consigneeMobile, areaId, address, auditStatus 0
 * waiting / 1 approved}.
 */
public final class PartsArea implements Area {

    @Override
    public void register(final Server s) {
        final Store st = s.store();

        s.route("/api/products/correction/save.jhtml", Server.Auth.USER, req -> {
            String content = req.param("content");
            synchronized (st) {
                if (content == null || content.trim().isEmpty()) {
                    return Reply.ok(Json.obj("success", false, "msg", "请填写纠错内容"));
                }
                if (st.first("mall_products", "id", req.param("productId")) == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "商品不存在"));
                }
                JsonArray pictures = new JsonArray();
                for (int i = 1; i <= 5; i++) {
                    for (String f : req.files("picture" + i)) {
                        pictures.add(f);
                    }
                }
                st.insert("product_corrections", Json.obj("userId", req.member().get("userId"),
                        "productId", req.param("productId"), "content", content, "pictures", pictures));
                return Reply.ok(Json.obj("success", true, "msg", "提交成功"));
            }
        });

        // The garage's parts library, searched by name or number, one page at a time.
        s.route("/api/products/cloudars/material/list.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            String key = req.param("searchKey");
            int page = Integer.parseInt(req.param("pageNumber", "1"));
            synchronized (st) {
                List<JsonObject> hits = new ArrayList<>();
                for (JsonObject e : st.where("parts_library", "userId", m.get("userId"))) {
                    JsonObject p = st.first("mall_products", "id", e.get("productId"));
                    if (p != null && (key == null || key.isEmpty() || Json.str(p, "name").contains(key) || Json.str(p, "sn").equalsIgnoreCase(key))) {
                        hits.add(p);
                    }
                }
                JsonArray out = new JsonArray();
                int from = (page - 1) * MallArea.PAGE_SIZE;
                for (int i = from; i < Math.min(hits.size(), from + MallArea.PAGE_SIZE); i++) {
                    JsonObject p = hits.get(i);
                    out.add(Json.obj("productId", p.get("id"), "productName", p.get("name"), "productSn", p.get("sn"),
                            "image", p.get("image"), "price", p.get("price"), "isOnSale", true,
                            "pricePermission", MallArea.pricePermitted(st, m, p), "isAllowInquiry", p.get("allowInquiry")));
                }
                return Reply.ok(Json.obj("success", true, "data", Json.obj("productlist", out,
                        "hasNext", from + MallArea.PAGE_SIZE < hits.size())));
            }
        });

        // A bulk order from the ticked library parts (items_N_productId / items_N_quantity).
        s.route("/api/bulkOrder/createFromMaterial.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            int count = Integer.parseInt(req.param("itemCount", "0"));
            synchronized (st) {
                JsonArray items = new JsonArray();
                for (int i = 0; i < count; i++) {
                    String pid = req.param("items_" + i + "_productId");
                    String q = req.param("items_" + i + "_quantity");
                    if (pid == null || q == null || Integer.parseInt(q) <= 0 || st.first("mall_products", "id", pid) == null) {
                        return Reply.ok(Json.obj("success", false, "msg", "配件信息有误"));
                    }
                    JsonObject p = st.first("mall_products", "id", pid);
                    items.add(Json.obj("productId", Long.parseLong(pid), "productSn", p.get("sn"), "quantity", Integer.parseInt(q),
                            "expectPrice", "0", "outStock", false, "remarks", ""));
                }
                if (items.size() == 0) {
                    return Reply.ok(Json.obj("success", false, "msg", "请选择配件"));
                }
                // A bulk order as BulkArea keeps them, not yet submitted for quotes.
                long id = st.nextId("bulk_orders");
                st.insert("bulk_orders", Json.obj("id", id,
                        "sn", "BO" + FinanceArea.format("yyyyMMdd").format(new java.util.Date()) + String.format("%04d", id),
                        "garageId", Store.text(m.get("garageId")), "garageUserId", Store.text(m.get("userId")),
                        "saleCategoryName", "配件库批采", "saleCategoryType", "material", "description", "",
                        "statusCode", "unsubmitted", "createDate", System.currentTimeMillis(), "items", items));
                return Reply.ok(Json.obj("success", true, "data", Json.obj("num", 1)));
            }
        });

        s.route("/api/member/invoice/getInvoiceInfo.jhtml", Server.Auth.USER, req -> {
            synchronized (st) {
                JsonArray out = new JsonArray();
                for (JsonObject i : st.where("invoice_infos", "userId", req.member().get("userId"))) {
                    JsonObject o = Json.without(i, "userId");
                    o.add("areaInfo", Json.obj("fullName", AccountArea.areaName(st, Store.text(i.get("areaId")))));
                    out.add(o);
                }
                return Reply.ok(Json.obj("success", true, "data", out));
            }
        });

        // Saves the invoice details (sent as JSON); a special invoice also needs the bank details.
        s.route("/api/member/invoice/addInvoiceInfo.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            JsonElement body = req.json();
            if (body == null || !body.isJsonObject()) {
                return Reply.ok(Json.obj("success", false, "msg", "发票信息有误"));
            }
            JsonObject b = body.getAsJsonObject();
            int type = b.has("invoiceType") ? b.get("invoiceType").getAsInt() : 0;
            if (empty(b, "invoiceTitle") || empty(b, "taxIdentificationNum")) {
                return Reply.ok(Json.obj("success", false, "msg", "请填写发票抬头和税号"));
            }
            if (type == 1 && (empty(b, "businessBank") || empty(b, "businessBankAccount") || empty(b, "invoiceAddress") || empty(b, "invoiceMobile"))) {
                return Reply.ok(Json.obj("success", false, "msg", "增值税专用发票需填写开户行、账号、地址和电话"));
            }
            synchronized (st) {
                st.remove("invoice_infos", "userId", m.get("userId")); // the member's details are what he saved last
                JsonObject rec = st.insert("invoice_infos", Json.obj("userId", m.get("userId")));
                for (String k : new String[]{"invoiceType", "invoiceTitle", "taxIdentificationNum", "businessBank",
                        "businessBankAccount", "invoiceAddress", "invoiceMobile", "consignee", "consigneeMobile", "areaId", "address"}) {
                    if (b.has(k)) {
                        rec.add(k, b.get(k));
                    }
                }
                rec.addProperty("auditStatus", 0);
                return Reply.ok(Json.obj("success", true, "msg", "保存成功，等待审核"));
            }
        });
    }

    static boolean empty(JsonObject o, String k) {
        return !o.has(k) || o.get(k).isJsonNull() || o.get(k).getAsString().trim().isEmpty();
    }
}
