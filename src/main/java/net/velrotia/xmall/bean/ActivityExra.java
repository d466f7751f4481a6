/*
 * Pairs a Class with a MapBean held in exra. Both are plain mutable fields with no checks or
 * defaults.
 */
package net.velrotia.xmall.bean;

public class ActivityExra {
    Class activityClass;
    MapBean exra;

    public Class getActivityClass() {
        return activityClass;
    }

    public void setActivityClass(Class activityClass) {
        this.activityClass = activityClass;
    }

    public MapBean getExra() {
        return exra;
    }

    public void setExra(MapBean exra) {
        this.exra = exra;
    }
}
