package com.rennovio.cct.ui.view.tabs.logicview.tool;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.domain.common.CCTError;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Connection;
import com.rennovio.cct.dataaccess.domain.diagram.Destination;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.dataaccess.domain.diagram.Source;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleResponseData;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.ui.common.data.ConnectionData;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.common.utils.DiagramUtils;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.util.refresh.SystemTreeRefresher;
import com.rennovio.cct.ui.view.tabs.logicview.Tomahawk;
import com.rennovio.cct.ui.view.tabs.logicview.edge.JCEdge;
import com.rennovio.cct.ui.view.tabs.logicview.edge.JCEdgeUI;
import com.rennovio.cct.ui.view.tabs.logicview.graph.JCGraph;
import com.rennovio.cct.ui.view.tabs.logicview.graph.JCSwingCanvas;
import com.rennovio.cct.ui.view.tabs.logicview.node.JCConnector;
import com.rennovio.cct.ui.view.tabs.logicview.node.JCNode;
import com.rennovio.dictionary.ObjectType;
import com.tomsawyer.drawing.TSConnector;
import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.graphicaldrawing.TSEConnector;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEObject;
import com.tomsawyer.graphicaldrawing.awt.TSEGraphics;
import com.tomsawyer.interactive.command.editing.TSEAddEdgeCommand;
import com.tomsawyer.interactive.swing.TSECursorManager;
import com.tomsawyer.interactive.swing.editing.tool.TSECreateEdgeTool;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import javax.swing.UIManager;

import org.apache.log4j.Logger;

/**
 * The first press on a connector picks the source, moves report whether the hovered target can be
 * joined, and a second press either draws a direct edge, inserts a converter block between both
 * ends, or offers to change one side's enum set.
 */
public class JCCreateEdgeTool extends TSECreateEdgeTool
{
	private static final Logger LOGGER = Logger.getLogger(JCCreateEdgeTool.class);

	private String BOOLEAN_TO_ENUM_GUID = "E9E4D93F-DE25-5F29-2F72-9E148458D025";
	private String ENUM_TO_BOOLEAN_GUID = "CA97EBD1-1792-6A12-D7E2-4D3BD51C8D93";
	/**
	 * -1 marks both an unknown block class and an unset port id.
	 */
	private int INVALID_DEFAULT_VALUE = -1;

	/**
	 * Defines two cursors:
	 * <table border = 1 cellPadding = 3>
	 * <tr> <td> Valid </td> <td> Invalid </td> </tr>
	 * <tr>
	 * <td> <img src = CreateEdge.32x32.gif/> </td>
	 * <td> <img src = ReconnectEdge.32x32.gif/> </td>
	 * </tr>
	 * </table>
	 */
	private boolean invalidCursors = false;
	/**
	 * Null while no connection is started; set on the first press on a connector.
	 */
	private TSConnector sourceConnector = null;
	private boolean valid = false;
	private boolean validConverter = false;
	private boolean mismatchedEnumCon = false;

	/**
	 * Results of updating the port properties.
	 */
	private enum UpdatePropertiesResult {
		/**
		 * OK and DEFAULT_VALUE_CHANGED both allow connecting; only FAILED stops it.
		 */
		OK, FAILED, DEFAULT_VALUE_CHANGED;
	}

	/**
	 * @see com.tomsawyer.interactive.swing.editing.tool.TSECreateEdgeTool#cancelAction()
	 */
	@Override
	public void cancelAction()
	{
		// Remove the status message.
		setConnectStatus(null);

		super.cancelAction();
	}

	/**
	 * Gets the previous status message that has been set for display.
	 * @return Previous status message.
	 */
	public String getConnectStatus()
	{
		return getTomahawk().getConnectionStatus();
	}

	/**
	 * Gets the Tomahawk for the tool's graph.
	 * @return Tomahawk for the tool's graph.
	 */
	public Tomahawk getTomahawk()
	{
		return ((JCGraph)getGraph()).getTomahawk();
	}

	/**
	 * @see com.tomsawyer.interactive.swing.editing.tool.TSECreateEdgeTool#getWorldPoint(java.awt.event.MouseEvent)
	 */
	@Override
	public TSConstPoint getWorldPoint(MouseEvent event)
	{
		// Uses the non-aligned point, the same as the hover and press handlers.
		return getNonalignedWorldPoint(event);
	}

	/**
	 * Invokes <tt>onMouseMoved()</tt>.
	 * @param event the current mouse event.
	 */
	public void onMouseDragged(MouseEvent event)
	{
		// Dragging is handled like moving, so validity and cursor keep updating during a drag.
		onMouseMoved(event);
	}

