/*
 * Keeps one shared in-memory tree of system nodes, which refresh() rebuilds from the collection
 * the system service returns. refresh() fills two maps keyed by item id: one for all nodes and one
 * for nodes flagged BACnet-exposed. It then takes the sequence-class node as root, builds a fixed
 * set of folder nodes under it, and hangs every node under a folder or under its parent item.
 * Last, it copies default and current values from default child nodes onto control points and
 * sensors. The find methods scan the all-nodes map with a predicate, so their answers reflect the
 * last refresh; dispose() empties both maps, and each full refresh ends by notifying listeners
 * through the application context.
 */
package com.rennovio.cct.ui.common.data;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.FloatDataType;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.ui.commissioning.CommissioningDataCache;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.common.utils.DiagramUtils;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.dictionary.ObjectType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.apache.log4j.Logger;

/**
 * Singleton class that holds the system nodes.
 * This class is updated by calling method refresh().
 */
public class SystemNodeCollection {
	/**
	 * Reliability code set on a hardware child's cloned current value during refresh.
	 */
	private static final int RELIABILITY_UNRELIABLE = 7;
    private static final Logger LOGGER = Logger.getLogger(SystemNodeCollection.class);
    /**
     * Filled by put keyed on item id, so when two service nodes share an item id only the one read
     * last is kept. The item-id finders below do not use this key; they scan the values and
     * compare ignoring case.
     */
    private Hashtable<String, SystemNode> itemIdToNodeHash  = new Hashtable<String, SystemNode>();
    // all the BACnet exposed nodes
    private Hashtable<String, SystemNode> bacNetExposedNodeHash  = new Hashtable<String, SystemNode>();
    
    private SystemNode inputFolderNode;
    private SystemNode outputFolderNode;
    private SystemNode networkInputsFolderNode;
    private SystemNode networkOutputsFolderNode;
    private SystemNode setpointFolderNode;
    private SystemNode stateGenerationFolderNode;
    private SystemNode outputControlFolderNode;
    private SystemNode logicNode;
    private SystemNode rootNode;
    private SystemNode advancedFolderNode;
    private SystemNode stateSelectorNode;
    /**
     * Public and mutable; getInstance creates it on first call, and several methods below return
     * null while it is still unset.
     */
    public static SystemNodeCollection INSTANCE = null;

    private SystemNodeCollection() {
    }

    /**
     * Lazily creates the instance on the first call and returns that same object afterwards.
     */
    public static SystemNodeCollection getInstance() {
        if(INSTANCE == null) {
            INSTANCE = new SystemNodeCollection();
        }
        
        return INSTANCE;
    }
    
    public SystemNode getRootNode() {
        return rootNode;
    }

    public SystemNode getAdvancedFolderNode() {
        return advancedFolderNode;
    }

    public SystemNode getSetpointFolderNode() {
        return setpointFolderNode;
    }

    public SystemNode getOutputControllerFolderNode() {
        return outputControlFolderNode;
    }

    public SystemNode getStateGenerationFolderNode() {
        return stateGenerationFolderNode;
    }

    /**
     * Returns the map field itself, so callers see later refresh and dispose changes to its
     * contents.
     */
    public Hashtable<String, SystemNode> getDataByItemId() {
        return itemIdToNodeHash;
    }
    
    /** 
     * returns the list of all the BACnet Exposed nodes which is a Hashtable
     * 
     * @return
     */
    public Hashtable<String, SystemNode> getAllBACnetExposedPorts(){
    	return bacNetExposedNodeHash;
    }
    
    /**
     * Yields the matching node's item id, or null when no node has both the given instance and
     * class.
     */
    public String getReferenceFromBACoid(int classId, int instanceId) {
        SystemNode node = findNodeFromBACoid(classId, instanceId);
        return (node != null) ? node.getItemId() : null;
    }
    
