package com.mm.bill;

/**
 * Contact fields are stored as given. The name has a setter but no getter here.
 */
public class ContactInfo {

	private String contactName;

	private String contactPhone;

	private String contactEmail;

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactEmail() {
		return contactEmail;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}
}
