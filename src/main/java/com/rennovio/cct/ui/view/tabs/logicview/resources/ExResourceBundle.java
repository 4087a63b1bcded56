package com.rennovio.cct.ui.view.tabs.logicview.resources;

import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.view.tabs.logicview.Tomahawk;
import com.tomsawyer.graphicaldrawing.awt.TSEImage;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;
import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * <p>
 * This ExResourceBundle class extends ListResourceBundle and provides util
 * methods to build menus, toolbars and buttons from its contents.
 * </p>
 */
public abstract class ExResourceBundle extends ListResourceBundle {

    private static final Logger LOGGER = Logger.getLogger(ExResourceBundle.class);

    /**
     * One ButtonGroup per group name. The ".menu" and ".button" suffixes keep menu items and
     * toolbar buttons of the same group in separate groups.
     */
    Hashtable<String, ButtonGroup> radioControllers = new Hashtable<String, ButtonGroup>(11, (float) 0.90);

    /**
     * Dimension of the Button
     */
    private final Dimension BUTTON_SIZE = new Dimension(30, 30);

    /**
     * Constant to represent the item
     */
    private static final String ITEM = "item";

    /**
     * Constant to denote the popup width
     */
    private static final int ZOOM_POPUP_WIDTH = 132;

    /**
     * Parameter reader that enable to get the parameters
     */
    ExParameterReader reader;

    /**
     * This method iterates to create popup menu from resource bundle, with given
     * {@link ActionListener}
     * 
     * @param resourceName
     * @param listener {@link ActionListener}
     * @return The popup menu.
     */
    public JPopupMenu createPopup(final String resourceName, final ActionListener listener) {
        // locate returns length + 1 when nothing matches, so this check covers a missing block. It
        // matches by prefix, and an empty name matches the first row.
        int index = locate(resourceName);

        if (index >= size()) {
            return null;
        }

        JPopupMenu popup = new JPopupMenu();
        String text = (String) getValueAt(index);
        // The header row's value names the popup. Entries start on the row after it.
        if (resourceName.length() > 0) {
            popup.setName(text);
        }
        populateMenu(popup, index + 1, listener);

        return popup;
    }

    /**
     * Creates a horizontal ToolBar
     * 
     * @param name
     * @param actionListener
     * @param appButtons
     * @return
     */
    public JToolBar createToolBar(final String name, final ActionListener actionListener, final Vector<AbstractButton> appButtons) {
        int index = locate(name);

        if (index >= size()) {
            return null;
        }

        JToolBar toolbar = new JToolBar();
        toolbar.setFloatable(false);
        // BoxLayout lays the buttons out left to right, in place of the toolbar's default layout.
        toolbar.setLayout(new BoxLayout(toolbar, BoxLayout.X_AXIS));
        populateToolbar(toolbar, index + 1, actionListener, appButtons);
        return toolbar;
    }

    /**
     * Creates a vertical ToolBar
     * 
     * @param name
     * @param actionListener
     * @param appButtons
     * @return
     */
    public JPanel createVerticalToolBar(final String name, final ActionListener actionListener, final Vector<AbstractButton> appButtons) {
        int index = locate(name);

        if (index >= size()) {
            return null;
        }

        JPanel toolbarPanel = new JPanel();
        // No gaps between buttons. FlowLayout moves them to a new row only when the panel is too
        // narrow.
        toolbarPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
        toolbarPanel.setBorder(null);
        populateVerticalToolbar(toolbarPanel, index + 1, actionListener, appButtons);
        return toolbarPanel;
    }

    /**
     * Returns an imageIcon
     * 
     * @param name The resource name
     * @param from The class the image is loaded relative to
     * @return The imageIcon
     */
    public ImageIcon getIconResource(final String name, @SuppressWarnings("rawtypes") final Class from) {

        ImageIcon icon = null;
        String imagePath = getStringResource(name);
        if (imagePath != null) {
            // The resource value is an image path loaded relative to from. The result is null when
            // the key is missing or the image fails to load.
            Image image = TSEImage.loadImage(from, imagePath);
            if (image != null) {
                icon = new ImageIcon(image);
            }
        }
        return icon;
    }

