package com.rennovio.cct.ui.component.dialogs;

import com.rennovio.cct.ui.common.CancelableAction;
import com.rennovio.cct.ui.common.VoidAction;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CancellationException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

public class ProgressDialog extends JDialog {

	private static final int DLG_WIDTH = 400;

	static final Logger LOGGER = Logger.getLogger(ProgressDialog.class);

	ProgressSwingWorker worker;
	JLabel messageLabel;
	JProgressBar progressBar;

	private List<VoidAction> actionList;
	private List<VoidAction> finalActionList;
	private String message;

	boolean cancelable;
    boolean completed;

	private ProgressDialog(Window owner, String title, String message, boolean cancelable, boolean modal, List<VoidAction> actions, List<VoidAction> finalActions) {
		super(owner);
		setModal(modal);

		setTitle(title == null ? ResourceManager.getInstance().getString("common.status") : title);

		this.cancelable = cancelable;
		this.message = message;

		// The close button never disposes the dialog. windowClosing only cancels a cancelable
		// worker, and the worker's closing runnable hides and disposes the dialog after the final
		// actions.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		setResizable(false);

		// A null list counts as no actions, so sizes and loops need no null checks.
		this.actionList = (actions == null) ? Collections.<VoidAction> emptyList() : actions;
		this.finalActionList = (finalActions == null) ? Collections.<VoidAction> emptyList() : finalActions;
		initUI();
		initWorker();
	}

