/*
 * Edits and stores a grid of attribute values per device, backed by an AttributeTableModel. The
 * constructor builds the JTable and loads the stored template, mouse clicks on the header and
 * cells change rows and columns, and popup items run the bulk edits and file import or export.
 * Templates pass through DOM documents, with column properties and cell objects marshalled by
 * Castor using ServiceMappingFactory mappings. createAttributeFiles turns the same rows into one
 * parameter file per selected device for the download wizard. isModified combines
 * structureModified with the model's cell flags, and the last template path is kept in CCTContext.
 */
package com.rennovio.cct.ui.component.dialogs.preferences.attributetemplate;

import com.rennovio.cct.dataaccess.datatype.AbstractDataType;
import com.rennovio.cct.dataaccess.datatype.BACoidDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DeviceAddressDataType;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.datatype.StructDataType;
import com.rennovio.cct.dataaccess.datatype.UShortDataType;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.service.Mappable;
import com.rennovio.cct.dataaccess.domain.service.ServiceMappingFactory;
import com.rennovio.cct.dataaccess.domain.view.ViewObject;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.CCTApplicationDataManager;
import com.rennovio.cct.ui.component.dialogs.definehardware.netdevices.AddNetDeviceDialog;
import com.rennovio.cct.ui.component.wizard.load.loadwizard.DeviceCommunicationWizardData;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The attribute template table: one row per device (name, address, instance, selected) and one
 * column per attribute of a system object, in an AttributeTableModel. The last column, "new
 * attribute", adds an attribute when its header is clicked (with the ADD_ATTRIBUTE option). A
 * click on the add or remove icon of a row adds a device row or removes that row; the popup menu
 * removes an attribute column, sets one value for all selected devices, assigns instance numbers
 * by formula, and imports or exports a template file.
 * <p>
 * A template file has the root Template with the attribute definitions under Attributes and one
 * Device element (Selected, Name, Address, Instance) per row under Devices. Each Device holds its
 * cell values under Values, to load the template back, and the selected attribute values of
 * selected columns as object elements under objects, the form the download wizard reads. The
 * template last exported or imported is the one loaded by initializeTemplateData().
 */
@SuppressWarnings("serial")
public class AttributeTable extends JPanel {

    /**
     * What the data is checked for: SAVE reports a problem to the user itself, CLOSE leaves the
     * report to the caller.
     */
    public enum Action {
        SAVE, CLOSE
    }

    private static final Logger LOGGER = Logger.getLogger(AttributeTable.class);

    /** Context key of the template file last exported or imported. */
    private static final String TEMPLATE_FILE_KEY = "AttributeTemplateFile";
    /**
     * Default file name, placed in the upload directory when the context holds no path.
     */
    private static final String DEFAULT_TEMPLATE_FILE = "AttributeTemplate.xml";

    /** Peer reference attribute: its value is written as a struct. */
    private static final int PEER_REFERENCE_ATTRIBUTE = 748;

    /**
     * Element names of the template file. Only the root is compared ignoring case; every other
     * child is matched by exact name, so the spelling here defines the file format.
     */
    private static final String TEMPLATE = "Template";
    private static final String ATTRIBUTES = "Attributes";
    private static final String ATTRIBUTE = "Attribute";
    private static final String DEVICES = "Devices";
    private static final String DEVICE = "Device";
    private static final String VALUES = "Values";
    private static final String VALUE = "Value";
    private static final String OBJECTS = "objects";

    /**
     * A copy of the constructor's set that the model shares, so later changes to the caller's set
     * do not reach this table.
     */
    private final EnumSet<SelectionOption> options;
    private final AttributeTableModel model;
    private final JTable table;

    /** Addresses and names of the discovered devices. */
    private Map<String, String> discoveredDevicesMap = new Hashtable<String, String>();

    /** Set when rows or columns were added or removed since the data was last saved. */
    private boolean structureModified = false;

