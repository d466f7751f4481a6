/*
 * Pairs a coupon id with a fitAllProducts flag; both are primitives, so unset values read as 0 and
 * false.
 */
package net.velrotia.xmall.vo;

public class CouponGetVO {
	private int id;
	private boolean fitAllProducts;

	public boolean isFitAllProducts() {
		return fitAllProducts;
	}

	public void setFitAllProducts(boolean fitAllProducts) {
		this.fitAllProducts = fitAllProducts;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
