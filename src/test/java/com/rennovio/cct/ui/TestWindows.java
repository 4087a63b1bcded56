package com.rennovio.cct.ui;

import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.OptionDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * For tests of jobs that open modal dialogs: runs the user's action on the event thread without
 * waiting for it (a modal dialog blocks the thread that shows it), finds the dialog that shows,
 * and finds components in it.
 */
public final class TestWindows {

	private TestWindows() {
	}

	/** Runs the action later on the event thread; the future completes when it returns. */
	public static CompletableFuture<Void> later(Runnable action) {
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
		for (int i = 0; i < 400; i++) {
			for (Window window : Window.getWindows()) {
				if (type.isInstance(window) && window.isShowing()) {
					return type.cast(window);
				}
			}
			if (action.isDone()) {
				action.get();
				throw new AssertionError("the action ended without showing a " + type.getSimpleName());
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName() + " was shown");
	}

	/**
	 * Answers the option dialog (Dialogs.displayOptionDialog) that the action shows next with the
	 * option's button, and gives its message.
	 */
	public static String answer(DialogOption option, CompletableFuture<?> action) throws Exception {
		OptionDialog dialog = waitFor(OptionDialog.class, action);
		String[] message = new String[1];
		onEdt(() -> {
			message[0] = find(dialog, JTextComponent.class).getText();
			button(dialog, option.getName()).doClick();
		});
		for (int i = 0; i < 200 && dialog.isShowing(); i++) {
			Thread.sleep(50);
		}
		return message[0];
	}

	/** Waits for a showing dialog that holds a component of the type (a file chooser, an option pane). */
	public static JDialog waitForDialogWith(Class<? extends Component> content, CompletableFuture<?> action)
			throws Exception {
		for (int i = 0; i < 400; i++) {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing() && find((JDialog) window, content) != null) {
					return (JDialog) window;
				}
			}
			if (action.isCompletedExceptionally()) {
				action.get();
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog with a " + content.getSimpleName() + " was shown");
	}

	/** Picks the files in the file chooser the action shows next. */
	public static void choose(CompletableFuture<?> action, File... files) throws Exception {
		JDialog dialog = waitForDialogWith(JFileChooser.class, action);
		onEdt(() -> {
			JFileChooser chooser = find(dialog, JFileChooser.class);
			chooser.setSelectedFile(files[0]);
			if (chooser.isMultiSelectionEnabled()) {
				chooser.setSelectedFiles(files);
			}
			chooser.approveSelection();
		});
	}

	/**
	 * The main window makes itself the option panes' root frame, whose font the preference
	 * dialogs' tables and trees take; a plain frame stands in for it.
	 */
	public static void rootFrame() throws Exception {
		onEdt(() -> {
			JFrame root = new JFrame();
			root.pack();
			JOptionPane.setRootFrame(root);
		});
	}

	/** Runs the code on the event thread and waits for it. */
	public static void onEdt(ThrowingRunnable code) throws Exception {
		Throwable[] failure = new Throwable[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				code.run();
			} catch (Throwable t) {
				failure[0] = t;
			}
		});
		if (failure[0] instanceof Exception) {
			throw (Exception) failure[0];
		}
		if (failure[0] != null) {
			throw new AssertionError(failure[0]);
		}
	}

	/** Waits for the action to end. */
	public static void await(CompletableFuture<?> action) throws Exception {
		action.get(20, TimeUnit.SECONDS);
	}

	public static <T> T find(Container container, Class<T> type) {
		List<T> all = findAll(container, type, c -> true);
		return all.isEmpty() ? null : all.get(0);
	}

	/** The button whose text is the given one. */
	public static AbstractButton button(Container container, String text) {
		List<AbstractButton> all = findAll(container, AbstractButton.class, b -> text.equals(b.getText()));
		return all.isEmpty() ? null : all.get(0);
	}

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

	public interface ThrowingRunnable {
		void run() throws Exception;
	}
}
