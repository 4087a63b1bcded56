package com.rennovio.cct.ui.component.tree;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.domain.util.BACoidUtil;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.data.SystemNodeFolder;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.component.common.SystemNodeTreeCellRenderer;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.eclipse.jdt.annotation.NonNull;

/**
 * JTree with associated data model and convenience select methods. The tree node data is stored within SystemNode
 * objects in the tree/model.
 * 
 */
public class SystemNodeTree extends FilterTree<SystemNode>
{
	public static final Predicate<SystemNode> IS_BACNET_EXPOSED_PREDICATE = new Predicate<SystemNode>()
	{
		@Override
		public boolean test(SystemNode o)
		{
			return o.isBACnetExposed();
		}
	};
	
    /**
     * Fails if the node's own class is hidden or its SystemNode parent's class is hidden. A node
     * with no parent is judged on its own class only. A parent that is not a SystemNode makes the
     * node fail.
     */
    public static final Predicate<SystemNode> IS_SELF_AND_PARENT_CLASS_SHOWN_PREDICATE = new Predicate<SystemNode>()
	{
		@Override
		public boolean test(SystemNode o)
		{
			return !BlockUtils.isClassToHide(o.getClassId()) &&
					(o.getParent() == null || ((o.getParent() instanceof SystemNode) && !BlockUtils.isClassToHide(((SystemNode) o.getParent()).getClassId())));
		}
	};

    public SystemNodeTree()
    {
    	// Shows every node.
    	this(FilterTreeModel.ALL_FILTER);
    }
    /**
     * Builds a tree containing nodes from the SystemNodeCollection root node, showing only nodes accepted by the filter.
	 * @param filter if filter not applied then pass {@link FilterTreeModel#ALL_FILTER}
     */
	public SystemNodeTree(@NonNull Predicate<? super SystemNode> filter)
	{
		// Always rooted at the shared SystemNodeCollection root.
		super(SystemNodeCollection.getInstance().getRootNode(), filter);
		
		// A non-null tooltip text registers the tree with the ToolTipManager, so
		// getToolTipText(MouseEvent) is consulted per node.
		setToolTipText(""); // to configure tooltips on tree
		setCellRenderer(new SystemNodeTreeCellRenderer());
		// With single selection, getSelectedSystemNodes returns at most one node.
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
	}

    @Override
    public String getToolTipText(MouseEvent evt)
    {
        // Null outside any row. Nodes with instance class -1 get an empty string. Others get the
        // enum item for their class, ':', and the instance.
        if (getRowForLocation(evt.getX(), evt.getY()) == -1)
        {
            return null;
        }
        TreePath curPath = getPathForLocation(evt.getX(), evt.getY());
        SystemNode node = (SystemNode) curPath.getLastPathComponent();
        if (node.getInstanceClass() == -1)
        {
            return "";
        }
        return DictionaryUtil.getEnumItem(EnumSetConstants.OBJECT_TYPE_ENUM_SET, node.getInstanceClass()) + ":" + node.getInstance();
    }
	
    /**
     * 
     * @return Returns the currently selected {@link SystemNode} or null if none selected.
     */
    public SystemNode getSelectedSystemNode()
    {
        TreePath currentSelection = this.getSelectionPath();
        if (currentSelection != null)
        {
            return (SystemNode) currentSelection.getLastPathComponent();
        }
        return null;
    }
    
    /**
     * 
     * @return Returns currently selected {@link SystemNode}s or empty collection if none selected.
     */
    public Collection<SystemNode> getSelectedSystemNodes()
    {
        TreePath[] selections = this.getSelectionPaths();
        if (selections == null)
        {
            return Collections.emptyList();
        }
        Collection<SystemNode> selectedNodes = new ArrayList<SystemNode>(selections.length);
        for (TreePath selection : selections)
        {
            selectedNodes.add((SystemNode)selection.getLastPathComponent());
        }
        return selectedNodes;
    }

    /**
     * 
     * @return BACoid of the currently selected SystemNode or null if none selected
     */
    public Long getSelectedBACOId()
    {
        SystemNode selectedNode = getSelectedSystemNode();
        if (selectedNode != null)
        {
            return BACoidUtil.convertToLong(selectedNode.getInstanceClass(), selectedNode.getInstance());
        }
        return null;
    }

    /**
     * Changes the tree selection, if they system node was visible in the filtered tree model, it will be selected.
     * 
     * @param classId
     * @param instanceId
     */
    public void selectNodeByBACOId(int classId, int instanceId)
    {
        // Searches the filtered model, so nodes hidden by the filter are never found or selected.
        SystemNode node = findNode(createBacoidPredicate(classId, instanceId));
        
        if (node != null)
        {
            this.setSelectionPath(new TreePath(node.getPath()));
        }
    }