	/**
	 * Draws a line on the screen as the mouse is moved.
	 * @param event the current mouse event.
	 */
	@Override
	public void onMouseMoved(MouseEvent event)
	{
		// Exceptions are logged and not rethrown, so a failed check does not escape into event
		// dispatch.
		try
		{
			if(getTomahawk() == null)
			{
				return;
			}

			JCSwingCanvas swingCanvas = getTomahawk().getSwingCanvas();

			// Get the current point being hovered over.
			TSConstPoint point = new TSConstPoint(getNonalignedWorldX(event), getNonalignedWorldY(event));

			// Get the current hovered tomsawyer object.
			TSEObject object = getNodeAt(point, null);

			if(object == null)
			{
				setInvalidCursors();
			}

			// Before a source is chosen, leaving every start connector deactivates the tool. The
			// return skips super.onMouseMoved.
			if(getSourceNode() == null)
			{
				// Tool is waiting for source node.
				boolean disconnect = true;

				// If object is a node, check for connectors.
				if(object instanceof JCNode)
				{
					JCNode node = (JCNode)object;
					// false asks for a start connector; the end connector is requested with true,
					// as in onMousePressed.
					if(node.getNodeConnector(false, point) != null)
					{
						disconnect = false;
					}
				}

				if(disconnect)
				{
					// Disconnect tool when no nodes or connectors found.
					swingCanvas.getToolManager()
					.setActiveTool(swingCanvas.getToolManager().getDefaultTool());
					return;
				}
			}
			else
			{
				if(object instanceof JCNode)
				{
					JCNode node = (JCNode)object;

					JCConnector sourceCon = (JCConnector)getSourceConnector();
					JCConnector targetCon = node.getNodeConnector(true, point);

					setConnectStatus(null);
					// All three flags are cleared on every move over a node, so onMousePressed
					// never acts on the result of an earlier hover over a different connector.
					valid = false;
					validConverter = false;
					mismatchedEnumCon = false;

					if(sourceCon != null && targetCon != null)
					{
						ConnectionData connectionData = new ConnectionData(getTomahawk().getDiagram());
						connectionData.setSourceBlock(((JCNode)getSourceNode()).getBlock());
						connectionData.setDestinationBlock(node.getBlock());
						connectionData.setSourcePort(sourceCon.getPort());
						connectionData.setDestinationPort(targetCon.getPort());

						Connection potentialConnection = new Connection();
						potentialConnection.setSwimLane(getTomahawk().getGraph().getSwimLaneVisible());
						// The connect type is 2 from an input node to an output node, 1 from any
						// output node, and 0 otherwise. prepareConnection and the created edges
						// use the same rule, so keep the three in step.
						if(((JCNode)getSourceNode()).isInputNode() && node.isOutputNode())
						{
							potentialConnection.setConnectType(2);
						}
						else if(((JCNode)getSourceNode()).isOutputNode())
						{
							potentialConnection.setConnectType(1);
						}
						else
						{
							potentialConnection.setConnectType(0);
						}

						Source source = new Source();
						source.setBlockId(connectionData.getSourceBlock().getBlockId());
						source.setPortId(connectionData.getSourcePort().getPortId());
						potentialConnection.setSource(source);

						Destination destination = new Destination();
						destination.setBlockId(connectionData.getDestinationBlock().getBlockId());
						destination.setPortId(connectionData.getDestinationPort().getPortId());
						potentialConnection.setDestination(destination);
						connectionData.setConnection(potentialConnection);

						if(connectionData.isDestinationAnOutputInEventSection())
						{
							setConnectStatus(ResourceManager.getInstance().getString("edgeState.outputNodeInEventSection"));
							valid = false;
						}
						else if(connectionData.areBlocksBothOutputs())
						{
							setConnectStatus(ResourceManager.getInstance().getString("edgeState.output2output"));
							valid = false;
						}
						else if(connectionData.isStateOutputSource())
						{
							setConnectStatus(ResourceManager.getInstance().getString("edgeState.connectFromStateBlock"));
							valid = false;
						}
						else if(connectionData.isSourceAnOutputInEventSection())
						{
							setConnectStatus(ResourceManager.getInstance().getString("edgeState.feedbackInEvent"));
							valid = false;
						}
						else if(connectionData.isStateOutputDestinationInStateSection())
						{
							setConnectStatus(ResourceManager.getInstance().getString("edgeState.connect2StateBlock"));
							valid = false;
						}
						else if(connectionData.isSourceInputAndDestinationLastValueInStateSection())
						{
							setConnectStatus(ResourceManager.getInstance().getString("edgeState.input2lastValue"));
							valid = false;
						}
						else if(isAlreadyConnected(node, targetCon))
						{
							setConnectStatus(ResourceManager.getInstance().getString("edgeState.connectionAlreadyExists"));
							valid = false;
						}
						else
						{
							// Structural rules are checked first. A pair that can auto-translate
							// goes the converter route even if its data types differ; only
							// otherwise are data types and enum sets compared.
							if(!connectionData.canAutoTranslate())
							{
								valid = true;
								if(!connectionData.hasMatchingPortDataTypes())
								{
									setupConnectionStatusTooltip(sourceCon, targetCon);
									valid = false;
								}
								else if(connectionData.isSourceAndDestinationAreEnumPort()
										&& !connectionData.hasMatchingEnumSets())
								{
									// Mismatched enum sets still count as valid, so that a press
									// reaches the branch that offers to change one side's enum
									// set.
									valid = true;
									mismatchedEnumCon = true;
								}
							}
							else
							{
								valid = true;
								validConverter = true;
							}
						}
					}
				}

				// invalidCursors holds the validity last applied to the cursor, so the cursor is
				// only switched when the validity changes between moves rather than on every mouse
				// event.
				if(invalidCursors != valid)
				{
					if(valid)
					{
						setValidCursors();
					}
					else
					{
						setInvalidCursors();
					}
					invalidCursors = valid;
				}
			}

			super.onMouseMoved(event);
		}
		catch(Exception e)
		{
			LOGGER.error("JCCreateEdgeTool.onMouseMoved exception", e);
		}
	}

