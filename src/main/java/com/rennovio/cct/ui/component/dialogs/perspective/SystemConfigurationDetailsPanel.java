package com.rennovio.cct.ui.component.dialogs.perspective;

import com.rennovio.cct.dataaccess.jdbcService.cache.SystemTreeConfigurationCache;
import com.rennovio.cct.dataaccess.jdbcService.data.SystemTreeConfiguration;
import com.rennovio.cct.ui.component.common.JTableHeaderCheckBox;
import com.rennovio.cct.ui.component.table.TableUtilities;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.perspective.PSystemConfiguration;
import com.rennovio.cct.ui.perspective.Perspective;
import com.rennovio.cct.ui.perspective.PerspectiveUtil;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The System Configuration details panel associates Perspectives with a
 * particular System Configuration.
 */
@SuppressWarnings("serial")
public class SystemConfigurationDetailsPanel extends ComponentPanel<DefaultMutableTreeNode> implements Observer {
  /**
   * Fixed starting width for every column when no column was removed from the view.
   */
  private static final int DEFAULT_COLUMN_WIDTH = 100;

  private AppContext context;
  private JTable table;
  private AssociatedPerspectivesTableModel tableModel;

  /**
   * Create a new component panel that represents a detailed view into the
   * provided item.
   */
  public SystemConfigurationDetailsPanel() {
    this(null);
  }

  /**
   * Create a new component panel at the given context that represents a detailed
   * view into the provided item.
   * 
   * @param context
   *          Application context
   */
  public SystemConfigurationDetailsPanel(AppContext context) {
    this.context = context;
    setLayout(new BorderLayout());
    setBorder(ResourceManager.getInstance().getString("Perspective.associatedPerspectives"));

    tableModel = new AssociatedPerspectivesTableModel();
    // The header tooltip repeats the column's header text, so a name cut off by the fixed column
    // width can still be read.
    table = new JTable(tableModel) {
      @Override
      protected JTableHeader createDefaultTableHeader() {
        return new JTableHeader(columnModel) {
          @Override
          public String getToolTipText(MouseEvent event) {
            int index = columnAtPoint(event.getPoint());
            Object headerValue = columnModel.getColumn(index).getHeaderValue();
            if (headerValue instanceof String) {
              return (String) headerValue;
            } else {
              return null;
            }
          }
        };
      }
    };
    // Rows can be sorted, so the cell renderer and editor below convert view rows to model rows
    // before looking up a perspective.
    table.setAutoCreateRowSorter(true);
    table.setCellSelectionEnabled(false);
    // Auto-resize is off so many system configuration columns keep their widths and scroll
    // sideways instead of being squeezed.
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    table.getTableHeader().setReorderingAllowed(false);
    // Must run after the row sorter is enabled, because it sets sort keys through
    // table.getRowSorter().
    updateTableModel();

    JScrollPane scrollPane = new JScrollPane(table);
    add(scrollPane, BorderLayout.CENTER);

    // Observes both the context and the panel itself; update() rebuilds on "Perspectives",
    // "refresh" and "item".
    getContext().addObserver(this);
    addObserver(this);
  }

  /**
   * The default behaviour for this method is to resolve the context from the
   * {@link AppContext#getDefault()} call.
   * 
   * @return Application context
   */
  private AppContext getContext() {
    if (context == null) {
      context = AppContext.getDefault();
    }
    return context;
  }

