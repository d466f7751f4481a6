package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Image and media uploads (multipart, used by every screen that attaches photos or voice).
 * Table uploads {id, userId, field, fileName, kind, url}: one record per file part received; the
 * answer lists the URL given to each file, as UploadImageVO reads it ({success, data:[{url}]}).
 */
public final class UploadArea implements Area {

    @Override
    public void register(final Server s) {
        s.route("/api/common/upload/uploadImage.jhtml", Server.Auth.USER, req -> save(s, req, "image"));
        s.route("/api/common/upload/uploadMedia.jhtml", Server.Auth.USER, req -> save(s, req, "media"));
    }

    private static Reply save(Server s, Req req, String kind) {
        JsonArray data = new JsonArray();
        synchronized (s.store()) {
            for (Map.Entry<String, java.util.List<String>> e : req.filesByField().entrySet()) {
                for (String fileName : e.getValue()) {
                    long id = s.store().nextId("uploads");
                    String url = "https://img.garage-service.example/upload/" + kind + "/" + id + "/" + fileName;
                    s.store().insert("uploads", Json.obj("id", id, "userId", req.member().get("userId"),
                            "field", e.getKey(), "fileName", fileName, "kind", kind, "url", url));
                    data.add(Json.obj("url", url));
                }
            }
        }
        if (data.size() == 0) {
            return Reply.ok(Json.obj("success", false, "msg", "没有收到文件"));
        }
        return Reply.ok(Json.obj("success", true, "msg", "上传成功", "data", data));
    }
}