    /**
     * Searches the collection and returns the SystemNode that matches 
     * the supplied class and bacnet instance.
     * @param classId
     * @param instanceId
     * @return
     */
    public SystemNode findNodeFromBACoid(final int classId, final int instanceId) {
        return findNode(new Predicate<SystemNode>() {

            @Override
            public boolean test(SystemNode o) {
                return o.getInstance() == instanceId && o.getInstanceClass() == classId;
            }

        });
    }
    
    /**
     * Matches on the node's single object id rather than on class and instance separately.
     */
    public SystemNode findNodeFromBACoid(final long id) {
        return findNode(new Predicate<SystemNode>() {

            @Override
            public boolean test(SystemNode o) {
                return o.getObjectId() == id;
            }

        });
    }
    
    /**
     * Searches the collection and returns the SystemNode that matches 
     * the supplied item id, ignoring case.
     * @param itemId
     * @return
     */
    public SystemNode findNodeFromItemId(final String itemId) {
    	final String itemIdToQuery = itemId;
        return findNode(new Predicate<SystemNode>() {

            @Override
            public boolean test(SystemNode o) {
            	// Nodes with no item id never match, and a null itemId argument matches nothing
            	// because equalsIgnoreCase(null) is false.
            	if(o.getItemId() != null)
            		return o.getItemId().equalsIgnoreCase(itemIdToQuery);
            	else
            		return false;
            }

        });
    }
    /**
     * Searches the collection and returns the SystemNode that matches 
     * the supplied predicate.
     * @param p
     * @return The first node found if match found else null.
     */
    public SystemNode findNode(Predicate<SystemNode> p) {
        // Linear scan over every node; when several match, the one returned depends on Hashtable
        // enumeration order, not on the order nodes were loaded.
        Enumeration<SystemNode> e = itemIdToNodeHash.elements();

        while(e.hasMoreElements()) {
            SystemNode node = e.nextElement();

            if(p.test(node)) {
                return node;
            }
        }
        
        // nothing found
        return null;
    }
    
    /**
     * Searches the collection and returns the first SystemNode that matches 
     *  the supplied instance class.
     * @param id
     * @return
     */
    public SystemNode findNodeFromInstanceClass(final int id){
        // Used by refresh and isGenericDeviceCAF with ObjectType class constants; returns only the
        // first match found by findNode.
        return findNode(new Predicate<SystemNode>() {

            @Override
            public boolean test(SystemNode o) {
            	return o.getInstanceClass() == id ;
            }

        });
    }

    /**
     * Searches the collection and returns a List of SystemNode that matches 
     * the supplied predicate.
     * @param p
     * @return
     */
    public List<SystemNode> findNodes(Predicate<SystemNode> p) {
        // Always returns a non-null list, empty when nothing matches.
        ArrayList<SystemNode> results = new ArrayList<SystemNode>();
        Enumeration<SystemNode> e = itemIdToNodeHash.elements();
        
        while(e.hasMoreElements()) {
            SystemNode node = e.nextElement();
            
            if(p.test(node)) {
                results.add(node);
            }
        }
        
        return results;
    }
    
    /**
     * Release all related resource.
     */
    public void dispose() {
    	// Pending commissioning requests are cancelled before the maps are emptied; the root and
    	// folder fields keep their old nodes until the next refresh.
    	CommissioningDataCache.getInstance().clearAllRequests ();
    	    	
    	if (itemIdToNodeHash != null)
    		itemIdToNodeHash.clear();
    	if (bacNetExposedNodeHash != null)
    		bacNetExposedNodeHash.clear (); 
  
    }
    
    /**
     * Gets the system node with the supplied reference.
     * @param reference
     * @return
     */
    public SystemNode getSystemNodeFromReference(String reference) {
        return findNodeFromItemId(reference);
    }
    
