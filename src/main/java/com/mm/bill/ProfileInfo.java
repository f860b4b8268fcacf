/*
 * Values arrive through setters named after short keys (setCt, setEst, setPic2) and, for several,
 * a readable alias, and leave through readable getters; each alias pair writes one field, the last
 * call winning. Fields without an initializer (infoText, city, pro, nick, bpic1, vdu) stay null
 * until set, unlike the preset strings.
 */
package com.mm.bill;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's detail page: the signed-in user's (SharedState.settingsModel) and, as UserInfo2,
 * another user's. Strings the pages compare start as "" and the counts as -1 (not loaded). The
 * members at the end are the names the other user's page uses.
 */
public class ProfileInfo {

	private String infoText;

	private String city;

	private int sex;

	private String pro;

	private String nick;

	private int ct = -1;// 关注数

	private int cdt = -1;// 粉丝数

	private String gsee = "";// "0" 有新礼物

	private String upic1 = "";// 头像小图

	private String upic2 = "";// 头像大图

	private String bpic1;

	private String bpic2 = "";// 背景图

	private String est = "";// 学历

	private String lgg = "";// 语言

	private String lst = "";// 居住

	private String lks = "";// 外貌

	private String lvst = "";// 感情状态

	private String pic2 = "";// 照片大图, 逗号分隔

	private String pa = "";// 照片地址前缀

	private String pic1 = "";// 照片小图, 逗号分隔

	private String lvsex = "";// 性取向

	private String tc = "";// 话题

	private String ulev = "";// 用户等级, "2" 为大咖

	private String vdu;// 视频

	private String sta = "";// 与我的关注关系

	/**
	 * Starts as an empty ArrayList, so getLabels never returns null unless setLabels is given
	 * null.
	 */
	private List<LabelInfo> labels = new ArrayList<LabelInfo>();

	public void setInfoText(String infoText) {
		this.infoText = infoText;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getProvince() {
		return pro;
	}

	public void setPro(String pro) {
		this.pro = pro;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	/**
	 * Returns -1 until setCt runs, so -1 means no count loaded yet rather than zero.
	 */
	public int getFocusCount() {
		return ct;
	}

	public void setCt(int ct) {
		this.ct = ct;
	}

	public int getFansCount() {
		return cdt;
	}

	public void setCdt(int cdt) {
		this.cdt = cdt;
	}

	/**
	 * Returns gsee, which stays "" until set, so a test for "0" is false before loading.
	 */
	public String getGiftTipFlag() {
		return gsee;
	}

	public void setGsee(String gsee) {
		this.gsee = gsee;
	}

	/**
	 * getHeadUrl and getAvatarUrl both return the small picture upic1; the large one is read
	 * through getUpic2.
	 */
	public String getHeadUrl() {
		return upic1;
	}

	public String getAvatarUrl() {
		return upic1;
	}

	public void setUpic1(String upic1) {
		this.upic1 = upic1;
	}

	public void setUpic2(String upic2) {
		this.upic2 = upic2;
	}

	public void setBpic1(String bpic1) {
		this.bpic1 = bpic1;
	}

	/**
	 * Both background getters read bpic2, not bpic1.
	 */
	public String getBgUrl() {
		return bpic2;
	}

	public String getBackgroundUrl() {
		return bpic2;
	}

	public void setBpic2(String bpic2) {
		this.bpic2 = bpic2;
	}

	public String getEducation() {
		return est;
	}

	public String getEducationStatus() {
		return est;
	}

	public void setEst(String est) {
		this.est = est;
	}

	public void setEducation(String est) {
		this.est = est;
	}

	public String getLanguage() {
		return lgg;
	}

	public String getLanguageStatus() {
		return lgg;
	}

	public void setLgg(String lgg) {
		this.lgg = lgg;
	}

	public void setLanguage(String lgg) {
		this.lgg = lgg;
	}

	public String getLive() {
		return lst;
	}

	public String getLiveStatus() {
		return lst;
	}

	public void setLst(String lst) {
		this.lst = lst;
	}

	public void setLive(String lst) {
		this.lst = lst;
	}

	public String getLook() {
		return lks;
	}

	public String getLookStatus() {
		return lks;
	}

	public void setLks(String lks) {
		this.lks = lks;
	}

	public void setLook(String lks) {
		this.lks = lks;
	}

	public String getLove() {
		return lvst;
	}

	public String getLoveStatus() {
		return lvst;
	}

	public void setLvst(String lvst) {
		this.lvst = lvst;
	}

	public void setLove(String lvst) {
		this.lvst = lvst;
	}

	/**
	 * Returns the raw comma-separated pic2 string; split on commas, "a.jpg,b.jpg" gives two paths,
	 * each meant to follow the getPhotoBaseUrl prefix.
	 */
	public String getPhotoPaths() {
		return pic2;
	}

	public void setPic2(String pic2) {
		this.pic2 = pic2;
	}

	public String getPhotoBaseUrl() {
		return pa;
	}

	public void setPa(String pa) {
		this.pa = pa;
	}

	public String getThumbnailPaths() {
		return pic1;
	}

	public void setPic1(String pic1) {
		this.pic1 = pic1;
	}

	public String getSexDirection() {
		return lvsex;
	}

	public void setLvsex(String lvsex) {
		this.lvsex = lvsex;
	}

	public void setSexDirection(String lvsex) {
		this.lvsex = lvsex;
	}

	public String getTopic() {
		return tc;
	}

	public String getTopicLabels() {
		return tc;
	}

	public void setTc(String tc) {
		this.tc = tc;
	}

	public void setTopic(String tc) {
		this.tc = tc;
	}

	/**
	 * Returns ulev as a string; compare as "2".equals(getLevel()), and the "" default never
	 * matches.
	 */
	public String getLevel() {
		return ulev;
	}

	public void setUlev(String ulev) {
		this.ulev = ulev;
	}

	/**
	 * vdu has no initializer, so this returns null until setVdu.
	 */
	public String getVideoUrl() {
		return vdu;
	}

	public void setVdu(String vdu) {
		this.vdu = vdu;
	}

	/**
	 * Returns the held list itself, not a copy, so a caller's edits change this profile.
	 */
	public List<LabelInfo> getLabels() {
		return labels;
	}

	/**
	 * Replaces the list wholesale; a null argument makes getLabels return null.
	 */
	public void setLabels(List<LabelInfo> labels) {
		this.labels = labels;
	}

	public String getUpic2() {
		return upic2;
	}

	/**
	 * Returns sta, the focus relation, which is "" until setSta.
	 */
	public String getSta() {
		return sta;
	}

	public void setSta(String sta) {
		this.sta = sta;
	}
}
