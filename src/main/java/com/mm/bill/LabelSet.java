/*
 * Holds six label strings, null until set. UserId and Nick read and write label1 and label2.
 * setTime, setUpic2, setUpic1 and setTc write labels 3 to 6. getHeadUrl reads label5 and getLabels
 * reads label6.
 */
package com.mm.bill;

public class LabelSet {

	private String label1;

	private String label2;

	private String label3;

	private String label4;

	private String label5;

	private String label6;

	public String getUserId() {
		return label1;
	}

	public void setUserId(String label1) {
		this.label1 = label1;
	}

	public String getNick() {
		return label2;
	}

	public void setNick(String label2) {
		this.label2 = label2;
	}

	public String getHeadUrl() {
		return label5;
	}

	public void setTime(String label3) {
		this.label3 = label3;
	}

	public String getLabels() {
		return label6;
	}

	public void setUpic2(String label4) {
		this.label4 = label4;
	}

	public void setUpic1(String label5) {
		this.label5 = label5;
	}

	public void setTc(String label6) {
		this.label6 = label6;
	}

}
