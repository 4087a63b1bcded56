/*
 * Drives the File menu actions and the hardware-definition command on the running program, then
 * checks the requests that DataAccessEngine recorded and the state the program is left in. start
 * runs once before any test. It starts the program and makes the temp folder in which every system
 * file and CAF file of the class is placed. Each test opens a fresh system with openSystem and
 * fires an action on the event thread through perform or AnsweredDialogs. It then reads back the
 * matching engine request with last. No order is set among the tests, so each test closes the
 * system it leaves open, and the next test starts with no system.
 */
package com.rennovio.cct.ui.mediator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.definehardware.ControllerSelectionPanel;
import com.rennovio.cct.ui.component.dialogs.definehardware.DefaultControllerPanel;
import com.rennovio.cct.ui.component.dialogs.definehardware.DefineHardwareDialog;
import com.rennovio.cct.ui.component.dialogs.definehardware.PackagePanel;
import com.rennovio.cct.ui.component.menu.RecentFilesMenuManager;
import com.rennovio.cct.ui.component.menu.file.CloseAction;
import com.rennovio.cct.ui.component.menu.file.OpenAction;
import com.rennovio.cct.ui.component.menu.file.SaveACopyAction;
import com.rennovio.cct.ui.component.menu.file.SaveAction;
import com.rennovio.cct.ui.component.menu.operation.HardwareDefinitionCommand;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.DefaultSystem;
import com.rennovio.cct.ui.TestWindows.AnsweredDialogs;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import stub.dataaccess.DataAccessEngine;

/**
 * The File menu and the hardware-definition command on the started program (behind the licence
 * check), down to the data-access stand-in: what the actions make the mediator ask of the engine.
 */
@Timeout(60)
class SystemMediatorJobsTest {

	/**
	 * Temp folder made once in start and shared by every test; all file names are resolved inside
	 * it, which is why the copy test puts its source in a subfolder of its own.
	 */
	private static Path folder;

	@BeforeAll
	static void start() throws Exception {
		// The program must be running before any action, context lookup or engine call below.
		StartedApplication.start();
		folder = Files.createTempDirectory("cct-systems");
	}

	/** Save: the engine writes the system to its file; the system is then clean and recent. */
	@Test
	void saveWritesTheSystemToItsFile() throws Exception {
		DefaultSystem system = openSystem("Plant", "plant.caf");
		// Marking the system dirty first shows that Save clears the flag, not that it was already
		// clear.
		system.setSaveRequired(true);

		// No answers are passed, so any dialog Save raises gets the default NO then OK answers
		// from perform.
		perform(new SaveAction());

		// last fails the test if no CreateCIFFromSystem request arrived; the request must name the
		// canonical path of the system's file.
		String request = last("CreateCIFFromSystem");
		assertTrue(request.contains(system.getFile().getCanonicalPath()), request);
		// The bytes on disk must equal the engine's systemFile text read as UTF-8, so the file
		// holds what the engine wrote.
		assertEquals(DataAccessEngine.systemFile(), new String(Files.readAllBytes(system.getFile().toPath()), StandardCharsets.UTF_8));
		assertFalse(system.isSaveRequired());
		// The first recent entry only has to end with the path, because its text may carry a
		// prefix before it.
		assertTrue(RecentFilesMenuManager.instance.getRecent1Text().endsWith(system.getFile().getCanonicalPath()),
				RecentFilesMenuManager.instance.getRecent1Text());
		// Closing here leaves no system open for whichever test runs next.
		close();
	}

