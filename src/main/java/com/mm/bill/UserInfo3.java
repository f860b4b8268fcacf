package com.mm.bill;

/**
 * User summary stored as strings without checks. The signature can be set but has no getter here.
 */
public class UserInfo3 {

	private String userId;
	
	private String nick;
	   
	private String avatar;
	   
	private String signature;
	
	private  String  birthday;
	
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getNick() {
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
	public String getBirthday() {
		return birthday;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	
	
}
