/*
 * Builds and caches a table of key/value rows for a graphical editor. The rows describe toolbars,
 * popup menus, per-action properties (command names, icons, tooltips, menu text and accelerators)
 * and numbered keyboard bindings. getContents builds the two-column array on its first call,
 * resolving localized strings through ResourceManager and key strokes through KeyStroke and
 * KeyResource at that moment. It then replaces every null value with an empty string and stores
 * the array in globalContents. Later calls return that same array until clearTomahawkReferences
 * drops it, after which the next call rebuilds everything. Many rows share keys such as item or
 * submenu, so the order of rows inside the array carries part of the meaning.
 */
package com.rennovio.cct.ui.view.tabs.logicview.resources;

import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.resource.KeyResource;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

/**
 * Holds the content of this bundle as one array, built by getContents, and adds
 * clearTomahawkReferences as a way to force a rebuild. Several facts are written more than once
 * across rows. The command strings of toolbar and popup entries match numbered key binding
 * commands, such as fit, width, height and the five align commands. Ctrl+F, Ctrl+H, Ctrl+E and
 * Ctrl+P appear both as an accelerator row and as a numbered binding. Zoom in is reachable through
 * VK_PLUS, VK_ADD and VK_EQUALS, all mapped to the command in, while VK_MINUS and VK_SUBTRACT both
 * map to out.
 */
public class TomahawkBundle extends ExResourceBundle {

    /**
     * Class-wide log4j logger, used in this class only to report rows whose value came out null
     * while the table was being built.
     */
    private static final Logger LOGGER = Logger.getLogger(TomahawkBundle.class);

    /**
     * Cache of the built table for this instance. Null means either not built yet or cleared, and
     * getContents treats that as the signal to build. The field holds the very array that is
     * returned to callers rather than a copy. A change a caller makes to any row is therefore seen
     * by every later call until the cache is cleared.
     */
    Object[][] globalContents = null;

