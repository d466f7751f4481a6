package net.velrotia.chaim.model;

/**
 * The extension payload of a custom chat message: custMsgTag says what it is ("product" a product
 * card, "tremble" a nudge).
 */
public class CustomExtVO {

    private String custMsgTag;

    public String getCustMsgTag() {
        return custMsgTag;
    }

    public void setCustMsgTag(String custMsgTag) {
        this.custMsgTag = custMsgTag;
    }
}
