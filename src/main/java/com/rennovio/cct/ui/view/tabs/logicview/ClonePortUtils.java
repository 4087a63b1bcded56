package com.rennovio.cct.ui.view.tabs.logicview;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.daService.SystemAndDiagramService;
import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.FloatDataType;
import com.rennovio.cct.dataaccess.domain.common.CCTError;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.core.BooleanPointer;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Destination;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.dataaccess.domain.diagram.Source;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.ViewObject;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.common.data.ConnectionData;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.common.utils.DiagramUtils;
import com.rennovio.cct.ui.common.utils.PaletteUtils;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.util.refresh.FullRefresher;
import com.rennovio.cct.ui.view.tabs.logicview.node.JCConnector;
import com.rennovio.cct.ui.view.tabs.logicview.node.JCNode;
import com.rennovio.dictionary.ObjectType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This class contains helper methods for cloning ports.
 */
abstract class ClonePortUtils {

    /**
     * Logs block reads and property saves that fail, so the clone can carry on without them.
     */
    private static final Logger LOGGER = Logger.getLogger(ClonePortUtils.class);

    /**
     * Cloned blocks go this far from the destination node's center: inputs to the left, outputs to
     * the right.
     */
    private static final double INITIAL_BLOCK_POSITION_OFFSET = 200.0;
    private static final double BLOCK_GAP = 5.0;
    
    /**
     * Returns the unconnected ports of the given node that would result in an invalid connection if cloned.
     *
     * @param selectedNode the node to test.
     */
    @SuppressWarnings("unused")
    public static List<Port> getInvalidPortClones(JCNode selectedNode) {
    	
    	// Holds each unconnected port at most once, because the first failing check moves on to
    	// the next port.
    	List<Port> invalidPorts = new ArrayList<Port>();
        
        List<Port> portsToClone = selectedNode.getBlock().getPorts();
        List<Port> connectedPorts = selectedNode.getConnectedPorts();
        Block selectedBlock = selectedNode.getBlock();
        Integer swimlane = new Integer(selectedNode.getSwimLane());
        String parentReference = selectedNode.getSystemNode().getAncestorDiagramNode();
        Diagram diagram = DiagramCache.getInstance().getDiagram(parentReference);
	        	

        // Connected ports are skipped, so a fully connected node yields an empty list.
        for (Port portToClone : portsToClone) {
        	
        	//don't test the port if the port is connected
        	boolean ignorePort = false;
        	for (Port connectedPort : connectedPorts) {
        		// Ports are matched by port id with equals(), not by object identity.
        		if (connectedPort.getPortId().equals(portToClone.getPortId())) {
        			ignorePort = true;
        			break;
        		}
        	}
        	
        	if (!ignorePort) {
	        	
	            boolean isInputPort = BlockUtils.isInputClass(portToClone.getClassId());
	            
	            // need to invert the source and destination classIds if cloning an
	            // input
	            int sourceClassId, destClassId;
	            // For outputs this stays 7000, the first input attribute id in
	            // determineNextAttributeId. For inputs it is replaced by the block's own attribute
	            // id.
	            int attributeId = 0x1B58;
	            if (isInputPort) {
	                sourceClassId = portToClone.getClassId();
	                destClassId = selectedBlock.getClassId();
	                // A block without an attribute id is tested with -1.
	                attributeId = selectedBlock.getAttrId() == null ? -1 : selectedBlock.getAttrId().intValue();
	            } else {
	                sourceClassId = selectedBlock.getClassId();
	                destClassId = portToClone.getClassId();
	            }
	
	            // Can't connect immediately to outputs in event section via connection
	            // when cloning an input
	            if (ConnectionData.isConnectionDestinationAnOutputInEventSection(destClassId, attributeId, swimlane, diagram)) {
	        		// The continue keeps the second check from adding the same port again.
	        		invalidPorts.add(portToClone);
	            	continue;
	        	}
	
	            // This check is reached only when the event-section check passed.
	            if (ConnectionData.isConnectionSourceInputAndDestinationLastValueInStateSection(sourceClassId, destClassId, swimlane)) {
	        		invalidPorts.add(portToClone);
	            }
        	}
        }
        
        return invalidPorts;
    }

