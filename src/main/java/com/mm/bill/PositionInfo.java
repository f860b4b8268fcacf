package com.mm.bill;

import java.io.Serializable;
import java.util.List;

/**
 * Region lists read from the city files: names, codes, latitudes and longitudes, one entry per
 * place. Passed back from the position picker as the "lbsPositionInfo" extra.
 */
public class PositionInfo implements Serializable {

	private String province;

	private List<String> names;

	private List<String> codes;

	private List<String> latitudes;

	private List<String> longitudes;

	public void setProvince(String province) {
		this.province = province;
	}

	public List<String> getNames() {
		return names;
	}

	public List<String> getCityList() {
		return names;
	}

	public void setNames(List<String> names) {
		this.names = names;
	}

	public List<String> getCodes() {
		return codes;
	}

	public void setCodes(List<String> codes) {
		this.codes = codes;
	}

	public List<String> getLatitudes() {
		return latitudes;
	}

	public void setCityCodes(List<String> latitudes) {
		this.latitudes = latitudes;
	}

	public List<String> getLongitudes() {
		return longitudes;
	}

	public void setCenterCodes(List<String> longitudes) {
		this.longitudes = longitudes;
	}
}
