/*
 * Every name for a field reads or writes the same storage, so whichever alias was set last wins,
 * whatever alias later reads it.
 */
package com.mm.bill;

/**
 * User summary stored as strings without checks. The signature can be set but has no getter here.
 * The user lists (fans, focus, zan, same topic, same label, call records) share this row; their
 * callers name the same values differently, so each value has all of those names.
 */
public class UserInfo3 {

	/**
	 * Reached through both getUserId/setUserId and getUid/setUid.
	 */
	private String userId;
	
	private String nick;
	   
	/**
	 * Six getters (getAvatar, getHeadUrl, getHeadPic, getHeadPic1, getHeadImage, getPic1) and six
	 * setters (setAvatar, setUpic1, setHeadPic1, setHeadImage, setPic1, setAvatar1) share this
	 * field.
	 */
	private String avatar;
	   
	/**
	 * Written by setUpic2, setHeadPic2, setPic2, setAvatar2 and setAvatarLarge, so a second
	 * picture passed through any of these lands here and not in avatar.
	 */
	private String signature;
	
	/**
	 * Read by getLabels, getTags and getTc; written by setLabels, setTags, setTc, setTopic and
	 * setTagCount, so a topic or tag count set after labels replaces them.
	 */
	private  String  birthday;
	
	/**
	 * getStatus, getState and getRelation all read this field, and their three setters all write
	 * it.
	 */
	private String status;// 关注关系

	private String time;

	/**
	 * False until set; isFollowed and isFocused read it, and setFollowed, setFocused and
	 * setFollowable write it.
	 */
	private boolean followed;

	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUid() {
		return userId;
	}
	public void setUid(String userId) {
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
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getHeadUrl() {
		return avatar;
	}
	public String getHeadPic() {
		return avatar;
	}
	public String getHeadPic1() {
		return avatar;
	}
	public String getHeadImage() {
		return avatar;
	}
	public String getPic1() {
		return avatar;
	}
	public void setUpic1(String avatar) {
		this.avatar = avatar;
	}
	public void setHeadPic1(String avatar) {
		this.avatar = avatar;
	}
	public void setHeadImage(String avatar) {
		this.avatar = avatar;
	}
	public void setPic1(String avatar) {
		this.avatar = avatar;
	}
	public void setAvatar1(String avatar) {
		this.avatar = avatar;
	}
	public String getLabels() {
		return birthday;
	}
	public void setUpic2(String signature) {
		this.signature = signature;
	}
	public void setHeadPic2(String signature) {
		this.signature = signature;
	}
	public void setPic2(String signature) {
		this.signature = signature;
	}
	public void setAvatar2(String signature) {
		this.signature = signature;
	}
	public void setAvatarLarge(String signature) {
		this.signature = signature;
	}
	public void setLabels(String birthday) {
		this.birthday = birthday;
	}
	public String getTags() {
		return birthday;
	}
	public String getTc() {
		return birthday;
	}
	public void setTags(String birthday) {
		this.birthday = birthday;
	}
	public void setTc(String birthday) {
		this.birthday = birthday;
	}
	public void setTopic(String birthday) {
		this.birthday = birthday;
	}
	public void setTagCount(String birthday) {
		this.birthday = birthday;
	}
	public String getStatus() {
		return status;
	}
	public String getState() {
		return status;
	}
	public String getRelation() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setState(String status) {
		this.status = status;
	}
	public void setRelation(String status) {
		this.status = status;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public boolean isFollowed() {
		return followed;
	}
	public boolean isFocused() {
		return followed;
	}
	public void setFollowed(boolean followed) {
		this.followed = followed;
	}
	public void setFocused(boolean followed) {
		this.followed = followed;
	}
	public void setFollowable(boolean followed) {
		this.followed = followed;
	}
	
	
}
