/*
 * Builds the member's cart view from cart_items on each request. A line bought from a quote is
 * repriced by quoted, which works on a deep copy, so the stored product keeps its own price. Lines
 * are grouped per shop in first-seen order through two LinkedHashMaps, and only ticked lines add
 * to the shop and cart totals. The edit, delete and receiver routes change the store or the member
 * object under the store's lock and answer with a freshly built cart. mine compares userId, so
 * these routes touch only the member's own lines.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The cart (job J023): list grouped by supplier shop with totals of the ticked lines, change a
 * line's quantity, delete lines, change the receiver. Lines live in table cart_items {id, userId,
 * productId, quantity, priceFlag} (MallArea's add fills it); products come from mall_products
 * (supplierShopId / supplierShopName, else the mall's own shop, id 0, whose contacts are the platform's service); a line
 * bought from a quote is its supplier's, as the checkout groups it. A shop group lists its shop's contacts
 * (SettleArea.contacts), the first one selected, whom its 投诉 / 聊天 / 电话 reach. The app sends the ticked lines as
 * cartItemIdArray ("12,15,"); totals count only those, and spot and pre-order lines may not be
 * ticked together (the app checks that before settling). A line shows its product's quality,
 * 现货 / 预订, and where it came from (productType: 询价 for a quote put in the cart, else 商城).
 */
public final class CartArea implements Area {
    static final long OWN_SHOP_ID = 0;
    static final String OWN_SHOP_NAME = "修修商城自营";

