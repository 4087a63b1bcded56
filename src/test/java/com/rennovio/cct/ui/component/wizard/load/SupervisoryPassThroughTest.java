package com.rennovio.cct.ui.component.wizard.load;

import static com.rennovio.cct.ui.TestWindows.find;
import static com.rennovio.cct.ui.TestWindows.onEdt;
import static com.rennovio.cct.ui.TestWindows.waitUntilClosed;
import static com.rennovio.cct.ui.component.wizard.load.NetworkWizard.await;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.component.menu.transfer.TransferUploadAction;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.Container;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;

/**
 * Transfer to Computer through a supervisor (supervisory pass-through): logging in to the host
 * lists the network's supervisor and its trunks, and discovery on the second trunk finds the
 * controller on it.
 */
// By name: the last case leaves its wizard open.
@TestMethodOrder(MethodOrderer.MethodName.class)
class SupervisoryPassThroughTest {

	/** With the host list's popup sorted by host, a list with no usable host still gets its default entry. */
	@Test
	@Timeout(60)
	void aSortedHostListTakesAnEmptyList() throws Exception {
		StartedApplication.start();
		NetworkWizard upload = NetworkWizard.open(() -> new TransferUploadAction().actionPerformed(null));
		String passThrough = ResourceManager.getInstance().getString("connection.type.nxepassthru");
		onEdt(() -> find(upload.wizard, AbstractButton.class, b -> passThrough.equals(b.getText())).doClick());
		onEdt(() -> {
			HostTableComboBox hosts = find(upload.wizard, HostTableComboBox.class);
			hosts.showPopup();
			find((Container) hosts.getUI().getAccessibleChild(hosts, 0), JTable.class).getRowSorter().toggleSortOrder(1);
			hosts.hidePopup();
			hosts.setTableData(new ArrayList<Object[]>());
			assertEquals(1, hosts.getItemCount());
		});
		upload.press("menu.cancel");
		waitUntilClosed(upload.wizard);
	}

	@Test
	@Timeout(120)
	void theSupervisorsTrunksListAndTheChosenTrunksControllerIsFound() throws Exception {
		StartedApplication.start();
		NetworkWizard upload = NetworkWizard.open(() -> new TransferUploadAction().actionPerformed(null));
		String passThrough = ResourceManager.getInstance().getString("connection.type.nxepassthru");
		onEdt(() -> find(upload.wizard, AbstractButton.class, b -> passThrough.equals(b.getText())).doClick());
		onEdt(() -> {
			// a host stored twice, the second time with all four fields, still loads
			find(upload.wizard, HostTableComboBox.class).setTableDataString("Site\tsupervisor-1\t443\nSite\tsupervisor-1\t443\t");
			assertEquals(2, find(upload.wizard, HostTableComboBox.class).getItemCount());
			ArrayList<Object[]> hosts = new ArrayList<Object[]>();
			hosts.add(new Object[] { "Site", "supervisor-1", "443", Boolean.FALSE });
			find(upload.wizard, HostTableComboBox.class).setTableData(hosts);
			find(upload.wizard, HostTableComboBox.class).setSelectedRow(0);
			find(upload.wizard, JTextField.class, f -> !(f instanceof JPasswordField) && f.isShowing() && f.getText().isEmpty())
					.setText("admin");
			find(upload.wizard, JPasswordField.class).setText("secret");
		});
		upload.press("typeSelectionPage.nxepassthruLogin.text");
		JComboBox<?>[] trunks = new JComboBox<?>[1];
		await(() -> {
			trunks[0] = find(upload.wizard, JComboBox.class, c -> c.getItemCount() == 2 && String.valueOf(c.getItemAt(1)).contains("FC Bus 2"));
			return trunks[0] != null;
		});
		assertEquals("1-FC Bus 1", String.valueOf(trunks[0].getItemAt(0)));
		onEdt(() -> trunks[0].setSelectedIndex(1));

		JTable devices = upload.discover(1);
		assertEquals("AHU-4", devices.getValueAt(0, 1));
	}
}
