package com.rennovio.cct.ui.util;

import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.ProgressDialog;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Test helper for the modal dialogs the program opens (the option dialogs of {@link Dialogs} and
 * others): the code under test runs on a thread of its own (a modal dialog blocks the thread that
 * opens it), and the test answers each dialog it opens, as the user would, and keeps the text it
 * was shown.
 */
public final class AnsweredDialogs<T> {

	private final CompletableFuture<T> result = new CompletableFuture<T>();
	private final StringBuilder shown = new StringBuilder();
	private final List<Dialog> answered = new ArrayList<Dialog>();
	private final Set<Class<?>> components = new HashSet<Class<?>>();

	private AnsweredDialogs(final Callable<T> code) {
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
		SwingUtilities.invokeAndWait(() -> {
			if (!dialog.isShowing()) {
				return;
			}
			collect(dialog, shown, components);
			answered.add(dialog);
			for (String text : buttons) {
				AbstractButton button = findButton(dialog, text);
				if (button != null) {
					button.doClick();
					return;
				}
			}
			throw new AssertionError("unexpected dialog: " + shown);
		});
	}

	private static void collect(Container container, StringBuilder text, Set<Class<?>> components) {
		for (Component child : container.getComponents()) {
			components.add(child.getClass());
			if (child instanceof JLabel && ((JLabel) child).getText() != null) {
				text.append(((JLabel) child).getText()).append('\n');
			} else if (child instanceof JTextComponent) {
				text.append(((JTextComponent) child).getText()).append('\n');
			}
			if (child instanceof Container) {
				collect((Container) child, text, components);
			}
		}
	}

	private static AbstractButton findButton(Container container, String text) {
		for (Component child : container.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
				return (AbstractButton) child;
			}
			if (child instanceof Container) {
				AbstractButton button = findButton((Container) child, text);
				if (button != null) {
					return button;
				}
			}
		}
		return null;
	}
}