    @Override
    public void register(final Server s) {
        final Store st = s.store();

        s.route("/api/carts/list.jhtml", Server.Auth.USER, req -> {
            synchronized (st) {
                return Reply.ok(cart(st, req.member(), ids(req.param("cartItemIdArray")), "true".equals(req.param("isAllCheck"))));
            }
        });

        s.route("/api/carts/edit.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            synchronized (st) {
                JsonObject line = mine(st, m, req.param("cartItemId"));
                if (line == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "购物车中没有该商品"));
                }
                int quantity = Integer.parseInt(req.param("quantity", "1"));
                JsonObject p = st.first("mall_products", "id", line.get("productId"));
                if (quantity < 1) {
                    return Reply.ok(Json.obj("success", false, "msg", "数量不能小于1"));
                }
                if (p != null && !Json.bool(p, "isReserve") && quantity > MallArea.num(p, "stock")) {
                    return Reply.ok(Json.obj("success", false, "msg", "库存不足"));
                }
                line.addProperty("quantity", quantity);
                return Reply.ok(cart(st, m, ids(req.param("cartItemIdArray")), false));
            }
        });

        s.route("/api/carts/deletes.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            synchronized (st) {
                for (String id : ids(req.param("delIdArray"))) {
                    JsonObject line = mine(st, m, id);
                    if (line != null) {
                        st.table("cart_items").remove(line);
                    }
                }
                return Reply.ok(cart(st, m, ids(req.param("cartItemIdArray")), false));
            }
        });

        s.route("/api/carts/changeReceiver.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            synchronized (st) {
                JsonObject r = st.first("receivers", "id", req.param("receiverId"));
                if (r == null || !Store.text(r.get("userId")).equals(Store.text(m.get("userId")))) {
                    return Reply.ok(Json.obj("success", false, "msg", "收货地址不存在"));
                }
                m.add("cartReceiverId", r.get("id"));
                return Reply.ok(cart(st, m, ids(req.param("cartItemIdArray")), false));
            }
        });
    }

    static Set<String> ids(String list) {
        Set<String> out = new HashSet<>();
        if (list != null) {
            for (String id : list.split(",")) {
                if (!id.trim().isEmpty()) {
                    out.add(id.trim());
                }
            }
        }
        return out;
    }

    /** The line's product as bought: a line from a quote keeps the quote's price (also with a 专票), warranty and supplier. */
    static JsonObject quoted(Store st, JsonObject m, JsonObject line, JsonObject p) {
        JsonObject bid = line.has("enquiryBidId") ? InquiryArea.bid(st, m, Store.text(line.get("enquiryBidId"))) : null;
        if (bid == null) {
            return p;
        }
        p = p.deepCopy();
        p.add("price", bid.get("price"));
        p.add("taxPrice", bid.get("price"));
        p.add("warranty", bid.get("warrantyName"));
        p.add("supplierShopId", bid.get("supplierId"));
        p.add("supplierShopName", bid.get("supplierName"));
        return p;
    }

    static JsonObject mine(Store st, JsonObject m, String id) {
        JsonObject line = st.first("cart_items", "id", id);
        return line != null && Store.text(line.get("userId")).equals(Store.text(m.get("userId"))) ? line : null;
    }

    /** The member's cart; lines in checked (or all when allChecked) count in the totals. */
    static JsonObject cart(Store st, JsonObject m, Set<String> checked, boolean allChecked) {
        Map<String, JsonObject> shops = new LinkedHashMap<>();
        Map<String, JsonArray> shopItems = new LinkedHashMap<>();
        JsonArray allItems = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal totalParticular = BigDecimal.ZERO;
        int quantity = 0;
        for (JsonObject line : st.where("cart_items", "userId", m.get("userId"))) {
            JsonObject p = st.first("mall_products", "id", line.get("productId"));
            if (p == null) {
                continue;
            }
            p = quoted(st, m, line, p);
            String shopId = p.has("supplierShopId") ? Store.text(p.get("supplierShopId")) : String.valueOf(OWN_SHOP_ID);
            String shopName = p.has("supplierShopName") ? Json.str(p, "supplierShopName") : OWN_SHOP_NAME;
            boolean isChecked = allChecked || checked.contains(Store.text(line.get("id")));
            BigDecimal price = p.get("price").getAsBigDecimal();
            BigDecimal subtotal = price.multiply(BigDecimal.valueOf(MallArea.num(line, "quantity")));
            JsonObject brand = st.first("mall_brands", "id", p.get("brandId"));
            JsonObject item = Json.obj("cartItemId", line.get("id"), "prodId", p.get("id"), "prodName", p.get("name"),
                    "productSn", p.get("sn"), "image", p.get("image"), "price", price, "price_simple", price,
                    "price_particular", p.get("taxPrice"), "marketPrice", p.get("marketPrice"),
                    "quantity", line.get("quantity"), "subtotal", subtotal, "pkg", p.get("packInfo"),
                    "brand", brand == null ? null : brand.get("name"), "quality", p.get("quality"), "warrantyInfo", p.get("warranty"),
                    "isReserve", p.get("isReserve"), "prodState", Json.bool(p, "isReserve") ? "预订" : "现货",
                    "productType", line.has("enquiryBidId") || line.has("quotationItemId") || line.has("immediatelyQuote") ? "询价" : "商城",
                    "isExpired", false, "isChecked", isChecked);
            allItems.add(item);
            if (!shops.containsKey(shopId)) {
                JsonArray contacts = SettleArea.contacts(st, shopId);
                if (contacts.size() > 0) {
                    contacts.get(0).getAsJsonObject().addProperty("isSelect", true);
                }
                shops.put(shopId, Json.obj("supplierShopId", Long.parseLong(shopId), "supplierShopName", shopName,
                        "supplierInfoList", contacts));
                shopItems.put(shopId, new JsonArray());
            }
            shopItems.get(shopId).add(item);
            if (isChecked) {
                total = total.add(subtotal);
                totalParticular = totalParticular.add(p.get("taxPrice").getAsBigDecimal().multiply(BigDecimal.valueOf(MallArea.num(line, "quantity"))));
                quantity += MallArea.num(line, "quantity");
            }
        }
        JsonArray shopCarts = new JsonArray();
        for (Map.Entry<String, JsonObject> e : shops.entrySet()) {
            JsonObject shop = e.getValue();
            BigDecimal shopTotal = BigDecimal.ZERO;
            int shopQuantity = 0;
            boolean allShopChecked = true;
            for (com.google.gson.JsonElement el : shopItems.get(e.getKey())) {
                JsonObject it = el.getAsJsonObject();
                if (it.get("isChecked").getAsBoolean()) {
                    shopTotal = shopTotal.add(it.get("subtotal").getAsBigDecimal());
                    shopQuantity += it.get("quantity").getAsInt();
                } else {
                    allShopChecked = false;
                }
            }
            shop.add("cartItems", shopItems.get(e.getKey()));
            shop.add("price", Json.of(shopTotal));
            shop.addProperty("quantity", shopQuantity);
            shop.addProperty("isCheck", allShopChecked);
            shopCarts.add(shop);
        }
        JsonObject receiver = receiver(st, m);
        JsonObject cart = Json.obj("quantity", quantity, "totalPrice", total, "totalPriceSimple", total,
                "totalPriceParticular", totalParticular, "cartItemNum", allItems.size(),
                "receiverId", receiver == null ? null : Store.text(receiver.get("id")),
                "receiverAddress", receiver == null ? null : Json.str(receiver, "areaName") + Json.str(receiver, "address"),
                "shopCarts", shopCarts, "cartItems", allItems);
        return Json.obj("success", true, "data", Json.obj("cart", cart, "totalProductNum", allItems.size()));
    }

    /** The receiver chosen for the cart, else the member's default (or first) one. */
    static JsonObject receiver(Store st, JsonObject m) {
        List<JsonObject> mine = new ArrayList<>(st.where("receivers", "userId", m.get("userId")));
        if (m.has("cartReceiverId")) {
            for (JsonObject r : mine) {
                if (Store.text(r.get("id")).equals(Store.text(m.get("cartReceiverId")))) {
                    return r;
                }
            }
        }
        for (JsonObject r : mine) {
            if (Json.bool(r, "isDefault")) {
                return r;
            }
        }
        return mine.isEmpty() ? null : mine.get(0);
    }
}
