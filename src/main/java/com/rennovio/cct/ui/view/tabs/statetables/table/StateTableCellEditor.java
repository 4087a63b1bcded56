package com.rennovio.cct.ui.view.tabs.statetables.table;

import com.rennovio.cct.dataaccess.datatype.Option;
import com.rennovio.cct.ui.component.common.ProvidedKeySelectionManager;
import com.rennovio.cct.ui.component.type.OptionListCellRenderer;
import com.rennovio.cct.ui.component.type.OptionStringProvider;
import com.rennovio.cct.ui.view.tabs.statetables.EnumSetList;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * Class for editor for the state table cell
 *
 */
public class StateTableCellEditor extends DefaultCellEditor 
{

	/**
	 * Replaced on every edit, so getCellEditorValue reads the latest combo box, not the one passed
	 * to super.
	 */
	private JComboBox<Option> curComponent  = null;
	private EnumSetList enumsetlist;

	public StateTableCellEditor(JComboBox<Option> combo, EnumSetList eslist)
	{
		super(combo);
		enumsetlist = eslist;
		curComponent = combo;
	}	
	
	/**
	 * @return the selected option value in the combo box
	 */
    @Override
	public Object getCellEditorValue() 
    {
        // Returns null when nothing is selected.
        return curComponent.getSelectedItem();
    }	
	
	/**
	 * Returns a combo box of the options for the given column as the table cell editor.
	 */
    @Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) 
    {
		//Get the Valuelist
		//If enum then get the valuelist from the EnumSet
		Collection<Option> valuelist = enumsetlist.getValueListFor(column);
		Option[] options = valuelist.toArray(new Option[0]);
    	
		//Create a comboBox containing the actually listed values for this prop

		curComponent = new JComboBox<Option>(options);
		curComponent.setRenderer(new OptionListCellRenderer(options));

   		curComponent.setFont(table.getFont());
		curComponent.setKeySelectionManager(new ProvidedKeySelectionManager<Option>(new OptionStringProvider(options)));
   		// Picking an item ends the edit at once, with no separate confirm step.
   		curComponent.addActionListener(new ActionListener() 
   		{
			
   			@Override
			public void actionPerformed(ActionEvent e) 
   			{
   				StateTableCellEditor.this.stopCellEditing();
   			}
   		});

   		//Set the component to the value of the input - will render the value on top of component
   		if (value != null)
   		{
   			// A non-editable combo box ignores an item that is not in its list, so such a value
   			// shows the first option.
   			curComponent.setSelectedItem(value);
   		}
		return curComponent;
	}
}
