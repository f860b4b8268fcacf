/*
 * Holds four payment strings, null until set, behind accessors with other names: UserId maps to
 * payId, Nick to payAmount, HeadImage to payStatus and Tags to payTime.
 */
package com.mm.bill;

public class PayInfo {

	private String payId;

	private String payAmount;

	private String payStatus;

	private String payTime;

	public String getUserId() {
		return payId;
	}

	public void setUserId(String payId) {
		this.payId = payId;
	}

	public String getNick() {
		return payAmount;
	}

	public void setNick(String payAmount) {
		this.payAmount = payAmount;
	}

	public String getHeadImage() {
		return payStatus;
	}

	public void setHeadImage(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getTags() {
		return payTime;
	}

	public void setTags(String payTime) {
		this.payTime = payTime;
	}

}
