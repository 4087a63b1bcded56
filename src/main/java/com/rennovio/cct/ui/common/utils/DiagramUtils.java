package com.rennovio.cct.ui.common.utils;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Connection;
import com.rennovio.cct.dataaccess.domain.diagram.ConnectionEndpoint;
import com.rennovio.cct.dataaccess.domain.diagram.Destination;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.dataaccess.domain.diagram.Source;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleResponseData;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.common.data.BlockConnectionMap;
import com.rennovio.cct.ui.common.data.ConnectionData;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.dictionary.ObjectType;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.apache.log4j.Logger;

public abstract class DiagramUtils {

	private static final Logger LOGGER = Logger.getLogger(DiagramUtils.class);

	private DiagramUtils() {
		// prevent instantiation
	}

	/**
	 * Returns <code>true</code> if an only if the specified diagram is a hybrid
	 * diagram.
	 */
	public static boolean isHybrid(Diagram diagram) {
		// A null flag counts as not hybrid. The null check also keeps the Boolean from being
		// unboxed while null.
		return ((diagram.getIsHybrid() != null) && diagram.getIsHybrid());
	}

	/**
	 * Reads the diagram identified by the specified id, cleans the diagram, and,
	 * if necessary, updates the diagram.
	 */
	public static Diagram readAndCleanDiagram(String identifier) throws ServiceException {
		// The diagram is cleaned before it is returned, so callers never see a removable invalid
		// connection.
		Diagram diagram = DiagramCache.getInstance().getDiagramUnhandled(identifier);
		// The diagram is written back only when clean removed something. With the no-argument
		// clean, the dialog is shown before this write.
		if (clean(diagram)) {
			ServiceUtil.writeDiagram(diagram);
		}
		return diagram;
	}

	/**
	 * Creates a message consumer responsible for displayed the received details to
	 * the user via modal dialog.
	 * 
	 * @return the created message consumer
	 */
	private static Consumer<String> createDialogMessageConsumer() {
		return new Consumer<String>() {
			@Override
			public void accept(String obj) {
				Dialogs.displayError(CCTApplication.getFrame(), obj);
			}
		};
	}

	/**
	 * Equivalent to calling {@link #clean(Diagram, Consumer)} and passing a
	 * {@link Consumer} that displays the specified message in a modal dialog.
	 *
	 * @param diagram the diagram to be cleaned
	 */
	public static boolean clean(Diagram diagram) {
		return clean(diagram, createDialogMessageConsumer());
	}

	/**
	 * Cleans the specified diagram, removing the invalid connections whose type
	 * calls for removal; the remaining invalid connections are only reported.
	 * 
	 * A detailed message will be passed to the specified consumer and may be
	 * displayed to the user or logged for debugging purposes depending on the
	 * specific callers use-case.
	 * 
	 * @param diagram         the diagram to be cleaned
	 * @param messageConsumer will receive details of what occurred (may be null)
	 * 
	 * @return <code>true</code> if any connection was removed
	 */
	public static boolean clean(Diagram diagram, Consumer<String> messageConsumer) {
		// The removable types all come from checks that end with continue, so each removable
		// connection is listed only once. The reported-only types can list the same connection
		// several times, once per type.
		Collection<InvalidConnection> invalidConnections = determineInvalidConnections(diagram);

		boolean isChanged = false;
		boolean hasErrors = false;

		StringBuilder changedMessageBuilder = new StringBuilder();
		changedMessageBuilder.append(
				ResourceManager.getInstance().getString("InvalidConnection.autoRemovedMessage"));

		StringBuilder unchangedMessageBuilder = new StringBuilder();
		unchangedMessageBuilder.append(
				ResourceManager.getInstance().getString("InvalidConnection.manualRemoveMessage"));

		for (InvalidConnection connection : invalidConnections) {
			// Only types built with shouldRemove true are removed from the diagram.
			// CIRCULAR_DEPENDENCY, FAN_IN and DUPLICATE stay in place and are only reported.
			if (connection.getType().shouldRemove()) {
				// The |= keeps isChanged true once any removal has succeeded.
				isChanged |= diagram.getConnections().remove(connection.getConnection());
				// The diagram's change flag mirrors isChanged, so it follows whether any
				// connection has been removed so far.
				diagram.setConnectionChange(isChanged);
				changedMessageBuilder.append(formatInvalidConnectionString(diagram, connection));
				changedMessageBuilder.append('\n');
			} else {
				// Reported-only connections do not count as a change, so they never cause
				// readAndCleanDiagram to write the diagram.
				hasErrors = true;

				unchangedMessageBuilder.append(formatInvalidConnectionString(diagram, connection));
				unchangedMessageBuilder.append('\n');
			}
		}

		// With a null consumer the removals still happen, but nothing is reported.
		if (messageConsumer != null) {
			if (isChanged || hasErrors) {
				changedMessageBuilder.append('\n');
				// The auto-removed header appears only when something was removed. The
				// manual-remove header and its lines appear only when hasErrors is set.
				String message = isChanged ? changedMessageBuilder.toString() : "";
				message += hasErrors ? unchangedMessageBuilder.toString().trim() : "";
				messageConsumer.accept(message);
			}
		}
		
		// The return value is true only when a connection was actually removed, regardless of how
		// many were reported.
		return isChanged;
	}

