/*
 * Mutable bean for one locale: ids, codes and name as given, plus two booleans, published and
 * updated, that both start false. The two flags are independent, since setPublished never touches
 * updated, so they agree only when the caller sets both.
 */
package com.rennovio.cct.dataaccess.jdbcService.data;

/**
 * One language of the localization preferences: its locale, names and codes, whether it is
 * published, and whether the user changed it.
 */
public class Language {

	/**
	 * 0 until set, as int fields default to zero.
	 */
	private int localeId;
	private String localeCode;
	private String name;
	private String countryCode;
	private String languageCode;
	private boolean published;
	/**
	 * Starts false; set by the caller when the published flag was edited.
	 */
	private boolean updated;

	public int getLocaleId() {
		return localeId;
	}
	public void setLocaleId(int localeId) {
		this.localeId = localeId;
	}
	public String getLocaleCode() {
		return localeCode;
	}
	public void setLocaleCode(String localeCode) {
		this.localeCode = localeCode;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCountryCode() {
		return countryCode;
	}
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
	public String getLanguageCode() {
		return languageCode;
	}
	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}
	public boolean isPublished() {
		return published;
	}
	public void setPublished(boolean published) {
		this.published = published;
	}
	public boolean isUpdated() {
		return updated;
	}
	public void setUpdated(boolean updated) {
		this.updated = updated;
	}
}
