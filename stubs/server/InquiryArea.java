package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Inquiries (询价 / 询货, jobs J040, J041, J050): identify the vehicle, publish an inquiry with its
 * part lines, list and show it back.
 * Seed tables:
 *   vin_vehicles {vin, facId, facName, makeId, makeName, modelId, modelName, vehicleFullName,
 *     vehicleName, source, plateNumber, translateParams {facType, facNumber, seriesNumber, models,
 *     modelYear, brandNumber, grpId}}: what a VIN decodes to (one VIN may have several factories);
 *   inquiry_suppliers {supplierId, supplierName, userName, mobile, fixPhone, complainTel,
 *     imUserName, makeIds [..]}: suppliers that quote for the makes listed;
 *   insurances {id, name, sub (index letter), supplierIds, makeIds [..]};
 *   qualities {id, name, shortName, text, introduction};
 *   special_descs {name, qualityIds [..]}: special-part descriptions a line may carry;
 *   part_names {name, partGroupId, partGroupName, partNo, ssssPrice, facNumber, optional EPC place
 *     brandNumber, seriesNumber, imageNumber, pageNumber, potsNumber, realFlag, imageFlag (EpcArea)}:
 *     part names the search suggests and the OE numbers a name translates to (one name may give
 *     several numbers);
 *   repair_items {category, itemList [{itemId, itemName, partInfoList [{name}]}]}.
 * Tables the handlers fill: enquiries {id, sn, userId, status, createDate, vehicle fields,
 *   items [{id, name, amount, oem, partGroupId, partGroupName, status, bidList [..]}], ...};
 *   vin_history {id, userId, vin_code, plateNumber, carInfo, createTime};
 *   garage_vehicles {id, userId, vin, plateNumber} (VIN and plate the garage recorded together).
 * Seeded: enquiries (one quoted inquiry of 13800000001), quotations {id, sn, userId, enquiryId,
 *   supplierId, shopName, status quoted | ordered | canceled, vehicleName, expireDate, items [{id,
 *   productId, productName, productSn, quality, brandName, quantity, quotationPrice, ...}]}.
 * The member's chain shops are chain_shops with serviceShopId = the member's garageId.
 */
public final class InquiryArea implements Area {
    private static final int PAGE_SIZE = 10;
    private static final SimpleDateFormat DAY = FinanceArea.format("yyyy-MM-dd HH:mm");