    /**
     * Returns the key in the resource
     * 
     * @return string
     */
    public Object getKeyAt(final int index) {
        // No bounds check: index must be below size(), or the array access throws.
        return getContents()[index][0];
    }

    /**
     * Gets an object resource, returns null if resource string doesn't exist.
     * 
     * @param name resource name
     * @return the resource object, or null if it doesn't exist
     */
    public Object getObjectResource(final String name) {
        Object value = null;
        try {
            // A missing key yields null instead of MissingResourceException.
            value = getObject(name);
        } catch (MissingResourceException e) {
        }

        return value;
    }

    /**
     * Returns a ButtonGroup associated with this controller.
     * 
     * @param name The controller name
     * @return The radioController
     */
    public ButtonGroup getRadioController(final String name) {
        // Created on first use and reused afterwards, so every button added under one name joins
        // the same exclusive group.
        ButtonGroup group = radioControllers.get(name);
        if (group == null) {
            group = new ButtonGroup();
            radioControllers.put(name, group);
        }
        return group;
    }

    /**
     * Returns the string resource for the key
     * 
     * @param resourceName The reusource name
     * @return The stringResource
     */
    public String getStringResource(final String resourceName) {
        String value = null;

        // A value from the reader takes precedence. The bundle is consulted only when there is no
        // reader or it returns null.
        if (reader != null) {
            value = reader.getParameter(resourceName);
        }

        if (value == null) {
            try {
                value = getString(resourceName);
            } catch (NullPointerException npe) {
                return null;
            } catch (MissingResourceException resourceError) {
                LOGGER.debug("      ExResourceBundle Missing Resource: " + resourceName);
            }
        }

        return value;
    }

    /**
     * Returns the value at the specified index
     * 
     * @param index Index in the LCT property text file
     * @return string
     */
    public Object getValueAt(final int index) {
        return getContents()[index][1];
    }

    /**
     * Returns the index of the first resource key that starts with the given
     * prefix.
     * 
     * @param name resource name
     * @return The size of contents plus one if not found.
     */
    public int locate(final String name) {
        Object[][] resourceTable = getContents();
        int index = 0;
        // Linear scan in table order. The first key starting with name wins, so "zoom" would also
        // match "zoomIn".
        while (index < resourceTable.length) {
            String resource = (String) resourceTable[index][0];
            if (resource.startsWith(name)) {
                return index;
            }
            index++;
        }
        return resourceTable.length + 1;
    }