    /**
     * Determines whether the given node can be deleted (ie the node isn't scheduled or trended).
     * @param node
     * @return
     */
    public boolean canDelete(SystemNode node) {
        // A null node counts as unreferenced and skips the hybrid check, so canDelete(null)
        // returns true.
        boolean referenced = (node != null && (node.isSelfOrDescendantTrended() || node.isSelfOrDescendantScheduled()));
        boolean hybridStateOutputElement = false;
        
        if(!referenced && node != null && node.getParent() != null) {
            // Reached with node and its parent non-null; the parent must be a SystemNode. A class 529 node whose
            // parent is class 536 and whose enum member id is 32520 also cannot be deleted.
            hybridStateOutputElement = ((SystemNode)node.getParent()).getClassId() == ObjectType.ACTIVITY_CLASS && 
                node.getClassId() == ObjectType.OUTPUT_ENUM_BLOCK_CLASS &&
                node.getAttributeIdEnumMemberId() != null && node.getAttributeIdEnumMemberId().intValue() == 32520;
        }

        return !referenced && !hybridStateOutputElement;
    }

    public String getReferenceFromBACoid(BACoid bacoid) {
        // Returns null before the singleton exists. The BACoid content is parsed as a decimal int,
        // so non-numeric content throws NumberFormatException.
        if(INSTANCE == null) return null;
       
        return INSTANCE.getReferenceFromBACoid(bacoid.getId().intValue(), Integer.parseInt(bacoid.getContent()));
    }

    public SystemNode getSystemNodeFromBACoid(BACoid bacoid) {
        if(INSTANCE == null) return null;
       
        // Same parsing as getReferenceFromBACoid, but returns the node itself instead of its item
        // id.
        return findNodeFromBACoid(bacoid.getId().intValue(), Integer.parseInt(bacoid.getContent()));
    }

    /**
     * Returns null when the singleton is unset or no node matches; otherwise returns a new list
     * that StaticInfoCache fills from the node's class id, with conditions passed through
     * unchanged.
     */
    public ArrayList<ViewProperty> getAttributesFromBACOid(int classId, int instanceId, char[] conditions) {
        ArrayList<ViewProperty> attrList = null;
        
        if(INSTANCE != null) {
            SystemNode node = findNodeFromBACoid(classId, instanceId);
            
            if(node != null) {
                attrList = new ArrayList<ViewProperty>();
                StaticInfoCache.getPropsRecursively(Integer.toString(node.getClassId()), conditions, attrList);
            }
        }
        
        return attrList;
    }
    
