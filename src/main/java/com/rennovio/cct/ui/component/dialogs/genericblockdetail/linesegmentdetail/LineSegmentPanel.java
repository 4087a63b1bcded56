package com.rennovio.cct.ui.component.dialogs.genericblockdetail.linesegmentdetail;

import com.rennovio.cct.dataaccess.domain.common.Item;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.persistence.Function;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleFunction;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleFunctionImpl;
import com.rennovio.cct.dataaccess.domain.view.View;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.GOVCustomPanel;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.GOVModel;
import com.rennovio.cct.ui.component.jtable.RowHeaderTableModel;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ComponentUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import org.apache.log4j.Logger;

/**
 * The panel is responsible for all the UI operations for the Line segment configuration.
 */
public class LineSegmentPanel extends JPanel implements GOVCustomPanel {

  /** Log4j Logger */
  private static final Logger LOGGER = Logger.getLogger(LineSegmentPanel.class);
  private LineSegmentTable table = null;
  private String[] rowHeaderColumns = new String[] {" "};
  private RowHeaderTableModel rowHeaderModel = null;
  private JTable rowHeaderTable;
  private MouseListener popupListener = new PopupListener();
  private Item item;

  /**
   * class Constructor
   * 
   * @param item CctGov item
   */
  public LineSegmentPanel(Item item) {
    this.item = item;
    init();
  }

  /**
   * Adds the table components for displaying the data with row number. Row number are displayed using the
   * rowHeaderTable.It also add the Invalid entry header panel for displaying the points which are not valid.
   */
  public void init() {

    setLayout(new BorderLayout());

    table = new LineSegmentTable(item.getIdentifier().getIdentifier());

    JPanel insideTablePanel = new JPanel(new BorderLayout());
    insideTablePanel.add(table.getTableHeader(), BorderLayout.NORTH);
    insideTablePanel.add(table, BorderLayout.CENTER);
    insideTablePanel.setBorder(BorderFactory.createEmptyBorder());

    rowHeaderTable = new JTable();
    // This must equal the row height of LineSegmentTable (25) so each row number lines up with its
    // data row.
    rowHeaderTable.setRowHeight(25);
    // The row header only shows numbers and carries the popup. It is never edited or selected.
    rowHeaderTable.setEnabled(false);
    rowHeaderTable.setBackground(rowHeaderTable.getTableHeader().getBackground());
    rowHeaderTable.setBorder(BorderFactory.createEmptyBorder());
    rowHeaderTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    rowHeaderTable.addMouseListener(popupListener);

    JPanel rowHeaderPanel = new JPanel(new BorderLayout());
    rowHeaderPanel.add(rowHeaderTable.getTableHeader(), BorderLayout.NORTH);
    rowHeaderPanel.add(rowHeaderTable, BorderLayout.CENTER);
    rowHeaderPanel.setPreferredSize(new Dimension(20, rowHeaderTable.getHeight()));

    // This needs the table to exist already, because the number of header rows is taken from the
    // table's row count.
    rebuildRowHeaderModel();

    JPanel mainPanel = new JPanel(new BorderLayout());
    mainPanel.add(rowHeaderPanel, BorderLayout.WEST);
    mainPanel.add(insideTablePanel, BorderLayout.CENTER);

    JScrollPane scrollPane = new JScrollPane(mainPanel);
    scrollPane.setBorder(null);

    JPanel headerPanel = new JPanel(new BorderLayout());
    // construct the headerPanel
    headerPanel.setBackground(MSEALookAndFeel.JCI_BLUE);

    JLabel label = new JLabel(ResourceManager.getInstance().getString(
        "LineSegmentPanel.invalidEntryMsg.msg"));
    label.setForeground(Color.white);

    headerPanel.add(label, BorderLayout.NORTH);

    add(headerPanel, BorderLayout.NORTH);
    add(scrollPane, BorderLayout.CENTER);

    rowHeaderTable.addMouseListener(popupListener);
  }

  /**
   * Populates the table data.
   */
  public void refreshUI() {
    table.setTableData();
  }

  /**
   * Returns true if the changes are to be saved else false.
   * 
   * @return canHideFlag True if the data is valid else false.
   */
  public boolean canHide() {
    // Commit a pending edit before validating, so the check sees the value currently shown in the
    // cell.
    TableCellEditor cellEditor = table.getCellEditor();
    if (cellEditor != null) {
      cellEditor.stopCellEditing();
    }
    return isDataValid();
  }

  /**
   * After this call the table field is null. Methods that use the table must not be called on a
   * disposed panel.
   */
  public void dispose() {
    rowHeaderTable.removeMouseListener(popupListener);
    popupListener = null;

    if (table != null) {
      table.dispose();
      table = null;
    }
    removeAll();
  }

  public void setEditState(boolean state) {
    ComponentUtil.setEnabled(this, state);
  }

