/*
 * Static helpers that tests chain to drive the Advanced tab as a user would. newSystem and
 * saveAndOpen rebuild the system and return panel(), which flags the controller as advanced,
 * refreshes the tab and brings it to the front; select, add, edit, apply, type, value and modify
 * then act on that returned panel. Swing state is touched inside onEdt, and actions that may raise
 * dialogs run under AnsweredDialogs or on a later future so the test thread is never stuck. Sheet
 * cells are found by scanning showing tables for a DataType with the wanted property id in the
 * value column.
 */
package com.rennovio.cct.ui.view.tabs.advanced;

import static com.rennovio.cct.ui.TestWindows.find;
import static com.rennovio.cct.ui.TestWindows.findAll;
import static com.rennovio.cct.ui.TestWindows.onEdt;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.NewSystems;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.TestWindows.AnsweredDialogs;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeFolder;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Test helper: the Advanced tab of the main window for a system made with File > New (its
 * controller an advanced one, as defining its hardware records it), and what a user does in it:
 * select a node of its tree, add an object to a folder, Edit and Apply an object's sheet, edit a
 * value of the sheet; and Save As and Open of the system.
 */
public final class AdvancedPanels {

	/** The column of the sheets' values. */
	private static final int VALUE_COLUMN = 2;

	/**
	 * No instances; only the static helpers are used.
	 */
	private AdvancedPanels() {
	}

	/** Makes the system with File > New (NewSystems.make) and gives its Advanced tab. */
	public static AdvancedPanel newSystem() throws Exception {
		StartedApplication.start();
		NewSystems.make("Plant AHU");
		return panel();
	}

	/**
	 * Makes the system with File > New, adds an object to the folder, selects the object (of the
	 * class) and presses Edit of its sheet; gives the Advanced tab.
	 */
	public static AdvancedPanel editNew(SystemNodeFolder folder, int classId) throws Exception {
		AdvancedPanel panel = newSystem();
		add(panel, folder);
		select(panel, node -> node.isClass(classId));
		edit(panel);
		return panel;
	}

	/** Save As and File > Open (NewSystems.saveAndOpen); gives the Advanced tab of the opened system. */
	public static AdvancedPanel saveAndOpen() throws Exception {
		NewSystems.saveAndOpen("Plant AHU.caf");
		return panel();
	}

	/** The main window's Advanced tab, built for the open system (an advanced controller). */
	public static AdvancedPanel panel() throws Exception {
		// The flag is set before refreshUI, so the tree and sheets are built for an advanced
		// controller.
		CCTContext.getContext().getSystem().getSystemInfo().setAdvancedController(true);
		// A one-element array lets the event-thread lambda hand the panel back.
		AdvancedPanel[] panel = new AdvancedPanel[1];
		onEdt(() -> {
			panel[0] = find(CCTApplication.getFrame(), AdvancedPanel.class);
			panel[0].refreshUI();
			// the user's click on the tab
			for (Container tab = panel[0]; tab.getParent() != null; tab = tab.getParent()) {
				if (tab.getParent() instanceof JTabbedPane) {
					((JTabbedPane) tab.getParent()).setSelectedComponent(tab);
				}
			}
		});
		return panel[0];
	}

	/** Selects the first node of the tab's tree that passes the test; its details show. */
	public static void select(AdvancedPanel panel, Predicate<SystemNode> test) throws Exception {
		onEdt(() -> {
			JTree tree = find(find(panel, AdvancedPanelTree.class), JTree.class);
			TreePath path = pathTo(tree.getModel(), test);
			// Fails here with a clear message instead of passing a null path to the tree.
			if (path == null) {
				throw new AssertionError("no such node in the advanced tree");
			}
			// Clearing first makes sure the selection always changes, so selection listeners fire
			// even when the node was already selected.
			tree.clearSelection();
			tree.setSelectionPath(path);
		});
	}

	/** Add on the folder (its context menu's action): the database creates the folder's object. */
	public static void add(AdvancedPanel panel, SystemNodeFolder folder) throws Exception {
		select(panel, node -> node.isFolderType(folder));
		JTree tree = find(find(panel, AdvancedPanelTree.class), JTree.class);
		Action add = null;
		// The add action is found by its class's simple name among the tree's action-map entries;
		// if several match, the last one wins.
		for (Object key : tree.getActionMap().keys()) {
			if (tree.getActionMap().get(key).getClass().getSimpleName().equals("AddAdvancedNodeAction")) {
				add = tree.getActionMap().get(key);
			}
		}
		// Copied to an effectively final local for the lambda.
		Action action = add;
		AnsweredDialogs.run(() -> {
			// invokeAndWait runs the action on the event thread and returns once it finishes; a
			// dialog it shows is answered with OK.
			SwingUtilities.invokeAndWait(() -> action.actionPerformed(new ActionEvent(tree, 0, "add")));
			return null;
		}).answering(DialogOption.OK);
	}