    /**
     * Clones all the given ports and creates new blocks connected to the destination item.
     *
     * @param node the destination node.
     */
    public static void createCloneOfSelectedPorts(List<Port> clonePorts, JCNode node) {

		CCTApplication.getFrame().startWaitCursor();
		
    	// sort the ports so that they are added in order
        Collections.sort(clonePorts, new Comparator<Port>() {
			// Orders ports by their index in the destination block's port list. If that list is
			// null, or either port is not in it, ports are ordered by port id.
			@Override
			public int compare(Port o1, Port o2) {
				
				// The list is read again on every comparison, so it must not change while the sort
				// runs.
				List<Port> ports = node.getBlock().getPorts();
				
				if (ports == null) {
					return o1.getPortId().compareTo(o2.getPortId());
				}
				
				int i1 = ports.indexOf(o1);
				int i2 = ports.indexOf(o2);
				if (i1 == -1 || i2 == -1) {
					return o1.getPortId().compareTo(o2.getPortId());
				}
				
				if (i1 == -1) return 1;
				if (i2 == -1) return -1;
				return Integer.compare(i1, i2);
			}
		});
    	
        // map of source ports to their new blocks.
        HashMap<Port, Block> clonePortNewBlockMap = new HashMap<Port, Block>();

        // Used both to look up the destination diagram and, in exposeNewPortsForConnection, as the
        // item whose ancestor diagram gets the extra ports.
        String parentReference = node.getSystemNode().getAncestorDiagramNode();

        // attribute ids already used in the destination diagram.
        Diagram initialDestinationDiagram = DiagramCache.getInstance().getDiagram(parentReference);
        // determineNextAttributeId needs this list in ascending order. It is sorted again after
        // each id is added.
        List<Integer> usedAttributeIds = DiagramUtils.getUsedAttributeIds(initialDestinationDiagram);
        
        // offset x-coordinates so the cloned block is placed to the left or
        // right of the destination block based on whether is an input or
        // output.
        double xInputPosition = node.getCenterX() - INITIAL_BLOCK_POSITION_OFFSET;
        double xOutputPosition = node.getCenterX() + INITIAL_BLOCK_POSITION_OFFSET;
        
        // Each column starts at the connector of the first clone port of block type 0 or 1. With
        // no such port, or no matching connector, it starts at the node's center.
        double yInputPosition = getYPosition(node, getFirstPort(clonePorts, 0));
        double yOutputPosition = getYPosition(node, getFirstPort(clonePorts, 1));
                
        // The sorted order decides where each block is placed and which attribute id it gets.
        for (Port portToClone : clonePorts) {
            
            int portClassId = portToClone.getClassId();

            // create block based on the type of class
            Block newBlock = createBlockFromClassId(portClassId);
            // The class has no palette item, or the block read failed. The port gets no map entry,
            // so it also gets no connection and no properties.
            if (newBlock == null) {
                continue;
            }
            // Later loops walk this HashMap, so connections and property saves do not follow the
            // sorted order.
            clonePortNewBlockMap.put(portToClone, newBlock);
            
            // set the user name.
            SystemNode portSystemNode = SystemNodeCollection.getInstance().findNodeFromItemId(portToClone.getReference());
            setBlockUserNameFromPort(newBlock, portToClone, portSystemNode);
            
            // set the standard names.
            setBlockStandardNameFromPort(newBlock, portToClone, portSystemNode);

            //set the enums set id on the new block
            if (newBlock.getPorts() != null) {
                // Assumes a non-null port list has at least one port; an empty list throws
                // IndexOutOfBoundsException.
                Port firstPort = newBlock.getPorts().get(0);
                firstPort.setEnumSetId(portToClone.getEnumSetId());
            }

            // Add block to diagram so this block will not be reused.
            DiagramUtils.setSwimlaneForNewBlock(initialDestinationDiagram, newBlock, 0);
            
            boolean isInput = BlockUtils.isInputClass(portClassId);
            
            if (isInput) {
            	newBlock.setX(xInputPosition);
            	newBlock.setY(yInputPosition);
            	// Each later block in a column sits 20 units higher, e.g. 300, 280, 260.
            	yInputPosition -= 20.0;
            } else {
            	newBlock.setX(xOutputPosition);
            	newBlock.setY(yOutputPosition);
            	yOutputPosition -= 20.0;
            }
            
                	    		
    		// assign the attribute id
            Integer nextAvailableAttributeId = determineNextAttributeId(usedAttributeIds, isInput);
    		// A null id means the range is full. The block then keeps a null attribute id and gets
    		// no port in exposeNewPortsForConnection.
    		if (nextAvailableAttributeId != null) {
        		usedAttributeIds.add(nextAvailableAttributeId);
        		// Keeps the list ascending and marks the id as taken, so the next clone in the
        		// loop gets a different id.
        		Collections.sort(usedAttributeIds);
    		}
    		newBlock.setAttrId(nextAvailableAttributeId);
            
            DiagramUtils.addBlock(initialDestinationDiagram, newBlock);
        }

        // Adds one port per new block that has an attribute id. Returns null when the destination
        // has no ancestor diagram.
        Diagram ancestorDiagram = exposeNewPortsForConnection(parentReference, clonePortNewBlockMap.values());
        
        // create the new connections and save the changes.
        makeNewConnections(node, initialDestinationDiagram, clonePortNewBlockMap);

        CCTError error = ServiceUtil.writeDiagram(initialDestinationDiagram);
        // A null or zero error code means the write succeeded. A failure only shows a dialog and
        // the remaining steps still run.
        if (error.getCode() != null && error.getCode() != 0) {
            Dialogs.displayError(error.getContent());
        }
        
        error = ServiceUtil.writeDiagram(ancestorDiagram);
        if (error.getCode() != null && error.getCode() != 0) {
            Dialogs.displayError(error.getContent());
        }

        // add properties to the new blocks
        updateProperties(clonePortNewBlockMap);

        // mark the system as needing a save.
        CCTContext.getContext().getSystem().setSaveRequired(true);

        // full refresh so the new blocks and their names are shown.
        FullRefresher<Object> refresher = new FullRefresher<Object>();
	    refresher.refresh(null, null);
    }