  /**
   * Update the table model.
   */
  private void updateTableModel() {
    // The structure change rebuilds the table columns, so the sort keys, column 0 renderer and
    // editor, view column removal, widths and header check boxes below are applied again on every
    // update.
    tableModel.update();
    table.getRowSorter().setSortKeys(
        Arrays.asList(new RowSorter.SortKey[] { new RowSorter.SortKey(0, SortOrder.ASCENDING) }));
    // The view's column 0 is the perspective column here, since columns were just rebuilt and
    // header reordering is disabled.
    TableColumn perspectiveColumn = table.getColumnModel().getColumn(0);
    perspectiveColumn.setCellRenderer(new PerspectiveCellRenderer());
    perspectiveColumn.setCellEditor(new PerspectiveCellEditor());

    // remove the previous header check box listeners associated with the table header
    MouseListener[] mouseListener = table.getTableHeader().getMouseListeners();
    for (int i = 0; i < mouseListener.length; i++) {
      if (mouseListener[i] instanceof JTableHeaderCheckBox) {
        table.getTableHeader().removeMouseListener(mouseListener[i]);
      }
    }

    // Set before any repaint so column 0 and the header check boxes act on the current node.
    tableModel.setSelectedNode(getItem());

    boolean removedColumns = false;

    // If the item (selected node) is not null, then remove the non-descendants
    // columns from the table model
    if (getItem() != null) {
      // The perspective column is always kept; a system configuration column stays only if its
      // configuration sits at or below the selected node. With no node selected every column is
      // shown.
      Collection<PSystemConfiguration> descendantSystemConfigurations = findDescendantSystemConfigurations(getItem());

      // Start at one since we want to keep the first column
      for (int i = 1; i < tableModel.getColumnCount(); i++) {
        PSystemConfiguration systemConfiguration = tableModel.getSystemConfigurationAt(i);

        if (!descendantSystemConfigurations.contains(systemConfiguration)) {
          TableUtilities.removeColumn(table, i);
          removedColumns = true;
        }
      }
    }

    if (removedColumns) {
      // A column was removed so we have to resize the table columns
      TableUtilities.sizeToFitTableColumn(table);
    } else {
      // Nothing was removed so just set the columns to the default size
      for (int i = 0; i < tableModel.getColumnCount(); i++) {
        TableUtilities.setColumnPreferredWidth(table, i, DEFAULT_COLUMN_WIDTH);
      }
    }

    // Add a header to each column (other than the first one)
    for (int col = 1; col < table.getColumnModel().getColumnCount(); col++) {
      TableColumn aColumn = table.getColumnModel().getColumn(col);

      int columnModelIndex = table.convertColumnIndexToModel(col);

      CheckBoxHeaderListener listener = new CheckBoxHeaderListener(columnModelIndex);
      aColumn.setHeaderRenderer(new JTableHeaderCheckBox(tableModel.getColumnName(columnModelIndex), listener, table,
          columnModelIndex));
    }
  }

  /**
   * Return a collection of all system configurations below the specified node.
   * 
   * @param node
   *          The node to search under.
   * @return Collection of system configurations as descendants of the node.
   */
  private static Collection<PSystemConfiguration> findDescendantSystemConfigurations(DefaultMutableTreeNode node) {
    // depthFirstEnumeration includes the node itself, so selecting a configuration leaf yields
    // just that configuration. Nodes whose user object is not a PSystemConfiguration, such as the
    // root and system type nodes, are skipped.
    Collection<PSystemConfiguration> result = new ArrayList<PSystemConfiguration>(node.getChildCount());

    Enumeration<DefaultMutableTreeNode> enumeration = node.depthFirstEnumeration();
    DefaultMutableTreeNode element;

    while (enumeration.hasMoreElements()) {
      element = enumeration.nextElement();

      if (element.getUserObject() instanceof PSystemConfiguration) {
        result.add((PSystemConfiguration) element.getUserObject());
      }
    }

    return result;
  }

  @Override
  public void update(Observable o, Object arg) {
    // Any other notification argument is ignored.
    if ("Perspectives".equals(arg) || "item".equals(arg) || "refresh".equals(arg)) {
      updateTableModel();
    }
  }

  /**
   * Removes every header mouse listener, not only the check box ones, and stops observing the
   * context.
   */
  public void dispose() {
    // Remove the header mouse listener(s) if there are any
    MouseListener[] mouseListener = table.getTableHeader().getMouseListeners();
    for (int i = 0; i < mouseListener.length; i++) {
      table.getTableHeader().removeMouseListener(mouseListener[i]);
    }

    getContext().deleteObserver(this);
    removeAll();
  }

  /**
   * The table model for the list of perspectives for this system configuration
   * (hence the "Associated Perspectives")
   */
  private static class AssociatedPerspectivesTableModel extends AbstractTableModel {
    @SuppressWarnings("unused")
    private static final int PERSPECTIVE_INDEX = 0;

    private List<Perspective> perspectives;
    private List<PSystemConfiguration> systemConfigurations;
    private DefaultMutableTreeNode selectedNode;

