/*
 * Base for the detail panels, holding the current item, its action listeners and its observers in
 * one DefaultDetails object. Each IDetails call is passed straight through to that object, so
 * subclasses only lay out widgets and react to its observer notifications.
 */
package com.rennovio.cct.ui.component.dialogs.perspective;

import com.rennovio.cct.ui.lnf.MSEALookAndFeel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Base class for detail panels. It contains a header border and facilities for 
 * forwarding of perspective component update and perspective component action.
 *
 */
@SuppressWarnings("serial")
public abstract class ComponentPanel<T> extends JPanel implements IDetails<T> {
	/**
	 * Single owner of the item and listener state. Each item, listener and observer method below
	 * delegates to it.
	 */
	private DefaultDetails<T> details = new DefaultDetails<T>();
	
	
	@Override
	public void setItem(T item) {
		details.setItem(item);
	}
	@Override
	public T getItem() {
		return details.getItem();
	}
	@Override
	public void addActionListener(ActionListener listener) {
		details.addActionListener(listener);
	}
	@Override
	public void removeActionListener(ActionListener listener){
		details.removeActionListener(listener);
	}
	@Override
	public void fireActionPerformed(ActionEvent event){
		details.fireActionPerformed(event);
	}
	
	/**
	 * Not part of IDetails. Subclasses register here to receive DefaultDetails' notifications, as
	 * ContainerDetailsPanel does with itself.
	 */
	public void addObserver(Observer o) {
		details.addObserver(o);
	}
	@Override
	public boolean isItemChanging(){
		return details.isItemChanging();
	}	
	
	/**
	 * Wraps the title in an empty border so only the text is drawn, centred above the top edge,
	 * then hands it to JComponent's Border overload.
	 */
	protected void setBorder(String title) {
		TitledBorder border = BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), title, TitledBorder.CENTER,
				TitledBorder.ABOVE_TOP);
		border.setTitleFont(MSEALookAndFeel.BOLD_DIALOG_FONT_14);
		setBorder(border);
	}
	
	
}
