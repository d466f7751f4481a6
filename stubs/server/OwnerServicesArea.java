package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Car-owner services of a garage: reservations (J077), its car owners (J079), its photo album
 * (J080), the experts' corner (J081) and repair-help requests to the experts (J082).
 * Tables:
 *   reservations {id, serviceShopId, ownerId, ownerName, ownerMobile, ownerVehicleId,
 *     ownerVehicleName, reservationDate, serviceCategory, memo, reservationStatusCode (waitConfirm,
 *     success, failure, cancel), serviceOrderId}.
 *   garage_images {id, garageId, url}: the album of each garage (members.garageId).
 *   experts_corner {garageId (0 = every garage), title, content, supplierShop {...}}: the text and
 *     the expert shop shown in the experts' corner (its goods counts are its shop_products).
 *   repair_reward_types {name, value, desc}; repair_orders {id, memberUserId, sn, createDate, vin,
 *     vehicle names and ids, engine, engineCapacity, transmission, mileagesh, productionDate,
 *     repairHistory, remark, difficultRequest, rewardTypeName, rewardTypeValue, photos, audios, videos}.
 * A garage's car owners are the owners (CloudArea) of its workshop.
 */
public final class OwnerServicesArea implements Area {
    static final String[][] RESERVATION_STATUS = {{"waitConfirm", "待确认"}, {"success", "已接受"},
            {"failure", "已拒绝"}, {"cancel", "已取消"}};

    @Override
    public void register(final Server s) {
        registerRepairOrders(s);
        // Reservations of the shop: status waitConfirm lists those still to answer, confirmed the others.
        s.route("/api/member/reservation/{shopId}/ownerReservations.jhtml", Server.Auth.USER, req -> {
            String filter = req.param("status");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject r : s.store().where("reservations", "serviceShopId", req.pathParam("shopId"))) {
                boolean waiting = "waitConfirm".equals(Json.str(r, "reservationStatusCode"));
                if ("waitConfirm".equals(filter) ? waiting : !waiting) {
                    list.add(r);
                }
            }
            list.sort(Comparator.comparing((JsonObject r) -> Json.str(r, "reservationDate")).reversed());
            JsonArray data = new JsonArray();
            for (JsonObject r : WorkshopArea.page(list, WorkshopArea.pageNo(req))) {
                data.add(reservation(r));
            }
            return Reply.ok(Json.obj("success", true, "data", Json.obj("reservationList", data)));
        });
        s.route("/api/member/reservation/{id}.jhtml", Server.Auth.USER, req -> {
            JsonObject r = s.store().first("reservations", "id", req.pathParam("id"));
            if (r == null) {
                return Reply.ok(Json.obj("success", false, "msg", "预约不存在"));
            }
            return Reply.ok(Json.obj("success", true, "data", Json.obj("reservationStatus", reservation(r))));
        });
        // Accepting opens a service order (waiting for the car) for the reservation.
        s.route("/api/member/reservation/{id}/acceptReservation.jhtml", Server.Auth.USER, req -> {
            synchronized (s.store()) {
                JsonObject r = s.store().first("reservations", "id", req.pathParam("id"));
                if (r == null || !"waitConfirm".equals(Json.str(r, "reservationStatusCode"))) {
                    return Reply.ok(Json.obj("success", false, "msg", "该预约已处理"));
                }
                long id = s.store().nextId("service_orders");
                s.store().insert("service_orders", Json.obj("id", id, "serviceShopId", r.get("serviceShopId"),
                        "sn", "SO" + String.format("%012d", id), "createDate", WorkshopArea.now(),
                        "ownerId", r.get("ownerId"), "ownerName", r.get("ownerName"), "ownerMobile", r.get("ownerMobile"),
                        "vehicleName", r.get("ownerVehicleName"), "vehicleNumber", r.get("ownerVehicleNumber"),
                        "expectReturnDate", r.get("reservationDate"), "serviceStatusCode", "created",
                        "serviceCategory", r.get("serviceCategory"), "description", r.get("memo"),
                        "ownerSource", "system", "sourceTypeName", "车主预约"));
                r.addProperty("reservationStatusCode", "success");
                r.addProperty("serviceOrderId", id);
                return Reply.ok(Json.obj("success", true, "msg", "已接受预约", "data", Json.obj("reservationStatus", reservation(r))));
            }
        });
        s.route("/api/member/reservation/{id}/refuseReservation.jhtml", Server.Auth.USER, req -> {
            synchronized (s.store()) {
                JsonObject r = s.store().first("reservations", "id", req.pathParam("id"));
                if (r == null || !"waitConfirm".equals(Json.str(r, "reservationStatusCode"))) {
                    return Reply.ok(Json.obj("success", false, "msg", "该预约已处理"));
                }
                r.addProperty("reservationStatusCode", "failure");
                JsonObject status = reservation(r);
                status.remove("serviceOrderId");
                return Reply.ok(Json.obj("success", true, "msg", "已拒绝预约", "data", Json.obj("reservationStatus", status)));
            }
        });