    /*
     * This attribute is used to suppress row update events while several
     * values are being set.
     */
    private boolean fireSetValueEvent = true;

    public AssociatedPerspectivesTableModel() {
      perspectives = Collections.emptyList();
      systemConfigurations = Collections.emptyList();
      selectedNode = null;
    }

    /**
     * Reloads both lists from the default context and fires a structure change; the owner must
     * reapply its column setup afterwards.
     */
    public void update() {
      // extract the non-mutable perspectives
      Perspective classicView = (Perspective) AppContext.getDefault().get("Classic View");
      Perspective simpleView = (Perspective) AppContext.getDefault().get("Simple View");

      // set up the perspective list
      perspectives = new ArrayList<Perspective>((List<Perspective>) AppContext.getDefault().get("Perspectives"));

      // remove the non-mutable perspectives from the list
      perspectives.remove(classicView);
      perspectives.remove(simpleView);

      // set up the system configurations list
      systemConfigurations = (List<PSystemConfiguration>) AppContext.getDefault().get("System Configurations");

      // a structure change also refreshes the data, so there is no need
      // to call fireTableDataChanged as well
      fireTableStructureChanged();
    }

    /**
     * 
     * This method sets the Node that the table column header checkboxes will
     * modify.
     * 
     * @param node
     *          The node to use for this table model.
     */
    public void setSelectedNode(DefaultMutableTreeNode node) {
      selectedNode = node;
    }

    /**
     * This method disables the row update events fired by setValueAt() so the
     * table is not redrawn until all values have been set.
     * 
     * @param state
     *          Setting this boolean value to true enables event firing.
     */
    public void setFireSetValueEvent(boolean state) {
      this.fireSetValueEvent = state;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
      return true;
    }

    @Override
    public int getRowCount() {
      return perspectives.size();
    }

    /**
     * With 3 system configurations this returns 4, and model column 3 maps to
     * systemConfigurations[2].
     */
    @Override
    public int getColumnCount() {
      // We add one because we want a column for the perspective as well as
      // also the system configurations associated with those perspectives
      return 1 + systemConfigurations.size();
    }

    @Override
    public String getColumnName(int column) {
      if (column == 0)
        return ResourceManager.getInstance().getString("menu.perspective");
      else {
        PSystemConfiguration systemConfiguration = systemConfigurations.get(column - 1);
        SystemTreeConfiguration systemTreeConfiguration = SystemTreeConfigurationCache.getInstance()
            .getSystemTreeConfiguration(systemConfiguration.getSystemTypeNodeId(),
                systemConfiguration.getSystemConfigurationId());
        // Falls back to the navigation tree name when the configuration has no name of its own.
        return systemTreeConfiguration.getConfigurationName() == null ? systemTreeConfiguration.getSystemNavTreeName()
            : systemTreeConfiguration.getConfigurationName();
      }
    }

