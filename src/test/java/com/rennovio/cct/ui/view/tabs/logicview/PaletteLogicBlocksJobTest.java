/*
 * Runs the logic launch wizard on a new system's Fan Control activity to insert a state machine
 * and a global sequencer, then checks the sequencer's wizard, ports, details dialog and reopened
 * wizard, and finally opens the state machine in the FSM explorer while capturing FsmParser log
 * output. Dialogs are reached through TestWindows: an action started with later stays pending
 * while its dialogs are found and answered on the event thread, and await waits for it to finish.
 * pages and details read dialog tables into maps keyed by trimmed row labels, so the test asserts
 * by setting names.
 */
package com.rennovio.cct.ui.view.tabs.logicview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.ui.NewSystems;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.utils.DialogUtils;
import com.rennovio.cct.ui.common.utils.DiagramUtils;
import com.rennovio.cct.ui.common.utils.PortUtils;
import com.rennovio.cct.ui.component.blockPanel.action.ViewFsmExplorerAction;
import com.rennovio.cct.ui.component.blockPanel.action.ViewGlobalSequencerWizardAction;
import com.rennovio.cct.ui.component.dialogs.DialogDetailsContainer;
import com.rennovio.cct.ui.component.dialogs.fsmexplorer.FsmExplorerDialog;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.PropertyText;
import com.rennovio.cct.ui.fsm.FsmParser;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.wizard.DefaultFrameWizardContainer;

import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import javax.swing.JSlider;
import javax.swing.JTable;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Insert logic into an activity of a system made with File > New: the palette offers a state
 * machine and a global sequencer. The sequencer's wizard opens as it is added and names each of
 * its settings, its stages are added once each, and opened again it shows the settings entered;
 * the state machine opens in the FSM explorer, which reads its (empty) inputs and transition
 * expressions without a problem.
 */
class PaletteLogicBlocksJobTest {

	/**
	 * Button captions come from the locale's resources, so buttons are found by the same text the
	 * wizard shows.
	 */
	private static String text(String key) {
		return ResourceManager.getInstance().getString(key);
	}

	/**
	 * The settings of each page of the sequencer's wizard up to its last, by their labels; the
	 * first minimum on time is set to the value given, if any.
	 */
	private static Map<String, Object> pages(DefaultFrameWizardContainer sequencer, String minimumOnTime) throws Exception {
		// LinkedHashMap keeps labels in page order; a label seen on two pages keeps its first
		// position and its last value.
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		// An array, so the event-thread lambda can write the flag the loop tests.
		boolean[] next = { true };
		while (next[0]) {
			TestWindows.onEdt(() -> {
				JTable settings = TestWindows.find(sequencer, JTable.class, t -> t.isShowing());
				for (int row = 0; row < settings.getRowCount(); row++) {
					// Column 0 holds the label and column 1 the value; only "Minimum On Time 1" is
					// changed, and only when a value is given, so passing null just reads.
					String label = ((PropertyText) settings.getValueAt(row, 0)).getText().trim();
					if (label.equals("Minimum On Time 1") && minimumOnTime != null) {
						((DataType) settings.getValueAt(row, 1)).setData(minimumOnTime);
					}
					values.put(label, settings.getValueAt(row, 1));
				}
				// The loop stops on the page where Next is disabled, after that page has been
				// read; otherwise Next is pressed and awaited before the next page is read.
				next[0] = TestWindows.button(sequencer, text("menu.next")).isEnabled();
			});
			if (next[0]) {
				TestWindows.await(TestWindows.press(sequencer, text("menu.next")));
			}
		}
		return values;
	}

	/** The values of the block's details dialog by their names. */
	private static Map<String, String> details(SystemNode block) throws Exception {
		Map<String, String> values = new LinkedHashMap<String, String>();
		CompletableFuture<Void> shown = TestWindows.later(() -> DialogUtils.displayDetailsDialogView(block, block.getParentItemId()));
		DialogDetailsContainer dialog = TestWindows.waitFor(DialogDetailsContainer.class, d -> true, shown);
		TestWindows.onEdt(() -> {
			JTable table = TestWindows.find(dialog, JTable.class);
			for (int row = 0; row < table.getRowCount(); row++) {
				// Columns 1 and 2 of the model hold name and value; rows whose cells are not a
				// PropertyText and a DataType are skipped.
				Object value = table.getModel().getValueAt(row, 2);
				if (table.getModel().getValueAt(row, 1) instanceof PropertyText && value instanceof DataType) {
					values.put(((PropertyText) table.getModel().getValueAt(row, 1)).getText().trim(), ((DataType) value).getData());
				}
			}
			// prepareForHide is called before dispose, on the event thread once the table has been
			// read, which lets the displaying call finish.
			dialog.prepareForHide();
			dialog.dispose();
		});
		return values;
	}

