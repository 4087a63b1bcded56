/*
 * Builds the display text for one port of a diagram block. The constructor resolves the block and
 * port by id. determineSupportingData must then run before getDisplayString: it finds the port's
 * system node and registers it with the commissioning cache, collects the connections touching the
 * port, and then computes the base label, which depends on those connections. getDisplayString
 * adds an undefined marker for unconnected state-selection blocks. Otherwise it appends the node's
 * default value in config mode or its current value, with units.
 */
package com.rennovio.cct.ui.view.tabs.connections;

import com.rennovio.cct.dataaccess.datatype.PropertyDataType;
import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Connection;
import com.rennovio.cct.dataaccess.domain.diagram.ConnectionEndpoint;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.ui.commissioning.CommissioningDataCache;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.common.utils.DiagramUtils;
import com.rennovio.cct.ui.common.utils.PortUtils;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.dictionary.ObjectType;

import java.util.Collection;
import java.util.Collections;

public class ConnectionPortData {
	
	private final Diagram diagram;
	private final Block block;
	private final Port port;
	/**
	 * Stays empty until determinePortConnections runs, so the label logic sees no connections
	 * before then.
	 */
	private Collection<Connection> portConnections = Collections.<Connection> emptyList();
	private SystemNode systemNode;
	private String basePortString;
	
	/**
	 * block and port are null if no id matches. The port is only looked up once the block has been
	 * found.
	 */
	public ConnectionPortData(Diagram diagram, int portId, long blockId) {
		this.diagram = diagram;
		this.block = DiagramUtils.findBlock(diagram.getBlocks(), blockId);
		this.port = block == null ? null : DiagramUtils.findPort(block, portId);
	}
	
	/**
	 * The order matters because the base label reads portConnections, so the connections must be
	 * collected first.
	 */
	public void determineSupportingData(int portType) {
		determineSystemNode();
		determinePortConnections();
		determineBasePortString(portType);
	}
	
	private void determineSystemNode() {
		if (port != null) {
			systemNode = SystemNodeCollection.getInstance().findNodeFromItemId(port.getReference());
			CommissioningDataCache.getInstance().addConnectionRequest(systemNode);
		}
	}
	
	private void determinePortConnections() {
		portConnections = DiagramUtils.findConnections(diagram, block.getBlockId(), port.getPortId());
	}
	
	private void determineBasePortString(int portType) {
		basePortString = getPortDisplayTextWithValue(portType);
	}
	

	private String getPortDisplayTextWithValue(int portType) {
		String stateSelectorLabel;
		
		// State-selection blocks name their ports through getStateSelectorPortName; all other
		// blocks use the plain port name.
		if (block.getClassId() == ObjectType.STATE_SELECTION_CLASS) {
			stateSelectorLabel = PortUtils.getStateSelectorPortName(port);
		
		} else {
			stateSelectorLabel = PortUtils.getPortName(port);
		}
		String blockPortLabel;
		
		if (portConnections.isEmpty()) {
			blockPortLabel = stateSelectorLabel;
		
		} else if (portType == 1 && 
				block.getClassId() == ObjectType.STATE_SELECTION_CLASS && 
				port.getPortId() >= 8000 && 
				stateSelectorLabel.trim().isEmpty()) {
		
			StringBuilder newNameBuilder = new StringBuilder();
			for (Connection connection : portConnections) {
				ConnectionEndpoint oppositeEndpoint = null;
				// Get the opposite endpoint from the source or destination (depends on who "block" is)
				if (block.getBlockId().equals(connection.getDestination().getBlockId()) && portType == 0) {
					oppositeEndpoint = connection.getSource();
				} else if (block.getBlockId().equals(connection.getSource().getBlockId()) && portType == 1) {
					oppositeEndpoint = connection.getDestination();
				}
				
				SystemNode destinationNode = SystemNodeCollection.getInstance().findNodeFromBACoid(oppositeEndpoint.getBlockId());
				Port oppositePort = DiagramUtils.findPort(this.diagram.getBlocks(), oppositeEndpoint.getBlockId(), oppositeEndpoint.getPortId());
				String cPortLabel;
				
				// The far port is labelled as blank if the port is not found. For a state-selector
				// node it uses the selector port name, falling back to the block text when that is
				// blank. Otherwise it uses the plain port name.
				if (oppositePort == null) {
					cPortLabel = "";
				
				} else if (destinationNode != null && destinationNode.getClassId() == ObjectType.STATE_SELECTION_CLASS) {
					cPortLabel = PortUtils.getStateSelectorPortName(oppositePort);
					if (cPortLabel.trim().isEmpty()) {
						cPortLabel = BlockUtils.getBlockText(DiagramUtils.findBlock(this.diagram, oppositeEndpoint.getBlockId()));
					}
				
				} else {
					cPortLabel = PortUtils.getPortName(oppositePort);
				}

				String destinationName = destinationNode == null ? "" : destinationNode.getLabel();
				// Each connection contributes the far node's label. When both that label and the
				// far port label are blank, it contributes the property name for the far port id
				// instead. Parts are joined with " : ", so far ends labelled A and B give "A : B".
				if (destinationName.trim().isEmpty() && cPortLabel.trim().isEmpty()) {
					if (newNameBuilder.length() == 0) {
						newNameBuilder.append(DictionaryUtil.getPropertyName(oppositeEndpoint.getPortId()));
					
					} else {
						newNameBuilder.append(" : ").append(DictionaryUtil.getPropertyName(oppositeEndpoint.getPortId()));
					}
			
				} else {
					if (newNameBuilder.length() == 0) {
						newNameBuilder.append(destinationName);
					
					} else {
						newNameBuilder.append(" : ").append(destinationName);
					}
				}
			
			}
			
			blockPortLabel = newNameBuilder.toString();
		
		} else if (stateSelectorLabel.trim().isEmpty() && block.getClassId() == ObjectType.STATE_SELECTION_CLASS) {
			Connection connection = portConnections.iterator().next();
			Block cBlock = DiagramUtils.findBlock(this.diagram, connection.getSource().getBlockId());
			blockPortLabel = BlockUtils.getBlockText(cBlock);
		
		} else {
			blockPortLabel = stateSelectorLabel;
		}

		return blockPortLabel;
	}
	
	public String getDisplayString() {
	
		// An unconnected state-selection block shows the base label followed by the lct.undefined
		// resource text in brackets.
		if (portConnections.isEmpty() && block.getClassId() == ObjectType.STATE_SELECTION_CLASS) {
			return String.format("%s [%s]", 
								 basePortString, 
								 ResourceManager.getInstance().getString("lct.undefined"));
		
		} else {

			String value;
			PropertyDataType propertyDataType;
			
			// Config mode shows the node's default value, and any other mode shows its current
			// value; both read the systemNode set by determineSupportingData.
			if (CCTContext.getContext().isConfigMode()) {
				value = systemNode.getDefaultValue().getFormatedData();
				propertyDataType = new PropertyDataType(systemNode.getDefaultValue());
			
			} else {
				value = systemNode.getCurrentValue().getFormatedData();
				propertyDataType = new PropertyDataType(systemNode.getCurrentValue());
			}
			String units = propertyDataType.getFormatedData();
			
			
			// Units are appended after a space only when non-empty, so base "Fan", value "50" and
			// units "%" give "Fan - 50 %".
			if (units != null && (!units.isEmpty())) {
				value = String.format("%s %s", value, units);
			}
			
			return String.format("%s - %s", basePortString, value);
		
		}
	}
}
