/*
 * Holds the endpoints of one connection in a diagram and checks whether that connection may be
 * drawn. Callers fill in blocks, ports and the connection through setters, then call isValid,
 * which applies the individual rules in a fixed order and stops at the first failing one. Most
 * rules read the blocks, ports or the connection's swimlane without null checks, so they rely on
 * those being set first. Cycle detection queries a BlockConnectionMap, either built from the
 * diagram's connections or passed in by the caller, while the duplicate and fan-in rules scan the
 * diagram's connection list directly.
 */
package com.rennovio.cct.ui.common.data;

import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Connection;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.common.utils.DiagramUtils;
import com.rennovio.dictionary.ObjectType;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

public class ConnectionData {
	
	/**
	 * Never null, which the constructor enforces; it supplies the connection list for the cycle,
	 * duplicate and fan-in checks.
	 */
	private final Diagram diagram;
    private Block sourceBlock;
	private Block destinationBlock;
    private Port sourcePort;
	private Port destinationPort;
    private Connection connection;

    public ConnectionData(final Diagram diagram) {
    	if (diagram == null) {
    		throw new IllegalArgumentException("The diagram cannot be null");
    	}
    	this.diagram = diagram;
	}

    public Diagram getDiagram() {
		return this.diagram;
	}
    
	public Block getSourceBlock() {
		return this.sourceBlock;
	}

	public void setSourceBlock(Block sourceBlock) {
		this.sourceBlock = sourceBlock;
	}

	public Block getDestinationBlock() {
		return this.destinationBlock;
	}

	public void setDestinationBlock(Block destinationBlock) {
		this.destinationBlock = destinationBlock;
	}

	public Port getSourcePort() {
		return this.sourcePort;
	}

	public void setSourcePort(Port sourcePort) {
		this.sourcePort = sourcePort;
	}

	public Port getDestinationPort() {
		return this.destinationPort;
	}

	public void setDestinationPort(Port destinationPort) {
		this.destinationPort = destinationPort;
	}

	public Connection getConnection() {
		return this.connection;
	}

	public void setConnection(Connection connection) {
		this.connection = connection;
	}
	
	/**
	 * Only the four endpoint fields are checked here; the connection must also be set before
	 * isValid, since later rules read its swimlane and endpoints.
	 */
	public boolean isMissingEndpoint() {
		return this.sourceBlock == null || this.destinationBlock == null || 
			   this.sourcePort == null  || this.destinationPort == null;
	}
	
	/**
	 * Compares block ids with equals, so a connection that starts and ends on the same block is
	 * rejected.
	 */
	public boolean areBlocksSame() {
		return this.sourceBlock.getBlockId().equals(destinationBlock.getBlockId());
	}
	
	public boolean isSourcePortAnOutput() {
		return BlockUtils.isOutputClass(this.sourcePort.getClassId());
	}
	
	public boolean isDestinationPortAnInput() {
		return BlockUtils.isInputClass(this.destinationPort.getClassId());
	}

	public boolean isStateOutputSource() {
		return BlockUtils.getBlockType(this.sourceBlock) == 9;
	}
	
	public boolean areBlocksBothOutputs() {
		return BlockUtils.isOutputClass(this.sourceBlock.getClassId()) &&
		       BlockUtils.isOutputClass(this.destinationBlock.getClassId());
	}
	
	public boolean isDestinationAnOutputInEventSection() {
		// A block with no attribute id is passed on as -1 so that the static check can take a
		// primitive int.
		int attributeId = this.destinationBlock.getAttrId() == null ? -1 : this.destinationBlock.getAttrId().intValue();
		return isConnectionDestinationAnOutputInEventSection(this.destinationBlock.getClassId(), attributeId, this.connection.getSwimLane(), this.diagram);
	}
	
	/**
	 * Static so the rule can run on raw class ids without a ConnectionData; all four conditions
	 * must hold, including that the diagram is hybrid.
	 */
	public static boolean isConnectionDestinationAnOutputInEventSection(int destinationClassId, int attributeId, Integer swimlane, Diagram diagram) {
		return BlockUtils.isOutputClass(destinationClassId) &&
		       BlockUtils.translateClassIdToBlockType(destinationClassId, attributeId) != 9 &&
		       DiagramUtils.isEventSection(swimlane) &&
		       DiagramUtils.isHybrid(diagram);
	}
	
