package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Mall browsing (jobs J013-J019, J022): the mall home, categories, brands, the product search list
 * with its filters, a product's detail, ask-price, add to cart, reviews and flash sales.
 * Tables: mall_categories {id, name, parentId (0 = root), leaf, pinyinInitial, hot, image},
 * mall_brands {id, name, firstleter, logo, hot}, mall_products {id, name, sn, pn, brandId,
 * categoryId, image, price, taxPrice, marketPrice, stock, isReserve, promotion (on promotion: the
 * list's 促销 filter keeps these), reservePeriod, unit, warranty,
 * packInfo, firmName, sales, hits, wellPercent, xiuxiuCoin, pricePermission, allowInquiry,
 * attributes {name: value}, localSuppliers [...], fitments [{makeId, modelId}] (the vehicles it
 * fits, as vin_vehicles names them)}, mall_banners {slot (hotInfo, recommend,
 * searchDefault, searchLabel), name, imageUrl, action, params}, mall_reviews {productId, ...},
 * lighting_deals {groupName, statusName, status, leftSecond (seconds left of a running sale),
 * mainTitle, subTitle, products [{productId, price,
 * leftQuantity, minQuantity, maxQuantity}]}, favorites {userId, productId} and
 * cart_items {userId, productId, quantity, priceFlag} (shared with the cart), product_notices
 * {userId, productId, pickingCenterId} (back-in-stock requests). A product is on sale while its
 * stock is above 0 or it is a pre-order (isReserve).
 * A member's ask-price count is the member field inqueryTimes (10 when unset); a product whose
 * price is hidden shows it to a member after an ask (table price_asks {userId, productId}).
 */
public final class MallArea implements Area {
    static final int PAGE_SIZE = 10;

    @Override
    public void register(final Server s) {
        final Store st = s.store();

        s.route("/api/member/home.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            synchronized (st) {
                JsonArray hotBrands = new JsonArray();
                for (JsonObject b : st.where("mall_brands", "hot", true)) {
                    hotBrands.add(Json.obj("brand", b.get("id"), "name", b.get("name"), "logo", b.get("logo")));
                }
                JsonArray hotCategory = new JsonArray();
                for (JsonObject c : st.where("mall_categories", "hot", true)) {
                    if (num(c, "parentId") == 0) {
                        hotCategory.add(Json.obj("product_category", c.get("id"), "name", c.get("name"), "image", c.get("image")));
                    }
                }
                List<JsonObject> defaults = banners(st, "searchDefault");
                return Reply.ok(Json.obj("success", true, "data", Json.obj(
                        "serviceShopId", WorkshopArea.serviceShopIdOf(st, m),
                        "hotInfoList", Json.of(banners(st, "hotInfo")),
                        "recommendInfo", Json.of(banners(st, "recommend")),
                        "searchDefault", defaults.isEmpty() ? null : defaults.get(0),
                        "searchLables", Json.of(banners(st, "searchLabel")),
                        "hotBrands", hotBrands,
                        "hotCategory", hotCategory)));
            }
        });

        s.route("/api/products/getRootCategory.jhtml", Server.Auth.USER, req -> {
            synchronized (st) {
                JsonArray out = new JsonArray();
                for (JsonObject c : st.where("mall_categories", "parentId", 0)) {
                    out.add(category(st, c, true));
                }
                return Reply.ok(Json.obj("success", true, "data", out));
            }
        });

        // Children of a category, each with its own children (the grid under each title).
        s.route("/api/products/getCategoryByParentId.jhtml", Server.Auth.USER, req -> {
            synchronized (st) {
                JsonArray out = new JsonArray();
                for (JsonObject c : st.where("mall_categories", "parentId", req.param("parentId"))) {
                    out.add(category(st, c, true));
                }
                return Reply.ok(Json.obj("success", true, "data", out));
            }
        });

        s.route("/api/products/getSubCategoriesByParent.jhtml", Server.Auth.USER, req -> {
            synchronized (st) {
                JsonArray out = new JsonArray();
                for (JsonObject c : st.where("mall_categories", "parentId", req.param("parentId"))) {
                    out.add(Json.obj("id", c.get("id"), "name", c.get("name"), "leaf", c.get("leaf"),
                            "pinyinInitial", c.get("pinyinInitial")));
                }
                return Reply.ok(Json.obj("success", true, "data", out));
            }
        });

        s.route("/api/products/hotBrand.jhtml", Server.Auth.USER, req -> {
            int limit = Integer.parseInt(req.param("limit", "30"));
            synchronized (st) {
                JsonArray out = new JsonArray();
                for (JsonObject b : st.where("mall_brands", "hot", true)) {
                    if (out.size() < limit) {
                        out.add(Json.obj("brand", b.get("id"), "name", b.get("name"), "logo", b.get("logo")));
                    }
                }
                return Reply.ok(Json.obj("success", true, "data", Json.obj("hotBrands", out)));
            }
        });

        // All brands, A-Z by initial (the app's side bar jumps to the first brand of a letter).
        s.route("/api/products/allBrand.jhtml", Server.Auth.USER, req -> {
            synchronized (st) {
                List<JsonObject> brands = new ArrayList<>(st.table("mall_brands"));
                brands.sort(Comparator.comparing((JsonObject b) -> Json.str(b, "firstleter")).thenComparing(b -> Json.str(b, "name")));
                JsonArray out = new JsonArray();
                for (JsonObject b : brands) {
                    out.add(Json.obj("id", b.get("id"), "name", b.get("name"), "firstleter", b.get("firstleter")));
                }
                return Reply.ok(Json.obj("success", true, "data", Json.obj("allBrands", out)));
            }
        });

        s.route("/api/products/hotCategory.jhtml", Server.Auth.USER, req -> {
            synchronized (st) {
                JsonArray out = new JsonArray();
                for (JsonObject c : st.where("mall_categories", "hot", true)) {
                    out.add(Json.obj("product_category", c.get("id"), "name", c.get("name")));
                }
                return Reply.ok(Json.obj("success", true, "data", Json.obj("hotCategorys", out)));
            }
        });

        // Suggested words: names of products containing the typed word.
        s.route("/api/products/associationWord.jhtml", Server.Auth.USER, req -> {
            String word = req.param("keyWord", "");
            synchronized (st) {
                JsonArray out = new JsonArray();
                for (JsonObject p : st.table("mall_products")) {
                    if (!word.isEmpty() && Json.str(p, "name").contains(word)) {
                        out.add(Json.str(p, "name"));
                    }
                }
                return Reply.ok(Json.obj("success", true, "data", Json.obj("associationInfo", out)));
            }
        });

        // The product list: by category (and its sub-categories), brand or keyword (name, sn or
        // part number), in-stock (isReserve=0) or pre-order (1) only, sorted, one page at a time;
        // attrsJson {attribute name: value} keeps the products with those attributes, and the
        // attributes offered are those of the products found before it.
        s.route("/api/products/common_searchlist.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            String attrsJson = req.param("attrsJson", "");
            JsonObject attrs = attrsJson.trim().startsWith("{") ? new JsonParser().parse(attrsJson).getAsJsonObject() : new JsonObject();
            String category = req.param("category");
            String brand = req.param("brand");
            String keyword = req.param("keyword");
            String isReserve = req.param("isReserve");
            boolean promotions = "true".equals(req.param("promotions"));
            String fitVehicle = req.param("fitVehicle");
            String order = req.param("orderType", "salesDesc");
            int page = Integer.parseInt(req.param("pageNumber", "1"));
            synchronized (st) {
                List<JsonObject> hits = new ArrayList<>();
                for (JsonObject p : st.table("mall_products")) {
                    if (category != null && !category.isEmpty() && !inCategory(st, num(p, "categoryId"), Long.parseLong(category))) {
                        continue;
                    }
                    if (brand != null && !brand.isEmpty() && num(p, "brandId") != Long.parseLong(brand)) {
                        continue;
                    }
                    if (keyword != null && !keyword.isEmpty() && !(Json.str(p, "name").contains(keyword)
                            || Json.str(p, "sn").equalsIgnoreCase(keyword) || Json.str(p, "pn").equalsIgnoreCase(keyword))) {
                        continue;
                    }
                    if ("0".equals(isReserve) && Json.bool(p, "isReserve")) {
                        continue;
                    }
                    if ("1".equals(isReserve) && !Json.bool(p, "isReserve")) {
                        continue;
                    }
                    if (fitVehicle != null && !fitVehicle.isEmpty() && !fits(p, fitVehicle.split("-"))) {
                        continue;
                    }
                    if (promotions && !Json.bool(p, "promotion")) {
                        continue;
                    }
                    hits.add(p);
                }
                JsonArray attributelist = attributes(hits);
                hits.removeIf(p -> !hasAttributes(p, attrs));
                Comparator<JsonObject> cmp;
                if (order.startsWith("price")) {
                    cmp = Comparator.comparingDouble(p -> p.get("price").getAsDouble());
                } else {
                    cmp = Comparator.comparingLong(p -> num(p, "sales"));
                }
                if (order.endsWith("Desc")) {
                    cmp = cmp.reversed();
                }
                hits.sort(cmp);
                JsonArray list = new JsonArray();
                int from = (page - 1) * PAGE_SIZE;
                for (int i = from; i < Math.min(hits.size(), from + PAGE_SIZE); i++) {
                    JsonObject p = hits.get(i);
                    boolean permitted = pricePermitted(st, m, p);
                    list.add(Json.obj("productId", Store.text(p.get("id")), "productName", p.get("name"),
                            "productSn", p.get("sn"), "image", p.get("image"),
                            "price", permitted ? Store.text(p.get("price")) : null,
                            "productPrice", permitted ? Store.text(p.get("price")) : null,
                            "sales", p.get("sales"), "hits", p.get("hits"), "wellPercent", p.get("wellPercent"),
                            "onSale", onSale(p), "pricePermission", permitted, "allowInquiry", p.get("allowInquiry"),
                            "productType", Json.bool(p, "isReserve") ? "book" : "buy"));
                }
                return Reply.ok(Json.obj("success", true, "data", Json.obj(
                        "productlist", list, "attributelist", attributelist,
                        "hasNext", from + PAGE_SIZE < hits.size())));
            }
        });

        // The attributes of the products of a category (and its sub-categories), for the filter panel.
        s.route("/api/products/findAttributeByCategory.jhtml", Server.Auth.USER, req -> {
            long category = Long.parseLong(req.param("categoryId", "0"));
            synchronized (st) {
                List<JsonObject> in = new ArrayList<>();
                for (JsonObject p : st.table("mall_products")) {
                    if (inCategory(st, num(p, "categoryId"), category)) {
                        in.add(p);
                    }
                }
                return Reply.ok(Json.obj("success", true, "data", Json.obj("attributelist", attributes(in))));
            }
        });

        // A back-in-stock notice for a product that is out of stock: kept in product_notices
        // {userId, productId, pickingCenterId}, once per member and product.
        s.route("/api/products/notify.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            synchronized (st) {
                JsonObject p = st.first("mall_products", "id", req.param("productId"));
                if (p == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "商品不存在"));
                }
                if (onSale(p)) {
                    return Reply.ok(Json.obj("success", false, "msg", "该商品有货，无需订阅"));
                }
                for (JsonObject n : st.where("product_notices", "userId", m.get("userId"))) {
                    if (Store.text(n.get("productId")).equals(Store.text(p.get("id")))) {
                        return Reply.ok(Json.obj("success", true, "msg", "已订阅到货通知"));
                    }
                }
                st.insert("product_notices", Json.obj("userId", m.get("userId"), "productId", p.get("id"),
                        "pickingCenterId", req.param("pickingCenterId")));
                return Reply.ok(Json.obj("success", true, "msg", "订阅成功"));
            }
        });

        // One product: detail, what this member may see of its price, specs and local suppliers.
        s.route("/api/products/productDetail.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            String id = req.param("productId", req.param("productid"));
            synchronized (st) {
                JsonObject p = st.first("mall_products", "id", id);
                if (p == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "商品不存在"));
                }
                return Reply.ok(Json.obj("success", true, "data", detail(st, m, p)));
            }
        });

        // Ask for the price of a product whose price is hidden: uses one of the member's asks.
        s.route("/api/products/inqueryProPrice.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            String id = req.param("productid", req.param("productId"));
            synchronized (st) {
                JsonObject p = st.first("mall_products", "id", id);
                if (p == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "商品不存在"));
                }
                if (!Json.bool(p, "allowInquiry")) {
                    return Reply.ok(Json.obj("success", false, "msg", "该商品不支持询价"));
                }
                long left = inqueryTimes(m);
                if (left <= 0) {
                    return Reply.ok(Json.obj("success", false, "msg", "您没有询价次数了"));
                }
                m.addProperty("inqueryTimes", left - 1);
                st.insert("price_asks", Json.obj("userId", m.get("userId"), "productId", p.get("id")));
                return Reply.ok(Json.obj("success", true, "data", Json.obj("inquerys", Json.obj("success", true))));
            }
        });

        // Add to the cart: the member's line of that product grows by the quantity.
        s.route("/api/carts/add.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            int quantity = Integer.parseInt(req.param("quantity", "1"));
            synchronized (st) {
                JsonObject p = st.first("mall_products", "id", req.param("prodId"));
                if (p == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "商品不存在"));
                }
                if (quantity <= 0) {
                    return Reply.ok(Json.obj("success", false, "msg", "数量不正确"));
                }
                if (!pricePermitted(st, m, p)) {
                    return Reply.ok(Json.obj("success", false, "msg", "请先询价"));
                }
                JsonObject line = null;
                for (JsonObject c : st.where("cart_items", "userId", m.get("userId"))) {
                    if (Store.text(c.get("productId")).equals(Store.text(p.get("id")))) {
                        line = c;
                    }
                }
                long total = quantity + (line == null ? 0 : num(line, "quantity"));
                if (!Json.bool(p, "isReserve") && total > num(p, "stock")) {
                    return Reply.ok(Json.obj("success", false, "msg", "库存不足"));
                }
                if (line == null) {
                    st.insert("cart_items", Json.obj("userId", m.get("userId"), "productId", p.get("id"),
                            "quantity", total, "priceFlag", req.param("priceFlag", "notax"), "selected", true));
                } else {
                    line.addProperty("quantity", total);
                }
                return Reply.ok(Json.obj("success", true, "msg", "已加入购物车"));
            }
        });

        s.route("/api/orders/reviews/productReviews.jhtml", Server.Auth.USER, req -> {
            int page = Integer.parseInt(req.param("pageNo", "1"));
            synchronized (st) {
                List<JsonObject> all = st.where("mall_reviews", "productId", req.param("productId"));
                all.sort(Comparator.comparingLong((JsonObject r) -> num(r, "reviewDate")).reversed());
                JsonArray out = new JsonArray();
                int from = (page - 1) * PAGE_SIZE;
                for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) {
                    out.add(Json.without(all.get(i), "id", "productId"));
                }
                return Reply.ok(Json.obj("success", true, "data", out));
            }
        });

        // Flash sales grouped by time slot.
        s.route("/api/lightingDeal/getLightingInfoListByGroup.jhtml", Server.Auth.USER, req -> {
            synchronized (st) {
                JsonArray groups = new JsonArray();
                for (JsonObject d : st.table("lighting_deals")) {
                    JsonArray products = new JsonArray();
                    for (JsonElement e : d.getAsJsonArray("products")) {
                        JsonObject dp = e.getAsJsonObject();
                        JsonObject p = st.first("mall_products", "id", dp.get("productId"));
                        if (p == null) {
                            continue;
                        }
                        products.add(Json.obj("id", Store.text(p.get("id")), "name", p.get("name"), "price", dp.get("price"),
                                "leftQuantity", dp.get("leftQuantity"), "productSn", p.get("sn"), "image", p.get("image"),
                                "outStock", num(dp, "leftQuantity") <= 0));
                    }
                    JsonObject deal = Json.obj("id", Store.text(d.get("id")), "mainTitle", d.get("mainTitle"),
                            "subTitle", d.get("subTitle"), "status", d.get("status"), "productList", products);
                    groups.add(Json.obj("groupName", d.get("groupName"), "statusName", d.get("statusName"),
                            "lightingInfos", Json.arr(deal)));
                }
                return Reply.ok(Json.obj("success", true, "data", Json.obj("lightingInfoList", groups)));
            }
        });

        // Favourite products of the member, one page at a time.
        s.route("/api/products/listFavorite.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            int page = Integer.parseInt(req.param("pageNumber", req.param("pageNo", "1")));
            synchronized (st) {
                List<JsonObject> favs = st.where("favorites", "userId", m.get("userId"));
                JsonArray out = new JsonArray();
                int from = (page - 1) * PAGE_SIZE;
                for (int i = from; i < Math.min(favs.size(), from + PAGE_SIZE); i++) {
                    JsonObject p = st.first("mall_products", "id", favs.get(i).get("productId"));
                    if (p != null) {
                        out.add(Json.obj("pid", p.get("id"), "productName", p.get("name"), "productImg", p.get("image"),
                                "price", p.get("price"), "pricePermission", pricePermitted(st, m, p),
                                "allowInquiry", p.get("allowInquiry")));
                    }
                }
                return Reply.ok(Json.obj("success", true, "data", Json.obj("favoriteList", out,
                        "hasNext", from + PAGE_SIZE < favs.size())));
            }
        });
    }

    static List<JsonObject> banners(Store st, String slot) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : st.where("mall_banners", "slot", slot)) {
            out.add(Json.without(b, "id", "slot"));
        }
        return out;
    }

    static JsonObject category(Store st, JsonObject c, boolean withChildren) {
        JsonObject o = Json.obj("id", c.get("id"), "name", c.get("name"), "leaf", c.get("leaf"));
        if (withChildren) {
            JsonArray children = new JsonArray();
            for (JsonObject k : st.where("mall_categories", "parentId", c.get("id"))) {
                children.add(category(st, k, true));
            }
            o.add("children", children);
        }
        return o;
    }

    /** Whether category id lies in (or is) the category under. */
    static boolean inCategory(Store st, long id, long under) {
        for (int depth = 0; depth < 10 && id != 0; depth++) {
            if (id == under) {
                return true;
            }
            JsonObject c = st.first("mall_categories", "id", id);
            id = c == null ? 0 : num(c, "parentId");
        }
        return false;
    }

    /** A product is on sale while it is in stock or taken as a pre-order. */
    static boolean onSale(JsonObject p) {
        return num(p, "stock") > 0 || Json.bool(p, "isReserve");
    }

    /** The attributes of the products, each with its values, as the filter panel lists them. */
    static JsonArray attributes(List<JsonObject> products) {
        Map<String, List<String>> values = new LinkedHashMap<>();
        for (JsonObject p : products) {
            if (p.has("attributes")) {
                for (Map.Entry<String, JsonElement> a : p.getAsJsonObject("attributes").entrySet()) {
                    List<String> l = values.computeIfAbsent(a.getKey(), k -> new ArrayList<>());
                    if (!l.contains(a.getValue().getAsString())) {
                        l.add(a.getValue().getAsString());
                    }
                }
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<String>> a : values.entrySet()) {
            JsonArray vals = new JsonArray();
            for (String v : a.getValue()) {
                vals.add(Json.obj("attValueId", v, "attValueName", v));
            }
            out.add(Json.obj("attributeId", a.getKey(), "attributeName", a.getKey(), "attValueList", vals));
        }
        return out;
    }

    /** Whether one of the product's fitments is the vehicle "makeId-modelId-..." (its model when given). */
    static boolean fits(JsonObject p, String[] vehicle) {
        for (JsonElement e : p.has("fitments") ? p.getAsJsonArray("fitments") : new JsonArray()) {
            JsonObject f = e.getAsJsonObject();
            if (vehicle[0].equals(Store.text(f.get("makeId")))
                    && (vehicle.length < 2 || vehicle[1].equals(Store.text(f.get("modelId"))))) {
                return true;
            }
        }
        return false;
    }

    /** Whether the product has each attribute value asked for (empty values ask for nothing). */
    static boolean hasAttributes(JsonObject p, JsonObject attrs) {
        JsonObject own = p.has("attributes") ? p.getAsJsonObject("attributes") : new JsonObject();
        for (Map.Entry<String, JsonElement> a : attrs.entrySet()) {
            String v = a.getValue().isJsonNull() ? "" : a.getValue().getAsString();
            if (!v.isEmpty() && !v.equals(Json.str(own, a.getKey()))) {
                return false;
            }
        }
        return true;
    }

    static long num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsLong() : 0;
    }

    static long inqueryTimes(JsonObject m) {
        return m.has("inqueryTimes") ? m.get("inqueryTimes").getAsLong() : 10;
    }

    /** A price shows when the product shows it to all, or after the member asked for it. */
    static boolean pricePermitted(Store st, JsonObject m, JsonObject p) {
        if (Json.bool(p, "pricePermission")) {
            return true;
        }
        for (JsonObject a : st.where("price_asks", "userId", m.get("userId"))) {
            if (Store.text(a.get("productId")).equals(Store.text(p.get("id")))) {
                return true;
            }
        }
        return false;
    }

    static JsonObject detail(Store st, JsonObject m, JsonObject p) {
        JsonObject brand = st.first("mall_brands", "id", p.get("brandId"));
        JsonObject attributes = p.has("attributes") ? p.getAsJsonObject("attributes") : new JsonObject();
        JsonObject productDetail = Json.obj("id", Store.text(p.get("id")), "name", p.get("name"), "sn", p.get("sn"),
                "image", p.get("image"), "pn", p.get("pn"), "brandName", brand == null ? null : brand.get("name"),
                "productFirmName", p.get("firmName"), "unit", p.get("unit"), "warranty", p.get("warranty"),
                "packInfo", p.get("packInfo"), "xiuxiuCoin", p.get("xiuxiuCoin"), "sales", p.get("sales"), "wellpercent", p.get("wellPercent"),
                "attributeInfo", Json.arr(attributes),
                "productImageData", Json.arr(Json.obj("large", p.get("image"))),
                "promotion", new JsonArray());
        boolean permitted = pricePermitted(st, m, p);
        JsonObject sale = Json.obj("price", permitted ? p.get("price") : Json.of(0),
                "taxPrice", permitted ? p.get("taxPrice") : Json.of(0),
                "marketPrice", p.get("marketPrice"), "stock", p.get("stock"), "offShelf", false,
                "isReserve", p.get("isReserve"), "reservePeriod", p.get("reservePeriod"));
        JsonObject salesDetail = Json.obj("inqueryTimes", inqueryTimes(m), "purchaseTimes", 99,
                "pricePermission", permitted, "isAllowInquiry", p.get("allowInquiry"), "productSale", sale);
        return Json.obj("productDetail", productDetail, "salesDetail", salesDetail,
                "specifications", new JsonArray(), "specificationVal", new JsonArray(),
                "localSupplier", p.has("localSuppliers") ? p.get("localSuppliers") : new JsonArray());
    }
}