    /**
     * Returns the table as an array of rows, each a two-element Object array of key then value. On
     * a cache miss it evaluates the whole array literal, patches null values, stores the result
     * and returns it. On a hit it returns the stored array without evaluating anything again.
     * Localized text, accelerator strokes and the ModuleBuilder check therefore reflect the
     * application state at the moment of the last build, not at the moment of the call.
     */
    @Override
    public Object[][] getContents() {

        // Only the first call, or the first call after clearTomahawkReferences, takes this branch;
        // any other call goes straight to the cached return. The ViewUtils.propertyExists test
        // inside the literal also runs only here. When the controlView.ModuleBuilder property is
        // absent, the main toolbar gets an item row with an empty value in place of
        // lct.exportAndCleanModule, and that choice stays in the cache until it is cleared.
        if (globalContents == null) {

            // Layout rows open a toolbar or popup under its own key, such as toolbar.main or
            // popup.jcnode, then list entries under repeated keys such as item and submenu, so
            // they are read by position. Each entry, say file.print, is then described by rows
            // like file.print.command, file.print.icon, file.print.tooltip and
            // file.print.accelerator. Bindings key.1 to key.34 store keyCode, modifiers, command
            // and focus as decimal strings. For example, VK_LEFT with modifiers 0 gives scrollLeft
            // (key.8), and the same key with CTRL_MASK gives moveLeft (key.13).
            final Object[][] contents = {
                    {"toolbar.main", "toolbar.main"},
                    {"item", "file.print"},
                    {"item", "file.printPreview"},
                    {"item", ""},

                    {"item", "lct.setDefault"},
                    {"item", "lct.exportModule"},
                    {"item", ViewUtils.propertyExists("controlView.ModuleBuilder") ? "lct.exportAndCleanModule" : ""},
                    {"item", "lct.freezeSelection"},

                    {"toolbar.main", ""},
                    {"toolbar.main.location", "North"},
                    {"toolbar.main.sublocation", "Center"},
                    {"toolbar.main.orientation", "horizontal"},
                    {"toolbar.main.floatable", "false"},

                    {"toolbar.readonly.location", "North"},
                    {"toolbar.readonly.sublocation", "North"},
                    {"toolbar.readonly.orientation", "horizontal"},
                    {"toolbar.readonly.floatable", "false"},

                    {"toolbar.select", "toolbar.select"},
                    {"item", "tools.select"},
                    {"item", "tools.pan"},

                    {"toolbar.zoom", "toolbar.zoom"},
                    {"item", "popup.graph.zoom.zoomIn"},
                    {"item", "popup.graph.zoom.fitInWindowMenu"},
                    {"item", "popup.graph.zoom.zoomOut"},

                    {"toolbar.trace", "toolbar.trace"},
                    {"item", "lct.tracemode"},


                    //file resources
                    {"file.print.command", "print"},
                    {"file.print.icon", "img/print.gif"},
                    {"file.print.tooltip", ResourceManager.getInstance().getString("common.print")},
                    {"file.print.accelerator", KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK)},

                    {"file.printPreview.command", "print preview"},
                    {"file.printPreview.icon", "img/printpreview.gif"},
                    {"file.printPreview.tooltip", ResourceManager.getInstance().getString("toolbar.printPreview")},

                    //tool resources
                    {"tools.select.command", "select"},
                    {"tools.select.group", "tools"},

                    {"tools.select.icon", "img/select.png"},
                    {"tools.select.tooltip", ResourceManager.getInstance().getString("toolbar.select")},


                    {"tools.pan.command", "pan"},
                    {"tools.pan.group", "tools"},
                    {"tools.pan.icon", "img/pantool.png"},
                    {"tools.pan.tooltip", ResourceManager.getInstance().getString("toolbar.pan")},


                    // lct.
                    {"lct.tracemode.icon", "img/traceModeOn.png"},
                    {"lct.tracemodeOff.icon", "img/traceModeOff.png"},
                    {"lct.tracemode.tooltip", ResourceManager.getInstance().getString("toolbar.tracemode")},
                    {"lct.tracemode.command", "lct_tracemode"},

                    {"lct.setDefault.icon", "img/setDefault.gif"},
                    {"lct.setDefault.tooltip", ResourceManager.getInstance().getString("menu.setDefaultElement")},
                    {"lct.setDefault.command", "setDefElement"},

                    {"lct.exportModule.icon", "img/exportModule.gif"},
                    {"lct.exportModule.tooltip", ResourceManager.getInstance().getString("menu.exportModule")},
                    {"lct.exportModule.command", "extractModule"},

                    {"lct.exportAndCleanModule.icon", "img/exportAndCleanModule.gif"},
                    {"lct.exportAndCleanModule.tooltip", ResourceManager.getInstance().getString("menu.exportAndCleanModule")},
                    {"lct.exportAndCleanModule.command", "extractAndCleanModule"},

                    {"lct.freezeSelection.tooltip", ResourceManager.getInstance().getString("common.freezeSelection")},
                    {"lct.freezeSelection.command", "freeze selection"},


                    //popup menu stuff
                    {"popup.jcnode", "Node Menu"},
                    {"item", "popup.sendCommand"},
                    {"item", ""},
                    {"submenu", "popup.viewSubmenu"},	//view
                    {"item", "popup.viewDetails"},
                    {"item", "popup.viewLogic"},
                    {"item", "popup.viewCommandSignature"},
                    {"submenu", ""},
                    {"item", "popup.exposeSubmenu"},
                    {"item", "popup.clonePorts"},
                    {"item", ""},
                    {"item", "popup.changeName"},
                    {"item", ""},
                    {"item", "popup.shared.edit.delete"},
                    {"item", "popup.shared.edit.duplicate"},
                    {"item", "popup.shared.edit.copy"},
                    {"item", "popup.shared.edit.paste"},
                    {"item", ""},
                    {"submenu", "popup.alignSubmenu"},
                    {"item", "popup.shared.edit.alignRight"},
                    {"item", "popup.shared.edit.alignLeft"},
                    {"item", "popup.shared.edit.alignCenter"},
                    {"item", "popup.shared.edit.alignTop"},
                    {"item", "popup.shared.edit.alignBottom"},
                    {"submenu", ""},

                    {"popup.jcEdge", ""},
                    {"item", "popup.jcedge.hide"},
                    {"item", "popup.jcedge.unhide"},
                    {"item", ""},

                    {"item", "popup.shared.edit.delete"},

                    {"popup.jcnodeText", ""},
                    {"submenu", "popup.viewSubmenu"},	//view
                    {"item", "popup.viewDetails"},
                    {"submenu", ""},
                    {"item", ""},
                    {"item", "popup.changeName"},
                    {"item", ""},
                    {"item", "popup.shared.edit.delete"},
                    {"item", "popup.shared.edit.duplicate"},
                    {"item", "popup.shared.edit.copy"},
                    {"item", "popup.shared.edit.paste"},

                    {"popup.graph", "Graph Menu"},
                    {"item", "logicview.extractmodule"},
                    {"item", "logicview.setDefaultElement"},
                    {"item", ""},
                    {"item", "popup.shared.edit.delete"},
                    {"item", "popup.shared.edit.duplicate"},
                    {"item", "popup.shared.edit.copy"},
                    {"item", "popup.shared.edit.paste"},
                    {"item", ""},
                    {"submenu", "popup.alignSubmenu"},
                    {"item", "popup.shared.edit.alignRight"},
                    {"item", "popup.shared.edit.alignLeft"},
                    {"item", "popup.shared.edit.alignCenter"},
                    {"item", "popup.shared.edit.alignTop"},
                    {"item", "popup.shared.edit.alignBottom"},
                    {"submenu", ""},

                    {"popup.graph", ""},
                    {"popup.zoomFit", "Zoom Menu"},
                    {"item", "popup.graph.zoom.fitInWindow"},
                    {"item", "popup.graph.zoom.fitToWidth"},
                    {"item", "popup.graph.zoom.fitToHeight"},
                    {"key.1.keyCode", String.valueOf(KeyEvent.VK_PLUS)},
                    {"key.1.modifiers", String.valueOf(0)},
                    {"key.1.command", "in"},
                    {"key.1.focus", String.valueOf(0)},

                    {"key.2.keyCode", String.valueOf(KeyEvent.VK_ADD)},
                    {"key.2.modifiers", String.valueOf(0)},
                    {"key.2.command", "in"},
                    {"key.2.focus", String.valueOf(0)},

                    {"key.3.keyCode", String.valueOf(KeyEvent.VK_EQUALS)},
                    {"key.3.modifiers", String.valueOf(0)},
                    {"key.3.command", "in"},
                    {"key.3.focus", String.valueOf(0)},

                    {"key.4.keyCode", String.valueOf(KeyEvent.VK_MINUS)},
                    {"key.4.modifiers", String.valueOf(0)},
                    {"key.4.command", "out"},
                    {"key.4.focus", String.valueOf(0)},

                    {"key.5.keyCode", String.valueOf(KeyEvent.VK_SUBTRACT)},
                    {"key.5.modifiers", String.valueOf(0)},
                    {"key.5.command", "out"},
                    {"key.5.focus", String.valueOf(0)},


                    //delete
                    {"key.6.keyCode", String.valueOf(KeyEvent.VK_BACK_SPACE)},
                    {"key.6.modifiers", String.valueOf(0)},
                    {"key.6.command", "delete"},
                    {"key.6.focus", String.valueOf(0)},

                    //abort
                    {"key.7.keyCode", String.valueOf(KeyEvent.VK_ESCAPE)},
                    {"key.7.modifiers", String.valueOf(0)},
                    {"key.7.command", "abort"},
                    {"key.7.focus", String.valueOf(0)},

                    {"key.8.keyCode", String.valueOf(KeyEvent.VK_LEFT)},
                    {"key.8.modifiers", String.valueOf(0)},
                    {"key.8.command", "scrollLeft"},
                    {"key.8.focus", String.valueOf(0)},

                    {"key.9.keyCode", String.valueOf(KeyEvent.VK_RIGHT)},
                    {"key.9.modifiers", String.valueOf(0)},
                    {"key.9.command", "scrollRight"},
                    {"key.9.focus", String.valueOf(0)},

                    {"key.10.keyCode", String.valueOf(KeyEvent.VK_UP)},
                    {"key.10.modifiers", String.valueOf(0)},
                    {"key.10.command", "scrollUp"},
                    {"key.10.focus", String.valueOf(0)},

                    {"key.11.keyCode", String.valueOf(KeyEvent.VK_DOWN)},
                    {"key.11.modifiers", String.valueOf(0)},
                    {"key.11.command", "scrollDown"},
                    {"key.11.focus", String.valueOf(0)},

                    //next
                    {"key.12.keyCode", String.valueOf(KeyEvent.VK_SPACE)},
                    {"key.12.modifiers", String.valueOf(0)},
                    {"key.12.command", "next"},
                    {"key.12.focus", String.valueOf(0)},

                    //move selection
                    {"key.13.keyCode", String.valueOf(KeyEvent.VK_LEFT)},
                    {"key.13.modifiers", String.valueOf(ActionEvent.CTRL_MASK)},
                    {"key.13.command", "moveLeft"},
                    {"key.13.focus", String.valueOf(0)},

                    {"key.14.keyCode", String.valueOf(KeyEvent.VK_RIGHT)},
                    {"key.14.modifiers", String.valueOf(ActionEvent.CTRL_MASK)},
                    {"key.14.command", "moveRight"},
                    {"key.14.focus", String.valueOf(0)},

                    {"key.15.keyCode", String.valueOf(KeyEvent.VK_UP)},
                    {"key.15.modifiers", String.valueOf(ActionEvent.CTRL_MASK)},
                    {"key.15.command", "moveUp"},
                    {"key.15.focus", String.valueOf(0)},

                    {"key.16.keyCode", String.valueOf(KeyEvent.VK_DOWN)},
                    {"key.16.modifiers", String.valueOf(ActionEvent.CTRL_MASK)},
                    {"key.16.command", "moveDown"},
                    {"key.16.focus", String.valueOf(0)},

                    //delete
                    {"key.17.keyCode", String.valueOf(KeyEvent.VK_DELETE)},
                    {"key.17.modifiers", String.valueOf(0)},
                    {"key.17.command", "delete"},
                    {"key.17.focus", String.valueOf(0)},

                    //copy
                    {"key.18.keyCode", String.valueOf(KeyEvent.VK_C)},
                    {"key.18.modifiers", String.valueOf(ActionEvent.CTRL_MASK)},
                    {"key.18.command", "copy"},
                    {"key.18.focus", String.valueOf(0)},

                    //cut
                    {"key.19.keyCode", String.valueOf(KeyEvent.VK_X)},
                    {"key.19.modifiers", String.valueOf(ActionEvent.CTRL_MASK)},
                    {"key.19.command", "delete"},
                    {"key.19.focus", String.valueOf(0)},

                    //paste
                    {"key.20.keyCode", String.valueOf(KeyEvent.VK_V)},
                    {"key.20.modifiers", String.valueOf(ActionEvent.CTRL_MASK)},
                    {"key.20.command", "paste"},
                    {"key.20.focus", String.valueOf(0)},

                    //move done
                    {"key.21.keyCode", String.valueOf(KeyEvent.VK_CONTROL)},
                    {"key.21.modifiers", String.valueOf(0)},
                    {"key.21.command", "moveDone"},
                    {"key.21.focus", String.valueOf(0)},

                    //duplicate
                    {"key.22.keyCode", String.valueOf(KeyEvent.VK_D)},
                    {"key.22.modifiers", String.valueOf(ActionEvent.CTRL_MASK)},
                    {"key.22.command", "duplicate"},
                    {"key.22.focus", String.valueOf(0)},


                    //fit
                    {"key.23.keyCode", String.valueOf(KeyEvent.VK_F)},
                    {"key.23.modifiers", String.valueOf(ActionEvent.CTRL_MASK)},
                    {"key.23.command", "fit"},
                    {"key.23.focus", String.valueOf(0)},

                    //select all
                    {"key.24.keyCode", String.valueOf(KeyEvent.VK_A)},
                    {"key.24.modifiers", String.valueOf(ActionEvent.CTRL_MASK)},
                    {"key.24.command", "selectAll"},
                    {"key.24.focus", String.valueOf(0)},

                    //print
                    {"key.25.keyCode", String.valueOf(KeyEvent.VK_P)},
                    {"key.25.modifiers", String.valueOf(ActionEvent.CTRL_MASK)},
                    {"key.25.command", "print"},
                    {"key.25.focus", String.valueOf(0)},

                    //undo
                    {"key.26.keyCode", String.valueOf(KeyEvent.VK_Z)},
                    {"key.26.modifiers", String.valueOf(ActionEvent.CTRL_MASK)},
                    {"key.26.command", "undo"},
                    {"key.26.focus", String.valueOf(0)},


                    //change cell name
                    {"key.27.keyCode", String.valueOf(KeyEvent.VK_F2)},
                    {"key.27.modifiers", String.valueOf(0)},
                    {"key.27.command", "changeName"},
                    {"key.27.focus", String.valueOf(0)},

                    {"key.28.keyCode", String.valueOf(KeyEvent.VK_H)},
                    {"key.28.modifiers", String.valueOf(ActionEvent.CTRL_MASK)},
                    {"key.28.command", "width"},
                    {"key.28.focus", String.valueOf(0)},

                    {"key.29.keyCode", String.valueOf(KeyEvent.VK_E)},
                    {"key.29.modifiers", String.valueOf(ActionEvent.CTRL_MASK)},
                    {"key.29.command", "height"},
                    {"key.29.focus", String.valueOf(0)},

                    {"key.30.keyCode", String.valueOf(KeyEvent.VK_R)},
                    {"key.30.modifiers", String.valueOf(ActionEvent.CTRL_MASK)},
                    {"key.30.command", "alignRight"},
                    {"key.30.focus", String.valueOf(0)},

                    {"key.31.keyCode", String.valueOf(KeyEvent.VK_L)},
                    {"key.31.modifiers", String.valueOf(ActionEvent.CTRL_MASK)},
                    {"key.31.command", "alignLeft"},
                    {"key.31.focus", String.valueOf(0)},

                    {"key.32.keyCode", String.valueOf(KeyEvent.VK_N)},
                    {"key.32.modifiers", String.valueOf(ActionEvent.CTRL_MASK)},
                    {"key.32.command", "alignCenter"},
                    {"key.32.focus", String.valueOf(0)},

                    {"key.33.keyCode", String.valueOf(KeyEvent.VK_T)},
                    {"key.33.modifiers", String.valueOf(ActionEvent.CTRL_MASK)},
                    {"key.33.command", "alignTop"},
                    {"key.33.focus", String.valueOf(0)},

                    {"key.34.keyCode", String.valueOf(KeyEvent.VK_B)},
                    {"key.34.modifiers", String.valueOf(ActionEvent.CTRL_MASK)},
                    {"key.34.command", "alignBottom"},
                    {"key.34.focus", String.valueOf(0)},

                    //Edit
                    {"popup.shared.edit.text", ResourceManager.getInstance().getString("menu.edit")},
                    {"popup.viewSubmenu.text", ResourceManager.getInstance().getString("menu.view")},
                    {"popup.viewDetails.text", ResourceManager.getInstance().getString("menu.details") + ResourceManager.getInstance().getString("common.elipsis")},
                    {"popup.viewDetails.command", "viewDetails"},

                    {"popup.viewCommandSignature.text", ResourceManager.getInstance().getString("common.commandsignature") + ResourceManager.getInstance().getString("common.elipsis")},
                    {"popup.viewCommandSignature.command", "viewCommandSignature"},

                    {"logicview.extractmodule.text", ResourceManager.getInstance().getString("menu.exportModule")},
                    {"logicview.extractmodule.command", "extractModule"},

                    {"logicview.extractandcleanmodule.text", ResourceManager.getInstance().getString("menu.exportAndCleanModule")},
                    {"logicview.extractandcleanmodule.command", "extractAndCleanModule"},

                    {"logicview.setDefaultElement.text", ResourceManager.getInstance().getString("menu.setDefaultElement")},
                    {"logicview.setDefaultElement.command", "setDefElement"},

                    {"popup.blockDebug.text", "Display Block Info"},
                    {"popup.blockDebug.command", "testDebugBlockInfo"},

                    {"popup.viewLogic.text", ResourceManager.getInstance().getString("common.logic")},
                    {"popup.viewLogic.command", "viewLogic"},

                    {"popup.sendCommand.text", ResourceManager.getInstance().getString("menu.commands")},
                    {"popup.sendCommand.command", "sendCommand"},

                    {"popup.changeName.text", ResourceManager.getInstance().getString("menu.rename")},
                    {"popup.changeName.command", "changeName"},
                    {"popup.changeName.accelerator", KeyStroke.getKeyStroke(ResourceManager.getInstance().getString("menu.rename.accelerator"))},

                    {"popup.exposeSubmenu.text", ResourceManager.getInstance().getString("menu.exposePorts") + " " + ResourceManager.getInstance().getString("menu.exposePortsForConnection")},
                    {"popup.exposeSubmenu.command", "exposePorts"},

                    {"popup.clonePorts.text", ResourceManager.getInstance().getString("menu.cloneports")},
                    {"popup.clonePorts.command", "clonePorts"},

                    {"popup.shared.edit.copy.text", ResourceManager.getInstance().getString("menu.copy")},
                    {"popup.shared.edit.copy.tooltip", ResourceManager.getInstance().getString("menu.copy")},
                    {"popup.shared.edit.copy.icon", "img/copy.gif"},
                    {"popup.shared.edit.copy.command", "copy"},
                    {"popup.shared.edit.copy.accelerator", KeyStroke.getKeyStroke(ResourceManager.getInstance().getString("menu.copy.accelerator"))},

                    {"popup.shared.edit.paste.text", ResourceManager.getInstance().getString("menu.paste")},
                    {"popup.shared.edit.paste.tooltip", ResourceManager.getInstance().getString("menu.paste")},
                    {"popup.shared.edit.paste.icon", "img/paste.gif"},
                    {"popup.shared.edit.paste.command", "paste"},
                    {"popup.shared.edit.paste.accelerator", KeyStroke.getKeyStroke(ResourceManager.getInstance().getString("menu.paste.accelerator"))},

                    {"popup.shared.edit.duplicate.text", ResourceManager.getInstance().getString("menu.duplicate")},
                    {"popup.shared.edit.duplicate.command", "duplicate"},
                    {"popup.shared.edit.duplicate.icon", "img/copy.gif"},
                    {"popup.shared.edit.duplicate.accelerator", KeyStroke.getKeyStroke(ResourceManager.getInstance().getString("menu.duplicate.accelerator"))},

                    {"popup.alignSubmenu.text", ResourceManager.getInstance().getString("menu.align")},

                    {"popup.shared.edit.alignRight.text", ResourceManager.getInstance().getString("menu.alignRight")},
                    {"popup.shared.edit.alignRight.command", "alignRight"},
                    {"popup.shared.edit.alignRight.icon", "img/rightalign.gif"},
                    {"popup.shared.edit.alignRight.accelerator", KeyResource.getKeyStroke("menu.alignRight.accelerator")},

                    {"popup.shared.edit.alignLeft.text", ResourceManager.getInstance().getString("menu.alignLeft")},
                    {"popup.shared.edit.alignLeft.command", "alignLeft"},
                    {"popup.shared.edit.alignLeft.icon", "img/leftalign.gif"},
                    {"popup.shared.edit.alignLeft.accelerator", KeyResource.getKeyStroke("menu.alignLeft.accelerator")},

                    {"popup.shared.edit.alignCenter.text", ResourceManager.getInstance().getString("menu.alignCenter")},
                    {"popup.shared.edit.alignCenter.command", "alignCenter"},
                    {"popup.shared.edit.alignCenter.icon", "img/centeralign.gif"},
                    {"popup.shared.edit.alignCenter.accelerator", KeyResource.getKeyStroke("menu.alignCenter.accelerator")},

                    {"popup.shared.edit.alignTop.text", ResourceManager.getInstance().getString("menu.alignTop")},
                    {"popup.shared.edit.alignTop.command", "alignTop"},
                    {"popup.shared.edit.alignTop.icon", "img/topalign.gif"},
                    {"popup.shared.edit.alignTop.accelerator", KeyResource.getKeyStroke("menu.alignTop.accelerator")},

                    {"popup.shared.edit.alignBottom.text", ResourceManager.getInstance().getString("menu.alignBottom")},
                    {"popup.shared.edit.alignBottom.command", "alignBottom"},
                    {"popup.shared.edit.alignBottom.icon", "img/bottomalign.gif"},
                    {"popup.shared.edit.alignBottom.accelerator", KeyResource.getKeyStroke("menu.alignBottom.accelerator")},

                    {"popup.shared.edit.delete.text", ResourceManager.getInstance().getString("menu.delete")},
                    {"popup.shared.edit.delete.icon", "img/cut.gif"},
                    {"popup.shared.edit.delete.command", "delete"},
                    {"popup.shared.edit.delete.accelerator", KeyStroke.getKeyStroke(ResourceManager.getInstance().getString("menu.delete.accelerator"))},

                    {"popup.shared.edit.text.text", "Label"},
                    {"popup.shared.edit.text.mnemonic", "l"},
                    {"popup.shared.edit.text.command", "editText"},

                    {"popup.graph.zoom.text", ResourceManager.getInstance().getString("toolbar.zoom")},

                    //fit menu
                    {"popup.graph.zoom.fitInWindow.text", ResourceManager.getInstance().getString("toolbar.fitToWindow")},
                    {"popup.graph.zoom.fitInWindow.tooltip", ResourceManager.getInstance().getString("toolbar.fitToWindow")},
                    {"popup.graph.zoom.fitInWindow.icon", "img/fitToWindow.png"},
                    {"popup.graph.zoom.fitInWindow.command", "fit"},
                    {"popup.graph.zoom.fitInWindow.accelerator", KeyStroke.getKeyStroke(KeyEvent.VK_F, ActionEvent.CTRL_MASK)},

                    {"popup.graph.zoom.zoomIn.text", ResourceManager.getInstance().getString("toolbar.zoom.zoomIn")},
                    {"popup.graph.zoom.zoomIn.tooltip", ResourceManager.getInstance().getString("toolbar.zoom.zoomIn")},
                    {"popup.graph.zoom.zoomIn.icon", "img/zoomIn.gif"},
                    {"popup.graph.zoom.zoomIn.command", "in"},

                    {"popup.graph.zoom.zoomOut.text", ResourceManager.getInstance().getString("toolbar.zoom.zoomOut")},
                    {"popup.graph.zoom.zoomOut.tooltip", ResourceManager.getInstance().getString("toolbar.zoom.zoomOut")},
                    {"popup.graph.zoom.zoomOut.icon", "img/zoomOut.gif"},
                    {"popup.graph.zoom.zoomOut.command", "out"},

                    {"popup.graph.zoom.fitInWindowMenu.icon", "img/fitToWindowMenu.png"},

                    {"popup.graph.zoom.fitToWidth.text", ResourceManager.getInstance().getString("toolbar.fitToWidth")},
                    {"popup.graph.zoom.fitToWidth.tooltip", ResourceManager.getInstance().getString("toolbar.fitToWidth")},
                    {"popup.graph.zoom.fitToWidth.icon", "img/fitInWidth.png"},
                    {"popup.graph.zoom.fitToWidth.command", "width"},
                    {"popup.graph.zoom.fitToWidth.accelerator", KeyStroke.getKeyStroke(KeyEvent.VK_H, ActionEvent.CTRL_MASK)},

                    {"popup.graph.zoom.fitToHeight.text", ResourceManager.getInstance().getString("toolbar.fitToHeight")},
                    {"popup.graph.zoom.fitToHeight.tooltip", ResourceManager.getInstance().getString("toolbar.fitToHeight")},
                    {"popup.graph.zoom.fitToHeight.icon", "img/fitInHeight.png"},
                    {"popup.graph.zoom.fitToHeight.command", "height"},
                    {"popup.graph.zoom.fitToHeight.accelerator", KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.CTRL_MASK)},

                    {"popup.graph.zoom.25.text", "25%"},
                    {"popup.graph.zoom.25.mnemonic", "2"},
                    {"popup.graph.zoom.25.group", "zoom"},
                    {"popup.graph.zoom.25.command", "zoom.25"},

                    {"popup.graph.zoom.50.text", "50%"},
                    {"popup.graph.zoom.50.mnemonic", "5"},
                    {"popup.graph.zoom.50.group", "zoom"},
                    {"popup.graph.zoom.50.command", "zoom.50"},

                    {"popup.graph.zoom.100.text", "100%"},
                    {"popup.graph.zoom.100.mnemonic", "1"},
                    {"popup.graph.zoom.100.group", "zoom"},
                    {"popup.graph.zoom.100.command", "zoom.100"},

                    {"popup.graph.zoom.200.text", "200%"},
                    {"popup.graph.zoom.200.mnemonic", "0"},
                    {"popup.graph.zoom.200.group", "zoom"},
                    {"popup.graph.zoom.200.command", "zoom.200"},

                    {"popup.graph.zoom.400.text", "400%"},
                    {"popup.graph.zoom.400.mnemonic", "4"},
                    {"popup.graph.zoom.400.group", "zoom"},
                    {"popup.graph.zoom.400.command", "zoom.400"},

                    {"popup.graph.zoom.customZoom.text", ResourceManager.getInstance().getString("lct.customzoom")},
                    {"popup.graph.zoom.customZoom.group", "zoom"},
                    {"popup.graph.zoom.customZoom.command", "zoomCustom"},

                    {"popup.jcedge.hide.text", ResourceManager.getInstance().getString("lct.hide")},
                    {"popup.jcedge.hide.command", "hideSelectedEdge"},

                    {"popup.jcedge.unhide.text", ResourceManager.getInstance().getString("lct.unhide")},
                    {"popup.jcedge.unhide.command", "unhideSelectedEdge"},


            };

