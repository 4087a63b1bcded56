/*
 * Drives the program's own New, Hardware definition, Save As, Open and Insert-logic actions
 * through their windows, as a user would, for tests that need a system made that way. Each action
 * runs later on the event thread through TestWindows.later, because it opens modal dialogs. The
 * test thread then waits for each window, fills or clicks it inside onEdt, presses buttons by
 * their localized text from text(), and finally awaits the action's future. waitForTree, click and
 * row work together: the wizard's tree is polled until the row shows, then a mouse press is sent
 * at that row's bounds.
 */
package com.rennovio.cct.ui;

import static com.rennovio.cct.ui.TestWindows.find;
import static com.rennovio.cct.ui.TestWindows.later;
import static com.rennovio.cct.ui.TestWindows.onEdt;
import static com.rennovio.cct.ui.TestWindows.waitFor;

import com.rennovio.cct.dataaccess.jdbcService.cache.ReleaseModeCache;
import com.rennovio.cct.dataaccess.jdbcService.data.SystemTreeConfiguration;
import com.rennovio.cct.dataaccess.packages.ReleaseModePackageInfo;
import com.rennovio.cct.ui.TestWindows.AnsweredDialogs;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.component.dialogs.definehardware.DefineHardwareDialog;
import com.rennovio.cct.ui.component.dialogs.newSystem.NewSystemDlg;
import com.rennovio.cct.ui.component.dialogs.newSystem.NewSystemRmpModelDlg;
import com.rennovio.cct.ui.component.menu.file.NewAction;
import com.rennovio.cct.ui.component.menu.file.SaveAsAction;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.component.menu.operation.HardwareDefinitionCommand;
import com.rennovio.cct.ui.component.tree.WizardSystemSelectionTree;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.view.tabs.logicview.LogicLaunchWizardAction;
import com.rennovio.cct.ui.wizard.DefaultFrameWizardContainer;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Test helper: a system made as a user makes it, with File > New on the shipped library (the
 * current release mode, system type AHU / Variable Volume, the wizard adding Return Fan and
 * Occupancy Scheduling), its hardware made by Hardware definition, and its Save As and Open.
 */
public final class NewSystems {

	private NewSystems() {
	}

	/** Makes the system with File > New (a system made before is left without saving). */
	public static void make(String name) throws Exception {
		// Before File > New runs, an earlier system is marked as neither new nor needing a save.
		if (CCTContext.getContext().hasSystem()) {
			CCTContext.getContext().getSystem().setNew(false);
			CCTContext.getContext().getSystem().setSaveRequired(false);
		}
		// The action future is handed to every later wait, so a failure inside NewAction ends the
		// wait with that failure instead of a timeout.
		CompletableFuture<Void> action = later(() -> new NewAction().actionPerformed(new ActionEvent(name, 0, "menu")));
		GenericDialog dialog = newSystemDialog(action);
		onEdt(() -> {
			find(dialog, JTextField.class).setText(name);
			// The dialog's combo boxes come in component-tree order: the first is taken as the
			// system type, the second as its configuration. Either select throws an AssertionError
			// when no item matches.
			List<JComboBox<?>> boxes = combos(dialog);
			select(boxes.get(0), c -> "AHU".equals(c.getSystemNavTreeName()));
			select(boxes.get(1), c -> "Variable Volume".equals(c.getConfigurationName()));
		});
		// The future press returns is not kept; the New action's own future covers the whole run
		// up to the wizard's Finish.
		TestWindows.press(dialog, text("menu.ok"));
		// The 30 s form of waitFor is used, since the New action is still running when the wizard
		// shows.
		DefaultFrameWizardContainer wizard = waitFor(DefaultFrameWizardContainer.class, w -> true, action);
		click(wizard, "Return Fan");
		TestWindows.press(wizard, text("menu.next"));
		// The next page's tree is built after Next, so the row is awaited before it is clicked.
		waitForTree(wizard, "Occupancy Scheduling");
		click(wizard, "Occupancy Scheduling");
		TestWindows.press(wizard, text("menu.finish"));
		TestWindows.await(action);
	}

	/**
	 * Tool bar > Hardware definition, closed again: the hardware the dialog makes for a new system
	 * (its system type's default controller, as the licence leaves it).
	 */
	public static void defineHardware() throws Exception {
		// The tool bar button is found by the command class behind its action, not by its text.
		CompletableFuture<Void> action = later(
				() -> TestWindows.buttonFor(CCTApplication.getFrame(), HardwareDefinitionCommand.class).doClick());
		// The dialog is closed only after it is found showing, so the hardware the dialog makes on
		// opening is in place when the action ends.
		DefineHardwareDialog dialog = waitFor(DefineHardwareDialog.class, d -> true, action);
		onEdt(() -> TestWindows.button(dialog, text("menu.close")).doClick());
		TestWindows.await(action);
	}

	/** File > Save As into a new temporary folder under the file name; gives the file. */
	public static Path saveAs(String fileName) throws Exception {
		// Each call makes a new temporary folder, so repeated saves under one file name never meet
		// an existing file.
		Path file = Files.createTempDirectory("cct-new").resolve(fileName);
		// choosing returns once the file chooser has been approved, while the Save As action may
		// still be running.
		CompletableFuture<Void> action = TestWindows.choosing(
				() -> new SaveAsAction().actionPerformed(new ActionEvent(fileName, 0, "menu")), file.toFile());
		// The wait runs on a thread of its own so that any modal message the save shows is
		// answered with OK instead of blocking the test.
		AnsweredDialogs.run(() -> {
			TestWindows.await(action);
			return null;
		}).answering(DialogOption.OK);
		return file;
	}

