package com.rennovio.cct.ui.component.blockPanel.action;

import static com.rennovio.cct.ui.StartedApplication.cafObject;
import static com.rennovio.cct.ui.StartedApplication.cafProperty;
import static com.rennovio.cct.ui.StartedApplication.writeCaf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.ui.NewSystems;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.component.dialogs.fsmexplorer.FsmExplorerDialog;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.SystemChangeEventListener;
import com.rennovio.cct.ui.system.SystemSupport;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.wizard.DefaultFrameWizardContainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import stub.dataaccess.DataAccessEngine;

/**
 * The jobs on an activity's logic objects from their context menus, on a system opened from its
 * file: the engine gives an FSM's states, the elements an activity's default can be, and a
 * global sequencer's configuration from the system and the release mode's class cache.
 */
@Timeout(60)
class LogicObjectJobsTest {

	@BeforeAll
	static void openSystem() throws Exception {
		StartedApplication.startForSystemFiles();
		StartedApplication.openFile(writeCaf("logic.caf", "AHU-1",
				cafObject("8-1/575_1/536_1", 536, 1, cafProperty(77, "string", "Fan Control")),
				cafObject("8-1/575_1/536_1/526_1", 526, 1, cafProperty(77, "string", "Fan Setpoint")),
				cafObject("8-1/575_1/536_1/527_1", 527, 1, cafProperty(77, "string", "Fan Command")),
				cafObject("8-1/575_1/536_1/541_1", 541, 1, cafProperty(77, "string", "Fan FSM")),
				cafObject("8-1/575_1/536_1/798_1", 798, 1, cafProperty(77, "string", "Staging"))));
	}

	/** View FSM explorer: the explorer opens in the FSM's initial pseudostate. */
	@Test
	void fsmExplorerOpensInTheInitialPseudostate() throws Exception {
		SystemNode fsm = StartedApplication.node("Fan FSM");
		CompletableFuture<Void> shown = TestWindows.later(() -> new ViewFsmExplorerAction(() -> Optional.of(fsm)).actionPerformed(null));
		FsmExplorerDialog explorer = TestWindows.waitFor(FsmExplorerDialog.class, d -> true, shown);
		try {
			TestWindows.onEdt(() -> assertEquals(ResourceManager.getInstance().getString("fsm.simplestate.initialpseudostate"),
					TestWindows.find(explorer, JComboBox.class).getSelectedItem()));
		} finally {
			TestWindows.onEdt(explorer::dispose);
		}
	}

	/** Closing the FSM explorer drops the listener it added for the system's close. */
	@Test
	void closedFsmExplorerLeavesNoSystemListener() throws Exception {
		int before = SystemSupport.getDefault().getListenerCount(SystemChangeEventListener.class);
		SystemNode fsm = StartedApplication.node("Fan FSM");
		CompletableFuture<Void> shown = TestWindows.later(() -> new ViewFsmExplorerAction(() -> Optional.of(fsm)).actionPerformed(null));
		FsmExplorerDialog explorer = TestWindows.waitFor(FsmExplorerDialog.class, d -> true, shown);
		TestWindows.onEdt(explorer::dispose);
		// The window-closed event that the dispose posts runs before this.
		TestWindows.onEdt(() -> assertEquals(before, SystemSupport.getDefault().getListenerCount(SystemChangeEventListener.class)));
	}

	/** Set default element: the activity's input and output are offered; the one chosen becomes its default. */
	@Test
	void defaultElementIsChosenFromTheActivitysElements() throws Exception {
		SystemNode activity = StartedApplication.node("Fan Control");
		CompletableFuture<Void> done = TestWindows.later(
				() -> new SetDefaultElementAction(() -> Optional.of(activity)).actionPerformed(null));
		String title = ResourceManager.getInstance().getString("JCElementSelDlg.Title");
		GenericDialog dialog = TestWindows.waitFor(GenericDialog.class, d -> title.equals(d.getTitle()), done);
		TestWindows.onEdt(() -> {
			assertEquals(2, TestWindows.findAll(dialog, JRadioButton.class, b -> true).size());
			TestWindows.button(dialog, "Fan Command").doClick();
			TestWindows.button(dialog, ButtonUtils.createOKButton().getText()).doClick();
		});
		TestWindows.await(done);

		assertEquals("8000", DataAccessEngine.property(activity.getItemId(), 3634));
		assertEquals(Integer.valueOf(8000), StartedApplication.node("Fan Control").getDefaultElementMemberId());
	}

	/** View global sequencer: each page shows the sequencer's values, and Finish ends the wizard on the last. */
	@Test
	void globalSequencerWizardShowsEachPageAndFinishes() throws Exception {
		SystemNode sequencer = StartedApplication.node("Staging");
		CompletableFuture<Void> done = TestWindows.later(
				() -> new ViewGlobalSequencerWizardAction(() -> Optional.of(sequencer)).actionPerformed(null));
		DefaultFrameWizardContainer wizard = TestWindows.waitFor(DefaultFrameWizardContainer.class, w -> true, done);
		String next = ResourceManager.getInstance().getString("menu.next");
		String finish = ResourceManager.getInstance().getString("menu.finish");
		for (int page = 0; page < 5; page++) {
			TestWindows.onEdt(() -> assertTrue(TestWindows.find(wizard, JTable.class, t -> t.isShowing()).getRowCount() > 0));
			if (page < 4) {
				TestWindows.await(TestWindows.press(wizard, next));
			}
		}
		TestWindows.onEdt(() -> assertTrue(TestWindows.button(wizard, finish).isEnabled()));
		TestWindows.press(wizard, finish);
		TestWindows.waitUntilClosed(wizard);
		TestWindows.await(done);
	}

	/** Insert logic into the activity (the create wizard): the palette's block joins its diagram with its class's ports, each once. */
	@Test
	void insertedLogicBlockHasEachPortOfItsClassOnce() throws Exception {
		SystemNode activity = StartedApplication.node("Fan Control");
		NewSystems.insert(activity, "Add");

		List<String> ports = null;
		for (Block block : ServiceUtil.readDiagram(activity.getItemId()).getBlocks()) {
			if (block.getClassId() == 561) {
				ports = new ArrayList<>();
				for (Port port : block.getPorts()) {
					ports.add(String.valueOf(port.getPortId()));
				}
			}
		}
		assertEquals(Arrays.asList("7000", "7001", "8000"), ports);
	}
}