    /**
     * Populate a popup menu from the resource table, starting at a given index
     * and continuing until the end of the menu is reached. Nested menu entries
     * are handled, as well as separators between groups of menu items. Each
     * menu item is targeted with the given listener.
     * 
     * @param submenu JComponent ( JPopupMenu, JMenu, JMenuBar )
     * @param startingIndex Index in the LCT property text file
     * @param controller A target stub
     * @return The index after the last menu item.
     */
    public int populateMenu(final JComponent submenu, final int startingIndex, final ActionListener controller) {
        // Reads rows from startingIndex. A "submenu" row with a value opens a nested JMenu filled
        // recursively. A "submenu" row with an empty value ends this menu and is consumed. An
        // "item" row with an empty value adds a separator. Any other key ends the menu without
        // being consumed. Example: rows submenu:edit, item:copy, submenu:"" from 0 build "edit"
        // with one item, and the recursion returns 3.
        int index = startingIndex;
        JComponent menu = submenu;
        ImageIcon icon;

        // to disable / enable menuitem
        boolean disableObject = false;
        while (true) {
            // the key string for this item
            String key0 = (String) getKeyAt(index);
            String key1 = (String) getValueAt(index);

            String string = getStringResource(key1 + ".text");

            if ("submenu".equals(key0)) {
                // check for empty string
                if (key1 != null && key1.length() > 0) {
                    // create sub-menu

                    JMenu submenuItem = new JMenu(string);
                    menu.add(submenuItem);
                    // set the mnemonic

                    String smnemonic = getStringResource(key1 + ".mnemonic");
                    if (smnemonic != null) {
                        // Only the first character of the mnemonic is used.
                        submenuItem.setMnemonic(smnemonic.charAt(0));
                    }
                    // populate the submenu
                    index = populateMenu(submenuItem, index + 1, controller);
                    continue;
                }
                // an empty submenu entry ends the current menu
                return index + 1;
            }
            if (!ITEM.equals(key0)) {
                return index;
            }

            if (key1 == null || key1.length() <= 0) {
                menu.add(new JSeparator());
            } else {
                // sets the associated menu item
                JMenuItem item = null;

                String group = getStringResource(key1 + ".group");

                // Grouped items are plain JMenuItems added to a ".menu" ButtonGroup. Without a
                // group, any ".checked" value, whatever it says, makes a check-box item.
                if (group != null) {
                    item = new JMenuItem(string);
                    // grouped menu items are presenting
                    getRadioController(group + ".menu").add(item);
                } else {
                    String checked = getStringResource(key1 + ".checked");
                    if (checked == null) {
                        item = new JMenuItem(string);
                    } else {
                        item = new JCheckBoxMenuItem(string);
                    }
                }

                // get the icon
                icon = getIconResource(key1 + ".icon", Tomahawk.class);
                if (icon != null) {
                    item.setIcon(icon);
                }
                // sets the action command
                String command = getStringResource(key1 + ".command");

                // An item with no command is shown disabled and gets no listener.
                if (command == null || disableObject) {
                    item.setEnabled(false);
                    disableObject = false;
                }
                if (command != null) {
                    item.setActionCommand(command);
                    item.addActionListener(controller);
                }

                // set the acceleretor
                Object keyStroker = getObjectResource(key1 + ".accelerator");
                // The accelerator must be stored as a KeyStroke object. Other values are ignored,
                // and the parameter reader is not asked.
                if (keyStroker instanceof KeyStroke) {
                    item.setAccelerator((KeyStroke) keyStroker);
                }

                // set the mnemonic
                String mnemonic = getStringResource(key1 + ".mnemonic");
                if (mnemonic != null) {
                    item.setMnemonic(mnemonic.charAt(0));
                }
                menu.add(item);
            }

            index++;
        }
    }

    /**
     * Populates zoom menu in LCT
     * 
     * @param submenu JComponent ( JPopupMenu, JMenu, JMenuBar )
     * @param startingIndex index in buttonsResources
     * @param controller
     */
    private void populateZoomMenu(final JComponent submenu, final int startingIndex, final ActionListener controller, final MouseListener mouseExitedlistener) {
        int index = startingIndex;
        JComponent menu = submenu;
        ImageIcon icon;

        String key0 = (String) getKeyAt(index);
        // Only consecutive "item" rows are read. There are no separators or submenus, and the
        // first other key ends the menu.
        while (ITEM.equals(key0)) {
            String key1 = (String) getValueAt(index);
            String string = getStringResource(key1 + ".text");
            // sets the associated menu item
            JMenuItem item = new JMenuItem(string);
            // Every item gets the exit listener, so leaving an item can close the popup.
            item.addMouseListener(mouseExitedlistener);

            // get the icon
            icon = getIconResource(key1 + ".icon", Tomahawk.class);
            if (icon != null) {
                item.setIcon(icon);
            }
            item.setBackground(Color.WHITE);
            String tooltipText = getStringResource(key1 + ".tooltip");
            if (tooltipText != null) {
                item.setToolTipText(tooltipText);
            }
            // sets the action command
            String command = getStringResource(key1 + ".command");
            if (command != null) {
                item.setActionCommand(command);
                item.addActionListener(controller);
            } else {
                item.setEnabled(false);
            }
            // set the acceleretor
            Object keyStroker = getObjectResource(key1 + ".accelerator");
            if (keyStroker instanceof KeyStroke) {
                item.setAccelerator((KeyStroke) keyStroker);
            }
            menu.add(item);

            index++;
            key0 = (String) getKeyAt(index);
        }
    }