            // replace missing values so lookups never return null
            for (int i = 0; i  < contents.length; i++) {

                // Every key in the literal is a String literal, so this cast succeeds for all
                // rows. The key is read only to name the offending row in the log message.
                final String key    = (String) contents[i][0];
                // Values have mixed types: most are String, but every accelerator row holds a
                // KeyStroke object created while the literal was evaluated.
                final Object value = contents[i][1];

                // A value is null only when the expression that produced it returned null.
                // KeyStroke.getKeyStroke(String) is one such case, returning null for a null or
                // unparseable description, and several accelerator rows are built that way. String
                // literals and String.valueOf results are never null. A concatenated value such as
                // popup.viewDetails.text is never null either: a null part would show up as the
                // text null inside the string instead.
                if (value == null){
                    // Logs at error level with the key and then carries on, so one bad row does
                    // not stop the build. Each null row yields its own log line every time the
                    // table is rebuilt after a clear.
                    LOGGER.error("TomahawkBundle.value is null for key: " + key);
                    // Patches the row in place inside the same array that is about to be cached,
                    // so later lookups of this key get an empty string. For an accelerator row,
                    // the slot then holds a String rather than a KeyStroke.
                    contents[i][1] = "";
                }

            }
            // Assigned only after the loop has visited every row, so the cached array never holds
            // a null value. A cache hit therefore returns already patched rows without running the
            // check again.
            globalContents = contents;

            // Returns the freshly built array, which is the same object now held in
            // globalContents.
            return contents;
        }

        // Cache hit: no ResourceManager, KeyStroke, KeyResource or ViewUtils call runs, and the
        // null patching is not repeated.
        return globalContents;
    }

    /**
     * Drops the cached table so the next getContents call rebuilds it, which picks up changed
     * localized strings, accelerator descriptions or the ModuleBuilder property. Arrays already
     * handed out keep their old rows, because only the field is reset and the array itself is left
     * untouched. Only calls made after this one receive a new build.
     */
    public void clearTomahawkReferences() {
        // Setting the field to null is the whole reset; nothing else in the class changes, and the
        // logger stays as it is.
        globalContents = null;
    }
}
