package com.rennovio.cct.ui.component.menu.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.component.dialogs.perspective.action.AddPerspectiveAction;
import com.rennovio.cct.ui.component.dialogs.perspective.action.ExportPerspectiveAction;
import com.rennovio.cct.ui.component.dialogs.perspective.action.ImportPerspectiveAction;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.perspective.PSystemConfiguration;
import com.rennovio.cct.ui.perspective.Perspective;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTree;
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
 * application.perspectives.path) and Settings > Perspective (switching the active perspective).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PerspectivesMenuTest {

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

		CompletableFuture<Void> add = TestWindows.later(() -> button(dialog, AddPerspectiveAction.class).doClick());
		JDialog input = TestWindows.waitForDialogWith(JOptionPane.class, add);
		TestWindows.onEdt(() -> {
			TestWindows.find(input, JTextField.class).setText(NAME);
			TestWindows.button(input, javax.swing.UIManager.getString("OptionPane.okButtonText")).doClick();
		});
		TestWindows.await(add);

		File file = new File(System.getProperty("application.perspectives.path"), NAME + ".pml");
		assertTrue(file.isFile());
		assertEquals(NAME, ServiceFactory.getInstance().getPerspectiveService().load(file).getName());
		assertTrue(perspectives().stream().anyMatch(p -> NAME.equals(p.getName())));
		close(dialog, manager);
	}

	@Test
	@Order(2)
	@Timeout(60)
	void exportedPerspectiveIsImportedAsACopy() throws Exception {
		File folder = Files.createTempDirectory("exported").toFile();
		int before = perspectives().size();
		CompletableFuture<Void> manager = openManager();
		GenericDialog dialog = TestWindows.waitFor(GenericDialog.class, manager);
		TestWindows.onEdt(() -> {
			JTree tree = TestWindows.find(dialog, JTree.class);
			DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
			for (int i = 0; i < root.getChildCount(); i++) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) root.getChildAt(i);
				if (NAME.equals(((Perspective) node.getUserObject()).getName())) {
					tree.setSelectionPath(new TreePath(node.getPath()));
				}
			}
		});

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
		close(dialog, manager);
	}

	@Test
	@Order(3)
	@Timeout(60)
	void choosingAPerspectiveInTheMenuMakesItActive() throws Exception {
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
			perspectiveMenu.getMenuListeners()[0].menuSelected(new MenuEvent(perspectiveMenu));
			// A name with a '/' is listed in a folder of that name.
			JMenu folder = (JMenu) item(perspectiveMenu, "Plant");
			assertNotNull(folder);
			JMenuItem boilers = (JMenuItem) item(folder.getPopupMenu(), "Boilers");
			assertTrue(((AbstractButton) item(perspectiveMenu, classic.getName())).isSelected());

			boilers.doClick();
		});

		assertSame(nested, AppContext.getDefault().get("Active Perspective"));
	}

	private static CompletableFuture<Void> openManager() {
		return TestWindows.later(() -> new SettingsMenu.ManagePerspectivesAction().actionPerformed(null));
	}

	@SuppressWarnings("unchecked")
	private static List<Perspective> perspectives() {
		return (List<Perspective>) AppContext.getDefault().get("Perspectives");
	}

	private static AbstractButton button(java.awt.Container container, Class<?> actionType) {
		return TestWindows.findAll(container, AbstractButton.class, b -> actionType.isInstance(b.getAction())).get(0);
	}

	private static Component item(java.awt.Container menu, String text) {
		Component[] items = menu instanceof JMenu ? ((JMenu) menu).getMenuComponents() : menu.getComponents();
		for (Component item : items) {
			if (item instanceof JMenuItem && text.equals(((JMenuItem) item).getText())) {
				return item;
			}
		}
		return null;
	}

	private static void close(GenericDialog dialog, CompletableFuture<Void> manager) throws Exception {
		TestWindows.onEdt(() -> TestWindows.button(dialog, ResourceManager.getInstance().getString("menu.close")).doClick());
		TestWindows.await(manager);
	}
}
