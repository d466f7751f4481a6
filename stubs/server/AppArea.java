package server;

import com.google.gson.JsonObject;

/**
 * App-level paths (job J001): the update check.
 * Table app_versions {packName, versionNum, versionName, downUrl, forcedUpdate ("true"/"false"), content}.
 * Table settings {key, value}: epcImageBase, the base URL of the part images (job J006).
 */
public final class AppArea implements Area {

    @Override
    public void register(final Server s) {
        // The newest version published for the package; the app compares versionNum with its own.
        s.route("/api/app/version/getLastedByPackName.jhtml", Server.Auth.CLIENT, req -> {
            String packName = req.param("packName");
            JsonObject latest = null;
            synchronized (s.store()) {
                for (JsonObject v : s.store().where("app_versions", "packName", packName)) {
                    if (latest == null || Json.num(v, "versionNum") > Json.num(latest, "versionNum")) {
                        latest = v;
                    }
                }
                if (latest == null) {
                    return Reply.ok(Json.obj("success", false, "msg", "没有该应用的版本信息", "data", new JsonObject()));
                }
                return Reply.ok(Json.obj("success", true, "data", latest.deepCopy()));
            }
        });

        // Base URL of the part images, asked by the main screen on the open-api client (optToken).
        s.route("/api/epc/image/base", Server.Auth.OPT, req -> {
            JsonObject setting = s.store().first("settings", "key", "epcImageBase");
            if (setting == null) {
                return Reply.ok(Json.obj("Status", "0", "Message", "未配置图片地址", "Content", ""));
            }
            return Reply.ok(Json.obj("Status", "1", "Message", "", "Content", Json.str(setting, "value")));
        });
    }
}
