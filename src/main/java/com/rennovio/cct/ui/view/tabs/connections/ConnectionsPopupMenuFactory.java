/*
 * Keeps a static registry from block type constants to popup menu strategies and builds popup
 * menus through it. `createStrategies` registers input, output and component strategies, and
 * `createPopupMenu` looks one up and delegates. Each item gets the caller's listener and one of
 * the action commands declared here, and is disabled while the system is read-only. `dispose`
 * empties the registry, so `createStrategies` must run again before menus can be built.
 */
package com.rennovio.cct.ui.view.tabs.connections;

import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.view.tabs.controlview.ControlViewConstants;

import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class ConnectionsPopupMenuFactory {
    /**
     * Shared by all callers and keyed by `ControlViewConstants` values. A repeated
     * `createStrategies` replaces entries rather than adding more.
     */
    private static HashMap<Integer, ConnectionsPopupMenuCreationStrategy> popupMenuCreationStrategies = new HashMap<Integer, ConnectionsPopupMenuCreationStrategy>();
    public static final String BREAKCONNECTION_ACTION = "breakConnection";
    public static final String CHANGECONNECTION_ACTION = "changeConnection";
    public static final String EXPOSEPORTS_ACTION = "exposePorts";
    public static final String MAKECONNECTION_ACTION = "makeConnection";
    /**
     * The component strategy ignores `empty` and offers only expose ports.
     */
    public static void createStrategies() {
        popupMenuCreationStrategies.put(ControlViewConstants.CONNINPUT, new ConnectionsPopupMenuCreationStrategy() {

            public JPopupMenu createPopupMenu(ActionListener listener, boolean empty) {
                return createInputConnectionMenu(listener, empty);
            }
        });
        popupMenuCreationStrategies.put(ControlViewConstants.CONNOUTPUT, new ConnectionsPopupMenuCreationStrategy() {

            public JPopupMenu createPopupMenu(ActionListener listener, boolean empty) {
                return createOutputConnectionMenu(listener, empty);
            }
        });

        popupMenuCreationStrategies.put(ControlViewConstants.CONNCOMP, new ConnectionsPopupMenuCreationStrategy() {

            public JPopupMenu createPopupMenu(ActionListener listener, boolean empty) {
                return createExposeMenu(listener);
            }
        });
    }

    /**
     * A precondition is that `createStrategies` has registered `blockType`. For example,
     * `CONNINPUT` with `empty` true gives a menu holding only make connection.
     */
    public static synchronized JPopupMenu createPopupMenu(ActionListener listener, Integer blockType, boolean empty) {
        ConnectionsPopupMenuCreationStrategy strategy = popupMenuCreationStrategies.get(blockType);
        return strategy.createPopupMenu(listener, empty);
    }

    private static void createBreakConnectionMenuItem(ActionListener listener, JPopupMenu pm) {
        JMenuItem breakConn = new JMenuItem(ResourceManager.getInstance().getString("common.breakConnection"));
        breakConn.addActionListener(listener);
        breakConn.setActionCommand(ConnectionsPopupMenuFactory.BREAKCONNECTION_ACTION);
        // In read-only mode the item is still shown, just disabled.
        if (ViewUtils.isSystemReadOnly()) {
            breakConn.setEnabled(false);
        }
        pm.add(breakConn);
    }
    
    private static void createChangeConnectionMenuItem(ActionListener listener, JPopupMenu pm) {
        JMenuItem changeConn = new JMenuItem(ResourceManager.getInstance().getString("common.changeConnection"));
        changeConn.addActionListener(listener);
        changeConn.setActionCommand(ConnectionsPopupMenuFactory.CHANGECONNECTION_ACTION);
        if (ViewUtils.isSystemReadOnly()) {
            changeConn.setEnabled(false);
        }
        pm.add(changeConn);
    }
    
    private static JPopupMenu createExposeMenu(ActionListener listener) {
        JPopupMenu pm = new JPopupMenu();
        // The label is the expose-ports text followed by the ellipsis resource.
        JMenuItem expose = new JMenuItem(ResourceManager.getInstance().getString("menu.exposePorts") + ResourceManager.getInstance().getString("common.elipsis"));
        expose.addActionListener(listener);
        expose.setActionCommand(EXPOSEPORTS_ACTION);
        pm.add(expose);
        if (ViewUtils.isSystemReadOnly()) {
            expose.setEnabled(false);
        }
        return pm;
    }
    
    /**
     * A filled input row offers change and break; an empty one offers only make.
     */
    private static JPopupMenu createInputConnectionMenu(ActionListener listener, boolean empty) {
        JPopupMenu pm = new JPopupMenu();
        if(!empty){
        createChangeConnectionMenuItem(listener, pm);
        createBreakConnectionMenuItem(listener, pm);
        } else{
            createMakeConnectionMenuItem(listener, pm);
        }
        return pm;
    }
    
    private static void createMakeConnectionMenuItem(ActionListener listener, JPopupMenu pm) {
        JMenuItem makeConn = new JMenuItem(ResourceManager.getInstance().getString("common.makeConnection"));
        makeConn.addActionListener(listener);
        makeConn.setActionCommand(MAKECONNECTION_ACTION);
        if (ViewUtils.isSystemReadOnly()) {
            makeConn.setEnabled(false);
        }
        pm.add(makeConn);
    }
    
    /**
     * A filled output row offers make, change and break; an empty one offers only make.
     */
    private static JPopupMenu createOutputConnectionMenu(ActionListener listener, boolean empty) {
        JPopupMenu pm = new JPopupMenu();
        if(!empty){
        createMakeConnectionMenuItem(listener, pm);
        createChangeConnectionMenuItem(listener, pm);
        createBreakConnectionMenuItem(listener, pm);
        } else{
            createMakeConnectionMenuItem(listener, pm);
        }
        return pm;
    }
    
    /**
     * After this, `createPopupMenu` finds no strategy until `createStrategies` is called again.
     */
    public static void dispose() {
        popupMenuCreationStrategies.clear();
    }
}
