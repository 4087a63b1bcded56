/*
 * Tests run in a fixed order and share state. Test 1 adds the "Plant Room" perspective that tests
 * 2 and 4 find by name, and test 2 imports a copy of it. openManager opens Manage Perspectives off
 * the event thread, and the helpers drive its tree: plant and child find nodes, select sets the
 * selection, add clicks the add menus, press fires whatever a key is bound to, and shape renders a
 * subtree as nested names so one assertion covers its structure. close presses Close and waits for
 * the manager's future.
 */
package com.rennovio.cct.ui.component.menu.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.component.dialogs.perspective.action.AddPerspectiveAction;
import com.rennovio.cct.ui.component.dialogs.perspective.action.ExportPerspectiveAction;
import com.rennovio.cct.ui.component.dialogs.perspective.action.ImportPerspectiveAction;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.perspective.PComponent;
import com.rennovio.cct.ui.perspective.PContainerType;
import com.rennovio.cct.ui.perspective.PSystemConfiguration;
import com.rennovio.cct.ui.perspective.PWidgetType;
import com.rennovio.cct.ui.perspective.Perspective;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;

/**
 * Settings > Manage perspectives (add, export, import: perspective files under
 * application.perspectives.path, each shown in the dialog's tree; cut, copy, paste and delete in
 * the tree) and Settings > Perspective (switching the active perspective).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PerspectivesMenuTest {

	/**
	 * Name of the added perspective, and also of its file, Plant Room.pml.
	 */
	private static final String NAME = "Plant Room";

	@BeforeAll
	static void start() throws Exception {
		StartedApplication.session();
		// What the main window does at start: the default views and the stored perspectives.
		ServiceFactory.getInstance().getPerspectiveService().initialize();
	}

	@Test
	@Order(1)
	@Timeout(60)
	void addedPerspectiveIsSavedToItsFile() throws Exception {
		CompletableFuture<Void> manager = openManager();
		GenericDialog dialog = TestWindows.waitFor(GenericDialog.class, manager);

		// Add opens a JOptionPane input, so it runs later while the test fills in the name.
		CompletableFuture<Void> add = TestWindows.later(() -> button(dialog, AddPerspectiveAction.class).doClick());
		JDialog input = TestWindows.waitForDialogWith(JOptionPane.class, add);
		TestWindows.onEdt(() -> {
			TestWindows.find(input, JTextField.class).setText(NAME);
			// The OK label comes from UIManager, so it matches the look and feel's own text.
			TestWindows.button(input, javax.swing.UIManager.getString("OptionPane.okButtonText")).doClick();
		});
		TestWindows.await(add);

		File file = new File(System.getProperty("application.perspectives.path"), NAME + ".pml");
		assertTrue(file.isFile());
		// Loading the written file back checks its content, not only that the file exists.
		assertEquals(NAME, ServiceFactory.getInstance().getPerspectiveService().load(file).getName());
		assertTrue(perspectives().stream().anyMatch(p -> NAME.equals(p.getName())));
		// The dialog's tree shows it at once.
		TestWindows.onEdt(() -> assertNotNull(plant(dialog)));
		close(dialog, manager);
	}

	@Test
	@Order(2)
	@Timeout(60)
	void exportedPerspectiveIsImportedAsACopy() throws Exception {
		File folder = Files.createTempDirectory("exported").toFile();
		// The count is taken before import, so exactly one new perspective is expected after it.
		int before = perspectives().size();
		CompletableFuture<Void> manager = openManager();
		GenericDialog dialog = TestWindows.waitFor(GenericDialog.class, manager);
		// Export acts on the selected node, so Plant Room is selected first.
		TestWindows.onEdt(() -> select(dialog, plant(dialog)));

		// Export: the name is given without extension, which is added.
		TestWindows.await(TestWindows.choosing(() -> button(dialog, ExportPerspectiveAction.class).doClick(),
				new File(folder, "shared")));
		File exported = new File(folder, "shared.pml");
		assertEquals(NAME, ServiceFactory.getInstance().getPerspectiveService().load(exported).getName());

		// Import: copied into the perspectives folder under the file's name, and listed.
		TestWindows.await(TestWindows.choosing(() -> button(dialog, ImportPerspectiveAction.class).doClick(),
				exported));
		assertTrue(new File(System.getProperty("application.perspectives.path"), "shared.pml").isFile());
		assertEquals(before + 1, perspectives().size());
		// The dialog's tree shows the copy at once, beside the perspective it was exported from.
		TestWindows.onEdt(() -> assertNotNull(child(root(dialog),
				p -> String.valueOf(((Perspective) p).getFilePath()).endsWith(File.separator + "shared.pml"))));
		close(dialog, manager);
	}

	@Test
	@Order(3)
	@Timeout(60)
	void choosingAPerspectiveInTheMenuMakesItActive() throws Exception {
		// Works on the context directly: a configuration with Classic View and a perspective whose
		// name holds a '/', with Classic View active.
		Perspective classic = (Perspective) AppContext.getDefault().get("Classic View");
		Perspective nested = new Perspective();
		nested.setName("Plant / Boilers");
		PSystemConfiguration configuration = new PSystemConfiguration();
		configuration.setAssociatedPerspectives(Arrays.asList(classic, nested));
		AppContext.getDefault().set("Active System Configuration", configuration);
		AppContext.getDefault().set("Active Perspective", classic);

		TestWindows.onEdt(() -> {
			SettingsMenu menu = new SettingsMenu();
			JMenu perspectiveMenu = menu.perspectiveMenu;
			// Calls the first menu listener's menuSelected as opening the menu would; the items
			// are looked up only after this call.
			perspectiveMenu.getMenuListeners()[0].menuSelected(new MenuEvent(perspectiveMenu));
			// A name with a '/' is listed in a folder of that name.
			JMenu folder = (JMenu) item(perspectiveMenu, "Plant");
			assertNotNull(folder);
			JMenuItem boilers = (JMenuItem) item(folder.getPopupMenu(), "Boilers");
			assertTrue(((AbstractButton) item(perspectiveMenu, classic.getName())).isSelected());

			// Clicking Boilers must make the nested perspective active, which is checked after the
			// event-thread block.
			boilers.doClick();
		});

		assertSame(nested, AppContext.getDefault().get("Active Perspective"));
	}

	/**
	 * In the tree of Manage Perspectives, the selected node's cut, copy, paste and delete (the
	 * keys of the dialog) of a container and a widget, each added through the dialog's menus.
	 */
	@Test
	@Order(4)
	@Timeout(60)
	void cutCopyPasteAndDeleteChangeTheTree() throws Exception {
		CompletableFuture<Void> manager = openManager();
		GenericDialog dialog = TestWindows.waitFor(GenericDialog.class, manager);
		// New nodes are named "New" text plus the type's name resource, so these strings are what
		// the tree shows.
		String tabs = text("common.new") + " " + PContainerType.TAB.getNameResource();
		String details = text("common.new") + " " + PWidgetType.DETAILS_PANEL.getNameResource();
		TestWindows.onEdt(() -> {
			DefaultMutableTreeNode plant = plant(dialog);
			select(dialog, plant);
			add(dialog, PContainerType.TAB.getNameResource());
			select(dialog, child(plant, c -> true));
			add(dialog, PWidgetType.DETAILS_PANEL.getNameResource());
			// Example: the shape is Plant Room[New Tab[New Details]] with the strings the
			// resources give.
			assertEquals(NAME + "[" + tabs + "[" + details + "]]", shape(plant));

			// The details widget is copied and pasted on the perspective, so a second details node
			// follows the tab and the original stays in place.
			select(dialog, child(child(plant, c -> true), c -> true));
			press(dialog, "menu.copy.accelerator");
			select(dialog, plant);
			press(dialog, "menu.paste.accelerator");
			assertEquals(NAME + "[" + tabs + "[" + details + "], " + details + "]", shape(plant));

			select(dialog, child(plant, c -> tabs.equals(c.getName())));
			// Cut removes the tab together with its details child.
			press(dialog, "menu.cut.accelerator");
			assertEquals(NAME + "[" + details + "]", shape(plant));
			select(dialog, plant);
			press(dialog, "menu.paste.accelerator");
			// Paste puts the tab back last, after the loose details node.
			assertEquals(NAME + "[" + details + ", " + tabs + "[" + details + "]]", shape(plant));
		});
		// Details is deleted first, then the tab; child finds only direct children, so the details
		// node under the tab is untouched, and each delete's confirmation is answered YES off the
		// event thread.
		for (String deleted : Arrays.asList(details, tabs)) {
			TestWindows.onEdt(() -> select(dialog, child(plant(dialog), c -> deleted.equals(c.getName()))));
			TestWindows.answer(DialogOption.YES, TestWindows.later(() -> press(dialog, "menu.delete.accelerator")));
		}
		// The perspective ends with no children, as test 1 left it.
		TestWindows.onEdt(() -> assertEquals(NAME, shape(plant(dialog))));
		close(dialog, manager);
	}

	/** The first node of the tree's perspectives named {@link #NAME}, or null. */
	private static DefaultMutableTreeNode plant(GenericDialog dialog) {
		// The root's children are the perspectives, and the first with this name is taken.
		return child(root(dialog), p -> NAME.equals(p.getName()));
	}

	private static DefaultMutableTreeNode root(GenericDialog dialog) {
		return (DefaultMutableTreeNode) TestWindows.find(dialog, JTree.class).getModel().getRoot();
	}

	/** The first child node of the node whose component passes the test, or null. */
	private static DefaultMutableTreeNode child(DefaultMutableTreeNode node, Predicate<PComponent> test) {
		// Only direct children are checked; a user object that is not a PComponent fails the cast.
		for (int i = 0; i < node.getChildCount(); i++) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);
			if (test.test((PComponent) child.getUserObject())) {
				return child;
			}
		}
		return null;
	}

	/** The names of the node's component and of its children's, as "name[child[grandchild], child]". */
	private static String shape(DefaultMutableTreeNode node) {
		List<String> children = new ArrayList<>();
		for (int i = 0; i < node.getChildCount(); i++) {
			children.add(shape((DefaultMutableTreeNode) node.getChildAt(i)));
		}
		String name = ((PComponent) node.getUserObject()).getName();
		// name + children uses List's toString, giving "[a, b]"; a leaf shows its name alone, so a
		// tree reads e.g. "A[B[C], C]".
		return children.isEmpty() ? name : name + children;
	}

	private static void select(GenericDialog dialog, DefaultMutableTreeNode node) {
		// The path runs from the root down to the node, which is what setSelectionPath needs.
		TestWindows.find(dialog, JTree.class).setSelectionPath(new TreePath(node.getPath()));
	}

	/** Clicks the item of the dialog's add container or add widget menu. */
	private static void add(GenericDialog dialog, String item) {
		// Every menu holding an item with this text gets it clicked, so two menus with the same
		// item would add twice.
		for (JMenu menu : TestWindows.findAll(dialog, JMenu.class, m -> item(m, item) != null)) {
			((JMenuItem) item(menu, item)).doClick();
		}
	}

	/**
	 * The key of the accelerator resource pressed in the tree: the tree binds no action to it, so
	 * Swing hands it on to the binding of an ancestor of the focused component.
	 */
	private static void press(GenericDialog dialog, String accelerator) {
		// Climbs from the tree through its parents and uses the first JComponent whose
		// ancestor-of-focused-component input map binds the stroke. That binding's action is
		// notified with a synthetic key press. If no ancestor binds it, the method throws
		// AssertionError naming the stroke.
		JTree tree = TestWindows.find(dialog, JTree.class);
		KeyStroke stroke = KeyStroke.getKeyStroke(text(accelerator));
		for (Container c = tree; c != null; c = c.getParent()) {
			Object name = c instanceof JComponent
					? ((JComponent) c).getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(stroke) : null;
			if (name != null) {
				SwingUtilities.notifyAction(((JComponent) c).getActionMap().get(name), stroke, new KeyEvent(tree,
						KeyEvent.KEY_PRESSED, 0, stroke.getModifiers(), stroke.getKeyCode(), KeyEvent.CHAR_UNDEFINED), c,
						stroke.getModifiers());
				return;
			}
		}
		throw new AssertionError("no binding of " + stroke);
	}

	private static String text(String key) {
		return ResourceManager.getInstance().getString(key);
	}

	private static CompletableFuture<Void> openManager() {
		return TestWindows.later(() -> new SettingsMenu.ManagePerspectivesAction().actionPerformed(null));
	}

	@SuppressWarnings("unchecked")
	private static List<Perspective> perspectives() {
		// The context keeps the list untyped, hence the unchecked cast.
		return (List<Perspective>) AppContext.getDefault().get("Perspectives");
	}

	private static AbstractButton button(java.awt.Container container, Class<?> actionType) {
		// The first button whose action is of the given type; get(0) throws if there is none.
		return TestWindows.findAll(container, AbstractButton.class, b -> actionType.isInstance(b.getAction())).get(0);
	}

	private static Component item(java.awt.Container menu, String text) {
		// A JMenu keeps its items in its popup, so getMenuComponents is used; other containers are
		// read through getComponents, and only direct items are matched.
		Component[] items = menu instanceof JMenu ? ((JMenu) menu).getMenuComponents() : menu.getComponents();
		for (Component item : items) {
			if (item instanceof JMenuItem && text.equals(((JMenuItem) item).getText())) {
				return item;
			}
		}
		return null;
	}

	private static void close(GenericDialog dialog, CompletableFuture<Void> manager) throws Exception {
		// Close is clicked on the event thread, and the wait ends when the manager action returns.
		TestWindows.onEdt(() -> TestWindows.button(dialog, text("menu.close")).doClick());
		TestWindows.await(manager);
	}
}