	/**
	 * Checks if ES can be changed or not and asks for permission.
	 * @param sourceCon
	 * @param targetCon
	 * @param connectionData
	 * @return
	 */
	private boolean joinMismatchedEnumSets(JCConnector sourceCon, JCConnector targetCon,
			ConnectionData connectionData)
	{
		// Both start as connected, so a port whose enum set cannot change is never treated as
		// free.
		boolean isSourcePortConnected = true;
		boolean isDestinationPortConnected = true;

		// Check if ES can be changed.
		int sourceBlockClass = connectionData.getSourceBlock().getClassId();
		int destinationBlockClass = connectionData.getDestinationBlock().getClassId();
		int sourcePortId = sourceCon.getPortId();
		int destinationPortId = targetCon.getPortId();

		// Find which ones are free to set and connect.
		boolean canSourceChangeEnumSet
		= BlockUtils.supportsEnumSetChange(sourceBlockClass, sourcePortId);
		boolean canDestinationChangeEnumSet
		= BlockUtils.supportsEnumSetChange(destinationBlockClass, destinationPortId);

		if(canSourceChangeEnumSet)
		{
			isSourcePortConnected = isAlreadyConnected(sourceCon);
		}
		if(canDestinationChangeEnumSet)
		{
			isDestinationPortConnected = isAlreadyConnected(targetCon);
		}

		DialogOption[] options = {DialogOption.CANCEL};

		boolean sourceEsCanChangeAndFree = canSourceChangeEnumSet && !isSourcePortConnected;
		boolean destinationEsCanChangeAndFree = canDestinationChangeEnumSet
		&& !isDestinationPortConnected;
		boolean bothPortsAreFree = !isSourcePortConnected && !isDestinationPortConnected;
		boolean bothESCanChange = canSourceChangeEnumSet && canDestinationChangeEnumSet;

		// The both-sides case is tested first; otherwise two free, changeable ports would only be
		// offered the source option. If neither side is changeable and free, no dialog is shown
		// and false is returned.
		if(bothESCanChange && bothPortsAreFree)
		{
			options = new DialogOption[] {
					DialogOption.CANCEL, DialogOption.SOURCE, DialogOption.DESTINATION
			};
			valid = true;
		}
		else if(sourceEsCanChangeAndFree)
		{
			valid = true;
			options = new DialogOption[] {
					DialogOption.CANCEL, DialogOption.SOURCE
			};
		}
		else if(destinationEsCanChangeAndFree)
		{
			valid = true;
			options = new DialogOption[] {
					DialogOption.CANCEL, DialogOption.DESTINATION
			};
		}
		else
		{
			valid = false;
		}

		// Prepare the dialog message.
		if(valid)
		{
			String sourceEnumSetName = DictionaryUtil.getEnumSetName(sourceCon.getEnumSetId());
			String destinationEnumSetName = DictionaryUtil.getEnumSetName(targetCon.getEnumSetId());

			StringBuilder message = new StringBuilder();
			message.append(ResourceManager.getInstance().getString("tomahawk.invalidConnection"));
			message.append(ResourceManager.getInstance().getString("tomahawk.reason"));
			message.append(ResourceManager.getInstance().getString("tomahawk.nonMatchingEnumSets"));
			message.append(ResourceManager.getInstance().getString("tomahawk.matchEnums"));
			if(sourceEnumSetName != null && destinationEnumSetName != null)
			{
				message.append("\n");
				message.append("\n");
				message.append(ResourceManager.getInstance().getString("tomahawk.source"));
				message.append(" ");
				message.append(sourceEnumSetName);
				message.append("\n");
				message.append(ResourceManager.getInstance().getString("tomahawk.destination"));
				message.append(" ");
				message.append(destinationEnumSetName);
			}
			DialogOption selectedOption = Dialogs.displayOptionDialog(
					null,
					ResourceManager.getInstance().getString("dialogs.confirm.title"),
					null,
					message.toString(),
					UIManager.getIcon("OptionPane.informationIcon"),
					options
			);

			// Cancel, or any other result such as closing the dialog, leaves the connection
			// unmade.
			if(selectedOption == DialogOption.SOURCE || selectedOption == DialogOption.DESTINATION)
			{
				valid = changeEnumSetsForConnectors(sourceCon, targetCon, selectedOption,
						connectionData);
			}
			else
			{
				valid = false;
			}
		}

		return valid;
	}

	/**
	 * Based on user's selection, we change either source or destination ES to be the same
	 * as the other and complete the connection.
	 * @param sourceCon
	 * @param targetCon
	 * @param selectedOption
	 * @param connectionData
	 * @return
	 */
	private boolean changeEnumSetsForConnectors(JCConnector sourceCon, JCConnector targetCon,
			DialogOption selectedOption, ConnectionData connectionData)
	{
		UpdatePropertiesResult resStates = UpdatePropertiesResult.FAILED;

		// Update local system and send to HW.
		resStates = updateProperties(sourceCon, targetCon, selectedOption);

		// Connect alteration based on job results and return status.
		boolean isValid;
		// On FAILED nothing is connected locally. DEFAULT_VALUE_CHANGED still connects but tells
		// the user the default was replaced.
		if(resStates == UpdatePropertiesResult.FAILED)
		{
			isValid = false;
		}
		else
		{
			connectTwoMismatchedConnectors(connectionData, selectedOption);

			if(resStates == UpdatePropertiesResult.DEFAULT_VALUE_CHANGED)
			{
				Dialogs.displayMessage(
						ResourceManager.getInstance().getString("tomahawk.matchEnums.changeDefaultValue"));
			}

			isValid = true;
		}

		return isValid;
	}

