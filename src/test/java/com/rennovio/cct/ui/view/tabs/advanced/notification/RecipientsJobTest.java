/*
 * Tests recipient lists edited through RecipientsView. `recipients` opens the view from a sheet
 * property, runs an Edit callback on it, closes it with a given button and waits until it has
 * closed. `add` adds one recipient by device id. `devices` reads the recipients back, taking one
 * element of each row's struct by position. Each test applies the panel, saves and reopens it, and
 * compares the device ids. The class-level timeout applies to each test.
 */
package com.rennovio.cct.ui.view.tabs.advanced.notification;

import static com.rennovio.cct.ui.TestWindows.await;
import static com.rennovio.cct.ui.TestWindows.find;
import static com.rennovio.cct.ui.TestWindows.onEdt;
import static com.rennovio.cct.ui.TestWindows.press;
import static com.rennovio.cct.ui.TestWindows.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.datatype.ListOfDataType;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeFolder;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.view.tabs.advanced.AdvancedPanel;
import com.rennovio.cct.ui.view.tabs.advanced.AdvancedPanels;
import com.rennovio.cct.ui.view.tabs.advanced.DetailsPanel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The recipients of a system made with File > New: a notification class's Recipient List and the
 * device's Restart Notification Recipients, edited in their recipients view, are kept after Save
 * and Open (and the sheet shows the list).
 */
@Timeout(150)
class RecipientsJobTest {

	/** The device object id of a notification class's recipient (of the struct's 11 elements). */
	private static final int RECIPIENT_DEVICE = 4;

	/** The device object id of a device's restart recipient (of the struct's 5 elements). */
	private static final int RESTART_RECIPIENT_DEVICE = 1;

	@Test
	void notificationClassRecipientIsKept() throws Exception {
		// Creates an object of class 313 in the notifications folder; property 2390 is given
		// "Alarms" and property 102 holds its recipients.
		AdvancedPanel panel = AdvancedPanels.editNew(SystemNodeFolder.NOTIFICATIONS, 313);
		DetailsPanel sheet = find(panel, DetailsPanel.class);
		AdvancedPanels.type(sheet, 2390, "Alarms");
		recipients(sheet, 102, view -> add(view, "1001"));
		AdvancedPanels.apply(panel);

		panel = AdvancedPanels.saveAndOpen();
		AdvancedPanels.select(panel, node -> node.isClass(313));
		assertTrue(AdvancedPanels.value(find(panel, DetailsPanel.class), 102) instanceof ListOfDataType);
		// The recipient's device id sits at element RECIPIENT_DEVICE of each row's struct.
		assertEquals(list(1001L), devices(find(panel, DetailsPanel.class), 102, RECIPIENT_DEVICE));
	}

	@Test
	void deviceRecipientsAreAddedRemovedAndKept() throws Exception {
		AdvancedPanel panel = AdvancedPanels.newSystem();
		// After creating the system, the device node is selected and edit mode turned on before
		// property 202 is edited.
		AdvancedPanels.select(panel, SystemNode::isDevice);
		AdvancedPanels.edit(panel);
		recipients(find(panel, DetailsPanel.class), 202, view -> {
			add(view, "1001");
			add(view, "1002");
		});
		AdvancedPanels.apply(panel);
		panel = AdvancedPanels.saveAndOpen();
		AdvancedPanels.select(panel, SystemNode::isDevice);
		// Both ids come back in the order they were added.
		assertEquals(list(1001L, 1002L), devices(find(panel, DetailsPanel.class), 202, RESTART_RECIPIENT_DEVICE));

		AdvancedPanels.edit(panel);
		recipients(find(panel, DetailsPanel.class), 202, view -> {
			// Row 0 (1001) is selected before Remove, so only 1002 should remain after the next
			// save and reopen.
			onEdt(() -> find(view, JTable.class).setRowSelectionInterval(0, 0));
			press(view, text("menu.remove"));
		});
		AdvancedPanels.apply(panel);
		panel = AdvancedPanels.saveAndOpen();
		AdvancedPanels.select(panel, SystemNode::isDevice);
		assertEquals(list(1002L), devices(find(panel, DetailsPanel.class), 202, RESTART_RECIPIENT_DEVICE));
	}

	/** Opens the list's recipients view from the sheet (Modify data), edits it and saves it. */
	private static void recipients(DetailsPanel sheet, int property, Edit edit) throws Exception {
		// Save is the default close button because the callers using this overload change the
		// list.
		recipients(sheet, property, edit, "menu.save");
	}

	/** Opens the list's recipients view from the sheet, reads or edits it and closes it with the button. */
	private static void recipients(DetailsPanel sheet, int property, Edit edit, String closeKey) throws Exception {
		CompletableFuture<Void> viewing = AdvancedPanels.modify(sheet, property);
		RecipientsView view = waitFor(RecipientsView.class, viewing);
		// The callback runs on the calling thread, not the EDT, so it can press buttons and wait
		// on their dialogs; its Swing reads and writes go through onEdt.
		edit.on(view);
		press(view, text(closeKey));
		await(viewing);
	}

	/** Add: a recipient by its device object id. */
	private static void add(RecipientsView view, String deviceId) throws Exception {
		CompletableFuture<Void> adding = press(view, text("menu.add"));
		ModalDialog details = waitFor(ModalDialog.class, d -> find(d, RecipientDetails.class) != null, adding);
		onEdt(() -> {
			// The object-id radio is chosen, then the device id field is found as the JTextField
			// sharing a parent with its localised label.
			find(details, JRadioButton.class, b -> text("Notification.oidLabel").equals(b.getText())).doClick();
			JLabel label = find(details, JLabel.class, l -> text("Notification.deviceOidLabel").equals(l.getText()));
			find(label.getParent(), JTextField.class).setText(deviceId);
		});
		press(details, text("menu.ok"));
		await(adding);
	}

	/** The device object ids of the list's recipients, as its recipients view (View data) lists them. */
	private static List<Long> devices(DetailsPanel sheet, int property, int element) throws Exception {
		List<Long> devices = new ArrayList<Long>();
		// The ids are collected inside the view and the view is closed with OK; the list is
		// complete on return because recipients awaits the view's close.
		recipients(sheet, property, view -> onEdt(() -> {
			RecipientsViewModel model = (RecipientsViewModel) find(view, JTable.class).getModel();
			for (int row = 0; row < model.getRowCount(); row++) {
				// The struct's elements are taken by position, so the element index must match the
				// struct layout the constants describe.
				StructElement device = (StructElement) model.getObjectRow(row).getStructElement().toArray()[element];
				devices.add(device.getUnsignedLong().getValue());
			}
		}), "menu.ok");
		return devices;
	}

	private static List<Long> list(Long... devices) {
		return new ArrayList<Long>(java.util.Arrays.asList(devices));
	}

	private static String text(String key) {
		return ResourceManager.getInstance().getString(key);
	}

	/**
	 * Unlike Consumer, on may throw checked exceptions, which the press and await calls inside the
	 * callbacks need.
	 */
	private interface Edit {
		void on(RecipientsView view) throws Exception;
	}
}
