package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/**
 * Parts catalogue (EPC) images for a translated part (job J047): the real photos of a part number
 * and the assembly drawing it sits on, with the box of its callout.
 * Seed tables:
 *   epc_diagrams {facNumber, seriesNumber, imageNumber, pageNumber, imageUrl, imageName, imageSize,
 *     pots [{potsNumber, partNo, partName, x1, y1, x2, y2}]}: one page of an exploded drawing;
 *   epc_part_images {facNumber, brandNumber, partNo, imageUrl [..]}: real photos of a part.
 * A translated part (InquiryArea's /epc/oem/translate) carries the facNumber / seriesNumber /
 * imageNumber / pageNumber / potsNumber that find its drawing here.
 * The open-api EPC (job J046, optToken): /api/epc/image/{fac}/detail lists the callouts of one drawing
 * (epc_diagrams by facNumber and imageNumber = the "imageid" of the request) in the Shenzhen shape
 * {Status, Message, Content}, Content being a base64 gzip of [{detailid, pots_number, part_number,
 * partgroup_name, part_name_cn, flag, pots_X1, pots_Y1, pots_X2, pots_Y2, sale_price}].
 * Picking by drawing (J046, InquiryPartByDrawActivity): a drawing page also carries its part group
 * {partGroupId, partGroupName, partGroupType, brandNumber, mainNumber, subNumber} and "grids", the
 * cells of the screen's 16 x 35 car grid (numbered row by row from 1) the group lies in.
 *   /api/epc/parts/all {FacNumber, SeriesNumber, Grids "83,84,.."}: the groups in those cells (one
 *     row each; without Grids one row per cell), Content plain JSON [{GridId, PartGroupId,
 *     PartGroupName, PartGroupType}];
 *   /api/epc/parts/around {FacNumber, SeriesNumber, PartGroupId, Level, Grids}: the other groups
 *     within Level cells of those cells, Content gzip [{neighbor_id, neighbor_name}];
 *   /api/epc/image/list {manufacturerId, para (with partgroupID)}: the drawings of a group, Content
 *     gzip [{image_id, image_name, main_number, sub_number, ...}];
 *   /api/speech/analysis/v2?content=: the group names in a spoken sentence, [{Id, PartName}].
 */
public final class EpcArea implements Area {
    @Override
    public void register(Server s) {
        Store st = s.store();

        // Real photos of a part (JSON body: facNumber, brandNumber, partNumber).
        s.route("/api/epc/part/realImage.jhtml", Server.Auth.USER, req -> {
            String fac = InquiryArea.field(req, "facNumber");
            String brand = InquiryArea.field(req, "brandNumber");
            String partNo = InquiryArea.field(req, "partNumber");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : st.where("epc_part_images", "partNo", partNo)) {
                if ((fac.isEmpty() || fac.equals(InquiryArea.str(p, "facNumber")))
                        && (brand.isEmpty() || brand.equals(InquiryArea.str(p, "brandNumber")))) {
                    list.add(Json.obj("imageUrl", p.getAsJsonArray("imageUrl")));
                }
            }
            return Reply.ok(Json.obj("success", true, "data", list));
        });