	/**
	 * Formats the string based on the invalid type and passes the required data to
	 * the format method.
	 * 
	 * @param diagram    the diagram containing invalid connection
	 * @param connection the invalid connection to format
	 * 
	 * @return the string based on the invalid type
	 */
	private static String formatInvalidConnectionString(Diagram diagram, InvalidConnection connection) {
		// The block and port lookups here tolerate missing endpoints. A missing block or port is
		// shown by its numeric ID instead of its text.
		Block sourceBlock = findBlock(diagram.getBlocks(), connection.getConnection().getSource().getBlockId());
		String sourceBlockString = getInvalidConnectionBlockString(connection.getConnection().getSource(),
				sourceBlock);

		Port sourcePort = findPort(sourceBlock, connection.getConnection().getSource());
		String sourcePortString = getInvalidConnectionPortString(connection.getConnection().getSource(), sourcePort);
		String sourcePortDataTypeString = getInvalidConnectionPortDataTypeString(sourcePort);

		Block destinationBlock = findBlock(diagram.getBlocks(),
				connection.getConnection().getDestination().getBlockId());
		String destinationBlockString = getInvalidConnectionBlockString(connection.getConnection().getDestination(),
				destinationBlock);

		Port destinationPort = findPort(destinationBlock, connection.getConnection().getDestination());
		String destinationPortString = getInvalidConnectionPortString(connection.getConnection().getDestination(),
				destinationPort);
		String destinationPortDataTypeString = getInvalidConnectionPortDataTypeString(destinationPort);

		// When no detail key is set, the detail argument passed to String.format is null.
		String detailString = null;
		// The detail key is appended to the type key. For example, INVALID_SWIMLANE with
		// "feedbackInEvent" reads "InvalidConnection.INVALID_SWIMLANE.feedbackInEvent".
		if (connection.getDetailMessageResourceKey() != null) {
			detailString = ResourceManager.getInstance().getString(
					connection.getType().getResourceKey() + "." + connection.getDetailMessageResourceKey());
		}

		// The type's resource string decides which of these eight arguments it shows. The order of
		// the arguments here fixes their positions, so it must match the resource strings.
		return String.format(connection.getType().getResourceString(), sourceBlockString, sourcePortString,
				destinationBlockString, destinationPortString, sourcePortDataTypeString, destinationPortDataTypeString,
				detailString, connection.getConnection().getSwimLane());
	}

	/**
	 * Returns block's short text for display.
	 */
	private static String getInvalidConnectionBlockString(ConnectionEndpoint endpoint, Block block) {
		// A missing block is shown by its numeric ID so the message can still name the endpoint.
		return (block == null ? Long.toString(endpoint.getBlockId()) : BlockUtils.getBlockText(block));
	}

	/**
	 * Returns port's short text for display.
	 */
	private static String getInvalidConnectionPortString(ConnectionEndpoint endpoint, Port port) {
		// A missing port is shown by its numeric port ID.
		return (port == null ? Integer.toString(endpoint.getPortId()) : PortUtils.getPortName(port));
	}

	/**
	 * Returns the port's datatype short text for display.
	 */
	private static String getInvalidConnectionPortDataTypeString(Port port) {
		// get ports datatype short text for display
		String portDataTypeString = "";
		if (port != null) {
			int portDataTypeId = BlockUtils.translateClassIdToDataType(port.getClassId());
			portDataTypeString = String.format(DictionaryUtil.getEnumItem(EnumSetConstants.DATA_TYPE_ENUM_SET, portDataTypeId));

			// if an enumerated, get its set text as well
			if ((portDataTypeId == 9) && (port.getEnumSetId() != null)) {
				// The enum-set text is appended after " / " only when the port has an enum set ID.
				portDataTypeString = portDataTypeString + " / "
						+ DictionaryUtil.getEnumItem(EnumSetConstants.ENUMERATION_SET_NAMES_ENUM_SET, port.getEnumSetId().intValue());
			}
		}
		// The result is empty when the port is missing, so the data type part of the message stays
		// blank.
		return portDataTypeString;
	}