	/**
	 * Save a Copy: the engine is asked to write the copy chosen in the file dialog, while the system
	 * keeps its own file, still needs saving, and the copy is not a recent file.
	 */
	@Test
	void saveACopyWritesTheCopyAndKeepsTheSystemsFile() throws Exception {
		// The source lives in copy-source so that the copy, also named plant.caf, lands in a
		// different folder from the system's own file.
		DefaultSystem system = openSystem("Plant", "copy-source/plant.caf");
		File original = system.getFile();
		system.setSaveRequired(true);
		// The folder the file dialog opens in: the one last chosen.
		Path copies = Files.createDirectories(folder.resolve("copies"));
		// The file dialog opens in the folder stored under this context key, so accepting the
		// suggested name writes copies/plant.caf.
		CCTContext.getContext().setString("savesystem.previous.selected.dir", copies.toString());

		// Running inside AnsweredDialogs lets the modal file chooser be answered by pressing the
		// button that carries the look and feel's own save text.
		AnsweredDialogs.run(() -> {
			SwingUtilities.invokeAndWait(() -> new SaveACopyAction().actionPerformed(new ActionEvent(this, 0, "menu")));
			return null;
		}).pressing(UIManager.getString("FileChooser.saveButtonText"));

		String copy = copies.resolve("plant.caf").toFile().getCanonicalPath();
		// Surrounding the path with > and < means it must be the whole element text of the
		// request, not part of a longer path.
		assertTrue(last("CreateCIFFromSystem").contains(">" + copy + "<"), last("CreateCIFFromSystem"));
		assertTrue(new File(copy).isFile());
		// The system's own file was never created; only the copy was written.
		assertFalse(original.exists());
		assertEquals(original, system.getFile());
		assertTrue(system.isSaveRequired());
		String recent = RecentFilesMenuManager.instance.getRecent1Text();
		// The recent entry can be null when nothing has been saved yet, and either way it must not
		// name the copy.
		assertFalse(recent != null && recent.endsWith(copy), recent);
		// Cleared before closing, so Close finds nothing left to save for this system.
		system.setSaveRequired(false);
		close();
	}

	/** Close: the engine removes the system, and the program has no system and no mode. */
	@Test
	void closeRemovesTheSystem() throws Exception {
		// The engine's identifier is taken before closing, so the RemoveSystem request can be
		// matched by its Ref attribute afterwards.
		String id = openSystem("Close", "close.caf").getIdentifier().getIdentifier();

		perform(new CloseAction());

		assertTrue(last("RemoveSystem").contains("Ref=\"" + id + "\""), last("RemoveSystem"));
		// The engine side must also report no open system, not only the program's context.
		assertEquals(null, DataAccessEngine.openSystemId());
		assertFalse(CCTContext.getContext().hasSystem());
		assertEquals(Mode.UNKNOWN, CCTContext.getContext().getMode());
	}

	/** A file no installed release mode supports is refused before the engine is asked. */
	@Test
	void openRefusesAFileOfAnUnsupportedRelease() throws Exception {
		// Standard version 9.0 is the release the test expects no installed mode to support; the
		// same 9.0 is the argument formatted into the refusal message below.
		File caf = writeCaf("old.caf", "FC-200", "9.0", 13, 9);
		// The file to open is given through the application settings rather than chosen in a
		// dialog.
		CCTApplication.settings.setFileName(caf.getPath());

		// Only OK is answered, which dismisses the refusal message; shown gives the text of the
		// dialogs that appeared.
		String shown = perform(new OpenAction(), DialogOption.OK);

		assertTrue(shown.contains(String.format(
				ResourceManager.getInstance().getString("SystemControl.opensystem.noreleasemode"), "9.0")), shown);
		// The check runs over every request received so far, so no CreateSystemFromCIF for this
		// path may exist at all, not just as the last request.
		assertFalse(DataAccessEngine.received().stream().anyMatch(r -> r.contains("CreateSystemFromCIF")
				&& r.contains(">" + caf.getPath())));
		assertFalse(CCTContext.getContext().hasSystem());
	}

