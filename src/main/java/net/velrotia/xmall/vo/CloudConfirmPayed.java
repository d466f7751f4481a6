/*
 * Adds nothing to BaseVO; callers read only success, msg and status.
 */
package net.velrotia.xmall.vo;

public class CloudConfirmPayed extends BaseVO {
}
