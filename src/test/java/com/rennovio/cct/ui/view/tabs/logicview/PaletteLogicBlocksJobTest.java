package com.rennovio.cct.ui.view.tabs.logicview;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.ui.NewSystems;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.component.blockPanel.action.ViewFsmExplorerAction;
import com.rennovio.cct.ui.component.dialogs.fsmexplorer.FsmExplorerDialog;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.PropertyText;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.wizard.DefaultFrameWizardContainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Insert logic into an activity of a system made with File > New: the palette offers a state
 * machine and a global sequencer. The sequencer's wizard opens as it is added and names each of
 * its settings; the state machine opens in the FSM explorer.
 */
class PaletteLogicBlocksJobTest {

	private static String text(String key) {
		return ResourceManager.getInstance().getString(key);
	}

	@Test
	@Timeout(120)
	void stateMachineAndGlobalSequencerFromThePaletteOpenTheirDialogs() throws Exception {
		StartedApplication.start();
		NewSystems.make("Plant AHU");
		SystemNode activity = StartedApplication.node("Fan Control");
		CompletableFuture<Void> done = TestWindows.later(
				() -> new LogicLaunchWizardAction(() -> Optional.of(activity)).actionPerformed(null));
		DefaultFrameWizardContainer wizard = TestWindows.waitFor(DefaultFrameWizardContainer.class, w -> true, done);
		TestWindows.onEdt(() -> {
			JTable palette = TestWindows.find(wizard, JTable.class, t -> t.isShowing());
			for (int row = 0; row < palette.getRowCount(); row++) {
				if (Arrays.asList("State Machine", "Global Sequencer").contains(palette.getValueAt(row, 1))) {
					palette.setValueAt(1, row, 0);
				}
			}
		});
		TestWindows.press(wizard, text("menu.finish"));

		DefaultFrameWizardContainer sequencer = TestWindows.waitFor(DefaultFrameWizardContainer.class, w -> w != wizard, done);
		List<String> labels = new ArrayList<String>();
		boolean[] next = { true };
		while (next[0]) {
			TestWindows.onEdt(() -> {
				JTable settings = TestWindows.find(sequencer, JTable.class, t -> t.isShowing());
				for (int row = 0; row < settings.getRowCount(); row++) {
					labels.add(((PropertyText) settings.getValueAt(row, 0)).getText().trim());
				}
				next[0] = TestWindows.button(sequencer, text("menu.next")).isEnabled();
			});
			if (next[0]) {
				TestWindows.await(TestWindows.press(sequencer, text("menu.next")));
			}
		}
		TestWindows.press(sequencer, text("menu.finish"));
		TestWindows.waitUntilClosed(sequencer);
		TestWindows.await(done);
		assertTrue(labels.contains("Minimum On Time 1"), labels.toString());
		for (String label : labels) {
			assertFalse(label.endsWith(EnumDictionary.TEXT_NOT_FOUND), label);
		}

		SystemNode fsm = StartedApplication.node("State Machine");
		CompletableFuture<Void> shown = TestWindows.later(() -> new ViewFsmExplorerAction(() -> Optional.of(fsm)).actionPerformed(null));
		FsmExplorerDialog explorer = TestWindows.waitFor(FsmExplorerDialog.class, d -> true, shown);
		TestWindows.onEdt(explorer::dispose);
	}
}
