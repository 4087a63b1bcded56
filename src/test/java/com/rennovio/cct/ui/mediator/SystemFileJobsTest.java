/*
 * Each test opens its own freshly written file, so the tests do not depend on one another's order.
 * The save test edits a diagram through ServiceUtil, saves, reopens the same file and compares the
 * tree and the blocks. The job-information test makes a system with NewSystems and saves it with
 * Save As. Two tests edit the file's text before opening it, and the print test reads the
 * generated PDF back with PdfReader.
 */
package com.rennovio.cct.ui.mediator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.domain.common.JobInformation;
import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.ui.NewSystems;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.TestWindows.AnsweredDialogs;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.common.utils.JobInfoUtils;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.component.dialogs.OptionDialog;
import com.rennovio.cct.ui.component.dialogs.jobinfo.JobInfoDlg;
import com.rennovio.cct.ui.component.dialogs.print.PrintSystemDialog;
import com.rennovio.cct.ui.component.menu.file.PrintAction;
import com.rennovio.cct.ui.component.menu.file.SaveAction;
import com.rennovio.cct.ui.component.menu.file.SaveAsAction;
import com.rennovio.cct.ui.component.menu.tools.JobInfoAction;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ConfigFileLocationUtil;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The File menu's jobs on a system opened from its file, down to the engine that keeps the open
 * system: Save writes the system file that Open reads back (with the job information), Print
 * writes the system's report.
 */
@Timeout(60)
class SystemFileJobsTest {

	@BeforeAll
	static void start() throws Exception {
		StartedApplication.startForSystemFiles();
	}

	/** Save, then Open of the saved file: the same tree, and the activity's logic as it was saved. */
	@Test
	void saveThenOpenGivesTheSameTreeAndDiagrams() throws Exception {
		// writeActivityCaf writes a file holding the Fan Control activity, whose diagram the test
		// reads below.
		Path caf = StartedApplication.writeActivityCaf("saved.caf");
		StartedApplication.openFile(caf);
		// A change to save: the activity's first block moves.
		Diagram diagram = ServiceUtil.readDiagram(StartedApplication.node("Fan Control").getItemId());
		// The first block gets a new X and is flagged as changed before the diagram is written
		// back.
		diagram.getBlocks().get(0).setX(160.0);
		diagram.getBlocks().get(0).setBlockChange(Boolean.TRUE);
		ServiceUtil.writeDiagram(diagram);
		// The system is marked as needing a save, as an edit made in the program would leave it.
		CCTContext.getContext().getSystem().setSaveRequired(true);
		// The preorder labels are captured before saving, so the reopened tree can be compared
		// with them.
		List<String> tree = labels();

		// Save runs on the event thread with invokeAndWait, and OK answers the message it shows.
		AnsweredDialogs.run(() -> {
			SwingUtilities.invokeAndWait(() -> new SaveAction().actionPerformed(new ActionEvent(this, 0, "menu")));
			return null;
		}).answering(DialogOption.OK);
		StartedApplication.openFile(caf);

		assertEquals(tree, labels());
		Diagram reopened = ServiceUtil.readDiagram(StartedApplication.node("Fan Control").getItemId());
		List<String> blocks = new ArrayList<>();
		for (Block block : reopened.getBlocks()) {
			blocks.add(block.getBlockLabel() + "@" + block.getX());
		}
		assertEquals(Arrays.asList("Add@160.0", "Compare@300.0"), blocks);
		assertEquals(1, reopened.getConnections().size());
	}

	/**
	 * Tools > Job information on a system made with File > New: what is confirmed before Save As is
	 * kept in the saved file, and Open reads it back (a later change left unsaved is not in it).
	 */
	@Test
	@Timeout(90)
	void jobInformationIsKeptInTheSavedFile() throws Exception {
		NewSystems.make("Plant AHU");
		// Only these values are confirmed before Save As, so they are the values the saved file
		// must hold.
		confirmJobInformation(new JobInformation("Job 9", "Operator B", "C-77", ""));
		Path saved = NewSystems.saveAs("job.caf");
		confirmJobInformation(new JobInformation("Job 10", "Operator C", "C-78", ""));
		// Left without saving, as the user answers No.
		CCTContext.getContext().getSystem().setSaveRequired(false);

		StartedApplication.openFile(saved);

		JobInformation kept = JobInfoUtils.getJobInformation();
		assertEquals(Arrays.asList("Job 9", "Operator B", "C-77"),
				Arrays.asList(kept.getJobName(), kept.getOperator(), kept.getContractNumber()));
	}

	/** Tools > Job information: the dialog shows the values and the user confirms them. */
	private static void confirmJobInformation(JobInformation values) throws Exception {
		// The dialog is found as the GenericDialog that contains a JobInfoDlg; the action runs
		// through later because the dialog is modal.
		GenericDialog shown = TestWindows.waitFor(GenericDialog.class, d -> TestWindows.find(d, JobInfoDlg.class) != null,
				TestWindows.later(() -> new JobInfoAction().actionPerformed(null)));
		JobInfoDlg dialog = TestWindows.find(shown, JobInfoDlg.class);
		TestWindows.onEdt(() -> {
			dialog.setJobInformation(values);
			// The first of the dialog's buttons is pressed as the confirmation.
			dialog.getButtons()[0].doClick();
		});
		TestWindows.waitUntilClosed(shown);
	}

