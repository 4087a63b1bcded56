/*
 * Shows a modal list of field controller records in a single-selection table and reports which row
 * the user confirmed. The caller builds the dialog with the records and then calls prepareForShow,
 * which fills the table, installs the panel, restores the saved window bounds from the CCTContext
 * and makes the dialog visible. OK, Cancel and the title-bar close all store the current bounds
 * and hide the dialog without disposing it. Afterwards okButtonPressed and the getSelected methods
 * read the flag and the still-selected table row. The hidden code-number column holds either the
 * interface name joined to its revision by '_' or the record's own code number, and the interface
 * getters split it at the last underscore.
 */
package com.rennovio.cct.ui.component.dialogs.definehardware;

import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.dataaccess.packages.gsab.Interface;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.UserInterfaceUtility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

import org.apache.log4j.Logger;

/**
 * Class PartDialog creates a table showing the user the different field device 
 * options available to the user.
 * 
 */

@SuppressWarnings("serial")
public class PartDialog extends ModalDialog {
  private static final Logger LOGGER = Logger.getLogger(PartDialog.class);
  private JButton btnCancel;
  private JButton btnOK;
  /**
   * Starts with an empty model, which setupPartTable replaces with the record data.
   */
  private JTable table = new JTable();
 
  // columnIds must map to the column indexes in the table
  private static final int ITEM_ID_COLUMN_ID = 0;
  private static final int DISPLAY_NAME_COLUMN_ID = 1;
  private static final int DESCRIPTION_COLUMN_ID = 2;
  private static final int DEVICE_TYPE_COLUMN_ID = 3;
  private static final int REGION_COLUMN_ID = 4;
  private static final int UNIVERSAL_INPUTS_COLUMN_ID = 5;
  private static final int ANALOG_INPUTS_COLUMN_ID = 6;
  private static final int BINARY_INPUTS_COLUMN_ID = 7;
  private static final int UNIVERSAL_OUTPUT_COLUMN_ID = 8;
  private static final int ANALOG_OUTPUTS_COLUMN_ID = 9;
  private static final int BINARY_OUTPUTS_COLUMN_ID = 10;
  private static final int RELAY_OUTPUTS_COLUMN_ID = 11;  
  private static final int CODE_NUMBER_COLUMN_ID = 12; // Hidden column. Does not show up in UI table

  /**
   * Key under which the window bounds are kept in the CCTContext, as an "x,y,width,height" string.
   */
  private final static String FRAME_SIZE_KEY = "PartDialog.frame.size";
  /**
   * Only the reference is kept here; rows are built from it when prepareForShow runs, not at
   * construction.
   */
  private final Collection<FieldControllerData> fieldDevices;
  /**
   * Set to true by OK and reset to false by Cancel or the title-bar close, so it reflects how the
   * dialog was last hidden.
   */
  private boolean okButtonPressed = false;

  private JPanel mainPanel = new JPanel();
  /**
   * This default stays in effect until setHelpTarget replaces it; getHelpTarget returns whichever
   * value is current.
   */
  private String helpTarget = "????";

