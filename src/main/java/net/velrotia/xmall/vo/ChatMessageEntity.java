/*
 * Holds one message string, read and replaced through its getter and setter.
 */
package net.velrotia.xmall.vo;

public class ChatMessageEntity {
	
	String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	

}
