/*
 * Holds one translated text entry keyed by context, concept id and locale id, keeping the English
 * source value next to its translation. The updated flag starts false and changes only through
 * setUpdated, so callers mark edits themselves.
 */
package com.rennovio.cct.dataaccess.jdbcService.data;

public class Translation {

	private boolean updated;
	private String context;
	private String conceptId;
	/**
	 * An int, so a Translation whose locale was never set reads as locale 0.
	 */
	private int localeId;
	private String englishValue;
	private String translatedValue;
	public boolean isUpdated() {
		return updated;
	}
	public void setUpdated(boolean updated) {
		this.updated = updated;
	}
	public String getContext() {
		return context;
	}
	public void setContext(String context) {
		this.context = context;
	}
	public String getConceptId() {
		return conceptId;
	}
	public void setConceptId(String conceptId) {
		this.conceptId = conceptId;
	}
	public int getLocaleId() {
		return localeId;
	}
	public void setLocaleId(int localeId) {
		this.localeId = localeId;
	}
	public String getEnglishValue() {
		return englishValue;
	}
	public void setEnglishValue(String englishValue) {
		this.englishValue = englishValue;
	}
	public String getTranslatedValue() {
		return translatedValue;
	}
	public void setTranslatedValue(String translatedValue) {
		this.translatedValue = translatedValue;
	}
	
	
}
