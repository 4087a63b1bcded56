/*
 * Shows a filtered tree of blocks on the left and, on the right, either a sorted single-selection
 * list of the selected block's ports that can connect to connectionPort, or, in EXPOSE_PORTS_MODE,
 * an ExposePortsIOPanel. Each tree selection runs valueChanged, which loads the block from
 * DiagramCache and rebuilds the right side. portHash maps each listed name back to its Port for
 * getSelectedPort. In expose mode, setOkButtonRef must be called before any block is selected,
 * because valueChanged disables that button.
 */
package com.rennovio.cct.ui.view.tabs.connections.dialogs.portselection;

import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.utils.DiagramUtils;
import com.rennovio.cct.ui.common.utils.PortUtils;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.component.dialogs.exposeports.CheckBoxPort;
import com.rennovio.cct.ui.component.dialogs.exposeports.ExposePortsIOPanel;
import com.rennovio.cct.ui.component.tree.FilterTreePanel;
import com.rennovio.cct.ui.component.tree.SystemNodeTree;
import com.rennovio.cct.ui.component.tree.TreeUtils;
import com.rennovio.dictionary.ObjectType;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.function.Predicate;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * port selection pane (Shared+localOnly)
 */
public class BlockPortTree extends JSplitPane implements TreeSelectionListener {
	private FilterTreePanel<SystemNode> systemTreeWithFilterPanel = new FilterTreePanel<SystemNode>();

	private JScrollPane listScrollPane = new JScrollPane();

	/** Blocks with ports. */
	protected SystemNodeTree tree = null;

	/** Ports of selected block. */
	protected JList<String> portList = new JList<String>(); // /List of Port
															// names

	/** Mapping from port name to port for individual/shared ports. */
	protected Hashtable<String, Port> portHash = new Hashtable<String, Port>();

	/** Blocks that have ports that match the selected item. */
	private ArrayList<SystemNode> connectableBlocks;

	/** Classification of port selection trees, either OUTPUT, INPUT, BIDIR, or for expose ports local and shared dependent blocks */
	private int connectionMode;

	/** Port of the selected item. */
	private Port connectionPort;

	private ModalDialog parent = null;

	private ExposePortsIOPanel epPanel = null;

	private JButton okButton = null;

	private List<Port> exposedPortList = null;
	private Vector<CheckBoxPort> outputPortList = null;
	private Vector<CheckBoxPort> inputPortList = null;

	/**
	 * Any other mode value gives the port-list behaviour; mode 2 also hides ports already
	 * connected.
	 */
	public static final int EXPOSE_PORTS_MODE = -1;

	/**
	 * The blocks list is kept by reference, and the tree predicate checks it on every test.
	 */
	public BlockPortTree(ArrayList<SystemNode> blocks, int mode, Port port) {
		connectableBlocks = blocks;
		connectionMode = mode;
		connectionPort = port;

		// Must run before expandTree and addTreeSelectionListener, since tree stays null until
		// buildTree assigns it.
		buildTree();
		this.setLeftComponent(systemTreeWithFilterPanel);
		if (connectionMode != EXPOSE_PORTS_MODE) {
			portList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			listScrollPane = new JScrollPane(portList);
		} else {
			// In expose mode the right pane starts empty and valueChanged sets its view later.
			listScrollPane = new JScrollPane();
		}
		this.setRightComponent(listScrollPane);
		this.setDividerLocation(300);

		TreeUtils.expandTree(tree);

		tree.addTreeSelectionListener(this);
	}

	public void setParentDialog(ModalDialog parent) {
		this.parent = parent;
	}

	/**
	 * Build the tree. (display list of blocks that have matching ports).
	 */
	private void buildTree() {
		// Disposing also clears the expose lists and removes both panes from this split pane.
		if (tree != null) {
			dispose();
		}
		Predicate<SystemNode> predicate = new Predicate<SystemNode>() {
			/**
			 * Filter out the blocks that cannot be connected with.
			 */
			@Override
			public boolean test(SystemNode o) {
				// Matching relies on SystemNode equality through ArrayList.contains.
				return connectableBlocks.contains(o);
			}
		};
		tree = new SystemNodeTree(predicate);
		systemTreeWithFilterPanel.updateFilteredTree(tree);
		tree.setToolTipText(""); // enable tooltips
		tree.setCellRenderer(new CustomTreeCellRenderer());
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
	}

	/**
	 * After this, tree is null, so getSelectedSystemNode and valueChanged cannot be used until the
	 * tree is rebuilt.
	 */
	public void dispose() {

		exposedPortList = null;
		inputPortList = null;
		outputPortList = null;
		if (tree != null) {
			tree.removeTreeSelectionListener(this);
			tree.clearSelection();
			tree = null;
		}
		systemTreeWithFilterPanel.dispose();
		this.removeAll();
	}

	public Port getSelectedPort() {
		String portName = portList.getSelectedValue();
		// Returns null when nothing is selected, the name is blank, or the name has no entry in
		// portHash.
		if (portName == null || portName.trim().isEmpty() || !portHash.containsKey(portName)) {
			return null;
		}

		return portHash.get(portName);
	}

	public SystemNode getSelectedSystemNode() {
		TreePath currentSelection = tree.getSelectionPath();
		SystemNode selectedNode = null;

		if (currentSelection != null) {
			selectedNode = (SystemNode) currentSelection.getLastPathComponent();
		}

		return selectedNode;
	}