	/**
	 * Alters only one of two mismatched ES-ports at the local system and in HW.
	 * @param sourceCon
	 * @param targetCon
	 * @param selectedOption
	 * @return
	 */
	private UpdatePropertiesResult updateProperties(JCConnector sourceCon, JCConnector targetCon,
			DialogOption selectedOption)
	{
		if(selectedOption == DialogOption.SOURCE)
		{
			// The first argument is the connector that changes; the second supplies the enum set.
			// SOURCE therefore changes the source to the destination's set.
			return updateProperties(sourceCon, targetCon);
		}
		else if(selectedOption == DialogOption.DESTINATION)
		{
			return updateProperties(targetCon, sourceCon);
		}
		return UpdatePropertiesResult.FAILED;
	}

	/**
	 * Updates a node based on mismatched ES selection by user and return if all goes well.
	 * @param connectorToChange
	 * @param referenceConnector
	 * @return
	 */
	private UpdatePropertiesResult updateProperties(JCConnector connectorToChange,
			JCConnector referenceConnector)
	{
		UpdatePropertiesResult result = UpdatePropertiesResult.OK;

		// Update local data and send to HW.
		int portClass = connectorToChange.getPort().getClassId();
		int enumSetIdToChange = referenceConnector.getEnumSetId();
		String portReference = connectorToChange.getPort().getReference();

		// Set as correct enum set and set correct default.
		if(!(connectorToChange.getSystemNode().getDefaultValue() instanceof EnumDataType))
		{
			// Exit gracefully.
			return UpdatePropertiesResult.FAILED;
		}

		// -1 is used when the default has no member value. If the new set does not accept the
		// member, the first key of the new set replaces it.
		int enumMemberId = -1;
		if(connectorToChange.getSystemNode().getDefaultValue().getOptionData().getValue() != null)
		{
			enumMemberId
			= connectorToChange.getSystemNode().getDefaultValue().getOptionData().getValue();
		}

		if(!DictionaryUtil.isEnumMemberInSet(enumSetIdToChange, enumMemberId))
		{
			// Found default value does not exist in new enum set.
			// Need to change default value first.
			result = UpdatePropertiesResult.DEFAULT_VALUE_CHANGED;
			// Set a valid member id from new enum set.
			enumMemberId = DictionaryUtil.getFirstKeyFromEnumSet(enumSetIdToChange);
		}

		// The new enum data is put on a clone, and the clone is what gets written to the port.
		ViewProperty defaultValueProperty
		= (ViewProperty)connectorToChange.getSystemNode().getDefaultDataProperty().clone();

		Data data = new Data();
		CCTEnum enumData = new CCTEnum();
		enumData.setSet(enumSetIdToChange);
		String defaultValueString = Integer.toString(enumMemberId);
		enumData.setContent(defaultValueString);
		data.setEnum(enumData);
		defaultValueProperty.setData(data);

		WritePropertyMultipleResponseData resData
		= ServiceUtil.writePropertyValue(portReference, defaultValueProperty,
				Integer.valueOf(portClass));

		// A missing response or any non-zero status counts as FAILED, even when the default value
		// was changed.
		if(resData == null || resData.getStatusCode() != 0)
		{
			result = UpdatePropertiesResult.FAILED;
		}
		return result;
	}

	/**
	 * Connects the mismatched connectors after updating source/destination ES to match the
	 * corresponding other end.
	 * @param connectionData
	 * @param selectedOption
	 */
	private void connectTwoMismatchedConnectors(ConnectionData connectionData,
			DialogOption selectedOption)
	{
		Connection potentialConnection = connectionData.getConnection();

		// Set as correct enum set in the local object.
		Diagram diagram = getTomahawk().getDiagram();

		// These placeholders are never used for a lookup, because this method is only reached
		// after SOURCE or DESTINATION was chosen.
		Long blockIdToChange = Long.MIN_VALUE;
		Integer portIdToChange = Integer.MIN_VALUE;
		Integer enumSetToChange = Integer.MIN_VALUE;

		// Find the port to change.
		if(selectedOption == DialogOption.SOURCE)
		{
			blockIdToChange = connectionData.getSourceBlock().getBlockId();
			portIdToChange = connectionData.getSourcePort().getPortId();
			enumSetToChange = connectionData.getDestinationPort().getEnumSetId();
		}
		else if(selectedOption == DialogOption.DESTINATION)
		{
			blockIdToChange = connectionData.getDestinationBlock().getBlockId();
			portIdToChange = connectionData.getDestinationPort().getPortId();
			enumSetToChange = connectionData.getSourcePort().getEnumSetId();
		}

		Port changedPort = DiagramUtils.findPort(
				diagram.getBlocks(),
				blockIdToChange.longValue(),
				portIdToChange.intValue()
		);
		// The local port is given the same enum set that was written to HW. The port and block
		// change flags mark them for writeDiagram.
		changedPort.setEnumSetId(enumSetToChange);
		changedPort.setModifiedPort(Boolean.TRUE);

		Block changedBlock = DiagramUtils.findBlock(diagram.getBlocks(), blockIdToChange.longValue());
		changedBlock.setPortChange(Boolean.TRUE);

		// Connect to persistence layer and local model.
		DiagramUtils.addUnsafeConnection(diagram, potentialConnection);

		CCTError error = ServiceUtil.writeDiagram(diagram);

		// The cache is reset after the write so later reads, including isAlreadyConnected, see the
		// new connection. The changed block's own diagram (class 536) or its ancestor diagram
		// (input/output classes) is reset as well.
		DiagramCache.getInstance().reset(diagram.getParentRef());

		int blockClassId = changedBlock.getClassId();
		if(blockClassId == 536)
		{
			DiagramCache.getInstance().reset(changedBlock.getReference());
		}
		else if(BlockUtils.isInputOrOutputClass(blockClassId))
		{
			SystemNode diagramNode
			= SystemNodeCollection.getInstance().findNodeFromItemId(diagram.getParentRef());
			DiagramCache.getInstance().reset(diagramNode.getAncestorDiagramNode());
		}

		// A null error code counts as success. The system is marked as needing a save whatever the
		// outcome.
		int code = 0;
		if(error.getCode() != null)
		{
			code = error.getCode().intValue();
			// Show error if persistence fails...
			if(code != 0)
			{
				Dialogs.displayError(error.getContent());
			}
		}

		CCTContext.getContext().getSystem().setSaveRequired(true);
	}

