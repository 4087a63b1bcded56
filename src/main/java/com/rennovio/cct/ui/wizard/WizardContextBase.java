/*
 * Holds shared wizard state: a page map, the current and previous page ids, and a string-keyed
 * property map, plus abstract title and description text for subclasses to supply. Public readers
 * get unmodifiable views of both maps. Only subclasses can add properties, while the page map's
 * modifiable form is public.
 */
package com.rennovio.cct.ui.wizard;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * WizardContextBase
 * 
 */
abstract public class WizardContextBase {
	/**
	 * Method addProperty.
	 * 
	 * @param key String
	 * @param value Object
	 */
	protected void addProperty(String key, Object value) {
		getModifiableProperties().put(key, value);
	}

	/**
	 * Method getCurrentPageId
	 * 
	 * @return Integer
	 */
	public Integer getCurrentPageId() {
		return currentPageId;
	}

	/**
	 * Method setCurrentPageId
	 * 
	 * @param currentPageId Integer
	 */
	public void setCurrentPageId(Integer currentPageId) {
		// Setting a page first shifts the old current id into previousPageId. Starting from -1 and
		// calling with 2 and then 5 leaves current at 5 and previous at 2.
		previousPageId = this.currentPageId;
		this.currentPageId = currentPageId;
	}

	/**
	 * Method getPreviousPageId
	 * 
	 * @return Integer
	 */
	public Integer getPreviousPageId() {
		return previousPageId;
	}

	/**
	 * Method getPageMap
	 * 
	 * @return Map
	 */
	public Map getPageMap() {
		// The view reflects later changes made through getModifiablePageMap but rejects writes
		// made through itself.
		return Collections.unmodifiableMap(getModifiablePageMap());
	}

	/**
	 * Method getModifiablePageMap
	 * 
	 * @return Map
	 */
	public Map getModifiablePageMap() {
		return pageMap;
	}

	/**
	 * Method getProperties
	 * 
	 * @return Map
	 */
	public Map getProperties() {
		return Collections.unmodifiableMap(getModifiableProperties());
	}

	/**
	 * Method getModifiableProperties
	 * 
	 * @return Map
	 */
	protected Map getModifiableProperties() {
		return properties;
	}

	/**
	 * Method getWizardShortDescription
	 * 
	 * @return String
	 */
	abstract public String getWizardShortDescription();

	/**
	 * Method getWizardTitle
	 * 
	 * @return String
	 */
	abstract public String getWizardTitle();

	/**
	 * Method getOverviewDescription
	 * 
	 * @return String
	 */
	abstract public String getOverviewDescription();

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder(100);
		builder.append("\nMap:").append(this.pageMap);
		builder.append("\ncurrentPageId:").append(this.currentPageId);
		builder.append("\npreviousPageId:").append(this.previousPageId);
		builder.append("\nproperties:").append(this.properties);
		return builder.toString();
	}

	private Map pageMap = new HashMap();

	/**
	 * Both ids start at -1 until setCurrentPageId is first called.
	 */
	private Integer currentPageId = new Integer(-1);

	private Integer previousPageId = new Integer(-1);

	private Map properties = new HashMap();
}
