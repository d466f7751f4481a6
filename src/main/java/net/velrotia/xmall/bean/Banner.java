package net.velrotia.xmall.bean;

import java.io.Serializable;

/**
 * A hot-info banner of a banner list (BannerVO). No caller reads its fields.
 */
public class Banner implements Serializable {
}
