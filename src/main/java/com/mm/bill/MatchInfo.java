/*
 * Holds the peer of a video call, passed through a Serializable extra; many fields have two or
 * three setters under different key names (uid, stun, upic1, tc, sta1 and others) and getters
 * under the names the call screen reads, such as getIceConfig for stun and getCallKey for key.
 */
package com.mm.bill;

import java.io.Serializable;

/**
 * The other side of a video call, from a match, a call request or a won bid; passed to the call
 * screen as the "videoUserInfo" extra.
 */
public class MatchInfo implements Serializable {

	/**
	 * Every field is a String, so each value this object holds can be serialized with it as the
	 * extra requires.
	 */
	private String uid;

	private String di;

	private String sipip;

	private String stun;

	private String time;

	private String key;

	private String upic1;

	private String tc;// 话题

	private String ad;

	private String tags;// 标签

	private String nick;

	private String sex;

	private String tc1;

	private String sta1;// 与我的关注关系

	private String sta2;

	private String nbu;// 竞得的面豆

	private String ac;// 竞拍的礼品

	public String getUid() {
		return uid;
	}

	public String getVideoUserId() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setDi(String di) {
		this.di = di;
	}

	public void setMatchNumber(String di) {
		this.di = di;
	}

	public void setSipIp(String sipip) {
		this.sipip = sipip;
	}

	/**
	 * Returns the stun value as the ICE configuration the call uses.
	 */
	public String getIceConfig() {
		return stun;
	}

	public void setStun(String stun) {
		this.stun = stun;
	}

	public void setStunServer(String stun) {
		this.stun = stun;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getKey() {
		return key;
	}

	public String getCallKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getHeadUrl() {
		return upic1;
	}

	public void setUpic1(String upic1) {
		this.upic1 = upic1;
	}

	public void setHeadPic(String upic1) {
		this.upic1 = upic1;
	}

	public String getTopic() {
		return tc;
	}

	public void setTc(String tc) {
		this.tc = tc;
	}

	public void setTopic(String tc) {
		this.tc = tc;
	}

	public void setAd(String ad) {
		this.ad = ad;
	}

	public String getLabels() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getNickname() {
		return nick;
	}

	/**
	 * getStarName returns nick too, the same value as getNickname.
	 */
	public String getStarName() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getGender() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setTc1(String tc1) {
		this.tc1 = tc1;
	}

	public void setTopic1(String tc1) {
		this.tc1 = tc1;
	}

	/**
	 * getRelation and getFocusState both return sta1; setSta1, setStatus1 and setRelation all
	 * write it, and the last call wins.
	 */
	public String getRelation() {
		return sta1;
	}

	public String getFocusState() {
		return sta1;
	}

	public void setSta1(String sta1) {
		this.sta1 = sta1;
	}

	public void setStatus1(String sta1) {
		this.sta1 = sta1;
	}

	public void setRelation(String sta1) {
		this.sta1 = sta1;
	}

	public void setSta2(String sta2) {
		this.sta2 = sta2;
	}

	public void setStatus2(String sta2) {
		this.sta2 = sta2;
	}

	/**
	 * Returns nbu, the bean amount won, as the raw string.
	 */
	public String getBean() {
		return nbu;
	}

	public void setNbu(String nbu) {
		this.nbu = nbu;
	}

	/**
	 * Returns ac, the gift bid for.
	 */
	public String getGoods() {
		return ac;
	}

	public void setAc(String ac) {
		this.ac = ac;
	}
}
