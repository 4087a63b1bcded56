/*
 * Shows a read-only four-column table that lists a block's active input ports beside its active
 * output ports, each with its command-signature property shown as a comma-separated list of set
 * bit positions. The constructor finds the block in the diagram by the node's item id. showDialog
 * then builds the close button, the button panel and the table, in that order, and lays them out.
 * setTableData fills one row per port index, reading each port's value through
 * getCommandSignatureValue and formatting it with getCommandSignatureFormattedValue. The Close
 * button hides the dialog and drops the model and table, so another showDialog rebuilds them.
 */
package com.rennovio.cct.ui.component.dialogs;

import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.common.utils.DiagramUtils;
import com.rennovio.cct.ui.common.utils.PortUtils;
import com.rennovio.cct.ui.common.utils.StateSelectionUtils;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.util.UserInterfaceUtility;
import com.rennovio.dictionary.ObjectType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableRowSorter;

import org.apache.log4j.Logger;

/**
 * Acts as its own listener for the Close button; actionPerformed only responds when the event
 * source is btnClose.
 */
public class CommandSignaturesDialog extends ModalDialog implements
		ActionListener {
	private static final Logger LOGGER = Logger.getLogger(CommandSignaturesDialog.class);

	private SystemNode selectedNode = null;
	private Block selectedBlock = null;
	private Diagram diagram = null;
	private JButton btnClose;
	private JPanel buttonPanel = new JPanel();
	private JPanel tablePanel = null;
	private JScrollPane scrollPane = null;
	private JTable dataTable = null;
	/**
	 * Created once and kept across rebuilds; buildTablePanel points it at each new model before
	 * the table is given the model.
	 */
	private final TableRowSorter<CSTableModel> rowSorter = new TableRowSorter<CSTableModel>();
	private CSTableModel model = null;
	/**
	 * Matches the four columns that buildTablePanel adds: input name, input signature, output name
	 * and output signature.
	 */
	public static final int NO_OF_COLUMNS = 4;

	public CommandSignaturesDialog(Diagram d, SystemNode node) {

		super(null);

		this.selectedNode = node;
		this.diagram = d;
		// The node must be non-null here; the block found is used later by setTableData for its
		// ports and by getPortName for its class id.
		this.selectedBlock = DiagramUtils.findBlock(diagram, selectedNode.getItemId());

		setHelpTargetSupplier(this);
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
	}

	public void showDialog() {
		this.setTitle(ResourceManager.getInstance().getString(
				"commandsignaturesdialog.title"));
		// Must run before buildGenericDialogAreas, which adds btnClose to the button panel and
		// would otherwise add a null or stale button.
		buildButtons();
		buildGenericDialogAreas();
		buildTablePanel();

		JPanel dialogPanel = new JPanel(new BorderLayout());	
		dialogPanel.add(tablePanel, BorderLayout.CENTER);
		dialogPanel.add(buttonPanel, BorderLayout.SOUTH);

		this.setDialogContent(dialogPanel);
		UserInterfaceUtility.centerWindow(this);
		setVisible(true);
	}

	

	private void buildTablePanel() {
		tablePanel = new JPanel();
		tablePanel.setLayout(new BorderLayout());

		dataTable = new JTable();
		scrollPane = new JScrollPane(dataTable);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

		model = new CSTableModel();
		model.addColumn(ResourceManager.getInstance().getString("commandsignaturesdialog.inputname"));
		model.addColumn(ResourceManager.getInstance().getString("commandsignaturesdialog.header"));
		model.addColumn(ResourceManager.getInstance().getString("commandsignaturesdialog.outputname"));
		model.addColumn(ResourceManager.getInstance().getString("commandsignaturesdialog.header"));

		
		rowSorter.setModel(model);

		dataTable.setModel(model);
		dataTable.setRowSorter(rowSorter);

		dataTable.setPreferredScrollableViewportSize(new Dimension(1000, 300));
		dataTable.setFillsViewportHeight(true);

		dataTable.getTableHeader().setReorderingAllowed(false);
		// A disabled table ignores clicks and selection; together with CSTableModel this keeps
		// every cell read-only.
		dataTable.setEnabled(false);

		// Caps the two signature columns (indexes 1 and 3) at 120 pixels so most of the width goes
		// to the port-name columns.
		dataTable.getColumnModel().getColumn(ColorCellRenderer.INPUT_SIG_COL_INDEX).setMaxWidth(120);
		dataTable.getColumnModel().getColumn(ColorCellRenderer.OUTPUT_SIG_COL_INDEX).setMaxWidth(120);

		dataTable.setBackground(UIManager.getColor("Panel.background"));
		dataTable.setRowHeight(25);
		// DefaultTableModel reports Object.class for every column, so this one renderer draws all
		// cells.
		dataTable.setDefaultRenderer(Object.class, new ColorCellRenderer());
		
		
		
		// The finally block restores the cursor even if reading port properties throws.
		try {
			CCTApplication.getFrame().startWaitCursor();
			setTableData();
		} finally {
			CCTApplication.getFrame().stopWaitCursor();
		}

		tablePanel.add(scrollPane, BorderLayout.CENTER);
	}

	/**
	 * Splits the block's active ports into inputs and outputs, then writes them side by side,
	 * padding the shorter side with empty cells. Example: 3 inputs and 1 output give 3 rows; rows
	 * 2 and 3 have empty output name and signature cells.
	 */
	private void setTableData() {

		int iLen = 0, oLen = 0;

		List<Port> inputs = new ArrayList<Port>();
		List<Port> outputs = new ArrayList<Port>();

		//first get the specific set of ports
		Collection<Port> allPorts = BlockUtils.getActivePorts(selectedBlock);

		// general port class 0 is input, 1 is output
		for (Port port : allPorts) {
			// Ports whose general class is neither 0 nor 1 fall into neither list and are left out
			// of the table.
			int portType = PortUtils.getGeneralPortClass(port.getClassId().intValue());
			if (0 == portType) {
				inputs.add(port);
			} else if (1 == portType) {
				outputs.add(port);
			}
		}

		if (!inputs.isEmpty()) {
			iLen = inputs.size();
		}

		if (!outputs.isEmpty()) {
			oLen = outputs.size();
		}

		// The row count is the longer of the two lists; with no active ports it is 0 and the table
		// stays empty.
		int length = Math.max(iLen, oLen);

		for (int i = 0; i < length; i++) {
			Vector<String> row = new Vector<String>(4);
			if (i < iLen) {
				Port inputPort = inputs.get(i);
				row.add(this.getPortName(inputPort));
				// Each row holds exactly four cells in column order: name then signature for the
				// input side, then the same for the output side.
				row.add(this.getCommandSignatureValue(selectedNode, inputPort.getPortId().intValue()));
			} else {
				row.add("");
				row.add("");
			}

			if (i < oLen) {
				Port outputPort = outputs.get(i);
				row.add(this.getPortName(outputPort));
				row.add(this.getCommandSignatureValue(selectedNode, outputPort.getPortId().intValue()));
			} else {
				row.add("");
				row.add("");
			}

			model.addRow(row);
		}
	}

	/**
	 * Looks up the block again by the node's item id and the port by its id, then reads the
	 * property keyed by the string "3366" for the current context mode. A missing property gives
	 * "0"; otherwise its unsigned short value is formatted as bit positions.
	 */
	private String getCommandSignatureValue(SystemNode node, int portId) {
		

		Data commandSigData;

		Block sourceBlock = DiagramUtils.findBlock(diagram, node.getItemId());
		Port port = DiagramUtils.findPort(sourceBlock, portId);
		commandSigData = ServiceUtil.readPropertyValue(CCTContext.getContext().getMode(), port.getReference(),
				Integer.toString(3366));
		
		if (commandSigData != null) {
			return getCommandSignatureFormattedValue(commandSigData.getUnsignedShort().getValue());
		}

		return "0";
	}

	/**
	 * For state-selection blocks the connected port name is used, falling back to the general port
	 * name when none is returned; every other block uses the general port name.
	 */
	private String getPortName(Port port) {
		String portName = "";
		if (selectedBlock.getClassId() == ObjectType.STATE_SELECTION_CLASS) {
			portName = StateSelectionUtils.getInstance().getConnectedPortName(port.getPortId(), port.getPortLabel());
			if(portName == null) {
				portName = PortUtils.getPortName(port);
			}
		}
		else {
			portName = PortUtils.getPortName(port);
		}
		
		return portName;
	}
	
	/**
	 * Walks the bits from least significant upward, numbering them from 1, and records the number
	 * of each set bit. Example: 5 (binary 101) gives "1,3"; 12 (binary 1100) gives "3,4". Null or
	 * 0 returns "0".
	 */
	public static String getCommandSignatureFormattedValue(Integer value) {
		if ((value != null) && (value != 0)) {
			StringBuilder bitPositions = new StringBuilder("");
			int bitPos = 1;
			int tempValue = value;
			while (tempValue != 0) {
				if ((tempValue & 1) == 1) {
					bitPositions.append(bitPos);
					bitPositions.append(',');
				}
				tempValue = tempValue >> 1;
				bitPos++;
			}
			int len = bitPositions.length();
			if (len != 0) {
				// Drops the trailing comma left after the last position.
				return (bitPositions.substring(0, len - 1));
			}
		}
		return "0";
	}

	

	@Override
	public void actionPerformed(ActionEvent evt) {
		// Any exception while handling the click is logged instead of being passed back to the
		// event thread.
		try {
			if (evt.getSource() instanceof JButton) {
				JButton btn = (JButton) evt.getSource();
				if (btn == btnClose) {
					hideDialog();
				}
			}
		} catch (Exception e) {
			LOGGER.error("Unable to close Command Signature Dialog." + e);
		}
	}

	private void buildGenericDialogAreas() {
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.setBackground(MSEALookAndFeel.JCI_BLUE);
		// Clearing first means a repeated showDialog puts only the newest close button in the
		// reused panel.
		buttonPanel.removeAll();
		buttonPanel.add(btnClose);
		buttonPanel.setMinimumSize(new Dimension(50, 50));
	}

	@Override
	public String getHelpTarget() {
		return "???";
	}

	private void buildButtons() {

		btnClose = com.rennovio.cct.ui.common.utils.ButtonUtils
				.createCloseButton();
		
		btnClose.addActionListener(this);
	}
	
	/**
	 * Only hides the dialog; with model and dataTable cleared, a later showDialog must rebuild the
	 * table before use.
	 */
	private void hideDialog()
	{
		model = null;
		dataTable = null;
		setVisible(false);
	}

	

	
	/*
	 * We need this custom class to disable direct table editing.
	 */

	class CSTableModel extends DefaultTableModel {					

		@Override
		public boolean isCellEditable(int row, int column) {					
			// Returns false for every cell, so no cell can be edited in place.
			return false;

		}
	}	
	
	/**
	 * A single label is reused for every cell: it is recoloured per column, yellow for input
	 * columns (0 and 1) and cyan for output columns (2 and 3).
	 */
	static class ColorCellRenderer extends JLabel implements TableCellRenderer {
	    private static final int INPUT_LABEL_COL_INDEX = 0;
	    private static final int INPUT_SIG_COL_INDEX = 1;
	    private static final int OUTPUT_LABEL_COL_INDEX = 2;
	    private static final int OUTPUT_SIG_COL_INDEX = 3;
	    
	    public ColorCellRenderer() {
	        super();
	        // A JLabel is transparent by default, so without this the background colours set below
	        // would not be painted.
	        setOpaque(true); //MUST do this for background to show up.
	    }
	   
	    @Override
		public Component getTableCellRendererComponent(JTable table, Object value,
	            boolean isSelected, boolean hasFocus, int row, int column) {
	       setForeground(Color.BLACK);
	       if (value != null) {
	    	   setText(value.toString());
	    	   // A non-null value also becomes the tooltip, so the full text can be read on hover
	    	   // in a narrow column.
	    	   setToolTipText(value.toString());
	       } else {
	    	   setText("");
	       }
	        
	        switch(column) {
	        case INPUT_LABEL_COL_INDEX:
	        case INPUT_SIG_COL_INDEX:
	        	setBackground(Color.YELLOW);
	        	break;
	        case OUTPUT_LABEL_COL_INDEX:
	        case OUTPUT_SIG_COL_INDEX:
	        	setBackground(Color.CYAN);
	        	break;
	        // Any column index outside 0 to 3 is drawn on white.
	        default:
	        	setBackground(Color.WHITE);
	        	break;
	        }
	        return this;
	    }
	}
	
}
