package net.velrotia.xmall.bean;

/**
 * 首页/商城广告位 (banner, recommend, hot word, notice): action and params say what a tap opens,
 * as in a message (MessageUtil.parseActivityByAction); params is the raw JSON of the parameters.
 */
public class BannerNVO {
    private String name;
    private String imageUrl;
    private String action;
    private Object params;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Object getParams() {
        return params;
    }

    public void setParams(Object params) {
        this.params = params;
    }
}
