/*
 * Starts the application with the upload path in a temporary folder, sets up a configured system
 * holding an activity object in the engine, and runs ExportModuleAction on the event thread for a
 * node of that activity. While the action waits in its file chooser, the test checks the proposed
 * name, tries a file outside the custom-module folder, then approves one inside it. After the
 * action ends, the engine must have received an ExportModule request naming the activity, the
 * system and the module path. The written module file must contain the activity's item id and its
 * control-sequence ref.
 */
package com.rennovio.cct.ui.component.blockPanel.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.identifier.GUIDIdentifier;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.utils.PaletteUtils;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.system.DefaultItem;
import com.rennovio.cct.ui.system.DefaultSystem;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import stub.dataaccess.DataAccessEngine;

/**
 * Exporting an activity as a custom module: the user picks the file in the custom-module folder
 * (a name outside it is refused), and the engine (the native stand-in) is asked to write the
 * module there.
 */
class ExportModuleActionTest {

	@Test
	@Timeout(120)
	void activityIsExportedToTheChosenFileInTheCustomModuleFolder(@TempDir File upload) throws Exception {
		// The property is set before start(), so the application's upload path is the temporary
		// folder.
		System.setProperty("application.upload.file.path", upload.getPath());
		StartedApplication.start();
		// A system the engine holds, with an activity under its control sequence.
		String system = DataAccessEngine.newOpenSystem("AHU", 8, "18.0")[0];
		CCTContext.getContext().setSystem(new DefaultSystem(new DefaultItem(new GUIDIdentifier(system)),
				new File(upload, "ahu.caf"), "AHU", false));
		CCTContext.getContext().setMode(Mode.CONFIGURATION);
		// The returned id of the new class 536 object under the control sequence becomes the
		// node's identifier.
		String activity = DataAccessEngine.addObject("8-1/575_1", 536);
		// The label has a space, a slash and a colon, so the proposed name shows the replacement:
		// "AHU 1/Zone:A" becomes "AHU 1-Zone-A".
		SystemNode node = new SystemNode(536, 536, 1, new GUIDIdentifier(activity), "AHU 1/Zone:A", "", false, false,
				false, false, false, false, false, false, 0, false, -1, -1, null);
		// Index of the first request the export can have caused.
		int sent = DataAccessEngine.received().size();

		CompletableFuture<Void> done = new CompletableFuture<Void>();
		// The chooser is a modal dialog, so the action runs through invokeLater and reports its
		// end or failure through the future.
		SwingUtilities.invokeLater(() -> {
			try {
				// The supplier gives the action the node to export.
				new ExportModuleAction(() -> Optional.of(node)).actionPerformed(null);
				done.complete(null);
			} catch (Throwable t) {
				done.completeExceptionally(t);
			}
		});
		JFileChooser chooser = waitForChooser(done);
		File root = new File(PaletteUtils.getDefaultCustomModuleDirectory());
		SwingUtilities.invokeAndWait(() -> {
			// The label gives the proposed name, with the characters files cannot have replaced.
			assertEquals("AHU 1-Zone-A", chooser.getSelectedFile().getName());
			// A file outside the custom-module folder is refused; the name is kept in the folder.
			chooser.setSelectedFile(new File(upload, "elsewhere"));
			chooser.approveSelection();
			assertTrue(chooser.isShowing());
			assertEquals(root.getAbsoluteFile(), chooser.getCurrentDirectory().getAbsoluteFile());
			chooser.setSelectedFile(new File(root, "AHU 1-Zone-A"));
			// This approval is accepted, so the chooser closes and the action goes on to send the
			// export request.
			chooser.approveSelection();
		});
		// Rethrows any failure of the action, with the wait bounded at 30 seconds.
		done.get(30, TimeUnit.SECONDS);

		List<String> received = DataAccessEngine.received();
		// Only requests after the saved index are searched, and if none is the export, the message
		// lists them.
		String export = received.stream().skip(sent).filter(r -> r.contains("Name=\"ExportModule\"")).findFirst()
				.orElseThrow(() -> new AssertionError("no export request among " + received.subList(sent, received.size())));
		assertTrue(export.contains("Ref=\"" + activity + "\""), export);
		// The chosen name gets the ".caf.module" extension, so "AHU 1-Zone-A" is written as "AHU
		// 1-Zone-A.caf.module" in the folder.
		assertTrue(export.contains(new File(root, "AHU 1-Zone-A.caf.module").getAbsolutePath()), export);
		assertTrue(export.contains(system), export);
		// The engine wrote the module: the activity with the device and control sequence it came from.
		String module = new String(Files.readAllBytes(new File(root, "AHU 1-Zone-A.caf.module").toPath()), StandardCharsets.UTF_8);
		assertTrue(module.contains("itemId=\"" + activity + "\""), module);
		assertTrue(module.contains("ref=\"8-1/575_1\""), module);
	}

	private static JFileChooser waitForChooser(CompletableFuture<Void> action) throws Exception {
		// Up to 400 checks 50 ms apart, about 20 seconds.
		for (int i = 0; i < 400; i++) {
			if (action.isDone()) {
				// If the action ended first, get() rethrows its failure; a normal end without a
				// chooser is an error too.
				action.get();
				throw new AssertionError("the action finished without asking for a file");
			}
			for (Window window : Window.getWindows()) {
				// Only showing JDialogs are searched, since the chooser appears inside its own
				// dialog.
				JFileChooser chooser = window instanceof JDialog && window.isShowing() ? find(window) : null;
				if (chooser != null) {
					return chooser;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no file chooser was shown");
	}

	/**
	 * Depth-first: each child is tested before its own children are searched, and the first
	 * chooser found is returned.
	 */
	private static JFileChooser find(Container container) {
		for (Component child : container.getComponents()) {
			if (child instanceof JFileChooser) {
				return (JFileChooser) child;
			}
			if (child instanceof Container) {
				JFileChooser found = find((Container) child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
