package com.mm.bill;

/**
 * Profile fields kept as raw strings with no parsing or checks, so any value, null included, is
 * stored as given. Nickname, birthday, hobby, smoke and drink have setters only and cannot be read
 * back from this class.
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
	

	public String getMarriage() {
		return marriage;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	
	public String getIncome() {
		return income;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	
	public void setMarriage(String marriage) {
		this.marriage = marriage;
	}
	
	public String getHousing() {
		return housing;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public String getCar() {
		return car;
	}

	public void setHousing(String housing) {
		this.housing = housing;
	}
	
	public String getPet() {
		return pet;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public String getBodyType() {
		return bodyType;
	}

	public void setCar(String car) {
		this.car = car;
	}

	public String getHometown() {
		return hometown;
	}

	public void setPet(String pet) {
		this.pet = pet;
	}

	public String getOccupation() {
		return occupation;
	}

	public void setSmoke(String smoke) {
		this.smoke = smoke;
	}

	public void setDrink(String drink) {
		this.drink = drink;
	}

	public void setBodyType(String bodyType) {
		this.bodyType = bodyType;
	}

	public void setHometown(String hometown) {
		this.hometown = hometown;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

}
