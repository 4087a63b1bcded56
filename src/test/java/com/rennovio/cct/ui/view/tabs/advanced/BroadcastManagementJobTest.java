/*
 * Drives the whole job: a new system with its hardware defined, an AdvancedPanel built to check
 * that the tree offers broadcast management, the add action on the device information folder, then
 * Edit on the new object's sheet, two entries added to its address list and Apply, and finally
 * Save and Open and a read of the list. addresses opens the list's modal view through
 * AdvancedPanels.modify, lets an Edit callback read or change it, and closes it with a named
 * button. add fills the modal details dialog's two address fields octet by octet.
 */
package com.rennovio.cct.ui.view.tabs.advanced;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.ui.NewSystems;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.data.SystemNodeFolder;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.component.type.DataTypeIPAddrField;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.view.tabs.advanced.bbmd.BBMDAddressListView;
import com.rennovio.cct.ui.view.tabs.advanced.bbmd.BBMDDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Add BBMD in the advanced panel of a system made with File > New (behind the licence check), once
 * Hardware definition made its controller: the artificial field device's package supports
 * broadcast management, so the device information folder offers it and the database adds the
 * object; its address list, edited in its view, keeps two entries after Save and Open.
 */
@Timeout(150)
class BroadcastManagementJobTest {

	@Test
	void addBbmdIsOfferedAndAddsTheObject() throws Exception {
		StartedApplication.start();
		NewSystems.make("Plant AHU");
		NewSystems.defineHardware();
		// A separate panel, built on the event thread, is used only to read the tree's flag and
		// run the add; the later steps use the main window's tab.
		AdvancedPanel[] panel = new AdvancedPanel[1];
		TestWindows.onEdt(() -> {
			panel[0] = new AdvancedPanel();
			panel[0].refreshUI();
		});
		assertTrue(TestWindows.find(panel[0], AdvancedPanelTree.class).isBBMDSupportedDevice);
		// No node of class 173 exists before the add, so the non-null check after it shows that
		// the add made the object.
		assertNull(SystemNodeCollection.getInstance().findNodeFromInstanceClass(173));

		AdvancedPanels.add(panel[0], SystemNodeFolder.DEVICE_INFORMATION);

		assertNotNull(SystemNodeCollection.getInstance().findNodeFromInstanceClass(173));

		// The main window's advanced tab: the BBMD's sheet, Edit, two entries added to its address list.
		AdvancedPanel shown = AdvancedPanels.panel();
		AdvancedPanels.select(shown, node -> node.isClass(173));
		AdvancedPanels.edit(shown);
		// The view is closed with Save so the two entries go back into the sheet, which Apply then
		// writes.
		addresses(shown, view -> {
			add(view, "10.0.0.5", "255.255.255.255");
			add(view, "10.0.1.7", "255.255.255.0");
		}, "menu.save");
		AdvancedPanels.apply(shown);

		AdvancedPanel opened = AdvancedPanels.saveAndOpen();
		AdvancedPanels.select(opened, node -> node.isClass(173));
		List<Object> kept = new ArrayList<Object>();
		// After reopening, the list is only read and closed with OK; each row is rendered as
		// address:port/mask so one list comparison covers every column.
		addresses(opened, view -> TestWindows.onEdt(() -> {
			JTable table = TestWindows.find(view, JTable.class);
			for (int row = 0; row < table.getRowCount(); row++) {
				kept.add(table.getValueAt(row, 0) + ":" + table.getValueAt(row, 1) + "/" + table.getValueAt(row, 2));
			}
		}), "menu.ok");
		// Both entries carry 47808, the default port they received, since add types only the
		// address and the mask.
		assertEquals(Arrays.asList("10.0.0.5:47808/255.255.255.255", "10.0.1.7:47808/255.255.255.0"), kept);
	}

	/** Opens the BBMD's address list (542) from its sheet, reads or edits it and closes it with the button. */
	private static void addresses(AdvancedPanel panel, Edit edit, String closeKey) throws Exception {
		CompletableFuture<Void> viewing = AdvancedPanels.modify(TestWindows.find(panel, DetailsPanel.class), 542);
		// waitFor returns the view once it shows; the await after the close button returns only
		// when the modal view has closed, so the next step sees the updated sheet.
		BBMDAddressListView view = TestWindows.waitFor(BBMDAddressListView.class, viewing);
		edit.on(view);
		TestWindows.press(view, text(closeKey));
		TestWindows.await(viewing);
	}

	/** Add: an entry of the address and mask typed into their fields, on the default UDP port. */
	private static void add(BBMDAddressListView view, String address, String mask) throws Exception {
		CompletableFuture<Void> adding = TestWindows.press(view, text("menu.add"));
		// The filter picks the ModalDialog that holds a BBMDDetails, not just any open
		// ModalDialog.
		ModalDialog details = TestWindows.waitFor(ModalDialog.class, d -> TestWindows.find(d, BBMDDetails.class) != null, adding);
		TestWindows.onEdt(() -> {
			// Fields are taken in their order in the dialog: the first is the address, the second
			// the mask.
			List<DataTypeIPAddrField> fields = TestWindows.findAll(details, DataTypeIPAddrField.class, f -> true);
			type(fields.get(0), address);
			type(fields.get(1), mask);
		});
		TestWindows.press(details, text("menu.ok"));
		TestWindows.await(adding);
	}

	private static void type(DataTypeIPAddrField field, String address) {
		List<JTextField> octets = TestWindows.findAll(field, JTextField.class, f -> true);
		String[] parts = address.split("\\.");
		for (int i = 0; i < parts.length; i++) {
			octets.get(i).setText(parts[i]);
		}
	}

	private static String text(String key) {
		return ResourceManager.getInstance().getString(key);
	}

	/**
	 * A callback allowed to throw, unlike a plain Consumer, so that view steps can call onEdt
	 * directly.
	 */
	private interface Edit {
		void on(BBMDAddressListView view) throws Exception;
	}
}
