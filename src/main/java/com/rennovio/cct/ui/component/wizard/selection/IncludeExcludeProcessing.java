package com.rennovio.cct.ui.component.wizard.selection;

import com.rennovio.cct.dataaccess.jdbcService.data.SystemSelectionTreeNode;
import com.rennovio.cct.ui.component.tree.WizardSystemSelectionTree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

import org.apache.log4j.Logger;

public class IncludeExcludeProcessing 
{
    
    private Collection<SystemSelectionTreeNode> tdsIncludeExcludeNodes;
    private static final Logger LOGGER = Logger.getLogger(IncludeExcludeProcessing.class);
    private static final int CHECKED = 0;
    private static final int UNCHECKED = 1;
    public Collection<SystemSelectionTreeNode> tdsAllNodes;
    private WizardSystemSelectionTree dbMechTree;
    private WizardSystemSelectionTree dbControlTree;
    private HashMap<String, SystemSelectionTreeNode> mapMechNodeRef = new HashMap<>();
    private HashMap<String, SystemSelectionTreeNode> mapContNodeRef = new HashMap<>();
    
    
    public IncludeExcludeProcessing(Collection<SystemSelectionTreeNode> excludeNodes, 
    								WizardSystemSelectionTree mechTree, 
    								WizardSystemSelectionTree controlTree,
    								Collection<SystemSelectionTreeNode> allNodes)
    {
	tdsIncludeExcludeNodes = excludeNodes;
	dbMechTree = mechTree;
	dbControlTree = controlTree;
	tdsAllNodes = allNodes;
    }

    public void initialIncludeExcludeProcessing(String treeScope)
    {
	NodeAndScopeInfo info = null;
	
	// loop through the include exclude list and process exlcudes for a specific tree
	for (SystemSelectionTreeNode node : tdsIncludeExcludeNodes) 
	{
	    info = getScopeFromReference(node.getReference());
	    // Rows whose selector is not found get an empty scope, so they are skipped for any
	    // non-empty tree scope. A selector with several rows is walked once per row. The repeat
	    // passes change nothing, because the setters only act when a value differs.
	    if(info.scope.equals(treeScope))
	    {
		initialTreeIncludeExcludeProcessing(info.node, info.scope);
	    }
	}
	
    }
    