        // The garage's car owners, and one of them with the vehicles.
        s.route("/api/member/{garageId}/serviceOwners.jhtml", Server.Auth.USER, req -> {
            JsonObject shop = s.store().first("service_shops", "garageId", req.pathParam("garageId"));
            JsonArray list = new JsonArray();
            if (shop != null) {
                for (JsonObject o : s.store().where("owners", "serviceShopId", shop.get("serviceShopId"))) {
                    list.add(Json.obj("ownerId", o.get("id"), "ownerName", o.get("realName"),
                            "ownerMobile", o.get("mobile"), "namePinYin", o.get("namePinYin")));
                }
            }
            return Reply.ok(Json.obj("success", true, "data", Json.obj("ownerList", list)));
        });
        s.route("/api/member/owners/{ownerId}.jhtml", Server.Auth.USER, req -> {
            JsonObject o = s.store().first("owners", "id", req.pathParam("ownerId"));
            if (o == null) {
                return Reply.ok(Json.obj("success", false, "msg", "车主不存在"));
            }
            JsonArray vehicles = new JsonArray();
            for (JsonObject v : s.store().where("vehicles", "ownerId", o.get("id"))) {
                vehicles.add(Json.obj("vehicleNumber", Json.str(v, "vehicleNumberPrefix") + Json.str(v, "vehicleNumber"),
                        "vehicleName", v.get("vehicleName")));
            }
            return Reply.ok(Json.obj("success", true, "data", Json.obj("ownerList", Json.obj("ownerId", o.get("id"),
                    "ownerName", o.get("realName"), "ownerMobile", o.get("mobile"), "gender", o.get("gender"),
                    "vehicles", vehicles))));
        });

        // The garage's photo album: list, add (images[i]) and delete (the urls given).
        s.route("/api/member/{garageId}/images.jhtml", Server.Auth.USER, req -> {
            JsonArray data = new JsonArray();
            for (JsonObject i : s.store().where("garage_images", "garageId", req.pathParam("garageId"))) {
                data.add(Json.obj("id", i.get("id"), "url", i.get("url")));
            }
            return Reply.ok(Json.obj("success", true, "data", data));
        });
        s.route("/api/member/{garageId}/images/add.jhtml", Server.Auth.USER, req -> {
            List<String> urls = new ArrayList<>();
            for (int i = 0; req.param("images[" + i + "]") != null; i++) {
                urls.add(req.param("images[" + i + "]"));
            }
            if (urls.isEmpty()) {
                return Reply.ok(Json.obj("success", false, "msg", "请先选择照片"));
            }
            synchronized (s.store()) {
                for (String url : urls) {
                    s.store().insert("garage_images", Json.obj("garageId", Long.parseLong(req.pathParam("garageId")), "url", url));
                }
            }
            return Reply.ok(Json.obj("success", true, "msg", "上传成功"));
        });
        s.route("/api/member/{garageId}/images/delete.jhtml", Server.Auth.USER, req -> {
            int n = 0;
            synchronized (s.store()) {
                for (java.util.Map.Entry<String, List<String>> e : req.fields().entrySet()) {
                    for (String url : e.getValue()) {
                        for (JsonObject i : s.store().where("garage_images", "url", url)) {
                            if (String.valueOf(Json.num(i, "garageId")).equals(req.pathParam("garageId"))) {
                                s.store().remove("garage_images", "id", i.get("id"));
                                n++;
                            }
                        }
                    }
                }
            }
            return n == 0 ? Reply.ok(Json.obj("success", false, "msg", "请选择要删除的照片"))
                    : Reply.ok(Json.obj("success", true, "msg", "删除成功"));
        });

