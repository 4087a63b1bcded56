/*
 * Lets the user pick a system node and one of its attributes together, in a split pane with a
 * filtered node tree on the left and a sorted attribute list on the right. Each tree selection
 * discards the list model and, for a qualifying node, refills it from the class's recursively
 * gathered property metadata, filtered by rules keyed on the reference property id given at
 * construction. The optional OK action is enabled only while the tree yields an object id and the
 * list holds a selected attribute. Callers can preselect both from a struct value and can rebuild
 * the tree with a wider node filter.
 */
package com.rennovio.cct.ui.util;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.datatype.BACoidDataType;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.datatype.Option;
import com.rennovio.cct.dataaccess.datatype.StructDataType;
import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.StaticView;
import com.rennovio.cct.dataaccess.domain.view.ViewGroup;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.domain.view.ViewSubGroup;
import com.rennovio.cct.dataaccess.jdbcService.cache.ReleaseModeCache;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.component.tree.FilterTreePanel;
import com.rennovio.cct.ui.component.tree.SystemNodeTree;
import com.rennovio.cct.ui.component.tree.TreeUtils;
import com.rennovio.cct.ui.component.type.OptionListCellRenderer;
import com.rennovio.dictionary.ObjectType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.function.Predicate;

import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Tree for class types and instances with an attribute list. It is designed for when user needs to select system nodes and also their property at the same time.
 */
public class SystemTreeAttributePanel extends JSplitPane implements TreeSelectionListener, ListSelectionListener {

	/**
	 * Sentinel returned when no attribute is selected; isValidSelection accepts only ids greater
	 * than this.
	 */
	private static final int NO_SELECTED_ATTRIBUTE = -1;

	/**
	 * Passed as the view type when fetching the focus view whose properties gate inclusion unless
	 * showAllProperties is set.
	 */
	private static final int FOCUS_TYPE_ID = 0; // focus config

	private FilterTreePanel<SystemNode> systemTreeWithFilterPanel = new FilterTreePanel<SystemNode>();
	private JScrollPane listScrollPane = new JScrollPane();

	/**
	 * Stays null until buildTree runs; setTreeFilter replaces it with a new tree whenever the
	 * filter changes.
	 */
	private SystemNodeTree tree = null;

	private JList<Option> attributeList = new JList<Option>();
	/**
	 * Reference property id chosen by the caller; it drives both the tree filter and the attribute
	 * type rules. The default -1 is the only value that lets an allowed struct property through.
	 */
	private int refPropId = -1;
	
	private Action okAction;

	private boolean showAllProperties;
	private boolean processOnlyBACnetExposed = true;
	
	/**
	 * Read by the tree predicate at each test, so it takes effect once setShowAllFilter rebuilds
	 * the tree.
	 */
	private boolean showAllCheckBoxState = false; // Saved state of the "Show all" checkbox

	public SystemTreeAttributePanel(int propId, Action _okAction, boolean processOnlyBACnet)
	{	
	    processOnlyBACnetExposed = processOnlyBACnet;
        okAction = _okAction;
        // Starts disabled because nothing is selected yet; selectionChanged turns it on later.
        if( okAction != null ) {
            okAction.setEnabled(false);
        }

        refPropId = propId;
		buildTree();
		setLeftComponent(systemTreeWithFilterPanel);
		this.listScrollPane = new JScrollPane(attributeList);
		this.setRightComponent(listScrollPane);
		this.attributeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.attributeList.addListSelectionListener(this);
		
		EnumDictionary attributesDictionary = DictionaryUtil.getEnumDictionary(EnumSetConstants.ATTRIBUTE_ENUM_SET);
        Collection<Option> attributesCollection = attributesDictionary.buildOptions();
		this.attributeList.setCellRenderer(new OptionListCellRenderer(attributesCollection.toArray(new Option[attributesCollection.size()])));
		setDividerLocation(300);

		try
		{
			// Boolean.parseBoolean returns false for an unset property, so the catch only covers a
			// failure reading the system property itself.
			this.showAllProperties = Boolean.parseBoolean(System.getProperty("showAllProperties"));
		}
		catch (Exception e)
		{
			this.showAllProperties = false;
		}

		tree.addTreeSelectionListener(this);
		tree.revalidate();
		tree.repaint();
	}

