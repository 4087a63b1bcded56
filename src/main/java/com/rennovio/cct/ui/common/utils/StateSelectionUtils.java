/*
 * Reads the state selector's commissioning view into a cached list of input and output state
 * tables in priority order, and answers UI queries from that cache. readStateSelectionView fetches
 * the view, takes input tables from group 4 and output tables from group 6, and obtains the
 * exposed ports list and the inputs-in-control values from the view or from a separate property
 * read. It then orders the tables, inputs first and then outputs, and builds each output's display
 * text from the input it points to. The static fields connectedPorts and
 * combinedTableInPriorityOrder are shared state: getCurrentValues and getCurrentStateGeneratorText
 * only see what the last read stored, and dispose resets both. Port ids of 8000 and above are
 * treated as outputs and lower ids as inputs, and the naming methods walk connections in the
 * control sequence diagram.
 */
package com.rennovio.cct.ui.common.utils;

import com.rennovio.cct.dataaccess.daService.SystemAndDiagramService;
import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DataTypeFactory;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.LongPointer;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.CCTConstants;
import com.rennovio.cct.dataaccess.domain.diagram.Connection;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.dataaccess.domain.service.ServiceAccessException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.view.View;
import com.rennovio.cct.dataaccess.domain.view.ViewData;
import com.rennovio.cct.dataaccess.domain.view.ViewGroup;
import com.rennovio.cct.dataaccess.domain.view.ViewObject;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.domain.view.ViewSubGroup;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.dictionary.ObjectType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class StateSelectionUtils
{
	private static final Logger LOGGER = Logger.getLogger(StateSelectionUtils.class);
	/**
	 * Computed lazily by the first readStateSelectionView and kept until dispose; while it is
	 * null, getCurrentStateGeneratorText returns an empty string.
	 */
	private static List<Port> connectedPorts;
	/**
	 * View type passed to getView to request the commissioning view.
	 */
	private static final int COMMISSIONING_VIEW_TYPE = 0;
	/**
	 * Replaced as a whole at the end of a read that gets past the view checks, so an early return
	 * leaves the previous list visible to readers; dispose clears it in place instead.
	 */
	private static ArrayList<StateTableData> combinedTableInPriorityOrder = new ArrayList<StateTableData>();
	/**
	 * The state lives in static fields, so every caller of getInstance shares the same cache.
	 */
	private static final StateSelectionUtils INSTANCE = new StateSelectionUtils();

	public static final StateSelectionUtils getInstance()
	{
		return INSTANCE;
	}

	/**
	 * Builds the table list in a local variable and publishes it only at the end. A failed service
	 * lookup, missing view data or a view count other than one returns early without touching the
	 * cached list.
	 */
	public void readStateSelectionView()
	{
		ArrayList<StateTableData> localInPriorityOrder = new ArrayList<StateTableData>();

		// Besides returning the ports, this call copies the connected nodes' default and current
		// values into the port nodes, so it runs once per dispose cycle.
		if (connectedPorts == null)
		{
			connectedPorts = getConnectedPortsForStateSelector();
		}

		SystemAndDiagramService service = null;
		try
		{
			service = ServiceFactory.getInstance().getSystemService();
		}
		catch (ServiceAccessException e)
		{
			LOGGER.error("Unable to load state selector data", e);
			return;
		}

		SystemNode stateSelectorNode = SystemNodeCollection.getInstance().getStateSelectorNode();

		// The edit flag comes from the UI context, so the view reflects the current editing mode.
		ViewData viewData = service.getView(new DefaultIdentifier(stateSelectorNode.getItemId()),
				ServiceUtil.createRequestHeader(), stateSelectorNode.getInstanceClass(), "1.0",
				23, Integer.valueOf(COMMISSIONING_VIEW_TYPE), CCTContext.getContext().isEditMode());

		if (viewData == null)
		{
			LOGGER.error(ResourceManager.getInstance().getString("gbdv.loadDetailError"));
			return;
		}
		if (viewData.getObject() == null)
		{
			LOGGER.error(ResourceManager.getInstance().getString("gbdv.loadDetailError"));
			return;
		}

		Collection viewsRet = viewData.getObject().getView();
		if (viewsRet != null)
		{
			// More than one view cannot be mapped to a single selector, so anything but exactly
			// one aborts the read.
			if (viewsRet.size() != 1)
			{
				LOGGER.error("Expected exactly 1 view. Instead, got: " + viewsRet.size() + " views");
				return;
			}
			View retView = (View) viewsRet.toArray()[0];

			// get all data
			Collection<ViewGroup> groupList = retView.getGroup();

			Collection outputTables = null;
			Collection inputTables = null;
			CCTEnum[] exposedPortsList = null;
			IntegerPointer[] inputsInControl = null;

			// Groups other than 4 and 6 are scanned for properties 3630 (inputs in control) and
			// 3184 (exposed ports); if several groups carry the same property, the last one seen
			// wins.
			if ((groupList != null) && (groupList.size() > 0))
			{
				Iterator<ViewGroup> iter = groupList.iterator();

				while (iter.hasNext())
				{
					ViewGroup group = iter.next();
					int groupId = group.getId();
					// group 4 holds the input tables, group 6 the output tables
					if (groupId == 4)
					{
						inputTables = group.getObject();
					}
					else if (groupId == 6)
					{
						outputTables = group.getObject();
					}
					else
					{
						// other groups may carry the two properties
						// EXPOSED_PORTS_LIST and INPUTS_IN_CONTROL
						Iterator<ViewSubGroup> subIt = group.getSubGroup().iterator();
						while (subIt.hasNext())
						{
							ViewSubGroup subGroup = subIt.next();
							Iterator<ViewProperty> propIt = subGroup.getProperty().iterator();
							while (propIt.hasNext())
							{
								ViewProperty propObj = propIt.next();
								if (propObj.getId() == 3630)
								{
									inputsInControl = getInputsInControlData(propObj.getData());
								}
								else if (propObj.getId() == 3184)
								{
									exposedPortsList = getExposedPortsListData(propObj.getData());
								}
							}
						}
					}
				}
			}

			// Only the properties not found in the view are requested. A property missing from the
			// returned map stays null, ordering is then skipped, and an empty list is still
			// published at the end.
			if ((inputsInControl == null) || (exposedPortsList == null))
			{
				// need to read more data
				List<Integer> propertiesToRead = new ArrayList<Integer>(2);
				if (inputsInControl == null)
				{
					propertiesToRead.add(3630);
				}
				if (exposedPortsList == null)
				{
					propertiesToRead.add(3184);
				}

				Map<Integer, Data> propertyDataMap = ServiceUtil.readPropertyValues(stateSelectorNode.getItemId(), propertiesToRead.toArray(new Integer[propertiesToRead.size()]));
				Data inputsInControlData = propertyDataMap.get(3630);
				if (inputsInControlData != null)
				{
					inputsInControl = getInputsInControlData(inputsInControlData);
				}
				Data exposedPortsListData = propertyDataMap.get(3184);
				if (exposedPortsListData != null)
				{
					exposedPortsList = getExposedPortsListData(exposedPortsListData);
				}
			}

			// put the tables in order based on exposedPorts
			if ((exposedPortsList != null) && (inputsInControl != null))
			{
				// Inputs are added first, in exposed-port order, then outputs. Example: exposed
				// ports 1, 2 and 8001 with matching tables give [in1, in2, out8001]. An exposed
				// port with no matching table is skipped, and the inner loops assume both table
				// collections were present in the view.
				localInPriorityOrder = new ArrayList<StateTableData>(exposedPortsList.length);
				for (int i = 0; i < exposedPortsList.length; i++)
				{
					// The enum content must be a decimal port id; any other text throws
					// NumberFormatException.
					int portId = Integer.parseInt(exposedPortsList[i].getContent());
					// it is assumed that all ports exposed by the state
					// selector will have a table
					for (ViewObject table : (Collection<ViewObject>) inputTables)
					{
						// input ports
						if (table.getAttrId() != portId)
						{
							continue;
						}

						StateTableData data = new StateTableData();
						data.setData(table);
						data.setPortId(portId);

						// Stores the label of the block feeding this input, which later becomes
						// the left side of the outputs' display text.
						data.setInputInControlName(getConnectedInputModuleName(stateSelectorNode.getObjectId(), portId));

						setCurrentValue(data);
						localInPriorityOrder.add(data);
						break;
					}
				}

				// add the output ports, which might have a priority
				int index = 0;
				// index counts only matched output tables, so the k-th matched output pairs with
				// inputsInControl[k], not with its position in exposedPortsList. The array must
				// therefore have at least as many entries as there are matched outputs.
				for (int i = 0; i < exposedPortsList.length; i++)
				{
					int portId = Integer.parseInt(exposedPortsList[i].getContent());
					for (ViewObject table : (Collection<ViewObject>) outputTables)
					{
						// output ports
						if (table.getAttrId() != portId)
						{
							continue;
						}

						StateTableData data = new StateTableData();
						data.setData(table);

						// and we are adjusting it to 0 based number
						data.setInputInControlIndex((inputsInControl[index].getValue()) - 1);
						// The stored value is 1-based and the index is applied to the combined
						// list. Example: a value of 2 gives index 1, the second entry, which is
						// the second input because inputs come first. A value of 0 gives -1,
						// meaning no input in control.
						index++;
						data.setPortId(portId);

						setCurrentValue(data);
						localInPriorityOrder.add(data);
						break;
					}
				}
			}

			// now we have both input and output tables in our priority order
			for (StateTableData inputOutputData : localInPriorityOrder)
			{
				// port ids from 8000 on are outputs
				if (inputOutputData.getPortId() >= 8000)
				{
					// Example: with [in1, in2, out8001] and index 1, the text becomes in2's module
					// name, then the equals separator, then in2's current value. A negative index
					// yields empty text.
					if (inputOutputData.getInputInControlIndex() >= 0)
					{
						StateTableData inputInControlData = localInPriorityOrder.get(inputOutputData.getInputInControlIndex());
						inputOutputData.setDisplayText(inputInControlData.getInputInControlName()
										+ CCTConstants.EQUALS_WITH_SPACE
										+ inputInControlData.getCurrentValue());
					}
					else
					{
						inputOutputData.setDisplayText("");
					}
				}
			}

			// Publishing the finished local list at once means readers never see a half-built one.
			combinedTableInPriorityOrder = localInPriorityOrder;
		}
		else
		{
			// Reached when the view object carries no view collection; the cached list is left
			// unchanged.
			LOGGER.error("No view data returned from getView");
		}
	}

	/**
	 * For each selector port that is connected in the control sequence diagram, this finds the
	 * first connection touching that port from either end. It resolves the node behind the
	 * opposite port and copies clones of that node's default and current values into the port's
	 * own node.
	 */
	public List<Port> getConnectedPortsForStateSelector()
	{
		Block block = getStateSelectorBlock();

		// We need to find all the connections which are sources or
		// destinations to the state selector in the control sequence diagram
		Diagram diagram = DiagramCache.getInstance().getControlSequenceDiagram();
		// This local list shadows the static field; readStateSelectionView assigns the static from
		// the return value.
		List<Port> connectedPorts = DiagramUtils.getConnectedPorts(diagram, block);
		for (Port port : connectedPorts)
		{
			SystemNode connectedNode = null;
			for (Connection connection : diagram.getConnections())
			{
				if (block.getBlockId().equals(connection.getSource().getBlockId())
								&& port.getPortId().equals(connection.getSource().getPortId()))
				{
					Port connectedPort = DiagramUtils.findPort(diagram.getBlocks(), connection.getDestination().getBlockId(), connection.getDestination().getPortId());
					if (connectedPort != null)
					{
						connectedNode = SystemNodeCollection.getInstance().findNodeFromItemId(connectedPort.getReference());
					}
					// Stops at the first connection touching the port, even when the opposite port
					// cannot be found, so later connections on the same port are never considered.
					break;
				}
				if (block.getBlockId().equals(connection.getDestination().getBlockId())
								&& port.getPortId().equals(connection.getDestination().getPortId()))
				{
					Port connectedPort = DiagramUtils.findPort(diagram.getBlocks(), connection.getSource().getBlockId(), connection.getSource().getPortId());
					if (connectedPort != null)
					{
						connectedNode = SystemNodeCollection.getInstance().findNodeFromItemId(connectedPort.getReference());
					}
					break;
				}
			}
			// save the default and current values into the node for future
			// tables display
			if (connectedNode != null)
			{
				// Assumes every connected selector port has a node in the collection. A clone
				// failure below is ignored, leaving the port node's values unchanged.
				SystemNode portNode = SystemNodeCollection.getInstance().findNodeFromItemId(port.getReference());
				try
				{
					portNode.setDefaultValue((DataType) connectedNode.getDefaultValue().clone());
					portNode.setCurrentValue((DataType) connectedNode.getCurrentValue().clone());
				}
				catch (CloneNotSupportedException e)
				{
				}
			}
		}
		return connectedPorts;
	}

	/**
	 * Accepts a value list of IntegerPointer or LongPointer arrays, or a single LongPointer
	 * wrapped as a one-element array. Any other shape returns null, which triggers the fallback
	 * read or skips ordering. Long values are narrowed with intValue.
	 */
	private static IntegerPointer[] getInputsInControlData(Data data)
	{
		IntegerPointer[] inputsInControl = null;
		// this is an array(value list), need to put it in an array
		if (data.getCurVal() instanceof ValueList)
		{
			ValueList array = (ValueList) data.getCurVal();
			if (array.getCurValue() instanceof IntegerPointer[])
			{
				inputsInControl = (IntegerPointer[]) array.getCurValue();
			}
			else if (array.getCurValue() instanceof LongPointer[])
			{
				// convert the long values into an integer array
				LongPointer[] longValues = (LongPointer[]) array.getCurValue();
				inputsInControl = new IntegerPointer[longValues.length];
				for (int i = 0; i < longValues.length; i++)
				{
					inputsInControl[i] = new IntegerPointer(longValues[i].getValue().intValue());
				}
			}
		}
		else if (data.getCurVal() instanceof LongPointer)
		{
			inputsInControl = new IntegerPointer[1];
			inputsInControl[0] = new IntegerPointer(((LongPointer) data.getCurVal()).getValue().intValue());

		}
		return inputsInControl;
	}

	/**
	 * Casts directly, so a value that is not a value list of CCTEnum throws ClassCastException.
	 */
	private static CCTEnum[] getExposedPortsListData(Data data)
	{
		return (CCTEnum[]) ((ValueList) data.getCurVal()).getCurValue();
	}

	/**
	 * Builds the DataType from the first non-null property with id 663 and points it back at the
	 * table. For outputs it copies inputInControlIndex as the priority, so the index must be set
	 * before this call, as readStateSelectionView does. With no such property, currentValue stays
	 * null.
	 */
	private void setCurrentValue(StateTableData data)
	{
		// need to read the priority and current value out of the property
		ViewObject table = data.getData();
		for (Object p : table.getProperty())
		{
			ViewProperty prop = (ViewProperty) p;
			if (prop != null)
			{
				// property 663 holds the table's current value
				if (prop.getId() == 663)
				{
					DataType dt = DataTypeFactory.getDataType(prop.getData(), null, prop.getId());
					
					DataTypeFactory.processPropertyFlags(dt, prop);
					dt.setParentReference(table.getRef());
					
					// if this is an output, priority is configurable
					if (data.getPortId() >= 8000)
					{
						dt.setPriority(data.getInputInControlIndex());
					}
					data.setCurrentValue(dt);
					break;
				}
			}
		}
	}

	/**
	 * Matches each port id against the table attribute ids in the cached list; a later match
	 * overwrites an earlier one, and ports without a table are absent from the map. Values come
	 * from the last readStateSelectionView.
	 */
	public Map<Port, DataType> getCurrentValues(List<Port> ports)
	{
		HashMap<Port, DataType> results = new HashMap<Port, DataType>(ports.size());
		for (Port port : ports)
		{
			int attrId = port.getPortId();

			for (StateTableData data : combinedTableInPriorityOrder)
			{
				ViewObject table = data.getData();
				if (attrId == table.getAttrId())
				{
					results.put(port, data.getCurrentValue());
				}
			}
		}
		return results;
	}

	/**
	 * Finds the selector node by instance class and dispatches on the 8000 threshold between input
	 * and output naming.
	 */
	public String getConnectedPortName(int portId, String portLabel)
	{
		SystemNode stateSelectorNode = SystemNodeCollection.getInstance()
						.findNodeFromInstanceClass(ObjectType.STATE_SELECTION_CLASS);
		if (portId < 8000)
		{
			return getConnectedInputPortName(stateSelectorNode.getObjectId(), portId, portLabel);
		}
		else
		{
			return getConnectedOutputPortName(stateSelectorNode.getObjectId(), portId, portLabel);
		}
	}

	/**
	 * A non-blank label is returned as is. Otherwise the first input connection ending at the port
	 * gives "source label.source port text", falling back to the dictionary name of the port when
	 * both parts are blank. Returns null when no connection ends at the port.
	 */
	private String getConnectedInputPortName(Long blockId, int portId, String portLabel)
	{
		if (portLabel != null && portLabel.trim().isEmpty() == false)
		{
			return portLabel;
		}
		String name = null;

		Diagram diagram = DiagramCache.getInstance().getControlSequenceDiagram();
		// direction 0: input connections
		List<Connection> inputs = DiagramUtils.getConnections(diagram, blockId, 0);
		for (int i = 0; i < inputs.size(); i++)
		{
			Connection input = inputs.get(i);

			if (input.getDestination().getPortId() == portId)
			{
				boolean hasSource = (input.getSource() != null);
				SystemNode sourceNode = (hasSource == true ? SystemNodeCollection.getInstance().findNodeFromBACoid(input.getSource().getBlockId()) : null);

				String sourceName = (sourceNode == null ? "" : sourceNode.getLabel());
				String sourcePortLabel = (hasSource == true ? DiagramUtils.getPortDisplayText(diagram, input.getSource()
								.getPortId(), input.getSource().getBlockId(), blockId) : "");

				if (sourceName.trim().isEmpty() && sourcePortLabel.trim().isEmpty())
				{
					name = DictionaryUtil.getPropertyName(portId);
				}
				else
				{
					name = sourceName + "." + sourcePortLabel;
				}
				return name;
			}
		}

		return name;
	}

	/**
	 * Returns the text of the source block of the first connection whose destination is this port,
	 * or null when there is none.
	 */
	private String getConnectedInputModuleName(long blockId, int portId)
	{
		Diagram diagram = DiagramCache.getInstance().getControlSequenceDiagram();
		Collection<Connection> connections = DiagramUtils.findConnections(diagram, blockId, portId);

		for(Connection connection : connections)
		{
			if(connection.getDestination() != null && connection.getDestination().getPortId() == portId)
			{
				//We found the right one
				Block block = DiagramUtils.findBlock(diagram.getBlocks(), connection.getSource().getBlockId());
				return BlockUtils.getBlockText(block);
			}
		}
		return null;	
	}
	
	/**
	 * Unlike the input case, every connection leaving the port contributes a name, joined by " :
	 * ". Example: destinations A.x and B.y give "A.x : B.y". A destination with blank names
	 * contributes the dictionary name of the port instead.
	 */
	private String getConnectedOutputPortName(Long blockId, int portId, String portLabel)
	{
		if (portLabel != null && portLabel.trim().length() > 0)
		{
			return portLabel;
		}
		String name = null;
		Diagram diagram = DiagramCache.getInstance().getControlSequenceDiagram();
		// direction 1: output connections
		List<Connection> outputs = DiagramUtils.getConnections(diagram, blockId, 1);
		for (int i = 0; i < outputs.size(); i++)
		{
			Connection output = outputs.get(i);
			if (output.getSource().getPortId() == portId)
			{
				boolean hasDestination = (output.getDestination() != null);
				SystemNode destinationNode = (hasDestination == true ? SystemNodeCollection.getInstance().findNodeFromBACoid(output.getDestination().getBlockId()) : null);

				String destinationName = (destinationNode == null ? "" : destinationNode.getLabel());
				String destPortLabel = (hasDestination == true ? DiagramUtils.getPortDisplayText(diagram, output
								.getDestination().getPortId(), output.getDestination().getBlockId(), blockId) : "");

				if (destinationName.trim().isEmpty() && destPortLabel.trim().isEmpty())
				{
					if (name == null)
					{
						name = DictionaryUtil.getPropertyName(portId);
					}
					else
					{
						name = name + " : " + DictionaryUtil.getPropertyName(portId);
					}
				}
				else if (name == null)
				{
					name = destinationName + "." + destPortLabel;
				}
				else
				{
					name = name + " : " + destinationName + "." + destPortLabel;
				}
			}
		}
		return name;
	}

	/**
	 * Booleans map to 1 for true and 0 for false, and enums parse their content as an integer,
	 * which throws on non-numeric content. Any other type returns null.
	 */
	public Integer getDataTypeValue(DataType dt)
	{
		Integer inputValue = null;

		if (dt instanceof BooleanDataType)
		{
			inputValue = ((BooleanDataType) dt).getDomainData().getBooleanVal().getValue() == true ? 1 : 0;
		}
		else if (dt instanceof EnumDataType)
		{
			// enum data type, parse its content as a number
			inputValue = new Integer(((EnumDataType) dt).getDomainData().getEnum().getContent());
		}
		return inputValue;
	}

	/**
	 * For each selector output port that connects to the given block, appends the display text of
	 * the matching cached tables, separated by commas. Example: outputs 8001 and 8002 both feeding
	 * the block give "text of 8001, text of 8002". Returns an empty string before the first read
	 * or when nothing matches.
	 */
	public String getCurrentStateGeneratorText(Block block)
	{
		StringBuilder returnValue = new StringBuilder();

		if (connectedPorts != null)
		{
			// look up the state selector tables of the outputs connected to
			// the given block
			SystemNode stateSelectorNode = SystemNodeCollection.getInstance().getStateSelectorNode();

			for (Port port : connectedPorts)
			{
				// Only need to check the output ports
				if (port.getPortId() >= 8000)
				{
					Collection<Connection> connections = DiagramUtils.findConnections(DiagramCache.getInstance()
									.getControlSequenceDiagram(), stateSelectorNode.getObjectId(), port.getPortId());

					for (Connection connection : connections)
					{
						if (block.getBlockId().equals(connection.getDestination().getBlockId()))
						{
							// this block is connected to the port, so lookup
							// the table for this particular port
							for (StateTableData data : combinedTableInPriorityOrder)
							{
								if (port.getPortId() == data.getPortId())
								{
									if (returnValue.length() == 0)
									{
										returnValue.append(data.getDisplayText());
									}
									else
									{
										returnValue.append(CCTConstants.COMMA_WITH_SPACE);
										returnValue.append(data.getDisplayText());
									}
								}
							}
						}
					}
				}
			}
		}
		return returnValue.toString();
	}

	/**
	 * Resets the shared cache so the next readStateSelectionView recomputes the connected ports
	 * and rebuilds the tables.
	 */
	public void dispose()
	{
		if (combinedTableInPriorityOrder != null)
		{
			combinedTableInPriorityOrder.clear();
		}
		connectedPorts = null;
	}

	/**
	 * Looks up the selector block in the control sequence diagram by the selector node's object
	 * id.
	 */
	public Block getStateSelectorBlock()
	{
		SystemNode stateSelectorNode = SystemNodeCollection.getInstance().getStateSelectorNode();
		return DiagramUtils.findBlock(DiagramCache.getInstance().getControlSequenceDiagram(), stateSelectorNode.getObjectId());
	}

	/**
	 * Used to keep track of the input and output tables of the state selector block.
	 */
	private static class StateTableData
	{
		/**
		 * The table's view object; its attribute id is the port id, and its properties supply the
		 * current value.
		 */
		private ViewObject data;
		/**
		 * Built by setCurrentValue from property 663 and used in the display text and by
		 * getCurrentValues.
		 */
		private DataType currentValue;
		private int portId;
		private int inputInControlIndex = -1;	// 0 based index of the input in control in the priority ordered table list
		/**
		 * Set only for input tables and read only through an output's inputInControlIndex.
		 */
		private String inputInControlName;
		/**
		 * Set only for output tables by readStateSelectionView; input entries keep null.
		 */
		private String displayText;

		public ViewObject getData()
		{
			return data;
		}

		public void setData(ViewObject data)
		{
			this.data = data;
		}

		public DataType getCurrentValue()
		{
			return currentValue;
		}

		public void setCurrentValue(DataType currentValue)
		{
			this.currentValue = currentValue;
		}

		public int getPortId()
		{
			return portId;
		}

		public void setPortId(int portId)
		{
			this.portId = portId;
		}

		public String getInputInControlName()
		{
			return inputInControlName;
		}

		public void setInputInControlName(String inputInControlName)
		{
			this.inputInControlName = inputInControlName;
		}

		public void setDisplayText(String displayText)
		{
			this.displayText = displayText;
		}
		
		public String getDisplayText()
		{
			return displayText;
		}

		public int getInputInControlIndex()
		{
			return inputInControlIndex;
		}

		public void setInputInControlIndex(int inputInControlIndex)
		{
			this.inputInControlIndex = inputInControlIndex;
		}

	}
}
