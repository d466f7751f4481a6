/*
 * Service project kinds for a grab; each constant carries a fixed display label that getText
 * returns.
 */
package net.velrotia.xmall.bean;

public enum GrabProject {
    weixiu ("维修"),
    banjinpenqi ("钣金/喷漆"),
    xiche ("洗车"),
    meirong ("美容"),
    luntai ("轮胎"),
    jiuyuan ("救援"),
    baoyang ("保养"),
    jiazhuanggaizhuang ("加装/改装");

    private String text;

    GrabProject(String str) {
        this.text = str;
    }

    public String getText() {
        return this.text;
    }
}