    /**
     * Returns the y-coordinate of the connector for the given port, or the node's center if none is found.
     *
     * @param node the destination node.
     * @param ioPort the port to locate, may be null.
     * @return the y-coordinate.
     */
    private static double getYPosition(JCNode node, Port ioPort) {
    	
    	double position = node.getCenterY();
    	
    	if (ioPort != null) {
    		
    		List<JCConnector> list = node.connectors();
    		for (JCConnector connector : list) {
    			if (connector.getPortId() == ioPort.getPortId()) {
    				position = connector.getTop();
    				break;
    			}
    		}
		}
    	
    	return position;
    }

	/**
	 * @param clonePorts the ports to search.
	 * @param blockType the block type to look for.
	 * @return the first port of the given block type, or null.
	 */
	private static Port getFirstPort(List<Port> clonePorts, int blockType) {
		
		for (Port port : clonePorts) {
			if (BlockUtils.translateClassIdToBlockType(port.getClassId()) == blockType) {
				return port;
			}
		}
		return null;
	}

    /**
     * @param portClassId the class of the port.
     * @return the palette item id for the port class, or null if the class is not supported.
     */
    private static String getPaletteItemId(int portClassId) {
        int paletteStandardNameId;
        switch (portClassId) {
        // Only classes 526 to 531 are supported; any other class returns null and no block is
        // created.
        case 526:
            paletteStandardNameId = 230;
            break;
        case 527:
            paletteStandardNameId = 233;
            break;
        case 528:
            paletteStandardNameId = 231;
            break;
        case 529:
            paletteStandardNameId = 234;
            break;
        case 530:
            paletteStandardNameId = 232;
            break;
        case 531:
            paletteStandardNameId = 235;
            break;
        default:
            return null;
        }

        boolean isInput = BlockUtils.isInputClass(portClassId);
        // Input classes use palette 22 and all others use palette 23.
        int paletteId = isInput ? 22 : 23;
        return PaletteUtils.getPaletteItemIdByStandardNameId(paletteId, paletteStandardNameId);
    }
    
    /**
     * @param classId the class of the port.
     * @return the new block, or null if it couldn't be created.
     */
    private static Block createBlockFromClassId(int classId) {
        
        // create the block
        String requestedGUID = null;
        Block newBlock = null;

        //get the palette item id
        requestedGUID = getPaletteItemId(classId);
        if (requestedGUID == null) {
            return null;
        }
        
        // The new block is read in offline mode, whatever the current context mode is.
        RequestHeader header = ServiceUtil.createRequestHeader(Mode.OFFLINE);

        try {
            // get the new block by a read
            newBlock = ServiceFactory.getInstance().getSystemService().readDiagramBlock(requestedGUID, header, true);
        } catch (ServiceException e1) {
            // A failed read shows a dialog for this port only; the caller skips the port and
            // clones the rest.
            LOGGER.error("Error adding block", e1);
            Dialogs.displayError(e1.getLocalizedMessage());
            
            return null;
        }
       
        return newBlock;
    }