    /**
     * Applies the initial exclude rules for the node according to its
     * current checked state, for every node that has a renderer.
     * It processes the nodes until the leaf node is reached.
     * @param node The Node currently being processed
     * @param selNodeScope The scope of the tree being processed
     */
    public void initialTreeIncludeExcludeProcessing(SystemSelectionTreeNode node, String selNodeScope)
    {
	if(node != null)
	{
	    Enumeration<SystemSelectionTreeNode> allchildren = node.children();
	    
	    // Now process the node checked state
	    boolean isChecked = isNodeChecked(node);
	    // Nodes without a renderer contribute no rules, but their children are still walked.
	    if(isChecked && node.getRendererType() > 0)
	    {
		simpleInitialTreeSelectionSupport(node, CHECKED);
	    }
	    else if (!isChecked && node.getRendererType() > 0)
	    {
		simpleInitialTreeSelectionSupport(node, UNCHECKED);
	    }

	    while (allchildren.hasMoreElements())
	    {
		initialTreeIncludeExcludeProcessing(allchildren.nextElement(), selNodeScope);
	    }
	}
    }
    
    
    /**
     * Applies the include/exclude rules for every checkable node
     * according to its current checked state.
     * It processes the nodes until the leaf node is reached.
     * @param node The Node currently being processed
     * @param selNodeScope The scope of the tree being processed
     */
    public void initialIncludeExcludeProcessing(SystemSelectionTreeNode node, String selNodeScope)
    {
	if(node != null)
	{
	    Enumeration<SystemSelectionTreeNode> allchildren = node.children();
	    
	    // Now process the node checked state
	    boolean isChecked = isNodeChecked(node);
	    // Excluded (non-checkable) nodes have their rules skipped, but the walk still descends
	    // into their children.
	    if(node.isCheckable() && isChecked)
	    {
		simpleTreeSelectionSupport(node, CHECKED);
	    }
	    else if (node.isCheckable() && !isChecked)
	    {
		simpleTreeSelectionSupport(node, UNCHECKED);
	    }

	    while (allchildren.hasMoreElements())
	    {
		initialIncludeExcludeProcessing(allchildren.nextElement(), selNodeScope);
	    }
	}
	
    }

    
    /**
     * Initial exclude processing for a single node. Only exclusions are
     * made here; nothing is unexcluded. Exclusions that belong to an and set
     * are only made when the whole and set applies.
     * @param node -- The node whose exclusion rules are applied
     * @param status -- CHECKED or UNCHECKED
     */
    public void simpleInitialTreeSelectionSupport(SystemSelectionTreeNode node, int status)
    {
	// we need to know the nodes to exclude.
	ArrayList<String> directExcludeNodes = new ArrayList<>();
	// Unlike simpleTreeSelectionSupport, nothing is unexcluded here. During the initial pass, an
	// exclusion made by one rule is not reversed by another rule that fails to match.
	ArrayList<String> andExcludeNodes = new ArrayList<>();
	String excludeNodeId;
	boolean actionChecked;
	boolean isAndMember;
	boolean isMatch;
	
	for (SystemSelectionTreeNode excludeNode : tdsIncludeExcludeNodes) {		    

	    if(node.getReference().equals(excludeNode.getReference()) && LOGGER.isDebugEnabled())
	    {
		LOGGER.debug("Found selection row in tdsIncludeExclude: "+ node.getReference());
	    }
	    
	    
	    if(node.getReference().equals(excludeNode.getReference()))
	    {
		excludeNodeId = excludeNode.getExcludeSelectionTreeNodeId();
		actionChecked = excludeNode.isChecked();
		isAndMember = isAndMember(node.getReference(), excludeNode.getAndSetMemberId());
		isMatch = statusAndExcludeTypeMatch(status, actionChecked);
		
		if(LOGGER.isDebugEnabled())
		{
		    LOGGER.debug("node: " + node.getLabel() + " " +
			    "excludeNode: " + excludeNodeId + " " +
		    		"actionChecked: " + actionChecked + " " +
			    		"isAndMember: " + isAndMember + " " +
		    			"isMatch: " + isMatch);
		}
		
	    	if(isMatch && !isAndMember)
	    	{
	    	    directExcludeNodes.add(excludeNodeId);
	    	}
	    	if(isMatch && isAndMember)
	    	{
	    	    andExcludeNodes.add(excludeNodeId);
	    	}
	     }
	}

	// here, we are directly making the exclusions
	for(String ref : directExcludeNodes)
	{
	    NodeAndScopeInfo info = getScopeFromReference(ref);
	    processExclude(info.node, ref);
	}
	
	// here, we have the nodes that need to be excluded, but 
	// because of the compound nature of the or options
	// we need to check some things before we exclude
	for(String ref : andExcludeNodes)
	{
	    NodeAndScopeInfo info = getScopeFromReference(ref);
	    if(shouldBeExcluded(ref))
	    {
		processExclude(info.node, ref);
	    }
	}
    }

    
    
    
    /**
     * Returns a list of AllowNodeInfo objects for the nodes whose rules
     * exclude the given node, with whether each rule currently applies.
     * @param node
     * @return
     */
    public ArrayList<AllowNodeInfo> getAffectingNodes(SystemSelectionTreeNode node)
    {
	ArrayList<AllowNodeInfo> results = new ArrayList<>();
	
	ArrayList<AndSelectionNodeInfo> andSets = buildExcludeSubset(node.getReference());

	for (AndSelectionNodeInfo andSet : andSets) 
	{   
	    NodeAndScopeInfo info = getScopeFromReference(andSet.selectionNode);
	    // The status is InDisallow when the selector's current state matches the rule's action. An
	    // unknown selector yields a null node and an empty scope.
	    boolean isMatch = statusAndExcludeTypeMatch(info, andSet.checkaction);
	    AllowStatus status = isMatch ? AllowStatus.InDisallow : AllowStatus.InAllow;
	    results.add(new AllowNodeInfo(info.node, info.scope, status, andSet.andSetMemberID));
	}
	
	return results;

    }


    /**
     * Returns a list of AllowNodeInfo objects for the nodes excluded by
     * the rules of the given node, with the status each rule would give.
     * This method does not execute excludes.
     * @param node
     * @param isChecked
     * @return
     */
    public ArrayList<AllowNodeInfo> getAffectedNodes(SystemSelectionTreeNode node, boolean isChecked) 
    {
	ArrayList<AllowNodeInfo> results = new ArrayList<>();

	// we need to know the nodes to exclude.
	int checkStatus = -1;
	// For a non-checkable node, checkStatus stays -1, which matches rules whose action is
	// unchecked.
	if (node.isCheckable() && isChecked) 
	{
	    checkStatus = CHECKED;
	} 
	else if (node.isCheckable() && !isChecked) 
	{
	    checkStatus = UNCHECKED;
	}


	String excludeNodeId;
	boolean actionChecked;
	boolean isAndMember;
	boolean isMatch;

	for (SystemSelectionTreeNode excludeNode : tdsIncludeExcludeNodes) 
	{

	    if (node.getReference().equals(excludeNode.getReference())) 
	    {
		excludeNodeId = excludeNode.getExcludeSelectionTreeNodeId();
		NodeAndScopeInfo info = getScopeFromReference(excludeNodeId);
		AllowStatus type = AllowStatus.Unknown;
		actionChecked = excludeNode.isChecked();
		int andSetId = excludeNode.getAndSetMemberId();
		isAndMember = isAndMember(node.getReference(), andSetId);
		// The caller's isChecked is used, not the node's current state, so the result shows what
		// the rules would do without applying them.
		isMatch = statusAndExcludeTypeMatch(checkStatus, actionChecked);

		if (isMatch && !isAndMember) 
		{
		    type = AllowStatus.OutDisallow;
		} 
		else if (!isMatch && !isAndMember) 
		{
		    type = AllowStatus.OutAllow;
		} 
		else if (isMatch && isAndMember) 
		{
		    type = AllowStatus.OutGroupDisallow;
		} 
		else if (!isMatch && isAndMember) 
		{
		    type = AllowStatus.OutGroupAllow;
		}
		
		AllowNodeInfo temp = new AllowNodeInfo(info.node, info.scope, type, andSetId);
		results.add(temp);	
	    }
	}
	return results;
    }
    
    
    
