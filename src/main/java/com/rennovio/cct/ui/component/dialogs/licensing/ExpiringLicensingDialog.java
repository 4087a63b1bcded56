/*
 * Shows a modal list of licences that have expired or will soon expire. The list is built as HTML
 * from a map of licence name to an integer value, and the sign of each value selects the wording.
 * Unlike the expired-licence dialog, this one does not end the application: Close only disposes
 * the window. The open-manager button checks that the path from RegistryUtils exists, shows an
 * error dialog if it does not, and otherwise starts that executable while leaving this dialog
 * open.
 */
package com.rennovio.cct.ui.component.dialogs.licensing;

import com.rennovio.cct.ui.CCTApplicationFrame;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.LnFUtil;
import com.rennovio.cct.ui.util.RegistryUtils;
import com.rennovio.cct.ui.util.UserInterfaceUtility;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import org.apache.log4j.Logger;

/**
 * 
 * Class which instantiates a dialog used to inform the user of application licenses that 
 * will expire soon.
 * 
 *
 */
public class ExpiringLicensingDialog extends ModalDialog {

	static final Logger LOGGER = Logger.getLogger(ExpiringLicensingDialog.class);

	private JTextPane messagePane = new JTextPane();
	private JButton openManagerButton = new JButton();
	private JButton closeButton = new JButton();
	
	/**
	 * HTML tags wrapped around the licence lines to build a bulleted list.
	 */
	private static final String OPENING_UL_ELEMENT = "<ul>";
	private static final String CLOSING_UL_ELEMENT = "</ul>";
	private static final String OPENING_LI_ELEMENT = "<li>";
	private static final String CLOSING_LI_ELEMENT = "</li>";


	public ExpiringLicensingDialog(Window parent, Map<String, Integer> expiringLicenses) {

		super(ResourceManager.getInstance().getString("Licensing.dialog.title"));

		setIconImage(CCTApplicationFrame.getApplicationIcon().getImage());

		setResizable(false);

		messagePane.setPreferredSize(new Dimension(385, 130));
		messagePane.setOpaque(false);
		messagePane.setBorder(null);
		messagePane.setEditable(false);
		messagePane.setContentType("text/html");
		messagePane.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);

		// List items follow the map's iteration order. An empty map still yields an empty list
		// element, so the pane shows only the heading.
		StringBuilder expiringMessage = new StringBuilder();
		expiringMessage.append(OPENING_UL_ELEMENT);

		for (Map.Entry<String, Integer> entry : expiringLicenses.entrySet()) {
			
			// A negative value selects the expired message, formatted with the licence name only;
			// for example, an entry with value -2 yields one item naming the licence, and -2
			// itself is not shown.
			if (entry.getValue() < 0){
				expiringMessage.append(OPENING_LI_ELEMENT + String.format
						(ResourceManager.getInstance().getString("Licensing.dialog.expired.message"), entry.getKey()) + CLOSING_LI_ELEMENT);
			}
			
			else if(entry.getValue() == 0){
				// A value of zero selects the expires-today message, which again takes only the
				// name.
				expiringMessage.append(OPENING_LI_ELEMENT + String.format
						(ResourceManager.getInstance().getString("Licensing.dialog.expiresToday.message"), entry.getKey()) + CLOSING_LI_ELEMENT);
			}
			
			else{		  
				// A positive value selects the expiring message with both arguments; for an entry
				// with value 5, the name and then 5 fill the resource string's placeholders in
				// that order.
				expiringMessage.append(OPENING_LI_ELEMENT + String.format
						(ResourceManager.getInstance().getString("Licensing.dialog.expiring.message"), entry.getKey(), entry.getValue()) + CLOSING_LI_ELEMENT);
			}

		}	  

		expiringMessage.append(CLOSING_UL_ELEMENT);

		// The heading and the list built above form one HTML document.
		messagePane.setText("<html>" + ResourceManager.getInstance().getString("Licensing.dialog.expiring") + "<br/>" + expiringMessage + "</html>");

		openManagerButton.setText(ResourceManager.getInstance().getString("Licensing.dialog.button.open"));
		openManagerButton.setMnemonic(ResourceManager.getInstance().getString("Licensing.dialog.button.open.mnemonic").charAt(0));
		openManagerButton.setToolTipText(openManagerButton.getText());
		openManagerButton.setFocusPainted(false);

		closeButton.setText(ResourceManager.getInstance().getString("Licensing.dialog.button.close.window"));
		closeButton.setMnemonic(ResourceManager.getInstance().getString("Licensing.dialog.button.close.mnemonic").charAt(0));
		closeButton.setToolTipText(closeButton.getText());
		closeButton.setFocusPainted(false);

		JPanel textPanel = new JPanel();
		textPanel.add(messagePane);

		// Unlike the expired dialog, the text panel has a fixed preferred size, so the scroll pane
		// takes its scroll range from 360 by 140 rather than from the message pane.
		textPanel.setPreferredSize(new Dimension(360, 140));
		textPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		JScrollPane scrollPane = new JScrollPane(textPanel);

		JPanel colorPanel = new JPanel();
		colorPanel.setBackground(LnFUtil.JCI_BLUE);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.setBackground(LnFUtil.JCI_BLUE);

		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.setPreferredSize(new Dimension(400, 190));
		mainPanel.add(BorderLayout.NORTH, colorPanel);
		mainPanel.add(BorderLayout.CENTER, scrollPane);
		mainPanel.add(BorderLayout.SOUTH, buttonPanel);

		this.setDialogContent(mainPanel);

		closeButton.setFocusPainted(false);
		closeButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Only disposes the dialog; the application keeps running.
				ExpiringLicensingDialog.this.dispose();		              		   
			}
		});

		openManagerButton.setFocusPainted(false);
		openManagerButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				String samLocation = RegistryUtils.getInstance().getSAMLocation();
				Runtime runTime = Runtime.getRuntime();
				try {
					Path samPath = Paths.get(samLocation);
					// Checking existence first turns a missing path into an error the user sees,
					// not just a log entry.
					if (!samPath.toFile().exists()) {
						throw new FileNotFoundException();
					}
					// pass the path as a single argument so paths with spaces are not split
					@SuppressWarnings("unused")
					Process process = runTime.exec(new String[] { samLocation });

				} catch (FileNotFoundException f) {
					Dialogs.displayError(ResourceManager.getInstance().getString("common.error.fileOrPathDoesNotExist"));
					// Logs the path that failed so it can be compared with the registry value.
					LOGGER.error(String.format("Tried to execute SAM using an invalid path: %s", samLocation));
				} catch (IOException e1) {
					// Other launch failures are only logged, with no message shown to the user.
					LOGGER.error("Unable to open Software Manager", e1);
				}
			}
		});

		buttonPanel.add(closeButton);
		buttonPanel.add(openManagerButton);

		UserInterfaceUtility.centerWindowUponWindow(parent, this);
	}


	@Override
	public String getHelpTarget() {
		// Same help topic as the expired-licence dialog.
		return "licensingTool";

	}

}
