/*
 * Makes a Plant AHU system, deletes any earlier PDF named after it in the configuration folder,
 * and runs PrintAction. In the print dialog it selects every enabled section and presses OK. The
 * resulting PDF is read page by page with PdfReader and PdfTextExtractor into one string, and each
 * section title and one event enable line must appear in that text.
 */
package com.rennovio.cct.ui.component.dialogs.print;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.ui.NewSystems;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.component.menu.file.PrintAction;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ConfigFileLocationUtil;

import java.io.File;
import java.util.concurrent.CompletableFuture;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * File > Print of a system made with File > New, with every section the dialog offers chosen:
 * the report is written as a PDF beside the configuration, each section in it.
 */
class PrintSystemJobTest {

	private static String text(String key) {
		return ResourceManager.getInstance().getString(key);
	}

	@Test
	@Timeout(120)
	void newSystemPrintsEverySection() throws Exception {
		StartedApplication.start();
		NewSystems.make("Plant AHU");
		File pdf = new File(ConfigFileLocationUtil.getConfigFileLocation(), CCTContext.getContext().getSystem().getName() + ".pdf");
		// Deleting first means a leftover report from an earlier run cannot pass the checks. If
		// the file is absent, the failed delete is ignored.
		pdf.delete();

		CompletableFuture<Void> print = TestWindows.later(() -> new PrintAction().actionPerformed(null));
		GenericDialog dialog = TestWindows.waitFor(GenericDialog.class, d -> TestWindows.find(d, PrintSystemDialog.class) != null, print);
		TestWindows.onEdt(() -> {
			// Only enabled boxes are ticked; disabled sections stay as the dialog leaves them.
			for (JCheckBox section : TestWindows.findAll(dialog, JCheckBox.class, JCheckBox::isEnabled)) {
				section.setSelected(true);
			}
			TestWindows.button(dialog, text("menu.ok")).doClick();
		});
		TestWindows.await(print);

		// PDF pages are numbered from 1, so the loop runs to getNumberOfPages inclusive.
		PdfReader reader = new PdfReader(pdf.getPath());
		StringBuilder report = new StringBuilder();
		for (int page = 1; page <= reader.getNumberOfPages(); page++) {
			report.append(new PdfTextExtractor(reader).getTextFromPage(page)).append('\n');
		}
		// Some titles are upper-cased to match the capital letters in the report text. A missing
		// title fails with the full report text in the message.
		for (String section : new String[] { text("report.project.information"), text("report.job.information"),
				text("report.selection.summary"), text("report.hardward.settings"), text("report.hardwarepoint.assignment"),
				text("report.hardwarepoint.assignment.summary"), text("common.networkInputsOutputs").toUpperCase(),
				text("Widget.PARAMETERS_PANEL.name").toUpperCase(), text("Widget.CONNECTIONS_PANEL.name").toUpperCase(),
				text("Widget.STATE_TABLES_PANEL.name").toUpperCase(), text("common.unitValidation"), text("report.duplicatenames") }) {
			assertTrue(report.indexOf(section) >= 0, section + " missing from\n" + report);
		}
		// The points' event enable bits are named by their enum set.
		assertTrue(report.indexOf(DictionaryUtil.getEnumItem(10, 0) + " = true") >= 0, report.toString());
	}
}
