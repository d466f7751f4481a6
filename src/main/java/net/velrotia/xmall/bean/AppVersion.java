package net.velrotia.xmall.bean;

import java.io.Serializable;

/**
 * The latest published version of the app (the data of /app/version/getLastedByPackName.jhtml).
 */
public class AppVersion implements Serializable {
    /** Version code of the latest build; an update is offered when it is above the app's. */
    private int versionNum;
    private String versionName;
    private String downUrl;
    /** "true" when the update may not be skipped. */
    private String forcedUpdate;

    public int getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(int versionNum) {
        this.versionNum = versionNum;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getForcedUpdate() {
        return forcedUpdate;
    }

    public void setForcedUpdate(String forcedUpdate) {
        this.forcedUpdate = forcedUpdate;
    }
}