        // The experts' corner of the member's garage.
        s.route("/api/repairOrder/indexContext.jhtml", Server.Auth.USER, req -> {
            JsonObject corner = null;
            for (JsonObject c : s.store().table("experts_corner")) {
                long g = Json.num(c, "garageId");
                if (String.valueOf(g).equals(req.param("memberId")) || (g == 0 && corner == null)) {
                    corner = c;
                }
            }
            if (corner == null) {
                return Reply.ok(Json.obj("success", false, "msg", "暂无大师在线"));
            }
            JsonObject shop = corner.getAsJsonObject("supplierShop").deepCopy();
            int goods = s.store().where("shop_products", "shopId", shop.get("id")).size();
            shop.addProperty("productTotalCount", goods);
            shop.addProperty("productShowCount", goods);
            return Reply.ok(Json.obj("success", true, "data", Json.obj(
                    "content", Json.obj("title", corner.get("title"), "content", corner.get("content")),
                    "supplierShop", shop)));
        });
    }

    /** Paid repair-help requests to the experts (J082). */
    private static void registerRepairOrders(final Server s) {
        // Registered first, so the named paths below take precedence over "{id}".
        s.route("/api/repairOrder/{id}.jhtml", Server.Auth.USER, req -> {
            JsonObject o = s.store().first("repair_orders", "id", req.pathParam("id"));
            return o == null ? Reply.ok(Json.obj("success", false, "msg", "报修单不存在"))
                    : Reply.ok(Json.obj("success", true, "data", o.deepCopy()));
        });
        s.route("/api/admin/repairOrder/rewardTypes.jhtml", Server.Auth.USER, req ->
                Reply.ok(Json.obj("success", true, "data", s.store().array("repair_reward_types"))));
        s.route("/api/repairOrder/create.jhtml", Server.Auth.USER, req -> {
            if (req.param("remark", "").trim().isEmpty()) {
                return Reply.ok(Json.obj("success", false, "msg", "请填写故障描述"));
            }
            JsonObject reward = s.store().first("repair_reward_types", "name", req.param("rewardType"));
            JsonObject member = req.member();
            JsonObject order;
            synchronized (s.store()) {
                long id = s.store().nextId("repair_orders");
                order = Json.obj("id", id, "memberUserId", member.get("userId"),
                        "sn", "BX" + String.format("%08d", id), "createDate", WorkshopArea.now(),
                        "rewardTypeName", reward == null ? null : reward.get("name"),
                        "rewardTypeValue", reward == null ? null : reward.get("value"));
                // A vehicle picked by hand comes as ids: its names are those of its row.
                JsonObject picked = InquiryArea.yearVehicle(s.store(), req.param("vehicleSubmodelId"));
                if (picked != null) {
                    order.add("vehicleMakeName", picked.get("makeName"));
                    order.add("vehicleModelName", picked.get("modelName"));
                    order.addProperty("vehicleSubmodelName", InquiryArea.yearName(picked));
                }
                for (String f : new String[]{"vin", "vehicleMakeId", "vehicleModelId", "vehicleSubmodelId", "vehicleMakeName",
                        "vehicleModelName", "vehicleSubmodelName", "engine", "engineCapacity", "transmission", "mileagesh",
                        "productionDate", "repairHistory", "remark", "difficultRequest", "photos", "audios", "videos"}) {
                    if (req.param(f) != null && !("productionDate".equals(f) && req.param(f).isEmpty())) {
                        order.addProperty(f, req.param(f));
                    }
                }
                s.store().insert("repair_orders", order);
            }
            return Reply.ok(Json.obj("success", true, "msg", "报修单创建成功", "data", Json.obj("id", order.get("id"))));
        });
        s.route("/api/repairOrder/list.jhtml", Server.Auth.USER, req -> {
            List<JsonObject> mine = s.store().where("repair_orders", "memberUserId", req.member().get("userId"));
            mine.sort(Comparator.comparingLong((JsonObject o) -> Json.num(o, "id")).reversed());
            JsonArray data = new JsonArray();
            for (JsonObject o : WorkshopArea.page(mine, WorkshopArea.pageNo(req))) {
                data.add(o.deepCopy());
            }
            return Reply.ok(Json.obj("success", true, "data", data));
        });
    }

    static JsonObject reservation(JsonObject r) {
        JsonObject o = r.deepCopy();
        String code = Json.str(r, "reservationStatusCode");
        String name = code;
        for (String[] st : RESERVATION_STATUS) {
            if (st[0].equals(code)) {
                name = st[1];
            }
        }
        o.addProperty("reservationStatusName", name);
        o.addProperty("orderStatusCode", code);
        o.addProperty("orderStatusName", name);
        JsonObject order = r.has("serviceOrderId") ? Server.get().store().first("service_orders", "id", r.get("serviceOrderId")) : null;
        if (order != null) {
            o.addProperty("serviceOrderStatus", Json.str(order, "serviceStatusCode"));
        }
        return o;
    }
}