	public SystemTreeAttributePanel(int propId)
	{
	    this(propId, null, false);
	}

    private void buildTree()
    {
        if(tree!=null)
            dispose();
        
        setTreeFilter();
    }

	private void setTreeFilter()
    {
        Predicate<SystemNode> predicate = new Predicate<SystemNode>() {
            @Override
            public boolean test(SystemNode o)
            {
                // When the release mode cannot simulate all objects and the reference id is 64019,
                // hardware nodes and anything under the advanced folder are hidden first.
                if (!ReleaseModeCache.getInstance().getCurrentReleaseMode().canSimulateAllObjects() && 
                    refPropId == 64019)
                {
                    if( o.isHardware() || SystemNodeCollection.getInstance().getAdvancedFolderNode().isNodeDescendant(o) )
                    {
                        return false;
                    }
                }
                // Otherwise a node is shown if it is BACnet exposed, or if "show all" is on and it
                // is not a folder, and it also passes the tree's class visibility predicate.
                return(
                       ((showAllCheckBoxState && !o.isFolder()) || o.isBACnetExposed()) &&
                       SystemNodeTree.IS_SELF_AND_PARENT_CLASS_SHOWN_PREDICATE.test(o)
                    );
            }
        };

        // Stop listening to the currently used tree and discard it.
        if(tree != null)
        {
            // Detach from the old tree before dropping it so its events no longer reach this
            // panel.
            tree.removeTreeSelectionListener(this);
            tree = null;
        }
        tree = new SystemNodeTree(predicate);
        systemTreeWithFilterPanel.updateFilteredTree(tree);
        tree.addTreeSelectionListener(this);
        
    }

    public void setShowAllFilter(boolean showAllNodes)
    {
        showAllCheckBoxState = showAllNodes;
        
        setTreeFilter();
        // Installing an empty model drops the old node's attributes, and selectionChanged then
        // disables the OK action because no attribute is selected.
        clearSelection();
        selectionChanged();
        TreeUtils.expandTree(tree);
    }
	
	public void dispose()
	{
	    if(tree != null)
        {
            tree.removeTreeSelectionListener(this);
            tree.clearSelection();
            tree = null;
        }
	    systemTreeWithFilterPanel.dispose();
		removeAll();
	}

	public void valueChanged(ListSelectionEvent e)
	{
	    selectionChanged();
	}

	public void setMatchingData(StructDataType data)
	{
		if(data == null) return;

		// The peer object id carries both class and instance; a NO_CLASS value means nothing to
		// match, so the current selection is kept.
		int classId = ((BACoidDataType) data.getDataType(StructDataType.PEER_OBJECT_BACOID_ID)).getClassId();
		if(classId == ObjectType.NO_CLASS) 
		{
			return;
		}

		int instance = Integer.parseInt(((BACoidDataType) data.getDataType(StructDataType.PEER_OBJECT_BACOID_ID)).getData());
		int attributeId = Integer.parseInt(((EnumDataType) data.getDataType(StructDataType.PEER_OBJECT_ATTR)).getDomainData().getEnum().getContent());

		// The node is selected first because each tree selection replaces the list model, which
		// would wipe an attribute chosen earlier.
		selectMatchingTreeNode(classId, instance);
		selectMatchingAttribute(attributeId);

		tree.requestFocus();
	}

	public int getSelectedAttributeId()
	{
		Option selectedAttr = this.attributeList.getSelectedValue();
		return selectedAttr != null ? selectedAttr.getValue().intValue() : NO_SELECTED_ATTRIBUTE;
	}
	
