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
