package com.rennovio.cct.ui.component.dialogs.controllerinfo;

import static com.rennovio.cct.ui.TestWindows.onEdt;
import static com.rennovio.cct.ui.component.wizard.load.NetworkWizard.text;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.component.menu.tools.ControllerInfoAction;
import com.rennovio.cct.ui.component.wizard.load.NetworkWizard;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Tools > Controller Information: the controllers chosen among those discovered are described by
 * what they answer (GetControllerInfo); a controller that was found but no longer answers gets a
 * fault row with the engine's error.
 */
class ControllerInformationTest {

	@Test
	@Timeout(120)
	void eachChosenControllerIsDescribedAndOneThatNoLongerAnswersIsAFault() throws Exception {
		StartedApplication.start();
		NetworkWizard information = NetworkWizard.open(() -> new ControllerInfoAction().actionPerformed(null));
		JTable devices = information.discover(4);
		// AHU-1 and RTU-3, which no longer answers
		onEdt(() -> {
			devices.setRowSelectionInterval(0, 0);
			devices.addRowSelectionInterval(2, 2);
		});
		information.press("menu.next");

		JTable controllers = information.controllerDetails(2);
		assertEquals("Air handler of the first floor", text(controllers, 0, "common.description"));
		assertEquals("RTU-3", text(controllers, 1, "common.name"));
		// the fault row states the engine's error: a timeout
		assertEquals(DictionaryUtil.getMemberResourceString(8, 516), text(controllers, 1, "common.status"));
	}
}
