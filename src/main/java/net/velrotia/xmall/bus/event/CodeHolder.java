package net.velrotia.xmall.bus.event;

public class CodeHolder {
    public String code;

    /**
     * code is a String here, unlike CodeLabelEntry's int code.
     */
    public CodeHolder(String code) {
        this.code = code;
    }
}
