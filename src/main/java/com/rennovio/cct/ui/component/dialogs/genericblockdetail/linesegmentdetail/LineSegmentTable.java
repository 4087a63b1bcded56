package com.rennovio.cct.ui.component.dialogs.genericblockdetail.linesegmentdetail;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DataTypeFactory;
import com.rennovio.cct.dataaccess.datatype.FloatDataType;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.FloatPointer;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadProperties;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertiesInputs;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertyItem;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertyItems;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertyMultipleResult;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.component.type.table.DataTypeCellEditor;
import com.rennovio.cct.ui.component.type.table.DataTypeCellRenderer;
import com.rennovio.cct.ui.component.type.table.DefaultDTCEComponentMap;
import com.rennovio.cct.ui.component.type.table.DefaultDTCRComponentMap;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

import org.apache.log4j.Logger;

/**
 * LineSegmentTable creates a table to display all Line Segment Point information for a given Line Segment Configuration
 * Block.
 * 
 */
public class LineSegmentTable extends JTable {

  /**
   * Log4j Logger
   */
  private static final Logger LOGGER = Logger.getLogger(LineSegmentTable.class);

  private String blockObjSource = null;

  /**
   * Constant for min number of rows allowed
   */
  private static final int MINIMUM_ROWS = 2;

  public static final int INPUT_COLUMN = 0;
  public static final int OUTPUT_COLUMN = 1;

  private Vector<String> columnHdrs = new Vector<String>(2);
  private boolean isModifiedFlag = false;

