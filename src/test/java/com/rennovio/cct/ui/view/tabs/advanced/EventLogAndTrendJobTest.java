/*
 * Drives the running application end to end: it opens a site file, commissions the controller
 * through the network wizard, sends a command that sets one input's value, then builds an advanced
 * panel and reads its event log table and its trend samples. Each read polls until the expected
 * rows appear, because the views fill after a selection. The second test needs no running
 * application: it checks that time-change event samples built from separate Data objects each
 * report their own float as text. The select helper works on the panel's tree, so the panel must
 * be built before it is called.
 */
package com.rennovio.cct.ui.view.tabs.advanced;

import static com.rennovio.cct.ui.TestWindows.find;
import static com.rennovio.cct.ui.TestWindows.findAll;
import static com.rennovio.cct.ui.TestWindows.later;
import static com.rennovio.cct.ui.TestWindows.onEdt;
import static com.rennovio.cct.ui.TestWindows.press;
import static com.rennovio.cct.ui.TestWindows.waitFor;
import static com.rennovio.cct.ui.TestWindows.waitUntilClosed;
import static com.rennovio.cct.ui.component.wizard.load.NetworkWizard.await;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rennovio.cct.dataaccess.datatype.FloatDataType;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.FloatPointer;
import com.rennovio.cct.dataaccess.domain.samples.Sample;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.component.dialogs.commandView.CommandItem;
import com.rennovio.cct.ui.component.menu.CommandViewMenuCommand;
import com.rennovio.cct.ui.component.menu.mode.CommissionCommand;
import com.rennovio.cct.ui.component.wizard.load.NetworkWizard;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.view.tabs.advanced.events.EventLogView;
import com.rennovio.cct.ui.view.tabs.advanced.events.EventSample;
import com.rennovio.cct.ui.view.tabs.advanced.trend.TrendItem;
import com.rennovio.cct.ui.view.tabs.advanced.trend.TrendViewer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTree;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The advanced objects of a commissioned controller (AHU-1, an advanced controller): its event log
 * shows the change a command made, and its trend the samples the controller logged of the value it
 * trends, before and after the command.
 */
class EventLogAndTrendJobTest {

	/**
	 * The timeout bounds the whole flow, so a dialog that never appears fails the test instead of
	 * hanging it.
	 */
	@Test
	@Timeout(120)
	void theEventLogAndTheTrendShowWhatTheControllerLogged() throws Exception {
		StartedApplication.start();
		StartedApplication.openFile(StartedApplication.writeCaf("site.caf", "AHU-1"));
		// The wizard is opened by an action that clicks the frame's commission button, which is
		// passed in rather than clicked here.
		NetworkWizard commission = NetworkWizard.open(
				() -> TestWindows.buttonFor(CCTApplication.getFrame(), CommissionCommand.class).doClick());
		commission.press("common.applicationcontroller");
		commission.discover(3);
		commission.press("menu.next");
		commission.press("menu.finish");
		// The dialogs that follow are answered only after the wizard window has closed, first with
		// YES and then with OK.
		waitUntilClosed(commission.wizard);
		commission.action.answering(DialogOption.YES, DialogOption.OK);

		// a command sets the trended input's value (13.5) to 30.0
		SystemNode input = SystemNodeCollection.getInstance().findNodeFromInstanceClass(240);
		// The command is started through later, and the next line waits for a dialog that holds
		// command items rather than assuming it is already open.
		later(() -> new CommandViewMenuCommand(input).execute());
		ModalDialog commands = waitFor(ModalDialog.class, d -> find(d, CommandItem.class) != null, null);
		onEdt(() -> {
			// Only items whose command user id is "2" are used; each is selected and its value at
			// row 1, column 2 is set to "30.0", the value checked in the event log and the trend
			// below.
			for (CommandItem item : findAll(commands, CommandItem.class, i -> "2".equals(i.getModel().getCommand().getUserId()))) {
				item.getJRadioButton().doClick();
				((FloatDataType) item.getModel().getValueAt(1, 2)).setData("30.0");
			}
		});
		press(commands, ResourceManager.getInstance().getString("menu.send"));
		waitUntilClosed(commands);

		// as defining the system's hardware records the controller, the advanced tab shows its objects
		CCTContext.getContext().getSystem().getSystemInfo().setAdvancedController(true);
		// A one-element array lets the lambda that runs on the event thread hand the panel back,
		// since a lambda can only capture effectively final locals.
		AdvancedPanel[] panel = new AdvancedPanel[1];
		onEdt(() -> {
			panel[0] = new AdvancedPanel();
			panel[0].refreshUI();
		});
		JTree tree = find(panel[0], JTree.class);

		select(tree, "Event Log");
		JTable[] events = new JTable[1];
		// The view and its table may not exist yet after the selection, so each poll looks them up
		// again and accepts only exactly one row, the single command's event.
		await(() -> {
			EventLogView view = find(panel[0], EventLogView.class);
			events[0] = (view == null) ? null : find(view, JTable.class);
			return events[0] != null && events[0].getRowCount() == 1;
		});
		// Column 1 holds the object's name and column 5 the value the command set.
		assertEquals("Discharge Air Temperature Analog Input", String.valueOf(events[0].getValueAt(0, 1)));
		assertEquals("30.0", String.valueOf(events[0].getValueAt(0, 5)));

		select(tree, "Discharge Air Temperature Trend");
		List<String> samples = new ArrayList<String>();
		await(() -> {
			// The list is cleared on each poll so a retried pass does not add to an earlier count;
			// a viewer or item not loaded yet counts as empty.
			samples.clear();
			TrendViewer viewer = find(panel[0], TrendViewer.class);
			for (TrendItem item : (viewer == null) ? new ArrayList<TrendItem>() : viewer.getTrendItemsModel().getAllTrendItems()) {
				for (Sample sample : (item.getDataSamples() == null) ? new ArrayList<Sample>() : item.getDataSamples().getSamples()) {
					samples.add(sample.getData().getFloatVal().getValue().toString());
				}
			}
			return samples.size() == 2;
		});
		// The order matters: the value before the command comes first, then the commanded value.
		assertEquals(Arrays.asList("13.5", "30.0"), samples);
	}

	@Test
	void eachTimeChangeSampleKeepsItsOwnValue() {
		ResourceManager.getInstance().applyLocale();
		List<EventSample> samples = new ArrayList<EventSample>();
		// Each sample gets its own Data, and the asserts read the first sample after the second
		// was built, so the samples must not share a value.
		for (float value : new float[] { 1.5f, 2.5f }) {
			EventSample sample = new EventSample();
			sample.setSampleType(Sample.SAMPLE_TYPE_TIME_CHANGE);
			Data data = new Data();
			data.setFloatVal(new FloatPointer(value));
			sample.setValue(data);
			samples.add(sample);
		}
		assertEquals("1.5", samples.get(0).getValue().getData());
		assertEquals("2.5", samples.get(1).getValue().getData());
	}

	/**
	 * Every visible row is checked and each row whose label starts with the text is selected, so
	 * with several matches the last one stays selected; rows inside collapsed nodes are not
	 * counted.
	 */
	private static void select(JTree tree, String label) throws Exception {
		onEdt(() -> {
			for (int row = 0; row < tree.getRowCount(); row++) {
				if (String.valueOf(tree.getPathForRow(row).getLastPathComponent()).startsWith(label)) {
					tree.setSelectionRow(row);
				}
			}
		});
	}
}
