/*
 * Shows a progress bar running from 0 to 100 with a read-only, word-wrapping status text area
 * below it; callers drive both through the public methods and can follow bar changes through
 * addChangeListener.
 */
package com.rennovio.cct.ui.component.dialogs.panels;

import com.rennovio.cct.ui.util.LnFUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;

public class StatusBarPanel extends JPanel {

	private JTextArea lblStatus;
	private JProgressBar progressBar;

	public StatusBarPanel() {
		initializeUI();
	}

	public void showStatusText(boolean isVisible) {
		lblStatus.setVisible(isVisible);
	}

	public void startProgressIndeterminateMode() {
		progressBar.setIndeterminate(true);
	}

	public void stopProgressIndeterminateMode() {
		progressBar.setIndeterminate(false);
	}

	public void stopProgess() {
		// Dropping to the minimum first makes the jump to the maximum a real change, so change
		// listeners see completion even when the bar already sat at the maximum.
		progressBar.setValue(progressBar.getMinimum());
		progressBar.setIndeterminate(false);
		progressBar.setValue(progressBar.getMaximum());
	}

	public void updateProgressValue(int value) {
		// Values above the maximum are ignored rather than clamped; values below the minimum are
		// clamped to it by the bar's model.
		if(value <= progressBar.getMaximum()) {
			progressBar.setValue(value);
		}
	}
	
	public int getProgressValue() {
		return progressBar.getValue();
	}

	public void addChangeListener(ChangeListener listener) {
		progressBar.addChangeListener(listener);
	}

	public void updateStatusText(String status) {
		lblStatus.setText(status);
	}

	public void setTitle(String title) {
		setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(this.getBackground()), title,
				TitledBorder.LEFT, TitledBorder.TOP, LnFUtil.boldLabelFont));
	}

	public void setStatusAreaRows(int rows) {
		lblStatus.setRows(rows);
	}

	private void initializeUI() {
		setLayout(new BorderLayout());

		progressBar = new JProgressBar(0, 100);
		// An empty string is painted in place of the default percentage text.
		progressBar.setString("");
		progressBar.setStringPainted(true);
		progressBar.setValue(0);

		lblStatus = new JTextArea();
		lblStatus.setOpaque(false);
		lblStatus.setBorder(null);
		lblStatus.setEditable(false);
		lblStatus.setWrapStyleWord(true);
		lblStatus.setPreferredSize(new Dimension());
		lblStatus.setLineWrap(true);
		lblStatus.setRows(1);

		progressBar.setIndeterminate(false);

		add(progressBar, BorderLayout.CENTER);
		add(lblStatus, BorderLayout.SOUTH);
	}
}
