/*
 * Adds no fields, so only BaseVO's success, msg and status apply.
 */
package net.velrotia.xmall.vo;

public class CloudAbandonVO extends BaseVO {
}