    /**
     * Refresh the node structure.
     */
    public void refresh() {
    	
    	// Commissioning requests are cleared only once the singleton exists. Both maps are then
    	// cleared, so a reload never mixes old and new nodes.
    	if(INSTANCE != null) {
	        CommissioningDataCache.getInstance().clearAllRequests();
    	}
    	
    	if (itemIdToNodeHash != null)
    		itemIdToNodeHash.clear();
    	if (bacNetExposedNodeHash != null)
    		bacNetExposedNodeHash.clear ();

        try {
            // The service returns a flat collection; parent links are resolved later by addNode
            // through getParentItemId.
            Collection<SystemNode> dataSet = ServiceFactory.getInstance().getSystemServices().getBACnetExposedTree();
			for (SystemNode node : dataSet) {
				itemIdToNodeHash.put(node.getItemId(), node);
				if (node.isBACnetExposed ()) {
		    	    // Save all the all BACnet configured nodes
		    	    bacNetExposedNodeHash.put(node.getItemId(), node);
				}
				// If several nodes have the sequence class, the last one read becomes the root.
				if (node.getClassId() == ObjectType.SEQUENCE_CLASS) {
					// Keep the reference to the root node
					rootNode = node;
				}
			}	
        }
        catch(ServiceException se){
            // On failure both maps are left empty, the folder fields keep any earlier values and
            // no refresh notification is posted.
            LOGGER.error("Unable to get BACnet Exposed Tree", se);
            return;
        }

        // All folders hang from rootNode, so the root must be loaded first. rootNode is not reset
        // here; a failed service call returns before this point.
        SystemNode deviceInfoNode = buildFolderNode(rootNode, SystemNodeFolder.DEVICE_INFORMATION);
        
        // Layout built here: root gets Device Information, Hardware (Inputs, Outputs), Network
        // Inputs, Logic (Setpoint, State Generation, Output Controllers), Network Outputs and
        // Advanced (Intrinsic Alarming holding Notifications, then Calendars, Schedules, Trends),
        // added in that order.
        SystemNode hardwareNode = buildFolderNode(rootNode, SystemNodeFolder.HARDWARE);
        inputFolderNode = buildFolderNode(hardwareNode, SystemNodeFolder.INPUTS);
        outputFolderNode = buildFolderNode(hardwareNode, SystemNodeFolder.OUTPUTS);
        networkInputsFolderNode = buildFolderNode(rootNode, SystemNodeFolder.NETWORK_INPUTS);
        logicNode = buildFolderNode(rootNode, SystemNodeFolder.LOGIC);
        networkOutputsFolderNode =  buildFolderNode(rootNode, SystemNodeFolder.NETWORK_OUTPUTS);
        setpointFolderNode = buildFolderNode(logicNode, SystemNodeFolder.SETPOINT_DETERMINATION);
        stateGenerationFolderNode = buildFolderNode(logicNode, SystemNodeFolder.STATE_GENERATION);
        outputControlFolderNode = buildFolderNode(logicNode, SystemNodeFolder.OUTPUT_CONTROLLERS);
        advancedFolderNode = buildFolderNode(rootNode, SystemNodeFolder.ADVANCED);
        SystemNode intrinsicAlarmingFolderNode = buildFolderNode(advancedFolderNode, SystemNodeFolder.INTRINSIC_ALARMING);
        SystemNode calendarFolderNode = buildFolderNode(advancedFolderNode, SystemNodeFolder.CALENDARS);
        SystemNode scheduleFolderNode = buildFolderNode(advancedFolderNode, SystemNodeFolder.SCHEDULES);
        SystemNode trendFolderNode = buildFolderNode(advancedFolderNode, SystemNodeFolder.TRENDS);
        SystemNode notificationFolderNode = buildFolderNode(intrinsicAlarmingFolderNode, SystemNodeFolder.NOTIFICATIONS);

        // Add all children to the folders
        HashMap<String, SystemNode> addedNodeHash = new HashMap<String, SystemNode>();

        // Class ids 161, 263, 155 and 313 equal the getClassIdToCreate values of the Calendars,
        // Schedules, Trends and Notifications folders. Those nodes, plus classes 218 and 173, go
        // straight into fixed folders, and every other node is placed by addNode.
        for(SystemNode node : itemIdToNodeHash.values()) {
        	int nodeClassId = node.getClassId();
        	
        	if(nodeClassId == 218) {
        		addNodeToParent(intrinsicAlarmingFolderNode, node, addedNodeHash);
        	}
        	else if(nodeClassId == 161) {
        		addNodeToParent(calendarFolderNode, node, addedNodeHash);
        	}
        	else if(nodeClassId == 263) {
        		addNodeToParent(scheduleFolderNode, node, addedNodeHash);
        	}
        	else if(nodeClassId == 155) {
        		addNodeToParent(trendFolderNode, node, addedNodeHash);
        	}
        	else if(nodeClassId == 313) {
        		addNodeToParent(notificationFolderNode, node, addedNodeHash);
        	}
        	else if(nodeClassId == 173) {
        		addNodeToParent(deviceInfoNode, node, addedNodeHash);
        	}
        	else {
        		// Add everything else in the "normal" manner.
        		addNode(node, itemIdToNodeHash, addedNodeHash);
        	}
        }
        
        // Because addNodeToParent inserts at index 0, adding the device node after the loop puts
        // it first under Device Information, ahead of the class-173 nodes.
        SystemNode deviceNode = findNodeFromInstanceClass(ObjectType.BACDEVICE_CLASS);
        
        if(deviceNode != null){
        	addNodeToParent(deviceInfoNode, deviceNode, addedNodeHash);
        }
        
        stateSelectorNode = findNodeFromInstanceClass(ObjectType.STATE_SELECTION_CLASS);
        
        for(SystemNode node : itemIdToNodeHash.values()) {
        	node.getFullyQualifiedName();
            // Runs after every node is in the tree, because the hardware and default child lookups
            // depend on the children placed above.
            if (node.isControlPointOrSensor()) {    
                SystemNode hardwareChildNode = node.getChildHardwareNode();
                SystemNode defaultElementNode = node.getChildDefaultNode();
                
                // Store the default value as the hardware special data type
                if(hardwareChildNode == null && node.getHardwareAttributeId() != null && defaultElementNode != null){
                    try {
                        // Cloning gives the node its own DataType object instead of sharing one
                        // with the default element.
                        node.setHardwareSpecialDataType((DataType) defaultElementNode.getDefaultValue().clone());                
                    }
                    catch(CloneNotSupportedException e) {
                        LOGGER.error("Could not clone default or current value from node " + defaultElementNode.getFullyQualifiedName() + " to " + node.getFullyQualifiedName(), e);
                    }
                }

                if (defaultElementNode != null) {
                    try {
                        node.setDefaultValue((DataType) defaultElementNode.getDefaultValue().clone());
                        node.setCurrentValue((DataType) defaultElementNode.getCurrentValue().clone());
                    }
                    catch(CloneNotSupportedException e) {
                        LOGGER.error("Could not clone default or current value from node " + defaultElementNode.getFullyQualifiedName() + " to " + node.getFullyQualifiedName(), e);
                    }

                    // Only float defaults are pushed down to an existing hardware child, which
                    // then gets both cloned values.
                    if (defaultElementNode.getDefaultValue() instanceof FloatDataType &&
                        hardwareChildNode != null) {

                        try {
                            hardwareChildNode.setDefaultValue(
                                    (DataType) defaultElementNode.getDefaultValue().clone());

                            hardwareChildNode.setCurrentValue(
                                    (DataType) defaultElementNode.getCurrentValue().clone());

                            // The hardware node's current value starts out unreliable
                            hardwareChildNode.getCurrentValue().setReliability(RELIABILITY_UNRELIABLE);
                        }
                        catch(Exception e) {
                            LOGGER.error("Could not clone default or current value from node " + defaultElementNode.getFullyQualifiedName() + " to " + hardwareChildNode.getFullyQualifiedName(), e);
                        }
                    }
                } else {
                    LOGGER.error("NO default associated with node: " + node.getFullyQualifiedName());
                }
                
                // A block whose point signal is "N/A" moves the node to a misc column. A node in
                // the control-point column goes to the control-point misc column; a node in any
                // other column goes to the sensor misc column.
                Block block = DiagramUtils.findBlock(DiagramCache.getInstance().getControlSequenceDiagram(), node.getItemId());
                
                if(block != null && block.getPoint() != null && block.getPoint().getSignal().equals("N/A")) {
                    node.setUiColumn(node.getUiColumn() == BlockUtils.CONTROL_POINT_UI_COLUMN ? BlockUtils.CONTROL_POINT_MISC_UI_COLUMN : BlockUtils.SENSOR_MISC_UI_COLUMN);
                }
            }
        }
               
        // post a refresh event
        AppContext.getDefault().notify(SystemNodeCollection.class);
    }
    
