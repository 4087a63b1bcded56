package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.domain.persistence.Function;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleFunction;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleFunctionImpl;
import com.rennovio.cct.dataaccess.domain.view.View;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.ViewDelegate;
import com.rennovio.cct.ui.component.table.LabelTextProperty;
import com.rennovio.cct.ui.component.table.LabelTextPropertyCellRenderer;
import com.rennovio.cct.ui.component.table.TableUtilities;
import com.rennovio.cct.ui.component.type.DataTypeCellEditorComponentMap;
import com.rennovio.cct.ui.component.type.DataTypeCellRendererComponentMap;
import com.rennovio.cct.ui.component.type.table.DataTypeCellEditor;
import com.rennovio.cct.ui.component.type.table.DataTypeCellRenderer;
import com.rennovio.cct.ui.component.view.ViewBase;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.context.ViewContext;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;

/**
 * Table based view of the properties of a schedule object.
 */
public class ScheduleGenericObjectView extends ViewBase implements ViewDelegate
{
	/** Static Log4J Logger for this class */
	private static final Logger logger = Logger.getLogger(ScheduleGenericObjectView.class);

	/** Cell editor for data type fields. */
	protected DataTypeCellEditor dtCellEditor = null;

	/** Cell renderer for data type fields. */
	private DataTypeCellRenderer dtCellRenderer = null;

	/** table */
	protected JTable table = null;

	private GOVModelForSchedule tableModel = null;

	public ScheduleGenericObjectView()
	{
		this(new DefaultIdentifier(null), 23);

	}

	/**
	 * Constructs the view for the given object and view id.
	 * 
	 * @param theObjectIdentifier The reference of the object.
	 * @param viewObjectType The view id.
	 */

