/*
 * Holds three contact strings, null until set. getContent reads the phone and getTime the email;
 * setId, setNotice and setUpdateTime write name, phone and email.
 */
package com.mm.bill;

public class ContactInfo {

	private String contactName;

	private String contactPhone;

	private String contactEmail;

	public String getContent() {
		return contactPhone;
	}

	public void setId(String contactName) {
		this.contactName = contactName;
	}

	public String getTime() {
		return contactEmail;
	}

	public void setNotice(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public void setUpdateTime(String contactEmail) {
		this.contactEmail = contactEmail;
	}
}
