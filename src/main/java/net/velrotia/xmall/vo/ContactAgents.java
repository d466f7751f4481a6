/*
 * Holds four contact values in a Serializable bean, which can pass through Java serialization
 * because its String and Integer fields are serializable too. supplierUserId is an Integer and
 * stays null until set; unboxing it to int then throws NullPointerException.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;

public class ContactAgents implements Serializable {
	private String username;//门店名称
	private Integer supplierUserId;//指定代理人
	private String supplierUsername;//业务经理名称
	private String supplierUserIM;//即时通讯号

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public Integer getSupplierUserId() {
		return supplierUserId;
	}

	public void setSupplierUserId(Integer supplierUserId) {
		this.supplierUserId = supplierUserId;
	}

	public String getSupplierUsername() {
		return supplierUsername;
	}

	public void setSupplierUsername(String supplierUsername) {
		this.supplierUsername = supplierUsername;
	}

	public String getSupplierUserIM() {
		return supplierUserIM;
	}

	public void setSupplierUserIM(String supplierUserIM) {
		this.supplierUserIM = supplierUserIM;
	}
}
