/*
 * Holds one fan row with aliased accessors: getUid and getUserId, getName and getNick, getStatus
 * and getFocusType each read one field, and setStatus and setFocusType, setFocused and setActive
 * each write one.
 */
package com.mm.bill;

/**
 * One fan in the gift fans list: who, how many beans the fan's gifts were worth, and the follow
 * state (0, 1 followed; 2, 3 not).
 */
public class FanContribution {

	private String userId;

	private String nick;

	private String avatarUrl;

	private int totalBean;

	/**
	 * Separate from focused: setting status leaves isFocused unchanged, and setFocused or
	 * setActive leaves status unchanged.
	 */
	private int status;

	private String tc;// 话题

	private boolean focused;

	public String getUserId() {
		return userId;
	}

	public String getUid() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNick() {
		return nick;
	}

	public String getName() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	/**
	 * Returns totalBean, the fan's summed gift value in beans.
	 */
	public int getContribution() {
		return totalBean;
	}

	public void setTotalBean(int totalBean) {
		this.totalBean = totalBean;
	}

	public int getStatus() {
		return status;
	}

	public int getFocusType() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setFocusType(int status) {
		this.status = status;
	}

	/**
	 * Returns tc, the topic text.
	 */
	public String getLabels() {
		return tc;
	}

	public void setTc(String tc) {
		this.tc = tc;
	}

	public boolean isFocused() {
		return focused;
	}

	public void setFocused(boolean focused) {
		this.focused = focused;
	}

	public void setActive(boolean focused) {
		this.focused = focused;
	}
}
