package com.rennovio.cct.ui.util;

import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * This class represents a dialog that is really just a simple message box. It
 * renders HTML and provides an OK button that dismisses the dialog.
 */
public class SimpleHtmlDialog extends JDialog {

	/**
	 * Owned by the JOptionPane shared root frame.
	 */
	public SimpleHtmlDialog(String bodyResourceId, String captionResourceId) {
		this(JOptionPane.getRootFrame(), bodyResourceId, captionResourceId);
	}

	/**
	 * Both arguments are resource ids resolved through ResourceManager; this form is always modal.
	 */
	public SimpleHtmlDialog(Frame owner, String bodyResourceId, String captionResourceId) {
		this(owner, ResourceManager.getInstance().getString(bodyResourceId), 
					ResourceManager.getInstance().getString(captionResourceId), 
					true);
	}

	public SimpleHtmlDialog(Frame owner, String body, String caption, boolean modal) {
		super(owner, caption, modal);

		this.getContentPane().setLayout(new BorderLayout());

		JEditorPane htmlPane = new JEditorPane("text/html", body);
		htmlPane.setEditable(false);

		JScrollPane scrollPane = new JScrollPane(htmlPane);
		this.getContentPane().add(scrollPane);
		// Sizing and centering happen before the button panel is added, so they only account for
		// the HTML pane.
		UserInterfaceUtility.sizeWindow(this);
		UserInterfaceUtility.centerWindow(this);

		// JEditorPane will render the hyperlinks so of course they don't do anything

		JButton okButton = new JButton(ResourceManager.getInstance().getString("dialog.ok"));
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SimpleHtmlDialog.this.dispose();
			}
		});

		JPanel buttonPanel = new JPanel();
		buttonPanel.add(okButton);
		this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		// When modal, this call blocks, so the constructor does not return until the dialog is
		// dismissed.
		this.setVisible(true);
	}

}
