/*
 * Shows a table pairing each system type with its default controller and lets the user change the
 * pairing with a combo box in the controller column. prepareForShow reloads the rows from the
 * hardware services and installs the combo editor and renderer. While building the choices, it
 * fills DCNameIdMap from display names to library ids. NamesTableModel.setValueAt uses that map to
 * save a new default as soon as a cell changes, so the apply and cancel hooks have nothing to do.
 * Two extra model columns carry the system and controller item ids.
 */
package com.rennovio.cct.ui.component.dialogs.definehardware;

import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.dataaccess.jdbcService.cache.ReleaseModeCache;
import com.rennovio.cct.dataaccess.jdbcService.data.DefaultControllerRow;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;

public class DefaultControllerPanel extends JPanel implements IDefineHardwarePanel {

  private static final Logger LOGGER = Logger.getLogger(DefaultControllerPanel.class);
  private final JTable table;
  /**
   * These are model column indexes; prepareForShow fills the columns in this order.
   */
  private static final int SYSTEM_NAME_COLUMN_ID = 0;
  private static final int DEFAULTCONTROLLER_NAME_COLUMN_ID = 1;
  private static final int SYSTEM_GUID_COLUMN_ID = 2;
  private static final int DEFAULTCONTROLLER_GUID_COLUMN_ID = 3;
  /**
   * IOM devices are the only type filtered by ACS version in getDeviceNames.
   */
  private static final String IOM_DEVICE_TYPE = "IOM";

  /**
   * Maps each offered display name to its library id. The first id seen for a name is kept, and
   * entries are never removed, so the map grows across repeated prepareForShow calls.
   */
  private final HashMap<String, String> DCNameIdMap = new HashMap<String, String>();
  private final NamesTableModel model = new NamesTableModel();

  public DefaultControllerPanel() {
    setLayout(new BorderLayout());

    table = new JTable();
    table.setModel(model);
    table.setRowHeight(25);
    table.setPreferredScrollableViewportSize(new Dimension(500, 100));
    table.setFillsViewportHeight(true);
    table.setBackground(UIManager.getColor("Panel.background"));

    // The GUID columns are kept in the model but hidden from view
    table.getColumnModel().getColumn(SYSTEM_GUID_COLUMN_ID).setPreferredWidth(0);
    table.getColumnModel().getColumn(SYSTEM_GUID_COLUMN_ID).setMinWidth(0);
    table.getColumnModel().getColumn(SYSTEM_GUID_COLUMN_ID).setMaxWidth(0);

    table.getColumnModel().getColumn(DEFAULTCONTROLLER_GUID_COLUMN_ID).setPreferredWidth(0);
    table.getColumnModel().getColumn(DEFAULTCONTROLLER_GUID_COLUMN_ID).setMinWidth(0);
    table.getColumnModel().getColumn(DEFAULTCONTROLLER_GUID_COLUMN_ID).setMaxWidth(0);


    JScrollPane scroll = new JScrollPane(table);
    add(scroll, BorderLayout.CENTER);
  }
  
  @Override
  public void clickApplyButton() {
  }

  @Override
  public void clickCancelButton() {
  }

  @Override
  public boolean isInEditMode() {
    return false;
  }
  
  @Override
  public RefreshMode getRefreshMode() {
    return RefreshMode.NONE;
  }
  
  @Override
  public void clearRefreshMode() {
  }
  
  /**
   * Rebuilds the table on each show, one row per default-controller record. On a service error it
   * logs and returns, leaving the previous rows and editors in place.
   */
  @Override
  public void prepareForShow() {
    Collection<DefaultControllerRow> sysTypeDataSet = null;
    try {
      sysTypeDataSet = ServiceFactory.getInstance().getHardwareServices().getControllerDefault();
    } catch (ServiceException e) {
      LOGGER.error(ResourceManager.getInstance().getString("application.exception.message"), e);
      return;
    }
    
    Object[][] data = new Object[sysTypeDataSet.size()][4];
    int i = 0;
    for (DefaultControllerRow row : sysTypeDataSet) {
      data[i][0] = row.getSystemTreeName();
      data[i][1] = row.getDefaultControllerName();
      data[i][2] = row.getSystemTreeItemId();
      data[i][3] = row.getDefaultControllerItemId();
      i++;
    }
    
    model.setData(data);


    // Create combo box
    Vector<String> devices = getDeviceNames();

    // The column model is addressed by view position, so the model index is converted first.
    int modelColumnIndex = table.convertColumnIndexToView(DEFAULTCONTROLLER_NAME_COLUMN_ID);
    TableColumn controllerNameColumn = table.getColumnModel().getColumn(modelColumnIndex);

    // The editor and renderer are built from the same device names, so a cell offers the list it
    // displays.
    controllerNameColumn.setCellEditor(new ComboBoxEditor(devices));
    controllerNameColumn.setCellRenderer(new ComboBoxRenderer(devices));
  }

  @Override
  public void prepareForHide() {
  }

  @Override
  public void persistViewSettings() {
  }
  