	/**
	 * Hardware definition with no system open (tool bar command): the dialog offers only the
	 * device packages and the default controllers.
	 */
	@Test
	void hardwareDefinitionWithoutSystemOffersThePackages() throws Exception {
		// Any system still open is closed first, so the command runs with no system.
		close();
		// The command throws checked exceptions, and the Runnable given to invokeAndWait cannot,
		// so they are wrapped.
		AnsweredDialogs<Void> run = AnsweredDialogs.run(() -> {
			SwingUtilities.invokeAndWait(() -> {
				try {
					new HardwareDefinitionCommand().execute();
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			});
			return null;
		});
		// Pressing the dialog's Close button ends the modal dialog, so the run can finish.
		run.pressing(ResourceManager.getInstance().getString("menu.close"));

		// The first dialog met must be the hardware-definition dialog; components is then checked
		// for the panel classes it showed.
		assertTrue(run.answered().get(0) instanceof DefineHardwareDialog, run.answered().toString());
		assertTrue(run.components().contains(PackagePanel.class));
		assertTrue(run.components().contains(DefaultControllerPanel.class));
		// With no system open, the controller selection panel must be absent.
		assertFalse(run.components().contains(ControllerSelectionPanel.class));
	}

	/** A CAF file with the device object (model, ACS and DMCS versions) and the control sequence. */
	private static File writeCaf(String name, String model, String standardVersion, int acs, int dmcs)
			throws Exception {
		// Arguments are concatenated into the XML unescaped, so they must not contain markup
		// characters; the 575 object's ref nests it under the 8-1 object.
		String caf = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<objects>\n"
				+ "<object ref=\"8-1\" classid=\"8\" classVersion=\"1\" objectid=\"1\">"
				+ "<property id=\"70\"><data><string>" + model + "</string></data></property>"
				+ "<property id=\"4128\"><data><unsignedByte>" + acs + "</unsignedByte></data></property>"
				+ "<property id=\"4129\"><data><unsignedByte>" + dmcs + "</unsignedByte></data></property>"
				+ "</object>\n"
				+ "<object ref=\"8-1/575_1\" classid=\"575\" classVersion=\"1\" objectid=\"1\">"
				+ "<property id=\"3671\"><data><string>" + standardVersion + "</string></data></property>"
				+ "</object>\n</objects>\n";
		// Files.write truncates an existing file, so writing the same name twice replaces the
		// earlier content.
		File file = folder.resolve(name).toFile();
		Files.write(file.toPath(), caf.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/** A new system that the engine holds, open in the program with its file. */
	private static DefaultSystem openSystem(String name, String fileName) throws Exception {
		// The engine's identifier of the new system is element 0 of the array newOpenSystem
		// returns.
		String id = DataAccessEngine.newOpenSystem(name, 8, "18.0")[0];
		// Only the File is resolved here; nothing is written to disk, which the copy test relies
		// on when it checks that the original does not exist.
		return StartedApplication.openSystem(id, folder.resolve(fileName).toFile());
	}

	private static void close() throws Exception {
		// Close with the default answers, used at the end of tests and before the no-system test.
		perform(new CloseAction());
	}

	/** The user's choice of the menu item, on the event thread; dialogs get the first option they offer. */
	private static String perform(AbstractAction action, DialogOption... answers) throws Exception {
		AnsweredDialogs<Void> run = AnsweredDialogs.run(() -> {
			// invokeAndWait returns only after actionPerformed has finished on the event thread,
			// including any modal dialog it opened.
			SwingUtilities.invokeAndWait(() -> action.actionPerformed(new ActionEvent(action, 0, "menu")));
			return null;
		});
		// An empty answers array falls back to NO then OK; when answers are given, they replace
		// the defaults entirely.
		run.answering(answers.length == 0 ? new DialogOption[] { DialogOption.NO, DialogOption.OK } : answers);
		return run.shown();
	}

	/** The last request of that name the engine received. */
	static String last(String name) {
		// Matching on Name="..." with the quotes means a request name that merely contains this
		// name as a prefix does not match.
		List<String> requests = DataAccessEngine.received().stream()
				.filter(r -> r.contains("Name=\"" + name + "\"")).collect(Collectors.toList());
		// An empty list fails with a message naming the request instead of an index error on the
		// next line.
		assertFalse(requests.isEmpty(), "no " + name + " request");
		// received keeps requests from earlier steps too, so the newest match is the one for the
		// action just performed.
		return requests.get(requests.size() - 1);
	}
}