    /**
     * The label comes from the folder's resource key, and folder nodes are later matched by that
     * label rather than by identity. parentNode must already exist.
     */
    private SystemNode buildFolderNode(SystemNode parentNode, SystemNodeFolder folderType) {
        SystemNode folderNode = new SystemNode(folderType.getLabel());
        folderNode.setFolderType(folderType);
        parentNode.add(folderNode);
        
        return folderNode;
    }
    
    private void addNodeToParent(SystemNode parentNode, SystemNode nodeToAdd, Map<String, SystemNode> addedItems) {
        // Inserting at index 0 leaves siblings in reverse order of insertion. Recording the node
        // in addedItems lets addNode skip parents that are already placed.
        parentNode.insert(nodeToAdd, 0);
        addedItems.put(nodeToAdd.getItemId(), nodeToAdd);
    }
    
    /**
     * Nodes without a parent are skipped. A node whose parent is not the sequence root goes under
     * its parent item, after the parent is placed first if needed. A direct child of the root is
     * routed by UI column into one of eight folders, and a column matching none of them leaves it
     * unplaced.
     */
    private void addNode(SystemNode node, Map<String, SystemNode> allItems, Map<String, SystemNode> addedItems) {
        SystemNode parentNode;
        
        if(node.hasParent()) {
            parentNode = allItems.get(node.getParentItemId());
            
            if(parentNode.getClassId() != ObjectType.SEQUENCE_CLASS) {
                // The recursion walks up the parent chain, so ancestors are attached before
                // descendants. It stops at any ancestor already in addedItems.
                if(!addedItems.containsValue(parentNode)) {
                    addNode(parentNode, allItems, addedItems);
                }
    
                addNodeToParent(parentNode, node, addedItems);
            } else if(!addedItems.containsValue(node)) {
                if(node.getUiColumn() == BlockUtils.SENSOR_UI_COLUMN) {
                    addNodeToParent(inputFolderNode, node, addedItems);
                } else if(node.getUiColumn() == BlockUtils.CONTROL_POINT_UI_COLUMN) {
                    addNodeToParent(outputFolderNode, node, addedItems);
                } else if(node.getUiColumn() == BlockUtils.LOGIC_UI_COLUMN) {
                    addNodeToParent(setpointFolderNode, node, addedItems);
                } else if(node.getUiColumn() == BlockUtils.STATE_UI_COLUMN) {
                    addNodeToParent(stateGenerationFolderNode, node, addedItems);
                } else if(node.getUiColumn() == BlockUtils.STATE_SELECTION_UI_COLUMN) {
                    // State-selection column nodes go directly under Logic, not into one of its
                    // subfolders.
                    addNodeToParent(logicNode, node, addedItems);
                } else if(node.getUiColumn() == BlockUtils.OUTPUT_CONTROL_UI_COLUMN) {
                    addNodeToParent(outputControlFolderNode, node, addedItems);
                }  else if(node.getUiColumn() == BlockUtils.INPUT_UI_COLUMN) {
                    addNodeToParent(networkInputsFolderNode, node, addedItems);
                } else if(node.getUiColumn() == BlockUtils.OUTPUT_UI_COLUMN) {
                    addNodeToParent(networkOutputsFolderNode, node, addedItems);
                } 
            }
        }
    }

