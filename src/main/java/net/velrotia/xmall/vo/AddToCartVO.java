package net.velrotia.xmall.vo;

/**
 * 加入购物车 (/carts/add.jhtml): only success and msg are read.
 */
public class AddToCartVO extends BaseVO {
}
