/*
 * Contract for a details editor that holds one item of type T, notifies action listeners and
 * reports whether its item is currently changing.
 */
package com.rennovio.cct.ui.component.dialogs.perspective;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public interface IDetails<T> {
	public void setItem(T item);
	public T getItem();
	public void addActionListener(ActionListener listener);
	public void removeActionListener(ActionListener listener);
	public void fireActionPerformed(ActionEvent event);
	public boolean isItemChanging();
}
