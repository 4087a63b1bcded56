package com.rennovio.cct.ui.util;

import com.rennovio.cct.ui.component.common.EnabledComponent;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JMenu;
import javax.swing.JTabbedPane;

/**
 * Utility class for components.
 */
public class ComponentUtil {
	
	/**
	 * Hidden constructor
	 */
	private ComponentUtil() {
		// does nothing.
	}
	
	/**
	 * Uses the given component to enable or disable another component. If the 
	 * component implements EnabledComponent, the EnabledComponent interface
	 * is used to enable or disable the component. Otherwise, the |enabled| 
	 * property of the component is set directly.
	 * @param c The component to enable or disable
	 * @param enabled a Boolean indicating the enabled state of the component
	 */
	public static void setEnabled(final Component c, final boolean enabled) {
		if (c instanceof EnabledComponent) {
			// A false result stops the recursion, so the component's children keep their current
			// state.
			final boolean keepSetting = 
				((EnabledComponent) c).trySetEnabled(enabled);
			
			if (keepSetting && c instanceof Container) {
				for (final Component child : ((Container)c).getComponents()) {
					ComponentUtil.setEnabled(child, enabled);
				}
			}
			
			return;
		}
		
		if (c instanceof JTabbedPane) {
			final JTabbedPane tabPane = (JTabbedPane) c;
			final int selectedIndex = tabPane.getSelectedIndex();
			for (int i = 0; i < tabPane.getTabCount(); i++) {
				// Only the unselected tab headers change. The selected tab's content is recursed
				// into, so its header is set only when it has no component.
				if (selectedIndex != i) {
					tabPane.setEnabledAt(i, enabled);
				} else {
					final Component tabComponent = tabPane.getComponentAt(i);
					if (tabComponent == null) { // Only set the tab state
						tabPane.setEnabledAt(i, enabled);
					} else {
						ComponentUtil.setEnabled(tabComponent, enabled);
					}
				}
			}
			
			return;
		}
		
		c.setEnabled(enabled);
		// Children follow only if the component actually took the new state. One that refuses it
		// leaves its subtree unchanged.
		if (c.isEnabled() == enabled && c instanceof Container) {
			for (final Component child : ((Container)c).getComponents()) {
				ComponentUtil.setEnabled(child, enabled);
			}
		}
	}
	
	/**
	 * Sets the enabled state of any menus in the menu hierarchy based
	 * on the enabled state of their menu components.
	 * 
     * @param container
     * the menu to enable/disable
	 * @return
	 * a boolean indicating whether the component is enabled
	 */
	public static boolean setMenuEnabledFromDescendants(
	    final Container container) {

	    boolean enabled;
	    // JMenu keeps its items in its popup, reached through getMenuComponents rather than
	    // getComponents, so it needs its own branch.
	    if (container instanceof JMenu) {
	        enabled = setMenuEnabledFromDescendants((JMenu)container);
	    } else if (container.getComponentCount() == 0) {
	        // If there are no sub menu items,
	        // pay attention to the value we were given.
	        enabled = container.isEnabled();
	    } else {
	        // If there are sub menu items they are to be believed
	        enabled = setMenuEnabledFromDescendants(container.getComponents());
	    }
	    
	    return enabled;
	}
	
	/**
	 * Enables the menu if any of its menu components is enabled.
	 * @param menu the menu to enable/disable
	 * @return whether the menu is enabled
	 */
	private static boolean setMenuEnabledFromDescendants(final JMenu menu) {
	    // Nested menus are updated first so this menu sees their final state. The return value is
	    // unused because the loop below rechecks every item.
	    setMenuEnabledFromDescendants(menu.getMenuComponents());
	    
	    // A menu with no items ends up disabled.
	    boolean menuEnabled = false;
	    for (final Component menuComponent : menu.getMenuComponents()) {
	        if (menuComponent.isEnabled()) {
	            menuEnabled = true;
	            break;
	        }
	    }

	    menu.setEnabled(menuEnabled);
	    return menuEnabled;
	}
	
	/**
	 * Updates the enabled state of the menus among the given components.
	 * @param components the components to process
	 * @return whether any of the components is enabled
	 */
	private static boolean setMenuEnabledFromDescendants(final Component[] components) {
	    boolean anyEnabled = false;
	    boolean menuEnabled;
        for (final Component component : components) {
            if (component instanceof JMenu) {
                menuEnabled = setMenuEnabledFromDescendants((JMenu) component);
                
                if (menuEnabled) {
                    anyEnabled = true;
                }
            } else if (component instanceof Container &&
                       setMenuEnabledFromDescendants((Container)component)) {
                anyEnabled = true;
            }
        }
        
        return anyEnabled;
	}
}
