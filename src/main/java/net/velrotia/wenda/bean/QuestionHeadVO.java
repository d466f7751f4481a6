/*
 * Describes one header tag with id, name and type as plain strings. Setters are public, and all
 * fields are null until set.
 */
package net.velrotia.wenda.bean;

/** A tag of the question header: type "vehicle" or "topic". */
public class QuestionHeadVO {
    private String id;
    private String name;
    /**
     * Compared as a string; any other value is simply stored.
     */
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