    /**
     * This method is overridden for the column renderer so that the booleans
     * are shown as checkboxes.
     * 
     * @see javax.swing.table.TableModel#getColumnClass(int)
     */
    @Override
    public Class<?> getColumnClass(int columnIndex) {
      // Every column is Boolean, so the table draws default check boxes for the configuration
      // columns. Column 0 gets its own renderer and editor.
      return Boolean.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
      // True when no node is selected or no configuration column lies under it. With 2 descendant
      // columns valued true and false, this is false. The inner call uses columns 1 and up only,
      // so it cannot recurse back into column 0.
      if (columnIndex == 0) { // The perspective column is checked when all
                              // descendant system configurations are checked
        boolean allSystemSelected = true;

        if (selectedNode != null) {
          Collection<PSystemConfiguration> descendantSystemConfigurations = findDescendantSystemConfigurations(selectedNode);

          // Start at one to skip the perspective column
          for (int i = 1; i < getColumnCount(); i++) {
            PSystemConfiguration systemConfiguration = this.getSystemConfigurationAt(i);

            if (descendantSystemConfigurations.contains(systemConfiguration)) {
              if (!(Boolean) getValueAt(rowIndex, i)) {
                allSystemSelected = false;
                break;
              }
            }
          }
        }

        return allSystemSelected;
      } else {
        PSystemConfiguration systemConfiguration = getSystemConfigurationAt(columnIndex);
        Perspective perspective = getPerspectiveAt(rowIndex);

        return systemConfiguration.getAssociatedPerspectives().contains(perspective);
      }
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
      // With no selected node this does nothing and fires no event.
      if (columnIndex == 0) { // Apply the value to every descendant system
                              // configuration column

        if (selectedNode != null) {
          Collection<PSystemConfiguration> descendantSystemConfigurations = findDescendantSystemConfigurations(selectedNode);

          // Start at one to skip the perspective column
          for (int i = 1; i < getColumnCount(); i++) {
            PSystemConfiguration systemConfiguration = this.getSystemConfigurationAt(i);

            if (descendantSystemConfigurations.contains(systemConfiguration)) {
              // Per-cell events are suppressed and a single row update is fired after the loop.
              // The flag is left true afterwards.
              fireSetValueEvent = false;
              setValueAt(aValue, rowIndex, i);
              fireSetValueEvent = true;
            }
          }

          this.fireTableRowsUpdated(rowIndex, rowIndex);
        }

        return;
      }

      Perspective perspective = getPerspectiveAt(rowIndex);
      PSystemConfiguration systemConfiguration = getSystemConfigurationAt(columnIndex);

      // Edits a copy and hands it back through setAssociatedPerspectives. A perspective is added
      // only when absent, so it is never listed twice.
      ArrayList<Perspective> perspectives = new ArrayList<Perspective>(systemConfiguration.getAssociatedPerspectives());

      // A value that is neither TRUE nor FALSE leaves the list as it was, though it is still
      // stored and the active configuration is still notified.
      if (Boolean.TRUE.equals(aValue) && !perspectives.contains(perspective)) {
        perspectives.add(perspective);
      } else if (Boolean.FALSE.equals(aValue)) {
        perspectives.remove(perspective);
      }

      systemConfiguration.setAssociatedPerspectives(perspectives);

      PSystemConfiguration activeSystemConfiguration = (PSystemConfiguration) AppContext.getDefault().get(
          "Active System Configuration");

      // Compares identity. Only edits to the active configuration notify the context, so its
      // observers can react to the changed association.
      if (activeSystemConfiguration == systemConfiguration) {
        AppContext.getDefault().notify("Active System Configuration");
      }

      // Suppressed while a bulk edit is in progress; the caller fires one update for the whole
      // range.
      if (fireSetValueEvent) {
        this.fireTableRowsUpdated(rowIndex, rowIndex);
      }
    }

    /**
     * Return the system configuration at the given column index.
     * 
     * @param columnIndex
     *          The column index.
     * @return The corresponding {@code PSystemConfiguration}.
     */
    public PSystemConfiguration getSystemConfigurationAt(int columnIndex) {
      // Valid only for columns 1 and up; column 0 would map to list index -1.
      return systemConfigurations.get(columnIndex - 1);
    }

    /**
     * Return the perspective at the given row index.
     * 
     * @param rowIndex
     *          The row index.
     * @return The corresponding {@code Perspective}.
     */
    public Perspective getPerspectiveAt(int rowIndex) {
      return perspectives.get(rowIndex);
    }
  }

  /**
   * Handles the interaction between the column header select-all checkbox and
   * the table data.
   */
  private class CheckBoxHeaderListener implements ItemListener {

    /**
     * Model index, not view index.
     */
    private int columnIndex;

    /**
     * Constructor for the CheckBoxHeaderListener.
     * 
     * @param selectedColumn
     *          The model index of the column this header controls
     */
    CheckBoxHeaderListener(int selectedColumn) {
      this.columnIndex = selectedColumn;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
      Object source = e.getSource();
      if (source instanceof JCheckBox) {
        // Loop through all rows in the table to change all the values
        for (int i = 0; i < tableModel.getRowCount(); i++) {
          tableModel.setFireSetValueEvent(false);
          tableModel.setValueAt(e.getStateChange() == ItemEvent.SELECTED, i, columnIndex);
          tableModel.setFireSetValueEvent(true);
        }

        // Call this event to redraw the table now that all values have been
        // modified
        tableModel.fireTableRowsUpdated(0, tableModel.getRowCount() - 1);
      }
    }
  }

