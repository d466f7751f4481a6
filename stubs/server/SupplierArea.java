package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The supplier catalogue (job J109): the suppliers' shops with their sales staff, narrowed by name
 * and by vehicle maker, and the garage's preferred supplier per maker (the supplier an enquiry
 * for that maker goes to first).
 *
 * Tables: shops (see ShopArea; here legalName and users [{realName, mobile, fixPhone,
 * vehicleNames, imUserName}] too), vehicle_factories {brandCode, brandName, makeIds[]},
 * specified_suppliers {userId, facNo, facName, supplierId}.
 */
public final class SupplierArea implements Area {

    @Override
    public void register(final Server s) {
        s.route("/api/vehicle/factory/list.jhtml", Server.Auth.USER, req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : s.store().table("vehicle_factories")) {
                out.add(Json.obj("brandCode", Json.str(f, "brandCode"), "brandName", Json.str(f, "brandName")));
            }
            return Reply.ok(Json.obj("success", true, "data", out));
        });

        s.route("/api/member/supplierShops/menus.jhtml", Server.Auth.USER, req -> {
            JsonObject q = OrderArea.query(req);
            String key = OrderArea.str(q, "searchKey");
            String brand = OrderArea.str(q, "brandCode");
            JsonObject factory = brand == null ? null : s.store().first("vehicle_factories", "brandCode", brand);
            Object userId = req.member().get("userId");
            synchronized (s.store()) {
                List<JsonObject> hits = new ArrayList<>();
                for (JsonObject shop : s.store().table("shops")) {
                    if (key != null && !key.isEmpty() && !ShopArea.contains(shop, "shopName", key)) continue;
                    if (factory != null && !servesFactory(shop, factory)) continue;
                    hits.add(shop);
                }
                int page = ShopArea.page(OrderArea.str(q, "pageNo"));
                JsonArray list = new JsonArray();
                for (JsonObject shop : ShopArea.slice(hits, page)) {
                    StringBuilder makes = new StringBuilder();
                    if (shop.has("vehicleMakeNames")) {
                        for (JsonElement e : shop.getAsJsonArray("vehicleMakeNames")) {
                            if (makes.length() > 0) makes.append(',');
                            makes.append(e.getAsString());
                        }
                    }
                    list.add(Json.obj("supplierId", shop.get("supplierId"), "shopName", Json.str(shop, "shopName"),
                            "legalName", Json.str(shop, "legalName"), "address", Json.str(shop, "address"),
                            "makeNames", makes.toString(),
                            "majorEnquirySup", factory == null ? null : preferred(s, userId, brand, Store.text(shop.get("supplierId"))) != null,
                            "users", shop.has("users") ? shop.get("users") : new JsonArray()));
                }
                return Reply.ok(Json.obj("success", true, "data", Json.obj(
                        "shopList", list, "isHasNext", hits.size() > page * ShopArea.PAGE_SIZE)));
            }
        });

        s.route("/api/members/enquiry/specifySupplier/add.jhtml", Server.Auth.USER, req -> {
            JsonObject q = OrderArea.query(req);
            String fac = OrderArea.str(q, "facNo"), supplier = OrderArea.str(q, "supplierId");
            Object userId = req.member().get("userId");
            synchronized (s.store()) {
                if (fac == null || s.store().first("vehicle_factories", "brandCode", fac) == null) return OrderArea.fail("请先选择品牌");
                if (preferred(s, userId, fac, supplier) != null) return OrderArea.fail("已是首选供应商");
                s.store().insert("specified_suppliers", Json.obj("userId", userId, "facNo", fac,
                        "facName", OrderArea.str(q, "facName"), "supplierId", supplier));
            }
            return Reply.ok(Json.obj("success", true, "msg", "设置成功"));
        });

        s.route("/api/members/enquiry/specifySupplier/cancel.jhtml", Server.Auth.USER, req -> {
            JsonObject q = OrderArea.query(req);
            synchronized (s.store()) {
                JsonObject p = preferred(s, req.member().get("userId"), OrderArea.str(q, "facNo"), OrderArea.str(q, "supplierId"));
                if (p == null) return OrderArea.fail("不是首选供应商");
                s.store().table("specified_suppliers").remove(p);
            }
            return Reply.ok(Json.obj("success", true, "msg", "已撤销"));
        });
    }

    static boolean servesFactory(JsonObject shop, JsonObject factory) {
        for (JsonElement m : factory.getAsJsonArray("makeIds")) {
            if (ShopArea.inArray(shop, "vehicleMakeIds", m.getAsString())) return true;
        }
        return false;
    }

    static JsonObject preferred(Server s, Object userId, String fac, String supplier) {
        for (JsonObject p : s.store().where("specified_suppliers", "userId", userId)) {
            if (Store.text(p.get("facNo")).equals(fac) && Store.text(p.get("supplierId")).equals(supplier)) return p;
        }
        return null;
    }
}
