/*
 * Starts from the uid and sex given to the constructor; every other value comes through setters
 * named after short keys (setSd, setUlev, setVt1, setNv) or readable aliases. The picture, level,
 * upgrade and VIP-state strings start as "" so equals tests on them need no null check, while vt2,
 * sd, stun, tc and the other unset strings start null and bean at 0.
 */
package com.mm.bill;

/**
 * The signed-in user (SharedState.userModel), filled from the login reply and kept up to date by
 * the screens that change it. Callers name several values in more than one way; each such value
 * has one field and all of its names.
 */
public class UserInfo {

	private String uid;

	private int sex;// 0 男, 1 女

	private String nick;

	private String sd;// 会话

	private String country;

	private String province;

	private String city;

	private String upic1 = "";// 头像小图

	private String upic2 = "";// 头像大图

	private String bpic1;

	private String bpic2 = "";// 背景图

	private int bean;// 面豆余额

	private String ulev = "";// 用户等级, "2" 为大咖

	private String stun;

	private String tc;// 话题

	private String fc;

	private String uu;// 新版本地址

	private String nv = "";// "2" 有新版本

	private String ncv = "";// "1" 可以不升级

	private String vt1 = "";// VIP 状态

	private String vt2;// VIP 到期时间

	private String note;

	public UserInfo(String uid, int sex) {
		this.uid = uid;
		this.sex = sex;
	}

	public String getUid() {
		return uid;
	}

	public String getUserId() {
		return uid;
	}

	public String getId() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getSex() {
		return sex;
	}

	public int getGender() {
		return sex;
	}

	/**
	 * getUserType returns the same 0 or 1 sex value, not a separate type.
	 */
	public int getUserType() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getNick() {
		return nick;
	}

	public String getNickname() {
		return nick;
	}

	public String getName() {
		return nick;
	}

	/**
	 * getAccount returns the nickname too; there is no account field.
	 */
	public String getAccount() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setNickname(String nick) {
		this.nick = nick;
	}

	public String getSd() {
		return sd;
	}

	/**
	 * getToken returns sd, the session value.
	 */
	public String getToken() {
		return sd;
	}

	public void setSd(String sd) {
		this.sd = sd;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setPro(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getHeadUrl() {
		return upic1;
	}

	public String getHeadPic() {
		return upic1;
	}

	public void setUpic1(String upic1) {
		this.upic1 = upic1;
	}

	public void setPic1(String upic1) {
		this.upic1 = upic1;
	}

	public String getPic2() {
		return upic2;
	}

	public void setUpic2(String upic2) {
		this.upic2 = upic2;
	}

	public void setPic2(String upic2) {
		this.upic2 = upic2;
	}

	public void setBpic1(String bpic1) {
		this.bpic1 = bpic1;
	}

	public String getBgUrl() {
		return bpic2;
	}

	public void setBpic2(String bpic2) {
		this.bpic2 = bpic2;
	}

	public void setBgPic(String bpic2) {
		this.bpic2 = bpic2;
	}

	/**
	 * setPhotoPic also writes bpic2, so it changes what getBgUrl returns.
	 */
	public void setPhotoPic(String bpic2) {
		this.bpic2 = bpic2;
	}

	public int getBean() {
		return bean;
	}

	public int getBalance() {
		return bean;
	}

	public int getBeanBalance() {
		return bean;
	}

	/**
	 * getAccountNum returns the bean balance as well.
	 */
	public int getAccountNum() {
		return bean;
	}

	public void setBean(int bean) {
		this.bean = bean;
	}

	public void setBalance(int bean) {
		this.bean = bean;
	}

	public void setBeanCount(int bean) {
		this.bean = bean;
	}

	// 充值后服务器返回的新余额
	public void updateBeans(int bean) {
		// Overwrites the balance rather than adding to it, so pass the total, e.g. 120 after
		// topping 20 onto 100, not 20.
		this.bean = bean;
	}

	/**
	 * getStarType and getBidStatus both return ulev; with the "" default neither equals "2" before
	 * the login data arrives.
	 */
	public String getStarType() {
		return ulev;
	}

	public String getBidStatus() {
		return ulev;
	}

	public void setUlev(String ulev) {
		this.ulev = ulev;
	}

	public void setUserLevel(String ulev) {
		this.ulev = ulev;
	}

	/**
	 * Returns stun as the ICE configuration for calls, as MatchInfo does for the peer.
	 */
	public String getIceConfig() {
		return stun;
	}

	public void setStun(String stun) {
		this.stun = stun;
	}

	public String getTopics() {
		return tc;
	}

	public void setTc(String tc) {
		this.tc = tc;
	}

	public void setFc(String fc) {
		this.fc = fc;
	}

	public String getUu() {
		return uu;
	}

	public void setUu(String uu) {
		this.uu = uu;
	}

	/**
	 * Both return nv; "2" means a new version, and with the "" default a test for "2" is false
	 * before setNv.
	 */
	public String getUpgradeState() {
		return nv;
	}

	public String getVersionState() {
		return nv;
	}

	public void setNv(String nv) {
		this.nv = nv;
	}

	public String getUpgradeMode() {
		return ncv;
	}

	public void setNcv(String ncv) {
		this.ncv = ncv;
	}

	/**
	 * Both return vt1, the VIP state as a string; it starts as "", so it is never null unless set
	 * to null.
	 */
	public String getVipStatus() {
		return vt1;
	}

	public String getVipFlag() {
		return vt1;
	}

	public void setVt1(String vt1) {
		this.vt1 = vt1;
	}

	public void setVipStatus(String vt1) {
		this.vt1 = vt1;
	}

	public void setVipFlag(String vt1) {
		this.vt1 = vt1;
	}

	/**
	 * vt2 has no initializer and stays null until set.
	 */
	public String getVipEndTime() {
		return vt2;
	}

	public void setVt2(String vt2) {
		this.vt2 = vt2;
	}

	public void setVipEndTime(String vt2) {
		this.vt2 = vt2;
	}

	/**
	 * setNote, setExtra and setInfoText all write the one note field.
	 */
	public void setNote(String note) {
		this.note = note;
	}

	public void setExtra(String note) {
		this.note = note;
	}

	public void setInfoText(String note) {
		this.note = note;
	}
}