    @Override
    public void register(final Server s) {
        final Store st = s.store();

        // ---- J040: vehicle identification ----

        // Factories a VIN may belong to.
        s.route("/api/vehicle/facInfosByVin.jhtml", Server.Auth.USER, req -> {
            String vin = req.param("vin", "").trim().toUpperCase(Locale.ROOT);
            if (vin.length() != 17) {
                return Reply.ok(Json.obj("success", false, "msg", "请输入17位车架号"));
            }
            Map<String, JsonObject> facs = new LinkedHashMap<>();
            for (JsonObject v : st.where("vin_vehicles", "vin", vin)) {
                facs.put(str(v, "facId"), Json.obj("facId", str(v, "facId"), "facName", str(v, "facName")));
            }
            if (facs.isEmpty()) {
                return Reply.ok(Json.obj("success", false, "msg", "该车架号无法解析，请仔细检查"));
            }
            return Reply.ok(Json.obj("success", true, "data", new ArrayList<>(facs.values())));
        });

        // Vehicles of a VIN within one factory, with the suppliers that quote for them; the query is
        // kept in the member's VIN history.
        s.route("/api/vehicle/carInfosByVin.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            String vin = req.param("vin", "").trim().toUpperCase(Locale.ROOT);
            String facId = req.param("facId", "");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject v : st.where("vin_vehicles", "vin", vin)) {
                if (facId.isEmpty() || facId.equals(str(v, "facId"))) {
                    JsonObject out = Json.without(v, "facId", "facName");
                    out.add("matchSupplierList", suppliersFor(st, str(v, "makeId")));
                    JsonObject recorded = garageVehicle(st, m, vin, null);
                    if (recorded != null && !str(recorded, "plateNumber").isEmpty()) {
                        out.addProperty("plateNumber", str(recorded, "plateNumber"));
                    }
                    found.add(out);
                }
            }
            if (found.isEmpty()) {
                return Reply.ok(Json.obj("success", false, "msg", "该车架号无法解析，请仔细检查"));
            }
            synchronized (st) {
                st.remove("vin_history", "vin_code", vin);
                st.insert("vin_history", Json.obj("userId", m.get("userId"), "vin_code", vin,
                        "plateNumber", str(found.get(0), "plateNumber"),
                        "carInfo", str(found.get(0), "vehicleFullName"),
                        "createTime", DAY.format(new Date())));
            }
            return Reply.ok(Json.obj("success", true, "data", found));
        });

        // The mall search's VIN lookup: the vehicles of a VIN (any factory), named as the search
        // screen lists them, with the make, model, sub-model, engine and gearbox ids it filters the
        // product list by (empty where unknown).
        s.route("/api/shop/vehicle/carInfosByVin.jhtml", Server.Auth.USER, req -> {
            String vin = req.param("vin", "").trim().toUpperCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject v : st.where("vin_vehicles", "vin", vin)) {
                found.add(Json.obj("name", v.get("vehicleFullName"), "cj", v.get("facName"), "pp", v.get("makeName"),
                        "chexi", v.get("modelName"), "makeId", v.get("makeId"), "modelId", v.get("modelId"),
                        "subModelId", str(v, "subModelId"), "engineId", str(v, "engineId"), "transId", str(v, "transId")));
            }
            if (found.isEmpty()) {
                return Reply.ok(Json.obj("success", false, "msg", "该车架号无法解析，请仔细检查"));
            }
            return Reply.ok(Json.obj("success", true, "data", found));
        });

        // VIN the garage recorded for a plate.
        s.route("/api/vehicle/vinByPlateNumber.jhtml", Server.Auth.USER, req -> {
            String plate = req.param("plateNumber", "").trim().toUpperCase(Locale.ROOT);
            JsonObject recorded = garageVehicle(st, req.member(), null, plate);
            if (recorded == null) {
                for (JsonObject v : st.table("vin_vehicles")) {
                    if (plate.equalsIgnoreCase(str(v, "plateNumber"))) {
                        recorded = v;
                        break;
                    }
                }
            }
            if (recorded == null) {
                return Reply.ok(Json.obj("success", false, "msg", "未找到该车牌对应的车架号"));
            }
            return Reply.ok(Json.obj("success", true, "data", Json.obj("vin", str(recorded, "vin"))));
        });

        // Plates (and VINs) of the garage's vehicles starting with what was typed.
        s.route("/api/members/queryVehicleInfo.jhtml", Server.Auth.USER, req -> {
            String typed = req.param("vehicleSearch", "").trim().toUpperCase(Locale.ROOT);
            JsonArray list = new JsonArray();
            String userId = Store.text(req.member().get("userId"));
            for (JsonObject v : st.table("garage_vehicles")) {
                if (userId.equals(Store.text(v.get("userId"))) && str(v, "plateNumber").toUpperCase(Locale.ROOT).contains(typed)) {
                    list.add(Json.obj("vin", str(v, "vin"), "plateNumber", str(v, "plateNumber")));
                }
            }
            return Reply.ok(Json.obj("success", true, "data", Json.obj("vehicleInfoList", list)));
        });

        // Records a decoded VIN with the plate it was entered with.
        s.route("/api/vehicle/vin/parse/record.jhtml", Server.Auth.USER, req -> {
            JsonObject body = req.json() != null && req.json().isJsonObject() ? req.json().getAsJsonObject() : new JsonObject();
            String vin = str(body, "vin").toUpperCase(Locale.ROOT);
            String plate = str(body, "plateNumber").toUpperCase(Locale.ROOT);
            if (vin.isEmpty()) {
                return Reply.ok(Json.obj("success", false, "msg", "车架号为空"));
            }
            JsonObject m = req.member();
            synchronized (st) {
                JsonObject recorded = garageVehicle(st, m, vin, null);
                if (recorded == null) {
                    st.insert("garage_vehicles", Json.obj("userId", m.get("userId"), "vin", vin, "plateNumber", plate));
                } else if (!plate.isEmpty()) {
                    recorded.addProperty("plateNumber", plate);
                }
            }
            return Reply.ok(Json.obj("success", true));
        });

        // The member's VIN queries, latest first.
        s.route("/api/epc/vin/query/history/page.jhtml", Server.Auth.USER, req -> {
            List<JsonObject> mine = st.where("vin_history", "userId", req.member().get("userId"));
            List<JsonObject> latest = new ArrayList<>(mine);
            java.util.Collections.reverse(latest);
            return Reply.ok(Json.obj("success", true, "data", page(latest, req.param("pageNo", "1"))));
        });

        // Removes one of the member's VIN queries (open api, JSON body {id, vinCode}).
        s.route("/api/epc/vin/delete", Server.Auth.OPT, req -> {
            JsonObject body = req.json() != null && req.json().isJsonObject() ? req.json().getAsJsonObject() : new JsonObject();
            synchronized (st) {
                JsonObject row = st.first("vin_history", "id", str(body, "id"));
                if (row == null || !Store.text(row.get("userId")).equals(Store.text(req.member().get("userId")))) {
                    return Reply.ok(Json.obj("ResultCode", "10002", "ResultMsg", "记录不存在"));
                }
                st.table("vin_history").remove(row);
            }
            return Reply.ok(Json.obj("ResultCode", "10001", "ResultMsg", "删除成功"));
        });

        // Picking a vehicle by hand: the makes, a make's models and a model's years (the rest of the
        // full name) of the vehicles a VIN decodes to; a year's id is its row in vin_vehicles.
        s.route("/api/shop/vehicle/listMakes.jhtml", Server.Auth.USER, req -> {
            Map<String, JsonObject> makes = new LinkedHashMap<>();
            for (JsonObject v : st.table("vin_vehicles")) {
                makes.put(str(v, "makeId"), Json.obj("id", v.get("makeId"), "name", str(v, "makeName"), "pinyinInitial", ""));
            }
            return Reply.ok(Json.obj("success", true, "data", new ArrayList<>(makes.values())));
        });
        s.route("/api/shop/vehicle/listModels.jhtml", Server.Auth.USER, req -> {
            Map<String, JsonObject> models = new LinkedHashMap<>();
            for (JsonObject v : st.where("vin_vehicles", "makeId", req.param("makeId", ""))) {
                models.put(str(v, "modelId"), Json.obj("id", v.get("modelId"), "name", str(v, "modelName"), "manufacturer", str(v, "facName")));
            }
            return Reply.ok(Json.obj("success", true, "data", new ArrayList<>(models.values())));
        });
        s.route("/api/shop/vehicle/listYears.jhtml", Server.Auth.USER, req -> {
            Map<String, JsonObject> years = new LinkedHashMap<>();
            List<JsonObject> all = st.table("vin_vehicles");
            for (int i = 0; i < all.size(); i++) {
                JsonObject v = all.get(i);
                if (str(v, "makeId").equals(req.param("makeId", "")) && str(v, "modelId").equals(req.param("modelId", ""))) {
                    String name = yearName(v);
                    if (!years.containsKey(name)) {
                        years.put(name, Json.obj("id", i + 1, "makeId", v.get("makeId"), "modelId", v.get("modelId"), "name", name));
                    }
                }
            }
            return Reply.ok(Json.obj("success", true, "data", new ArrayList<>(years.values())));
        });

        // Suppliers that quote for a make.
        s.route("/api/enquiry/vehicle/supplier/matcher.jhtml", Server.Auth.USER, req ->
                Reply.ok(Json.obj("success", true, "data", suppliersFor(st, req.param("makeId", "")))));

        // Insurance companies that take insurance inquiries for a make, by index letter.
        s.route("/api/enquiry/insuranceInfos.jhtml", Server.Auth.USER, req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject i : st.table("insurances")) {
                if (containsId(i.getAsJsonArray("makeIds"), req.param("makeId", ""))) {
                    list.add(Json.without(i, "makeIds"));
                }
            }
            list.sort((a, b) -> str(a, "sub").compareTo(str(b, "sub")));
            return Reply.ok(Json.obj("success", true, "data", list));
        });

        // ---- J044: part names in a spoken sentence (the Shenzhen speech service) ----

        // The part names (part_names) that occur in the recognised text, longest first so that
        // "前刹车片" wins over a shorter name inside it; each name once.
        s.route("/api/speech/analysis", Server.Auth.NONE, req -> {
            String content = req.param("content", "");
            List<String> names = new ArrayList<>();
            for (JsonObject p : st.table("part_names")) {
                if (!names.contains(str(p, "name"))) {
                    names.add(str(p, "name"));
                }
            }
            names.sort((a, b) -> b.length() - a.length());
            List<String> found = new ArrayList<>();
            for (String name : names) {
                if (content.contains(name)) {
                    found.add(name);
                    content = content.replace(name, "");
                }
            }
            return Reply.ok(Json.obj("Status", "1", "Message", "", "Content", found));
        });

        // ---- J041: the inquiry form ----

        s.route("/api/enquiry/qualities.jhtml", Server.Auth.USER, req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject q : st.table("qualities")) {
                list.add(Json.obj("id", q.get("id"), "name", str(q, "name"), "shortName", str(q, "shortName"), "text", str(q, "text")));
            }
            return Reply.ok(Json.obj("success", true, "data", list));
        });

        // The special-part descriptions a line may carry (special_descs {name, qualityIds [..]}),
        // each with the qualities it asks for: their texts and names (none listed: any quality).
        s.route("/api/enquiry/specialDesc.jhtml", Server.Auth.USER, req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject d : st.table("special_descs")) {
                StringBuilder text = new StringBuilder();
                List<String> names = new ArrayList<>();
                for (JsonElement id : d.getAsJsonArray("qualityIds")) {
                    JsonObject q = st.first("qualities", "id", id);
                    text.append(str(q, "text")).append(' ');
                    names.add(str(q, "name"));
                }
                list.add(Json.obj("name", str(d, "name"), "qualities", names.isEmpty() ? "品质不限" : text.toString(), "qualityNames", names));
            }
            return Reply.ok(Json.obj("success", true, "data", list));
        });

        s.route("/api/enquiry/quality/introduction.jhtml", Server.Auth.USER, req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject q : st.table("qualities")) {
                list.add(Json.obj("name", str(q, "name"), "introduction", str(q, "introduction")));
            }
            return Reply.ok(Json.obj("success", true, "data", list));
        });

        // Contacts the inquiry may be sent under: the garage's users, the member as default.
        s.route("/api/member/user/enquiry/contacts.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject u : st.where("members", "garageId", m.get("garageId"))) {
                list.add(Json.obj("id", u.get("userId"), "name", str(u, "realName"), "mobile", str(u, "username"),
                        "isDefault", Store.text(u.get("userId")).equals(Store.text(m.get("userId")))));
            }
            return Reply.ok(Json.obj("success", true, "data", list));
        });

        // Chain shops of the member's garage; without isContainAll=false the list starts with "all".
        s.route("/api/member/garageChain/getShop.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            List<JsonObject> list = new ArrayList<>();
            if (!"false".equals(req.param("isContainAll"))) {
                list.add(Json.obj("id", 0, "name", "全部门店"));
            }
            for (JsonObject c : st.where("chain_shops", "serviceShopId", m.get("garageId"))) {
                list.add(Json.obj("id", c.get("id"), "name", str(c, "name")));
            }
            return Reply.ok(Json.obj("success", true, "data", list));
        });

        // Whether the garage has invoice details on file (invoice_infos), and their type (1 special).
        s.route("/api/members/invoice/info.jhtml", Server.Auth.USER, req -> {
            JsonObject info = st.first("invoice_infos", "userId", req.member().get("userId"));
            return Reply.ok(Json.obj("success", true, "data", Json.obj(
                    "isHasInvoiceInfo", info != null,
                    "invoiceType", info == null ? "none" : "1".equals(str(info, "invoiceType")) ? "particular" : "simple")));
        });

        // Part names containing the typed keyword.
        s.route("/api/enquiry/part/associates.jhtml", Server.Auth.USER, req -> {
            String keyword = req.param("keyword", "").trim();
            Map<String, JsonObject> names = new LinkedHashMap<>();
            if (!keyword.isEmpty()) {
                for (JsonObject p : st.table("part_names")) {
                    if (str(p, "name").contains(keyword)) {
                        names.put(str(p, "name"), Json.obj("name", str(p, "name"), "partGroupId", str(p, "partGroupId")));
                    }
                }
            }
            return Reply.ok(Json.obj("success", true, "data", new ArrayList<>(names.values())));
        });

        s.route("/api/enquiry/category/part/common/names.jhtml", Server.Auth.USER, req -> {
            Map<String, JsonObject> names = new LinkedHashMap<>();
            for (JsonObject p : st.table("part_names")) {
                names.put(str(p, "name"), Json.obj("name", str(p, "name"), "partGroupId", str(p, "partGroupId")));
            }
            return Reply.ok(Json.obj("success", true, "data", new ArrayList<>(names.values())));
        });

        s.route("/api/enquiry/repairItems.jhtml", Server.Auth.USER, req ->
                Reply.ok(Json.obj("success", true, "data", st.array("repair_items"))));

        // OE numbers a part name translates to for the vehicle (matched on the factory number when
        // the part record has one).
        s.route("/api/epc/oem/translate.jhtml", Server.Auth.USER, req -> {
            String name = field(req, "partGroupName").trim();
            String facNumber = field(req, "facNumber");
            List<JsonObject> results = new ArrayList<>();
            for (JsonObject p : st.table("part_names")) {
                // a part's name, or (for a part picked on a diagram) its OE number
                if (!str(p, "partNo").isEmpty() && (str(p, "name").equals(name) || str(p, "partNo").equals(name))
                        && (facNumber.isEmpty() || str(p, "facNumber").isEmpty() || facNumber.equals(str(p, "facNumber")))) {
                    results.add(Json.obj("partNo", str(p, "partNo"), "partName", str(p, "name"),
                            "partGroupId", str(p, "partGroupId"), "partGroupName", str(p, "partGroupName"),
                            "ssssPrice", str(p, "ssssPrice"), "facNumber", str(p, "facNumber"), "isUsable", "1"));
                    // Where the part sits in the EPC (EpcArea's diagrams), when the record says so.
                    for (String k : new String[] {"brandNumber", "seriesNumber", "imageNumber", "pageNumber", "potsNumber", "realFlag", "imageFlag"}) {
                        if (!str(p, k).isEmpty()) {
                            results.get(results.size() - 1).addProperty(k, str(p, k));
                        }
                    }
                }
            }
            JsonObject data = Json.obj("translateResultList", results, "imdQuoteList", new JsonArray());
            if (!results.isEmpty()) {
                JsonObject first = results.get(0);
                data.add("translateResult", Json.obj("partNo", str(first, "partNo"), "partName", str(first, "partName"),
                        "partGroupId", str(first, "partGroupId"), "ssssPrice", str(first, "ssssPrice")));
            }
            return Reply.ok(Json.obj("success", true, "data", data));
        });

        // Publishes an inquiry (JSON body): needs a vehicle and at least one named part line.
        s.route("/api/enquiry/publish.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            boolean form = !req.param("itemCount", "").isEmpty();
            JsonObject body = !form && req.json() != null && req.json().isJsonObject() ? req.json().getAsJsonObject() : new JsonObject();
            JsonArray items = body.has("items") && body.get("items").isJsonArray() ? body.getAsJsonArray("items") : new JsonArray();
            if (form) {
                // The generic-goods form (J045) posts multipart fields: type, itemCount,
                // items_<i>_name / _amount / _brand / _brandId / _params (JSON) / _images (repeated),
                // shops (JSON {shops: [{id, supplierId}]}); a goods type instead of a vehicle.
                if (req.param("type", "").isEmpty() || st.where("generic_params", "type", req.param("type", "")).isEmpty()) {
                    return Reply.ok(Json.obj("success", false, "msg", "询货类型不存在"));
                }
                body = new JsonObject();
                for (Map.Entry<String, List<String>> f : req.fields().entrySet()) {
                    if (!f.getKey().startsWith("items_") && !f.getValue().isEmpty()) {
                        body.addProperty(f.getKey(), f.getValue().get(0));
                    }
                }
                if (body.has("shops")) {
                    body.add("shops", new com.google.gson.JsonParser().parse(str(body, "shops")));
                }
                body.addProperty("vehicleFullName", req.param("vehicleName", ""));
                int count = Integer.parseInt(req.param("itemCount", "0"));
                for (int i = 0; i < count; i++) {
                    String k = "items_" + i + "_";
                    JsonObject item = Json.obj("name", req.param(k + "name", ""), "quantity", Integer.parseInt(req.param(k + "amount", "1")),
                            "brand", req.param(k + "brand", ""), "brandId", req.param(k + "brandId", ""),
                            "images", Json.arr(req.params(k + "images").toArray()));
                    item.add("params", new com.google.gson.JsonParser().parse(req.param(k + "params", "[]")));
                    items.add(item);
                }
                body.add("items", items);
            }
            if (str(body, "makeId").isEmpty() && str(body, "vehicleFullName").isEmpty() && str(body, "itemCount").isEmpty()) {
                return Reply.ok(Json.obj("success", false, "msg", "请先选择车型"));
            }
            if (items.size() == 0) {
                return Reply.ok(Json.obj("success", false, "msg", "请添加询货项"));
            }
            JsonArray lines = new JsonArray();
            synchronized (st) {
                for (JsonElement e : items) {
                    JsonObject item = e.getAsJsonObject();
                    if (str(item, "name").trim().isEmpty()) {
                        return Reply.ok(Json.obj("success", false, "msg", "配件名称不能为空"));
                    }
                    JsonObject line = item.deepCopy();
                    line.addProperty("id", st.nextId("enquiry_items"));
                    line.addProperty("amount", item.has("quantity") ? Json.num(item, "quantity") : 1);
                    line.remove("quantity");
                    line.addProperty("status", "bidding");
                    line.add("bidList", new JsonArray());
                    lines.add(line);
                    st.insert("enquiry_items", Json.obj("id", line.get("id")));
                }
                long id = st.nextId("enquiries");
                JsonObject enquiry = body.deepCopy();
                enquiry.addProperty("id", id);
                enquiry.addProperty("sn", String.format(Locale.ROOT, "XJ%s%04d", FinanceArea.format("yyyyMMdd").format(new Date()), id));
                enquiry.add("userId", m.get("userId"));
                enquiry.addProperty("vehicleName", str(body, "vehicleFullName"));
                enquiry.addProperty("createDate", System.currentTimeMillis());
                enquiry.addProperty("status", "bidding");
                enquiry.addProperty("type", str(body, "type").isEmpty() ? "enquiry" : str(body, "type"));
                enquiry.addProperty("viewed", false);
                enquiry.add("items", lines);
                st.insert("enquiries", enquiry);
                if (body.has("invoiceType")) {
                    m.addProperty("enquiryInvoiceType", str(body, "invoiceType"));
                }
                return Reply.ok(Json.obj("success", true, "data", Json.obj("id", id,
                        "redPacketInfo", Json.obj("isHasRedPacket", false, "isWxBind", false, "amount", "0"))));
            }
        });

        // One inquiry of the member with its lines and their quotes.
        s.route("/api/enquiry/detail/{id}.jhtml", Server.Auth.USER, req -> {
            JsonObject e = mineEnquiry(st, req.member(), req.pathParam("id"));
            if (e == null) {
                return Reply.ok(Json.obj("success", false, "msg", "询价单不存在"));
            }
            synchronized (st) {
                e.addProperty("viewed", true);
                JsonObject d = detail(st, e);
                d.addProperty("garageName", str(req.member(), "garageName"));
                return Reply.ok(Json.obj("success", true, "data", d));
            }
        });

        // ---- J042: instant quotes ("秒报") for an OE number ----

        // Products the suppliers hold for an OE number (oe_products {partNo, productId, supplierId,
        // quality, warranty, supplyInfo}), priced from the mall product; the cheapest is marked.
        s.route("/api/enquiry/searchImmediatelyQuoteProduct.jhtml", Server.Auth.USER, req -> {
            String partNo = req.param("partNo", "").trim();
            List<JsonObject> quotes = new ArrayList<>();
            double min = Double.MAX_VALUE;
            for (JsonObject o : st.where("oe_products", "partNo", partNo)) {
                JsonObject p = st.first("mall_products", "id", o.get("productId"));
                if (p == null) {
                    continue;
                }
                double price = p.get("price").getAsDouble();
                min = Math.min(min, price);
                JsonObject sup = null;
                for (JsonObject x : st.table("inquiry_suppliers")) {
                    if (str(x, "supplierId").equals(str(o, "supplierId"))) {
                        sup = x;
                    }
                }
                JsonObject brand = st.first("mall_brands", "id", p.get("brandId"));
                quotes.add(Json.obj("productId", p.get("id"), "name", str(p, "name"), "brand", brand == null ? "" : str(brand, "name"),
                        "quality", str(o, "quality"), "qualityInfo", str(o, "quality"), "warranty", str(o, "warranty"),
                        "supplyInfo", str(o, "supplyInfo"), "price", price,
                        "price_simple", String.format(Locale.ROOT, "%.2f", price * 1.03), "price_particular", String.format(Locale.ROOT, "%.2f", price * 1.06),
                        "supplierId", o.get("supplierId"), "originalPartNo", partNo, "isReserve", false,
                        "phoneList", sup == null ? new JsonArray() : Json.arr(Json.obj("userTel", str(sup, "mobile"), "username", str(sup, "userName"))),
                        "imUserList", sup == null ? new JsonArray() : Json.arr(Json.obj("supplierName", str(sup, "supplierName"),
                                "username", str(sup, "imUserName"), "supplierUsername", str(sup, "userName"), "supplierUserIM", str(sup, "imUserName")))));
            }
            for (JsonObject q : quotes) {
                q.addProperty("minPrice", q.get("price").getAsDouble() == min);
            }
            return Reply.ok(Json.obj("success", true, "data", quotes));
        });

        // Puts an instant-quote product into the cart (JSON {productId, quantity, ...}).
        s.route("/api/carts/enquiry/immediately/add.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            String productId = field(req, "productId");
            JsonObject p = st.first("mall_products", "id", productId);
            if (p == null) {
                return Reply.ok(Json.obj("success", false, "msg", "商品不存在"));
            }
            long quantity = Math.max(1, field(req, "quantity").isEmpty() ? 1 : Long.parseLong(field(req, "quantity")));
            synchronized (st) {
                st.insert("cart_items", Json.obj("userId", m.get("userId"), "productId", p.get("id"), "quantity", quantity, "immediatelyQuote", true));
            }
            return Reply.ok(Json.obj("success", true));
        });

        // ---- J049: inquiry types (the categories under them come from ShopArea's navigation) ----

        s.route("/api/enquiry/enquiryCategorys.jhtml", Server.Auth.USER, req ->
                Reply.ok(Json.obj("success", true, "data", st.array("inquiry_types"))));

        // ---- J045: generic goods (tyres, batteries, ...) ----

        // What a generic-goods inquiry of a type asks for (generic_params {type, attributeId,
        // displayName, description, isMustImage}).
        s.route("/api/enquiry/enquiryParam.jhtml", Server.Auth.USER, req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : st.where("generic_params", "type", req.param("type", ""))) {
                list.add(Json.without(a, "type"));
            }
            return Reply.ok(Json.obj("success", true, "data", list));
        });

        // Brands of a goods type (generic_brands {id, type, simpleName}).
        s.route("/api/enquiry/brandCombo.jhtml", Server.Auth.USER, req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : st.where("generic_brands", "type", req.param("type", ""))) {
                list.add(Json.without(b, "type"));
            }
            return Reply.ok(Json.obj("success", true, "data", list));
        });

        // Values of one attribute (generic_attribute_values {id, attributeId, name}).
        s.route("/api/common/product/attribute/values.jhtml", Server.Auth.USER, req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject v : st.where("generic_attribute_values", "attributeId", req.param("attributeId", ""))) {
                list.add(Json.obj("id", v.get("id"), "name", str(v, "name")));
            }
            return Reply.ok(Json.obj("success", true, "data", Json.obj("categoryList", list)));
        });

        // Supplier shops that sell a goods type (inquiry_suppliers with goodsTypes), at most 3 chosen.
        s.route("/api/enquiry/supplierShops/search.jhtml", Server.Auth.USER, req -> {
            String type = req.param("type", "");
            List<JsonObject> shops = new ArrayList<>();
            for (JsonObject sup : st.table("inquiry_suppliers")) {
                JsonArray types = sup.getAsJsonArray("goodsTypes");
                if (types != null && containsId(types, type)) {
                    shops.add(Json.obj("id", sup.get("supplierId"), "supplierId", sup.get("supplierId"), "shopName", str(sup, "supplierName"),
                            "shopIntro", str(sup, "shopIntro"), "dealCount", str(sup, "dealCount"), "totalScore", str(sup, "totalScore"),
                            "favorited", false, "checked", false));
                }
            }
            return Reply.ok(Json.obj("success", true, "data", Json.obj("shops", shops, "maxSelectedLimit", 3)));
        });

        // ---- J051-J054: an inquiry's quotes ----

        // Puts quoted parts (enquiryBidList [{enquiryBidId, quantity}], JSON) into the cart: one
        // cart line per bid, for the bid's product; a bid already in the cart gets the quantity added.
        s.route("/api/carts/enquiry/adds.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            JsonElement body = req.json();
            JsonArray wanted = body != null && body.isJsonObject() && body.getAsJsonObject().has("enquiryBidList")
                    ? body.getAsJsonObject().getAsJsonArray("enquiryBidList") : new JsonArray();
            List<JsonObject> added = new ArrayList<>();
            synchronized (st) {
                for (JsonElement w : wanted) {
                    JsonObject want = w.getAsJsonObject();
                    JsonObject bid = bid(st, m, str(want, "enquiryBidId"));
                    if (bid == null || Json.bool(bid, "isExpired")) {
                        return Reply.ok(Json.obj("success", false, "msg", "报价不存在或已过期"));
                    }
                    long quantity = Math.max(1, want.has("quantity") ? Json.num(want, "quantity") : 1);
                    JsonObject line = null;
                    for (JsonObject c : st.where("cart_items", "userId", m.get("userId"))) {
                        if (str(bid, "id").equals(str(c, "enquiryBidId"))) {
                            line = c;
                        }
                    }
                    if (line == null) {
                        line = st.insert("cart_items", Json.obj("userId", m.get("userId"), "productId", bid.get("productId"),
                                "quantity", quantity, "enquiryBidId", bid.get("id"), "price", bid.get("price")));
                    } else {
                        line.addProperty("quantity", Json.num(line, "quantity") + quantity);
                    }
                    bid.addProperty("carted", true);
                    added.add(line);
                }
                int inCart = st.where("cart_items", "userId", m.get("userId")).size();
                JsonArray data = new JsonArray();
                for (JsonObject line : added) {
                    data.add(Json.obj("cartItemId", line.get("id"), "cartItemNum", inCart));
                }
                return Reply.ok(Json.obj("success", true, "data", data));
            }
        });

        // ---- J059: one line of an inquiry (the older part detail) ----

        // A line of the member's inquiries with its quotes as the part detail reads them.
        s.route("/api/enquiry/item/forGarage/{id}.jhtml", Server.Auth.USER, req -> {
            synchronized (st) {
                JsonObject line = line(st, req.member(), req.pathParam("id"));
                if (line == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "配件不存在"));
                }
                List<JsonObject> bids = new ArrayList<>();
                for (JsonElement b : line.getAsJsonArray("bidList")) {
                    JsonObject bid = b.getAsJsonObject();
                    List<String> phones = new ArrayList<>();
                    for (JsonElement p : bid.has("phoneList") ? bid.getAsJsonArray("phoneList") : new JsonArray()) {
                        phones.add(str(p.getAsJsonObject(), "userTel"));
                    }
                    JsonObject product = st.first("mall_products", "id", bid.get("productId"));
                    bids.add(Json.obj("id", bid.get("id"), "productName", str(bid, "name"), "productSn", product == null ? "" : str(product, "sn"),
                            "oem", str(line, "oem"), "price", bid.get("price"), "phone", phones, "quality", str(bid, "quality"),
                            "productId", bid.get("productId"), "reserved", Json.bool(bid, "isReserve"), "choosed", Json.bool(bid, "carted"),
                            "images", new JsonArray(), "authenticated", false, "description", ""));
                }
                return Reply.ok(Json.obj("success", true, "data", Json.obj("id", line.get("id"), "name", str(line, "name"),
                        "status", str(line, "status"), "paramList", line.has("params") ? line.get("params") : new JsonArray(),
                        "images", line.has("images") ? line.get("images") : new JsonArray(), "bidList", bids)));
            }
        });

        // Closes a line of the member's inquiries (no more quotes wanted for it).
        s.route("/api/enquiry/item/{id}/close.jhtml", Server.Auth.USER, req -> {
            synchronized (st) {
                JsonObject line = line(st, req.member(), req.pathParam("id"));
                if (line == null || "closed".equals(str(line, "status"))) {
                    return Reply.ok(Json.obj("success", false, "msg", line == null ? "配件不存在" : "该配件已关闭"));
                }
                line.addProperty("status", "closed");
                return Reply.ok(Json.obj("success", true));
            }
        });

        // Chooses a quote: its product goes into the cart at the quote's price, once.
        s.route("/api/enquiry/bid/{id}/choose.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            synchronized (st) {
                JsonObject bid = bid(st, m, req.pathParam("id"));
                if (bid == null || Json.bool(bid, "isExpired")) {
                    return Reply.ok(Json.obj("success", false, "msg", "报价不存在或已过期"));
                }
                if (!Json.bool(bid, "carted")) {
                    st.insert("cart_items", Json.obj("userId", m.get("userId"), "productId", bid.get("productId"),
                            "quantity", 1, "enquiryBidId", bid.get("id"), "price", bid.get("price")));
                    bid.addProperty("carted", true);
                }
                return Reply.ok(Json.obj("success", true));
            }
        });

        // Cancels (closes) a whole inquiry of the member.
        s.route("/api/enquiry/cancelEnquiryOrder.jhtml", Server.Auth.USER, req -> {
            synchronized (st) {
                JsonObject e = mineEnquiry(st, req.member(), req.param("enquiryId", ""));
                if (e == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "询价单不存在"));
                }
                if ("closed".equals(str(e, "status"))) {
                    return Reply.ok(Json.obj("success", false, "msg", "询价单已结束"));
                }
                e.addProperty("status", "closed");
                for (JsonElement line : e.getAsJsonArray("items")) {
                    line.getAsJsonObject().addProperty("status", "closed");
                }
                return Reply.ok(Json.obj("success", true));
            }
        });

        // Cancels some lines (enquiryItemIds "3,4") of the member's inquiries; an inquiry whose
        // lines are all cancelled is closed.
        s.route("/api/enquiry/cancekEnquiryItemOrder.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            List<String> ids = new ArrayList<>();
            for (String id : req.param("enquiryItemIds", "").split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
            int cancelled = 0;
            synchronized (st) {
                for (JsonObject e : st.where("enquiries", "userId", m.get("userId"))) {
                    boolean open = false;
                    for (JsonElement l : e.getAsJsonArray("items")) {
                        JsonObject line = l.getAsJsonObject();
                        if (ids.contains(str(line, "id"))) {
                            line.addProperty("status", "closed");
                            cancelled++;
                        }
                        open |= !"closed".equals(str(line, "status"));
                    }
                    if (!open) {
                        e.addProperty("status", "closed");
                    }
                }
            }
            if (cancelled == 0) {
                return Reply.ok(Json.obj("success", false, "msg", "询价项不存在"));
            }
            return Reply.ok(Json.obj("success", true));
        });

        // Asks again: a new inquiry with the same vehicle and lines (without quotes).
        s.route("/api/enquiry/reEnquiry.jhtml", Server.Auth.USER, req -> {
            synchronized (st) {
                JsonObject e = mineEnquiry(st, req.member(), req.param("enquiryId", ""));
                if (e == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "询价单不存在"));
                }
                JsonObject copy = e.deepCopy();
                long id = st.nextId("enquiries");
                copy.addProperty("id", id);
                copy.addProperty("sn", String.format(Locale.ROOT, "XJ%s%04d", FinanceArea.format("yyyyMMdd").format(new Date()), id));
                copy.addProperty("createDate", System.currentTimeMillis());
                copy.addProperty("status", "bidding");
                copy.addProperty("viewed", false);
                for (JsonElement l : copy.getAsJsonArray("items")) {
                    JsonObject line = l.getAsJsonObject();
                    line.addProperty("id", st.nextId("enquiry_items"));
                    st.insert("enquiry_items", Json.obj("id", line.get("id")));
                    line.addProperty("status", "bidding");
                    line.add("bidList", new JsonArray());
                }
                st.insert("enquiries", copy);
                return Reply.ok(Json.obj("success", true, "data", Json.obj("id", id)));
            }
        });

        // Changes the invoice type the quotes are asked with.
        s.route("/api/enquiry/invoice/change.jhtml", Server.Auth.USER, req -> {
            synchronized (st) {
                JsonObject e = mineEnquiry(st, req.member(), req.param("enquiryId", ""));
                if (e == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "询价单不存在"));
                }
                e.addProperty("invoiceType", req.param("invoiceType", "none"));
                return Reply.ok(Json.obj("success", true));
            }
        });

        // Appends part lines (JSON {enquiryId, items}) to an open inquiry.
        s.route("/api/enquiry/appendEnquiryItem.jhtml", Server.Auth.USER, req -> {
            JsonElement body = req.json();
            JsonObject b = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            synchronized (st) {
                JsonObject e = mineEnquiry(st, req.member(), str(b, "enquiryId"));
                if (e == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "询价单不存在"));
                }
                if ("closed".equals(str(e, "status"))) {
                    return Reply.ok(Json.obj("success", false, "msg", "询价单已结束，不能追加"));
                }
                JsonArray items = b.has("items") ? b.getAsJsonArray("items") : new JsonArray();
                if (items.size() == 0) {
                    return Reply.ok(Json.obj("success", false, "msg", "请添加询货项"));
                }
                for (JsonElement i : items) {
                    JsonObject line = i.getAsJsonObject().deepCopy();
                    line.addProperty("id", st.nextId("enquiry_items"));
                    st.insert("enquiry_items", Json.obj("id", line.get("id")));
                    line.addProperty("amount", line.has("quantity") ? Json.num(line, "quantity") : 1);
                    line.remove("quantity");
                    line.addProperty("status", "bidding");
                    line.add("bidList", new JsonArray());
                    e.getAsJsonArray("items").add(line);
                }
                return Reply.ok(Json.obj("success", true));
            }
        });

        // ---- J057, J059: suppliers' quotation sheets ----

        // The member's quotation sheets with one status (quoted = not bought yet, ordered, canceled).
        final Server.Handler quotationPage = req -> {
            JsonObject m = req.member();
            String status = req.param("status", "quoted");
            List<JsonObject> rows = new ArrayList<>();
            int unbought = 0;
            for (JsonObject q : st.where("quotations", "userId", m.get("userId"))) {
                if ("quoted".equals(str(q, "status"))) {
                    unbought++;
                }
                if (status.equals(str(q, "status"))) {
                    rows.add(quotationRow(q));
                }
            }
            return Reply.ok(Json.obj("success", true, "data", Json.obj("totalQuotationCount", unbought,
                    "chainShopId", "", "canSelectChainList", Json.bool(m, "isCanSelectChainList"),
                    "quotations", page(rows, req.param("pageNo", "1")))));
        };
        s.route("/api/quotation/forGarege/page.jhtml", Server.Auth.USER, quotationPage);

        // One quotation sheet with its lines, the supplier and the member's receivers.
        s.route("/api/quotation/forGarege/{id}.jhtml", Server.Auth.USER, req -> {
            if ("page".equals(req.pathParam("id"))) {
                // the template also matches the list path
                return quotationPage.handle(req);
            }
            JsonObject m = req.member();
            JsonObject q = st.first("quotations", "id", req.pathParam("id"));
            if (q == null || !Store.text(q.get("userId")).equals(Store.text(m.get("userId")))) {
                return Reply.ok(Json.obj("success", false, "msg", "报价单不存在"));
            }
            synchronized (st) {
                q.addProperty("viewed", true);
                JsonArray items = new JsonArray();
                for (JsonElement i : q.getAsJsonArray("items")) {
                    JsonObject item = i.getAsJsonObject().deepCopy();
                    item.addProperty("subTotalPrice", String.format(Locale.ROOT, "%.2f", Json.num(item, "quantity") * item.get("quotationPrice").getAsDouble()));
                    items.add(item);
                }
                JsonObject sup = null;
                for (JsonObject x : st.table("inquiry_suppliers")) {
                    if (str(x, "supplierId").equals(str(q, "supplierId"))) {
                        sup = x;
                    }
                }
                JsonArray tels = new JsonArray();
                if (sup != null) {
                    tels.add(Json.obj("userTel", str(sup, "mobile"), "username", str(sup, "userName")));
                }
                JsonObject quotation = Json.without(q, "items", "userId");
                quotation.addProperty("statusText", "ordered".equals(str(q, "status")) ? "已购买" : "canceled".equals(str(q, "status")) ? "已作废" : "未购买");
                JsonObject receiver = CartArea.receiver(st, m);
                return Reply.ok(Json.obj("success", true, "data", Json.obj(
                        "quotation", quotation, "items", items,
                        "supplierShop", Json.obj("supplierId", q.get("supplierId"), "shopName", str(q, "shopName"),
                                "contactTels", tels, "contactAgents", new JsonArray()),
                        "receivers", st.where("receivers", "userId", m.get("userId")),
                        "rememberMeInfo", receiver == null ? null : SettleArea.rememberMe(receiver),
                        "garageBalance", m.has("balance") ? m.get("balance") : Json.of(0))));
            }
        });

        // Puts one quotation line into the cart (form: garageUserId, quotationItemId).
        s.route("/api/carts/quotation/add.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            String itemId = req.param("quotationItemId", "");
            synchronized (st) {
                for (JsonObject q : st.where("quotations", "userId", m.get("userId"))) {
                    for (JsonElement i : q.getAsJsonArray("items")) {
                        JsonObject item = i.getAsJsonObject();
                        if (!str(item, "id").equals(itemId)) {
                            continue;
                        }
                        if (!"quoted".equals(str(q, "status"))) {
                            return Reply.ok(Json.obj("success", false, "msg", "报价单已失效"));
                        }
                        st.insert("cart_items", Json.obj("userId", m.get("userId"), "productId", item.get("productId"),
                                "quantity", item.get("quantity"), "quotationItemId", item.get("id"), "price", item.get("quotationPrice")));
                        item.addProperty("carted", true);
                        int lines = st.where("cart_items", "userId", m.get("userId")).size();
                        return Reply.ok(Json.obj("success", true, "data", Json.obj("cartItemNum", lines,
                                "quantity", item.get("quantity"), "validCartItemNum", lines)));
                    }
                }
            }
            return Reply.ok(Json.obj("success", false, "msg", "报价项不存在"));
        });

        // The quotation sheets of one inquiry, grouped by supplier shop (older inquiry detail).
        s.route("/api/quotation/forGarege/groupList/enquiry/{id}.jhtml", Server.Auth.USER, req -> {
            JsonObject e = mineEnquiry(st, req.member(), req.pathParam("id"));
            if (e == null) {
                return Reply.ok(Json.obj("success", false, "msg", "询价单不存在"));
            }
            Map<String, JsonObject> shops = new LinkedHashMap<>();
            int count = 0;
            for (JsonObject q : st.where("quotations", "enquiryId", e.get("id"))) {
                JsonObject shop = shops.get(str(q, "supplierId"));
                if (shop == null) {
                    shop = Json.obj("shop", Json.obj("id", q.get("supplierId"), "shopName", str(q, "shopName"),
                            "quotationStatus", "quoted", "quotationStatusName", "已报价"), "quotations", new JsonArray());
                    shops.put(str(q, "supplierId"), shop);
                }
                JsonObject row = quotationRow(q);
                shop.getAsJsonArray("quotations").add(row);
                count++;
            }
            long quantity = 0;
            for (JsonElement line : e.getAsJsonArray("items")) {
                quantity += Json.num(line.getAsJsonObject(), "amount");
            }
            return Reply.ok(Json.obj("success", true, "data", Json.obj(
                    "shopQuotations", new ArrayList<>(shops.values()), "totalQuotationCount", count,
                    "enquiry", Json.obj("sn", str(e, "sn"), "vehicleName", str(e, "vehicleName"), "typeText", "询价",
                            "itemCount", e.getAsJsonArray("items").size(), "totalQuantity", quantity, "createDate", e.get("createDate")))));
        });

        // ---- J058: an order from a quotation sheet ----

        // Orders the chosen lines of a quotation sheet (JSON {quotationId, items [{quotationItemId,
        // quantity}], receiverId, paymentMethod, isUsedBalance, ...}); the sheet becomes "ordered".
        s.route("/api/quotation/garage/order.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            JsonElement body = req.json();
            JsonObject b = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            synchronized (st) {
                JsonObject q = st.first("quotations", "id", str(b, "quotationId"));
                if (q == null || !Store.text(q.get("userId")).equals(Store.text(m.get("userId")))) {
                    return Reply.ok(Json.obj("success", false, "msg", "报价单不存在"));
                }
                if (!"quoted".equals(str(q, "status"))) {
                    return Reply.ok(Json.obj("success", false, "msg", "报价单已失效"));
                }
                JsonArray wanted = b.has("items") ? b.getAsJsonArray("items") : new JsonArray();
                if (wanted.size() == 0) {
                    return Reply.ok(Json.obj("success", false, "msg", "请选择商品"));
                }
                JsonObject receiver = st.first("receivers", "id", str(b, "receiverId"));
                if (receiver == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "请选择收货地址"));
                }
                JsonArray orderItems = new JsonArray();
                List<JsonObject[]> lines = new ArrayList<>();
                for (JsonElement w : wanted) {
                    JsonObject want = w.getAsJsonObject();
                    for (JsonElement i : q.getAsJsonArray("items")) {
                        JsonObject item = i.getAsJsonObject();
                        if (str(item, "id").equals(str(want, "quotationItemId"))) {
                            long quantity = Math.max(1, Json.num(want, "quantity"));
                            double price = item.get("quotationPrice").getAsDouble();
                            lines.add(new JsonObject[]{Json.obj("quantity", quantity), Json.obj("id", item.get("productId"), "price", price)});
                            orderItems.add(Json.obj("orderItemId", st.insert("order_items", new JsonObject()).get("id"), "productId", item.get("productId"),
                                    "productName", str(item, "productName"), "productSn", str(item, "productSn"),
                                    "brand", str(item, "brandName"), "quality", str(item, "quality"), "warrantyInfo", str(item, "warrantyName"),
                                    "quantity", quantity, "price", price));
                        }
                    }
                }
                // priced as the settlement's calculation priced it (SettleArea: the default level's
                // freight, the coupon, the balance)
                JsonObject level = LightingArea.level(st, null);
                JsonObject price = SettleArea.price(st, m, lines, str(b, "couponCodeId"), "true".equals(str(b, "isUsedBalance")), level);
                BigDecimal actual = price.get("actualPayAmount").getAsBigDecimal();
                BigDecimal usedBalance = price.get("balanceDiscount").getAsBigDecimal();
                String status = actual.signum() == 0 ? "paid" : "unpaid";
                for (JsonElement item : orderItems) {
                    item.getAsJsonObject().addProperty("status", "paid".equals(status) ? "undeliveried" : "unpaid");
                }
                long id = st.nextId("orders");
                String sn = String.format(Locale.ROOT, "SO%s%04d", FinanceArea.format("yyyyMMdd").format(new Date()), id);
                String method = str(b, "paymentMethod");
                st.insert("orders", Json.obj("id", id, "sn", sn, "userId", m.get("userId"), "orderType", "SO", "status", status,
                        "orderDate", System.currentTimeMillis(), "quotationId", q.get("id"),
                        "consignee", str(receiver, "receiverName"), "mobileNo", str(receiver, "mobile"), "address", str(receiver, "areaName") + str(receiver, "address"),
                        "invoiceInfo", OrderArea.invoiceInfo(str(b, "invoiceType")),
                        "paymentMethodName", "OnlinePay".equals(method) ? "在线支付" : "Balance".equals(method) ? "余额支付" : method,
                        "amount", price.get("totalAmount"), "freight", level.get("freight"),
                        "couponDiscount", price.get("couponDiscount"), "balanceDiscount", usedBalance,
                        "groups", Json.arr(Json.obj("supplierId", q.get("supplierId"), "supplierName", str(q, "shopName"),
                                "items", orderItems))));
                SettleArea.payFromBalance(st, m, usedBalance, sn);
                if (price.has("usedCouponId")) {
                    st.first("coupons", "id", price.get("usedCouponId")).addProperty("status", "used");
                }
                q.addProperty("status", "ordered");
                q.addProperty("saleOrderId", id);
                return Reply.ok(Json.obj("success", true, "data", Json.obj(
                        "order", Json.obj("id", id, "sn", sn, "name", str(q, "shopName") + "报价单订单",
                                "actualPayAmount", actual.toPlainString()),
                        "balance", SettleArea.balance(m).toPlainString())));
            }
        });

        // The order made from an ordered quotation sheet.
        s.route("/api/quotation/forGarege/order/{id}.jhtml", Server.Auth.USER, req -> {
            JsonObject q = st.first("quotations", "id", req.pathParam("id"));
            if (q == null || !Store.text(q.get("userId")).equals(Store.text(req.member().get("userId"))) || !q.has("saleOrderId")) {
                return Reply.ok(Json.obj("success", false, "msg", "订单不存在"));
            }
            JsonObject order = st.first("orders", "id", q.get("saleOrderId"));
            return Reply.ok(Json.obj("success", true, "data", Json.obj("order",
                    Json.obj("id", q.get("saleOrderId"), "sn", order == null ? "" : str(order, "sn")))));
        });

        // ---- J055, J056: sheets shared with the car owner ----

        // Saves the sheet the app built (JSON {id, type, businessId, content}); one per inquiry and type.
        s.route("/api/enquiry/editOwnerQuotation.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            JsonElement body = req.json();
            JsonObject b = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            if (str(b, "businessId").isEmpty() || str(b, "content").isEmpty()) {
                return Reply.ok(Json.obj("success", false, "msg", "报价单内容为空"));
            }
            synchronized (st) {
                JsonObject sheet = ownerSheet(st, m, str(b, "businessId"), str(b, "type"));
                if (sheet == null) {
                    sheet = st.insert("owner_quotations", Json.obj("userId", m.get("userId"), "businessId", str(b, "businessId"), "type", str(b, "type")));
                }
                sheet.addProperty("content", str(b, "content"));
                sheet.addProperty("createDate", System.currentTimeMillis());
                return Reply.ok(Json.obj("success", true, "data", Json.obj("id", sheet.get("id"))));
            }
        });

        // The sheet last saved for an inquiry (businessId) and type.
        s.route("/api/enquiry/queryOwnerQuotation.jhtml", Server.Auth.USER, req -> {
            JsonObject sheet = ownerSheet(st, req.member(), req.param("businessId", ""), req.param("type", ""));
            if (sheet == null) {
                return Reply.ok(Json.obj("success", false, "msg", "暂无历史报价单"));
            }
            return Reply.ok(Json.obj("success", true, "data", Json.obj("content", str(sheet, "content"))));
        });

        // Labour items whose name contains the keyword, with hours and prices.
        s.route("/api/enquiry/queryMainTenItem.jhtml", Server.Auth.USER, req -> {
            String name = field(req, "name").trim();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject item : st.table("service_items")) {
                if (str(item, "name").contains(name)) {
                    double price = item.has("price") ? item.get("price").getAsDouble() : 0;
                    list.add(Json.obj("name", str(item, "name"), "workHours", "1", "workHoursPrice", String.format(Locale.ROOT, "%.2f", price),
                            "hourCostPrice", String.format(Locale.ROOT, "%.2f", price)));
                }
            }
            return Reply.ok(Json.obj("success", true, "data", Json.obj("list", list)));
        });

        // Older inquiry list (open or closed inquiries of the garage), as the history screen shows it.
        s.route("/api/enquiry/forGarage.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            boolean closed = "closed".equals(req.param("enquiryStatus", "bidding"));
            List<JsonObject> rows = new ArrayList<>();
            List<JsonObject> mine = new ArrayList<>(st.where("enquiries", "userId", m.get("userId")));
            java.util.Collections.reverse(mine);
            for (JsonObject e : mine) {
                String status = listStatus(e);
                if (closed != "closed".equals(status)) {
                    continue;
                }
                int quoted = st.where("quotations", "enquiryId", e.get("id")).size();
                rows.add(Json.obj("id", e.get("id"), "title", str(e, "vehicleName"), "vehicleName", str(e, "vehicleName"),
                        "status", status, "statusText", statusText(status), "itemCount", e.getAsJsonArray("items").size(),
                        "biddedItemCount", biddedLines(e), "quotedCount", quoted, "notifyCount", quoted,
                        "expireDate", Json.num(e, "createDate") + 7L * 24 * 3600 * 1000, "expireSeconds", 0));
            }
            return Reply.ok(Json.obj("success", true, "data", page(rows, req.param("pageNo", "1"))));
        });

        // ---- J050: my inquiries ----

        s.route("/api/enquiry/list.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            String status = req.param("status", "bidding");
            String chainShopId = req.param("chainShopId", "");
            String vehicleInfo = req.param("vehicleInfo", "").trim();
            String enquiryUser = req.param("enquiryUser", "").trim();
            long start = req.param("startDate") == null ? Long.MIN_VALUE : Long.parseLong(req.param("startDate"));
            long end = req.param("endDate") == null ? Long.MAX_VALUE : Long.parseLong(req.param("endDate"));
            Map<String, Integer> stat = new LinkedHashMap<>();
            for (String k : new String[]{"bidding", "partBided", "completed", "closed"}) {
                stat.put(k, 0);
            }
            List<JsonObject> rows = new ArrayList<>();
            synchronized (st) {
                List<JsonObject> mine = new ArrayList<>(st.where("enquiries", "userId", m.get("userId")));
                java.util.Collections.reverse(mine);
                for (JsonObject e : mine) {
                    long created = Json.num(e, "createDate");
                    if (!chainShopId.isEmpty() && !"0".equals(chainShopId) && !chainShopId.equals(str(e, "chainShopId"))) {
                        continue;
                    }
                    if (created < start || created > end) {
                        continue;
                    }
                    if (!vehicleInfo.isEmpty() && !(str(e, "vehicleName").contains(vehicleInfo)
                            || str(e, "vin").contains(vehicleInfo.toUpperCase(Locale.ROOT))
                            || str(e, "plateNumber").contains(vehicleInfo.toUpperCase(Locale.ROOT)))) {
                        continue;
                    }
                    if (!enquiryUser.isEmpty() && !contactName(st, e).contains(enquiryUser)) {
                        continue;
                    }
                    String st2 = listStatus(e);
                    stat.put(st2, stat.get(st2) + 1);
                    if (st2.equals(status)) {
                        rows.add(Json.obj("id", e.get("id"), "sn", str(e, "sn"), "vehicleName", str(e, "vehicleName"),
                                "createDate", DAY.format(new Date(created)), "status", st2, "statusText", statusText(st2),
                                "itemCount", e.getAsJsonArray("items").size(), "biddedItemCount", biddedLines(e)));
                    }
                }
            }
            JsonObject statJson = new JsonObject();
            for (Map.Entry<String, Integer> en : stat.entrySet()) {
                statJson.addProperty(en.getKey(), String.valueOf(en.getValue()));
            }
            return Reply.ok(Json.obj("success", true, "data", Json.obj(
                    "enquiryStat", statJson,
                    "chainShopId", chainShopId.isEmpty() ? 0 : Long.parseLong(chainShopId),
                    "canSelectChainShops", Json.bool(m, "isCanSelectChainList"),
                    "enquiryList", page(rows, req.param("pageNo", "1")))));
        });

        // People who sent the member's garage inquiries, to filter the list by.
        s.route("/api/enquiry/contactList.jhtml", Server.Auth.USER, req -> {
            JsonObject m = req.member();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject u : st.where("members", "garageId", m.get("garageId"))) {
                list.add(Json.obj("userId", u.get("userId"), "userName", str(u, "realName")));
            }
            return Reply.ok(Json.obj("success", true, "data", list));
        });
    }

    /** A year's name as listYears gives it: the vehicle's full name without its make and model. */
    static String yearName(JsonObject v) {
        String prefix = str(v, "makeName") + " " + str(v, "modelName") + " ";
        String full = str(v, "vehicleFullName");
        return full.startsWith(prefix) ? full.substring(prefix.length()) : full;
    }

    /** The vehicle of a year picked by hand (listYears' id: its row in vin_vehicles, from 1), or null. */
    static JsonObject yearVehicle(Store st, String id) {
        List<JsonObject> all = st.table("vin_vehicles");
        for (int i = 0; i < all.size(); i++) {
            if (String.valueOf(i + 1).equals(id)) {
                return all.get(i);
            }
        }
        return null;
    }

    /** A record's field as text, "" when it is missing or null. */
    static String str(JsonObject o, String key) {
        String v = Json.str(o, key);
        return v == null ? "" : v;
    }

    /** A request field from the JSON body (the app sends some requests as JSON), else the query / form. */
    static String field(Req req, String name) {
        String type = req.header("Content-Type");
        if (type != null && type.contains("json")) {
            JsonElement body = req.json();
            if (body != null && body.isJsonObject() && body.getAsJsonObject().has(name)) {
                return str(body.getAsJsonObject(), name);
            }
        }
        return req.param(name, "");
    }

    static JsonArray suppliersFor(Store st, String makeId) {
        JsonArray list = new JsonArray();
        for (JsonObject sup : st.table("inquiry_suppliers")) {
            if (containsId(sup.getAsJsonArray("makeIds"), makeId)) {
                list.add(Json.without(sup, "makeIds"));
            }
        }
        return list;
    }

    static boolean containsId(JsonArray ids, String id) {
        if (ids == null) {
            return false;
        }
        for (JsonElement e : ids) {
            if (Store.text(e).equals(id)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject garageVehicle(Store st, JsonObject m, String vin, String plate) {
        String userId = Store.text(m.get("userId"));
        for (JsonObject v : st.table("garage_vehicles")) {
            if (userId.equals(Store.text(v.get("userId")))
                    && (vin == null || vin.equals(str(v, "vin")))
                    && (plate == null || plate.equalsIgnoreCase(str(v, "plateNumber")))) {
                return v;
            }
        }
        return null;
    }

    static JsonObject mineEnquiry(Store st, JsonObject m, String id) {
        JsonObject e = st.first("enquiries", "id", id);
        if (e == null || !Store.text(e.get("userId")).equals(Store.text(m.get("userId")))) {
            return null;
        }
        return e;
    }

    static JsonObject ownerSheet(Store st, JsonObject m, String businessId, String type) {
        for (JsonObject sheet : st.where("owner_quotations", "businessId", businessId)) {
            if (Store.text(sheet.get("userId")).equals(Store.text(m.get("userId"))) && type.equals(str(sheet, "type"))) {
                return sheet;
            }
        }
        return null;
    }

    /** A quotation sheet as the lists show it: totals over its lines. */
    static JsonObject quotationRow(JsonObject q) {
        double total = 0;
        long quantity = 0;
        for (JsonElement i : q.getAsJsonArray("items")) {
            JsonObject item = i.getAsJsonObject();
            quantity += Json.num(item, "quantity");
            total += Json.num(item, "quantity") * item.get("quotationPrice").getAsDouble();
        }
        return Json.obj("id", q.get("id"), "sn", str(q, "sn"), "vehicleName", str(q, "vehicleName"), "shopName", str(q, "shopName"),
                "expireDate", Json.num(q, "expireDate"), "totalPrice", String.format(Locale.ROOT, "%.2f", total),
                "itemCount", q.getAsJsonArray("items").size(), "totalQuantity", quantity, "chainShopName", "");
    }

    /** A bid (quote) on a line of one of the member's inquiries. */
    static JsonObject bid(Store st, JsonObject m, String bidId) {
        for (JsonObject e : st.where("enquiries", "userId", m.get("userId"))) {
            for (JsonElement line : e.getAsJsonArray("items")) {
                for (JsonElement b : line.getAsJsonObject().getAsJsonArray("bidList")) {
                    if (str(b.getAsJsonObject(), "id").equals(bidId)) {
                        return b.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** A line (item) of one of the member's inquiries. */
    static JsonObject line(Store st, JsonObject m, String itemId) {
        for (JsonObject e : st.where("enquiries", "userId", m.get("userId"))) {
            for (JsonElement line : e.getAsJsonArray("items")) {
                if (str(line.getAsJsonObject(), "id").equals(itemId)) {
                    return line.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Number of lines with at least one quote. */
    static int biddedLines(JsonObject e) {
        int n = 0;
        for (JsonElement line : e.getAsJsonArray("items")) {
            JsonArray bids = line.getAsJsonObject().getAsJsonArray("bidList");
            if (bids != null && bids.size() > 0) {
                n++;
            }
        }
        return n;
    }

    /** bidding: no line quoted; partBided: some; completed: all; closed: cancelled or expired. */
    static String listStatus(JsonObject e) {
        if ("closed".equals(str(e, "status"))) {
            return "closed";
        }
        int bidded = biddedLines(e);
        if (bidded == 0) {
            return "bidding";
        }
        return bidded == e.getAsJsonArray("items").size() ? "completed" : "partBided";
    }

    static String statusText(String status) {
        switch (status) {
            case "partBided":
                return "部分报价";
            case "completed":
                return "全部报价";
            case "closed":
                return "已结束";
            default:
                return "询货中";
        }
    }

    private static String contactName(Store st, JsonObject e) {
        JsonObject u = st.first("members", "userId", str(e, "contactUserId"));
        return u == null ? "" : str(u, "realName");
    }

    /** The inquiry as the detail screens read it. */
    static JsonObject detail(Store st, JsonObject e) {
        JsonObject d = e.deepCopy();
        String status = listStatus(e);
        d.addProperty("vehicleMakeId", str(e, "makeId"));
        d.addProperty("vehicleMakeName", str(e, "makeName"));
        d.addProperty("vehicleModelId", str(e, "modelId"));
        d.addProperty("vehicleModelName", str(e, "modelName"));
        d.addProperty("statusText", statusText(status));
        // the vehicle's EPC numbers (factory, series, ...), from what its VIN decodes to, where the
        // inquiry was stored without them
        for (JsonObject v : st.where("vin_vehicles", "vin", str(e, "vin"))) {
            if (str(v, "makeId").equals(str(e, "makeId"))) {
                for (Map.Entry<String, JsonElement> p : v.getAsJsonObject("translateParams").entrySet()) {
                    if (str(d, p.getKey()).isEmpty()) {
                        d.add(p.getKey(), p.getValue());
                    }
                }
            }
        }
        JsonObject contact = st.first("members", "userId", str(e, "contactUserId"));
        if (contact != null) {
            d.addProperty("contactUser", str(contact, "realName"));
            d.addProperty("contactUserPhone", str(contact, "username"));
        }
        // a line's cheapest quote is its best quote (minPrice, as the app reads it); a line sent
        // without pictures has an empty list of them
        for (JsonElement line : d.getAsJsonArray("items")) {
            if (!line.getAsJsonObject().has("images")) {
                line.getAsJsonObject().add("images", new JsonArray());
            }
            double min = Double.MAX_VALUE;
            for (JsonElement b : line.getAsJsonObject().getAsJsonArray("bidList")) {
                min = Math.min(min, b.getAsJsonObject().get("price").getAsDouble());
            }
            for (JsonElement b : line.getAsJsonObject().getAsJsonArray("bidList")) {
                b.getAsJsonObject().addProperty("minPrice", b.getAsJsonObject().get("price").getAsDouble() == min);
            }
        }
        Map<String, JsonObject> bidders = new LinkedHashMap<>();
        for (JsonElement line : e.getAsJsonArray("items")) {
            for (JsonElement b : line.getAsJsonObject().getAsJsonArray("bidList")) {
                JsonObject bid = b.getAsJsonObject();
                bidders.put(str(bid, "supplierId"), Json.obj("id", bid.get("supplierId"), "name", str(bid, "supplierName"), "select", false));
            }
        }
        d.add("extra", Json.obj("bidSupplierList", new ArrayList<>(bidders.values()),
                "qualityIds", str(e, "qualityIds"), "qualityNames", str(e, "qualityNames")));
        d.add("supplierInfoList", suppliersFor(st, str(e, "makeId")));
        return d;
    }

    static <T> List<T> page(List<T> all, String pageNo) {
        int p = Math.max(1, Integer.parseInt(pageNo));
        int from = Math.min(all.size(), (p - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }
}
