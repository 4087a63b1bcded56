/*
 * Action that carries one context item and announces each replacement as an "actionItem" property
 * change carrying the old and new values.
 */
package com.rennovio.cct.ui.component.common;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class ContextAction<T> extends EventProviderAction implements PropertyChangeListener {
    public static final String CONTEXT_ACTION_ITEM_PROPERTY = "actionItem";
    
    private T item;
    
    public void setItem(T t) {
        T oldItem = item;
        item = t;
        // Fired after the field is updated, so a listener that calls getItem sees the new item.
        firePropertyChange(CONTEXT_ACTION_ITEM_PROPERTY, oldItem, item);
    }
    
    public T getItem() {
        return item;
    }
    
    /** {@inheritDoc} */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Do nothing...
    }
}