	/**
	 * Returns if the port-point passed to this function is already connected or not.
	 * @param referenceConnector
	 * @return True if connected. False otherwise.
	 */
	private boolean isAlreadyConnected(JCConnector referenceConnector)
	{
		int blockClassId = referenceConnector.getOwnerJCNode().getBlock().getClassId();

		// A block class of -1 counts as connected, so its enum set is never offered for change.
		if(blockClassId == INVALID_DEFAULT_VALUE)
		{
			return true;
		}

		boolean isActivityClass = blockClassId == 536;
		boolean isInputOrOutputClass = BlockUtils.isInputOrOutputClass(blockClassId);

		String nodeReference = referenceConnector.getSystemNode().getAncestorDiagramNode();

		// Read local blocks for this diagram.
		Diagram diagram = DiagramCache.getInstance().getDiagram(nodeReference);

		// For class 536 the connector's own system node identifies the block; for others the
		// owning node's does.
		SystemNode requestingBlockSystemNode = isActivityClass
		? referenceConnector.getSystemNode() : referenceConnector.getOwnerJCNode().getSystemNode();

		long requestingBlockId = requestingBlockSystemNode.getObjectId();

		boolean isConnected = false;

		List<Integer> portsToCheck = new ArrayList<Integer>(2);
		// Which port ids are checked depends on the class. Input ports of class 536 check 663,
		// output ports check 663 and 513, input/output blocks check every port, and others check
		// only this connector's port.
		if(isActivityClass)
		{
			int portClassId = referenceConnector.getClassId();
			if(BlockUtils.isInputClass(portClassId))
			{
				portsToCheck.add(Integer.valueOf(663));
			}
			else if(BlockUtils.isOutputClass(portClassId))
			{
				portsToCheck.add(Integer.valueOf(663));
				portsToCheck.add(Integer.valueOf(513));
			}
		}
		else if(isInputOrOutputClass)
		{
			Block block = referenceConnector.getOwnerJCNode().getBlock();
			if(block.getPorts() != null)
			{
				for(Port port : block.getPorts())
				{
					portsToCheck.add(port.getPortId());
				}
			}
		}
		else
		{
			portsToCheck.add(Integer.valueOf(referenceConnector.getPortId()));
		}

		for(Integer currentPort : portsToCheck)
		{
			if(DiagramUtils.hasConnections(diagram, requestingBlockId, currentPort.intValue()))
			{
				return true;
			}
		}

		// Blocks of class 536 and input/output classes also appear in the parent diagram under
		// other ids. Input/output use the diagram node's object id with the block's attribute id
		// as port; class 536 uses its block id and the connector's port id.
		int requestingPortId = INVALID_DEFAULT_VALUE;

		if(isActivityClass || isInputOrOutputClass)
		{
			String parentItem = referenceConnector.getSystemNode().getParentItemId();

			String parentDiagramReference
			= SystemNodeCollection.getInstance().findNodeFromItemId(parentItem).getAncestorDiagramNode();

			Diagram parentDiagram = DiagramCache.getInstance().getDiagram(parentDiagramReference);

			if(isInputOrOutputClass)
			{
				requestingBlockId
				= SystemNodeCollection.getInstance().findNodeFromItemId(nodeReference).getObjectId();

				requestingPortId = referenceConnector.getOwnerJCNode().getBlock().getAttrId();
			}
			else
			{
				requestingBlockId = referenceConnector.getOwnerJCNode().getBlock().getBlockId();

				requestingPortId = referenceConnector.getPortId();
			}

			isConnected = DiagramUtils.hasConnections(parentDiagram, requestingBlockId, requestingPortId);
		}

		return isConnected;
	}

