/*
 * Provides a Swing panel that serves as both the table renderer and the editor for schedule
 * default values. setDataType decides between the two. Outside edit mode it shows a single label
 * with the release text or the value and its units. In edit mode it shows a release radio button
 * and a value radio button, followed by a combo box for enums or a text field for other kinds. The
 * radio buttons and the mouse and popup listeners write the release flag straight into the
 * ScheduleDefaultDataType held in dataType. Every cast assumes setDataType has already supplied a
 * ScheduleDefaultDataType.
 */
package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.EnabledDataType;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.ui.component.type.DataTypeComboBox;
import com.rennovio.cct.ui.component.type.DataTypeComponent;
import com.rennovio.cct.ui.component.type.DataTypeTextField;
import com.rennovio.cct.ui.component.type.table.CellEditorComponent;
import com.rennovio.cct.ui.component.type.table.DataTypeCellEditor;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class ScheduleDefaultDataTypeField extends JPanel implements DataTypeComponent, CellEditorComponent, Cloneable {
  private JPanel mainPanel;
  private JLabel scheduleDefaultLabel;

  private JRadioButton releaseButton;
  private JRadioButton dataTypeButton;

  private DataTypeComponent dataTypeComboBox;
  private DataTypeComponent dataTypeTextField;
	
  private DataType dataType = null;
  /**
   * Unwrapped inner value being edited; it is only reassigned when the wrapped value is an
   * EnabledDataType.
   */
  private DataType wrappedDataType = null;
	
  /**
   * Editor supplied through setCellEditor; choosing release commits through it.
   */
  private DataTypeCellEditor curCellEditor;
  
  private DataTypeMouseListener mouseListener;
  private DataTypePopupMenuListener popupListener;
  
  public ScheduleDefaultDataTypeField () {
    jbInit();
  }
 
  private void jbInit() {
    mainPanel = new JPanel();
    scheduleDefaultLabel = new JLabel();
    releaseButton = new JRadioButton(ResourceManager.getInstance().getString("schedule.Release"));
    dataTypeButton = new JRadioButton("");
		
    releaseButton.addActionListener(new ActionListener () {
      public void actionPerformed (ActionEvent e) {
        ((ScheduleDefaultDataType) dataType).setIsRelease(true);
        // Choosing release has nothing more to edit, so the cell edit is committed at once.
        stopEditing();
      }
    });

    dataTypeButton.addActionListener(new ActionListener () {
      public void actionPerformed (ActionEvent e) {
        ((ScheduleDefaultDataType) dataType).setIsRelease(false);
        // Both editor fields are created in jbInit and are never null here, so focus is requested
        // on each; only the one added to mainPanel is visible.
        if (dataTypeComboBox != null) {
          ((DataTypeComboBox)dataTypeComboBox).requestFocus(true);
        }
        if (dataTypeTextField != null) {
          ((DataTypeTextField)dataTypeTextField).requestFocus(true);
        }
      }
    });

    // The group makes the two choices mutually exclusive.
    ButtonGroup group = new ButtonGroup();
    group.add(releaseButton);
    group.add(dataTypeButton);

    dataTypeComboBox = new DataTypeComboBox(true);
    mouseListener = new DataTypeMouseListener();
    popupListener = new DataTypePopupMenuListener(); 
    dataTypeTextField = new DataTypeTextField();

    this.setLayout( new BorderLayout() );
    this.add( mainPanel, BorderLayout.CENTER );
  }
    
  public void setDataTypeRadioButtonSelection(boolean selected) {
    // Returns early when the button already has the requested state, so repeated clicks in the
    // value field do not rewrite the release flag.
    if ((dataTypeButton.isSelected() == selected)) {
      return;
    }
		
    // A programmatic setSelected does not fire the button's ActionListener, so the release flag is
    // updated directly on the next line.
    dataTypeButton.setSelected(selected);
    ((ScheduleDefaultDataType) dataType).setIsRelease(!selected);
  }
    
  private void stopEditing() {
    if (curCellEditor != null) {
      curCellEditor.stopCellEditing();
    }
  }

  public DataType getDataType() {
    return dataType;
  }


  public void refresh() {
  }
  
  public void setDataType(DataType dataType, boolean editMode, boolean configMode) {
    this.dataType = dataType;
 
    DataType dt = ((ScheduleDefaultDataType)dataType).getWrappedDataType();
    boolean isRelease = ((ScheduleDefaultDataType)dataType).isRelease();
    
    if (!editMode) {
      addRendererContents(isRelease, dt);
    } else {

      // Selecting a grouped button this way fires no action event, so the release flag is not
      // rewritten while the editor is loaded.
      if (isRelease) {
        releaseButton.setSelected(true);
      } else {
        dataTypeButton.setSelected(true);
      }

      if (dt instanceof EnabledDataType) {
        wrappedDataType = ((EnabledDataType) dt).getWrappedDataType();
      }

      if (wrappedDataType instanceof EnumDataType) {
        // Marking the enum as required means the combo box offers no empty choice.
        wrappedDataType.setValueRequired(true);
        dataTypeComboBox.setDataType(wrappedDataType, editMode, configMode);
        ((JComboBox) dataTypeComboBox).addMouseListener(mouseListener);
        ((JComboBox) dataTypeComboBox).addPopupMenuListener(popupListener);
        addEditorContents(true);
      } else {
        dataTypeTextField.setDataType(wrappedDataType, editMode, configMode);
        // When the text field shows the release label, it is replaced with the schedule default's
        // own data so the user edits a value rather than the label.
        if (((JTextField)dataTypeTextField).getText().equals(ResourceManager.getInstance().getString("schedule.Release"))) {
          ((JTextField)dataTypeTextField).setText(getDataType().getData());
        }
      
        ((JTextField) dataTypeTextField).addMouseListener(mouseListener);
        addEditorContents(false);
        
      }
    }
  }
	
  private void addRendererContents(boolean isRelease, DataType dt) {
    // For example, data "20" with units "C" renders "20 C", while a release value renders the
    // localized release text with no units.
    String label = (isRelease) ? ResourceManager.getInstance().getString("schedule.Release") : dt.getData();
     if (!isRelease) {  
        label = label + " " + ((ScheduleDefaultDataType)dataType).getUnitsString();
     }
 
    scheduleDefaultLabel.setText(label);
    // The panel is rebuilt on every call because the same instance is reused for every cell.
    mainPanel.removeAll();
    mainPanel.setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();

    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.WEST;
    c.weightx = 1;
    mainPanel.add(scheduleDefaultLabel, c);		
  }
    
  private void addEditorContents(boolean isEnum) {
    mainPanel.removeAll();
    mainPanel.setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    
    c.fill = GridBagConstraints.HORIZONTAL;
        
    //add button to select release
    c.weightx = 0.0;
    c.gridx = 0;
    c.gridy = 0;
    mainPanel.add(releaseButton, c);
    
    //add button to select setting a value
    c.gridx = 1;
    c.gridy = 0;
    mainPanel.add(dataTypeButton, c);
    
    //add the combo box or text field for the value
    c.gridx = 2;
    c.gridy = 0;
   
    // Only the value component takes extra width; the two radio buttons keep their preferred size.
    c.weightx = 1;
    if (isEnum) {
      mainPanel.add((JComboBox) dataTypeComboBox, c);
    } else {
      mainPanel.add((JTextField) dataTypeTextField, c);
    }
  }

  /**
   * A clone shares no state; the new panel is filled by its own setDataType call.
   */
  public Object clone() {
    // Just return a new instance of the ScheduleDefaultDataTypeField
    // (Do not need to clone everything)
    return new ScheduleDefaultDataTypeField();
  } 	
	
  public void setCellEditor(DataTypeCellEditor newCellEditor) {
    curCellEditor = newCellEditor;
  }

	
  class DataTypeMouseListener extends MouseAdapter {
    /**
     * Clicking into the value field implies a concrete value, so it switches away from release.
     */
    public void mousePressed(MouseEvent e) {
      setDataTypeRadioButtonSelection(true);
    }
  }

  class DataTypePopupMenuListener implements PopupMenuListener {

    /**
     * Opening the combo list also implies a concrete value and selects the value button.
     */
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
      setDataTypeRadioButtonSelection(true);
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {  }

    public void popupMenuCanceled(PopupMenuEvent e) {  }
    
  } 	
}