    /**
     * Applies the exclusion rules of the node for its selection state so
     * that the affected selections are properly excluded or unexcluded.
     * @param node
     * @param status -- CHECKED or UNCHECKED
     */
    public void simpleTreeSelectionSupport(SystemSelectionTreeNode node, int status)
    {
	// we need to know the nodes to exclude.
	ArrayList<String> directExcludeNodes = new ArrayList<>();
	// The order is direct excludes, direct undos, then and-set excludes, then and-set undos. Each
	// undo rechecks shouldBeExcluded against the tree as it stands at that point.
	ArrayList<String> andExcludeNodes = new ArrayList<>();	
	
	ArrayList<String> directUnExcludeNodes = new ArrayList<>();
	ArrayList<String> andUnExcludeNodes = new ArrayList<>();
	String excludeNodeId;
	boolean actionChecked;
	boolean isAndMember;
	boolean isMatch;
	
	for (SystemSelectionTreeNode excludeNode : tdsIncludeExcludeNodes) {		
	    if(node.getReference().equals(excludeNode.getReference()))
	    {
    	    	excludeNodeId = excludeNode.getExcludeSelectionTreeNodeId();
    	    	actionChecked = excludeNode.isChecked();
    	    	isAndMember = isAndMember(node.getReference(), excludeNode.getAndSetMemberId());
    	    	isMatch = statusAndExcludeTypeMatch(status, actionChecked);
    	    	if(LOGGER.isDebugEnabled())
    	    	{
    	    	    LOGGER.debug("node: " + node.getLabel() + " " +
    	    		    "excludeNode: " + excludeNodeId + " " +
    	    		    "actionChecked: " + actionChecked + " " +
    	    		    "isAndMember: " + isAndMember + " " +
    	    		    "isMatch: " + isMatch);
    	    	}
    	    	
    	    	if(isMatch && !isAndMember)
    	    	{
    	    	    directExcludeNodes.add(excludeNodeId);
    	    	}
    	    	if(!isMatch && !isAndMember)
    	    	{
    	    	    directUnExcludeNodes.add(excludeNodeId);
    	    	}
    	    	if(isMatch && isAndMember)
    	    	{
    	    	    andExcludeNodes.add(excludeNodeId);
    	    	}
    	    	if(!isMatch && isAndMember)
    	    	{
    	    	    andUnExcludeNodes.add(excludeNodeId);
    	    	}
    	    }
	}

	// here, we are directly making the exclusions
	for(String ref : directExcludeNodes)
	{
	    NodeAndScopeInfo info = getScopeFromReference(ref);
	    processExclude(info.node, ref);
	}
	
	// here, we are undoing the exclusion directly
	// rather than accounting for the compound nature
	// of the or options
	for(String ref : directUnExcludeNodes)
	{
	    NodeAndScopeInfo info = getScopeFromReference(ref);
	    // processUndoExclude still refuses while shouldBeExcluded(ref) is true. That evaluates
	    // every row targeting ref, direct rows included, so another applying rule keeps the node
	    // excluded.
	    processUndoExclude(info.node, ref);
	}

	
	// here, we have the nodes that need to be excluded, but 
	// because of the compound nature of the or options
	// we need to check some things before we exclude
	for(String ref : andExcludeNodes)
	{
	    NodeAndScopeInfo info = getScopeFromReference(ref);
	    if(shouldBeExcluded(ref))
	    {
		processExclude(info.node, ref);
	    }
	}
	
	// now loop through the nodes that need to be
	// unexcluded; processUndoExclude checks that
	// the nodes should NOT be excluded
	for(String ref : andUnExcludeNodes)
	{
	    NodeAndScopeInfo info = getScopeFromReference(ref);
	    processUndoExclude(info.node, ref);
	}  
    }
    
    
    /**
     * This method will return a NodeAndScopeInfo object.  The job  of this method is to accept
     * a string and return the associated tree and node from the ref.
     * @param ref the reference to find in the tree
     * @return the node containing the ref
     */
    private NodeAndScopeInfo getScopeFromReference(String ref)
    {
	String nodeScope = "";
	
	// The mechanical tree is searched first, so a reference present in both trees resolves to its
	// mechanical node. A reference found in neither tree gives a null node and an empty scope.
	SystemSelectionTreeNode selNode =  getNodeFromReference(mapMechNodeRef, dbMechTree, ref);
	if(selNode == null)
	{
	    selNode = getNodeFromReference(mapContNodeRef, dbControlTree, ref);
	    
	    if(selNode != null)
	    {
		nodeScope = "Control";
	    }
	}
	else
	{
	    nodeScope = "Mechanical";
	}
	
	return new NodeAndScopeInfo(selNode,nodeScope);
    }
    
    
    private SystemSelectionTreeNode getNodeFromReference(HashMap<String, SystemSelectionTreeNode> dbMap, WizardSystemSelectionTree dbTree, String ref)
    {
	    TreeModel model = null;
	    // The map is built once, on the first lookup, and is not refreshed. Nodes added to the
	    // tree later are not found by reference. If the tree yields no nodes, the map stays empty
	    // and every lookup rebuilds it.
	    if(dbMap.isEmpty())
	    {
		model = dbTree.getModel();
		buildMap(dbMap, model);		
	    }
	    
	    return dbMap.get(ref);
    }

    
    /**
     * mark the node as not checkable.  uncheck for saftey.
     * clear radio buttons if necessary.
     * call out to process the children.
     * @param node -- the node to mark as non-checked and non checkable
     */
    private void processExclude(SystemSelectionTreeNode node, String ref)
    {
	
	if(LOGGER.isDebugEnabled())
	{
	    LOGGER.debug("Processing Exclude for " +  ref);
	}
	
	// process the node if not null
	if(node != null)
	{
	    // The checked state is captured before unchecking, because the radio re-selection below
	    // depends on it.
	    boolean origstate = false;
	    if(node.isCheckable())
	    {
		origstate = node.isChecked();
		setCheckedStateAndFireModelChanged(node, false);
	    }
	    
	    // now we call out to process the kids
	    // to get them unchecked and unusuable
	    processChildExcludes(node, ref);
	    
	    // now, if the node we are dealing with
	    // in this instance was a checked option
	    // button we need to recheck a different one
	    if(origstate && node.getRendererType() == 1)
	    {
		// All radios in the group are cleared first, so exactly one radio is checked afterwards.
		// The excluded node is now non-checkable, so it cannot be chosen again.
		SystemSelectionTreeNode parent = (SystemSelectionTreeNode) node.getParent();
		clearAllRadioButtons(parent);
		
		Enumeration<SystemSelectionTreeNode> siblings = parent.children();
		
		boolean foundone = false;
		while(siblings.hasMoreElements() && !foundone)
		{
		    SystemSelectionTreeNode sib = siblings.nextElement();
		    
		    if(sib.isCheckable() && sib.getRendererType() == 1)
		    {
			boolean defaultval = getInitialIsChecked(sib.getReference());
			if(defaultval)
			{
			    setCheckedStateAndFireModelChanged(sib, defaultval);
			    foundone = true;
			}
		    }
		}
		
		// if this block is invoked it means that
		// there was no other radio button checked by default
		// so we will just check the first one.
		if(!foundone)
		{
		    checkFirstCheckableChild(parent.children());
		}
	    }
	}
    }
    