    /**
     * Changes the tree selection, if the identifier was visible in the filtered tree model, it will be selected.
     * 
     * @param identifier
     */
    public void selectNodeByIdentifier(Identifier identifier)
    {
        SystemNode node = findNode(createIdentifierPredicate(identifier));

        if (node != null)
        {
            this.setSelectionPath(new TreePath(node.getPath()));
        }
    }

    /**
     * Selects first matching node from SystemNode tree by folder type, if it is in the tree model.

     * @param folderType the folder type to match
     */
    public void selectNodeByFolderType(SystemNodeFolder folderType)
    {
        SystemNode node = findNode(createFolderTypePredicate(folderType));
        if (node != null)
        {
            this.setSelectionPath(new TreePath(node.getPath()));
        }
    }
    
    public void selectNode(Predicate<SystemNode> predicate)
    {
        SystemNode node = findNode(predicate);
        if (node != null)
        {
            this.setSelectionPath(new TreePath(node.getPath()));
        }
    }
    
    public SystemNode findNode(Predicate<SystemNode> predicate)
    {
        // Depth-first pre-order over visible nodes only. The root itself is never tested.
        return findDescendantNode(this.getModel().getRoot(), predicate);
    }
    
    /**
     * Find descendant that matches predicate
     * 
     * @param searchRoot a node within model or a branch in the model that is used as the root for search
     * @param predicate to test node against
     * @return the descendant or null
     */
    private SystemNode findDescendantNode(Object searchRoot, Predicate<SystemNode> predicate)
    {
        TreeModel model = this.getModel();
        int childCount = model.getChildCount(searchRoot);
        for (int i = 0; i < childCount; i++)
        {
            SystemNode node = (SystemNode)model.getChild(searchRoot, i);

            if (predicate.test(node))
            {
                return node;
            }
            else if (!model.isLeaf(node)) // continue traversing branches
            {
                SystemNode descendant = findDescendantNode(node, predicate);
                if (descendant != null)
                {
                    return descendant;
                }
            }
        }
        return null;
    }
    
    /**
     * Find all nodes that match 'predicate'
     * 
     * @param predicate to test node against
     * @return List of matching nodes, returns empty list if no matches
     */
    public List<SystemNode> findNodes(Predicate<SystemNode> predicate)
    {
        // Unlike findNode, this keeps descending below matching nodes. A match and its matching
        // descendants are all returned in pre-order, root excluded.
        List<SystemNode> nodes = new ArrayList<>();
        findDescendantNodes(this.getModel().getRoot(), predicate, nodes);
        return nodes;
    }
    
    private void findDescendantNodes(Object searchRoot, Predicate<SystemNode> predicate, List<SystemNode> resultsList)
    {
        TreeModel model = this.getModel();
        int childCount = model.getChildCount(searchRoot);
        for (int i = 0; i < childCount; i++)
        {
            SystemNode node = (SystemNode)model.getChild(searchRoot, i);
            
            if (predicate.test(node))
            {
                resultsList.add(node);
            }
            if (!model.isLeaf(node)) // continue traversing branches
            {
                findDescendantNodes(node, predicate, resultsList);
            }
        }
    }
	
    private static Predicate<SystemNode> createBacoidPredicate(int classId, int instanceId)
    {
    	return new Predicate<SystemNode>() {
			@Override
			public boolean test(SystemNode t) {
		        return t.getInstanceClass() == classId && 
	                   t.getInstance() == instanceId;
			}
    	};
    }

    private static Predicate<SystemNode> createIdentifierPredicate(Identifier identifier)
	{
    	return new Predicate<SystemNode>() {
			@Override
			public boolean test(SystemNode t) {
	            // identifier must be non-null, since equals is called on it.
	            return identifier.equals(t.getIdentifier());
			}
    	};
	}
	
    private static Predicate<SystemNode> createFolderTypePredicate(SystemNodeFolder folderType)
    {
    	return new Predicate<SystemNode>() {
			@Override
			public boolean test(SystemNode t) {
	            return t.isFolderType(folderType);
			}
    	};
    }
    
	/**
	 * Matches on class id only. Public so callers can pass it to findNodes or selectNode.
	 */
	public static Predicate<SystemNode> createJciClassIdPredicate(int classId)
	{
    	return new Predicate<SystemNode>() {
			@Override
			public boolean test(SystemNode t) {
	            return t.getClassId() == classId;
			}
    	};
	}
}
