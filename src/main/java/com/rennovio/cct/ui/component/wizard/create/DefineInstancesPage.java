/*
 * Lists the items that can be created in the selected destination and lets the user set a count, a
 * name and a standard name for each one. Block palette items come from the palettes, and control
 * points and sensors come from the hardware service. moveOn rebuilds the columns and rows each
 * time the page is entered. Edits cascade through InstanceTableModel.setValueAt and switch the
 * Finish button on or off. finish reads every row with a positive count, creates blocks through
 * the system service or adds hardware points through XML requests, writes the diagram, refreshes
 * the views and exposes new input/output ports. The mouse listener sets helpTarget before it fires
 * a help event, and getHelpTarget returns it.
 */
package com.rennovio.cct.ui.component.wizard.create;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DefaultDataType;
import com.rennovio.cct.dataaccess.datatype.DefaultIntegerDataType;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.datatype.InvalidPropertyException;
import com.rennovio.cct.dataaccess.domain.common.CCTError;
import com.rennovio.cct.dataaccess.domain.common.Item;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.dataaccess.domain.service.DatabaseException;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.dataaccess.jdbcService.data.AvailableInputsOutputsRow;
import com.rennovio.cct.dataaccess.jdbcService.data.Palette;
import com.rennovio.cct.dataaccess.jdbcService.data.PaletteItem;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.CCTApplicationDataManager;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.common.utils.DiagramUtils;
import com.rennovio.cct.ui.common.utils.PaletteUtils;
import com.rennovio.cct.ui.common.utils.PortUtils;
import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.event.HelpCommandEvent;
import com.rennovio.cct.ui.component.event.HelpSupport;
import com.rennovio.cct.ui.component.jtable.SpinnerIncrementMouseAdapter;
import com.rennovio.cct.ui.component.table.TableUtilities;
import com.rennovio.cct.ui.component.table.patternhighlight.PatternHighlightingRenderer;
import com.rennovio.cct.ui.component.type.table.DataTypeCellRenderer;
import com.rennovio.cct.ui.component.wizard.CCTWizardFactory;
import com.rennovio.cct.ui.component.wizard.globalsequencer.GlobalSequencerData;
import com.rennovio.cct.ui.component.wizard.globalsequencer.GlobalSequencerUtils;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.exception.ExceptionManager;
import com.rennovio.cct.ui.help.HelpTargetSupplier;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.DefaultItem;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.LnFUtil;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.util.SpinnerEditor;
import com.rennovio.cct.ui.util.refresh.FullRefresher;
import com.rennovio.cct.ui.wizard.StepTransitionEvent;
import com.rennovio.cct.ui.wizard.WizardContainer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import org.apache.log4j.Logger;

/**
 * Implements HelpTargetSupplier by returning helpTarget. It starts as the module selection topic
 * and is replaced each time a name cell is clicked.
 */
public class DefineInstancesPage extends CreateWizardPage implements HelpTargetSupplier {

    private static final Logger LOGGER = Logger.getLogger(DefineInstancesPage.class);

    /**
     * addControlPointOrSensor joins these fragments in order. Each fragment after the header
     * starts with the closing quote of the previous attribute, so the request reads ROOT, then one
     * NODE element with the attributes ModuleDescriptorId, SignalId, ApplicationId and Name, then
     * the closing tags.
     */
    private static final String XMLHEADER = "<ROOT>";
    private static final String XMLFOOTER = "</ROOT>";
    private static final String XMLNODEFOOTER = "\"></NODE>";
    private static final String XMLMULTINODEHEADER = "<NODE ModuleDescriptorId=\"";
    private static final String XMLSIGNALID = "\" SignalId=\"";
    private static final String XMLAPPLICATIONID = "\" ApplicationId=\"";
    private static final String XMLUSERNAME = "\" Name=\"";

    /**
     * Wraps a name cell's text so it renders as a link. The href is empty because clicks are
     * handled by HelpListener, not by hyperlink events.
     */
    private static final String HTML_ANCHOR = "<html><a href=\"\">";
    private static final String HTML_ANCHOR_END = "</a></html>";

    /**
     * Passed to getSelectionView in getTableData. Palette 7 uses the control point name and every
     * other hardware palette uses the sensor name.
     */
    private static final String SENSOR_ITEM_DEFINITION_NAME = "Sensor";
    private static final String CONTROL_POINT_ITEM_DEFINITION_NAME = "ControlPoint";

    /**
     * Model column indices given to PatternHighlightingRenderer together with the filter field and
     * the sorter. In the order listed they are application, data type, function, name, signal,
     * user name and palette.
     */
    private static final int[] FILTER_INDICES = {5, 7, 6, 4, 8, 13, 9};

    /**
     * Each added block is placed this many pixels further than the previous one,
     * so that the new blocks are not drawn on top of each other.
     */
    private static final double BLOCK_POSITION_OFFSET = 10;

    /**
     * Empty border with a 5 pixel left inset and 1 pixel on the other sides. The String cell
     * renderer applies it after every render call, which keeps the padding the same in every cell.
     */
    static final Border PADDING_BORDER = BorderFactory.createEmptyBorder(1,5,1,1);

    /**
     * Created in initializeUI. moveOn clears it and requestPageDefaultFocus focuses it. The
     * highlighting renderer reads its text.
     */
    private JTextField filterTextField;
    /**
     * Holds the hardware wizard link. moveOn shows it only when the destination is an inputs or
     * outputs node.
     */
    private JPanel sabPointPanel;
    private JTable table = new JTable();
    /**
     * A single sorter shared by the table and the highlighting renderer. initializeUI attaches it
     * to the model and sorts it by name.
     */
    private final TableRowSorter<InstanceTableModel> sorter = new TableRowSorter<InstanceTableModel>();
    private final HelpListener helpListener = new HelpListener();
    /**
     * Help topic returned by getHelpTarget. HelpListener rewrites it before each help event it
     * fires.
     */
    private String helpTarget = "moduleselection";