    private void processChildExcludes(SystemSelectionTreeNode node, String ref)
    {
	// process the node if not null
	if(node != null)
	{
	    // This marks the node itself non-checkable. It then recurses through processExclude, so
	    // the whole subtree is unchecked and locked.
	    setCheckableStateAndFireModelChanged(node, false);
	    
	    // now we call out to process the kids
	    // to get them unchecked and unusuable
	    if(!node.isLeaf())
	    {
		Enumeration<SystemSelectionTreeNode> allchildren = node.children();

		while (allchildren.hasMoreElements()) 
		{
		    processExclude(allchildren.nextElement(), ref);
		}
	    }
	}
    }
    
    
    /**
     * Mark the node as checkable and usable if it should no longer be
     * excluded and its parent is not excluded. Restore the initial checked
     * state if it is needed, then call out to process the children.
     * 
     * @param node -- the node on the tree to mark as checkable
     */
    private void processUndoExclude(SystemSelectionTreeNode node, String ref)
    {
	// if the node is not checkable, meaning excluded, then we need to continue with processing
	if( node != null && !node.isCheckable() && !shouldBeExcluded(ref) )
	{
	
	    // we must assess to see if this nodes' parent is
	    // excluded so that we do not unexclude this node
	    // this occurs when we uncheck a node on the tree
	    // in this case its parent must have been excluded
	    // we need to avoid clearing this lock in this case
	    SystemSelectionTreeNode parent = (SystemSelectionTreeNode)node.getParent();
	    // A root node has no parent, so it is never unexcluded here. A node whose selectable
	    // parent is still excluded stays locked.
	    if(parent != null && !isExcluded(parent))
	    {
	
	    	// first, mark the node checkable
		setCheckableStateAndFireModelChanged(node, true);
	    	
	    	// now restore the initial selection state
		boolean initialchecked = getInitialIsChecked(ref);
		// The siblings are cleared before the default radio is rechecked, so at most one radio in
		// the group ends up checked.
		if( initialchecked && node.getRendererType() == 1 )
	    	{
	    	    clearAllRadioButtons(parent);
	    	}
	    	// Nodes without a renderer keep whatever checked state they already have.
	    	if(node.getRendererType() > 0)
	    	{
	    	    setCheckedStateAndFireModelChanged(node, initialchecked);
	    	}
		
		if(!initialchecked && node.getRendererType() == 1)
		{
		    // we only need to do this if we actually have one or more radio buttons as the children
		    // return a -1 if no radio buttons
		    int checkedcount = RadioGroupOneCheckCount(parent.children());
		    // Here -1 means no radios, so only a radio group with nothing checked gets its first
		    // checkable radio checked. That can be this node, which is now checkable.
		    if(checkedcount == 0)
		    {
			checkFirstCheckableChild(parent.children());
			
		    }
		}
		
		// reset attributes of children and themselves
		if(!node.isLeaf())
		{
		    Enumeration<SystemSelectionTreeNode> allchildren = node.children();
	    	    while(allchildren.hasMoreElements())
	    	    {
	    		SystemSelectionTreeNode newNode = allchildren.nextElement();
	    		// Each child is judged by its own reference, so a child excluded by its own rules
	    		// stays excluded.
	    		processUndoExclude(newNode, newNode.getReference());
	    	    }
	    	    
	    	    int checkedcount = RadioGroupOneCheckCount(node.children());
        	    if(checkedcount == 0)
        	    {
        		checkFirstCheckableChild(node.children());
        	    }
	    	}
	    }
        }
    }
    
 
    /**
     * This method returns whether or not the node
     * has a renderer component.  If it is not a
     * checkable UI component then we need to return
     * false.
     * @param ref The Node reference ID
     * @return true if this node is a node for which
     * we need to display/check for preselection
     */
    private boolean isSelectableNode(String ref)
    {
	// The scan is linear over all nodes and the first match wins. It runs once per ancestor in
	// areAllAncestorsSelected, so cost grows with depth times node count.
	for(SystemSelectionTreeNode node : tdsAllNodes)
	{
	    if(node.getReference().equals(ref))
	    {
		return node.getRendererType() > 0;
	    }
	}
	return false;
    }

    
    private boolean isExcluded(SystemSelectionTreeNode node)
    {
	boolean isSelectableNode = isSelectableNode(node.getReference());
	// Nodes without a renderer are never reported as excluded, even when they are not checkable.
	return isSelectableNode && !node.isCheckable();
    }
    
    
    /**
     * For determining if a directly selectable node in the 
     * tree is part of an AND set.
     * @param selectionNodeID
     * @param andSetID
     * @return
     */
    private boolean isAndMember(String selectionNodeID, int andSetID)
    {
	boolean result = false;

	// if no other node shares the and set, then it's not an and member
	for (SystemSelectionTreeNode excludeNode : tdsIncludeExcludeNodes) 
	{
	    // first see if the selection id is in the ands set
	    if (excludeNode.getAndSetMemberId() == andSetID) 
	    {
		// if it is in the and set, then see if this is 
		// the same selection node id
		String selectionId = excludeNode.getReference();
		// A row is an and member only when some other row with the same and set id names a
		// different selector. Several rows for the same selector sharing an id still count as
		// direct.
		if (!selectionNodeID.equals(selectionId)) 
		{
		    // if we found that there is another node in the 
		    // group, then this is an and member.
		    result = true;
		    break;
		}
	    }
	}

	return result;
    }
    
    
    /**
     * The purpose of this method is to determine whether 
     * or not the exclude id needs to be uncheckable in this particular case.
     * @param excludeid
     * @return
     */
    private boolean shouldBeExcluded(String excludeid)
    {
	
	// lets get all the associated exclude nodes
	boolean doesAndSetApply = false;
	boolean newAndSet = true;

	boolean result = false;

	ArrayList<AndSelectionNodeInfo> andsets = buildExcludeSubset(excludeid);

	if (LOGGER.isDebugEnabled()) 
	{
	    LOGGER.debug("in MechSelectPage.shouldBeExcluded exclude id is " + excludeid);
	}

	
	// Rows arrive grouped by and set id; each run of equal ids is one and set, which applies only
	// when every row in it matches its selector's current state, and the result is true when any
	// set applies. Example: rows (A,checked,1), (B,checked,1), (C,unchecked,2) with A checked, B
	// unchecked and C unchecked: set 1 gives true and false, so false; set 2 gives true, so the
	// result is true. With no rows the result is false.
	for (int i = 0; i < andsets.size(); i++) 
	{

	    AndSelectionNodeInfo currentNode = andsets.get(i);

	    if (newAndSet) 
	    {
		doesAndSetApply = statusAndExcludeTypeMatch(currentNode.selectionNode,
			currentNode.checkaction);
	    } 
	    else 
	    {
		doesAndSetApply &= statusAndExcludeTypeMatch(currentNode.selectionNode,
			currentNode.checkaction);
	    }
	    // now, if this is not the last thing in the list, then check the next entry
	    if (i + 1 < andsets.size()) 
	    {

		AndSelectionNodeInfo nextNode = andsets.get(i + 1);

		// if the currentNode and next node andsets are the same
		if (currentNode.compareTo(nextNode) == 0) 
		{
		    // evaluate the next node for match								
		    doesAndSetApply &= statusAndExcludeTypeMatch(nextNode.selectionNode,
			    nextNode.checkaction);
		    // this is not a new set, it's an old one being evaluated
		    newAndSet = false;

		} 
		else 
		{
		    // we are now processign a new AndSet, reset the boolean tracking newAndSet
		    newAndSet = true;

		    // if we need to exclude
		    if (doesAndSetApply) 
		    {
			result = true;
		    } 
		    else 
		    {
			doesAndSetApply = false;
		    }
		}
	    } 
	    else 
	    {
		result |= doesAndSetApply;
	    }
		
	}
	
	if(LOGGER.isDebugEnabled())
	{
	    LOGGER.debug("shouldbeexcluded returning " + result);
	}
	
	return result;
    }

    
    
