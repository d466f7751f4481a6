package net.velrotia.chaim.model;

/**
 * One of the user's common chat phrases (常用语), as the phrase service lists them.
 */
public class ChangyongyuModel {

    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