	/** Edit of the sheet shown (no dialog may show). */
	public static void edit(AdvancedPanel panel) throws Exception {
		click(panel, "menu.edit");
	}

	/** Apply of the sheet shown (no dialog may show: an invalid value or a failed write fails the test). */
	public static void apply(AdvancedPanel panel) throws Exception {
		click(panel, "menu.apply");
	}

	/**
	 * Finds the first showing button whose text is the label for the key, so copies of the button
	 * in hidden tabs or sheets are skipped; answering() is given no options.
	 */
	private static void click(AdvancedPanel panel, String key) throws Exception {
		String label = ResourceManager.getInstance().getString(key);
		AnsweredDialogs.run(() -> {
			SwingUtilities.invokeAndWait(() -> find(panel, AbstractButton.class,
					b -> label.equals(b.getText()) && b.isShowing()).doClick());
			return null;
		}).answering();
	}

	/** The value (data type) of the property in the sheet shown. */
	public static DataType value(Container sheet, int property) throws Exception {
		DataType[] value = new DataType[1];
		onEdt(() -> {
			JTable table = table(sheet, property);
			// The row has already been found by a DataType in this column, so the cast holds.
			value[0] = (DataType) table.getValueAt(row(table, property), VALUE_COLUMN);
		});
		return value[0];
	}

	/** Types the text into the value of the property in the sheet shown, through the cell's editor. */
	public static void type(Container sheet, int property, String text) throws Exception {
		onEdt(() -> {
			JTable table = table(sheet, property);
			// editCellAt starts the cell's editor, and stopCellEditing commits the text through
			// the editor's own conversion, as leaving the cell after typing would.
			table.editCellAt(row(table, property), VALUE_COLUMN);
			((JTextComponent) table.getEditorComponent()).setText(text);
			table.getCellEditor().stopCellEditing();
		});
	}

	/**
	 * Presses the button of the list's value in the sheet shown (Add data, Modify data): it opens the
	 * list's view, a modal dialog; the future ends when the view has closed.
	 */
	public static CompletableFuture<Void> modify(Container sheet, int property) throws Exception {
		AbstractButton[] button = new AbstractButton[1];
		onEdt(() -> {
			JTable table = table(sheet, property);
			table.editCellAt(row(table, property), VALUE_COLUMN);
			// Starting the edit builds the editor component, and its first button is the one that
			// opens the list's view.
			button[0] = find((Container) table.getEditorComponent(), AbstractButton.class);
		});
		// The click opens a modal dialog and would not return until it closes, so it runs later on
		// a future, leaving the test thread free to work in the view.
		return TestWindows.later(button[0]::doClick);
	}

	private static JTable table(Container sheet, int property) {
		// Candidates are showing tables with more columns than the value column's index; the first
		// one holding the property is used.
		for (JTable table : findAll(sheet, JTable.class, t -> t.isShowing() && t.getColumnCount() > VALUE_COLUMN)) {
			// row gives -1 when the property is not in the table.
			if (row(table, property) >= 0) {
				return table;
			}
		}
		throw new AssertionError("no value of property " + property + " shows");
	}

	private static int row(JTable table, int property) {
		for (int row = 0; row < table.getRowCount(); row++) {
			Object value = table.getValueAt(row, VALUE_COLUMN);
			if (value instanceof DataType && ((DataType) value).getPropertyId() == property) {
				return row;
			}
		}
		return -1;
	}

	/** The path to the first node of the tree that passes the test, or null. */
	public static TreePath pathTo(TreeModel model, Predicate<SystemNode> test) {
		// path collects the nodes from the root down during the depth-first search and becomes the
		// TreePath on success.
		List<Object> path = new ArrayList<Object>();
		return search(model, model.getRoot(), test, path) ? new TreePath(path.toArray()) : null;
	}

	private static boolean search(TreeModel model, Object node, Predicate<SystemNode> test, List<Object> path) {
		// Pre-order search: a node is pushed, tested, then its children are searched; on a dead
		// end it is popped, so path always holds the route from the root to the current node.
		// Nodes that are not SystemNode are never matched, but their children are still searched.
		path.add(node);
		if (node instanceof SystemNode && test.test((SystemNode) node)) {
			return true;
		}
		for (int i = 0; i < model.getChildCount(node); i++) {
			if (search(model, model.getChild(node, i), test, path)) {
				return true;
			}
		}
		path.remove(path.size() - 1);
		return false;
	}
}
