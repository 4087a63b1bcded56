package com.rennovio.cct.ui.commissioning;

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
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.component.dialogs.commandView.CommandItem;
import com.rennovio.cct.ui.component.menu.CommandViewMenuCommand;
import com.rennovio.cct.ui.component.menu.mode.CommissionCommand;
import com.rennovio.cct.ui.component.wizard.load.NetworkWizard;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ServiceUtil;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Commission (tool bar), uploading the controller's application: the program commissions the
 * controller, its nodes show the controller's live values, and a command sent to one of its
 * objects changes the value the controller then gives.
 */
class CommissionJobTest {

	@Test
	@Timeout(120)
	void liveValuesShowAndACommandChangesOne() throws Exception {
		StartedApplication.start();
		StartedApplication.openFile(StartedApplication.writeCaf("site.caf", "AHU-1"));
		NetworkWizard commission = NetworkWizard.open(
				() -> TestWindows.buttonFor(CCTApplication.getFrame(), CommissionCommand.class).doClick());
		// the controller's application, not the open system's
		commission.press("common.applicationcontroller");
		commission.discover(3);
		commission.press("menu.next");
		commission.press("menu.finish");
		// the application is uploaded and opened (the release's licence question answered Yes)
		waitUntilClosed(commission.wizard);
		commission.action.answering(DialogOption.YES, DialogOption.OK);
		assertEquals(Mode.COMMISSIONING, CCTContext.getContext().getMode());

		// the parameter's live value (its default is 20.0)
		await(() -> "25.0".equals(node("Minimum Fan Speed").getCurrentValue().getData()));

		// a command of the discharge air temperature's input sets its value
		SystemNode input = node("Discharge Air Temperature Analog Input");
		later(() -> new CommandViewMenuCommand(input).execute());
		ModalDialog commands = waitFor(ModalDialog.class, d -> find(d, CommandItem.class) != null, null);
		onEdt(() -> {
			for (CommandItem item : findAll(commands, CommandItem.class, i -> "2".equals(i.getModel().getCommand().getUserId()))) {
				item.getJRadioButton().doClick();
				((FloatDataType) item.getModel().getValueAt(1, 2)).setData("30.0");
			}
		});
		press(commands, ResourceManager.getInstance().getString("menu.send"));
		waitUntilClosed(commands);
		assertEquals("30.0", ServiceUtil.readPropertyValue(Mode.COMMISSIONING, input.getIdentifier(), 85).getFloatVal()
				.getValue().toString());
	}

	private static SystemNode node(String label) {
		SystemNode found = StartedApplication.node(label);
		if (found == null) {
			throw new AssertionError("no node " + label);
		}
		return found;
	}
}
