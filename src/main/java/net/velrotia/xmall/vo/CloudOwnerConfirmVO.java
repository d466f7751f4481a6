/*
 * Declares no members, so instances carry only what BaseVO defines.
 */
package net.velrotia.xmall.vo;

public class CloudOwnerConfirmVO extends BaseVO {
}