	/**
	 * Searches the list of attributes for the given attribute id
	 * and if found, returns the Option object with the matching
	 * value.
	 * @param attributeId Attribute id
	 * @return Matching Option object
	 */
	private Option getOptionFromAttributeList(int attributeId)
	{
		// Linear scan of the current model; returns the first option with that value, or null when
		// the list lacks it.
		for(int i = 0; i < attributeList.getModel().getSize(); ++i)
		{
			Option selectedOption = attributeList.getModel().getElementAt(i);
			if(selectedOption.getValue().intValue() == attributeId)
			{
				return selectedOption;
			}
		}
		return null;
	}

	public SystemNode getSelectedSystemTreeNode()
	{
		return tree.getSelectedSystemNode();
	}
	
    public Long getSelectedBACOId()
    {
        return tree.getSelectedBACOId();
    }

	public void selectMatchingTreeNode(int classId, int instance)
	{
	    tree.selectNodeByBACOId(classId, instance);
	}

	public void selectMatchingAttribute(int attributeId)
	{
	    // A null option makes JList clear the selection, so an unknown attribute id leaves nothing
	    // selected.
	    attributeList.setSelectedValue(getOptionFromAttributeList(attributeId),true);
	}

	private boolean containsProperty(StaticView view, Integer id)
	{
		// Walks groups, then subgroups, then properties, comparing ids with equals so boxed
		// Integer values match by value.
		Collection<ViewGroup> groups = view.getGroup();
		for (Iterator<ViewGroup> groupIt = groups.iterator(); groupIt.hasNext();)
		{
			ViewGroup group = groupIt.next();
			Collection<ViewSubGroup> subgroups = group.getSubGroup();
			for (Iterator<ViewSubGroup> subgroupIt = subgroups.iterator(); subgroupIt.hasNext();)
			{
				ViewSubGroup subgroup = subgroupIt.next();
				Collection<ViewProperty> properties = subgroup.getProperty();
				for (Iterator<ViewProperty> propIt = properties.iterator(); propIt.hasNext();)
				{
					ViewProperty property = propIt.next();
					if (property.getId().equals(id))
						return true;
				}
			}
		}
		return false;
	}

	private boolean isPropertyIncluded(ViewProperty prop, StaticView view, int classId)
	{
		// Rules are checked in order and the first failing one excludes the property. Ids 117 and
		// 661 are always excluded, and unless showAllProperties is set the property must appear in
		// the focus view, except id 85, which skips that check.
		if (prop.getId().intValue() == 117 || prop.getId().intValue() == 661) return false;
		if (showAllProperties == false && containsProperty(view, prop.getId()) == false && prop.getId().intValue() != 85) return false;
		String propType = prop.getType();

		if (propType.equalsIgnoreCase("array") || propType.equalsIgnoreCase("date") || propType.equalsIgnoreCase("list") || propType.equalsIgnoreCase("BACoid")
				|| propType.equalsIgnoreCase("listof") || propType.equalsIgnoreCase("bits") || propType.equalsIgnoreCase("time"))
			return false;
		// Struct properties pass only when no reference id was given (-1) and the id is 748.
		if (propType.equalsIgnoreCase("struct"))
		{
			if (this.refPropId != -1) return false;
			if (prop.getId().intValue() != 748) return false;
		}
		if (classId == ObjectType.SCHEDULE_CLASS && prop.getId().intValue() == 85) return false;
		// For these reference ids only scalar types pass. For example, with refPropId 54, an
		// "enum" property 85 on a non-schedule class is included, while a "string" one is not.
		if (this.refPropId == 54 || this.refPropId == 132 || this.refPropId == 64019
				|| this.refPropId == 753)
		{
			if (propType.equalsIgnoreCase("enum") || propType.equalsIgnoreCase("boolean") || propType.equalsIgnoreCase("double") || propType.equalsIgnoreCase("float")
					|| propType.equalsIgnoreCase("long") || propType.equalsIgnoreCase("short") || propType.equalsIgnoreCase("unsignedLong")
					|| propType.equalsIgnoreCase("unsignedShort") || propType.equalsIgnoreCase("unsignedByte") || propType.equalsIgnoreCase("numeric"))
				return true;
			else
				return false;
		}
		else
		{
			return true;
		}
	}