    /**
     * @param newBlock the block to name.
     * @param portToClone the port the block is cloned from.
     */
    private static void setBlockUserNameFromPort(Block newBlock, Port portToClone, SystemNode portSystemNode) {
        
    	String blockName = portToClone.getPortLabel();
        
        // if user label is null use default based on "Standard Name Use Attribute" condition
        if (blockName == null) {
			// When there is no label and the condition is false, no name is set and the block
			// keeps the palette default.
			if (isStandardNameUseAttributeString(portSystemNode)) {
				// Looks up enum set 509 by the source port's id.
				blockName = DictionaryUtil.getEnumItem(EnumSetConstants.ATTRIBUTE_ENUM_SET, portToClone.getPortId());
			}
		}

        if (blockName != null) {
        	
            // The same name goes on the block and on its first port.
            newBlock.setBlockLabel(blockName);
            newBlock.setBlockChange(Boolean.TRUE);
            
            if (newBlock.getPorts() != null) {
                Port firstPort = newBlock.getPorts().get(0);
                firstPort.setPortLabel(blockName);
            }
        }
    }

    /**
     * @param newBlock the block to name.
     * @param portToClone the port the block is cloned from.
     */
    private static void setBlockStandardNameFromPort(Block newBlock, Port portToClone, SystemNode portSystemNode) {
        
        // retain original block standard name when "Standard Name Use Attribute" condition is encountered
        if (isStandardNameUseAttributeString(portSystemNode)) {
        	// The new block keeps its palette standard name and is not marked as changed here.
        	return;
        }
        
        // The standard name goes on the block and on its first port; the port is marked as
        // modified too.
        int standardNameId = portToClone.getStandardName();
        
        newBlock.setStandardName(standardNameId);
        newBlock.setBlockChange(Boolean.TRUE);
        
        if (newBlock.getPorts() != null) {
            Port firstPort = newBlock.getPorts().get(0);
            
            firstPort.setStandardName(standardNameId);
            firstPort.setModifiedPort(Boolean.TRUE);
        }
    }
    
    private static boolean isStandardNameUseAttributeString(SystemNode systemNode) {
		// True when there is no standard-name enum set, or when it is set 433 with member 0. The
		// node must not be null. With set 433, a null member id throws NullPointerException.
		if (systemNode.getStandardNameEnumSetId() == null || 
                (systemNode.getStandardNameEnumSetId().intValue() == 433 &&
                systemNode.getStandardNameEnumMemberId().intValue() == 0))	{
			
			return true;
		}
		return false;
    }
    
    private static Integer determineNextAttributeId(List<Integer> usedAttributeIds,  boolean isInput) {
    	
    	// Inputs use ids 7000 to 7999 and outputs use 8000 to 8999.
    	int attributeIdRangeStart = isInput ? 0x1B58 : 0x1F40;
    	int attributeIdRangeEnd = isInput ? 0x1F3F : 0x2327;
    	
    	// Returns the lowest free id in the range. The list must be ascending; duplicates and ids
    	// below the range are skipped.
    	int lastAttributeId = attributeIdRangeStart - 1;
		for (Integer usedAttributeId : usedAttributeIds) {
			
			if (usedAttributeId.intValue() <= lastAttributeId) {
				//not interested in IDs less than the range minimum.
				continue;
			}
			
			if (usedAttributeId.intValue() > attributeIdRangeEnd) {
				//we won't encounter another ID that we are interested in
            	break;
            }
            
			// lastAttributeId is incremented even when the ids differ. Example for inputs: used =
			// [7000, 7001, 7003] gives 7002. An empty list gives 7000.
			if (usedAttributeId.intValue() != ++lastAttributeId) {
				//we didn't find the next ID for the last one we were checking so
				//we have found a free attribute ID
            	return lastAttributeId;
            }
		}
		
		//find the next in the range
		if (lastAttributeId >= attributeIdRangeEnd) {
			// Every id up to the range end is used.
			return null;
		}
		
		return ++lastAttributeId;
    }

