package net.velrotia.xmall.bean;

/**
 * One row of the product list's vehicle picker (make, model, year, engine or gearbox): id is null for years.
 */
public class ProductItemBean {
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
