/*
 * Walks every release mode's classCache.xml and checks each id it names against the dictionaries.
 * The need methods look up a set and add a line to the missing list when the set is empty or lacks
 * the member. The test collects every gap and only then compares the list with an empty one. Each
 * element's tag selects the set to look in. Enum and bits sets must exist and be named in set 800,
 * while defaults and multistate texts must be members of their sets.
 */
package com.rennovio.cct.dataaccess.fileService;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The shipped dictionaries hold a text for every set and id that the release modes' class caches
 * name: classes, properties, views and their subgroups, structure elements, commands and their
 * parameters, units, precisions, the enum sets of enum and bits properties (each bits property
 * names one) with their default members, and the multistate sets the states of a multistate
 * object come from.
 */
class ShippedDictionariesTest {

	private final DictionaryService dictionaries = new DictionaryService();
	private final List<String> missing = new ArrayList<String>();

	/**
	 * A null member only checks that the set has entries. A member that is not an integer,
	 * including the empty string of an absent attribute, makes parseInt throw and fails the test.
	 */
	private void need(int set, String member, String where) {
		EnumDictionary dictionary = dictionaries.getSubsetWithAdditions(set, null, null);
		if (dictionary.size() == 0 || (member != null && !dictionary.containsValue(Integer.parseInt(member)))) {
			missing.add(where + ": set " + set + (member == null ? "" : " member " + member));
		}
	}

	private void need(int set, Element element, String attribute, String where) {
		// The element's tag is added to the message, so a gap shows which kind of element named
		// it.
		need(set, element.getAttribute(attribute), where + " " + element.getTagName());
	}

	@Test
	void everySetAndIdTheClassCachesNameHasItsText() throws Exception {
		// The locale is applied before any dictionary is read.
		ResourceManager.getInstance().applyLocale();
		// Each subdirectory of releasemodes is one mode and must hold a classCache.xml.
		for (File mode : new File(StartedApplication.DATA_DIR, "releasemodes").listFiles(File::isDirectory)) {
			Element cache = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new File(mode, "classCache.xml")).getDocumentElement();
			NodeList classes = cache.getElementsByTagName("objectClass");
			for (int c = 0; c < classes.getLength(); c++) {
				Element objectClass = (Element) classes.item(c);
				String where = mode.getName() + " class " + objectClass.getAttribute("id");
				need(508, objectClass, "id", where);
				// This returns all descendants in document order, including those of nested
				// elements, so ids in sub-elements are checked too.
				NodeList all = objectClass.getElementsByTagName("*");
				for (int i = 0; i < all.getLength(); i++) {
					Element element = (Element) all.item(i);
					String set = element.getAttribute("set");
					switch (element.getTagName()) {
					case "property": need(509, element, "id", where); break;
					case "class": need(508, element, "id", where); break;
					case "viewDefn": need(512, element, "id", where); break;
					case "subgroup": need(513, element, "id", where); break;
					case "structElementProp": need(514, element, "id", where); break;
					case "command": need(504, element, "userId", where); break;
					case "parameter": need(518, element, "id", where); break;
					case "unit": need(507, element, "value", where); break;
					case "precision": need(0, element, "value", where); break;
					case "bitsProp":
						// There is no break after this check, so a bits property that names a set
						// falls through to the enum case below.
						if (set.isEmpty()) {
							missing.add(where + ": a bits property without its enum set");
							break;
						}
					case "enumProp":
					case "bits":
						if (!set.isEmpty()) {
							need(Integer.parseInt(set), null, where + " " + element.getTagName());
							// The set id itself must be a member of set 800.
							need(800, set, where + " set name");
						}
						break;
					case "enum":
						if (!set.isEmpty()) {
							// The trimmed text of an enum element is the default member of the set
							// named on it.
							need(Integer.parseInt(set), element.getTextContent().trim(), where + " default");
						}
						break;
					default:
					}
				}
				statesOfAMultistateObject(objectClass, where);
			}
		}
		// Comparing with an empty list makes the assertion message show every gap at once.
		assertEquals(new ArrayList<String>(), missing);
	}

	/** A multistate object (BACnet classes 13, 14, 19) takes its states (931) from a multistate set (802). */
	private void statesOfAMultistateObject(Element objectClass, String where) {
		// bacnetClassid is compared as text. A missing attribute gives an empty string, so the
		// class is skipped.
		if (!Arrays.asList("13", "14", "19").contains(objectClass.getAttribute("bacnetClassid"))) {
			return;
		}
		NodeList properties = objectClass.getElementsByTagName("property");
		for (int i = 0; i < properties.getLength(); i++) {
			Element property = (Element) properties.item(i);
			// Only the first enum under property 931 is checked.
			if (property.getAttribute("id").equals("931") && property.getElementsByTagName("enum").getLength() > 0) {
				need(802, property.getElementsByTagName("enum").item(0).getTextContent().trim(), where + " states text");
			}
		}
	}
}