    /**
     * Adjust the destination block so the added ports are connectable.
     *
     * @param newBlocks the blocks added as ports and connections.
     * @return the diagram with the changes. null if the destination has no ancestor diagram.
     */
    private static Diagram exposeNewPortsForConnection(String destinationItemId, Collection<Block> newBlocks) {
        // adjust the destination block so this will show up.
        String diagramReference = SystemNodeCollection.getInstance().findNodeFromItemId(destinationItemId).getAncestorDiagramNode();
        if (diagramReference == null) {
            return null;
        }
        Diagram diagram = DiagramCache.getInstance().getDiagram(diagramReference);
        Block block = DiagramUtils.findBlock(diagram, destinationItemId);
        // The destination block is flagged so its changed port list gets written.
        block.setPortChange(Boolean.TRUE);

        //add fake ports to the block for the new attribute ids.
        ArrayList<Port> ports = block.getPorts();
        if (ports == null) {
        	// A block with no ports gets a new list, so the added ports stay attached to it.
        	ports =new ArrayList<Port>(newBlocks.size());
            block.setPorts(ports);
        }

        for (Block newBlock : newBlocks) {
        	if (newBlock.getAttrId() == null) {
        		continue;
        	}
        	
            Port fakePort = new Port();
            
            // The added port has only the new block's class id and its attribute id as port id;
            // nothing else is set.
            fakePort.setClassId(newBlock.getClassId());
            fakePort.setPortId(newBlock.getAttrId());
            
            ports.add(fakePort);
        }
        
        return diagram;
    }

    /**
     * Make all the new connections within the diagram.
     *
     * @param node the destination block node.
     * @param diagram the diagram for the destination block.
     * @param clonePortNewBlockMap map of source ports to their new blocks.
     */
    private static void makeNewConnections(JCNode node, Diagram diagram, Map<Port, Block> clonePortNewBlockMap) {

        for (Map.Entry<Port, Block> entry : clonePortNewBlockMap.entrySet()) {
            Block sourceBlock;
            Block destinationBlock;
            Port sourcePort;
            Port destinationPort;
            // For inputs the new block feeds the original port. For outputs the original port
            // feeds the new block.
            if (BlockUtils.isInputClass(entry.getKey().getClassId())) {
                // for input the new block is the source and the destination block is the
                // destination
                sourceBlock = entry.getValue();
                destinationBlock = node.getBlock();
                // the new block has exactly one port.  
                sourcePort = entry.getValue().getPorts().get(0);
                destinationPort = entry.getKey();
            } else {
                sourceBlock = node.getBlock();
                destinationBlock = entry.getValue();
                // the new block has exactly one port
                sourcePort = entry.getKey();
                destinationPort = entry.getValue().getPorts().get(0);
            }

            Source sourceNode = new Source();
            sourceNode.setBlockId(sourceBlock.getBlockId());
            sourceNode.setPortId(sourcePort.getPortId());
            
            Destination destNode = new Destination();
            destNode.setBlockId(destinationBlock.getBlockId());
            destNode.setPortId(destinationPort.getPortId());
            
            // Every new connection goes in the destination node's swimlane.
            DiagramUtils.addConnection(diagram, sourceNode, destNode, Integer.valueOf(node.getSwimLane()));
        }
    }

