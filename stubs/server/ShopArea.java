package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Supplier shops (jobs J105-J108): recommendations, navigation by make / category, name search and
 * filtered lists, a shop's home page, goods, categories, details, reviews, and favourites.
 *
 * Table shops: {id, supplierId, shopName, shopLogo, shopIntro, shopIntroDetail, shopNotice, address,
 * shopSetUpDate, letter, recommend, totalScore, productScore, techScore, serviceScore,
 * afterSaleScore, dealCount, marginAmount, monthVisitCount, interestFreeInfo, images[], qualificationFiles[],
 * serviceTels[], serviceIMs[], productCategoryNames[], productBrandNames[], vehicleMakeNames[],
 * vehicleMakeIds[], productBrandIds[], productCategoryIds[], contactTels[{username, userTel}],
 * contactAgents[{username, supplierUserId, supplierUsername, supplierUserIM}]}.
 * shop_products {shopId, productId (a mall product, whose sales, wellPercent and price permission
 * the list shows), name, image, priceForXX, marketPrice, saleNum, category, treePath}; shop_reviews {shopId, memberName, memberUserIcon, reviewDate, techScore, serviceScore,
 * afterSaleScore, content}; shop_favorites {garageId, shopId}; shop_navigation {id, name,
 * paramType ("vehicleMake" or a category kind), content: the page's data as the app reads it}.
 * The counts a shop shows (products, reviews) are counted from these tables.
 */
public final class ShopArea implements Area {
    static final int PAGE_SIZE = 10;

    @Override
    public void register(final Server s) {
        s.route("/api/member/supplierShops/recommendShops.jhtml", Server.Auth.USER, req -> {
            List<JsonObject> rec = new ArrayList<>();
            for (JsonObject shop : s.store().table("shops")) {
                if (Json.bool(shop, "recommend")) rec.add(shop);
            }
            int page = page(req.param("pageNum"));
            JsonArray list = new JsonArray();
            for (JsonObject shop : slice(rec, page)) {
                list.add(Json.obj("id", shop.get("id"), "name", Json.str(shop, "shopName"),
                        "logo", Json.str(shop, "shopLogo"), "intro", Json.str(shop, "shopIntro")));
            }
            return Reply.ok(Json.obj("success", true, "data", Json.obj(
                    "shopList", list, "hasNext", rec.size() > page * PAGE_SIZE)));
        });

        s.route("/api/member/supplierShop/navigation/root.jhtml", Server.Auth.USER, req -> {
            JsonArray list = new JsonArray();
            for (JsonObject n : s.store().table("shop_navigation")) {
                list.add(Json.obj("id", n.get("id"), "name", Json.str(n, "name"), "paramType", Json.str(n, "paramType")));
            }
            return Reply.ok(Json.obj("success", true, "data", Json.obj("navigationList", list)));
        });

        s.route("/api/member/supplierShop/navigation/content.jhtml", Server.Auth.USER, req -> {
            JsonObject n = s.store().first("shop_navigation", "id", req.param("rootId"));
            if (n == null) return OrderArea.fail("分类不存在");
            return Reply.ok(Json.obj("success", true, "data", n.get("content")));
        });

        // Name search and the lists of the navigation: keyword, make, brand and categories; orderType
        // puts the highest score, deal count or deposit first (defaultSort or none: seed order).
        s.route("/api/member/supplierShops/search.jhtml", Server.Auth.USER, req -> {
            String keyword = req.param("keyword");
            String make = req.param("vehicleMakeId");
            String brand = req.param("productBrandId");
            List<String> cats = req.params("productCategoryId");
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject shop : s.store().table("shops")) {
                if (keyword != null && !keyword.isEmpty() && !contains(shop, "shopName", keyword)) continue;
                if (make != null && !inArray(shop, "vehicleMakeIds", make)) continue;
                if (brand != null && !inArray(shop, "productBrandIds", brand)) continue;
                if (cats != null && !cats.isEmpty()) {
                    boolean any = false;
                    for (String c : cats) any |= inArray(shop, "productCategoryIds", c);
                    if (!any) continue;
                }
                hits.add(shop);
            }
            String order = req.param("orderType");
            String by = "scoreDesc".equals(order) ? "totalScore" : "orderNumDesc".equals(order) ? "dealCount"
                    : "marginAmountDesc".equals(order) ? "marginAmount" : null;
            if (by != null) hits.sort(Comparator.comparingDouble((JsonObject o) -> o.get(by).getAsDouble()).reversed());
            int page = page(req.param("pageNo"));
            JsonArray list = new JsonArray();
            for (JsonObject shop : slice(hits, page)) list.add(listEntry(s, shop));
            return Reply.ok(Json.obj("success", true, "data", Json.obj(
                    "shops", list, "hasNext", hits.size() > page * PAGE_SIZE)));
        });

        s.route("/api/member/supplierShops/{id}/home.jhtml", Server.Auth.USER, req -> {
            JsonObject shop = s.store().first("shops", "id", req.pathParam("id"));
            if (shop == null) return OrderArea.fail("店铺不存在");
            List<JsonObject> reviews = reviews(s, shop);
            JsonObject latest = reviews.isEmpty() ? null : reviews.get(0);
            return Reply.ok(Json.obj("success", true, "data", Json.obj(
                    "supplierShop", shopView(s, shop, req.param("memberId")),
                    "reviewInfo", Json.obj("reviewSum", reviews.size(), "latestReview", latest))));
        });

        s.route("/api/member/supplierShops/{id}/detail.jhtml", Server.Auth.USER, req -> {
            JsonObject shop = s.store().first("shops", "id", req.pathParam("id"));
            if (shop == null) return OrderArea.fail("店铺不存在");
            return Reply.ok(Json.obj("success", true, "data", Json.obj(
                    "supplierShop", shopView(s, shop, req.param("memberId")))));
        });

        // A shop's goods, optionally of one category (tree path prefix) or matching a keyword.
        s.route("/api/member/supplierShops/{id}/productList.jhtml", Server.Auth.USER, req -> {
            String shopId = req.pathParam("id");
            String keyword = req.param("keyword");
            String tree = req.param("category");
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject p : s.store().where("shop_products", "shopId", shopId)) {
                if (keyword != null && !keyword.isEmpty() && !contains(p, "name", keyword)) continue;
                String tp = Json.str(p, "treePath");
                if (tree != null && !tree.isEmpty() && (tp == null || !tp.startsWith(tree))) continue;
                hits.add(p);
            }
            int page = page(req.param("pageNo"));
            JsonArray list = new JsonArray();
            for (JsonObject p : slice(hits, page)) {
                // the shop's goods are mall products: sales, rating and price permission come from there
                JsonObject row = Json.without(p, "shopId", "treePath", "category");
                JsonObject mall = s.store().first("mall_products", "id", p.get("productId"));
                row.addProperty("isOnSale", mall != null);
                row.addProperty("pricePermission", mall != null && MallArea.pricePermitted(s.store(), req.member(), mall));
                row.addProperty("isAllowInquiry", mall != null && Json.bool(mall, "allowInquiry"));
                row.addProperty("sales", mall == null ? 0 : MallArea.num(mall, "sales"));
                row.addProperty("wellPercent", mall == null ? null : Json.str(mall, "wellPercent"));
                list.add(row);
            }
            return Reply.ok(Json.obj("success", true, "data", Json.obj(
                    "productList", list, "hasNext", hits.size() > page * PAGE_SIZE)));
        });

        // The shop's goods categories, two levels, built from its goods' tree paths ("a,b").
        s.route("/api/member/supplierShops/{id}/displayCategories.jhtml", Server.Auth.USER, req -> {
            Map<String, JsonObject> roots = new LinkedHashMap<>();
            for (JsonObject p : s.store().where("shop_products", "shopId", req.pathParam("id"))) {
                String tp = Json.str(p, "treePath"), cat = Json.str(p, "category");
                if (tp == null || cat == null) continue;
                String[] names = cat.split("/");
                String rootPath = tp.split(",")[0];
                JsonObject root = roots.computeIfAbsent(rootPath, k -> Json.obj("text", names[0],
                        "treePath", k, "children", new JsonArray()));
                if (names.length > 1) {
                    boolean seen = false;
                    for (JsonElement c : root.getAsJsonArray("children")) {
                        seen |= tp.equals(Json.str(c.getAsJsonObject(), "treePath"));
                    }
                    if (!seen) root.getAsJsonArray("children").add(Json.obj("text", names[1], "treePath", tp));
                }
            }
            return Reply.ok(Json.obj("success", true, "data", Json.obj("categoryList", new ArrayList<>(roots.values()))));
        });

        s.route("/api/member/supplierShops/{id}/addFavorite.jhtml", Server.Auth.USER, req -> {
            String shopId = req.pathParam("id");
            String garage = req.param("memberId");
            synchronized (s.store()) {
                if (s.store().first("shops", "id", shopId) == null) return OrderArea.fail("店铺不存在");
                if (favorite(s, garage, shopId) != null) return OrderArea.fail("已收藏该店铺");
                s.store().insert("shop_favorites", Json.obj("garageId", garage, "shopId", Long.parseLong(shopId)));
            }
            return Reply.ok(Json.obj("success", true, "msg", "收藏成功"));
        });

        s.route("/api/member/supplierShops/{id}/deleteFavorite.jhtml", Server.Auth.USER, req -> {
            String shopId = req.pathParam("id");
            String garage = req.param("memberId");
            synchronized (s.store()) {
                JsonObject f = favorite(s, garage, shopId);
                if (f == null) return OrderArea.fail("未收藏该店铺");
                s.store().table("shop_favorites").remove(f);
            }
            return Reply.ok(Json.obj("success", true, "msg", "已取消收藏"));
        });

        // Favourite shops of a garage, grouped by the shops' initial letter.
        s.route("/api/member/supplierShops/favorites.jhtml", Server.Auth.USER, req -> {
            Map<String, JsonArray> groups = new java.util.TreeMap<>();
            for (JsonObject f : s.store().where("shop_favorites", "garageId", req.param("memberId"))) {
                JsonObject shop = s.store().first("shops", "id", f.get("shopId"));
                if (shop == null) continue;
                String letter = Json.str(shop, "letter") == null ? "#" : Json.str(shop, "letter");
                groups.computeIfAbsent(letter, k -> new JsonArray()).add(Json.obj("shopId", shop.get("id"),
                        "shopName", Json.str(shop, "shopName"), "shopLogo", Json.str(shop, "shopLogo"), "letter", letter));
            }
            return Reply.ok(Json.obj("success", true, "data", Json.obj("favorites", new ArrayList<>(groups.values()))));
        });

        s.route("/api/orders/reviews/shopReviews.jhtml", Server.Auth.USER, req -> {
            JsonObject shop = s.store().first("shops", "id", req.param("shopId"));
            if (shop == null) return OrderArea.fail("店铺不存在");
            return Reply.ok(Json.obj("success", true, "data", slice(reviews(s, shop), page(req.param("pageNo")))));
        });
    }

    static int page(String p) {
        try {
            return Math.max(1, Integer.parseInt(p));
        } catch (Exception e) {
            return 1;
        }
    }

    static <T> List<T> slice(List<T> all, int page) {
        int from = (page - 1) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    static boolean contains(JsonObject o, String field, String text) {
        String v = Json.str(o, field);
        return v != null && v.contains(text);
    }

    static boolean inArray(JsonObject o, String field, String value) {
        if (!o.has(field)) return false;
        for (JsonElement e : o.getAsJsonArray(field)) {
            if (value.equals(e.getAsString())) return true;
        }
        return false;
    }

    static JsonObject favorite(Server s, String garage, String shopId) {
        for (JsonObject f : s.store().where("shop_favorites", "garageId", garage)) {
            if (shopId.equals(Store.text(f.get("shopId")))) return f;
        }
        return null;
    }

    static List<JsonObject> reviews(Server s, JsonObject shop) {
        List<JsonObject> r = s.store().where("shop_reviews", "shopId", shop.get("id"));
        r.sort((a, b) -> Long.compare(Json.num(b, "reviewDate"), Json.num(a, "reviewDate")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : r) out.add(Json.without(o, "shopId"));
        return out;
    }

    static JsonObject listEntry(Server s, JsonObject shop) {
        int goods = s.store().where("shop_products", "shopId", shop.get("id")).size();
        return Json.obj("id", shop.get("id"), "shopName", Json.str(shop, "shopName"),
                "shopLogo", Json.str(shop, "shopLogo"), "shopIntro", Json.str(shop, "shopIntro"),
                "address", Json.str(shop, "address"), "totalScore", Json.str(shop, "totalScore"),
                "dealCount", Json.num(shop, "dealCount"), "productTotalCount", goods, "productShowCount", goods,
                "interestFreeInfo", Json.str(shop, "interestFreeInfo"));
    }

    static JsonObject shopView(Server s, JsonObject shop, String garage) {
        JsonObject v = Json.without(shop, "vehicleMakeIds", "productBrandIds", "productCategoryIds", "recommend", "letter", "id");
        int goods = s.store().where("shop_products", "shopId", shop.get("id")).size();
        v.addProperty("productTotalCount", goods);
        v.addProperty("productShowCount", goods);
        v.addProperty("favorited", garage != null && favorite(s, garage, Store.text(shop.get("id"))) != null);
        return v;
    }
}