	private void initUI() {
		int totalNumActions = actionList.size() + finalActionList.size();

		JPanel contentPanel = new JPanel(new GridBagLayout());

		messageLabel = new JLabel(message);
		messageLabel.setFont(MSEALookAndFeel.BOLD_DIALOG_FONT_14);
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 1;
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		c.insets = new Insets(20, 10, 0, 0);
		contentPanel.add(messageLabel, c);

		progressBar = new JProgressBar(0, totalNumActions);
		progressBar.setIndeterminate(true);
		progressBar.setStringPainted(true);
		progressBar.setValue(0);
		progressBar.setPreferredSize(new Dimension(200, 30));
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 2;
		c.weighty = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.LINE_START;
		c.insets = new Insets(15, 10, 20, 10);
		contentPanel.add(progressBar, c);

		if (cancelable) {
			JButton cancelButton = ButtonUtils.createCancelButton();
			cancelButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (worker != null) {
						worker.cancel(true);
					}
				}
			});
			JPanel btnPanel = wrapInJPanel(cancelButton, FlowLayout.RIGHT);
			btnPanel.setBackground(MSEALookAndFeel.JCI_BLUE);
			btnPanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 5));
			c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 2;
			c.gridwidth = 2;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.anchor = GridBagConstraints.PAGE_END;
			contentPanel.add(btnPanel, c);
		}

		setContentPane(contentPanel);

		pack();
		setSize(new Dimension(DLG_WIDTH, getHeight()));
	}

	private JPanel wrapInJPanel(JComponent comp, int alignment) {
		FlowLayout layout = new FlowLayout();
		layout.setAlignment(alignment);
		JPanel panel = new JPanel(layout);
		panel.add(comp);
		return panel;
	}

	private void initWorker() {
		worker = new ProgressSwingWorker(actionList, finalActionList);

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
				// The worker starts only once the window is open. Otherwise the closing runnable
				// could hide the dialog before setVisible(true) shows it, leaving a modal dialog
				// with nothing to close it.
				worker.execute();
			}

			@Override
			public void windowClosing(WindowEvent e) {
				if (cancelable && worker != null) {
					worker.cancel(true);
				}
			}
		});
	}

	private class ProgressSwingWorker extends SwingWorker<Void, Integer> {

		private final List<VoidAction> actions;
		private final List<VoidAction> finalActions;
		private volatile boolean failed;

		ProgressSwingWorker(List<VoidAction> actions, List<VoidAction> finalActions) {
			this.actions = actions;
			this.finalActions = finalActions;
		}

		@Override
		protected Void doInBackground() {
			try {
				int progress = 0;

				VoidAction entry = null;
				try {
					for (int i = 0; i < actions.size(); i++) {
						entry = actions.get(i);

						if (isCancelled()) {
							publish(progress);
							break;
						}

						publish(progress);
						entry.perform();
						progress++;

						// A cancel arrived while this action ran. Every CancelableAction in the list
						// is told to cancel, including ones already finished, and the check at the top
						// of the next pass stops the normal actions.
						if (cancelable && isCancelled()) {
							publish(progress);
							for (VoidAction action : actions) {
								if (action instanceof CancelableAction) {
									((CancelableAction) action).cancel();
								}
							}
						}
					}
				} catch (Exception ex) {
					failed = true;
					LOGGER.error("ProgressDialog action had an unhandled exception", ex);
				}

				// Final actions run whether or not the normal actions were cancelled or failed;
				// only an exception in a final action skips the rest of them.
				for (VoidAction action : finalActions) {
					publish(progress);
					action.perform();
					progress++;
				}
				publish(progress);
			} catch (Exception ex) {
				LOGGER.error("ProgressDialog action had an unhandled exception", ex);
			}

			// Close the dialog on the event dispatch thread once all actions have run

			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					try {
						if (!isCancelled()) {
							// get() waits for this method to return, so the dialog closes only
							// after the worker finishes. A cancel racing the check surfaces as
							// CancellationException and is ignored.
							ProgressSwingWorker.this.get();
						}
					} catch (CancellationException cex) {
					} catch (Exception ex) {
						LOGGER.error("Exception getting the results of the ProgressDialog", ex);
					} finally {
						setVisible(false);
						dispose();

                        // Set before this runnable returns. For a modal dialog, the nested event
                        // loop inside setVisible(true) in showDialog only unwinds after that, so
                        // showDialog reads the final value.
                        completed = !isCancelled() && !failed;
					}
				}
			});

			return null;
		}

		@Override
		protected void process(List<Integer> chunks) {
			// After a cancel with no final actions, the bar stops updating and only the wait text
			// changes.
			if (isCancelled()) {
				messageLabel.setText(ResourceManager.getInstance().getString("common.wait"));
				if (finalActions.isEmpty()) {
					return;
				}
			}
			// Chunks may be coalesced, so only the highest count is used. Example: 3 normal and 1
			// final action give a maximum of 4, and publish(2) before the third action shows "
			// 3/4".
			int lastProgress = 0;
			for (Integer progressChunk : chunks) {
				if (progressChunk > lastProgress) {
					lastProgress = progressChunk;
				}
			}
			progressBar.setValue(lastProgress);
			if (lastProgress <= progressBar.getMaximum()) {
				String progressMessage = ResourceManager.getInstance().getString("common.progress.action") + String.format(" %d/%d", lastProgress + 1, progressBar.getMaximum());
				progressBar.setString(progressMessage);
			}
		}

		@Override
		protected void done() {
			// SwingWorker calls done() as soon as cancel() is made, while final actions may still
			// be running, so the wait text appears early.
			if (isCancelled()) {
				messageLabel.setText(ResourceManager.getInstance().getString("common.wait"));
			}
		}
	}

	/**
	 * Shows a progress dialog, centered on the owner of the dialog.  If the dialog is modal, the execution is blocked until the dialog finishes running the actions or is cancelled.
	 * @param owner The parent of the dialog
	 * @param title The title on the dialog, can be null
	 * @param message The message to display in the dialog
	 * @param cancelable whether user can cancel the actions before they are finished
	 * @param modal whether the dialog is modal or not, if the dialog is non-modal, the dialog will not block the GUI from the user
	 * @param actions The normal actions to take, a cancel prevents further normal actions from running and cancels the cancelable ones
	 * @param finalActions The actions to take after the normal actions have completed, all of these actions will be executed even if the user cancels out of the normal actions
	 *
     *  @return whether the normal actions completed without being cancelled
	 */
	public static boolean showDialog(Window owner, String title, String message, boolean cancelable, boolean modal, List<VoidAction> actions, List<VoidAction> finalActions) {
		ProgressDialog dialog = new ProgressDialog(owner, title, message, cancelable, modal, actions, finalActions);
		dialog.setLocationRelativeTo(dialog.getOwner());
		dialog.setVisible(true);

        // When called on the event thread, a non-modal dialog returns here before windowOpened
        // starts the worker, so this reads the initial false rather than the outcome.
        return dialog.completed;
	}

	/**
	 * Shows a progress dialog, centered on the owner of the dialog.  Non-cancelable, no title.
	 * @param owner The parent of the dialog
	 * @param message The message to display in the dialog
	 * @param modal whether the dialog is modal or not
	 * @param actions The normal actions to take
	 * @param finalActions The actions to take after the normal actions have completed
     *  @return whether the normal actions completed without being cancelled
	 */
	public static boolean showDialog(Window owner, String message, boolean modal, List<VoidAction> actions, List<VoidAction> finalActions) {
		String title = null;
		boolean cancelable = false;
		return showDialog(owner, title, message, cancelable, modal, actions, finalActions);
	}
}
