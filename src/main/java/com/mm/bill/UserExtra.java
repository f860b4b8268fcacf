/*
 * Holds seven client and channel strings, null until set. UserId and Nick read and write sourceId
 * and channelId. getHeadUrl and setUpic1 use clientVersion, and getLabels and setTc use language.
 * setTime, setUpic2 and setBpic1 write regionCode, deviceId and platform.
 */
package com.mm.bill;

public class UserExtra {

	private String sourceId;// 渠道来源

	private String channelId;// 推广渠道ID

	private String regionCode;// 地区码

	private String deviceId;// 设备唯一ID

	private String clientVersion;// 客户端版本

	private String platform;// 平台标识

	private String language;// 当前语言

	public String getUserId() {
		return sourceId;
	}

	public String getNick() {
		return channelId;
	}

	public void setUserId(String sourceId) {
		this.sourceId = sourceId;
	}

	public void setNick(String channelId) {
		this.channelId = channelId;
	}

	public String getHeadUrl() {
		return clientVersion;
	}

	public void setTime(String regionCode) {
		this.regionCode = regionCode;
	}

	public String getLabels() {
		return language;
	}

	public void setUpic2(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setUpic1(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public void setBpic1(String platform) {
		this.platform = platform;
	}

	public void setTc(String language) {
		this.language = language;
	}

}