    /**
     * This method determines whether the selection state of the node
     * is the same as the state the exclusion rule applies to.
     * @param status -- An integer representing the current selection state
     * @param actionchecked -- boolean - the action of the exclusion rule
     * @return flag indicating whether or not the selection state is the same
     * as the exclusion rule.
     */
    private boolean statusAndExcludeTypeMatch(int status, boolean actionchecked)
    {
	// Every status other than CHECKED counts as unchecked, including the -1 from getAffectedNodes.
	// Example: status -1 with actionchecked false gives true.
	boolean result = false;
	
	// first thing is to either get the node checked or unchecked
	// based on the included checked value
	if(status == CHECKED)
	{
	    // if the status of the node is checked, then we need to exclude
	    // checked values
	    if(actionchecked)
	    {
		// if the row reference this row and we 
		// should exlude a checked state
		// and we are looking at a checked node
		// we make the exlude
		result = true;
	    }
	}
	else
	{
	    // if the status of the node is unchecked, then we need to exclude
	    // unchecked values
	    if(!actionchecked)
	    {
		// if the row reference this row and we 
		// should exlude an unchecked state
		// and we are looking at an unchecked node
		// we make the exclude
		result = true;
	    }
	}
	
	return result;
    }
    
    /**
     * 
     * @param info -- A NodeAndScopeInfo object that will be ued in the decision process
     * @param actionchecked -- A boolean
     * This function returns whether or not the action was performed already.
     * if the action was checked and the node is already checked or unchecked
     * then there will be no changes made.
     * @return true if the action is already done.
     */
    private boolean statusAndExcludeTypeMatch(NodeAndScopeInfo info, boolean actionchecked)
    {
	
	boolean status = false;
	boolean result = false;
	
	// A missing or non-checkable (excluded) selector counts as unchecked, so it satisfies rules
	// whose action is unchecked. The checked state comes from isNodeChecked, so a checked node
	// under an unchecked selectable ancestor also counts as unchecked.
	if(info.node != null && info.node.isCheckable())
	{
	    status = isNodeChecked(info.node);
	    if(LOGGER.isDebugEnabled())
	    {
		LOGGER.debug(info.node.getReference() + " isChecked: " + status);    
	    }
	}
	else
	{
	    status = false;
	    if(LOGGER.isDebugEnabled())
	    {
		LOGGER.debug((info.node == null ? null : info.node.getReference()) + " is not checkable or is null.");  
	    }
	}
	
	if(status == actionchecked)
	{
	    if(LOGGER.isDebugEnabled())
	    {
		LOGGER.debug("returning true");
	    }
	    result = true;
	}
	else
	{
	    if(LOGGER.isDebugEnabled())
	    {
		LOGGER.debug("returning false");
	    }
	    result = false;
	}
	
	return result;
    }
    
