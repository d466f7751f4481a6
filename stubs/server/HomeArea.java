package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The home dashboard of the main screen (job J008): banners, hot search words, the running flash
 * sale and the recommended products, the province's complaint contacts and the platform-change
 * notice.
 * Reads the mall's tables (mall_banners, mall_products, lighting_deals, see MallArea) and
 * complain_contacts {userName, imUserAccount}, business_change {isShowNotice, servicePhone,
 * kzGarageAppAndroidUrl, ...} (one record); the member's serviceShopId, defaultChainShopId,
 * isCanSelectChainList and balance.
 */
public final class HomeArea implements Area {
    static final int RECOMMENDED = 6;
    static final int PAGE_SIZE = 10;

    @Override
    public void register(final Server s) {
        final Store st = s.store();

        s.route("/api/products/v3/homePageInfo.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            synchronized (st) {
                List<JsonObject> defaults = MallArea.banners(st, "searchDefault");
                JsonObject data = Json.obj(
                        "hotInfo", Json.of(MallArea.banners(st, "hotInfo")),
                        "recommendInfo", Json.of(MallArea.banners(st, "recommend")),
                        "searchDefault", defaults.isEmpty() ? null : defaults.get(0),
                        "searchLables", Json.of(MallArea.banners(st, "searchLabel")),
                        "productList", products(st, m, 0, RECOMMENDED),
                        "serviceShopId", WorkshopArea.serviceShopIdOf(st, m),
                        "defaultChainShopId", m.has("defaultChainShopId") ? m.get("defaultChainShopId") : Json.of(0),
                        "isCanSelectChainList", Json.bool(m, "isCanSelectChainList"));
                JsonObject lighting = runningDeal(st);
                if (lighting != null) {
                    data.add("lightingInfo", lighting);
                }
                return Reply.ok(Json.obj("success", true, "data", data));
            }
        });

        s.route("/api/products/homeRecommendProducts.jhtml", Server.Auth.USER, req -> {
            synchronized (st) {
                return Reply.ok(Json.obj("success", true, "data",
                        Json.obj("productList", products(st, req.member(), 0, RECOMMENDED))));
            }
        });

        // The recommended products a page at a time ("pageNumber" from 1), best selling first.
        s.route("/api/products/homeRecommendProductPage.jhtml", Server.Auth.USER, req -> {
            int page = 1;
            try {
                page = Math.max(1, Integer.parseInt(req.param("pageNumber", "1")));
            } catch (NumberFormatException e) {
                // first page
            }
            synchronized (st) {
                int from = (page - 1) * PAGE_SIZE;
                JsonArray list = products(st, req.member(), from, PAGE_SIZE);
                return Reply.ok(Json.obj("success", true, "data", Json.obj("productList", list,
                        "hasNext", from + PAGE_SIZE < st.table("mall_products").size())));
            }
        });

        s.route("/api/members/province/complainContacts.jhtml", Server.Auth.USER, req -> {
            JsonArray out = new JsonArray();
            synchronized (st) {
                for (JsonObject c : st.table("complain_contacts")) {
                    out.add(Json.obj("userName", Json.str(c, "userName"), "imUserAccount", Json.str(c, "imUserAccount")));
                }
            }
            return Reply.ok(Json.obj("success", true, "data", out));
        });

        // Whether to show the notice that the business moves to the new platform, with the
        // member's balance that moves along.
        s.route("/api/common/garage/business/change.jhtml", Server.Auth.USER, req -> {
            synchronized (st) {
                List<JsonObject> notice = st.table("business_change");
                if (notice.isEmpty()) {
                    return Reply.ok(Json.obj("success", true, "data", Json.obj("isShowNotice", false)));
                }
                JsonObject data = notice.get(0).deepCopy();
                data.add("balance", req.member().has("balance") ? req.member().get("balance") : Json.of(0));
                return Reply.ok(Json.obj("success", true, "data", data));
            }
        });
    }

    /** Products by sales, best first, from..from+count, as the product lists show them. */
    static JsonArray products(Store st, JsonObject m, int from, int count) {
        List<JsonObject> all = new ArrayList<>(st.table("mall_products"));
        all.sort(Comparator.comparingLong((JsonObject p) -> MallArea.num(p, "sales")).reversed());
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + count); i++) {
            JsonObject p = all.get(i);
            boolean permitted = MallArea.pricePermitted(st, m, p);
            list.add(Json.obj("productId", Store.text(p.get("id")), "productName", p.get("name"),
                    "productSn", p.get("sn"), "image", p.get("image"),
                    "price", permitted ? Store.text(p.get("price")) : null,
                    "productPrice", permitted ? Store.text(p.get("price")) : null,
                    "sales", p.get("sales"), "wellPercent", p.get("wellPercent"),
                    "onSale", true, "pricePermission", permitted, "allowInquiry", p.get("allowInquiry"),
                    "productType", Json.bool(p, "isReserve") ? "book" : "buy"));
        }
        return list;
    }

    /** The flash sale running now (status "begined") with its products, or null. */
    static JsonObject runningDeal(Store st) {
        for (JsonObject d : st.table("lighting_deals")) {
            if (!"begined".equals(Json.str(d, "status"))) {
                continue;
            }
            JsonArray products = new JsonArray();
            for (JsonElement e : d.getAsJsonArray("products")) {
                JsonObject dp = e.getAsJsonObject();
                JsonObject p = st.first("mall_products", "id", dp.get("productId"));
                if (p != null) {
                    products.add(Json.obj("productId", p.get("id"), "productSn", p.get("sn"), "image", p.get("image"),
                            "salePrice", Store.text(dp.get("price"))));
                }
            }
            JsonObject deal = Json.obj("productList", products);
            if (d.has("leftSecond")) {
                deal.add("leftSecond", d.get("leftSecond"));
            }
            return deal;
        }
        return null;
    }
}