	/**
	 * Determines which connections on the specified diagram are valid and
	 * invalid.
	 * 
	 * @param diagram the diagram
	 * @return the invalid connections
	 */
	private static Collection<InvalidConnection> determineInvalidConnections(Diagram diagram) {
		// Each connection is checked in the loop below against the rules that make it wrong on its
		// own. Only connections that pass all of those rules take part in the duplicate and fan-in
		// checks. Those two checks are added after the loop, so one connection can be listed more
		// than once under different types.
		ArrayList<Connection> connections = diagram.getConnections();
		List<InvalidConnection> invalidConnections = new ArrayList<>(connections.size());
		List<Connection> duplicateConnections = new ArrayList<>(connections.size());
		
		List<Connection> loopConnections = new ArrayList<>();
		
		Map<Port, Collection<ConnectionData>> connectionSourceMap = new HashMap<>();
		Map<Port, Map<Integer, Collection<Connection>>> connectionDestinationMap = new HashMap<>();
		BlockConnectionMap blockConnectionMap = new BlockConnectionMap(connections);

		// Missing blocks or ports are stored as null rather than skipped, so the first check can
		// report them as MISSING_ENDPOINT. Every later check can therefore rely on both blocks and
		// both ports being present.
		for (Connection connection : connections) {
			Block sourceBlock = findBlock(diagram.getBlocks(), connection.getSource().getBlockId());
			Port sourcePort = (sourceBlock == null ? null
					: findPort(sourceBlock, connection.getSource().getPortId()));
			Block destinationBlock = findBlock(diagram.getBlocks(), connection.getDestination().getBlockId());
			Port destinationPort = (destinationBlock == null ? null
					: findPort(destinationBlock, connection.getDestination().getPortId()));
			
			ConnectionData data = new ConnectionData(diagram);
			data.setSourceBlock(sourceBlock);
			data.setDestinationBlock(destinationBlock);
			data.setSourcePort(sourcePort);
			data.setDestinationPort(destinationPort);
			data.setConnection(connection);
			
			// check for invalid connections - order is important!!

			// Check for Missing end points
			if (data.isMissingEndpoint()) {
				// From here to the data type checks, each rule ends with continue, so a connection
				// gets at most one of these removable types. Reordering the checks changes which
				// type and detail message is reported.
				invalidConnections.add(new InvalidConnection(connection, InvalidConnectionType.MISSING_ENDPOINT));
				continue;
			}

			// Check for Self-Input
			if (data.areBlocksSame()) {
				invalidConnections.add(new InvalidConnection(connection, InvalidConnectionType.CIRCULAR_DEPENDENCY));
				continue;
			}

			// Check for Invalid Port Types, source port must be an output and destination
			// port must be an input
			if (!data.isSourcePortAnOutput()) {
				invalidConnections.add(new InvalidConnection(connection, InvalidConnectionType.INVALID_PORT_TYPE));
				continue;
			}
			if (!data.isDestinationPortAnInput()) {
				invalidConnections.add(new InvalidConnection(connection, InvalidConnectionType.INVALID_PORT_TYPE));
				continue;
			}

			// Check for connecting subsystem ports connection to state block
			if (data.isStateOutputSource()) {
				invalidConnections.add(
						new InvalidConnection(connection, InvalidConnectionType.INVALID_SWIMLANE, "connectFromStateBlock"));
				continue;
			}

			// Check for connecting two Outputs
			if (data.areBlocksBothOutputs()) {
				invalidConnections.add(new InvalidConnection(connection, InvalidConnectionType.INVALID_PORT_TYPE));
				continue;
			}

			// check for subsystem port in event section
			if (data.isDestinationAnOutputInEventSection()) {
				invalidConnections.add(
						new InvalidConnection(connection, InvalidConnectionType.INVALID_SWIMLANE, "outputNodeInEventSection"));
				continue;
			}
			if (data.isSourceAnOutputInEventSection()) {
				invalidConnections.add(
						new InvalidConnection(connection, InvalidConnectionType.INVALID_SWIMLANE, "feedbackInEvent"));
				continue;
			}

			// check for state block to connect destination in Non-event section
			if (data.isStateOutputDestinationInStateSection()) {
				invalidConnections.add(
						new InvalidConnection(connection, InvalidConnectionType.INVALID_SWIMLANE, "connect2StateBlock"));
				continue;
			}

			// Check for Source as subsystem-in/if-in and Destination as last-value or if-out or subsysteminput
			// at the same level (non-event) section of signal connection
			if (data.isSourceInputAndDestinationLastValueInStateSection()) {
				invalidConnections.add(
						new InvalidConnection(connection, InvalidConnectionType.INVALID_SWIMLANE, "input2lastValue"));
				continue;
			}

			// check for mismatched port data types
			if (!data.hasMatchingPortDataTypes()) {
				invalidConnections
				.add(new InvalidConnection(connection, InvalidConnectionType.MISMATCHING_DATA_TYPE));
				continue;
			}
			
			// check for mismatched enum sets
			if (!data.hasMatchingEnumSets()) {
				invalidConnections
				.add(new InvalidConnection(connection, InvalidConnectionType.MISMATCHING_DATA_TYPE));
				continue;
			}


			// There is no continue here: a connection in a loop is still registered for the
			// duplicate and fan-in checks. It can be reported as CIRCULAR_DEPENDENCY and also as
			// DUPLICATE or FAN_IN.
			if (data.hasCircularDependency(blockConnectionMap)) {
				invalidConnections.add(new InvalidConnection(connection, InvalidConnectionType.CIRCULAR_DEPENDENCY));
				loopConnections.add(connection);
			} 

			// Only the second and later connections from the same source port are duplicates. The
			// first one is kept in the map as the reference and is never reported as DUPLICATE.
			if (data.isDuplicateConnection(connectionSourceMap)) {
				duplicateConnections.add(connection);
			} else {
				// The map is keyed by the Port objects found in this diagram. It collects the
				// ConnectionData that later connections are compared against.
				if (!connectionSourceMap.containsKey(sourcePort)) {
					connectionSourceMap.put(sourcePort, new ArrayList<>());
				}

				connectionSourceMap.get(sourcePort).add(data);
			}

			// A null swimlane is grouped as -1 here, so it is kept apart from swimlane 0. In
			// isEventSection and isAnyConnectionHidden, null is treated the same as 0.
			Integer swimlane = (connection.getSwimLane() == null ? -1 : connection.getSwimLane());

			if (!connectionDestinationMap.containsKey(destinationPort)) {
				connectionDestinationMap.put(destinationPort, new HashMap<>());
			}

			if (!connectionDestinationMap.get(destinationPort).containsKey(swimlane)) {
				connectionDestinationMap.get(destinationPort).put(swimlane, new ArrayList<>());
			}

			// Connections are grouped by destination port, then by swimlane. A port fed once in
			// each of two swimlanes is therefore not a fan-in.
			connectionDestinationMap.get(destinationPort).get(swimlane).add(connection);
		}
		
		for (Connection connection : duplicateConnections) {
			invalidConnections.add(new InvalidConnection(connection, InvalidConnectionType.DUPLICATE));
		}
		
		for (Map<Integer, Collection<Connection>> swimlaneMaps : connectionDestinationMap.values()) {
			for (Map.Entry<Integer, Collection<Connection>> swimlaneEntry : swimlaneMaps.entrySet()) {
				// Every member of a group with two or more connections is reported, including the
				// first. For example, three connections into one port in swimlane 1 give three
				// FAN_IN entries.
				if (swimlaneEntry.getValue().size() > 1) {
					for (Connection connection : swimlaneEntry.getValue()) {
						invalidConnections.add(new InvalidConnection(connection, InvalidConnectionType.FAN_IN));
					}
				}
			}
		}

		return invalidConnections;
	}

	/**
	 * Returns a <code>boolean</code> indicating whether the specified swimlane
	 * identifies the event section.
	 * 
	 * @param swimlane the swimlane identifier
	 * 
	 * @return a <code>boolean</code> indicating whether the specified swimlane
	 *         identifies the event section
	 */
	public static boolean isEventSection(Integer swimlane) {
		// Both null and 0 mean the event section.
		return swimlane == null || swimlane == 0;
	}

	/**
	 * Searches for and, if found, returns the block in the specified diagram with
	 * the specified ID.
	 * 
	 * @param blocks  the collection of blocks to search
	 * @param blockId the ID of the block to find
	 * 
	 * @return a <code>Block</code> instance, or <code>null</code>
	 */
	public static Block findBlock(Collection<Block> blocks, long blockId) {
		for (Block block : blocks) {
			// The first block with a matching ID is returned. Each block must have a non-null ID,
			// because longValue is called on it.
			if (block.getBlockId().longValue() == blockId) {
				return block;
			}
		}
		return null;
	}

	/**
	 * Searches for and, if found, returns the block in the specified diagram with
	 * the specified ID.
	 * 
	 * @param diagram the diagram containing the block to find
	 * @param blockId the ID of the block to find
	 * 
	 * @return a <code>Block</code> instance, or <code>null</code>
	 */
	public static Block findBlock(Diagram diagram, long blockId) {
		return findBlock(diagram.getBlocks(), blockId);
	}

