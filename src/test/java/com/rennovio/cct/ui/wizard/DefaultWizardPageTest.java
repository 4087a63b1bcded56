/*
 * Builds a wizard from a DefaultWizardable that holds a DefaultMultiStepController and a
 * DefaultWizardPageContainer, and initializes it with a WizardContainer that only logs calls. The
 * controller's actions are then clicked directly with one synthetic event. Pages count how often
 * their UI is built and how often they are activated. The shown page is the one the page container
 * holds as a descendant. The first test walks Next and Previous and finishes on a last page that
 * disables Next; the second checks that a page shown again after going past the end gets laid out.
 */
package com.rennovio.cct.ui.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.ui.help.HelpTargetSupplier;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A wizard put together as the wizards of the program are (DefaultWizardable holding a
 * DefaultMultiStepController and a DefaultWizardPageContainer of pages), driven through the
 * controller's Next, Previous and Finish actions.
 */
class DefaultWizardPageTest {

	@BeforeAll
	static void applyLocale() {
		// The controller's actions read their names from the resources.
		ResourceManager.getInstance().applyLocale();
	}

	/** Page that records what the wizard did to it. */
	static class RecordingPage extends DefaultWizardPage {
		/**
		 * initializeUI is counted once per page at initialize; pageActivated is counted each time
		 * the page is shown.
		 */
		int uiBuilt;
		int activated;
		boolean finished;

		@Override
		public void initializeUI() {
			uiBuilt++;
		}

		@Override
		public void pageActivated(StepTransitionEvent evt) {
			activated++;
		}

		@Override
		public boolean finish(StepTransitionEvent e) {
			finished = true;
			// Records the call but keeps the base class's answer, so finishing works as it would
			// without the recording.
			return super.finish(e);
		}
	}

	/** Last page: it allows Finish and forbids Next when shown. */
	static class LastPage extends RecordingPage {
		@Override
		public void pageActivated(StepTransitionEvent evt) {
			super.pageActivated(evt);
			// Sent on every activation, so the controller's Next action is disabled and Finish
			// enabled while this page shows.
			fireNextTransitionChange(false);
			fireFinishTransitionChange(true);
		}

		@Override
		public boolean isNextStepAllowed(StepTransitionEvent e) {
			// This refusal is what keeps the page in place when fireMove(STEP_NEXT) is called
			// directly.
			return false;
		}
	}

	/** Window side of the wizard; it only records the finish. */
	static class Container implements WizardContainer {
		/**
		 * Log of cancel, finish and move calls. Move entries carry the step number, as in "move 3"
		 * for the third page.
		 */
		final List<String> calls = new ArrayList<String>();
		public void addWizardContainerListener(WizardContainerListener l) { }
		public void removeWizardContainerListener(WizardContainerListener l) { }
		public String getTitle() { return ""; }
		public void setTitle(String string) { }
		public void setVisible(boolean visible) { }
		public void setHelpTargetSupplier(HelpTargetSupplier helpTargetSupplier) { }
		public void cancel(StepTransitionEvent e) { calls.add("cancel"); }
		public boolean finish(StepTransitionEvent e) { calls.add("finish"); return true; }
		public boolean done(StepTransitionEvent e) { return true; }
		public boolean isFinishAllowed() { return true; }
		public boolean isDoneAllowed() { return true; }
		public void move(StepTransitionEvent e) { calls.add("move " + e.getTransitionStep()); }
		public boolean isNextStepAllowed(StepTransitionEvent e) { return true; }
	}

	/**
	 * One synthetic event is shared by every action click; the test never reads its source or
	 * command.
	 */
	private static final ActionEvent CLICK = new ActionEvent(new Object(), ActionEvent.ACTION_PERFORMED, "click");

	@Test
	void wizardStepsNextAndBackAndFinishes() {
		RecordingPage first = new RecordingPage();
		RecordingPage second = new RecordingPage();
		LastPage last = new LastPage();
		DefaultWizardPageContainer pages = new DefaultWizardPageContainer();
		pages.add(first);
		pages.add(second);
		pages.add(last);
		DefaultMultiStepController controller = new DefaultMultiStepController();
		DefaultWizardable wizard = new DefaultWizardable();
		wizard.add(controller);
		wizard.add(pages);
		Container container = new Container();

		// initialize numbers the pages from 1 in the order they were added, builds each page's UI
		// and shows the first page.
		wizard.initialize(container);

		// Each page got its number and built its UI once; the first page is shown.
		assertEquals(1, first.getPageNumber());
		assertEquals(3, last.getPageNumber());
		assertEquals(1, first.uiBuilt);
		assertEquals(1, second.uiBuilt);
		assertEquals(1, last.uiBuilt);
		assertTrue(pages.isAncestorOf(first));
		assertEquals(1, first.activated);
		// Previous stays disabled on the first page.
		assertFalse(controller.getPreviousAction().isEnabled());

		controller.getNextAction().actionPerformed(CLICK);
		assertTrue(pages.isAncestorOf(second));
		assertFalse(pages.isAncestorOf(first));
		assertTrue(controller.getPreviousAction().isEnabled());

		controller.getPreviousAction().actionPerformed(CLICK);
		assertTrue(pages.isAncestorOf(first));
		assertEquals(2, first.activated);

		controller.getNextAction().actionPerformed(CLICK);
		controller.getNextAction().actionPerformed(CLICK);
		assertTrue(pages.isAncestorOf(last));
		assertEquals("move 3", container.calls.get(container.calls.size() - 1));

		// The last page forbids Next: the action stays disabled and a Next does not leave it.
		assertFalse(controller.getNextAction().isEnabled());
		// fireMove is called directly, bypassing the disabled action, to show that the page's own
		// refusal keeps the wizard where it is.
		controller.fireMove(DefaultMultiStepController.STEP_NEXT);
		assertTrue(pages.isAncestorOf(last));
		assertFalse(controller.getNextAction().isEnabled());

		assertTrue(controller.getFinishAction().isEnabled());
		// fireFinish returns true, and both the page's finish and the container's finish have been
		// called.
		assertTrue(controller.fireFinish());
		assertTrue(last.finished);
		assertTrue(container.calls.contains("finish"));
	}

	/** Next past a last page that allows it shows the index error; Previous shows that page again. */
	@Test
	void pageShowsAgainAfterTheIndexError() {
		RecordingPage first = new RecordingPage();
		RecordingPage last = new RecordingPage();
		DefaultWizardPageContainer pages = new DefaultWizardPageContainer();
		pages.add(first);
		pages.add(last);
		DefaultMultiStepController controller = new DefaultMultiStepController();
		DefaultWizardable wizard = new DefaultWizardable();
		wizard.add(controller);
		wizard.add(pages);
		wizard.initialize(new Container());

		// The second Next goes past the last of the two pages, which allows it, and gives the
		// index error; Previous then returns to that last page.
		controller.getNextAction().actionPerformed(CLICK);
		controller.getNextAction().actionPerformed(CLICK);
		controller.getPreviousAction().actionPerformed(CLICK);
		// Packing the frame lays out the wizard. The frame is disposed at once, since only the
		// layout is needed.
		JFrame frame = new JFrame();
		frame.add(wizard);
		frame.pack();
		frame.dispose();

		// The page is laid out in the wizard, not left behind the error.
		assertFalse(last.getVisibleRect().isEmpty());
	}
}