	/**
	 * Save As onto an existing file: closing the question whether to replace it, without an answer,
	 * leaves the file as it was and the file chooser open.
	 */
	@Test
	void saveAsKeepsAnExistingFileWhoseReplaceQuestionIsClosed() throws Exception {
		StartedApplication.openFile(StartedApplication.writeActivityCaf("replace.caf"));
		// A new temporary directory ensures the target file exists with known content.
		Path existing = Files.createTempDirectory("cct-existing").resolve("existing.caf");
		Files.write(existing, "existing".getBytes(StandardCharsets.UTF_8));

		CompletableFuture<Void> saveAs = TestWindows.later(() -> new SaveAsAction().actionPerformed(new ActionEvent(this, 0, "menu")));
		JDialog chooserDialog = TestWindows.waitForDialogWith(JFileChooser.class, saveAs);
		JFileChooser chooser = TestWindows.find(chooserDialog, JFileChooser.class);
		TestWindows.onEdt(() -> chooser.setSelectedFile(existing.toFile()));
		// approveSelection runs through later because it opens the modal replace question and
		// waits on it.
		CompletableFuture<Void> approve = TestWindows.later(chooser::approveSelection);
		OptionDialog question = TestWindows.waitFor(OptionDialog.class, approve);
		// WINDOW_CLOSING closes the question without choosing any of its buttons.
		TestWindows.onEdt(() -> question.dispatchEvent(new WindowEvent(question, WindowEvent.WINDOW_CLOSING)));
		TestWindows.await(approve);

		// The chooser still showing means Save As neither wrote the file nor ended.
		assertTrue(chooserDialog.isShowing());
		TestWindows.onEdt(chooser::cancelSelection);
		// Cancelling the chooser lets the Save As action end, so it can be awaited.
		TestWindows.await(saveAs);
		// The content must still be the eight bytes written above.
		assertEquals("existing", new String(Files.readAllBytes(existing), StandardCharsets.UTF_8));
	}

	/** A file whose control sequence says it is mapped opens mapped (what transfers to a device check). */
	@Test
	void mappedFileOpensMapped() throws Exception {
		Path caf = StartedApplication.writeCaf("mapped.caf", "AHU-1");
		// Property 3912, a boolean true, is inserted into the file's last object before its
		// closing tags. The replace matches only if the file ends with that exact tag sequence;
		// otherwise nothing changes and isMapped fails.
		Files.write(caf, new String(Files.readAllBytes(caf), StandardCharsets.UTF_8)
				.replace("</property></object></objects>", "</property>" + StartedApplication.cafProperty(3912, "boolean", "true")
						+ "</object></objects>").getBytes(StandardCharsets.UTF_8));

		StartedApplication.openFile(caf);

		assertTrue(CCTContext.getContext().getSystem().isMapped());
	}

	/** A file of a controller whose installed package has a real-time clock opens as an advanced controller. */
	@Test
	void realTimeClockControllerOpensAdvanced() throws Exception {
		Path caf = StartedApplication.writeCaf("advanced.caf", "AHU-1");
		// Every occurrence of FC-200 in the file becomes FC-210 before the file is opened.
		Files.write(caf, new String(Files.readAllBytes(caf), StandardCharsets.UTF_8).replace("FC-200", "FC-210")
				.getBytes(StandardCharsets.UTF_8));

		StartedApplication.openFile(caf);

		assertTrue(CCTContext.getContext().getSystem().getSystemInfo().isAdvancedController());
	}

	/**
	 * Print with every section but the selection summary (which needs the system type's
	 * configuration): the PDF report holds them, with the controller's usage that the engine
	 * computes.
	 */
	@Test
	void printWritesTheReportWithItsSections() throws Exception {
		StartedApplication.openFile(StartedApplication.writeActivityCaf("report.caf"));
		// The report's path is in the config file location; deleting it first keeps a PDF from an
		// earlier run from passing the check.
		File pdf = new File(ConfigFileLocationUtil.getConfigFileLocation(), "report.pdf");
		pdf.delete();

		CompletableFuture<Void> print = TestWindows.later(() -> new PrintAction().actionPerformed(null));
		GenericDialog dialog = TestWindows.waitFor(GenericDialog.class, d -> TestWindows.find(d, PrintSystemDialog.class) != null, print);
		TestWindows.onEdt(() -> {
			// The selection summary needs the system's configuration, which this file does not name.
			String selection = ResourceManager.getInstance().getString("printsystemdlg.title.qasummary");
			// Every enabled section is selected except the selection summary.
			for (JCheckBox section : TestWindows.findAll(dialog, JCheckBox.class,
					b -> b.isEnabled() && !b.getText().equals(selection))) {
				section.setSelected(true);
			}
			// The OK button is located by the text of a freshly created OK button, so it matches
			// the program's own label.
			TestWindows.button(dialog, ButtonUtils.createOKButton().getText()).doClick();
		});
		TestWindows.await(print);

		String text = "";
		PdfReader reader = new PdfReader(pdf.getPath());
		// Pages are numbered from 1, and the text of all pages is joined into one string.
		for (int page = 1; page <= reader.getNumberOfPages(); page++) {
			text += new PdfTextExtractor(reader).getTextFromPage(page);
		}
		// The section titles are resource strings, so the check follows the active locale.
		for (String section : new String[] { "report.project.information", "report.job.information", "report.hardward.settings",
				"report.hardwarepoint.assignment", "report.duplicatenames" }) {
			assertTrue(text.contains(ResourceManager.getInstance().getString(section)), section + " in " + text);
		}
		// Five objects of the controller's 400.
		assertTrue(text.contains("1%"), text);
	}

	/**
	 * The preorder enumeration visits each node before its children, so equal lists mean the same
	 * labels in the same tree order.
	 */
	private static List<String> labels() {
		List<String> labels = new ArrayList<>();
		for (Enumeration<?> nodes = SystemNodeCollection.getInstance().getRootNode().preorderEnumeration(); nodes
				.hasMoreElements();) {
			labels.add(((SystemNode) nodes.nextElement()).getLabel());
		}
		return labels;
	}
}
