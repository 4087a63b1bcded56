package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * This class represents a CCT dictionary
 *
 */

public class Dictionary implements Mappable {

	/**
	 * TTag's mapping text is appended, so this one string maps both classes. The repeated t
	 * elements bind to the tTags collection.
	 */
	public static final String CLASS_MAPPING_DESC = 
			" <class name='" + Dictionary.class.getName() + "'>" +
			"  <map-to xml='dictionary' /> " +
			" <field name='set' type='java.lang.String'>" +
			"  <bind-xml name='set' node='attribute' /> " +
			"  </field>" +
			" <field name='tTags' collection='collection' type='" + TTag.class.getName() + "'>" +
			"  <bind-xml name='t' /> " +
			"  </field>" +
			" </class> " +
			TTag.CLASS_MAPPING_DESC;
	
	/**
	 * Default constructor
	 */
	public Dictionary() {
	}
	
	/**
	 * Copy constructor
	 * @param dict the Dictionary to copy
	 */
	public Dictionary(Dictionary dict) {
		// A deep copy: each TTag is copied through its own copy constructor. setTTags then
		// rebuilds the id map from those copies.
		if(dict != null) {
			setSet(dict.getSet());
			Collection<TTag> tts = dict.getTTags();
			if(tts == null) return;
			Collection<TTag> newTTags = new ArrayList<TTag>(tts.size());
			for(Iterator<TTag> it = tts.iterator(); it.hasNext(); ) {
				newTTags.add(new TTag(it.next()));
			}
			setTTags(newTTags);
		}
	}
	
	@Override
	public String getMappingString() {
		return CLASS_MAPPING_DESC;
	}

	@Override
	public int hashCode() {
		// The map is left out of the hash because setTTags derives it from tTags.
		int hashCode = Dictionary.class.getName().hashCode();
		if(null != getSet())
			hashCode += getSet().hashCode();
		if(null != getTTags())
			hashCode += getTTags().hashCode();
		return hashCode;
	}
	
	@Override
    public String toString() {
		StringBuilder buf = new StringBuilder(this.getClass().getName()); 
		buf.append("[set=");
		buf.append(getSet());
		buf.append("tTags=");
		buf.append(getTTags());
		buf.append("]");
		return buf.toString();
    }

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof Dictionary) {
			Dictionary other = (Dictionary) obj;
			// The map is compared as well. It normally follows tTags, since setTTags is what
			// builds it.
			return Objects.equals(this.getSet(), other.getSet()) &&
				   Objects.equals(this.getTTags(), other.getTTags()) &&
				   Objects.equals(this.getMap(), other.getMap());
		}
		return false;
	}

	/**
	 * Return the dictionary item corresponding to the specified id
	 * @param id
	 * @return
	 */
	public String getDictionaryItem(String id) {
		// Returns null when no entry has this id.
		return map.get(id);
	}
	
	/**
	 * Return the Map representing this dictionary 
	 * @return the map of entry id to content
	 */
	public Map<String, String> getMap() {
		return map;
	}
	
	/**
	 * Return the set of this dictionary
	 * @return
	 */
	public String getSet() {
		return set;
	}
	
	/**
	 * Return the TTags contained by this dictionary
	 * @return collection of TTags
	 */
	public Collection<TTag> getTTags() {
		return tTags;
	}

	/**
	 * Set the set code of this dictionary
	 * @param set
	 */
	public void setSet(String set) {
		this.set = set;
	}

	/**
	 * Set the TTags of this dictionary and rebuild the entry map
	 * @param tTags
	 */
	public void setTTags(Collection<TTag> tTags) {
		// Assigning the collection always rebuilds the map. Later changes to the same collection
		// are not reflected in the map.
		this.tTags = tTags;
		setupDictionaryHash(this.tTags);
	}
	
	private void setupDictionaryHash(Collection<TTag> newTTags) {
		// A null collection keeps the previous map unchanged.
		if(newTTags == null) return;
		map = new HashMap<String,String>();
		for(TTag tTag : newTTags) {
			// If two TTags share an id, the later one in iteration order wins.
			map.put(tTag.getId(), tTag.getContent());
		}
	}
	
	/** Map of dictionary entries keyed on entry id **/
	private Map<String, String> map = new HashMap<String, String>();
	/** Set code **/
	private String set;
	/** Collection of TTags **/
	private Collection<TTag> tTags;
}