	/**
	* 
	* @param SelectionNodeId -- The reference of the node used in the decision process
	* @param actionchecked -- A boolean
	* This function returns whether or not the action was performed already.
	* if the action was checked and the node is already checked or unchecked
	* then there will be no changes made.
	* @return true if the action is already done.
	*/
    private boolean statusAndExcludeTypeMatch(String SelectionNodeId, boolean actionchecked)
    {
	NodeAndScopeInfo info = getScopeFromReference(SelectionNodeId);
	return statusAndExcludeTypeMatch(info, actionchecked);
    }
    
    
    /**
     * This method returns the include/exclude rows with the given exclude ID, sorted by and set
     * @param excludeid the instance ID with which to bulid the subset
     * @return the ArrayList of and exclude selection info objects
     */
    private ArrayList<AndSelectionNodeInfo> buildExcludeSubset(String excludeid)
    {
	// Rows are collected by exclude target and then sorted by and set id. Example: ids 3, 1, 3
	// become 1, 3, 3. shouldBeExcluded relies on this grouping.
	ArrayList<AndSelectionNodeInfo> temp = new ArrayList<>();

	for (SystemSelectionTreeNode excludeNode : tdsIncludeExcludeNodes) 
	{
	    // first see if the row excludes the given id
	    if (excludeNode.getExcludeSelectionTreeNodeId().equals(excludeid)) 
	    {
		String selectionId = excludeNode.getReference();
		boolean actionchecked = excludeNode.isChecked();
		int andMemberID = excludeNode.getAndSetMemberId();
		AndSelectionNodeInfo andsetinfo = new AndSelectionNodeInfo(selectionId, actionchecked, andMemberID);
		temp.add(andsetinfo);
	     }
	}
	
	// group the rows by their and set
	Collections.sort(temp);
	return temp;
    }
    
        
    /**
     * This method will take a tree model and get the map rolling in it's own recursive
     * method call in build map.
     * @param map The map initialize in this class
     * @param model The model in which we read all of the nodes
     * and KEY by the reference ID
     */
    private void buildMap(HashMap<String, SystemSelectionTreeNode> map, TreeModel model)
    {
	
	if(model != null) {
	    SystemSelectionTreeNode root = (SystemSelectionTreeNode)model.getRoot();
	    buildMap(map, root);

	}
    }
    