	/**
	 * Returns if the target connector already has a visible incoming edge or not.
	 *
	 * @param node
	 *            Target node (of a possible connection).
	 * @param targetCon
	 *            Possible target connector candidate.
	 * @return true if the target connector is already connected.
	 */
	private boolean isAlreadyConnected(JCNode node, JCConnector targetCon)
	{
		TSEEdge edge;
		Iterator<TSEEdge> iter = node.inEdges().iterator();
		while(iter.hasNext())
		{
			edge = iter.next();
			// Only visible edges into this exact target connector count; a hidden edge does not
			// stop a new connection.
			if(edge.getTargetConnector() == targetCon && edge.isVisible())
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Based on the two connectors, writes a suitable tooltip message about non-matching data types.
	 *
	 * @param source
	 *            Source connector.
	 * @param target
	 *            Target/destination connector.
	 */
	private void setupConnectionStatusTooltip(JCConnector source, JCConnector target)
	{
		String sourceDt = DictionaryUtil.getEnumItem(EnumSetConstants.DATA_TYPE_ENUM_SET, source.getDataType());
		String destDt = DictionaryUtil.getEnumItem(EnumSetConstants.DATA_TYPE_ENUM_SET, target.getDataType());

		getTomahawk().setConnectionStatus(
				ResourceManager.getInstance().getString("tomahawk.nonMatchingDatatypes"),
				sourceDt,
				destDt
		);
	}

	/**
	 * @see com.tomsawyer.interactive.swing.editing.tool.TSECreateEdgeTool#onMousePressed(java.awt.event.MouseEvent)
	 */
	@Override
	public void onMousePressed(MouseEvent event)
	{
		try
		{
			JCSwingCanvas swingCanvas = getTomahawk().getSwingCanvas();

			// Get the current point being hovered over.
			TSConstPoint point = new TSConstPoint(getNonalignedWorldX(event), getNonalignedWorldY(event));
			// A double click cancels any pending connection.
			if(event.getClickCount() > 1)
			{
				// Double clicking mouse cancels the tool action.
				cancelAction();
				repaintAfterConnection();
			}
			else
			{
				TSEConnector con;
				// Get the current hovered tomsawyer object.
				TSEObject object = getNodeAt(point, null);

				if(getSourceNode() == null)
				{
					// Set connector to null, there is no source node.
					sourceConnector = null;
				}
				// If the rendered object is a node, search for a connector.
				if(object instanceof JCNode)
				{
					// Get the source node from the action event.
					JCNode node = (JCNode)object;
					boolean input = false;

					// The flag picks which end is searched: false for the first press, true once a
					// source connector is held.
					if(sourceConnector != null)
					{
						// We have already chosen a start connector, we need to get the
						// end point connector.
						input = true;
					}
					// Get the connector at the point.
					con = node.getNodeConnector(input, point);

					// Make sure all edges and nodes are de-selected.
					getTomahawk().getGraph().selectAll(false);
					if(con != null)
					{
						// The first press lets the base tool start the edge. The connector is kept
						// both here and in the base tool.
						if(sourceConnector == null)
						{
							// Start the connection process.
							super.onMousePressed(event);

							// Set the source connector.
							sourceConnector = con;
							setSourceConnector(con);
							setInvalidCursors();

							repaintAfterConnection();
							swingCanvas.addInvalidRegion(node);
							swingCanvas.repaintNow();
						}
						else if(node != sourceConnector.getOwner() && validConverter && valid)
						{
							// End the connection process.
							// Create a new edge between the two nodes.
							JCEdge edge;

							JCNode snode
							= (JCNode)sourceConnector.getOwner();
							JCConnector sourceCon = (JCConnector)getSourceConnector();
							JCConnector targetCon = node.getNodeConnector(true, point);

							// The default tool is restored before the converter block and its two
							// edges are created.
							swingCanvas.switchTool(swingCanvas.getDefaultTool());

							// Create converter block depending on from block datatype
							Double x = Double.parseDouble(Double.toString(snode.getLocalCenterX() + 100));
							Double y = Double.parseDouble(Double.toString(snode.getLocalCenterY()));
							JCNode newNode = null;

							List<Long> newBlocks = new ArrayList<Long>(1);

							// Data type 1 copies the BOOLEAN_TO_ENUM_GUID template and 9 copies
							// the ENUM_TO_BOOLEAN_GUID one. newBlocks collects the created block
							// ids for saveAndRefreshWindow.
							if(sourceCon.getDataType() == 1)
							{
								newNode = swingCanvas.copyDatabaseNode(BOOLEAN_TO_ENUM_GUID, x, y,
										1, newBlocks);
							}
							else if(sourceCon.getDataType() == 9)
							{
								newNode = swingCanvas.copyDatabaseNode(ENUM_TO_BOOLEAN_GUID, x, y,
										1, newBlocks);
							}

							Long sourceBlockId = snode.getBlock().getBlockId();
							Long destBlockId = node.getBlock().getBlockId();
							Long converterBlockId = newNode.getBlock().getBlockId();

							// Nodes are looked up again by block id after the copy instead of
							// reusing snode and node.
							JCNode sourceNode
							= getTomahawk().findMatchingNode(sourceBlockId);
							JCNode destNode
							= getTomahawk().findMatchingNode(destBlockId);
							JCNode converterNode
							= getTomahawk().findMatchingNode(converterBlockId);

							// Set the correct connector in position 0 and position 1.
							JCConnector tempCon;
							JCConnector converterSourceCon = null;
							JCConnector converterTargetCon = null;
							// Classes 530 and 528 are the converter's input, 529 and 531 its
							// output. For 528 and 529, port 0 takes the source's enum set and port
							// 1 the target's.
							for(Iterator<JCConnector> iter = converterNode.connectors().iterator();
							iter.hasNext();)
							{
								tempCon = iter.next();

								// input connector
								if(tempCon.getClassId() == ObjectType.INPUT_BOOL_BLOCK_CLASS)
								{
									converterSourceCon = tempCon;
									continue;
								}
								// Input connector whose enum set follows the source.
								else if(tempCon.getClassId() == ObjectType.INPUT_ENUM_BLOCK_CLASS)
								{
									converterSourceCon = tempCon;
									// Update the block port.
									Block updatedBlock = converterNode.getBlock();
									updatedBlock.setBlockChange(Boolean.TRUE);
									Port port = updatedBlock.getPorts().get(0);
									updatedBlock.setPortChange(Boolean.TRUE);
									port.setEnumSetId(sourceCon.getEnumSetId());
									port.setModifiedPort(Boolean.TRUE);
									continue;
								}
								// Output connector whose enum set follows the target.
								else if(tempCon.getClassId() == ObjectType.OUTPUT_ENUM_BLOCK_CLASS)
								{
									converterTargetCon = tempCon;
									// Update the block port.
									Block updatedBlock = converterNode.getBlock();
									updatedBlock.setBlockChange(Boolean.TRUE);
									Port port = updatedBlock.getPorts().get(1);
									updatedBlock.setPortChange(Boolean.TRUE);
									port.setEnumSetId(targetCon.getEnumSetId());
									port.setModifiedPort(Boolean.TRUE);
									continue;
								}
								// output connector
								else if(tempCon.getClassId() == ObjectType.OUTPUT_BOOL_BLOCK_CLASS)
								{
									converterTargetCon = tempCon;
									continue;
								}
							}

							getTomahawk().getDiagram().setConnectionChange(true);

							// create connection between from block and converter block
							TSEAddEdgeCommand command
							= new TSEAddEdgeCommand(
									sourceNode, converterNode, new LinkedList<>(), new JCEdgeUI()
							);
							swingCanvas.getCommandManager().transmit(command);
							edge = null;
							if(command.getEdge() instanceof JCEdge)
							{
								edge = (JCEdge)command.getEdge();
							}

							// Connect source to converter block input
							List edgeList = converterNode.inEdges();
							JCEdge tedge;
							for(ListIterator<JCEdge> iter2 = edgeList.listIterator();
							iter2.hasNext();)
							{
								Object obj = iter2.next();
								if(obj instanceof JCEdge)
								{
									tedge = (JCEdge)obj;
									if(tedge == edge)
									{
										tedge.setSourceConnector(sourceCon);
										tedge.setTargetConnector(converterSourceCon);
										break;
									}
								}
							}
							edge.setSwimLane(getTomahawk().getGraph().getSwimLaneVisible());
							// Type 1 is set only for an output source; otherwise the edge keeps
							// whatever type it was created with.
							if(((JCNode)edge.getSourceNode()).isOutputNode())
							{
								edge.setConnectionType(1);
							}

							// create connection between converter block output and dest block
							command = new TSEAddEdgeCommand(converterNode, destNode, new LinkedList<>(),
									new JCEdgeUI());
							swingCanvas.getCommandManager().transmit(command);
							edge = null;
							if(command.getEdge() instanceof JCEdge)
							{
								edge = (JCEdge)command.getEdge();
							}

							// Connect converter block output to destination
							edgeList = destNode.inEdges();
							for(ListIterator<TSEEdge> iter = edgeList.listIterator();
							iter.hasNext();)
							{
								Object obj = iter.next();
								if(obj instanceof JCEdge)
								{
									tedge = (JCEdge)obj;
									if(tedge == edge)
									{
										tedge.setSourceConnector(converterTargetCon);
										tedge.setTargetConnector(targetCon);
										break;
									}
								}
							}
							edge.setSwimLane(getTomahawk().getGraph().getSwimLaneVisible());

							swingCanvas.saveAndRefreshWindow(newBlocks);
						}
						else if(node != sourceConnector.getOwner() && valid)
						{
							// End the connection process.
							// Create a new edge between the two nodes.
							JCNode snode;
							TSEAddEdgeCommand command;

							if(mismatchedEnumCon)
							{
								JCConnector sourceCon = (JCConnector)getSourceConnector();
								JCConnector targetCon = node.getNodeConnector(true, point);

								ConnectionData connectionData
								= prepareConnection(sourceCon, node, targetCon);

								// Ask for enum set change (if available).
								boolean isConnected
								= joinMismatchedEnumSets(sourceCon, targetCon, connectionData);

								if(isConnected)
								{
									SystemTreeRefresher<Object> refresher
									= new SystemTreeRefresher<Object>();
									refresher.refresh(null, null);
								}

								// Cleared whether or not the user accepted, so the next press is
								// judged afresh.
								mismatchedEnumCon = false;
							}
							else
							{
								snode = (JCNode)sourceConnector.getOwner();

								command = new TSEAddEdgeCommand(snode, node, new LinkedList<>(),
										new JCEdgeUI());

								setSourceConnector(con);
								getTomahawk().getDiagram().setConnectionChange(Boolean.TRUE);
								getSwingCanvas().getCommandManager().transmit(command);
								// The command joins nodes only, so the swim lane, connectors and
								// connection type are set on the new edge afterwards.
								if(command.getEdge() instanceof JCEdge)
								{
									JCEdge edge = (JCEdge)command.getEdge();
									edge.setSwimLane(getTomahawk().getGraph().getSwimLaneVisible());
									edge.setSourceConnector(sourceConnector);
									edge.setTargetConnector(con);
									if(((JCNode)edge.getSourceNode()).isInputNode()
											&& ((JCNode)edge.getTargetNode()).isOutputNode())
									{
										edge.setConnectionType(2);
									}
									else if(((JCNode)edge.getSourceNode()).isOutputNode())
									{
										edge.setConnectionType(1);
									}
									else
									{
										edge.setConnectionType(0);
									}
								}

								// Reset the connector.
								sourceConnector = null;
								setSourceNode(null);

								/* In order to avoid wrong cursors and to allow event propagation to other
								 * components (such as JTree for instance), switch to previous tool. */
								JCSwingCanvas gw = getTomahawk().getSwingCanvas();
								gw.switchTool(gw.getDefaultTool());

								// Refresh the palette tree panel in order to show additional diagram.
								getTomahawk().getPaletteTreePanel().refreshCurrentNode(false);
							}
						}
					}
				}
				else
				{
					// Cancel connection process if no suitable cursor found.
					cancelAction();
					repaintAfterConnection();
				}
			}
		}
		catch(Exception e)
		{
			LOGGER.error("JCCreateEdgeTool.onMousePressed exception", e);
		}
	}

	/**
	 * For two connectors and using data from JCCreateEdgeTool, prepares the
	 * connection set.
	 * @param sourceCon
	 * @param targetCon
	 * @return
	 */
	private ConnectionData prepareConnection(JCConnector sourceCon, JCNode node, JCConnector targetCon)
	{
		Diagram diagram = getTomahawk().getDiagram();

		ConnectionData connectionData = new ConnectionData(diagram);
		connectionData.setSourceBlock(((JCNode)getSourceNode()).getBlock());
		connectionData.setDestinationBlock(node.getBlock());
		connectionData.setSourcePort(sourceCon.getPort());
		connectionData.setDestinationPort(targetCon.getPort());

		// Set all other required data.
		Connection potentialConnection = new Connection();
		potentialConnection.setSwimLane(getTomahawk().getGraph().getSwimLaneVisible());
		if(((JCNode)getSourceNode()).isInputNode() && node.isOutputNode())
		{
			potentialConnection.setConnectType(2);
		}
		else if(((JCNode)getSourceNode()).isOutputNode())
		{
			potentialConnection.setConnectType(1);
		}
		else
		{
			potentialConnection.setConnectType(0);
		}

		Long sourceBlockId = connectionData.getSourceBlock().getBlockId();
		Integer sourcePortId = Integer.valueOf(connectionData.getSourcePort().getPortId());
		Source source = new Source();
		source.setBlockId(sourceBlockId);
		source.setPortId(sourcePortId);
		potentialConnection.setSource(source);

		// Set continuation flag and text.
		boolean isHidden =
				DiagramUtils.isAnyConnectionHidden(diagram, sourceBlockId.longValue(),
						sourcePortId.intValue(), potentialConnection.getSwimLane());
		// If a connection from the same source port is hidden in the visible swim lane, the new
		// one is marked as a continuation and reuses that port's continuation text.
		if(isHidden)
		{
			potentialConnection.setContinuationFlag(Boolean.TRUE);
			String continuationText =
					DiagramUtils.getContinuationText(diagram, sourceBlockId.longValue(),
							sourcePortId.intValue());
			potentialConnection.setContinuationText(continuationText);
		}

		Destination destination = new Destination();
		destination.setBlockId(connectionData.getDestinationBlock().getBlockId());
		destination.setPortId(connectionData.getDestinationPort().getPortId());
		potentialConnection.setDestination(destination);

		connectionData.setConnection(potentialConnection);

		return connectionData;
	}

	/**
	 * Ignores mouse release events.
	 * @param event the current mouse event.
	 */
	public void onMouseReleased(MouseEvent event)
	{
		// Ignored.
	}

	public void onMouseWheelMoved(MouseWheelEvent e)
	{
		MouseWheelUtils.onMouseWheelMoved(this, e);
	}

	/**
	 * Paints the current line for the edge.
	 * @param graphics the current graphics context.
	 */
	@Override
	public void paint(TSEGraphics graphics)
	{
		// The line color.
		Color color = graphics.getColor();
		// The pending line is drawn in black, and the caller's colour is restored so later
		// painting is unaffected.
		graphics.setColor(Color.black);
		super.paint(graphics);
		// Reset to the old color.
		graphics.setColor(color);
	}

	/**
	 * Sets the message that is displayed in the status bar.
	 * @param reason the select reason.
	 */
	public void setConnectStatus(String reason)
	{
		getTomahawk().setConnectionStatus(reason, null, null);
	}

	/**
	 * Repaints the graph after a connection process is complete.
	 */
	private void repaintAfterConnection()
	{
		JCSwingCanvas swingCanvas = getTomahawk().getSwingCanvas();
		// The canvas is invalidated and redrawn in full, so no part of the pending line remains on
		// screen.
		swingCanvas.invalidate();
		swingCanvas.updateInvalidRegion();
		swingCanvas.drawGraph();
		swingCanvas.repaint();
	}

	/**
	 * Sets the invalid cursors for the edge connection.
	 */
	private void setInvalidCursors()
	{
		setCursor(TSECursorManager.getCursor("ReconnectEdge.32x32", 0));
	}

	/**
	 * Sets the valid cursors for the edge connection.
	 */
	private void setValidCursors()
	{
		setCursor(TSECursorManager.getCursor("CreateEdge.32x32", 0));
	}
}