	public Vector<CheckBoxPort> getInputPortList() {
		return inputPortList;
	}

	public Vector<CheckBoxPort> getOutputPortList() {
		return outputPortList;
	}

	public ExposePortsIOPanel getExposeUtil() {
		return epPanel;
	}

	public void setOkButtonRef(JButton okButton) {
		this.okButton = okButton;
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		// Empties the list first, so ports from the previous block are gone even when this method
		// returns early.
		clearSelection();

		TreePath currentSelection = tree.getSelectionPath();
		// nothing selected (e.g. the selection was removed)
		if (currentSelection == null) {
			return;
		}
		SystemNode selectedNode = (SystemNode) currentSelection.getLastPathComponent();

		// in expose mode, disable ok button if the selected block/node do not have ports
		if (selectedNode.getClassId() == -1) {
			if (connectionMode == EXPOSE_PORTS_MODE) {
				listScrollPane.setViewportView(null);
				okButton.setEnabled(false);
			}
			return;
		}

		String diagramReference = selectedNode.getAncestorDiagramNode();
		Diagram diagram = DiagramCache.getInstance().getDiagram(diagramReference);
		Block pickedBlock = DiagramUtils.findBlock(diagram, selectedNode.getItemId());

		if (connectionMode != EXPOSE_PORTS_MODE) {
			// Exclude already connected ports in mode 2 or for blocks of class 540.
			List<Port> pickedPortsInUse = null;
			// With no exclusion list (null), PortSelections removes no ports by id.
			if (connectionMode == 2 || pickedBlock.getClassId() == ObjectType.STATE_SELECTION_CLASS) {
				pickedPortsInUse = DiagramUtils.getConnectedPorts(diagram, pickedBlock);
			}
			// Passing true limits candidates to the block's own port list, then PortSelections
			// filters by matching class id and sorts by name.
			PortSelections ports = new PortSelections(pickedBlock, connectionPort, pickedPortsInUse, true);
			List<Port> selectablePorts = ports.getPortList();

			// place ports in a list (unique individual/shared port list).
			SortedListModel portListModel = new SortedListModel();
			// portHash is never cleared, so a name shown for an earlier block stays mapped until a
			// later port with the same name replaces it.
			for (Port port : selectablePorts) {
				portListModel.addElement(PortUtils.getPortName(port));
				portHash.put(PortUtils.getPortName(port), port);
			}

			portList.setModel(portListModel);
			// On an empty model JList ignores index 0, so nothing is selected and getSelectedPort
			// returns null.
			portList.setSelectedIndex(0);
			// This clears the list that selectablePorts refers to; the model and portHash already
			// hold the names and ports they need.
			ports.dispose();
		} else {
			// Resets the previous block's state so the getters never return data from an older
			// selection.
			exposedPortList = null;
			outputPortList = null;
			inputPortList = null;
			epPanel = null;

			// exposed port list
			if (pickedBlock.getPorts() != null) {
				// If the block has no ports, the panel is built with null here, and only
				// afterwards is exposedPortList replaced by an empty list.
				exposedPortList = new ArrayList<Port>(pickedBlock.getPorts());
			}

			List<Port> readOnlyPorts = DiagramUtils.getReadOnlyPorts(diagram, pickedBlock);
			epPanel = new ExposePortsIOPanel(parent, exposedPortList, readOnlyPorts);

			// Init IO selection panel
			outputPortList = new Vector<CheckBoxPort>();
			inputPortList = new Vector<CheckBoxPort>();

			if (exposedPortList == null) {
				exposedPortList = new ArrayList<Port>();
			}

			// update port arrays, based on the block's source
			List<Port> portList = epPanel.getPortListDA(pickedBlock.getSource());

			// Fresh input and output vectors are passed in, and the class id is passed as well.
			listScrollPane.setViewportView(epPanel.buildPortListUI(portList, inputPortList, outputPortList,
					pickedBlock.getClassId()));
			// OK starts disabled each time a new block is shown.
			okButton.setEnabled(false);
		}
	}

	/**
	 * Replacing the model drops every port name, but entries in portHash stay.
	 */
	protected void clearSelection() {
		SortedListModel listModel = new SortedListModel();
		portList.setModel(listModel);
	}

	/**
	 * Sort the items in model.
	 * 
	 */
	static class SortedListModel extends DefaultListModel<String> {
		/**
		 * Insertion sort on add: a name goes before the first element that compares greater,
		 * ignoring case, otherwise at the end. Adding "b", "A", "c" gives A, b, c; an equal name
		 * goes after the existing one.
		 */
		@Override
		public void addElement(String object) {
			int size = this.getSize();

			for (int i = 0; i < size; i++) {
				if ((this.getElementAt(i)).compareToIgnoreCase(object) > 0) {
					this.insertElementAt(object, i);
					return;
				}
			}
			super.addElement(object);
		}
	}

	/**
	 * Custom cell renderer to not show icons in the tree.
	 */
	static class CustomTreeCellRenderer extends DefaultTreeCellRenderer {
		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
				boolean leaf, int row, boolean hasFocus) {
			// The superclass sets the text and selection colours first; only the icon is then
			// removed.
			super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
			setIcon(null);
			return this;
		}
	}

}