	public boolean isSourceAnOutputInEventSection() {
		return BlockUtils.isOutputClass(this.sourceBlock.getClassId()) &&
			   DiagramUtils.isEventSection(this.connection.getSwimLane());
	}
	
	public boolean isStateOutputDestinationInStateSection() {
		return BlockUtils.getBlockType(this.destinationBlock) == 9 &&
			   !DiagramUtils.isEventSection(this.connection.getSwimLane());
	}
	
	public boolean isSourceInputAndDestinationLastValueInStateSection() {
		return isConnectionSourceInputAndDestinationLastValueInStateSection(this.sourceBlock.getClassId(), this.destinationBlock.getClassId(), this.connection.getSwimLane());
	}
	
	/**
	 * True only when the source is an input class, the destination class id is exactly 538 and the
	 * swimlane is not an event section.
	 */
	public static boolean isConnectionSourceInputAndDestinationLastValueInStateSection(int sourceClassId, int destinationClassId, Integer swimlane) {
		return BlockUtils.isInputClass(sourceClassId) && destinationClassId == 538 && !DiagramUtils.isEventSection(swimlane);
	}
	
	public boolean hasMatchingPortDataTypes() {
		return BlockUtils.translateClassIdToDataType(this.sourcePort.getClassId().intValue()) == 
			   BlockUtils.translateClassIdToDataType(this.destinationPort.getClassId().intValue());
	}
	
	/**
	 * Two null enum set ids count as a match; one null and one set never match.
	 */
	public boolean hasMatchingEnumSets() {
		return (this.sourcePort.getEnumSetId() == null && this.destinationPort.getEnumSetId() == null) ||
			   (this.sourcePort.getEnumSetId() != null && this.destinationPort.getEnumSetId() != null &&
				this.sourcePort.getEnumSetId().equals(this.destinationPort.getEnumSetId()));
	}
	
	public boolean isSourceAndDestinationAreEnumPort() {
		return isPortEnumDataType(sourcePort) && isPortEnumDataType(destinationPort);
	}
	
	/**
	 * Builds a new map from every connection in the diagram on each call; the overload that takes
	 * a map lets a caller validating many connections build it once.
	 */
	public boolean hasCircularDependency() {
		Supplier<BlockConnectionMap> supplier = new Supplier<BlockConnectionMap>() {
			@Override
			public BlockConnectionMap get() {
				return new BlockConnectionMap(diagram.getConnections());
			}
		};
		return hasCircularDependency(supplier);
	}

	/**
	 * The caller's map should reflect the diagram's current connections, because it is only
	 * queried through canPut here.
	 */
	public boolean hasCircularDependency(final BlockConnectionMap connectionMap) {
		Supplier<BlockConnectionMap> supplier = new Supplier<BlockConnectionMap>() {
			@Override
			public BlockConnectionMap get() {
				return connectionMap;
			}
		};
		return hasCircularDependency(supplier);
	}
	
	/**
	 * Exempt connections return before the supplier runs, so no map is built for them. Otherwise,
	 * if the map already records that A leads to B, proposing B to A makes canPut refuse it and
	 * this returns true.
	 */
	private boolean hasCircularDependency(Supplier<BlockConnectionMap> connectionMapSupplier) {
		if (canBreakCircularDependency()) {
			return false;
		}
		BlockConnectionMap connectionMap = connectionMapSupplier.get();
		return !connectionMap.canPut(sourceBlock.getBlockId(), destinationBlock.getBlockId());
	}
	
	/**
	 * A connection is exempt when either block has the last value class or its connect type is 1,
	 * mirroring the connections that BlockConnectionMap leaves out of its dependency map.
	 */
	private boolean canBreakCircularDependency() {
		if (this.sourceBlock.getClassId() != ObjectType.LAST_VALUE_CLASS && this.destinationBlock.getClassId() != ObjectType.LAST_VALUE_CLASS &&
				(this.connection.getConnectType() == null || this.connection.getConnectType().intValue() != 1)) {
			return false;
		}
		return true;
	}
	
