/*
 * Declares no members, so its whole content is BaseVO's three fields.
 */
package net.velrotia.xmall.vo;

public class CloudEditOrderItemVO extends BaseVO {
}