  /**
   * Constructor for PartDialog class
   */
  public PartDialog(final Collection<FieldControllerData> devices) {
    super("");
    mainPanel.setLayout(new BorderLayout());

    fieldDevices = devices;

    // Closing only hides the dialog, so the table and its selection can still be read afterwards;
    // closing from the title bar saves the bounds and clears okButtonPressed.
    setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    // Passes this dialog to the base class as the source of its help target, which getHelpTarget
    // supplies.
    setHelpTargetSupplier(this);

    // The title-bar close only clears the flag and saves the bounds, because HIDE_ON_CLOSE already
    // hides the window.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        okButtonPressed = false;
        prepareForHide();
      }
    });


    btnCancel = ButtonUtils.createCancelButton();

    // Cancel and OK differ only in the flag; both save the bounds before setVisible(false) while
    // the window still has its on-screen size.
    btnCancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okButtonPressed = false;
        prepareForHide();
        setVisible(false);
      }
    });
    
    btnOK = ButtonUtils.createOKButton();

    btnOK.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        okButtonPressed = true;
        prepareForHide();
        setVisible(false);
      }
    });

    // The buttons sit right-aligned in the south with OK first, and setupPartTable later puts the
    // table in the center.
    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
    buttonPanel.setBackground(MSEALookAndFeel.JCI_BLUE);
    buttonPanel.add(btnOK);
    buttonPanel.add(btnCancel);
    mainPanel.add(buttonPanel, BorderLayout.SOUTH);
  }

  /**
   * Sets up the table with the part information found in the library
   */
  private void setupPartTable() {
    try {
      // Each row has 13 cells, one per column id from 0 to 12. An empty collection gives a table
      // with zero rows.
      Object [][] data = new Object[fieldDevices.size()][13];
      int i = 0;

      for( FieldControllerData row : fieldDevices){
        final Interface gsabInterface = row.getGenericInterface();
        data[i][ITEM_ID_COLUMN_ID] = row.getLibraryId();
        // The generic interface's name is used when the record has one; otherwise the record's
        // display name is used.
        data[i][DISPLAY_NAME_COLUMN_ID] = gsabInterface != null ? gsabInterface.getName() : row.getDisplayName();
        data[i][DESCRIPTION_COLUMN_ID] = row.getDescription();
        data[i][DEVICE_TYPE_COLUMN_ID] = row.getDeviceType();
        data[i][REGION_COLUMN_ID] = row.getRegionCategory();
        data[i][UNIVERSAL_INPUTS_COLUMN_ID] = row.getUI();
        data[i][ANALOG_INPUTS_COLUMN_ID] = row.getAI();
        data[i][BINARY_INPUTS_COLUMN_ID] = row.getBI();
        data[i][UNIVERSAL_OUTPUT_COLUMN_ID] = row.getUO();
        data[i][ANALOG_OUTPUTS_COLUMN_ID] = row.getAO();
        data[i][BINARY_OUTPUTS_COLUMN_ID] = row.getBO();
        data[i][RELAY_OUTPUTS_COLUMN_ID] = row.getRO();
        // With an interface named "Pump" at revision 2, this cell becomes "Pump_2", which
        // getSelectedInterfaceName and getSelectedInterfaceRevision later split apart.
        data[i][CODE_NUMBER_COLUMN_ID] = gsabInterface != null
                        ? gsabInterface.getName() + '_' + gsabInterface.getRevision()
                        : row.getCodeNumber();
        i++;
      }

      final PartTableModel model = new PartTableModel(data);
      table.setModel(model);
      // Sorts ascending on the name column at first. Selection getters go through
      // JTable.getValueAt, which maps the sorted view row back to the model row.
      TableRowSorter<PartTableModel> sorter = new TableRowSorter<PartTableModel>(model);

      List<RowSorter.SortKey> list = new ArrayList<RowSorter.SortKey>();
      RowSorter.SortKey sortKey = new RowSorter.SortKey(1, SortOrder.ASCENDING); // element 1 is the name
      list.add(sortKey);
      sorter.setSortKeys(list);
      table.setRowSorter(sorter);

      table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      table.setRowHeight(25);
      table.setBackground(UIManager.getColor("Panel.background"));
      table.setFillsViewportHeight(true);
    }
    catch( Exception e) {
      // A failure here is only logged, and the column sizing and scroll pane setup below still
      // run.
      LOGGER.error("Unable to create PartDialog table", e);
    }

    // These columns are hidden by setting zero width rather than removed, so the getters can still
    // read the item id and code number through the table.
    setHiddenColumn(ITEM_ID_COLUMN_ID);
    setHiddenColumn(CODE_NUMBER_COLUMN_ID);

    // set the UI table column widths to meaningful values
    setColumnWidth(DISPLAY_NAME_COLUMN_ID, 125);
    setColumnWidth(DESCRIPTION_COLUMN_ID, 295);
    setColumnWidth(DEVICE_TYPE_COLUMN_ID, 100);
    setColumnWidth(REGION_COLUMN_ID, 100);

    JScrollPane scroll = new JScrollPane(table);
    scroll.setBorder(BorderFactory.createLineBorder(Color.black));
    mainPanel.add(scroll, BorderLayout.CENTER);
  }

  /**
   * Sets the preferred and minimum width together, so a column can grow wider but never shrinks
   * below the given width.
   */
  private void setColumnWidth(int column, int width) {
    table.getColumnModel().getColumn(column).setPreferredWidth(width);
    table.getColumnModel().getColumn(column).setMinWidth(width);
  }

  /**
   * Setting the maximum width to 0 as well keeps the column from being dragged or resized open.
   */
  private void setHiddenColumn(int column) {
    // Hide specified column by setting column width to 0
    table.getColumnModel().getColumn(column).setPreferredWidth(0);
    table.getColumnModel().getColumn(column).setMinWidth(0);
    table.getColumnModel().getColumn(column).setMaxWidth(0);
  }

  public String getHelpTarget() {
    return helpTarget;
  }

  public void setHelpTarget(String target) {
    helpTarget = target;
  }


  /**
   * 
   * This function is called before the system displays/shows the Field Device selection table
  */
  public void prepareForShow() {
    // Any error while building the table or installing the panel is logged, and the dialog is
    // still sized and shown.
    try {
      setupPartTable();
      initializeUI();
    }
    catch (Exception ex) {
      LOGGER.error("Unable to prepare PartDialog for show", ex);
    }

    String frameBoundsString = null;

    try {
      // Restores the bounds saved by prepareForHide on an earlier showing.
      frameBoundsString = CCTContext.getContext().getString(FRAME_SIZE_KEY);
      UserInterfaceUtility.setBounds(this, frameBoundsString);
      UserInterfaceUtility.ensureWindowVisibility(this);
    }
    catch( Exception e ) {
      // If reading or applying the saved bounds throws, these default bounds are stored for next
      // time and the window is centered.
      frameBoundsString = "0.0,0.0,1180.0,457.0";
      CCTContext.getContext().setString(FRAME_SIZE_KEY, frameBoundsString);
      UserInterfaceUtility.setBounds(this, frameBoundsString);
      UserInterfaceUtility.centerWindow(this);
    }
    // Shown only after the content and bounds are in place.
    setVisible(true);
  }

  public void prepareForHide() {
    // Produces doubles such as "10.0,20.0,1180.0,457.0", the same form as the default bounds,
    // which prepareForShow reads back.
    Rectangle bounds = getBounds();
    String frameSizeString = bounds.getX() + ","
        + bounds.getY() + ","
        + bounds.getWidth() + ","
        + bounds.getHeight();

    CCTContext.getContext().setString(FRAME_SIZE_KEY, frameSizeString);
  }

  public void initializeUI() throws Exception {
    setDialogContent(mainPanel);
  }

  public void dispose() {
    // Removes the content before the base class disposes of the dialog.
    getContentPane().removeAll();
    super.dispose();
  }

  public String getSelectedName() {
    // getSelectedRow is -1 when no row is selected, and then null is returned; the same pattern
    // holds for the getters below.
    int selectedRow = table.getSelectedRow();
    if (selectedRow != -1) {
      return (String)table.getValueAt(selectedRow, DISPLAY_NAME_COLUMN_ID);
    }

    return null;
  }

  public String getSelectedItemId() {
    int selectedRow = table.getSelectedRow();
    if (selectedRow != -1) {
      return (String)table.getValueAt(selectedRow, ITEM_ID_COLUMN_ID);
    }

    return null;
  }
  
  public String getSelectedDeviceType() {
    int selectedRow = table.getSelectedRow();
    if (selectedRow != -1) {
      return (String)table.getValueAt(selectedRow, DEVICE_TYPE_COLUMN_ID);
    }

    return null;
  }
  
  
  public String getSelectedCodeNumber() {
    int selectedRow = table.getSelectedRow();
    if (selectedRow != -1) {
      return (String)table.getValueAt(selectedRow, CODE_NUMBER_COLUMN_ID);
    }

    return null;
  }

  /**
   * Helper function for retrieving the interface name of the selected interface.  
   * @return The interface name.  null if no interface is selected.
   */
  public String getSelectedInterfaceName(){
    // The text is split at the last underscore, so a name containing underscores stays whole:
    // "My_Pump_2" gives "My_Pump".
    final int selectedRow = table.getSelectedRow();
    String codeNumber = null;

    if( selectedRow != -1 ) {
      codeNumber = (String)table.getValueAt(selectedRow, CODE_NUMBER_COLUMN_ID);
      final int index = codeNumber.lastIndexOf('_');
      return codeNumber.substring(0, index);
    }

    return null;
  }

  /**
   * Helper function for parsing the interface revision from the selected interface.  This is a string and
   * it needs to be parsed to an int.
   * @return The revision of the currently selected interface.  null is returned if no interface is selected.
   */
  public Integer getSelectedInterfaceRevision(){
    final int selectedRow = table.getSelectedRow();
    String codeNumber = null;
    if (selectedRow != -1) {
      codeNumber = (String)table.getValueAt(selectedRow, CODE_NUMBER_COLUMN_ID);
      final int index = codeNumber.lastIndexOf('_');
      // The text after the last underscore is parsed, so "My_Pump_2" gives 2; parseInt throws
      // NumberFormatException if that text is not an integer.
      return Integer.parseInt(codeNumber.substring(index + 1));
    }

    return null;
  }

  /**
   * Only meaningful after the dialog has been hidden.
   */
  public boolean okButtonPressed() {
    return okButtonPressed;
  }

  /**
   * Class PartTableModel creates the table that lists the options for 
   * available field devices
  */
  class PartTableModel extends AbstractTableModel {
    /**
     * The 13 headers follow the column-id order, and the two hidden columns have empty headers.
     * The resource strings are looked up each time a model is created.
     */
    public String [] columnNames = {
        "", // ITEM_ID_COLUMN_ID Hidden  
        ResourceManager.getInstance().getString("common.name"), // DISPLAY_NAME_COLUMN_ID
        ResourceManager.getInstance().getString("common.description"), // DESCRIPTION_COLUMN_ID
        ResourceManager.getInstance().getString("common.devicetype"), // DEVICE_TYPE_COLUMN_ID
        ResourceManager.getInstance().getString("common.region"),  // REGION_COLUMN_ID
        ResourceManager.getInstance().getString("common.universalinputs"),  // UNIVERSAL_INPUTS_COLUMN_ID
        ResourceManager.getInstance().getString("common.analoginputs"), // ANALOG_INPUTS_COLUMN_ID
        ResourceManager.getInstance().getString("common.binaryinputs"), // BINARY_INPUTS_COLUMN_ID
        ResourceManager.getInstance().getString("common.universaloutputs"), // UNIVERSAL_OUTPUT_COLUMN_ID
        ResourceManager.getInstance().getString("common.analogoutputs"), // ANALOG_OUTPUTS_COLUMN_ID
        ResourceManager.getInstance().getString("common.binaryoutputs"), // BINARY_OUTPUTS_COLUMN_ID
        ResourceManager.getInstance().getString("common.relayoutputs"), // RELAY_OUTPUTS_COLUMN_ID
        ""}; // CODE_NUMBER_COLUMN_ID Hidden
                
    private Object [][] data = null;


    public PartTableModel( final Object [][] newData) {
      data = newData;
      // At this point the model has no listeners yet, so nothing receives this event;
      // JTable.setModel refreshes the table on its own.
      fireTableDataChanged();
    }

    public int getColumnCount() {
      return columnNames.length;
    }

    public int getRowCount() {
      return data.length;
    }

    public String getColumnName(int col) {
      return columnNames[col];
    }

    public Object getValueAt(int row, int col) {
      return data[row][col];
    }

    /**
     * Every column reports String, including the input and output count columns.
     */
    public Class<?> getColumnClass(int c) {
      return String.class;
    }

    /**
     * All cells are read-only, so a user can only select rows.
     */
    public boolean isCellEditable(int row, int col) {
      return false;
    }

    /**
     * Reports a full data change, which makes the sorter re-sort every row.
     */
    public void setValueAt(Object value, int row, int col) {
      data[row][col] = value;
      fireTableDataChanged();
    }
  }
}