	/** Save As, then File > Open of the saved file; gives the file. */
	public static Path saveAndOpen(String fileName) throws Exception {
		// The file path is passed on to openFile, which opens it through File > Open.
		Path file = saveAs(fileName);
		StartedApplication.openFile(file);
		return file;
	}

	/** The create wizard on the node (Insert logic): one of each named palette row, then Finish. */
	public static void insert(SystemNode destination, String... names) throws Exception {
		// The action gets the destination node through a supplier, and it is started with a null
		// event.
		CompletableFuture<Void> action = later(
				() -> new LogicLaunchWizardAction(() -> Optional.of(destination)).actionPerformed(null));
		DefaultFrameWizardContainer wizard = waitFor(DefaultFrameWizardContainer.class, w -> true, action);
		onEdt(() -> {
			// Only a table that is showing is taken, since the wizard may hold tables on pages not
			// shown.
			JTable palette = find(wizard, JTable.class, t -> t.isShowing());
			for (int row = 0; row < palette.getRowCount(); row++) {
				// Column 1 holds the row's name; a given name that matches no row is silently
				// ignored, and a name given twice still sets 1.
				if (Arrays.asList(names).contains(palette.getValueAt(row, 1))) {
					// Column 0 takes the count of that row to insert, here always 1.
					palette.setValueAt(1, row, 0);
				}
			}
		});
		TestWindows.press(wizard, text("menu.finish"));
		TestWindows.await(action);
	}

	/** The New System dialog, after the release mode and model dialog (the current release mode kept). */
	public static GenericDialog newSystemDialog(CompletableFuture<Void> action) throws Exception {
		// The first dialog is told apart from other generic dialogs by the model panel it holds.
		GenericDialog model = waitFor(GenericDialog.class, d -> find(d, NewSystemRmpModelDlg.class) != null, action);
		// The name is read on the test thread, before the event-thread step that compares it with
		// each item.
		String current = ReleaseModeCache.getInstance().getCurrentReleaseModeName();
		onEdt(() -> {
			JComboBox<?> modes = find(model, JComboBox.class);
			for (int i = 0; i < modes.getItemCount(); i++) {
				// Every item is taken as a package info; if no item's name matches, the box keeps
				// the selection it opened with.
				if (current.equals(((ReleaseModePackageInfo) modes.getItemAt(i)).getName())) {
					modes.setSelectedIndex(i);
				}
			}
		});
		// Pressing OK opens the second dialog, so the wait below uses the same action future.
		TestWindows.press(model, text("menu.ok"));
		return waitFor(GenericDialog.class, d -> find(d, NewSystemDlg.class) != null, action);
	}

	/**
	 * findAll gives a list of the raw JComboBox type, so the cast goes through List<?> to reach
	 * List<JComboBox<?>>. The list is in component-tree order.
	 */
	@SuppressWarnings("unchecked")
	public static List<JComboBox<?>> combos(GenericDialog dialog) {
		return (List<JComboBox<?>>) (List<?>) TestWindows.findAll(dialog, JComboBox.class, c -> true);
	}

	/**
	 * Selects the first item the test accepts and stops there; every item is cast to
	 * SystemTreeConfiguration first.
	 */
	public static void select(JComboBox<?> box, Predicate<SystemTreeConfiguration> test) {
		for (int i = 0; i < box.getItemCount(); i++) {
			if (test.test((SystemTreeConfiguration) box.getItemAt(i))) {
				box.setSelectedIndex(i);
				return;
			}
		}
		// Reached only when no item passed the test, and also when the box is empty.
		throw new AssertionError("nothing to select in " + box);
	}

	/** Waits until the wizard's showing selection tree has a row with the label. */
	public static WizardSystemSelectionTree waitForTree(DefaultFrameWizardContainer wizard, String label) throws Exception {
		// 400 tries with 50 ms pauses give about 20 s before the AssertionError below.
		for (int i = 0; i < 400; i++) {
			WizardSystemSelectionTree[] tree = new WizardSystemSelectionTree[1];
			// The one-element array carries the result out of the event-thread lambda; the search
			// runs there because it reads Swing components.
			onEdt(() -> tree[0] = find(wizard, WizardSystemSelectionTree.class, t -> t.isShowing() && row(t, label) >= 0));
			if (tree[0] != null) {
				return tree[0];
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no selection tree row " + label);
	}

	/** The user's click on the row's check box. */
	public static void click(DefaultFrameWizardContainer wizard, String label) throws Exception {
		// Waiting first makes sure the row exists, so row() below does not give -1.
		WizardSystemSelectionTree tree = waitForTree(wizard, label);
		onEdt(() -> {
			// The press is aimed 5 px right of the row's left edge, at its vertical middle: bounds
			// at x 20, y 40, height 18 give the point (25, 49). Only a button-1 press is
			// dispatched, with no release.
			Rectangle bounds = tree.getRowBounds(row(tree, label));
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					InputEvent.BUTTON1_DOWN_MASK, bounds.x + 5, bounds.y + bounds.height / 2, 1, false, MouseEvent.BUTTON1));
		});
	}

	/**
	 * Gives the index of the first visible row whose last path element prints as the label, or -1
	 * when none does; rows under collapsed nodes are not counted.
	 */
	public static int row(WizardSystemSelectionTree tree, String label) {
		for (int i = 0; i < tree.getRowCount(); i++) {
			if (label.equals(String.valueOf(tree.getPathForRow(i).getLastPathComponent()))) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Button texts are looked up through the resources, so the helpers follow the locale the
	 * program applied.
	 */
	private static String text(String key) {
		return ResourceManager.getInstance().getString(key);
	}
}
