package net.velrotia.xmall.vo;

/**
 * Answer of /app/version/getLastedByPackName.jhtml: the latest published version of the app.
 */
public class AppVersionVO extends BaseVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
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
}
