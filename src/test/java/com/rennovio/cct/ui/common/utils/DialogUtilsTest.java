/*
 * Puts a minimal system in the context, builds a system node, opens the node's details dialog on
 * the event thread, finds it among the open windows and closes it through prepareForHide. The
 * display call does not return until the dialog is closed, so it is started with invokeLater and
 * its boolean result comes back through a CompletableFuture while the test thread polls the window
 * list. The dialog has to show a GBDVPanel whose identifier equals the node's item id, and closing
 * it this way has to make the call return false.
 */
package com.rennovio.cct.ui.common.utils;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rennovio.cct.dataaccess.domain.common.SystemInfo;
import com.rennovio.cct.dataaccess.identifier.GUIDIdentifier;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.component.dialogs.DialogDetailsContainer;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.GBDVPanel;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.system.DefaultSystem;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The details dialog of a system node, as the status bar and the block panels open it.
 */
class DialogUtilsTest {

	@Test
	void detailsDialogOpensForSystemNode() throws Exception {
		// The application's session, as it is registered at start (it is not opened here).
		StartedApplication.registerSession();
		DefaultSystem system = new DefaultSystem(true);
		system.setSystemInfo(new SystemInfo());
		CCTContext.getContext().setSystem(system);
		// The fixed GUID becomes the node's item id, which the dialog's panel identifier is
		// compared with.
		SystemNode node = new SystemNode(575, 575, 1, new GUIDIdentifier("0123456789abcdef0123456789abcdef"), "AHU-1",
				"", false, false, false, false, false, false, false, false, 0, false, 0, 0, null);

		CompletableFuture<Boolean> didSave = new CompletableFuture<Boolean>();
		// Any Throwable, assertion errors included, goes into the future, so the waiting thread
		// sees it.
		SwingUtilities.invokeLater(() -> {
			try {
				didSave.complete(DialogUtils.displayDetailsDialogView(node, ""));
			} catch (Throwable t) {
				didSave.completeExceptionally(t);
			}
		});

		DialogDetailsContainer dialog = waitForDialog(didSave);
		assertNotNull(dialog, "no details dialog was shown");
		SwingUtilities.invokeAndWait(() -> {
			// The dialog shows the details view of the node.
			GBDVPanel panel = find(dialog, GBDVPanel.class);
			assertEquals(node.getItemId(), panel.getGBDV().getIdentifier().getIdentifier());
			// Closing the dialog here lets the display call return and complete the future.
			dialog.prepareForHide();
		});
		// The 10-second bound keeps a display call that never returns from hanging the test.
		assertFalse(didSave.get(10, TimeUnit.SECONDS));
	}

	/**
	 * Waits for the dialog; a failure before it shows is thrown as it is.
	 */
	private static DialogDetailsContainer waitForDialog(CompletableFuture<Boolean> result) throws Exception {
		// Up to 200 polls 50 ms apart, about ten seconds, ending early once the display call has
		// finished.
		for (int i = 0; i < 200 && !result.isDone(); i++) {
			for (Window window : Window.getWindows()) {
				if (window instanceof DialogDetailsContainer && window.isShowing()) {
					return (DialogDetailsContainer) window;
				}
			}
			Thread.sleep(50);
		}
		// get() rethrows the display call's failure, so the test reports it and not just a missing
		// dialog.
		if (result.isCompletedExceptionally()) {
			result.get();
		}
		// null means no dialog showed and the call did not fail; the caller's assertNotNull
		// reports it.
		return null;
	}

	/**
	 * Depth-first: each child is tested before its own children are searched, and the first match
	 * is returned.
	 */
	private static <T> T find(Container container, Class<T> type) {
		for (Component child : container.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
