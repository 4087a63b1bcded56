/*
 * Shows a modal dialog for editing an edge's continuation label and saves a changed label back to
 * the edge. showDialog creates the buttons, then the header and button areas that hold them, then
 * the label-and-field row, and shows the window. actionPerformed handles both buttons: OK checks
 * the length, saves only a real change, and hides the dialog, while Cancel just hides it.
 */
package com.rennovio.cct.ui.view.tabs.logicview.edge;

import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.LnFUtil;
import com.rennovio.cct.ui.util.SpringUtilities;
import com.rennovio.cct.ui.util.UserInterfaceUtility;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import org.apache.log4j.Logger;

/**
 * Dialog for editing the continuation label of a JCEdge.
 */
public class JCEdgeDialog extends ModalDialog implements ActionListener {
  /**
   * Upper bound on the label length checked in actionPerformed; it also sets the text field's
   * width in columns.
   */
  private static final int MAX_CHARS_ALLOWED = 20;
  private static final Logger LOGGER = Logger.getLogger(JCEdgeDialog.class);
  
	/**
	 * Edge being edited; showDialog returns this same instance.
	 */
	private JCEdge localEdge = null;
	
	private JButton btnCancel = null;
	private JButton btnOk = null;
	private JPanel buttonPanel = new JPanel();
	private JTextArea headerArea = new JTextArea();
	private JPanel centerPanel;
	private JTextField editBox = null;

	/**
	 * The edge must be non-null, because initializeCenterPanel and actionPerformed read its
	 * continuation text.
	 */
	public JCEdgeDialog(final JCEdge e) {
		super(null);
		localEdge = e;
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
	}

	/**
	 * Show Err Msg Dialog
	 */
	private void showErrMsgDialog() {
		Dialogs.displayError(ResourceManager.getInstance().getString(
				"lct.edge.maxChars"));
		// Selects the rejected text after the error message so the user can overwrite it.
		editBox.selectAll();
	}

	public void initializeCenterPanel() {
		centerPanel = new JPanel(new SpringLayout());
		setTitle(ResourceManager.getInstance()
				.getString("lct.edgeLabelHeader"));
		JLabel label = new JLabel(ResourceManager.getInstance().getString(
				"common.label"));
		editBox = new JTextField();
		editBox.setColumns(MAX_CHARS_ALLOWED);
		label.setLabelFor(editBox);
		// When the edge has no continuation text, the field stays empty.
		if (localEdge.getContinuationText() != null) {
			editBox.setText(localEdge.getContinuationText());
		}
		centerPanel.add(label);
		label.setLabelFor(editBox);
		centerPanel.add(editBox);
		// Arranges the label and field in one row of two cells, with a 5-pixel start offset and
		// 5-pixel padding.
		SpringUtilities.makeCompactGrid(centerPanel, 1, 2, // rows, cols	
				5, 5, // initX, initY
				5, 5, // xPad, yPad
				MAX_CHARS_ALLOWED);
		
		getContentPane().add(centerPanel, BorderLayout.CENTER);
	}

	/**
	 * Empties and drops the panels before hiding, so a later showDialog on this instance finds
	 * buttonPanel and headerArea null.
	 */
	private void hideDialog() {
		if (buttonPanel != null) {
			buttonPanel.removeAll();
			buttonPanel = null;
		}
		if (headerArea != null) {
			headerArea.removeAll();
			headerArea = null;
		}
		if (centerPanel != null) {
			centerPanel.removeAll();
			centerPanel = null;
		}
		getContentPane().removeAll();
		setVisible(false);
	}

	/**
	 * Displays the edge dialog.
	 */
	public JCEdge showDialog() {
		// Set the button label, listeners, etc.
		buildButtons();
		// Create areas.
		buildGenericDialogAreas();
		// buildButtons must run before buildGenericDialogAreas, which adds btnOk and btnCancel to
		// the button panel.
		initializeCenterPanel();
		pack();
		UserInterfaceUtility.centerWindow(this);
		// Focusing and selecting the current label lets typing replace it at once.
		editBox.requestFocusInWindow();
		editBox.selectAll();
		setVisible(true);
		return localEdge;
	}

	/*
	 * Configures the header area and the button panel.
	 */
	private void buildGenericDialogAreas() {
		headerArea.setMinimumSize(new Dimension(50, 50));
		headerArea.setForeground(LnFUtil.JCI_WHITE);
		headerArea.setBackground(LnFUtil.JCI_BLUE);
		headerArea.setEditable(false);
		headerArea.setWrapStyleWord(true);
		headerArea.setLineWrap(true);
		headerArea.setText("");

		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(btnOk);
		buttonPanel.add(btnCancel);
		buttonPanel.setMinimumSize(new Dimension(50, 50));
		buttonPanel.setBackground(LnFUtil.JCI_BLUE);
		getContentPane().add(headerArea, BorderLayout.NORTH);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}

	/*
	 * Creates the OK and Cancel buttons; both report to this dialog.
	 */
	private void buildButtons() {
		btnOk = ButtonUtils.createOKButton();
		btnOk.addActionListener(this);
		// Enter in the text field triggers OK.
		getRootPane().setDefaultButton(btnOk);
		btnCancel = ButtonUtils.createCancelButton();
		btnCancel.addActionListener(this);
	}

	/**
	 * Handles a button click; OK validates and saves the label.
	 */
	@Override
	public void actionPerformed(final ActionEvent event) {
		// Only a too-long label clears this flag. Cancel, an exception and a valid OK all end with
		// the dialog hidden in the finally block.
		boolean isDataValid = true;

		try {
			JButton btn = (JButton) event.getSource();
			if (btn == btnOk && editBox != null) {
					
				String prevText = localEdge.getContinuationText();
				String text = editBox.getText();
				// Replace empty string to null for compare
				if("".equals(prevText)) {
					prevText = null;	
				}	
				if(text != null && text.trim().length() == 0) {
					text = null;
				}
				// The length is checked before trimming, so surrounding spaces count. A
				// 21-character entry is rejected and the dialog stays open.
				if (text != null && text.length() > MAX_CHARS_ALLOWED) {
					isDataValid = false;
				} else if(!(prevText == null && text == null)) {					
					// The edge is saved only when the old and new labels differ, either because
					// exactly one is null or because the text changed.
					if (prevText == null || text == null || !prevText.equals(text)) {
						localEdge.setHiddenGroupText(text);
						localEdge.getTomahawk().save(null);
					}
				}
			}			
		} catch (Exception e) {
		  LOGGER.error("Unable to process button click : "+e);
		} finally {
			if (isDataValid) {
				hideDialog();
			} else {
				showErrMsgDialog();
			}
		}
	}
}