    /**
     * Builds the table for the given options and loads the current template into it.
     * 
     * @param options AUTO_ADD_DEVICE adds a default device row to an empty table, ADD_ATTRIBUTE
     * allows attribute columns to be added, SHOW_SELECTION_NOTE shows a note above the table
     */
    public AttributeTable(EnumSet<SelectionOption> options) {
        super(new BorderLayout());
        // The EnumSet overload of copyOf accepts an empty set; a null set throws here.
        this.options = EnumSet.copyOf(options);
        model = new AttributeTableModel(this.options);
        table = new JTable(model);
        // Column order is fixed so the icon columns and the trailing new-attribute column stay
        // where the click and popup code expects them.
        table.getTableHeader().setReorderingAllowed(false);
        // With automatic resizing off, the preferred widths from configureColumns hold and a wide
        // template scrolls sideways inside the scroll pane.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        // Columns whose class the model reports as DataType use the application's shared renderers
        // and editors. The renderer is wrapped so that duplicate address cells turn red.
        table.setDefaultRenderer(DataType.class, new DuplicateMarkingRenderer(
                CCTApplicationDataManager.INSTANCE.getCellRenderers()));
        table.setDefaultEditor(DataType.class, CCTApplicationDataManager.INSTANCE.getCellEditors());

        model.addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                // A first row of HEADER_ROW marks a change of the table structure, such as
                // setColumnIdentifiers in addAttributeColumn. After it, header renderers and
                // widths are set again.
                if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
                    configureColumns();
                }
            }
        });
        // One adapter serves both the cells and the header. Popups are checked on press and on
        // release because platforms differ in which of the two is the popup trigger.
        MouseAdapter mouseHandler = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                maybeShowPopup(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                maybeShowPopup(e);
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                // Only the left button adds or removes rows and columns, so a right click opens
                // the popup without also acting on the cell.
                if (SwingUtilities.isLeftMouseButton(e)) {
                    handleClick(e);
                }
            }
        };
        table.addMouseListener(mouseHandler);
        table.getTableHeader().addMouseListener(mouseHandler);

        if (this.options.contains(SelectionOption.SHOW_SELECTION_NOTE)) {
            add(new JLabel(ResourceManager.getInstance().getString("attributetemplate.selectionnote")),
                    BorderLayout.NORTH);
        }
        add(new JScrollPane(table), BorderLayout.CENTER);

        // The stored template is loaded at construction, and the loaded data counts as unmodified.
        initializeTemplateData();
    }

    //-------------------------------------------------------------------------
    // Data checks
    //-------------------------------------------------------------------------

    /**
     * Checks that every cell holds a valid value and that no two devices share an address.
     * Duplicate address cells are marked, so the table shows them. For SAVE a problem is also
     * reported to the user.
     * 
     * @param action why the data is checked
     * @return true if the data can be used
     */
    public boolean checkIsDataValid(Action action) {
        // Commits any value still in the editor so it is included in the checks.
        stopCellEditing();
        Set<String> duplicates = markDuplicateAddresses();
        // The duplicate check always runs first; when duplicates exist, the short circuit skips
        // the model's own check.
        boolean valid = duplicates.isEmpty() && model.isValid();
        // Repaints so that cells marked or cleared by markDuplicateAddresses show their new state.
        table.repaint();
        if (!valid && action == Action.SAVE) {
            StringBuilder message = new StringBuilder(
                    ResourceManager.getInstance().getString("attributetemplate.invaliddata"));
            // The duplicates come from a TreeSet and are listed in string order: addresses 3 and
            // 10, each on two rows, end the message with ": [10, 3]".
            if (!duplicates.isEmpty()) {
                message.append('\n');
                message.append(ResourceManager.getInstance().getString("common.device.address"));
                message.append(": ");
                message.append(duplicates);
            }
            Dialogs.displayError(this, message.toString());
        }
        return valid;
    }

    /**
     * @return true if every cell holds a valid value
     */
    public boolean isDataValid() {
        stopCellEditing();
        return model.isValid();
    }

    /**
     * Marks every address cell whose address another row also has.
     * 
     * @return the duplicated addresses
     */
    private Set<String> markDuplicateAddresses() {
        // First pass counts the rows for each trimmed address text, empty text included.
        Map<String, Integer> counts = new HashMap<String, Integer>();
        for (int row = 0; row < model.getRowCount(); row++) {
            String address = cellText(row, AttributeTableModel.ADDRESS_COLUMN);
            Integer count = counts.get(address);
            counts.put(address, (count == null) ? 1 : count + 1);
        }
        Set<String> duplicates = new TreeSet<String>();
        for (int row = 0; row < model.getRowCount(); row++) {
            Object cell = model.getValueAt(row, AttributeTableModel.ADDRESS_COLUMN);
            String address = cellText(row, AttributeTableModel.ADDRESS_COLUMN);
            // Empty addresses are never duplicates, however many rows lack one. Example: rows "5",
            // " 5", "5" and "" give counts {5=3, ""=1}, so the first three rows are marked and the
            // set is [5].
            boolean duplicate = !address.isEmpty() && counts.get(address) > 1;
            if (duplicate) {
                duplicates.add(address);
            }
            // Every address cell is set to true or false, so marks from an earlier check are
            // cleared. Cells of other types are counted but carry no mark.
            if (cell instanceof DeviceAddressDataType) {
                ((DeviceAddressDataType) cell).setPartOfDuplicate(duplicate);
            }
        }
        return duplicates;
    }

    /**
     * @return true if a cell value, a row or a column changed since the data was last saved
     */
    public boolean isModified() {
        return structureModified || model.isModified();
    }

    /**
     * Sets the modification state of every attribute cell and of the table structure.
     */
    public void setAllDataIsModified(boolean value) {
        model.setAllDataIsModified(value);
        // Clearing this together with the model flags is how export and initial loading mark the
        // data as saved.
        structureModified = value;
    }

    //-------------------------------------------------------------------------
    // Access for the pages
    //-------------------------------------------------------------------------

    public void stopCellEditing() {
        // Every operation that reads or restructures cells calls this first. A half-typed value
        // then reaches the model before it is used, and the editor is not left on a row that
        // moves.
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
    }

    public int getColumnCount() {
        return model.getColumnCount();
    }

    /**
     * @return the column definitions by model column; device columns have none
     */
    public List<AttributeColumnDefinition> getColumnData() {
        return model.getColumnData();
    }

    /**
     * @return the rows of the table; the cells are the ones the table shows, not copies
     */
    @SuppressWarnings("unchecked")
    public List<Vector<Object>> getRowData() {
        // The cast goes through List<?> because the model's row list cannot be cast to a list of
        // Vector<Object> directly.
        return (List<Vector<Object>>) (List<?>) model.getDataVector();
    }

    /**
     * Copies the selected devices and attributes to the clipboard.
     */
    public void copy() {
        model.copy(table.getTableHeader());
    }

    //-------------------------------------------------------------------------
    // Discovered devices
    //-------------------------------------------------------------------------

    public void setDiscoveredDevicesMap(Map<String, String> discoveredDevices) {
        discoveredDevicesMap = discoveredDevices;
    }

    /**
     * Marks the rows of the given devices as discovered, and adds a selected row for each device
     * that has none.
     * 
     * @param macAddressMap address to device name
     * @param deviceToInstanceMap address to instance number
     * @param deviceToModelMap address to model code
     */
    public void addDiscoveredDevice(Map<String, String> macAddressMap, Map<String, String> deviceToInstanceMap,
            Map<String, String> deviceToModelMap) {
        stopCellEditing();
        // The loop runs over a HashMap copy, so new rows are added in hash order rather than in
        // the order of the caller's map.
        for (Map.Entry<String, String> entry : new HashMap<String, String>(macAddressMap).entrySet()) {
            String address = entry.getKey();
            // Rows are matched by trimmed address text. An existing row keeps all its values and
            // only its discovered marker is set, so the structure is not flagged as modified.
            int row = findRow(address);
            if (row >= 0) {
                model.setDeviceDiscovered(row, true);
            } else {
                String instance = deviceToInstanceMap.get(address);
                // A device missing from deviceToInstanceMap gets an empty instance number.
                model.insertDiscoveredRow(entry.getValue(), address, (instance == null) ? "" : instance, false);
                structureModified = true;
            }
        }
        // Repaints so the discovered markers show.
        table.repaint();
    }

    /**
     * @param discoveredAddresses addresses of the discovered devices
     * @return the discovered addresses that no row of the table has any more
     */
    public Collection<String> getDeletedDevices(Set<String> discoveredAddresses) {
        // Example: discovered {4, 9} with only a row for 4 gives [9]. The order follows the given
        // set.
        List<String> deleted = new ArrayList<String>();
        for (String address : discoveredAddresses) {
            if (findRow(address) < 0) {
                deleted.add(address);
            }
        }
        return deleted;
    }

    private int findRow(String address) {
        // A linear scan that returns the first row whose trimmed address equals the text exactly,
        // or -1 when none does. So "05" does not match "5".
        for (int row = 0; row < model.getRowCount(); row++) {
            if (cellText(row, AttributeTableModel.ADDRESS_COLUMN).equals(address)) {
                return row;
            }
        }
        return -1;
    }

    //-------------------------------------------------------------------------
    // Rows and columns
    //-------------------------------------------------------------------------

    private void handleClick(MouseEvent e) {
        // Header clicks act only on the last model column, the "new attribute" one. They always
        // return here, so they never reach the row handling.
        if (e.getSource() == table.getTableHeader()) {
            // The column constants are model indices, so view positions from the mouse are
            // converted. A point outside every column gives -1 and matches nothing.
            int column = table.convertColumnIndexToModel(table.getTableHeader().columnAtPoint(e.getPoint()));
            if (column == model.getColumnCount() - 1 && options.contains(SelectionOption.ADD_ATTRIBUTE)) {
                addAttribute();
            }
            return;
        }
        int row = table.rowAtPoint(e.getPoint());
        int column = table.convertColumnIndexToModel(table.columnAtPoint(e.getPoint()));
        // A click below the last row gives -1 and is ignored.
        if (row < 0) {
            return;
        }
        if (column == AttributeTableModel.ADD_COLUMN) {
            // The add icon inserts a new device row; which row was clicked does not matter.
            addDeviceRow();
        } else if (column == AttributeTableModel.REMOVE_COLUMN) {
            // Editing is stopped first so the editor does not commit its value into the row that
            // takes the removed row's place.
            stopCellEditing();
            model.removeRow(row);
            structureModified = true;
        }
    }

    /**
     * Adds a selected device row with the first address no row has.
     */
    private void addDeviceRow() {
        stopCellEditing();
        // Picks the smallest positive address that no row has: rows 1, 2 and 4 give 3. Addresses
        // are compared as trimmed text, so a row "01" does not block 1.
        int address = 1;
        while (findRow(Integer.toString(address)) >= 0) {
            address++;
        }
        // The new row is selected and has an empty instance number and an empty value list.
        model.insertTemplateRow(ResourceManager.getInstance().getString("common.devicename"),
                Integer.toString(address), "", true, new Vector<String>());
        structureModified = true;
    }

    /**
     * Lets the user pick an attribute and adds a column for it.
     */
    private void addAttribute() {
        stopCellEditing();
        AttributeSelectionDialog dialog = new AttributeSelectionDialog(model);
        dialog.prepareForShow();
        // A definition without a property is not added, because export and createObject clone and
        // marshal the column's property.
        AttributeColumnDefinition columnDef = dialog.getColumnDefinition();
        if (columnDef != null && columnDef.getProperty() != null) {
            addAttributeColumn(columnDef);
            structureModified = true;
        }
    }

    /**
     * Adds an attribute column before the "new attribute" column, with cells for every row.
     */
    private void addAttributeColumn(AttributeColumnDefinition columnDef) {
        // The index of the current "new attribute" column, taken before the model grows by one.
        int column = model.getColumnCount() - 1;
        model.associateColumnData(column, columnDef);
        // The model added a new last column; the column that was last now holds the attribute and
        // gets its header text.
        Vector<Object> identifiers = new Vector<Object>();
        // The identifiers are rebuilt from the current names so that only the converted column's
        // name changes. Setting them fires a structure change, which reruns configureColumns
        // through the header listener.
        for (int i = 0; i < model.getColumnCount(); i++) {
            identifiers.add(model.getColumnName(i));
        }
        identifiers.set(column, getHeaderText(columnDef));
        model.setColumnIdentifiers(identifiers);
    }

    private static String getHeaderText(AttributeColumnDefinition columnDef) {
        return columnDef.getHeaderLine1() + "\n" + columnDef.getHeaderLine2() + "\n"
                + columnDef.getAttributeName();
    }

    private void removeAttributeColumn(int column) {
        stopCellEditing();
        // removeColumnFromList takes the table's TableColumn, so the model index is converted to a
        // view index to fetch it.
        model.removeColumnFromList(table.getColumnModel().getColumn(table.convertColumnIndexToView(column)));
        structureModified = true;
    }

    /**
     * Edits one value of an attribute column and gives it to every selected device.
     */
    private void setColumnValue(int column) {
        stopCellEditing();
        int sourceRow = -1;
        // The first selected row whose cell is an AbstractDataType supplies the starting value.
        // With no such row nothing happens.
        for (int row = 0; row < model.getRowCount() && sourceRow < 0; row++) {
            if (model.isDeviceSelected(row) && model.getValueAt(row, column) instanceof AbstractDataType) {
                sourceRow = row;
            }
        }
        if (sourceRow < 0) {
            return;
        }
        try {
            // The dialog edits a clone, so the source cell stays unchanged if the user cancels.
            AbstractDataType value = (AbstractDataType) ((AbstractDataType) model.getValueAt(sourceRow, column)).clone();
            CopyAttributeValueDialog dialog = new CopyAttributeValueDialog(value,
                    model.getColumnName(column).replace('\n', ' ').trim());
            dialog.prepareForShow();
            dialog.setVisible(true);
            if (dialog.getSelectedOption() != CopyAttributeValueDialog.OK_OPTION) {
                return;
            }
            for (int row = 0; row < model.getRowCount(); row++) {
                if (model.isDeviceSelected(row) && model.isCellEditable(row, column)) {
                    // Each row gets its own clone so cells never share one mutable object. The
                    // modified flag makes isModified report the change.
                    AbstractDataType cell = (AbstractDataType) value.clone();
                    cell.setModified(true);
                    model.setValueAt(cell, row, column);
                }
            }
        } catch (CloneNotSupportedException ex) {
            // A clone failure ends the loop; rows already set keep their new value.
            LOGGER.error("Unable to copy the attribute value", ex);
        }
    }

    /**
     * Replaces the instance numbers of the selected devices with ones calculated from their
     * addresses.
     */
    private void assignInstancesUsingFormula() {
        stopCellEditing();
        // Maps each address to its current instance number. The dialog is handed this map and the
        // new numbers are read back from it afterwards, so the dialog must update it in place. A
        // Hashtable takes no nulls, and cellText never returns one.
        Hashtable<String, String> addressInstances = new Hashtable<String, String>();
        for (int row = 0; row < model.getRowCount(); row++) {
            String address = cellText(row, AttributeTableModel.ADDRESS_COLUMN);
            // Rows without an address are left out because the address is the key. Two selected
            // rows with the same address share one entry: the later row's instance wins, and both
            // rows later get the same number.
            if (model.isDeviceSelected(row) && !address.isEmpty()) {
                addressInstances.put(address, cellText(row, AttributeTableModel.INSTANCE_COLUMN));
            }
        }
        if (addressInstances.isEmpty()) {
            return;
        }
        GenerateInstanceNumberDialog dialog = new GenerateInstanceNumberDialog(addressInstances);
        dialog.prepareForShow();
        dialog.setVisible(true);
        // Each selected row takes the number stored under its address. Entries still equal to the
        // cell are skipped, so a map the dialog left alone changes nothing.
        for (int row = 0; row < model.getRowCount(); row++) {
            String address = cellText(row, AttributeTableModel.ADDRESS_COLUMN);
            Object cell = model.getValueAt(row, AttributeTableModel.INSTANCE_COLUMN);
            String instance = addressInstances.get(address);
            // The cell object is changed in place rather than through setValueAt. That is why
            // structureModified records the change and fireTableDataChanged follows to redraw the
            // table.
            if (model.isDeviceSelected(row) && instance != null && cell instanceof DataType
                    && !instance.equals(((DataType) cell).getData())) {
                ((DataType) cell).setData(instance);
                structureModified = true;
            }
        }
        model.fireTableDataChanged();
    }

    private void maybeShowPopup(MouseEvent e) {
        // Both press and release arrive here; only the event the platform treats as the popup
        // trigger goes on.
        if (!e.isPopupTrigger()) {
            return;
        }
        // Final so the menu listeners below can use the column the popup was opened on.
        final int column;
        if (e.getSource() == table.getTableHeader()) {
            column = table.convertColumnIndexToModel(table.getTableHeader().columnAtPoint(e.getPoint()));
        } else {
            column = table.convertColumnIndexToModel(table.columnAtPoint(e.getPoint()));
        }
        // Only columns between the device columns and the trailing "new attribute" column get
        // Remove and Set value. A point outside all columns gives -1 and gets neither.
        boolean attributeColumn = column >= AttributeTableModel.FIRST_ATTRIBUTE_COLUMN
                && column < model.getColumnCount() - 1;
        JPopupMenu popup = new JPopupMenu();
        if (options.contains(SelectionOption.ADD_ATTRIBUTE)) {
            popup.add(menuItem("attributetemplate.selectattribute", new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ev) {
                    addAttribute();
                }
            }));
        }
        if (attributeColumn) {
            popup.add(menuItem("menu.remove", new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ev) {
                    removeAttributeColumn(column);
                }
            }));
            popup.add(menuItem("common.setvalue", new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ev) {
                    setColumnValue(column);
                }
            }));
        }
        popup.add(menuItem("menu.addDevice", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ev) {
                addDeviceRow();
            }
        }));
        popup.add(menuItem("attributetemplate.autoassignusingformula", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ev) {
                assignInstancesUsingFormula();
            }
        }));
        popup.addSeparator();
        popup.add(menuItem("menu.import", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ev) {
                importXmlTemplate();
            }
        }));
        popup.add(menuItem("menu.export", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ev) {
                exportXmlTemplate();
            }
        }));
        // Shown at the mouse point of whichever component raised the event, the table or its
        // header.
        popup.show(e.getComponent(), e.getX(), e.getY());
    }

    private static JMenuItem menuItem(String key, ActionListener listener) {
        JMenuItem item = new JMenuItem(ResourceManager.getInstance().getString(key));
        item.addActionListener(listener);
        return item;
    }

    /**
     * Installs the check box header of each attribute column and the column widths. Runs after
     * every change of the columns, because the table then rebuilds them.
     */
    private void configureColumns() {
        Vector<AttributeColumnDefinition> columnData = model.getColumnData();
        // With no column data yet there is nothing to configure.
        if (columnData == null) {
            return;
        }
        for (int view = 0; view < table.getColumnCount(); view++) {
            TableColumn column = table.getColumnModel().getColumn(view);
            int index = column.getModelIndex();
            // Icon and discovered columns are 24 pixels wide, and attribute columns with a
            // definition are 150 with the definition's header renderer. Every other column is 110,
            // including device columns, whose definitions are null.
            if (index == AttributeTableModel.ADD_COLUMN || index == AttributeTableModel.REMOVE_COLUMN
                    || index == AttributeTableModel.DISCOVERED_COLUMN) {
                column.setPreferredWidth(24);
            } else if (index >= AttributeTableModel.FIRST_ATTRIBUTE_COLUMN && index < columnData.size()
                    && columnData.get(index) != null) {
                column.setHeaderRenderer(columnData.get(index).getTableCellRenderer());
                column.setPreferredWidth(150);
            } else {
                column.setPreferredWidth(110);
            }
        }
        // Repaints the header so newly installed renderers show at once.
        table.getTableHeader().repaint();
    }

    //-------------------------------------------------------------------------
    // Template files
    //-------------------------------------------------------------------------

    /**
     * Empties the table and loads the template last exported or imported, if there is one. An
     * empty table gets a default device row with the AUTO_ADD_DEVICE option.
     */
    public void initializeTemplateData() {
        stopCellEditing();
        model.initializeTableModel(false);
        File file = getTemplateFile();
        // Without a stored or default file the table stays empty, apart from the optional default
        // row.
        if (file.exists()) {
            loadTemplate(file);
        }
        if (model.getRowCount() == 0 && options.contains(SelectionOption.AUTO_ADD_DEVICE)) {
            model.insertDefaultDeviceRow();
        }
        configureColumns();
        // Clears every flag so isModified starts false after loading.
        setAllDataIsModified(false);
    }

    /**
     * Lets the user choose a template file and loads it into the table.
     */
    private void importXmlTemplate() {
        stopCellEditing();
        JFileChooser chooser = createFileChooser();
        if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = chooser.getSelectedFile();
        if (!file.exists()) {
            Dialogs.displayError(this, ResourceManager.getInstance().getString("attributetemplate.filenotexist")
                    + ": " + file);
            return;
        }
        // The table is emptied before loading. A load that fails midway leaves the columns and
        // rows read before the error, and the stored template path changes only on success.
        model.initializeTableModel(false);
        if (loadTemplate(file)) {
            CCTContext.getContext().setString(TEMPLATE_FILE_KEY, file.getAbsolutePath());
        }
        configureColumns();
        // An import always counts as a change, even when loading failed.
        structureModified = true;
    }

    /**
     * Lets the user choose a file and writes the table to it as a template. The file becomes the
     * template loaded by initializeTemplateData().
     * 
     * @return true if the template was written
     */
    public boolean exportXmlTemplate() {
        stopCellEditing();
        JFileChooser chooser = createFileChooser();
        // Opens on the last template, or on the default file in the upload directory.
        chooser.setSelectedFile(getTemplateFile());
        if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return false;
        }
        File file = chooser.getSelectedFile();
        // The check ignores case: "plan" becomes "plan.xml", while "Plan.XML" is kept.
        if (!file.getName().toLowerCase().endsWith(".xml")) {
            file = new File(file.getPath() + ".xml");
        }
        try {
            // Template files keep the XML declaration. The stored path and the cleared flags
            // follow only a successful write.
            writeDocument(createTemplateDocument(), file, false);
            CCTContext.getContext().setString(TEMPLATE_FILE_KEY, file.getAbsolutePath());
            setAllDataIsModified(false);
            return true;
        } catch (Exception ex) {
            // Any failure in building, marshalling or writing lands here, and the stored path and
            // flags stay as they were.
            LOGGER.error("Unable to export the attribute template to " + file, ex);
            Dialogs.displayError(this, ResourceManager.getInstance().getString("attributetemplate.unabletocreatefile")
                    + ": " + file);
            return false;
        }
    }

    private JFileChooser createFileChooser() {
        JFileChooser chooser = new JFileChooser(getTemplateFile().getParentFile());
        // Hidden files are shown and only .xml files are listed, starting in the folder of the
        // current template.
        chooser.setFileHidingEnabled(false);
        chooser.setFileFilter(new FileNameExtensionFilter("Attribute Template", "xml"));
        return chooser;
    }

    private static File getTemplateFile() {
        try {
            String path = CCTContext.getContext().getString(TEMPLATE_FILE_KEY);
            // A stored empty path counts as none.
            if (path != null && !path.isEmpty()) {
                return new File(path);
            }
        } catch (Exception ex) {
            // No template stored yet; the default file is used.
        }
        return new File(getFileDirectory(), DEFAULT_TEMPLATE_FILE);
    }

    private static File getFileDirectory() {
        // The upload directory comes from the application.upload.file.path system property and
        // falls back to the JVM temp directory.
        return new File(System.getProperty("application.upload.file.path", System.getProperty("java.io.tmpdir")));
    }

    /**
     * Builds the template document of the table.
     */
    private Document createTemplateDocument() throws Exception {
        // The template document is built without namespaces.
        Document doc = newDocumentBuilder(false).newDocument();
        Element template = doc.createElement(TEMPLATE);
        doc.appendChild(template);

        Vector<AttributeColumnDefinition> columnData = model.getColumnData();
        Element attributes = doc.createElement(ATTRIBUTES);
        template.appendChild(attributes);
        // Attribute columns run from FIRST_ATTRIBUTE_COLUMN up to the column before "new
        // attribute". Values and objects use the same range, so the three lists line up by
        // position.
        for (int col = AttributeTableModel.FIRST_ATTRIBUTE_COLUMN; col < model.getColumnCount() - 1; col++) {
            AttributeColumnDefinition columnDef = columnData.get(col);
            Element attribute = doc.createElement(ATTRIBUTE);
            // Null fields are left out rather than written as empty text, so loadTemplate reads
            // them back as null.
            setAttribute(attribute, "ClassId", columnDef.getClassId());
            setAttribute(attribute, "InstanceId", columnDef.getInstanceId());
            setAttribute(attribute, "InstanceClassId", columnDef.getInstanceClassId());
            setAttribute(attribute, "ItemId", columnDef.getItemId());
            setAttribute(attribute, "ItemReference", columnDef.getItemReferenceAttribute());
            setAttribute(attribute, "HeaderLine1", columnDef.getHeaderLine1());
            setAttribute(attribute, "HeaderLine2", columnDef.getHeaderLine2());
            attribute.setAttribute("Selected", Boolean.toString(columnDef.isSelected()));
            // The property is marshalled as a child of the Attribute element, and loadTemplate
            // reads it back from the first child named property.
            marshal(columnDef.getProperty(), attribute);
            attributes.appendChild(attribute);
        }

        Element devices = doc.createElement(DEVICES);
        template.appendChild(devices);
        for (int row = 0; row < model.getRowCount(); row++) {
            Element device = doc.createElement(DEVICE);
            // Selected is always written; the device fields are the trimmed cell text.
            device.setAttribute("Selected", Boolean.toString(model.isDeviceSelected(row)));
            device.setAttribute("Name", cellText(row, AttributeTableModel.NAME_COLUMN));
            device.setAttribute("Address", cellText(row, AttributeTableModel.ADDRESS_COLUMN));
            device.setAttribute("Instance", cellText(row, AttributeTableModel.INSTANCE_COLUMN));

            Element values = doc.createElement(VALUES);
            for (int col = AttributeTableModel.FIRST_ATTRIBUTE_COLUMN; col < model.getColumnCount() - 1; col++) {
                Element value = doc.createElement(VALUE);
                // One Value per attribute column in column order, with empty text for a cell
                // without data. loadTemplate turns empty text back into null and assigns values by
                // position.
                value.setTextContent(getTemplateValue(model.getValueAt(row, col)));
                values.appendChild(value);
            }
            device.appendChild(values);

            Element objects = doc.createElement(OBJECTS);
            for (int col = AttributeTableModel.FIRST_ATTRIBUTE_COLUMN; col < model.getColumnCount() - 1; col++) {
                AttributeColumnDefinition columnDef = columnData.get(col);
                Object cell = model.getValueAt(row, col);
                // Only selected columns produce objects.
                if (columnDef.isSelected()) {
                    marshal(createObject(columnDef, cell), objects);
                    // The object just marshalled is the last child of objects. Its first struct
                    // element has its children replaced with the colon separated text.
                    if (isPeerReference(columnDef, cell)) {
                        // The download wizard converts this colon separated form back to a struct.
                        Element struct = findStruct((Element) objects.getLastChild());
                        if (struct != null) {
                            while (struct.getFirstChild() != null) {
                                struct.removeChild(struct.getFirstChild());
                            }
                            struct.setTextContent(getPeerReferenceText((StructDataType) cell));
                        }
                    }
                }
            }
            device.appendChild(objects);
            devices.appendChild(device);
        }
        return doc;
    }

    /**
     * Loads the attribute columns and device rows of a template file into the emptied model.
     * 
     * @return true if the file was a template
     */
    private boolean loadTemplate(File file) {
        try {
            // Parsed without namespaces, so children() matches element names by node name.
            Document doc = newDocumentBuilder(false).parse(file);
            Element template = doc.getDocumentElement();
            // Only the root name is compared ignoring case.
            if (!TEMPLATE.equalsIgnoreCase(template.getNodeName())) {
                Dialogs.displayError(this, ResourceManager.getInstance().getString("attributetemplate.invalalidtemplate")
                        + ": " + file);
                return false;
            }
            // One unmarshaller serves every attribute, and extra elements in a property are
            // ignored.
            Unmarshaller unmarshaller = new Unmarshaller(ViewProperty.class);
            unmarshaller.setMapping(ServiceMappingFactory.getMapping(new ViewProperty()));
            unmarshaller.setIgnoreExtraElements(true);
            // A missing Attributes or Devices section yields no children, so the template loads
            // with no columns or no rows.
            for (Element attribute : children(firstChild(template, ATTRIBUTES), ATTRIBUTE)) {
                AttributeColumnDefinition columnDef = new AttributeColumnDefinition();
                columnDef.setClassId(getAttribute(attribute, "ClassId"));
                columnDef.setInstanceId(getAttribute(attribute, "InstanceId"));
                columnDef.setInstanceClassId(getAttribute(attribute, "InstanceClassId"));
                columnDef.setItemId(getAttribute(attribute, "ItemId"));
                columnDef.setItemReferenceAttribute(getAttribute(attribute, "ItemReference"));
                columnDef.setHeaderLine1(getAttribute(attribute, "HeaderLine1"));
                columnDef.setHeaderLine2(getAttribute(attribute, "HeaderLine2"));
                // A missing Selected attribute reads as empty text and leaves the column
                // unselected.
                columnDef.setSelected(Boolean.parseBoolean(attribute.getAttribute("Selected")));
                Element property = firstChild(attribute, "property");
                if (property != null) {
                    columnDef.setProperty((ViewProperty) unmarshaller.unmarshal(property));
                }
                // Columns are added before any device row, so each row is inserted with cells for
                // all of them.
                addAttributeColumn(columnDef);
            }
            for (Element device : children(firstChild(template, DEVICES), DEVICE)) {
                Vector<String> values = new Vector<String>();
                for (Element value : children(firstChild(device, VALUES), VALUE)) {
                    String text = value.getTextContent();
                    // Values are matched to columns by position, and empty text is passed as null.
                    values.add((text == null || text.isEmpty()) ? null : text);
                }
                // A device is selected unless Selected is literally "false" in any case, so a
                // missing attribute selects it. Missing Name, Address or Instance attributes come
                // through as empty text.
                model.insertTemplateRow(device.getAttribute("Name"), device.getAttribute("Address"),
                        device.getAttribute("Instance"), !"false".equalsIgnoreCase(device.getAttribute("Selected")),
                        values);
            }
            return true;
        } catch (Exception ex) {
            // Parse, unmarshal and model failures all end here. Columns and rows added before the
            // error stay in the table.
            LOGGER.error("Unable to import the attribute template " + file, ex);
            Dialogs.displayError(this, ResourceManager.getInstance().getString("attributetemplate.unabletoimport")
                    + "\r\n" + file + "\r\n" + ex.getMessage());
            return false;
        }
    }

    //-------------------------------------------------------------------------
    // Attribute files for the download
    //-------------------------------------------------------------------------

    /**
     * Writes, for every selected device, a file of the values of the selected attribute columns,
     * and gives the wizard data the file, instance number and name of each device by address.
     * Devices with no selected attribute get no file.
     * 
     * @param wizardData the data of the wizard
     */
    public void createAttributeFiles(DeviceCommunicationWizardData wizardData) {
        stopCellEditing();
        // Keyed by the address parsed as a short. An address that is not a number or lies outside
        // -32768 to 32767 throws after its file is written; the catch reports it, and the device
        // gets no file entry.
        Map<Short, String> files = new HashMap<Short, String>();
        Map<String, String> instances = new HashMap<String, String>();
        Map<String, String> names = new HashMap<String, String>();
        Vector<AttributeColumnDefinition> columnData = model.getColumnData();

        for (int row = 0; row < model.getRowCount(); row++) {
            String address = cellText(row, AttributeTableModel.ADDRESS_COLUMN);
            // Unselected devices and rows without an address are left out of all three maps.
            if (!model.isDeviceSelected(row) || address.isEmpty()) {
                continue;
            }
            // Names and instances are recorded before the attribute loop, so a device with no
            // selected attributes or a failed file still has them.
            names.put(address, cellText(row, AttributeTableModel.NAME_COLUMN));
            String instance = cellText(row, AttributeTableModel.INSTANCE_COLUMN);
            if (!instance.isEmpty()) {
                instances.put(address, instance);
            }

            StringBuilder objects = new StringBuilder();
            // Holds one entry per selected column, null unless the cell is a peer reference, so
            // entry i matches the i-th object in the parsed document. An empty list means the
            // device has no selected columns.
            List<StructDataType> peerReferences = new ArrayList<StructDataType>();
            try {
                for (int col = AttributeTableModel.FIRST_ATTRIBUTE_COLUMN; col < model.getColumnCount() - 1; col++) {
                    AttributeColumnDefinition columnDef = columnData.get(col);
                    if (!columnDef.isSelected()) {
                        continue;
                    }
                    Object cell = model.getValueAt(row, col);
                    objects.append(marshal(createObject(columnDef, cell)));
                    peerReferences.add(isPeerReference(columnDef, cell) ? (StructDataType) cell : null);
                }
                if (peerReferences.isEmpty()) {
                    continue;
                }
                // One file per address in the upload directory, for example ParametersFor_12.xml
                // for address 12, overwritten on every run.
                File file = new File(getFileDirectory(), "ParametersFor_" + address + ".xml");
                // Parameter files are written without an XML declaration.
                writeDocument(createParameterDocument(objects.toString(), peerReferences), file, true);
                files.put(Short.valueOf(address), file.getCanonicalPath());
            } catch (Exception ex) {
                // The failure is reported for this device and the loop goes on with the next row.
                LOGGER.error("Unable to create the attribute file for " + address, ex);
                Dialogs.displayError(this, ResourceManager.getInstance().getString("attributetemplate.unabletocreatefile")
                        + ": " + address);
            }
        }
        // The three maps replace the wizard's maps, even when they are empty.
        wizardData.setAddressAttributeFileMap(files);
        wizardData.setAddressInstanceNumberMap(instances);
        wizardData.setAddressDeviceNameMap(names);
    }

    /**
     * Builds the objects document of one device, in the form other object writes of the program
     * use. Peer reference values are given as structs.
     */
    private static Document createParameterDocument(String objects, List<StructDataType> peerReferences)
            throws Exception {
        // The fragments are wrapped in the shared header and footer to form one document. It is
        // parsed with namespaces so the root's namespace can be given to the new struct elements.
        String xml = AddNetDeviceDialog.XMLOBJECTSHEADER + objects + AddNetDeviceDialog.XMLOBJECTSFOOTER;
        Document doc = newDocumentBuilder(true).parse(new InputSource(new StringReader(xml)));
        String namespace = doc.getDocumentElement().getNamespaceURI();
        List<Element> objectElements = children(doc.getDocumentElement(), "object");
        // Objects and peer reference entries are paired by position, up to the shorter of the two
        // lists.
        for (int i = 0; i < objectElements.size() && i < peerReferences.size(); i++) {
            StructDataType peerReference = peerReferences.get(i);
            Element struct = findStruct(objectElements.get(i));
            if (peerReference != null && struct != null) {
                Element converted = AttributeTemplateUtilities.createPeerReferenceStruct(doc, namespace, peerReference);
                // If no struct can be built, the marshalled struct is kept.
                if (converted != null) {
                    struct.getParentNode().replaceChild(converted, struct);
                }
            }
        }
        return doc;
    }

    /**
     * The object of an attribute cell: the column's object with a copy of the column's property
     * holding the cell's value.
     */
    private static ViewObject createObject(AttributeColumnDefinition columnDef, Object cell) {
        // The column's property is cloned so a cell value never changes the column definition. The
        // object carries only this one property.
        ViewProperty property = (ViewProperty) columnDef.getProperty().clone();
        // Cells that are not an AbstractDataType, such as null, leave the property's stored value.
        if (cell instanceof AbstractDataType && property.getData() != null) {
            property.getData().updateCurVal(((AbstractDataType) cell).getDomainData());
        }
        List<ViewProperty> properties = new ArrayList<ViewProperty>(1);
        properties.add(property);
        ViewObject object = new ViewObject();
        object.setRef(columnDef.getItemReferenceAttribute());
        // Non-numeric ids become null through parseInteger.
        object.setClassId(parseInteger(columnDef.getClassId()));
        object.setObjectid(parseInteger(columnDef.getInstanceId()));
        object.setProperty(properties);
        return object;
    }

    private static boolean isPeerReference(AttributeColumnDefinition columnDef, Object cell) {
        // Needs both a struct cell and a column property whose id is the peer reference attribute;
        // other struct columns are marshalled unchanged.
        return cell instanceof StructDataType && columnDef.getProperty() != null
                && columnDef.getProperty().getId() != null
                && columnDef.getProperty().getId().intValue() == PEER_REFERENCE_ATTRIBUTE;
    }

    /**
     * The peer reference as device set, device instance, object set, object instance, attribute
     * set, attribute and array index, separated by colons.
     */
    private static String getPeerReferenceText(StructDataType dt) {
        // The struct members are cast to their expected types. A failing cast or a missing member
        // throws and ends the export.
        BACoid device = ((BACoidDataType) dt.getDataType(StructDataType.PEER_DEVICE_BACOID_ID)).getDomainData().getBACoid();
        BACoid object = ((BACoidDataType) dt.getDataType(StructDataType.PEER_OBJECT_BACOID_ID)).getDomainData().getBACoid();
        CCTEnum attribute = ((EnumDataType) dt.getDataType(StructDataType.PEER_OBJECT_ATTR)).getDomainData().getEnum();
        Integer arrayIndex = ((UShortDataType) dt.getDataType(StructDataType.PEER_ARRAY_INDEX_ID)).getDomainData().getUnsignedShort().getValue();
        // Example: device 8/12, object 0/3, attribute 1/85 and index 0 give "8:12:0:3:1:85:0".
        return device.getId() + ":" + device.getContent() + ":" + object.getId() + ":" + object.getContent() + ":"
                + attribute.getSet() + ":" + attribute.getContent() + ":" + arrayIndex;
    }

    private static Element findStruct(Element object) {
        // The namespace wildcard finds struct elements created with namespaces; elements created
        // without them are found by plain tag name. The first match in document order is used.
        NodeList structs = object.getElementsByTagNameNS("*", "struct");
        if (structs.getLength() == 0) {
            structs = object.getElementsByTagName("struct");
        }
        return (structs.getLength() == 0) ? null : (Element) structs.item(0);
    }

    //-------------------------------------------------------------------------
    // Helpers
    //-------------------------------------------------------------------------

    /**
     * The text of a cell: a data type's data, or the value's text.
     */
    private String cellText(int row, int column) {
        Object value = model.getValueAt(row, column);
        // A null cell that is not a DataType gives the text "null", since String.valueOf prints a
        // null object that way.
        String text = (value instanceof DataType) ? ((DataType) value).getData() : String.valueOf(value);
        // Data types without data give empty text, and all text is trimmed.
        return (text == null) ? "" : text.trim();
    }

    /**
     * The value of a cell as the model reads it back from a template: an enumeration by its
     * member number, anything else by its data.
     */
    private static String getTemplateValue(Object cell) {
        String value = null;
        if (cell instanceof EnumDataType) {
            value = ((EnumDataType) cell).getDataItem();
        } else if (cell instanceof DataType) {
            value = ((DataType) cell).getData();
        }
        return (value == null) ? "" : value;
    }

    private static Integer parseInteger(String text) {
        try {
            // Example: "12" gives 12, while null, "x" and " 12" give null, since Integer.valueOf
            // does not trim.
            return (text == null) ? null : Integer.valueOf(text);
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    private static void setAttribute(Element element, String name, String value) {
        if (value != null) {
            element.setAttribute(name, value);
        }
    }

    private static String getAttribute(Element element, String name) {
        // DOM getAttribute returns empty text for a missing attribute, so hasAttribute is checked
        // first to keep absent fields null, matching setAttribute skipping nulls on export.
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

    private static Element firstChild(Element parent, String name) {
        List<Element> found = children(parent, name);
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> found = new ArrayList<Element>();
        // A null parent, such as a missing section, gives an empty list.
        if (parent != null) {
            for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child instanceof Element) {
                    // Nodes from a namespace-aware parse have a local name. Nodes from a plain
                    // parse or from createElement have none, so their node name, with any prefix,
                    // is compared.
                    String childName = (child.getLocalName() != null) ? child.getLocalName() : child.getNodeName();
                    if (name.equals(childName)) {
                        found.add((Element) child);
                    }
                }
            }
        }
        return found;
    }

    private static DocumentBuilder newDocumentBuilder(boolean namespaceAware) throws Exception {
        // A new factory is made on each call. setFeature throws if the parser does not support a
        // feature, and the exception reaches the caller's catch.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(namespaceAware);
        // Do not resolve external entities or DTDs from a template file
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        factory.setExpandEntityReferences(false);
        return factory.newDocumentBuilder();
    }

    /**
     * Marshals a mapped object as the last child of the given element.
     */
    private static void marshal(Mappable object, Element parent) throws Exception {
        // A Marshaller built on a node appends the object's element under that node, without a
        // document wrapper or xsi:type attributes, using the mapping found for this object.
        Marshaller marshaller = new Marshaller(parent);
        marshaller.setMarshalAsDocument(false);
        marshaller.setSuppressXSIType(true);
        marshaller.setMapping(ServiceMappingFactory.getMapping(object));
        marshaller.marshal(object);
    }

    /**
     * Marshals a mapped object to XML text.
     */
    private static String marshal(Mappable object) throws Exception {
        // The text form is used where several objects are joined before parsing.
        StringWriter writer = new StringWriter();
        Marshaller marshaller = new Marshaller(writer);
        marshaller.setMarshalAsDocument(false);
        marshaller.setSuppressXSIType(true);
        marshaller.setMapping(ServiceMappingFactory.getMapping(object));
        marshaller.marshal(object);
        return writer.toString();
    }

    private static void writeDocument(Document doc, File file, boolean omitDeclaration) throws Exception {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        // The declaration is kept or omitted by the flag, and the output is indented.
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, omitDeclaration ? "yes" : "no");
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.transform(new DOMSource(doc), new StreamResult(file));
    }

    /**
     * Shows the cells of duplicated device addresses in red; everything else as the given
     * renderer does.
     */
    private static class DuplicateMarkingRenderer implements TableCellRenderer {
        private final TableCellRenderer renderer;

        DuplicateMarkingRenderer(TableCellRenderer renderer) {
            this.renderer = renderer;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            Component component = renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
                    column);
            // Red is applied over whatever background the wrapped renderer chose, the selection
            // colour included.
            if (component != null && value instanceof DeviceAddressDataType
                    && ((DeviceAddressDataType) value).isPartOfDuplicate()) {
                component.setBackground(Color.RED);
            }
            return component;
        }
    }
}
