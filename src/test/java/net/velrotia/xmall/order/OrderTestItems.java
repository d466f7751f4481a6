/*
 * Finds an order's item in the server's store by going through each of its groups, and returns
 * that item's status as stored.
 */
package net.velrotia.xmall.order;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import server.Server;

/** Reads an order item's status from the server stand-in's store. */
final class OrderTestItems {

    private OrderTestItems() {
    }

    static String status(int orderId, int orderItemId) {
        // If no order has this id, `order` is null and the loop below throws.
        JsonObject order = Server.get().store().first("orders", "id", orderId);
        for (JsonElement g : order.getAsJsonArray("groups")) {
            for (JsonElement it : g.getAsJsonObject().getAsJsonArray("items")) {
                if (it.getAsJsonObject().get("orderItemId").getAsInt() == orderItemId) {
                    return it.getAsJsonObject().get("status").getAsString();
                }
            }
        }
        // The order exists but has no item with this id.
        return null;
    }
}