	public ScheduleGenericObjectView(final Identifier theObjectIdentifier, final int viewObjectType)
	{

		// The model must exist before setReference and setViewId, because both store their values
		// in it rather than in the view.
		tableModel = new ScheduleMetasysGOVModel();
		setReference(theObjectIdentifier);

		setViewId(viewObjectType);

		// set the panel I want to use
		setLayout(new BorderLayout());

		table = new JTable()
		{
			@Override
			public void tableChanged(TableModelEvent e)
			{
				super.tableChanged(e);

				// Resizing only follows events raised by a schedule model. It runs after
				// super.tableChanged, so the columns are already rebuilt when widths are set.
				if (e.getSource() instanceof GOVModelForSchedule)
				{
					resizeColumns();
				}
			}

			@Override
			public boolean isCellEditable(int row, int column)
			{
				// Disabling the view blocks editing, whatever the model allows.
				return isEnabled() && super.isCellEditable(row, column);
			}
		};

		table.setShowGrid(false);

		table.setRowSelectionAllowed(false);
		table.getTableHeader().setReorderingAllowed(false);

		// TAB and shift TAB move editing up or down the value column to the next editable row,
		// instead of stepping cell by cell.
		table.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("TAB"), "selectNextEditableField");
		table.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("shift" + " " + "TAB"), "selectPrevEditableField");
		table.getActionMap().put("selectPrevEditableField", new SelectPrevEditableFieldAction());
		table.getActionMap().put("selectNextEditableField", new SelectNextEditableFieldAction());
		table.setBackground(UIManager.getColor("Panel.background"));

		JScrollPane scrollPane = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// The viewport takes the table colour so the empty area below the last row blends in.
		scrollPane.getViewport().setBackground(table.getBackground());
		add(scrollPane, BorderLayout.CENTER);
		table.setDefaultRenderer(LabelTextProperty.class, new LabelTextPropertyCellRenderer());
	}

	/**
	 * can Hide
	 * 
	 * @return boolean
	 */

	@Override
	public boolean canHide()
	{
		return true;
	}

	/** {@inheritDoc} */

	@Override
	public void dispose()
	{
		super.dispose();

		// make sure we remove the model view relationship if we have a model

		if (getModel() != null)
		{
			getModel().prepareForDelete();
		}

		// From here on, methods that go through tableModel or table cannot be used.
		tableModel = null;

		table.removeAll();
		table = null;
		dtCellRenderer = null;
		dtCellEditor = null;
		removeAll();

	}

	/** {@inheritDoc} */

	@Override
	public Function[] getChanges()
	{
		return getViewChanges();

	}

	/**
	 * Builds the write function for the modified data of the model.
	 * 
	 * @return The write functions, or null if there is no modified view.
	 */

	private Function[] getViewChanges()
	{

		GOVModelForSchedule m = getModel();

		// Changes are read from the parent model. Null means nothing changed. Any value that is
		// not a View is logged and also yields no write.
		Object changes = ((ScheduleGOVModel) m).parentModel.getModifiedData();

		if (!(changes instanceof View))
		{
			if (changes != null)
			{
				logger.error("Invalid Modified Data in GOV.");
			}

			return null;
		}

		View theView = (View) changes;

		// create the write function
		WritePropertyMultipleFunction writeFunction = new WritePropertyMultipleFunctionImpl();

		// All modified properties go out in one write function for this object's reference.
		writeFunction.setClassId(263);
		writeFunction.setClassVersion(1.0F);
		writeFunction.setReference(getReference());

		// convert the data to ViewProperty[]
		ViewProperty[] allProps = getPropsFromView(theView);
		writeFunction.setPropertyArray(allProps);

		return new Function[] { writeFunction };

	}

	/**
	 * Getter for the model.
	 * 
	 * @return GOVModelForSchedule
	 */

	public GOVModelForSchedule getModel()
	{
		return tableModel;
	}

	/**
	 * @return the objectIdentifier
	 */

	public Identifier getReference()
	{
		return new DefaultIdentifier(tableModel.getReference());
	}

	/**
	 * Getter for the ViewId.
	 * 
	 * @return The ViewId.
	 */

	public int getViewId()
	{
		return tableModel.getViewId();
	}

	/** {@inheritDoc} */

	@Override
	public void initialize(ViewContext theContext, int viewType)
	{
		super.initialize(theContext, viewType);
		setViewId(viewType);

	}

	/** {@inheritDoc} */

	@Override
	public boolean isDataValid()
	{
		boolean result;

		// A pending edit is committed first, so the value being typed is included in the invalid
		// field check. The table is then repainted at once.
		if (table.isEditing())
		{
			((DataTypeCellEditor) table.getCellEditor()).stopCellEditing();
			table.grabFocus();
			table.update(table.getGraphics());
		}

		// The data is valid only when the model reports no invalid field names.
		result = (getModel().getInvalidFieldNames().length > 0) ? false : true;

		return result;
	}

	/** {@inheritDoc} */

	@Override
	public boolean isModified()
	{
		// check the model for changes
		ScheduleMetasysGOVModel theModel = (ScheduleMetasysGOVModel) getModel();

		if (theModel == null)
		{
			return false;
		}

		if (theModel.getModifiedData() == null)
		{
			return false;
		}

		return true;
	}

	/**
	 * Setter for the model.
	 * 
	 * @param model The value.
	 */

	public void setModel(final GOVModelForSchedule model)
	{
		tableModel = model;
		this.dtCellRenderer = getNewRenderer(tableModel.getDataTypeCellRendererComponentMap());

		this.dtCellEditor = getNewEditor(tableModel.getDataTypeCellEditorComponentMap());

		if (logger.isDebugEnabled())
		{
			logger.debug("SET NEW EDITOR/RENDERER EDIT MODE = " + CCTContext.getContext().isEditMode());
		}

		// The editor and renderer come from the new model's component maps. They are installed
		// before setModel, so the rebuilt columns pick them up.
		table.setDefaultRenderer(DataType.class, dtCellRenderer);

		table.setDefaultEditor(DataType.class, dtCellEditor);

		table.setModel(tableModel);
		resizeColumns();
		setModified(false);
	}

	/**
	 * Setter for the modified state.
	 * 
	 * @param newValue The value.
	 */

	public void setModified(final boolean newValue)
	{
		// No flag is stored here. A refresh happens only when the requested state differs from
		// what the model reports. For example, setModified(false) refreshes when the model still
		// holds modified data.
		boolean oldValue = isModified();

		if (oldValue != newValue)
		{
			refresh();
		}
	}

	/**
	 * Set the objectIdentifier.
	 * 
	 * @param theObjectIdentifier The value.
	 */

	public void setReference(final Identifier theObjectIdentifier)
	{
		tableModel.setReference(theObjectIdentifier.getIdentifier());
	}

	/** {@inheritDoc} */

	@Override
	public void setViewData(View viewData, View hardwareViewData, List<View> hardwareChildViewData)
	{
		if (viewData != null)
		{
			// associate this classId/objectType with this view

			Integer theViewId = viewData.getId();

			if (theViewId != null)
			{
				setClassId(theViewId.intValue());
			}
			else
			{
				logger.error("Missing view Id in view definition from getView");
			}

		}
		else
		{
			logger.error("Empty View Data in GOV after setViewData was called.");
		}

		// The model is updated and the table rebuilt even when viewData or its id is missing.
		// Those cases are only logged.
		tableModel.setViewData(viewData);

		// rebuild the table for the new view data
		setModel(tableModel);

		// Auto resize is off so the preferred widths set in sizeToFitTableColumn are kept and a
		// horizontal scroll bar can appear.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

	}

	public ScheduleGenericObjectView getView()
	{
		return this;
	}

	public void setViewId(final int viewId)
	{
		tableModel.setViewId(viewId);
	}

	protected DataTypeCellEditor getNewEditor(final DataTypeCellEditorComponentMap componentMap)
	{
		return new DataTypeCellEditor(componentMap);
	}

	protected DataTypeCellRenderer getNewRenderer(final DataTypeCellRendererComponentMap componentMap)
	{
		return new DataTypeCellRenderer(componentMap);
	}

	protected ViewProperty[] getPropsFromView(final View theView)
	{
		List theProps = theView.getPropertyList();
		// Every list element must be a ViewProperty, otherwise toArray throws ArrayStoreException.
		return (ViewProperty[]) theProps.toArray(new ViewProperty[theProps.size()]);
	}

	private void resizeColumns()
	{
		TableUtilities.resizeTableRows(table);
		sizeToFitTableColumn(table);
	}

	public void sizeToFitTableColumn(JTable table)
	{
		// Each width is the widest cell plus the column margin plus 50. For example, a margin of 1
		// and a widest cell of 120 give 171.
		int margin = (table.getColumnModel().getColumnMargin() + 50);
		int columnWidth = margin;
		TableColumn column = null;

		// the first column is kept narrow
		column = table.getColumnModel().getColumn(0);
		// The table must have at least one column. Column 0 is fixed at 10 pixels.
		column.setPreferredWidth(10);
		column.setMaxWidth(10);

		for (int i = 1; i < table.getColumnCount(); i++)
		{
			column = table.getColumnModel().getColumn(i);
			columnWidth = TableUtilities.widestCellInColumn(table, i, true) + margin;
			column.setPreferredWidth(columnWidth);

		}
	}

	/**
	 * Moves editing to the next editable field.
	 */
	private class SelectNextEditableFieldAction extends AbstractAction
	{
		/**
		 * Handle the action
		 * 
		 * @param e The value.
		 */

		@Override
		public void actionPerformed(ActionEvent e)
		{
			// find the next field below the current row that can be edited
			int col = table.getColumnModel().getColumnIndex(ResourceManager.getInstance().getString("common.value"));
			int row;

			// While editing, the search follows the editing cell's column. Otherwise it uses the
			// column whose header equals the "common.value" resource string. getColumnIndex throws
			// if no header matches.
			if (table.isEditing())
			{
				col = table.getEditingColumn();
				row = table.getEditingRow();
			}
			else if (table.getSelectedRowCount() > 0)
			{
				row = table.getSelectedRow();
			}
			else
			{
				row = 0;
			}

			// The search stops at the first row the model calls editable, even if editCellAt
			// refuses it. It does not wrap past the last row.
			for (int i = row + 1; i < table.getRowCount(); i++)
			{
				if (tableModel.isCellEditable(i, col))
				{
					if (table.editCellAt(i, col))
					{
						Component c = table.getEditorComponent();

						if (c != null)
						{
							c.requestFocus();
						}
					}

					break;
				}
			}
		}

	}

	/**
	 * Moves editing to the previous editable field.
	 */
	private class SelectPrevEditableFieldAction extends AbstractAction
	{
		/**
		 * Handle the action
		 * 
		 * @param e The value.
		 */

		@Override
		public void actionPerformed(ActionEvent e)
		{
			// find the next field above the current row that can be edited
			int col = table.getColumnModel().getColumnIndex(ResourceManager.getInstance().getString("common.value"));
			int row;

			if (table.isEditing())
			{
				col = table.getEditingColumn();
				row = table.getEditingRow();
			}
			else if (table.getSelectedRowCount() > 0)
			{
				row = table.getSelectedRow();
			}
			else
			{
				row = 0;
			}

			// The search stops at the first row the model calls editable and does not wrap around.
			for (int i = row - 1; i > 0; i--)
			{
				if (tableModel.isCellEditable(i, col))
				{
					if (table.editCellAt(i, col))
					{
						Component c = table.getEditorComponent();

						if (c != null)
						{
							c.requestFocus();
						}
					}

					break;
				}
			}
		}

	}
}