    /**
     * Iterates to create toolbar from resource bundle, with given
     * {@link ActionListener}
     * 
     * @param toolbar JToolBar
     * @param startingIndex index in toolbar resources
     * @param actionListener
     */
    private void populateToolbar(final JToolBar toolbar, final int startingIndex, final ActionListener actionListener, final Vector<AbstractButton> appButtons) {
        int index = startingIndex;

        boolean skipSeparator = false;
        AbstractButton button;

        String key0 = (String) getKeyAt(index);
        // Rows with an empty value add a toolbar separator. The first key other than "item" ends
        // the toolbar.
        while (ITEM.equals(key0)) {
            String key1 = (String) getValueAt(index);
            if (key1 != null && !key1.isEmpty()) {
                String group = getStringResource(key1 + ".group");

                if (group != null) {
                    button = new JToggleButton();
                    getRadioController(group + ".button").add(button);
                } else {
                    // The freeze-selection entry becomes a check box whose initial state comes
                    // from the context, defaulting to true.
                    if (key1.trim().equalsIgnoreCase("lct.freezeSelection")) {
                        button = new JCheckBox();
                        button.setSelected(CCTContext.getContext().getBoolean("lct.freezeSelection", true));
                    } else {
                        button = new JButton();
                    }

                }
                button.setMargin(new Insets(1, 1, 2, 1));
                createButtons(key1, button, actionListener, toolbar, appButtons, false);
            } else {
                if (!skipSeparator) {
                    toolbar.addSeparator();
                } else {
                    skipSeparator = false;
                }
            }
            index++;
            key0 = (String) getKeyAt(index);
        }
    }

    /**
     * Iterates to create vertical toolbar from resource bundle, with given
     * {@link ActionListener}
     * 
     * @param toolbar JToolBar
     * @param startingIndex index in toolbar resources
     * @param actionListener
     */
    private void populateVerticalToolbar(final JPanel toolbar, final int startingIndex, final ActionListener actionListener, final Vector<AbstractButton> appButtons) {

        String key0 = (String) getKeyAt(startingIndex);
        AbstractButton button;
        int index = startingIndex;
        // Only the zoom, trace-mode, select and pan entries produce controls. Other item rows are
        // skipped without a control.
        while (ITEM.equals(key0)) {
            String key1 = ((String) getValueAt(index)).trim();
            if (key1.equalsIgnoreCase("popup.graph.zoom.zoomIn") || key1.equalsIgnoreCase("popup.graph.zoom.zoomOut") || key1.equalsIgnoreCase("lct.tracemode")) {
                button = new JButton();
                createButtons(key1, button, actionListener, toolbar, appButtons, true);
            } else if (key1.equalsIgnoreCase("popup.graph.zoom.fitInWindowMenu")) {
                button = new JButton();
                createZoomMenu(key1, toolbar, actionListener, button);
            }

            else if (key1.equalsIgnoreCase("tools.select") || key1.equalsIgnoreCase("tools.pan")) {
                button = new JToggleButton();
                createButtons(key1, button, actionListener, toolbar, appButtons, true);
            }
            index++;
            key0 = (String) getKeyAt(index);
        }
    }

