/*
 * Serializable profile record of eight strings and one int, reached through accessors named after
 * other data. getAid and setAuctionId use starId, UserId uses nickname, Nick uses avatar, Pic1 and
 * Pic2 use hometown and occupation, Intro uses signature, and setSex writes sortOrder.
 */
package com.mm.bill;

import java.io.Serializable;

public class StarBean implements Serializable {

	private String starId;

	private String nickname;

	private String avatar;

	private String hometown;

	private String occupation;

	private String signature;

	private int sortOrder;

	private String photoUrl;

	private String videoUrl;

	public String getAid() {
		return starId;
	}

	public void setSex(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setAuctionId(String starId) {
		this.starId = starId;
	}

	public String getUserId() {
		return nickname;
	}

	public void setUserId(String nickname) {
		this.nickname = nickname;
	}

	public String getNick() {
		return avatar;
	}

	/**
	 * Returns the same avatar field as getNick.
	 */
	public String getName() {
		return avatar;
	}

	public void setNick(String avatar) {
		this.avatar = avatar;
	}

	public String getPic1() {
		return hometown;
	}

	public void setPic1(String hometown) {
		this.hometown = hometown;
	}

	public String getPic2() {
		return occupation;
	}

	public void setPic2(String occupation) {
		this.occupation = occupation;
	}

	public String getIntro() {
		return signature;
	}

	public void setIntro(String signature) {
		this.signature = signature;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	/**
	 * Reads the same photoUrl field as getPhotoUrl, and setAuctionState is the setter for both.
	 */
	public String getAuctionState() {
		return photoUrl;
	}

	public void setAuctionState(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

}