    private void buildMap(HashMap<String, SystemSelectionTreeNode> map, 
	    SystemSelectionTreeNode node)
    {
	if(node != null) {
	    Enumeration<SystemSelectionTreeNode> allchildren = node.children();
	    
	    // When a reference appears more than once, the first node in pre-order wins.
	    if(!map.containsKey(node.getReference()))
	    {
		map.put(node.getReference(), node);
	    }
	    
	    while (allchildren.hasMoreElements())
	    {
		buildMap(map, allchildren.nextElement());
	    }
	}
    }

    
    /**
     * Given the string reference, the collection of 
     * system selection tree nodes is traversed
     * and the value of the isDefault() method is returned
     * @param ref The String that is the reference ID
     * for the selection node
     * @return The boolean value for the default state
     * of the row if the reference ID is found.  This method
     * will return false otherwise.
     */
    private boolean getInitialIsChecked(String ref)
    {
	// An unknown reference gives false.
	for (SystemSelectionTreeNode node : tdsAllNodes) {
	    if(node.getReference().equals(ref))
	    {
		return node.isDefault();
	    }
	}
	
	return false;
    }
    
    
    /**
     * Counts the checked radio buttons among the children.
     * @param children The children
     * @return -1 if there are no radio buttons among the children, otherwise
     * the number of checkable radio buttons that are checked
     */
    private int RadioGroupOneCheckCount(Enumeration<SystemSelectionTreeNode> children)
    {
	// Example: two radios, neither checked, gives 0; children with no radios give -1. A checked
	// radio that is not checkable is not counted.
	int state = -1;
	
	int checkedCount = 0;
	boolean isRadio = false;
	while(children.hasMoreElements())
	{
	    SystemSelectionTreeNode child = children.nextElement();
	    
	    if(child.getRendererType() == 1)
	    {
		isRadio = true;
		
		if(child.isCheckable() && child.isChecked())
		{
		    checkedCount++;
		}
	    }  
	}
	
	// if we have a radio button
	if(isRadio)
	{
	    // if the checked count is zero
	    // we need to check the first
	    // radio button as an in built
	    // safety.
	    state = checkedCount;
	}
	
	return state;
    }
    
    
    /**
     * here, we want to control the situation where
     * nothing else is checked and we need to check something
     * @param children The children
     */
    private void checkFirstCheckableChild(Enumeration<SystemSelectionTreeNode> children)
    {
	boolean done = false;
	
	// Any exception ends the search, and it is logged only when debug logging is on.
	try
	{
	    while(children.hasMoreElements() && !done)
	    {
		SystemSelectionTreeNode child = children.nextElement();
		    
		// if this child is eligible for processing
		// we simply check it and stop the loop
		if(child.isCheckable() && child.getRendererType() == 1)
		{
		    setCheckedStateAndFireModelChanged(child, true);
		    done = true;
		}
	    }  
	}
	catch(Exception e)
	{
	    if(LOGGER.isDebugEnabled())
	    {
		LOGGER.debug("Error in checkFirstCheckableChild: " + e);
	    }
	}    
    }
    
    
    private void clearAllRadioButtons(SystemSelectionTreeNode parent)
    {
	Enumeration<SystemSelectionTreeNode> children = parent.children();
	
	while(children.hasMoreElements())
	{
	    SystemSelectionTreeNode child = children.nextElement();
	    if(child.isCheckable() && child.getRendererType() == 1)
	    {
		setCheckedStateAndFireModelChanged(child, false);
	    }
	}
    }

   
    /** 
     * Given the reference to the node, this method returns
     * whether or not the node is directly selectable and
     * checked or is a non selectable node under a selected tree
     * with all of it's ancestors selected.
     * @param node The node to query 
     * @return whether or not the node is checked
     */
    public boolean isNodeChecked(SystemSelectionTreeNode node) 
    {
	    boolean isSelectableNode = isSelectableNode(node.getReference());
	    boolean result;

	    // Only selectable ancestors are tested. A node without a renderer counts as checked
	    // whenever its selectable ancestors are checked, so checked-action rules on it apply at
	    // once.
	    if (areAllAncestorsSelected(node)) 
	    {
		if (!isSelectableNode) {
		    result = true;
		} else {
		    // the paret is checked and the node is selectable
		    // we return the checked state of the node
		    result = node.isCheckable() && node.isChecked();
		}
	    } 
	    else 
	    {
		result = false;
	    }
	    
	    return result;

    }
    
    
    /**
     * This method will tell us if the ancestors of a 
     * selectable node are selected and hence, if this is 
     * a selected node.
     * @param node THe node to query
     * @return whether or not all of the ancestors of the node 
     * have been selected
     */
    private boolean areAllAncestorsSelected(SystemSelectionTreeNode node) 
    {
	    SystemSelectionTreeNode n = (SystemSelectionTreeNode) node.getParent();
	    while (n != null) 
	    {
		    // This tests isChecked, not isCheckable. An excluded ancestor therefore blocks only
		    // because exclusion also unchecks it.
		    if (isSelectableNode(n.getReference()) && !n.isChecked()) 
		    {
			    return false;
		    }
		    n = (SystemSelectionTreeNode) n.getParent();
	    }
	    return true;
    }
    
    
    /**
     * This method requires the tree be refreshed
     * @param node The tree node
     * @param isCheckable The boolean value desired
     */
    private void setCheckableStateAndFireModelChanged(SystemSelectionTreeNode node, boolean isCheckable)
    {
	// The change event fires only when the value differs, so repeated calls cost nothing.
	if (node.isCheckable() != isCheckable) 
	{
	    // Any scope other than "Mechanical" goes to the control tree. The model must be a
	    // DefaultTreeModel for the cast.
	    WizardSystemSelectionTree tree = node.getScope().equals("Mechanical")
		    ? dbMechTree
		    : dbControlTree;
	    node.setCheckable(isCheckable);
	    ((DefaultTreeModel) tree.getModel()).nodeChanged(node);
	}
    }
    
    
    /**
     * This method requires the tree be refreshed
     * @param node The tree node
     * @param isChecked The boolean value desired
     */
    private void setCheckedStateAndFireModelChanged(SystemSelectionTreeNode node, boolean isChecked) 
    {
	if (node.isChecked() != isChecked) 
	{
	    WizardSystemSelectionTree tree = node.getScope().equals("Mechanical") ? dbMechTree
		    : dbControlTree;
	    node.setChecked(isChecked);
	    ((DefaultTreeModel) tree.getModel()).nodeChanged(node);
	}
    }
    
    
    /**
     * nested class for keeping track of 
     * AndSelectionNode Info
     *
     */
    static class AndSelectionNodeInfo implements Comparable<AndSelectionNodeInfo>
    {
	/**
	 * Reference of the selection node
	 */
	String selectionNode;
	