    @Override
    public void initializeUI() {
        setLayout(new BorderLayout());
        // Marks the context as editing while the wizard page exists. finish sets the flag back to
        // false.
        CCTContext.getContext().setIsEditing(true);

                // top panel
        JPanel topPanel = new JPanel(new GridBagLayout());
        JPanel filterPanel = new JPanel(new GridBagLayout());

        // filter panel
        GridBagConstraints filterPanelConstraints = new GridBagConstraints();
        filterPanelConstraints.insets = new Insets(0, 10, 0, 10);
        filterPanelConstraints.anchor = GridBagConstraints.WEST;
        filterPanelConstraints.gridx = 0;
        filterPanelConstraints.gridy = 0;
        JLabel filterLabel = new JLabel(ResourceManager.getInstance().getString("common.filter"));
        filterTextField = new JTextField();
        filterLabel.setLabelFor(filterTextField);
        filterPanel.add(filterLabel, filterPanelConstraints);
        filterPanelConstraints.gridx = 1;
        filterPanelConstraints.weightx = .5;
        filterPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        filterPanel.add(filterTextField, filterPanelConstraints);

        // sab points panel
        String message = ResourceManager.getInstance().getString("CreateWizard.openhardwarewizard");
        JEditorPane hardwareWizardMessage = new JEditorPane();
        // use the component's font and colors for the HTML text
        hardwareWizardMessage.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
        hardwareWizardMessage.setFont(filterLabel.getFont());
        hardwareWizardMessage.setContentType("text/html");
        hardwareWizardMessage.setText(message);
        hardwareWizardMessage.setEditable(false);
        hardwareWizardMessage.setOpaque(false);
        // Reacts only to ACTIVATED events, so hovering over the link does nothing. The
        // open-hardware-wizard setting is stored before the cancel is fired, so it is already in
        // place when the cancel is processed.
        hardwareWizardMessage.addHyperlinkListener(new HyperlinkListener() {
            @Override
            public void hyperlinkUpdate(HyperlinkEvent hle) {
                if (HyperlinkEvent.EventType.ACTIVATED.equals(hle.getEventType())) {
                    // hyperlink clicked
                    getData().setOpenHardwareWizardSetting(true);
                    // simulate Cancel button press
                    getMultiStepController().fireCancel();
                }
            }
        });
        sabPointPanel = new JPanel();
        sabPointPanel.add(hardwareWizardMessage);

        // top panel constraints
        GridBagConstraints topPanelConstraints = new GridBagConstraints();
        topPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        filterPanelConstraints.anchor = GridBagConstraints.WEST;
        topPanelConstraints.insets = new Insets(5, 0, 0, 0);
        topPanelConstraints.gridx = 0;
        topPanelConstraints.gridy = 0;
        topPanelConstraints.weightx = .5;
        topPanel.add(sabPointPanel, topPanelConstraints);
        topPanelConstraints.gridy = 1;
        topPanelConstraints.insets = new Insets(5, 0, 5, 0);
        topPanel.add(filterPanel, topPanelConstraints);
        add(topPanel, BorderLayout.NORTH);

        //center panel
        final InstanceTableModel tableModel = new InstanceTableModel();
        // Enables Finish when a count cell changes to a positive value. Events for all columns,
        // such as row inserts, carry a column of -1 and are ignored. The row guard skips the
        // header row index -1. This listener only switches Finish on; switching it off is left to
        // updateFinishButtonEnabledStatus.
        tableModel.addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                if (e.getColumn() == InstanceTableModel.NUMBER_COLUMN_ID) {
                    for (int row = e.getFirstRow(); row <= e.getLastRow(); row++) {
                        if (row >= 0) {
                        	DefaultIntegerDataType data = (DefaultIntegerDataType) tableModel.getValueAt(row, InstanceTableModel.NUMBER_COLUMN_ID);
                        	Integer count = Integer.valueOf(data.getData());                            
                            if (count.intValue() > 0) {
                                updateFinishButtonEnabledStatus(true);
                            }
                        }
                    }
                }
            }
        });
        table.setModel(tableModel);
        table.setRowHeight(25);
        table.setFillsViewportHeight(true);
        table.setShowGrid(true);
        table.setRowSelectionAllowed(true);
        table.setColumnSelectionAllowed(false);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.addMouseListener(helpListener);
        table.addMouseMotionListener(helpListener);

        // Attached after the help listener so that both listeners receive clicks on the table.
        table.addMouseListener(new SpinnerIncrementMouseAdapter(table,InstanceTableModel.NUMBER_COLUMN_ID));

        sorter.setModel(tableModel);
        // Rows start out sorted by name in ascending order. For this reason every row index taken
        // from the view must be converted before it is used on the model.
        sorter.setSortKeys(Arrays.asList(new RowSorter.SortKey(InstanceTableModel.NAME_COLUMN_ID, SortOrder.ASCENDING)));
        table.setRowSorter(sorter);
        // getColumnClass reports DataType for the count, standard name and user name columns, so
        // these defaults cover exactly those three columns. The standard name column may get its
        // own renderer later.
        table.setDefaultRenderer(DataType.class, new SelectedDataTypeCellRenderer());
        table.setDefaultEditor(DataType.class, CCTApplicationDataManager.INSTANCE.getCellEditors());
        JScrollPane scrollPane = new JScrollPane(table);
        add(scrollPane, BorderLayout.CENTER);
    }

    /**
     * The count spinner calls this method with forceOn set when its new value is positive. With a
     * zero value it scans the model, skipping the selected row, whose new count the spinner has
     * just reported as zero. Example: counts are 2, 0, 0 and row 0 is selected; its spinner drops
     * to 0, rows 1 and 2 are both zero, so Finish is disabled.
     */
    void updateFinishButtonEnabledStatus(boolean forceOn) {
        // finish is enabled when forced on, or when any row other than
        // the selected one has a count above zero
        InstanceTableModel model = (InstanceTableModel) table.getModel();

        boolean finishOn = forceOn;
        if (!forceOn) {
            for (int row = 0; row < model.getRowCount(); row++) {
                // The selected view row is converted to a model index because the loop walks model
                // rows while the table is sorted.
                if (table.convertRowIndexToModel(table.getSelectedRow()) != row) {
                    DefaultIntegerDataType data = (DefaultIntegerDataType) model.getValueAt(row, InstanceTableModel.NUMBER_COLUMN_ID);
                    int count = Integer.valueOf(data.getData());
                    if (count > 0) {
                        finishOn = true;
                        break;
                    }
                }
            }
        }
        fireFinishTransitionChange(finishOn);
    }

    /**
     * Rebuilds the column model from all 14 model columns. This throws away earlier column
     * removals and any per-column renderer or editor. For that reason the same columns are hidden
     * again here and the spinner editor and the standard name renderer are installed again
     * afterwards.
     */
    private void resetTableColumns() {
        table.createDefaultColumnsFromModel();
        
        TableUtilities.removeColumn(table, InstanceTableModel.ITEM_ID_COLUMN_ID);
        TableUtilities.removeColumn(table, InstanceTableModel.APPLICATION_ID_COLUMN_ID);
        TableUtilities.removeColumn(table, InstanceTableModel.SIGNAL_ID_COLUMN_ID);
        TableUtilities.removeColumn(table, InstanceTableModel.PALETTE_ID_COLUMN_ID);
        TableUtilities.removeColumn(table, InstanceTableModel.PALETTE_ITEM_NAME_COLUMN_ID);

        // remove the hardware columns if there are no hardware palettes
        boolean hasHardwarePalette = false;
        boolean hasBlockPalette = false;
        // Palettes 7 and 11 count as hardware and every other palette counts as a block palette.
        // The loop stops as soon as both kinds have been seen. Example: palettes 7 and 11 only, so
        // the block flag stays false and the name, standard name and palette columns are hidden.
        for (Palette palette : getData().getPalettes()) {
            // palettes 7 and 11 hold control points and sensors
            if(palette.getId() == 7 || palette.getId() == 11) {
                hasHardwarePalette = true;
            } else {
                hasBlockPalette = true;
            }

            if(hasHardwarePalette && hasBlockPalette) {
                break;
            }
        }

        if(!hasHardwarePalette) {
            TableUtilities.removeColumn(table, InstanceTableModel.APPLICATION_COLUMN_ID);
            TableUtilities.removeColumn(table, InstanceTableModel.DATA_TYPE_COLUMN_ID);
            TableUtilities.removeColumn(table, InstanceTableModel.FUNCTION_COLUMN_ID);
            TableUtilities.removeColumn(table, InstanceTableModel.SIGNAL_COLUMN_ID);
        }

        // remove block specific columns if there are no non-hardware palettes;
        if(!hasBlockPalette) {
            TableUtilities.removeColumn(table, InstanceTableModel.NAME_COLUMN_ID);
            TableUtilities.removeColumn(table, InstanceTableModel.STANDARD_NAME_COLUMN_ID);
            TableUtilities.removeColumn(table, InstanceTableModel.PALETTE_COLUMN_ID);
        }
        
        // Default renderer for every String column. It highlights matches with the filter, draws
        // the name as a link unless this is an input/output creation, and colours the cell by
        // selection and editability. The column passed in is a view index, so the name column's
        // model index is converted before the comparison. If the name column is hidden, the
        // conversion returns -1 and nothing matches.
        table.setDefaultRenderer(String.class, new PatternHighlightingRenderer(FILTER_INDICES, filterTextField, sorter) {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                // show a link in the name column, if its not an input/output block
                if (!isInputOutputCreation()) {
                	if (column == table.convertColumnIndexToView(InstanceTableModel.NAME_COLUMN_ID)) {
                		String name = getText();
                		if (name != null) {
                			String itemNameLink = HTML_ANCHOR + name + HTML_ANCHOR_END;
                			this.setText(itemNameLink);
                		}
                	}
                }
                setCellColors(this, table, isSelected, row, column);
                setBorder(PADDING_BORDER);
               
				return this;
            }
        });

        // add a spinner in the number column
        TableColumn numberColumn = TableUtilities.getColumn(table, InstanceTableModel.NUMBER_COLUMN_ID);       
        // The spinner edits counts. Each change calls handleValueChange, which forces Finish on
        // for a positive value and rescans the other rows for zero.
        numberColumn.setCellEditor(new SpinnerEditor(0, 20) {
            @Override
            public void handleValueChange(int newValue) {
                updateFinishButtonEnabledStatus(newValue > 0);
            }
        });
        TableUtilities.setColumnWidth(table, InstanceTableModel.NUMBER_COLUMN_ID, 50, 50, 50);
        
        // The standard name column exists only when a block palette is present, so its renderer is
        // installed only then.
        if (hasBlockPalette) {
	        final TableColumn standardNameColumn = TableUtilities.getColumn(table, InstanceTableModel.STANDARD_NAME_COLUMN_ID);
	     
	        standardNameColumn.setCellRenderer(new DataTypeCellRenderer(CCTApplicationDataManager.INSTANCE.getDataTypeCellRendererComponentMap()) {
	            @Override
	                public Component getTableCellRendererComponent(JTable aTable, Object aValue, boolean isSelected,
	                            boolean aHasFocus, int aRow, int aColumn) {
	                     Component c = super.getTableCellRendererComponent(aTable, aValue, isSelected, aHasFocus, aRow, aColumn);
	                     // Values that are not enums render as editable. Enum values follow the
	                     // table's editability, and JTable.isCellEditable converts the view
	                     // indices itself. A hardware row, or a row without the module builder
	                     // view property, therefore renders its standard name in grey.
	                     boolean isEditable = (!(aValue instanceof EnumDataType) || DefineInstancesPage.this.table.isCellEditable(aRow, aColumn));
	                     setCellColors(c, aTable, isSelected, isEditable); 
	                     return c;
	                     }
	        });
        }
    }

    /**
     * The row and column are view indices and are passed to JTable.isCellEditable, which maps them
     * to the model.
     */
    static void setCellColors(Component cell, JTable table, boolean isSelected,int row, int col) {
        setCellColors(cell, table, isSelected, table.isCellEditable(row, col));
    }

    /**
     * Selection takes priority. Editable cells that are not selected are drawn black on white, and
     * read-only cells dark grey on light grey.
     */
    static void setCellColors(Component cell, JTable table, boolean isSelected, boolean isEditable) {
        if(isSelected) {
            setSelectionColor(cell, table, isSelected);
        } else if(isEditable) {
            cell.setForeground(Color.BLACK);
            cell.setBackground(Color.WHITE);
        } else {
            cell.setForeground(Color.DARK_GRAY);
            cell.setBackground(Color.LIGHT_GRAY);
        }
    }

    /**
     * Changes nothing when the cell is not selected. Colours an unselected cell may have been left
     * with by an earlier render are not reset here.
     */
    static void setSelectionColor(Component cell, JTable table, boolean isSelected) {
        if(isSelected) {
            cell.setForeground(table.getSelectionForeground());
            cell.setBackground(table.getSelectionBackground());
        } 
    }

    /**
     * Returns false when the data has no UI column destination. A true result turns off the name
     * links, the hand cursor and help on click.
     */
    boolean isInputOutputCreation() {
        Integer uiColumn = this.getData().getUIColumnDestination();
        if (uiColumn != null) {
            int col = uiColumn.intValue();
            // UI columns of the input/output destinations
            if (col == 0
                    || col == 1
                    || col == 11
                    || col == 7
                    || col == 50
                    || col == 51) { 
                return true;
            }
        }
        return false;
    }

    @Override
    public void moveOn(StepTransitionEvent transitionEvent){
                // The page title is the resource pattern formatted with the selected destination's
                // label.
                setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), String.format(ResourceManager.getInstance().getString("CreateWizard.moduleSelectionPage.title"), getData().getSelectedDestination().getLabel()), TitledBorder.CENTER,
                                TitledBorder.TOP, LnFUtil.boldLabelFont));

        // The filter is cleared and the selection dropped before the rows are rebuilt. Columns are
        // rebuilt before the rows so that column visibility matches the current palettes.
        // setRowCount(0) then drops every old row, so each visit starts with all counts at 0.
        filterTextField.setText("");
        table.clearSelection();
        resetTableColumns();
        InstanceTableModel tableModel = (InstanceTableModel) table.getModel();
        tableModel.setRowCount(0);
        for (Vector<Object> row : getTableData()) {
            tableModel.addRow(row);
        }

        boolean showHardwareMessage = SystemNodeCollection.getInstance().isInputsNode(getData().getSelectedDestination()) ||
            SystemNodeCollection.getInstance().isOutputsNode(getData().getSelectedDestination());
        sabPointPanel.setVisible(showHardwareMessage);
        filterTextField.requestFocusInWindow();
    }

    @Override
    public boolean finish(StepTransitionEvent e) {
		// Commits an open spinner or name edit into the model first. Without this,
		// determineRowsToAdd would read the value from before the edit.
		if (table.isEditing()){
			table.getCellEditor().stopCellEditing();
		}
		CCTContext.getContext().setIsEditing(false);
        Collection<Vector<Object>> rowsToAdd = determineRowsToAdd();

        // When no row has a positive count, nothing is created and false is returned, with the
        // default cursor restored.
        if (rowsToAdd.isEmpty()) {
            getMultiStepController().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return false;
        } else {
            getMultiStepController().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }

        // The positions start just inside the diagram bounds. Example: with bounds x = 100 and
        // maxY = 400, the first added block goes to (110, 390) and the next to (120, 380).
        // childReferences records the blocks present before anything is added, so the new ones can
        // be found later.
        String destinationItemId = getData().getActualDestination().getItemId();
        Diagram initialDestinationDiagram = DiagramCache.getInstance().getDiagram(destinationItemId);
        Rectangle2D diagramBounds = DiagramUtils.getBounds(initialDestinationDiagram);
        Collection<String> childReferences = getChildReferences(initialDestinationDiagram);
        double xPosition = diagramBounds.getX() + BLOCK_POSITION_OFFSET;
        double yPosition = diagramBounds.getMaxY() - BLOCK_POSITION_OFFSET;
        boolean addedHardware = false;
        boolean openHardwareWizard = false;
        boolean keepCreateWizardOpen = false;
        List<GlobalSequencerUtils> gsUtilsToProcess = new ArrayList<GlobalSequencerUtils>();

        // Each selected row is processed count times, and the count is parsed from the count
        // cell's formatted text. Palette ids 7 and 11 take the hardware path; every other id
        // creates diagram blocks.
        for (Vector<Object> row : rowsToAdd) {
        	Integer count = new Integer(((DefaultIntegerDataType)row.get(InstanceTableModel.NUMBER_COLUMN_ID)).getFormatedData());
            Integer paletteId = (Integer) row.get(InstanceTableModel.PALETTE_ID_COLUMN_ID);

            for (int i = 0; i < count.intValue(); i++) {
                if (paletteId.intValue() == 7 || paletteId.intValue() == 11) {
                    addedHardware = true;
                    String blockName = ((DefaultDataType)row.get(InstanceTableModel.USERNAME_COLUMN_ID)).getFormatedData(); 
                    blockName = blockName.trim();
                    // A non-empty name gets a suffix only when more than one instance is created.
                    // Example: "Pump" with count 3 gives Pump-1, Pump-2 and Pump-3. An empty name
                    // stays empty.
                    if (!blockName.isEmpty() && count.intValue() > 1) {
                        blockName = blockName + "-" + (i + 1);
                    }
                    boolean additionFailed = addControlPointOrSensor(row, blockName);
                    // Only rows with signal id 63 can set openHardwareWizard, and once it is true
                    // later rows do not clear it. keepCreateWizardOpen becomes true after any
                    // failed hardware addition.
                    if (!openHardwareWizard && ((Integer) row.get(InstanceTableModel.SIGNAL_ID_COLUMN_ID)).intValue() == 63) {
                        openHardwareWizard = additionFailed;
                    }
                    if (additionFailed) {
                        keepCreateWizardOpen = additionFailed;
                    }
                } else {
                    // adding block
                    String blockName = ((DefaultDataType)row.get(InstanceTableModel.USERNAME_COLUMN_ID)).getFormatedData(); // will have no content if it doesnt need one                    
                    blockName = blockName.trim();
                    if (!blockName.isEmpty() && count.intValue() > 1) {
                        blockName = blockName + "-" + (i + 1);
                    }
                    DataType standardNameDataType = (DataType) row.get(InstanceTableModel.STANDARD_NAME_COLUMN_ID);
                    String requestedGUID = (String) row.get(InstanceTableModel.ITEM_ID_COLUMN_ID);
                    RequestHeader header = ServiceUtil.createRequestHeader(Mode.OFFLINE);
                    Block newBlock;
                    try {
                        // The block is read in offline mode from the row's item id. If the read
                        // fails, an error is shown and this instance is skipped; the remaining
                        // instances of the same row are still tried.
                        newBlock = ServiceFactory.getInstance().getSystemService().readDiagramBlock(requestedGUID, header, true);
                    } catch (ServiceException e1) {
                        LOGGER.error("Error adding block", e1);
                        Dialogs.displayError(e1.getLocalizedMessage());
                        continue;
                    }

                    // When the service returns no block, this instance is skipped without a
                    // message.
                    if (newBlock!=null){                                
                        // A non-empty name becomes the block label. For input/output node blocks
                        // it also becomes the label of the first port.
                        if (!blockName.isEmpty()) {
                            newBlock.setBlockLabel(blockName);
                            newBlock.setBlockChange(true);
                            if(BlockUtils.isInputOutputNode(newBlock)) {
                                if (newBlock.getPorts() != null) {
                                    Port firstPort = newBlock.getPorts().get(0); 
                                    firstPort.setPortLabel(blockName);
                                }
                            }
                        }
                        // set standard name if it was changed
                        if(standardNameDataType instanceof EnumDataType && standardNameDataType.isModified()){
                            int standardNameId = Integer.parseInt(((EnumDataType)standardNameDataType).getEnum().getContent());
                            newBlock.setStandardName(standardNameId);
                            newBlock.setBlockChange(true);
                            if(BlockUtils.isInputOutputNode(newBlock)) {
                                if (newBlock.getPorts() != null) {
                                    Port firstPort = newBlock.getPorts().get(0); 
                                    firstPort.setStandardName(standardNameId);
                                    firstPort.setModifiedPort(Boolean.TRUE);
                                }
                            }
                        }
                        if (getData().getUIColumnDestination() != null) {
                            newBlock.setUiColumn(getData().getUIColumnDestination());
                        }
                        
                        // Places the block in the swimlane kept in the wizard data, using the
                        // diagram as it was read before any blocks were added.
                        DiagramUtils.setSwimlaneForNewBlock(initialDestinationDiagram, newBlock, getData().getSwimlane());
                        
                        // class 798 is the global sequencer block
                        if (newBlock.getClassId() == 798) {
                            // The wizard is built for this block's identifier and class. The block
                            // is added, positioned and queued for sequencer processing only when
                            // the context value "wizard.didcomplete" is not 1 after the wizard is
                            // shown. Otherwise this instance is not added.
                            CCTWizardFactory cctWizardFactory = new CCTWizardFactory();
                            Item item = new DefaultItem(newBlock.getIdentifier());
                            item.setClassId(newBlock.getClassId());
                            GlobalSequencerData gsData = new GlobalSequencerData(item, false, destinationItemId);
                            WizardContainer container = cctWizardFactory.createGlobalSequencerWizard(gsData);
                            container.setVisible(true);

                            CCTApplication.getFrame().startWaitCursor();
                            if (CCTContext.getContext().getInt("wizard.didcomplete") != 1) {
                                Diagram diagram = DiagramCache.getInstance().getDiagram(destinationItemId);
                                DiagramUtils.addBlock(diagram, newBlock);
                                newBlock.setX(xPosition);
                                newBlock.setY(yPosition);
                                // The offset moves only when a block is actually added, so skipped
                                // instances leave no gap in the positions.
                                xPosition += BLOCK_POSITION_OFFSET;
                                yPosition -= BLOCK_POSITION_OFFSET;
                                GlobalSequencerUtils gsUtils = new GlobalSequencerUtils(gsData);
                                gsUtils.addBlockPorts();
                                gsUtilsToProcess.add(gsUtils);
                            }
                        } else {
                            Diagram diagram = DiagramCache.getInstance().getDiagram(destinationItemId);
                            DiagramUtils.addBlock(diagram, newBlock);
                            newBlock.setX(xPosition);
                            newBlock.setY(yPosition);
                            xPosition += BLOCK_POSITION_OFFSET;
                            yPosition -= BLOCK_POSITION_OFFSET;
                        }
                    }
                }
            }
        }
        if (!rowsToAdd.isEmpty()) {
            Diagram diagram = null;
            // After a hardware addition, the system is marked unmapped and the diagram is read
            // again through ServiceUtil rather than taken from the cache. If that read fails,
            // diagram stays null and no write is done.
            if (addedHardware) {
                CCTContext.getContext().getSystem().setMapped(false);
                try {
                    diagram = ServiceUtil.readDiagram(destinationItemId);
                } catch (ServiceException e1) {
                    LOGGER.error("Error reading diagram for " + destinationItemId, e1);
                    Dialogs.displayError(ResourceManager.getInstance().getString("common.readDiagramError") + "\n\n" + e1.getMessage());
                }
            } else {
                diagram = DiagramCache.getInstance().getDiagram(destinationItemId);
            }
            if (diagram != null) {
                CCTError error = ServiceUtil.writeDiagram(diagram);
                // A null code or a code of 0 counts as success. Any other code shows the error
                // content, but processing continues.
                if (error.getCode() != null && error.getCode().intValue() != 0) {
                    Dialogs.displayError(this, error.getContent());
                }
            }
            // Global sequencer changes are written after the diagram. The system is then marked as
            // needing a save and all views are refreshed.
            if (!gsUtilsToProcess.isEmpty()) {
                GlobalSequencerUtils.writeGlobalSequencerChanges(gsUtilsToProcess);
            }
            CCTContext.getContext().getSystem().setSaveRequired(true);

            // Refresh the views
            final FullRefresher refresher = new FullRefresher<>();
            refresher.refresh(null, null);
        }

        // Update New Inputs/Outputs and expose them
        Collection<String> newChildReferences = getChildReferences(DiagramCache.getInstance().getDiagram(destinationItemId));
        newChildReferences.removeAll(childReferences);
        getData().setNewReferences(newChildReferences);
        exposeNewPortsForConnection(newChildReferences, destinationItemId);

        // When the user confirms, the hardware wizard setting is stored and the wizard finishes,
        // even if some hardware additions failed. Otherwise any failed hardware addition keeps the
        // page open by returning false.
        if (openHardwareWizard) {
            String message = ResourceManager.getInstance().getString("CreateWizard.openhardwarewizardmessage");
            DialogOption option = Dialogs.displayConfirm(message);
            if (option != null && option.equals(DialogOption.YES)) {
                getData().setOpenHardwareWizardSetting(true);
                return super.finish(e);
            }
        }
        if (keepCreateWizardOpen) {
            getMultiStepController().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return false;
        }

        return super.finish(e);
    }

    /**
     * Returns early when the destination node has no ancestor diagram node. Only references whose
     * nodes are activity input/output nodes are passed on, and PortUtils is not called when none
     * remain.
     */
    public static void exposeNewPortsForConnection(Collection<String> newChildReferences, String destinationItemId) {
        String diagramReference = SystemNodeCollection.getInstance().findNodeFromItemId(destinationItemId).getAncestorDiagramNode();
        if (diagramReference == null) {
            return;
        }

        final ArrayList<String> newPortReferences = new ArrayList<String>(newChildReferences.size());
        for (String ref : newChildReferences) {
            SystemNode node = SystemNodeCollection.getInstance().findNodeFromItemId(ref);
            if (SystemNodeCollection.getInstance().isActivityInputOutputNode(node)) {
                newPortReferences.add(ref);
            }
        }

        if (!newPortReferences.isEmpty()) {
            PortUtils.exposeNewPortsForConnection(diagramReference, destinationItemId, newPortReferences);
        }
    }

    /**
     * Returns the references of the diagram's blocks in the diagram's order.
     */
    private Collection<String> getChildReferences(Diagram diagram) {
        Collection<String> results = new ArrayList<String>(diagram.getBlocks().size());
        for (Block b : (Collection<Block>) diagram.getBlocks()) {
            results.add(b.getReference());
        }
        return results;
    }

    /**
     * Returns true when the point could not be added. The three ids are appended as they are. Only
     * the name is escaped, because it is the one value the user typed.
     */
    private boolean addControlPointOrSensor(Vector<Object> row, String name) {
        // Build the XML request for the new point
        StringBuilder xmlString = new StringBuilder(XMLHEADER);
        xmlString.append(XMLMULTINODEHEADER).append(row.get(InstanceTableModel.ITEM_ID_COLUMN_ID));
        xmlString.append(XMLSIGNALID).append(row.get(InstanceTableModel.SIGNAL_ID_COLUMN_ID));
        xmlString.append(XMLAPPLICATIONID).append(row.get(InstanceTableModel.APPLICATION_ID_COLUMN_ID));
        xmlString.append(XMLUSERNAME).append(escapeXmlAttribute(name));
        xmlString.append(XMLNODEFOOTER);
        xmlString.append(XMLFOOTER);
        boolean errorOccurred = false;
        try {
            ServiceFactory.getInstance().getHardwareServices().addSensorOrControlPoint(CCTContext.getContext().getSystem().getIdentifier().getIdentifier(), xmlString.toString());
        } catch (DatabaseException de) {
            String exceptionMessage = de.getLocalizedMessage();
            int errorCode = de.getResultCode();
            String appName = (String) row.get(InstanceTableModel.APPLICATION_COLUMN_ID);
            String functionName = (String) row.get(InstanceTableModel.FUNCTION_COLUMN_ID);
            String systemName = CCTContext.getContext().getSystem().getName();
            // Result codes -2 and -3 replace the message only for rows with signal id 63. Code -4
            // replaces it for any signal. Any other code shows the exception's own message. All of
            // them count as a failure.
            if (((Integer) row.get(InstanceTableModel.SIGNAL_ID_COLUMN_ID)).intValue() == 63) {
                if (errorCode == -2) {
                    exceptionMessage = String.format(ResourceManager.getInstance().getString("CreateWizard.existingpointfunctionunavailablemessage"), appName,
                            functionName, appName, systemName, de.getLocalizedMessage());
                } else if (errorCode == -3) {
                    exceptionMessage = String.format(ResourceManager.getInstance().getString("CreateWizard.existingpointslotunavailablemessage"), appName,
                            functionName, appName, systemName, de.getLocalizedMessage());
                }
            }
            if (errorCode == -4) {
                exceptionMessage = String.format(ResourceManager.getInstance().getString("CreateWizard.missinghardwarepointmessage"), appName,
                        functionName, de.getLocalizedMessage(), de.getLocalizedMessage(), systemName, appName, functionName);
            }
            errorOccurred = true;
            Dialogs.displayError(exceptionMessage);
        } catch (ServiceException e) {
            // A ServiceException is logged and counts as a failure, but no dialog is shown to the
            // user.
            errorOccurred = true;
            LOGGER.error("Error adding control point or sensor", e);
        }
        return errorOccurred;
    }

    // escapes the characters that would break an XML attribute value
    private static String escapeXmlAttribute(String value) {
        if (value == null) {
            return null;
        }
        // The & is replaced first, so the & of entities added by the later replacements is not
        // escaped again. Example: A<"B" becomes A&lt;&quot;B&quot;.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * Walks the model, not the sorted view, and collects every row whose count is above 0. The row
     * vectors returned are the model's own vectors, not copies.
     */
    private Collection<Vector<Object>> determineRowsToAdd() {

        Collection<Vector<Object>> rowsToAdd = new ArrayList<Vector<Object>>();
        InstanceTableModel model = (InstanceTableModel) table.getModel();

        for (int i = 0; i < model.getRowCount(); i++) {

            int count = Integer.parseInt(model.getNumber(i).getFormatedData());
            if (count > 0) {
                Vector<Object> row = model.getRow(i);
                rowsToAdd.add(row);
            }
        }

        return rowsToAdd;
    }

	/**
	 * Commits an open cell edit when the user leaves the page.
	 */
	@Override
	public void moveOff(StepTransitionEvent transitionEvent) {
		if (table.isEditing()){
			table.getCellEditor().stopCellEditing();
		}
	}

    /**
     * One row is built per palette item or per hardware point. When the hardware service fails,
     * that palette's rows are left out after an error dialog, and the other palettes still load.
     */
    private Collection<Vector<Object>> getTableData() {
        Collection<Vector<Object>> data = new ArrayList<Vector<Object>>();
        Iterator<Palette> paletteIterator = getData().getPalettes().iterator();
        while (paletteIterator.hasNext()) {
            Palette palette = paletteIterator.next();
            int paletteId = palette.getId();
            // get control point/sensor items
            if (paletteId == 7 || paletteId == 11) {
                String itemDefinitionName = paletteId == 7 ? CONTROL_POINT_ITEM_DEFINITION_NAME
                        : SENSOR_ITEM_DEFINITION_NAME;
                Collection list;
                try {
                    list = ServiceFactory.getInstance().getHardwareServices().getSelectionView(itemDefinitionName);
                } catch (ServiceException e) {
                    LOGGER.error("Unable to get control point/sensor items", e);
                    Dialogs.displayError(e.getLocalizedMessage());
                    continue;
                }
                for (Iterator aiorows = list.iterator(); aiorows.hasNext();) {
                    AvailableInputsOutputsRow rowData = (AvailableInputsOutputsRow) aiorows.next();
                    data.add(buildControlPointOrSensorRow(paletteId, rowData));
                }
            } else {
                // block palette item
                Iterator<PaletteItem> paletteItemIterator = palette.getPaletteItems().iterator();
                while (paletteItemIterator.hasNext()) {
                    PaletteItem paletteItem = paletteItemIterator.next();
                    data.add(buildPaletteItemRow(paletteId, paletteItem));
                }
            }
        }
        return data;
    }

    /**
     * The 14 values must follow the column id order 0 to 13. The name and palette item name cells
     * are empty. Because the palette item name is empty, setValueAt never fills in the user name
     * for hardware rows. The user name starts as the name supplied by the service.
     */
    private Vector<Object> buildControlPointOrSensorRow(int folderId, AvailableInputsOutputsRow data) {
        Vector<Object> row = new Vector<Object>(14);
        row.add(data.getModuleDescriptorId());
        row.add(data.getApplicationId());
        row.add(Integer.valueOf(data.getSignalId()));
        row.add(new DefaultIntegerDataType("0"));
        row.add("");
        row.add(data.getApplicationName());
        row.add(data.getFunctionName());
        row.add(data.getDataType());
        row.add(data.getSignalName());
        row.add(PaletteUtils.getPaletteDisplayName(folderId));
        row.add(folderId);
        row.add(new DefaultDataType(""));
        row.add(""); 
        row.add(new DefaultDataType(data.getUserName()));
        return row;
    }

    /**
     * The 14 values follow the column id order. The palette item name taken from item.getName() is
     * what setValueAt copies into an empty user name. The application id, signal id and hardware
     * description cells are left empty.
     */
    private Vector<Object> buildPaletteItemRow(int folderId, PaletteItem item) {
        Vector<Object> row = new Vector<Object>(14);
        row.add(item.getItemId());
        row.add("");
        row.add("");
        row.add(new DefaultIntegerDataType("0"));
        row.add(item.getDisplayName());
        row.add("");
        row.add("");
        row.add("");
        row.add("");
        row.add(PaletteUtils.getPaletteDisplayName(folderId));
        row.add(folderId);	
        
        // The standard name enum set is 432 by default and 433 for folder ids 22, 23, 0 and 1. The
        // enum's content is the item's class id, so an unchanged cell records that value.
        int standardNameEnumSetId = 432;
        if (folderId == 22 || folderId == 23
                || folderId == 0 || folderId == 1) {
             standardNameEnumSetId = 433;
        }           
        Data standardNameData = new Data();
        standardNameData.setPropId(3670);            
        CCTEnum standardNameEnum = new CCTEnum();
        standardNameEnum.setSet(standardNameEnumSetId); 
        standardNameEnum.setContent(Integer.toString(item.getClassId()));
        standardNameData.setEnum(standardNameEnum);
        // If the enum property cannot be built, an empty DefaultDataType takes its place. That
        // row's standard name then never counts as modified in finish.
        try {
            row.add(new EnumDataType(standardNameData, null));
        } catch (InvalidPropertyException e) {
            LOGGER.error("Could not create property");
            row.add(new DefaultDataType(""));
        }
        row.add(item.getName());
        row.add(new DefaultDataType(""));
        return row;
    }

    @Override
    public void requestPageDefaultFocus() {
        // focus on the filter text field
        filterTextField.requestFocusInWindow();
    }

    /**
     * Registered for both clicks and motion on the table. It reacts only over the name column, and
     * only when this is not an input/output creation, which matches where the renderer draws
     * links.
     */
    private class HelpListener extends MouseAdapter {

        public HelpListener() {
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            // Uses the header's columnAtPoint with the table event's point, which works because
            // the header and the table share x coordinates. The view column and row are converted
            // to model indices because the table can be sorted and has hidden columns.
            int columnIndex = table.convertColumnIndexToModel(table.getTableHeader().columnAtPoint(e.getPoint()));
            int viewRowIndex = table.rowAtPoint(e.getPoint());
            if (viewRowIndex < 0) {
                return;
            }
            int rowIndex = table.convertRowIndexToModel(viewRowIndex);
            if (columnIndex == InstanceTableModel.NAME_COLUMN_ID && !isInputOutputCreation()) {
                // The topic resets to the default on each click. A standard name of -1 keeps the
                // default. In the standard element name set, only ids 230 to 235 change the topic.
                // In any other set the id itself becomes the topic; for example, 512 gives "512".
                helpTarget = "moduleselection";
                EnumDataType standardNameDataType = (EnumDataType) table.getModel().getValueAt(rowIndex, InstanceTableModel.STANDARD_NAME_COLUMN_ID);
                int stdNameId = Integer.parseInt(standardNameDataType.getEnum().getContent());
                if (stdNameId != -1) {
                    if (standardNameDataType.getEnum().getSet().intValue() == EnumSetConstants.STD_ELEM_NAME_ENUM_SET) {
                        if (stdNameId == 230 || stdNameId == 231 || stdNameId == 232) { // input categories
                            helpTarget = "activityinputslogic";
                        } else if (stdNameId == 233 || stdNameId == 234 || stdNameId == 235) { // output categories
                            helpTarget = "activityoutputslogic";
                        }
                    } else {
                        helpTarget = String.valueOf(stdNameId);
                    }
                }
                try {
                    // The page itself is passed as the target of the help event. A veto is handed
                    // to ExceptionManager rather than thrown.
                    HelpSupport.getDefault().fireEvent(new HelpCommandEvent(this, DefineInstancesPage.this, HelpCommandEvent.HelpCommandEventType.SHOW));
                } catch (EventVetoException ex) {
                    ExceptionManager.instance().handle(ex);
                }
            }
        }

        @Override
        public void mouseMoved(MouseEvent e) {
            // Shows the hand cursor exactly where a name link is drawn and the default cursor
            // everywhere else.
            int columnIndex = table.convertColumnIndexToModel(table.getTableHeader().columnAtPoint(e.getPoint()));
            if (columnIndex == InstanceTableModel.NAME_COLUMN_ID && !isInputOutputCreation()) {
                table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            } else {
                table.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
    }

    /**
     * Default renderer for DataType cells. It changes colours only when the cell is selected and
     * otherwise keeps what the base renderer produced.
     */
    private class SelectedDataTypeCellRenderer extends DataTypeCellRenderer {

        SelectedDataTypeCellRenderer() {
            super(CCTApplicationDataManager.INSTANCE.getDataTypeCellRendererComponentMap());
        }

        @Override
        public Component getTableCellRendererComponent(JTable aTable, Object aValue, boolean isSelected, boolean aHasFocus, int aRow,
                int aColumn) {
            Component cell = super.getTableCellRendererComponent(aTable, aValue, isSelected, aHasFocus, aRow, aColumn);
            setSelectionColor(cell, aTable, isSelected);
            return cell;
        }
    }

    /**
     * Holds all 14 columns even when the table hides some of them. The id constants,
     * createColumnVector and the two row builders must keep the same order.
     */
    private static class InstanceTableModel extends DefaultTableModel {

        public static final int TOTAL_COLUMN_COUNT = 14;
        private static final int ITEM_ID_COLUMN_ID = 0;
        private static final int APPLICATION_ID_COLUMN_ID = 1;
        private static final int SIGNAL_ID_COLUMN_ID = 2;
        private static final int NUMBER_COLUMN_ID = 3;
        private static final int NAME_COLUMN_ID = 4;
        private static final int APPLICATION_COLUMN_ID = 5;
        private static final int FUNCTION_COLUMN_ID = 6;
        private static final int DATA_TYPE_COLUMN_ID = 7;
        private static final int SIGNAL_COLUMN_ID = 8;
        private static final int PALETTE_COLUMN_ID = 9;
        private static final int PALETTE_ID_COLUMN_ID = 10;
        private static final int STANDARD_NAME_COLUMN_ID = 11;     
        private static final int PALETTE_ITEM_NAME_COLUMN_ID = 12;
        private static final int USERNAME_COLUMN_ID = 13;
        
        public InstanceTableModel() {
            super(createColumnVector(), 0);
        }

        /**
         * Returns the model's live row vector, so changes made through it bypass setValueAt and
         * fire no events.
         */
        public Vector<Object> getRow(int i) {
            return (Vector<Object>) getDataVector().get(i);
        }

        public DefaultDataType getUserName(int i){
            return (DefaultDataType) getValueAt(i, USERNAME_COLUMN_ID);
        }

        public DefaultIntegerDataType getNumber(int i) {
            return (DefaultIntegerDataType) getValueAt(i, NUMBER_COLUMN_ID);
        }

        public int getPaletteId(int i) {
            return (Integer) getValueAt(i, PALETTE_ID_COLUMN_ID);
        }
        
        public String getPaletteItemName(int i) {
        	return (String) getValueAt(i, PALETTE_ITEM_NAME_COLUMN_ID);
        }

        /**
         * The count, standard name and user name columns report DataType so they use the DataType
         * renderer and editor. Every other column reports String and uses the highlighting
         * renderer.
         */
        @Override
        public Class<?> getColumnClass(int c) {
            	if (c == NUMBER_COLUMN_ID) {
            		return DataType.class;
            	}
            	if (c == STANDARD_NAME_COLUMN_ID) {
            		return DataType.class;
            	}
            	if (c == USERNAME_COLUMN_ID) {
            		return DataType.class;
            	}
            	return String.class;
            }


        /**
         * The count and user name are always editable. The standard name is editable only when the
         * module builder view property exists and the row is not from palette 7 or 11.
         */
        @Override
        public boolean isCellEditable(int row, int col) {
            if (col == NUMBER_COLUMN_ID) {
                return true;
            }

            if (col == USERNAME_COLUMN_ID) {
                return true;
            }

            if (col == STANDARD_NAME_COLUMN_ID &&
                    ViewUtils.propertyExists("controlView.ModuleBuilder") &&
                    getPaletteId(row) != 7 && getPaletteId(row) != 11) {
                return true;
            }
            return false;
        }

		/**
		 * Before the edited value is stored, the cell edits cascade. A positive Integer count
		 * fills an empty user name with the palette item name. A non-empty, modified user name
		 * turns a count of 0 into 1. A modified standard name turns a count of 0 into 1 and fills
		 * an empty user name. Example: a user name typed on a zero-count row gives a count of 1,
		 * and the count listener then enables Finish.
		 */
		@Override
        public void setValueAt(Object aValue, int row, int column) {

            // if count is not 0 and the username is empty set the username to the palette item name
			if (column == NUMBER_COLUMN_ID && (aValue instanceof Integer &&
                                                            ((Integer) aValue).intValue() > 0) &&
			        (getUserName(row) == null || getUserName(row).getFormatedData().trim().isEmpty())) {
                // The palette item name is empty for hardware rows, so no user name is filled in
                // for them.
                if (getPaletteItemName(row) != null && !getPaletteItemName(row).isEmpty()) {
                    DefaultDataType data = (DefaultDataType) getValueAt(row, USERNAME_COLUMN_ID);
                    data.setData(getPaletteItemName(row));
                    super.setValueAt(data, row, USERNAME_COLUMN_ID);
                }
			}
            // if username is set and count is 0, set count to 1
            if (column == USERNAME_COLUMN_ID && aValue instanceof DataType &&
                    !((DataType) aValue).getFormatedData().isEmpty() && ((DataType)aValue).isModified() && countIsZero(row)) {
                DefaultIntegerDataType data = (DefaultIntegerDataType) getValueAt(row, NUMBER_COLUMN_ID);
                data.setData("1");
                super.setValueAt(data, row, NUMBER_COLUMN_ID);
            }
            if (column == STANDARD_NAME_COLUMN_ID && aValue instanceof DataType &&
                    ((DataType)aValue).isModified() && countIsZero(row)) {
                DefaultIntegerDataType data = (DefaultIntegerDataType) getValueAt(row, NUMBER_COLUMN_ID);
                data.setData("1");
                super.setValueAt(data, row, NUMBER_COLUMN_ID);
                // set user name if its empty
                if (getUserName(row) == null || getUserName(row).getFormatedData().trim().isEmpty()) {
                    if (getPaletteItemName(row) != null && !getPaletteItemName(row).isEmpty()) {
                        DefaultDataType userNameData = (DefaultDataType) getValueAt(row, USERNAME_COLUMN_ID);
                        userNameData.setData(getPaletteItemName(row));
                        super.setValueAt(userNameData, row, USERNAME_COLUMN_ID);
                    }
                }
            }

            // an Integer count is stored into the existing DefaultIntegerDataType
            if (column == NUMBER_COLUMN_ID && aValue instanceof Integer) {
                DefaultIntegerDataType data = (DefaultIntegerDataType) getValueAt(row, column);
                data.setData(aValue.toString());
                super.setValueAt(data, row, column);
            } else {
                super.setValueAt(aValue, row, column);
            }
        }

        /**
         * Compares the formatted text with "0", so only that exact text counts as zero.
         */
        private boolean countIsZero(int rowIndex) {
            String count = ((DefaultIntegerDataType) getValueAt(rowIndex, NUMBER_COLUMN_ID)).getFormatedData();
            return count.equals("0");
        }

        /**
         * Header labels in column id order. The id columns get empty headers because
         * resetTableColumns hides them.
         */
        private static Vector<String> createColumnVector() {
            Vector<String> columns = new Vector<String>(TOTAL_COLUMN_COUNT);
            final ResourceManager rm = ResourceManager.getInstance();
            columns.add("");
            columns.add(""); // application id
            columns.add(""); // signal id
            columns.add(rm.getString("common.count"));
            columns.add(rm.getString("common.name"));
            columns.add(rm.getString("common.application"));
            columns.add(rm.getString("common.function"));
            columns.add(rm.getString("common.datatype"));
            columns.add(rm.getString("common.signal"));
            columns.add(rm.getString("JCModuleSelectionDlg.ModulePalette"));
            columns.add(""); // palette id
            columns.add(rm.getString("common.standardname"));
            columns.add(""); // palette item name           
            columns.add(rm.getString("common.username"));
                       
            return columns;
        }
    }

    /**
     * Before any name cell has been clicked, this returns the module selection topic.
     */
    @Override
    public String getHelpTarget() {
        return helpTarget;
    }
}