	@Test
	@Timeout(120)
	void stateMachineAndGlobalSequencerFromThePaletteOpenTheirDialogs() throws Exception {
		StartedApplication.start();
		NewSystems.make("Plant AHU");
		SystemNode activity = StartedApplication.node("Fan Control");
		// Started with later because the action opens its wizards while it runs and the test must
		// answer them; done only completes once the sequencer's wizard has closed.
		CompletableFuture<Void> done = TestWindows.later(
				() -> new LogicLaunchWizardAction(() -> Optional.of(activity)).actionPerformed(null));
		DefaultFrameWizardContainer wizard = TestWindows.waitFor(DefaultFrameWizardContainer.class, w -> true, done);
		TestWindows.onEdt(() -> {
			JTable palette = TestWindows.find(wizard, JTable.class, t -> t.isShowing());
			for (int row = 0; row < palette.getRowCount(); row++) {
				// Column 0 of each row named State Machine or Global Sequencer in column 1 is set
				// to 1, picking those two blocks.
				if (Arrays.asList("State Machine", "Global Sequencer").contains(palette.getValueAt(row, 1))) {
					palette.setValueAt(1, row, 0);
				}
			}
		});
		TestWindows.press(wizard, text("menu.finish"));

		// The sequencer's wizard opens while done is still pending, and is told apart from the
		// palette wizard by identity.
		DefaultFrameWizardContainer sequencer = TestWindows.waitFor(DefaultFrameWizardContainer.class, w -> w != wizard, done);
		// Added with four outputs and a first minimum on time of 300 s.
		TestWindows.onEdt(() -> TestWindows.find(sequencer, JSlider.class).setValue(4));
		Map<String, Object> entered = pages(sequencer, "300");
		TestWindows.press(sequencer, text("menu.finish"));
		TestWindows.waitUntilClosed(sequencer);
		TestWindows.await(done);
		assertTrue(entered.containsKey("Minimum On Time 1"), entered.toString());
		for (String label : entered.keySet()) {
			// No label may end with the dictionary's not-found text, so every setting must have
			// found its name.
			assertFalse(label.endsWith(EnumDictionary.TEXT_NOT_FOUND), label);
		}

		// Each of the four stages has its inputs, outputs and timings once, each with its own id and name.
		SystemNode added = StartedApplication.node("Global Sequencer");
		Set<Integer> ids = new HashSet<Integer>();
		Set<String> names = new HashSet<String>();
		// Ports come from the cached diagram of the activity; HashSet.add returns false on a
		// repeat, so a duplicate id or name fails with its value in the message.
		for (Port port : DiagramUtils.findBlock(DiagramCache.getInstance().getDiagram(activity.getItemId()).getBlocks(),
				added.getItemId()).getPorts()) {
			assertTrue(ids.add(port.getPortId()), "port " + port.getPortId() + " twice");
			assertTrue(names.add(PortUtils.getPortName(port)), PortUtils.getPortName(port) + " twice");
		}
		// 32 distinct ids over four stages, eight per stage.
		assertEquals(32, ids.size());
		assertTrue(names.containsAll(Arrays.asList("Input 4", "Output 4", "Minimum On Time 4", "Stabilize Off Delay 4")), names.toString());
		// Its details read the mode and the interstage timing method from their own enum sets.
		Map<String, String> details = details(added);
		assertEquals("Fixed Sequence", details.get("Mode"));
		assertEquals("Interstage Timing", details.get("Interstage Timing Method"));

		// Opened again, the wizard shows what was entered.
		CompletableFuture<Void> viewed = TestWindows.later(
				() -> new ViewGlobalSequencerWizardAction(() -> Optional.of(added)).actionPerformed(null));
		DefaultFrameWizardContainer again = TestWindows.waitFor(DefaultFrameWizardContainer.class, w -> true, viewed);
		// The slider must show the four outputs chosen earlier; reading the pages with null leaves
		// every value as it was.
		TestWindows.onEdt(() -> assertEquals(4, TestWindows.find(again, JSlider.class).getValue()));
		// The value entered as "300" must come back as "300.0".
		assertEquals("300.0", String.valueOf(pages(again, null).get("Minimum On Time 1")));
		TestWindows.press(again, text("menu.cancel"));
		TestWindows.await(viewed);

		// The explorer reads the state machine's inputs and transition expressions (none yet) without a problem.
		StringWriter problems = new StringWriter();
		// The appender is added before the explorer opens and removed after it is disposed, so
		// only FsmParser messages logged in between reach problems; an empty string means nothing
		// was logged.
		WriterAppender log = new WriterAppender(new SimpleLayout(), problems);
		Logger.getLogger(FsmParser.class).addAppender(log);
		SystemNode fsm = StartedApplication.node("State Machine");
		CompletableFuture<Void> shown = TestWindows.later(() -> new ViewFsmExplorerAction(() -> Optional.of(fsm)).actionPerformed(null));
		FsmExplorerDialog explorer = TestWindows.waitFor(FsmExplorerDialog.class, d -> true, shown);
		TestWindows.onEdt(explorer::dispose);
		Logger.getLogger(FsmParser.class).removeAppender(log);
		assertEquals("", problems.toString());
	}
}
