/*
 * Holds three string values with plain accessors and no logic.
 */
package com.velmevo.xyaq.school.model;

public class DeliveryListModel {
	private String AccountName;

	private String is_commit;
	private String area_codes;

	public String getArea_codes() {
		return area_codes;
	}

	public void setArea_codes(String area_codes) {
		this.area_codes = area_codes;
	}

	public String getAccountName() {
		return AccountName;
	}

	public void setAccountName(String accountName) {
		// The parameter is lower camel case while the field starts with a capital letter, so the
		// bare assignment writes the field without needing this.
		AccountName = accountName;
	}

	public String getIs_commit() {
		return is_commit;
	}

	public void setIs_commit(String is_commit) {
		this.is_commit = is_commit;
	}
}