    /**
     * Sets the initial properties of the new blocks from the ports they are cloned from.
     *
     * @param clonePortNewBlockMap map of source ports to their new blocks.
     */
    private static void updateProperties(HashMap<Port, Block> clonePortNewBlockMap) {
        Collection<ViewObject> objectsToWrite = new ArrayList<ViewObject>(clonePortNewBlockMap.size());

        for (Map.Entry<Port, Block> entry : clonePortNewBlockMap.entrySet()) {
            List<ViewProperty> propertiesToSaveList = new ArrayList<ViewProperty>(3);
            List<Integer> propList = new ArrayList<Integer>(3); // property ids to set

            Port portToBeCloned = entry.getKey();
            
            // Each supported class pair gets three property ids. Other classes get none, so they
            // are skipped at the isEmpty check.
            if ( (portToBeCloned.getClassId() == ObjectType.INPUT_ENUM_BLOCK_CLASS)
                    || (portToBeCloned.getClassId() == ObjectType.OUTPUT_ENUM_BLOCK_CLASS) ) {
                
            	propList.add(3113);
            	propList.add(3807);
            	propList.add(931);
            }
            
            if ( (portToBeCloned.getClassId() == ObjectType.INPUT_BOOL_BLOCK_CLASS)
                    || (portToBeCloned.getClassId() == ObjectType.OUTPUT_BOOL_BLOCK_CLASS) ) {
            	
            	propList.add(3113);
            	propList.add(46);
            	propList.add(4);
                
            }
            
            if ( (portToBeCloned.getClassId() == ObjectType.INPUT_FLOAT_BLOCK_CLASS)
                    || (portToBeCloned.getClassId() == ObjectType.OUTPUT_FLOAT_BLOCK_CLASS) ) {
                
            	propList.add(3113);
            	propList.add(117);
            	propList.add(661);
            	
                
            }
            
            // start using the new object/reference to hold properties
            Block newBlock = entry.getValue();
            
            Integer[] properties = propList.toArray(new Integer[propList.size()]);
            // collect the property values for the new block.
            updatePropertiesOfNewBlock(portToBeCloned.getReference(), properties, Integer.toString(newBlock.getClassId()), propertiesToSaveList);

            // Blocks with nothing to save are left out of the batch write.
            if (propertiesToSaveList.isEmpty()) {
            	// nothing to do.
            	continue;
            }

            ViewObject viewObject = SystemAndDiagramService.createViewObject(newBlock.getReference(), newBlock.getClassId(), propertiesToSaveList);
            objectsToWrite.add(viewObject);
            
        }

        try {

        	// All new blocks are saved in one call. A failure is only logged; the user sees no
        	// dialog.
        	ServiceUtil.saveProperties(objectsToWrite, CCTContext.getContext().getMode());
        			        		
        } catch (Exception e) {
        	LOGGER.error("Exception caught during save of new block properties", e);
        }
    }

    /**
     * @param portReference the reference of the port that is being cloned.
     * @param properties the list of properties to update.
     * @param blockClassId the block's class.
     * @param propertiesToSave the properties that's changed.
     */
    private static void updatePropertiesOfNewBlock(String portReference, Integer[] properties, String blockClassId, List<ViewProperty> propertiesToSave) {

        SystemNode node = SystemNodeCollection.getInstance().findNodeFromItemId(portReference);
        // The default value's type decides which casts below are valid. Ports of class 530 or 531
        // need a BooleanDataType, and ports of class 526 or 527 need a FloatDataType. Any other
        // type throws ClassCastException.
        DataType defaultValueDataType = node.getDefaultValue();
        Data defaultValueData = (Data) defaultValueDataType.getDomainObject();
        
        for (Integer propertyId : properties) {
            ViewProperty vProp = StaticInfoCache.getProperty(blockClassId, propertyId);
            // A property id with no branch below is saved with this empty Data.
            Data propPortData = new Data();

            // defaultvalue
            if (propertyId == 3113) {
                // Reuses the Data object from the port's default value. This is the only branch
                // that can make propPortData null.
                propPortData = defaultValueData;
            } else if (propertyId == 3807) {
                propPortData.setBooleanVal(new BooleanPointer(Boolean.FALSE));
            }

            else if (propertyId == 931) {
            	CCTEnum states = new CCTEnum();
            	states.setContent(node.getDefaultDataProperty().getData().getEnum().getSet().toString());
            	// The states enum always goes into set 802. Units and precision use the set of the
            	// property they are written to.
            	states.setSet(EnumSetConstants.MULTI_STATE_ENUM_SET);
            	propPortData.setEnum(states);
            	
            } else if (propertyId == 46) {
                propPortData.setString(((BooleanDataType) defaultValueDataType).getFalseString());
                
            } else if (propertyId == 4) {
                propPortData.setString(((BooleanDataType) defaultValueDataType).getTrueString());
                
            } else if (propertyId == 117) {
            	CCTEnum units = new CCTEnum();
            	units.setContent(((FloatDataType) defaultValueDataType).getDomainData().getUniqueProp().getNumericProp().getUnit().getValue().toString());
            	units.setSet(vProp.getEnum().getSet());
            	propPortData.setEnum(units);
            	
            } else if (propertyId == 661) {
            	CCTEnum precision = new CCTEnum();
            	precision.setContent(((FloatDataType) defaultValueDataType).getDomainData().getUniqueProp().getNumericProp().getPrecision().getValue().toString());                    
            	precision.setSet(vProp.getEnum().getSet());
            	propPortData.setEnum(precision);
            	
            }
            
            if (propPortData != null) {
                vProp.setData(propPortData);
                propertiesToSave.add(vProp);
            }
        }
    }
}
