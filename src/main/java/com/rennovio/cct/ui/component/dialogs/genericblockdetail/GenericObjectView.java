/*
 * Shows the properties of one referenced object as rows of a single table backed by a
 * MetasysGOVModel, and turns the user's edits back into property writes. setViewData loads the
 * object's view, its associated hardware view and the hardware child views into the model, then
 * setModel installs the generic renderers and editors and sizes the table. getChanges builds write
 * functions for the object, for its hardware node and for each modified hardware child, in that
 * order. isModified and isDataValid both ask the model, and both need the port data utility given
 * through setPortDataUtility. Tab and Shift-Tab move editing between editable cells of the value
 * column, wrapping around the table.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.domain.persistence.Function;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleFunction;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleFunctionImpl;
import com.rennovio.cct.dataaccess.domain.view.View;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.ui.CCTApplicationDataManager;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.component.dialogs.definehardware.netdevices.SensorActuatorBusDeviceIntegration;
import com.rennovio.cct.ui.component.table.LabelTextProperty;
import com.rennovio.cct.ui.component.table.LabelTextPropertyCellRenderer;
import com.rennovio.cct.ui.component.table.TableUtilities;
import com.rennovio.cct.ui.component.view.ViewBase;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.view.tabs.parameter.DynamicColumnModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;

public class GenericObjectView extends ViewBase implements ViewDelegate
{
    private static final Logger LOGGER = Logger.getLogger(GenericObjectView.class);

    /**
     * Replaced by null in dispose, so any later call that reaches the table fails.
     */
    private JTable table = null;
    /**
     * The single model instance: setReference and getReference read and write its reference, and
     * setViewData refills it instead of creating a new one.
     */
    private MetasysGOVModel tableModel = null;
    private DynamicColumnModel columnModel;
    /**
     * True until the first setModel; that call sizes the columns to their content, and later calls
     * only resize rows, so column widths set earlier are kept.
     */
    private boolean initializeColSize = true;
    /**
     * Passed to the model when reading modified hardware data and to DataValidator; it stays null
     * until setPortDataUtility is called.
     */
    private GBDVPortDataUtility portDataUtility;

    public GenericObjectView()
    {
        this(new DefaultIdentifier(null));
    }

    public GenericObjectView(final Identifier reference)
    {
        // The model must exist before setReference, because setReference stores the reference
        // inside it.
        tableModel = new MetasysGOVModel();
        setReference(reference);
        setLayout(new BorderLayout());

        // Cells are editable only while the whole view is enabled and the model also allows
        // editing, so disabling the view makes the table read-only.
        table = new JTable()
        {
            @Override
            public boolean isCellEditable(int row, int column)
            {
                return isEnabled() && super.isCellEditable(row, column);
            }
        };
        table.setShowGrid(false);
        table.setRowSelectionAllowed(false);
        table.getTableHeader().setReorderingAllowed(false); // prevent column reorder by drag and drop
        // A DynamicColumnModel is used so that setModel can show or hide a column found by its
        // model index.
        columnModel = new DynamicColumnModel();

        table.setColumnModel(columnModel);

        // Bound for WHEN_ANCESTOR_OF_FOCUSED_COMPONENT so that Tab still reaches these actions
        // while a cell editor inside the table has focus.
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "selectNextEditableField");
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK),
                "selectPrevEditableField");
        table.getActionMap().put("selectPrevEditableField", new SelectPrevEditableFieldAction());
        table.getActionMap().put("selectNextEditableField", new SelectNextEditableFieldAction());

        // The table and, below, the viewport take the panel colour, so the area under the last row
        // matches the rows.
        table.setBackground(UIManager.getColor("Panel.background"));

        JScrollPane scrollPane = new JScrollPane(table, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.getViewport().setBackground(table.getBackground());
        add(scrollPane, BorderLayout.CENTER);
        // Columns whose class is LabelTextProperty are drawn with that interface's font, text and
        // vertical position.
        table.setDefaultRenderer(LabelTextProperty.class, new LabelTextPropertyCellRenderer());

    }

    @Override
    public boolean canHide()
    {
        return true;
    }

    @Override
    public void dispose()
    {
        // Superclass cleanup runs first; the model is told to prepare for deletion before the
        // reference to it is dropped.
        super.dispose();

        if (getModel() != null)
        {
            getModel().prepareForDelete();
        }
        tableModel = null;
        if (table != null)
        {
            table.removeAll();
            table = null;
        }

        portDataUtility = null;

        removeAll();
    }

    @Override
    public Function[] getChanges()
    {
        // Object changes come first, then the hardware node's, then one per modified hardware
        // child; an unmodified part adds nothing, so the array may be empty.
        List<Function> allChanges = new ArrayList<Function>();

        allChanges.addAll(getViewChanges());
        allChanges.addAll(getHardwareViewChanges());
        allChanges.addAll(getHardwareChildViewChanges());

        return allChanges.toArray(new Function[allChanges.size()]);
    }

    private Collection<Function> getViewChanges()
    {
        // Null means no object change; any other non-View value is logged and ignored.
        Object changes = getModel().getModifiedData();
        if (!(changes instanceof View))
        {
            if (changes != null)
            {
                LOGGER.error("Invalid Modified Data in GOV.");
            }
            return Collections.emptyList();
        }
        View theView = (View) changes;
        WritePropertyMultipleFunction writeFunction = new WritePropertyMultipleFunctionImpl();
        // The class id comes from the selectable object of the view context, not from the view
        // data.
        writeFunction.setClassId(getViewContext().getContextSelectable().getClassId());
        writeFunction.setClassVersion(1.0f);
        writeFunction.setReference(getReference());
        ViewProperty[] allProps = getPropsFromView(theView);

        writeFunction.setPropertyArray(allProps);
        return Collections.<Function> singleton(writeFunction);
    }

    private Collection<Function> getHardwareViewChanges()
    {
        // The hardware node is found through the node registered under this view's reference id;
        // with no hardware node there is nothing to write.
        SystemNode node = SystemNodeCollection.getInstance().findNodeFromItemId(getReference().getIdentifier());
        SystemNode hardwareNode = SystemNodeCollection.getInstance().getAssociatedHardwareSystemNode(node);
        if (hardwareNode != null)
        {
            Identifier hardwareReferenceId = new DefaultIdentifier(hardwareNode.getItemId());
            // Null when none of the hardware properties changed, in which case no write function
            // is made.
            View changes = getModel().getModifiedHardwareData(portDataUtility);
            if (changes == null)
            {
                return Collections.emptyList();
            }
            WritePropertyMultipleFunction writeFunction = new WritePropertyMultipleFunctionImpl();
            writeFunction.setClassId(hardwareNode.getClassId());
            writeFunction.setClassVersion(1.0f);
            writeFunction.setReference(hardwareReferenceId);
            ViewProperty[] allProps = getPropsFromView(changes);

            writeFunction.setPropertyArray(allProps);
            return Collections.<Function> singleton(writeFunction);
        }
        return Collections.emptyList();
    }

    private Collection<Function> getHardwareChildViewChanges()
    {
        SystemNode node = SystemNodeCollection.getInstance().findNodeFromItemId(getReference().getIdentifier());
        SystemNode hardwareNode = SystemNodeCollection.getInstance().getAssociatedHardwareSystemNode(node);
        if (hardwareNode != null)
        {
            // Capacity is the child count because at most one write function is made for each
            // child.
            List<Function> result = new ArrayList<Function>(hardwareNode.getChildCount());
            for (int index = 0; index < hardwareNode.getChildCount(); index++)
            {
                SystemNode child = (SystemNode) hardwareNode.getChildAt(index);
                if (child != null)
                {
                    Identifier hardwareChildReferenceId = new DefaultIdentifier(child.getItemId());
                    // The child's position under the hardware node is also its index into the
                    // model's hardware child data, so the two lists must be in the same order.
                    View changes = getModel().getModifiedHardwareChildData(index);
                    if (changes != null)
                    {
                        WritePropertyMultipleFunction writeFunction = new WritePropertyMultipleFunctionImpl();
                        writeFunction.setClassId(child.getClassId());
                        writeFunction.setClassVersion(1.0f);
                        writeFunction.setReference(hardwareChildReferenceId);
                        ViewProperty[] allProps = getPropsFromView(changes);

                        // attribute 85 is written with the extension attribute write priority
                        for (ViewProperty prop : allProps)
                        {
                            if (prop.getId()
                                    .equals(85))
                            {
                                prop.setPriority(SensorActuatorBusDeviceIntegration.PRIORITY_FOR_EXTENSION_ATTRIBUTE_WRITE);
                            }
                        }

                        writeFunction.setPropertyArray(allProps);
                        result.add(writeFunction);
                    }
                }
            }
            return result;
        }
        return Collections.emptyList();
    }

    public MetasysGOVModel getModel()
    {
        return tableModel;
    }

    public Identifier getReference()
    {
        return tableModel.getReference();
    }

    @Override
    public boolean isDataValid()
    {
        // Any field the model reports as invalid fails validation at once, without running the
        // validators below.
        boolean isValid = getModel().getInvalidFieldNames().length <= 0;
        if (isValid)
        {
            SystemNode node = SystemNodeCollection.getInstance().findNodeFromItemId(getReference().getIdentifier());
            SystemNode hardwareNode = SystemNodeCollection.getInstance().getAssociatedHardwareSystemNode(node);
            if (hardwareNode == null)
            {
                // Without a hardware node the data is checked against the object's own class id.
                isValid = DataValidator.validateGOVData(getModel(), portDataUtility, node.getClassId());
            }
            else
            {
                // The non-short-circuit & runs both validators even when the name check fails.
                isValid = DataValidator.validateName(getModel()) & DataValidator.validateGOVData(getModel(), portDataUtility, hardwareNode.getClassId());
            }
        }
        return (isValid);
    }

    public void stopTableEditing()
    {
        // Committing the open cell editor pushes its pending value into the model, so isModified
        // and the change checks see the value just typed.
        if (table.isEditing())
        {
            table.editingStopped(new ChangeEvent(this));
        }
    }

    @Override
    public boolean isModified()
    {
        // An edit still open in a cell is committed first, otherwise it would not count as a
        // change.
        stopTableEditing();
        MetasysGOVModel theModel = getModel();
        if (theModel == null)
        {
            return false;
        }
        // Unmodified only when the object data, the hardware data and every hardware child are all
        // unmodified.
        if (theModel.getModifiedData() == null && theModel.getModifiedHardwareData(portDataUtility) == null
                && !theModel.isAnyHardwareChildDataModified())
        {
            return false;
        }
        return true;
    }

    private void setModel(MetasysGOVModel model)
    {
        if (LOGGER.isDebugEnabled())
        {
            LOGGER.debug("SET NEW EDITOR/RENDERER EDIT MODE = " + CCTContext.getContext().isEditMode());
        }
        // Use the generic renderer/editor for gov.
        table.setDefaultRenderer(DataType.class, CCTApplicationDataManager.INSTANCE.getCellRenderers());
        table.setDefaultEditor(DataType.class, CCTApplicationDataManager.INSTANCE.getCellEditors());
        // Renderers and editors are set before the model so the new rows are drawn with them from
        // the start.
        table.setModel(model);
        // All columns are made visible first, so the column lookup by model index below finds its
        // column even if it was hidden before.
        columnModel.setAllColumnsVisible();

        if (initializeColSize)
        {
            resizeColumns();
            initializeColSize = false;
        }
        else
        {
            TableUtilities.resizeTableRows(table);
        }

        TableColumn column = columnModel.getColumnByModelIndex(3);
        // The column with model index 3 is shown only while the application context is in edit
        // mode.
        columnModel.setColumnVisible(column, CCTContext.getContext().isEditMode());

        setModified(false);

    }

    public void setModified(boolean newValue)
    {
        // Refreshes the view only when the current modified state differs from the given value;
        // the value itself is not stored.
        if (isModified() != newValue)
        {
            refresh();
        }
    }

    public void setReference(Identifier reference)
    {
        tableModel.setReference(reference);
    }

    @Override
    public void setViewData(View viewData, View hardwareViewData, List<View> hardwareChildViewData)
    {
        // Missing view data or a missing view id is only logged; the model is still filled with
        // whatever was given.
        if (viewData != null)
        {
            Integer theViewId = viewData.getId();
            if (theViewId != null)
            {
                setClassId(theViewId);
            }
            else
            {
                LOGGER.error("Missing view Id in view definition from getView");
            }
        }
        else
        {
            LOGGER.error("Empty View Data in GOV after setViewData was called.");
        }

        tableModel.setViewData(viewData, hardwareViewData, hardwareChildViewData, getViewContext().getContextSelectable());
        setModel(tableModel);
        // With auto-resize off the column widths from sizeToFitTableColumn are kept and the scroll
        // pane shows a horizontal bar when they exceed the width.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        revalidate();
        repaint();
    }

    @SuppressWarnings("unchecked")
    protected ViewProperty[] getPropsFromView(View theView)
    {
        // The view's property list is unchecked, so every element must be a ViewProperty or the
        // array store fails.
        List theProps = theView.getPropertyList();
        return (ViewProperty[]) theProps.toArray(new ViewProperty[theProps.size()]);
    }

    private void resizeColumns()
    {
        TableUtilities.resizeTableRows(table);
        // size the table
        sizeToFitTableColumn(table);
    }

    public void sizeToFitTableColumn(JTable table)
    {
        // The first column is held at 10 pixels; every other column gets its widest cell plus the
        // column margin plus 50.
        TableColumn column = table.getColumnModel().getColumn(0);
        column.setPreferredWidth(10);
        column.setMaxWidth(10);

        // For example, a margin of 1 gives an extra 51, so a column whose widest cell is 120
        // pixels gets a preferred width of 171.
        int margin = table.getColumnModel().getColumnMargin();
        margin = margin + 50;
        int columnWidth = margin;

        for (int i = 1; i < table.getColumnCount(); i++)
        {

            column = (table.getColumnModel().getColumn(i));
            columnWidth = TableUtilities.widestCellInColumn(table, i, true) + margin;
            column.setPreferredWidth(columnWidth);
        }
    }

    /**
     * Set focus to first available editable row in the GOV table, searching from the row below the top row
     */
    public void setInitialFocus()
    {
        boolean found = false;
        int row = 0;
        // The value column is found by its localized header text; TableColumnModel.getColumnIndex
        // throws IllegalArgumentException if no column has that header.
        int col =
                table.getColumnModel().getColumnIndex(ResourceManager.getInstance().getString("common.value"));
        int maxrow = table.getRowCount();

        // row is incremented before use, so the first row checked is 1, and a row whose editor
        // cannot be started is passed over.
        while (!found && (++row <= maxrow))
        {
            if (row < table.getRowCount())
            {
                if (table.isCellEditable(row, col))
                {
                    if (table.editCellAt(row, col))
                    {
                        Component c = table.getEditorComponent();
                        if (c != null)
                        {
                            c.requestFocus();
                        }
                        found = true;
                    }
                }
            }
        }

    }

    protected void setPortDataUtility(GBDVPortDataUtility portDataUtility)
    {
        this.portDataUtility = portDataUtility;
    }

    // Implementation of action triggered when tab key is pressed
    // Iterate table rows starting with the row underneath
    private class SelectNextEditableFieldAction extends AbstractAction
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // Only cells in the value column are visited.
            int col =
                    table.getColumnModel().getColumnIndex(ResourceManager.getInstance().getString("common.value"));

            // Bail if we don't have any editable cells present
            if (!TableUtilities.containsEditableCell(table, col))
            {
                return;
            }

            // The search starts after the row being edited, else after the selected row, else
            // after row 0.
            int row = 0;
            if (table.isEditing())
            {
                row = table.getEditingRow();
            }
            else if (table.getSelectedRowCount() > 0)
            {
                row = table.getSelectedRow();
            }

            int startingRow = row;
            boolean found = false;

            // Keep iterating until we find an editable cell
            // If we hit bottom row, we loop to top row...
            while (!found)
            {
                // For example, with 4 rows and row 2 editing: rows 3 is tried, then row reaches 4
                // and wraps to 0, then 1, and the search stops on reaching 2 again if none could
                // be edited.
                row++;

                if ((row < table.getRowCount()) && (table.isCellEditable(row, col)))
                {
                    if (table.editCellAt(row, col))
                    {
                        Component c = table.getEditorComponent();
                        if (c != null)
                        {
                            c.requestFocus();
                        }
                        found = true;
                    }
                }

                // Wrapping to 0 happens after the check above, so row 0 is tried only on a later
                // pass, and when the search starts at 0 it is reached only as the stop point.
                if (row == table.getRowCount())
                {
                    row = 0;
                }

                // Reaching the start row again ends the search, so the loop always stops even if
                // no editor can be started.
                if (startingRow == row)
                {
                    found = true;
                }
            }

        }
    }

    // Implementation of action triggered when shift-tab key is pressed
    // Iterate table rows starting with the row above
    private class SelectPrevEditableFieldAction extends AbstractAction
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            int col =
                    table.getColumnModel().getColumnIndex(ResourceManager.getInstance().getString("common.value"));

            // Bail if we don't have any editable cells present
            if (!TableUtilities.containsEditableCell(table, col))
            {
                return;
            }

            // With no editing and no selection the start is one past the last row, so the first
            // row tried is the last one.
            int row = table.getRowCount();
            if (table.isEditing())
            {
                row = table.getEditingRow();
            }
            else
            {
                if (table.getSelectedRowCount() > 0)
                {
                    row = table.getSelectedRow();
                }
            }

            int startingRow = row;

            boolean found = false;
            while (!found)
            {
                // For example, with 4 rows and row 1 editing: row 0 is tried, then -1 wraps to 4,
                // then rows 3 and 2, and the search stops on reaching 1.
                row--;

                if ((row >= 0) && (table.isCellEditable(row, col)))
                {
                    if (table.editCellAt(row, col))
                    {
                        Component c = table.getEditorComponent();
                        if (c != null)
                        {
                            c.requestFocus();
                        }
                        found = true;
                    }
                }

                // Wrapping to the row count lets the next decrement land on the last row.
                if (row < 0)
                {
                    row = table.getRowCount();
                }

                if (startingRow == row)
                {
                    found = true;
                }
            }
        }
    }
}
