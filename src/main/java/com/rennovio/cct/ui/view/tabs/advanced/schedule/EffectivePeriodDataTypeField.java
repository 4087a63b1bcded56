/*
 * A Swing panel that shows an EffectivePeriodDataType's period text, as a label outside edit mode
 * or as a read-only text field plus an ellipsis button in edit mode. setDataType sets the data
 * type and the layout; the button handler needs a non-null EffectivePeriodDataType there because
 * it casts and reads it directly. Each click builds a new EffectivePeriodDialog, seeds it with the
 * current dates, and after setVisible returns checks isDirty. If the dialog reports changes, the
 * panel's text and the data type's dates are updated, and any cell editor set through
 * setCellEditor is told to stop editing.
 */
package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.domain.core.Date;
import com.rennovio.cct.ui.component.type.DataTypeComponent;
import com.rennovio.cct.ui.component.type.table.CellEditorComponent;
import com.rennovio.cct.ui.component.type.table.DataTypeCellEditor;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Component that displays an effective period and lets it be edited
 * through an EffectivePeriodDialog.
 */
public class EffectivePeriodDataTypeField extends JPanel implements
		DataTypeComponent, CellEditorComponent, Cloneable {

	private JLabel effectivePeriodLabel;

	private JTextField effectivePeriodTF;

	private JButton effectivePeriodButton;

	private DataType dataType = null;

	private boolean editMode = false;

	private EffectivePeriodDialog effPeriodDialog = null;

	private DataTypeCellEditor curCellEditor;

	/**
	 * Construct an EffectivePeriodDataTypeField.
	 */
	public EffectivePeriodDataTypeField() {
		// The starting layout follows the global edit mode; setDataType replaces it with its own
		// editable flag.
		this.editMode = CCTContext.getContext().isEditMode();
		jbInit();
	}

	/**
	 * Initialize the UI.
	 */
	private void jbInit() 
	{
		setLayout(new BorderLayout());

		effectivePeriodLabel = new JLabel();
		effectivePeriodTF = new JTextField();
		effectivePeriodButton = new JButton(ResourceManager.getInstance()
				.getString("common.elipsis"));

		effectivePeriodButton.setMargin(new Insets(0, 0, 0, 0));
		// A 16 by 16 button with no margin, so the ellipsis fits beside the text field.
		effectivePeriodButton.setPreferredSize(new Dimension(16, 16));

		effectivePeriodButton.addActionListener(new ActionListener() 
				{
			public void actionPerformed(ActionEvent e) 
			{
				effectivePeriodButton_actionPerformed(e);
			}
		});

		addComponents(editMode);
	}

	/**
	 * Add the appropriate components based on the editable state.
	 */
	private void addComponents(boolean isEditable) 
	{
		// Clears the panel first so repeated calls swap components rather than adding more.
		removeAll();

		if (isEditable) 
		{
			add(effectivePeriodTF, BorderLayout.CENTER);
			add(effectivePeriodButton, BorderLayout.EAST);
		} 
		else 
		{
			add(effectivePeriodLabel, BorderLayout.CENTER);
		}
	}

	/**
	 * Create the effective period dialog.
	 */
	private void initEffectivePeriodDialog() 
	{
		effPeriodDialog = new EffectivePeriodDialog(ResourceManager
				.getInstance().getString("schedule.EffectivePeriod"));
		effPeriodDialog.setLocationRelativeTo(JOptionPane.getRootFrame());
		effPeriodDialog.setSize(508, 240);
	}

	/*
	 *  @see com.rennovio.cct.ui.component.type.DataTypeComponent#getDataType()
	 */
	public DataType getDataType() 
	{
		return dataType;
	}

	/*
	 *  @see com.rennovio.cct.ui.component.type.DataTypeComponent#refresh()
	 */
	public void refresh() 
	{
	}

	/*
	 *  @see com.rennovio.cct.ui.component.type.DataTypeComponent#setDataType(com.rennovio.cct.dataaccess.datatype.DataType,
	 *      boolean, boolean)
	 */
	public void setDataType(DataType dataType, boolean editable, 
						    boolean simViewExemption) 
	{
		this.dataType = dataType;
		this.editMode = editable;

		removeAll();
		addComponents(editable);

		// With a null data type the components are still swapped, but the texts keep whatever they
		// showed before.
		if (dataType == null) 
		{
			return;
		}

		String effPeriodDateStr = ((EffectivePeriodDataType) dataType)
				.getEffectivePeriodDateString();
		// Never directly editable; the dates change only through the dialog.
		effectivePeriodTF.setEditable(false);
		effectivePeriodTF.setText(effPeriodDateStr);
		effectivePeriodLabel.setText(effPeriodDateStr);
	}

	/*
	 *  @see java.lang.Object#clone()
	 */
	public Object clone() 
	{
		// Returns a new, unconfigured field; the data type, texts and cell editor are not carried
		// over.
		return new EffectivePeriodDataTypeField();
	}

	/**
	 * Handle the effectivePeriodButton action.
	 */
	void effectivePeriodButton_actionPerformed(ActionEvent e) 
	{
		String[] datesStr = ((EffectivePeriodDataType) dataType).getDates();
		// A new dialog is made on every click, sized 508 by 240 and placed relative to the shared
		// root frame.
		initEffectivePeriodDialog();
		effPeriodDialog.setDates(datesStr[0], datesStr[1]);
		effPeriodDialog.setEditMode(editMode);
		effPeriodDialog.setVisible(true);

		if(effPeriodDialog.isDirty()) 
		{
			Date[] dates = new Date[2];
			dates[0] = new Date();
			dates[0].setDate(effPeriodDialog.getStartDate());
			dates[1] = new Date();
			dates[1].setDate(effPeriodDialog.getEndDate());
			effectivePeriodTF.setText(effPeriodDialog.getEffectivePeriodText());
			effectivePeriodLabel
					.setText(effPeriodDialog.getEffectivePeriodText());
			((EffectivePeriodDataType) dataType).setDates(new String[] {
					effPeriodDialog.getStartDate(),
					effPeriodDialog.getEndDate() });
			// Ending the edit lets an owning table take the updated value.
			if (curCellEditor != null) 
			{
				curCellEditor.stopCellEditing();
			}
		}

	}

	/*
	 *  @see com.rennovio.cct.ui.component.type.table.CellEditorComponent#setCellEditor(com.rennovio.cct.ui.component.type.table.DataTypeCellEditor)
	 */
	public void setCellEditor(DataTypeCellEditor newCellEditor) 
	{
		this.curCellEditor = newCellEditor;
	}

	/**
	 * After this, setDataType or a button click would hit the nulled components, so the panel must
	 * not be used again.
	 */
	public void cleanUp() 
	{
		effectivePeriodLabel = null;
		effectivePeriodTF = null;
		effectivePeriodButton = null;
		effPeriodDialog = null;
		curCellEditor = null;
	}
}
