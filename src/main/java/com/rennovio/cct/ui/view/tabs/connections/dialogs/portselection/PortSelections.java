package com.rennovio.cct.ui.view.tabs.connections.dialogs.portselection;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.common.utils.PortUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Collects the ports of a block that may join a given port: matching class, same enum set for
 * enumerations, not deleted, not already connected, sorted by name.
 */
public class PortSelections {
	private static final Logger LOGGER = Logger.getLogger(PortSelections.class);

	// initial configuration
	private int classId = -1; // /Port ClassId that the returned ports must
								// have
	private List<Port> connectedPortList = null; // /to avoid multiple
													// connections some of the
													// port will be ignored
	private ArrayList<Port> currentExposedList = null; // ports of the
														// selected block
	private int enumSetId = -1;
	private List<Port> exposedPortIdList = null; // ports that are already
													// exposed
	private List<Port> portList = null;

	public PortSelections(Block selectedBlk, Port selPort, List<Port> connectedPortsList,
			boolean showOnlyExposedPorts) {
		// Any exception is only logged; if it occurs before init, classId stays -1 and no class
		// filtering is applied.
		try {
			// This local shadows the field; the field is set only through init.
			int enumSetId = -1;
			if (selectedBlk != null) {
				if (null != selectedBlk.getPorts()) {
					currentExposedList = new ArrayList<Port>(selectedBlk.getPorts());
				}
			}
			if (null != selPort) {
				// Extract the enumId of the currently selected port to check
				// the validity of connection.
				SystemNode selectedPortNode = SystemNodeCollection.getInstance().findNodeFromItemId(
						selPort.getReference());
				DataType defaultValue = selectedPortNode.getDefaultValue();
				if (defaultValue instanceof EnumDataType) {
					enumSetId = ((EnumDataType) defaultValue).getEnum().getSet();
				}
			}

			ArrayList<Port> lstExposedPorts = null;
			if (showOnlyExposedPorts) {
				lstExposedPorts = selectedBlk.getPorts();
			}
			init(selectedBlk.getSource(), BlockUtils.getBlockText(selectedBlk), selPort.getClassId(), enumSetId, lstExposedPorts, connectedPortsList);
		} catch (Exception e) {
			LOGGER.error("Error in Construction of portselection dialog" + e);
		}

		// Without an exposed list, falls back to the block's ports copy.
		portList = currentExposedList;

		// if Exposed list is null then show all port for
		// selected block
		if (null != exposedPortIdList) {
			portList = exposedPortIdList;
		}

		// Filters remove through the iterator, so work on a copy to leave the list passed in
		// unchanged.
		createDuplicatePortList();

		// if PortList is NULL dont do anything
		filterPorts(portList, classId); // remove ports which have different
										// classid.

		if (connectedPortList != null) {
			// Drops ports whose port id matches an already connected port.
			portList = filterPorts(portList, connectedPortList);
		}

		sortPortList();
	}

	public List<Port> getPortList() {
		return portList;
	}

	private void createDuplicatePortList() {
		// if Port list is NULL return
		if (null == portList)
			return;

		ArrayList<Port> dupList = new ArrayList<>(portList.size());
		dupList.addAll(portList);
		portList = dupList;
	}

	// filter the ports with same class Id. From the given list.
	private List filterPorts(List<Port> portList, int desiredPortClassId) {
		// filter all the ports for other class id's.
		// If the desired class id is "all", then let all ports
		// remain in the list.
		if (-1 == desiredPortClassId) {
			// -1 means any class, so deleted ports are kept too in that case.
			return portList;
		}
		// if PortList is NULL dont do anything
		if (null == portList)
			return portList;

		Iterator<Port> iterPL = portList.iterator();
		Port objPort = null;

		while (iterPL.hasNext()) {
			objPort = iterPL.next();

			if (objPort == null) {
				continue;
			}

			int portClassId = -1;
			if (null != objPort.getClassId()) {
				portClassId = objPort.getClassId();
			}

			// /If Port deleted in diagram
			if (objPort.isDeletePort()) {
				// /Then remove it from the list

				iterPL.remove();
				continue; // /No Need to go further Next Port
			}

			if (classId != portClassId) {
				iterPL.remove();
			} else if (528 == classId || 529 == classId) {
				// Selected port is an Enumeration.
				SystemNode portNode = SystemNodeCollection.getInstance().findNodeFromItemId(objPort.getReference());
				Integer portEnumSetId = ((EnumDataType) portNode.getDefaultValue()).getEnum().getSet();
				if (portEnumSetId != null) {
					// Integer is unboxed here, so the sets are compared by value.
					if (portEnumSetId != enumSetId) {
						iterPL.remove();
					}
				} else {
					// An enumeration port without an enum set is never offered.
					iterPL.remove();
				}
			}
		}

		return portList;
	}

	private List<Port> filterPorts(List<Port> portList, List<Port> filterPortList) {
		if (null == portList || null == filterPortList) {
			return portList;
		}

		Iterator<Port> iterPL = portList.iterator();
		Iterator<Port> iterFPL = null;
		Port objPort = null;

		while (iterPL.hasNext()) {
			objPort = iterPL.next();
			iterFPL = filterPortList.iterator();
			Port port = null;

			if (objPort == null) {
				continue;
			}

			while (iterFPL.hasNext()) {
				port = iterFPL.next();

				// Requires every port id in portList to be non-null.
				if (objPort.getPortId().equals(port.getPortId())) {
					iterPL.remove();
					break;
				}
			}
		}

		return portList;
	}

	/**
	 * Clears the very list getPortList returned, so callers holding it see it empty.
	 */
	public void dispose() {
		if (null != portList) {
			portList.clear();
		}
		portList = null;
		connectedPortList = null;
		exposedPortIdList = null;
	}

	private void init(String blockRef, String blkName, int connectFromPortClassId, int enumId, List<Port> exposedPortsList,
			List<Port> connectedPortsList) {
		// The stored class is the one matching the source port's class, not the source's own.
		classId = PortUtils.getMatchingClassId(connectFromPortClassId);
		enumSetId = enumId;
		// Null arguments leave the fields at null.
		if (exposedPortsList != null) {
			exposedPortIdList = exposedPortsList;
		}

		if (connectedPortsList != null) {
			connectedPortList = connectedPortsList;
		}
	}

	private void sortPortList() {
		// if Port list is NULL return
		if (null == portList)
			return;
		// Case-insensitive name order, the same as SortedListModel in the dialog.
		Collections.sort(portList, new PortComparison());
	}
}
