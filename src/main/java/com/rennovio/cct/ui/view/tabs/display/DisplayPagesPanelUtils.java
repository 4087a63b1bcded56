package com.rennovio.cct.ui.view.tabs.display;

import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.DomainString;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.StringProp;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.dataaccess.domain.core.StructElementProp;
import com.rennovio.cct.dataaccess.domain.core.StructProp;
import com.rennovio.cct.dataaccess.domain.core.UniqueProp;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.util.XPathEvaluator;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.utils.CAFUtil;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class DisplayPagesPanelUtils
{
	/**
	 * The page struct has PAGE_STRUCT_ELEMENT_COUNT elements, and the name sits at this index, the
	 * same as PAGE_NAME_INDEX.
	 */
	private static final int PAGE_NAME_ELEMENT_INDEX = 1;
	private static final int PAGE_STRUCT_ELEMENT_COUNT = 3;
	private static final Logger LOGGER = Logger.getLogger(DisplayPagesPanelUtils.class);

	// CheckBoxNode of JTree has items in sequence: PAGE_TYPE_INDEX,PAGE_NAME_INDEX,PAGE_ENTRIES_INDEX
	// Page structure holds all entries for the page, with each entry holding the following items in sequence: PAGE_ENTRY_BACOID_INDEX, PAGE_ENTRY_READ_ONLY_INDEX.
	// These constants are needed to understand the use of these array index items
	public static final int PAGE_TYPE_INDEX = 0;
	public static final int PAGE_NAME_INDEX = 1;
	public static final int PAGE_ENTRIES_INDEX = 2;
	public static final int PAGE_ENTRY_BACOID_INDEX = 0;
	public static final int PAGE_ENTRY_READ_ONLY_INDEX = 1;
	// These are the definitions in the CAF XML Document
	private static final String BACOID_TAG_NAME = "BACoid";
	private static final String DATA_TAG_NAME = "data";
	private static final String ENUM_TAG_NAME = "enum";
	private static final String LISTOF_TAG_NAME = "listof";
	private static final String PROPERTY_TAG_NAME = "property";
	private static final String STRING_TAG_NAME = "string";
	private static final String STRUCT_TAG_NAME = "struct";
	private static final String STRUCT_ELEMENT_TAG_NAME = "structElement";
	private static final String UNSIGNED_SHORT_TAG_NAME = "unsignedShort";
	private static final String UNSIGNED_BYTE_TAG_NAME = "unsignedByte";
	private static final String ID_TAG_NAME = "id";
	private static final String SET_TAG_NAME = "set";
	/**
	 * The flag is set only when the string size is actually found. Until then every call repeats
	 * the metadata lookup and returns the default of 400.
	 */
	private static boolean isPageNameMaxLengthInitialized = false;
	private static int pageNameMaxLength = 400;

	/**
	 * Get the CheckBoxNode currently selected by the user.
	 *
	 * @param  displayTree  the Display Tab Tree
	 * @return              the CheckBoxNode currently selected by the user
	 */
	static CheckBoxNode getSelectedDisplayTreeNode(JTree displayTree)
	{
		// getSelectionPath gives the first selected path, so with several selections only one node
		// is returned. The result is null when nothing is selected.
		CheckBoxNode selectedDisplayNode = null;
		TreePath currentSelection = displayTree.getSelectionPath();
		if (currentSelection != null)
		{
			selectedDisplayNode = (CheckBoxNode) currentSelection.getLastPathComponent();
		}
		return selectedDisplayNode;
	}

	/**
	 * Get the CheckBoxNodes currently selected by the user.
	 *
	 * @param  displayTree  the Display Tab Tree
	 * @return              the CheckBoxNodes currently selected by the user
	 */
	static Collection<CheckBoxNode> getSelectedDisplayTreeNodes(JTree displayTree)
	{
		TreePath[] selections = displayTree.getSelectionPaths();
		if (selections == null)
		{
			// The shared empty list is returned here, which callers cannot add to.
			return Collections.emptyList();
		}
		Collection<CheckBoxNode> selectedNodes = new ArrayList<>(selections.length);
		for (TreePath selection : selections)
		{
			selectedNodes.add((CheckBoxNode) selection.getLastPathComponent());
		}
		return selectedNodes;
	}

	/**
	 * Determine if this is the root node (without an actual item reference)
	 *
	 * @param  destinationNode  the destination node
	 * @return                  true if the node is root else false
	 */
	static boolean isRootNode(CheckBoxNode destinationNode)
	{
		// Root has no parent
		return (destinationNode.getParent() == null) && (destinationNode.getPageType() == -1);
	}

	/**
	 * Determine if this is a page node for adding points
	 *
	 * @param  destinationNode  the destination node
	 * @return                  true if the node is page node else false
	 */
	static boolean isPageNode(CheckBoxNode destinationNode)
	{
		// Type -1 marks the root and -2 a member. Every other value, including types not otherwise
		// handled, counts as a page.
		return !((destinationNode.getPageType() == -1) || (destinationNode.getPageType() == -2));
	}

	/**
	 * Determine if this is a member node for moving and removing
	 *
	 * @param  copiedNode  the copied node
	 * @return             true if the node is member node else false
	 */
	public static boolean isMemberNode(CheckBoxNode copiedNode)
	{
		return copiedNode.getPageType() == -2;
	}

	/**
	 * Check if the child already exist
	 *
	 * @param  parentNode  the parent node
	 * @param  childNode   the child node
	 * @return             true if the child node exist else false
	 */
	static boolean isChildNodeAlreadyExist(CheckBoxNode parentNode, CheckBoxNode childNode)
	{
		for (int i = 0; i < parentNode.getChildCount(); i++)
		{
			CheckBoxNode existingChild = (CheckBoxNode) parentNode.getChildAt(i);
			// Item ids are compared ignoring case, so ids differing only in case count as
			// duplicates.
			if (existingChild.getSystemNode().getItemId().equalsIgnoreCase(childNode.getSystemNode().getItemId()))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Provides a unique page name.
	 *
	 * @param  displayTree   the Display Tab Tree
	 * @param  pageName      the page name of root node
	 * @return               a new page name with string "xx Copy of"
	 */
	static String getUniquePageName(JTree displayTree, String pageName)
	{
		Set<String> existingNodeNames = DisplayPagesPanel.getTreeNodeNames(displayTree);
		String newPageName = pageName;
		String prevPageName = pageName;
		int maxLength = getPageNameMaxLength();
		// Each pass prepends the localized copy prefix and a space, so with prefix P a taken name
		// "Page" becomes "P Page", then "P P Page". The lookup is case-sensitive, while the stop
		// check below ignores case.
		while (existingNodeNames.contains(newPageName))
		{
			newPageName = ResourceManager.getInstance().getString("display.displaypages.copyof") + " " + newPageName;
			if (newPageName.length() > maxLength)
			{
				newPageName = newPageName.substring(0, maxLength);
			}

			// Once the name is maxLength long, prefixing and truncating yields the same text
			// again. For example, at maxLength 10 the candidate "P P P Page" turns back into "P P
			// P Page". The loop stops then rather than spin, and returns that candidate even if it
			// is already taken.
			if (newPageName.equalsIgnoreCase(prevPageName))
			{
				break;
			}
			prevPageName = newPageName;
		}
		return newPageName;
	}

	public static int getPageNameMaxLength()
	{
		if (isPageNameMaxLengthInitialized)
		{
			return pageNameMaxLength;
		}
		// The size comes from the metadata of the same property, 1062 on class 640, that import
		// and export read and write as the page list.
		ViewProperty inputListProperty = StaticInfoCache.getProperty(String.valueOf(640), 1062);
		UniqueProp uProp = inputListProperty.getUniqueProp();
		if (uProp != null && uProp.getListofProp() != null)
		{
			UniqueProp listOfUniqueProp = uProp.getListofProp().getUniqueProp();
			if (listOfUniqueProp != null && listOfUniqueProp.getStructProp() != null)
			{
				StructProp sProp = listOfUniqueProp.getStructProp();
				ArrayList<StructElementProp> elements = (ArrayList<StructElementProp>) sProp.getStructElementProp();
				// The page-name size is taken only when the page struct has exactly three
				// elements. Any other layout keeps the current value. The cast above requires the
				// list to be an ArrayList.
				if (elements.size() == PAGE_STRUCT_ELEMENT_COUNT)
				{
					StructElementProp element = elements.get(PAGE_NAME_ELEMENT_INDEX);
					if (element != null && element.getUniqueProp() != null)
					{
						StringProp stringProp = element.getUniqueProp().getStringProp();
						if (stringProp != null)
						{
							pageNameMaxLength = stringProp.getSize();
							isPageNameMaxLengthInitialized = true;
						}
					}
				}
			}
		}
		return pageNameMaxLength;
	}

	/**
	 * get the readonly property value for pageNode
	 *
	 * @param  parentNode the parent node
	 * @param  node   the page node
	 * @return            true if the readonly is selected else false
	 */
	static boolean getReadOnlyState(CheckBoxNode parentNode, CheckBoxNode node)
	{
		// This is true if any page under the parent holds a selected child with the same item id,
		// compared ignoring case. A match that is not selected does not stop the search.
		for (int i = 0; i < parentNode.getChildCount(); i++)
		{
			CheckBoxNode pageNode = (CheckBoxNode) parentNode.getChildAt(i);
			if (isPageNode(pageNode))
			{
				for (int j = 0; j < pageNode.getChildCount(); j++)
				{
					CheckBoxNode childNode = (CheckBoxNode) pageNode.getChildAt(j);
					if (childNode.getSystemNode().getItemId().equalsIgnoreCase(node.getSystemNode().getItemId()))
					{
						if (childNode.isSelected())
						{
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Compares the given class id and instance id to all the entries in the SystemNode collection.
	 *
	 * @param   displayData   - SystemNode collection to compare to class id and instance
	 * @param   classId       - Class id of node
	 * @param   instanceId    - Instance id of node
	 * @return                System node matching class and instance, null if not found.
	 */
	static SystemNode findMatchingSystemNode(Collection<SystemNode> displayData, int classId, int instanceId)
	{
		for (SystemNode node : displayData)
		{
			int nodeBacoidClassId = node.getInstanceClass();
			int nodeBacoidInstanceId = node.getInstance();
			if ((nodeBacoidClassId == classId) && (nodeBacoidInstanceId == instanceId))
			{
				return node;
			}
		}
		return null;
	}

	/**
	 * This method checks the expanded nodes of the tree and returns their item ids (labels for folders).
	 *
	 * @param  tree   the JTree
	 * @return        the list of item ids of nodes that are expanded in the tree
	 */
	public static List<String> getExpandedNodes(JTree tree)
	{
		List<String> expandedItemIds = new ArrayList<String>();
		// Row 0 is the root only when the root is shown. An empty or collapsed start row gives no
		// enumeration, and the result is then an empty list.
		Enumeration<TreePath> expandedPaths = tree.getExpandedDescendants(tree.getPathForRow(0));
		if (expandedPaths != null)
		{
			while (expandedPaths.hasMoreElements())
			{
				TreePath expandedPath = expandedPaths.nextElement();
				CheckBoxNode expandedDisplayNode = (CheckBoxNode) expandedPath.getLastPathComponent();
				SystemNode expandedSystemNode = expandedDisplayNode.getSystemNode();
				// Nodes with a folder flag are keyed by label. restoreExpandedNodes can match a
				// label only on nodes whose item id is empty.
				expandedItemIds.add(expandedSystemNode.isFolder() ? expandedSystemNode.getLabel() : expandedSystemNode.getItemId());
			}
		}
		return expandedItemIds;
	}

	/**
	 * Searches the subtree below the given node for the display node matching the item reference.
	 *
	 * @param  tree              the JTree
	 * @param  searchRoot        the node whose descendants are searched
	 * @param  itemReference     the Item reference id
	 * @return                   the matching display node, null if not found
	 */
	public static CheckBoxNode findDisplayNodeTreeNode(JTree tree, Object searchRoot, String itemReference)
	{
		TreeModel model = tree.getModel();
		int cc = model.getChildCount(searchRoot);
		for (int i = 0; i < cc; i++)
		{
			CheckBoxNode displayNode = (CheckBoxNode) model.getChild(searchRoot, i);
			SystemNode node = displayNode.getSystemNode();
			// Item ids match ignoring case and labels match exactly. The first hit in depth-first
			// order wins, so duplicate labels resolve to the earliest one.
			if (node.getItemId().equalsIgnoreCase(itemReference) || (node.getItemId().isEmpty() && node.getLabel().equals(itemReference)))
			{
				return displayNode;
			}
			if (!model.isLeaf(displayNode))
			{
				displayNode = findDisplayNodeTreeNode(tree, displayNode, itemReference);
				if (displayNode != null)
				{
					return displayNode;
				}
			}
		}
		return null;
	}

	/**
	 * This method takes the tree and the item ids of nodes that need to be expanded and expands them.
	 *
	 * @param  tree            the Display Tab Tree
	 * @param  expandedItemIds the Item reference list
	 */
	public static void restoreExpandedNodes(JTree tree, List<String> expandedItemIds)
	{
		for (String expandedItemId : expandedItemIds)
		{
			// Every id triggers a full search from the root. Ids with no matching node are skipped
			// silently.
			CheckBoxNode displayNode = findDisplayNodeTreeNode(tree, tree.getModel().getRoot(), expandedItemId);
			if (displayNode != null)
			{
				TreePath displayNodePath = new TreePath(displayNode.getPath());
				tree.expandPath(displayNodePath);
			}
		}
	}

	/**
	 * This matches by item id ignoring case, unlike getExistingPageChildNodeIndex, which uses
	 * equals on the node.
	 */
	public static int getExistingMemberChildNodeIndex(CheckBoxNode parentNode, CheckBoxNode childNode)
	{
		for (int i = 0; i < parentNode.getChildCount(); i++)
		{
			CheckBoxNode existingChild = (CheckBoxNode) parentNode.getChildAt(i);
			if (existingChild.getSystemNode().getItemId().equalsIgnoreCase(childNode.getSystemNode().getItemId()))
			{
				return i;
			}
		}
		return -1;
	}

	public static int getExistingPageChildNodeIndex(CheckBoxNode parentNode, CheckBoxNode childNode)
	{
		for (int i = 0; i < parentNode.getChildCount(); i++)
		{
			CheckBoxNode existingChild = (CheckBoxNode) parentNode.getChildAt(i);
			if (existingChild.equals(childNode))
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * This normalizes the page type to an enum for export. It defaults to type 3 in set 692. An
	 * enum with empty content keeps both defaults even if it names a set, and an unsignedShort
	 * type always gets set 692.
	 */
	public static CCTEnum getDisplayPageTypeEnum(StructElement pageTypeElement)
	{
		int pageType = 3;
		int setId = 692;
		if (pageTypeElement.getEnum() != null)
		{
			if (!pageTypeElement.getEnum().getContent().isEmpty())
			{
				if (pageTypeElement.getEnum().getSet() != null)
				{
					setId = pageTypeElement.getEnum().getSet();
				}
				// Content must be a decimal integer, otherwise NumberFormatException reaches the
				// caller.
				pageType = Integer.parseInt(pageTypeElement.getEnum().getContent());
			}
		}
		else if (pageTypeElement.getUnsignedShort() != null)
		{
			pageType = pageTypeElement.getUnsignedShort().getValue();
		}
		CCTEnum pageTypeEnum = new CCTEnum();
		pageTypeEnum.setContent(String.valueOf(pageType));
		pageTypeEnum.setSet(setId);
		return pageTypeEnum;
	}

	/**
	 * Imports display configuration from CAF file and returns the configuration as ViewProperty object.
	 *
	 * @param filePath the CAF file path
	 * @return the display configuration
	 */
	static ViewProperty importDisplayConfiguration(String filePath)
	{
		// There are two accepted shapes: a standalone file whose root is the property element, as
		// written by createDisplayConfiguration, and a full CAF file with the property nested
		// under its object.
		String expressionCAF = String.format("/objects/object[@classid='%s']/property[@id='%s']/data/%s", 640, 1062, LISTOF_TAG_NAME);
		String expressionXML = String.format("/property[@id='%s']/data/%s", 1062, LISTOF_TAG_NAME);
		List<String> expressions = Arrays.asList(expressionXML, expressionCAF);
		try
		{
			Map<String, NodeList> nodeResults = CAFUtil.queryCafNodes(filePath, expressions);
			// The map must hold a result for the standalone expression even when only the CAF form
			// matches. A missing entry aborts the import.
			if (nodeResults == null || nodeResults.isEmpty() || nodeResults.get(expressionXML) == null)
			{
				LOGGER.error("Error in importDisplayConfiguration: No results returned from queryCafNodes.");
				return null;
			}
			NodeList nodeList = nodeResults.get(expressionXML);
			// The standalone form wins. The CAF form is used only when the standalone query found
			// no listof.
			if (nodeList.item(0) == null)
			{
				nodeList = nodeResults.get(expressionCAF);
			}
			if (nodeList.item(0) == null)
			{
				LOGGER.error("Error in importDisplayConfiguration: Results returned from queryCafNodes are null.");
				return null;
			}
			ArrayList<Struct> pageStructArray = new ArrayList<Struct>();
			XPathEvaluator xPathEvaluator = new XPathEvaluator();
			// Only the first listof is read, and its struct children become pages in document
			// order.
			xPathEvaluator.setSource(nodeList.item(0));
			NodeList pageNodeList = xPathEvaluator.evaluateNodeList(STRUCT_TAG_NAME);
			for (int i = 0; i < pageNodeList.getLength(); i++)
			{
				Node pageNode = pageNodeList.item(i);
				Struct pageStruct = createPageStruct(pageNode);
				if (pageStruct == null)
				{
					// One malformed page discards the whole import, so a partial page list is
					// never returned.
					LOGGER.error("Error in importDisplayConfiguration: createPageStruct failed: " + i);
					return null;
				}
				pageStructArray.add(pageStruct);
			}
			ValueList valueList = new ValueList();
			valueList.setStruct(pageStructArray.toArray(new Struct[pageStructArray.size()]));
			Data propertyData = new Data();
			propertyData.setListof(valueList);
			ViewProperty inputListProperty = new ViewProperty();
			inputListProperty.setData(propertyData);
			return inputListProperty;
		}
		catch (Exception e)
		{
			LOGGER.error("Error in importDisplayConfiguration: ", e);
		}
		return null;
	}

	/**
	 * Constructs a Struct object for the given XML node.
	 *
	 * @param pageNode the XML node representing a (display) page.
	 * @return the constructed Struct object.
	 */
	private static Struct createPageStruct(Node pageNode)
	{
		ArrayList<StructElement> pageElements = new ArrayList<StructElement>();
		try
		{
			XPathEvaluator xPathEvaluator = new XPathEvaluator();
			xPathEvaluator.setSource(pageNode);
			NodeList pageNodeList = xPathEvaluator.evaluateNodeList(STRUCT_ELEMENT_TAG_NAME);
			// Construct page type struct element.
			Node typeStructElementNode = pageNodeList.item(0);
			xPathEvaluator.setSource(typeStructElementNode);
			Node enumNode = xPathEvaluator.evaluateNode(ENUM_TAG_NAME);
			// Set 692 is used when the enum has no set attribute. It is the same default that
			// getDisplayPageTypeEnum applies on export.
			CCTEnum typeEnum = createCCTEnum(enumNode, 692);
			StructElement typeElement = new StructElement();
			typeElement.setEnum(typeEnum);
			// Add page type struct element to page struct.
			pageElements.add(typeElement);
			// Construct page name struct element.
			Node nameStructElementNode = pageNodeList.item(1);
			xPathEvaluator.setSource(nameStructElementNode);
			Node stringNode = xPathEvaluator.evaluateNode(STRING_TAG_NAME);
			StructElement nameElement = new StructElement();
			DomainString domainString = new DomainString();
			// An empty string element leaves the DomainString without a value. Export then writes
			// it back as an empty string element.
			if (stringNode.getFirstChild() != null)
			{
				domainString.setString(stringNode.getFirstChild().getNodeValue());
			}
			nameElement.setString(domainString);
			// Add page name struct element to page struct.
			pageElements.add(nameElement);
			// Construct page points struct element.
			ArrayList<Struct> pointStructs = new ArrayList<Struct>();
			Node pointsStructElementNode = pageNodeList.item(2);
			xPathEvaluator.setSource(pointsStructElementNode);
			Node listofNode = xPathEvaluator.evaluateNode(LISTOF_TAG_NAME);
			xPathEvaluator.setSource(listofNode);
			NodeList pointNodeList = xPathEvaluator.evaluateNodeList(STRUCT_TAG_NAME);
			for (int i = 0; i < pointNodeList.getLength(); i++)
			{
				ArrayList<StructElement> pointStructElements = new ArrayList<StructElement>();
				Node pointStructNode = pointNodeList.item(i);
				xPathEvaluator.setSource(pointStructNode);
				NodeList pointElementNodeList = xPathEvaluator.evaluateNodeList(STRUCT_ELEMENT_TAG_NAME);
				// Construct point BACoid struct element.
				Node bacoidStructElementNode = pointElementNodeList.item(0);
				xPathEvaluator.setSource(bacoidStructElementNode);
				Node bacoidNode = xPathEvaluator.evaluateNode(BACOID_TAG_NAME);
				BACoid bacoid = createBACoid(bacoidNode);
				StructElement bacoidElement = new StructElement();
				bacoidElement.setBACoid(bacoid);
				// Add point BACoid struct element to point struct.
				pointStructElements.add(bacoidElement);
				// Construct point read-only struct element.
				Node readOnlyStructElementNode = pointElementNodeList.item(1);
				xPathEvaluator.setSource(readOnlyStructElementNode);
				// Either integer form is accepted for the read-only flag. It is always stored as
				// an unsignedByte, and non-numeric text throws NumberFormatException.
				Node unsignedNode = xPathEvaluator.evaluateNode(String.format("%s | %s", UNSIGNED_SHORT_TAG_NAME, UNSIGNED_BYTE_TAG_NAME));
				IntegerPointer readOnlyFlag = new IntegerPointer(Integer.valueOf((unsignedNode.getFirstChild().getNodeValue())));
				StructElement readOnlyElement = new StructElement();
				readOnlyElement.setUnsignedByte(readOnlyFlag);
				// Add point read-only struct element to point struct.
				pointStructElements.add(readOnlyElement);
				Struct pointStruct = new Struct();
				pointStruct.setStructElement(pointStructElements);
				// Add point struct to array for inclusion in page struct array.
				pointStructs.add(pointStruct);
			}
			StructElement pointsElement = new StructElement();
			ValueList valueList = new ValueList();
			valueList.setStruct(pointStructs.toArray(new Struct[pointStructs.size()]));
			pointsElement.setListof(valueList);
			// Add page points struct element to page struct.
			pageElements.add(pointsElement);
			Struct pageStruct = new Struct();
			pageStruct.setStructElement(pageElements);
			return pageStruct;
		}
		catch (Exception e)
		{
			LOGGER.error("Error in createPageStruct: ", e);
		}
		return null;
	}

	/**
	 * Constructs a CCTEnum object for the given XML node.
	 *
	 * @param  node         the XML node representing an enumerated type.
	 * @param  defaultSetId the enum default set Id, if the set is not define in the node.
	 * @return              the constructed CCTEnum object.
	 */
	private static CCTEnum createCCTEnum(Node node, int defaultSetId)
	{
		Node setNode = node.getAttributes().getNamedItem(SET_TAG_NAME);
		// The set attribute must be a decimal integer. Otherwise NumberFormatException goes to
		// createPageStruct, which returns null.
		Integer setId = setNode != null ? Integer.valueOf(setNode.getNodeValue()) : Integer.valueOf(defaultSetId);
		CCTEnum data = new CCTEnum();
		data.setSet(setId);
		data.setContent(node.getFirstChild().getNodeValue());
		return data;
	}

	/**
	 * Constructs a BACoid object for the given XML node.
	 *
	 * @param  node the XML node representing a BACnet object.
	 * @return      the constructed BACoid object.
	 */
	private static BACoid createBACoid(Node node)
	{
		Node idNode = node.getAttributes().getNamedItem(ID_TAG_NAME);
		BACoid data = new BACoid();
		// A BACoid without an id attribute or text throws, which discards its page.
		data.setId(Integer.valueOf(idNode.getNodeValue()));
		data.setContent(node.getFirstChild().getNodeValue());
		return data;
	}

	/**
	 * Creates a XML document that holds the input list property from the state information.
	 *
	 * @param  inputListProperty The collection of pages, the pages hold each point's BACoid and read-only flag.
	 * @return                   The display configuration XML Document
	 */
	static Document createDisplayConfiguration(ViewProperty inputListProperty)
	{
		try
		{
			DocumentBuilder docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document document = docBuilder.newDocument();
			// Passing the document as parent makes the property element the document's root
			// element.
			Element inputListPropertyElement = createPropertyElement(document, String.valueOf(1062), document);
			Element dataElement = createElement(document, DATA_TAG_NAME, inputListPropertyElement);
			Element inputListofElement = createElement(document, LISTOF_TAG_NAME, dataElement);
			// The skeleton is built before this check. A null property, or one with no listof
			// structs, still returns null rather than an empty document. getData() must not be
			// null.
			if (inputListProperty == null)
			{
				return null;
			}
			ValueList valueList = inputListProperty.getData().getListof();
			if (valueList == null || valueList.getStruct() == null)
			{
				return null;
			}
			for (Struct pageStruct : valueList.getStruct())
			{
				createPageElement(document, pageStruct, inputListofElement);
			}
			return document;
		}
		catch (Exception e)
		{
			LOGGER.error("Error in createDisplayConfiguration: ", e);
		}
		return null;
	}

	/**
	 * Adds the given Struct object to the XML document.
	 *
	 * @param  document     the XML document that holds the display configuration
	 * @param  pageStruct   the Struct Object equivalent to the XML page element
	 * @param  parent       the parent element in the DOM
	 * @return              the new created XML page element
	 */
	static Element createPageElement(Document document, Struct pageStruct, Node parent)
	{
		Element pageStructTag = createElement(document, STRUCT_TAG_NAME, parent);
		// The cast needs getStructElement to return an ArrayList holding at least three elements
		// in type, name, entries order.
		ArrayList<StructElement> pageElements = (ArrayList<StructElement>) pageStruct.getStructElement();
		Element typeTag = createElement(document, STRUCT_ELEMENT_TAG_NAME, pageStructTag);
		StructElement typeElement = pageElements.get(PAGE_TYPE_INDEX);
		// The type goes through getDisplayPageTypeEnum, so an unsignedShort type is written as an
		// enum with a set attribute.
		CCTEnum typeEnum = getDisplayPageTypeEnum(typeElement);
		createEnumElement(document, typeEnum, typeTag);
		Element nameTag = createElement(document, STRUCT_ELEMENT_TAG_NAME, pageStructTag);
		StructElement nameElement = pageElements.get(PAGE_NAME_ELEMENT_INDEX);
		String pageName = null;
		if (nameElement.getString() != null)
		{
			pageName = nameElement.getString().getString();
		}
		// A null name writes an empty string element rather than omitting it, keeping the
		// three-element order import relies on.
		createStringElement(document, pageName, nameTag);
		Element pointsTag = createElement(document, STRUCT_ELEMENT_TAG_NAME, pageStructTag);
		Element listofTag = createElement(document, LISTOF_TAG_NAME, pointsTag);
		StructElement structElement = pageElements.get(PAGE_ENTRIES_INDEX);
		ValueList pointsData = structElement.getListof();
		// A page with no point array still gets an empty listof, so import finds the third
		// element.
		Struct[] structData = pointsData.getStruct();
		if (structData != null)
		{
			for (Struct data : structData)
			{
				Element structTag = createElement(document, STRUCT_TAG_NAME, listofTag);
				Element bacoidStructTag = createElement(document, STRUCT_ELEMENT_TAG_NAME, structTag);
				ArrayList<StructElement> elementData = (ArrayList<StructElement>) data.getStructElement();
				BACoid bacoid = elementData.get(PAGE_ENTRY_BACOID_INDEX).getBACoid();
				createBACoidElement(document, bacoid, bacoidStructTag);
				Element readOnlyStructTag = createElement(document, STRUCT_ELEMENT_TAG_NAME, structTag);
				// The read-only flag defaults to 0 when neither form is present, and unsignedShort
				// is preferred when both are present. It is always written as unsignedByte,
				// matching what import accepts.
				int isReadOnly = 0;
				StructElement readOnlyStruct = elementData.get(PAGE_ENTRY_READ_ONLY_INDEX);
				if (readOnlyStruct.getUnsignedShort() != null)
				{
					isReadOnly = readOnlyStruct.getUnsignedShort().getValue();
				}
				else if (readOnlyStruct.getUnsignedByte() != null)
				{
					isReadOnly = readOnlyStruct.getUnsignedByte().getValue();
				}
				createUnsignedByteElement(document, String.valueOf(isReadOnly), readOnlyStructTag);
			}
		}
		return pageStructTag;
	}

	/**
	 * This method creates an element with name specified by 'elementName'
	 * and marks it child of the element specified by 'parent'.
	 *
	 * @param document      the XML document that holds the display configuration
	 * @param elementName   the name of the new element
	 * @param parent        the parent element in DOM
	 * @return              the newly created element
	 */
	static Element createElement(Document document, String elementName, Node parent)
	{
		Element element = document.createElement(elementName);
		// A null parent leaves the element detached.
		if (parent != null)
		{
			parent.appendChild(element);
		}
		return element;
	}

	/**
	 * This method creates a property element with the name displayed below:-
	 * <property id="123"/>
	 * This is a stand alone element.
	 *
	 * @param document          the XML document that holds the display configuration
	 * @param idAttribute       the property Id
	 * @param parent            the parent element in DOM
	 * @return  propertyElement the newly created property element
	 */
	static Element createPropertyElement(Document document, String idAttribute, Node parent)
	{
		Element element = createElement(document, PROPERTY_TAG_NAME, parent);
		element.setAttribute(ID_TAG_NAME, idAttribute);
		return element;
	}

	/**
	 * This method creates the enum element with the value set and data specified.
	 * <enum set="xyz">123</enum>
	 *
	 * @param document          the XML document that holds the display configuration
	 * @param data              the enum data structure
	 * @param parent            the parent element in DOM
	 * @return  enumElement     the newly created enum element
	 */
	static Element createEnumElement(Document document, CCTEnum data, Node parent)
	{
		Element element = createElement(document, ENUM_TAG_NAME, parent);
		if (data.getSet() != null)
		{
			element.setAttribute(SET_TAG_NAME, data.getSet().toString());
		}
		if (data.getContent() != null)
		{
			element.setTextContent(data.getContent());
		}
		return element;
	}

	/**
	 * This method creates the string element with the data specified.
	 * <string>xyz</string>
	 *
	 * @param document             the XML document that holds the display configuration
	 * @param data                 the string data
	 * @param parent               the parent element in DOM
	 * @return  stringElement      the newly created string element
	 */
	static Element createStringElement(Document document, String data, Node parent)
	{
		Element element = createElement(document, STRING_TAG_NAME, parent);
		if (data != null)
		{
			element.setTextContent(data);
		}
		return element;
	}

	/**
	 * This method creates the unsignedByte element with the data specified.
	 * <unsignedByte>1</unsignedByte>
	 *
	 * @param document             the XML document that holds the display configuration
	 * @param data                 the unsignedByte data
	 * @param parent               the parent element in DOM
	 * @return  unsignedByteElement      the newly created unsignedByte element
	 */
	static Element createUnsignedByteElement(Document document, String data, Node parent)
	{
		Element element = createElement(document, UNSIGNED_BYTE_TAG_NAME, parent);
		element.setTextContent(data);
		return element;
	}

	/**
	 * This method creates a BACoid element with the value set and data specified.
	 * <BACoid id="234">xyz</BACoid>
	 *
	 * @param document          the XML document that holds the display configuration
	 * @param data              the BACoid id structure
	 * @param parent            the parent element in DOM
	 * @return  bacoidElement   the newly created BACoid element
	 */
	static Element createBACoidElement(Document document, BACoid data, Node parent)
	{
		Element element = createElement(document, BACOID_TAG_NAME, parent);
		if (data != null)
		{
			element.setTextContent(data.getContent());
			// A BACoid with a value must carry an id, or toString throws and
			// createDisplayConfiguration returns null.
			element.setAttribute(ID_TAG_NAME, data.getId().toString());
		}
		return element;
	}

	/**
	 * Saves the given XML document to the given file.
	 *
	 * @param  document  the XML document that holds the display configuration
	 * @param  file      the destination file
	 * @return           true if the configuration is saved else false
	 */
	static boolean saveDocumentToFile(Document document, File file)
	{
		try
		{
			Source source = new DOMSource(document);
			Result result = new StreamResult(file.toURI().getPath());
			// Create a new XML Transformer.
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// The file is written without an XML declaration, starting directly with the property
			// element.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			transformer.transform(source, result);
			return true;
		}
		catch (Exception e)
		{
			LOGGER.error("Error in saveDocumentToFile: ", e);
		}
		return false;
	}

	/**
	 * Adds a copy of the given page node, with a unique name, under the root node.
	 *
	 * @param tree               the Display Tab Tree
	 * @param rootNode           the root node
	 * @param node               the page being copied node
	 * @return                   the newly added page node
	 */
	public static CheckBoxNode addNewPageNode(JTree tree, CheckBoxNode rootNode, CheckBoxNode node)
	{
		// The name is made unique against all current tree node names before the new node is
		// added.
		String newPageName = getUniquePageName(tree, node.getText());
		CheckBoxNode newPageNode = new CheckBoxNode(new SystemNode(newPageName),false,false,3);
		rootNode.add(newPageNode);

		for (int cpNodeChild = 0; cpNodeChild < node.getChildCount(); cpNodeChild++)
		{
			// Each child is cloned before being added, so the source page keeps its own children.
			CheckBoxNode childNode = (CheckBoxNode) ((CheckBoxNode) node.getChildAt(cpNodeChild)).clone();
			newPageNode.add(childNode);
		}

		return newPageNode;
	}
}
