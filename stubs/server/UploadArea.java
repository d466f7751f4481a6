package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Map;

/**
 * Image and media uploads (multipart, used by every screen that attaches photos or voice).
 * Table uploads {id, userId, field, fileName, kind, url, content (the file's bytes, Base64)}: one
 * record per file part received; the answer lists the URL given to each file, as UploadImageVO reads
 * it ({success, data:[{url}]}), and the file is served at that URL's path (/upload/kind/id/fileName).
 */
public final class UploadArea implements Area {

    @Override
    public void register(final Server s) {
        s.route("/api/common/upload/uploadImage.jhtml", Server.Auth.USER, req -> save(s, req, "image"));
        s.route("/api/common/upload/uploadMedia.jhtml", Server.Auth.USER, req -> save(s, req, "media"));
        // A kept file, at the path of the URL it was given; 404 for any other.
        s.route("/upload/{kind}/{id}/{name}", Server.Auth.NONE, req -> {
            JsonObject u = s.store().first("uploads", "id", req.pathParam("id"));
            if (u == null || !req.pathParam("kind").equals(Json.str(u, "kind")) || !req.pathParam("name").equals(Json.str(u, "fileName"))) {
                return Reply.status(404, null);
            }
            String type = java.net.URLConnection.guessContentTypeFromName(Json.str(u, "fileName"));
            return Reply.bytes(type == null ? "application/octet-stream" : type, Base64.getDecoder().decode(Json.str(u, "content")));
        });
    }

    private static Reply save(Server s, Req req, String kind) {
        JsonArray data = new JsonArray();
        synchronized (s.store()) {
            for (Map.Entry<String, java.util.List<String>> e : req.filesByField().entrySet()) {
                for (int i = 0; i < e.getValue().size(); i++) {
                    data.add(Json.obj("url", keep(req, req.member().get("userId"), e.getKey(), i, kind, "https://img.garage-service.example")));
                }
            }
        }
        if (data.size() == 0) {
            return Reply.ok(Json.obj("success", false, "msg", "没有收到文件"));
        }
        return Reply.ok(Json.obj("success", true, "msg", "上传成功", "data", data));
    }

    /** Keeps the index-th file of a multipart field (sent by member userId); returns its URL: host + /upload/kind/id/fileName. */
    static String keep(Req req, Object userId, String field, int index, String kind, String host) {
        synchronized (req.store()) {
            long id = req.store().nextId("uploads");
            String fileName = req.files(field).get(index);
            String url = host + "/upload/" + kind + "/" + id + "/" + fileName;
            req.store().insert("uploads", Json.obj("id", id, "userId", userId, "field", field,
                    "fileName", fileName, "kind", kind, "url", url,
                    "content", Base64.getEncoder().encodeToString(req.fileBytes(field).get(index))));
            return url;
        }
    }
}