    public SystemNode getStateSelectorNode() {
        return stateSelectorNode;
    }
    
    public SystemNode getInputsNode() {
        return inputFolderNode;
    }

    public SystemNode getOutputsNode() {
        return outputFolderNode;
    }
    
    public SystemNode getNetworkInputsNode() {
        return networkInputsFolderNode;
    }

    public SystemNode getNetworkOutputsNode() {
        return networkOutputsFolderNode;
    }
    
    /**
     * Finds existing child references of the specified reference.
     * If the specified reference belongs to a SystemNode, returns the
     * references of all its child nodes.
     * @param reference The reference of the system node.
     * @return A list of the children references.  If no children are found or the specified reference has no corresponding SystemNode. An empty list is returned.
     */
    public ArrayList<String> findExistingChildReferences(String reference){
    	// Returns an empty list, never null, when the reference matches no node or the node has no
    	// children.
    	ArrayList<String> childReferences = new ArrayList<String>();   	
    	SystemNode parentNode = SystemNodeCollection.getInstance().findNodeFromItemId(reference);    	
    	//Get all the childNodes
    	if(parentNode != null){
    		for(int i = 0; i < parentNode.getChildCount(); i++){
     			SystemNode childNode = (SystemNode)parentNode.getChildAt(i);
     			//Store the childNodes Reference (ItemId)
     			childReferences.add(childNode.getItemId());
     		}
    	}
     	return childReferences;
     }
    