	public void valueChanged(TreeSelectionEvent e)
	{
		TreePath currentSelection = tree.getSelectionPath();
		if (currentSelection != null)
		{
			SystemNode selectedNode = (SystemNode) currentSelection.getLastPathComponent();
			// The list is emptied for every selected node, so a node skipped below leaves an empty
			// list.
			clearSelection();
			
			if (processOnlyBACnetExposed)
			{
				if (selectedNode.isBACnetExposed())
				    processSelection(selectedNode);
			}
			else 
			{
				processSelection(selectedNode);
			}
			
		}
	}

    private void processSelection(SystemNode selectedNode)
    {
        // A class id of -1 has no metadata; the list stays empty as cleared by the caller.
        if (selectedNode.getClassId() == -1) return;
        ArrayList<ViewProperty> props = new ArrayList<ViewProperty>();
        char[] conditions = null;
        // For reference id 54 only properties matching condition 'W' are fetched.
        if (this.refPropId == 54)
        {
        	conditions = new char[1];
        	conditions[0] = 'W';
        }
        props = StaticInfoCache.getPropsRecursively(Integer.toString(selectedNode.getClassId()), conditions, props);
		StaticView focusView = StaticInfoCache.getView(Integer.toString(selectedNode.getClassId()), 23, FOCUS_TYPE_ID);
		for (ViewProperty prop : props)
		{
			if (this.isPropertyIncluded(prop, focusView, selectedNode.getClassId()) == false) continue;
			int propId = prop.getId().intValue();
			
			// The dictionary name is preferred; the view label is used only when the dictionary
			// returns an empty name, and a property with neither is left out.
			if (!DictionaryUtil.getPropertyName(propId).equalsIgnoreCase(""))
			{
				((SortedListModel)this.attributeList.getModel()).addElement(new Option("" + DictionaryUtil.getPropertyName(propId), propId));
				continue;
			}
			
			if (prop.getLabel() != null)
			{
				((SortedListModel)this.attributeList.getModel()).addElement(new Option("" + prop.getLabel(), propId));
			}
		}

		// Property 85 is selected by default when present; otherwise the first row is, which on an
		// empty list selects nothing.
		Option option = getOptionFromAttributeList(85);
		if(option != null)
		{
			attributeList.setSelectedValue(option, true);
		}
		else
		{
			attributeList.setSelectedIndex(0);
		}
		attributeList.ensureIndexIsVisible(attributeList.getSelectedIndex());
        
		selectionChanged();
	}

	private void clearSelection()
	{
		// A fresh model is installed rather than emptying the old one; processSelection casts the
		// model to this type, so it relies on this replacement having happened.
		SortedListModel listModel = new SortedListModel();
		this.attributeList.setModel(listModel);
	}

	private void selectionChanged()
	{
		if( okAction != null ) {
		    okAction.setEnabled(isValidSelection());
		}
	}

	public boolean isValidSelection()
	{
		// Valid only when the tree resolves an object id and an attribute id of 0 or more is
		// selected.
		return (getSelectedBACOId() != null && getSelectedAttributeId() > NO_SELECTED_ATTRIBUTE);
	}

	static class SortedListModel extends DefaultListModel<Option>
	{
		/**
		 * Keeps the list sorted by inserting before the first element whose attribute name
		 * compares greater, ignoring case; equal names keep arrival order. For example, adding
		 * "Mode" to [Alarm, Value] inserts it at index 1. The sort key comes from
		 * getAttributeNameDuplicate, not from the option's display text.
		 */
		public void addElement(Option obj)
		{
			int size = getSize();

			String attributeName = DictionaryUtil.getAttributeNameDuplicate(obj.getValue());

			for (int i = 0; i < size; i++)
			{
				if (DictionaryUtil.getAttributeNameDuplicate(getElementAt(i).getValue()).compareToIgnoreCase(attributeName) > 0)
				{
					insertElementAt(obj, i);
					return;
				}
			}
			super.addElement(obj);
		}
	}
}