    /**
     * Creates buttons
     * 
     * @param resourceName Key name
     * @param button AbstractButton
     * @param actionListener
     * @param toolbar
     * @param appButtons
     * @param isVertical Denotes whether the button is of vertical type or not
     */
    private void createButtons(final String resourceName, final AbstractButton button, final ActionListener actionListener, final JComponent toolbar, final Vector<AbstractButton> appButtons, final boolean isVertical) {
        // Clicking the button does not move keyboard focus to it.
        button.setRequestFocusEnabled(false);
        ImageIcon icon;

        // sets the action command

        String command = getStringResource(resourceName + ".command");

        // Only buttons with a command get the listener and are added to appButtons.
        if (command != null) {
            button.setActionCommand(command);
            button.addActionListener(actionListener);
            appButtons.addElement(button);
        }

        // sets the tooltip

        String text = getStringResource(resourceName + ".tooltip");

        if (text != null) {
            button.setToolTipText(text);
        }

        // to group the button

        String group = getStringResource(resourceName + ".group");

        if (group != null) {
            getRadioController(group + ".button").add(button);
        }

        toolbar.add(button);

        // get the icon

        icon = getIconResource(resourceName + ".icon", Tomahawk.class);

        if (icon != null) {
            button.setIcon(icon);

        } else {
            // without an icon, show the text
            if (text != null) {
                // Without an icon, the tooltip text serves as the button label.
                button.setText(text);
            }
        }

        if (isVertical) {

            button.setPreferredSize(BUTTON_SIZE);
            button.setBackground(Color.WHITE);
        }

    }

    /**
     * Creates a zoom poup menu button
     * 
     * @param key1 Key string
     * @param toolbar JPanel
     * @param listener ActionListener
     * @param button AbstractButton
     */
    private void createZoomMenu(final String key1, final JPanel toolbar, final ActionListener listener, final AbstractButton button) {
        // The menu entries always come from the "popup.zoomFit" block. key1 only supplies the icon
        // and decides whether the menu is named.
        int index = locate("popup.zoomFit");
        ImageIcon icon;

        if (index >= size()) {
            return;
        }

        final JPopupMenu menu = new JPopupMenu();
        MouseListener menuExitedListener = new MouseAdapter() {

            public void mouseExited(MouseEvent event) {
                // Converts the point to popup coordinates. The popup is hidden only when the
                // pointer is not over it, so moving from the button onto the popup keeps it open.
                MouseEvent me = SwingUtilities.convertMouseEvent(event.getComponent(), event, menu);
                if (!menu.contains(me.getPoint())) {
                    menu.setVisible(false);
                }
            }
        };
        menu.addMouseListener(menuExitedListener);
        button.addMouseListener(menuExitedListener);

        if (key1.length() > 0) {
            String text = (String) getValueAt(index);
            menu.setName(text);
        }
        populateZoomMenu(menu, index + 1, listener, menuExitedListener);

        button.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent event) {
                // Hovering opens the popup only while the application frame is active. A click
                // always opens it.
                if (CCTApplication.getFrame().isActive()) {
                    displayZoomPopup(menu, toolbar, event);
                }
            }

            /**
             * Invoked when a mouse button has been clicked (pressed and
             * released) on a component.
             */
            public void mouseClicked(MouseEvent e) {
                displayZoomPopup(menu, toolbar, e);
            }
        });

        toolbar.add(button);

        // get the icon
        icon = getIconResource(key1 + ".icon", Tomahawk.class);
        if (icon != null) {
            button.setIcon(icon);
        }

        button.setBackground(Color.WHITE);
    }

    /**
     * Displays zoom popup in LCT
     * 
     * @param menu JPopupMenu
     * @param toolbar JPanel
     * @param event MouseEvent
     */
    private void displayZoomPopup(final JPopupMenu menu, final JPanel toolbar, final MouseEvent event) {
        if (menu == null) {
            return;
        }

        // The event source must be the AbstractButton, and its coordinates are relative to the
        // toolbar panel.
        int buttonX = ((AbstractButton) event.getSource()).getX();
        int buttonY = ((AbstractButton) event.getSource()).getY();

        // Shown to the left of the button and level with its top. Example: a button at x = 200
        // puts the popup at x = 68.
        menu.show(toolbar, buttonX - ZOOM_POPUP_WIDTH, buttonY);

    }

    /**
     * Sets parameterReader for the resource bundle
     * 
     * @param parameterReader resource value
     */
    public void setParameterReader(final ExParameterReader parameterReader) {
        this.reader = parameterReader;
    }

    /**
     * Returns the size of the created resource bundle
     * 
     * @return resource bundle size
     */
    public int size() {
        return getContents().length;
    }

}