        // The drawing page a callout is on and the callout's box (JSON body: facNumber,
        // seriesNumber, imageNumber, pageNumber, potsNumber).
        s.route("/api/epc/part/assemblyImage.jhtml", Server.Auth.USER, req -> {
            String fac = InquiryArea.field(req, "facNumber");
            String series = InquiryArea.field(req, "seriesNumber");
            String image = InquiryArea.field(req, "imageNumber");
            String page = InquiryArea.field(req, "pageNumber");
            String pots = InquiryArea.field(req, "potsNumber");
            for (JsonObject d : st.where("epc_diagrams", "imageNumber", image)) {
                if (!fac.equals(InquiryArea.str(d, "facNumber")) || !series.equals(InquiryArea.str(d, "seriesNumber"))
                        || !(page.isEmpty() || page.equals(InquiryArea.str(d, "pageNumber")))) {
                    continue;
                }
                JsonArray all = d.getAsJsonArray("pots");
                for (int i = 0; all != null && i < all.size(); i++) {
                    JsonObject p = all.get(i).getAsJsonObject();
                    if (pots.equals(InquiryArea.str(p, "potsNumber"))) {
                        return Reply.ok(Json.obj("success", true, "data", Json.obj(
                                "potsNumber", pots, "imageUrl", InquiryArea.str(d, "imageUrl"),
                                "imageName", InquiryArea.str(d, "imageName"), "imageSize", InquiryArea.str(d, "imageSize"),
                                "potsX1", InquiryArea.str(p, "x1"), "potsY1", InquiryArea.str(p, "y1"),
                                "potsX2", InquiryArea.str(p, "x2"), "PotsY2", InquiryArea.str(p, "y2"))));
                    }
                }
            }
            return Reply.ok(Json.obj("success", false, "msg", "未找到装配图"));
        });
            // Callouts of one exploded drawing. Body: {version, para} where para is the inside of a
        // JSON object ("vincode":"..." , "imageid":"..." , ...).
        s.route("/api/epc/image/{fac}/detail", Server.Auth.OPT, req -> {
            String fac = req.pathParam("fac");
            JsonObject body = req.json() != null && req.json().isJsonObject() ? req.json().getAsJsonObject() : new JsonObject();
            JsonObject para;
            try {
                para = new com.google.gson.JsonParser().parse("{" + InquiryArea.str(body, "para") + "}").getAsJsonObject();
            } catch (RuntimeException e) {
                return Reply.ok(Json.obj("Status", "0", "Message", "参数错误", "Content", ""));
            }
            String image = InquiryArea.str(para, "imageid");
            for (JsonObject d : st.where("epc_diagrams", "imageNumber", image)) {
                if (!fac.equals(InquiryArea.str(d, "facNumber"))) {
                    continue;
                }
                JsonArray rows = new JsonArray();
                JsonArray all = d.getAsJsonArray("pots");
                for (int i = 0; all != null && i < all.size(); i++) {
                    JsonObject p = all.get(i).getAsJsonObject();
                    JsonObject price = st.first("part_names", "partNo", InquiryArea.str(p, "partNo"));
                    rows.add(Json.obj("detailid", image + "-" + InquiryArea.str(p, "potsNumber"), "pots_number", InquiryArea.str(p, "potsNumber"),
                            "part_number", InquiryArea.str(p, "partNo"), "partgroup_name", InquiryArea.str(p, "partName"),
                            "part_name_cn", InquiryArea.str(p, "partName"), "flag", 1,
                            "pots_X1", Integer.parseInt(InquiryArea.str(p, "x1")), "pots_Y1", Integer.parseInt(InquiryArea.str(p, "y1")),
                            "pots_X2", Integer.parseInt(InquiryArea.str(p, "x2")), "pots_Y2", Integer.parseInt(InquiryArea.str(p, "y2")),
                            "sale_price", price == null ? "" : InquiryArea.str(price, "ssssPrice")));
                }
                return Reply.ok(Json.obj("Status", "1", "Message", "", "Content", gzip(rows.toString())));
            }
            return Reply.ok(Json.obj("Status", "0", "Message", "未找到该图", "Content", ""));
        });
        registerDraw(s, st);
    }

    /** Adds the picking-by-drawing paths (J046). */
    private static void registerDraw(Server s, Store st) {
        s.route("/api/epc/parts/all", Server.Auth.OPT, req -> {
            String fac = InquiryArea.field(req, "FacNumber");
            String series = InquiryArea.field(req, "SeriesNumber");
            List<Integer> cells = cells(InquiryArea.field(req, "Grids"));
            JsonArray rows = new JsonArray();
            for (JsonObject d : groups(st, fac, series)) {
                JsonArray grids = d.getAsJsonArray("grids");
                for (int i = 0; grids != null && i < grids.size(); i++) {
                    int cell = grids.get(i).getAsInt();
                    if (cells.isEmpty() || cells.contains(cell)) {
                        rows.add(Json.obj("GridId", String.valueOf(cell), "PartGroupId", InquiryArea.str(d, "partGroupId"),
                                "PartGroupName", InquiryArea.str(d, "partGroupName"), "PartGroupType", InquiryArea.str(d, "partGroupType")));
                        if (!cells.isEmpty()) {
                            break;
                        }
                    }
                }
            }
            return Reply.ok(Json.obj("Status", "1", "Message", "", "Content", rows.toString()));
        });

        s.route("/api/epc/parts/around", Server.Auth.OPT, req -> {
            String group = InquiryArea.field(req, "PartGroupId");
            String levelText = InquiryArea.field(req, "Level");
            int level = levelText.isEmpty() ? 1 : Integer.parseInt(levelText);
            List<Integer> cells = cells(InquiryArea.field(req, "Grids"));
            JsonArray rows = new JsonArray();
            for (JsonObject d : groups(st, InquiryArea.field(req, "FacNumber"), InquiryArea.field(req, "SeriesNumber"))) {
                if (group.equals(InquiryArea.str(d, "partGroupId"))) {
                    continue;
                }
                JsonArray grids = d.getAsJsonArray("grids");
                boolean near = false;
                for (int i = 0; grids != null && i < grids.size() && !near; i++) {
                    int g = grids.get(i).getAsInt() - 1;
                    for (int c : cells) {
                        if (Math.abs(g % 16 - (c - 1) % 16) <= level && Math.abs(g / 16 - (c - 1) / 16) <= level) {
                            near = true;
                            break;
                        }
                    }
                }
                if (near) {
                    rows.add(Json.obj("neighbor_id", InquiryArea.str(d, "partGroupId"), "neighbor_name", InquiryArea.str(d, "partGroupName"),
                            "PartGroupType", InquiryArea.str(d, "partGroupType")));
                }
            }
            return Reply.ok(Json.obj("Status", "1", "Message", "", "Content", gzip(rows.toString())));
        });

        // The drawings of one part group. Body: {manufacturerId, version, para} (para as in detail).
        s.route("/api/epc/image/list", Server.Auth.OPT, req -> {
            JsonObject body = req.json() != null && req.json().isJsonObject() ? req.json().getAsJsonObject() : new JsonObject();
            JsonObject para;
            try {
                para = new com.google.gson.JsonParser().parse("{" + InquiryArea.str(body, "para") + "}").getAsJsonObject();
            } catch (RuntimeException e) {
                return Reply.ok(Json.obj("Status", "0", "Message", "参数错误", "Content", ""));
            }
            String fac = InquiryArea.str(body, "manufacturerId");
            JsonArray rows = new JsonArray();
            for (JsonObject d : st.where("epc_diagrams", "partGroupId", InquiryArea.str(para, "partgroupID"))) {
                if (!fac.isEmpty() && !fac.equals(InquiryArea.str(d, "facNumber"))) {
                    continue;
                }
                rows.add(Json.obj("fac_number", InquiryArea.str(d, "facNumber"), "brand_number", InquiryArea.str(d, "brandNumber"),
                        "series_number", InquiryArea.str(d, "seriesNumber"), "partgroup_id", InquiryArea.str(d, "partGroupId"),
                        "partgroup_name", InquiryArea.str(d, "partGroupName"), "image_id", InquiryArea.str(d, "imageNumber"),
                        "image_number", InquiryArea.str(d, "imageNumber"), "image_name", InquiryArea.str(d, "imageName"),
                        "image_size", Integer.parseInt(InquiryArea.str(d, "imageSize")), "main_number", InquiryArea.str(d, "mainNumber"),
                        "sub_number", InquiryArea.str(d, "subNumber"), "page_number", InquiryArea.str(d, "pageNumber")));
            }
            return Reply.ok(Json.obj("Status", "1", "Message", "", "Content", rows.size() == 0 ? "" : gzip(rows.toString())));
        });

        // The part groups named in a spoken sentence, longest name first, each once.
        s.route("/api/speech/analysis/v2", Server.Auth.NONE, req -> {
            String content = req.param("content", "");
            List<JsonObject> all = new ArrayList<>(st.table("epc_diagrams"));
            all.sort((a, b) -> InquiryArea.str(b, "partGroupName").length() - InquiryArea.str(a, "partGroupName").length());
            JsonArray found = new JsonArray();
            for (JsonObject d : all) {
                String name = InquiryArea.str(d, "partGroupName");
                if (!name.isEmpty() && content.contains(name)) {
                    found.add(Json.obj("Id", InquiryArea.str(d, "partGroupId"), "PartName", name));
                    content = content.replace(name, "");
                }
            }
            return Reply.ok(Json.obj("Status", "1", "Message", "", "Content", found));
        });
    }

    /** The drawings of a maker and series that belong to a part group, one per group. */
    private static List<JsonObject> groups(Store st, String fac, String series) {
        List<JsonObject> list = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JsonObject d : st.where("epc_diagrams", "facNumber", fac)) {
            String group = InquiryArea.str(d, "partGroupId");
            if (!group.isEmpty() && !seen.contains(group) && (series.isEmpty() || series.equals(InquiryArea.str(d, "seriesNumber")))) {
                seen.add(group);
                list.add(d);
            }
        }
        return list;
    }

    /** "83,84,99" as cell numbers. */
    private static List<Integer> cells(String grids) {
        List<Integer> list = new ArrayList<>();
        for (String g : grids.split(",")) {
            if (!g.trim().isEmpty()) {
                list.add(Integer.parseInt(g.trim()));
            }
        }
        return list;
    }

    /** Text as the EPC sends it: gzip, then base64. */
    static String gzip(String text) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            }
            return Base64.getEncoder().encodeToString(bytes.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
