package net.velrotia.xmall.vo;

import net.velrotia.xmall.bean.AppVersion;

/**
 * Answer of /app/version/getLastedByPackName.jhtml: the latest published version of the app.
 */
public class AppVersionVO extends BaseVO {
    private AppVersion data;

    public AppVersion getData() {
        return data;
    }

    public void setData(AppVersion data) {
        this.data = data;
    }
}