  public Function[] getChanges() {

    // check for any pending changes and set the table value
    if (table != null && table.isEditing() && (table.getCellEditor() != null)) {
      table.getCellEditor().stopCellEditing();
    }

    WritePropertyMultipleFunction writeFunction = new WritePropertyMultipleFunctionImpl();
    try {
      writeFunction.setClassId(item.getClassId());
      writeFunction.setClassVersion(new Float(item.getClassVersion()));
      writeFunction.setReference(item.getIdentifier());

      ViewProperty[] properties = new ViewProperty[3];
      // 3332 is the input points column, 3333 the output points column and 3331 the segment count.
      // The order of the array does not carry the meaning; the IDs do.
      ViewProperty property1 = new ViewProperty();
      ViewProperty property2 = new ViewProperty();
      ViewProperty property3 = new ViewProperty();

      // input points, output points and number of segments
      property1.setId(3332);
      property2.setId(3333);
      property3.setId(3331);

      Data data1 = table.getData(LineSegmentTable.INPUT_COLUMN);
      Data data2 = table.getData(LineSegmentTable.OUTPUT_COLUMN);

      property1.setData(data1);
      properties[0] = property1;
      property2.setData(data2);
      properties[1] = property2;

      property3.setData(table.getNumberOfSegmentsData());
      properties[2] = property3;

      writeFunction.setPropertyArray(properties);
    } catch (Exception e) {
      // On any exception the error is logged and the write function is still returned, with
      // whatever fields were set before the failure.
      LOGGER.error("Unable to save Line Segment Points table." + e);
    }

    return new Function[] {writeFunction};
  }

  public boolean isDataValid() {
    return table.getValidityOfPointsColumn();
  }

  private void showPopupMenu(MouseEvent e) {
    new PopUpMenu(e.getPoint()).show(e.getComponent(), e.getX(), e.getY());
  }

  /**
   * Builds the row header model. Adds the row number to the row header
   */
  private void rebuildRowHeaderModel() {
    // Rebuilt from scratch, giving one numbered row (1-based) per table row. Call it after every
    // row insert or delete.
    rowHeaderModel = new RowHeaderTableModel(rowHeaderColumns);
    int row = 0;
    Object[] data = new Object[table.getRowCount()];
    for (row = 0; row < table.getRowCount(); row++) {
      data[0] = Integer.toString(row + 1);
      rowHeaderModel.addRow(data);
    }
    rowHeaderTable.setModel(rowHeaderModel);
  }

  /** A listener for listening for the right click on the rowheader table. */
  class PopupListener extends MouseAdapter {

    // Some platforms report the popup trigger on press rather than on release.
    public void mousePressed(MouseEvent e) {
      mouseReleased(e);
    }

    public void mouseReleased(MouseEvent e) {
      if (e.isPopupTrigger()) {
        // Commit any active edit before the menu can insert or delete rows, so the edited value is
        // not applied to a row that has moved.
        if (table.isEditing()) {
          table.getCellEditor().stopCellEditing();
        }
        // The insert and delete menu is offered only when the context is in both config mode and
        // edit mode.
        if (CCTContext.getContext().isConfigMode() && CCTContext.getContext().isEditMode()) {
          showPopupMenu(e);
        }
      }
    }
  }

  /**
   * Class for popup menu. Having one-one mapping with menu option and action that would be taken on selecting the
   * menu.
   */
  class PopUpMenu extends JPopupMenu {

    /** Row number. */
    protected int row;

    /** Insert location for index. */
    protected int insertLoc;

    /** Column number. */
    protected int column;

    public PopUpMenu(Point p) {

      if (rowHeaderTable.contains(p)) {
        row = rowHeaderTable.rowAtPoint(p);
        int rowH = rowHeaderTable.getRowHeight(row);
        // mod is the click's offset within its row. Clicking in the lower half inserts after the
        // row, otherwise before it. With a row height of 25, y=60 is row 2 with mod 10, giving
        // insertLoc 2. y=70 gives mod 20, which is above 12, so insertLoc is 3.
        int mod = p.y % rowH;

        if (mod > (rowH / 2)) {
          insertLoc = row + 1;
        } else {
          insertLoc = row;
        }

        // Clamp insertLoc to 0..rowCount so the insert index always lies within the table.
        if (insertLoc < 0) {
          insertLoc = 0;
        }
        if (insertLoc > rowHeaderTable.getRowCount()) {
          insertLoc = rowHeaderTable.getRowCount();
        }

        column = rowHeaderTable.columnAtPoint(p);

        add(new AbstractAction(ResourceManager.getInstance().getString("menu.insertRowlabel")) {

          public void actionPerformed(ActionEvent ae) {
            table.addRowAt(insertLoc);
            rebuildRowHeaderModel();
          }
        });

        add(new AbstractAction(ResourceManager.getInstance().getString(
            "menu.insertFiveRowlabel")) {

          public void actionPerformed(ActionEvent ae) {
            // Each pass inserts at the next position and renumbers the row header straight away,
            // so the row numbers match the table after every insert.
            for (int i = 0; i < 5; i++) {
              table.addRowAt(insertLoc + i);
              rebuildRowHeaderModel();
            }
          }
        });

        addSeparator();

        add(new AbstractAction(ResourceManager.getInstance().getString("menu.deleteRowlabel")) {

          public void actionPerformed(ActionEvent ae) {
            table.removeRowAt(row);
            rebuildRowHeaderModel();
          }
        });
      }
    }
  }

  public GOVModel getModel() {
    return null;
  }

  public JTable getTable() {
    return null;
  }

  public void setTableModel(GOVModel model) {
  }

  public void setViewData(View viewData) {
  }

  /**
   * This method should return if the model data has been changed or not
   * 
   * @return true if the table data has been modified
   */
  public boolean isModified() {
    return table.isModified();
  }

  public Function[] createWritePropertyMultipleFunction(Object changes) {
    return null;
  }

  public ViewProperty[] getPropsFromView(View theView) {

    return null;
  }

}
