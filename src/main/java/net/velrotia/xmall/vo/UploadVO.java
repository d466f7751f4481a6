/*
 * Adds nothing to BaseVO, so an instance carries only BaseVO's own fields.
 */
package net.velrotia.xmall.vo;

public class UploadVO extends BaseVO {
}
