/*
 * Drives File > New, System selection and Side loop against one started application, in the fixed
 * order the Order annotations give. The cases share one system: case 2 builds "Plant AHU", case 3
 * unchecks one of its choices, case 4 adds a loop to it, and case 5 sets it aside to start a VAV
 * system. Each UI action runs through later, and its future is handed to the wait helpers and
 * awaited at the end, so the test can work the modal windows while the action is still running.
 * Tree and table reads go through onEdt, and child labels are sorted before they are compared.
 */
package com.rennovio.cct.ui.mediator;

import static com.rennovio.cct.ui.NewSystems.click;
import static com.rennovio.cct.ui.NewSystems.combos;
import static com.rennovio.cct.ui.NewSystems.newSystemDialog;
import static com.rennovio.cct.ui.NewSystems.row;
import static com.rennovio.cct.ui.NewSystems.select;
import static com.rennovio.cct.ui.NewSystems.waitForTree;
import static com.rennovio.cct.ui.StartedApplication.folder;
import static com.rennovio.cct.ui.TestWindows.find;
import static com.rennovio.cct.ui.TestWindows.later;
import static com.rennovio.cct.ui.TestWindows.onEdt;
import static com.rennovio.cct.ui.TestWindows.waitFor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.datatype.FloatDataType;
import com.rennovio.cct.dataaccess.jdbcService.data.SystemSelectionTreeNode;
import com.rennovio.cct.dataaccess.session.AppSessionManager;
import com.rennovio.cct.dataaccess.session.DefaultCCTSession;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.NewSystems;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.data.SystemNodeFolder;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.component.menu.file.NewAction;
import com.rennovio.cct.ui.component.menu.operation.SideloopCommand;
import com.rennovio.cct.ui.component.menu.operation.SystemSelectionCommand;
import com.rennovio.cct.ui.view.tabs.bacnet.BACnetExposedPortsPanel;
import com.rennovio.cct.ui.component.tree.WizardSystemSelectionTree;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.perspective.PSystemConfiguration;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.view.tabs.parameter.ParameterPanel;
import com.rennovio.cct.ui.wizard.DefaultFrameWizardContainer;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;

/**
 * File > New, the selection wizard, System selection and Side loop (behind the licence check) on
 * the library of the SQL Server stand-in: the system holds the modules of the choices and shows
 * its perspective.
 */