  /**
   * Offers every installed field bus device except IOM devices whose ACS version differs from the
   * current release mode's; a device with no type counts as non-IOM. Example: with release ACS 3,
   * an IOM at ACS 2 is dropped, while an IOM at 3 or any other type is kept. On an exception the
   * names gathered so far are returned.
   */
  private Vector<String> getDeviceNames() {
    Vector<String> devices = new Vector<String>();
    final int releaseModeACS = ReleaseModeCache.getInstance().getCurrentReleaseMode().getAcsVersion();
    try {
      Collection<FieldControllerData> fieldBusDevices = FieldControllerCache.getInstance().getInstalledFieldBusDevices();
      int index = 0;
      if (fieldBusDevices != null && !fieldBusDevices.isEmpty()) {
        for (FieldControllerData row : fieldBusDevices) {
          if (row.getDeviceType() == null || !row.getDeviceType().equalsIgnoreCase(IOM_DEVICE_TYPE)
              || row.getAcsVersion() == releaseModeACS) {
            String DCName = row.getDisplayName();
            if (!DCNameIdMap.containsKey(DCName)) {
              DCNameIdMap.put(DCName, row.getLibraryId());
            }
            // Duplicate display names still appear in the list, but the map keeps only the first
            // library id for them.
            devices.add(index, DCName);
            index++;
          }
        }
      }
    } catch (Exception ex) {
      LOGGER.error("Exception during DefaultControllerPanel.getDeviceNames()", ex);
    }
    return devices;
  }

  class NamesTableModel extends AbstractTableModel {
    public final String[] columnNames = {
        ResourceManager.getInstance().getString("common.systemtype"),
        ResourceManager.getInstance().getString("defaultcontrollerpanel.defaultcontroller"),
        "",
        ""
    };
    
    /**
     * Starts empty so the table can render before prepareForShow supplies rows.
     */
    private Object[][] data = new Object[0][0];
    
    public void setData(Object[][] newData) {
      // A null argument becomes an empty array, so getRowCount stays valid.
      data = newData == null ? new Object[0][0] : newData;
      fireTableDataChanged();
    }

    @Override
    public int getColumnCount() {
      return columnNames.length;
    }

    @Override
    public int getRowCount() {
      return data.length;
    }

    @Override
    public String getColumnName(int col) {
      return columnNames[col];
    }

    @Override
    public Object getValueAt(int row, int col) {
      return data[row][col];
    }

    @Override
    public Class<?> getColumnClass(int c) {
      Class<?> returnValue;
      if ((c >= 0) && (c < getColumnCount())) {
        // The column type is taken from the first row's value, so this needs at least one row with
        // a non-null value in that column.
        returnValue = getValueAt(0, c).getClass();
      } else {
        returnValue = Object.class;
      }
      return returnValue;
    }

    /*
     * Don't need to implement this method unless your table's editable.
     */
    @Override
    public boolean isCellEditable(int row, int col) {
      // Only the default-controller name column can be edited; the id columns are read-only.
      if (col == DEFAULTCONTROLLER_NAME_COLUMN_ID) {
        return true;
      } else {
        return false;
      }
    }

    /*
     * Don't need to implement this method unless your table's data can change.
     */
    @Override
    public void setValueAt(Object value, int row, int col) {
      // An unchanged selection returns early, so no save is made. Otherwise, the name is stored in
      // the cell, turned into a library id through DCNameIdMap and saved with the row's trimmed
      // system item id. On a service failure the error is logged and shown, and the method returns
      // before fireTableDataChanged, with the cell already holding the new name.
      if (data[row][col].equals(value))
        return;
      
      data[row][col] = value;
      DefaultControllerRow defaultController = new DefaultControllerRow();
      defaultController.setDefaultControllerItemId(DCNameIdMap.get(value).toString());
      defaultController.setSystemTreeItemId(data[row][SYSTEM_GUID_COLUMN_ID].toString().trim());
      try {
        ServiceFactory.getInstance().getHardwareServices().setControllerDefault(defaultController);
      } catch (ServiceException se) {
        LOGGER.error(ResourceManager.getInstance()
            .getString("defaultcontrollerpanel.errormapping"), se);
        Dialogs.displayError(
            null,
            ResourceManager.getInstance().getString(
                "defaultcontrollerpanel.errormapping"));
        return;
      }
      fireTableDataChanged();
    }
  }

  @SuppressWarnings("serial")
  public static class ComboBoxEditor extends DefaultCellEditor {
    public ComboBoxEditor(Vector<String> items) {
      // DefaultCellEditor hands the combo box's selection back as the cell value, which reaches
      // setValueAt.
      super(new JComboBox(items));
    }
  }

  @SuppressWarnings("serial")
  public static class ComboBoxRenderer extends JComboBox<String> implements
      TableCellRenderer {
    public ComboBoxRenderer(Vector<String> items) {
      super(items);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int column) {
      // One combo box paints every cell: each call just selects that cell's value and returns the
      // same component.
      getModel().setSelectedItem(value);
      return this;
    }
  }

  @Override
  public OperationRequest getAllowHide() {
    // Hiding is always allowed because edits are saved as they happen.
    return OperationRequest.ALLOW_HIDE;
  }
}
