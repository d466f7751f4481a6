package net.velrotia.xmall.service;

/**
 * A page that shows a title set by its host.
 */
public interface TitleView {
    void setTitle(String title);
}
