/*
 * Lets tests drive code that opens windows and modal dialogs without the test thread being
 * blocked. User actions run later on the event thread and are tracked by a CompletableFuture. The
 * waitFor methods poll Window.getWindows() every 50 ms for a showing window, and fail early with
 * the action's own failure when the future ended badly. Component lookups walk the component tree
 * depth-first, parents before children, through findAll, and every component access goes through
 * onEdt. AnsweredDialogs instead runs the code under test on its own thread while the test thread
 * answers each modal dialog by pressing one of the buttons it was given.
 */
package com.rennovio.cct.ui;

import com.rennovio.cct.ui.command.ExecutableAction;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.OptionDialog;
import com.rennovio.cct.ui.component.dialogs.ProgressDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * For tests of jobs that open windows and modal dialogs: runs the user's action on the event
 * thread without waiting for it (a modal dialog blocks the thread that shows it), or the code under
 * test on a thread of its own ({@link AnsweredDialogs}), finds the windows that show and the
 * components in them, answers option dialogs and picks files.
 */
public final class TestWindows {

	private TestWindows() {
	}

	/** Runs the action later on the event thread; the future completes when it returns. */
	public static CompletableFuture<Void> later(ThrowingRunnable action) {
		// The future is returned before the action runs. Any throwable, including assertion
		// errors, completes it exceptionally.
		CompletableFuture<Void> done = new CompletableFuture<Void>();
		SwingUtilities.invokeLater(() -> {
			try {
				action.run();
				done.complete(null);
			} catch (Throwable t) {
				done.completeExceptionally(t);
			}
		});
		return done;
	}

	/**
	 * Waits up to 20 s for a showing window of the type; a failure of the action before it shows is
	 * thrown as it is, and an action that ends without showing one gives an AssertionError.
	 */
	public static <T extends Window> T waitFor(Class<T> type, CompletableFuture<?> action) throws Exception {
		// 400 tries of 50 ms give the 20 s; the action must not end before the window shows.
		return waitFor(type, w -> true, action, true, 400);
	}

	/**
	 * Waits up to 30 s for a showing window of the type that passes the test; a failure of the step
	 * that should open it is thrown as it is (the step may end before the window shows).
	 */
	public static <T extends Window> T waitFor(Class<T> type, Predicate<T> test, CompletableFuture<?> step)
			throws Exception {
		// 600 tries of 50 ms give the 30 s; an action that ends normally does not stop the wait,
		// since the window may show after it.
		return waitFor(type, test, step, false, 600);
	}

