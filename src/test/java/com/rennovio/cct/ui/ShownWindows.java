package com.rennovio.cct.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Drives what the user triggers from the event thread while the test thread looks for the windows
 * it opens (a modal dialog blocks the thread that opened it).
 */
public final class ShownWindows {

	private ShownWindows() {
	}

	/** Runs the step on the event thread without waiting; the future ends with it. */
	public static CompletableFuture<Void> later(ThrowingRunnable step) {
		CompletableFuture<Void> done = new CompletableFuture<Void>();
		SwingUtilities.invokeLater(() -> {
			try {
				step.run();
				done.complete(null);
			} catch (Throwable t) {
				done.completeExceptionally(t);
			}
		});
		return done;
	}

	/**
	 * Waits up to 30 s for a showing window of the type that passes the test; a failure of the step
	 * that should open it is thrown as it is.
	 */
	public static <T extends Window> T waitFor(Class<T> type, Predicate<T> test, CompletableFuture<?> step)
			throws Exception {
		for (int i = 0; i < 600; i++) {
			for (Window window : Window.getWindows()) {
				if (type.isInstance(window) && window.isShowing() && test.test(type.cast(window))) {
					return type.cast(window);
				}
			}
			if (step != null && step.isCompletedExceptionally()) {
				step.get();
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName() + " was shown");
	}

	/** Waits up to 30 s until the window is no longer showing. */
	public static void waitUntilClosed(Window window) throws Exception {
		for (int i = 0; i < 600 && window.isShowing(); i++) {
			Thread.sleep(50);
		}
		if (window.isShowing()) {
			throw new AssertionError(window + " is still showing");
		}
		// What the opener does after its modal dialog returns runs on the event thread.
		SwingUtilities.invokeAndWait(() -> { });
	}

	/** The first component of the type in the tree that passes the test, or null. */
	public static <T> T find(Container container, Class<T> type, Predicate<T> test) {
		for (Component child : container.getComponents()) {
			if (type.isInstance(child) && test.test(type.cast(child))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Whether a label or text component in the tree shows the text. */
	public static boolean showsText(Container container, String text) {
		return find(container, Component.class, c -> (c instanceof JLabel && text.equals(((JLabel) c).getText()))
				|| (c instanceof JTextComponent && text.equals(((JTextComponent) c).getText()))) != null;
	}

	/**
	 * Clicks the button with the label on the event thread, without waiting: the click may open a
	 * modal dialog. The future ends when the click's handling has returned.
	 */
	public static CompletableFuture<Void> press(Container container, String label) {
		AbstractButton button = find(container, AbstractButton.class, b -> label.equals(b.getText()));
		if (button == null) {
			throw new AssertionError("no button " + label);
		}
		return later(button::doClick);
	}

	public interface ThrowingRunnable {
		void run() throws Exception;
	}
}
