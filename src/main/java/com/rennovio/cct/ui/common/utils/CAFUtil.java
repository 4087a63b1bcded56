/*
 * Answers questions about a CAF file by building XPath expressions, parsing the file into a DOM
 * and evaluating them. queryCafNodes parses the file once per call and evaluates a list of
 * expressions. queryCafValues turns each node list into trimmed texts, and queryFirstValue keeps
 * the first text of a single expression. The public getters combine these with a fixed reference
 * or class id and an attribute id and convert the text to Integer, String or boolean. Every getter
 * parses the whole file again, and failures are logged and returned as null, "" or false rather
 * than thrown.
 */
package com.rennovio.cct.ui.common.utils;

import com.rennovio.cct.dataaccess.util.XPathEvaluator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Reads values out of a CAF file. A CAF file is XML: an objects element holding one object
 * element per object (attributes ref, classid, classVersion, objectid), each with property
 * elements (attribute id) whose data element holds the value in an element named by its type,
 * for example {@code <property id="70"><data><string>...</string></data></property>}.
 * <p>
 * The queries are XPath expressions, which the format methods build. The file is parsed without
 * namespaces, so the expressions name the elements without a prefix.
 */
public class CAFUtil
{
	private static final Logger LOGGER = Logger.getLogger(CAFUtil.class);

	/** Reference of the device object of a CAF file. */
	private static final String DEVICE_REFERENCE = "8-1";

	private CAFUtil()
	{
	}

	/**
	 * @return the expression for an attribute of the objects of a class, e.g. (575, 3671,
	 *         "string") gives /objects/object[@classid='575']/property[@id='3671']/data/string
	 */
	public static String formatClassAttributeSearchPath(int classId, int attributeId, String dataType)
	{
		// The ids are formatted as decimal integers; dataType goes into the expression as the name
		// of the last element, just as passed.
		return String.format("/objects/object[@classid='%d']/property[@id='%d']/data/%s", classId, attributeId, dataType);
	}

	/**
	 * @param elementPosition the position of the element in the structure, counted from 1 as in
	 *            XPath
	 * @return the expression for one element of a structured attribute of the objects of a class
	 */
	public static String formatComplexClassAttributeSearchPath(int classId, int attributeId, int elementPosition,
			String dataType)
	{
		// For example, (575, 3671, 2, "string") gives
		// /objects/object[@classid='575']/property[@id='3671']/data/struct/structElement[2]/string.
		return String.format("/objects/object[@classid='%d']/property[@id='%d']/data/struct/structElement[%d]/%s",
				classId, attributeId, elementPosition, dataType);
	}

	/**
	 * @return the expression for an attribute of the object with the reference, e.g. ("8-1", 70,
	 *         "string") gives /objects/object[@ref='8-1']/property[@id='70']/data/string
	 */
	public static String formatRefAttributeSearchPath(String reference, int attributeId, String dataType)
	{
		// The reference is placed between single quotes as it is. A reference that itself contains
		// a quote gives an expression that fails to evaluate, and queryCafNodes then returns an
		// empty map.
		return String.format("/objects/object[@ref='%s']/property[@id='%d']/data/%s", reference, attributeId, dataType);
	}

	/**
	 * @return the ACS version of the device, or null if the file holds none or cannot be read
	 */
	public static Integer getCAFACSVersion(String filePath)
	{
		// queryCaf gives "" when the node is missing and null when the file cannot be read;
		// toInteger turns both into null.
		return toInteger(queryCaf(filePath, DEVICE_REFERENCE, 4128, "unsignedByte"));
	}

	/**
	 * @return the DMCS version of the device, or null if the file holds none or cannot be read
	 */
	public static Integer getCAFDMCSVersion(String filePath)
	{
		return toInteger(queryCaf(filePath, DEVICE_REFERENCE, 4129, "unsignedByte"));
	}

	/**
	 * @return the model of the device, or "" if the file holds none or cannot be read
	 */
	public static String getCAFDeviceModel(String filePath)
	{
		// emptyIfNull maps an unreadable file to "", so the result looks the same as a file that
		// has no model.
		return emptyIfNull(queryCaf(filePath, DEVICE_REFERENCE, 70, "string"));
	}

	/**
	 * @return the standard (application) version, or "" if the file holds none or cannot be read
	 */
	public static String getCAFSTDVersion(String filePath)
	{
		return emptyIfNull(queryCaf(filePath, 575, 3671, "string"));
	}

	/**
	 * A module file is a CAF file; its version is the standard version it was written with.
	 *
	 * @return the version of the module, or "" if the file holds none or cannot be read
	 */
	public static String getModuleVersion(String filePath)
	{
		// Since this delegates, it returns whatever getCAFSTDVersion returns for the same file, ""
		// included.
		return getCAFSTDVersion(filePath);
	}

