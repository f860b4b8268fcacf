package com.mm.bill;

import java.io.Serializable;

/**
 * Serializable, so every field type must stay serializable; all are String or int now. sortOrder
 * has a setter only and cannot be read back from this class.
 */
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

	public String getStarId() {
		return starId;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setStarId(String starId) {
		this.starId = starId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getHometown() {
		return hometown;
	}

	public void setHometown(String hometown) {
		this.hometown = hometown;
	}

	public String getOccupation() {
		return occupation;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

}