    public boolean isActivityInputOutputNode(SystemNode node) {
        // True only for classes 526 through 531, and only when the node has an ancestor diagram
        // reference.
        String parentDiagramReference = node.getAncestorDiagramNode();

        if(parentDiagramReference != null) {
            switch(node.getClassId()) {
            case 526:
            case 527:
            case 528:
            case 529:
            case 530:
            case 531:
                return true;
            default:
                return false;
            }
        }
        
        return false;
    }
    
    private boolean isSpecificFolderNode(SystemNode node, SystemNode folderNode) {
        // Any folder node whose resolved label equals the target folder's label counts as a match,
        // whatever its position in the tree.
        return node.isFolder() && node.getLabel().equals(folderNode.getLabel());
    }
    
    public boolean isInputsNode(SystemNode node) {
        return isSpecificFolderNode(node, getInputsNode());
    }
    
    public boolean isNetworkInputsNode(SystemNode node) {
        return isSpecificFolderNode(node, getNetworkInputsNode());
    }
    
    public boolean isNetworkOutputsNode(SystemNode node) {
        return isSpecificFolderNode(node, getNetworkOutputsNode());
    }
    
    public boolean isOutputControllerNode(SystemNode node) {
        return isSpecificFolderNode(node, getOutputControllerFolderNode());
    }
    
    public boolean isOutputsNode(SystemNode node) {
        return isSpecificFolderNode(node, getOutputsNode());
    }
    
    public boolean isSetpointNode(SystemNode node) {
        return isSpecificFolderNode(node, getSetpointFolderNode());
    }
    
    public boolean isStateGenerationNode(SystemNode node) {
        return isSpecificFolderNode(node, getStateGenerationFolderNode());
    }
    
    public boolean isControlSequenceFolder(SystemNode node) {
        if(node == null) {
            return false;
        }
        
        // Hardware, Logic, Advanced and Device Information are not among the folders checked.
        return isInputsNode(node) || isNetworkInputsNode(node) || isNetworkOutputsNode(node) || isOutputControllerNode(node) || isOutputsNode(node) || isSetpointNode(node) || isStateGenerationNode(node);
    }
    
    public SystemNode getAssociatedHardwareSystemNode(SystemNode parentSystemNode) {
    	
    	// Prefers the node's hardware child; otherwise it follows the diagram block's point
    	// reference to a node by item id. Returns null when neither exists.
    	SystemNode hardwareNode = parentSystemNode.getChildHardwareNode();
        if (hardwareNode == null) {
            Block block = DiagramUtils.findBlock(DiagramCache.getInstance().getControlSequenceDiagram(), parentSystemNode.getItemId());
            
            if(block != null && block.getPoint() != null) {
                hardwareNode = SystemNodeCollection.getInstance().findNodeFromItemId(block.getPoint().getReference());
            }
        }
    	
        return hardwareNode;
    }
    
    /**
     * @return true if controller=GenericDeviceCAF
     */
    public static boolean isGenericDeviceCAF()  {    	
    	// Returns false when no system is loaded; otherwise true only when the node found by the
    	// BACnet device class carries the generic device class id.
    	if (CCTContext.getContext().hasSystem()){
    		SystemNode deviceNode = getInstance().findNodeFromInstanceClass(ObjectType.BACDEVICE_CLASS);
    		return deviceNode != null && deviceNode.getClassId() == ObjectType.GENERIC_DEVICE_CLASS;
    	}
    	return false;
    }
}
