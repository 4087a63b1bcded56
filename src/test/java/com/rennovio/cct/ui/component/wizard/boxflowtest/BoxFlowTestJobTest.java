package com.rennovio.cct.ui.component.wizard.boxflowtest;

import static com.rennovio.cct.ui.TestWindows.answer;
import static com.rennovio.cct.ui.TestWindows.choosing;
import static com.rennovio.cct.ui.TestWindows.find;
import static com.rennovio.cct.ui.TestWindows.findAll;
import static com.rennovio.cct.ui.TestWindows.onEdt;
import static com.rennovio.cct.ui.TestWindows.waitUntilClosed;
import static com.rennovio.cct.ui.component.wizard.load.NetworkWizard.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.menu.tools.BoxFlowTestAction;
import com.rennovio.cct.ui.component.wizard.load.NetworkWizard;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;

/**
 * Tools > Box Flow Test: the controller with a box flow object (VAV-2, its cold duct) runs the test
 * it is sent, and the results read back are its flows at each step, shares of its rated flow.
 */
// By name: the last case leaves its wizard open.
@TestMethodOrder(MethodOrderer.MethodName.class)
class BoxFlowTestJobTest {

	/** Begin test with the stroke time cleared sends nothing and leaves Begin test and Previous usable. */
	@Test
	@Timeout(120)
	void aBlankStrokeTimeKeepsTheTestReadyToBegin() throws Exception {
		StartedApplication.start();
		NetworkWizard boxFlow = NetworkWizard.open(() -> new BoxFlowTestAction().actionPerformed(null));
		boxFlow.discover(3);
		boxFlow.press("menu.next");
		await(() -> boxFlow.enabled("boxflow.begintest"));
		onEdt(() -> strokeTime(boxFlow).setText(""));
		boxFlow.press("boxflow.begintest");
		onEdt(() -> { });
		assertTrue(boxFlow.enabled("boxflow.begintest") && boxFlow.enabled("menu.previous"));
		onEdt(() -> strokeTime(boxFlow).setText("90"));
		boxFlow.press("menu.done");
		waitUntilClosed(boxFlow.wizard);
	}

	@Test
	@Timeout(120)
	void theResultsAreTheFlowsTheControllerMeasured() throws Exception {
		StartedApplication.start();
		NetworkWizard boxFlow = NetworkWizard.open(() -> new BoxFlowTestAction().actionPerformed(null));
		boxFlow.discover(3);
		boxFlow.press("menu.next");
		boxFlow.press("boxflow.begintest");
		String started = ResourceManager.getInstance().getString("boxflow.teststarted");
		await(() -> findAll(boxFlow.wizard, BoxFlowTestPage.BoxFlowTableCustom.class,
				t -> t.getRowCount() == 1 && started.equals(t.getModel().getValueAt(0, 7))).size() == 1);
		boxFlow.press("boxflow.readresults");
		await(() -> results(boxFlow) != null && results(boxFlow).getRowCount() == 1);
		JTable results = results(boxFlow);
		assertEquals("VAV-2", results.getModel().getValueAt(0, 0));
		// from closed to open in four steps: 0, 25, 50, 75 and 100 % of the rated 450
		assertEquals("450.0", String.valueOf(results.getModel().getValueAt(0, 5)));
		assertEquals("225.0", String.valueOf(results.getModel().getValueAt(0, 8)));
		assertEquals("450.0", String.valueOf(results.getModel().getValueAt(0, 10)));

		// results saved where no file can be written are reported unsaved
		File unwritable = new File(Files.createTempDirectory("bft").toFile(), "gone/results.csv");
		String save = ResourceManager.getInstance().getString("boxflow.saveresults");
		onEdt(() -> find(boxFlow.wizard, JTabbedPane.class).setSelectedIndex(1));
		String shown = answer(DialogOption.OK, choosing(
				() -> find(boxFlow.wizard, AbstractButton.class, b -> save.equals(b.getText()) && b.isShowing()).doClick(), unwritable));
		assertTrue(shown.startsWith(ResourceManager.getInstance().getString("application.savefailedprefix")), shown);
	}

	private static JTextField strokeTime(NetworkWizard boxFlow) {
		return find(boxFlow.wizard, BoxFlowTestPage.class).actStrokeTimeTextField;
	}

	private static JTable results(NetworkWizard boxFlow) {
		List<BoxFlowTestPage.BoxFlowTableCustom> tables = findAll(boxFlow.wizard, BoxFlowTestPage.BoxFlowTableCustom.class,
				t -> t.getColumnCount() > 10);
		return tables.isEmpty() ? null : tables.get(0);
	}
}
