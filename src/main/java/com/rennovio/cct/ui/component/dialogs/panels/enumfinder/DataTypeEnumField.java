/*
 * Edits an enum-set choice held in a DataType, either through a filtered combo box or through a
 * search button that opens EnumFinderDialog. The button turns the data type's options into a list
 * of set ids, passes them with the current set id to the dialog, and writes the chosen set back as
 * a new Option. When the field sits inside a JTable as an editor, closing the combo popup or
 * picking a set ends the edit. setDataType must run before the button is used, since the data type
 * is read from the field.
 */
package com.rennovio.cct.ui.component.dialogs.panels.enumfinder;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.Option;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.ui.component.type.DataTypeComponent;
import com.rennovio.cct.ui.component.type.FilteredDataTypeComboBox;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class DataTypeEnumField extends JPanel implements DataTypeComponent {

	private DataType dataType;
	private JButton button;
	private FilteredDataTypeComboBox combo;
	private int[] setIds;
	private boolean editable;

	public DataTypeEnumField(boolean editable){
		combo = new FilteredDataTypeComboBox(editable);
		createUI();
	}

	private void createUI() {
		setLayout(new BorderLayout());
		add(combo, BorderLayout.CENTER);
		combo.addPopupMenuListener(new PopupMenuListener() {

			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {//no-op
			}

			@Override
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
				stopEditing();
			}

			@Override
			public void popupMenuCanceled(PopupMenuEvent e) {//no-op
			}
		});

		button = new JButton();
		button.setIcon(ResourceManager.getInstance().getIcon("search.png"));
		button.setPreferredSize(new Dimension(20, 25));
		button.setFocusPainted(false);
		button.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Order matters: launchEnumFinder passes setIds to the dialog, and determineSetIDs
				// fills them from the current data type's options.
				determineSetIDs();
				launchEnumFinder();
			}
		});
		add(button, BorderLayout.EAST);
	}

	void determineSetIDs() {
		Option[] options = dataType.getOptions();
		setIds = new int[options.length];
		for(int i = 0; i < options.length; i++){
			setIds[i] = options[i].getValue();
		}
	}

	void launchEnumFinder() {
		Integer currentSetId = dataType.getOptionData().getValue();
		EnumFinderDialog dialog = new EnumFinderDialog(setIds, currentSetId);
		Integer selectedSetId = dialog.showDialog();
		// A null result means nothing was chosen, and the data type is left untouched.
		if(selectedSetId == null){
			return;
		}
				
		// The set name becomes the Option's display text, with the id as its value.
		String selectedSetName = DictionaryUtil.getEnumSetName(selectedSetId);
		dataType.setData(new Option(selectedSetName, selectedSetId));
		combo.setDataType(dataType, editable, false);		
		stopEditing();
	}

	private void stopEditing() {
		// Acts only when the parent is a JTable; editingStopped asks the table to take the
		// editor's value and end the edit.
		if(!(this.getParent() instanceof JTable)){//not editing anything 
			return;
		}
		JTable table = (JTable)this.getParent();
		if(table.isEditing()){
			table.editingStopped(new ChangeEvent(this));
		}
	}

	@Override
	public DataType getDataType() {
		return dataType;
	}

	@Override
	public void setDataType(DataType data, boolean editMode, boolean configMode) {
		dataType = data;
		// The search button appears only in edit mode.
		button.setVisible(editMode);
		combo.setDataType(dataType, editMode, configMode);
		combo.setSelectedItem(dataType.getOptionData());
	}

	@Override
	public void refresh() {//no-op
	}

	@Override
	public void setBackground(Color color) {
		// JPanel's constructor can call setBackground before combo is assigned, so the null check
		// is needed.
		if(combo != null) {
			combo.setBackground(color);
		}
	}
	
	

}