	/**
	 * Searches for and, if found, returns the block in the specified diagram with
	 * the specified reference.
	 * 
	 * @param blocks         the collection of blocks to search
	 * @param blockReference the reference of the block to find
	 * 
	 * @return a <code>Block</code> instance, or <code>null</code>
	 */
	public static Block findBlock(Collection<Block> blocks, String blockReference) {
		for (Block block : blocks) {
			// Matching ignores case. A null reference passed in matches no block, so the result is
			// null.
			if (block.getReference().equalsIgnoreCase(blockReference)) {
				return block;
			}
		}
		return null;
	}

	/**
	 * Searches for and, if found, returns the block in the specified diagram with
	 * the specified reference.
	 * 
	 * @param diagram        the diagram containing the block to find
	 * @param blockReference the reference of the block to find
	 * 
	 * @return a <code>Block</code> instance, or <code>null</code>
	 */
	public static Block findBlock(Diagram diagram, String blockReference) {
		return findBlock(diagram.getBlocks(), blockReference);
	}

	/**
	 * Searches for and, if found, returns the port in the specified block with the
	 * specified reference.
	 * 
	 * @param block         the block containing the port to find
	 * @param portReference the reference of the port to find
	 * 
	 * @return a <code>Port</code> instance, or <code>null</code>
	 */
	public static Port findPort(Block block, String portReference) {
		// A block with no port list has no ports, so the result is null. The block itself must not
		// be null.
		if (block.getPorts() == null) {
			return null;
		}

		for (Port port : block.getPorts()) {
			// The first port whose reference matches, ignoring case, is returned.
			if (port.getReference().equalsIgnoreCase(portReference)) {
				return port;
			}
		}
		return null;
	}

	/**
	 * Searches for and, if found, returns the port in the specified block with the
	 * specified ID.
	 * 
	 * @param block  the block containing the port to find
	 * @param portId the ID of the port to find
	 * 
	 * @return a <code>Port</code> instance, or <code>null</code>
	 */
	public static Port findPort(Block block, int portId) {
		// A block with no port list has no ports, so the result is null. The block itself must not
		// be null.
		if (block.getPorts() == null) {
			return null;
		}

		for (Port port : block.getPorts()) {
			if (port.getPortId().intValue() == portId) {
				return port;
			}
		}
		return null;
	}

	/**
	 * Searches for and, if found, returns the port in the specified block identified
	 * by the specified block and port ID.
	 * 
	 * @param blocks  the collection of blocks to search
	 * @param blockId the ID of the block containing the port to find
	 * @param portId  the ID of the port to find
	 * 
	 * @return a <code>Port</code> instance, or <code>null</code>
	 */
	public static Port findPort(Collection<Block> blocks, long blockId, int portId) {
		Block block = findBlock(blocks, blockId);
		// A missing block gives null rather than an exception.
		return (block == null) ? null : findPort(block, portId);
	}

	/** convenience method to find a port from an end point */
	private static Port findPort(Block block, ConnectionEndpoint endpoint) {
		// Unlike the public overloads, this one accepts a null block and returns null.
		return (block == null ? null : findPort(block, endpoint.getPortId()));
	}

	/**
	 * Searches for and returns all connections for the specified diagram with the
	 * specified block and port ID.
	 * 
	 * @param diagram the diagram containing the connections to find
	 * @param blockId the ID of the block
	 * @param portId  the ID of the port
	 * 
	 * @return an unordered <code>Collection</code> of connections
	 */
	public static Collection<Connection> findConnections(Diagram diagram, long blockId, int portId) {
		List<Connection> connections = new ArrayList<>();

		for (Iterator<Connection> iter = diagram.getConnections().iterator(); iter.hasNext();) {
			Connection connection = iter.next();
			// A connection whose source and destination are both this block and port is added only
			// once.
			if ((connection.getSource().getBlockId() == blockId && connection.getSource().getPortId() == portId)
					|| (connection.getDestination().getBlockId() == blockId
							&& connection.getDestination().getPortId() == portId)) {
				connections.add(connection);
			}
		}
		return connections;
	}
	
	/**
	 * Searches for and returns all connections for the specified diagram with the
	 * specified block ID.
	 * 
	 * @param diagram the diagram containing the connections to find
	 * @param blockId the ID of the block
	 * 
	 * @return an List of connections
	 */
	public static Collection<Connection> findConnections(Diagram diagram, long blockId) {
		List<Connection> connections = new ArrayList<>();

		for (Iterator<Connection> iter = diagram.getConnections().iterator(); iter.hasNext();) {
			Connection connection = iter.next();
			if ((connection.getSource().getBlockId() == blockId) ||
					(connection.getDestination().getBlockId() == blockId)) {
				connections.add(connection);
			}
		}
		return connections;
	}

