/*
 * Builds a panel, hosted in a GenericDialog, that lets the user add several input or output
 * entries at once. It shows one table row per allowed palette item, each with a count spinner and
 * an optional user name. The constructor picks the palette items for the requested category and
 * wires the window. initialize builds the table and buttons, and showDialog displays the dialog
 * and returns the result the OK handler stored. On OK, addInput either reads and places new
 * diagram blocks, or adds ports to the selected node's block, numbering them upward from the
 * highest id in the 7000 to 7999 range.
 */
package com.rennovio.cct.ui.component.dialogs.port;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.jdbcService.data.Palette;
import com.rennovio.cct.dataaccess.jdbcService.data.PaletteItem;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.common.utils.DiagramUtils;
import com.rennovio.cct.ui.common.utils.DialogUtils;
import com.rennovio.cct.ui.common.utils.PaletteUtils;
import com.rennovio.cct.ui.common.utils.PortUtils;
import com.rennovio.cct.ui.component.dialogs.DialogDelegate;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.expressiondetail.ExpressionBuilderPanel;
import com.rennovio.cct.ui.component.jtable.SpinnerIncrementMouseAdapter;
import com.rennovio.cct.ui.component.jtable.SpinnerIncrementTableModelListener;
import com.rennovio.cct.ui.help.HelpTargetSupplier;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.util.SpinnerEditor;
import com.rennovio.dictionary.ObjectType;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;

/**
 * This dialog provides the ability to add a set of inputs or outputs at a time.
 * Allows the user to select the quantity and assign names to the entry type
 * selected.
 * 
 */
@SuppressWarnings("serial")
public class AddDelPortDialog extends JPanel implements DialogDelegate, HelpTargetSupplier, ActionListener {

	private static final Logger LOGGER = Logger.getLogger(AddDelPortDialog.class);

	private JButton okButton;
	private JButton closeButton;

	private JTable table = new JTable();

	/**
	 * Holds five columns: count, type name, user name, palette item reference and class id. Only
	 * the first three are shown in the table.
	 */
	private PortTableModel model = new PortTableModel();
	private Vector<String> columnIdentifiers = new Vector<String>();
	private Vector<Vector<Object>> dataVector = new Vector<Vector<Object>>();
	/**
	 * Palette category id passed to the constructor; it selects the palette items, the dialog
	 * title and the help target.
	 */
	private int blockType = 0;
	/**
	 * Palette items of the chosen category. It stays null for an unrecognised category, which
	 * leaves the table empty.
	 */
	private ArrayList<PaletteItem> items = null;

	private SystemNode systemNode;
	private Diagram diagram = null;

	/**
	 * Fixed x and growing y for blocks created by addInput. y rises by 2 per block, so each new
	 * block is offset from the one before.
	 */
	private static final double xPos = -400;
	private double yPos = 100;

	/**
	 * Model column indices. Columns 3 and 4 are removed from the view but stay in the model, so
	 * these indices are read through table.getModel().
	 */
	private static final int COUNT_INDEX = 0;
	private static final int NAME_INDEX = 2;
	private static final int REF_INDEX = 3;
	private static final int ID_INDEX = 4;

	/**
	 * Class ids of the float, enum and boolean palette items, compared with PaletteItem class ids
	 * and with the hidden id column.
	 */
	private static final int ELE_NAME_FLOAT_ID =230;
	private static final int ELE_NAME_ENUM_ID =231;
	private static final int ELE_NAME_BOOL_ID =232;
	// Variable to check the result
	private boolean result = false;

	/**
	 * Running highest port id for expression and command hierarchy nodes. addInput resets it from
	 * the block and addMultiplePort increments it, so ids keep rising across rows within one OK.
	 */
	private int highestExpInputPortId = 7000;
	private String description;
	private String dialogTitle;
	private GenericDialog genericDialog;
	/**
	 * Counts ports created by addMultiplePort over the panel's lifetime; nothing resets it.
	 */
	private int newlyAddedPortsCount = 0;

