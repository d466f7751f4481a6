package net.velrotia.xmall.bus.event;

import java.util.ArrayList;

public class StringListHolder {
    public ArrayList<String> list;
    public int count;
    public String text;

    /**
     * Argument order differs from field order: list, text, then count.
     */
    public StringListHolder(ArrayList<String> list, String text, int count) {
        this.list = list;
        this.count = count;
        this.text = text;
    }
}