  /**
   * LineSegmentTable constructor instantiates the appropriate values for the corresponding data types in the domain
   * object.
   */
  public LineSegmentTable(String reference) {
    super();

    this.blockObjSource = reference;
    
    setBackground(UIManager.getColor("Panel.background"));

    columnHdrs.addElement(ResourceManager.getInstance().getString("InputPoints"));
    columnHdrs.addElement(ResourceManager.getInstance().getString("OutputPoints"));

    // Build Model
    setTableData();

    setCellSelectionEnabled(true);
    setShowGrid(false);
    
    // TAB and shift-TAB are rebound to move up and down within the current column, instead of
    // across cells.
    getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("TAB"),
    "selectNextEditableField");
    getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("shift TAB"),
    "selectPrevEditableField");
    getActionMap().put("selectPrevEditableField", new SelectPrevEditableFieldAction());
    getActionMap().put("selectNextEditableField", new SelectNextEditableFieldAction());
    
    this.setBackground(UIManager.getColor("Panel.background"));

    this.getTableHeader().setReorderingAllowed(false);
    this.setRowHeight(25);

    // Register Renderers and Editors
    DefaultDTCEComponentMap theDTCEcompMap = new DefaultDTCEComponentMap(
        DefaultDTCRComponentMap.getInstance());
    setDefaultRenderer(DataType.class, new DataTypeCellRenderer(DefaultDTCRComponentMap.getInstance()));
    setDefaultEditor(DataType.class, new DataTypeCellEditor(theDTCEcompMap));

  }

  /**
   * Called to set table model and data
   */
  public void setTableData() {
    setModel(new LineSegmentTableModel(getTableData(), columnHdrs));
    // Reloading from the block discards edits, so the modified state starts clear again.
    isModifiedFlag = false;
  }
  
  /**
   * This returns true if FloatDataType is modified
   * 
   * @return true if the table has been modified
   */
  public boolean isModified() {
    // Every cell is cast to FloatDataType. Once isModifiedFlag is set it stays true until
    // setTableData runs again.
    Vector<DataType> inputPoints = ((LineSegmentTableModel)getModel()).getColumnVector(INPUT_COLUMN);
    Vector<DataType> outputPoints = ((LineSegmentTableModel)getModel()).getColumnVector(OUTPUT_COLUMN);
    for(int index=0; index < inputPoints.size(); index++) 
    {
      if( ((FloatDataType)inputPoints.elementAt(index)).isModified())
      {
       isModifiedFlag = true;
      }
    }
    for(int index=0; index < outputPoints.size(); index++) 
    {
      if( ((FloatDataType)outputPoints.elementAt(index)).isModified())
      {
       isModifiedFlag = true;
      }
    }
    return isModifiedFlag;
    
  }

  /**
   * Dispose method to clean up table data
   */
  public void dispose() {
    ((LineSegmentTableModel) getModel()).dispose();
    removeEditor();
    removeAll();
  }

  /**
   * Called to add a new row at the provided index
   */
  public void addRowAt(int rowIndex) {
    // Rows can be added only in config mode. Otherwise the call does nothing.
    if (CCTContext.getContext().isConfigMode()) {
      FloatDataType col0 = (FloatDataType) getValueAt(rowIndex, 0);
      FloatDataType col1 = (FloatDataType) getValueAt(rowIndex, 1);

      try {
        // The new row is a copy of row rowIndex, inserted directly after it. Its input then equals
        // the row above, and the strictly-increasing check fails until it is edited.
        FloatDataType newCol0 = (FloatDataType) col0.clone();
        FloatDataType newCol1 = (FloatDataType) col1.clone();

        int newIndex = rowIndex + 1;

        ((LineSegmentTableModel) getModel()).insertRow(newIndex, 0, newCol0);
        ((LineSegmentTableModel) getModel()).insertRow(newIndex, 1, newCol1);
        isModifiedFlag = true;
        ((LineSegmentTableModel) getModel()).fireTableDataChanged();
      } catch (Exception e) {
        LOGGER.error("Unable to update table", e);
      }
    }
  }

  /**
   * Creates the data vector that contains the vectors for each column
   * 
   * @param items Line Segment Point information mapped to property ID number
   * @return dataVector vector that contains the vectors for each column
   */

  public Vector<Vector<DataType>> createDataVector(ReadPropertyItems items) {
    ViewProperty prop;
    Vector<DataType> colVector;

    ArrayList<ReadPropertyItem> itemList = new ArrayList<ReadPropertyItem>(items.getItems());
    Vector<Vector<DataType>> dataVector = new Vector<Vector<DataType>>();

    ListIterator<ReadPropertyItem> literator = itemList.listIterator();
    while (literator.hasNext()) {
      ReadPropertyItem item = literator.next();
      ArrayList<ViewProperty> properties = new ArrayList<ViewProperty>(
          item.getObject().getProperty());

      ListIterator<ViewProperty> piterator = properties.listIterator();
      while (piterator.hasNext()) {
        prop = piterator.next();
        // input points or output points
        if (prop.getId().intValue() == 3332
            || prop.getId().intValue() == 3333) {
          colVector = getColumnData(prop, prop.getId().intValue());
          dataVector.add(colVector);
        }
      }
    }
    return dataVector;
  }

  /**
   * Creates a Data Object from the table so that it can be written back to the block.
   * 
   * @return data Data Object that is written back to the Line Segment Configuration block with new Line Segment Point
   *         information.
   */

  public Data getData(int col) {
    int rowCount = getRowCount();
    Data data = new Data();
    ValueList array = new ValueList();
    // One FloatPointer per row, in row order. A table with no rows yields an empty array.
    FloatPointer fpArray[] = new FloatPointer[rowCount];

    for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
      FloatDataType fp = (FloatDataType) getValueAt(rowIndex, col);
      FloatPointer fpImp = new FloatPointer();
      fpImp.setValue(new Float(fp.getData()));
      fpArray[rowIndex] = fpImp;
    }
    array.setFloatVal(fpArray);
    data.setArray(array);

    return data;
  }

  /**
   * Method called to set data for number of segments
   * 
   * @return Data holding the number of segments (row count minus one)
   */
  public Data getNumberOfSegmentsData() {
    Data data = new Data();
    IntegerPointer ptr = new IntegerPointer();
    // A segment joins two adjacent points, so 4 rows give 3 segments. The count is sent as an
    // unsigned short.
    Integer segmentCount = getRowCount() - 1;
    ptr.setValue(segmentCount);
    data.setUnsignedShort(ptr);
    return data;
  }

  /**
   * Method called to get value from table model
   * 
   * @param row The row number for the value
   * @param column The column number for the value
   * @return the value from the table model
   */
  public Object getValueAt(int row, int column) {
    return ((LineSegmentTableModel) getModel()).getValueAt(row, column);
  }

  /**
   * Displays the invalidRowRemoveMsg message.
   */
  public void invalidRowRemoveMsg() {
    Dialogs.displayMessage(ResourceManager.getInstance().getString(
        "LineSegmentPanel.invalidRowRemoveMsg.msg"));
  }

  /**
   * Removes row at index row for each column
   * 
   * @param rowIndex The row that will be removed by the function
   */
  public void removeRowAt(int rowIndex) {
    if (CCTContext.getContext().isConfigMode()) {
      int columnCount = getColumnCount();

      // An out-of-range index removes nothing, but the table is still repainted.
      if (rowIndex >= 0 && rowIndex < getRowCount()) {

        for (int i = 0; i < columnCount; i++) {
          Vector<DataType> columnVector = ((LineSegmentTableModel) getModel()).getColumnVector(i);

          // At least MINIMUM_ROWS (2) points, one segment, must stay. A table with 3 rows can drop
          // to 2. At 2 rows only the message is shown.
          if (columnVector.size() <= MINIMUM_ROWS) {
            invalidRowRemoveMsg();
            break;
          } else {
            ((LineSegmentTableModel) getModel()).removeRow(rowIndex, columnVector);
            isModifiedFlag = true;
          }
        }
      }
      resizeAndRepaint();
    }
  }

  /**
   * Put Line Segment Point data from each column in a Vector object
   * 
   * @param viewProperty Line Segment Points mapped to property identifier tag
   * @param propertyId identifier associated with Input Line Segment Points or Output Line Segment Points
   * @return the column values
   */
  protected Vector<DataType> getColumnData(ViewProperty viewProperty, int propertyId) {
    Data data;
    ViewProperty prop = viewProperty;
    Vector<DataType> columnVector = new Vector<DataType>();

    if (prop.getId().intValue() == propertyId) { // evaluates to id for Input Line Segment Points or Output Line
                                                  // Segment Points
      data = prop.getData();
      // A property returned with an error gives an empty column.
      if (data.getError() == null) {
        ValueList array = (ValueList) data.getCurVal();
        FloatPointer fp[] = (FloatPointer[]) array.getCurValue();

        for (int index = 0; index < array.getCurValue().length; index++) {
          Data theData = new Data();
          theData.setFloatVal(fp[index]);
          columnVector.add(index, DataTypeFactory.getDataType(theData, null));
        }
      }
    }
    return columnVector;
  }

  /**
   * Sets the data for the corresponding table model.
   * 
   * @return reference to the vector containing the column vector's.
   */
  protected Vector<Vector<DataType>> getTableData() {

    ReadProperties readProps = new ReadProperties();

    ReadPropertiesInputs propInputPoints = new ReadPropertiesInputs();
    propInputPoints.setPropList(Integer.toString(3332).toString());

    ReadPropertiesInputs propOutputPoints = new ReadPropertiesInputs();
    propOutputPoints.setPropList(Integer.toString(3333).toString());

    propInputPoints.setName(blockObjSource);
    propOutputPoints.setName(blockObjSource);

    ArrayList<ReadPropertiesInputs> propId = new ArrayList<ReadPropertiesInputs>();
    propId.add(propInputPoints);
    propId.add(propOutputPoints);

    readProps.setObjects(propId);

    ReadPropertyMultipleResult result = null;
    try {
      // The points are read in OFFLINE mode.
      RequestHeader header = ServiceUtil.createRequestHeader(Mode.OFFLINE);
      result = ServiceFactory.getInstance().getSystemService().readPropertyMultiple(blockObjSource,
          header, readProps);
    } catch (ServiceException ex1) {
      LOGGER.error("Could not readPropertyMultiple.", ex1);
    }

    Vector<Vector<DataType>> dataVector = new Vector<Vector<DataType>>();
    // If the read fails or returns no items, the model is built from an empty vector.
    if (result == null) {
      LOGGER.error("readPropertyMultiple not read.");
    } else {
      ReadPropertyItems items = result.getItems();
      if (items != null) {
        dataVector = createDataVector(items);
      }
    }
    return dataVector;
  }

  /**
   * isEmptyPointValue checks for empty (nil) point values in the column vector.
   * 
   * @param points column vector.
   */
  private boolean isEmptyPointValue(Vector<DataType> points) {

    for (int index = 0; index < points.size(); index++) {
      if (((FloatDataType) points.elementAt(index)).getDomainData().getFloatVal().isNil()) {
        return true;
      }
    }
    return false;
  }

  /**
   * getValidityOfPointsColumn checks that no input or output point is empty and that the input points are in
   * strictly increasing order.
   * 
   * @return boolean result which is true for valid data false for invalid ones
   */
  public boolean getValidityOfPointsColumn() {

    Vector<DataType> inputPoints = ((LineSegmentTableModel) getModel())
        .getColumnVector(INPUT_COLUMN);
    Vector<DataType> outputPoints = ((LineSegmentTableModel) getModel())
        .getColumnVector(OUTPUT_COLUMN);

    // The checks run in order: empty inputs, empty outputs, then input ordering. Only the first
    // failure is reported, and each has its own message.
    boolean emptyPoint = isEmptyPointValue(inputPoints);
    if (emptyPoint) {
      Dialogs.displayMessage(ResourceManager.getInstance().getString(
          "LineSegmentPanel.emptyinputs"));
      return false;
    }

    emptyPoint = isEmptyPointValue(outputPoints);
    if (emptyPoint) {
      Dialogs.displayMessage(ResourceManager.getInstance().getString(
          "LineSegmentPanel.emptyoutputs"));
      return false;
    }

    boolean isInputPointsColumnValid = true;

    Float priorValue;
    Float currentValue;

    for (int index = 1; index < inputPoints.size(); index++) {
      priorValue = new Float(inputPoints.elementAt(index - 1).getData());
      currentValue = new Float(inputPoints.elementAt(index).getData());
      // Inputs must strictly increase. For example, 0, 10, 10 fails on the repeated 10. Output
      // points have no ordering rule.
      if (currentValue <= priorValue || priorValue.isNaN()) {
        isInputPointsColumnValid = false;
      }
    }

    if (!isInputPointsColumnValid) {
      Dialogs.displayMessage(ResourceManager.getInstance().getString(
          "LineSegmentPanel.invalidEntryMsg.msg"));
    }

    return isInputPointsColumnValid;
  }

  /** An LS table action to select previous editable field */
  private class SelectPrevEditableFieldAction extends AbstractAction {

    public void actionPerformed(ActionEvent e) {
      int column;
      int row;
      if (isEditing()) {
        column = getEditingColumn();
        row = getEditingRow();
      } else {
        column = 0;
        row = 0;
      }

      // When no cell is being edited, this starts at row 0, so nothing above it is found and the
      // key has no effect.
      for (int i = row - 1; i >= 0; i--) {
        if (getModel().isCellEditable(i, column)) {
          if (editCellAt(i, column)) {
            Component c = getEditorComponent();
            if (c != null) {
              c.requestFocus();
            }
          }
          break;
        }
      }
    }
  }

  /** An LS table action to select next editable field */
  private class SelectNextEditableFieldAction extends AbstractAction {

    public void actionPerformed(ActionEvent e) {
      int column = 0;
      int row = 0;
      if (isEditing()) {
        row = getEditingRow();
        column = getEditingColumn();
      } else {
        // When nothing is being edited the search starts after row 0, so the first editable cell
        // chosen is in row 1.
        row = 0;
        column = 0;
      }
      // wrap around to the first row after the last one
      if (row + 1 == getRowCount()) {
        row = -1;
      }

      for (int i = row + 1; i < getRowCount(); i++) {
        if (getModel().isCellEditable(i, column)) {
          if (editCellAt(i, column)) {
            // see if we can focus any components of this cell renderer
            Component c = getEditorComponent();
            if (c != null) {
              c.requestFocus();
            }
          }
          break;
        }
      }
    }
  }

}