	/**
	 * Constructor for AddDelPortDialog
	 * 
	 * @param parent
	 *            - Component for the owner to the Dialog window
	 * @param d
	 *            - Diagram object
	 * @param systemNode
	 *            - selected block
	 * @param type
	 *            - type of port to be added
	 * 
	 */
	public AddDelPortDialog(Component parent, Diagram d, SystemNode systemNode, int type) {
		this.diagram = d;
		this.systemNode = systemNode;
		this.blockType = type;
		// Only the four input/output categories load items; any other type leaves items null.
		ArrayList<Palette> paletteList = PaletteUtils.getPaletteSet();

		if (blockType == PaletteUtils.ACTIVITY_INPUTS) {
			items = getPaletteItems(paletteList, PaletteUtils.ACTIVITY_INPUTS);
		} else if (blockType == PaletteUtils.ACTIVITY_OUTPUTS) {
			items = getPaletteItems(paletteList, PaletteUtils.ACTIVITY_OUTPUTS);
		} else if (blockType == PaletteUtils.APPLICATION_INPUTS) {
			items = getPaletteItems(paletteList, PaletteUtils.APPLICATION_INPUTS);
		} else if (blockType == PaletteUtils.APPLICATION_OUTPUTS) {
			items = getPaletteItems(paletteList, PaletteUtils.APPLICATION_OUTPUTS);
		}

		// Any owner window that is not a Frame is cast to Dialog, so the parent must sit in a
		// Frame or a Dialog.
		Window window = Dialogs.findWindowForComponent(parent);
		if (window instanceof Frame) {
			this.genericDialog = new GenericDialog((Frame) window);
		} else {
			this.genericDialog = new GenericDialog((Dialog) window);
		}
		
		this.genericDialog.setDelegate(this);
		this.genericDialog.setHelpTargetSupplier(this);
		// Closing from the window frame only hides the dialog, so result keeps whatever value it
		// had, false unless an earlier OK set it.
		this.genericDialog.addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				processBtnClose();
			}
			
