package net.velrotia.wenda.bean;

/** The params of a pushed notice that names an object by id. */
public class QuestionHXVO {
    private String id;

    public String getId() {
        return id;
    }
}