	/**
	 * Returns a <code>boolean</code> indicating whether the specified diagram has
	 * connections to the specified port of the specified block.
	 * 
	 * @param diagram the diagram to search
	 * @param blockId the ID of the block
	 * @param portId  the ID of the port
	 * 
	 * @return a <code>boolean</code> indicating whether the specified diagram has
	 *         connections to the specified port of the specified block
	 */
	public static boolean hasConnections(Diagram diagram, long blockId, int portId) {
		for (Iterator<Connection> iter = diagram.getConnections().iterator(); iter.hasNext();) {
			Connection connection = iter.next();
			if ((connection.getSource().getBlockId() == blockId && connection.getSource().getPortId() == portId)
					|| (connection.getDestination().getBlockId() == blockId
							&& connection.getDestination().getPortId() == portId)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Adds the specified new block to the specified diagram.
	 * 
	 * @param diagram the diagram to add the block to
	 * @param block   the block to add to the diagram
	 */
	public static void addBlock(Diagram diagram, Block block) {
		// Null coordinates default to the origin. getBounds unboxes X and Y and would fail on a
		// null.
		block.setNewBlock(Boolean.TRUE);
		if (block.getX() == null) {
			block.setX(0.0d);
		}
		if (block.getY() == null) {
			block.setY(0.0d);
		}
		diagram.getBlocks().add(block);
	}

	/**
	 * Adds a new connection to the specified diagram from the output port of the
	 * first block to the input port of the second block. The connection type will
	 * be set to the default (straight) connection with no continuation text. Before
	 * adding the connection, the new connection is validated and if there is an
	 * error, the connection will not be added and this method will return <code>false</code>.
	 * Otherwise, the connection will be added to the diagram and this method
	 * will return <code>true</code>.
	 * 
	 * @param diagram      the diagram containing the object
	 * @param source       the source run-time object
	 * @param destination  the destination run-time object
	 * 
	 */
	public static boolean addConnection(Diagram diagram, Source source, Destination destination) {
		return addConnection(diagram, source, destination, null);
	}

	/**
	 * Adds a new connection to the specified diagram from the output port of the
	 * first block to the input port of the second block. The connection type will
	 * be set to the default (straight) connection with no continuation text. Before
	 * adding the connection, the new connection is validated and if there is an
	 * error, the connection will not be added and this method will return
	 * <code>false</code>. Otherwise, the connection will be added to the diagram and
	 * this method will return <code>true</code>.
	 * 
	 * @param diagram   the diagram containing the object
	 * @param source    the source run-time object
	 * @param destination      the destination run-time object
	 * @param swimLane         the swimlane (event/state) or <code>null</code>
	 * 
	 * @return a <code>boolean</code> indicating whether the new connection was added
	 *         to the diagram
	 * 
	 */
	public static boolean addConnection(Diagram diagram, Source source, Destination destination, Integer swimLane) {
		// verify that the connection is valid in the context of the diagram
		ConnectionData connectionData = new ConnectionData(diagram);
		// Blocks and ports are looked up so that ConnectionData can validate the connection
		// against the current diagram.
		connectionData.setSourceBlock(findBlock(connectionData.getDiagram().getBlocks(), source.getBlockId()));
		connectionData
				.setDestinationBlock(findBlock(connectionData.getDiagram().getBlocks(), destination.getBlockId()));
		connectionData.setSourcePort(findPort(connectionData.getSourceBlock(), source.getPortId()));
		connectionData.setDestinationPort(findPort(connectionData.getDestinationBlock(), destination.getPortId()));

		// build the connection to validate it before adding
		Connection connection = new Connection();
		connection.setSource(source);
		connection.setDestination(destination);
		connection.setConnectType(0); // default
		connection.setContinuationFlag(false);
		connection.setContinuationText(null);
		connection.setSwimLane(swimLane);
		connectionData.setConnection(connection);

		// The connection is added only if it passes validation. On failure the diagram is left
		// unchanged and false is returned.
		if (connectionData.isValid()) {
			addUnsafeConnection(diagram, connection);
			return true;
		}

		// return connection not added
		return false;
	}

	/**
	 * Adds a new unsafe connection to the specified diagram from the output port of the
	 * first block to the input port of the second block. The connection type will
	 * be set to the specified connection type with no continuation text.
	 * 
	 * @param diagram        the diagram to which the new connection is added
	 * @param source         the source run-time object
	 * @param destination            the destination run-time object
	 * @param swimLane              the swimlane identifier or <code>null</code>
	 * @param connectionType        the connection type
	 */
	public static void addUnsafeConnection(Diagram diagram, Source source, Destination destination, Integer swimLane,
			Integer connectionType) {
		Connection connection = new Connection();
		connection.setSource(source);
		connection.setDestination(destination);
		connection.setConnectType(connectionType);
		connection.setContinuationFlag(false);
		connection.setContinuationText(null);
		connection.setSwimLane(swimLane);
		addUnsafeConnection(diagram, connection);
	}

	/**
	 * Adds the specified connection to the collection of connections in the
	 * diagram.
	 * 
	 * @param diagram    the diagram coantaining the collection of connections
	 * @param connection the connection to add
	 */
	public static void addUnsafeConnection(Diagram diagram, Connection connection) {
		// No validation is done here. The diagram is always flagged as changed.
		diagram.getConnections().add(connection);
		diagram.setConnectionChange(true);
	}

	/**
	 * Deletes the specified block from the specified diagram and performs the
	 * cleanup required to notify server of removing the block.
	 * 
	 * @param diagram the diagram to delete the block from
	 * @param blockId the ID of the block to delete
	 */
	public static void deleteBlock(Diagram diagram, long blockId) {
		// The block is only flagged for deletion and stays in the diagram's list.
		Block block = findBlock(diagram.getBlocks(), blockId);
		if (block != null) {
			block.setDeleteBlock(Boolean.TRUE);
			fixDefaultElementSelectionOnDelete(block);
		}
		// Connections for this ID are deleted even when no block with the ID is found.
		deleteConnections(diagram, blockId);
	}

	/**
	 * Deletes the specified block from the specified diagram.
	 * 
	 * @param diagram        the diagram to delete the block from
	 * @param blockReference the reference of the block to delete
	 */
	public static void deleteBlock(Diagram diagram, String blockReference) {
		Block block = findBlock(diagram.getBlocks(), blockReference);
		if (block != null) {
			block.setDeleteBlock(Boolean.TRUE);
			fixDefaultElementSelectionOnDelete(block);
			// With a reference, connections are deleted only when the block is found.
			deleteConnections(diagram, block.getBlockId());
		}
	}

	/**
	 * Corrects the default element assignment of a group on deletion of
	 * the block with the default attribute selection.
	 * 
	 * @param block   the block to delete
	 */
	public static void fixDefaultElementSelectionOnDelete(Block block) {
		// update default element selection for deleted attribute
		SystemNode parentNode = (SystemNode) SystemNodeCollection.getInstance().findNodeFromItemId(block.getReference())
				.getParent();
		// This applies only when the parent has a default member, the block has an attribute ID,
		// and the two are equal.
		if (parentNode != null && parentNode.getDefaultElementMemberId() != null
				&& block.getAttrId() != null)
			if (parentNode.getDefaultElementMemberId().intValue() == block.getAttrId().intValue()) {
				WritePropertyMultipleResponseData data = writeDefaultElementMemberId(parentNode, 512);
				// A null response leaves the local value unchanged. A response with a nonzero
				// status code is logged, but the local value is still set below.
				if (data != null) {
					if (data.getStatusCode() != 0)
						LOGGER.error("Error writing Default Element Attribute With Status Code: "
								+ data.getStatusCode() + " Note: " + data.getNote());
					parentNode.setDefaultElementMemberId(512);
				}
			}
	}

	/**
	 * replaces the [Group]3634 default element attribute's value with the specified
	 * defElementMemberId and returns the server response.
	 * @param node                the [Group] node that has the default element attribute 
	 * @param defElementMemberId  the member ID of the default element
	 * @return                    Server response
	 */
	public static WritePropertyMultipleResponseData writeDefaultElementMemberId(SystemNode node,
			int defElementMemberId) {
		ViewProperty p = StaticInfoCache.getProperty(Integer.toString(node.getClassId()),
				Integer.valueOf(3634));
		// The value is written as the string content of the property's enum.
		p.getEnum().setContent(String.valueOf(defElementMemberId));
		Data data = new Data();
		data.setEnum(p.getEnum());
		p.setData(data);
		return ServiceUtil.writePropertyValue(node.getItemId(), p,Integer.valueOf(node.getClassId()));
	}

	/**
	 * Deletes the specified port from the specified diagram.
	 * 
	 * @param diagram the diagram to delete the port from
	 * @param block   the block containing the port to delete
	 * @param port    the port to delete
	 */
	public static void deletePort(Diagram diagram, Block block, Port port) {
		// The port is only flagged for deletion, but its connections are removed from the diagram
		// at once.
		port.setDeletePort(Boolean.TRUE);
		block.setBlockChange(Boolean.TRUE);
		block.setPortChange(Boolean.TRUE);
		deleteConnections(diagram, block.getBlockId(), port.getPortId());
	}

	/**
	 * Deletes the specified connection from the specified diagram.
	 * 
	 * @param diagram    the diagram containing the connection to delete
	 * @param connection The connection to delete
	 */
	public static void deleteConnection(Diagram diagram, Connection connection) {
		diagram.getConnections().remove(connection);
		// The change flag is set even when the connection was not in the list.
		diagram.setConnectionChange(Boolean.TRUE);
	}

	/**
	 * Deletes all connections for the specified diagram with the specified block
	 * ID.
	 * 
	 * @param diagram the diagram containing the connections to find
	 * @param blockId the ID of the block
	 */
	public static void deleteConnections(Diagram diagram, long blockId) {

		// findConnections returns a separate list, so removing from the diagram's list during this
		// loop does not disturb the iteration.
		Collection<Connection> connections = findConnections(diagram, blockId);
		for (Connection connection : connections) {
			deleteConnection(diagram, connection);
		}
	}

	/**
	 * Deletes all connections for the specified diagram with the specified block
	 * and port ID.
	 * 
	 * @param diagram the diagram containing the connections to find
	 * @param blockId the ID of the block
	 * @param portId  the ID of the port
	 */
	public static void deleteConnections(Diagram diagram, long blockId, int portId) {

		Collection<Connection> connections = findConnections(diagram, blockId, portId);
		for (Connection connection : connections) {
			deleteConnection(diagram, connection);
		}
	}

	/**
	 * Returns a list of ports of the specified block that have connections on the
	 * specified diagram.
	 * 
	 * @param diagram the diagram containing the connected block
	 * @param block   the block on which connections must exist
	 * 
	 * @return a list of ports of the specified block that have connections on the
	 *         specified diagram
	 */
	public static List<Port> getConnectedPorts(Diagram diagram, Block block) {
		ArrayList<Port> ports = BlockUtils.getActivePorts(block);
		// The result starts as a copy of the active ports. Ports with no connection are then
		// removed from the copy, so the returned list is a new list that callers may modify.
		ArrayList<Port> connectedPorts = new ArrayList<>(ports);
		if (ports != null) {
			for (Port port : ports) {
				boolean isConnected = false;
				for (Connection connection : diagram.getConnections()) {
					if ((block.getBlockId() == connection.getSource().getBlockId()
							&& port.getPortId() == connection.getSource().getPortId())
							|| (block.getBlockId() == connection.getDestination().getBlockId()
									&& port.getPortId() == connection.getDestination().getPortId())) {
						isConnected = true;
						break;
					}
				}
				if (!isConnected) {
					connectedPorts.remove(port);
				}
			}
		}
		return connectedPorts;
	}

	/**
	 * Returns the list of connections of the specified diagram with the specified
	 * block ID for the specified port type.
	 * 
	 * @param diagram  the diagram containing the block and connections
	 * @param blockId  the ID of the block containing the ports
	 * @param portType the port type input or output
	 * 
	 * @return the list of connections of the specified diagram with the specified
	 *         block ID for the specified port type
	 * 
	 * @throws NullPointerException if the specified block ID is invalid for the
	 *                              specified diagram
	 */

	public static List<Connection> getConnections(Diagram diagram, long blockId, int portType) throws NullPointerException {
		// A missing block raises an exception here instead of returning an empty list.
		Block block = findBlock(diagram.getBlocks(), blockId);
		if (block == null) {
			throw new NullPointerException("Block " + blockId + " not found in the BlockCollection.");
		}
		// use the portMap as it will contain a list of ports for specified block id
		List<Connection> connections = new ArrayList<>();
		// A block with no port list yields an empty list.
		List<Port> ports = block.getPorts();
		if(ports == null){
			return connections;
		}
		for (Port port : block.getPorts()) {
			Collection<Connection> portConnections = findConnections(diagram, blockId, port.getPortId());
			if (portConnections.isEmpty()) {
				// no connections for the port - add to list to return
				Connection pMap = null;
				// check for input only ports filter specified but block is an output
				if ((portType == 1) && BlockUtils.isOutputClass(port.getClassId())) {
					// An unconnected output port with portType 1 gives a placeholder connection
					// that has only its source set. Its destination is null.
					Source source = new Source();
					source.setBlockId(blockId);
					source.setPortId(port.getPortId());
					
					pMap = new Connection();
					pMap.setSource(source);
				}
				// check for output only ports filter specified but block is an input
				else if ((portType == 0) && BlockUtils.isInputClass(port.getClassId())) {
					// An unconnected input port with portType 0 gives a placeholder connection
					// that has only its destination set. Its source is null.
					Destination destination = new Destination();
					destination.setBlockId(blockId);
					destination.setPortId(port.getPortId());
					
					pMap = new Connection();
					pMap.setDestination(destination);
				}
				if (pMap != null) {
					connections.add(pMap);
				}
			} else {
				// found connections to the port - check to see if passes port type filter
				for (Connection connection : portConnections) {
					// portType 0 keeps connections that end at this block, and portType 1 keeps
					// those that start at it. Any other value returns no connections.
					if ((connection.getDestination().getBlockId() == blockId) && (portType == 0)) {
						// if found connections to port and destination block matches block filter and
						// port type
						connections.add(connection);
					} else if ((connection.getSource().getBlockId() == blockId) && (portType == 1)) {
						// source block matches block filter and port type
						connections.add(connection);
					}
				}
			}
		}
		return connections;
	}

	/**
	 * Inspects the specified block's port list for ports marked for deletion and
	 * deletes their connections. Ports that are both new and marked for deletion
	 * are removed from the block.
	 * 
	 * @param diagram the diagram containing the block with the port list to be
	 *                inspected
	 * @param block   the block with the port list to be inspected
	 */
	public static void inspectPortList(Diagram diagram, Block block) {

		if (block == null) {
			return;
		}

		ArrayList<Port> ports = block.getPorts();
		if (ports != null) {
			ArrayList<Port> deletedPorts = new ArrayList<>();

			for (int i = 0; i < ports.size(); i++) {
				Port port = ports.get(i);
				boolean isNew = port.isNewPort();
				boolean isDeleted = port.isDeletePort();

				// Ports that are new and deleted are removed from the block. Deleted ports that
				// are not new stay on the block with their flag set.
				if (isNew && isDeleted) {
					deleteConnections(diagram, block.getBlockId(), port.getPortId());
					// also remember to remove it from the list
					deletedPorts.add(port);
				} else if (isDeleted) {
					deleteConnections(diagram, block.getBlockId(), port.getPortId());
				}
			}
			// Ports are removed after the scan so the indexed loop above never runs over a list
			// that is shrinking.
			for (int i = 0; i < deletedPorts.size(); i++) {
				block.removePort(deletedPorts.get(i));
			}
		}
	}

	/**
	 * Returns this port's display text based on the port data from the specified
	 * diagram with the specified port ID and block reference.
	 * 
	 * @param diagram
	 *            the diagram
	 * @param portId
	 *            the portId of the port
	 * @param blockId
	 *            the blockId of the block that contains the port
	 * @param referenceBlockId
	 *            the blockId of the block whose text is used when the port has no name
	 * @return the text display
	 */
	public static String getPortDisplayText(Diagram diagram, int portId, long blockId, long referenceBlockId) {
		// get block
		Block block = findBlock(diagram.getBlocks(), blockId);
		// The reference block's text is used only for class 540 ports whose name is blank.
		Block referenceBlock = findBlock(diagram.getBlocks(), referenceBlockId);

		// get port
		Port port = (block == null ? null : findPort(block, portId));

		return getPortDisplayText(port, block, referenceBlock);
	}

	/**
	 * Returns port's display text
	 *
	 * @param port
	 *            the actual port we are getting the text of
	 * @param block
	 *            the block that contains this port instance
	 * @param referenceBlock
	 *            the block whose text is used when the port has no name
	 * @return the port display text
	 */
	public static String getPortDisplayText(Port port, Block block, Block referenceBlock) {

		//StatesSelector port
		if (block != null && block.getClassId() == ObjectType.STATE_SELECTION_CLASS) {
			// A blank or whitespace-only name falls back to the reference block's text.
			String text = PortUtils.getStateSelectorPortName(port);

			// State Selector - check for name override
			if (text.trim().isEmpty()) {
				// if name was empty, return the entity name
				text = BlockUtils.getBlockText(referenceBlock);
			}
			return text;
		}

		// anything else
		return PortUtils.getPortName(port);
	}

	/**
	 * Returns <code>true</code> if and only if the specified port of the specified
	 * block in the specified swimlane has any hidden endpoints.
	 * 
	 * @param diagram  the diagram to search
	 * @param blockId  the ID of the block
	 * @param portId   the ID of the port
	 * @param swimlane the swimlane identifier; connections without a swimlane
	 *                 count as swimlane 0
	 * 
	 * @return <code>true</code> if and only if the specified port of the specified
	 *         block in the specified swimlane has any hidden endpoints
	 */
	public static boolean isAnyConnectionHidden(Diagram diagram, long blockId, int portId, int swimlane) {
		Collection<Connection> connections = findConnections(diagram, blockId, portId);
		for (Connection connection : connections) {
			// Connections without a swimlane count as swimlane 0 here.
			int _swimlane = (connection.getSwimLane() == null ? 0 : connection.getSwimLane());
			
			if (_swimlane == swimlane) {
				// A connection counts as hidden when its continuation flag is set.
				if (connection.getContinuationFlag()) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Determines the bounds of all of the blocks on the specified diagram in screen
	 * coordinates.
	 * 
	 * @param diagram the diagram to evaluate
	 * 
	 * @return the bounds of the specified diagram
	 */
	public static Rectangle2D getBounds(Diagram diagram) {
		// This predicate includes every block.
		return getBounds(diagram, new Predicate<Block>() {
			
			@Override
			public boolean test(Block t) {
				return true;
			}
		});
	}

	/**
	 * Determines the bounds of the blocks on the specified diagram that match the
	 * specified predicate in screen coordinates.
	 * 
	 * @param diagram   the diagram to evaluate
	 * @param predicate selects the blocks to include
	 * 
	 * @return the bounds of the specified diagram
	 */
	public static Rectangle2D getBounds(Diagram diagram, Predicate<Block> predicate) {
		// An empty diagram gives an empty rectangle at the origin.
		if (diagram.getBlocks().isEmpty()) {
			return new Rectangle2D.Double();
		}

		// The bounds are built from block positions only, not block sizes. For example, blocks at
		// (10,20) and (110,70) give x 10, y 20, width 100 and height 50. A single block gives
		// width and height 0.
		double minX = Double.POSITIVE_INFINITY, minY = Double.POSITIVE_INFINITY, maxX = Double.NEGATIVE_INFINITY,
				maxY = Double.NEGATIVE_INFINITY;
		
		boolean hasBlock = false;

		for (Block block : diagram.getBlocks()) {
			
			if(!predicate.test(block)) {
				continue;
			}
			
			hasBlock = true;
			
			minX = Math.min(minX, block.getX());
			minY = Math.min(minY, block.getY());

			maxX = Math.max(maxX, block.getX());
			maxY = Math.max(maxY, block.getY());
		}

		// When no block passes the predicate, an empty rectangle at the origin is returned instead
		// of infinite bounds.
		if(!hasBlock) {
			return new Rectangle2D.Double();
		}
		
		return new Rectangle2D.Double(minX, minY, maxX - minX, maxY - minY);
	}

	/**
	 * Contains a connection and its invalidity type. {@link InvalidConnectionType}
	 */
	private static class InvalidConnection {
		// the connection that is invalid
		private Connection connection;

		// one of the invalid connection types
		private InvalidConnectionType invalidType;

		// key for detail txt in the resources bundle
		private String detailMessageResourceKey;

		public InvalidConnection(Connection c, InvalidConnectionType type) {
			connection = c;
			invalidType = type;
		}

		public InvalidConnection(Connection c, InvalidConnectionType type, String key) {
			this(c, type);

			detailMessageResourceKey = key;
		}

		public Connection getConnection() {
			return connection;
		}

		public InvalidConnectionType getType() {
			return invalidType;
		}

		public String getDetailMessageResourceKey() {
			return detailMessageResourceKey;
		}
	}

	/**
	 * Convenience class that stores the invalid connection type and its resource
	 * key.
	 */
	private enum InvalidConnectionType {
		/**
		 * The constructor flag decides whether clean removes a connection of this type (true) or
		 * only reports it (false).
		 */
		MISSING_ENDPOINT(true),
		INVALID_PORT_TYPE(true),
		MISMATCHING_DATA_TYPE(true),

		CIRCULAR_DEPENDENCY(false),
		FAN_IN(false),
		DUPLICATE(false),

		INVALID_SWIMLANE(true);

		private final boolean shouldRemove;

		InvalidConnectionType(boolean shouldRemove) {
			this.shouldRemove = shouldRemove;
		}

		public final boolean shouldRemove() {
			return shouldRemove;
		}

		/**
		 * The key is derived from the constant's name, so renaming a constant also changes which
		 * resource strings it uses.
		 */
		public final String getResourceKey() {
			return String.format("InvalidConnection.%s", name());
		}

		public final String getResourceString() {
			return ResourceManager.getInstance().getString(getResourceKey());
		}
	}

	/**
	 * Returns <code>true</code> if any connection exists from the specified 
	 * source block to the specified destination block in the specified diagram.
	 * 
	 * @param diagram             the diagram to search
	 * @param sourceBlockId       the ID of the source block
	 * @param destinationBlockId  the ID of the destination block
	 * 
	 * @return <code>true</code> if any connection exists from the specified source 
     *         block to the specified destination block in the specified diagram
	 */
	public static boolean areBlocksConnected(Diagram diagram, long sourceBlockId, long destinationBlockId) {
		for (Iterator<Connection> iter = diagram.getConnections().iterator(); iter.hasNext();) {
			Connection connection = iter.next();
			// Direction matters: only connections from the source block to the destination block
			// count.
			if (connection.getSource().getBlockId() == sourceBlockId && 
			    connection.getDestination().getBlockId() == destinationBlockId) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * If the diagram is a hybrid, sets the swimlane of the new block: I/O blocks
	 * are placed in the event section (0), all others in the specified swimlane.
	 * Otherwise the block is left unchanged.
	 * 
	 * @param diagram   the diagram
	 * @param block     the block to default
	 * @param swimlane  new default swimlane value
	 */
	public static void setSwimlaneForNewBlock(Diagram diagram, Block block, int swimlane) {
		if (isHybrid(diagram)) {
			// I/O blocks always go to swimlane 0. Blocks in non-hybrid diagrams keep their current
			// swimlane.
			int newSwimlane = BlockUtils.isInputOutputNode(block) ? 0 : swimlane;
			block.setSwimLane(newSwimlane);
		}
	}

	/**
	 * Gets the continuation text associated with a source port that has a
	 * continued connection coming from it
	 * 
	 * @param diagram the diagram containing the port
	 * @param blockId the block id for the source port
	 * @param portId the id of the source port
	 * @return the continuation text
	 */
	public static String getContinuationText(Diagram diagram, long blockId, int portId) 
	{
		//determine if a connection exists from the specified port in the specified block
		for (Iterator<Connection> iter = diagram.getConnections().iterator(); iter.hasNext();) {
			Connection connection = iter.next();
			
			// Only connections that start at this port are considered. The first one with non-null
			// text wins.
			if ((connection.getSource().getBlockId() == blockId  
              	    && connection.getSource().getPortId() == portId)
              	    && connection.getContinuationText() != null) {
				return connection.getContinuationText();
			}
		}
		
		return null;
	}
	
	/**
	 * Gets the list of all attribute IDs that have been assigned to a given diagram's blocks.
	 * Sorts the list low to high
	 * @param diagram the diagram to work with
	 * @return the list of used IDs.
	 */
	public static List<Integer> getUsedAttributeIds(Diagram diagram){
		List<Integer> results = new ArrayList<>();
		for (Block block : diagram.getBlocks()) {
			if (block.getAttrId() != null) 
			    results.add(block.getAttrId());
		}
		// The IDs are sorted in ascending order, and duplicate IDs are kept.
		Collections.sort(results);
		return results;
	}
	
	/**
	 * Gets all read only ports for a block in the specified diagram.
	 * If the block is not of class 536 then its dynamic ports are also
	 * included.
	 * 
	 * @param diagram the diagram to work with
	 * @param block the block to return results for
	 * 
	 * @return the list of ports marked as read only for the given block and diagram
	 */
	public static List<Port> getReadOnlyPorts(Diagram diagram, Block block){
		List<Port> readOnlyPorts = DiagramUtils.getConnectedPorts(diagram, block);
		
		// Dynamic ports are added to the connected ports for every block class except 536.
		if(block.getClassId() != ObjectType.ACTIVITY_CLASS) {
			readOnlyPorts.addAll(BlockUtils.getDynamicPorts(block));
		}
		
		return readOnlyPorts;
	}
}