	/**
	 * true indicates a checked action while a false indicates an unchecked action
	 */
	boolean checkaction;
	
	/**
	 * the and set the row belongs to; -1 when none is given
	 */
	int andSetMemberID;
	
	AndSelectionNodeInfo()
	{
	    this(" ",false, -1);
	}
	
	AndSelectionNodeInfo(String ref, boolean act, int andID)
	{
	    selectionNode = ref;
	    checkaction = act;
	    andSetMemberID = andID;
	}
	
	AndSelectionNodeInfo(String ref, boolean act)
	{
	    this(ref,act,-1);
	}

	/**
	 * Returns -1 if this.andSetMemberID < obj.andSetMemberID
	 * 0 if they are equal
	 * and 1 if this is > obj
	 */
	@Override
	public int compareTo(AndSelectionNodeInfo o) 
	{
	    // Ordering uses only the and set id, and equals and hashCode agree with it. Rows for
	    // different selectors in the same set compare as equal.
	    int result = -1;
	    
	    if(this.andSetMemberID == o.andSetMemberID)
	    {
		result = 0;
	    }
	    else if (this.andSetMemberID < o.andSetMemberID)
	    {
		result = -1;
	    }
	    else
	    {
		result =1;
	    }	   
	    
	    return result;
	}
	
	@Override
	public boolean equals(Object obj)
	{
	    if(obj instanceof AndSelectionNodeInfo)
	    {
		return equals((AndSelectionNodeInfo)obj);
	    }
	    return false;
	}
	
	public boolean equals(AndSelectionNodeInfo obj)
	{
	    if(obj == null)
	    {
		return false;
	    }
	    return this.andSetMemberID == obj.andSetMemberID;
	}
	
	@Override
	public int hashCode()
	{
	    return Integer.valueOf(andSetMemberID).hashCode();
	}
	
	@Override
	public String toString()
	{
	    return this.selectionNode + " " + this.checkaction + " " + this.andSetMemberID;
	}
    }
    
    
    /**
     * nested class for keeping track of 
     * NodeAndScopeInfo
     *
     */
    static class NodeAndScopeInfo
    {
	public String scope;
	public SystemSelectionTreeNode node;
	
	
	NodeAndScopeInfo()
	{
	    scope = "";
	    node = null;
	}
	
	NodeAndScopeInfo(SystemSelectionTreeNode paramNode, String paramScope)
	{
	    scope = paramScope;
	    node = paramNode;
	}
    }
    
    
    static class AllowNodeInfo extends NodeAndScopeInfo
    {
	private AllowStatus status;	
	private int andSet;
	
	AllowNodeInfo(SystemSelectionTreeNode n, String s, AllowStatus t, int andSet)
	{
	    super(n,s);
	    status = t;
	    this.andSet = andSet;
	}
	
	public SystemSelectionTreeNode getNode()
	{
	    return node;
	}
	
	public AllowStatus getStatus()
	{
	    return status;
	}
	
	public String getScope()
	{
	    return scope;
	}
	
	public int getAndSet()
	{
	    return andSet;
	}
    }
}
