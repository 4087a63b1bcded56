/*
 * Opens one system from a CAF written in the class setup, then walks the main window through it in
 * a fixed order. The steps cover the opened configuration, the widget rows, perspective switching,
 * palettes and the create wizard, layout reset, a right-press menu and a language change. All
 * tests share that one system and the window's state, so @Order matters. The wizard test adds a
 * sensor to the tree, and the perspective test leaves Simple active until the layout test switches
 * back to Classic. Swing reads and writes go through onEdt. Actions that open modal dialogs run
 * through later, so the test thread can find the dialog with waitFor, answer it and then await the
 * action.
 */
package com.rennovio.cct.ui.mediator;

import static com.rennovio.cct.ui.StartedApplication.cafObject;
import static com.rennovio.cct.ui.StartedApplication.cafProperty;
import static com.rennovio.cct.ui.StartedApplication.folder;
import static com.rennovio.cct.ui.TestWindows.find;
import static com.rennovio.cct.ui.TestWindows.later;
import static com.rennovio.cct.ui.TestWindows.onEdt;
import static com.rennovio.cct.ui.TestWindows.waitFor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.datatype.DefaultIntegerDataType;
import com.rennovio.cct.dataaccess.jdbcService.data.Palette;
import com.rennovio.cct.dataaccess.jdbcService.data.PaletteItem;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.data.SystemNodeFolder;
import com.rennovio.cct.ui.common.utils.PaletteUtils;
import com.rennovio.cct.ui.component.blockPanel.SystemNodeTable;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.component.perspective.CreateAction;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.locale.LocaleManager;
import com.rennovio.cct.ui.perspective.PSystemConfiguration;
import com.rennovio.cct.ui.perspective.Perspective;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.UserInterfaceUtility;
import com.rennovio.cct.ui.view.tabs.bacnet.BACnetExposedPortsPanel;
import com.rennovio.cct.ui.view.tabs.parameter.ParameterPanel;
import com.rennovio.cct.ui.view.tabs.parameter.PortText;
import com.rennovio.cct.ui.wizard.DefaultFrameWizardContainer;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;

/**
 * A system of the library opened with File > Open (behind the licence check): the perspective of
 * its system configuration, Settings > Perspective, the widgets on its rows, the palettes and the
 * create wizard, and View > Reset Layout and Restore Default Layout of the perspective's frames.
 */