			@Override
			public void windowOpened(WindowEvent e) {
				// Runs once the window is open, by which time initialize has created okButton.
				addButtonFocus();
			}
		});
	}

	/**
	 * Add default button focus for Generic Dialog
	 */
	private void addButtonFocus() {
		this.genericDialog.getRootPane().setDefaultButton(this.okButton);
	}

	/**
	 * Updates the OK button enabled status if one or more entry types has a
	 * quantity > 0
	 * 
	 * @param forceOn
	 *            - override to force OK button enable
	 */
	void updateOKButtonEnabledStatus(boolean forceOn) {
		// Counts are stored as Integer objects. The selected row is skipped because the spinner
		// callback passes that row's new value in as forceOn. Example: editing row 0 down to 0
		// while row 1 holds 2 leaves OK enabled; with every other row at 0, OK is disabled.
		boolean okOn = forceOn;

		if (!forceOn) {
			for (int row = 0; row < this.model.getRowCount(); ++row) {
				if (this.table.convertRowIndexToModel(this.table.getSelectedRow()) != row) {
					int count = (Integer) this.model.getValueAt(row, COUNT_INDEX);
					if (count > 0) {
						okOn = true;
						break;
					}
				}
			}
		}

		this.okButton.setEnabled(okOn);
	}

	private static final int COUNT_COLUMN_WIDTH = 50;

	/**
	 * Initializes the dialog
	 * 
	 */
	@Override
	public void initialize() {

		// The title key depends on the category; an unrecognised type leaves the title unset.
		if (blockType == PaletteUtils.ACTIVITY_INPUTS) {
			setTitle(ResourceManager.getInstance().getString("adddelportdialog.inputtitle"));			
		} else if (blockType == PaletteUtils.ACTIVITY_OUTPUTS) {
			setTitle(ResourceManager.getInstance().getString("adddelportdialog.outputtitle"));
		} else if (blockType == PaletteUtils.APPLICATION_INPUTS) {
			setTitle(ResourceManager.getInstance().getString("JCModuleSelectionDlg.Title_NetworkInput"));
		} else if (blockType == PaletteUtils.APPLICATION_OUTPUTS) {
			setTitle(ResourceManager.getInstance().getString("JCModuleSelectionDlg.Title_NetworkOutput"));
		}
		
		this.setLayout(new BorderLayout());

		// Set the column headings
		this.columnIdentifiers.addElement(ResourceManager.getInstance().getString("common.count"));
		this.columnIdentifiers.addElement(ResourceManager.getInstance().getString("common.type"));
		this.columnIdentifiers.addElement(ResourceManager.getInstance().getString("common.username"));
		// The two empty headers belong to the reference and class id columns, which are hidden
		// further down.
		this.columnIdentifiers.addElement("");
		this.columnIdentifiers.addElement("");

		// Rows must be built before setDataVector hands them to the model.
		setdataVector();

		this.table.setModel(this.model);

		this.table.setRowSelectionAllowed(true);
		this.table.setColumnSelectionAllowed(false);
		this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		this.model.setDataVector(this.dataVector, this.columnIdentifiers);

		// Add the spinner editor for setting Input count
		TableColumn col = this.table.getColumnModel().getColumn(COUNT_INDEX);
		// The spinner range of 0 to 10 matches the invalidCount cap in addInput. Each change
		// re-evaluates the OK button.
		col.setCellEditor(new SpinnerEditor(0, 10) {
			@Override
			public void handleValueChange(int newValue) {
				updateOKButtonEnabledStatus(newValue > 0);
			}
		});

		this.table.addMouseListener(new SpinnerIncrementMouseAdapter(this.table, COUNT_INDEX));
		this.table.getModel().addTableModelListener(new SpinnerIncrementTableModelListener(COUNT_INDEX, this.table, NAME_INDEX));

		this.table.setRowHeight(25);
		this.table.getTableHeader().setReorderingAllowed(false);
		this.table.getColumnModel().getColumn(0).setPreferredWidth(COUNT_COLUMN_WIDTH);
		this.table.getColumnModel().getColumn(0).setMaxWidth(COUNT_COLUMN_WIDTH);
		this.table.getColumnModel().getColumn(0).setMinWidth(COUNT_COLUMN_WIDTH);
		this.table.setBorder(null);

		// Hide the reference and class id columns from the view
		this.table.removeColumn(this.table.getColumnModel().getColumn(ID_INDEX));
		this.table.removeColumn(this.table.getColumnModel().getColumn(REF_INDEX));

		JScrollPane sp = new JScrollPane(this.table);
		sp.setBorder(null);
		int width = 457;
		int height = 98;
		sp.setPreferredSize(new Dimension(width, height));
		sp.setMinimumSize(new Dimension(width, height));
		this.setBorder(null);
		this.add(sp, BorderLayout.CENTER);

		this.okButton = ButtonUtils.createOKButton();
		this.okButton.addActionListener(this);
		// OK starts disabled until some count rises above zero.
		this.okButton.setEnabled(false);

		this.closeButton = ButtonUtils.createCloseButton();
		this.closeButton.addActionListener(this);
		
	}

	/**
	 * Handles action events from the buttons
	 * 
	 * @param e
	 *            - the action event from button
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Only okButton and closeButton register this listener, so the source is always a JButton.
		JButton button = (JButton) e.getSource();

		if (button == this.okButton) {
			// add the ports
			this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// Stopping the editor commits a spinner value that is still being edited, so addInput
			// reads the latest count.
			if (this.table.isEditing()) {
				this.table.getCellEditor().stopCellEditing();
			}

			// The dialog is hidden whether or not anything was added; result carries the outcome
			// to showDialog.
			this.result = addInput();
			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			hideDialog();

		} else if (button == this.closeButton) {
			processBtnClose();
		}
	}

	@Override
	public String getHelpTarget() {
		// Both application categories share the general help target.
		if (blockType == PaletteUtils.ACTIVITY_INPUTS) {
			return "activityinputslogic";
		} else if (blockType == PaletteUtils.ACTIVITY_OUTPUTS) {
			return "activityoutputslogic";
		} else {
			return "addinputsoutputs";
		}
	}
	
	private void processBtnClose() {
		this.genericDialog.setVisible(false);
	}

	/**
	 * Show the dialog
	 */
	public boolean showDialog() {
		// Returns result as it stands when setVisible returns. It is true only after an OK press
		// that added blocks or ports.
		this.genericDialog.pack();
		this.genericDialog.setResizable(true);
		this.genericDialog.setVisible(true);
		return this.result;
	}

	/**
	 * Fills the data vector with one row per palette item that is a valid
	 * input for the system node
	 * 
	 */
	private void setdataVector() {
		// Each row starts with count 0 and an empty user name. The type column shows the item's
		// enum name, looked up by class id, and the item id and class id fill the hidden columns.
		// Items rejected by isValidInput are left out.
		String name = null;

		if (this.items != null) {
			for (PaletteItem item : this.items) {
				name = DictionaryUtil.getEnumItem(EnumSetConstants.STD_ELEM_NAME_ENUM_SET, item.getClassId());
				// For each item create a vector
				// This check is added to set only valid input type for few
				// blocks

				if (isValidInput(item.getClassId())) {
					String ref = item.getItemId();

					Vector<Object> data = new Vector<Object>(5);
					data.addElement(0);
					data.addElement(name);
					data.addElement("");
					data.addElement(ref);
					data.addElement(item.getClassId());
					this.dataVector.addElement(data);
				}
			}
		}
	}

	/**
	 * This method is used to check for valid Inputs to a block
	 * 
	 * @param itemId
	 * @return boolean
	 */
	private boolean isValidInput(int itemId) {
		// Filters palette items by the selected node's class. Boolean-2 accepts only the boolean
		// item, math-2 and stat accept only float, and command hierarchy accepts boolean or enum.
		// A node class with no rule here, or no node at all, accepts every item.
		if (this.systemNode != null) {
			if (this.systemNode.getClassId() == ObjectType.BOOLEAN_2_CLASS){
				if (itemId == ELE_NAME_BOOL_ID )
					return true;
				else
					return false;
			} else if (this.systemNode.getClassId() == ObjectType.MATH_2_CLASS || this.systemNode.getClassId() == ObjectType.STAT_CLASS){
				if (itemId == ELE_NAME_FLOAT_ID)
					return true;
				else
					return false;
			} else if (this.systemNode.getClassId() == ObjectType.COMMAND_HIERARCHY_CLASS) {
				if (itemId == ELE_NAME_BOOL_ID)
					return true;
				else if (itemId == ELE_NAME_ENUM_ID)
					return true;
				else return false;
			} else if (this.systemNode.getClassId() == ObjectType.EXPRESSION_CLASS) {
				// Expression: the float item always passes, and the other items pass only when the
				// block's output type is not float. If the block is not found, the method falls
				// through to true.
				Block block = DiagramUtils.findBlock(this.diagram.getBlocks(), this.systemNode.getItemId());
				if (block != null) {
					ExpressionBuilderPanel.InputType type = ExpressionBuilderPanel.getBlockOutputType(block);
					return itemId == ELE_NAME_FLOAT_ID || type != ExpressionBuilderPanel.InputType.FLOAT_TYPE;
				}
			} else if (this.systemNode.getClassId() == ObjectType.MUX_2_CLASS) {
				// Mux: an item passes only if the block already has a port in the 7000 to 7999
				// range with a matching class. For example, an existing float input port admits
				// only the float item; anything else returns false.
				Collection<Block> blocks = this.diagram.getBlocks();
				if (blocks != null) {
					Block block = DiagramUtils.findBlock(this.diagram.getBlocks(), this.systemNode.getItemId());
					if (block != null) {
						List<Port> portList = block.getPorts();
						if (portList != null) {
							for (int i = 0; i < portList.size(); i++) {
								int currentPortId = portList.get(i).getPortId();
								if ((currentPortId >= 7000) && (currentPortId <= 7999)) {
									int classId = portList.get(i).getClassId();
									if (classId == ObjectType.INPUT_BOOL_BLOCK_CLASS) {
										if (itemId == ELE_NAME_BOOL_ID) {
											return true;
										}
									} else if (classId == ObjectType.INPUT_FLOAT_BLOCK_CLASS) {
										if (itemId == ELE_NAME_FLOAT_ID) {
											return true;
										}
									} else if (classId == ObjectType.INPUT_ENUM_BLOCK_CLASS) {
										if (itemId == ELE_NAME_ENUM_ID) {
											return true;
										}
									}
								}
							}
						}
					}
				}
				return false;
			}
		}
		return true;
	}

	/**
	 * This method is to get the value of highest input port id added by user
	 * 
	 * @return highestInputPortId
	 */
	private int getHighestInputPortId() {
		// Starts at 7000, so a block with no ports in range yields 7000 and the first new port
		// gets 7001. Blocks are matched by reference ignoring case, and the largest in-range id is
		// kept across all matching blocks.
		int highestInputPortId = 7000;
		ArrayList<Block> blocks = this.diagram.getBlocks();
		if (blocks != null) {
			for (Block block : blocks) {
				if (block.getReference().equalsIgnoreCase(this.systemNode.getItemId())) {
					List<Port> portList = block.getPorts();
					if (portList != null) {
						for (int k = 0; k < portList.size(); k++) {
							int currentPortId = portList.get(k).getPortId();

							if ((currentPortId >= 7000) && (currentPortId <= 7999)) {
								if (highestInputPortId <= currentPortId) {
									highestInputPortId = currentPortId;
								}
							}
						}
					}
				}
			}
		}

		return highestInputPortId;
	}

	/**
	 * This method is responsible adding a number of blocks for inputs or
	 * outputs.
	 * 
	 * @return boolean
	 */
	private boolean addInput() {
		try {
			int count = 0;
			boolean newlyAdded;
			int totalCount = 0;
			// Same upper bound as the spinner; it catches counts that reached the model without
			// going through the spinner's limits.
			int invalidCount = 10;

			// The first pass checks every row and sums the counts. An all-zero table returns false
			// without touching the diagram.
			for (int i = 0; i < this.table.getModel().getRowCount(); i++) {
				count = (Integer) this.table.getModel().getValueAt(i, COUNT_INDEX);
				if (count > invalidCount) {
					Dialogs.displayError(ResourceManager.getInstance().getString("adddelportdialog.invalidcountmessage"));
					return false;
				}
				totalCount += count;
			}
			if (totalCount == 0) {
				return false;
			}
			
			// Nodes that cannot take new ports get new diagram blocks instead: one block per unit
			// of count, read from the system service by the row's palette reference.
			if (this.systemNode == null || this.systemNode.getClassId() == ObjectType.ACTIVITY_CLASS || !PortUtils.isAddRemovePortSupported(this.systemNode)) {
				newlyAdded = false;
				for (int i = 0; i < this.table.getModel().getRowCount(); i++) {
					count = (Integer) this.table.getModel().getValueAt(i, COUNT_INDEX);
					if (count > 0) {
						for (int c = 0; c < count; c++) {
							String blockName = this.table.getModel().getValueAt(i, NAME_INDEX).toString();
							// Add Suffix only if count is greater than 1

							if (!blockName.trim().isEmpty() && count > 1) {
								blockName = blockName + "-" + (c + 1);
							}
							
							String requestedGUID = this.table.getModel().getValueAt(i, REF_INDEX).toString();
							RequestHeader header = ServiceUtil.createRequestHeader(Mode.OFFLINE);
					        Block newBlock = ServiceFactory.getInstance().getSystemService().readDiagramBlock(requestedGUID, header, true);
							// A failed read returns false at once; blocks added by earlier
							// iterations stay in the diagram.
							if (newBlock == null) {
								return false;
							}
							if (!blockName.trim().isEmpty()) {
								newBlock.setBlockLabel(blockName);
							}
							newlyAdded = true;
							DiagramUtils.addBlock(this.diagram, newBlock);
							// The position is set after adding. With y starting at 100, three
							// blocks land at (-400,100), (-400,102) and (-400,104). yPos is a
							// field, so a later OK continues from there.
							newBlock.setX(xPos);
							newBlock.setY(this.yPos);
							this.yPos += 2;
						}
					}
				}
				if (!newlyAdded) {
					return false;
				}
			} else {

				int i = 0;
				// For expression and command hierarchy nodes, the id baseline is read once here
				// and then shared across all rows through the field.
				if (this.systemNode.getClassId() == ObjectType.EXPRESSION_CLASS || this.systemNode.getClassId() == ObjectType.COMMAND_HIERARCHY_CLASS) {
					this.highestExpInputPortId = getHighestInputPortId();
				}

				for (i = 0; i < this.table.getModel().getRowCount(); i++) {
					count = (Integer) this.table.getModel().getValueAt(i, COUNT_INDEX);
					// Restrict the number of mux input ports to the number
					// of modes.
					if (this.systemNode.getClassId() == ObjectType.MUX_2_CLASS) {

						// Mux limit: existing mux input ports plus the requested count may not
						// exceed the size of the enum set taken from port 961. Example: 4 states,
						// 3 existing inputs and a request of 2 give 5 > 4, so an error naming 4 is
						// shown.
						int existingInputCount = 0;
						int setId = -1;
						int modeStates = 0;
						Collection<Block> blocks = this.diagram.getBlocks();
						if (blocks != null) {
							Block block = DiagramUtils.findBlock(this.diagram.getBlocks(), this.systemNode.getItemId());
							if (block != null) {
								List<Port> portList = block.getPorts();
								if (portList != null) {
									for (int in = 0; in < portList.size(); in++) {
										Port port = portList.get(in);
										if (DialogUtils.isMuxInputPort(port)) {
											existingInputCount++;
										} else if (961 == port.getPortId()) {
											int classId = port.getClassId();
											if (classId == ObjectType.INPUT_BOOL_BLOCK_CLASS) {
												// A boolean-class port uses set 1701. Otherwise the
												// port's own enum set id is used when present, else
												// -1.
												setId = 1701;
											} else {
												if (port.getEnumSetId() != null) {
													setId = port.getEnumSetId();
												}
											}
											modeStates = DictionaryUtil.getEnumDictionary(setId).size();
										}
									}
								}
							}
						}

						// If port 961 is not found, modeStates stays 0 and any positive count is
						// rejected.
						if (count + existingInputCount > modeStates) {
							String msg = ResourceManager.getInstance().getString("adddelportdialog.muxinputcounterror");
							Dialogs.displayError(String.format(msg, modeStates));
							return false;
						}
					}

					// Rows with count 0 still reach the helpers, which then add nothing.
					if (this.systemNode.getClassId() == ObjectType.EXPRESSION_CLASS || this.systemNode.getClassId() == ObjectType.COMMAND_HIERARCHY_CLASS) {
						if (!addMultiplePort(i, count)) {
							return false;
						}
					} else {
						if (!addSimilarPort(i, count)) {
							return false;
						}
					}
				}
			}
			return true;
		} catch (Exception e) {
			// Any exception is shown to the user and the method returns false; changes made before
			// it are kept.
			Dialogs.displayError(e.getMessage());
		}
		return false;
	}

	/**
	 * Returns the item list of the first palette whose id equals selCategory, or null when the
	 * palette list itself is null.
	 */
	private ArrayList<PaletteItem> getPaletteItems(List<Palette> paletteList, int selCategory) {

		Palette palette = null;
		Palette selPalette = null;
		boolean isFound = false;

		if (paletteList == null) {
			return null;
		}

		Iterator<Palette> iter = paletteList.iterator();

		while (iter.hasNext() && !isFound) {
			palette = iter.next();
			if (palette.getId() == selCategory) {
				selPalette = palette;
				isFound = true;
			}
		}

		return selPalette.getPaletteItems();

	}

	/**
	 * To add port in SystemNode
	 * 
	 * @param row
	 * @param count
	 * @return boolean
	 */
	private boolean addSimilarPort(int row, int count) {
		// Reads the row's user name and hidden class id from the model columns.
		String name = this.table.getModel().getValueAt(row, NAME_INDEX).toString();
		int stdNameID = Integer.parseInt(this.table.getModel().getValueAt(row, ID_INDEX).toString());

		Block block = DiagramUtils.findBlock(this.diagram.getBlocks(), this.systemNode.getItemId());

		// If the node's block is not in the diagram, nothing is added and true is still returned.
		if (block != null) {
			List<Port> portList = block.getPorts();

			Port firstPort = null;

			int highestInputPortId = 7000;

			// The template is the last in-range port in list order, and new ids follow the largest
			// in-range id. With ports 7001 and 7004 present, two new ports get 7005 and 7006.
			if (portList != null) {
				// Find a template input port and the highest input port id
				for (int i = 0; i < portList.size(); i++) {

					int currentPortId = portList.get(i).getPortId();
					if ((currentPortId >= 7000) && (currentPortId <= 7999)) {
						firstPort = portList.get(i);

						if (highestInputPortId <= currentPortId) {
							highestInputPortId = currentPortId;
						}
					}
				}

				for (int i = 0; i < count; i++) {
					if (firstPort != null) {
						try {
							// With a template, the new port copies it through Port's copy
							// constructor and receives only a new id, the new flag and a label.
							Port newPort = new Port(firstPort);
							highestInputPortId++;
							newPort.setPortId(highestInputPortId);
							newPort.setNewPort(Boolean.TRUE);
							if (!name.trim().isEmpty()) {
								if (count > 1) {
									newPort.setPortLabel(name + "-" + (i + 1));
								} else {
									newPort.setPortLabel(name);
								}
							}
							// Marks the block as changed for every port added.
							block.setBlockChange(Boolean.TRUE);
							block.addPort(newPort);
						} catch (Exception e) {
							LOGGER.error("Unable to add port", e);
							return false;
						}

					} else {
						try {
							// Without a template, a bare port is built and not exposed. Its class
							// id, plus the enum set for enum, comes from the row's class id; any
							// other id leaves the class unset.
							Port newPort = new Port();
							highestInputPortId++;
							newPort.setPortId(highestInputPortId);
							newPort.setNewPort(Boolean.TRUE);
							if (!name.trim().isEmpty()) {
								if (count > 1) {
									newPort.setPortLabel(name + "-" + (i + 1));
								} else {
									newPort.setPortLabel(name);
								}
							}
							newPort.setBacnetExposed(Boolean.FALSE);

							if (stdNameID == ELE_NAME_BOOL_ID) {
								newPort.setClassId(530);
							} else if (stdNameID == ELE_NAME_FLOAT_ID) {
								newPort.setClassId(526);
							} else if (stdNameID == ELE_NAME_ENUM_ID) {
								newPort.setClassId(528);
								newPort.setEnumSetId(647);
							}

							block.setBlockChange(Boolean.TRUE);
							block.addPort(newPort);
						} catch (Exception e) {
							LOGGER.error("Unable to add port", e);
							return false;
						}

					}
				}
			}
		}
		return true;
	}

	/**
	 * Works like the template-free branch of addSimilarPort, but ids come from the shared
	 * highestExpInputPortId field and each port is counted in newlyAddedPortsCount. Example: with
	 * the field at 7003, rows of count 2 then 1 give 7004 and 7005, then 7006.
	 */
	private boolean addMultiplePort(int i, int count) {
		String name = this.table.getModel().getValueAt(i, NAME_INDEX).toString();
		int stdNameID = Integer.parseInt(this.table.getModel().getValueAt(i, ID_INDEX).toString());

		Block block = DiagramUtils.findBlock(this.diagram.getBlocks(), this.systemNode.getItemId());

		if (block != null) {
			for (int c = 0; c < count; c++) {
				try {
					Port newPort = new Port();
					this.highestExpInputPortId++;
					newPort.setPortId(this.highestExpInputPortId);
					newPort.setNewPort(Boolean.TRUE);
					if (!name.trim().isEmpty()) {
						if (count > 1) {
							newPort.setPortLabel(name + "-" + (c + 1));
						} else {
							newPort.setPortLabel(name);
						}
					}
					newPort.setBacnetExposed(Boolean.FALSE);

					if (stdNameID == ELE_NAME_BOOL_ID) {
						newPort.setClassId(530);
					} else if (stdNameID == ELE_NAME_FLOAT_ID) {
						newPort.setClassId(526);
					} else if (stdNameID == ELE_NAME_ENUM_ID) {
						newPort.setClassId(528);
						newPort.setEnumSetId(647);
					}

					block.setBlockChange(Boolean.TRUE);
					block.addPort(newPort);
					this.newlyAddedPortsCount++;
				} catch (Exception e) {
					LOGGER.error("Unable to add port", e);
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * @return the newlyAddedPortsCount
	 */
	public int getNewlyAddedPortCount() {
		// Totals ports added by addMultiplePort only; ports from addSimilarPort and new blocks are
		// not counted.
		return this.newlyAddedPortsCount;
	}


	/**
	 * Hide the dialog
	 */
	public void hideDialog() {
		this.genericDialog.setVisible(false);
	}
	
	/**
	 * Only the count and user name cells are editable; the type column and the hidden columns stay
	 * fixed.
	 */
	private static class PortTableModel extends DefaultTableModel {
		public PortTableModel() {
			super();
		}

		@Override
		public boolean isCellEditable(int row, int col) {
			return (col == COUNT_INDEX) || (col == NAME_INDEX);
		}
	}

	@Override
	public JButton[] getButtons() {
		// OK comes first, then Close. Both are null before initialize and after dispose.
		return new JButton[] {
			this.okButton,
			this.closeButton
		};
	}

	@Override
	public void setContainer(GenericDialog dialog) {
		// Replaces the dialog built in the constructor, so hide, show and dispose then act on this
		// one.
		this.genericDialog = dialog;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String getDescription() {
		return this.description;
	}

	@Override
	public void setTitle(String title) {
		this.dialogTitle = title;
	}

	@Override
	public String getTitle() {
		return this.dialogTitle;
	}

	@Override
	public JComponent getContent() {
		return this;
	}
	
	/**
	 * Unregisters this panel from both buttons and nulls them, then disposes the host dialog.
	 */
	public void dispose() {
		this.genericDialog.getRootPane().removeAll();
		removeAll();
		
		if (this.okButton != null) {
			this.okButton.removeActionListener(this);
			this.okButton = null;
		}
		if (this.closeButton != null) {
			this.closeButton.removeActionListener(this);
			this.closeButton = null;
		}
		
		this.genericDialog.dispose();
	}
}
