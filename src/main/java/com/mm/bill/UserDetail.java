package com.mm.bill;

/**
 * Profile fields kept as raw strings with no parsing or checks, so any value, null included, is
 * stored as given. Nickname, hobby and smoke have setters only and cannot be read back from this
 * class.
 */
public class UserDetail {

	private String nickname;// 昵称

	private String birthday;// 生日

	private String marriage;// 婚恋？
	
	private String income;// 收入

	private String housing;// 房

	private String hobby;// 爱好

	private String car;// 汽车

	private String pet;// 宠物

	private String smoke;// 吸烟情况

	private String drink;// 酒

	private String bodyType;// 体型？

	private String hometown;// 家乡

	private String occupation;
	

	public String getNsta() {
		return marriage;
	}

	public void setUid(String nickname) {
		this.nickname = nickname;
	}
	
	public String getNt() {
		return income;
	}

	public String getNd() {
		return birthday;
	}

	public void setNd(String birthday) {
		this.birthday = birthday;
	}
	
	public void setNsta(String marriage) {
		this.marriage = marriage;
	}
	
	public String getRed() {
		return housing;
	}

	public void setNt(String income) {
		this.income = income;
	}

	public String getResta() {
		return car;
	}

	public void setRed(String housing) {
		this.housing = housing;
	}
	
	public String getVd() {
		return pet;
	}

	public void setNid(String hobby) {
		this.hobby = hobby;
	}

	public String getVid() {
		return bodyType;
	}

	public void setResta(String car) {
		this.car = car;
	}

	public String getVsta() {
		return hometown;
	}

	public void setVd(String pet) {
		this.pet = pet;
	}

	public String getVt() {
		return occupation;
	}

	public void setNotifyId(String smoke) {
		this.smoke = smoke;
	}

	public String getRet() {
		return drink;
	}

	public void setRet(String drink) {
		this.drink = drink;
	}

	public void setVid(String bodyType) {
		this.bodyType = bodyType;
	}

	public void setVsta(String hometown) {
		this.hometown = hometown;
	}

	public void setVt(String occupation) {
		this.occupation = occupation;
	}

}
