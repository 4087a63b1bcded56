/*
 * Orders ports case-insensitively by PortUtils display name; PortSelections uses this when sorting
 * its port list.
 */
package com.rennovio.cct.ui.view.tabs.connections.dialogs.portselection;

import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.ui.common.utils.PortUtils;

import java.util.Comparator;

class PortComparison implements Comparator<Port> {
	@Override
	public int compare(Port o1, Port o2) {
		return PortUtils.getPortName(o1).compareToIgnoreCase(PortUtils.getPortName(o2));
	}
}