	/**
	 * @return true if the control sequence of the file is mapped ("true" in any case, or "1")
	 */
	public static boolean isCAFMapped(String filePath)
	{
		String mapped = queryCaf(filePath, 575, 3912, "boolean");
		// For example, "TRUE" and "1" give true, while "0", "yes", "" (no node) and null
		// (unreadable file) give false.
		return mapped != null && (mapped.equalsIgnoreCase("true") || mapped.equals("1"));
	}

	/**
	 * @return true if the file holds an N2 object with a reference
	 */
	public static boolean isCAFN2Present(String filePath)
	{
		String reference = queryCaf(filePath, 246, 32527, "string");
		// Both null (unreadable file) and "" (no such node) give false.
		return reference != null && !reference.isEmpty();
	}

	/**
	 * @return the first value of the attribute of the object with the reference; "" if there is
	 *         none, null if the file cannot be read
	 */
	public static String queryCaf(String filePath, String reference, int attributeId, String dataType)
	{
		return queryFirstValue(filePath, formatRefAttributeSearchPath(reference, attributeId, dataType));
	}

	/**
	 * @return the first value of the attribute of an object of the class; "" if there is none,
	 *         null if the file cannot be read
	 */
	public static String queryCaf(String filePath, int classId, int attributeId, String dataType)
	{
		return queryFirstValue(filePath, formatClassAttributeSearchPath(classId, attributeId, dataType));
	}

	/**
	 * Evaluates each expression on the file.
	 *
	 * @return the nodes found for each expression (an empty list if none), or an empty map if the
	 *         file cannot be read or an expression is not valid
	 */
	public static Map<String, NodeList> queryCafNodes(String filePath, List<String> expressions)
	{
		Map<String, NodeList> results = new HashMap<String, NodeList>();
		try
		{
			// The whole file is parsed on each call. A missing file, a parse error or an XPath
			// failure part-way through the loop all end in the catch below, which discards the
			// results already gathered.
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(filePath));
			XPathEvaluator evaluator = new XPathEvaluator();
			evaluator.setSource(document);
			for (String expression : expressions)
			{
				// When the same expression appears twice in the list, the map keeps a single entry
				// for it, holding the result of its last evaluation.
				results.put(expression, evaluator.evaluateNodeList(expression));
			}
		}
		catch (Exception e)
		{
			LOGGER.error("Unable to query CAF file " + filePath, e);
			// The empty map that comes back on failure is immutable, so callers cannot add to it.
			return Collections.emptyMap();
		}
		return results;
	}

	/**
	 * Evaluates each expression on the file.
	 *
	 * @return the text of each node found, for each expression (an empty list if none), or an
	 *         empty map if the file cannot be read or an expression is not valid
	 */
	public static Map<String, List<String>> queryCafValues(String filePath, List<String> expressions)
	{
		Map<String, List<String>> results = new HashMap<String, List<String>>();
		for (Map.Entry<String, NodeList> entry : queryCafNodes(filePath, expressions).entrySet())
		{
			NodeList nodes = entry.getValue();
			List<String> values = new ArrayList<String>(nodes.getLength());
			for (int i = 0; i < nodes.getLength(); i++)
			{
				// getTextContent joins the text of all descendants, and trim removes the
				// whitespace around it; for example, "\n  12 \n" becomes "12".
				values.add(nodes.item(i).getTextContent().trim());
			}
			results.put(entry.getKey(), values);
		}
		return results;
	}

	private static String queryFirstValue(String filePath, String expression)
	{
		// A successful query always puts the expression's key, so null here means only that the
		// file could not be parsed or queried.
		List<String> values = queryCafValues(filePath, Collections.singletonList(expression)).get(expression);
		if (values == null)
		{
			return null;
		}
		// A query that found no nodes gives "", which keeps it apart from the null of a failure.
		return values.isEmpty() ? "" : values.get(0);
	}

	private static Integer toInteger(String value)
	{
		// Both a missing node ("") and a failure (null) produce null without being logged.
		if (value == null || value.isEmpty())
		{
			return null;
		}
		try
		{
			// For example, "3" gives 3 and "+3" gives 3, while "3.0" or " 3" throws and is logged.
			return Integer.valueOf(value);
		}
		catch (NumberFormatException e)
		{
			LOGGER.error("Not a version number in CAF file: " + value);
			return null;
		}
	}

	private static String emptyIfNull(String value)
	{
		return (value == null) ? "" : value;
	}
}
