/*
 * Holds one context item for a Swing component and pushes it into the menu actions beneath that
 * component. setItem stores the value as an Optional and fires a "contextItem" change on the
 * wrapper's own PropertyChangeSupport. Because the constructor registers the wrapper itself as a
 * listener, propertyChange then walks the component tree and hands the item to every ContextAction
 * found on a JMenuItem. Other listeners can be added for the same property.
 */
package com.rennovio.cct.ui.component.common;

import java.awt.Component;
import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Optional;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.eclipse.jdt.annotation.Nullable;

public class ContextContainerWrapper<@Nullable T1, T2 extends JComponent> implements PropertyChangeListener {
    public static final String CONTEXT_ITEM_PROPERTY = "contextItem";

    private Optional<T1> item = Optional.empty();
    private final T2 component;
    private PropertyChangeSupport changeSupport;
    
    public ContextContainerWrapper(final T2 c) {
        component = c;
        changeSupport = new PropertyChangeSupport(this);
        // Registering the wrapper on its own support is what turns each setItem call into a walk
        // over the component tree.
        addPropertyChangeListener(CONTEXT_ITEM_PROPERTY, this);
    }
    
    public void setItem(@Nullable T1 t) {
        // The old value is read before the item is replaced; an empty Optional becomes null.
        T1 oldItem = item.orElse(null);
        item = Optional.ofNullable(t);
        firePropertyChange(CONTEXT_ITEM_PROPERTY, oldItem, item);
    }
    
    public T1 getItem() {
        return item.orElse(null);
    }
    
    public T2 getComponent() {
        return component;
    }
    
    /** {@inheritDoc} */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals(CONTEXT_ITEM_PROPERTY)) {
            setContextItemForAllDescendants(component);
        }
    }
    
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }
    
    private void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }
    
    private void setContextItemForAllDescendants(Container container) {
        // A JMenu's items sit in its popup, so getMenuComponents is used; getComponents would not
        // reach them.
        if (container instanceof JMenu) {
            setContextItemForAllDescendants(((JMenu) container).getMenuComponents());
        } else {     
            setContextItemForAllDescendants(container.getComponents());
        }
    }
    
    private void setContextItemForAllDescendants(Component[] components) {
        for (Component component : components) {
            // JMenu is tested before JMenuItem because JMenu is itself a JMenuItem; the other
            // order would treat a submenu as a leaf and never reach its items.
            if (component instanceof JMenu) {
                setContextItemForAllDescendants(((JMenu) component).getMenuComponents());
            } else if (component instanceof JMenuItem) {
                JMenuItem menuItem = (JMenuItem) component;
                if ((menuItem.getAction() instanceof ContextAction)) {
                    ContextAction<T1> action = (ContextAction<T1>) menuItem.getAction();
                    action.setItem(getItem());
                }
            } else if (component instanceof Container) {
                setContextItemForAllDescendants((Container) component);
            }
        }
    }
}