@Timeout(90)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SystemPerspectiveJobTest {

	@BeforeAll
	static void open() throws Exception {
		// Started once for the class; the CAF is then written to a fresh temp folder and opened,
		// so every test below sees the same system.
		StartedApplication.start();
		// An AHU of configuration 1 with its state selector, a sensor, a control point and two
		// activities with a parameter each.
		String caf = "<objects>"
				+ cafObject("8-1", 194, 1001, cafProperty(70, "string", "FC-200") + cafProperty(4128, "unsignedByte", "70")
						+ cafProperty(4129, "unsignedByte", "65") + cafProperty(77, "string", "FC-1001"))
				+ cafObject("8-1/575_1", 575, 1, cafProperty(3671, "string", "18.0") + cafProperty(77, "string", "AHU-1")
						+ cafProperty(3900, "unsignedShort", "2201") + cafProperty(3899, "unsignedShort", "1"))
				+ cafObject("8-1/575_1/540_1", 540, 1, cafProperty(77, "string", "State Selector") + name(432, 540))
				+ cafObject("8-1/575_1/536_1", 536, 1, cafProperty(77, "string", "Discharge Air Setpoint") + name(432, 202))
				+ cafObject("8-1/575_1/536_1/526_1", 526, 1, cafProperty(77, "string", "DA-T Setpoint") + name(432, 526)
						+ cafProperty(3113, "float", "55.0") + cafProperty(3807, "boolean", "true"))
				+ cafObject("8-1/575_1/536_2", 536, 2, cafProperty(77, "string", "Fan Control") + name(432, 201))
				+ cafObject("8-1/575_1/536_2/526_2", 526, 2, cafProperty(77, "string", "Minimum Fan Speed") + name(432, 526)
						+ cafProperty(3113, "float", "20.0") + cafProperty(3807, "boolean", "true"))
				+ cafObject("8-1/575_1/556_1", 556, 1, cafProperty(77, "string", "DA-T") + name(433, 103))
				+ cafObject("8-1/575_1/556_1/240_1", 240, 1, cafProperty(77, "string", "DA-T Analog Input"))
				+ cafObject("8-1/575_1/555_1", 555, 1, cafProperty(77, "string", "SF-C") + name(433, 101))
				+ cafObject("8-1/575_1/555_1/239_1", 239, 1, cafProperty(77, "string", "SF-C Binary Output")) + "</objects>";
		Path file = Files.createTempDirectory("cct-library").resolve("plant.caf");
		Files.write(file, caf.getBytes(StandardCharsets.UTF_8));
		// The system is opened through the File > Open path, so the tests see the program as a
		// user would after opening a file.
		StartedApplication.openFile(file);
	}

	/** After File > Open, the system configuration of the control sequence's type and configuration and its perspective. */
	@Test
	@Order(1)
	void openShowsTheConfigurationsPerspective() throws Exception {
		// A wrong context key gives null, which the cast accepts; the test would then fail only at
		// the getter call.
		PSystemConfiguration configuration = (PSystemConfiguration) AppContext.getDefault().get("Active System Configuration");
		// 2201 and 1 are the values written into the 575 object of the CAF in open.
		assertEquals(2201, configuration.getSystemTypeNodeId());
		assertEquals(1, configuration.getSystemConfigurationId());
		// Classic is the perspective active right after opening, compared by identity with the
		// registered Classic View object.
		assertSame(AppContext.getDefault().get("Classic View"), AppContext.getDefault().get("Active Perspective"));
		assertNotNull(find(CCTApplication.getFrame(), ParameterPanel.class));
	}

	/** The parameters and BACnet-exposed widgets show the system's exposed parameters with their defaults. */
	@Test
	@Order(2)
	void widgetsShowTheSystemsRows() throws Exception {
		onEdt(() -> {
			// Only rows whose column 1 holds a PortText are collected, as name=value pairs taken
			// from columns 1 and 2.
			JTable parameters = find(find(CCTApplication.getFrame(), ParameterPanel.class), JTable.class);
			List<String> rows = new ArrayList<>();
			for (int i = 0; i < parameters.getRowCount(); i++) {
				if (parameters.getValueAt(i, 1) instanceof PortText) {
					rows.add(((PortText) parameters.getValueAt(i, 1)).getText().trim() + "=" + parameters.getValueAt(i, 2));
				}
			}
			assertEquals(list("DA-T Setpoint=55.0", "Minimum Fan Speed=20.0"), rows);

			JTree exposed = find(find(CCTApplication.getFrame(), BACnetExposedPortsPanel.class), JTree.class);
			// getRowCount is read again on each pass, so rows inserted by expanding a node are
			// themselves expanded later in the same loop.
			for (int i = 0; i < exposed.getRowCount(); i++) {
				exposed.expandRow(i);
			}
			List<String> nodes = new ArrayList<>();
			for (int i = 0; i < exposed.getRowCount(); i++) {
				nodes.add(String.valueOf(exposed.getPathForRow(i).getLastPathComponent()));
			}
			assertTrue(nodes.contains("DA-T Setpoint") && nodes.contains("Minimum Fan Speed"), nodes.toString());
			// The sensor DA-T must not be listed; only the parameters are.
			assertTrue(!nodes.contains("DA-T"), nodes.toString());
		});
	}

	/**
	 * Settings > Perspective: the perspective made active for the configuration in Manage
	 * Perspectives is offered beside Classic, and each switches the main window; the Simple view's
	 * summary of the system selection shows the chosen nodes of the system.
	 */
	@Test
	@Order(3)
	void settingsPerspectiveSwitches() throws Exception {
		Perspective simple = (Perspective) AppContext.getDefault().get("Simple View");
		// The click opens a modal dialog, so it runs through later; waitFor then takes the
		// GenericDialog that contains a tree, which is the perspectives manager.
		CompletableFuture<Void> manage = later(() -> item("menu.settings", "Perspective.dialog.title").doClick());
		GenericDialog manager = waitFor(GenericDialog.class, d -> find(d, JTree.class) != null, manage);
		onEdt(() -> {
			JTree perspectives = find(manager, JTree.class);
			DefaultMutableTreeNode root = (DefaultMutableTreeNode) perspectives.getModel().getRoot();
			for (int i = 0; i < root.getChildCount(); i++) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) root.getChildAt(i);
				// Identity comparison: the tree node must hold the very Simple View object from
				// AppContext.
				if (node.getUserObject() == simple) {
					perspectives.setSelectionPath(new TreePath(node.getPath()));
				}
			}
			// Apply makes the selected perspective active, and Close ends the modal dialog so the
			// future from later can complete.
			TestWindows.button(manager, text("menu.apply")).doClick();
			TestWindows.button(manager, text("menu.close")).doClick();
		});
		TestWindows.await(manage);
		assertSame(simple, AppContext.getDefault().get("Active Perspective"));

		// Each switch is made from Settings > Perspective and checked at once, so both menu
		// entries are proven to work.
		onEdt(() -> item("menu.settings", "menu.perspective", "Perspective.classicView").doClick());
		assertSame(AppContext.getDefault().get("Classic View"), AppContext.getDefault().get("Active Perspective"));
		onEdt(() -> item("menu.settings", "menu.perspective", "Perspective.simpleView").doClick());
		assertSame(simple, AppContext.getDefault().get("Active Perspective"));

		// The summary uses CRLF line ends and one tab per nesting level; it is the first JTextArea
		// in the content pane whose text starts with AHU.
		onEdt(() -> assertEquals("AHU\r\n\tSupply Fan\r\nAHU Control\r\n\tDischarge Air Temperature",
				find(CCTApplication.getFrame().getContentPane(), JTextArea.class, t -> t.getText().startsWith("AHU")).getText()));
	}

	/**
	 * The palettes list the library's blocks, and the create wizard on the sensors adds the chosen
	 * one under the name its naming preference gives.
	 */
	@Test
	@Order(4)
	void paletteListsBlocksAndCreateWizardAddsOne() throws Exception {
		// Palettes are compared as exact ordered lists, so each one must hold exactly the single
		// block named.
		assertEquals(list("Add"), items(PaletteUtils.MATH_PALETTE));
		assertEquals(list("And"), items(PaletteUtils.BOOLEAN_PALETTE));

		// The create action receives the system's Inputs node through its supplier, as if the user
		// had chosen it.
		SystemNode inputs = SystemNodeCollection.getInstance().getInputsNode();
		CompletableFuture<Void> create = later(() -> new CreateAction(() -> Optional.of(inputs))
				.actionPerformed(new ActionEvent(inputs, 0, CreateAction.ACTION_COMMAND)));
		DefaultFrameWizardContainer wizard = waitFor(DefaultFrameWizardContainer.class, w -> true, create);
		JTable[] instances = new JTable[1];
		// Next is pressed until a showing table lists Zone Temperature. The loop makes up to 400
		// tries with 50 ms sleeps, about 20 seconds, well inside the 90-second timeout.
		for (int i = 0; i < 400 && instances[0] == null; i++) {
			// The one-element array carries the table found on the event thread back out of the
			// lambda.
			onEdt(() -> instances[0] = find(wizard, JTable.class, t -> t.isShowing() && row(t, "Zone Temperature") >= 0));
			if (instances[0] == null) {
				onEdt(() -> {
					AbstractButton next = TestWindows.button(wizard, text("menu.next"));
					// Next is pressed only when present and enabled; otherwise the loop just waits
					// and looks again.
					if (next != null && next.isEnabled()) {
						next.doClick();
					}
				});
				Thread.sleep(50);
			}
		}
		onEdt(() -> {
			// What the count's spinner does when the user raises it to 1.
			int row = instances[0].convertRowIndexToModel(row(instances[0], "Zone Temperature"));
			DefaultIntegerDataType count = (DefaultIntegerDataType) instances[0].getModel().getValueAt(row, 3);
			count.setData("1");
			// The same object is set back through setValueAt so the model sees the changed count,
			// as an edit would.
			instances[0].getModel().setValueAt(count, row, 3);
		});
		// Finish closes the wizard and lets the create action return; await then waits for it.
		TestWindows.press(wizard, text("menu.finish"));
		TestWindows.await(create);

		// The created sensor is read from the Inputs folder under the Hardware folder of the root
		// node.
		SystemNode hardware = folder(SystemNodeCollection.getInstance().getRootNode(), SystemNodeFolder.HARDWARE);
		List<String> sensors = new ArrayList<>();
		SystemNode created = folder(hardware, SystemNodeFolder.INPUTS);
		for (int i = 0; i < created.getChildCount(); i++) {
			sensors.add(((SystemNode) created.getChildAt(i)).getLabel());
		}
		// Sorting removes child order from the check; ZN-T is the name given to the new Zone
		// Temperature sensor beside DA-T from the CAF.
		sensors.sort(null);
		assertEquals(list("DA-T", "ZN-T"), sensors);
	}

	/**
	 * View > Reset Layout tiles the perspective's inner frames again after the user moved and
	 * resized one; View > Restore Default Layout also puts the main window on the default screen,
	 * and the frames fill it.
	 */
	@Test
	@Order(5)
	void resetLayoutAndRestoreDefaultTileTheFrames() throws Exception {
		// The previous tests left Simple active, so Classic is chosen first and the bounds below
		// are those of Classic's frames.
		onEdt(() -> item("menu.settings", "menu.perspective", "Perspective.classicView").doClick());
		// A first reset gives the tiled baseline, whatever layout the perspective switch left
		// behind.
		onEdt(() -> item("menu.view", "menu.resetLayout").doClick());
		List<Rectangle> tiled = new ArrayList<>();
		onEdt(() -> {
			// getBounds returns a new Rectangle on each call, so the stored baseline does not
			// change when frames move later.
			frames().forEach(f -> tiled.add(f.getBounds()));
			// Moving and resizing frame 0 away from its tile is what the second reset must undo.
			frames().get(0).setBounds(40, 30, 300, 200);
		});
		onEdt(() -> item("menu.view", "menu.resetLayout").doClick());
		onEdt(() -> {
			// Rectangle equality compares x, y, width and height, so every frame must be back
			// exactly on its tile.
			assertEquals(tiled, bounds());
			frames().get(1).setBounds(60, 50, 250, 150);
			// The main window is also moved and sized to 900 by 700, so Restore Default has a
			// window position to put back.
			CCTApplication.getFrame().setBounds(100, 100, 900, 700);
		});
		onEdt(() -> item("menu.view", "menu.restoreDefault").doClick());
		onEdt(() -> {
			// The main window must match the default screen's bounds as UserInterfaceUtility
			// computes them.
			assertEquals(UserInterfaceUtility.getScreenBounds(
					GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()), CCTApplication.getFrame().getBounds());
			JDesktopPane desktop = (JDesktopPane) AppContext.getDefault().get("RootComponent");
			// Every frame's width must equal the desktop's width, so all frames span it fully.
			for (Rectangle frame : bounds()) {
				assertEquals(desktop.getWidth(), frame.width, bounds().toString());
			}
		});
	}

	/**
	 * A right click on a row of the system's tables, where the platform reports the menu's trigger
	 * on the press (as X servers do): the row's menu opens.
	 */
	@Test
	@Order(6)
	void rightPressOnARowOpensItsMenu() throws Exception {
		onEdt(() -> {
			// The first showing SystemNodeTable that has rows is used, so the menu opens on a real
			// row.
			SystemNodeTable table = find(CCTApplication.getFrame(), SystemNodeTable.class,
					t -> t.isShowing() && t.getRowCount() > 0);
			Rectangle cell = table.getCellRect(0, 0, true);
			// The press carries popupTrigger true and the release false, so the menu must open
			// from the press alone. Both events land 5 pixels inside the first cell of row 0.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					InputEvent.BUTTON3_DOWN_MASK, cell.x + 5, cell.y + 5, 1, true, MouseEvent.BUTTON3));
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0,
					cell.x + 5, cell.y + 5, 1, false, MouseEvent.BUTTON3));
		});
		onEdt(() -> {
			// A popup can sit in a window of its own, so every window is searched; the first
			// showing menu found is kept.
			JPopupMenu menu = null;
			for (Window window : Window.getWindows()) {
				menu = (menu != null) ? menu : find(window, JPopupMenu.class, JPopupMenu::isShowing);
			}
			assertNotNull(menu);
			// Hidden so the open menu does not carry over into the next test.
			menu.setVisible(false);
		});
	}

	/**
	 * A change of language titles each inner frame from its own widget again, also after the user
	 * brought another frame to the front.
	 */
	@Test
	@Order(7)
	void languageChangeKeepsEachFramesTitle() throws Exception {
		// Titles are stored per frame object before anything changes, so each frame is checked
		// against its own earlier title.
		Map<JInternalFrame, String> titles = new HashMap<>();
		onEdt(() -> {
			frames().forEach(f -> titles.put(f, f.getTitle()));
			// Moving the last frame to the front changes the desktop's stacking order before the
			// language change.
			frames().get(frames().size() - 1).moveToFront();
			// Setting the current locale again triggers a language change without changing any
			// text, so each title must come back the same.
			LocaleManager.getInstance().setLocale(LocaleManager.getInstance().getLocale());
		});
		// Checked in a later event-thread task, after the work started by the locale change in the
		// previous task.
		onEdt(() -> frames().forEach(f -> assertEquals(titles.get(f), f.getTitle())));
	}

	/** The inner frames of the main window's perspective, in the desktop's order. */
	private static List<JInternalFrame> frames() {
		// Fixed-size list over the desktop's array; the layout test indexes frames 0 and 1 by this
		// order.
		return Arrays.asList(((JDesktopPane) AppContext.getDefault().get("RootComponent")).getAllFrames());
	}

	private static List<Rectangle> bounds() {
		// Taken in the same order as frames(), so it compares element by element with a list built
		// the same way.
		List<Rectangle> bounds = new ArrayList<>();
		frames().forEach(f -> bounds.add(f.getBounds()));
		return bounds;
	}

	private static String name(int set, int member) {
		// Builds an enum property 3670 from two numbers, for example name(432, 540) gives
		// set="432" with 540 as its text.
		return "<property id=\"3670\"><data><enum set=\"" + set + "\">" + member + "</enum></data></property>";
	}

	private static List<String> items(int paletteId) {
		List<String> names = new ArrayList<>();
		// Every palette with the id is searched, and their items are appended in palette order.
		for (Palette palette : PaletteUtils.getPaletteSet()) {
			if (palette.getId() == paletteId) {
				for (PaletteItem item : palette.getPaletteItems()) {
					names.add(item.getName());
				}
			}
		}
		return names;
	}

	/** The view row of the table that shows the text in one of its cells, or -1. */
	private static int row(JTable table, String text) {
		for (int r = 0; r < table.getRowCount(); r++) {
			for (int c = 0; c < table.getColumnCount(); c++) {
				// String.valueOf turns a null cell into the text "null", so empty cells never
				// throw and never match.
				if (text.equals(String.valueOf(table.getValueAt(r, c)))) {
					return r;
				}
			}
		}
		return -1;
	}

	/** The menu item of the main window's menu bar by the resources of its labels, each menu opened as the user opens it. */
	private static JMenuItem item(String... path) {
		Container menu = CCTApplication.getFrame().getJMenuBar();
		JMenuItem found = null;
		for (String key : path) {
			found = null;
			// A JMenu's items come from getMenuComponents, its popup's children; the menu bar
			// lists its menus directly as components.
			Component[] items = menu instanceof JMenu ? ((JMenu) menu).getMenuComponents() : menu.getComponents();
			for (Component item : items) {
				// Item texts are compared with the resource text of the key; if two items match,
				// the last one wins.
				if (item instanceof JMenuItem && text(key).equals(((JMenuItem) item).getText())) {
					found = (JMenuItem) item;
				}
			}
			assertNotNull(found, key);
			// menuSelected is sent to every listener, so a menu that fills itself when opened has
			// its items before the next key is looked up.
			if (found instanceof JMenu) {
				for (MenuListener listener : ((JMenu) found).getMenuListeners()) {
					listener.menuSelected(new MenuEvent(found));
				}
			}
			menu = found;
		}
		// Returns the item for the last key of the path, after each menu on the way has been
		// opened.
		return found;
	}

	private static List<String> list(String... texts) {
		// Returns a new ArrayList copy of the texts, so callers may change the list.
		return new ArrayList<>(java.util.Arrays.asList(texts));
	}

	private static String text(String key) {
		// Labels are looked up through ResourceManager, so the tests follow the current locale's
		// texts.
		return ResourceManager.getInstance().getString(key);
	}
}
