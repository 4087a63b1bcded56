/*
 * Writes a small CAF document into a temporary folder and checks that CAFUtil's single-value
 * getters and its batch query read the expected properties from it. It then checks what each of
 * them returns for a file that does not exist. The batch query takes search paths built by the
 * format methods and returns a map from each path to the list of values found, so one read answers
 * several lookups. For a missing file the results are, depending on the method, an empty map,
 * null, an empty string or false.
 */
package com.rennovio.cct.ui.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * CAFUtil on a small CAF file: the device object (8-1) with its model and versions, the control
 * sequence (class 575) with its standard version and mapped flag, and a generic interface (class
 * 910) whose device info structure names the interface.
 */
class CAFUtilTest {

	/**
	 * By the assertions below, property 70 of the device holds the model and 4128 and 4129 its two
	 * versions, while 3671 and 3912 of the control sequence hold the standard version and the
	 * mapped flag. No object of class 246 is present, so the n2 query finds nothing.
	 */
	private static final String CAF = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<objects xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns=\"http://example.org/core\">\n"
			+ "<object ref=\"8-1\" classid=\"8\" classVersion=\"1\" objectid=\"1\">\n"
			+ "  <property id=\"70\"><data><string>FAC2611-0</string></data></property>\n"
			+ "  <property id=\"4128\"><data><unsignedByte>13</unsignedByte></data></property>\n"
			+ "  <property id=\"4129\"><data><unsignedByte>9</unsignedByte></data></property>\n"
			+ "</object>\n"
			+ "<object ref=\"8-1/575_1\" classid=\"575\" classVersion=\"1\" objectid=\"1\">\n"
			+ "  <property id=\"3671\"><data><string>10.1</string></data></property>\n"
			+ "  <property id=\"3912\"><data><boolean>true</boolean></data></property>\n"
			+ "</object>\n"
			+ "<object ref=\"8-1/307_2.910_3\" classid=\"910\" classVersion=\"1\" objectid=\"3\">\n"
			+ "  <property id=\"4872\"><data><struct>" + structElements() + "</struct></data></property>\n"
			+ "</object>\n"
			+ "</objects>\n";

	/** Eleven filler elements, then the interface name (12th) and revision (13th). */
	private static String structElements() {
		StringBuilder elements = new StringBuilder();
		// Eleven fillers put the name at position 12 and the revision at 13, the positions the
		// complex search paths ask for below.
		for (int i = 1; i <= 11; i++) {
			elements.append("<structElement><unsignedByte>0</unsignedByte></structElement>");
		}
		elements.append("<structElement><string>IF-A</string></structElement>");
		elements.append("<structElement><unsignedShort>4</unsignedShort></structElement>");
		return elements.toString();
	}

	/**
	 * JUnit creates a fresh folder for each test and removes it afterwards.
	 */
	@TempDir
	Path dir;

	@Test
	void readsVersionsAndModelOfTheDevice() throws Exception {
		File caf = dir.resolve("system.caf").toFile();
		// The bytes are written as UTF-8 to match the XML declaration.
		Files.write(caf.toPath(), CAF.getBytes(StandardCharsets.UTF_8));
		String path = caf.getAbsolutePath();

		// The versions come back as Integer: 13 and 9 are the device object's two unsignedByte
		// values.
		assertEquals(Integer.valueOf(13), CAFUtil.getCAFACSVersion(path));
		assertEquals(Integer.valueOf(9), CAFUtil.getCAFDMCSVersion(path));
		assertEquals("FAC2611-0", CAFUtil.getCAFDeviceModel(path));
		assertEquals("10.1", CAFUtil.getCAFSTDVersion(path));
		assertTrue(CAFUtil.isCAFMapped(path));
		assertFalse(CAFUtil.isCAFN2Present(path));

		// The queries that SystemControl sends when it opens a file, answered in one read.
		String name = CAFUtil.formatComplexClassAttributeSearchPath(910, 4872, 12, "string");
		// Each complex path names the class, the struct property, the element's position and its
		// value type; here element 13 of property 4872 on class 910 objects, read as
		// unsignedShort.
		String revision = CAFUtil.formatComplexClassAttributeSearchPath(910, 4872, 13, "unsignedShort");
		String n2 = CAFUtil.formatClassAttributeSearchPath(246, 32527, "string");
		// All three paths are answered in one call, each key mapping to the values found for it.
		Map<String, List<String>> values = CAFUtil.queryCafValues(path, Arrays.asList(name, revision, n2));
		assertEquals(Arrays.asList("IF-A"), values.get(name));
		assertEquals(Arrays.asList("4"), values.get(revision));
		// A path with no match still gets its key, mapped to an empty list and not to null.
		assertTrue(values.get(n2).isEmpty());
	}

	@Test
	void unreadableFileGivesNoValues() {
		String path = dir.resolve("missing.caf").toString();

		// For an unreadable file, the batch query returns an empty map instead of a map of empty
		// lists.
		assertTrue(CAFUtil.queryCafValues(path, Arrays.asList(CAFUtil.formatRefAttributeSearchPath("8-1", 70, "string"))).isEmpty());
		assertNull(CAFUtil.getCAFACSVersion(path));
		// The model getter gives an empty string where the Integer getters give null.
		assertEquals("", CAFUtil.getCAFDeviceModel(path));
		assertNull(CAFUtil.queryCaf(path, 862, 1223, "unsignedShort"));
		assertFalse(CAFUtil.isCAFMapped(path));
	}
}
