/*
 * Holds a time value and its split digit fields as separate Integers with plain accessors.
 */
package net.velrotia.xmall.bean;

public class TimeBean {
    private Integer time;
    /**
     * Each digit field is set on its own, and no code here derives them from time. The caller that
     * fills the object must keep them consistent, and any field left unset is null.
     */
    private Integer hourDecade;
    private Integer minDecade;
    private Integer minUnit;
    private Integer secDecade;
    private Integer secUnit;

    public Integer getHourDecade() {
        return hourDecade;
    }

    public void setHourDecade(Integer hourDecade) {
        this.hourDecade = hourDecade;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public Integer getMinDecade() {
        return minDecade;
    }

    public void setMinDecade(Integer minDecade) {
        this.minDecade = minDecade;
    }

    public Integer getMinUnit() {
        return minUnit;
    }

    public void setMinUnit(Integer minUnit) {
        this.minUnit = minUnit;
    }

    public Integer getSecDecade() {
        return secDecade;
    }

    public void setSecDecade(Integer secDecade) {
        this.secDecade = secDecade;
    }

    public Integer getSecUnit() {
        return secUnit;
    }

    public void setSecUnit(Integer secUnit) {
        this.secUnit = secUnit;
    }
}
