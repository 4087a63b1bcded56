/*
 * A text field bound to a DataType. setDataType loads the type's data into the text. Text dropped
 * onto the field by drag and drop replaces the content only when the DataType accepts it through
 * setData. The settingText flag, reported by isAddingNewDataType, marks text changes the field
 * makes itself.
 */
package com.rennovio.cct.ui.component.type;

import com.rennovio.cct.dataaccess.datatype.DataType;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.JTextField;
import javax.swing.text.Document;

import org.apache.log4j.Logger;

public class DataTypeDNDTextField extends JTextField implements
		DataTypeComponent, Cloneable, DataTypeDelegate {

	private DataType dataType = null;

	// True while this field sets its whole text itself; removals then skip the setData check.
	private boolean settingText = false;
	
	private static final Logger logger = Logger.getLogger(DataTypeDNDTextField.class);
	
	public DataTypeDNDTextField() {
		// Creating the DropTarget registers it with this field, so the listener is active from
		// construction without keeping a reference.
		new DropTarget(this, new RefDropListener());
	}

	public void setDataType(DataType dataType, boolean editMode,boolean configMode) {
		this.dataType = dataType;
		// The flag is raised only around setText. dataType must not be null here, since getData is
		// called on it.
		settingText = true;
		setText(this.dataType.getData());
		settingText = false;
		setToolTipText(dataType.getToolTipText());
	}

	public DataType getDataType() {
		return dataType;
	}

	protected Document createDefaultModel() {
		// The document model receives this field, which is also the DataTypeDelegate.
		return new ValidKeyDocument(this);
	}

	public boolean isAddingNewDataType() {
		return settingText;
	}

	public void refresh() {
		
	}

	public Object clone()
	{
		// Returns a fresh field with its own drop target and no data type, not a copy of this one.
		return new DataTypeDNDTextField();
	}
	
	private class RefDropListener implements DropTargetListener
	{
		public String dropInfo = null;
		
		public void dragEnter(DropTargetDragEvent dtde) {
			dtde.acceptDrag(DnDConstants.ACTION_MOVE);
		}

		public void dragOver(DropTargetDragEvent dtde) {
			dtde.acceptDrag(DnDConstants.ACTION_MOVE);

		}

		public void dropActionChanged(DropTargetDragEvent dtde) {
			dtde.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);

		}

		public void dragExit(DropTargetEvent dtde) {

		}

		public void drop(DropTargetDropEvent event ) 
		{
			try 
			{
		     
				event.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
				// Only the string flavor is read. A transfer that cannot supply it throws, and the
				// exception is logged below.
				dropInfo =((String) event.getTransferable().getTransferData(DataFlavor.stringFlavor));
				// Dropped text replaces the content only if setData accepts it.
				boolean accepted = dataType.setData(dropInfo);
				if (accepted) {
					settingText = true;
					setText(dropInfo);
					settingText = false;
				}
				// Completes with false when setData rejects the text, leaving the content
				// unchanged.
				event.getDropTargetContext().dropComplete(accepted);
			} 
			
			catch (Exception e) 
			{
				logger.error("dropException",e);
			}
		}
		
	}
}
