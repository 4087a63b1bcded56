/*
 * Checks the job information round trip by opening the dialog from its menu action, typing into
 * its private fields through reflection, and reading the result back through JobInfoUtils. A
 * single saved system, opened once for the class, is shared, so the save-required flag is clear
 * before the dialog writes. Every dialog is shown from a future and waited for, and the test waits
 * until its window closes before it reads stored values.
 */
package com.rennovio.cct.ui.component.menu.tools;

import static com.rennovio.cct.ui.TestWindows.find;
import static com.rennovio.cct.ui.TestWindows.later;
import static com.rennovio.cct.ui.TestWindows.waitFor;
import static com.rennovio.cct.ui.TestWindows.waitUntilClosed;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.domain.common.JobInformation;
import com.rennovio.cct.ui.NewSystems;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.common.utils.JobInfoUtils;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.component.dialogs.jobinfo.JobInfoDlg;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.system.DefaultSystem;

import java.awt.Window;
import java.lang.reflect.Field;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Tools ▸ Job information: the dialog opens with the engine's job information, and what the user
 * confirms is written back to the engine (WRITE_JOB_INFORMATION) and read again from it.
 */
class JobInformationTest {

	/**
	 * The system opened for the whole class; the tests use it to see whether writing job
	 * information marked it as needing a save.
	 */
	private static DefaultSystem system;

	/** A system made with File > New and saved, so that nothing is left to save. */
	@BeforeAll
	static void openSystem() throws Exception {
		StartedApplication.start();
		NewSystems.make("Plant AHU");
		NewSystems.saveAs("Plant AHU.caf");
		system = CCTContext.getContext().getSystem();
	}

	@Test
	@Timeout(60)
	void confirmedJobInformationIsWrittenToTheEngine() throws Exception {
		JobInfoAction action = new JobInfoAction();
		assertTrue(action.canProcess());

		JobInfoDlg dialog = open(action);
		// The window is found before a button is pressed, so the test can wait for that window to
		// close afterwards.
		Window window = SwingUtilities.getWindowAncestor(dialog);
		SwingUtilities.invokeAndWait(() -> {
			text(dialog, "operatorNameField").setText("Operator A");
			text(dialog, "jobNameField").setText("Job 7");
			text(dialog, "contractNumberField").setText("C-42");
			text(dialog, "historyTextArea").setText("first visit");
			// Button 0 confirms, as the stored values below show; button 1 cancels, as the second
			// half shows.
			dialog.getButtons()[0].doClick();
		});
		waitUntilClosed(window);

		JobInformation stored = JobInfoUtils.getJobInformation();
		assertEquals("Operator A", stored.getOperator());
		assertEquals("Job 7", stored.getJobName());
		assertEquals("C-42", stored.getContractNumber());
		assertEquals("first visit", stored.getHistory());
		// After saveAs nothing was left to save, so a true flag here can only come from the
		// confirmed write.
		assertTrue(system.isSaveRequired());

		// Cancel keeps what the engine holds, even after the fields were edited; the dialog shows
		// the stored values when it opens again.
		JobInfoDlg again = open(new JobInfoAction());
		Window second = SwingUtilities.getWindowAncestor(again);
		SwingUtilities.invokeAndWait(() -> {
			// An assertion failing inside invokeAndWait comes back as an
			// InvocationTargetException, so the test still fails.
			assertEquals("Job 7", text(again, "jobNameField").getText());
			text(again, "jobNameField").setText("Job 8");
			again.getButtons()[1].doClick();
		});
		waitUntilClosed(second);
		assertEquals("Job 7", JobInfoUtils.getJobInformation().getJobName());
	}

	/** Runs the menu action on the event thread and waits for its dialog. */
	private static JobInfoDlg open(JobInfoAction action) throws Exception {
		// Waits for any GenericDialog that holds a JobInfoDlg, since the action shows the panel
		// inside a generic dialog; the action is given a null event.
		GenericDialog shown = waitFor(GenericDialog.class, d -> find(d, JobInfoDlg.class, j -> true) != null,
				later(() -> action.actionPerformed(null)));
		return find(shown, JobInfoDlg.class, j -> true);
	}

	/**
	 * Reaches a private field by its exact name, so renaming a field in JobInfoDlg breaks these
	 * tests; any reflection error becomes an AssertionError.
	 */
	private static JTextComponent text(JobInfoDlg dialog, String name) {
		try {
			Field field = JobInfoDlg.class.getDeclaredField(name);
			field.setAccessible(true);
			return (JTextComponent) field.get(dialog);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