  /**
   * Implement table cell rendering controls for the perspective checkboxes to
   * better facilitate the perspectives.
   */
  private static class PerspectiveCellRenderer extends JCheckBox implements TableCellRenderer {
    /**
     * Create a new default renderer.
     */
    public PerspectiveCellRenderer() {
      // Get rid of the dotted line
      setFocusPainted(false);
    }

    /**
     * This methods returns the renderer component for a table cell.
     * 
     * @param atable
     *          The parent (this) table
     * @param value
     *          The value assigned to the cell
     * @param isSelected
     *          True if the cell is to be rendered with highlighting
     * @param hasFocus
     *          True if the cell has focus
     * @param row
     *          The row index
     * @param col
     *          The column index
     * 
     * @return This checkbox, set up for the cell
     */
    @Override
    public Component getTableCellRendererComponent(JTable atable, Object value, boolean isSelected, boolean hasFocus,
        int row, int col) {
      // The cast holds because getValueAt always returns a boolean.
      setSelected((Boolean) value);
      // Converted because the table may be sorted.
      int modelRowIndex = atable.convertRowIndexToModel(row);
      setText(PerspectiveUtil.getFullName(((AssociatedPerspectivesTableModel) atable.getModel())
          .getPerspectiveAt(modelRowIndex)));
      // Uses the table background so the cell does not take the selection colour.
      setBackground(atable.getBackground());
      return this;
    }
  }

  /**
   * Implement table cell editing controls for the perspective checkboxes to
   * better facilitate the perspectives.
   */
  private static class PerspectiveCellEditor extends DefaultCellEditor implements ItemListener {
    /**
     * Stored as a view row and converted when the check box fires.
     */
    private int selectedRow = 0;
    private JTable parentTable = null;

    /**
     * If the ItemListener is active for the PerspectiveCellEditor, we need a
     * flag that declares whether or not the component is being updated by the
     * table so we don't cause an infinite loop.
     */
    private boolean isComponentUpdating = false;

    /**
     * Create a new default cell editor.
     */
    public PerspectiveCellEditor() {
      super(new JCheckBox());
      JCheckBox checkBox = (JCheckBox) getComponent();
      checkBox.addItemListener(this);
      checkBox.setFocusPainted(false);
    }

    /**
     * This methods returns the editor component for a table cell.
     * 
     * @param atable
     *          The parent (this) table
     * @param value
     *          The value assigned to the cell
     * @param isSelected
     *          True if the cell is to be rendered with highlighting
     * @param row
     *          The row index
     * @param column
     *          The column index
     * 
     * @return The editor checkbox, set up for the cell
     */
    @Override
    public Component getTableCellEditorComponent(JTable atable, Object value, boolean isSelected, int row, int column) {
      // Setting up the editor changes the check box state, which fires itemStateChanged. The flag
      // keeps merely opening the editor from writing a value back to the model.
      isComponentUpdating = true;
      super.getTableCellEditorComponent(atable, value, isSelected, row, column);
      selectedRow = row;
      parentTable = atable;

      JCheckBox checkBox = (JCheckBox) getComponent();
      int modelRowIndex = atable.convertRowIndexToModel(row);
      checkBox.setText(PerspectiveUtil.getFullName(((AssociatedPerspectivesTableModel) atable.getModel())
          .getPerspectiveAt(modelRowIndex)));

      isComponentUpdating = false;

      return checkBox;
    }

    /**
     * The ItemListener attached to the editor checkbox.
     * 
     * @param e
     *          The item change event that occurred
     */
    @Override
    public void itemStateChanged(ItemEvent e) {
      Object source = e.getSource();
      if (!isComponentUpdating && (source instanceof JCheckBox)) {
        boolean checkedState = e.getStateChange() == ItemEvent.SELECTED;

        // Always writes column 0, so the row's value spreads across all descendant configuration
        // columns.
        int modelRowIndex = parentTable.convertRowIndexToModel(selectedRow);
        ((AssociatedPerspectivesTableModel) parentTable.getModel()).setValueAt(checkedState, modelRowIndex, 0);
      }
    }
  }
}