	private static <T extends Window> T waitFor(Class<T> type, Predicate<T> test, CompletableFuture<?> action,
			boolean mustShowBeforeEnd, int tries) throws Exception {
		for (int i = 0; i < tries; i++) {
			for (Window window : Window.getWindows()) {
				// The windows are checked before the action's state, so a window that showed just
				// before the action ended is still returned.
				if (type.isInstance(window) && window.isShowing() && test.test(type.cast(window))) {
					return type.cast(window);
				}
			}
			if (action != null && (action.isCompletedExceptionally() || (mustShowBeforeEnd && action.isDone()))) {
				// get() rethrows the action's failure wrapped in an ExecutionException; when the
				// action ended normally it returns and the AssertionError follows.
				action.get();
				throw new AssertionError("the action ended without showing a " + type.getSimpleName());
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName() + " was shown");
	}

	/** Waits up to 30 s until the window is no longer showing. */
	public static void waitUntilClosed(Window window) throws Exception {
		// 600 tries of 50 ms give up to 30 s.
		for (int i = 0; i < 600 && window.isShowing(); i++) {
			Thread.sleep(50);
		}
		if (window.isShowing()) {
			throw new AssertionError(window + " is still showing");
		}
		// What the opener does after its modal dialog returns runs on the event thread.
		SwingUtilities.invokeAndWait(() -> { });
	}

	/**
	 * Answers the option dialog (Dialogs.displayOptionDialog) that the action shows next with the
	 * option's button, and gives its message.
	 */
	public static String answer(DialogOption option, CompletableFuture<?> action) throws Exception {
		// The dialog must show before the action ends, within 20 s.
		OptionDialog dialog = waitFor(OptionDialog.class, action);
		String[] message = new String[1];
		onEdt(() -> {
			// The message is read from the first text component before the click closes the
			// dialog.
			message[0] = find(dialog, JTextComponent.class).getText();
			button(dialog, option.getName()).doClick();
		});
		// The wait for the dialog to close lasts up to 10 s and does not fail when it is still
		// showing.
		for (int i = 0; i < 200 && dialog.isShowing(); i++) {
			Thread.sleep(50);
		}
		return message[0];
	}

	/** Waits for a showing dialog that holds a component of the type (a file chooser, an option pane). */
	public static JDialog waitForDialogWith(Class<? extends Component> content, CompletableFuture<?> action)
			throws Exception {
		try {
			// 400 tries give 20 s, and an action that ends normally does not stop the wait. Any
			// AssertionError from the wait, including a timeout, is replaced by one naming the
			// content type.
			return waitFor(JDialog.class, d -> find(d, content) != null, action, false, 400);
		} catch (AssertionError e) {
			throw new AssertionError("no dialog with a " + content.getSimpleName() + " was shown");
		}
	}

	/** Picks the files in the file chooser the action shows next. */
	public static void choose(CompletableFuture<?> action, File... files) throws Exception {
		JDialog dialog = waitForDialogWith(JFileChooser.class, action);
		onEdt(() -> {
			JFileChooser chooser = find(dialog, JFileChooser.class);
			// The first file is set in every case; with multi-selection on, the whole array then
			// replaces it. At least one file must be given.
			chooser.setSelectedFile(files[0]);
			if (chooser.isMultiSelectionEnabled()) {
				chooser.setSelectedFiles(files);
			}
			chooser.approveSelection();
		});
	}

	/** Runs the action later on the event thread and picks the files in the file chooser it shows. */
	public static CompletableFuture<Void> choosing(ThrowingRunnable action, File... files) throws Exception {
		CompletableFuture<Void> done = later(action);
		// Returns once the chooser is approved; the caller awaits the future for the rest of the
		// action.
		choose(done, files);
		return done;
	}

	/**
	 * The main window makes itself the option panes' root frame, whose font the preference
	 * dialogs' tables and trees take; a plain frame stands in for it.
	 */
	public static void rootFrame() throws Exception {
		onEdt(() -> {
			// The frame is packed but never shown, which gives it a peer and fonts without a
			// window on screen.
			JFrame root = new JFrame();
			root.pack();
			JOptionPane.setRootFrame(root);
		});
	}

	/** Runs the code on the event thread and waits for it. */
	public static void onEdt(ThrowingRunnable code) throws Exception {
		// The one-element array carries a failure out of the event thread.
		Throwable[] failure = new Throwable[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				code.run();
			} catch (Throwable t) {
				failure[0] = t;
			}
		});
		// Checked and unchecked exceptions are rethrown as they are; errors such as AssertionError
		// come back wrapped in a new AssertionError.
		if (failure[0] instanceof Exception) {
			throw (Exception) failure[0];
		}
		if (failure[0] != null) {
			throw new AssertionError(failure[0]);
		}
	}

	/** Waits for the action to end. */
	public static void await(CompletableFuture<?> action) throws Exception {
		// A TimeoutException after 20 s; a failure of the action comes as an ExecutionException.
		action.get(20, TimeUnit.SECONDS);
	}

	/** The first component of the type in the tree, or null. */
	public static <T> T find(Container container, Class<T> type) {
		return find(container, type, c -> true);
	}

	/** The first component of the type in the tree that passes the test, or null. */
	public static <T> T find(Container container, Class<T> type, Predicate<T> test) {
		List<T> all = findAll(container, type, test);
		// The first match in the depth-first, parent-first order of findAll.
		return all.isEmpty() ? null : all.get(0);
	}

	/** The button whose text is the given one, or null. */
	public static AbstractButton button(Container container, String text) {
		// The text must match exactly; a button with null text never matches.
		return find(container, AbstractButton.class, b -> text.equals(b.getText()));
	}

	/** The button whose action runs a command of the class (a tool bar or menu command), or null. */
	public static AbstractButton buttonFor(Container container, Class<?> command) {
		// Buttons whose action is not an ExecutableAction are skipped.
		return find(container, AbstractButton.class, b -> b.getAction() instanceof ExecutableAction
				&& command.isInstance(((ExecutableAction) b.getAction()).getCommand()));
	}

	/**
	 * Collects every match at any depth; a container that matches is listed before the matches
	 * inside it.
	 */
	public static <T> List<T> findAll(Container container, Class<T> type, Predicate<T> test) {
		List<T> found = new ArrayList<T>();
		for (Component child : container.getComponents()) {
			if (type.isInstance(child) && test.test(type.cast(child))) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(findAll((Container) child, type, test));
			}
		}
		return found;
	}

	/** Whether a label or text component in the tree shows the text. */
	public static boolean showsText(Container container, String text) {
		// Only labels and text components are compared, with exact text.
		return find(container, Component.class, c -> (c instanceof JLabel && text.equals(((JLabel) c).getText()))
				|| (c instanceof JTextComponent && text.equals(((JTextComponent) c).getText()))) != null;
	}

	/**
	 * Clicks the button with the label on the event thread, without waiting: the click may open a
	 * modal dialog. The future ends when the click's handling has returned.
	 */
	public static CompletableFuture<Void> press(Container container, String label) {
		// The button is looked up on the calling thread; only the click goes to the event thread.
		AbstractButton button = button(container, label);
		if (button == null) {
			throw new AssertionError("no button " + label);
		}
		return later(button::doClick);
	}

	/**
	 * Like Runnable, but run may throw checked exceptions, which later and onEdt pass on.
	 */
	public interface ThrowingRunnable {
		void run() throws Exception;
	}

	/**
	 * For the modal dialogs the program opens (the option dialogs of Dialogs and others): the code
	 * under test runs on a thread of its own (a modal dialog blocks the thread that opens it), and
	 * the test answers each dialog it opens, as the user would, and keeps the text it was shown.
	 */
	public static final class AnsweredDialogs<T> {

		/**
		 * Completed by the code's thread, with the code's result or its failure.
		 */
		private final CompletableFuture<T> result = new CompletableFuture<T>();
		/**
		 * Written on the event thread by answer() and read through shown().
		 */
		private final StringBuilder shown = new StringBuilder();
		private final List<Dialog> answered = new ArrayList<Dialog>();
		/**
		 * A set, so each component class appears once over all the dialogs answered.
		 */
		private final Set<Class<?>> components = new HashSet<Class<?>>();

		private AnsweredDialogs(final Callable<T> code) {
			// The thread starts in the constructor, so the code runs as soon as run() is called.
			// It is a daemon so that code still blocked in a dialog does not keep the JVM alive.
			Thread thread = new Thread(() -> {
				try {
					result.complete(code.call());
				} catch (Throwable t) {
					result.completeExceptionally(t);
				}
			}, "code under test");
			thread.setDaemon(true);
			thread.start();
		}

		/** Starts the code on its own thread. */
		public static <T> AnsweredDialogs<T> run(Callable<T> code) {
			return new AnsweredDialogs<T>(code);
		}

		/**
		 * Waits until the code finishes, answering each option dialog it shows with the first of the
		 * given options the dialog offers; returns what the code returned.
		 */
		public T answering(DialogOption... options) throws Exception {
			// The options are turned into their button names; their order is the order of
			// preference, and with no options every modal dialog fails the code.
			String[] buttons = new String[options.length];
			for (int i = 0; i < options.length; i++) {
				buttons[i] = options[i].getName();
			}
			return pressing(buttons);
		}

		/**
		 * Waits until the code finishes, answering each dialog it shows by pressing the first of the
		 * buttons (by their text) the dialog has; returns what the code returned.
		 */
		public T pressing(String... buttons) throws Exception {
			// Polling lasts up to 50 s. Each modal, showing dialog other than a progress dialog is
			// answered, while non-modal windows are left alone.
			long end = System.currentTimeMillis() + 50000;
			while (!result.isDone() && System.currentTimeMillis() < end) {
				for (Window window : Window.getWindows()) {
					// A progress dialog closes by itself when its work is done.
					if (window instanceof Dialog && ((Dialog) window).isModal() && window.isShowing()
							&& !(window instanceof ProgressDialog)) {
						answer((Dialog) window, buttons);
					}
				}
				Thread.sleep(50);
			}
			// If the code is still running after the polling, get fails with a TimeoutException
			// after 5 s more. An AssertionError thrown from answer() on the event thread ends this
			// method first, wrapped by invokeAndWait in an InvocationTargetException.
			return result.get(5, TimeUnit.SECONDS);
		}

		/** The dialogs answered so far, in their order. */
		public List<Dialog> answered() {
			return answered;
		}

		/** The classes of the components the answered dialogs held when they were answered. */
		public Set<Class<?>> components() {
			return components;
		}

		/** The text of every dialog answered so far, one after the other. */
		public String shown() {
			return shown.toString();
		}

		private void answer(final Dialog dialog, final String[] buttons) throws Exception {
			// The dialog is checked again on the event thread, since it may have closed after the
			// poll saw it.
			SwingUtilities.invokeAndWait(() -> {
				if (!dialog.isShowing()) {
					return;
				}
				// The text is recorded before any button is pressed. Labels with null text are
				// skipped, while text components are recorded even when empty.
				for (Component child : findAll(dialog, Component.class, c -> true)) {
					components.add(child.getClass());
					if (child instanceof JLabel && ((JLabel) child).getText() != null) {
						shown.append(((JLabel) child).getText()).append('\n');
					} else if (child instanceof JTextComponent) {
						shown.append(((JTextComponent) child).getText()).append('\n');
					}
				}
				// A dialog still showing at the next poll is recorded and answered again.
				answered.add(dialog);
				// The first given text that the dialog has as a button wins, whatever order the
				// buttons have in the dialog.
				for (String text : buttons) {
					AbstractButton button = button(dialog, text);
					if (button != null) {
						button.doClick();
						return;
					}
				}
				// The message holds all the text recorded so far, this dialog's included.
				throw new AssertionError("unexpected dialog: " + shown);
			});
		}
	}
}
