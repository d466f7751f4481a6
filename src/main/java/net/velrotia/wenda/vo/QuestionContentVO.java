package net.velrotia.wenda.vo;

/** One piece of a question or answer body: type "text" (content, HTML), "img" (url) or "product" (id, name, thumbnailImageUrl). */
public class QuestionContentVO {
    private String type;
    private String content;
    private String url;
    private String id;
    private String name;
    private String thumbnailImageUrl;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumbnailImageUrl() {
        return thumbnailImageUrl;
    }
}
