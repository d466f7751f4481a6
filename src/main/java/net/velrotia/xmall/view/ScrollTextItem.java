package net.velrotia.xmall.view;

/**
 * One line of the vertically scrolling text (VerticalScrollTextView): an id and the text shown.
 */
public class ScrollTextItem {
    private int id;
    private String text;

    public ScrollTextItem(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