@Timeout(90)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class NewSystemJobTest {

	/**
	 * BeforeAll runs once for the class, so every case works in the same application and sees what
	 * the cases before it left.
	 */
	@BeforeAll
	static void start() throws Exception {
		StartedApplication.start();
	}

	/** A blank name is refused with the program's message; the dialog stays until cancelled. */
	@Test
	@Order(1)
	void emptyNameIsRefused() throws Exception {
		CompletableFuture<Void> action = later(() -> new NewAction().actionPerformed(new ActionEvent(this, 0, "menu")));
		GenericDialog dialog = newSystemDialog(action);
		// The name is two spaces, not empty, so the refusal below also covers a name that is blank
		// only once trimmed.
		onEdt(() -> find(dialog, JTextField.class).setText("  "));

		// The press raises the program's message box, and answer closes it with OK and returns the
		// text it showed.
		String shown = TestWindows.answer(DialogOption.OK, TestWindows.press(dialog, text("menu.ok")));

		assertEquals(text("common.error.nosystemname.msg"), shown);
		assertTrue(dialog.isShowing());
		TestWindows.press(dialog, text("menu.cancel"));
		TestWindows.await(action);
		// Cancel must leave no system behind, because case 2 builds the first one.
		assertFalse(CCTContext.getContext().hasSystem());
	}

	/**
	 * A name, a system type and a configuration, then two more choices in the wizard: the tree
	 * holds their modules with those the defaults bring, and the perspective of the configuration
	 * shows its widgets.
	 */
	@Test
	@Order(2)
	void newSystemHoldsTheChosenModules() throws Exception {
		// NewSystems.make builds the system through the name dialog and the wizard; cases 3 and 4
		// change this same system.
		NewSystems.make("Plant AHU");

		SystemNode root = SystemNodeCollection.getInstance().getRootNode();
		assertEquals("Plant AHU", root.getLabel());
		SystemNode hardware = folder(root, SystemNodeFolder.HARDWARE);
		// labels sorts the children, so the expected lists are written in alphabetical order, not
		// tree order.
		assertEquals(list("Return Fan", "SF-C"), labels(folder(hardware, SystemNodeFolder.OUTPUTS)));
		assertEquals(list("Discharge Air Temperature"), labels(folder(hardware, SystemNodeFolder.INPUTS)));
		// a point's value has the type of the element of its present value: an analog sensor, a binary fan
		assertTrue(StartedApplication.node("Discharge Air Temperature").getCurrentValue() instanceof FloatDataType);
		assertTrue(StartedApplication.node("SF-C").getCurrentValue() instanceof EnumDataType);
		SystemNode logic = folder(root, SystemNodeFolder.LOGIC);
		assertEquals(list("Fan Control"), labels(folder(logic, SystemNodeFolder.OUTPUT_CONTROLLERS)));
		assertEquals(list("Occupancy Mode"), labels(folder(logic, SystemNodeFolder.STATE_GENERATION)));
		// The two ids must match the system type and configuration that NewSystems.make picks in
		// the dialog.
		PSystemConfiguration configuration = (PSystemConfiguration) AppContext.getDefault().get("Active System Configuration");
		assertEquals(2201, configuration.getSystemTypeNodeId());
		assertEquals(2, configuration.getSystemConfigurationId());
		// assertSame checks that the active perspective is the very object registered as "Classic
		// View", not just an equal one.
		assertSame(AppContext.getDefault().get("Classic View"), AppContext.getDefault().get("Active Perspective"));
		assertNotNull(find(CCTApplication.getFrame(), ParameterPanel.class));
		assertNotNull(find(CCTApplication.getFrame(), BACnetExposedPortsPanel.class));
	}

	/** System selection (tool bar): unchecking a choice takes its modules out of the system. */
	@Test
	@Order(3)
	void systemSelectionChangesTheContents() throws Exception {
		CompletableFuture<Void> action = later(() -> TestWindows.buttonFor(CCTApplication.getFrame(), SystemSelectionCommand.class).doClick());
		DefaultFrameWizardContainer wizard = waitFor(DefaultFrameWizardContainer.class, w -> true, action);
		// "Return Fan" was checked in case 2, so this click unchecks it.
		click(wizard, "Return Fan");
		TestWindows.press(wizard, text("menu.next"));
		// The next page has loaded once its tree shows "Occupancy Scheduling"; pressing Finish
		// earlier would act on the first page.
		waitForTree(wizard, "Occupancy Scheduling");
		// Changing an existing system's contents asks first.
		TestWindows.answer(DialogOption.YES, TestWindows.press(wizard, text("menu.finish")));
		TestWindows.waitUntilClosed(wizard);
		TestWindows.await(action);

		SystemNode hardware = folder(SystemNodeCollection.getInstance().getRootNode(), SystemNodeFolder.HARDWARE);
		// Only the output from the unchecked choice is gone; "SF-C" remains from the other
		// choices.
		assertEquals(list("SF-C"), labels(folder(hardware, SystemNodeFolder.OUTPUTS)));
	}

	/** Side loop (tool bar): the named loop of the chosen kind joins the output controllers. */
	@Test
	@Order(4)
	void sideloopAddsOne() throws Exception {
		CompletableFuture<Void> action = later(() -> TestWindows.buttonFor(CCTApplication.getFrame(), SideloopCommand.class).doClick());
		DefaultFrameWizardContainer wizard = waitFor(DefaultFrameWizardContainer.class, w -> true, action);
		waitForTree(wizard, "Analog Loop");
		CompletableFuture<Void> finish = TestWindows.press(wizard, text("menu.finish"));
		// The name prompt is a separate dialog, found as one that is not the wizard and holds a
		// text field, while Finish is still pending.
		javax.swing.JDialog name = waitFor(javax.swing.JDialog.class, d -> d != wizard && find(d, JTextField.class) != null, finish);
		onEdt(() -> find(name, JTextField.class).setText("Preheat Loop"));
		TestWindows.press(name, text("menu.ok"));
		TestWindows.waitUntilClosed(wizard);
		TestWindows.await(action);

		SystemNode logic = folder(SystemNodeCollection.getInstance().getRootNode(), SystemNodeFolder.LOGIC);
		// "Fan Control" is still there from case 2, so this expectation depends on cases 2 and 3
		// having run first.
		assertEquals(list("Fan Control", "Preheat Loop"), labels(folder(logic, SystemNodeFolder.OUTPUT_CONTROLLERS)));
	}

	/**
	 * A system type without configurations (VAV): while Cooling Only is chosen the reheat control
	 * cannot be, with Hot Water Reheat it can.
	 */
	@Test
	@Order(5)
	void coolingOnlyExcludesTheReheatControl() throws Exception {
		// A system made before is left without saving.
		if (CCTContext.getContext().hasSystem()) {
			// Both flags are cleared, so the system made before counts as neither new nor changed
			// when New starts.
			CCTContext.getContext().getSystem().setNew(false);
			CCTContext.getContext().getSystem().setSaveRequired(false);
		}
		CompletableFuture<Void> action = later(() -> new NewAction().actionPerformed(new ActionEvent(this, 0, "menu")));
		GenericDialog dialog = newSystemDialog(action);
		onEdt(() -> {
			find(dialog, JTextField.class).setText("Zone 1");
			// The first combo picks the system type by its tree name; the asserts run inside
			// onEdt, on the event thread.
			select(combos(dialog).get(0), c -> "VAV".equals(c.getSystemNavTreeName()));
			// VAV has no configurations, so the second combo stays disabled.
			assertFalse(combos(dialog).get(1).isEnabled());
		});
		TestWindows.press(dialog, text("menu.ok"));
		DefaultFrameWizardContainer wizard = waitFor(DefaultFrameWizardContainer.class, w -> true, action);
		waitForTree(wizard, "Cooling Only");
		TestWindows.press(wizard, text("menu.next"));
		// With Cooling Only chosen, the "Reheat Control" node is shown but cannot be checked.
		assertFalse(node(waitForTree(wizard, "Reheat Control"), "Reheat Control").isCheckable());

		// Previous returns to the first page, where the click switches the choice to Hot Water
		// Reheat.
		TestWindows.press(wizard, text("menu.previous"));
		click(wizard, "Hot Water Reheat");
		TestWindows.press(wizard, text("menu.next"));
		assertTrue(node(waitForTree(wizard, "Reheat Control"), "Reheat Control").isCheckable());
		TestWindows.press(wizard, text("menu.cancel"));
		TestWindows.await(action);
	}

	/**
	 * The database refuses to make the system (it no longer knows the program's session): OK shows
	 * its message, and New ends without a system.
	 */
	@Test
	@Order(6)
	void aRefusedSystemIsReported() throws Exception {
		CompletableFuture<Void> action = later(() -> new NewAction().actionPerformed(new ActionEvent(this, 0, "menu")));
		GenericDialog dialog = newSystemDialog(action);
		onEdt(() -> find(dialog, JTextField.class).setText("Zone 2"));
		// The real session key is kept so the finally block can restore it; without that, every
		// later call would use the lost session.
		String open = AppSessionManager.instance().getDefaultSession().getKey();
		DefaultCCTSession lost = new DefaultCCTSession();
		lost.setKey("lost");
		lost.setId("lost");
		// The lost session shares the real facility, so only its key and id differ, and the
		// database refuses it by that id.
		lost.setFacility(((DefaultCCTSession) AppSessionManager.instance().getDefaultSession()).getFacility());
		AppSessionManager.instance().add(lost);
		AppSessionManager.instance().setDefaultSession("lost");
		try {
			String shown = TestWindows.answer(DialogOption.OK, TestWindows.press(dialog, text("menu.ok")));
			// The shown text is passed as the failure message, so a different refusal is visible
			// in the report.
			assertTrue(shown.contains("Invalid SessionId 'lost'"), shown);
		} finally {
			AppSessionManager.instance().setDefaultSession(open);
		}
		TestWindows.await(action);
		assertFalse(CCTContext.getContext().hasSystem());
	}

	/**
	 * The row's node is read on the event thread; the one-element array carries it out of the
	 * lambda, whose captured locals must be effectively final.
	 */
	private static SystemSelectionTreeNode node(WizardSystemSelectionTree tree, String label) throws Exception {
		SystemSelectionTreeNode[] node = new SystemSelectionTreeNode[1];
		onEdt(() -> node[0] = (SystemSelectionTreeNode) tree.getPathForRow(row(tree, label)).getLastPathComponent());
		return node[0];
	}

	/**
	 * Sorting with a null comparator uses natural String order, so the result does not depend on
	 * the order the tree keeps its children in.
	 */
	private static List<String> labels(SystemNode parent) {
		List<String> labels = new ArrayList<>();
		for (int i = 0; i < parent.getChildCount(); i++) {
			labels.add(((SystemNode) parent.getChildAt(i)).getLabel());
		}
		labels.sort(null);
		return labels;
	}

	/**
	 * The expected labels come back as a List, so assertEquals compares them element by element,
	 * in order, with the sorted labels.
	 */
	private static List<String> list(String... labels) {
		return new ArrayList<>(java.util.Arrays.asList(labels));
	}

	/**
	 * The expected texts are looked up from the program's resources, so the assertions follow
	 * whatever the resource bundle says.
	 */
	private static String text(String key) {
		return ResourceManager.getInstance().getString(key);
	}
}