	/**
	 * The map is keyed by source port; an entry counts as a duplicate when its connection has the
	 * same destination block, destination port and swimlane.
	 */
	public boolean isDuplicateConnection(Map<Port, Collection<ConnectionData>> connectionSourceMap) {
		if (connectionSourceMap.containsKey(sourcePort)) {
			for (ConnectionData connectionData : connectionSourceMap.get(sourcePort)) {
				if (isDestinationAndSwimlaneMatch(connectionData.getConnection())) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Compares source block and port ids plus destination and swimlane against every diagram
	 * connection, so a connection already held in the diagram's list will match itself.
	 */
	public boolean isDuplicateConnection() {
    	for(Connection connection: this.diagram.getConnections()) {
        	if (this.connection.getSource().getBlockId() == connection.getSource().getBlockId() &&
        		this.connection.getSource().getPortId() == connection.getSource().getPortId() &&
        		isDestinationAndSwimlaneMatch(connection)) {
        		return true;
        	}
    	}
		return false;
	}
	
	private boolean isDestinationAndSwimlaneMatch(Connection connection) {
		return this.connection.getDestination().getBlockId() == connection.getDestination().getBlockId() && 
			   this.connection.getDestination().getPortId() == connection.getDestination().getPortId() &&
			   Objects.equals(this.connection.getSwimLane(), connection.getSwimLane());
	}
	
	/**
	 * Example: with A.out1 to C.in1 in a swimlane, proposing B.out1 to C.in1 in that same swimlane
	 * returns true, because the destination and swimlane match but the source differs.
	 */
	public boolean isFanIn() {
    	for (Connection connection : this.diagram.getConnections()) {
    		if (isDestinationAndSwimlaneMatch(connection) && 
    			(this.connection.getSource().getBlockId() != connection.getSource().getBlockId() ||
    			 this.connection.getSource().getPortId()  != connection.getSource().getPortId())) {
    			return true;
    		}
    	}
		return false;
	}

	/**
	 * Order matters: the endpoint check comes first so the later rules can dereference blocks and
	 * ports, and the map-building cycle check runs only after the cheaper rules pass.
	 */
	public boolean isValid() {
		return !isMissingEndpoint() && 
			   !areBlocksSame() &&
		       isSourcePortAnOutput() && 
		       isDestinationPortAnInput() &&
		       !isStateOutputSource() &&
		       !areBlocksBothOutputs() &&
		       !isDestinationAnOutputInEventSection() && 
		       !isSourceAnOutputInEventSection() &&
		       !isStateOutputDestinationInStateSection() && 
		       !isSourceInputAndDestinationLastValueInStateSection() &&
		       hasMatchingPortDataTypes() &&
		       hasMatchingEnumSets() &&
			   !hasCircularDependency() &&
			   !isDuplicateConnection() &&
			   !isFanIn();
	}
	
	/**
	 * True for a boolean port paired with an enum port whose dictionary has exactly two entries,
	 * in either direction; the enum port must carry an enum set id, as it is unboxed with
	 * intValue.
	 */
	public boolean canAutoTranslate() {
		return (isPortBooleanDataType(sourcePort) && isPortEnumDataType(destinationPort) && DictionaryUtil.getEnumDictionary(destinationPort.getEnumSetId().intValue()).size() == 2) ||
				(isPortEnumDataType(sourcePort) && isPortBooleanDataType(destinationPort) && DictionaryUtil.getEnumDictionary(sourcePort.getEnumSetId().intValue()).size() == 2);
	}
	
	private static boolean isPortBooleanDataType(Port port) {
		return BlockUtils.translateClassIdToDataType(port.getClassId().intValue()) == 1;
	}
	
	private static boolean isPortEnumDataType(Port port) {
		return BlockUtils.translateClassIdToDataType(port.getClassId().intValue()) == 9;
	}

}
